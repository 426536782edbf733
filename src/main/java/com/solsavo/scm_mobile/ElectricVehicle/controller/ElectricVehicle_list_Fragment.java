/*
 * Builds the electric-vehicle landing screen from two cards: it hides the search, list and add
 * controls found through w(), sets the module title from a localized segment-title string, and
 * makes each card visible when its feature flag is set. Clicking a card hides the soft keyboard
 * and then calls openVehicles or openChargingStations on w() cast to Electricvehicle_Screen. Setup
 * runs in a fixed order: preferences and the database helper come first, because the language key
 * from preferences selects which translation of the title is read. onPause hides the search and
 * list icons again.
 */
package com.solsavo.scm_mobile.ElectricVehicle.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

public class ElectricVehicle_list_Fragment extends Fragment {
    GlobalAccess globalAccess;
    RelativeLayout chargingCardLayout,evCardLayout;
    TextView moduleNameView,searchIconView, listIconView,addButtonView;
    ScmDBHelper dbHelper=null;
    int visibleCount=0;
    String screenTitle="", moduleName = "";

    PreferenceHelper appSettings;
    String titleKey;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_electric_vehicle_list, parent, false);

        try {
            // appSettings must exist before titleKey is read below, and dbHelper before getText
            // uses that key.
            appSettings = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());

            titleKey = appSettings.getString(AppUtils2.PreferenceKeys.getLanguageKey());


            globalAccess = (GlobalAccess) w().getApplicationContext();
            evCardLayout = (RelativeLayout) rootView.findViewById(R.id.cv_electric_vehicle);
            chargingCardLayout= (RelativeLayout) rootView.findViewById(R.id.cv_charging);


            moduleNameView = (TextView) w().findViewById(R.id.tv_modulename);
            searchIconView = (TextView) w().findViewById(R.id.iv_searchicon);
            listIconView = (TextView) w().findViewById(R.id.iv_listview);
            addButtonView = (TextView) w().findViewById(R.id.btn_Plus);

            searchIconView.setVisibility(View.GONE);
            listIconView.setVisibility(View.GONE);
            addButtonView.setVisibility(View.GONE);

            screenTitle = dbHelper.getText("ML_ELECTRIC_VEHICLE_SegCntrl_Title", titleKey);

            // The module title is the first of the comma-separated segment titles
            if (!screenTitle.equalsIgnoreCase("") && screenTitle.contains(",")) {
                // For a title "Vehicles,Charging", split gives ["Vehicles","Charging"] and index 0
                // yields "Vehicles". A title with no comma skips this block, so moduleName stays
                // empty and the header keeps its previous text.
                moduleName = screenTitle.split(",")[0];
                moduleNameView.setText(moduleName);
            }
            updateCardVisibility();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        evCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the screen switch so it does not stay open over
                // the next screen.
                hideKeyboard();
                ((Electricvehicle_Screen)w()).openVehicles();

            }
        });
        chargingCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                ((Electricvehicle_Screen)w()).openChargingStations();

            }
        });

        // The whole inflated hierarchy is passed here after the title and click listeners are in
        // place.
        globalAccess.translateViews((ViewGroup) rootView);
        return rootView;
    }
    /**
     * Only ever sets cards to VISIBLE and never hides one, so a card whose flag is false keeps the
     * visibility given in the layout. If the first flag check throws, the second is skipped and
     * the exception is printed.
     */
    private void updateCardVisibility() {
        visibleCount = 0;
        try {
            if (dbHelper.getFlag("EV.ChargingStations")) {
                chargingCardLayout.setVisibility(View.VISIBLE);
            }
            if (dbHelper.getFlag("EV.Vehicle")) {
                evCardLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hideKeyboard()
    {
        // Uses the window token of the decor view of w()'s window, so it does not depend on which
        // view holds focus; flag 0 adds no extra hide conditions.
        InputMethodManager inputManager = (InputMethodManager) w().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(
                w().getWindow().getDecorView().getWindowToken(), 0);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The icon views were looked up in onCreateView; any exception while hiding them is
        // printed and ignored.
        try {
            searchIconView.setVisibility(View.GONE);
            listIconView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}

/*
 * Shows the electric-vehicle menu as two cards. One opens the vehicle screen and the other opens
 * charging stations, and each is made visible only when its dbHelper flag is true. onCreateView
 * sets the host screen's title from the first comma-separated part of a translated label and hides
 * the host's search, list and add icons; onResume hides search and list again. Both card taps hide
 * the soft keyboard and then call the Electricvehicle_Screen host, so the fragment must sit in
 * that activity.
 */
package app.evcharging;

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
import com.solsavo.scm_mobile.ElectricVehicle.controller.Electricvehicle_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class ElectricVehicleListFragment extends Fragment {

    /**
     * Cards whose visibility comes from the feature flags in showAvailableSections.
     */
    RelativeLayout vehicleCardLayout, chargingCardLayout;
    ScmDBHelper dbHelper = null;

    SharedprefStorage prefStorage;
    String languageCode;
    GlobalAccess globalAccess;

    TextView moduleNameView;
    TextView searchIconView, listViewIconView, addButton;

    /**
     * Raw comma-separated label text; firstSegment holds the part before its first comma.
     */
    String segmentTitle = "";
    String firstSegment = "";
    int tabIndex = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            // Re-hides the host icons each time the fragment resumes. If onCreateView failed
            // before finding them, the NullPointerException is caught and printed.
            searchIconView.setVisibility(View.GONE);
            listViewIconView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_electric_vehicle_list, container, false);

        try {
            prefStorage = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());

            languageCode = prefStorage.getPreferenceValue(AppConfig.utils.getLanguageCodeKey());
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();

            vehicleCardLayout = (RelativeLayout) view
                    .findViewById(R.id.cv_electric_vehicle);
            chargingCardLayout = (RelativeLayout) view
                    .findViewById(R.id.cv_charging);

            // The title, search, list and add views are found through the host activity, not this
            // fragment's layout.
            moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);

            searchIconView = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            listViewIconView = (TextView) getActivity().findViewById(R.id.iv_listview);
            addButton = (TextView) getActivity().findViewById(R.id.btn_Plus);

            searchIconView.setVisibility(View.GONE);
            listViewIconView.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);

            segmentTitle = dbHelper.getText("ML_ELECTRIC_VEHICLE_SegCntrl_Title", languageCode);
            // For example, a label "Vehicles,Stations" sets the title to "Vehicles". An empty
            // label, or one without a comma, leaves the title unchanged.
            if (!segmentTitle.equalsIgnoreCase("") && segmentTitle.contains(",")) {
                firstSegment = segmentTitle.split(",")[0];
                moduleNameView.setText(firstSegment);
            }

            showAvailableSections();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered outside the try, so it relies on the card lookups above having succeeded.
        vehicleCardLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();

                ((Electricvehicle_Screen) getActivity()).showVehicleFragment();
            }
        });

        chargingCardLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();

                ((Electricvehicle_Screen) getActivity()).openChargingStations();
            }
        });

        globalAccess.translateViews((ViewGroup) view);
        return view;
    }


    /**
     * Only ever sets cards to VISIBLE. A false flag leaves a card with whatever visibility the
     * layout gives it.
     */
    private void showAvailableSections() {
        tabIndex = 0;
        try {
            if (dbHelper.getFlag("EV.ChargingStations"))
                chargingCardLayout.setVisibility(View.VISIBLE);
            if (dbHelper.getFlag("EV.Vehicle"))
                vehicleCardLayout.setVisibility(View.VISIBLE);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard using the window token of the activity's decor view, so it works
     * whichever view holds focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Use the window's decor view to get a window token.
        View view = getActivity().getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

}

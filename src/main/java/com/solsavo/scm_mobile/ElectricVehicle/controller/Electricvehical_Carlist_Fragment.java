/*
 * Shows a single-choice list of car names passed in the arguments bundle and reports the chosen
 * car's id back. The bundle carries the names under CARNAME, a position under CARPOSTION and,
 * under evcarmap, a BiMap tying integer ids to names. The position is used as a BiMap key to find
 * the currently selected name, and the row whose name matches it, ignoring case, is checked.
 * Tapping a row maps its name back to an id through the same BiMap and passes that id to
 * onCarSelected on w() cast to Electricvehicle_Screen. Each setup stage has its own try, so a
 * failure in one stage is printed and the later stages still run.
 */
package com.solsavo.scm_mobile.ElectricVehicle.controller;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.BiMap;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

public class Electricvehical_Carlist_Fragment extends Fragment {
    ListView carListView;
    TextView headerView, addButtonView, editModeView;
    String[] carNames;
    GlobalAccess globalAccess;
    int carPosition;
    private BiMap<Integer, String> carMap;
    ScmDBHelper dbHelper=null;

    String selectedCarName = "";
    PreferenceHelper appSettings;
    String titleKey;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d("Electricvehicel_car_lis", "onCreate");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_seeting_carlistdetails, parent, false);

        try {

            globalAccess = (GlobalAccess) w().getApplicationContext();
            appSettings = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            // titleKey is read only after appSettings is set on the line above; if an earlier line
            // throws, it stays null.
            titleKey = appSettings.getString(AppUtils2.PreferenceKeys.getLanguageKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayAdapter<String> carAdapter = null;

        try {
            headerView = (TextView) v.findViewById(R.id.tv_headerdetail);
            // The edit-mode and add controls are looked up through w() rather than the inflated
            // view, and both are hidden while this list is shown.
            editModeView = (TextView) w().findViewById(R.id.tv_editmode);
            carListView = (ListView) v.findViewById(R.id.lv_common);
            addButtonView = (TextView) w().findViewById(R.id.btn_Plus);
            addButtonView.setVisibility(View.GONE);
            editModeView.setVisibility(View.GONE);

            // With no arguments bundle, carNames, carMap and selectedCarName keep their initial
            // values, so no saved selection is applied.
            Bundle bundle = q();
            if (bundle != null) {
                carNames = bundle.getStringArray("CARNAME");
                carPosition = bundle.getInt("CARPOSTION");// BiMap position
                carMap = (BiMap<Integer, String>) bundle.getSerializable("evcarmap");
                /* Get car name from BiMap */
                selectedCarName = carMap.getValue(carPosition);
            }

            carListView.setChoiceMode(1);// 1 for Single choice, 2 for multiple choice
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Wraps the names in the platform's single-choice row layout. getView only recolours
            // the text of each row the superclass builds; if the colour resource is missing, the
            // exception is printed and the row keeps its default colour.
            carAdapter = new ArrayAdapter<String>(w(), android.R.layout.simple_list_item_single_choice, carNames) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    TextView textView = null;
                    try {
                        textView = (TextView) super.getView(position, convertView, parent);
                        textView.setTextColor(z().getColor(R.color.apptheme_color_subtitle));

                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return textView;
                }
            };
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            carListView.setAdapter(carAdapter);// add adapter to set the value from carAdapter
            // Each name equal to the selected one, ignoring case, is checked. In single-choice
            // mode, checking a later match clears an earlier one, so with duplicate names the last
            // match stays checked. For example, names ["Car A","car b"] with selection "CAR B"
            // check row 1.
            for (int position = 0; position < carNames.length; position++) {
                if (carNames[position].equalsIgnoreCase(selectedCarName)) {
                    carListView.setItemChecked(position, true);
                }
            }
            carAdapter.notifyDataSetChanged();// notify carListView
            // of data change
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        AdapterView.OnItemClickListener carListClickListner = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Reverse lookup from the tapped row's name to its id. For example, with {7 →
                    // "Car A"}, tapping "Car A" gives evId 7, and onCarSelected(7) runs.
                    int evId = carMap.getKey(carNames[position]);
                    AppLogger.log("Electricvehical_Carlist_Fragment", "EV CAR ID:::::::::::::::" + evId);
                    ((Electricvehicle_Screen) w())
                            .onCarSelected(evId);


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        carListView.setOnItemClickListener(carListClickListner);

        // Runs on the full inflated view after the list and its listener are configured.
        globalAccess.setupViews((ViewGroup) v);
        return v;
    }

}

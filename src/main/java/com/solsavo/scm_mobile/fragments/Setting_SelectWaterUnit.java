/*
 * Lets the user tick any combination of two water units, HCF and a localized gallon label, and
 * reports the result to the host through WaterUnitListener when the edit-mode view is clicked.
 * onAttach captures the listener. b(Bundle) loads the preference helper, label database and
 * language code that onCreateView then uses. onCreateView seeds the two check rows from the "HCF"
 * and "GALLON" argument flags. The click handler re-enables the views of the fragment tagged
 * "Setting_Fragment", reads the checked positions back from the list and passes both flags on.
 */
package com.solsavo.scm_mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.Utility;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_fragment;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

public class Setting_SelectWaterUnit extends Fragment {

    ListView listView;

    private String[] unitNames;
    public TextView editModeView;
    WaterUnitListener listener;
    PreferenceHelper preferenceHelper;
    TextView titleView;
    boolean hcfChecked, gallonChecked;
    ScmDBHelper dbHelper = null;
    String languageCode = "";


    public Setting_SelectWaterUnit() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement WaterUnitListener, the exception is swallowed and
            // listener stays null.
            listener = (WaterUnitListener) activity;
        } catch (ClassCastException e) {
        }

    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        preferenceHelper = PreferenceHelper.getInstance(w());
        dbHelper = ScmDBHelper.getInstance(w());
        // languageCode starts as an empty string and is replaced here with the stored preference
        // before any label lookup.
        languageCode = preferenceHelper.getPreference(AppUtils2.PreferenceKeys.languageCodeKey());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.setting_selectwaterunit,
                container, false);
        // Unlike the single-choice settings screens, edit mode is shown here, because selections
        // are only sent when it is clicked.
        editModeView = (TextView) w().findViewById(R.id.tv_editmode);
        listView = (ListView) rootView.findViewById(R.id.lv_common);
        editModeView.setVisibility(View.VISIBLE);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText(dbHelper.getLabel("ML_Msg_SelectWaterUnit", languageCode));

        // Without arguments no adapter or choice mode is set. getCheckedItemPositions then returns
        // null, so a click sends the default false flags.
        Bundle b = q();
        if (null != b) {
            hcfChecked = b.getBoolean("HCF");
            gallonChecked = b.getBoolean("GALLON");

            unitNames = new String[2];
            // HCF is a fixed string while the gallon entry is translated; row 0 is HCF and row 1
            // is gallons, matching the indices checked below.
            unitNames[0] = "HCF";
            unitNames[1] = dbHelper.getLabel("ML_MYACCOUNT_chkbx_WaterUnit_Gallon", languageCode);
            // Multiple choice lets both units be checked at the same time.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    w(),
                    android.R.layout.simple_list_item_multiple_choice,
                    unitNames);
            listView.setAdapter(adapter);


            // getBoolean returns false for a missing key, so an absent flag leaves that row
            // unchecked.
            if (hcfChecked) {
                listView.setItemChecked(0, true);
            } else {
                listView.setItemChecked(0, false);
            }

            if (gallonChecked) {
                listView.setItemChecked(1, true);
            } else {
                listView.setItemChecked(1, false);
            }
        }

        editModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Setting_fragment componentsFragment = (Setting_fragment) A()
                        .b("Setting_Fragment");
                componentsFragment.setViewsEnabled();
                // The null result on a list without a choice mode is handled by the null checks in
                // the log line and in the loop condition.
                SparseBooleanArray checked = listView
                        .getCheckedItemPositions();
                Utility.AppLogger.log("Setting_SelectWaterUnit", "checkd item size: " + (checked == null ? 0 : checked.size()));
                // Entries are read by their index in the sparse array, not by key. A flag whose
                // entry is not reached keeps the value it had from the arguments.
                for (int i = 0; checked != null && i < checked.size(); i++) {
                    if (i == 0) {
                        hcfChecked = checked.valueAt(i);
                    }
                    if (i == 1) {
                        gallonChecked = checked.valueAt(i);
                    }
                }
                // Both flags are always sent together, even if only one row changed.
                listener.onWaterUnitSelected(hcfChecked,
                        gallonChecked);
            }
        });


        return rootView;
    }

    public interface WaterUnitListener {
        void onWaterUnitSelected(boolean hcf, boolean gallon);
    }
}

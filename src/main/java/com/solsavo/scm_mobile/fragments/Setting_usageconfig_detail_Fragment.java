/*
 * Shows a single-choice list of two localized usage options, usage and net usage, and reports a
 * tap to the host through UsageListener. onAttach captures the listener. onCreateView loads the
 * helpers and the language code in one try. In a second try it finds the views, reads the
 * preselected row from the arguments under "USAGESPOSTION", and builds the list only when the
 * Setting_Activity cast from w() has setting items. A tap re-enables the views of the fragment
 * tagged "Setting_Fragment" before it forwards the row index.
 */
package com.solsavo.scm_mobile.fragments;

import android.content.Context;
import android.os.Bundle;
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
import com.solsavo.scm_mobile.application.Utility;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_Activity;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_fragment;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

public class Setting_usageconfig_detail_Fragment extends Fragment {

    TextView moduleNameView, editModeView, headerDetailView;
    ListView listView;
    private String[] usageOptions;
    int selectedPosition = 0;
    GlobalAccess globalAccess;
    PreferenceHelper preferenceHelper;
    UsageListener listener;
    ScmDBHelper dbHelper = null;
    String languageCode;

    public Setting_usageconfig_detail_Fragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement UsageListener, the exception is swallowed and
            // listener stays null.
            listener = (UsageListener) activity;
        } catch (ClassCastException e) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_setting_usageconfig_details,
                container, false);
        try {

            // A failure in this first try is logged only, and view setup below still runs with
            // whatever fields were assigned.
            globalAccess = (GlobalAccess) w()
                    .getApplicationContext();
            preferenceHelper = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            languageCode = preferenceHelper.getPreference(AppUtils2.PreferenceKeys.languageCodeKey());


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            headerDetailView = (TextView) rootView
                    .findViewById(R.id.tv_headerdetail);
            // These two views are looked up through w() rather than in rootView. Edit mode is
            // hidden because a row tap takes effect at once.
            moduleNameView = (TextView) w().findViewById(
                    R.id.tv_modulename);
            editModeView = (TextView) w().findViewById(R.id.tv_editmode);
            listView = (ListView) rootView.findViewById(R.id.lv_common);
            editModeView.setVisibility(View.INVISIBLE);


            Bundle b = q();
            if (null != b) {
                // A missing key yields 0, checking the plain usage row; 1 checks net usage.
                selectedPosition = b.getInt("USAGESPOSTION");
                Utility.AppLogger.log(Setting_usageconfig_detail_Fragment.class.getSimpleName(),
                        "USGAES VALUE" + selectedPosition);
            }
            // The list is populated and clickable only when settingItems is non-empty; otherwise
            // it stays empty.
            if (((Setting_Activity)w()).settingItems.size() > 0) {
                // Position 0 is usage and 1 is net usage, and the listener receives this index
                // unchanged.
                usageOptions = new String[2];
                usageOptions[0] = dbHelper.getLabel("ML_USAGE", languageCode);
                usageOptions[1] = dbHelper.getLabel("ML_Settings_NetUsage", languageCode);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        w(),
                        android.R.layout.simple_list_item_single_choice,
                        usageOptions);
                listView.setAdapter(adapter);
                // Called after the choice mode is set, because a list with no choice mode ignores
                // setItemChecked.
                listView.setItemChecked(selectedPosition, true);
                adapter.notifyDataSetChanged();
                AdapterView.OnItemClickListener listSubItemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // A Setting_fragment must be registered under this tag, or the cast or the
                        // call below fails inside the click.
                        Setting_fragment componentsFragment = (Setting_fragment) A()
                                .b("Setting_Fragment");
                        componentsFragment.setViewsEnabled();
                        // The first argument is always 1, which distinguishes this screen from the
                        // payment screen, which sends 2; the second is the tapped row.
                        listener.onUsageSelected(1, position);
                    }
                };

                listView.setOnItemClickListener(listSubItemClickListener);
            }
            globalAccess.applyViewStyle((ViewGroup) rootView);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * The host receives a fixed 1 and the selected row index.
     */
    public interface UsageListener {
        void onUsageSelected(int usage, int netUsage);
    }

}

/*
 * Offers two radio options, full view and graph view, for how the landscape graph is shown,
 * preselects one from the stored preference, and reports the choice to the host through
 * GraphViewListener. onCreateView sets up the helpers, the localized texts and the initial check,
 * then installs three click handlers. Each row layout checks its own radio, clears the other and
 * reports at once. The edit-mode view re-enables the views of the fragment tagged
 * "Setting_Fragment" and reports whichever radio is checked. The reported value is the localized
 * label itself, so it depends on languageCode.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_fragment;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

public class Setting_landscapegraph_fragment extends Fragment {

    public TextView editModeView,landscapeTitleView;
    PreferenceHelper preferenceHelper;
    GlobalAccess globalAccess;
    RelativeLayout graphViewLayout,fullViewLayout;
    RadioButton graphViewRadio,fullViewRadio;
    GraphViewListener listener;
    public TextView fullViewText,graphViewText;
    String languageCode,graphView;
    ScmDBHelper dbHelper = null;

    public Setting_landscapegraph_fragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement GraphViewListener, the exception is swallowed and
            // listener stays null.
            listener = (GraphViewListener) activity;
        } catch (ClassCastException e) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_setting_landscapegraph,
                container, false);
        // All setup and handler wiring share one try. A failure partway, such as a missing view,
        // leaves the later handlers unset, but the inflated view is still returned.
        try {

            globalAccess = (GlobalAccess) w()
                    .getApplicationContext();
            preferenceHelper = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            languageCode = preferenceHelper.getPreference(AppUtils2.PreferenceKeys.languageCodeKey());
            editModeView = (TextView) w().findViewById(R.id.tv_editmode);
            fullViewRadio = (RadioButton) rootView.findViewById(R.id.rb_fullview);
            graphViewRadio = (RadioButton) rootView.findViewById(R.id.rb_graphview);
            graphViewLayout = (RelativeLayout) rootView.findViewById(R.id.rel_graphview);
            fullViewLayout = (RelativeLayout) rootView.findViewById(R.id.rel_fullview);
            fullViewText = (TextView) rootView.findViewById(R.id.tv_full_view);
            graphViewText = (TextView) rootView.findViewById(R.id.tv_graph_view);
            landscapeTitleView = (TextView) rootView.findViewById(R.id.tv_landscape_title);
            fullViewText.setText(dbHelper.getLabel("ML_Settings_FullView", languageCode));
            graphViewText.setText(dbHelper.getLabel("ML_Settings_GraphView", languageCode));
            landscapeTitleView.setText(dbHelper.getLabel("ML_Settings_SelectLandscapeGraph", languageCode));
            // Edit mode is hidden because a row tap reports at once, though its click handler is
            // still installed below.
            editModeView.setVisibility(View.INVISIBLE);
            // The stored preference is compared against label text, the same kind of value that
            // the handlers report.
            graphView = preferenceHelper.getPreference(AppUtils2.PreferenceKeys.landscapeGraphKey());

            // An empty preference defaults to full view. A stored value is matched
            // case-insensitively against the current language's labels, and a value equal to
            // neither leaves both radios unchecked.
            if(graphView.equalsIgnoreCase("")){
                fullViewRadio.setChecked(true);
            }else if(graphView.equalsIgnoreCase(dbHelper.getLabel("ML_Settings_FullView", languageCode))) {
                fullViewRadio.setChecked(true);
            }else if (graphView.equalsIgnoreCase(dbHelper.getLabel("ML_Settings_GraphView", languageCode))) {
                graphViewRadio.setChecked(true);
            }

            editModeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Setting_fragment componentsFragment = (Setting_fragment) A()
                            .b("Setting_Fragment");
                    componentsFragment.setViewsEnabled();
                    // Starts empty, so with neither radio checked the listener receives an empty
                    // string. If both were checked, the graph view label wins because it is
                    // assigned last.
                    String graphValue = "";
                    if(fullViewRadio.isChecked()){
                        graphValue = dbHelper.getLabel("ML_Settings_FullView", languageCode);
                    }
                    if(graphViewRadio.isChecked()){
                        graphValue = dbHelper.getLabel("ML_Settings_GraphView", languageCode);
                    }
                    listener.onGraphViewSelected(
                            graphValue);
                }
            });

            fullViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The other radio is cleared explicitly, so exactly one stays checked without
                    // relying on any grouping in the layout.
                    fullViewRadio.setChecked(true);
                    if(graphViewRadio.isChecked()) {
                        graphViewRadio.setChecked(false);
                    }
                    String graphValue = dbHelper.getLabel("ML_Settings_FullView", languageCode);
                    listener.onGraphViewSelected(
                            graphValue);
                }
            });

            graphViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports at once, without re-enabling the settings views the way the
                    // edit-mode handler does.
                    graphViewRadio.setChecked(true);
                    if(fullViewRadio.isChecked()) {
                        fullViewRadio.setChecked(false);
                    }
                    String graphValue =  dbHelper.getLabel("ML_Settings_GraphView", languageCode);
                    listener.onGraphViewSelected(
                            graphValue);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Receives the localized label text of the chosen option, or an empty string from the
     * edit-mode handler when nothing is checked.
     */
    public interface GraphViewListener {
        void onGraphViewSelected(String value);
    }

}

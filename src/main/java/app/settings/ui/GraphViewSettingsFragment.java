/*
 * Lets the user pick one of two landscape graph modes, full view or graph view, and shows every
 * label as localized text that dbHelper looks up for the current language code. The saved choice
 * in prefs is compared with those localized labels to decide which radio starts checked. Clicking
 * a row checks its radio, clears the other and hands the localized label to the host activity
 * through the listener. Clicking the activity's edit-mode text re-enables the parent settings
 * layouts and reports whichever radio is checked. The listener comes from onAttach, which runs
 * before onCreateView.
 */
package app.settings.ui;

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
import com.solsavo.scm_mobile.sidedrawer.setting.controller.SettingFragment;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.binding.LandscapeGraphBinding;

public class GraphViewSettingsFragment extends Fragment {
    public TextView landscapeTitleText;
    public TextView fullViewText;
    public TextView graphViewText;
    public TextView editModeText;
    GlobalAccess globalAccess;
    ScmDBHelper dbHelper = null;
    String languageCode;
    SharedprefStorage prefs;
    RadioButton fullViewRadio;
    RelativeLayout graphViewLayout;
    RadioButton graphViewRadio;
    RelativeLayout fullViewLayout;

    /**
     * Set in onAttach from the host activity; it stays null when the activity does not implement
     * OnViewModeSelectedListener, because the ClassCastException is caught.
     */
    OnViewModeSelectedListener listener;

    private LandscapeGraphBinding binding;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try{
            listener = (OnViewModeSelectedListener) activity;
        }catch (ClassCastException e){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LandscapeGraphBinding.inflate(inflater,container,false);
        View view = binding.getRoot();

        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            prefs= SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            // The language code picks which translation dbHelper.getText returns, so each label
            // and each reported mode string depends on it.
            languageCode =prefs.getString(AppConfig.utils.getLanguageCodeKey());

            // Looked up through getActivity(), not through this fragment's own view.
            editModeText = (TextView)getActivity().findViewById(R.id.tv_editmode);

            fullViewRadio = ((RadioButton)view.findViewById(R.id.rb_fullview));
            graphViewRadio = ((RadioButton)view.findViewById(R.id.rb_graphview));
            graphViewLayout =(RelativeLayout) view.findViewById(R.id.rel_graphview);
            fullViewLayout = (RelativeLayout) view.findViewById(R.id.rel_fullview);
            fullViewText = (TextView)view.findViewById(R.id.tv_full_view);
            graphViewText = (TextView)view.findViewById(R.id.tv_graph_view);
            landscapeTitleText= (TextView) view.findViewById(R.id.tv_landscape_title);


            fullViewText.setText(dbHelper.getText("ML_Settings_FullView", languageCode));
            graphViewText.setText(dbHelper.getText("ML_Settings_GraphView", languageCode));
            landscapeTitleText.setText(dbHelper.getText("ML_Settings_SelectLandscapeGraph", languageCode));

            // Hidden when this view is built, but it keeps the click listener set below.
            editModeText.setVisibility(View.INVISIBLE);

            // The stored value is a localized label, not a key. An empty string checks full view;
            // a label saved under another language matches neither branch and leaves both radios
            // unchecked.
            String selectedMode= prefs.getString(AppConfig.utils.getLandscapeGraphKey());

            if(selectedMode.equalsIgnoreCase("")){
                fullViewRadio.setChecked(true);
            }
            else if(selectedMode.equalsIgnoreCase(dbHelper.getText("ML_Settings_FullView",languageCode))){
                fullViewRadio.setChecked(true);
            }
            else if(selectedMode.equalsIgnoreCase(dbHelper.getText("ML_Settings_GraphView",languageCode))){
                graphViewRadio.setChecked(true);
            }

            // Calls enableLayouts on the fragment tagged "Setting_Fragment" in the parent fragment
            // manager before reporting, and reports an empty string when neither radio is checked.
            editModeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SettingFragment)getParentFragmentManager().findFragmentByTag("Setting_Fragment")).enableLayouts();
                    String selectedMode="";
                    if(fullViewRadio.isChecked()){
                        selectedMode=dbHelper.getText("ML_Settings_FullView", languageCode);
                    }
                    // This check runs second, so graph view wins if both radios were ever checked.
                    if(graphViewRadio.isChecked()){
                        selectedMode=dbHelper.getText("ML_Settings_GraphView", languageCode);
                    }
                    listener.onViewModeSelected(selectedMode);
                }
            });

            fullViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fullViewRadio.setChecked(true);
                    // The two radios are toggled by hand in these row handlers, which keeps only
                    // one of them checked after a row click.
                    if(graphViewRadio.isChecked()){
                        graphViewRadio.setChecked(false);
                    }
                    String selectedMode= dbHelper.getText("ML_Settings_FullView", languageCode);
                    listener.onViewModeSelected(selectedMode);
                }
            });

            graphViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    graphViewRadio.setChecked(true);
                    if(fullViewRadio.isChecked()){
                        fullViewRadio.setChecked(false);
                    }
                    String selectedMode= dbHelper.getText("ML_Settings_GraphView", languageCode);
                    listener.onViewModeSelected(selectedMode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not kept alive by this fragment.
        binding = null;
    }
    /**
     * Receives the localized label of the chosen mode, the same text that is compared with the
     * saved preference.
     */
    public interface OnViewModeSelectedListener{
        public void onViewModeSelected(String viewModeString);
    }
}

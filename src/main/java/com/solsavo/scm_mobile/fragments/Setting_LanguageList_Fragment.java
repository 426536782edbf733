/*
 * Shows the languages of the host Setting_Activity as a single-choice list whose row radio buttons
 * mirror selectedLanguageCode, starting from the code passed in the arguments. Choosing a
 * different language, by tapping a row or its radio button, stores the new code. It then reports
 * that code with type code 4 through the host's OnLanguageSelectedListener and enables the views
 * of the settings fragment found by tag. Choosing the current language again does nothing.
 * LanguageListAdapter builds rows through a view holder and reads codes from the fragment's own
 * list.
 */
package com.solsavo.scm_mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_Activity;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_fragment;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.PreferenceKeys;

import java.util.ArrayList;

public class Setting_LanguageList_Fragment extends Fragment{

    /**
     * Holds the code currently chosen; it is empty until the arguments supply one. Both the
     * adapter and the click handlers compare against it ignoring case.
     */
    String selectedLanguageCode = "";
    /**
     * Set by the adapter to the item of the row it bound last.
     */
    Setting_Laguage_Dataset selectedDataset;

    ArrayList<Setting_Laguage_Dataset> languages = new ArrayList<Setting_Laguage_Dataset>();
    LanguageListAdapter adapter;
    /**
     * The row checked once the list is built. It stays 0 when no code matches, so the first row is
     * checked.
     */
    int selectedIndex = 0;

    TextView headerText, moduleNameText;
    TextView editModeText;
    private String[] languageNames;
    ListView languageListView;

    GlobalAccess globalAccess;
    String savedPreferenceValue;
    PreferenceHelper userPreferences;

    public interface OnLanguageSelectedListener  {
        public void onLanguageSelected(int type, String selectedLanguageCode);
    }


    OnLanguageSelectedListener mCallback;

    ScmDBHelper dbHelper = null;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // If the host does not implement the listener, mCallback stays null and the selection
            // handlers throw when they report.
            mCallback = (OnLanguageSelectedListener) context;
        }
        catch (ClassCastException e)
        {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_languagelist, container, false);

        try {

            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            userPreferences = PreferenceHelper.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            // Failures are only printed; the next block then fails on the first null field and
            // shows an empty list.
            savedPreferenceValue = userPreferences.getValue(PreferenceKeys.Companion.getLanguageKey());
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            editModeText = (TextView) getActivity().findViewById(R.id.tv_editmode);
            headerText = (TextView) rootView.findViewById(R.id.tv_headerdetail);
            moduleNameText = (TextView) getActivity().findViewById(R.id.tv_modulename);
            languageListView = (ListView) rootView.findViewById(R.id.lv_common);

            // This screen hides the shared edit-mode label, since a choice is reported at once
            // without a save step.
            editModeText.setVisibility(View.INVISIBLE);

            Bundle bundle = getArguments();
            if (bundle != null){
                // The key should be present. A null code would make the equalsIgnoreCase calls
                // below throw into the catch.
                selectedLanguageCode = bundle.getString("LANGUAGECODE");
                AppLogger.log("Setting_LanguageList_Fragment", "language code: " + selectedLanguageCode);
            }

            // Each section with languages replaces the list and the adapter, so the last non-empty
            // section is what is shown. selectedIndex is not reset between sections.
            if (((Setting_Activity)getActivity()).sections.size() > 0){

                for (int k = 0; k < ((Setting_Activity)getActivity()).sections.size(); k++){

                    languages = ((Setting_Activity)getActivity()).sections.get(k).getLanguages();

                    if (languages.size() > 0){

                        languageNames = new String[languages.size()];

                        for (int i = 0; i <languages.size(); i++){
                            languageNames[i] = languages.get(i).getName().toString();
                            // For example, if the code matches the third language ignoring case,
                            // selectedIndex becomes 2.
                            if (selectedLanguageCode.equalsIgnoreCase(languages.get(i).getCode())){
                                selectedIndex = i;
                            }
                        }

                        languageListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        adapter = new LanguageListAdapter(getActivity(), languages);
                        languageListView.setAdapter(adapter);
                        // The list's checked row is set by index, while the radio buttons are set
                        // separately by code in getView.
                        languageListView.setItemChecked(selectedIndex, true);

                        adapter.notifyDataSetChanged();


                        AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
                            {
                                // Tapping the current language is ignored, so the host is notified
                                // only on a real change.
                                if (selectedLanguageCode.equalsIgnoreCase(languages.get(position).getCode()))
                                {
                                    // do nothing
                                }
                                else
                                {
                                    selectedLanguageCode = languages.get(position).getCode();
                                    mCallback.onLanguageSelected(4, selectedLanguageCode);
                                    // Relies on the settings fragment having been added with the
                                    // tag "Setting_Fragment".
                                    Setting_fragment fragment =(Setting_fragment)getFragmentManager().findFragmentByTag("Setting_Fragment");
                                    fragment.setViewsEnabled();
                                }
                            }
                        };
                        // Set item click listener for list view widget
                        languageListView.setOnItemClickListener(clickListener);
                    }
                }
            }

            globalAccess.applyTheme((ViewGroup)rootView);

        } catch (Exception e){
            e.printStackTrace();
        }

        return rootView;
    }

    public class LanguageListAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<Setting_Laguage_Dataset> languages = new ArrayList<>();

        /**
         * Keeps the passed list reference. The fragment passes its own languages field, so both
         * see the same entries when this adapter is built.
         */
        public LanguageListAdapter(Context c, ArrayList<Setting_Laguage_Dataset> languageitemlist) {

            context = c;
            languages = languageitemlist;
        }


        @Override
        public int getCount() {
            return languages.size();
        }

        @Override
        public Object getItem(int position) {
            return getLanguage(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply row positions.
            return position;
        }

        public Setting_Laguage_Dataset getLanguage(int position) {
            return  languages.get(position);
        }

        public class ViewHolder {
            public ImageView flagIcon;
            public TextView nameText;
            public RadioButton radioButton;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Every bind forces the soft keyboard hidden for the host window.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            ViewHolder holder;

            // A row is inflated only when no recycled view is offered. The holder stored as its
            // tag spares recycled rows the findViewById lookups.
            if(convertView == null) {

                holder = new ViewHolder();

                LayoutInflater LayoutInflater = (LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                convertView = LayoutInflater.inflate( R.layout.topic_list_layout, null );

                holder.flagIcon = (ImageView) convertView.findViewById(R.id.iv_topic_icon);
                holder.flagIcon.setVisibility(View.GONE);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_topic_details);
                holder.radioButton = (RadioButton) convertView.findViewById(R.id.rb_topic);

                convertView.setTag( holder );
                // The radio button is also stored under its own id key, apart from the holder tag.
                convertView.setTag(R.id.rb_topic, holder.radioButton);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {

                selectedDataset = getLanguage(position);

                holder.radioButton.setTag(Integer.valueOf(position));

                // The radio state is derived from selectedLanguageCode on every bind, so a
                // recycled row never keeps another row's checked state.
                if (selectedLanguageCode.equalsIgnoreCase(Setting_LanguageList_Fragment.this.languages.get(position).getCode()))
                {
                    holder.radioButton.setChecked(true);
                }
                else
                {
                    holder.radioButton.setChecked(false);
                }



                if (selectedDataset != null){

                    holder.nameText.setText(selectedDataset.getName());


                    // Full names are matched ignoring case, but "Fra" and "Esp" are case-sensitive
                    // substring checks. The checks run in order, so a later match replaces an
                    // earlier image.
                    if (Setting_LanguageList_Fragment.this.languages.get(position).getLanguage().equalsIgnoreCase("French")
                            || Setting_LanguageList_Fragment.this.languages.get(position).getLanguage().contains("Fra")){
                        holder.flagIcon.setImageResource(R.drawable.flag_france);
                    }

                    if (Setting_LanguageList_Fragment.this.languages.get(position).getLanguage().equalsIgnoreCase("Spanish")
                            || Setting_LanguageList_Fragment.this.languages.get(position).getLanguage().contains("Esp")){
                        holder.flagIcon.setImageResource(R.drawable.flag_spain);
                    }

                    if (Setting_LanguageList_Fragment.this.languages.get(position).getLanguage().equalsIgnoreCase("English")){
                        holder.flagIcon.setImageResource(R.drawable.flag_usa);
                    }


                    // The listener is replaced on every bind and captures this bind's position, so
                    // it acts on the row's current item.
                    holder.radioButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            try {


                                // This mirrors the row-click handler: the same language is
                                // ignored, and a new one is stored and reported with type 4 before
                                // the settings views are enabled.
                                if (selectedLanguageCode.equalsIgnoreCase(Setting_LanguageList_Fragment.this.languages.get(position).getCode()))
                                {
                                    // do nothing
                                }
                                else {
                                    selectedLanguageCode = Setting_LanguageList_Fragment.this.languages.get(position).getCode();

                                    mCallback.onLanguageSelected(4, selectedLanguageCode);
                                    Setting_fragment fragment =(Setting_fragment)getFragmentManager().findFragmentByTag("Setting_Fragment");
                                    fragment.setViewsEnabled();
                                }
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                            }
                        }
                    });


                }

            } catch (Exception e){
                e.printStackTrace();
            }


            return convertView;
        }
    }

}

/*
 * Lists the languages from the host Setting_Activity's entries as a single-choice list whose rows
 * carry a radio button, preselecting the language whose code matches the LANGUAGECODE argument.
 * The list click handler and the adapter share selectedCode: getView checks a row's radio button
 * when its code matches, and both a row tap and a radio tap update it. Choosing a different code
 * reports it to the LanguageListener host with position 4 and enables the settings fragment's
 * layouts. Choosing the current one does nothing.
 */
package app.settings.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.binding.LanguageListBinding;
import app.binding.TopicListItemBinding;
import app.utils.DebugLog;

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_Activity;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.SettingFragment;
import com.solsavo.scm_mobile.sidedrawer.setting.model.data.SettingDataSet;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

public class LanguageFragment extends Fragment {


	public interface LanguageListener {
		public void onLanguageChanged(int position, String languageCode);
	}

	/**
	 * Set in onAttach when the context implements LanguageListener; otherwise it stays null.
	 */
	LanguageListener listener;
	TextView editModeText, headerText, moduleNameText;
	GlobalAccess globalAccess;
	SharedprefStorage prefStorage;
	ScmDBHelper dbHelper = null;
	String userName;
	/**
	 * Compared with each language code ignoring case; it stays empty until the argument sets it.
	 */
	String selectedCode = "";
	/**
	 * Stays 0 when no code matches, so the first row gets the list's checked state.
	 */
	int selectedIndex = 0;
	Setting_Laguage_Dataset selectedLanguage;
	/**
	 * Reassigned for each settings entry; each adapter receives the list that is current when it
	 * is created.
	 */
	ArrayList languages = new ArrayList();
	ListView languageListView;
	LanguageAdapter adapter;
	private String[] languageNames;
	/**
	 * Overwritten by each row inflation; it only serves to reach the new row's root.
	 */
	private TopicListItemBinding itemBinding;
	private LanguageListBinding binding;
	/**
	 * A failed cast is swallowed instead of failing the attach.
	 */
	@Override
	public void onAttach(Context context) {
	    super.onAttach(context);
	    try {
	    	listener = (LanguageListener) context;
	    } catch (ClassCastException e) {

	    }
	}


    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        binding = LanguageListBinding.inflate(inflater, container, false);

        LinearLayout rootView = binding.getRoot();
		try {
			globalAccess = (GlobalAccess) getActivity().getApplicationContext();
			prefStorage = SharedprefStorage.getInstance(getActivity());
			dbHelper = ScmDBHelper.getInstance(getActivity());
			userName = prefStorage
					.getPreference(AppConfig.utils.getUserNameKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			editModeText = getActivity()
					.findViewById(com.sew.scm.eesl.R.id.tv_editmode);
			headerText = rootView
					.findViewById(com.sew.scm.eesl.R.id.tv_headerdetail);
			moduleNameText = getActivity()
					.findViewById(com.sew.scm.eesl.R.id.tv_modulename);
			languageListView = rootView
					.findViewById(com.sew.scm.eesl.R.id.lv_common);
			// Hidden here because a language choice is reported at once, with no separate confirm
			// control.
			editModeText.setVisibility(View.INVISIBLE);
			Bundle extras = getArguments();
			if (extras != null) {
				selectedCode = extras.getString("LANGUAGECODE");
				DebugLog.logDebug("Setting_LanguageList_Fragment",
						"language code: " + selectedCode);

			}

			if (((Setting_Activity) getActivity()).entries.size() > 0) {
				for (int i = 0; i < ((Setting_Activity) getActivity()).entries.size(); i++) {
					languages = ((SettingDataSet) ((Setting_Activity) getActivity()).entries
							.get(i)).getLanguageList();
					if (languages.size() > 0) {
						languageNames = new String[languages.size()];
						for (int j = 0; j < languages.size(); j++) {
							languageNames[j] = ((Setting_Laguage_Dataset) languages
									.get(j)).getLanguageDescription()
									.toString();
							// Records the row of the matching code; with duplicate codes the last
							// match wins.
							if (selectedCode
									.equalsIgnoreCase(((Setting_Laguage_Dataset) languages
											.get(j)).getLanguageCode())) {
								selectedIndex = j;
							}
						}

						languageListView
								.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
						adapter = new LanguageAdapter(getActivity(),
								languages);
						languageListView.setAdapter(adapter);
						// The list's checked state and the rows' radio buttons are separate:
						// getView sets the radios from selectedCode, not from this call.
						languageListView.setItemChecked(selectedIndex, true);
						adapter.notifyDataSetChanged();
						AdapterView.OnItemClickListener listClickHandler = new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Tapping the row already selected changes nothing. A new code is
								// stored before the host is told, so redrawn rows follow it.
								if (!selectedCode
										.equalsIgnoreCase(((Setting_Laguage_Dataset) languages
												.get(position)).getLanguageCode())) {
									selectedCode = ((Setting_Laguage_Dataset) languages
											.get(position)).getLanguageCode();
									listener.onLanguageChanged(4, selectedCode);
									((SettingFragment) getParentFragmentManager()
											.findFragmentByTag("Setting_Fragment"))
											.enableLayouts();
								}

							}
						};
						languageListView.setOnItemClickListener(listClickHandler);
					}
				}
			}

			globalAccess.translateViews(rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    /**
     * Wraps the given list for getCount and getItem, while getView also reads the fragment's list
     * field by position.
     */
    public class LanguageAdapter extends BaseAdapter {
		private Context context;
		private ArrayList languages = new ArrayList();

		public LanguageAdapter(Context context, ArrayList languages) {
			this.context = context;
			this.languages = languages;
		}

		@Override
		public Setting_Laguage_Dataset getItem(int position) {
			return (Setting_Laguage_Dataset) languages.get(position);
		}

		@Override
		public int getCount() {
			return languages.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Every row draw also sets the window to keep the soft keyboard hidden.
			getActivity().getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.
									SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			LanguageViewHolder holder;
			View languageView = convertView;
			// Rows are reused. A new row is inflated and its views are cached in a holder stored
			// as its tag; a recycled row gets its holder back from the tag.
			if (languageView == null) {

				holder = new LanguageViewHolder();
				itemBinding = TopicListItemBinding.inflate(getLayoutInflater());
				languageView = itemBinding.getRoot();
				holder.flagImage = languageView
						.findViewById(com.sew.scm.eesl.R.id.iv_topic_icon);
				// The flag view is hidden at creation; the name checks below only change its
				// drawable.
				holder.flagImage.setVisibility(View.GONE);
				holder.detailsText = languageView
						.findViewById(com.sew.scm.eesl.R.id.tv_topic_details);
				holder.radioButton = languageView
						.findViewById(com.sew.scm.eesl.R.id.rb_topic);
				languageView.setTag(holder);

				// The radio button is also stored under its own id as a keyed tag, next to the
				// plain holder tag.
				languageView.setTag(com.sew.scm.eesl.R.id.rb_topic,
						holder.radioButton);
			} else {
				holder = (LanguageViewHolder) languageView.getTag();

			}
			try {
				selectedLanguage = getItem(position);
				// The radio state is set on every draw because a recycled row may have been
				// checked for another position.
				holder.radioButton.setTag(Integer.valueOf(position));
				if (selectedCode
						.equalsIgnoreCase(((Setting_Laguage_Dataset) LanguageFragment.this.languages
								.get(position)).getLanguageCode()))
					holder.radioButton.setChecked(true);
				else
					holder.radioButton.setChecked(false);
				if (selectedLanguage != null) {
					holder.detailsText.setText(selectedLanguage
							.getLanguageDescription());
					// Full names are matched ignoring case, but the short fragments are matched
					// case-sensitively; e.g. "Français" contains "Fra" and gets the French flag. A
					// later match overrides an earlier one.
					if (((Setting_Laguage_Dataset) LanguageFragment.this.languages.get(position))
							.getLanguageName().equalsIgnoreCase("French")
							|| ((Setting_Laguage_Dataset) LanguageFragment.this.languages
									.get(position)).getLanguageName().contains(
									"Fra")) {
						holder.flagImage
								.setImageResource(com.sew.scm.eesl.R.drawable.flag_france);
					}

					if (((Setting_Laguage_Dataset) LanguageFragment.this.languages.get(position))
							.getLanguageName().equalsIgnoreCase("Spanish")
							|| ((Setting_Laguage_Dataset) LanguageFragment.this.languages
									.get(position)).getLanguageName().contains(
									"Esp")) {
						holder.flagImage
								.setImageResource(com.sew.scm.eesl.R.drawable.flag_spain);
					}

					if (((Setting_Laguage_Dataset) LanguageFragment.this.languages.get(position))
							.getLanguageName().equalsIgnoreCase("English")) {
						holder.flagImage
								.setImageResource(com.sew.scm.eesl.R.drawable.flag_usa);
					}

					// A fresh listener on each draw captures this row's position and replaces the
					// one from the row's previous use.
					holder.radioButton
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										if (!selectedCode
												.equalsIgnoreCase(((Setting_Laguage_Dataset) LanguageFragment.this.languages
														.get(position))
														.getLanguageCode())) {
											selectedCode = ((Setting_Laguage_Dataset) LanguageFragment.this.languages
													.get(position))
													.getLanguageCode();
											listener.onLanguageChanged(4,
													selectedCode);
											((SettingFragment) getParentFragmentManager().findFragmentByTag("Setting_Fragment"))
													.enableLayouts();
										}
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}

								}
							});

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return languageView;

		}

		/**
		 * Caches the three row views so recycled rows skip findViewById.
		 */
		public class LanguageViewHolder {
			public ImageView flagImage;
			public TextView detailsText;
			public RadioButton radioButton;
		}

	}
}

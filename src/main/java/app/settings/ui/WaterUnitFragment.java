/*
 * Offers two water units, HCF and a gallon label looked up by text key, as a multiple-choice list
 * checked from the HCF and GALLON arguments. Services are fetched in onCreate so the database
 * helper is ready when onCreateView reads the title and label texts. Tapping the activity's
 * edit-mode text enables the settings fragment's layouts, reads the list's check states back into
 * the two flags and reports them to the WaterUnitListener host.
 */
package app.settings.ui;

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

import app.binding.SelectWaterUnitBinding;
import app.utils.DebugLog;

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.SettingFragment;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class WaterUnitFragment extends Fragment {

	/**
	 * Argument values at creation, updated from the list on confirm before being reported.
	 */
	boolean hcfSelected, gallonSelected;
	public TextView editModeText;
	WaterUnitListener listener;
	SharedprefStorage prefStorage;
	ListView unitListView;
	private String[] unitNames;
	ScmDBHelper dbHelper = null;
	String userName = "";
	TextView titleText;
	private SelectWaterUnitBinding binding;
	/**
	 * A failed cast is swallowed and leaves listener null.
	 */
	@Override
	public void onAttach(Context context) {
	    super.onAttach(context);
	    try {
	    	listener = (WaterUnitListener) context;
	    } catch (ClassCastException e) {

	    }
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		prefStorage = SharedprefStorage.getInstance(getActivity());
		dbHelper = ScmDBHelper.getInstance(getActivity());
		userName = prefStorage
				.getPreference(AppConfig.utils.getUserNameKey());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		binding = SelectWaterUnitBinding.inflate(inflater, container, false);

		View rootView = binding.getRoot();
		
		// Taken from the activity's layout, not this fragment's view, and made visible below.
		editModeText = getActivity()
				.findViewById(com.sew.scm.eesl.R.id.tv_editmode);
		
		unitListView = rootView.findViewById(com.sew.scm.eesl.R.id.lv_common);
		editModeText.setVisibility(View.VISIBLE);

		titleText = rootView.findViewById(com.sew.scm.eesl.R.id.tv_title);
		// The title text comes from dbHelper by key for the current user.
		titleText.setText(dbHelper.getText("ML_Msg_SelectWaterUnit", userName));
		
		Bundle extras = getArguments();
		if (extras != null) {
			hcfSelected = extras.getBoolean("HCF");
			gallonSelected = extras.getBoolean("GALLON");
			// Row 0 is HCF and row 1 is gallon; the confirm handler depends on that order.
			unitNames = new String[] { "HCF",
					dbHelper.getText("ML_MYACCOUNT_chkbx_WaterUnit_Gallon",
							userName) };
			unitListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_multiple_choice,
					unitNames);
			unitListView.setAdapter(adapter);
			// Both positions are set either way, so the list stores a state for each of them.
			if (hcfSelected)
				unitListView.setItemChecked(0, true);
			else
				unitListView.setItemChecked(0, false);

			if (gallonSelected)
				unitListView.setItemChecked(1, true);
			else
				unitListView.setItemChecked(1, false);
		}

		editModeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((SettingFragment) getParentFragmentManager()
						.findFragmentByTag("Setting_Fragment")).enableLayouts();
				SparseBooleanArray checked = unitListView
						.getCheckedItemPositions();
				DebugLog.logDebug("Setting_SelectWaterUnit",
						"checkd item size: " + checked.size());
				// Entries are read by storage index, which here lines up with row position because
				// both rows were stored above: index 0 is HCF and index 1 is gallon. A flag whose
				// entry is missing keeps its argument value.
				for (int i = 0; i < checked.size(); i++) {
					if (i == 0)
						hcfSelected = checked.valueAt(i);

					if (i == 1)
						gallonSelected = checked.valueAt(i);
				}

				// Both flags are reported together, whether or not either changed.
				listener.onUnitSelected(hcfSelected, gallonSelected);
			}
		});

		return rootView;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}
	
	public interface WaterUnitListener {
		public abstract void onUnitSelected(boolean hcfSelected,
				boolean gallonSelected);
	}
}

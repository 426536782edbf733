/*
 * Builds a multiple-choice list of car titles from the host Setting_Activity's entries and checks
 * those whose titles match the activity's current selections. Tapping the activity's edit-mode
 * text rebuilds the selection from the checked rows and sends it to the CarListListener host with
 * position 3. selectedCars becomes the activity's own selections list, so the clear and refill in
 * onClick change that list directly.
 */
package app.settings.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.binding.CarListDetailsBinding;
import app.model.TitledParcel;
import app.utils.DebugLog;

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_Activity;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.SettingFragment;
import com.solsavo.scm_mobile.sidedrawer.setting.model.data.SettingDataSet;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.List;

public class CarListFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set in onAttach when the activity implements CarListListener; otherwise it stays null.
	 */
	CarListListener listener;
	public TextView editModeText;
	TextView headerText, moduleNameText;
	List cars = new ArrayList();
	GlobalAccess globalAccess;
	SharedprefStorage prefStorage;
	ScmDBHelper dbHelper = null;
	String userName;
	/**
	 * Replaced in onCreateView by the activity's selections list itself, not a copy.
	 */
	ArrayList selectedCars = new ArrayList();
	ListView carListView;
	private String[] carNames;
	private CarListDetailsBinding binding;

	public interface CarListListener {
		public void onCarsSelected(int position, ArrayList cars);
	}

	/**
	 * A failed cast is swallowed, so attaching to another activity type does not fail here.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (CarListListener) activity;
		} catch (ClassCastException e) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		binding = CarListDetailsBinding.inflate(inflater, container, false);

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
			carListView = rootView
					.findViewById(com.sew.scm.eesl.R.id.lv_common);
			// The edit-mode control belongs to the activity and is made visible for this screen;
			// its click handler is set further down.
			editModeText.setVisibility(View.VISIBLE);

			// Each entry with cars rebuilds the names, adapter and pre-checks, so with several
			// such entries the last one is what the list shows.
			if (((Setting_Activity) getActivity()).entries.size() > 0) {
				for (int i = 0; i < ((Setting_Activity) getActivity()).entries.size(); i++) {
					cars = ((SettingDataSet) ((Setting_Activity) getActivity()).entries
							.get(i)).getCarList();
					// The assignment shares the list object with the activity; nothing is copied.
					selectedCars = ((Setting_Activity) getActivity()).selections;
					DebugLog.logDebug("Setting_Carlist_Fragment",
							"CAR LIST ARRAY : :" + cars.size());
					if (cars.size() > 0) {
						carNames = new String[cars.size()];
						for (int j = 0; j < cars.size(); j++) {
							carNames[j] = ((TitledParcel) cars.get(j)).getTitle();
						}
						carListView
								.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
						ArrayAdapter adapter = new ArrayAdapter(getActivity(),
								android.R.layout.simple_list_item_multiple_choice,
								carNames) {
							// The multiple-choice row layout yields a CheckedTextView, which is a
							// TextView, so the cast holds; only the text colour changes.
							@Override
							public View getView(int pos, View convertView,
									ViewGroup parent) {
								TextView item = (TextView) super.getView(pos,
										convertView, parent);
								item.setTextColor(getResources().getColor(com.sew.scm.eesl.R.color.apptheme_color_subtitle));
								return item;
							}
						};

						carListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();

						// Every car is compared with every selection by title, ignoring case; e.g.
						// a selection titled "sedan" checks a car titled "Sedan".
						for (int k = 0; k < cars.size(); k++) {
							// A car already chosen, matched by its title, starts checked.
							for (int m = 0; m < selectedCars.size(); m++) {
								if (((TitledParcel) selectedCars.get(m)).getTitle()
										.equalsIgnoreCase(((TitledParcel) cars.get(k)).getTitle())) {
									carListView.setItemChecked(k, true);
								}
							}
						}

						// Nothing to do on tap: in CHOICE_MODE_MULTIPLE the list toggles the row's
						// checked state itself.
						AdapterView.OnItemClickListener listClickHandler = new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
							}
						};
						carListView.setOnItemClickListener(listClickHandler);
					}
				}
			}

			// Set even when no cars were loaded; onClick then loops over nothing and reports an
			// empty list.
			editModeText.setOnClickListener(this);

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
	@Override
	public void onClick(View v) {
		// Only the edit-mode control is handled, and the selection is rebuilt from scratch each
		// time.
		if (v.getId() == com.sew.scm.eesl.R.id.tv_editmode) {
			try {
				// Clearing here also empties the activity's selections list, since both fields
				// name the same object.
				selectedCars.clear();
				((SettingFragment) getParentFragmentManager()
						.findFragmentByTag("Setting_Fragment")).enableLayouts();
				// Keyed by row position; get(i) returns false for rows with no stored state, so
				// row i is taken only when it is checked.
				SparseBooleanArray checked = carListView
						.getCheckedItemPositions();
				for (int i = 0; i < cars.size(); i++) {
					if (checked.get(i)) {
						// A new TitledParcel carrying only the id and title is added, not the
						// list's own object.
						TitledParcel selectedCar = new TitledParcel();
						DebugLog.logDebug("Setting_Carlist_Fragment",
								"checked car id :" + ((TitledParcel) cars.get(i)).getId());
						selectedCar.setId(((TitledParcel) cars.get(i)).getId());
						selectedCar.setTitle(((TitledParcel) cars.get(i)).getTitle());
						selectedCars.add(selectedCar);
					}
				}

				DebugLog.logDebug("Setting_Carlist_Fragment",
						"selected car list: " + selectedCars.size());
				// 3 is passed through as the position argument for the host.
				listener.onCarsSelected(3, selectedCars);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

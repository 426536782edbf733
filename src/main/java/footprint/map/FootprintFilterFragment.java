/*
 * Shows a list of ParcelableOption entries, read from the fragment arguments under
 * "arrayListName", with one switch per row. Toggling a switch changes the enabled flags on that
 * list in place, and index 0 acts as an "all" option kept in step with the others through
 * allSelected. On submit the same list object is handed to the host Footprint_Screen's
 * applyFilter. onCreateView also hides two icons that live in the host activity's layout, not in
 * this fragment's view.
 */
package footprint.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.binding.FootprintDropdownBinding;
import app.binding.FootprintFilterBinding;
import app.footprint.model.ParcelableOption;
import app.utils.AppUtils;
import app.utils.DebugLog;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.FootPrint.controller.Footprint_Screen;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

public class FootprintFilterFragment extends Fragment {

	/**
	 * The adapter receives this same list object, so flag changes made by the switch listener are
	 * seen by both the rows and applyFilter.
	 */
	ArrayList footprintList;
	ScmDBHelper dbHelper = null;
	private FootprintFilterAdapter adapter;
	TextView searchIconView, listIconView;
	ListView footprintListView;
	Button submitButton;
	/**
	 * Gates the index-0 switch-off case: unchecking "all" clears every option only while this is
	 * true.
	 */
	boolean allSelected = true;
	GlobalAccess globalAccess;
	SharedprefStorage prefStorage;
	String storedValue;
	TextView moduleNameView;
	ArrayList selectedItems = new ArrayList();
	private FootprintFilterBinding binding;
	FootprintDropdownBinding itemBinding;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container, Bundle savedInstanceState) {

		binding = FootprintFilterBinding.inflate(inflater, container, false);
		View view = binding.getRoot();
		// Exceptions here are only printed, so these fields can stay null; storedValue is later
		// passed to dbHelper.getText for each row's details text.
		try {
			globalAccess =(GlobalAccess) getActivity().getApplicationContext();
			prefStorage =SharedprefStorage.getInstance(getActivity());
			dbHelper = ScmDBHelper
					.getInstance(getActivity());
			storedValue =prefStorage.getValue(AppConfig.utils.getMeterTypeKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Bundle control = this.getArguments();

			try {
				// The list is read from the arguments only on the first view creation; when the
				// view is rebuilt, the existing list and its toggled flags are kept. Null
				// arguments throw here and are caught, leaving the view without an adapter.
				if (footprintList == null) {
					footprintList = new ArrayList();
					footprintList = control.getParcelableArrayList("arrayListName");
				}
				searchIconView = (TextView) getActivity().findViewById(
						R.id.iv_searchicon);
				footprintListView = (ListView) view
						.findViewById(R.id.lv_footprint_dropdown_details);
				submitButton = (Button) view.findViewById(R.id.bt_submit);
				searchIconView.setVisibility(View.GONE);
				moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
				listIconView = (TextView) getActivity().findViewById(R.id.iv_listview);
				listIconView.setVisibility(View.GONE);
				adapter = new FootprintFilterAdapter(
						footprintList);
				footprintListView.setAdapter(adapter);
				AppUtils.setListViewHeightToContent(footprintListView);
				AppConfig.utils.setCachedDefaultValue(getActivity());

				submitButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The loop only logs. The cast requires the host to be a Footprint_Screen
						// and is not wrapped in a try.
						for (int i = 0; i < selectedItems.size(); i++) {
							DebugLog.logDebug("FootprintFilterFragment", "final array" + selectedItems.get(i));
						}

						((Footprint_Screen) getActivity())
								.applyFilter(footprintList);

					}
				});
				globalAccess.translateViews(view);

			} catch (Exception e) {
				e.printStackTrace();
			}

		return view;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The bindings reference views of the destroyed hierarchy, so they are dropped here.
		binding=null;
		itemBinding=null;
	}

	public class FootprintFilterAdapter extends BaseAdapter {

		private ArrayList items;

		ArrayList checkBoxes;

		public FootprintFilterAdapter(ArrayList item) {
			this.items = item;

			checkBoxes = new ArrayList();
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
							ViewGroup parent) {
			// Runs on every row bind, keeping the soft keyboard hidden while the list is shown.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ItemHolder holder = null;
			// Standard holder reuse: a new row caches its views in its tag, and a recycled row
			// fetches them back instead of repeating findViewById.
			if (convertView == null) {
				holder = new ItemHolder();

				try {
					// The field is overwritten on each inflation, so it refers only to the most
					// recently inflated row.
					itemBinding = FootprintDropdownBinding.inflate(getLayoutInflater());
					convertView = itemBinding.getRoot();
					holder.iconView = (TextView) convertView
							.findViewById(R.id.iv_icon);
					holder.titleView = (TextView) convertView
							.findViewById(R.id.tv_footprint);
					holder.detailsView = (TextView) convertView
							.findViewById(R.id.tv_footprint_details);
					holder.switchButton = (CustomSwitchButton) convertView
							.findViewById(R.id.sw_footprint);
					convertView.setTag(holder);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			// The tag carries the row's current position, so the listener reads the right index
			// even after the view is recycled for another row.
			holder.switchButton.setTag(position);
			DebugLog.logDebug("FootprintFilterFragment", "ITEM POSITION::::::" + position);

			// The localized phrase is lowercased and joined with the option name; footprintList
			// and items are the same list, so both lookups read the same entry.
			holder.detailsView.setText(dbHelper.getText(getString(R.string.Footprint_WantToView), storedValue).toLowerCase()+ " "
					+ ((ParcelableOption) footprintList.get(position)).getName());

			holder.titleView
					.setText(((ParcelableOption) items.get(position)).getName());

			// A non-empty value selects the icon text for codes "1" through "7"; any other
			// non-empty code sets no text, and an empty value shows the ring icon.
			if (!((ParcelableOption) items.get(position)).getValue().equals("")) {
				String typeCode = ((ParcelableOption) items.get(position)).getValue();
				if (typeCode.equals("1")) {
					holder.iconView.setText(getString(R.string.scm_footprint_dining));
				} else if (typeCode.equals("2")) {
					holder.iconView.setText(getString(R.string.scm_footprint_entertainment));
				} else if (typeCode.equals("3")) {
					holder.iconView.setText(getString(R.string.scm_footprint_charging_station));
				} else if (typeCode.equals("4")) {
					holder.iconView.setText(getString(R.string.scm_footprint_retail));
				} else if (typeCode.equals("5")) {
					holder.iconView.setText(getString(R.string.scm_footprint_shopping));
				} else if (typeCode.equals("6")) {
					holder.iconView.setText(getString(R.string.scm_footprint_pindrop_location));
				} else if (typeCode.equals("7")) {
					holder.iconView.setText(getString(R.string.scm_footprint_old_appliance));
				}
			} else
				holder.iconView.setText(getString(R.string.scm_footprint_ring));

			checkBoxes.add(position, holder.switchButton);

			// The old listener is removed before setChecked, so restoring the switch from the data
			// does not fire the handler and rewrite the flags.
			holder.switchButton.setOnCheckedChangeListener(null);
			if (  ((ParcelableOption) items.get(position)).getEnabled()) {
				holder.switchButton.setChecked(true);
			} else {
				holder.switchButton.setChecked(false);
			}

			holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					// Example: options [All, A, B, C] with A and B on; checking C enables it, then
					// the count over indices 1–3 reaches 3, which equals size − 1, so All is
					// enabled and allSelected becomes true.
					int childPosition = (int) compoundButton.getTag();

					if (isChecked) {
						if (childPosition == 0) {
							allSelected = true;
							for (int j = 0; j < footprintList.size(); j++) {
								((ParcelableOption) footprintList.get(j)).setEnabled(true);
							}
						} else {
							((ParcelableOption) footprintList.get(childPosition)).setEnabled(true);
							int count = 0;
							for (int i = 1; i < footprintList.size(); i++) {
								if (((ParcelableOption) footprintList.get(i)).getEnabled()) {
									count++;
								}
							}
							// all individual options are on, so the "all" option at index 0 turns on too
							if (count == footprintList.size() - 1) {
								((ParcelableOption) footprintList.get(0)).setEnabled(true);
								allSelected = true;
							}
						}
					} else {
						// If allSelected is already false, unchecking position 0 falls through to
						// the else branch, which disables only that entry.
						if (childPosition == 0 && allSelected) {
							for (int j = 0; j < footprintList.size(); j++) {
								((ParcelableOption) footprintList.get(j)).setEnabled(false);
							}
						} else {
							((ParcelableOption) footprintList.get(childPosition)).setEnabled(false);
							// Example: with every entry on, unchecking B disables it, and the loop
							// finds B off, so All is disabled and allSelected becomes false.
							for (int i = 1; i < footprintList.size(); i++) {
								if (!((ParcelableOption) footprintList.get(i)).getEnabled()) {
									((ParcelableOption) footprintList.get(0)).setEnabled(false);
									allSelected = false;
								}
							}
						}
					}

					// Rebinding every row makes all switches, including index 0, match the flags
					// just changed.
					notifyDataSetChanged();
				}
			});

			if (convertView != null) {
				try {
					// The click listener does nothing, so taps on the row body are absorbed; only
					// the switch changes state.
					convertView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}



			return convertView;
		}

	}

	/**
	 * Row view cache kept in each row's tag by getView.
	 */
	public class ItemHolder {
		public TextView titleView, detailsView, iconView;
		public CustomSwitchButton switchButton;
	}

}

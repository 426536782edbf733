/*
 * Shows the charging stations handed over by the host activity in a list, and lets the user
 * reorder them by distance, by rate or by name, or replace them with the results of a server
 * search. onCreateView copies the intent's "vectSorted" list into stations, binds a StationAdapter
 * and reapplies the last tab held in the static sortOrder. The tab handlers, the name-sort button
 * and search results each bind a new adapter around a list rather than editing the shown one.
 * search sends the query through the presenter, which answers through the ServiceCallback methods,
 * where onSuccess decides whether results, an error message or the intent's "chargestationdata"
 * fallback are shown. Feature flags read in onResume then hide the tabs or search icon the account
 * may not use.
 */
package com.solsavo.scm_mobile.ElectricVehicle.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.ElectricVehicle.mvp.model.ChargingStation;
import com.solsavo.scm_mobile.ElectricVehicle.mvp.presenter.ElectricVehiclePresenter;
import com.solsavo.scm_mobile.ElectricVehicle.mvp.service.ElectricVehicleService;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.StationSorter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as its own SearchView listener and as the service callback that the presenter built in
 * onCreateView reports to.
 */
public class ChargingStation_detail_Fragment extends Fragment implements
		SearchView.OnQueryTextListener, ServiceCallback {

	ListView listView;
	TextView editModeText, distanceText, rateText, moduleNameText,
			searchIconView, listViewIcon;
	LinearLayout tabBarLayout;
	GlobalAccess globalAccess;
	Button filterButton;
	SearchView searchView;
	/**
	 * Backs the list and is what a row tap publishes to GlobalAccess; onSuccess may rebind it to
	 * searchResults or previousStations, so it is not always the list created here.
	 */
	ArrayList<ChargingStation> stations = new ArrayList<ChargingStation>();
	/**
	 * Fallback filled from the "chargestationdata" intent extra when a search returns nothing; it
	 * is shown only after the user confirms the dialog.
	 */
	ArrayList<ChargingStation> previousStations = new ArrayList<ChargingStation>();
	/**
	 * Static, so the chosen tab outlives this fragment instance and onCreateView re-sorts by it
	 * the next time the screen is built.
	 */
	public static String sortOrder = "Distance";
	public LinearLayout searchLayout, distanceLayout, rateLayout;
	ScmDBHelper dbHelper = null;
	/**
	 * Overwritten by getView for every row it binds, so it holds the most recently drawn row, not
	 * a tapped one.
	 */
	ChargingStation selectedStation;
	int resultState = 0;
	StationAdapter adapter;
	/**
	 * Latest search payload cast from ServiceResponse.getData; once results are shown, stations
	 * refers to this same list.
	 */
	public ArrayList<ChargingStation> searchResults;
	/**
	 * Counts name-sort taps; its parity picks the sort direction.
	 */
	int sortClicks = 0;



	ElectricVehiclePresenter presenter;

	String language;
	PreferenceHelper preferenceHelper;



	/**
	 * Service and helper setup come first because the later view code and sorting read
	 * preferenceHelper, dbHelper and language; each try block only prints its exception, so a
	 * failure leaves the fields it did not reach null.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.fragment_chargingstation_details, container, false);

		try {
			globalAccess = (GlobalAccess) getActivity().getApplicationContext();
			preferenceHelper = PreferenceHelper.getInstance(getActivity());
			dbHelper = ScmDBHelper.getInstance(getActivity());
			language = preferenceHelper
					.loadPreference(AppUtils2.PreferenceKeys.languageKey());
			previousStations.clear();
			presenter =  new ElectricVehiclePresenter(new ElectricVehicleService(), ChargingStation_detail_Fragment.this);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			tabBarLayout = (LinearLayout) rootView
					.findViewById(R.id.tabbarlayout);
			distanceLayout = (LinearLayout) rootView
					.findViewById(R.id.li_distance);
			rateLayout = (LinearLayout) rootView.findViewById(R.id.li_rate);
			searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search);
			// The search icon, list icon, edit-mode text and module title are looked up in the
			// host activity's layout, not in rootView, so this fragment restyles views it does not
			// own.
			searchIconView = (TextView) getActivity().findViewById(
					R.id.iv_searchicon);
			listViewIcon = (TextView) getActivity()
					.findViewById(R.id.iv_listview);
			filterButton = (Button) rootView.findViewById(R.id.iv_filter);
			listViewIcon.setVisibility(View.GONE);
			listView = (ListView) rootView
					.findViewById(R.id.lv_chargingstationdetail);
			editModeText = (TextView) getActivity().findViewById(
					R.id.tv_editmode);
			distanceText = (TextView) rootView.findViewById(R.id.tv_distance);
			rateText = (TextView) rootView.findViewById(R.id.tv_rate);
			moduleNameText = (TextView) getActivity().findViewById(
					R.id.tv_modulename);

			searchView = (SearchView) rootView
					.findViewById(R.id.sv_search_cityZip);
			editModeText.setVisibility(View.GONE);
			searchIconView.setVisibility(View.VISIBLE);
			listViewIcon.setText(getResources().getString(
					R.string.scm_location_pin_dark));
			listViewIcon.setVisibility(View.VISIBLE);

			// Labels come from dbHelper.getText, given a resource string and the saved language;
			// every visible text in this class follows that pattern.
			moduleNameText.setText(dbHelper.getText(getString(
					R.string.Electric_Vehicle_ChargingStation_List),
					language));

		} catch (Exception e) {
			e.printStackTrace();
		}
		distanceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				sortByDistance();
			}
		});

		rateLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sortByRate();
			}
		});

		// Toggles the search bar; hiding it also hides the keyboard so it is not left open over
		// the list.
		searchIconView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					if (!searchLayout.isShown()) {
						searchLayout.setVisibility(View.VISIBLE);
					} else {
						searchLayout.setVisibility(View.GONE);
						AppUtils2.PreferenceKeys.hideKeyboard(getActivity());

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		stations.clear();
		// The extra is read three times; only a non-null, non-empty list is copied, so otherwise
		// stations stays empty and the sort call below only restyles the tabs.
		if (getActivity().getIntent().getSerializableExtra("vectSorted") != null) {
			if (((ArrayList<ChargingStation>) getActivity().getIntent()
					.getSerializableExtra("vectSorted")).size() > 0) {

				stations.addAll(((ArrayList<ChargingStation>) getActivity()
						.getIntent().getSerializableExtra("vectSorted")));

			}
		}
		// The adapter holds a reference to stations itself, not a copy of its contents.
		adapter = new StationAdapter(getActivity(), stations);
		listView.setAdapter(adapter);
		listView.invalidate();

		// Any sortOrder other than "Distance", including "Rate", falls to sortByRate; this also
		// styles the tabs, so it runs even when stations is empty.
		if (sortOrder.equalsIgnoreCase("Distance")) {
			sortByDistance();
		} else {
			sortByRate();
		}

		filterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Odd clicks sort A-Z, even clicks sort Z-A
					sortClicks = sortClicks + 1;
					// Example: the first tap makes sortClicks 1, an odd count, so names ascend and
					// the label offers Z-A next; a second tap makes it 2 and they descend. Names
					// are upper-cased first so letter case does not affect order.
					if (sortClicks % 2 != 0) {
						// Collections.sort reorders stations in place, so the list a row tap
						// publishes matches the order shown.
						Collections.sort(stations,
								new Comparator<ChargingStation>() {
									@Override
									public int compare(ChargingStation one,
											ChargingStation two) {
										return one.getStationName().toUpperCase()
												.compareTo(two.getStationName().toUpperCase());
									}
								});
						adapter = new StationAdapter(getActivity(), stations);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						listView.invalidate();
						filterButton.setText(getResources().getString(
								R.string.scm_filter_z_a));
					} else {
						Collections.sort(stations,
								new Comparator<ChargingStation>() {
									@Override
									public int compare(ChargingStation one,
											ChargingStation two) {
										return two.getStationName().toUpperCase()
												.compareTo(one.getStationName().toUpperCase());
									}
								});
						adapter = new StationAdapter(getActivity(), stations);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						listView.invalidate();
						filterButton.setText(getResources().getString(
								R.string.scm_filter_a_z));
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		listViewIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing the host activity is the only action of this icon here.
				getActivity().finish();

			}
		});
		try {
			// Fonts are applied before the search view is configured; both share one try, so a
			// font failure skips setupSearchView.
			globalAccess.applyFont((ViewGroup) rootView);
			setupSearchView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Tints the name-sort button with the saved theme colour.
		AppUtils.applyThemeColor(PreferenceHelper.getInstance(getActivity()).getThemeColor(), 1,
				new View[]{filterButton});
		return rootView;
	}

	/**
	 * Keeps the search field expanded, routes submit and text events to this fragment and shows a
	 * localised hint; clearFocus keeps the keyboard from opening when the screen appears.
	 */
	private void setupSearchView() {
		try {
			searchView.setIconifiedByDefault(false);
			searchView.setOnQueryTextListener(this);
			searchView.setSubmitButtonEnabled(true);
			searchView.setQueryHint(dbHelper.getText(getString(
					R.string.Electric_Vehicle_ChargingStation_SearchBy),
					language));
			searchView.clearFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true without filtering, so typing never changes the list; only submit triggers a
	 * search.
	 */
	@Override
	public boolean onQueryTextChange(String searchText) {
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String searchedCityZip) {
		search();
		AppUtils2.PreferenceKeys.hideKeyboard(getActivity());
		return false;
	}

	/**
	 * Only the charging-station search request code is handled; a null response, null code or
	 * unsuccessful response just hides the progress dialog.
	 */
	@Override
	public void onSuccess(ServiceResponse serviceResponse, String requestCode) throws JSONException{
			if(serviceResponse!=null && requestCode!=null)
			{

			if (serviceResponse.isSuccess() && requestCode != null) {

				switch (requestCode) {

					case "GET_ELECTRIC_VEHICLE_SEARCH_CHARGING_STATION":
						// The old result list is not cleared: stations may still point to it, and
						// a search without match keeps showing it.
						if (searchResults != null) {
							searchResults = (ArrayList<ChargingStation>) serviceResponse.getData();
						} else {
							searchResults = (ArrayList) serviceResponse.getData();
						}

						((NavigationHost)getActivity()).hideProgressDialog();

						try {

							// Progress is hidden through both the host and ProgressDialogManager,
							// and the query is cleared before the hint is restored, so the field
							// is ready for the next search.
							ProgressDialogManager.hideProgress();
							searchView.setQuery("", false);
							searchView.setQueryHint(dbHelper.getText(getString(
									R.string.Electric_Vehicle_ChargingStation_SearchBy),
									language));

							if (searchResults != null && searchResults.size() > 0) {
								// The first item's status acts as the result flag: any status
								// other than "0" means the list holds real stations, while "0"
								// shows the invalid-zip alert and keeps the current list.
								if (!searchResults.get(0).getStatus().equalsIgnoreCase("0")) {

									adapter = new StationAdapter(getActivity(), searchResults);
									listView.setAdapter(adapter);
									listView.invalidate();

									// stations is rebound to the search list, so later sorting,
									// name-sorting and row taps work on the results.
									stations = searchResults;
									resultState = 1;
								} else {
									try {
										AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
										alertDialog.setTitle(dbHelper.getText(getString(
												R.string.Common_Message),
												language));
										alertDialog
												.setMessage(dbHelper.getText(getString(
														R.string.Electric_Vehicle_ChargingStation_ValidZip),
														language));

										alertDialog.setPositiveButton(dbHelper
														.getText(getString(
																R.string.Common_OK),
																language),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												});
										alertDialog.show();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else if (searchResults != null && searchResults.size() > 0 && searchResults.get(0).getStatus().equalsIgnoreCase("0")) {
								try {
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
									alertDialog.setTitle(dbHelper.getText(getString(
											R.string.Common_Message),
											language));
									alertDialog
											.setMessage(searchResults.get(0).getMessage());
									alertDialog.setPositiveButton(dbHelper
													.getText(getString(
															R.string.Common_OK),
															language),
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											});
									alertDialog.show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								// No results: fall back to the station list passed in by the activity
								try {

									// Emptied first so repeated empty searches do not append the
									// fallback list twice.
									previousStations.clear();

									// Each link of the chain is null-checked before the extra is
									// cast to a list of stations.
									if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getSerializableExtra("chargestationdata") != null) {
										if (((List<ChargingStation>) getActivity().getIntent()
												.getSerializableExtra("chargestationdata")).size() > 0){
											previousStations.addAll((List<ChargingStation>) getActivity().getIntent()
													.getSerializableExtra("chargestationdata"));
										}
									}

									AppLogger.debug("ChargingStation_detail_Fragment", "Data not found: previous arraysize "+ previousStations);
									AppLogger.debug("ChargingStation_detail_Fragment", "Data not found: previous arraysize1 "+ stations.size());

									AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
									// The title is wrapped in a black font tag and passed through
									// Html.fromHtml, so it is drawn in black.
									alertDialog.setTitle(Html
											.fromHtml("<font color='#000000'>"
													+ dbHelper.getText(
													getString(R.string.Common_Message),
													language)
													+ "</font>"));
									alertDialog.setMessage(dbHelper.getText(
											getString(R.string.Common_Service_Unavailable),
											language));
									alertDialog.setPositiveButton(dbHelper.getText(getString(
											R.string.Common_OK), language),
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													// The fallback list is bound only when the user taps
													// OK; cancelling the dialog another way leaves the
													// current list in place.
													dialog.dismiss();

													adapter = new StationAdapter(getActivity(), previousStations);
													listView.setAdapter(adapter);
													listView.invalidate();

													stations = previousStations;
												}
											});
									alertDialog.show();
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}

						} catch (Exception e) {
						}


					break;
					default:
						break;
				}
			}
			else {
				ProgressDialogManager.hideProgress();
			}
		}
			else {
				ProgressDialogManager.hideProgress();
			}
	}

	/**
	 * Hides progress, then shows the host's network dialog when errorType equals
	 * AppConstants.NETWORK_ERROR ignoring case, else a generic dialog built from errorType;
	 * message and requestCode are not used.
	 */
	@Override
	public void onFailure(String errorType, String message, int requestCode) {
		ProgressDialogManager.hideProgress();
		if(errorType.equalsIgnoreCase(AppConstants.NETWORK_ERROR)){

			((NavigationHost)getActivity()).showNetworkErrorDialog(getActivity());
		}else{
			DialogUtils.showErrorDialog(getActivity(),errorType);
		}
	}
	/**
	 * Records the choice in sortOrder, fills the distance tab with the theme colour and outlines
	 * the rate tab, then binds a new adapter to the list StationSorter returns for the range 0 to
	 * stations.size(). Only Resources.NotFoundException is caught, so a colour string
	 * Color.parseColor rejects throws IllegalArgumentException to the caller.
	 */
	public void sortByDistance() {
		try {
			sortOrder = "Distance";
			rateLayout.setBackgroundResource(R.drawable.rightblankshape);
			distanceLayout
					.setBackgroundResource(R.drawable.leftfilledshape);


			String primaryColor = preferenceHelper.getThemeColor();
			int color = Color.parseColor(primaryColor);

			AppUtils.setStrokeColor(rateLayout, primaryColor, 1);
			AppUtils.setGradientColors(distanceLayout, new int[]{color, color});

			distanceText.setTextColor(getResources().getColor(
					R.color.white));
			rateText.setTextColor(color);
			StationSorter sorter = new StationSorter("distance");
			// Skipped for a null or empty list, leaving the previous adapter in place while the
			// tabs are still restyled.
			if (stations != null && stations.size() > 0) {
				ArrayList<ChargingStation> sorted = sorter.sort(
						stations, 0, stations.size());
				StationAdapter sortedAdapter = new StationAdapter(getActivity(), sorted);
				listView.setAdapter(sortedAdapter);
				listView.invalidate();
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirror of sortByDistance with the tabs' roles swapped and StationSorter keyed on "rate";
	 * sortOrder becomes "Rate", which onCreateView treats like any non-distance value.
	 */
	public void sortByRate() {
		try {
			sortOrder = "Rate";
			rateLayout
					.setBackgroundResource(R.drawable.rightfilledshape);
			distanceLayout.setBackgroundResource(R.drawable.leftblankshape);

			String primaryColor = preferenceHelper.getThemeColor();
			int color = Color.parseColor(primaryColor);

			AppUtils.setStrokeColor(distanceLayout, primaryColor, 1);
			AppUtils.setGradientColors(rateLayout, new int[]{color, color});
			distanceText.setTextColor(color);
			rateText.setTextColor(getResources().getColor(
					R.color.white));
			StationSorter sorter = new StationSorter("rate");
			if (stations != null && stations.size() > 0) {
				ArrayList<ChargingStation> sorted = sorter.sort(stations,
						0, stations.size());
				StationAdapter sortedAdapter = new StationAdapter(getActivity(), sorted);
				listView.setAdapter(sortedAdapter);
				listView.invalidate();
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancelled requests are ignored; the progress dialog and list are left as they are.
	 */
	@Override
	public void onRequestCancelled(String requestCode, String serviceID) {

	}



	/**
	 * JSON errors are ignored here; nothing is shown to the user and the list is unchanged.
	 */
	@Override
	public void onJsonException(JSONException exception, String requestCode) {

	}

	/**
	 * An empty query shows the valid-zip message and sends nothing; otherwise the trimmed text
	 * goes out with the saved account number and language under the request code onSuccess
	 * switches on. Without a network connection the host's network dialog appears instead, and on
	 * every path the keyboard is hidden at the end.
	 */
	public void search() {
		try {
			if (searchView.getQuery() == null
					|| searchView.getQuery().toString()
					.equalsIgnoreCase("")) {
				AppUtils2.PreferenceKeys.showMessage(getActivity(),
						dbHelper.getText(getString(
								R.string.Electric_Vehicle_ChargingStation_ValidZip),
								language));
			} else {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
						.getWindowToken(), 0);

				// trim removes surrounding spaces, so "  Park " is sent as "Park".
				String searchText = searchView.getQuery().toString().trim();

				if (DialogUtils.isNetworkConnected(getActivity())) {
					((NavigationHost) getActivity()).showProgressDialog();
					presenter.searchChargingStations("GET_ELECTRIC_VEHICLE_SEARCH_CHARGING_STATION", preferenceHelper.loadPreference(AppUtils2.PreferenceKeys.accountNumberKey()), preferenceHelper
							.loadPreference(AppUtils2.PreferenceKeys.languageKey()), searchText);
				} else {
					((NavigationHost)getActivity()).showNetworkErrorDialog(getActivity());
				}
			}

			((InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					searchView.getWindowToken(), 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds ChargingStation rows to the rates-detail layout and opens the detail screen on tap; it
	 * keeps the list it is given rather than a copy, and is replaced rather than updated whenever
	 * the shown list changes.
	 */
	public class StationAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<ChargingStation> items = new ArrayList<ChargingStation>();
		int position = 0;

		@Override
		public Object getItem(int arg0) {
			return itemAt(arg0);
		}

		public StationAdapter(Context context,
							  ArrayList<ChargingStation> stations) {
			super();
			this.context = context;
			this.items = stations;
		}

		@Override
		public int getCount() {
				// A null and an empty list both report zero rows, so the list shows nothing
				// instead of failing.
				if(items!=null && items.size()>0)
				{
					AppLogger.info("@@@@@@!!!!!",items.size() + "");
					return items.size();

				}
				else return 0;
		}

		public ChargingStation itemAt(int index) {
			return items.get(index);
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			// Forces the soft keyboard to stay hidden each time a row is drawn, keeping it from
			// opening over the list.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			View vi = convertView;
			ViewHolder holder;

				// Rows are recycled: a view is inflated and its children cached in a ViewHolder
				// only when convertView is null; otherwise the tag already holds them.
				if (vi == null) {
					holder = new ViewHolder();

					LayoutInflater vi1 = (LayoutInflater) getActivity()
							.getSystemService(
									Context.LAYOUT_INFLATER_SERVICE);
					vi = vi1.inflate(
							R.layout.listview_chargingstation_ratesdetail,
							null);

					holder.arrow = (ImageView) vi
							.findViewById(R.id.iv_ef_arrow);
					holder.details = (TextView) vi
							.findViewById(R.id.tv_chargingstation_details);
					holder.rateText = (TextView) vi
							.findViewById(R.id.tv_ratedetail);
					holder.distanceText = (TextView) vi
							.findViewById(R.id.tv_distance_detail);
					holder.addressText = (TextView) vi
							.findViewById(R.id.tv_address_detail);
					vi.setTag(holder);
				} else {
					holder = (ViewHolder) vi.getTag();
				}

				try {
					selectedStation = itemAt(position);
					if (selectedStation != null) {
						holder.details.setText(selectedStation.getStationName());
						holder.addressText.setText(dbHelper.getText(getString(
								R.string.Electric_Vehicle_ChargingStation_Address),
								language)
								+ ": "
								+ selectedStation.getAddress()
								+ ", "
								+ selectedStation.getCity());

						// Rate is shown only when it is non-empty and not the text "null"; it is
						// parsed to a double, so "5" prints as 5.0 after the currency symbol and
						// before the rate unit. A non-numeric rate throws NumberFormatException,
						// caught below, leaving that row's rate and distance text as the recycled
						// view had them.
						if (selectedStation.getRate() != null && !selectedStation.getRate().equalsIgnoreCase("") && !selectedStation.getRate().equalsIgnoreCase("null")) {
							double rate = Double.parseDouble(selectedStation.getRate());
							holder.rateText
									.setText(dbHelper.getText(
											getString(R.string.Electric_Vehicle_ChargingStation_Rate),
											language)
											+ ": "
											+ DialogUtils.getCurrencySymbol()
											+ rate
											+ selectedStation.getRateUnit());
						} else {
							// A missing rate shows the localised No_Due_Date text as its
							// placeholder.
							holder.rateText
									.setText(dbHelper.getText(
											getString(R.string.Electric_Vehicle_ChargingStation_Rate),
											language)
											+ ": "
											+ dbHelper.getText(getString(
											R.string.No_Due_Date),
											language));
						}

						// Distance is printed as given, without parsing, followed by the distance
						// unit; a missing value gets the same placeholder as rate.
						if (selectedStation.getDistance() != null && !selectedStation.getDistance().equalsIgnoreCase("") && !selectedStation.getDistance().equalsIgnoreCase("null")) {
							holder.distanceText
									.setText(dbHelper.getText(
											getString(R.string.Electric_Vehicle_ChargingStation_Distance),
											language)
											+ ": "
											+ selectedStation.getDistance()
											+ DialogUtils.getDistanceUnit());
						} else {
							holder.distanceText.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_Distance), language) + ": " + dbHelper.getText(getString(R.string.No_Due_Date), language));
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// A new listener is set on every bind so recycled views carry the current
				// position; the tap stores stations in GlobalAccess and passes only the index as
				// the "position" extra to ChargingStationDetailActivity.
				vi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						try {
							GlobalAccess.getInstance().setChargingStations(stations);

							Intent intent = new Intent(getActivity(),
									ChargingStationDetailActivity.class);
							intent.putExtra("position", position);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			return vi;
		}

		/**
		 * Caches a row's child views; arrow is looked up but getView never writes to it.
		 */
		public class ViewHolder {

			public ImageView arrow;
			public TextView details, rateText, distanceText, addressText;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	/**
	 * Hides features whose database flags are off: the search icon, the rate tab or the distance
	 * tab. When one tab is hidden the other becomes a rounded, filled, non-clickable single tab,
	 * and when both are off the whole tab bar goes.
	 */
	public void applyPermissions() {
		try {

			if (!dbHelper.getFlag("EV.ChargingStations.Search")) {
				searchIconView.setVisibility(View.GONE);
			}
			if (!dbHelper.getFlag("EV.ChargingStations.Rate")) {
				rateLayout.setVisibility(View.GONE);
				// Runs from onResume, after the sort call in onCreateView has styled the tabs, so
				// this styling replaces it.
				distanceLayout.setBackgroundResource(R.drawable.roundfilledshape);
				distanceText.setTextColor(getResources().getColor(R.color.white));
				distanceLayout.setClickable(false);


			}
			if (!dbHelper.getFlag("EV.ChargingStations.Distance")) {
				distanceLayout.setVisibility(View.GONE);
				rateLayout.setBackgroundResource(R.drawable.roundfilledshape);
				rateText.setTextColor(getResources().getColor(R.color.white));
				rateLayout.setClickable(false);

			}
			if (!dbHelper.getFlag("EV.ChargingStations.Rate")
					&& !dbHelper.getFlag("EV.ChargingStations.Distance")) {
				tabBarLayout.setVisibility(View.GONE);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores the list icon's pin text and visibility and reapplies the permission flags each
	 * time the fragment resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			listViewIcon.setText(getResources().getString(
					R.string.scm_location_pin_dark));
			listViewIcon.setVisibility(View.VISIBLE);
			applyPermissions();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Lists the account's electric vehicles as a multiple-choice list and saves the ones the user
 * checks. onCreate creates the presenter with this fragment as its callback. onCreateView then
 * shows progress and requests the list under a request id that onSuccess switches on. The list
 * response fills carList and the rows, and pre-checks cars flagged as selected. The save button
 * joins the checked car ids with commas and sends them under a second request id. The save result
 * shows a message dialog whose OK button may call onSaveCompleted on the hosting
 * Electricvehicle_Screen. onError, onJsonError and onFailure hide progress at once, while
 * onSuccess hides it only after its null and success checks pass.
 */
package com.solsavo.scm_mobile.ElectricVehicle.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.scm_mobile.ElectricVehicle.model.dto.ElectricVehicleCar;
import com.solsavo.scm_mobile.ElectricVehicle.model.presenter.ElectricVehiclePresenter;
import com.solsavo.scm_mobile.ElectricVehicle.model.service.ElectricVehicleService;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.constants.PreferenceKeys;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ElectricVehicle_Save_Cars_Fragment extends BaseFragment implements ServiceCallback {
	/**
	 * Must exist before onCreateView issues the list request, which is why onCreate builds it.
	 */
	ElectricVehiclePresenter presenter;
	public Button saveButton;
	TextView moduleNameView;
	TextView plusButton;
	TextView searchIconView;
	ListView carListView;
	RelativeLayout saveLayout;
	/**
	 * Null until the list response arrives; the save handler reads it to map checked rows back to
	 * car ids.
	 */
	ArrayList<ElectricVehicleCar> carList;
	/**
	 * Kept in the same order as carList, so row k shows carList.get(k).
	 */
	private String[] carNames;

	/**
	 * Dispatches on the request id. A null response or id, or an unsuccessful response, returns
	 * before the progress dialog is hidden.
	 */
	@Override
	public void onSuccess(ServiceResponse response, String requestid) {
		if (response == null || requestid == null) {
			return;
		}
		if (!response.isSuccess())
			return;
		switch (requestid) {
			case "GET_ALL_ELECTRIC_VEHICLE_LIST":
				// Assumes the list request's data is an ArrayList of ElectricVehicleCar.
				carList = (ArrayList<ElectricVehicleCar>) response.getData();
				ProgressDialogManager.hideProgressDialog();
				if (carList.size() > 0) {
					for (int i = 0; i < carList.size(); i++) {
						AppLogger.log("ElectricVehicle_Save_Cars_Fragment", "CAR LIST ARRAY : :" + carList.size());
						// The names are rebuilt from the whole list, so row order follows carList
						// order.
						carNames = new String[carList.size()];
						for (int j = 0; j < carList.size(); j++) {
							carNames[j] = carList.get(j).getCarName();
						}


						carListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

						// Overrides getView only to colour each row's text with
						// apptheme_primary_color.
						final ArrayAdapter adapter = new ArrayAdapter(w(), android.R.layout.simple_list_item_multiple_choice, carNames) {
							@Override
							public View getView(int position, View convertView, ViewGroup parent) {
								TextView tv = (TextView) super.getView(position, convertView, parent);
								tv.setTextColor(z().getColor(R.color.apptheme_primary_color));
								return tv;
							}
						};
						carListView.setAdapter(adapter);

						adapter.notifyDataSetChanged();

						// Pre-checks the cars already marked as selected
						for (int k = 0; k < carList.size(); k++) {
							// The flag is compared as a string, case-insensitively: "TRUE" checks
							// the row, while "1" does not.
							if (carList.get(k).getIsSelected().equalsIgnoreCase("true")) {
								carListView.setItemChecked(k, true);
							}
						}

						// Rows toggle through CHOICE_MODE_MULTIPLE; this listener adds no
						// behaviour of its own.
						AdapterView.OnItemClickListener mMessageClickedHandler = new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
							}
						};
						carListView.setOnItemClickListener(mMessageClickedHandler);
					}
				} else {
					ProgressDialogManager.hideProgressDialog();
					// When the list is empty, Message and Status are read from the response data
					// only if it is a JSONObject; otherwise both are empty.
					final JSONObject json = response.getData() instanceof JSONObject
							? (JSONObject) response.getData() : new JSONObject();

					// Not cancelable, so the dialog closes only through its OK button.
					AlertDialog.Builder builder = new AlertDialog.Builder(w());
					builder.setCustomTitle(DialogUtils.getCustomTitle(w(),
							getDBHelper().getLabelText(c(R.string.Common_Message),
									getLanguageCode())));
					builder.setCancelable(false);
					builder.setMessage(json.optString("Message"))
							.setPositiveButton(getDBHelper().getLabelText(c(R.string.Common_OK),
									getLanguageCode()), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									// Only Status "1" calls onSaveCompleted, and that call
									// requires the host to be an Electricvehicle_Screen.
									if (json.optString("Status")
											.equalsIgnoreCase("1")) {
										((Electricvehicle_Screen) w())
												.onSaveCompleted();
									}
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
					// Looked up after show(), because the dialog's message view exists only once
					// it is shown.
					TextView messageText = (TextView) alert.findViewById(android.R.id.message);
					messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources().getDimension(R.dimen.thermostat_text_size_regular));
					messageText.setGravity(Gravity.CENTER_HORIZONTAL);
				}
				break;
			case "PUT_ELECTRIC_VEHICLE_LIST":
				ProgressDialogManager.hideProgressDialog();
				// Unlike the empty-list branch, this casts the data straight to JSONObject.
				// optString returns "" for a missing Message or Status.
				final JSONObject json = (JSONObject) response.getData();

				AlertDialog.Builder builder = new AlertDialog.Builder(w());
				builder.setCustomTitle(DialogUtils.getCustomTitle(w(),
						getDBHelper().getLabelText(c(R.string.Common_Message),
								getLanguageCode())));
				builder.setCancelable(false);
				builder.setMessage(json.optString("Message"))
						.setPositiveButton(getDBHelper().getLabelText(c(R.string.Common_OK),
								getLanguageCode()), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								if (json.optString("Status")
										.equalsIgnoreCase("1")) {
									((Electricvehicle_Screen) w())
											.onSaveCompleted();
								}
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
				TextView messageText = (TextView) alert.findViewById(android.R.id.message);
				messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources().getDimension(R.dimen.thermostat_text_size_regular));
				messageText.setGravity(Gravity.CENTER_HORIZONTAL);
				break;
		}
	}

	/**
	 * Hides progress first. A session-expired message is passed to the host's onSessionExpired.
	 * Otherwise only save errors show a dialog, and its OK calls onSaveCompleted regardless of
	 * status.
	 */
	@Override
	public void onError(String errorMessage, String requestType, int errorCode) {
		ProgressDialogManager.hideProgressDialog();
		if (errorMessage.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
			((NavigationHost) w()).onSessionExpired((Context) w());
		} else {
				if (errorMessage == null || requestType == null) {
					return;
				}
				switch (requestType) {
					case "PUT_ELECTRIC_VEHICLE_LIST":
						final AlertDialog.Builder builderObj = new AlertDialog.Builder(w());
						builderObj.setCustomTitle(DialogUtils.getCustomTitle(w(),
								getDBHelper().getLabelText(c(R.string.Common_Message), getLanguageCode())));
						builderObj.setCancelable(false);
						builderObj.setMessage(errorMessage)
								.setPositiveButton(getDBHelper().getLabelText(
										c(R.string.Common_OK),
										getLanguageCode()),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int id) {
												((Electricvehicle_Screen) w()).onSaveCompleted();
											}
										});

						AlertDialog alertObj = builderObj.create();
						alertObj.show();
						TextView messageTextObj = (TextView) alertObj.findViewById(android.R.id.message);
						messageTextObj.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources()
								.getDimension(R.dimen.thermostat_text_size_regular));
						messageTextObj.setGravity(Gravity.CENTER_HORIZONTAL);
						break;
				}
		}
	}


	/**
	 * Only hides progress; no message is shown for JSON errors or failures.
	 */
	@Override
	public void onJsonError(JSONException exception, String type) {
		ProgressDialogManager.hideProgressDialog();

	}

	@Override
	public void onFailure(String message, String requestType) {
		ProgressDialogManager.hideProgressDialog();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing this as the callback routes every result back to onSuccess, onError, onJsonError
		// or onFailure.
		presenter = new ElectricVehiclePresenter(new ElectricVehicleService(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_electric_vehicle_save_cars_list, container, false);
		setDefaultVariables();
		try {
			moduleNameView = (TextView) w().findViewById(R.id.tv_modulename);
			carListView = (ListView) rootView.findViewById(R.id.lv_common);
			saveLayout = (RelativeLayout) rootView.findViewById(R.id.cv_save);
			saveButton = (Button) rootView.findViewById(R.id.bt_save);
			searchIconView = (TextView) w().findViewById(R.id.iv_searchicon);
			plusButton = (TextView) w().findViewById(R.id.btn_Plus);
			plusButton.setVisibility(View.GONE);
			searchIconView.setVisibility(View.GONE);
			// The callbacks hide this progress dialog.
			ProgressDialogManager.showProgressDialog(w());
			String accountNumber = getSharedPreferenceHelper().getValue(PreferenceKeys.getAccountNumberKey());
			String languageCode = getLanguageCode();
			String revenueNumber = getSharedPreferenceHelper().getValue(PreferenceKeys.getRevenueNumberKey());
			// This id must match the case label in onSuccess, or the response is ignored.
			presenter.getElectricVehicleList("GET_ALL_ELECTRIC_VEHICLE_LIST", accountNumber, languageCode, revenueNumber, 1);

			saveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// Collects the ids of the checked cars as a comma separated list
						StringBuffer sb = new StringBuffer("");
						// Positions are read by carList index. For example, ids 7, 9 and 12 with
						// rows 0 and 2 checked build "7,12,".
						SparseBooleanArray checked = carListView.getCheckedItemPositions();
						for (int i = 0; i < carList.size(); i++) {
							if (checked.get(i)) {
								sb.append(carList.get(i).getCarId() + ",");
							}
						}
						try {
							if (!(sb.toString().isEmpty())) {
								// Drops the trailing comma, so "7,12," becomes "7,12". With
								// nothing checked, the string stays empty and "" is sent.
								sb.deleteCharAt(sb.lastIndexOf(","));
							}

							AppLogger.log("ElectricVehicle_Save_Cars_Fragment", "checkedString: " + sb);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {

							String accountNumber = getSharedPreferenceHelper().getValue(PreferenceKeys.getAccountNumberKey());
							String revenueNumber = getSharedPreferenceHelper().getValue(PreferenceKeys.getRevenueNumberKey());
							String selectedCars = sb.toString();
							ProgressDialogManager.showProgressDialog(w());
							// This id must match the "PUT_ELECTRIC_VEHICLE_LIST" case in onSuccess
							// and onError for the result dialog to appear.
							presenter.saveElectricVehicleList("PUT_ELECTRIC_VEHICLE_LIST", accountNumber, revenueNumber, selectedCars, "1", getLanguageCode());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Fonts are applied after all views are found and the listener is attached.
			getGlobalAccess().applyFonts((ViewGroup) rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}
}

/*
 * Shows the electric vehicles of the signed-in account and lets the user pick one, set an interior
 * temperature and choose a charge time. onCreateView wires the click handlers and starts a single
 * fetch through ElectricVehicleService. The service answers through the ResponseListener methods:
 * onSuccess fills the screen from the first car, and onError or a failed response clears the
 * selection state. Several fields are static so that the static TimePickerFragment can reach the
 * translated text and the schedule view. Because of that, onCreate and onCreateView must have run
 * before the picker opens.
 */
package com.solsavo.scm_mobile.ElectricVehicle.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import app.collections.BidirectionalMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

import app.utils.AppUtils;
import app.utils.DebugLog;

import app.base.BaseActivity;

import app.electricvehicle.ElectricVehicleService;

import app.model2.RecordFields;

import api.response.ServiceResponse;

import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import api.ChargingStationApi;

import constants.ApiConstants;

/**
 * Receives the fetch results itself, because onCreate hands this fragment to the service as its
 * listener. The add button, edit-mode label, module title and list icon belong to the host
 * activity's layout, not to this fragment's view tree.
 */
public class ElectricVehicleFragment extends BaseFragment implements ResponseListener {
	TextView tempArrowView;
	TextView dateView;
	/**
	 * Static so that the static TimePickerFragment and updateTimeDisplay can write the chosen time
	 * into it. It points at whichever view the last onCreateView inflated.
	 */
	static TextView scheduleTimeView;
	ImageView carImage;
	TextView addButton;
	TextView carNameView;
	TextView chargePlanView;
	TextView drivingRangeView;
	TextView completeChargeView;
	TextView monthlySavingView;
	TextView chargeStatusView;
	TextView dailyChargeTimeView;
	TextView monthCostView;
	TextView chargeStatusToggleView;
	TextView moduleNameView;
	TextView recommendedChargeTimeView;
	public TextView editModeView;
	SharedprefStorage prefStorage;
	/**
	 * Holds car names in the order the server returned them. It is null until a successful fetch
	 * and again after any error, and the car-list click checks that null.
	 */
	String[] carIds;
	ArrayList carOptions;
	/**
	 * Holds the getCount value of the shown car, or 0 after an error. It is passed to the car list
	 * so that the list can mark the current car.
	 */
	int selectedCarId;
	ElectricVehicleService presenter;
	String vehicleInfo = "";
	String vehicleUrl = "";
	String interiorTemp = "";
	String headerText = "";
	String headerTitle = "";
	String headerSubtitle = "";
	TextView interiorTempView;
	String placeholderText = "";
	ArrayList cars = new ArrayList();
	LinearLayout scheduleChargeLayout;
	LinearLayout interiorTempLayout;
	RelativeLayout carLayout;
	TextView listViewIcon;TextView carDescriptionView;
	int carId = 0;
	/**
	 * These three are static so that the static TimePickerFragment can build its translated
	 * dialog. onCreate assigns them.
	 */
	static GlobalAccess globalAccess;
	static ScmDBHelper dbHelper;
	int sortOrder = 1;
	static String language;
	int selectedIndex = 0;
	/**
	 * Maps each car's getCount value to its region name. onSuccess fills it, and the error paths
	 * clear it.
	 */
	BidirectionalMap carSelector = new BidirectionalMap();
	/**
	 * Hold the latest time from the picker's change listener, in 24-hour form until
	 * updateTimeDisplay shifts the hour.
	 */
	public static int selectedHour = 0;
	public static int selectedMinute = 0;

    /**
     * Turns a 24-hour "H:m" string into a 12-hour string with an AM/PM marker. For example, "15:5"
     * parses as 15:05 and comes out as "03:05 PM" in an English locale. If parsing fails, date
     * stays null and the format call throws inside the outer try, so the caller gets the empty
     * string.
     */
    public static String formatTime(StringBuilder hourMinute) {
			String finalTime = "";
			try {
				String sch_time = hourMinute.toString();
				// The input pattern is pinned to Locale.US. The output pattern below uses the
				// device locale, so the AM/PM marker follows the device language.
				SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm", Locale.US);
				Date date = null;
				String reformattedStr = "";
				try {
					date = inputFormat.parse(sch_time);
					//time is showing in 24 hours format, new format is for 12hrs.
				} catch (ParseException e) {
					e.printStackTrace();
				}
				DebugLog.logDebug("ElectricVehicle_Fragment", "initial date format : " + date);
				SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aa");
				reformattedStr = outputFormat.format(date);
				//time is showing in 24 hours format, new format is for 12hrs.
				finalTime = reformattedStr;
				outputFormat = new SimpleDateFormat("hh:mm aa");
				reformattedStr = outputFormat.format(date);
				DebugLog.logDebug("ElectricVehicle_Fragment", "after date format : " + reformattedStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return finalTime;
		}

	/**
	 * Always makes the add button visible. If the user lacks the "EV.AddEVButton.EditOnly" access
	 * right, the button is also passed to the activity's setReadable.
	 */
	private void updateAddButton() {
		addButton.setVisibility(View.VISIBLE);
		if (!GlobalAccess.getInstance().hasAccess("EV.AddEVButton.EditOnly")) {
			((BaseActivity) getActivity()).setReadable(addButton);
		}
	}

	/**
	 * Opens a number picker for the interior temperature in °F. The chosen value only reaches
	 * interiorTempView when the user presses Set.
	 */
	public void showTemperaturePicker() {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
			View promptsView = getActivity().getLayoutInflater().inflate(R.layout.dialog_numberpicker, null);
			alertDialogBuilder.setView(promptsView);
			alertDialogBuilder.setTitle(dbHelper.getText(getString(R.string.Electric_Vehicle_SetTemperature), language));

			final NumberPicker np = (NumberPicker) promptsView.findViewById(R.id.numberpicker);
			// The range runs from 52 to 71 inclusive. Wrapping is off, so scrolling stops at
			// either end instead of jumping from 71 back to 52.
			np.setMinValue(52);
			np.setMaxValue(71);
			np.setWrapSelectorWheel(false);
			// Seeds interiorTemp with the picker's starting value, which is the minimum, 52.
			// Without this, pressing Set with no scroll would show whatever an earlier car or
			// earlier dialog left behind.
			interiorTemp = String.valueOf(np.getValue());
			np.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					interiorTemp = String.valueOf(np.getValue());
				}
			});
			// Blocking descendant focus stops the picker's inner text field from taking focus, so
			// the value can only change by scrolling.
			np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
					// Every scroll step overwrites interiorTemp. Cancel does not undo this, so the
					// field keeps the last scrolled value even though the view is left unchanged.
					interiorTemp = String.valueOf(newVal);
				}
			});
			alertDialogBuilder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					try {
						// Appends the degree sign and "F", the same suffix used when a car is
						// loaded.
						interiorTempView.setText(interiorTemp + "\u00B0" + "F");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			alertDialogBuilder.setNegativeButton(dbHelper.getText(getString(R.string.Common_Cancel), language), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
				}
			});

			// create an alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets the selection state so that the car list cannot open with stale data. It then picks
	 * one of three dialogs. A no-internet message gets the activity's offline dialog. Otherwise an
	 * empty or null car list gets the no-car prompt, and anything else gets the server message.
	 */
	@Override
	public void onError(String message, String requestTag, int status) {
		carSelector.clear();
		selectedCarId = 0;
		carIds = null;
		((BaseActivity) getActivity()).hideLoadingIndicator();
		if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
			((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
		} else if (cars == null || cars.size() == 0) {
			showNoCarDialog();
		} else {
			AppUtils.showErrorDialog(getActivity(), message);
		}
	}

	/**
	 * Tells the user that no vehicle is configured. The dialog cannot be dismissed by back or an
	 * outside tap, so the user must choose Add or Cancel. Add assumes the host activity is an
	 * Electricvehicle_Screen.
	 */
	public void showNoCarDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		String title = "<font color='#000000'>" + dbHelper.getText(getString(R.string.Common_Message), language) + "</font>";
		builder.setTitle(Html.fromHtml(title));
		builder.setMessage
				(dbHelper.getText(getString(R.string.Electric_Vehicle_NoEVConfigured), language))
				.setCancelable(false)
				.setPositiveButton(dbHelper.getText(getString(R.string.SmartHome_Add), language), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						((Electricvehicle_Screen) getActivity()).showSaveCars();
					}
				});
		builder.setNegativeButton(dbHelper.getText(getString(R.string.Common_Cancel), language), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.show();
	}

	@Override
	public void onRequestFailure(String message, String tag) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is cast to GlobalAccess, so the app's Application class must be
		// GlobalAccess or a subclass of it.
		globalAccess = (GlobalAccess) getActivity().getApplicationContext();
		prefStorage = SharedprefStorage.getInstance(getActivity());
		dbHelper = ScmDBHelper.getInstance(getActivity());
		// The language code chosen here is used for every dbHelper.getText lookup in this fragment
		// and in the time picker.
		language = prefStorage.getString(AppConfig.utils.getLanguageCodeKey());
		// The presenter is built before onCreateView, which calls fetchElectricVehicle on it.
		presenter = new ElectricVehicleService(new ChargingStationApi(), this);

	}

	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

	/**
	 * Static nested dialog, so it holds no reference to the fragment. It reaches the shared state
	 * only through the static fields.
	 */
	public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current time as the default values for the picker
			final Calendar c = Calendar.getInstance();
			// The picker opens at the current wall-clock time, not at the car's saved schedule
			// time.
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);

			// Create a new instance of TimePickerDialog and return it
			TimePickerDialog dialog = new TimePickerDialog(getActivity(), this, hour, minute,
					DateFormat.is24HourFormat(getActivity()));
			dialog.setTitle(dbHelper.getText(getString(R.string.Electric_Vehicle_Set), language) + " Time");
			// Relabels both buttons with translated text. The dialog itself stays the click
			// handler, so OK still delivers onTimeSet and Cancel just closes.
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, dbHelper.getText(getString(R.string.Common_OK), language), dialog);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dbHelper.getText(getString(R.string.Common_Cancel), language), dialog);
			return dialog;
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			String time;
			// The picker's current hour and minute match the callback's hourOfDay and minute.
			// formatTime then receives an unpadded "H:m" string such as "7:5".
			int hour = view.getCurrentHour();
			int min = view.getCurrentMinute();
			time = formatTime(new StringBuilder().append(hour).append(':').append(min));
			Log.e("hourssss", Integer.toString(hour));
			String amORpm = "AM";
			if (hour > 12) {
				amORpm = "PM";
			} else if (hour == 0) {
				amORpm = "AM";
			} else if (hour == 12) {
				amORpm = "PM";
			} else {
				amORpm = "AM";
			}
			if (amORpm.equalsIgnoreCase("PM")) {
			}
			scheduleTimeView.setText(time);
			// Attaches a change listener only after the first time is set. Any later scrolling on
			// that same picker view stores the time in the static fields and redraws the schedule
			// text through updateTimeDisplay.
			view.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
					selectedHour=hourOfDay;
					selectedMinute=minute;
					Date outDate=new Date();
					final Calendar cal;
					cal = Calendar.getInstance();
					int curHour = 0;
					int curMin = 0;
					// Calendar.HOUR is the 12-hour field, so at 15:30 curHour is 3. These values
					// are only logged.
					curHour = cal.get(Calendar.HOUR);
					curMin = cal.get(Calendar.MINUTE);
					long curTime = cal.getTimeInMillis();
					DebugLog.logDebug("ElectricVehicle_Fragment", "selected hour :" + selectedHour);
					DebugLog.logDebug("ElectricVehicle_Fragment", "selected min :" + selectedMinute);
					DebugLog.logDebug("ElectricVehicle_Fragment", "current hour :" + curHour);
					DebugLog.logDebug("ElectricVehicle_Fragment", "current min :" + curMin);
					DebugLog.logDebug("ElectricVehicle_Fragment", "current time :" + curTime);
					Log.d("TIEMPICKER", "VG" + ((ViewGroup) view.getChildAt(0)).getChildCount());
					updateTimeDisplay();
				}
			});

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false; the fragment manager attaches the returned view.
		ViewGroup rootview = (ViewGroup) inflater.inflate(R.layout.fragment_electricvehicle, container, false);

		try {
			tempArrowView = (TextView) rootview.findViewById(R.id.iv_temparrow);
			dateView = (TextView) rootview.findViewById(R.id.iv_date);
			carImage = (ImageView) rootview.findViewById(R.id.iv_evcar);
			// These lookups search the activity's layout, so they only succeed after the host has
			// set its content view. If one returns null, the calls below throw and the catch skips
			// the rest of the block.
			addButton = (TextView) (getActivity()).findViewById(R.id.btn_Plus);
			carNameView = (TextView) rootview.findViewById(R.id.tv_carname);
			chargePlanView = (TextView) rootview.findViewById(R.id.tv_evchargeplan_detail);
			drivingRangeView = (TextView) rootview.findViewById(R.id.tv_drivingrange_detail1);
			completeChargeView = (TextView) rootview.findViewById(R.id.tv_completecharge_detail1);
			chargeStatusView = (TextView) rootview.findViewById(R.id.tv_chargestatus_detail1);
			dailyChargeTimeView = (TextView) rootview.findViewById(R.id.tv_dailychargetime_detail);
			monthCostView = (TextView) rootview.findViewById(R.id.tv_currentmonthcost_detail);
			recommendedChargeTimeView = (TextView) rootview.findViewById(R.id.tv_recommendedchargetime_detail);
			monthlySavingView = (TextView) rootview.findViewById(R.id.tv_monthlysaving_detail);
			carDescriptionView = (TextView) rootview.findViewById(R.id.tv_car_description);
			editModeView = (TextView) getActivity().findViewById(R.id.tv_editmode);
			moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
			chargeStatusToggleView = (TextView) rootview.findViewById(R.id.sw_chargestatus);
			interiorTempView = (TextView) rootview.findViewById(R.id.tv_setinteriortemp_detail);
			scheduleTimeView = (TextView) rootview.findViewById(R.id.tv_schedulechargetime_detail);
			scheduleChargeLayout = (LinearLayout) rootview.findViewById(R.id.ll_schedule_charge_time);
			interiorTempLayout = (LinearLayout) rootview.findViewById(R.id.ll_set_interior_temperature);
			carLayout = (RelativeLayout) rootview.findViewById(R.id.ll_carlayout);

			listViewIcon = (TextView) getActivity().findViewById(R.id.iv_listview);
			listViewIcon.setVisibility(View.GONE);
			addButton.setVisibility(View.VISIBLE);
			editModeView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The header text is expected as "Title,Subtitle". Only the part before the first
			// comma goes to the activity's module title. Text without a comma leaves the title
			// unchanged. Text such as "Title," splits into one element, so reading index 1 throws
			// and is caught before the title is set.
			headerText = dbHelper.getText(getString(R.string.Electric_Vehicle_Header), language);
			if (!headerText.equalsIgnoreCase("")) {
				if (headerText.contains(",")) {
					String[] headerArray = headerText.split(",");
					headerTitle = headerArray[0];
					headerSubtitle = headerArray[1];

					moduleNameView.setText(headerTitle);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((Electricvehicle_Screen) getActivity()).showSaveCars();
				}
			});
			carLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// carIds is only non-null after a successful fetch, so taps before the
						// data arrives, or after an error, do nothing.
						if (carIds != null) {
							((Electricvehicle_Screen) getActivity()).showCarList(selectedCarId, carIds, carSelector);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			});
			scheduleChargeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// Shows the static picker through the parent fragment manager under the
						// tag "timePicker".
						DialogFragment newFragment = new TimePickerFragment();
						newFragment.show(getParentFragmentManager(), "timePicker");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			interiorTempLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTemperaturePicker();
				}
			});
			carDescriptionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						String title = "<font color='#000000'>" + dbHelper.getText(getString(R.string.Electric_Vehicle_Vehicle_Information), language) + "</font>";
						builder.setTitle(Html.fromHtml(title));
						builder.setMessage
								(vehicleInfo)
								.setCancelable(true)
								.setPositiveButton(dbHelper.getText(getString(R.string.Electric_Vehicle_View), language), new DialogInterface.OnClickListener() {
									public void onClick(final DialogInterface dialog, final int id) {
										try {
											// The View button only opens the browser when the car
											// has a reference URL. With an empty URL the dialog
											// stays open.
											if (!vehicleUrl.equalsIgnoreCase("")) {
												Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(vehicleUrl));
												startActivity(myIntent);
												dialog.dismiss();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
						builder.setNegativeButton(dbHelper.getText(getString(R.string.Common_Cancel), language), new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								dialog.dismiss();
							}
						});

						AlertDialog alert = builder.create();
						alert.setCancelable(true);
						alert.setCanceledOnTouchOutside(true);
						alert.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			try {
				String accountNumber = prefStorage.getString(AppConfig.utils.getAccountNumberKey());
				// Clearing cars before the request lets onError tell a first-load failure apart
				// from a failure after cars were shown. The tag string must match the one
				// onSuccess checks.
				cars = null;
				ProgressDialogManager.showLoading(getActivity());
				presenter.fetchElectricVehicle("GET_ALL_ELECTRIC_VEHICLE", accountNumber, language, prefStorage.getString(AppConfig.utils.getUserIdKey()), 1);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the listeners are set and before updateAddButton, so the app's
			// translation pass sees the freshly inflated views.
			globalAccess.translateViews(rootview);
		} catch (Exception e) {
			e.printStackTrace();
		}
		updateAddButton();
		return rootview;
	}

	/**
	 * Re-applies a saved car choice on the UI thread. It assumes cars is already filled, because a
	 * null list throws and the catch swallows it.
	 */
	public void restoreCarSelection(final Bundle savedInstanceState) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {

					if (savedInstanceState != null) {
						editModeView.setVisibility(View.GONE);
						carId = savedInstanceState.getInt("CARID");
						DebugLog.logDebug("ElectricVehicle_Fragment", "Car VALUE ::" + carId);
						// Keeps the last car whose getCount equals the saved "CARID". If none
						// matches, selectedIndex keeps its previous value, which starts at 0, so
						// the first car is shown.
						for (int i = 0; i < cars.size(); i++) {
							if (((RecordFields) cars.get(i)).getCount() == carId) {
								selectedIndex = i;
							}

						}
						selectedCarId = ((RecordFields) cars.get(selectedIndex)).getCount();
						carNameView.setText(((RecordFields) cars.get(selectedIndex)).getRegion());
						chargePlanView.setText(((RecordFields) cars.get(selectedIndex)).getType());
						interiorTempView.setText(((RecordFields) cars.get(selectedIndex)).getTime() + "\u00B0" + "F");
						drivingRangeView.setText(((RecordFields) cars.get(selectedIndex)).getMeter());
						String mileage = ((RecordFields) cars.get(selectedIndex)).getNote();
						if (!mileage.equalsIgnoreCase(""))
							completeChargeView.setText(mileage);
						chargeStatusView.setText(((RecordFields) cars.get(selectedIndex)).getReading());
						dailyChargeTimeView.setText(((RecordFields) cars.get(selectedIndex)).getAddress().trim());
						// monthCostView is written twice. It ends up showing getId, the same field
						// onSuccess uses.
						monthCostView.setText(((RecordFields) cars.get(selectedIndex)).getAddress());
						monthCostView.setText(((RecordFields) cars.get(selectedIndex)).getId());
						recommendedChargeTimeView.setText(((RecordFields) cars.get(selectedIndex)).getUnit().trim());
						monthlySavingView.setText(((RecordFields) cars.get(selectedIndex)).getAccount());
						vehicleInfo = ((RecordFields) cars.get(selectedIndex)).getCode();
						vehicleUrl = ((RecordFields) cars.get(selectedIndex)).getReference();
						scheduleTimeView.setText(((RecordFields) cars.get(selectedIndex)).getRoute());
						// A source value of "True", in any letter case, shows the On label; any
						// other value shows Off.
						chargeStatusToggleView.setText(dbHelper.getText(getString(((RecordFields) cars.get(selectedIndex)).getSource().equalsIgnoreCase("True") ? R.string.Electric_Vehicle_On : R.string.Electric_Vehicle_Off), language));
						AppConfig.utils.loadImage(getActivity(), AppUtils.buildImageUrl(((RecordFields) cars.get(selectedIndex)).getDate(),"EV"), null, carImage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The schedule-charge row is hidden again on every resume, so its time picker cannot be
		// reached from this screen while it is resumed.
		scheduleChargeLayout.setVisibility(View.GONE);
		try {
			addButton.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// The add button lives in the activity's layout, so it is hidden while this fragment
			// is paused. onResume and onHiddenChanged show it again.
			addButton.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			addButton.setVisibility(View.VISIBLE);


		}

	}

	/**
	 * Redraws the schedule text from the static hour and minute. The 12-hour shift runs after
	 * formatting, so the displayed time still comes from the 24-hour value. For example, 15 and 5
	 * give "03:05 PM", and afterwards selectedHour holds 3.
	 */
	private static void updateTimeDisplay() {


		try {
			SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm aa", Locale.US);

			final String time = formatTime(new StringBuilder().append(selectedHour).append(':').append(selectedMinute));
			if (selectedHour > 12) {
				selectedHour -= 12;
			}
			scheduleTimeView.setText(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(ServiceResponse serviceResponse, String responseType) {

		// Only a non-null, succeeded response with a non-null type takes this path. A successful
		// response with any other type is ignored.
		if (serviceResponse != null && responseType != null && serviceResponse.isSucceeded()) {
			if (responseType.equals("GET_ALL_ELECTRIC_VEHICLE")) {
				// The service data is used as a list of RecordFields, one per car. The screen
				// shows the first car, index 0, and the car list gets every name.
				cars = (ArrayList) serviceResponse.getData();
				try {
					ProgressDialogManager.dismissLoading();
					carOptions = new ArrayList();
					// An empty list still leaves carIds as a non-null, zero-length array, so the
					// car-list click stays enabled.
					carIds = new String[cars.size()];
					if (cars.size() > 0) {
						scheduleChargeLayout.setClickable(true);
						interiorTempLayout.setClickable(true);
						for (int i = 0; i < cars.size(); i++) {
							carIds[i] = ((RecordFields) cars.get(i)).getRegion().toString();
							DebugLog.logDebug("ElectricVehicle_Fragment", "CAR_ARRAY : :" + carIds[i]);
							DebugLog.logDebug("ElectricVehicle_Fragment", "CAR ID" + selectedCarId);
							// Entries are added without clearing first. A repeated getCount
							// overwrites its name as BidirectionalMap.put allows, and earlier
							// entries stay until an error path clears the map.
							carSelector.put(((RecordFields) cars.get(i)).getCount(), ((RecordFields) cars.get(i)).getRegion());
						}
						selectedCarId = ((RecordFields) cars.get(0)).getCount();
						carNameView.setText(((RecordFields) cars.get(0)).getRegion());
						chargePlanView.setText(((RecordFields) cars.get(0)).getType());
						// Get vehicle info
						vehicleInfo = ((RecordFields) cars.get(0)).getCode();
						vehicleUrl = ((RecordFields) cars.get(0)).getReference();
						// Get interior temp
						interiorTemp = ((RecordFields) cars.get(0)).getTime().toString();
						interiorTempView.setText(interiorTemp + "\u00B0" + "F");
						drivingRangeView.setText(((RecordFields) cars.get(0)).getMeter());
						String mileage = ((RecordFields) cars.get(selectedIndex)).getNote();
						if (!mileage.equalsIgnoreCase(""))
							completeChargeView.setText(mileage);
						chargeStatusView.setText(((RecordFields) cars.get(0)).getReading());
						dailyChargeTimeView.setText((((RecordFields) cars.get(0)).getAddress().trim()));
						monthCostView.setText((((RecordFields) cars.get(0)).getId()));
						recommendedChargeTimeView.setText(((RecordFields) cars.get(0)).getUnit().trim());
						monthlySavingView.setText(((RecordFields) cars.get(0)).getAccount());
						// Wraps the label in an empty link so that it looks tappable. The real
						// action is the click listener set in onCreateView.
						carDescriptionView.setText(Html.fromHtml("<a href=>" + dbHelper.getText(getString(R.string.Electric_Vehicle_Vehicle_Information), language) + "</a>"));
						scheduleTimeView.setText(((RecordFields) cars.get(0)).getRoute());
						// Both branches load the same car image, built from getDate with the "EV"
						// type. Only the On/Off label depends on the source flag.
						boolean isSchScan = ((RecordFields) cars.get(0)).getSource().equalsIgnoreCase("True");
						if(((RecordFields) cars.get(0)).getSource().toString().equalsIgnoreCase("True"))
						{
							chargeStatusToggleView.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_On), language));
							AppConfig.utils.loadImage((getActivity()), AppUtils.buildImageUrl(((RecordFields) cars.get(0)).getDate(),"EV"), null, carImage);
						}else{
							chargeStatusToggleView.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_Off), language));
							AppConfig.utils.loadImage((getActivity()), AppUtils.buildImageUrl(((RecordFields) cars.get(0)).getDate(),"EV"), null, carImage);
						}


					} else {
						// With no cars, the prompt offers to add one, and the schedule and
						// temperature rows stop reacting to taps until a later non-empty load.
						showNoCarDialog();
						scheduleChargeLayout.setClickable(false);
						interiorTempLayout.setClickable(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} else {
			// Covers a null response, a null type and an unsuccessful response. The selection
			// state is cleared as in onError, and the server message is shown only when a response
			// object exists.
			carSelector.clear();
			selectedCarId = 0;
			carIds = null;
			carSelector.clear();
			((BaseActivity) getActivity()).hideLoadingIndicator();
			if (serviceResponse != null) {
				AppUtils.showErrorDialog(getActivity(), serviceResponse.getErrorMessage());
			}
		}
	}

	@Override
	public void onFailure(JSONException e, String tag) {
	}
}

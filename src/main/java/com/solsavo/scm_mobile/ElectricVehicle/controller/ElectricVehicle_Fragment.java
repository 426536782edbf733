/*
 * Shows the signed-in account's electric vehicles: it requests the list through
 * ElectricVehiclePresenter, fills the detail views from the first car, and lets the user switch
 * cars, pick a schedule charge time and pick an interior temperature. onCreateView wires the views
 * and click listeners and starts the fetch, and the result comes back through onResponse or
 * onError. A successful fetch fills cars, carNames and carIdNames, which the car selector and
 * showCarDetails depend on. The failure paths reset carNames to null and selectedCarId to 0. The
 * static fields set in b and onCreateView are shared with the static TimePickerFragment and
 * refreshScheduleTime, so b must have run before either dialog opens.
 */
package com.solsavo.scm_mobile.ElectricVehicle.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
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
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.ElectricVehicle.model.data.ElectricVehicleItem;
import com.solsavo.scm_mobile.ElectricVehicle.model.presenter.ElectricVehiclePresenter;
import com.solsavo.scm_mobile.ElectricVehicle.model.service.ElectricVehicleService;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.service.ServiceResponse;
import com.solsavo.scm_mobile.utilities.BidirectionalMap;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

/**
 * <h1>ElectricVehicle_Fragment</h1>
 * This class is used as controller between View(XML,Activity) and function.
 *
 */

public class ElectricVehicle_Fragment extends BaseFragment implements ServiceCallback {

    TextView interiorTempText, drivingRangeText, completeChargeText, chargeStatusText, dailyChargeTimeText;
    TextView monthlyCostText, monthlySavingText, carDescriptionText, carNameText, chargeSwitchText, addButton;
    TextView recommendedChargeTimeText, moduleNameText, tempArrow, dateText, chargePlanText;
    public TextView editModeText2;
    /**
     * Static so that the static TimePickerFragment and refreshScheduleTime can write the chosen
     * time into it; it holds the view from the most recent onCreateView.
     */
    static TextView scheduleTimeText;
    /**
     * Written by the time-changed listener that onTimeSet attaches, then read by
     * refreshScheduleTime; pickedHour can afterwards hold a 12-hour value (see
     * refreshScheduleTime).
     */
    public static int pickedHour, pickedMinute;
    RelativeLayout carLayout;
    ImageView carImage;
    PreferenceHelper settingsHelper;
    /**
     * Static like dbHelper3 and languageCode so the nested static dialog fragment can read
     * localized labels; all three are assigned in b.
     */
    static GlobalAccess globalAccess3;
    static ScmDBHelper dbHelper3;
    static String languageCode;
    String carInfoText = "", carInfoUrl = "", interiorTemp = "", headerValue = "";
    String headerTitle = "", headerSubtitle = "", moduleName = "";
    LinearLayout scheduleChargeLayout,interiorTempLayout;
    TextView listViewIcon;
    ElectricVehiclePresenter presenter;
    /**
     * Set to null just before each fetch, so onError can tell that no list has arrived yet and
     * show the no-cars dialog rather than a plain error.
     */
    ArrayList<ElectricVehicleItem> cars =new ArrayList<>();
    ArrayList<String> carNameList;
    /**
     * selectedCarIndex is the position in cars that showCarDetails displays; it keeps its previous
     * value when a requested id is not found.
     */
    int bundleCarId = 0,defaultSelection = 1,selectedCarIndex = 0;
    int selectedCarId;
    String[] carNames;
    /**
     * Maps each car id to its name, filled in onResponse and passed with carNames to the vehicle
     * selection screen.
     */
    BidirectionalMap<Integer, String> carIdNames= new BidirectionalMap<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // These lookups feed every label fetch in this class: getLabelText(key, languageCode)
        // returns the localized text for a string resource key.
        globalAccess3 = (GlobalAccess) w().getApplicationContext();
        settingsHelper = PreferenceHelper.getInstance(w());
        dbHelper3 = ScmDBHelper.getInstance(w());
        languageCode = settingsHelper.getPreference(PreferenceKeys.Companion.getLanguageCodeKey());
        // The presenter receives this fragment as its ServiceCallback, so results of fetchVehicles
        // come back in onResponse or onError.
        presenter = new ElectricVehiclePresenter(new ElectricVehicleService() ,this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_electricvehicle, container, false);
        try {
            tempArrow = (TextView) rootView.findViewById(R.id.iv_temparrow);
            dateText = (TextView) rootView.findViewById(R.id.iv_date);
            carImage = (ImageView) rootView.findViewById(R.id.iv_evcar);
            // addButton, editModeText2, moduleNameText and listViewIcon are looked up through w()
            // instead of rootView, unlike the other views.
            addButton = (TextView) w().findViewById(R.id.btn_Plus);

            carNameText = (TextView) rootView.findViewById(R.id.tv_carname);
            chargePlanText = (TextView) rootView.findViewById(R.id.tv_evchargeplan_detail);
            drivingRangeText = (TextView) rootView.findViewById(R.id.tv_drivingrange_detail1);
            completeChargeText = (TextView) rootView.findViewById(R.id.tv_completecharge_detail1);
            chargeStatusText = (TextView) rootView.findViewById(R.id.tv_chargestatus_detail1);
            dailyChargeTimeText = (TextView) rootView.findViewById(R.id.tv_dailychargetime_detail);
            monthlyCostText = (TextView) rootView.findViewById(R.id.tv_currentmonthcost_detail);
            recommendedChargeTimeText = (TextView) rootView.findViewById(R.id.tv_recommendedchargetime_detail);
            monthlySavingText = (TextView) rootView.findViewById(R.id.tv_monthlysaving_detail);
            carDescriptionText = (TextView) rootView.findViewById(R.id.tv_car_description);
            editModeText2 = (TextView) w().findViewById(R.id.tv_editmode);
            moduleNameText = (TextView) w().findViewById(R.id.tv_modulename);
            chargeSwitchText = (TextView) rootView.findViewById(R.id.sw_chargestatus);
            interiorTempText = (TextView) rootView.findViewById(R.id.tv_setinteriortemp_detail);
            scheduleTimeText = (TextView) rootView.findViewById(R.id.tv_schedulechargetime_detail);
            scheduleChargeLayout = (LinearLayout) rootView.findViewById(R.id.ll_schedule_charge_time);
            interiorTempLayout = rootView.findViewById(R.id.ll_set_interior_temperature);
            carLayout = (RelativeLayout) rootView.findViewById(R.id.ll_carlayout);

            listViewIcon = (TextView) w().findViewById(R.id.iv_listview);
            // The list icon is hidden and the add button shown while this screen is visible; T, S
            // and c(hidden) change the add button's visibility later.
            listViewIcon.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            editModeText2.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // TO SET SELECTED VEHICLE HEADER LIST
        try {
            // The header label is expected as "title,subtitle"; for "A,B" moduleNameText shows "A"
            // and "B" is kept in headerSubtitle. A label without a comma leaves the module name as
            // it was, and one like "A," yields a single element, so reading index 1 throws and is
            // caught before setText.
            headerValue = dbHelper3.getLabelText(c(R.string.Electric_Vehicle_Header), languageCode);
            if (!headerValue.equalsIgnoreCase("")) {
                if (headerValue.contains(",")) {
                    String[] headerArray = headerValue.split(",");
                    headerTitle = headerArray[0];
                    headerSubtitle = headerArray[1];
                    moduleNameText.setText(headerTitle);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // setOnClickListener
        try {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Electricvehicle_Screen)w()).openAddVehicle();

                }
            });
            // The car selector opens only when carNames is non-null, that is after a successful
            // fetch; the failure paths set it back to null.
            carLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (carNames != null) {
                            ((Electricvehicle_Screen) w()).showVehicleSelection(selectedCarId, carNames,carIdNames);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            scheduleChargeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A new picker fragment is created on each tap; its result reaches this
                        // screen only through the static scheduleTimeText.
                        TimePickerFragment TimePickerFragment = new TimePickerFragment();
                        TimePickerFragment.a(A(), "timePicker");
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

            // Shows carInfoText in a dialog; the localized "View" button opens carInfoUrl in
            // whatever app handles ACTION_VIEW, and does nothing when the url is empty.
            carDescriptionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(w());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>" + dbHelper3.getLabelText(c(R.string.Electric_Vehicle_Vehicle_Information), languageCode) + "</font>"));
                        builder.setMessage(carInfoText)
                                .setCancelable(true)
                                .setPositiveButton(dbHelper3.getLabelText(c(R.string.Electric_Vehicle_View), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            if (!carInfoUrl.equalsIgnoreCase("")) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(carInfoUrl));
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                })
                                .setNegativeButton(dbHelper3.getLabelText(c(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();

                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCancelable(true);
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                String accUserActId = settingsHelper.getPreference(PreferenceKeys.Companion.getAccountIdKey());
                String lan= languageCode;
                String userId = settingsHelper.getPreference(PreferenceKeys.Companion.getUserIdKey());
                cars= null;
                // The progress dialog is hidden in the success branch of onResponse; the failure
                // paths call hideLoader on the host instead.
                ProgressDialogManager.showProgress(w());
                // The tag passed here must equal the one onResponse matches, or a successful
                // response is ignored.
                presenter.fetchVehicles("GET_ALL_ELECTRIC_VEHICLE", accUserActId,lan, userId,1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            globalAccess3.applyFonts(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs outside the try blocks, so an exception while finding addButton earlier would
        // surface here.
        updateAddButton();
        return rootView;
    }

    /**
     * Shows the add button, then, without the "EV.AddEVButton.EditOnly" permission, passes it to
     * the host's setReadable.
     */
    private void updateAddButton() {
        addButton.setVisibility(View.VISIBLE);
        if (!GlobalAccess.getInstance().hasPermission("EV.AddEVButton.EditOnly")) {
            ((NavigationHost) w()).setReadable(addButton);
        }
    }

    /**
     * Static nested dialog fragment, so it can reach the outer screen only through static members
     * such as scheduleTimeText, dbHelper3 and languageCode.
     */
    static public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Opens at the current time of day and follows the device's 12/24-hour setting; the
            // localized title has " Time" appended.
            TimePickerDialog dialog = new TimePickerDialog(w(), this, hour, minute, DateFormat.is24HourFormat(w()));
            dialog.setTitle(dbHelper3.getLabelText(c(R.string.Electric_Vehicle_Set), languageCode) + " Time");
            // Both buttons use the dialog itself as their click listener, with localized OK and
            // Cancel captions.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, dbHelper3.getLabelText(c(R.string.Common_OK), languageCode), dialog);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dbHelper3.getLabelText(c(R.string.Common_Cancel), languageCode), dialog);
            return dialog;
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The time is read back from the picker view instead of the callback arguments; both
            // give the hour on a 0–23 scale.
            int hour = view.getCurrentHour();
            int minutesss = view.getCurrentMinute();
            // For 14:05, the text "14:5" is passed to formatTime, which returns "02:05 PM" in an
            // English locale.
            String outTime = formatTime(new StringBuilder().append(hour).append(':').append(minutesss));
            Log.e("hourssss", Integer.toString(hour));
            String timeSet = "AM";
            if (hour > 12) {
                hour -= 12;
                timeSet = "PM";
            } else if (hour == 12) {
                timeSet = "PM";
            }
            timeSet.equalsIgnoreCase("PM");
            scheduleTimeText.setText(outTime);
            // Registers a listener on the picker so later changes to it also update pickedHour,
            // pickedMinute and the schedule text through refreshScheduleTime.
            view.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    pickedHour = selectedHour;
                    pickedMinute = selectedMinute;
                    Date currentDate = new Date();
                    Calendar currentTime = Calendar.getInstance();
                    int currentHour = currentTime.get(Calendar.HOUR);
                    int currentMinute = currentTime.get(Calendar.MINUTE);
                    long presentTime = currentTime.getTimeInMillis();
                    AppLogger.log("ElectricVehicle_Fragment", "selected hour :" + pickedHour);
                    AppLogger.log("ElectricVehicle_Fragment", "selected min :" + pickedMinute);
                    AppLogger.log("ElectricVehicle_Fragment", "current hour :" + currentHour);
                    AppLogger.log("ElectricVehicle_Fragment", "current min :" + currentMinute);
                    AppLogger.log("ElectricVehicle_Fragment", "current time :" + currentTime.getTimeInMillis());
                    // Only logs the picker's first child's child count; it does not affect the
                    // displayed time.
                    ViewGroup vg = (ViewGroup) timePicker.getChildAt(0);
                    Log.d("TIEMPICKER", "VG" + vg.getChildCount());
                    refreshScheduleTime();
                }
            });
        }
    }

    /**
     * Parses "H:m" text in 24-hour form and formats it as a 12-hour time with an AM/PM marker. If
     * parsing fails, d stays null, formatting it throws, the outer catch handles it and the empty
     * string is returned.
     */
    public static String formatTime(StringBuilder mTimez) {
        String newDate = "";
        try {
            String timeee = mTimez.toString();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
            Date d = null;
            try {
                d = sdf.parse(timeee);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            AppLogger.log("ElectricVehicle_Fragment", "initial date format : " + d);
            // This formatter uses the default locale, so the AM/PM marker follows the device
            // language, while parsing above is fixed to Locale.US.
            newDate = new SimpleDateFormat("hh:mm aa").format(d);
            AppLogger.log("ElectricVehicle_Fragment", "after date format : " + newDate);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return newDate;
    }

    /**
     * Posts the update to the UI thread. It finds the car whose id equals the bundle's "CARID" and
     * fills every detail view from it. With duplicate ids the last match wins. If nothing matches,
     * the previous selectedCarIndex (0 at first) is reused. A null bundle changes nothing.
     */
    public void showCarDetails(final Bundle bundle) {
        w().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bundle != null) {
                        editModeText2.setVisibility(View.GONE);
                        bundleCarId = bundle.getInt("CARID");
                        AppLogger.log("ElectricVehicle_Fragment","Car VALUE ::" +bundleCarId);
                        for (int i = 0; i< cars.size();i++){
                            if (cars.get(i).carId == bundleCarId){
                                selectedCarIndex=i;
                            }
                        }
                        // selectedCarId is taken from the chosen entry, so the next car selector
                        // opens with this car marked.
                        selectedCarId=cars.get(selectedCarIndex).getCarId();
                        carNameText.setText(cars.get(selectedCarIndex).getCarName());
                        chargePlanText.setText(cars.get(selectedCarIndex).getChargePlan());
                        interiorTempText.setText(cars.get(selectedCarIndex).getInteriorTemperature() + "°F");
                        drivingRangeText.setText(cars.get(selectedCarIndex).getDrivingRange());
                        // An empty complete-charge time keeps the text already shown instead of
                        // blanking the field.
                        String completeChargeTimeValue = cars.get(selectedCarIndex).getCompleteChargeTime();
                        if (!completeChargeTimeValue.equalsIgnoreCase("")) {
                            completeChargeText.setText(completeChargeTimeValue);
                        }
                        chargeStatusText.setText(cars.get(selectedCarIndex).getChargeStatus());
                        dailyChargeTimeText.setText(cars.get(selectedCarIndex).getDailyChargeTime().trim());
                        monthlyCostText.setText(cars.get(selectedCarIndex).getDailyChargeTime());
                        monthlyCostText.setText(cars.get(selectedCarIndex).getCurrentMonthCost());
                        recommendedChargeTimeText.setText(cars.get(selectedCarIndex).getRecommendedChargeTime().trim());
                        monthlySavingText.setText(cars.get(selectedCarIndex).getMonthlySaving());
                        carInfoText = cars.get(selectedCarIndex).getVehicleInfo();
                        carInfoUrl = cars.get(selectedCarIndex).getVehicleInfoUrl();
                        scheduleTimeText.setText(cars.get(selectedCarIndex).getScheduleChargeTime());
                        // A charge switch value of "True", in any case, shows the localized On
                        // label; any other value shows Off.
                        chargeSwitchText.setText(dbHelper3.getLabelText(c(cars.get(selectedCarIndex).getChargeSwitch().toString().equalsIgnoreCase("True") ? R.string.Electric_Vehicle_On : R.string.Electric_Vehicle_Off), languageCode));


                        // The image url is built from the car's image name with the "EV" category
                        // and loaded into carImage.
                        PreferenceKeys.Companion.loadImage(w(), DialogUtils.getImageUrl(cars.get(selectedCarIndex).getImageName(), "EV"), null, carImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a number-picker dialog for the interior temperature; only the "Set" button copies the
     * chosen value, with a °F suffix, into interiorTempText, and Cancel leaves it unchanged.
     */
    public void showTemperaturePicker() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(w());
            LayoutInflater inflater = w().getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_numberpicker, null);
            builder.setView(dialogView);
            builder.setTitle(dbHelper3.getLabelText(c(R.string.Electric_Vehicle_SetTemperature), languageCode));
            final NumberPicker picker = (NumberPicker) dialogView.findViewById(R.id.numberpicker);
            // Limits the range to 52–71; setting the minimum moves the picker's starting value up
            // to 52, so interiorTemp starts as "52" on each opening, not the car's stored value.
            picker.setMinValue(52);
            picker.setMaxValue(71);
            // With wrapping off, scrolling stops at 52 and 71 instead of cycling round.
            picker.setWrapSelectorWheel(false);
            interiorTemp = String.valueOf(picker.getValue());
            picker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interiorTemp = String.valueOf(picker.getValue());
                }
            });
            // Blocking focus on the picker's children keeps its text field from taking focus, so
            // the value changes only by scrolling.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    interiorTemp = String.valueOf(newVal);
                }
            });
            builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        interiorTempText.setText(interiorTemp + "°F");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            builder.setNegativeButton(dbHelper3.getLabelText(c(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void T() {
        super.T();

        try {
            // Hides the shared add button while this override runs; S and c(hidden) show it again.
            addButton.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void S() {
        super.S();
        // Hides the schedule charge row as well as showing the add button; nothing in this class
        // makes the row visible again.
        scheduleChargeLayout.setVisibility(View.GONE);
        try {
            addButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void c(boolean hidden) {
        super.c(hidden);
        // Shows the add button again only when the fragment becomes visible; hiding it leaves the
        // button as it is.
        if (!hidden) {
            addButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats the picked time for scheduleTimeText. pickedHour is reduced by 12 only after outTime
     * is built, so 18:30 still shows "06:30 PM" but leaves pickedHour at 6.
     */
    private static void refreshScheduleTime() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm aa", Locale.US);
            String outTime= formatTime(new StringBuilder().append(pickedHour).append(':').append(pickedMinute));
            if (pickedHour > 12) {
                pickedHour -= 12;
            }
            scheduleTimeText.setText(outTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(ServiceResponse response, String tag_json_obj) {
        // Only a non-null, successful response with a tag goes to the switch. Anything else clears
        // the selection state and shows the response's error message when there is a response.
        if(response != null &&  tag_json_obj!=null && response.isSuccess()){
            int i = -1;
            int hashCode = tag_json_obj.hashCode();
            // The tag must match "GET_ALL_ELECTRIC_VEHICLE" for i to become 0; any other tag
            // leaves i at -1, so the switch does nothing and the progress dialog stays up.
            if (hashCode == 505493073 && tag_json_obj.equals("GET_ALL_ELECTRIC_VEHICLE")) {
                i = 0;
            }
            switch (i) {
                case 0:
                    // The response data is cast to the car list; if it is not an ArrayList this
                    // line throws outside the try below.
                    cars=(ArrayList<ElectricVehicleItem>) response.getData();
                    try {
                        ProgressDialogManager.hideProgress();
                        w();

                        // carNames has one slot per car, filled in list order, so positions in
                        // carNames line up with indexes in cars.
                        carNameList = new ArrayList<>();
                        carNames= new String[cars.size()];
                        // A non-empty list enables the schedule and temperature rows; an empty one
                        // disables them and offers to add a vehicle.
                        if (cars.size()>0) {
                            scheduleChargeLayout.setClickable(true);
                            interiorTempLayout.setClickable(true);
                            for (int i1 = 0; i1 < cars.size(); i1++) {
                                carNames[i1]=cars.get(i1).getCarName().toString();
                                AppLogger.log("ElectricVehicle_Fragment","CAR_ARRAY : :" +carNames[i1]);
                                AppLogger.log("ElectricVehicle_Fragment","CAR ID" +selectedCarId);
                                carIdNames.put(cars.get(i1).getCarId(),cars.get(i1).getCarName());
                            }
                            // The first car is the default selection; showCarDetails later
                            // replaces it when another car id is chosen.
                            selectedCarId=cars.get(0).getCarId();
                            carNameText.setText(cars.get(0).getCarName());
                            chargePlanText.setText(cars.get(0).getChargePlan());
                            carInfoText = cars.get(0).getVehicleInfo();
                            carInfoUrl = cars.get(0).getVehicleInfoUrl();
                            interiorTemp = cars.get(0).getInteriorTemperature().toString();
                            interiorTempText.setText(interiorTemp + "°F");
                            drivingRangeText.setText(cars.get(0).getDrivingRange());
                            String completeChargeTimeValue = cars.get(0).getCompleteChargeTime();
                            if (!completeChargeTimeValue.equalsIgnoreCase("")) {
                                completeChargeText.setText(completeChargeTimeValue);
                            }
                            chargeStatusText.setText(cars.get(0).getChargeStatus());
                            dailyChargeTimeText.setText(cars.get(0).getDailyChargeTime().trim());
                            monthlyCostText.setText(cars.get(0).getCurrentMonthCost());
                            recommendedChargeTimeText.setText(cars.get(0).getRecommendedChargeTime().trim());
                            monthlySavingText.setText(cars.get(0).getMonthlySaving());
                            // The info label is wrapped in an anchor so it is drawn as a link; the
                            // tap itself is handled by carDescriptionText's click listener.
                            carDescriptionText.setText(Html.fromHtml("<a href=>" + dbHelper3.getLabelText(c(R.string.Electric_Vehicle_Vehicle_Information), languageCode) + "</a>"));
                            scheduleTimeText.setText(cars.get(0).getScheduleChargeTime());//SCHEDULE CHARGE TIME
                            cars.get(0).getChargeSwitch().equalsIgnoreCase("True");
                            // Only the On/Off label depends on the switch value; the same image is
                            // loaded in both branches.
                            if (cars.get(0).getChargeSwitch().toString().equalsIgnoreCase("True")) {
                                chargeSwitchText.setText(dbHelper3.getLabelText(c(R.string.Electric_Vehicle_On), languageCode));
                                PreferenceKeys.Companion.loadImage(w(), DialogUtils.getImageUrl(cars.get(0).getImageName(), "EV"), null, carImage);
                            } else {
                                chargeSwitchText.setText(dbHelper3.getLabelText(c(R.string.Electric_Vehicle_Off), languageCode));
                                PreferenceKeys.Companion.loadImage(w(), DialogUtils.getImageUrl(cars.get(0).getImageName(), "EV"), null, carImage);
                            }
                        }else{
                            showNoCarsDialog();
                            scheduleChargeLayout.setClickable(false);
                            interiorTempLayout.setClickable(false);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;
            }
        }else {
            // An unsuccessful or null response clears the selection state, so the car selector
            // stays closed until a later fetch succeeds.
            carIdNames.clear();
            selectedCarId=0;
            carNames=null;
            carIdNames.clear();
            ((NavigationHost) w()).hideLoader();
            if (response != null) {
                DialogUtils.showAlert(w(), response.getErrorMessage());
            }
        }
    }

    /**
     * Also clears the selection state. A session-expired message is handed to the host. Otherwise
     * the no-cars dialog is shown when no list is held (cars is null during the first fetch), and
     * the error text is shown when a list already exists.
     */
    @Override
    public void onError(String errorResponse, String apiTag, int errorCode) {
        carIdNames.clear();
        selectedCarId=0;
        carNames=null;
        ((NavigationHost) w()).hideLoader();
        if(errorResponse.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
            ((NavigationHost) w()).handleSessionExpired((Context) w());
        }else{
            if (cars == null || cars.size() == 0) {
                showNoCarsDialog();
            } else {
                DialogUtils.showAlert(w(), errorResponse);
            }
        }
    }

    /**
     * The dialog can't be dismissed by back or an outside tap; the user must choose Add, which
     * opens the add-vehicle screen, or Cancel.
     */
    public void showNoCarsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(w());
        builder.setTitle(Html.fromHtml("<font color='#000000'>" + dbHelper3.getLabelText(c(R.string.Common_Message), languageCode) + "</font>"));
        builder.setMessage(dbHelper3.getLabelText(c(R.string.Electric_Vehicle_NoEVConfigured), languageCode))
                .setCancelable(false)
                .setPositiveButton(dbHelper3.getLabelText(c(R.string.SmartHome_Add), languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((Electricvehicle_Screen)w()).openAddVehicle();
                    }
                })
                .setNegativeButton(dbHelper3.getLabelText(c(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });

        builder.show();
    }

    /**
     * No work happens when a request starts; the progress dialog is shown in onCreateView before
     * fetchVehicles is called.
     */
    @Override
    public void onRequestStarted(String tag_json_obj,String url) {
    }



    /**
     * JSON parse errors are ignored here, so neither the progress dialog nor the selection state
     * is changed on this path.
     */
    @Override
    public void onJsonError(JSONException error,String tag_json_obj) {
    }


}

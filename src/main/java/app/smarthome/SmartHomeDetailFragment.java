/*
 * Shows and edits the settings of one smart-home appliance, chosen by a type number from 1 to 9.
 * onCreateView reads that number from the "hanpageno" argument and starts LoadApplianceTask, whose
 * onPostExecute calls showAppliance to inflate the detail layout into upperFrame, reveal that
 * type's panel, fill the weekly schedule and type controls from the first ThermostatDetails, and
 * install listeners that copy each user choice into an int field. Pressing the save button runs
 * SaveApplianceTask, which reads those fields and the schedule views, packs them into a
 * RecordEntry whose slots depend on the type, and posts it. Times are entered through
 * showDialog(0), createTimeDialog and timeSetListener, which write into whichever field
 * selectedEdit names.
 */
package app.smarthome;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.model.RecordEntry;
import app.model.ScheduleItem;
import app.model.ThermostatDetails;

import app.utils.AppUtils;
import app.utils.DebugLog;

import app.webservices.WebServices;

import app.base.BaseActivity;

import uiCallbacks.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class SmartHomeDetailFragment extends BaseFragment implements
		View.OnClickListener {
	private GlobalAccess appContext = null;

	/**
	 * Container in the outer layout; showAppliance empties it and adds a fresh inflation of the
	 * detail layout on every call, so every view field filled there points into the latest
	 * inflation.
	 */
	private RelativeLayout upperFrame;
	/**
	 * Created in onCreateView from the activity; showAppliance needs it, which holds because the
	 * load task is started only after it is set.
	 */
	private LayoutInflater layoutInflater;

	/**
	 * Type number set by showAppliance from its argument: 1 dishwasher, 2 lighting, 3 central air,
	 * 4 TV, 5 refrigerator, 6 washer, 7 jacuzzi, 8 dryer, 9 water heater, matching applianceNames.
	 * It picks the panel, the listeners and the RecordEntry packing; 0 until something is shown.
	 */
	private int applianceType = 0;
	/**
	 * Source of the account number, login token, user id and language code that both web calls and
	 * the message lookups need.
	 */
	private SharedprefStorage prefStorage = null;
	/**
	 * Serial number of the first loaded appliance, sent back on save; stays "" when the server
	 * returns no appliance.
	 */
	private String applianceId = "";
	private SeekBar waterHeaterSeekBar;
	/**
	 * Main on/off switch; hidden for types 5 and 9, and for the other types its state becomes
	 * toggleState on save.
	 */
	private CustomSwitchButton toggleSwitch;
	private RelativeLayout lightBottomLayout, jacuzziBottomLayout,
			dishwasherBottomLayout, centralAirBottomLayout, dryerBottomLayout;
	private RadioButton dishwasherHeavyButton;
	private RadioButton dishwasherNormalButton;
	private RadioButton dishwasherShortButton;

	private RadioGroup dishwasherWashGroup;
	private EditText lightBrightnessEdit;
	private SeekBar lightSeekBar;
	/**
	 * Looks up localized message text by key and the language code in userPreference.
	 */
	ScmDBHelper dbHelper;
	/**
	 * Language code read once in onCreateView and passed to every dbHelper.getText call.
	 */
	String userPreference;

	private EditText centralAirRoomTempEdit;
	private EditText centralAirSetTempEdit;
	private SeekBar centralAirSeekBar;
	private RadioGroup centralAirModeGroup;
	private RadioButton centralAirAutoButton;
	private RadioButton centralAirFanButton;

	private RelativeLayout tvBottomLayout;
	private RadioButton tvStandardButton;
	private RadioButton tvMovieButton;
	private RadioButton tvGamingButton;
	private RadioGroup tvModeGroup;

	private RelativeLayout refrigeratorBottomLayout;
	private RadioButton fridgeHighDemandButton;
	private RadioButton fridgePowerSaverButton;
	private RadioButton fridgeVacationButton;
	private RadioGroup fridgeHeatGroup;
	private LinearLayout fridgeViewLayout;

	private String defaultText = "";
	EditText inputEdit;

	private EditText fridgeTempEdit;
	private EditText freezerTempEdit;
	private EditText fridgeWaterFilterEdit;

	private SeekBar fridgeSeekBar;
	private SeekBar freezerSeekBar;

	private RelativeLayout washingBottomLayout;
	private RadioButton washerHotWaterButton;
	private RadioButton washerWarmWaterButton;
	private RadioButton washerCoolWaterButton;

	private RadioButton washerRegularLoadButton;
	private RadioButton washerLargeLoadButton;
	private RadioButton washerXLargeLoadButton;
	private RadioGroup washerHeatGroup;
	private RadioGroup washerLoadGroup;

	private CustomSwitchButton jacuzziLightSwitch;
	private CustomSwitchButton jacuzziAutoSwitch;
	private EditText jacuzziTempEdit;
	private SeekBar jacuzziSeekBar;
	/**
	 * Freezer setting in seek bar units (0..40 for -20..20 ℃) once a refrigerator is loaded; save
	 * sends freezerTemp - 20, so the starting 20 goes out as 0 ℃ if neither the server nor the bar
	 * changes it.
	 */
	private int freezerTemp = 20;
	private RadioButton dryerLowHeatButton;
	private RadioButton dryerHighHeatButton;
	private RadioButton dryerPermHeatButton;
	private RadioGroup dryerHeatGroup;
	private RadioButton dryerRegularLoadButton;
	private RadioButton dryerLargeLoadButton;
	private RadioButton dryerXLargeLoadButton;
	private RadioGroup dryerLoadGroup;

	private EditText waterHeaterTempEdit;
	private RadioButton waterHeaterHighDemandButton;
	private RadioButton waterHeaterPowerSaverButton;
	private RadioButton waterHeaterVacationButton;
	/**
	 * Raw schedule entries of the first appliance; showAppliance casts each to ScheduleItem and
	 * matches it to a day by name.
	 */
	private ArrayList scheduleList = new ArrayList();
	/**
	 * washerTemp and washerLoad hold 1, 2 or 3 for the checked hot/warm/cool and
	 * regular/large/xlarge buttons; 0 until a server value or a tap sets them.
	 */
	private int washerTemp = 0;
	private int washerLoad = 0;
	/**
	 * Dryer heat (low/high/perm) and load (regular/large/xlarge) as 1, 2 or 3, kept in step by the
	 * dryer radio listeners.
	 */
	private int dryerHeat;
	private int dryerLoad;
	/**
	 * Radio group of the water heater panel; its listener keeps waterHeaterMode at 1, 2 or 3.
	 */
	private RadioGroup modeGroup;
	private int waterHeaterMode;
	private int fridgeMode;
	private int jacuzziTemp;
	/**
	 * Light brightness in percent, 0..100, from the server's location value or the light seek bar.
	 */
	private int lightBrightness;
	private int centralAirMode;
	/**
	 * Fridge setting in the same seek bar units as freezerTemp; save subtracts 20 before sending.
	 */
	private int fridgeTemp = 20;
	/**
	 * 1 when toggleSwitch is on, else 0; refreshed on save only for types other than 5 and 9.
	 */
	private int toggleState;
	private int fridgeLightOn;
	private int jacuzziLightOn;
	private int jacuzziAutoOn;
	private int waterHeaterTemp;
	/**
	 * Central air set point in ℉, equal to seek bar progress plus 50.
	 */
	private int centralAirTemp;
	/**
	 * Each on-time button opens the time picker for the same day's on-time edit.
	 */
	private Button mondayOnTimeButton, tuesdayOnTimeButton,
			wednesdayOnTimeButton, thursdayOnTimeButton, fridayOnTimeButton,
			saturdayOnTimeButton, sundayOnTimeButton;
	/**
	 * Each off-time button opens the time picker for the same day's sleep edit, not the on-time
	 * edit.
	 */
	private Button mondayOffTimeButton, tuesdayOffTimeButton,
			wednesdayOffTimeButton, thursdayOffTimeButton, fridayOffTimeButton,
			saturdayOffTimeButton, sundayOffTimeButton;

	private EditText mondayOnEdit, tuesdayOnEdit, wednesdayOnEdit,
			thursdayOnEdit, fridayOnEdit, saturdayOnEdit, sundayOnEdit;

	private EditText mondaySleepEdit, tuesdaySleepEdit, wednesdaySleepEdit,
			thursdaySleepEdit, fridaySleepEdit, saturdaySleepEdit,
			sundaySleepEdit;

	/**
	 * Per-day enabled flags; save turns them into a seven-value comma list in Monday-to-Sunday
	 * order.
	 */
	private CheckBox mondayCheckBox, tuesdayCheckBox, wednesdayCheckBox,
			thursdayCheckBox, fridayCheckBox, saturdayCheckBox, sundayCheckBox;
	private RelativeLayout daysLayout;

	/**
	 * Last time picked, already turned to 12-hour form by timeSetListener, with its AM or PM
	 * suffix in amPmSuffix.
	 */
	private int selectedHour;
	private int selectedMinute;
	private String amPmSuffix = "";
	private TextView moduleNameView;
	/**
	 * Type number from the "hanpageno" argument; sent as the load request id, passed to
	 * showAppliance as the type, and checked in save for sleep times and the toggle, so it
	 * normally equals applianceType.
	 */
	private int pageNumber = 0;
	/**
	 * Indexed by the type number; the empty entry at index 0 keeps types 1..9 at their own
	 * positions.
	 */
	private String[] applianceNames = { "", "Dishwasher", "Lighting",
			"Central Air System", "Television", "Refrigerator",
			"Washing Machine", "Jacuzzi", "Dryer", "Water Heater" };
	/**
	 * String resource ids in the same order as applianceNames, with 0 at index 0 so the indexes
	 * line up.
	 */
	private Integer[] applianceNameIds = { 0, R.string.scm_dishwasher,
			R.string.scm_lighting, R.string.scm_central_air_system,
			R.string.scm_tv, R.string.scm_refrigerator,
			R.string.scm_washing_machine, R.string.scm_jacuzzi,
			R.string.scm_dryer, R.string.scm_water };

	/**
	 * Shared by the dishwasher wash type and the TV picture mode, which is possible because only
	 * one type is shown at a time; 1..3 when set.
	 */
	private int selectedMode = 0;

	/**
	 * Lives in the root view from onCreateView, not in the re-inflated detail layout, so it
	 * survives each showAppliance call.
	 */
	private Button saveButton;
	private Button imageButton;
	private LinearLayout sleepEtLayout;
	private TextView applianceNameText, modelDetailText, sleepText;
	private View disputeView, disputeFridgeView;

	/**
	 * The edit a time button last chose; updateTimeField writes the picked time into it, and does
	 * nothing while it is null.
	 */
	private View selectedEdit = null;

	/**
	 * Receives the picker's 24-hour time and converts it to a 12-hour hour with a suffix before
	 * updateTimeField formats it.
	 */
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

		public void onTimeSet(TimePicker view, int hour, int minute) {
			try {
				selectedHour = hour;
				selectedMinute = minute;

				// Examples: 15:45 becomes 3 PM, 0:05 becomes 12 AM, 12:30 stays 12 PM, and 9:10
				// stays 9 AM.
				if (selectedHour > 12) {
					selectedHour -= 12;
					amPmSuffix = "PM";
				} else if (selectedHour == 0) {
					selectedHour += 12;
					amPmSuffix = "AM";
				} else if (selectedHour == 12) {
					amPmSuffix = "PM";
				} else {
					amPmSuffix = "AM";
				}
				updateTimeField();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Root of the detail layout most recently inflated by showAppliance; every per-type view is
	 * looked up inside it.
	 */
	private View inflatedView;

	/**
	 * Builds "hour:minute" without padding, lets formatTime pad it, then appends the suffix: hour
	 * 3 and minute 5 give "3:5", then "03:05", then "03:05 PM".
	 */
	private void updateTimeField() {
		try {
			StringBuilder date = new StringBuilder().append(selectedHour)
					.append(':').append(selectedMinute);
			date = new StringBuilder(formatTime(date));
			date.append(" ");
			date.append(amPmSuffix);
			DebugLog.logDebug("SmartHomeDetail_Fragment",
					"STRINGBUILDER RESULT" + date);
			if (selectedEdit instanceof EditText) {
				((EditText) selectedEdit).setText(date.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the text with the 24-hour pattern HH:mm and prints it back with the 12-hour pattern
	 * hh:mm, which pads both parts to two digits; since the hour is already 1..12, "12:0" comes
	 * out as "12:00" and "7:30" as "07:30".
	 */
	public String formatTime(StringBuilder dateToBeFormatted) {
		String time = dateToBeFormatted.toString();
		String result = "";
		try {
			SimpleDateFormat timeFormat_Initial = new SimpleDateFormat("HH:mm",
					Locale.US);
			Date date_Initial = null;
			try {
				date_Initial = timeFormat_Initial.parse(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			DebugLog.logDebug("SmartHomeDetail_Fragment",
					"intial date format : " + date_Initial);
			result = new SimpleDateFormat("hh:mm", Locale.US)
					.format(date_Initial);
			DebugLog.logDebug("SmartHomeDetail_Fragment", "after date format : "
					+ new SimpleDateFormat("hh:mm", Locale.US)
							.format(date_Initial));
		} catch (android.net.ParseException e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs on the UI thread after onCreateView has set moduleNameView, upperFrame, layoutInflater
	 * and saveButton; the list holds ThermostatDetails and only its first element is used. The
	 * work is split into several try blocks so a failed lookup in one step does not stop the later
	 * ones.
	 */
	public void showAppliance(ArrayList appliancesList, int applianceName) {
		try {
			// A type outside 0..9 throws here, and the catch then skips the rest of this block, so
			// the old layout stays in place.
			moduleNameView.setText(applianceNames[applianceName]);
			applianceType = applianceName;
			// Clearing first keeps repeated calls from stacking one detail layout on top of
			// another.
			upperFrame.removeAllViews();
			// Inflated with no parent and not attached, then added to upperFrame by hand on the
			// next line.
			inflatedView = layoutInflater.inflate(
					R.layout.fragment_smarthome_detail, null, false);
			upperFrame.addView(inflatedView);
			disputeView = (View) inflatedView
					.findViewById(R.id.view_dispute);
			disputeFridgeView = (View) inflatedView
					.findViewById(R.id.view_dispute_fridge);
			lightBottomLayout = (RelativeLayout) inflatedView
					.findViewById(R.id.rel_Bottom_light);
			dishwasherBottomLayout = (RelativeLayout) inflatedView
					.findViewById(R.id.rel_Bottom_dishwasher);
			centralAirBottomLayout = (RelativeLayout) inflatedView
					.findViewById(R.id.rel_Bottom_centralairsystem);
			tvBottomLayout = (RelativeLayout) inflatedView
					.findViewById(R.id.rel_Bottom_tv);
			refrigeratorBottomLayout = (RelativeLayout) inflatedView
					.findViewById(R.id.rel_Bottom_refrigerator);
			washingBottomLayout = (RelativeLayout) inflatedView
					.findViewById(R.id.rel_Bottom_washing);
			jacuzziBottomLayout = (RelativeLayout) inflatedView
					.findViewById(R.id.rel_Bottom_jacuzzi);
			dryerBottomLayout = (RelativeLayout) inflatedView
					.findViewById(R.id.rel_Bottom_dryer);
			heaterBottomLayout = (RelativeLayout) inflatedView
					.findViewById(R.id.rel_Bottom_heater);
			mondayOnTimeButton = (Button) inflatedView
					.findViewById(R.id.iv_mon_ontime);
			tuesdayOnTimeButton = (Button) inflatedView
					.findViewById(R.id.iv_tue_ontime);
			wednesdayOnTimeButton = (Button) inflatedView
					.findViewById(R.id.iv_wed_ontime);
			thursdayOnTimeButton = (Button) inflatedView
					.findViewById(R.id.iv_thu_ontime);
			fridayOnTimeButton = (Button) inflatedView
					.findViewById(R.id.iv_fri_ontime);
			saturdayOnTimeButton = (Button) inflatedView
					.findViewById(R.id.iv_sat_ontime);
			sundayOnTimeButton = (Button) inflatedView
					.findViewById(R.id.iv_sun_ontime);
			mondayOffTimeButton = (Button) inflatedView
					.findViewById(R.id.iv_mon_offtime);
			tuesdayOffTimeButton = (Button) inflatedView
					.findViewById(R.id.iv_tue_offtime);
			wednesdayOffTimeButton = (Button) inflatedView
					.findViewById(R.id.iv_wed_offtime);
			thursdayOffTimeButton = (Button) inflatedView
					.findViewById(R.id.iv_thu_offtime);
			fridayOffTimeButton = (Button) inflatedView
					.findViewById(R.id.iv_fri_offtime);
			saturdayOffTimeButton = (Button) inflatedView
					.findViewById(R.id.iv_sat_offtime);
			sundayOffTimeButton = (Button) inflatedView
					.findViewById(R.id.iv_sun_offtime);
			sleepEtLayout = (LinearLayout) inflatedView
					.findViewById(R.id.ll_sleep_et);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Only the panel for the current type is made visible; a type outside 1..9 reveals none.
		try{
		if (applianceType == 1) {
			dishwasherBottomLayout.setVisibility(View.VISIBLE);
		} else if (applianceType == 2) {
			lightBottomLayout.setVisibility(View.VISIBLE);
		} else if (applianceType == 3) {
			centralAirBottomLayout.setVisibility(View.VISIBLE);
		} else if (applianceType == 4) {
			tvBottomLayout.setVisibility(View.VISIBLE);
		} else if (applianceType == 5) {
			refrigeratorBottomLayout.setVisibility(View.VISIBLE);
		} else if (applianceType == 6) {
			washingBottomLayout.setVisibility(View.VISIBLE);
		} else if (applianceType == 7) {
			jacuzziBottomLayout.setVisibility(View.VISIBLE);
		} else if (applianceType == 8) {
			dryerBottomLayout.setVisibility(View.VISIBLE);
		} else if (applianceType == 9) {
			heaterBottomLayout.setVisibility(View.VISIBLE);
		}
		}catch(Exception e){e.printStackTrace();}

		try {
			
			
			toggleSwitch = (CustomSwitchButton) inflatedView
					.findViewById(R.id.sw_togglebutton);
			modelDetailText = (TextView) inflatedView
					.findViewById(R.id.tv_modeldetail);

			applianceNameText = (TextView) inflatedView
					.findViewById(R.id.tv_appliance_name);
			imageButton = (Button) inflatedView
					.findViewById(R.id.iv_imageview);
			sleepText = (TextView) inflatedView
					.findViewById(R.id.tv_sleep);

			// The save button sits outside the detail layout, so it only needs to be made visible
			// here.
			saveButton.setVisibility(View.VISIBLE);

			mondayCheckBox = (CheckBox) inflatedView
					.findViewById(R.id.cb_monday);
			tuesdayCheckBox = (CheckBox) inflatedView
					.findViewById(R.id.cb_tuesday);
			wednesdayCheckBox = (CheckBox) inflatedView
					.findViewById(R.id.cb_wednesday);
			thursdayCheckBox = (CheckBox) inflatedView
					.findViewById(R.id.cb_thursday);
			fridayCheckBox = (CheckBox) inflatedView
					.findViewById(R.id.cb_friday);
			saturdayCheckBox = (CheckBox) inflatedView
					.findViewById(R.id.cb_saturday);
			sundayCheckBox = (CheckBox) inflatedView
					.findViewById(R.id.cb_sunday);

			mondayOnEdit = (EditText) inflatedView
					.findViewById(R.id.et_on_monday);
			tuesdayOnEdit = (EditText) inflatedView
					.findViewById(R.id.et_on_tuesday);
			wednesdayOnEdit = (EditText) inflatedView
					.findViewById(R.id.et_on_wednesday);
			thursdayOnEdit = (EditText) inflatedView
					.findViewById(R.id.et_on_thursday);
			fridayOnEdit = (EditText) inflatedView
					.findViewById(R.id.et_on_friday);
			saturdayOnEdit = (EditText) inflatedView
					.findViewById(R.id.et_on_saturday);
			sundayOnEdit = (EditText) inflatedView
					.findViewById(R.id.et_on_sunday);
			mondaySleepEdit = (EditText) inflatedView
					.findViewById(R.id.et_monday_sleep);
			tuesdaySleepEdit = (EditText) inflatedView
					.findViewById(R.id.et_tuesday_sleep);
			wednesdaySleepEdit = (EditText) inflatedView
					.findViewById(R.id.et_wednesday_sleep);
			thursdaySleepEdit = (EditText) inflatedView
					.findViewById(R.id.et_thursday_sleep);
			fridaySleepEdit = (EditText) inflatedView
					.findViewById(R.id.et_friday_sleep);
			saturdaySleepEdit = (EditText) inflatedView
					.findViewById(R.id.et_saturday_sleep);
			sundaySleepEdit = (EditText) inflatedView
					.findViewById(R.id.et_sunday_sleep);
			fridgeViewLayout = (LinearLayout) inflatedView
					.findViewById(R.id.ll_FRIDGE_view);
			daysLayout = (RelativeLayout) inflatedView
					.findViewById(R.id.rel_days);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
		// Sleep times apply only to types 2, 3, 4 and 7; the schedule fill below and the save step
		// use the same set.
		if ((applianceType == 2) || (applianceType == 3)
				|| (applianceType == 4) || (applianceType == 7)) {
			sleepEtLayout.setVisibility(View.VISIBLE);
		}
		// The refrigerator has no day schedule, so its own fridge view and divider replace the
		// days layout.
		if (applianceType == 5) {
			daysLayout.setVisibility(View.GONE);
			disputeView.setVisibility(View.GONE);
			disputeFridgeView.setVisibility(View.VISIBLE);
			fridgeViewLayout.setVisibility(View.VISIBLE);
		}

		// Types 5 and 9 have no main switch; the save step likewise leaves toggleState untouched
		// for them.
		if ((applianceType == 5) || (applianceType == 9))
			toggleSwitch.setVisibility(View.GONE);
		} catch (Exception e) {
				e.printStackTrace();
			}
		try {
			
			dishwasherWashGroup = (RadioGroup) inflatedView
					.findViewById(R.id.rbg_dishwasher_typewash);
			dishwasherHeavyButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_dishwasher_heavy);
			dishwasherNormalButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_dishwasher_normal);
			dishwasherShortButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_dishwasher_short);

			lightBrightnessEdit = (EditText) inflatedView
					.findViewById(R.id.et_light_setbrightnesset);
			lightSeekBar = (SeekBar) inflatedView
					.findViewById(R.id.seekbar_light);

			centralAirRoomTempEdit = (EditText) inflatedView
					.findViewById(R.id.et_centralairsystem_roomtemp);
			centralAirSetTempEdit = (EditText) inflatedView
					.findViewById(R.id.et_centralairsystemsettemp);
			centralAirSeekBar = (SeekBar) inflatedView
					.findViewById(R.id.seekbar_centralairsystem);
			centralAirModeGroup = (RadioGroup) inflatedView
					.findViewById(R.id.rbg_centralairsystem_roomtemp);
			centralAirAutoButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_centralairsystem_auto);
			centralAirFanButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_centralairsystem_fan);

			tvStandardButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_tv_std);
			tvMovieButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_tv_movie);
			tvGamingButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_tv_gaming);
			tvModeGroup = (RadioGroup) inflatedView
					.findViewById(R.id.rbg_tv_mode);

			fridgeLightSwitch = (CustomSwitchButton) inflatedView
					.findViewById(R.id.sw_fridge_lighttogglebutton);
			fridgeHighDemandButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_refrigerator_high_demand);
			fridgePowerSaverButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_refrigerator_power_saver);
			fridgeVacationButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_refrigerator_vacation);
			fridgeTempEdit = (EditText) inflatedView
					.findViewById(R.id.et_set_fridge_temp);
			freezerTempEdit = (EditText) inflatedView
					.findViewById(R.id.et_set_freezer_temp);
			fridgeWaterFilterEdit = (EditText) inflatedView
					.findViewById(R.id.et_set_fridge_water_filter);
			fridgeSeekBar = (SeekBar) inflatedView
					.findViewById(R.id.seekbar_fridge);
			freezerSeekBar = (SeekBar) inflatedView
					.findViewById(R.id.seekbar_freezer);

			fridgeHeatGroup = (RadioGroup) inflatedView
					.findViewById(R.id.rbg_refrigerator_heat);

			washerHotWaterButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_washingmachine_hot_water);
			washerWarmWaterButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_washingmachine_warm_water);
			washerCoolWaterButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_washingmachine_cool_water);

			washerRegularLoadButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_washingmachine_regular_load);
			washerLargeLoadButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_washingmachine_large_load);
			washerXLargeLoadButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_washingmachine_xlarge_load);

			washerHeatGroup = (RadioGroup) inflatedView
					.findViewById(R.id.rbg_washingmachine_heat);

			washerLoadGroup = (RadioGroup) inflatedView
					.findViewById(R.id.rbg_washingmachine_load);

			jacuzziLightSwitch = (CustomSwitchButton) inflatedView
					.findViewById(R.id.sw_jacuzi_lighttogglebutton);
			jacuzziAutoSwitch = (CustomSwitchButton) inflatedView
					.findViewById(R.id.sw_jacuzi_autotogglebutton);
			jacuzziTempEdit = (EditText) inflatedView
					.findViewById(R.id.et_jacuzzi_settemp);
			jacuzziSeekBar = (SeekBar) inflatedView
					.findViewById(R.id.seekbar_jacuzi);

			dryerLowHeatButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_dryer_low_heat);
			dryerHighHeatButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_dryer_high_heat);
			dryerPermHeatButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_dryer_perm_heat);
			dryerHeatGroup = (RadioGroup) inflatedView
					.findViewById(R.id.rbg_dryer_heat);

			dryerRegularLoadButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_dryer_regular_load);
			dryerLargeLoadButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_dryer_large_load);
			dryerXLargeLoadButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_dryer_xlarge_load);
			dryerLoadGroup = (RadioGroup) inflatedView
					.findViewById(R.id.rbg_dryer_load);

			waterHeaterTempEdit = (EditText) inflatedView
					.findViewById(R.id.et_waterheater_settemp);
			waterHeaterHighDemandButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_waterheater_high_demand_mode);
			waterHeaterPowerSaverButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_waterheater_power_saver);
			waterHeaterVacationButton = (RadioButton) inflatedView
					.findViewById(R.id.rb_waterheater_vacation);

			modeGroup = (RadioGroup) inflatedView
					.findViewById(R.id.rbg_mode);
			waterHeaterSeekBar = (SeekBar) inflatedView
					.findViewById(R.id.seekbar_waterheater);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
		// Both labels come from the arrays by type, so a type outside 0..9 throws and the catch
		// skips the listener setup below.
		applianceNameText.setText(applianceNames[applianceType]);
		imageButton.setText(getResources().getString(
				applianceNameIds[applianceType]));

		// Each time button records its target edit, passes that edit's view id to
		// AppConfig.utils.setPageSize and asks the activity for dialog 0, the only id
		// createTimeDialog answers to.
		mondayOnTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					selectedEdit = mondayOnEdit;
					AppConfig.utils.setPageSize(mondayOnEdit.getId());
					getActivity().showDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		tuesdayOnTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					selectedEdit = tuesdayOnEdit;
					AppConfig.utils.setPageSize(tuesdayOnEdit.getId());
					getActivity().showDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		wednesdayOnTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					selectedEdit = wednesdayOnEdit;
					AppConfig.utils.setPageSize(wednesdayOnEdit.getId());
					getActivity().showDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thursdayOnTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					selectedEdit = thursdayOnEdit;
					AppConfig.utils.setPageSize(thursdayOnEdit.getId());
					getActivity().showDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		fridayOnTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					selectedEdit = fridayOnEdit;
					AppConfig.utils.setPageSize(fridayOnEdit.getId());
					getActivity().showDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		saturdayOnTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					selectedEdit = saturdayOnEdit;
					AppConfig.utils.setPageSize(saturdayOnEdit.getId());
					getActivity().showDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		sundayOnTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					selectedEdit = sundayOnEdit;
					AppConfig.utils.setPageSize(sundayOnEdit.getId());
					getActivity().showDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Off-time buttons follow the same pattern as the on-time buttons but aim at the sleep
		// edits.
		mondayOffTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					selectedEdit = mondaySleepEdit;
					AppConfig.utils.setPageSize(mondaySleepEdit.getId());
					getActivity().showDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		tuesdayOffTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					selectedEdit = tuesdaySleepEdit;
					AppConfig.utils.setPageSize(tuesdaySleepEdit.getId());
					getActivity().showDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		wednesdayOffTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					selectedEdit = wednesdaySleepEdit;
					AppConfig.utils.setPageSize(wednesdaySleepEdit.getId());
					getActivity().showDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thursdayOffTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					selectedEdit = thursdaySleepEdit;
					AppConfig.utils.setPageSize(thursdaySleepEdit.getId());
					getActivity().showDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		fridayOffTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					selectedEdit = fridaySleepEdit;
					AppConfig.utils.setPageSize(fridaySleepEdit.getId());
					getActivity().showDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		saturdayOffTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					selectedEdit = saturdaySleepEdit;
					AppConfig.utils.setPageSize(saturdaySleepEdit.getId());
					getActivity().showDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		sundayOffTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					selectedEdit = sundaySleepEdit;
					AppConfig.utils.setPageSize(sundaySleepEdit.getId());
					getActivity().showDialog(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// An empty list skips all filling and shows the not-available message at the end instead.
		if (appliancesList.size() > 0) {
			applianceId = ((ThermostatDetails) appliancesList.get(0))
					.getSerialNumber();
			// toggle button
			if ((applianceType == 5) || (applianceType == 9)) {

			} else {
				// A status of 1 turns the switch on; any other value turns it off.
				if (((ThermostatDetails) appliancesList.get(0)).getStatus() == 1) {
					toggleSwitch.setChecked(true);
				} else {
					toggleSwitch.setChecked(false);
				}

			}
			// This text is sent back on save as its own argument, beside the RecordEntry.
			modelDetailText.setText(((ThermostatDetails) appliancesList.get(0))
					.getAddress().trim());
			// scheduling part
			scheduleList = ((ThermostatDetails) appliancesList.get(0))
					.getItems();
			// Each item is matched to a day by case-insensitive name; a day with no item keeps the
			// layout's values, an item whose name matches no day is ignored, and when two items
			// share a day the later one wins.
			for (int i = 0; i < scheduleList.size(); i++) {
				if (((ScheduleItem) scheduleList.get(i)).getDayName()
						.equalsIgnoreCase("Monday")) {
					mondayOnEdit.setText(((ScheduleItem) scheduleList.get(i))
							.getOnTime().trim());
					if ((applianceType == 2) || (applianceType == 3)
							|| (applianceType == 4) || (applianceType == 7)) {
						mondaySleepEdit
								.setText(((ScheduleItem) scheduleList.get(i))
										.getSleepTime());

					}
					
					// An enabled value of 1 checks the day's box; any other value clears it.
					if (((ScheduleItem) scheduleList.get(i)).getEnabled() == 1) {
						mondayCheckBox.setChecked(true);
					} else {
						mondayCheckBox.setChecked(false);
					}
				}
				if (((ScheduleItem) scheduleList.get(i)).getDayName()
						.equalsIgnoreCase("Tuesday")) {
					tuesdayOnEdit.setText(((ScheduleItem) scheduleList.get(i))
							.getOnTime().trim());
					if ((applianceType == 2) || (applianceType == 3)
							|| (applianceType == 4) || (applianceType == 7)) {
						tuesdaySleepEdit.setText(((ScheduleItem) scheduleList
								.get(i)).getSleepTime());

					}
					if (((ScheduleItem) scheduleList.get(i)).getEnabled() == 1) {
						tuesdayCheckBox.setChecked(true);
					} else {
						tuesdayCheckBox.setChecked(false);
					}
				}
				if (((ScheduleItem) scheduleList.get(i)).getDayName()
						.equalsIgnoreCase("Wednesday")) {
					wednesdayOnEdit.setText(((ScheduleItem) scheduleList.get(i))
							.getOnTime().trim());
					if ((applianceType == 2) || (applianceType == 3)
							|| (applianceType == 4) || (applianceType == 7)) {
						wednesdaySleepEdit.setText(((ScheduleItem) scheduleList
								.get(i)).getSleepTime());

					}
					if (((ScheduleItem) scheduleList.get(i)).getEnabled() == 1) {
						wednesdayCheckBox.setChecked(true);
					} else {
						wednesdayCheckBox.setChecked(false);
					}
				}
				if (((ScheduleItem) scheduleList.get(i)).getDayName()
						.equalsIgnoreCase("Thursday")) {
					thursdayOnEdit.setText(((ScheduleItem) scheduleList.get(i))
							.getOnTime().trim());
					if ((applianceType == 2) || (applianceType == 3)
							|| (applianceType == 4) || (applianceType == 7)) {
						thursdaySleepEdit
								.setText(((ScheduleItem) scheduleList.get(i))
										.getSleepTime());

					}
					if (((ScheduleItem) scheduleList.get(i)).getEnabled() == 1) {
						thursdayCheckBox.setChecked(true);
					} else {
						thursdayCheckBox.setChecked(false);
					}
				}
				if (((ScheduleItem) scheduleList.get(i)).getDayName()
						.equalsIgnoreCase("Friday")) {
					fridayOnEdit.setText(((ScheduleItem) scheduleList.get(i))
							.getOnTime().trim());
					if ((applianceType == 2) || (applianceType == 3)
							|| (applianceType == 4) || (applianceType == 7)) {
						fridaySleepEdit.setText(((ScheduleItem) scheduleList
								.get(i)).getSleepTime());

					}
					if (((ScheduleItem) scheduleList.get(i)).getEnabled() == 1) {
						fridayCheckBox.setChecked(true);
					} else {
						fridayCheckBox.setChecked(false);
					}
				}
				if (((ScheduleItem) scheduleList.get(i)).getDayName()
						.equalsIgnoreCase("Saturday")) {
					saturdayOnEdit.setText(((ScheduleItem) scheduleList.get(i))
							.getOnTime().trim());
					if ((applianceType == 2) || (applianceType == 3)
							|| (applianceType == 4) || (applianceType == 7)) {
						saturdaySleepEdit
								.setText(((ScheduleItem) scheduleList.get(i))
										.getSleepTime());

					}
					if (((ScheduleItem) scheduleList.get(i)).getEnabled() == 1) {
						saturdayCheckBox.setChecked(true);
					} else {
						saturdayCheckBox.setChecked(false);
					}
				}
				if (((ScheduleItem) scheduleList.get(i)).getDayName()
						.equalsIgnoreCase("Sunday")) {
					sundayOnEdit.setText(((ScheduleItem) scheduleList.get(i))
							.getOnTime().trim());
					if ((applianceType == 2) || (applianceType == 3)
							|| (applianceType == 4) || (applianceType == 7)) {
						sundaySleepEdit
								.setText(((ScheduleItem) scheduleList.get(i))
										.getSleepTime());

					}
					if (((ScheduleItem) scheduleList.get(i)).getEnabled() == 1) {
						sundayCheckBox.setChecked(true);
					} else {
						sundayCheckBox.setChecked(false);
					}
				}
			}
			// dishwasher
			if (applianceType == 1) {
				if (((ThermostatDetails) appliancesList.get(0)).getType()
						.equalsIgnoreCase("1")) {
					dishwasherWashGroup
							.check(R.id.rb_dishwasher_heavy);
					selectedMode = 1;
				} else if (((ThermostatDetails) appliancesList.get(0))
						.getType().equalsIgnoreCase("2")) {
					dishwasherWashGroup
							.check(R.id.rb_dishwasher_normal);
					selectedMode = 2;
				} else if (((ThermostatDetails) appliancesList.get(0))
						.getType().equalsIgnoreCase("3")) {
					dishwasherWashGroup
							.check(R.id.rb_dishwasher_short);
					selectedMode = 3;
				}

				// The listener keeps selectedMode in step with the buttons; -1 is the id a cleared
				// group reports, so it is ignored.
				dishwasherWashGroup
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								if (checkedId != -1) {
									try {
										if (checkedId == R.id.rb_dishwasher_heavy) {
											selectedMode = 1;
										} else if (checkedId == R.id.rb_dishwasher_normal) {
											selectedMode = 2;
										} else if (checkedId == R.id.rb_dishwasher_short) {
											selectedMode = 3;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
			} else if (applianceType == 2) {
				// Brightness arrives as digits in the location value: "40" shows "40%" and sets
				// both the bar and lightBrightness to 40, while empty shows a blank and 0;
				// non-digits throw NumberFormatException, which the outer catch takes, skipping
				// the rest of the method.
				if (((ThermostatDetails) appliancesList.get(0)).getLocation()
						.equalsIgnoreCase("")) {
					lightBrightnessEdit.setText("");
					lightSeekBar.setProgress(0);
				} else {
					lightBrightnessEdit
							.setText(((ThermostatDetails) appliancesList.get(0))
									.getLocation() + "%");
					lightSeekBar.setProgress(Integer
							.parseInt(((ThermostatDetails) appliancesList.get(
									0)).getLocation()));
					if (!((ThermostatDetails) appliancesList.get(0))
							.getLocation().equalsIgnoreCase("")) {
						lightBrightness = Integer
								.parseInt(((ThermostatDetails) appliancesList
										.get(0)).getLocation());
					}
				}

				lightSeekBar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekbar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekbar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekbar,
									int progress, boolean isChanging) {

								// Each change shows the new percentage and stores it for save.
								lightSeekBar.setMax(100);
								lightBrightness = progress;
								lightBrightnessEdit.setText(progress + "%");

							}
						});
			}
			// central air system
			else if (applianceType == 3) {
				// Room temperature arrives in the group value and gets the ℉ sign only when
				// non-empty; save strips the last character again, so "72" shows as "72℉" and goes
				// back as "72".
				if (((ThermostatDetails) appliancesList.get(0)).getGroup()
						.equalsIgnoreCase("")) {
					centralAirRoomTempEdit
							.setText(((ThermostatDetails) appliancesList.get(0))
									.getGroup().trim());
				} else {
					centralAirRoomTempEdit
							.setText(((ThermostatDetails) appliancesList.get(0))
									.getGroup().trim() + "℉");
				}
				// The set point arrives in the region value: with a maximum of 30 the bar covers
				// 50..80 ℉, so "72" gives progress 22 and centralAirTemp 72. SeekBar clamps
				// progress to its range, so "90" puts the bar at 30 while the edit and
				// centralAirTemp keep 90.
				if (((ThermostatDetails) appliancesList.get(0)).getRegion()
						.equalsIgnoreCase("")) {
					centralAirSetTempEdit.setText("");
					centralAirSeekBar.setProgress(0);
				} else {
					centralAirSeekBar.setMax(30);
					centralAirSetTempEdit
							.setText(((ThermostatDetails) appliancesList.get(0))
									.getRegion() + "℉");

					if (!((ThermostatDetails) appliancesList.get(0))
							.getRegion().equalsIgnoreCase("")) {
						// seek bar progress is the temperature above 50 ℉
						centralAirSeekBar.setProgress(Integer
								.parseInt(((ThermostatDetails) appliancesList
										.get(0)).getRegion()) - 50);
						if (!((ThermostatDetails) appliancesList.get(0))
								.getRegion().equalsIgnoreCase("")) {
							centralAirTemp = Integer
									.parseInt(((ThermostatDetails) appliancesList
											.get(0)).getRegion());
						}
					}

				}
				// The city value "1" selects auto and "2" fan; any other value leaves the group
				// unchecked and centralAirMode unchanged.
				if (((ThermostatDetails) appliancesList.get(0)).getCity()
						.equalsIgnoreCase("1")) {
					centralAirModeGroup.check(R.id.rb_centralairsystem_auto);
					centralAirMode = 1;
				} else if (((ThermostatDetails) appliancesList.get(0))
						.getCity().equalsIgnoreCase("2")) {
					centralAirModeGroup
							.check(R.id.rb_centralairsystem_fan);
					centralAirMode = 2;
				}

				centralAirModeGroup
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								if (checkedId != -1) {
									try {
										if (checkedId == R.id.rb_centralairsystem_auto) {
											centralAirMode = 1;
										} else if (checkedId == R.id.rb_centralairsystem_fan) {
											centralAirMode = 2;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
				centralAirSeekBar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekbar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekbar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekbar,
									int progress, boolean isChanging) {
								try {
									// Progress 22 becomes 72 ℉, shown in the edit and stored for
									// save.
									centralAirTemp = progress + 50;
									centralAirSetTempEdit.setText(centralAirTemp
											+ "℉");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			} else if (applianceType == 4) {
				// The TV picture mode arrives in the owner value as "1" standard, "2" movie or "3"
				// gaming and is kept in selectedMode.
				if (((ThermostatDetails) appliancesList.get(0)).getOwner()
						.equalsIgnoreCase("1")) {
					tvModeGroup.check(R.id.rb_tv_std);
					selectedMode = 1;
				} else if (((ThermostatDetails) appliancesList.get(0))
						.getOwner().equalsIgnoreCase("2")) {
					tvModeGroup.check(R.id.rb_tv_movie);
					selectedMode = 2;
				} else if (((ThermostatDetails) appliancesList.get(0))
						.getOwner().equalsIgnoreCase("3")) {
					tvModeGroup.check(R.id.rb_tv_gaming);
					selectedMode = 3;
				}

				tvModeGroup
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								if (checkedId != -1) {
									try {
										if (checkedId == R.id.rb_tv_std) {
											selectedMode = 1;
										} else if (checkedId == R.id.rb_tv_movie) {
											selectedMode = 2;
										} else if (checkedId == R.id.rb_tv_gaming) {
											selectedMode = 3;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
			}
			// Refrigerator
			else if (applianceType == 5) {
				// A country value of "1" turns the fridge light on; the phone value, trimmed,
				// fills the water filter field.
				if (((ThermostatDetails) appliancesList.get(0)).getCountry()
						.equalsIgnoreCase("1")) {
					fridgeLightSwitch.setChecked(true);
				} else {
					fridgeLightSwitch.setChecked(false);
				}
				fridgeWaterFilterEdit
						.setText(((ThermostatDetails) appliancesList.get(0))
								.getPhone().trim());

				// The freezer temperature comes from the state value and the fridge temperature
				// from the postal code. When both are empty the fields are blanked and the ints
				// keep their value, 20 at first, which save turns into 0 ℃.
				if (((ThermostatDetails) appliancesList.get(0)).getState()
						.equalsIgnoreCase("")
						&& ((ThermostatDetails) appliancesList.get(0))
								.getPostalCode().equalsIgnoreCase("")) {
					freezerTempEdit.setText("");
					fridgeTempEdit.setText("");
					freezerSeekBar.setProgress(0);
					fridgeSeekBar.setProgress(0);

				} else {
					// Each value is parsed only when present, so an empty one keeps its previous
					// int while the other is read.
					if (!((ThermostatDetails) appliancesList.get(0))
							.getPostalCode().trim().equalsIgnoreCase("")) {
						fridgeTemp = Integer
								.parseInt(((ThermostatDetails) appliancesList
										.get(0)).getPostalCode().trim());
					}
					if (!((ThermostatDetails) appliancesList.get(0)).getState()
							.trim().equalsIgnoreCase("")) {
						freezerTemp = Integer
								.parseInt(((ThermostatDetails) appliancesList
										.get(0)).getState().trim());
					}

					// Only the text is limited to -20..20 ℃; the int keeps the server value, so 25
					// shows "20 ℃", clamps the bar to 40, becomes 45 below, and save sends 25.
					if (fridgeTemp > 20) {
						fridgeTempEdit.setText("20 ℃");
					} else if (fridgeTemp < -20) {
						fridgeTempEdit.setText("-20 ℃");
					} else {
						fridgeTempEdit.setText(fridgeTemp + " ℃");
					}
					if (freezerTemp > 20) {
						freezerTempEdit.setText("20 ℃");
					} else if (freezerTemp < -20) {
						freezerTempEdit.setText("-20 ℃");
					} else {
						freezerTempEdit.setText(freezerTemp + " ℃");
					}

					// seek bar progress 0..40 stands for -20..20 ℃
					fridgeSeekBar.setMax(40);
					freezerSeekBar.setMax(40);

					fridgeSeekBar.setProgress(fridgeTemp + 20);
					freezerSeekBar.setProgress(freezerTemp + 20);
					// stored values are kept in seek bar units, as the listeners and the save step expect
					fridgeTemp += 20;
					freezerTemp += 20;
				}

				// The fridge mode arrives in the owner value as "1" high demand, "2" power saver
				// or "3" vacation; other values leave fridgeMode unchanged.
				if (((ThermostatDetails) appliancesList.get(0)).getOwner()
						.equalsIgnoreCase("1")) {
					fridgeHeatGroup
							.check(R.id.rb_refrigerator_high_demand);
					fridgeMode = 1;
				} else if (((ThermostatDetails) appliancesList.get(0))
						.getOwner().equalsIgnoreCase("2")) {
					fridgeHeatGroup
							.check(R.id.rb_refrigerator_power_saver);
					fridgeMode = 2;
				} else if (((ThermostatDetails) appliancesList.get(0))
						.getOwner().equalsIgnoreCase("3")) {
					fridgeHeatGroup
							.check(R.id.rb_refrigerator_vacation);
					fridgeMode = 3;
				}

				fridgeHeatGroup
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								if (checkedId != -1) {
									try {
										if (checkedId == R.id.rb_refrigerator_high_demand) {
											fridgeMode = 1;
										} else if (checkedId == R.id.rb_refrigerator_power_saver) {
											fridgeMode = 2;
										} else if (checkedId == R.id.rb_refrigerator_vacation) {
											fridgeMode = 3;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
				freezerSeekBar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekbar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekbar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekbar,
									int progress, boolean isChanging) {
								try {
									// The raw progress is stored and the shown text is shifted by
									// 20: progress 15 shows "-5 ℃", and save sends -5.
									freezerTemp = progress;
									freezerTempEdit.setText(progress - 20
											+ " ℃");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
				fridgeSeekBar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekbar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekbar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekbar,
									int progress, boolean isChanging) {
								try {
									// Same scheme as the freezer: progress 30 shows "10℃" and save
									// sends 10.
									fridgeTemp = progress;
									fridgeTempEdit.setText(progress - 20 + "℃");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			}
			// washing
			else if (applianceType == 6) {
				// The washer water temperature arrives in the zone value as "1" hot, "2" warm or
				// "3" cool.
				if (((ThermostatDetails) appliancesList.get(0)).getZone()
						.equalsIgnoreCase("1")) {
					washerHeatGroup
							.check(R.id.rb_washingmachine_hot_water);
					washerTemp = 1;
				} else if (((ThermostatDetails) appliancesList.get(0))
						.getZone().equalsIgnoreCase("2")) {
					washerHeatGroup
							.check(R.id.rb_washingmachine_warm_water);
					washerTemp = 2;
				} else if (((ThermostatDetails) appliancesList.get(0))
						.getZone().equalsIgnoreCase("3")) {
					washerHeatGroup
							.check(R.id.rb_washingmachine_cool_water);
					washerTemp = 3;
				}

				washerHeatGroup
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								if (checkedId != -1) {
									try {
										if (checkedId == R.id.rb_washingmachine_hot_water) {
											washerTemp = 1;
										} else if (checkedId == R.id.rb_washingmachine_warm_water) {
											washerTemp = 2;
										} else if (checkedId == R.id.rb_washingmachine_cool_water) {
											washerTemp = 3;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});

				// The washer load size arrives in the label value as "1" regular, "2" large or "3"
				// extra large.
				if (((ThermostatDetails) appliancesList.get(0)).getLabel()
						.equalsIgnoreCase("1")) {
					washerLoadGroup
							.check(R.id.rb_washingmachine_regular_load);
					washerLoad = 1;
				} else if (((ThermostatDetails) appliancesList.get(0))
						.getLabel().equalsIgnoreCase("2")) {
					washerLoadGroup
							.check(R.id.rb_washingmachine_large_load);
					washerLoad = 2;
				} else if (((ThermostatDetails) appliancesList.get(0))
						.getLabel().equalsIgnoreCase("3")) {
					washerLoadGroup
							.check(R.id.rb_washingmachine_xlarge_load);
					washerLoad = 3;
				}

				washerLoadGroup
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								if (checkedId != -1) {
									try {
										if (checkedId == R.id.rb_washingmachine_regular_load) {
											washerLoad = 1;
										} else if (checkedId == R.id.rb_washingmachine_large_load) {
											washerLoad = 2;
										} else if (checkedId == R.id.rb_washingmachine_xlarge_load) {
											washerLoad = 3;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
			} else if (applianceType == 7) {

				// Jacuzzi light comes from the display value and auto mode from the notes value;
				// only "1" turns each on.
				if (((ThermostatDetails) appliancesList.get(0)).getDisplay()
						.equalsIgnoreCase("1")) {
					jacuzziLightSwitch.setChecked(true);
				} else {
					jacuzziLightSwitch.setChecked(false);
				}
				if (((ThermostatDetails) appliancesList.get(0)).getNotes()
						.equalsIgnoreCase("1")) {
					jacuzziAutoSwitch.setChecked(true);
				} else {
					jacuzziAutoSwitch.setChecked(false);
				}

				// The jacuzzi temperature arrives in the email value and uses the 50..80 ℉ bar
				// scale; "60" gives progress 10 and jacuzziTemp 60.
				if (((ThermostatDetails) appliancesList.get(0)).getEmail()
						.equalsIgnoreCase("")) {
					jacuzziTempEdit.setText("");
					jacuzziSeekBar.setProgress(0);
				} else {
					jacuzziTempEdit
							.setText(((ThermostatDetails) appliancesList.get(0))
									.getEmail().trim() + "℉");
					jacuzziSeekBar.setMax(30);
					jacuzziSeekBar.setProgress(Integer
							.parseInt(((ThermostatDetails) appliancesList
									.get(0)).getEmail()) - 50);
					if (!((ThermostatDetails) appliancesList.get(0)).getEmail()
							.equalsIgnoreCase("")) {
						jacuzziTemp = Integer
								.parseInt(((ThermostatDetails) appliancesList
										.get(0)).getEmail());
					}

				}
				
				
				jacuzziSeekBar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekbar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekbar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekbar,
									int progress, boolean isChanging) {
								try {
									// progress+50
									jacuzziSeekBar.setMax(30);
									// Progress 10 becomes 60 ℉, shown in the edit and stored for
									// save.
									jacuzziTemp = progress + 50;
									jacuzziTempEdit.setText(jacuzziTemp + "℉");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

			} else if (applianceType == 8) {
				// The dryer heat arrives in the zone value as "1" low, "2" high or "3" permanent
				// press.
				if (((ThermostatDetails) appliancesList.get(0)).getZone()
						.equalsIgnoreCase("1")) {
					dryerHeatGroup.check(R.id.rb_dryer_low_heat);
					dryerHeat = 1;
				} else if (((ThermostatDetails) appliancesList.get(0))
						.getZone().equalsIgnoreCase("2")) {
					dryerHeatGroup.check(R.id.rb_dryer_high_heat);
					dryerHeat = 2;
				} else if (((ThermostatDetails) appliancesList.get(0))
						.getZone().equalsIgnoreCase("3")) {
					dryerHeatGroup.check(R.id.rb_dryer_perm_heat);
					dryerHeat = 3;
				}

				dryerHeatGroup
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								if (checkedId != -1) {
									try {
										if (checkedId == R.id.rb_dryer_low_heat) {
											dryerHeat = 1;
										} else if (checkedId == R.id.rb_dryer_high_heat) {
											dryerHeat = 2;
										} else if (checkedId == R.id.rb_dryer_perm_heat) {
											dryerHeat = 3;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});

				// The dryer load arrives in the label value as "1" regular, "2" large or "3" extra
				// large.
				if (((ThermostatDetails) appliancesList.get(0)).getLabel()
						.equalsIgnoreCase("1")) {
					dryerLoadGroup
							.check(R.id.rb_dryer_regular_load);
					dryerLoad = 1;
				} else if (((ThermostatDetails) appliancesList.get(0))
						.getLabel().equalsIgnoreCase("2")) {
					dryerLoadGroup.check(R.id.rb_dryer_large_load);
					dryerLoad = 2;
				} else if (((ThermostatDetails) appliancesList.get(0))
						.getLabel().equalsIgnoreCase("3")) {
					dryerLoadGroup
							.check(R.id.rb_dryer_xlarge_load);
					dryerLoad = 3;
				}

				dryerLoadGroup
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								if (checkedId != -1) {
									try {
										if (checkedId == R.id.rb_dryer_regular_load) {
											dryerLoad = 1;
										} else if (checkedId == R.id.rb_dryer_large_load) {
											dryerLoad = 2;
										} else if (checkedId == R.id.rb_dryer_xlarge_load) {
											dryerLoad = 3;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
			}

			else if (applianceType == 9) {
				// Three separate checks instead of an else-if chain; the effect is the same
				// because the owner value can equal at most one of them.
				if (((ThermostatDetails) appliancesList.get(0)).getOwner()
						.equalsIgnoreCase("1")) {
					modeGroup.check(R.id.rb_waterheater_high_demand_mode);

					waterHeaterMode = 1;
				}
				if (((ThermostatDetails) appliancesList.get(0)).getOwner()
						.equalsIgnoreCase("2")) {
					modeGroup.check(R.id.rb_waterheater_power_saver);
					waterHeaterMode = 2;
				}
				if (((ThermostatDetails) appliancesList.get(0)).getOwner()
						.equalsIgnoreCase("3")) {
					modeGroup.check(R.id.rb_waterheater_vacation);
					waterHeaterMode = 3;
				}

				modeGroup
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								if (checkedId != -1) {
									try {
										if (checkedId == R.id.rb_waterheater_high_demand_mode) {
											waterHeaterMode = 1;
										} else if (checkedId == R.id.rb_waterheater_power_saver) {
											waterHeaterMode = 2;
										} else if (checkedId == R.id.rb_waterheater_vacation) {
											waterHeaterMode = 3;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});

				// The water heater temperature arrives in the email value on the same 50..80 ℉ bar
				// scale; "75" gives progress 25 and waterHeaterTemp 75.
				if (((ThermostatDetails) appliancesList.get(0)).getEmail()
						.equalsIgnoreCase("")) {
					waterHeaterTempEdit.setText("");
					waterHeaterSeekBar.setProgress(0);
				} else {
					waterHeaterTempEdit
							.setText(((ThermostatDetails) appliancesList.get(0))
									.getEmail() + "℉");
					waterHeaterSeekBar.setMax(30);
					waterHeaterSeekBar.setProgress(Integer
							.parseInt(((ThermostatDetails) appliancesList
									.get(0)).getEmail()) - 50);
					if (!((ThermostatDetails) appliancesList.get(0)).getEmail()
							.equalsIgnoreCase("")) {
						waterHeaterTemp = Integer
								.parseInt(((ThermostatDetails) appliancesList
										.get(0)).getEmail());
					}
				}
				waterHeaterSeekBar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekbar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekbar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekbar,
									int progress, boolean isChanging) {
								try {
									// progress+50
									waterHeaterSeekBar.setMax(30);
									// Progress 25 becomes 75 ℉, shown in the edit and stored for
									// save.
									waterHeaterTemp = progress + 50;
									waterHeaterTempEdit.setText(waterHeaterTemp+ "℉");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

			}
		} else {
			// With no appliance, all fields keep their defaults and applianceId stays "", while
			// the user sees the localized not-available message.
			AppConfig.utils.showConfirmDialog(getActivity(),
					AppConfig.utils.getMessageTitleKey(), dbHelper.getText(getString(R.string.SmartHome_Appliance_Detail_Not_Available),userPreference),
					1, AppConfig.utils.getOkText(), "");
		}
		}  catch (Resources.NotFoundException e) {
			// Only these two exceptions are caught here; any other one reaches the catch in
			// LoadApplianceTask.onPostExecute, which ignores it.
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Smaller screen side in dp, computed in onCreateView.
	 */
	private float screenSize = 0;

	/**
	 * Water heater panel, found in showAppliance and shown for type 9.
	 */
	private RelativeLayout heaterBottomLayout;

	/**
	 * Refrigerator light switch; its state is set from the server on load and read as
	 * fridgeLightOn on save.
	 */
	private CustomSwitchButton fridgeLightSwitch;

	/**
	 * Loads the appliance off the UI thread; the caller must set context before execute, because
	 * onPreExecute shows the loading dialog with it.
	 */
	private class LoadApplianceTask extends
			AsyncTask<String, String, String> {
		Context context;
		ArrayList appliancesList = new ArrayList();

		@Override
		protected void onPreExecute() {
			ProgressDialogManager.showLoading(context);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// params[0] is pageNumber as text and is parsed back here; a NumberFormatException
				// leaves the list empty, which showAppliance reports with the not-available
				// message.
				String applianceId = params[0];
				appliancesList = WebServices.getSmartHomeAppliances(prefStorage.getPreference(AppConfig.utils.getAccountNumberKey()),
						Integer.parseInt(applianceId),prefStorage.getPreference(AppConfig.utils.getLoginTokenKey()),
						prefStorage.getPreference(AppConfig.utils.getUserIdKey()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				ProgressDialogManager.dismissLoading();
				// onPostExecute runs on the UI thread, so showAppliance can touch views; any
				// exception it lets out is dropped silently.
				showAppliance(appliancesList, pageNumber);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Builds the time picker only for id 0 and returns null for any other id. It starts the picker
	 * at Calendar.HOUR and Calendar.MINUTE, with false asking for 12-hour display; the chosen time
	 * then goes to timeSetListener.
	 */
	public Dialog createTimeDialog(int id) {
		if (id == 0) {
			try {
				Calendar c = Calendar.getInstance();
				selectedHour = c.get(Calendar.HOUR);
				selectedMinute = c.get(Calendar.MINUTE);
				return new TimePickerDialog(getActivity(), timeSetListener,
						selectedHour, selectedMinute, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Back label from the activity's layout; its click goes back only while the fragment is still
	 * added.
	 */
	TextView backText;

	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the outer screen, sets up storage and shared views, then starts the load that
		// later fills the detail layout.
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.activity_smarthome_detail_screen, container, false);
		try {
			appContext = (GlobalAccess) getActivity()
					.getApplicationContext();
			prefStorage = SharedprefStorage.getInstance(getActivity());
			dbHelper = ScmDBHelper.getInstance(getActivity());
			userPreference = prefStorage.getPreference(AppConfig.utils.getLanguageCodeKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			
			// These two views come from the activity's layout, not this fragment's, so they can
			// only be found when the host activity contains them.
			moduleNameView = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			backText = (TextView) getActivity().findViewById(R.id.tv_back);

			saveButton = (Button) rootView
					.findViewById(R.id.btn_saveappliancedetail);
			// The fragment itself handles the save button's clicks, in onClick.
			saveButton.setOnClickListener(this);
			upperFrame = (RelativeLayout) rootView
					.findViewById(R.id.rel_upperframe);
			inputEdit = (EditText) rootView
					.findViewById(getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Width and height in dp are pixels divided by density: 1080x1920 pixels at density 3
			// give 360x640, so screenSize is 360.
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			int widthPixels = metrics.widthPixels;
			int heightPixels = metrics.heightPixels;
			float scaleFactor = metrics.density;
			float widthDp = widthPixels / scaleFactor;
			float heightDp = heightPixels / scaleFactor;
			screenSize = Math.min(widthDp, heightDp);

			layoutInflater = LayoutInflater.from(getActivity());
			Bundle args = getArguments();
			// Without arguments pageNumber stays 0, which shows an empty name and no panel.
			if (args != null) {
				pageNumber = args
						.getInt("hanpageno");
				DebugLog.logDebug("SmartHomeDetail_Fragment", "idvalue :"
						+ pageNumber);
			}
			// The load starts only with a network connection; otherwise the host BaseActivity
			// shows its no-internet dialog and the screen stays empty.
			if (AppUtils.isNetworkConnected(getActivity())) {
				LoadApplianceTask applianceTask = new LoadApplianceTask();
				applianceTask.context = getActivity();
				String param = "" + pageNumber;
				applianceTask.execute(param);
			} else {
				((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
			}

			backText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// isAdded avoids calling getActivity after the fragment is detached, when it
					// returns null.
					if (isAdded())
						getActivity().onBackPressed();

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Each press makes a new SaveApplianceTask, because an AsyncTask instance can be executed only
	 * once.
	 */
	@Override
	public void onClick(View view) {
		try {
			if (view == saveButton) {
				SaveApplianceTask applianceTask = new SaveApplianceTask();
				applianceTask.context = getActivity();
				applianceTask.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the current screen state, packs it into a RecordEntry whose slots depend on the
	 * type, posts it, and reports the server's answer.
	 */
	private class SaveApplianceTask extends
			AsyncTask<String, String, String> {
		Context context;
		String result = "";
		String _response = "";

		@Override
		protected void onPreExecute() {
			ProgressDialogManager.showLoading(context);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// sbDays joins the seven on times from Monday to Sunday, so blank days leave empty
				// slots, as in "06:30 AM,,,,,,07:00 AM"; sleepTime is filled the same way only for
				// pages 2, 3, 4 and 7 and stays "" otherwise.
				StringBuilder sbActive = new StringBuilder();
				StringBuilder sbDays = new StringBuilder();
				StringBuilder sleepTime = new StringBuilder();
				sbDays.append(mondayOnEdit.getText().toString());
				sbDays.append(",").append(tuesdayOnEdit.getText().toString());
				sbDays.append(",").append(wednesdayOnEdit.getText().toString());
				sbDays.append(",").append(thursdayOnEdit.getText().toString());
				sbDays.append(",").append(fridayOnEdit.getText().toString());
				sbDays.append(",").append(saturdayOnEdit.getText().toString());
				sbDays.append(",").append(sundayOnEdit.getText().toString());
				if ((pageNumber == 2) || (pageNumber == 3)
						|| (pageNumber == 4) || (pageNumber == 7)) {
					sleepTime.append(mondaySleepEdit.getText().toString());
					sleepTime.append(",").append(
							tuesdaySleepEdit.getText().toString());
					sleepTime.append(",").append(
							wednesdaySleepEdit.getText().toString());
					sleepTime.append(",").append(
							thursdaySleepEdit.getText().toString());
					sleepTime.append(",").append(
							fridaySleepEdit.getText().toString());
					sleepTime.append(",").append(
							saturdaySleepEdit.getText().toString());
					sleepTime.append(",").append(
							sundaySleepEdit.getText().toString());
				}

				// For pages 5 and 9 toggleState keeps whatever value it already had.
				if ((pageNumber == 5) || (pageNumber == 9)) {

				} else {
					if (toggleSwitch.isChecked()) {
						toggleState = 1;
					} else {
						toggleState = 0;
					}
				}
				// sbActive gets seven 0/1 flags, Monday to Sunday, such as "1,0,0,0,0,1,1"; Sunday
				// is appended without a comma, so the list has no trailing comma.
				if (mondayCheckBox.isChecked()) {
					sbActive.append(1).append(",");
				} else {
					sbActive.append(0).append(",");
				}
				if (tuesdayCheckBox.isChecked()) {
					sbActive.append(1).append(",");
				} else {
					sbActive.append(0).append(",");
				}
				if (wednesdayCheckBox.isChecked()) {
					sbActive.append(1).append(",");
				} else {
					sbActive.append(0).append(",");
				}
				if (thursdayCheckBox.isChecked()) {
					sbActive.append(1).append(",");
				} else {
					sbActive.append(0).append(",");
				}
				if (fridayCheckBox.isChecked()) {
					sbActive.append(1).append(",");
				} else {
					sbActive.append(0).append(",");
				}
				if (saturdayCheckBox.isChecked()) {
					sbActive.append(1).append(",");
				} else {
					sbActive.append(0).append(",");
				}
				if (sundayCheckBox.isChecked()) {
					sbActive.append(1);
				} else {
					sbActive.append(0);
				}

				// Each type fills the RecordEntry slots that match the values showAppliance read
				// for it; the branch is chosen by applianceType, while sleep times and the toggle
				// above depend on pageNumber.
				RecordEntry recordEntry = new RecordEntry();
				if (applianceType == 1) {
					recordEntry.setId("" + selectedMode);
					recordEntry.setName(sbActive.toString());
					recordEntry.setCode(sbDays.toString());
					recordEntry.setExternalRef("" + toggleState);
				} else if (applianceType == 2) {
					recordEntry.setName(sbActive.toString());
					recordEntry.setCode(sbDays.toString());
					recordEntry.setDescription(sleepTime.toString());
					recordEntry.setType("" + lightBrightness);
					recordEntry.setExternalRef("" + toggleState);
				} else if (applianceType == 3) {
					// Removes the last character, the ℉ sign added on load, so "72℉" is sent as
					// "72"; an empty field is sent as "".
					String tempStr = centralAirRoomTempEdit.getText()
							.toString();
					if (!tempStr.equalsIgnoreCase("")) {
						recordEntry.setNotes(tempStr.substring(0,
								tempStr.length() - 1));
					} else {
						recordEntry.setNotes("");
					}
					recordEntry.setCategory("" + centralAirMode);
					recordEntry.setName(sbActive.toString());
					recordEntry.setCode(sbDays.toString());
					recordEntry.setDescription(sleepTime.toString());
					recordEntry.setTag("" + centralAirTemp);
					recordEntry.setExternalRef("" + toggleState);
				} else if (applianceType == 4) {

					recordEntry.setName(sbActive.toString());
					recordEntry.setCode(sbDays.toString());
					recordEntry.setDescription(sleepTime.toString());
					recordEntry.setExternalRef("" + toggleState);
					recordEntry.setUrl("" + selectedMode);

					DebugLog.logDebug("SmartHomeDetail_Fragment",
							"ON time Values>>>>>>>>" + sbDays.toString());
				} else if (applianceType == 5) {
					if (fridgeLightSwitch.isChecked()) {
						fridgeLightOn = 1;
					} else {
						fridgeLightOn = 0;
					}

					DebugLog.logDebug("SmartHomeDetail_Fragment",
							"refrigerator_freezer :" + (freezerTemp - 20));
					DebugLog.logDebug("SmartHomeDetail_Fragment",
							"refrigerator_fridge :" + (fridgeTemp - 20));
					// Both temperatures go back from bar units to ℃: freezer progress 15 sends -5,
					// and fridge progress 40 sends 20.
					recordEntry.setCreatedAt("" + (freezerTemp - 20));
					recordEntry.setUpdatedAt("" + (fridgeTemp - 20));
					recordEntry.setParentId("" + fridgeMode);
					recordEntry.setSource("" + fridgeLightOn);
					recordEntry.setTarget(fridgeWaterFilterEdit.getText()
							.toString());
				} else if (applianceType == 6) {
					recordEntry.setCategory("" + washerTemp);
					recordEntry.setStatus("" + washerLoad);
					recordEntry.setName(sbActive.toString());
					recordEntry.setCode(sbDays.toString());
					recordEntry.setExternalRef("" + toggleState);

					DebugLog.logDebug("SmartHomeDetail_Fragment",
							"ON time Values>>>>>>>>" + sbDays.toString());
				} else if (applianceType == 7) {
					if (jacuzziLightSwitch.isChecked()) {
						jacuzziLightOn = 1;
					} else {
						jacuzziLightOn = 0;
					}
					if (jacuzziAutoSwitch.isChecked()) {
						jacuzziAutoOn = 1;
					} else {
						jacuzziAutoOn = 0;
					}

					recordEntry.setTag("" + jacuzziTemp);
					recordEntry.setOwner("" + jacuzziAutoOn);
					recordEntry.setPriority("" + jacuzziLightOn);
					recordEntry.setName(sbActive.toString());
					recordEntry.setCode(sbDays.toString());
					recordEntry.setDescription(sleepTime.toString());
					recordEntry.setExternalRef("" + toggleState);
				} else if (applianceType == 8) {
					recordEntry.setCategory("" + dryerHeat);
					recordEntry.setStatus("" + dryerLoad);
					recordEntry.setName(sbActive.toString());
					recordEntry.setCode(sbDays.toString());
					recordEntry.setExternalRef("" + toggleState);

					DebugLog.logDebug("SmartHomeDetail_Fragment",
							"ON time Values>>>>>>>>" + sbDays.toString());
				} else if (applianceType == 9) {

					// The water heater sends its temperature as the category and its mode as the
					// status, with no toggle value.
					recordEntry.setCategory("" + waterHeaterTemp);
					recordEntry.setStatus("" + waterHeaterMode);
					recordEntry.setName(sbActive.toString());
					recordEntry.setCode(sbDays.toString());

				}

				// Sends the page number, serial number, record and model text along with the
				// stored credentials; if anything above throws, _response stays "" and
				// onPostExecute shows the error message.
				_response = WebServices.setSmartHomeAppliance(prefStorage.
								getPreference(AppConfig.utils.getAccountNumberKey()),
						pageNumber, applianceId, recordEntry,
						modelDetailText.getText().toString(),
						prefStorage.getPreference(AppConfig.utils.getLoginTokenKey()),prefStorage.getPreference(AppConfig.utils.getUserIdKey()));

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns the empty result; onPostExecute reads the reply from _response
			// instead.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				ProgressDialogManager.dismissLoading();
				// Success needs the first array element's "Updated" to equal "1". A body that is
				// not a JSON array, or has no object first, lands in the catch, which shows the
				// error message.
				JSONArray jsonArray = new JSONArray(_response);
				if (jsonArray.optJSONObject(0).optString("Updated").equalsIgnoreCase("1")) {

					AppConfig.utils.showConfirmDialog(getActivity(),"Message",
							dbHelper.getText(getString(R.string.SmartHome_Appliance_Detail_Save),userPreference),
							1, "OK", "");

				} else {
					AppConfig.utils.showConfirmDialog(getActivity(), "Message",
							dbHelper.getText(getString(R.string.SmartHome_Appliance_Detail_Error),userPreference),
							1, "OK", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppConfig.utils.showConfirmDialog(getActivity(), "Message",
						dbHelper.getText(getString(R.string.SmartHome_Appliance_Detail_Error),userPreference),
						1, "OK", "");
			}
		}
	}

}

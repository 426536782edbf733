/*
 * Shows and edits the settings of one smart-home appliance, picked by an integer type 1..9 that
 * arrives in a Bundle under "hanpageno". b() builds the screen and starts LoadApplianceTask, whose
 * background fetch fills a list of ApplianceDetail that showAppliance then renders. showAppliance
 * inflates a child layout, reveals the panel for the type, fills the weekly schedule and the
 * type's controls, and attaches listeners that copy user choices into plain int fields. The save
 * button runs SaveApplianceTask, which reads those fields and the schedule views, packs them into
 * an ApplianceUpdateData, posts it through FileUploader and reports the JSON reply in an alert.
 * Time fields are filled by a TimePickerDialog whose result goes to whichever view
 * selectedTimeField holds.
 */
package com.solsavo.scm_mobile.SmartHome.controller;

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
import com.solsavo.common.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.dataset.ApplianceDetail;
import com.solsavo.scm_mobile.dataset.ApplianceUpdateData;
import com.solsavo.scm_mobile.dataset.DaySchedule;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.webservice.FileUploader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps both the view references and the int fields that act as form state. Listeners and the load
 * step write those fields and the save task reads them, so a value shown on screen is only sent if
 * one of them stored it.
 */
public class SmartHomeDetail_Fragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Indexed by appliance type 1..9, with slot 0 an empty placeholder so the type number indexes
     * directly. The chosen entry becomes both the toolbar title and the appliance name text. An id
     * outside 0..9 throws ArrayIndexOutOfBoundsException inside showAppliance's first try block,
     * which skips the rest of that block.
     */
    private String[] applianceNames = new String[]{"", "Dishwasher", "Lighting",
            "Central Air System", "Television", "Refrigerator",
            "Washing Machine", "Jacuzzi", "Dryer", "Water Heater"};

    /**
     * Parallel to applianceNames, with the same index, but holding string resource ids for the
     * image button's label; slot 0 holds 0 as a placeholder.
     */
    private Integer[] applianceNameResIds = new Integer[]{0,
            R.string.scm_dishwasher, R.string.scm_lighting,
            R.string.scm_central_air_system, R.string.scm_tv,
            R.string.scm_refrigerator, R.string.scm_washing_machine,
            R.string.scm_jacuzzi, R.string.scm_dryer,
            R.string.scm_water};

    private GlobalAccess globalAccess9;
    private View root = null;
    private LayoutInflater mInflater = null;
    private RelativeLayout mainLayout = null;
    /**
     * Appliance type currently shown; showAppliance sets it from its id argument, and both the
     * render branches and the save branches switch on it.
     */
    private int type = 0;
    /**
     * Appliance id taken from the first fetched detail and sent back unchanged with every save; it
     * stays "" when the fetch returned no rows.
     */
    private String appid = "";
    private String completevalue = "";
    /**
     * Read from the Bundle key "hanpageno" and used three ways: as the appliance id for the fetch,
     * as the type passed to showAppliance, and as the type passed to the save call. It stays 0
     * when no Bundle is supplied.
     */
    private int homeTimer = 0;
    /**
     * Washer heat and load codes 1..3, mirrored from their radio groups; 0 means nothing was
     * chosen on load or by the user, and that 0 is sent as is.
     */
    private int washer_Temperature = 0;
    private int washer_Load = 0;
    /**
     * Dryer heat and load codes 1..3, kept the same way as the washer codes.
     */
    private int dryer_heat = 0;
    private int dryer_load = 0;

    /**
     * Water heater mode 1..3 from the mode radio group; sent as the secondary setting.
     */
    private int waterheater_mode = 0;
    private int refrigerator_mode = 0;
    /**
     * Jacuzzi target in degrees, not a slider position: the slider works over 0..30 and the
     * listener adds 50, so position 12 stores 62.
     */
    private int jacuzi_temp = 0;

    /**
     * Smaller of the screen's width and height in dp, computed once in b(); for 1080 by 1920
     * pixels at density 3.0 it is min(360, 640) = 360.
     */
    private float smallestScreenWidthDp = 0.0F;
    /**
     * Brightness percentage sent on save. It comes from the fetched value or the slider position,
     * so it is 0 when the server sent no brightness and the slider was never moved.
     */
    private int lightval = 0;
    /**
     * 1 for auto and 2 for fan, matching the air mode codes read on load; 0 if neither was ever
     * set.
     */
    private int central_air_mode_select = 0;
    /**
     * Starts at 20, but after a non-empty load or any slider move it holds a slider position
     * 0..40, which is degrees plus 20; the save step subtracts 20 again. A fetched 4 becomes
     * position 24 here and is sent as 4.
     */
    private int refrigerator_fridge = 20;
    /**
     * Same encoding as refrigerator_fridge. If the fetched freezer value is empty while the fridge
     * value is not, this keeps its start value 20, shows as 20 ℃, and is sent as 20.
     */
    private int refrigerator_freezer = 20;
    /**
     * Light and jacuzzi flags are filled only at save time from their switches: 1 when checked, 0
     * otherwise.
     */
    private int refrigerator_light = 0;
    private int jacuzi_light = 0;
    private int jacuzi_auto = 0;
    /**
     * Water heater target in degrees, derived as slider position plus 50 like jacuzi_temp; on save
     * it goes out as the primary setting.
     */
    private int waterheater_temp = 0;
    /**
     * Central air target in degrees; the slider position is degrees minus 50, so a fetched 72 sits
     * at position 22. A fetched value outside 50..80 stays here unchanged until the slider moves,
     * while the slider itself clamps to 0..30.
     */
    private int central_air_temp = 0;

    /**
     * Replaced by the first detail's day schedules in showAppliance and read only while filling
     * the day fields; later edits live in the views, not here.
     */
    private ArrayList<DaySchedule> alOfOnOffValues = new ArrayList<DaySchedule>();

    /**
     * AM or PM suffix chosen in onTimeSet and appended by updateTimeDisplay, which runs right
     * after it.
     */
    private String amPmVal = "";

    /**
     * Separator views swapped for the refrigerator: the first is hidden and the second shown when
     * type is 5.
     */
    private View vwRefrigerator;
    private View vwFridge;

    /**
     * Refrigerator controls block, shown only for type 5, while rlDays, the weekly schedule block,
     * is hidden for that type.
     */
    private LinearLayout linearRefrigerator;
    private RelativeLayout rlDays;
    /**
     * Holds the off-time (sleep) fields; made visible only for types 2, 3, 4 and 7.
     */
    private LinearLayout linearSleepET;

    /**
     * Its label is the localized appliance name from applianceNameResIds.
     */
    private Button ivImgBtnView;
    private TextView tvSleepId;
    /**
     * Model text shown from the fetched detail, trimmed, and sent back with every save.
     */
    private TextView tvModelDetail;
    private TextView tvApplianceName;

    /**
     * Save button; it is wired to this fragment's onClick in b() and made visible once a detail
     * layout is rendered.
     */
    private Button btnSaveDetail;

    /**
     * Per-type bottom panels; showAppliance makes one visible, chosen by type, and leaves the
     * others as the layout has them.
     */
    private RelativeLayout rellightBottom;

    private RelativeLayout rellightAirSystem;

    private RelativeLayout rellightDishwasher;

    private RelativeLayout rellightTelevision;

    private RelativeLayout relFridgeBottom;

    private RelativeLayout relWashingMaching;

    private RelativeLayout relJacuzi;

    private RelativeLayout relDryer;

    private RelativeLayout relWaterHeater;

    /**
     * Main on/off switch, hidden for types 5 and 9; for the other types its state is saved as the
     * timezone value 1 or 0.
     */
    private CustomSwitchButton switch_lightbutton;

    /**
     * Shared by onCreateDialog, which seeds them with the current time, and onTimeSet, which
     * overwrites them with the pick converted to a 12-hour clock before updateTimeDisplay reads
     * them.
     */
    private int hour, minute;
    /**
     * Each On button opens the picker for its day's on-time EditText; the Off buttons below do the
     * same for the day's sleep EditText.
     */
    private Button tvOnMonday;
    private Button tvOnTuesday;
    private Button tvOnWednesday;
    private Button tvOnThursday;
    private Button tvOnFriday;
    private Button tvOnSaturday;
    private Button tvOnSunday;
    private Button tvOffMonday;
    private Button tvOffTuesday;
    private Button tvOffWednesday;
    private Button tvOffThursday;
    private Button tvOffFriday;
    private Button tvOffSaturday;
    private Button tvOffSunday;

    // Time field that receives the value picked in the time dialog
    private View selectedTimeField;
    /**
     * Enabled flags per day; on save each becomes 1 or 0 in a comma-separated list ordered Monday
     * to Sunday.
     */
    private CheckBox chkMonday;
    private CheckBox chkTuesday;
    private CheckBox chkWednesday;
    private CheckBox chkThursday;
    private CheckBox chkFriday;
    private CheckBox chkSaturday;
    private CheckBox chkSunday;
    /**
     * Back view looked up in b(); its click goes back only when E() returns true.
     */
    TextView tvback;
    /**
     * On-times per day, filled from the schedule and by the time picker; their text is sent
     * verbatim, joined by commas.
     */
    private EditText etOnMonday;
    private EditText etOnTuesday;
    private EditText etOnWednesday;
    private EditText etOnThursday;
    private EditText etOnFriday;
    private EditText etOnSaturday;
    private EditText etOnSunday;

    /**
     * Off-times per day; only filled on load and sent on save for types 2, 3, 4 and 7.
     */
    private EditText etMondaySleep;
    private EditText etTuesdaySleep;
    private EditText etWednesdaySleep;
    private EditText etThursdaySleep;
    private EditText etFridaySleep;
    private EditText etSaturdaySleep;
    private EditText etSundaySleep;
    /**
     * Title view, set to the English appliance name from applianceNames.
     */
    private TextView tvtoolbartext;
    /**
     * Language key read from preferences in b() and passed to every label lookup through
     * dbengine.getLabelText.
     */
    String languageCode;

    /**
     * Builds the outer screen and starts the load. The work is split over three try blocks so that
     * a failure in one, such as a missing view, still lets the later ones run. The fetch starts
     * only when DialogUtils reports a network; otherwise a network error is shown, showAppliance
     * is never called and the detail area stays empty. The inflated root is returned even when
     * setup failed.
     */
    @Override
    public View b(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned unattached.
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.activity_smarthome_detail_screen, container,
                false);

        try {
            // A ClassCastException from this cast, or any failure below it, leaves settings,
            // dbengine and languageCode unset, and the fetch, save and label lookups all read them
            // later.
            globalAccess9 = (GlobalAccess) w()
                    .getApplicationContext();
            settings = PreferenceHelper.getInstance(w());
            dbengine = ScmDBHelper.getInstance(w());
            languageCode = settings.getPreference(AppUtils2.PreferenceKeys.getLanguageKey());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The title and back views are looked up through w() rather than rootView, so they are
            // not part of this fragment's own layout.
            tvtoolbartext = (TextView) w().findViewById(R.id.tv_modulename);
            tvback = (TextView) w().findViewById(R.id.tv_back);
            btnSaveDetail = (Button) rootView.findViewById(R.id.btn_saveappliancedetail);
            btnSaveDetail.setOnClickListener(this);
            mainLayout = (RelativeLayout) rootView.findViewById(R.id.rel_upperframe);
            editText = (EditText) rootView.findViewById(o());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Dividing each pixel size by density gives dp; the smaller of the two is kept.
            DisplayMetrics metrics = new DisplayMetrics();
            w().getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;

            float density = metrics.density;
            float widthDp = screenWidth / density;
            float heightDp = screenHeight / density;
            smallestScreenWidthDp = Math.min(widthDp, heightDp);
            mInflater = LayoutInflater.from(w());
            // Without a Bundle, homeTimer keeps 0, a type that none of showAppliance's type
            // branches handles.
            Bundle bundle = q();
            if (bundle != null) {
                homeTimer = bundle.getInt("hanpageno");
                AppLogger.debug("SmartHomeDetail_Fragment", "idvalue :" + homeTimer);
            }

            // The network check decides between fetching and showing the error; the task receives
            // homeTimer as a decimal string and parses it back in the background.
            if (DialogUtils
                    .isNetworkAvailable((Context) w())) {
                // context must be set before execute, because onPreExecute uses it to show the
                // progress dialog.
                LoadApplianceTask loadTask = new LoadApplianceTask();
                loadTask.context = w();
                loadTask.execute(new String[]{"" + homeTimer});
            } else
                ((NavigationHost) w()).showNetworkError((Context) w());

            tvback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    if (!E())
                        return;
                    w().onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Raw AsyncTask that fetches the details for one appliance id off the main thread and hands
     * them to showAppliance when it completes. The details travel in the al field rather than
     * through the return value, which is always the empty string.
     */
    private class LoadApplianceTask extends AsyncTask {

        Context context;
        /**
         * Starts empty, so a fetch that never assigns al reaches showAppliance as an empty list,
         * which shows the not-available alert.
         */
        ArrayList<ApplianceDetail> al = new ArrayList<ApplianceDetail>();

        @Override
        protected void onPreExecute() {
            ProgressDialogManager.show(context);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute was called with a String[], which as the single varargs argument becomes the
            // params array itself, so the cast back to String[] succeeds.
            return FetchAppliance((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // onPostExecute runs on the main thread, which is why the view work in showAppliance
            // is started from here.
            OnFetchDone((String) result);
        }

        /**
         * Parses the id and calls FileUploader.fetchApplianceDetail with the token, account and
         * session read from preferences. Only NumberFormatException is caught here; on it, al
         * keeps its previous contents.
         */
        protected String FetchAppliance(String... aParams) {
            try {
                String applianceId = aParams[0];
                int id = Integer.parseInt(applianceId);
                al = FileUploader.fetchApplianceDetail(settings
                                .getPreference(AppUtils2.PreferenceKeys.getTokenKey()),
                        id, settings
                                .getPreference(AppUtils2.PreferenceKeys.getAccountKey()),
                        settings
                                .getPreference(AppUtils2.PreferenceKeys.getSessionKey()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Dismisses the progress dialog, then renders; any exception from either step is swallowed
         * without a log.
         */
        protected void OnFetchDone(String result) {
            super.onPostExecute(result);
            try {
                ProgressDialogManager.dismissLoading();
                showAppliance(al, homeTimer);
            } catch (Exception ex) {
            }

        }
    }

    /**
     * Renders one appliance. It replaces the contents of mainLayout with a fresh detail layout,
     * looks up every control, reveals the panel for the type and fills the controls from the first
     * element of al. Each phase has its own try so later phases still run. For types with
     * listeners, the fetched value is applied first and the listener attached afterwards, so that
     * preset check or progress does not fire it. An empty al shows the not-available alert
     * instead.
     */
    public void showAppliance(ArrayList<ApplianceDetail> al, int id) {
        try {
            // The title uses the English name from applianceNames, while the image button label
            // further down comes from resources.
            tvtoolbartext.setText(applianceNames[id]);
            type = id;
            // Clearing first keeps repeated calls from stacking detail layouts.
            mainLayout.removeAllViews();
            // Inflated with a null parent and then added by hand, so the layout_ attributes on the
            // inflated root are not applied.
            root = mInflater.inflate(
                    R.layout.fragment_smarthome_detail, null,
                    false);
            mainLayout.addView(root);
            vwRefrigerator = root.findViewById(R.id.view_dispute);
            vwFridge = root.findViewById(R.id.view_dispute_fridge);
            rellightBottom = (RelativeLayout) root
                    .findViewById(R.id.rel_Bottom_light);
            rellightDishwasher = (RelativeLayout) root
                    .findViewById(R.id.rel_Bottom_dishwasher);
            rellightAirSystem = (RelativeLayout) root
                    .findViewById(R.id.rel_Bottom_centralairsystem);
            rellightTelevision = (RelativeLayout) root
                    .findViewById(R.id.rel_Bottom_tv);
            relFridgeBottom = (RelativeLayout) root
                    .findViewById(R.id.rel_Bottom_refrigerator);
            relWashingMaching = (RelativeLayout) root
                    .findViewById(R.id.rel_Bottom_washing);
            relJacuzi = (RelativeLayout) root
                    .findViewById(R.id.rel_Bottom_jacuzzi);
            relDryer = (RelativeLayout) root
                    .findViewById(R.id.rel_Bottom_dryer);
            relWaterHeater = (RelativeLayout) root
                    .findViewById(R.id.rel_Bottom_heater);
            tvOnMonday = (Button) root.findViewById(R.id.iv_mon_ontime);
            tvOnTuesday = (Button) root.findViewById(R.id.iv_tue_ontime);
            tvOnWednesday = (Button) root.findViewById(R.id.iv_wed_ontime);
            tvOnThursday = (Button) root.findViewById(R.id.iv_thu_ontime);
            tvOnFriday = (Button) root.findViewById(R.id.iv_fri_ontime);
            tvOnSaturday = (Button) root.findViewById(R.id.iv_sat_ontime);
            tvOnSunday = (Button) root.findViewById(R.id.iv_sun_ontime);

            tvOffMonday = (Button) root.findViewById(R.id.iv_mon_offtime);
            tvOffTuesday = (Button) root.findViewById(R.id.iv_tue_offtime);
            tvOffWednesday = (Button) root.findViewById(R.id.iv_wed_offtime);
            tvOffThursday = (Button) root.findViewById(R.id.iv_thu_offtime);
            tvOffFriday = (Button) root.findViewById(R.id.iv_fri_offtime);
            tvOffSaturday = (Button) root.findViewById(R.id.iv_sat_offtime);
            tvOffSunday = (Button) root.findViewById(R.id.iv_sun_offtime);
            linearSleepET = (LinearLayout) root.findViewById(R.id.ll_sleep_et);


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // One bottom panel is made visible, chosen by type; types outside 1..9 show none.
            if (type == 1) {
                rellightDishwasher.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                rellightBottom.setVisibility(View.VISIBLE);
            } else if (type == 3) {
                rellightAirSystem
                        .setVisibility(View.VISIBLE);
            } else if (type == 4) {
                rellightTelevision.setVisibility(View.VISIBLE);
            } else if (type == 5) {
                relFridgeBottom.setVisibility(View.VISIBLE);
            } else if (type == 6) {
                relWashingMaching.setVisibility(View.VISIBLE);
            } else if (type == 7) {
                relJacuzi.setVisibility(View.VISIBLE);
            } else if (type == 8) {
                relDryer.setVisibility(View.VISIBLE);
            } else if (type == 9) {
                relWaterHeater.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            switch_lightbutton = (CustomSwitchButton) root
                    .findViewById(R.id.sw_togglebutton);
            tvModelDetail = (TextView) root.findViewById(R.id.tv_modeldetail);
            tvApplianceName = (TextView) root
                    .findViewById(R.id.tv_appliance_name);

            ivImgBtnView = (Button) root.findViewById(R.id.iv_imageview);
            tvSleepId = (TextView) root.findViewById(R.id.tv_sleep);
            btnSaveDetail.setVisibility(View.VISIBLE);
            chkMonday = (CheckBox) root.findViewById(R.id.cb_monday);
            chkTuesday = (CheckBox) root.findViewById(R.id.cb_tuesday);
            chkWednesday = (CheckBox) root.findViewById(R.id.cb_wednesday);
            chkThursday = (CheckBox) root.findViewById(R.id.cb_thursday);
            chkFriday = (CheckBox) root.findViewById(R.id.cb_friday);
            chkSaturday = (CheckBox) root.findViewById(R.id.cb_saturday);
            chkSunday = (CheckBox) root.findViewById(R.id.cb_sunday);
            etOnMonday = (EditText) root.findViewById(R.id.et_on_monday);
            etOnTuesday = (EditText) root.findViewById(R.id.et_on_tuesday);
            etOnWednesday = (EditText) root.findViewById(R.id.et_on_wednesday);
            etOnThursday = (EditText) root.findViewById(R.id.et_on_thursday);
            etOnFriday = (EditText) root.findViewById(R.id.et_on_friday);
            etOnSaturday = (EditText) root.findViewById(R.id.et_on_saturday);
            etOnSunday = (EditText) root.findViewById(R.id.et_on_sunday);
            etMondaySleep = (EditText) root.findViewById(R.id.et_monday_sleep);
            etTuesdaySleep = (EditText) root
                    .findViewById(R.id.et_tuesday_sleep);
            etWednesdaySleep = (EditText) root
                    .findViewById(R.id.et_wednesday_sleep);
            etThursdaySleep = (EditText) root
                    .findViewById(R.id.et_thursday_sleep);
            etFridaySleep = (EditText) root.findViewById(R.id.et_friday_sleep);
            etSaturdaySleep = (EditText) root
                    .findViewById(R.id.et_saturday_sleep);
            etSundaySleep = (EditText) root.findViewById(R.id.et_sunday_sleep);
            linearRefrigerator = (LinearLayout) root
                    .findViewById(R.id.ll_FRIDGE_view);

            rlDays = (RelativeLayout) root.findViewById(R.id.rel_days);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // These four types have both on and off times; the same set fills the sleep fields on
            // load and sends off-times on save.
            if (type == 2 || type == 3 || type == 4 || type == 7) {
                linearSleepET.setVisibility(View.VISIBLE);
            }
            // The refrigerator has no weekly schedule: the days block and one separator are
            // hidden, and the fridge separator and controls are shown instead.
            if (type == 5) {

                rlDays.setVisibility(View.GONE);
                vwRefrigerator.setVisibility(View.GONE);
                vwFridge.setVisibility(View.VISIBLE);
                linearRefrigerator.setVisibility(View.VISIBLE);

            }
            // Refrigerator and water heater have no main switch, so it is hidden, its state is not
            // set on load, and their save branches do not send it.
            if (type == 5 || type == 9) {
                switch_lightbutton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Every control of every type is looked up whatever the type; the ones belonging to
            // other types are simply left untouched.
            rgd22 = (RadioGroup) root
                    .findViewById(R.id.rbg_dishwasher_typewash);
            rEasy = (RadioButton) root.findViewById(R.id.rb_dishwasher_heavy);
            rdeluxe = (RadioButton) root
                    .findViewById(R.id.rb_dishwasher_normal);
            rturbo = (RadioButton) root.findViewById(R.id.rb_dishwasher_short);
            etLightSetBrightnessEt = (EditText) root
                    .findViewById(R.id.et_light_setbrightnesset);
            seekbar2nd = (SeekBar) root.findViewById(R.id.seekbar_light);
            etAirSystemRoomTemp = (EditText) root
                    .findViewById(R.id.et_centralairsystem_roomtemp);
            etCentralAirSystemSetTemp = (EditText) root
                    .findViewById(R.id.et_centralairsystemsettemp);
            seekbar = (SeekBar) root.findViewById(R.id.seekbar_centralairsystem);
            rgRoomTempGroup = (RadioGroup) root
                    .findViewById(R.id.rbg_centralairsystem_roomtemp);
            rbAir = (RadioButton) root
                    .findViewById(R.id.rb_centralairsystem_auto);
            rbFan = (RadioButton) root
                    .findViewById(R.id.rb_centralairsystem_fan);

            rbStandard = (RadioButton) root.findViewById(R.id.rb_tv_std);
            rbMovie = (RadioButton) root.findViewById(R.id.rb_tv_movie);
            rbGaming = (RadioButton) root.findViewById(R.id.rb_tv_gaming);
            rbgtv = (RadioGroup) root.findViewById(R.id.rbg_tv_mode);
            lightOnOFf = (CustomSwitchButton) root
                    .findViewById(R.id.sw_fridge_lighttogglebutton);
            rb1 = (RadioButton) root
                    .findViewById(R.id.rb_refrigerator_high_demand);
            rb2 = (RadioButton) root
                    .findViewById(R.id.rb_refrigerator_power_saver);
            rb3 = (RadioButton) root
                    .findViewById(R.id.rb_refrigerator_vacation);
            etFridge = (EditText) root
                    .findViewById(R.id.et_set_fridge_temp);
            etFreezer = (EditText) root
                    .findViewById(R.id.et_set_freezer_temp);
            etFridgeWaterFilter = (EditText) root
                    .findViewById(R.id.et_set_fridge_water_filter);
            seek_fridge = (SeekBar) root.findViewById(R.id.seekbar_fridge);
            seek_freezer = (SeekBar) root.findViewById(R.id.seekbar_freezer);
            refrigeratorRadioGroup = (RadioGroup) root
                    .findViewById(R.id.rbg_refrigerator_heat);
            rbHotWater = (RadioButton) root
                    .findViewById(R.id.rb_washingmachine_hot_water);
            rbWarm = (RadioButton) root
                    .findViewById(R.id.rb_washingmachine_warm_water);
            rbColdWater = (RadioButton) root
                    .findViewById(R.id.rb_washingmachine_cool_water);
            rbRegLoad = (RadioButton) root
                    .findViewById(R.id.rb_washingmachine_regular_load);
            rbLargeLoad = (RadioButton) root
                    .findViewById(R.id.rb_washingmachine_large_load);
            rbXLarge = (RadioButton) root
                    .findViewById(R.id.rb_washingmachine_xlarge_load);
            enity_temp = (RadioGroup) root
                    .findViewById(R.id.rbg_washingmachine_heat);
            enity_load = (RadioGroup) root
                    .findViewById(R.id.rbg_washingmachine_load);
            lightOnOFf_jacuzi = (CustomSwitchButton) root
                    .findViewById(R.id.sw_jacuzi_lighttogglebutton);
            auto_togglebutton = (CustomSwitchButton) root
                    .findViewById(R.id.sw_jacuzi_autotogglebutton);
            etJacuziSetTemp = (EditText) root
                    .findViewById(R.id.et_jacuzzi_settemp);
            jacuzi_seekbar = (SeekBar) root.findViewById(R.id.seekbar_jacuzi);
            rbLowHeat = (RadioButton) root
                    .findViewById(R.id.rb_dryer_low_heat);
            rbHighHeat = (RadioButton) root
                    .findViewById(R.id.rb_dryer_high_heat);
            rbPermHeat = (RadioButton) root
                    .findViewById(R.id.rb_dryer_perm_heat);
            rbgDyerHeat = (RadioGroup) root.findViewById(R.id.rbg_dryer_heat);
            rbDryerRegLoad = (RadioButton) root
                    .findViewById(R.id.rb_dryer_regular_load);
            rbDryerLargeLoad = (RadioButton) root
                    .findViewById(R.id.rb_dryer_large_load);
            rbDryerXLargeLoad = (RadioButton) root
                    .findViewById(R.id.rb_dryer_xlarge_load);
            rbgDryerLoad = (RadioGroup) root.findViewById(R.id.rbg_dryer_load);
            etSetTemp = (EditText) root
                    .findViewById(R.id.et_waterheater_settemp);
            hdm = (RadioButton) root
                    .findViewById(R.id.rb_waterheater_high_demand_mode);
            ps2 = (RadioButton) root
                    .findViewById(R.id.rb_waterheater_power_saver);
            hm3 = (RadioButton) root
                    .findViewById(R.id.rb_waterheater_vacation);
            rbWaterheaterMode = (RadioGroup) root.findViewById(R.id.rbg_mode);
            temp_seekbar = (SeekBar) root.findViewById(R.id.seekbar_waterheater);


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The name text and the button label both come from type, one from applianceNames and
            // one from applianceNameResIds.
            tvApplianceName.setText(applianceNames[type]);

            ivImgBtnView.setText(z()
                    .getString(applianceNameResIds[type].intValue()));
            // Each day button records which EditText the picker should fill, both in
            // selectedTimeField and as a view id through
            // AppUtils2.PreferenceKeys.setSelectedViewId. It then calls showDialog(0) on w(); 0 is
            // the id that onCreateDialog handles.
            tvOnMonday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    try {
                        selectedTimeField = etOnMonday;
                        AppUtils2.PreferenceKeys.setSelectedViewId(etOnMonday
                                .getId());
                        w().showDialog(0);

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });

            tvOnTuesday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {

                        selectedTimeField = etOnTuesday;
                        AppUtils2.PreferenceKeys.setSelectedViewId(etOnTuesday
                                .getId());
                        w().showDialog(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tvOnWednesday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {

                        selectedTimeField = etOnWednesday;
                        AppUtils2.PreferenceKeys.setSelectedViewId(etOnWednesday
                                .getId());
                        w().showDialog(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tvOnThursday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {

                        selectedTimeField = etOnThursday;
                        AppUtils2.PreferenceKeys.setSelectedViewId(etOnThursday
                                .getId());
                        w().showDialog(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tvOnFriday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {

                        selectedTimeField = etOnFriday;
                        AppUtils2.PreferenceKeys.setSelectedViewId(etOnFriday
                                .getId());
                        w().showDialog(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tvOnSaturday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {

                        selectedTimeField = etOnSaturday;
                        AppUtils2.PreferenceKeys.setSelectedViewId(etOnSaturday
                                .getId());
                        w().showDialog(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tvOnSunday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {

                        selectedTimeField = etOnSunday;
                        AppUtils2.PreferenceKeys.setSelectedViewId(etOnSunday
                                .getId());
                        w().showDialog(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The Off buttons point the picker at the sleep field of the same day.
            tvOffMonday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {

                        selectedTimeField = etMondaySleep;
                        AppUtils2.PreferenceKeys.setSelectedViewId(etMondaySleep
                                .getId());
                        w().showDialog(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            tvOffTuesday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    try {
                        selectedTimeField = etTuesdaySleep;
                        AppUtils2.PreferenceKeys.setSelectedViewId(etTuesdaySleep
                                .getId());
                        w().showDialog(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tvOffWednesday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {

                        selectedTimeField = etWednesdaySleep;
                        AppUtils2.PreferenceKeys.setSelectedViewId(etWednesdaySleep
                                .getId());
                        w().showDialog(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tvOffThursday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        selectedTimeField = etThursdaySleep;
                        AppUtils2.PreferenceKeys.setSelectedViewId(etThursdaySleep
                                .getId());
                        w().showDialog(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tvOffFriday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        selectedTimeField = etFridaySleep;
                        AppUtils2.PreferenceKeys.setSelectedViewId(etFridaySleep
                                .getId());
                        w().showDialog(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tvOffSaturday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        selectedTimeField = etSaturdaySleep;
                        AppUtils2.PreferenceKeys.setSelectedViewId(etSaturdaySleep
                                .getId());
                        w().showDialog(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tvOffSunday.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        selectedTimeField = etSundaySleep;
                        AppUtils2.PreferenceKeys.setSelectedViewId(etSundaySleep
                                .getId());
                        w().showDialog(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Only the first detail is used; later elements of al are ignored.
            if (al.size() > 0) {
                appid = al.get(0).getApplianceId();

                // A switch status of exactly 1 means on, any other value off; types 5 and 9 skip
                // this because their switch is hidden.
                if (type != 5 && type != 9) {
                    if (al.get(0).getSwitchStatus() == 1)
                        switch_lightbutton.setChecked(true);
                    else
                        switch_lightbutton.setChecked(false);
                }

                tvModelDetail.setText(al.get(0).getModelDetail().trim());

                // The schedule list replaces the field's previous list rather than merging with
                // it.
                alOfOnOffValues = al.get(0).getDaySchedules();

                // Day names are matched ignoring case. A day missing from the list leaves its
                // fields as the layout had them, and a day listed twice ends with the later
                // entry's values.
                for (int i = 0; i < alOfOnOffValues.size(); i++) {
                    if (alOfOnOffValues.get(i).getDayName().equalsIgnoreCase("Monday")) {
                        // On-times are shown trimmed, while off-times are shown exactly as
                        // received.
                        etOnMonday.setText(alOfOnOffValues.get(i).getOnTime().trim());

                        if (type == 2 || type == 3 || type == 4 || type == 7)

                            etMondaySleep.setText(alOfOnOffValues.get(i).getOffTime());

                        // An enabled value of exactly 1 checks the day; any other value unchecks
                        // it.
                        if (alOfOnOffValues.get(i).getEnabled() == 1)
                            chkMonday.setChecked(true);
                        else
                            chkMonday.setChecked(false);

                    }

                    if (alOfOnOffValues.get(i).getDayName().equalsIgnoreCase("Tuesday")) {

                        etOnTuesday.setText(alOfOnOffValues.get(i).getOnTime().trim());
                        if (type == 2 || type == 3 || type == 4 || type == 7)
                            etTuesdaySleep.setText(alOfOnOffValues.get(i).getOffTime());

                        if (alOfOnOffValues.get(i).getEnabled() == 1)
                            chkTuesday.setChecked(true);
                        else
                            chkTuesday.setChecked(false);
                    }

                    if (alOfOnOffValues.get(i).getDayName().equalsIgnoreCase("Wednesday")) {

                        etOnWednesday.setText(alOfOnOffValues.get(i).getOnTime()
                                .trim());
                        if (type == 2 || type == 3 || type == 4  || type == 7)
                            etWednesdaySleep.setText(alOfOnOffValues.get(i)
                                    .getOffTime());

                        if (alOfOnOffValues.get(i).getEnabled() == 1)
                            chkWednesday.setChecked(true);
                        else
                            chkWednesday.setChecked(false);
                    }

                    if (alOfOnOffValues.get(i).getDayName().equalsIgnoreCase("Thursday")) {

                        etOnThursday.setText(alOfOnOffValues.get(i).getOnTime().trim());
                        if (type == 2 || type == 3 || type == 4 || type == 7)
                            etThursdaySleep.setText(alOfOnOffValues.get(i).getOffTime());

                        if (alOfOnOffValues.get(i).getEnabled() == 1)
                            chkThursday.setChecked(true);
                        else
                            chkThursday.setChecked(false);
                    }

                    if (alOfOnOffValues.get(i).getDayName().equalsIgnoreCase("Friday")) {

                        etOnFriday.setText(alOfOnOffValues.get(i).getOnTime().trim());
                        if (type == 2 || type == 3 || type == 4 || type == 7)
                            etFridaySleep
                                    .setText(alOfOnOffValues.get(i).getOffTime());

                        if (alOfOnOffValues.get(i).getEnabled() == 1)
                            chkFriday.setChecked(true);
                        else
                            chkFriday.setChecked(false);
                    }

                    if (alOfOnOffValues.get(i).getDayName().equalsIgnoreCase("Saturday")) {

                        etOnSaturday.setText(alOfOnOffValues.get(i).getOnTime().trim());
                        if (type == 2 || type == 3 || type == 4 || type == 7)
                            etSaturdaySleep.setText(alOfOnOffValues.get(i).getOffTime());
                        if (alOfOnOffValues.get(i).getEnabled() == 1)
                            chkSaturday.setChecked(true);
                        else
                            chkSaturday.setChecked(false);
                    }

                    if (alOfOnOffValues.get(i).getDayName().equalsIgnoreCase("Sunday")) {

                        etOnSunday.setText(alOfOnOffValues.get(i).getOnTime().trim());
                        if (type == 2 || type == 3 || type == 4 || type == 7)
                            etSundaySleep.setText(alOfOnOffValues.get(i).getOffTime());
                        if (alOfOnOffValues.get(i).getEnabled() == 1)
                            chkSunday.setChecked(true);
                        else
                            chkSunday.setChecked(false);
                    }
                }

                // Wash type "1", "2" or "3" selects heavy, normal or short and sets
                // selectedRadioValue to the same number; any other value leaves both the group and
                // selectedRadioValue unchanged.
                if (type == 1) {

                    if (al.get(0).getWashType().equalsIgnoreCase("1")) {
                        rgd22.check(R.id.rb_dishwasher_heavy);
                        selectedRadioValue = 1;
                    } else if (al.get(0).getWashType()
                            .equalsIgnoreCase("2")) {
                        rgd22.check(R.id.rb_dishwasher_normal);
                        selectedRadioValue = 2;
                    } else if (al.get(0).getWashType()
                            .equalsIgnoreCase("3")) {
                        rgd22.check(R.id.rb_dishwasher_short);
                        selectedRadioValue = 3;
                    }

                    // Keeps selectedRadioValue in step with the group; a cleared group reports -1,
                    // which is ignored, so the last code stays.
                    rgd22.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup checkedRadioButton, int radioButton) {
                            if (radioButton != -1) {
                                try {
                                    if (radioButton == R.id.rb_dishwasher_heavy) {
                                        selectedRadioValue = 1;
                                    } else if (radioButton == R.id.rb_dishwasher_normal) {
                                        selectedRadioValue = 2;
                                    } else if (radioButton == R.id.rb_dishwasher_short) {
                                        selectedRadioValue = 3;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                } else if (type == 2){
                    // An empty brightness clears the text and puts the slider at 0; otherwise
                    // "40", for example, shows as 40% and is copied into lightval. A non-numeric
                    // value throws NumberFormatException from parseInt, which ends this whole
                    // phase at its catch before any listener below is attached.
                    if (al.get(0).getBrightness().equalsIgnoreCase("")) {
                        etLightSetBrightnessEt.setText("");
                        seekbar2nd.setProgress(0);
                    } else {
                        etLightSetBrightnessEt.setText(al.get(0).getBrightness()
                                + "%");
                        seekbar2nd.setProgress(Integer.parseInt(al
                                .get(0).getBrightness()));
                        if (!al.get(0).getBrightness().equalsIgnoreCase("")) {
                            lightval = Integer.parseInt(al.get(0).getBrightness());
                        }
                    }

                    seekbar2nd
                            .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                @Override
                                public void onStopTrackingTouch(SeekBar arg0) {

                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar arg0) {

                                }

                                // Fires for user and programmatic changes alike and writes the
                                // position straight into lightval as a percentage.
                                @Override
                                public void onProgressChanged(SeekBar arg0,
                                                              int arg1, boolean arg2) {
                                    // The maximum is forced to 100 on each change, so positions
                                    // map one to one onto percent.
                                    seekbar2nd.setMax(100);
                                    lightval = arg1;
                                    etLightSetBrightnessEt.setText(arg1 + "%");
                                }
                            });
                } else if (type == 3) {
                    // Room temperature is display only: an empty value is shown empty, otherwise
                    // the Fahrenheit sign is appended, so "72" becomes "72℉". The save step strips
                    // that last character again.
                    if (al.get(0).getRoomTemperature().equalsIgnoreCase("")) {
                        etAirSystemRoomTemp.setText(al.get(0).getRoomTemperature()
                                .trim());
                    } else {
                        etAirSystemRoomTemp.setText(al.get(0).getRoomTemperature()
                                .trim()
                                + "\u2109");
                    }

                    // An empty set temperature clears the text and puts the slider at 0. Otherwise
                    // the maximum is set to 30 before the position, so the fetched degrees minus
                    // 50 clamp into 0..30: 72 lands at 22 and 90 at 30.
                    if (al.get(0).getSetTemperature().equalsIgnoreCase("")) {
                        etCentralAirSystemSetTemp
                                .setText("");
                        seekbar.setProgress(0);
                    } else {
                        seekbar.setMax(30);
                        etCentralAirSystemSetTemp.setText(al.get(
                                0).getSetTemperature()
                                + "\u2109");
                        if (!al.get(0).getSetTemperature()
                                .equalsIgnoreCase("")) {
                            // Slider positions 0..30 stand for 50..80 degrees
                            seekbar.setProgress(Integer.parseInt(al
                                    .get(0).getSetTemperature()) - 50);
                            if (!al.get(0).getSetTemperature()
                                    .equalsIgnoreCase("")) {
                                central_air_temp = Integer
                                        .parseInt(al.get(0).getSetTemperature());
                            }
                        }
                    }

                    // Air mode "1" checks auto and "2" checks fan; any other value leaves
                    // central_air_mode_select at 0.
                    if (al.get(0).getAirMode().equalsIgnoreCase("1")) {
                        rgRoomTempGroup.check(R.id.rb_centralairsystem_auto);
                        central_air_mode_select = 1;
                    } else if (al.get(0).getAirMode()
                            .equalsIgnoreCase("2")) {
                        rgRoomTempGroup.check(R.id.rb_centralairsystem_fan);
                        central_air_mode_select = 2;
                    }

                    rgRoomTempGroup
                            .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(RadioGroup checkedRadioButton, int radioButton) {
                                    if (radioButton != -1) {
                                        try {
                                            if (radioButton == R.id.rb_centralairsystem_auto) {
                                                central_air_mode_select = 1;
                                            } else if (radioButton == R.id.rb_centralairsystem_fan) {
                                                central_air_mode_select = 2;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                    seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar arg0) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar arg0) {

                        }

                        // Position plus 50 gives degrees, so position 0 is 50℉ and 30 is 80℉; the
                        // shown value and the saved value come from the same sum.
                        @Override
                        public void onProgressChanged(SeekBar arg0,
                                                      int progress, boolean arg2) {
                            try {
                                central_air_temp = progress + 50;
                                etCentralAirSystemSetTemp
                                        .setText(central_air_temp
                                                + "\u2109");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } else if (type == 4) {

                    // TV picture mode codes 1..3 reuse selectedRadioValue, the same field the
                    // dishwasher branch uses; a screen shows one type at a time.
                    if (al.get(0).getMode().equalsIgnoreCase("1")) {
                        rbgtv.check(R.id.rb_tv_std);
                        selectedRadioValue = 1;
                    } else if (al.get(0).getMode().equalsIgnoreCase("2")) {
                        rbgtv.check(R.id.rb_tv_movie);
                        selectedRadioValue = 2;
                    } else if (al.get(0).getMode().equalsIgnoreCase("3")) {
                        rbgtv.check(R.id.rb_tv_gaming);
                        selectedRadioValue = 3;
                    }
                    rbgtv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup checkedRadioButton, int radioButton) {

                            if (radioButton != -1) {
                                try {
                                    if (radioButton == R.id.rb_tv_std) {
                                        selectedRadioValue = 1;
                                    } else if (radioButton == R.id.rb_tv_movie) {
                                        selectedRadioValue = 2;
                                    } else if (radioButton == R.id.rb_tv_gaming) {
                                        selectedRadioValue = 3;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                } else if (type == 5) {
                    // Fridge light "1" turns the switch on and anything else turns it off; the
                    // switch is read again at save time.
                    if (al.get(0).getFridgeLight().equalsIgnoreCase("1")) {
                        lightOnOFf.setChecked(true);
                    } else {
                        lightOnOFf.setChecked(false);
                    }

                    // The water filter text is shown trimmed and sent back as whatever the field
                    // holds at save time.
                    etFridgeWaterFilter.setText(al.get(0).getWaterFilter()
                            .trim());

                    // Only when both temperatures are empty are the texts cleared and the sliders
                    // set to 0. refrigerator_fridge and refrigerator_freezer then keep 20, so an
                    // untouched save sends 0 for both after subtracting 20.
                    if (al.get(0).getFreezerTemperature().equalsIgnoreCase("")
                            && al.get(0).getFridgeTemperature()
                            .equalsIgnoreCase("")) {
                        etFreezer.setText("");
                        etFridge.setText("");
                        seek_freezer.setProgress(0);
                        seek_fridge.setProgress(0);
                    } else {

                        // Each temperature is parsed only when non-empty, so an empty one keeps
                        // the field's start value of 20.
                        if (!al.get(0).getFridgeTemperature().trim().equalsIgnoreCase("")) {
                            refrigerator_fridge = Integer.parseInt(al.get(0).getFridgeTemperature()
                                    .trim());
                        }

                        if (!al.get(0).getFreezerTemperature().trim().equalsIgnoreCase("")) {
                            refrigerator_freezer = Integer.parseInt(al.get(0).getFreezerTemperature()
                                    .trim());
                        }

                        // The text is clamped to -20..20 degrees to match the slider range; a
                        // fetched 25 shows as 20 ℃.
                        if (refrigerator_fridge > 20) {
                            etFridge.setText("20 \u2103");
                        } else if (refrigerator_fridge < -20) {
                            etFridge.setText("-20 \u2103");
                        } else {
                            etFridge.setText(refrigerator_fridge
                                    + " \u2103");
                        }

                        if (refrigerator_freezer > 20) {
                            etFreezer.setText("20 \u2103");
                        } else if (refrigerator_freezer < -20) {
                            etFreezer.setText("-20 \u2103");
                        } else {
                            etFreezer.setText(refrigerator_freezer
                                    + " \u2103");
                        }

                        // Slider positions 0..40 stand for -20..20 degrees
                        seek_fridge.setMax(40);
                        seek_freezer.setMax(40);
                        // Adding 20 turns degrees into a position; because the maximum of 40 is
                        // already set, out-of-range values clamp, so 25 becomes 45 and then 40,
                        // and is later sent as 20.
                        seek_fridge.setProgress(refrigerator_fridge + 20);
                        seek_freezer.setProgress(refrigerator_freezer + 20);
                        // Keep slider positions, as the save step subtracts the offset
                        refrigerator_fridge = seek_fridge.getProgress();
                        refrigerator_freezer = seek_freezer.getProgress();

                    }

                    // Mode codes 1..3 check high demand, power saver and vacation; any other value
                    // leaves refrigerator_mode at 0.
                    if (al.get(0).getMode().equalsIgnoreCase("1")) {
                        refrigeratorRadioGroup.check(R.id.rb_refrigerator_high_demand);
                        refrigerator_mode = 1;
                    } else if (al.get(0).getMode().equalsIgnoreCase("2")) {
                        refrigeratorRadioGroup.check(R.id.rb_refrigerator_power_saver);
                        refrigerator_mode = 2;
                    } else if (al.get(0).getMode().equalsIgnoreCase("3")) {
                        refrigeratorRadioGroup.check(R.id.rb_refrigerator_vacation);
                        refrigerator_mode = 3;
                    }
                    refrigeratorRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup checkedRadioButton, int radioButton) {
                            if (radioButton != -1) {
                                try {
                                    if (radioButton == R.id.rb_refrigerator_high_demand) {
                                        refrigerator_mode = 1;
                                    } else if (radioButton == R.id.rb_refrigerator_power_saver) {
                                        refrigerator_mode = 2;
                                    } else if (radioButton == R.id.rb_refrigerator_vacation) {
                                        refrigerator_mode = 3;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    seek_freezer
                            .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                @Override
                                public void onStopTrackingTouch(SeekBar arg0) {

                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar arg0) {

                                }

                                // Stores the raw position rather than degrees, matching the
                                // encoding set at load; the text shows position minus 20, so
                                // position 15 reads -5 ℃.
                                @Override
                                public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                                    try {
                                        refrigerator_freezer = progress;
                                        etFreezer.setText((progress - 20) + " \u2103");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                    seek_fridge
                            .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                @Override
                                public void onStopTrackingTouch(SeekBar arg0) {

                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar arg0) {

                                }

                                @Override
                                public void onProgressChanged(SeekBar arg0,
                                                              int progress, boolean arg2) {

                                    try {

                                        // Same encoding as the freezer listener: position 30 is
                                        // stored as 30 and shown as 10℃.
                                        refrigerator_fridge = progress;
                                        etFridge.setText((progress - 20) + "\u2103");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                } else if (type == 6) {

                    // Washer heat codes 1..3 check hot, warm and cool water; the load codes below
                    // check regular, large and extra large.
                    if (al.get(0).getHeatSetting().equalsIgnoreCase("1")) {
                        enity_temp.check(R.id.rb_washingmachine_hot_water);
                        washer_Temperature = 1;
                    } else if (al.get(0).getHeatSetting()
                            .equalsIgnoreCase("2")) {
                        enity_temp
                                .check(R.id.rb_washingmachine_warm_water);
                        washer_Temperature = 2;
                    } else if (al.get(0).getHeatSetting()
                            .equalsIgnoreCase("3")) {
                        enity_temp
                                .check(R.id.rb_washingmachine_cool_water);
                        washer_Temperature = 3;
                    }
                    enity_temp
                                    .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                                        @Override
                                        public void onCheckedChanged(RadioGroup checkedRadioButton, int radioButton) {
                                            if (radioButton != -1) {
                                                try {
                                                    if (radioButton == R.id.rb_washingmachine_hot_water) {
                                                        washer_Temperature = 1;
                                                    } else if (radioButton == R.id.rb_washingmachine_warm_water) {
                                                        washer_Temperature = 2;
                                                    } else if (radioButton == R.id.rb_washingmachine_cool_water) {
                                                        washer_Temperature = 3;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        }
                                    });

                    if (al.get(0).getLoadSetting().equalsIgnoreCase("1")) {
                        enity_load
                                .check(R.id.rb_washingmachine_regular_load);
                        washer_Load = 1;
                    } else if (al.get(0).getLoadSetting()
                            .equalsIgnoreCase("2")) {
                        enity_load
                                .check(R.id.rb_washingmachine_large_load);
                        washer_Load = 2;
                    } else if (al.get(0).getLoadSetting()
                            .equalsIgnoreCase("3")) {
                        enity_load.check(R.id.rb_washingmachine_xlarge_load);
                        washer_Load = 3;
                    }
                    enity_load
                                    .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                                        @Override
                                        public void onCheckedChanged(RadioGroup checkedRadioButton, int radioButton) {
                                            if (radioButton != -1) {
                                                try {
                                                    if (radioButton == R.id.rb_washingmachine_regular_load) {
                                                        washer_Load = 1;
                                                    } else if (radioButton == R.id.rb_washingmachine_large_load) {
                                                        washer_Load = 2;
                                                    } else if (radioButton == R.id.rb_washingmachine_xlarge_load) {
                                                        washer_Load = 3;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        }
                                    });


                } else if (type == 7) {

                    // The jacuzzi light and auto switches are on only for the value "1".
                    if (al.get(0).getJacuzziLight().equalsIgnoreCase("1")) {
                        lightOnOFf_jacuzi.setChecked(true);
                    } else {
                        lightOnOFf_jacuzi.setChecked(false);
                    }

                    if (al.get(0).getJacuzziAuto().equalsIgnoreCase("1")) {
                        auto_togglebutton.setChecked(true);
                    } else {
                        auto_togglebutton.setChecked(false);
                    }

                    // Uses the same 50-degree offset and 0..30 slider as the central air system;
                    // the parsed degrees go into jacuzi_temp, so a fetched 98 clamps the slider to
                    // 30 but keeps 98 until the slider moves.
                    if (al.get(0).getTargetTemperature().equalsIgnoreCase("")) {
                        etJacuziSetTemp.setText("");
                        jacuzi_seekbar.setProgress(0);
                    } else {
                        etJacuziSetTemp.setText(al.get(0).getTargetTemperature()
                                .trim()
                                + "\u2109");
                        jacuzi_seekbar.setMax(30);
                        jacuzi_seekbar.setProgress(Integer.parseInt(al
                                .get(0).getTargetTemperature()) - 50);
                        if (!al.get(0).getTargetTemperature()
                                .equalsIgnoreCase("")) {
                            jacuzi_temp = Integer.parseInt(al.get(0).getTargetTemperature());
                        }

                    }

                    jacuzi_seekbar
                            .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                @Override
                                public void onStopTrackingTouch(SeekBar arg0) {

                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar arg0) {

                                }

                                @Override
                                public void onProgressChanged(SeekBar arg0,
                                                              int progress, boolean arg2) {

                                    try {
                                        jacuzi_seekbar.setMax(30);

                                        // Position 10 gives 60, shown as 60℉ and sent as the
                                        // target temperature.
                                        jacuzi_temp = progress + 50;
                                        etJacuziSetTemp.setText(jacuzi_temp + "\u2109");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                } else if (type == 8) {

                    // Dryer heat codes 1..3 check low, high and permanent press; the load codes
                    // below check regular, large and extra large.
                    if (al.get(0).getHeatSetting().equalsIgnoreCase("1")) {
                        rbgDyerHeat.check(R.id.rb_dryer_low_heat);
                        dryer_heat = 1;
                    } else if (al.get(0).getHeatSetting()
                            .equalsIgnoreCase("2")) {
                        rbgDyerHeat.check(R.id.rb_dryer_high_heat);
                        dryer_heat = 2;
                    } else if (al.get(0).getHeatSetting().equalsIgnoreCase("3")) {
                        rbgDyerHeat.check(R.id.rb_dryer_perm_heat);
                        dryer_heat = 3;
                    }
                    rbgDyerHeat
                            .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(RadioGroup checkedRadioButton, int radioButton) {
                                    if (radioButton != -1) {
                                        try {
                                            if (radioButton == R.id.rb_dryer_low_heat) {
                                                dryer_heat = 1;
                                            } else if (radioButton == R.id.rb_dryer_high_heat) {
                                                dryer_heat = 2;
                                            } else if (radioButton == R.id.rb_dryer_perm_heat) {
                                                dryer_heat = 3;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            });

                    if (al.get(0).getLoadSetting().equalsIgnoreCase("1")) {
                        rbgDryerLoad.check(R.id.rb_dryer_regular_load);
                        dryer_load = 1;
                    } else if (al.get(0).getLoadSetting()
                            .equalsIgnoreCase("2")) {
                        rbgDryerLoad.check(R.id.rb_dryer_large_load);
                        dryer_load = 2;
                    } else if (al.get(0).getLoadSetting()
                            .equalsIgnoreCase("3")) {
                        rbgDryerLoad
                                .check(R.id.rb_dryer_xlarge_load);
                        dryer_load = 3;
                    }
                    rbgDryerLoad
                                    .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                                        @Override
                                        public void onCheckedChanged(RadioGroup checkedRadioButton, int radioButton) {
                                            if (radioButton != -1) {
                                                try {
                                                    if (radioButton == R.id.rb_dryer_regular_load) {
                                                        dryer_load = 1;
                                                    } else if (radioButton == R.id.rb_dryer_large_load) {
                                                        dryer_load = 2;
                                                    } else if (radioButton == R.id.rb_dryer_xlarge_load) {
                                                        dryer_load = 3;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        }
                                    });

                } else if (type == 9) {
                    // Three separate checks rather than else-if; for a single mode string at most
                    // one of them matches.
                    if (al.get(0).getMode().equalsIgnoreCase("1")) {
                        rbWaterheaterMode
                                .check(R.id.rb_waterheater_high_demand_mode);
                        waterheater_mode = 1;
                    }
                    if (al.get(0).getMode().equalsIgnoreCase("2")) {
                        rbWaterheaterMode.check(R.id.rb_waterheater_power_saver);
                        waterheater_mode = 2;
                    }
                    if (al.get(0).getMode().equalsIgnoreCase("3")) {
                        rbWaterheaterMode.check(R.id.rb_waterheater_vacation);
                        waterheater_mode = 3;
                    }
                    rbWaterheaterMode
                            .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(RadioGroup checkedRadioButton, int radioButton) {
                                    if (radioButton != -1) {
                                        try {
                                            if (radioButton == R.id.rb_waterheater_high_demand_mode) {
                                                waterheater_mode = 1;
                                            } else if (radioButton == R.id.rb_waterheater_power_saver) {
                                                waterheater_mode = 2;
                                            } else if (radioButton == R.id.rb_waterheater_vacation) {
                                                waterheater_mode = 3;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            });
                    // The target temperature uses the same 50 offset and 30-step slider; the
                    // degrees end up in waterheater_temp.
                    if (al.get(0).getTargetTemperature().equalsIgnoreCase("")) {
                        etSetTemp.setText("");
                        temp_seekbar.setProgress(0);
                    } else {
                        etSetTemp.setText(al.get(0).getTargetTemperature()
                                + "\u2109");
                        temp_seekbar.setMax(30);
                        temp_seekbar.setProgress(Integer.parseInt(al
                                .get(0).getTargetTemperature()) - 50);
                        if (!al.get(0).getTargetTemperature()
                                .equalsIgnoreCase("")) {
                            waterheater_temp = Integer.parseInt(al.get(0).getTargetTemperature());
                        }
                    }

                    temp_seekbar
                            .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                @Override
                                public void onStopTrackingTouch(SeekBar arg0) {

                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar arg0) {

                                }

                                @Override
                                public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                                    try {
                                        temp_seekbar.setMax(30);
                                        // Position 20 gives 70 degrees, shown as 70℉ and sent as
                                        // the primary setting.
                                        waterheater_temp = progress + 50;
                                        etSetTemp.setText(waterheater_temp
                                                + "\u2109");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                }


            } else {
                // No appliance details
                AppUtils2.PreferenceKeys.showAlertDialog(w(), AppUtils2.PreferenceKeys.getMessageTitle(),
                        dbengine.getLabelText(c(R.string.SmartHome_Appliance_Detail_Not_Available), languageCode),
                        1, AppUtils2.PreferenceKeys.getOkLabel(), "");
            }

        } catch (Resources.NotFoundException e) {
            // Only these two exception types are caught in this phase; any other exception leaves
            // showAppliance and is swallowed by OnFetchDone's empty catch.
            e.printStackTrace();
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Set in b() and used to fetch localized label text for the alerts, keyed by languageCode.
     */
    ScmDBHelper dbengine;
    EditText editText;

    /**
     * Brightness slider for type 2; its position is the percentage stored in lightval.
     */
    private SeekBar seekbar2nd;

    private RadioButton rEasy;

    private RadioButton rdeluxe;

    private RadioButton rturbo;

    /**
     * Refrigerator light switch, read at save time into refrigerator_light.
     */
    private CustomSwitchButton lightOnOFf;

    /**
     * Jacuzzi light and auto switches, read at save time into jacuzi_light and jacuzi_auto.
     */
    private CustomSwitchButton lightOnOFf_jacuzi;

    private RadioGroup rgRoomTempGroup;

    private CustomSwitchButton auto_togglebutton;

    private RadioButton rbAir;

    private RadioButton rbFan;

    private EditText etLightSetBrightnessEt;
    private EditText etAirSystemRoomTemp;
    private EditText etJacuziSetTemp;
    private EditText etCentralAirSystemSetTemp;
    private EditText etSetTemp;

    private EditText etFridgeWaterFilter;

    private EditText etFridge;

    private EditText etFreezer;

    /**
     * Refrigerator mode group; its listener stores codes 1..3 in refrigerator_mode.
     */
    private RadioGroup refrigeratorRadioGroup;

    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;

    private SeekBar seek_fridge;

    private SeekBar seek_freezer;

    private SeekBar seekbar;

    private SeekBar temp_seekbar;

    private SeekBar jacuzi_seekbar;

    private RadioButton rbHotWater;

    private RadioButton rbWarm;
    private RadioButton rbColdWater;
    private RadioButton rbRegLoad;

    private RadioButton rbLargeLoad;

    private RadioButton rbXLarge;

    /**
     * Washer heat and load groups, mirrored into washer_Temperature and washer_Load.
     */
    private RadioGroup enity_temp;

    private RadioGroup enity_load;

    private RadioButton rbLowHeat;

    private RadioButton rbHighHeat;

    private RadioButton rbPermHeat;

    /**
     * Dryer heat and load groups, mirrored into dryer_heat and dryer_load.
     */
    private RadioGroup rbgDyerHeat;

    private RadioGroup rbgDryerLoad;

    private RadioButton rbDryerRegLoad;

    private RadioButton rbDryerLargeLoad;

    private RadioButton rbDryerXLargeLoad;

    private RadioButton rbStandard;

    private RadioButton rbMovie;

    private RadioButton rbGaming;

    private RadioGroup rbgtv;

    private RadioButton hdm;

    private RadioButton ps2;

    private RadioButton hm3;

    /**
     * Water heater mode group, mirrored into waterheater_mode.
     */
    private RadioGroup rbWaterheaterMode;

    // Selected wash type (dishwasher) or picture mode (television)
    private int selectedRadioValue = 0;

    // On/off state of the main appliance switch
    private int timezone;

    /**
     * Dishwasher wash type group, mirrored into selectedRadioValue.
     */
    private RadioGroup rgd22;

    /**
     * Source of the token, account and session passed on both fetch and save; null until b()
     * assigns it.
     */
    private PreferenceHelper settings = null;

    /**
     * Collects the form state, posts it and reports the outcome. The result field stays empty and
     * is what doInBackground returns; the server reply is carried in response, which onPostExecute
     * parses.
     */
    private class SaveApplianceTask extends AsyncTask<String, Void, String> {

        Context context;
        String result = "", response = "";

        @Override
        protected void onPreExecute() {
            ProgressDialogManager.show(context);

        }

        @Override
        protected String doInBackground(String... aParams) {
            return saveDataInWebService(aParams);
        }

        /**
         * Builds three comma-separated lists ordered Monday to Sunday (on-times, off-times and
         * enabled flags), then fills only the ApplianceUpdateData fields that belong to the
         * current type before calling FileUploader.saveApplianceDetail. Any exception is logged
         * and leaves response unchanged.
         */
        protected String saveDataInWebService(String... aParams) {
            try {

                StringBuilder timeOn, timeOff;
                timeOn = new StringBuilder();
                timeOff = new StringBuilder();

                // On-times are sent exactly as displayed, such as "06:30 AM", so empty days
                // produce adjacent commas, for example "06:30 AM,,,,,,".
                timeOn.append(etOnMonday.getText().toString()).append(",")
                        .append(etOnTuesday.getText().toString()).append(",")
                        .append(etOnWednesday.getText().toString()).append(",")
                        .append(etOnThursday.getText().toString()).append(",")
                        .append(etOnFriday.getText().toString()).append(",")
                        .append(etOnSaturday.getText().toString()).append(",")
                        .append(etOnSunday.getText().toString());

                // Uses homeTimer where the branches below use type; both hold the same number once
                // showAppliance has run with homeTimer. For other types timeOff stays the empty
                // string.
                if (homeTimer == 2 || homeTimer == 3 || homeTimer == 4 || homeTimer == 7)

                    timeOff.append(etMondaySleep.getText().toString())
                            .append(",")
                            .append(etTuesdaySleep.getText().toString())
                            .append(",")
                            .append(etWednesdaySleep.getText().toString())
                            .append(",")
                            .append(etThursdaySleep.getText().toString())
                            .append(",").append(etFridaySleep.getText().toString())
                            .append(",")
                            .append(etSaturdaySleep.getText().toString())
                            .append(",").append(etSundaySleep.getText().toString());


                // For types 5 and 9, timezone is not updated and keeps its previous value; neither
                // of their branches below sends it.
                if (homeTimer != 5 && homeTimer != 9) {
                    if (switch_lightbutton.isChecked()) {
                        timezone = 1;
                    } else {
                        timezone = 0;
                    }
                }

                // The flags become a string like "1,0,1,1,1,0,0": seven digits, Monday first, with
                // no comma after Sunday.
                StringBuilder week = new StringBuilder();

                if (chkMonday.isChecked())
                    week.append(1).append(",");
                else
                    week.append(0).append(",");

                if (chkTuesday.isChecked())
                    week.append(1).append(",");
                else
                    week.append(0).append(",");

                if (chkWednesday.isChecked())
                    week.append(1).append(",");
                else
                    week.append(0).append(",");

                if (chkThursday.isChecked())
                    week.append(1).append(",");
                else
                    week.append(0).append(",");

                if (chkFriday.isChecked())
                    week.append(1).append(",");
                else
                    week.append(0).append(",");

                if (chkSaturday.isChecked())
                    week.append(1).append(",");
                else
                    week.append(0).append(",");

                if (chkSunday.isChecked())
                    week.append(1);
                else
                    week.append(0);

                // Each type fills a different subset; fields not set here keep whatever a new
                // ApplianceUpdateData starts with.
                ApplianceUpdateData item9 = new ApplianceUpdateData();

                // The type 1 branch sends the wash type code and on-times but no off-times.
                if (type == 1) {
                    item9.setWashType("" + selectedRadioValue);
                    item9.setWeekDays(week.toString());
                    item9.setOnTimes(timeOn.toString());
                    item9.setSwitchStatus("" + timezone);
                } else if (type == 2) {
                    item9.setWeekDays(week.toString());
                    item9.setOnTimes(timeOn.toString());
                    item9.setOffTimes(timeOff.toString());
                    item9.setBrightness("" + lightval);
                    item9.setSwitchStatus("" + timezone);
                } else if (type == 3) {
                    // The room temperature is read back from its display text and loses its last
                    // character, the unit sign added on load, so "72℉" is sent as "72"; empty text
                    // is sent as empty.
                    String strRoomTemp = etAirSystemRoomTemp.getText().toString();

                    if (!strRoomTemp.equalsIgnoreCase("")) {
                        // Drop the trailing unit sign
                        item9.setRoomTemperature(strRoomTemp.substring(0, strRoomTemp.length() - 1));
                    } else {
                        item9.setRoomTemperature("");
                    }

                    item9.setPrimarySetting("" + central_air_mode_select);
                    item9.setWeekDays(week.toString());
                    item9.setOnTimes(timeOn.toString());
                    item9.setOffTimes(timeOff.toString());
                    item9.setTargetTemperature("" + central_air_temp);
                    item9.setSwitchStatus("" + timezone);
                } else if (type == 4) {
                    item9.setWeekDays(week.toString());
                    item9.setOnTimes(timeOn.toString());
                    item9.setOffTimes(timeOff.toString());
                    item9.setSwitchStatus("" + timezone);
                    item9.setTvMode("" + selectedRadioValue);
                    AppLogger.debug("SmartHomeDetail_Fragment", "ON time Values>>>>>>>>" + timeOn.toString());
                } else if (type == 5) {

                    if (lightOnOFf.isChecked()) {
                        refrigerator_light = 1;
                    } else {
                        refrigerator_light = 0;
                    }
                    AppLogger.debug("SmartHomeDetail_Fragment", "refrigerator_freezer :" + (refrigerator_freezer - 20));
                    AppLogger.debug("SmartHomeDetail_Fragment", "refrigerator_fridge :" + (refrigerator_fridge - 20));
                    // The fields hold slider positions, so subtracting 20 gives degrees: position
                    // 24 is sent as 4.
                    item9.setFreezerTemperature("" + (refrigerator_freezer - 20));
                    item9.setFridgeTemperature("" + (refrigerator_fridge - 20));
                    item9.setFridgeMode("" + refrigerator_mode);
                    item9.setFridgeLight("" + refrigerator_light);
                    item9.setWaterFilter(etFridgeWaterFilter.getText().toString());

                } else if (type == 6) {

                    item9.setPrimarySetting("" + washer_Temperature);
                    item9.setSecondarySetting("" + washer_Load);
                    item9.setWeekDays(week.toString());
                    item9.setOnTimes(timeOn.toString());
                    item9.setSwitchStatus("" + timezone);
                    AppLogger.debug("SmartHomeDetail_Fragment", "ON time Values>>>>>>>>" + timeOn.toString());
                } else if (type == 7) {
                    if (lightOnOFf_jacuzi.isChecked()) {
                        jacuzi_light = 1;
                    } else {
                        jacuzi_light = 0;
                    }

                    if (auto_togglebutton.isChecked()) {
                        jacuzi_auto = 1;
                    } else {
                        jacuzi_auto = 0;
                    }

                    item9.setTargetTemperature("" + jacuzi_temp);
                    item9.setJacuzziAuto("" + jacuzi_auto);
                    item9.setJacuzziLight("" + jacuzi_light);
                    item9.setWeekDays(week.toString());
                    item9.setOnTimes(timeOn.toString());
                    item9.setOffTimes(timeOff.toString());
                    item9.setSwitchStatus("" + timezone);
                } else if (type == 8) {
                    item9.setPrimarySetting("" + dryer_heat);
                    item9.setSecondarySetting("" + dryer_load);
                    item9.setWeekDays(week.toString());
                    item9.setOnTimes(timeOn.toString());
                    item9.setSwitchStatus("" + timezone);
                    AppLogger.debug("SmartHomeDetail_Fragment", "ON time Values>>>>>>>>" + timeOn.toString());

                } else if (type == 9) {
                    // The water heater sends its temperature as the primary setting and its mode
                    // as the secondary one, with no switch status.
                    item9.setPrimarySetting("" + waterheater_temp);
                    item9.setSecondarySetting("" + waterheater_mode);
                    item9.setWeekDays(week.toString());
                    item9.setOnTimes(timeOn.toString());
                }


                // homeTimer goes as the type and appid as the appliance id, with the current model
                // text alongside; the raw reply is kept in response.
                response = FileUploader.saveApplianceDetail(settings
                        .getPreference(AppUtils2.PreferenceKeys.getTokenKey()),
                        homeTimer, appid, item9,
                        tvModelDetail.getText().toString(),
                        settings.getPreference(AppUtils2.PreferenceKeys.getAccountKey()),
                        settings.getPreference(AppUtils2.PreferenceKeys.getSessionKey()));

            } catch (Exception excpetion) {
                excpetion.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try {
                ProgressDialogManager.dismissLoading();

                // response stays "" when the call above threw, and parsing "" throws, so the catch
                // below shows the error message. Only an "Updated" value of "1" in the first
                // array element counts as success.
                JSONArray jArray = new JSONArray(response);

                // optJSONObject returns null for an empty array, and the NullPointerException on
                // the next line then also leads to the error alert.
                JSONObject jObject = jArray.optJSONObject(0);
                String s = jObject.optString("Updated");
                // Any other value shows the error text, including a missing key, for which
                // optString gives "".
                if (s.equalsIgnoreCase("1")) {

                    AppUtils2.PreferenceKeys.showAlertDialog(w(), "Message",
                            dbengine.getLabelText(c(R.string.SmartHome_Appliance_Detail_Save), languageCode),
                            1, "OK", "");

                } else {
                    AppUtils2.PreferenceKeys.showAlertDialog(w(), "Message",
                            dbengine.getLabelText(c(R.string.SmartHome_Appliance_Detail_Error), languageCode),
                            1, "OK", "");

                }

            } catch (Exception e) {
                e.printStackTrace();
                // The fallback alert is wrapped in its own try, so a failure while showing it is
                // only logged.
                try {
                    AppUtils2.PreferenceKeys.showAlertDialog(w(), "Message",
                            dbengine.getLabelText(c(R.string.SmartHome_Appliance_Detail_Error), languageCode),
                            1, "OK", "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

    }


    /**
     * Only the save button is handled; each press starts a new SaveApplianceTask, so repeated
     * presses send repeated saves.
     */
    @Override
    public void onClick(View paramView) {
        try {

            if (paramView == btnSaveDetail) {
                SaveApplianceTask s1 = new SaveApplianceTask();
                s1.context = w();
                s1.execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the text as a 24-hour time and reformats it with a 12-hour, zero-padded pattern:
     * "3:7" becomes "03:07" and "12:5" becomes "12:05". The caller has already converted to
     * 12-hour, so hh only adds padding here. A java.text.ParseException is caught and logged
     * inside, leaving cDate null; the outer catch is for android.net.ParseException.
     */
    public String formatTime(StringBuilder time) {

        String mTime = time.toString();
        String separatedTime = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "HH:mm", Locale.US);
            Date cDate = null;
            try {
                cDate = formatter.parse(mTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            AppLogger.debug("SmartHomeDetail_Fragment", "intial date format : " + cDate);

            SimpleDateFormat day24 = new SimpleDateFormat("hh:mm", Locale.US);
            separatedTime = day24.format(cDate);

            // This second formatter only feeds the debug line below.
            SimpleDateFormat day122 = new SimpleDateFormat("hh:mm", Locale.US);

            AppLogger.debug("SmartHomeDetail_Fragment", "after date format : " + day122.format(cDate));

        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }

        return separatedTime;

    }

    /**
     * Builds the time picker for dialog id 0, opening at the current hour and minute with
     * is24HourView false; any other id returns null.
     */
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:

                try {
                    final Calendar c = Calendar.getInstance();
                    // Overwrites the shared hour and minute with the current time; onTimeSet
                    // replaces them again once a time is picked.
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);

                    // Create a new instance of TimePickerDialog and return it
                    return new TimePickerDialog(w(),
                            timeSetListener, hour, minute, false);

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
        }
        return null;
    }

    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int min) {
            try {

                hour = hourOfDay;
                minute = min;

                // Converts the picked 24-hour value to a 12-hour clock: 0 becomes 12 AM, 1..11
                // stay AM, 12 stays 12 PM, and 13..23 lose 12 and become PM, so 15:07 gives hour 3
                // and PM.
                if (hour > 12) {
                    hour -= 12;
                    amPmVal = "PM";
                } else if (hour == 0) {
                    hour += 12;
                    amPmVal = "AM";
                } else if (hour == 12) {
                    amPmVal = "PM";
                } else {
                    amPmVal = "AM";
                }

                // Must come after hour, minute and amPmVal are set, because updateTimeDisplay
                // reads all three.
                updateTimeDisplay();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Writes the picked time into selectedTimeField, for example "03:07 PM"; minute 7 enters
     * formatTime as "3:7" and comes back padded. Nothing is written before a day button has chosen
     * a field, because null fails the instanceof check.
     */
    private void updateTimeDisplay() {
        try {
            String mintime = formatTime(new StringBuilder().append(hour).append(':')
                    .append(minute));

            StringBuilder dispTimeTo24 = new StringBuilder().append(mintime).append(" ").append(amPmVal);
            AppLogger.debug("SmartHomeDetail_Fragment", "STRINGBUILDER RESULT" + dispTimeTo24);


            if (selectedTimeField instanceof EditText) {

                EditText et = (EditText) selectedTimeField;

                et.setText(dispTimeTo24.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

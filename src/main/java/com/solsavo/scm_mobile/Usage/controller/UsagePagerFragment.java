/*
 * Shows one usage tab (usage.power, usage.water, usage.gas, usage.solid or usage.DR, per the tab
 * tag) as a chart with summary cards, unit and period tabs, a date picker and export. reload()
 * starts a chain of requests through UsageRequestManager, and each reply returns to
 * responseListener, which dispatches on the request tag. For metered tabs the meter list leads to
 * selectMeter, the period tabs, loadUsage, a weather request for daily or hourly data, then
 * drawWeatherChart; the usage.DR tab fetches campaigns, picks the first event and charts actual
 * against expected usage. durationType, unitType, selectedDate and the decimal settings are shared
 * fields.
 */
package com.solsavo.scm_mobile.Usage.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.tabs.TabLayout;
import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity;
import com.solsavo.scm_mobile.Usage.model.api.UsageApi;
import com.solsavo.scm_mobile.Usage.model.dataset.DrEventSummary;
import com.solsavo.scm_mobile.Usage.model.dataset.DrUsagePoint;
import com.solsavo.scm_mobile.Usage.model.dataset.UsageDetail;
import com.solsavo.scm_mobile.Usage.model.dataset.UsageEvent;
import com.solsavo.scm_mobile.Usage.model.dataset.UsageMeter;
import com.solsavo.scm_mobile.Usage.model.dataset.UsageReadingData;
import com.solsavo.scm_mobile.Usage.model.dataset.UsageSummaryResponse;
import com.solsavo.scm_mobile.Usage.model.manager.UsageRequestManager;
import com.solsavo.scm_mobile.activity.Usage.HighUsgaeNotification;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DateUtils;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.dataset.UsageEntry;
import com.solsavo.scm_mobile.dataset.WeatherDay;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.ChartMarkerView;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.NetworkUtils;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ValueFormatter;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONException;

/**
 * Usage Pager Fragment - deals with different usage types
 * (Power, Gas, Water, Solar and Demand Response).
 */
public class UsagePagerFragment extends BaseFragment {

    // View Resources
    private TabLayout unitTabLayout = null;
    /**
     * Period tabs, rebuilt by configureTimingTabs for each selected meter. Each tab's custom view
     * carries its TimingTabData as the tag of llTimeLayout, which onTimingTabSelected reads back
     * to learn the period code.
     */
    private TabLayout timingTabLayout = null;
    private TextView selectedMeterText = null;
    /**
     * Hidden whenever a meter list arrives, in handleUsageResponse.
     */
    private TextView rightArrowIcon = null;
    private TextView periodDetailText = null;
    /**
     * Its checked state decides whether usage requests ask for net usage and whether
     * drawWeatherChart collects generation values; loadUsage ignores it while the currency unit
     * (code 2) is active.
     */
    private CustomSwitchButton netUsageSwitch = null;

    /**
     * Theme colour parsed in initResources and used as the unit tab indicator colour; the same
     * preference also colours the chart lines.
     */
    private int selectedTabColor = 0;
    private int subheadingColor = 0;
    private int unselectedUnitColor = 0;
    private LayoutInflater inflater = null;

    // Unit Type Const
    private final int unitCodeOne = 1;
    /**
     * The six unit codes drive getTypeCode, getUnitSuffix and updateAxisLabel: code 1 sends type
     * "K" with suffix " Units", 2 sends "D" with the currency symbol, 3 "W" with " HCF", 4 "G"
     * with " GAL", 5 "C" with " CCF", and 6 falls to the default "" in both switches. Code 2 also
     * hides the net usage row and forces two decimals.
     */
    private final int unitCodeTwo = 2;
    private final int unitCodeThree = 3;
    private final int unitCodeFour = 4;
    private final int unitCodeFive = 5;
    private final int unitCodeSix = 6;

    // Usage Details
    private UsageTab usageTab = null;
    /**
     * Period code sent with every usage and export request: "MI", "H", "D", "M", "S" or "B", set
     * by updateTimingTabStyle from the selected tab's code, or forced to "D" on the usage.solid
     * tab. It also picks the chart labels, card labels and whether weather is requested.
     */
    private String durationType = "M";

    /**
     * Starts at code 1; initUnitType then sets the tab's default and selectUnitTab replaces it
     * with the tag of any unit tab that gets selected.
     */
    private int unitType = unitCodeOne;

    // Meter Selection
    private RelativeLayout selectMeterLayout = null;
    private RelativeLayout usageLayout = null;
    /**
     * Meter list from the last GetMultiMeterNew reply, after handleUsageResponse trims a two-entry
     * list to its second entry.
     */
    private List<UsageMeter> meterList = null;
    private List<UsageEvent> eventList = null;
    /**
     * Meter whose number is sent as the meter id; loadUsage and the export click send an empty id
     * when it is null, when its number equals the localised "All" label, or on the usage.solid
     * tab.
     */
    private UsageMeter selectedMeter = null;

    // Date Picker
    private String selectedDate = "";
    /**
     * Shown together with calendarVisible through setCalendarVisible; tapping the period row opens
     * the picker only while that flag is true.
     */
    private TextView calendarIcon = null;

    // Disclaimer
    private RelativeLayout disclaimerLayout = null;

    // Notification Text
    private TextView notificationText = null;

    // Decimal Settings
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * Passed with decimalFormat to the axis formatters, the marker, the card adapter and the
     * high-usage screen; setDecimalPlaces(0) sets it to false.
     */
    private boolean isDecimal = true;

    // Chart Layout
    private LinearLayout chartLayout = null;

    // Max Demand List
    private RelativeLayout monthlyMaxDemandLayout = null;
    /**
     * Horizontal list of summary cards, filled by populateSummaryCards or populateDrSummaryCards;
     * leftArrow and rightArrow are toggled by updateScrollArrows as the list scrolls.
     */
    private RecyclerView monthlyMaxDemandList = null;
    private TextView leftArrow;
    private TextView rightArrow;

    //Green Data
    private RelativeLayout greenDataLayout = null;
    /**
     * Copied from the latest UsageDetail; setNetUsageVisible uses it to show the net usage row on
     * the usage.power tab, except while the currency unit is selected.
     */
    private boolean showNetUsage = false;

    /**
     * Number of decimals given to ValueFormatter for point labels and forwarded to the high-usage
     * screen; set from the reply's decimal type by setDecimalPlaces.
     */
    private int decimalPlaces = 2;
    private LinearLayout periodDetailLayout = null;
    /**
     * Mirror of the calendar icon's visibility; showDatePicker returns at once while it is false,
     * so the monthly, seasonal and bi-monthly periods cannot pick a date.
     */
    private boolean calendarVisible = false;
    /**
     * Reset at the start of setupUnitTabs so createUnitTabView styles only the first unit tab it
     * builds afterwards as selected.
     */
    private boolean unitTabHighlighted = false;

    private TextView disclaimerText, disclaimerDetailsText;

    private TextView netUsageText;
    private View netUsageLine, selectMeterLine;
    private TextView infoIcon, selectMeterNumber;

    /**
     * Marker drawable cached by getDefaultDrawable and reused for every chart point that has no
     * weather icon.
     */
    private Drawable defaultDrawable = null;
    private String lastDate = "";
    /**
     * Reading dates are parsed with dayFormat (day, abbreviated month, two-digit year) and
     * rewritten with simpleDateFormat as MM/dd/yyyy so they can be compared with weather labels.
     * Both use the device's default locale, so month abbreviations must match that locale to
     * parse.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MMM-yy");
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");

    /**
     * yAxisTitle shows the unit name set by updateAxisLabel; maxDemandTitle is shown only while
     * configureCombinedChart draws the max demand line.
     */
    private TextView yAxisTitle, maxDemandTitle;

    /**
     * Demand-response event whose id goes into every actual/expected usage request; set by
     * selectEvent from the campaign reply, so it is null until that reply arrives.
     */
    private UsageEvent selectedEvent;

    /**
     * Instantiates a new Usage pager fragment.
     */
    public UsagePagerFragment() {
        // Required empty public constructor
    }

    /**
     * Method for creating instance of UsagePagerFragment
     *
     * @param tab {@link UsageTab} instance
     * @return {@link UsagePagerFragment} instance
     */
    public static UsagePagerFragment newInstance(UsageTab tab) {

        // Only the tag and tab name go into the arguments; readArguments rebuilds the UsageTab
        // from the same two keys, so the key strings must stay in step.
        Bundle args = new Bundle();
        UsagePagerFragment fragment = new UsagePagerFragment();
        args.putSerializable("tag", tab.getTag());
        args.putSerializable("tabName", tab.getTabName());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Setup order matters: resources and the inflater come first because setupUnitTabs and
     * setupTabs use them, arguments must be read before anything that switches on usageTab, and
     * views must be bound before tabs and listeners attach. No data is requested here; reload()
     * starts loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pager_usage, container, false);
        initResources();

        // Reading arguments
        readArguments();
        // Seeds selectedDate with today as MM/dd/yyyy; onTimingTabSelected later clears it, so the
        // first period change sends an empty date.
        loadCurrentDate();


        // Every step below touches the bound views, so binding must come before them.
        bindViews(view);
        initBindings(view);
        // Initialize the unit tabs
        setupUnitTabs();

        // Unit tab colours
        setupTabs();

        // Setup RecyclerView
        setupRecyclerView();

        setupListeners();

        // Must exist before any request; the listeners registered just before it call usageService
        // only when the user acts.
        createUsageService();

        // initVisibility and setupDisclaimers both switch on usageTab, so readArguments must have
        // succeeded.
        initVisibility();

        setupDisclaimers();

        // Setup unit text on graph's y axis
        updateAxisLabel();
        return view;
    }

    /**
     * Uses the same MM/dd/yyyy pattern that formatDate expects as input and that the DR picker
     * branch parses, so the seeded date converts like a picked one.
     */
    private void loadCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = new Date();
        Log.e("Current Data:", dateFormat.format(date));
        selectedDate = dateFormat.format(date);
    }

    private void initResources() {

        // applyBaseSettings from BaseFragment runs before the preference and database helpers are
        // read below.
        applyBaseSettings();
        // Color.parseColor throws IllegalArgumentException if the stored theme colour is not a
        // valid colour string, which would stop view creation.
        selectedTabColor = Color.parseColor(getPrefs().getThemeColor());
        subheadingColor = getResources().getColor(R.color.apptheme_color_subheading);
        unselectedUnitColor = getResources().getColor(R.color.usage_unselected_unit_color);
        // The inflater is taken from the activity and kept; createUnitTabView and
        // createTimingTabView inflate with it.
        inflater = LayoutInflater.from(getActivity());
    }

    /**
     * Any failure, such as missing arguments, is printed and swallowed, leaving usageTab null and
     * unitType at code 1.
     */
    private void readArguments() {
        try {
            Bundle bundle = getArguments();
            usageTab = new UsageTab(bundle.getString("tag"), bundle.getString("tabName"));
            initUnitType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default unit of the usage tab
     */
    private void initUnitType() {
        // Default unit per tag: usage.power and usage.solid start on code 1, usage.water on 3,
        // usage.gas on 5 and usage.DR on 6; an unknown tag keeps code 1. No tag starts on code 2
        // or 4.
        switch (usageTab.getTag()) {
            case "usage.power":
                unitType = unitCodeOne;
                break;
            case "usage.water":
                unitType = unitCodeThree;
                break;
            case "usage.gas":
                unitType = unitCodeFive;
                break;
            case "usage.solid":
                unitType = unitCodeOne;
                break;
            case "usage.DR":
                unitType = unitCodeSix;
                break;
        }
    }

    private void bindViews(View view) {
        unitTabLayout = view.findViewById(R.id.unitTabLayout);
        timingTabLayout = view.findViewById(R.id.timingTabLayout);
        selectedMeterText = view.findViewById(R.id.tv_selectedmeter);
        rightArrowIcon = view.findViewById(R.id.rightArrow_iv);
        periodDetailText = view.findViewById(R.id.txtPeriodDetail);
        netUsageSwitch = view.findViewById(R.id.sw_netusage);
        selectMeterLayout = view.findViewById(R.id.ll_selectmeter);
        // The meter row is made non-clickable, and no click listener for it is set in this class.
        selectMeterLayout.setClickable(false);
        usageLayout = view.findViewById(R.id.ll_usage);
        netUsageLine = view.findViewById(R.id.netUsageLine);
        selectMeterLine = view.findViewById(R.id.selectMeterLine);
        calendarIcon = view.findViewById(R.id.tvCalenderIcon);
        disclaimerText = view.findViewById(R.id.tv_disclaimer);
        disclaimerDetailsText = view.findViewById(R.id.tv_disclaimer_details);
        disclaimerLayout = view.findViewById(R.id.rlDisclaimerLayout);
        // notificationText lives in the host activity's layout, not this fragment's, so its
        // visibility, colour and click listener set here act on a view outside the fragment.
        notificationText = getActivity().findViewById(R.id.txtNotification);
        chartLayout = view.findViewById(R.id.ll_drawChartlayout);
        monthlyMaxDemandLayout = view.findViewById(R.id.rlMonthlyMaxDemandLayout);
        monthlyMaxDemandList = view.findViewById(R.id.rvMonthlyMaxDemand);
        leftArrow = view.findViewById(R.id.leftArrow);
        rightArrow = view.findViewById(R.id.rightArrow);
        greenDataLayout = view.findViewById(R.id.ll_greendata);
        periodDetailLayout = view.findViewById(R.id.ll_periodDetail);
        infoIcon = view.findViewById(R.id.txtInfoIcon);
        netUsageText = view.findViewById(R.id.tv_netUsage);
        selectMeterNumber = view.findViewById(R.id.tv_selectmeternumber);
        yAxisTitle = view.findViewById(R.id.tv_YAxisTital);
        maxDemandTitle = view.findViewById(R.id.maxDemandTital);
    }

    private void initBindings(View view) {
        try {
            // Exceptions from getViewHelper().setupViews are printed and ignored, so view creation
            // continues.
            getViewHelper().setupViews((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the unit tabs (kWh and currency) for power usage
     */
    private void setupUnitTabs() {
        // Only usage.power gets unit tabs: code 1 with the kWh label always, and code 2 with the
        // currency label for every period except daily, where it also needs the green button
        // preference to be "1". For example durationType "D" with the flag "0" yields just the
        // code 1 tab. Other tags get none, which is why timingTabListener loads directly when the
        // unit tab count is 0.
        unitTabHighlighted = false;
        switch (usageTab.getTag()) {
            case "usage.power":
                String GreenButtonFlag = getPrefs().getPreference(AppUtils2.PreferenceKeys.greenButtonKey());
                unitTabLayout.addTab(unitTabLayout.newTab().setCustomView(createUnitTabView(getDbHelper().getLabelText(getResources().getString(R.string.ugase_kWh), getSessionToken()))).setTag(unitCodeOne));

                if (!durationType.equalsIgnoreCase("D")) {
                    unitTabLayout.addTab(unitTabLayout.newTab().setCustomView(createUnitTabView(getDbHelper().getLabelText(getResources().getString(R.string.ugase_Inr), getSessionToken()))).setTag(unitCodeTwo));
                } else if (durationType.equalsIgnoreCase("D") && GreenButtonFlag.equalsIgnoreCase("1")) {
                    unitTabLayout.addTab(unitTabLayout.newTab().setCustomView(createUnitTabView(getDbHelper().getLabelText(getResources().getString(R.string.ugase_Inr), getSessionToken()))).setTag(unitCodeTwo));
                }
                break;

            default:
                break;
        }

    }

    /**
     * Creates the unit tab item (Usage unit item)
     *
     * @param title Unit name
     */
    private View createUnitTabView(String title) {
        // Inflated with no parent. The tvUnitText id must exist in this layout because
        // setUnitTabSelected looks it up on every selection change.
        View view = inflater.inflate(R.layout.new_usage_unit_tab_layout_view, null, false);
        TextView tvTitle = view.findViewById(R.id.tvUnitText);
        tvTitle.setText(title);

        // Highlight only first tab
        if (!unitTabHighlighted) {
            unitTabHighlighted = true;
            setUnitTextStyle(true, tvTitle);
        }

        return view;
    }

    /**
     * Based on the response from the api, time tabs shall be visible. This method is the process of configuring
     * the different timing tab items
     *
     * @param selectedMeter selected meter object
     */
    private void configureTimingTabs(UsageMeter selectedMeter) {
        // timingTabListener is detached while the tabs are rebuilt and attached again at the end,
        // so tab changes made during the rebuild do not reach it or start a load; the first tab's
        // selection is handled by calling onTimingTabSelected directly instead.
        timingTabLayout.c();
        timingTabLayout.removeOnTabSelectedListener(timingTabListener);
        setTimingTabsVisible(true);
        // selectedIndex counts added tabs so monthlyIndex records the monthly tab's position.
        // Example: power with 15-minute, daily and monthly enabled adds tabs 0, 1 and 2, so
        // monthlyIndex is 2. Hourly is added before daily though its code is 2 and daily's is 1;
        // the seasonal tab, always last, does not bump the count.
        int selectedIndex = -1;
        int monthlyIndex = -1;
        int selected = 0;
        // Sub-monthly periods are offered only for a selected meter; selectMeter marks the meter
        // selected before calling here, so on that path they depend only on the feature flags.
        if (selectedMeter.isSelected()) {

            // 15 minute usage is available only for power
            if (usageTab.getTag().equalsIgnoreCase("usage.power")) {
                if (hasFifteenMinute()) {
                    selectedIndex++;
                    timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(createTimingTabView(buildTimingTab(0, getDbHelper().getLabelText(getResources().getString(R.string.Usage_15min), getSessionToken()), false))));
                }
            }

            if (hasHourly()) {
                selectedIndex++;
                timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(createTimingTabView(buildTimingTab(2, getDbHelper().getLabelText(getResources().getString(R.string.Usage_Hourly), getSessionToken()), false))));
            }

            if (hasDaily()) {
                selectedIndex++;
                timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(createTimingTabView(buildTimingTab(1, getDbHelper().getLabelText(getResources().getString(R.string.Usage_Daily), getSessionToken()), false))));
            }

        }

        if (hasMonthly()) {
            selectedIndex++;
            // The monthly tab is built already selected, so createTimingTabView styles it as
            // selected and updateTimingTabStyle sets durationType to "M", shows the period row and
            // hides the calendar during construction.
            timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(createTimingTabView(buildTimingTab(3, getDbHelper().getLabelText(getResources().getString(R.string.Usage_Monthly), getSessionToken()), true))));
            selected = 1;
            monthlyIndex = selectedIndex;
        }

        if (hasBiMonthly()) {
            selectedIndex++;
            timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(createTimingTabView(buildTimingTab(5, getDbHelper().getLabelText(getResources().getString(R.string.Usage_BiMonthly), getSessionToken()), false))));
        }

        if (hasSeasonal()) {
            timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(createTimingTabView(buildTimingTab(4, getDbHelper().getLabelText(getResources().getString(R.string.Usage_Seasonal), getSessionToken()), false))));
        }

        // With no monthly tab the first tab goes through onTimingTabSelected, which sets
        // durationType from its code, clears selectedDate and runs setupUnitTabs; e.g. water with
        // only daily and bi-monthly ends on "D". With a monthly tab, durationType was already set
        // when that tab was built.
        if (timingTabLayout.getTabCount() > 0) {

            if (selected == 0) {
                onTimingTabSelected(timingTabLayout.getTabAt(0), true, false);
                timingTabLayout.getTabAt(0).f();
            } else {
                timingTabLayout.getTabAt(monthlyIndex).f();
            }
        }

        timingTabLayout.addOnTabSelectedListener(timingTabListener);
    }

    /**
     * Period codes: 0 = "MI", 1 = "D", 2 = "H", 3 = "M", 4 = "S", 5 = "B", as mapped in
     * updateTimingTabStyle; isChecked becomes the tab's initial selected state.
     */
    private TimingTabData buildTimingTab(int code, String type, boolean isChecked) {

        TimingTabData tabData = new TimingTabData();
        tabData.setCode(code);
        tabData.setTitle(type);
        tabData.setSelected(isChecked);
        return tabData;
    }

    /**
     * The TimingTabData travels as the tag of llTimeLayout so onTimingTabSelected can recover it
     * from the tab's custom view; styling at creation also applies a pre-selected tab's period
     * settings.
     */
    private View createTimingTabView(TimingTabData timer) {

        View view = inflater.inflate(R.layout.usage_timing_layout, null, false);
        LinearLayout llTimeLayout = view.findViewById(R.id.llTimeLayout);
        llTimeLayout.setTag(timer);
        TextView tvTime = view.findViewById(R.id.tvTime);
        ImageView ivIndicator = view.findViewById(R.id.ivIndicator);
        tvTime.setText(timer.getTitle());


        updateTimingTabStyle(timer, tvTime, ivIndicator, false);


        return view;
    }

    private void updateTimingTabStyle(TimingTabData tab, TextView textView, ImageView indicator, boolean isSelected) {


        // Style and side effects come from the TimingTabData's own selected flag, not from the
        // isSelected argument. Selected gives white text and a visible indicator; otherwise grey
        // text and an invisible one.
        if (tab.isSelected()) {
            AppLogger.debug("StepFunction Call if ", "setSelectedTimerTab-----" + durationType);
            textView.setTextColor(getResources().getColor(R.color.white));
            indicator.setBackgroundResource(R.drawable.whitecircle);
            indicator.setVisibility(View.VISIBLE);
        } else {

            AppLogger.debug("StepFunction Call else ", "setSelectedTimerTab-----" + durationType);
            textView.setTextColor(getResources().getColor(R.color.usage_duration_un_selected_color));
            indicator.setBackgroundResource(R.drawable.grey_cicrle);

            indicator.setVisibility(View.INVISIBLE);
        }

        // Only a selected tab changes state. TabLayout reports the old tab's unselection before
        // the new tab's selection, so durationType ends with the new tab's code. The calendar is
        // offered for "MI", "D" and "H"; the period row is hidden for "S" and "B".
        if (tab.isSelected()) {

            // The net usage row is refreshed from the last reply's showNetUsage each time a tab
            // becomes selected.
            setNetUsageVisible(showNetUsage);
            switch (tab.getCode()) {
                case 0:
                    durationType = "MI";
                    setNetUsageVisible(showNetUsage);
                    setPeriodDetailVisible(true);
                    setCalendarVisible(true);
                    break;

                case 1:
                    durationType = "D";
                    setPeriodDetailVisible(true);
                    setCalendarVisible(true);

                    break;

                case 2:
                    durationType = "H";
                    setPeriodDetailVisible(true);
                    setCalendarVisible(true);
                    break;

                case 3:
                    durationType = "M";
                    setPeriodDetailVisible(true);
                    setCalendarVisible(false);
                    break;

                case 4:
                    durationType = "S";
                    setPeriodDetailVisible(false);
                    setCalendarVisible(false);
                    break;
                case 5:
                    durationType = "B";
                    setPeriodDetailVisible(false);
                    setCalendarVisible(false);
                    break;

            }

        }
    }

    /**
     * updateScrollArrows later casts this list's layout manager to LinearLayoutManager, so it must
     * stay one.
     */
    private void setupRecyclerView() {
        monthlyMaxDemandList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.b(LinearLayoutManager.HORIZONTAL);
        monthlyMaxDemandList.setLayoutManager(layoutManager);
    }

    /**
     * Sets the tabs colour type
     */
    private void setupTabs() {
        // The indicator uses the theme colour; the text colours apply to the tab's own text, while
        // the custom unit views are recoloured separately by setUnitTextStyle.
        int indicatorColor = selectedTabColor;
        unitTabLayout.setSelectedTabIndicatorColor(indicatorColor);

        int defaultTextColor = unselectedUnitColor;
        unitTabLayout.setTabTextColors(defaultTextColor, Color.WHITE);
    }

    /**
     * Listener to handle the unit click events for top row example{kWh, Inr}
     */
    private void setupListeners() {

        // Register tab listeners
        timingTabLayout.addOnTabSelectedListener(timingTabListener);

        // Tab listener
        unitTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab f) {
                AppLogger.debug("Tab click for Bottom Units", "clicked");
                // Restyles the selected unit view first. timingTabSelected is true after a timing
                // tab was selected or a unit tab unselected, so a load follows a user switching
                // unit, and also the automatic selection TabLayout makes when setupUnitTabs adds a
                // first tab to an empty layout after a timing change. The int cast relies on
                // setupUnitTabs tagging each unit tab with its code.
                setUnitTabSelected(f, true);

                if (timingTabSelected)
                    selectUnitTab((int) f.getTag());

                updateAxisLabel();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab f) {
                // Set here because TabLayout reports the old unit tab's unselection before the new
                // one's selection, which lets the following onTabSelected load.
                timingTabSelected = true;
                AppLogger.debug("Tab click for Bottom Units", "unclicked");
                setUnitTabSelected(f, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab f) {

            }
        });

        // NetUsage selection
        netUsageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // weatherIndex is reset before the reload; the netUsageEnabled written here is
                // recomputed by loadUsage from the switch and the unit, so the currency unit still
                // sends false.
                weatherIndex = 0;
                netUsageEnabled = true;
                AppLogger.debug("usageAPI Call ", "102");
                loadUsage(true);
            }
        });

        // Download Green Button Data
        greenDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export uses the same meter-id rule as loadUsage plus the current period, unit,
                // chart type and date. The reply arrives under GET_EXPORT_TO_EXCEL, and
                // openExcelFile hides this progress dialog once the file address is opened.
                ProgressDialogManager.showProgress(getActivity());
                String selectedMeterId = "";
                if (!usageTab.getTag().equalsIgnoreCase("usage.solid")) {
                    if (selectedMeter != null && !selectedMeter.getMeterNumber().equalsIgnoreCase(getDbHelper().getLabelText(getString(R.string.Usage_All), getSessionToken()))) {
                        selectedMeterId = selectedMeter.getMeterNumber();
                    }
                }


                // Net usage is exported only when the switch is on and the unit is not currency:
                // switch on with code 1 gives true, with code 2 false. weatherLoaded tells the
                // export whether the last weather reply brought data.
                boolean downloadNetUsage = netUsageSwitch.isChecked() && unitType != unitCodeTwo;
                usageService.exportToExcel("GET_EXPORT_TO_EXCEL", weatherLoaded, getPrefs().getPreference(AppUtils2.PreferenceKeys.customerKey()), getTypeCode(), durationType, selectedMeterId, getPrefs().getPreference(AppUtils2.PreferenceKeys.accountKey()), getSessionToken(), getChartType(), downloadNetUsage, formatDate(selectedDate), getPrefs().getPreference(AppUtils2.PreferenceKeys.localeKey()), getPrefs().getPreference(AppUtils2.PreferenceKeys.exportKey()));
            }
        });

        periodDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showDatePicker returns without opening anything while calendarVisible is false.
                showDatePicker();
            }
        });


        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils2.PreferenceKeys.showInfoDialog(getActivity(), getDbHelper().getLabelText(getResources().getString(R.string.Usage_NetUsage_Info), getSessionToken()));

            }
        });

    }

    /**
     * Works only for tabs built by createUnitTabView, whose custom view contains tvUnitText; a tab
     * without a custom view would throw here.
     */
    private void setUnitTabSelected(TabLayout.Tab f, boolean selected) {
        View view = f.getCustomView();
        TextView tvUnitText = view.findViewById(R.id.tvUnitText);
        setUnitTextStyle(selected, tvUnitText);
    }

    /**
     * Both fonts are loaded from the app's assets on every call, so the file names must match the
     * bundled font files.
     */
    private void setUnitTextStyle(boolean selected, TextView tvUnitText) {
        // Toggle selected text
        if (selected) {
            tvUnitText.setTextColor(Color.WHITE);
            tvUnitText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad_Pro_Bold.ttf"));
        } else {
            tvUnitText.setTextColor(unselectedUnitColor);
            tvUnitText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad_Pro_Regular.ttf"));
        }
    }

    //Converting the date form
    private String formatDate(String d) {
        try {
            if (AppUtils.isBlank(d)) {
                return d;
            } else
                return AppUtils.convertDate("MM/dd/yyyy", DialogUtils.getDateFormat(), d, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * The picked date is used two ways: on usage.DR it requests actual and expected usage from one
     * calendar month before the picked day up to that day; on other tabs it becomes selectedDate
     * and triggers a full reload.
     */
    private void showDatePicker() {

        if (!calendarVisible)
            return;

        DatePickerDialog2.DatePickerListener listener = new DatePickerDialog2.DatePickerListener() {
            @Override
            public void onDateSelected(String formattedDate) {
                switch (usageTab.getTag()) {

                    case "usage.DR":
                        Date fromDate1 = DateUtils.parseDate(formattedDate, "MM/dd/yyyy", "MM/dd/yyyy hh:mm:ss a");
                        Calendar calendar3 = Calendar.getInstance();
                        // Calendar.add(MONTH, -1) keeps the day of month when it exists and clamps
                        // it otherwise, so picking the 31st after a 30-day month starts the range
                        // on the 30th.
                        calendar3.setTime(fromDate1);
                        calendar3.add(Calendar.MONTH, -1);
                        Date thirtyDaysBack = calendar3.getTime();
                        ProgressDialogManager.showProgress(getActivity());
                        // The DR request needs selectedEvent, which selectEvent sets from the
                        // first campaign event; both ends of the range are formatted with a
                        // 12-hour clock and an AM/PM marker.
                        usageService.getDrActualExpectedUsage("DRACTUAL_EXPECTED_USAGE_TAG", getPrefs().getPreference(AppUtils2.PreferenceKeys.customerKey()), getPrefs().getPreference(AppUtils2.PreferenceKeys.userKey()), selectedEvent.getEventId(), DateUtils.formatDate(thirtyDaysBack, "MM/dd/yyyy hh:mm:ss a"), DateUtils.formatDate(fromDate1, "MM/dd/yyyy hh:mm:ss a"));
                        break;

                    default:
                        selectedDate = formattedDate;
                        AppLogger.debug("usageAPI Call ", "103");
                        loadUsage(true);
                        break;
                }
            }
        };

        // Shown through the activity's framework fragment manager; a failure to open the dialog is
        // printed and the tap is otherwise ignored.
        try {
            DatePickerDialog2 dpd = new DatePickerDialog2(listener);
            dpd.show(getActivity().getFragmentManager(), "datePicker");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the tab's monthly and daily feature flags and a type number (1 power, 2 water, 3 gas)
     * to the high-usage screen; other tabs send only the decimal settings. The result for request
     * code 1001 goes to the host activity, because the activity starts the screen.
     */
    private void openHighUsageNotification() {
        Intent createSurveyIntent = new Intent(getActivity(), HighUsgaeNotification.class);
        if (usageTab.getTag().equalsIgnoreCase("usage.power")) {
            createSurveyIntent.putExtra("isMonthlyVisible", getDbHelper().isFeatureEnabled("Power.Monthly"));
            createSurveyIntent.putExtra("isDailyVisible", getDbHelper().isFeatureEnabled("Power.Daily"));
            createSurveyIntent.putExtra("isPowerWaterGas", 1);
        } else if (usageTab.getTag().equalsIgnoreCase("usage.water")) {
            createSurveyIntent.putExtra("isMonthlyVisible", getDbHelper().isFeatureEnabled("Water.Monthly"));
            createSurveyIntent.putExtra("isDailyVisible", getDbHelper().isFeatureEnabled("Water.Daily"));
            createSurveyIntent.putExtra("isPowerWaterGas", 2);
        } else if (usageTab.getTag().equalsIgnoreCase("usage.gas")) {
            createSurveyIntent.putExtra("isMonthlyVisible", getDbHelper().isFeatureEnabled("Gas.Monthly"));
            createSurveyIntent.putExtra("isDailyVisible", getDbHelper().isFeatureEnabled("Gas.Daily"));
            createSurveyIntent.putExtra("isPowerWaterGas", 3);
        }
        createSurveyIntent.putExtra("isDecimal", isDecimal);
        createSurveyIntent.putExtra("decimalPlaces", decimalPlaces);
        getActivity().startActivityForResult(createSurveyIntent, 1001);
    }

    /**
     * Used for both halves of a tab change. It stores the new state in the tab's TimingTabData,
     * clears selectedDate so the next load sends no date, restyles the tab (setting durationType
     * when selected), and only then runs setupUnitTabs, whose currency tab depends on the
     * durationType just set.
     */
    private void onTimingTabSelected(TabLayout.Tab tab, boolean isSelected, boolean changedAction) {

        View view = tab.getCustomView();
        LinearLayout llTimeLayout = view.findViewById(R.id.llTimeLayout);
        TimingTabData timer = (TimingTabData) llTimeLayout.getTag();
        timer.setSelected(isSelected);
        selectedDate = "";
        TextView tvTime = view.findViewById(R.id.tvTime);
        ImageView ivIndicator = view.findViewById(R.id.ivIndicator);
        updateTimingTabStyle(timer, tvTime, ivIndicator, changedAction);
        unitTabLayout.c();
        setupUnitTabs();
    }

    /**
     * This method is going to called each time when the user select any tab.
     */
    private void selectUnitTab(int position) {
        Log.e("Tab select : ", position + "");

        if (position == unitCodeTwo) {
            setNetUsageVisible(false);
        }
        unitType = position;

        AppLogger.debug("usageAPI Call ", "104 Type " + durationType);
        loadUsage(true);
    }

    /**
     * Reload view resets the current tab item structure and create new item based on the response of server
     */
    public void reload() {

        // Public entry that starts loading: clears the period text and timing tabs, refreshes the
        // disclaimer for the current durationType, then requests data for the tab.
        resetViews();
        updateDisclaimer();
        loadUsageForType();
    }

    private void resetViews() {
        periodDetailText.setText("");
        timingTabLayout.c();
        notificationText.setVisibility(View.GONE);
        setTimingTabsVisible(false);
        // The click listener on the activity's notification view is set again on each reload,
        // replacing any listener set earlier.
        notificationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHighUsageNotification();
            }
        });
    }


    // Api object
    private UsageRequestManager usageService = null;

    private void createUsageService() {
        // All replies from this manager come back through responseListener, which tells them apart
        // by request tag.
        usageService = new UsageRequestManager(new UsageApi(), responseListener);
    }

    // Handle the service request based on the usage types
    public void loadUsageForType() {
        switch (usageTab.getTag()) {
            case "usage.power":
                requestMultiMeter("E");
                break;
            case "usage.water":
                requestMultiMeter("W");
                break;
            case "usage.gas":
                requestMultiMeter("G");
                break;
            case "usage.solid":
                setTimingTabsVisible(false);
                durationType = "D";
                AppLogger.debug("usageAPI Call ", "105");
                loadUsage(true);
                break;
            case "usage.DR":
                requestMultiMeter("E");
                break;
        }
    }

    private void setTimingTabsVisible(boolean visible) {
        if (visible) {
            timingTabLayout.setVisibility(View.VISIBLE);
        } else {
            timingTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * GetMultiMeterNew - service request to load the meter list and particular meter usage response
     *
     * @param type utility type code
     */
    private void requestMultiMeter(String type) {
        // On the metered path the dialog opened here is not hidden by handleUsageResponse, which
        // loads usage with showLoader false.
        ProgressDialogManager.showProgress(getActivity());
        usageService.getMultiMeter("GetMultiMeterNew", getPrefs().getPreference(AppUtils2.PreferenceKeys.customerKey()), type, getPrefs().getPreference(AppUtils2.PreferenceKeys.accountKey()));
    }

    /**
     * Requests the selected event's actual and expected usage from one calendar month ago until
     * now; selectedEvent must already be set by selectEvent.
     */
    private void requestDrActualUsage() {
        ProgressDialogManager.showProgress(getActivity());
        Calendar calendar3 = Calendar.getInstance();
        calendar3.add(Calendar.MONTH, -1);
        Date thirtyDaysBack = calendar3.getTime();
        usageService.getDrActualExpectedUsage("DRACTUAL_EXPECTED_USAGE_TAG", getPrefs().getPreference(AppUtils2.PreferenceKeys.customerKey()), getPrefs().getPreference(AppUtils2.PreferenceKeys.userKey()), selectedEvent.getEventId(), DateUtils.formatDate(thirtyDaysBack, "MM/dd/yyyy hh:mm:ss a"), DateUtils.formatMillis(System.currentTimeMillis(), "MM/dd/yyyy hh:mm:ss a"));

    }

    /**
     * Hides progress, replaces anything in layout with a fresh chart and draws the summary on it;
     * a null summary leaves only the chart's no-data text.
     */
    public void showDrChart(LinearLayout layout, DrEventSummary summary) {
        ProgressDialogManager.hideProgress();
        layout.removeAllViews();
        CombinedChart chart = createChart();
        layout.addView(chart);
        drawDrChart(chart, summary);
    }

    // Actual and expected usage of the demand response event
    private void drawDrChart(CombinedChart chart, DrEventSummary summary) {
        if (summary != null) {
            usageTab.getTag().equalsIgnoreCase("usage.DR");
            ArrayList<Float> actualValues = new ArrayList<>();
            ArrayList<String> actualLabels = new ArrayList<>();
            ArrayList<Integer> availableData = new ArrayList<>();
            ArrayList<Integer> minData = new ArrayList<>();
            ArrayList<Integer> noData = new ArrayList<>();
            ArrayList<Float> expectedValues = new ArrayList<>();
            ArrayList<String> expectedLabels = new ArrayList<>();
            ArrayList<String> actualColors = new ArrayList<>();
            ArrayList<String> expectedColors = new ArrayList<>();

            ArrayList<DrUsagePoint> actualUsage = summary.getActualUsage();
            if (AppUtils.isNotEmpty(actualUsage)) {
                for (int i = 0; i < actualUsage.size(); i++) {
                    DrUsagePoint point = actualUsage.get(i);
                    String value = point.getActualValue();
                    String color = point.getColor();
                    if (!value.equalsIgnoreCase("")) {
                        actualValues.add(AppUtils.parseFloat(value));
                        actualColors.add(color);
                        actualLabels.add(point.getDateLabel());
                    }
                }
            }
            availableData.add(2);
            minData.add(2);
            noData.add(2);

            ArrayList<DrUsagePoint> expectedUsage = summary.getExpectedUsage();
            if (AppUtils.isNotEmpty(expectedUsage)) {
                for (int i = 0; i < expectedUsage.size(); i++) {
                    DrUsagePoint point = expectedUsage.get(i);
                    String value = point.getExpectedValue();
                    String color = point.getColor();
                    if (!value.equalsIgnoreCase("")) {
                        expectedValues.add(AppUtils.parseFloat(value));
                        expectedColors.add(color);
                        expectedLabels.add(point.getDateLabel());
                    }
                }
            }
            // This chart uses fixed decimal type 2 and max-demand decimal type 1; the weather,
            // generation and max demand arguments are null.
            configureCombinedChart(chart, availableData, minData, noData, actualValues, null, null, actualLabels, null, null, null, null, actualColors, null, null, 2, 1, expectedValues, expectedColors);
        }
    }

    /**
     * Clears the chart area and asks for the user's campaigns; the reply arrives under
     * DR_CAMPAIN_TAG and selects the first event.
     */
    private void requestDrCampaign() {
        chartLayout.removeAllViews();
        ProgressDialogManager.showProgress(getActivity());
        usageService.getDrCampaigns("DR_CAMPAIN_TAG", getPrefs().getPreference(AppUtils2.PreferenceKeys.customerKey()), getPrefs().getPreference(AppUtils2.PreferenceKeys.userKey()));
    }

    /**
     * Counts loadUsage calls for the debug log; reset when a usage data reply arrives.
     */
    int requestCount = 0;

    /**
     * Order: optional progress, clear the old chart and cards, choose the meter id, refresh the
     * disclaimer, decide net usage, send the request. The reply arrives as GETUSAGEDATA_TAG and
     * continues in handleUsageData.
     */
    private void loadUsage(boolean showLoader) {
        AppLogger.debug("usageAPI Call ", ++requestCount + " " + durationType);
        if (showLoader) {
            ProgressDialogManager.showProgress(getActivity());
        }

        // Clear usage chart once the service call is made to load the data
        clearChart();

        // Create the request object
        String selectedMeterId = "";
        if (!usageTab.getTag().equalsIgnoreCase("usage.solid")) {
            if (selectedMeter != null && !selectedMeter.getMeterNumber().equalsIgnoreCase(getDbHelper().getLabelText(getString(R.string.Usage_All), getSessionToken()))) {
                selectedMeterId = selectedMeter.getMeterNumber();
            }
        }
        updateDisclaimer();

        // The currency unit never asks for net usage; every other unit follows the switch.
        if (unitType == unitCodeTwo) {
            netUsageEnabled = false;
        } else {
            netUsageEnabled = netUsageSwitch.isChecked();
        }

        AppLogger.debug("Type for ", durationType);
        // Get usage data
        usageService.getUsageData("GETUSAGEDATA_TAG", getPrefs().getPreference(AppUtils2.PreferenceKeys.customerKey()), getTypeCode(), durationType, selectedMeterId, getPrefs().getPreference(AppUtils2.PreferenceKeys.accountKey()), getSessionToken(), getChartType(), netUsageEnabled, formatDate(selectedDate), getPrefs().getPreference(AppUtils2.PreferenceKeys.localeKey()));
    }

    /**
     * Also hides the summary cards, which populateSummaryCards and populateDrSummaryCards show
     * again.
     */
    private void clearChart() {
        chartLayout.removeAllViews();
        monthlyMaxDemandLayout.setVisibility(View.GONE);
    }

    // Response UnitType tag
    private String getTypeCode() {
        switch (unitType) {
            case unitCodeOne:
                return "K";

            case unitCodeTwo:
                return "D";

            case unitCodeThree:
                return "W";

            case unitCodeFour:
                return "G";

            case unitCodeFive:
                return "C";

            default:
                return "";

        }

    }

    // Usage Type Chart data
    private int getChartType() {
        switch (usageTab.getTag()) {
            case "usage.power":
                return 1;

            case "usage.water":
                return 2;

            case "usage.gas":
                return 3;

            case "usage.solid":
                return 4;

            default:
                return 0;
        }
    }

    /**
     * Last net-usage decision from loadUsage; the generation value formatter in createBarDataSet
     * reads this field each time it labels a point.
     */
    boolean netUsageEnabled = false;
    ServiceCallback responseListener = new ServiceCallback() {
        @Override
        public void onResponse(ServiceResponse response, String requestTag) {

            // Cleared on every reply; only a weather reply that carries data sets it again, in
            // handleWeatherList.
            weatherLoaded = false;

            // Null responses, null tags and unsuccessful replies are ignored here.
            if (response != null && requestTag != null && response.isSuccess()) {

                int tagType = -1;
                // The tag string is mapped to a small number first; an unknown tag stays -1 and
                // matches no case below.
                switch (requestTag) {

                    case "GetMultiMeterNew":
                        tagType = 0;
                        break;
                    case "GET_EXPORT_TO_EXCEL":
                        tagType = 1;
                        break;
                    case "GETUSAGEDATA_TAG":
                        tagType = 2;
                        break;
                    case "GETWHETHERdATA_TAG":
                        tagType = 3;
                        break;
                    case "DR_CAMPAIN_TAG":
                        tagType = 4;
                        break;
                    case "DRACTUAL_EXPECTED_USAGE_TAG":
                        tagType = 5;
                        break;
                }

                switch (tagType) {

                    case 0:
                        // On usage.DR the meter list only refreshes the alert before campaigns are
                        // requested; other tabs go through handleUsageResponse.
                        switch (usageTab.getTag()) {
                            case "usage.DR":
                                UsageSummaryResponse summaryResponse = (UsageSummaryResponse) response.getData();
                                refreshHighUsageAlert(hasSelectedMeter(summaryResponse.getMeters()));
                                requestDrCampaign();
                                break;
                            default:
                                handleUsageResponse(response);
                                break;
                        }
                        break;

                    case 1:
                        // The export reply carries the generated file's name, which openExcelFile
                        // turns into a download address.
                        String url = (String) response.getData();
                        Log.e("File is: ", url);
                        openExcelFile(url);
                        break;

                    case 2:
                        requestCount = 0;
                        handleUsageData(response.getData());
                        break;
                    case 3:
                        handleWeatherList(response.getData());
                        break;

                    case 4:
                        // Unchecked cast of the campaign list. The first event is selected and its
                        // actual and expected usage requested; with no events an empty chart shows
                        // its no-data text.
                        eventList = (List<UsageEvent>) response.getData();

                        // Load actual data by default
                        if (eventList != null && eventList.size() > 0) {
                            selectEvent(eventList.get(0));
                        } else {
                            showDrChart(chartLayout, null);
                        }
                        ProgressDialogManager.hideProgress();
                        break;
                    case 5:
                        DrEventSummary summary = (DrEventSummary) response.getData();

                        // The period row reads "<from> <To label> <to>" from the summary, and the
                        // calendar is enabled so a picked date re-requests the DR range.
                        periodDetailText.setText(summary.getFromDate() + " " + getDbHelper().getLabelText(getString(R.string.Usage_Lbl_To), getSessionToken()) + " " + summary.getToDate());

                        setCalendarVisible(true);

                        // Load summary cards for Dr Chart
                        chartLayout.removeAllViews();
                        // Cards are filled before the chart; showDrChart clears chartLayout again
                        // before adding the chart.
                        populateDrSummaryCards(summary);


                        // Load Dr Chart data
                        showDrChart(chartLayout, summary);
                        break;

                }
            }
        }

        // Checks in order: a host error is handed to the activity; a message equal to the weather
        // tag means the weather call failed, so the chart is drawn without weather; 401 marks the
        // session expired; anything else shows the error text in a dialog. Progress is hidden
        // first in every case.
        @Override
        public void onError(String error, String message, int errorCode) {

            ProgressDialogManager.hideProgress();

            if (error.equalsIgnoreCase(AppConstants.HOST_ERROR)) {
                ((NavigationHost) getActivity()).handleHostError(getActivity());
            } else if (message.equalsIgnoreCase("GETWHETHERdATA_TAG")) {
                handleWeatherList(null);
            } else if (errorCode == 401) {
                GlobalAccess.getInstance().sessionExpired = true;
                GlobalAccess.getInstance().handleSessionExpired(getActivity());
            } else
                DialogUtils.showError(getActivity(), error);
        }

        @Override
        public void onJsonException(JSONException exception, String requestTag) {
            // JSON and transport failures only hide progress, leaving whatever the chart area
            // holds.
            ProgressDialogManager.hideProgress();

        }

        @Override
        public void onFailure(String error, String requestTag) {
            ProgressDialogManager.hideProgress();

        }


    };

    /**
     * Builds the download address from the configured file URL with the query Path=excel,
     * imagename set to the returned name, and EncType=A, then opens it in a browser.
     */
    private void openExcelFile(String url) {
        NetworkUtils mNetworkUtils = new NetworkUtils();

        String enc_Param = "";
        try {
            enc_Param = "Path=excel&imagename=" + url;

        } catch (Exception e) {
            e.printStackTrace();
        }
        String testUrl = GlobalAccess.getInstance().getConfig().getFileUrl() + "?" + enc_Param + "&EncType=A";

        Log.e("Final URL is :", testUrl);

        if (testUrl != null && !testUrl.equalsIgnoreCase("")) {
            try {
                // ACTION_VIEW in a new task; the intent is first pinned to one browser package
                // and, if that is not installed, the package is cleared so any app that handles
                // the address can open it.
                Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(testUrl));
                httpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                httpIntent.setPackage("com.android.chrome");

                try {
                    getActivity().startActivity(httpIntent);
                } catch (ActivityNotFoundException e) {
                    // Chrome is not available, let another browser open the file
                    httpIntent.setPackage(null);
                    getActivity().startActivity(httpIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closes the progress dialog opened by the export click; failures to start any viewer
            // are only printed.
            ProgressDialogManager.hideProgress();
        }
    }

    /**
     * A two-entry meter list drops its first entry, e.g. [A, B] becomes [B]. The first remaining
     * meter is selected, which builds the period tabs and sets durationType, and only then is
     * usage loaded; loadUsage(false) requests no new dialog because the one from requestMultiMeter
     * has not been hidden on this path.
     */
    @SuppressWarnings("unchecked")
    private void handleUsageResponse(ServiceResponse response) {
        try {
            UsageSummaryResponse summaryResponse = (UsageSummaryResponse) response.getData();
            meterList = summaryResponse.getMeters();

            if (meterList != null && meterList.size() == 2) {
                meterList.remove(0);

                rightArrowIcon.setVisibility(View.GONE);

            } else {
                rightArrowIcon.setVisibility(View.GONE);
            }

            refreshHighUsageAlert(hasSelectedMeter(meterList));
            setNotificationColor(summaryResponse.getNotificationColor());

            if (meterList != null && meterList.size() > 0) {
                selectMeter(meterList.get(0));
            }

            AppLogger.debug("usageAPI Call ", "106");
            loadUsage(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when any meter in the list is marked selected; a null or empty list gives false.
     */
    private boolean hasSelectedMeter(List<UsageMeter> meters) {
        if (meters != null && meters.size() > 0) {
            for (int i = 0; i < meters.size(); i++) {
                if (meters.get(i).isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The meter is marked selected before configureTimingTabs, which offers sub-monthly periods
     * only for selected meters. The label shows the meter number.
     */
    private void selectMeter(UsageMeter meter) {
        meter.setSelected(true);
        selectedMeter = meter;
        if (AppUtils.isEmpty(meter.getMeterDescription())) {
            selectedMeterText.setText(meter.getMeterNumber());
        } else {
            selectedMeterText.setText(meter.getMeterNumber());
        }
        configureTimingTabs(meter);
        updateHighUsageAlert(selectedMeter);
    }

    /**
     * Marks the event, keeps it for later DR requests and asks for its last month of actual and
     * expected usage.
     */
    private void selectEvent(UsageEvent event) {
        event.setSelected(true);
        selectedEvent = event;
        requestDrActualUsage();
    }

    /**
     * Handles the get usage daily, monthly data.
     *
     * @param response usage detail of the request
     */
    private void handleUsageData(Object response) {
        if (response == null) {
            return;
        }


        // Calling webservice for weather details.
        // This method is called only for daily or hourly usage types
        try {
            UsageDetail usageDetail = (UsageDetail) response;
            String minDate = usageDetail.getMinDate();
            String maxDate = usageDetail.getMaxDate();
            // showNetUsage comes from each reply, but the currency unit hides the row regardless
            // of it.
            showNetUsage = usageDetail.isNetUsage();
            if (unitType == unitCodeTwo)
                setNetUsageVisible(false);
            else
                setNetUsageVisible(showNetUsage);

            // Sub-daily periods show a label followed by just the minimum date, the hourly label
            // for "H" and the 15-minute label for "MI"; every other period shows "<minDate> <To
            // label> <maxDate>".
            if (durationType.equalsIgnoreCase("H") || durationType.equalsIgnoreCase("MI")) {
                String typeCode = getDbHelper().getLabelText(getString(R.string.Usage_Lbl15MinUsage), getSessionToken());
                if (durationType.equalsIgnoreCase("H"))
                    typeCode = getDbHelper().getLabelText(getString(R.string.Usage_HourlyUsage), getSessionToken());

                periodDetailText.setText(typeCode + " " + minDate);
            } else {
                if (durationType.equalsIgnoreCase("D"))
                    periodDetailText.setText(minDate + " " + getDbHelper().getLabelText(getString(R.string.Usage_Lbl_To), getSessionToken()) + " " + maxDate);
                else
                    periodDetailText.setText(minDate + " " + getDbHelper().getLabelText(getString(R.string.Usage_Lbl_To), getSessionToken()) + " " + maxDate);

            }

            // The currency unit overrides the reply's decimal type with 2 before setDecimalPlaces,
            // so amounts use "#0.00".
            if (unitType == unitCodeTwo) {
                usageDetail.setDecimalType(2);
            }

            setDecimalPlaces(usageDetail.getDecimalType());

            // Weather is fetched only for daily and hourly data; the chart is drawn when that
            // reply or its error comes back.
            if (durationType.equalsIgnoreCase("D") || durationType.equalsIgnoreCase("H")) {
                handleWeatherData(usageDetail);
            } else {
                showWeatherChart(chartLayout, usageDetail, null, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The UsageDetail is parked in usageService so the weather reply, which carries only weather
     * days, can be drawn against it; a newer usage reply overwrites it.
     */
    private void handleWeatherData(UsageDetail usageDetail) {
        usageService.setUsageDetail(usageDetail);
        usageService.getWeatherData("GETWHETHERdATA_TAG", durationType, usageDetail.getCityName(), usageDetail.getStartDate(), usageDetail.getEndDate(), usageDetail.getLatitude(), usageDetail.getLongitude(), usageDetail.getZipCode(), getPrefs().getPreference(AppUtils2.PreferenceKeys.localeKey()));
    }

    /**
     * True only after a weather reply with data, until the next reply of any kind; sent with
     * exports.
     */
    private boolean weatherLoaded = false;

    /**
     * Initial visibility before any data: the net usage row from the default flag (false), the
     * meter selector shown except on usage.solid, and the green data layout.
     */
    private void initVisibility() {
        setNetUsageVisible(showNetUsage);
        setMeterSelectorVisible(true);
        updateGreenButton();
    }

    /**
     * Non-power tabs always hide the net usage row; on usage.power it follows the argument.
     * setupDrDisclaimer runs on both paths and rewrites netUsageText on usage.DR only.
     */
    private void setNetUsageVisible(boolean netUsageVisible) {
        if (!usageTab.getTag().equalsIgnoreCase("usage.power")) {
            netUsageLine.setVisibility(View.GONE);
            usageLayout.setVisibility(View.GONE);
            setupDrDisclaimer();
            return;
        }
        if (netUsageVisible) {
            netUsageLine.setVisibility(View.VISIBLE);
            usageLayout.setVisibility(View.VISIBLE);
            infoIcon.setVisibility(View.VISIBLE);
            netUsageSwitch.setVisibility(View.VISIBLE);
            netUsageText.setText(getDbHelper().getLabelText(getResources().getString(R.string.Usage_NetUsage), getSessionToken()));
        } else {
            netUsageLine.setVisibility(View.GONE);
            usageLayout.setVisibility(View.GONE);
        }
        setupDrDisclaimer();
    }

    /**
     * On usage.DR the net usage text becomes a two-part line: the click label plus a trailing
     * space, then the program label. The first span opens EnergyEfficiencyActivity and finishes
     * the host activity; the second only recolours its text. Spans cover [0, click length) and
     * [click length, total), e.g. a 10-character click label gives spans 0 to 11 and 11 onward.
     */
    private void setupDrDisclaimer() {
        if (usageTab.getTag().equalsIgnoreCase("usage.DR")) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getActivity(), EnergyEfficiencyActivity.class);
                    startActivity(intent);
                    getActivity().finish();

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(PreferenceHelper.getInstance(getActivity()).getThemeColor()));
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getActivity().getResources().getColor(R.color.usage_bottom_text_heading_color));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {

                }
            };

            usageLayout.setVisibility(View.GONE);
            infoIcon.setVisibility(View.GONE);
            netUsageSwitch.setVisibility(View.GONE);
            String clickhere = getDbHelper().getLabelText(getString(R.string.ML_Click_Here), getSessionToken()) + " ";
            String programText = getDbHelper().getLabelText(getString(R.string.ML_Energy_Program), getSessionToken());

            String completeText = clickhere + programText;
            SpannableStringBuilder s = new SpannableStringBuilder(completeText);
            s.setSpan(clickableSpan, 0, clickhere.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(clickableSpan1, clickhere.length(), clickhere.length() + programText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            netUsageText.setText(s);
            // LinkMovementMethod is needed for taps on the ClickableSpan to reach its onClick.
            netUsageText.setMovementMethod(LinkMovementMethod.getInstance());
            int size = (int) getResources().getDimension(R.dimen.text_size_disclaimer);
            netUsageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DialogUtils.getScaledTextSize(getActivity(), size));
        }
    }

    /**
     * Keeps calendarVisible in step with the icon, since showDatePicker checks the flag, not the
     * view.
     */
    private void setCalendarVisible(boolean visible) {
        calendarVisible = visible;
        if (visible) {
            calendarIcon.setVisibility(View.VISIBLE);
        } else {
            calendarIcon.setVisibility(View.GONE);
        }
    }

    private void setPeriodDetailVisible(boolean visible) {
        if (visible) {
            periodDetailLayout.setVisibility(View.VISIBLE);
        } else {
            periodDetailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Heading plus a tab-specific notice rendered from HTML; usage.DR and unknown tags keep the
     * power notice set before the switch. updateDisclaimer shows the layout only for seasonal
     * periods.
     */
    private void setupDisclaimers() {
        disclaimerText.setText(getDbHelper().getLabelText(getString(R.string.Billing_Utility_Disclaimer_heading), getSessionToken()));

        String notice = getDbHelper().getLabelText(getString(R.string.Usage_Disclaimer_power), getSessionToken());

        switch (usageTab.getTag()) {
            case "usage.power":
                notice = getDbHelper().getLabelText(getString(R.string.Usage_Disclaimer_power), getSessionToken());
                break;
            case "usage.gas":
                notice = getDbHelper().getLabelText(getString(R.string.Usage_Disclaimer), getSessionToken());
                break;
            case "usage.water":
                notice = getDbHelper().getLabelText(getString(R.string.Usage_Water_Disclaimer), getSessionToken());
                break;
            case "usage.solid":
                notice = getDbHelper().getLabelText(getString(R.string.Usage_Solar_Disclaimer), getSessionToken());
                break;
        }
        disclaimerDetailsText.setText(Html.fromHtml(notice));
    }

    /**
     * Updating the Y axis bar name i.e unitType.
     */
    private void updateAxisLabel() {

        yAxisTitle.setVisibility(View.VISIBLE);
        if (unitType == unitCodeOne || unitType == unitCodeSix) {
            if (usageTab.getTag().equalsIgnoreCase("usage.solid"))
                yAxisTitle.setText(getDbHelper().getLabelText(getString(R.string.Usage_Lbl_Gen_Kwh), getSessionToken()));
            else
                yAxisTitle.setText(getDbHelper().getLabelText(getString(R.string.Usage_NrmlKwh), getSessionToken()));
        }
        if (unitType == unitCodeTwo) {
            if (usageTab.getTag().equalsIgnoreCase("usage.solid")) {
                String text = getDbHelper().getLabelText(getString(R.string.Usage_Lbl_Gen_Dollar), getSessionToken());
                yAxisTitle.setText(text.replaceAll("\\$", Matcher.quoteReplacement(DialogUtils.getCurrencySymbol())));
            } else {
                String text = getDbHelper().getLabelText(getString(R.string.Usage_Nrml_Dollar), getSessionToken());
                yAxisTitle.setText(text.replaceAll("\\$", Matcher.quoteReplacement(DialogUtils.getCurrencySymbol())));
            }
        }
        if (unitType == unitCodeThree)
            yAxisTitle.setText(getDbHelper().getLabelText(getString(R.string.Usage_Nrml_HCF), getSessionToken()));
        if (unitType == unitCodeFour)
            yAxisTitle.setText(getDbHelper().getLabelText(getString(R.string.Usage_Nrml_Galon), getSessionToken()));
        if (unitType == unitCodeFive)
            yAxisTitle.setText(getDbHelper().getLabelText(getString(R.string.Usage_Nrml_Gas), getSessionToken()));
    }

    /**
     * Handles the meter selection view to show hide based on the response. Expectation
     * is that meter list shall not be visible for power solar
     *
     * @param visible visibility of meter
     */
    private void setMeterSelectorVisible(boolean visible) {
        if (usageTab.getTag().equalsIgnoreCase("usage.solid")) {
            selectMeterLayout.setVisibility(View.GONE);
            selectMeterLine.setVisibility(View.GONE);
            setCalendarVisible(true);
        } else {
            if (visible) {

                // Show the view
                selectMeterLayout.setVisibility(View.VISIBLE);
                selectMeterLine.setVisibility(View.VISIBLE);
            } else {

                selectMeterLayout.setVisibility(View.GONE);
                selectMeterLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Feature flags per tag decide which period tabs exist: 15-minute only for power, bi-monthly
     * only for water, and hourly, daily, monthly and seasonal for power, water and gas.
     * usage.solid and usage.DR get none.
     */
    private boolean hasFifteenMinute() {
        switch (usageTab.getTag()) {
            case "usage.power":
                return getDbHelper().isFeatureEnabled("Power.15");

            default:
                return false;
        }
    }

    private boolean hasHourly() {
        switch (usageTab.getTag()) {
            case "usage.power":
                return getDbHelper().isFeatureEnabled("Power.Hourly");

            case "usage.water":
                return getDbHelper().isFeatureEnabled("Water.Hourly");

            case "usage.gas":
                return getDbHelper().isFeatureEnabled("Gas.Hourly");

            default:
                return false;
        }
    }

    private boolean hasDaily() {
        switch (usageTab.getTag()) {
            case "usage.power":
                return getDbHelper().isFeatureEnabled("Power.Daily");

            case "usage.water":
                return getDbHelper().isFeatureEnabled("Water.Daily");

            case "usage.gas":
                return getDbHelper().isFeatureEnabled("Gas.Daily");

            default:
                return false;
        }
    }

    private boolean hasMonthly() {
        switch (usageTab.getTag()) {
            case "usage.power":
                return getDbHelper().isFeatureEnabled("Power.Monthly");

            case "usage.water":
                return getDbHelper().isFeatureEnabled("Water.Monthly");

            case "usage.gas":
                return getDbHelper().isFeatureEnabled("Gas.Monthly");

            default:
                return false;
        }
    }

    private boolean hasBiMonthly() {
        switch (usageTab.getTag()) {
            case "usage.water":
                return getDbHelper().isFeatureEnabled("Water.BiMonthly");
            default:
                return false;
        }
    }

    private boolean hasSeasonal() {
        switch (usageTab.getTag()) {
            case "usage.power":
                return getDbHelper().isFeatureEnabled("Power.Seasonal");

            case "usage.water":
                return getDbHelper().isFeatureEnabled("Water.Seasonal");

            case "usage.gas":
                return getDbHelper().isFeatureEnabled("Gas.Seasonal");

            default:
                return false;
        }
    }

    /**
     * Maps the reply's decimal type to a pattern, e.g. 3 gives "#0.000", so 1.5 prints "1.500";
     * the "0" before the point keeps 0.5 as "0.5". Type 0 clears isDecimal and keeps the previous
     * pattern; other values keep both unchanged. decimalPlaces takes the raw type either way.
     */
    private void setDecimalPlaces(int decimalType) {
        decimalPlaces = decimalType;

        switch (decimalType) {
            case 1:
                decimalFormat = new DecimalFormat("#0.0");
                break;

            case 2:
                decimalFormat = new DecimalFormat("#0.00");
                break;

            case 3:
                decimalFormat = new DecimalFormat("#0.000");
                break;

            case 4:
                decimalFormat = new DecimalFormat("#0.0000");
                break;

            case 0:
                isDecimal = false;
                break;
        }
    }

    /**
     * Both lists are rebuilt on each drawWeatherChart: dateLabels holds one MM/dd/yyyy string per
     * reading and weatherList one WeatherDay per such date, real or placeholder; the marker
     * receives both.
     */
    private ArrayList<String> dateLabels = new ArrayList<>();
    private ArrayList<WeatherDay> weatherList = new ArrayList<>();
    private int selectedTimeIndex = 0;
    /**
     * Gate for unit-tab loads, shared by both tab listeners.
     */
    boolean timingTabSelected = false;
    /**
     * Selecting a timing tab sets the gate and rebuilds the unit tabs; when a rebuilt unit tab
     * gets selected, the unit listener does the loading.
     */
    TabLayout.OnTabSelectedListener timingTabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            timingTabSelected = true;
            AppLogger.debug("Tab click for Top Timing", "clicked");
            onTimingTabSelected(tab, true, true);
            // Without unit tabs no unit selection follows to load the new period.
            if (unitTabLayout.getTabCount() == 0)
                loadUsage(true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Clearing the gate here means the unit tab rebuild done for the old tab cannot start
            // a load; the new tab's selection that follows sets it again.
            timingTabSelected = false;
            AppLogger.debug("Tab click for Top Timing", "Unclicked");
            onTimingTabSelected(tab, false, true);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    /**
     * Cursor into the weather list while drawWeatherChart pairs dates with weather days; reset
     * before each pairing and by the net usage switch.
     */
    private int weatherIndex = 0;



    /**
     * A null response (from onError) clears weatherLoaded; an empty or missing list draws the
     * chart without weather, using the UsageDetail parked in usageService.
     */
    @SuppressWarnings("unchecked")
    private void handleWeatherList(Object response) {
        ArrayList<WeatherDay> weatherList = null;
        if (response != null) {
            weatherList = (ArrayList<WeatherDay>) response;
            weatherLoaded = true;
        } else {
            weatherLoaded = false;
        }

        // Create weather icons
        if (AppUtils.isNotEmpty(weatherList)) {
            // Load weather icons and render chart
            loadWeatherIcons(weatherList);
        } else {
            showWeatherChart(chartLayout, (UsageDetail) usageService.getUsageDetail(), null, null, null, null);
        }
    }


    /**
     * Icons are downloaded off the main thread on the shared thread pool, then the chart is drawn
     * in onPostExecute on the main thread. values, icons and labels are filled in finalList order,
     * one entry per weather day.
     */
    private void loadWeatherIcons(ArrayList<WeatherDay> finalList) {
        if (AppUtils.isNotEmpty(finalList)) {
            // Load weather icons
            new AsyncTask<Void, Void, Void>() {

                final ArrayList<Float> values = new ArrayList<>();
                final ArrayList<Bitmap> icons = new ArrayList<>();
                final ArrayList<String> labels = new ArrayList<>();

                @Override
                protected void onPreExecute() {
                    ProgressDialogManager.showProgress(getActivity());
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    for (int i = 0; i < finalList.size(); i++) {
                        WeatherDay tempWeather = finalList.get(i);

                        String temp = tempWeather.getMaxTemp();
                        // The max temperature is rounded with "#.##" before being parsed back to
                        // float, e.g. "23.456" becomes 23.46; a missing temperature becomes 0.0.
                        String weatherValue = AppUtils.isEmpty(temp) ? "" : new DecimalFormat("#.##").format(Double.parseDouble(temp));
                        // Weather value
                        if (!AppUtils.isEmpty(weatherValue)) {
                            values.add(AppUtils.parseFloat(weatherValue));
                        } else {
                            values.add(0.0f);
                        }

                        // Weather label
                        labels.add(tempWeather.getDate());

                        // Weather icons
                        if (tempWeather != null) {
                            // Each icon is loaded at 40 by 40 from its URL through
                            // AppUtils.loadBitmap.
                            Bitmap bitmap = AppUtils.loadBitmap(tempWeather.getIconUrl(), 40, 40);
                            icons.add(bitmap);
                        }


                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void v1) {
                    super.onPostExecute(v1);
                    ProgressDialogManager.hideProgress();

                    showWeatherChart(chartLayout, (UsageDetail) usageService.getUsageDetail(), finalList, icons, values, labels);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    // Chart configuration load weather data into chart if not available
    public void showWeatherChart(LinearLayout layout, UsageDetail usageDetail, ArrayList<WeatherDay> finalList, ArrayList<Bitmap> weatherIcon, ArrayList<Float> weatherValues, ArrayList<String> weatherLabel) {
        ProgressDialogManager.hideProgress();

        layout.removeAllViews();
        if (getContext() != null) {
            CombinedChart mChart = createChart();
            layout.addView(mChart);
            drawWeatherChart(mChart, usageDetail, finalList, weatherIcon, weatherValues, weatherLabel);
        } else if (layout.getContext() != null && layout.getContext() instanceof Activity) {
            ((Activity) layout.getContext()).finish();
        }
    }

    /**
     * Builds an empty chart filling its parent, with tab-specific no-data text shown until data is
     * set: usage.DR uses the efficiency no-data label, other tabs the usage one. Double-tap zoom
     * is off and pinch zoom on.
     */
    private CombinedChart createChart() {
        // Create the chart
        CombinedChart mChart = new CombinedChart(getContext());
        mChart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        switch (usageTab.getTag()) {

            case "usage.DR":
                mChart.setNoDataText(getDbHelper().getLabelText(getString(R.string.Efficiency_rank_no_data_available), getSessionToken()));
                break;

            default:
                mChart.setNoDataText(getDbHelper().getLabelText(getString(R.string.Usage_nodata), getSessionToken()));
                break;
        }

        mChart.setNoDataTextColor(getResources().getColor(R.color.no_usage_data_text_color));
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);

        mChart.getDescription().f(false);

        // Transparent Background
        mChart.setBackgroundColor(getResources().getColor(R.color.transparent));
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setPinchZoom(true);

        return mChart;
    }

    // Creating and chart for weather data display
    @SuppressWarnings("unchecked")
    private void drawWeatherChart(CombinedChart chart, final UsageDetail usageDetail, final ArrayList<WeatherDay> finalList, ArrayList<Bitmap> icons, ArrayList<Float> values, ArrayList<String> strings) {
        ArrayList<String> clonedFinalList = new ArrayList<>();
        try {
            if (usageDetail != null) {

                if (strings != null && strings.size() > 0) {
                    clonedFinalList = (ArrayList<String>) strings.clone();
                }

                for (int i = 0; i < clonedFinalList.size(); i++) {
                    Log.e("Clone Date is", clonedFinalList.get(i).toString());
                }

                // Date Label
                if (dateLabels.size() > 0)
                    dateLabels.clear();

                if (weatherList.size() > 0)
                    weatherList.clear();

                // Water allocation mode requires both the feature and the usage.water tab;
                // configureCombinedChart and the marker receive the result.
                final boolean waterAllocation = getDbHelper().isFeatureEnabled("Water.WaterAllocation") && usageTab.getTag().equalsIgnoreCase("usage.water");

                // Bar Entry for Usage
                ArrayList<Float> lineEntries = new ArrayList<>();

                ArrayList<Integer> availableData = new ArrayList<>();
                ArrayList<Integer> minData = new ArrayList<>();
                ArrayList<Integer> noData = new ArrayList<>();
                ArrayList<String> labels = new ArrayList<>();

                // Data label
                ArrayList<Float> maxData = new ArrayList<>();
                ArrayList<String> maxDataLabels = new ArrayList<>();
                ArrayList<String> secondaryMaxDataLabels = new ArrayList<>();
                ArrayList<String> generationLabels = new ArrayList<>();

                ArrayList<Float> generationDataValues = null;

                // Generation values are collected only while the net usage switch is on; the null
                // list otherwise tells createBarDataSet and the axis code to skip generation.
                if (netUsageSwitch.isChecked()) {
                    generationDataValues = new ArrayList<>();
                }

                // Check if readings available to pull data
                List<UsageReadingData> usageReadingData = usageDetail.getReadings();

                if (usageReadingData == null || usageReadingData.size() <= 0) {
                    return;
                }

                for (int i = 0; i < usageReadingData.size(); i++) {
                    UsageReadingData temp = usageReadingData.get(i);

                    // Get usage, maxDemand, generation value
                    String value = temp.getUsageValue();
                    temp.getUsageDate();
                    int isAvailable = temp.getIsAvailable();
                    int isMinValue = temp.getIsMinValue();
                    int isNoDataAvailable = temp.getIsNoData();
                    String maxDemand = temp.getMaxDemand();
                    String maxDemandLabel = temp.getMaxDemandLabel();
                    String maxDemandSecondary = temp.getMaxDemandSecondaryLabel();

                    // Fill generation
                    String gLabel = temp.getGenerationLabel();
                    if (generationDataValues != null) {
                        String gValue = temp.getGenerationValue();
                        generationDataValues.add(AppUtils.parseFloat(gValue));
                        generationLabels.add(gLabel);
                    }

                    // Readings with an empty usage value add no point and no axis label, but still
                    // add their three flags, their date label and an alignment step.
                    if (!value.equalsIgnoreCase("")) {
                        lineEntries.add(AppUtils.parseFloat(value));
                        maxDataLabels.add(maxDemandLabel);

                        addDateLabel(labels, i, temp);
                    }

                    minData.add(isMinValue);
                    availableData.add(isAvailable);
                    noData.add(isNoDataAvailable);

                    // The reading date is parsed with dayFormat and rewritten as MM/dd/yyyy for
                    // comparison with the weather labels.
                    Date day = dayFormat.parse(temp.getUsageDate());
                    String imgDate = simpleDateFormat.format(day);
                    dateLabels.add(imgDate);

                    // Keep the weather values aligned with the usage dates
                    if (strings != null && strings.size() > 0 && finalList.size() > 0) {
                        if (imgDate.equalsIgnoreCase(strings.get(0))) {
                            strings.remove(0);
                        } else {
                            values.add(i, null);
                            icons.add(i, null);
                        }
                    }

                    // Max demand is collected only for monthly power, skipping empty and "null"
                    // strings.
                    if (usageTab.getTag().equalsIgnoreCase("usage.power") && durationType.equalsIgnoreCase("M")
                            && !maxDemand.equalsIgnoreCase("") && !maxDemand.equalsIgnoreCase("null")) {
                        maxData.add(AppUtils.parseFloat(maxDemand));
                        secondaryMaxDataLabels.add(maxDemandSecondary);
                    }

                }

                // Weather Data
                WeatherDay whetherDay = null;
                // The aligned weather values and icons are wrapped in one WeatherDay, which
                // createBarDataSet uses to put each day's icon on its point.
                if (AppUtils.isNotEmpty(values)) {
                    whetherDay = new WeatherDay();
                    whetherDay.setValues(values);
                    whetherDay.setIcons(icons);
                }


                weatherList.clear();

                try {
                    Log.e("Datee is : ", "11");
                    if (clonedFinalList != null && clonedFinalList.size() > 0) {
                        Log.e("Datee is : ", "22");
                        Log.e("Weather date size :", "" + dateLabels.size());

                        // For each reading date, a date found among the weather labels takes the
                        // next weather day in order (weatherIndex) and is marked available; others
                        // get an unavailable placeholder with zero temperatures. Example: dates
                        // d1, d2, d3 with weather for d1 and d3 yield [d1 data, placeholder, d3
                        // data].
                        weatherIndex = 0;
                        for (String tempDate : dateLabels) {
                            WeatherDay w = new WeatherDay();
                            Log.e("Datee is : ", tempDate);
                            if (clonedFinalList.contains(tempDate)) {
                                w.setDate(finalList.get(weatherIndex).getDate());
                                w.setMinTemp(finalList.get(weatherIndex).getMinTemp());

                                w.setMaxTemp(finalList.get(weatherIndex).getMaxTemp());

                                w.setHumidity(finalList.get(weatherIndex).getHumidity());
                                w.setIcon(finalList.get(weatherIndex).getIcon());
                                w.setAvailable(true);

                                weatherList.add(w);
                                Log.e("Datee is : ", "Matched " + finalList.get(weatherIndex).getDate());
                                weatherIndex++;

                            } else {
                                Log.e("Datee is : ", " Not Matched");

                                w.setDate("");

                                w.setMinTemp("0");
                                w.setMaxTemp("0");
                                w.setHumidity("0");
                                w.setIcon("");
                                w.setAvailable(false);
                                weatherList.add(w);
                            }
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("Error :", ex.getMessage());
                }


                Log.e("Weather size : ", "" + weatherList.size());

                for (int i = 0; i < weatherList.size(); i++) {
                    Log.e("Weather data : ", weatherList.get(i).getDate());
                    Log.e("Weather Max Temp  : ", weatherList.get(i).getMaxTemp());
                    Log.e("Weather Icon  : ", weatherList.get(i).getIcon());
                }

                // The bottom axis uses the period labels, the marker uses the MM/dd/yyyy dates,
                // and max demand goes in as the right-axis series; the expected-series arguments
                // used by usage.DR are null.
                configureCombinedChart(chart, availableData, minData, noData, lineEntries, maxData, generationDataValues, labels, dateLabels, weatherList, whetherDay, waterAllocation, maxDataLabels, secondaryMaxDataLabels, generationLabels, usageDetail.getDecimalType(), usageDetail.getMaxDemandDecimalType(), null, null);
                populateSummaryCards(usageDetail);
            }
            else
                return;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void addDateLabel(ArrayList<String> labels, int index, UsageReadingData temp) {
        if (usageTab.getTag().equalsIgnoreCase("usage.solid")) {
            labels.add(temp.getDayLabel());
            return;
        }

        switch (durationType) {
            // Every duration appends its label.
            case "M":
                if (temp.getYear().length() > 2) {
                    labels.add(temp.getMonthName() + " " + temp.getYear().substring(temp.getYear().length() - 2));
                } else {
                    labels.add(temp.getMonthName() + "");
                }
                break;

            case "D":
                labels.add(temp.getDayLabel());
                break;

            case "H":
                labels.add(temp.getTimeLabel());
                break;

            case "S":
                temp.getSeason();
                String str_formatedDate = temp.getSeasonLabel();
                labels.add(str_formatedDate);
                break;

            case "MI":
                labels.add(temp.getTimeLabel());
                break;

            case "B":
                labels.add(temp.getMonthName() + "");
                break;

            default:
                break;
        }

    }

    /**
     * Shared by usage and DR charts: installs a marker, derives the left axis range from the data,
     * adds the usage series, an optional second series, an optional negated generation series and,
     * for monthly power, a right-axis max demand line, then formats the axes and sets the data.
     * Arguments may be null where a chart has no such series.
     */
    public void configureCombinedChart(CombinedChart chart, ArrayList<Integer> availableData, ArrayList<Integer> minData, ArrayList<Integer> noData,
                                       ArrayList<Float> barEntries, ArrayList<Float> maxDemandData, ArrayList<Float> generationDataValues, final ArrayList<String> bottomDescription,
                                       ArrayList<String> labels, final ArrayList<WeatherDay> finalList, WeatherDay weatherValues, final Boolean waterAllocation,
                                       ArrayList<String> maxDataLabels, ArrayList<String> maxDemandLabels, ArrayList<String> generationLabels,
                                       final int decimalType, final int maxDemandDecimalType, ArrayList<Float> maxData, ArrayList<String> maxDataLabel) {

        // usage.DR's marker gets the expected values where other tabs pass max demand data, plus
        // different trailing flags; the tab check passed before decimalType is the DR check there
        // and the usage.solid check otherwise.
        switch (usageTab.getTag()) {
            case "usage.DR":
                chart.setMarker(new ChartMarkerView(getActivity(), labels, finalList, R.layout.layout_markerview_modern, isDecimal, availableData, minData, noData, barEntries, maxData, generationDataValues, waterAllocation, getActivity(), getSessionToken(), getUnitSuffix(), decimalFormat, usageTab.getTag().equalsIgnoreCase("usage.DR"), decimalType, maxDemandDecimalType, false, true, true));
                break;

            default:
                chart.setMarker(new ChartMarkerView(getActivity(), labels, finalList, R.layout.layout_markerview_modern, isDecimal, availableData, minData, noData, barEntries, maxDemandData, generationDataValues, waterAllocation, getActivity(), getSessionToken(), getUnitSuffix(), decimalFormat, usageTab.getTag().equalsIgnoreCase("usage.solid"), decimalType, maxDemandDecimalType, true, true, false));
                break;
        }

        // Create combined data set
        CombinedData data = new CombinedData();

        YAxis yLeftAxis = chart.getAxisLeft();

        // Setting y Max
        float maxBar = 0.0f;
        // Empty or null lists count as 0, so with no data both maxima stay 0.
        float maxDmd = 0.0f;
        if (barEntries != null && barEntries.size() > 0)
            maxBar = Collections.max(barEntries);
        if (maxData != null && maxData.size() > 0)
            maxDmd = Collections.max(maxData);


        // Highest of usage and expected usage
        float maxDemandUsage = maxBar;
        if (maxBar < maxDmd) {
            maxDemandUsage = maxDmd;
        }

        yLeftAxis.h(true);

        // y left axis
        yLeftAxis.d(true);
        yLeftAxis.a(6);
        // Value handed to the left axis: ceil(1.1 times the larger maximum), e.g. 45.2 gives 50;
        // with no data it is 0.
        yLeftAxis.d((float) (Math.ceil(((maxDemandUsage) * 1.1))));
        yLeftAxis.i(20f);

        // disabling left axis grid lines
        disableAxisGrid(yLeftAxis);

        LineData lineData = new LineData();

        // Water allocation line on the left axis
        if (maxDemandData != null && maxDemandData.size() > 0 && Collections.max(maxDemandData) >= 0 && waterAllocation) {
            float maxDemand = Collections.max(maxDemandData);
            yLeftAxis.d((float) (Math.ceil(Math.max(maxDemandUsage, maxDemand) * 1.1)));

            lineData.a(createLineDataSet(maxDemandData, true, maxDemandLabels));
        }

        // Usage entries
        lineData.a(createBarDataSet(barEntries, generationDataValues, weatherValues, maxDataLabels, generationLabels, false, availableData, noData));


        // Expected usage entries (demand response)
        if (maxData != null && maxData.size() > 0) {
            // The second series (expected usage on usage.DR) reuses the same flags and generation
            // arguments; its label list carries colours for DR.
            lineData.a(createBarDataSet(maxData, generationDataValues, weatherValues, maxDataLabel, generationLabels, false, availableData, noData));
        }

        // Generation entries drawn below the axis
        LineDataSet generationDataSet = createBarDataSet(barEntries, generationDataValues, weatherValues, maxDataLabels, generationLabels, true, availableData, noData);
        // createBarDataSet returns null in generation mode when there are no generation values, so
        // this series appears only with net usage data.
        if (generationDataSet != null) {
            lineData.a(generationDataSet);
        }

        // setting left y axis min
        if (generationDataValues != null) {
            float maxGen = Collections.max(generationDataValues);
            yLeftAxis.b((float) (-maxGen * 1.3));
        } else {
            yLeftAxis.b(0f);
        }


        // Max demand title is shown only with the max demand line
        maxDemandTitle.setVisibility(View.GONE);
        YAxis yRightAxis = chart.getAxisRight();
        // Add MaxDemand chart in case of monthly power usage
        if (unitType == unitCodeOne && maxDemandData != null && maxDemandData.size() > 0 && durationType.equalsIgnoreCase("M")
                && Collections.max(maxDemandData) >= 0 && !waterAllocation) {
            // Update header
            if (maxDemandDecimalType == 1) {
                maxDemandTitle.setText(getDbHelper().getLabelText(getString(R.string.Usage_maxdemand_msg), getSessionToken()));
            } else {
                maxDemandTitle.setText(getDbHelper().getLabelText(getString(R.string.Usage_maxdemand_KVH), getSessionToken()));
            }
            maxDemandTitle.setVisibility(View.VISIBLE);
            // waterAllocation is false in this branch, so createLineDataSet binds the line to the
            // right axis.
            lineData.a(createLineDataSet(maxDemandData, waterAllocation, maxDemandLabels));

            // Show right most axis
            yRightAxis.f(true);
            yRightAxis.b(Collections.min(maxDemandData) / 6);


            yRightAxis.d(true);
            yRightAxis.a(false);
            yRightAxis.a(6);
            yRightAxis.i(8f);

            yRightAxis.d(Collections.max(maxDemandData) * 1.1f);

            disableAxisGrid(yRightAxis);
            yRightAxis.c(ContextCompat.getColor(getActivity(), R.color.white));
            yRightAxis.h(getResources().getInteger(R.integer.textsize_usage_axis));
        } else {
            yRightAxis.f(false);
        }

        yLeftAxis.c(ContextCompat.getColor(getActivity(), R.color.white));
        yLeftAxis.h(getResources().getInteger(R.integer.textsize_usage_axis));

        final XAxis xAxis = chart.getXAxis();

        xAxis.c(ContextCompat.getColor(getActivity(), R.color.white));

        xAxis.h(getResources().getInteger(R.integer.textsize_usage_axis));
        xAxis.b(true);


        // disabling xAxis grid line
        disableXAxisGrid(xAxis);

        // Chart label position at bottom
        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.c(false);


        xAxis.a(1.0f);
        // Bottom labels come from bottomDescription by the rounded x value; any position without a
        // label prints an empty string.
        xAxis.a(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase iAxis) {
                try {
                    return bottomDescription.get(Math.round(value));
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                    return "";
                }
            }
        });

        // Both y axes format ticks with the chart's decimalType and the current decimal settings;
        // a formatting failure prints an empty tick.
        yLeftAxis.a(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase iAxis) {
                try {
                    return AppUtils.formatValue(value + "", true, decimalType, isDecimal, decimalFormat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });

        yRightAxis.a(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase iAxis) {
                try {
                    return AppUtils.formatValue(value + "", true, decimalType, isDecimal, decimalFormat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });

        chart.a(2500);

        // Setting Bouncy effect
        chart.a(2500, Easing.EasingOption.EaseInOutQuart);

        // Hide legend
        chart.getLegend().f(false);
        data.a(lineData);

        chart.setData(data);


        chart.getAxisLeft().a(false);
        chart.getXAxis().a(false);



        xAxis.d(data.h() + 1.75f);
        xAxis.b(data.g() - .5f);

        chart.b(6f, 6f);
        // With fewer than six bottom labels both arguments become the label count, e.g. 4 labels
        // give (4, 4); otherwise (6, 6) stands.
        if (bottomDescription != null && bottomDescription.size() < 6)
            chart.b(bottomDescription.size(), bottomDescription.size());


        chart.invalidate();
    }


    /**
     * Builds the max demand or allocation line: one entry per value at x = i with the marker
     * drawable. If the theme colour fails to parse, the colour calls are skipped. isLeftAxis picks
     * the axis the line is scaled against.
     */
    private LineDataSet createLineDataSet(ArrayList<Float> entryValues, Boolean isLeftAxis, ArrayList<String> maxDemandLabels) {

        ArrayList<Entry> values = new ArrayList<>();

        Log.e("Step ", "11111111");
        for (int i = 0; i < entryValues.size(); i++) {
            values.add(new Entry(i, entryValues.get(i), getDefaultDrawable()));
        }


        LineDataSet d = new LineDataSet(values, "Line DataSet");
        d.e(1.0f);
        /**
         * Using Try/Catch function to parse the selected color
         */
        try {
            int lineColor = Color.parseColor(getPrefs().getThemeColor());
            d.d(lineColor);
            d.g(lineColor);
            d.i(lineColor);
            d.b(3f);
            d.i(lineColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        d.e(2.0f);

        // Mode of line
        d.a(LineDataSet.Mode.LINEAR);
        d.b(false);
        d.a(10f);
        d.e(ContextCompat.getColor(getActivity(), R.color.white));
        if (isLeftAxis) {
            d.a(YAxis.AxisDependency.LEFT);
        } else {
            d.a(YAxis.AxisDependency.RIGHT);
        }

        return d;
    }

    /**
     * Created once from AppUtils.getMarkerDrawable and cached in defaultDrawable.
     */
    private Drawable getDefaultDrawable() {

        if (defaultDrawable == null) {
            defaultDrawable = AppUtils.getMarkerDrawable(getActivity());
        }
        return defaultDrawable;
    }

    /**
     * Builds a line series of BarEntry points from entryValues, one per index. Where the weather
     * icon list has an element at i, that day's icon replaces the marker drawable. In generation
     * mode the points are the negated generation values, e.g. 3.0 becomes -3.0. The value
     * formatter labels points from the flag lists.
     */
    private LineDataSet createBarDataSet(final List<Float> entryValues, final ArrayList<Float> generationDataValues, WeatherDay weatherDay, final ArrayList<String> labels, final ArrayList<String> optionalDict, final boolean isGeneration, final ArrayList<Integer> availableData, final ArrayList<Integer> noData) {

        int[] values = new int[entryValues.size()];
        ArrayList<Bitmap> weatherIcons = null;
        if (weatherDay != null) {
            weatherDay.getValues();
            weatherIcons = weatherDay.getIcons();
        }

        try {

            Drawable defaultDrawable = getDefaultDrawable();
            ArrayList<Entry> barLineEntry = new ArrayList<>();


            for (int i = 0; i < entryValues.size(); i++) {

                Float val = entryValues.get(i);
                Drawable icon = null;
                if (weatherIcons != null && weatherIcons.size() > i) {
                    Bitmap tempIcon = weatherIcons.get(i);

                    BitmapDrawable bd = new BitmapDrawable(getResources(), tempIcon);
                    icon = bd;
                }

                if (isGeneration) {
                    if (!AppUtils.isNotEmpty(generationDataValues)) {
                        // Returning null here drops the whole series, not one point; the check
                        // fires on the first index when no generation values exist.
                        return null;
                    }
                    Log.e("Generation value is ", generationDataValues.get(i).toString());

                    Float genVal = -generationDataValues.get(i);
                    barLineEntry.add(new BarEntry(i, genVal, defaultDrawable));
                } else if (icon != null) {
                    barLineEntry.add(new BarEntry(i, val, icon));
                } else
                    barLineEntry.add(new BarEntry(i, val, defaultDrawable));

                try {
                    if (labels.get(i) != null) {
                        labels.size();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            LineDataSet set1 = new LineDataSet(barLineEntry, "");


            for (int i = 0; i < barLineEntry.size(); i++) {
                Float isPositive = barLineEntry.get(i).b();

                if (isPositive < 0) {
                    set1.b(true);
                } else {
                    set1.b(true);
                }
            }
            // usage.DR colours the series with the first non-empty string in labels, which for DR
            // holds point colours; with none it falls back to the theme colour, as other tabs
            // always use.
            switch (usageTab.getTag()) {
                case "usage.DR":
                    // First non empty colour of the entries
                    String dryColor = getPrefs().getThemeColor();
                    for (String color : labels) {
                        if (!AppUtils.isEmpty(color)) {
                            dryColor = color;
                            break;
                        }
                    }
                    set1.d(Color.parseColor(dryColor));
                    break;

                default:
                    set1.d(Color.parseColor(getPrefs().getThemeColor()));
                    break;
            }

            set1.a(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    try {
                        // Generation labels show only with net usage on: noData 1 prints the
                        // formatted generation value unless it is zero; noData 2 prints "N/A" and
                        // noData 0 prints "0" when availableData is neither 0 nor 2. Anything else
                        // is blank.
                        if (isGeneration) {
                            if (generationDataValues != null && netUsageEnabled) {
                                int index = Math.round(entry.i());
                                if (noData.get(index) == 1 && generationDataValues.size() > index) {
                                    String genValue = generationDataValues.get(index) + "";
                                    if (genValue != null && !genValue.equalsIgnoreCase("null") && !genValue.equals("0") && !genValue.equals("0.0")) {
                                        String formattedValue = ValueFormatter.format(AppUtils.toNumber(genValue), decimalPlaces);
                                        return formattedValue;
                                    }
                                } else if (noData.get(index) == 2 && availableData.get(index) != 0 && availableData.get(index) != 2) {
                                    return "N/A";
                                } else if (noData.get(index) == 0 && availableData.get(index) != 0 && availableData.get(index) != 2) {
                                    return "0";
                                }
                            }
                        } else if (entryValues != null) {
                            // Usage labels: availableData 1 prints the value with decimalPlaces
                            // unless it is zero, 2 prints "N/A", 0 prints "0". Example: flag 1
                            // with 12.5 gives ValueFormatter's rendering of 12.5; flag 1 with 0.0
                            // gives "". An index outside the lists is caught and gives "".
                            int index = Math.round(entry.i());

                            if (availableData.get(index) == 1 && entryValues.size() > index) {
                                String normalValue = "" + entryValues.get(index);
                                if (normalValue != null && !normalValue.equalsIgnoreCase("null") && !normalValue.equals("0") && !normalValue.equals("0.0")) {
                                    String formattedValue = ValueFormatter.format(AppUtils.toNumber(normalValue), decimalPlaces);
                                    return formattedValue;
                                }
                            } else {
                                if (availableData.get(index) == 2) {
                                    return "N/A";
                                } else if (availableData.get(index) == 0) {
                                    return "0";
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                }
            });

            set1.a(LineDataSet.Mode.CUBIC_BEZIER);
            set1.a(10f);
            set1.c(true);
            set1.e(getResources().getColor(R.color.white));

            return set1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unit text appended in the marker and cards: a leading space for named units, the bare
     * currency symbol for code 2, and empty for code 6 or any unknown code.
     */
    private String getUnitSuffix() {
        switch (unitType) {

            case unitCodeOne:
                return " Units";

            case unitCodeTwo:
                return DialogUtils.getCurrencySymbol();

            case unitCodeThree:
                return " HCF";

            case unitCodeFour:
                return " GAL";

            case unitCodeFive:
                return " CCF";

            default:
                return "";
        }
    }


    // Populate the Summary cards
    private void populateSummaryCards(UsageDetail usageDetail) {
        monthlyMaxDemandLayout.setVisibility(View.VISIBLE);

        ArrayList<UsageEntry> summaryList = new ArrayList<>();

        //  Labels
        String lblSoFarTitle = getDbHelper().getLabelText(getString(R.string.ML_WU_SPAN_SO_FAR_THIS_MONTH), getSessionToken());
        String lblSoFarDesc = getDbHelper().getLabelText(getString(R.string.Usage_SoFarThisMonth), getSessionToken());
        String lblProjectedUsage = getDbHelper().getLabelText(getString(R.string.Usage_ProjectedUsage), getSessionToken());

        getDbHelper().getLabelText(getString(R.string.ProjectedUsage), getSessionToken());
        String lblMaxDemand = getDbHelper().getLabelText(getString(R.string.Usage_maxdemand), getSessionToken());
        String lblImportFactor = getDbHelper().getLabelText(getString(R.string.Usage_loadFactor), getSessionToken());
        String lblCurrentReading = getDbHelper().getLabelText(getString(R.string.Usage_CurrentReading), getSessionToken());
        getDbHelper().getLabelText(getString(R.string.ML_Solar_SPAN_PREDICTED_THIS), getSessionToken());
        try {

            usageDetail.getMinusDays();
            String average = usageDetail.getAverage();
            String highThisYear = usageDetail.getHighThisYear();
            String maxDemand = usageDetail.getMaxDemand();
            String importFactor = usageDetail.getImportFactor();
            String soFar = usageDetail.getSoFar();
            String currentRead = usageDetail.getCurrentReading();

            if (getDbHelper().isFeatureEnabled("Usage.MonthlyAverage")) {
                summaryList.add(new UsageEntry(getAverageLabel(), average, "", false, usageDetail.getAverageInfo(), getUnitSuffix()));
            }

            if (getDbHelper().isFeatureEnabled("Usage.HighestThisYear")) {
                summaryList.add(new UsageEntry(getHighestLabel(), highThisYear, "", false, usageDetail.getHighestInfo(), getUnitSuffix()));
            }

            if (usageTab.getTag().equalsIgnoreCase("usage.power")) {
                if (getDbHelper().isFeatureEnabled("Usage.SoFar")) {
                    summaryList.add(new UsageEntry(lblSoFarTitle, soFar, lblSoFarDesc, true, usageDetail.getSoFarInfo(), getUnitSuffix()));
                }
                Log.e("Selected Tab :", "" + unitType);
                if (durationType.equalsIgnoreCase("M") && unitType == 1) {
                    if (usageDetail.getMaxDemandDecimalType() == 1) {
                        summaryList.add(new UsageEntry(lblMaxDemand, maxDemand, usageDetail.getMaxDemandInfo(), false, "", " kW"));
                    } else {
                        summaryList.add(new UsageEntry(lblMaxDemand, maxDemand, usageDetail.getMaxDemandInfo(), false, "", " kVA"));
                    }
                    summaryList.add(new UsageEntry(lblImportFactor, importFactor, usageDetail.getLoadFactorInfo(), false, "", ""));
                }
                if (usageDetail.getMaxDemandDecimalType() == 1) {
                    summaryList.add(new UsageEntry(lblCurrentReading, currentRead, lblProjectedUsage, false, "", "CkWh"));
                } else {
                    summaryList.add(new UsageEntry(lblCurrentReading, currentRead, lblProjectedUsage, false, "", "CkVAh"));
                }


            } else if (usageTab.getTag().equalsIgnoreCase("usage.solid") || (selectedMeter != null && selectedMeter.isSelected())) {
                if (durationType.equalsIgnoreCase("M")) {
                    if (usageDetail.getMaxDemandDecimalType() == 1) {
                        summaryList.add(new UsageEntry(lblMaxDemand, maxDemand, usageDetail.getMaxDemandInfo(), false, "", " kW"));
                    } else {
                        summaryList.add(new UsageEntry(lblMaxDemand, maxDemand, usageDetail.getMaxDemandInfo(), false, "", " kVA"));
                    }
                    summaryList.add(new UsageEntry(lblImportFactor, importFactor, usageDetail.getLoadFactorInfo(), false, "", ""));
                } else {
                    if (getDbHelper().isFeatureEnabled("Usage.SoFar")) {
                        summaryList.add(new UsageEntry(lblSoFarTitle, soFar, lblSoFarDesc, true, usageDetail.getSoFarInfo(), getUnitSuffix()));
                    }
                }
                if (!(usageTab.getTag().equalsIgnoreCase("usage.solid") && getDbHelper().isFeatureEnabled("ProjectUsage"))) {
                    if (usageDetail.getMaxDemandDecimalType() == 1) {
                        summaryList.add(new UsageEntry(lblCurrentReading, currentRead, lblProjectedUsage, false, "", "CkWh"));
                    } else {
                        summaryList.add(new UsageEntry(lblCurrentReading, currentRead, lblProjectedUsage, false, "", "CkVAh"));
                    }
                }
            }

            // The adapter receives the chart's decimal type and the load factor label, and the
            // arrows are reset for the new card count.
            UsageItemAdapter usageItemAdapter = new UsageItemAdapter(getActivity(), summaryList, isDecimal, decimalFormat, usageDetail.getDecimalType(), getDbHelper().getLabelText(getString(R.string.Usage_Na), getSessionToken()), lblImportFactor);
            monthlyMaxDemandList.setAdapter(usageItemAdapter);

            updateScrollArrows(summaryList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four fixed cards for the DR summary: events participated, total saving, total expected and
     * total actual, the last three suffixed with the kWh label; formatted with decimals on and
     * type 2.
     */
    private void populateDrSummaryCards(DrEventSummary usageDetail) {
        monthlyMaxDemandLayout.setVisibility(View.VISIBLE);

        ArrayList<UsageEntry> summaryList = new ArrayList<>();

        //  Labels
        String lblNoOfEvent = getDbHelper().getLabelText(getString(R.string.ML_DR_EVENT_PARTICIPATED), getSessionToken());
        String lblTotalSaving = getDbHelper().getLabelText(getString(R.string.ML_DR_TOTAL_SAVING), getSessionToken());
        String lblTotalExpected = getDbHelper().getLabelText(getString(R.string.ML_DR_TOTAL_EXPECTED), getSessionToken());
        String lblTotalActual = getDbHelper().getLabelText(getString(R.string.ML_DR_TOTAL_ACTUAL), getSessionToken());

        try {

            String minusDays = usageDetail.getEventsParticipated();
            String totalSaving = usageDetail.getTotalSaving();
            String totalExpected = usageDetail.getTotalExpected();
            String totalActual = usageDetail.getTotalActual();


            summaryList.add(new UsageEntry(lblNoOfEvent, minusDays, "", false, "", ""));
            summaryList.add(new UsageEntry(lblTotalSaving, totalSaving, "", false, "", getDbHelper().getLabelText(getString(R.string.ugase_kWh), getSessionToken())));
            summaryList.add(new UsageEntry(lblTotalExpected, totalExpected, "", false, "", getDbHelper().getLabelText(getString(R.string.ugase_kWh), getSessionToken())));
            summaryList.add(new UsageEntry(lblTotalActual, totalActual, "", false, "", getDbHelper().getLabelText(getString(R.string.ugase_kWh), getSessionToken())));

            UsageItemAdapter usageItemAdapter = new UsageItemAdapter(getActivity(), summaryList, true, decimalFormat, 2, getDbHelper().getLabelText(getString(R.string.Usage_Na), getSessionToken()), "");
            monthlyMaxDemandList.setAdapter(usageItemAdapter);

            updateScrollArrows(summaryList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Average card label by period; usage.solid always uses its 10-day label, and "B" shares the
     * monthly label.
     */
    private String getAverageLabel() {
        if (usageTab.getTag().equalsIgnoreCase("usage.solid"))
            return getDbHelper().getLabelText(getString(R.string.Usage_10daysAverage), getSessionToken());

        switch (durationType) {
            case "MI":
                return getDbHelper().getLabelText(getString(R.string.Usage_15minAverage), getSessionToken());

            case "H":
                return getDbHelper().getLabelText(getString(R.string.Usage_HourlyAverage), getSessionToken());

            case "D":
                return getDbHelper().getLabelText(getString(R.string.Usage_DailyAverage), getSessionToken());

            case "M":
                return getDbHelper().getLabelText(getString(R.string.Usage_MonthlyAverage), getSessionToken());

            case "B":
                return getDbHelper().getLabelText(getString(R.string.Usage_MonthlyAverage), getSessionToken());

            case "S":
                return getDbHelper().getLabelText(getString(R.string.Usage_SeasonalAverage), getSessionToken());

            default:
                return "";
        }
    }

    /**
     * Highest card label: "MI" and "H" use the day label, "D" the month, "M" and "B" the year, "S"
     * the season; usage.solid uses its 10-day label.
     */
    private String getHighestLabel() {
        if (usageTab.getTag().equalsIgnoreCase("usage.solid"))
            return getDbHelper().getLabelText(getString(R.string.Usage_HighestIn10Days), getSessionToken());

        switch (durationType) {
            case "MI":
                return getDbHelper().getLabelText(getString(R.string.Usage_HighestThisDay), getSessionToken());

            case "H":
                return getDbHelper().getLabelText(getString(R.string.Usage_HighestThisDay), getSessionToken());

            case "D":
                return getDbHelper().getLabelText(getString(R.string.Usage_HighestThisMonth), getSessionToken());

            case "M":
                return getDbHelper().getLabelText(getString(R.string.Usage_HighestThisYear), getSessionToken());

            case "B":
                return getDbHelper().getLabelText(getString(R.string.Usage_HighestThisYear), getSessionToken());

            case "S":
                return getDbHelper().getLabelText(getString(R.string.Usage_HighestThisSeason), getSessionToken());

            default:
                return "";
        }
    }

    /**
     * Arrows start hidden, and with more than two cards the right one shows. After each scroll
     * settles, the count read from the layout manager plus one is compared with the total, e.g.
     * with total 5: 5 shows the left arrow only, 3 both, 1 the right only.
     */
    private void updateScrollArrows(final ArrayList<UsageEntry> usageEntries) {

        leftArrow.setVisibility(View.INVISIBLE);
        rightArrow.setVisibility(View.INVISIBLE);

        int totalCount = 0;
        if (usageEntries != null) {
            totalCount = usageEntries.size();

            if (totalCount <= 2) {
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.INVISIBLE);
            } else {
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
        }

        final int total = totalCount;
        monthlyMaxDemandList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && usageEntries != null) {
                    if (total <= 2) {
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.INVISIBLE);
                    } else {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int lastVisibleIndex = manager.o() + 1;
                        if (total == lastVisibleIndex) {
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.INVISIBLE);
                        } else if (total > lastVisibleIndex && lastVisibleIndex > 1) {
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                        } else if (total > lastVisibleIndex) {
                            leftArrow.setVisibility(View.INVISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        });

    }

    /**
     * An empty code keeps the current colour; a malformed one is printed and ignored.
     */
    private void setNotificationColor(String hexCode) {
        try {
            if (!AppUtils.isEmpty(hexCode))
                notificationText.setTextColor(Color.parseColor(hexCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the green button data layout. It is visible for every usage tab.
     */
    private void updateGreenButton() {
        if (usageTab.getTag().equalsIgnoreCase("usage.power")) {
            if (getDbHelper().isFeatureEnabled("Usage.IsGreenButton") && AppUtils2.PreferenceKeys.hasModule(getModuleCodes(), "E")) {
                greenDataLayout.setVisibility(View.VISIBLE);
            } else {
                greenDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            greenDataLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the activity's alert text when the tab's high-usage feature is enabled (usage.DR uses
     * the power flags) and hides it otherwise; usage.solid always hides it. Without the matching
     * edit permission the host's setReadable is applied to the view.
     */
    private void updateHighUsageAlert(UsageMeter selectedMeter) {
        switch (usageTab.getTag()) {
            case "usage.power":
                if (getDbHelper().isFeatureEnabled("Power.HighUsageAlert")) {
                    notificationText.setVisibility(View.VISIBLE);
                    if (!GlobalAccess.getInstance().hasPermission("Usage.Power.UsageAlert.EditOnly"))
                        ((NavigationHost) getActivity()).setReadable(notificationText);
                } else {
                    notificationText.setVisibility(View.GONE);
                }
                break;

            case "usage.water":
                if (getDbHelper().isFeatureEnabled("Water.HighUsageAlert")) {
                    notificationText.setVisibility(View.VISIBLE);
                    if (!GlobalAccess.getInstance().hasPermission("Usage.Water.UsageAlert.EditOnly"))
                        ((NavigationHost) getActivity()).setReadable(notificationText);
                } else {
                    notificationText.setVisibility(View.GONE);
                }
                break;

            case "usage.solid":
                notificationText.setVisibility(View.GONE);
                break;

            case "usage.gas":
                if (getDbHelper().isFeatureEnabled("Gas.HighUsageAlert")) {
                    notificationText.setVisibility(View.VISIBLE);
                    if (!GlobalAccess.getInstance().hasPermission("Usage.Gas.UsageAlert.EditOnly"))
                        ((NavigationHost) getActivity()).setReadable(notificationText);
                } else {
                    notificationText.setVisibility(View.GONE);
                }
                break;

            case "usage.DR":
                if (getDbHelper().isFeatureEnabled("Power.HighUsageAlert")) {
                    notificationText.setVisibility(View.VISIBLE);
                    if (!GlobalAccess.getInstance().hasPermission("Usage.Power.UsageAlert.EditOnly"))
                        ((NavigationHost) getActivity()).setReadable(notificationText);
                } else {
                    notificationText.setVisibility(View.GONE);
                }
                break;

        }

    }


    /**
     * Delegates with a null meter; the alert then depends only on tab, features and permissions.
     */
    private void refreshHighUsageAlert(boolean firstEntry) {
        updateHighUsageAlert((UsageMeter) null);
    }

    /**
     * The disclaimer shows only for the seasonal period with the Usage.Disclaimer feature; reload
     * and loadUsage call this so it follows period changes.
     */
    private void updateDisclaimer() {
        Log.e("durationSelected is : ", durationType);
        if (getDbHelper().isFeatureEnabled("Usage.Disclaimer") && durationType.equalsIgnoreCase("S")) {
            disclaimerLayout.setVisibility(View.VISIBLE);
        } else {
            disclaimerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Disable grid lines
     *
     * @param axis y axis of the chart
     */
    private void disableAxisGrid(YAxis axis) {
        axis.a(false);
    }

    /**
     * Disable grid lines
     *
     * @param axis x axis of the chart
     */
    private void disableXAxisGrid(XAxis axis) {
        axis.a(false);
    }
}

/*
 * Shows one usage category as an interactive chart: power, water, gas, solid or a DR campaign,
 * picked by the tag id passed to newInstance. onCreateView binds views and creates the UsageApi
 * presenter, but loading starts only in reloadData or loadMeterData. For metered tags the meter
 * list arrives first; selecting its first meter rebuilds the timing tabs from feature flags, and
 * the selected tab sets durationType before requestUsageData asks for usage. Daily and hourly
 * responses are parked as the presenter's tag while weather is fetched, then merged in
 * drawUsageChart and turned into datasets and axes by configureChart, with a summary strip of
 * cards below. The DR tag chains meters, opt-in campaigns and an actual-versus-expected request
 * instead. durationType, selectedTab, selectedDate, selectedMeter, netUsageChecked and the decimal
 * settings are shared across all of these steps.
 */
package app.usage;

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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.tabs.TabLayout;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity;
import com.solsavo.scm_mobile.activity.Usage.HighUsgaeNotification;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppConfig;
import app.network.AesEncryptor;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.NumberFormatter;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.UsageMarkerView;

import app.base.BaseActivity;
import app.binding.PagerUsageBinding;
import app.binding.UsageTimingBinding;
import app.binding.UsageUnitTabLayoutBinding;
import app.model.ListingItem;
import app.model.ThermostatReading;
import app.usage.data.ActualExpectedUsage;
import app.usage.data.CampaignItem;
import app.usage.data.MaxDemandCompareData;
import app.usage.data.MeterInfo;
import app.usage.data.MultiMeterDetails;
import app.usage.data.UsageEntry;
import app.usage.data.UsageGenerationItem;
import app.usage.parser.UsageResponseParser;
import app.usage2.UsageApi;
import app.utils.AppUtils;
import app.utils.DateUtils;
import app.utils.DebugLog;
import constants.ApiConstants;
import api.response.ServiceResponse;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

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

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class UsageFragment extends BaseFragment
{
    /**
     * Binding of the whole page layout; onCreateView returns its root, and onDestroyView sets it
     * back to null.
     */
    private PagerUsageBinding fragmentBinding;

    /**
     * Holds only the binding of the timing tab view inflated last, because each
     * createTimingTabView call overwrites it.
     */
    private UsageTimingBinding pageBinding;

    /**
     * Like pageBinding, but for the unit tab views built by createUnitTabView; only the most
     * recent one is kept.
     */
    private UsageUnitTabLayoutBinding toggleBinding;
    /**
     * Unit tabs carry Integer tags 1 or 2. A user selection passes that tag on to
     * onTimingTabSelected, where it becomes selectedTab.
     */
    private TabLayout unitTabLayout=null;
    private TabLayout timingTabLayout = null;
    private TextView selectedMeterText = null,rightArrowIcon=null,periodDetailText=null;
    private CustomSwitchButton netUsageSwitch=null;
    /**
     * Filled by initResources: the indicator color is parsed from the theme color preference, and
     * the other two come from color resources.
     */
    private int tabIndicatorColor = 0,subheadingColor = 0,unselectedUnitColor = 0;
    private LayoutInflater layoutInflater = null;
    /**
     * These constants are used two ways. As selectedTab values they pick the unit code, suffix and
     * axis title. Minus one, they are timing tab indexes that styleTimingTab maps to durationType:
     * 0 MI, 1 D, 2 H, 3 M, 4 S, 5 B.
     */
    private final int optionOne = 1;
    private final int optionTwo = 2;
    private final int optionThree = 3;
    private final int optionFour = 4;
    private final int optionFive = 5;
    private final int optionSix = 6;

    /**
     * Built by readArguments from the fragment arguments. Almost every method switches on its id,
     * so it must be set before any view or request code runs.
     */
    private TabItem meterTag = null;

    /**
     * Duration code sent with usage, weather and export requests: "MI", "H", "D", "M", "S" or "B".
     * A selected timing tab sets it in styleTimingTab, and loadMeterData forces "D" for the solid
     * tag.
     */
    private String durationType = "M";
    /**
     * Starts from applyTabDefaults and later takes the tag of the selected unit tab. The value 2
     * counts as the monetary view: net usage is hidden and netUsageChecked is forced to false.
     */
    private int selectedTab = optionOne;
    /**
     * Starts as today in MM/dd/yyyy. It is cleared to "" whenever a timing tab's selection changes
     * and set by the date picker. formatDateParam converts it before each request.
     */
    private String selectedDate = "";
    private View netUsageLine,selectMeterLine;
    private TextView yAxisTitle,maxDemandTitle,selectedMeterNumber,netUsageText;
    private RelativeLayout selectMeterLayout = null;
    private RelativeLayout usageLayout = null;

    /**
     * Meter list from the multi-meter response, after handleMeterList trims a two-entry list down
     * to one entry.
     */
    private List monthlyDemandList=null;
    private List campaignList=null;
    /**
     * Meter whose number is sent with usage and export requests. It stays null until selectMeter
     * runs, and the requests then send an empty meter string.
     */
    private MeterInfo selectedMeter=null;
    private TextView noUsageText=null;

    private RelativeLayout disclaimerLayout=null;
    private TextView disclaimerHeading,disclaimerDetails,highUsageNotification,leftArrowView,rightArrowView;
    /**
     * valueFormat, decimalEnabled and decimalPlaces are replaced by setDecimalFormat from each
     * usage response. The axis formatters, the marker view and the summary adapter all read them.
     */
    private DecimalFormat valueFormat = new DecimalFormat("#0.00");
    private boolean decimalEnabled=true;
    private LinearLayout chartContainer=null;
    private RelativeLayout maxDemandLayout=null;
    private RecyclerView maxDemandRecycler = null;
    private RelativeLayout greenDataLayout = null;
    private int decimalPlaces=2;
    private LinearLayout periodDetailLayout=null;
    /**
     * Gate for showDatePicker. It is true for the MI, D and H tabs, for the solid tag and after DR
     * data loads, and false for the M, S and B tabs.
     */
    private boolean calendarVisible=false;
    private TextView netUsageInfoIcon=null;
    /**
     * Campaign used by every DR actual-versus-expected request, including the date picker's DR
     * branch. It is set by selectCampaign.
     */
    private CampaignItem drCampaign;
    /**
     * Reset by buildUnitTabs so that createUnitTabView styles only the first unit tab it creates
     * as selected.
     */
    private boolean unitTabSelected;

    /**
     * Placeholder drawable created once by getDefaultIcon and shared by every chart entry that has
     * no weather icon.
     */
    private Drawable defaultIcon=null;
    private String _stringDate="";
    /**
     * Set by handleWeatherData and reset to false at the start of every successful response. It is
     * sent with the export request to say whether weather was merged into the chart.
     */
    private boolean isWeatherLoaded=false;
    /**
     * Read by the generation dataset's value formatter, which draws generation labels only while
     * this is true. requestUsageData sets it from the switch, or to false on tab 2.
     */
    boolean netUsageChecked=false;

    /**
     * Running index into the weather list while drawUsageChart pairs chart dates with weather
     * entries. The net usage switch also resets it.
     */
    private int weatherCount = 0;
    /**
     * True after a timing tab selection or a unit tab unselection, and false after a timing tab
     * unselection. The unit tab listener requests data only while it is true.
     */
    boolean isTabClickedByUser = false;
    /**
     * Counter used only in request log lines. It counts requestUsageData calls and is reset to 0
     * when usage data arrives.
     */
    int apiCallCount = 0;

    /**
     * Sends every request and reports results to usageCallback. Its tag carries the usage data
     * from handleUsageData to the weather handlers, because the chart is drawn only after the
     * weather reply.
     */
    private UsageApi usagePresenter = null;



    /**
     * Stores the tab id under "tag" and the title under "tabName"; readArguments reads both back
     * to rebuild the TabItem.
     */
    public static UsageFragment newInstance(TabItem tagInfo) {
        UsageFragment fragment = new UsageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag", tagInfo.getId());
        bundle.putSerializable("tabName", tagInfo.getTitle());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the "usage.power" id reads the Power.15 flag. Every other id returns false, so the
     * 15-minute tab can exist only for power.
     */
    private boolean isPowerTabEnabled()
    {
        boolean enabled = false;
        switch (meterTag.getId())
        {
            case "usage.power":
                enabled = getDbHelper().getFlag("Power.15");
                break;
        }

        return enabled;
    }

    /**
     * Returns true at the first meter whose isAmi is true, and false for a null or empty list. It
     * assumes every element is a MeterInfo.
     */
    private boolean hasActiveMeter(List meterList)
    {
        if(meterList!=null && meterList.size()>0)
        {
            MeterInfo meterInfo;
            for (int i=0; i<meterList.size(); i++)
            {
                meterInfo = (MeterInfo) meterList.get(i);
                if (meterInfo.isAmi())
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The bi-monthly tab is possible only for the water id. Every other id returns false.
     */
    private boolean isWaterBiMonthlyEnabled()
    {
        boolean enabled = false;
        switch (meterTag.getId())
        {
            case "usage.water":
                enabled = getDbHelper().getFlag("Water.BiMonthly");
                break;
        }
        return enabled;
    }

    /**
     * Power, water and gas each read their own Daily flag. Solid and DR fall through to false.
     */
    private boolean isDailyEnabled()
    {
        boolean enabled = false;
        switch (meterTag.getId())
        {
            case "usage.power":
                enabled = getDbHelper().getFlag("Power.Daily");
                break;
            case "usage.water":
                enabled = getDbHelper().getFlag("Water.Daily");
                break;
            case "usage.gas":
                enabled = getDbHelper().getFlag("Gas.Daily");
                break;
        }
        return enabled;
    }

    /**
     * Power, water and gas each read their own Hourly flag. Any other id gives false.
     */
    private boolean isHourlyEnabled()
    {
        boolean enabled = false;
        switch (meterTag.getId())
        {
            case "usage.power":
                enabled = getDbHelper().getFlag("Power.Hourly");
                break;
            case "usage.water":
                enabled = getDbHelper().getFlag("Water.Hourly");
                break;
            case "usage.gas":
                enabled = getDbHelper().getFlag("Gas.Hourly");
                break;
        }
        return enabled;
    }

    /**
     * Monthly is flag-driven for power, water and gas. Other ids return false, so buildTimingTabs
     * then does not use the monthly selection branch.
     */
    private boolean isMonthlyEnabled()
    {
        boolean enabled = false;
        switch (meterTag.getId())
        {
            case "usage.power":
                enabled = getDbHelper().getFlag("Power.Monthly");
                break;
            case "usage.water":
                enabled = getDbHelper().getFlag("Water.Monthly");
                break;
            case "usage.gas":
                enabled = getDbHelper().getFlag("Gas.Monthly");
                break;
        }
        return enabled;
    }

    /**
     * Seasonal follows the same per-id pattern. Other ids return false and get no seasonal tab.
     */
    private boolean isSeasonalEnabled()
    {
        boolean enabled = false;
        switch (meterTag.getId())
        {
            case "usage.power":
                enabled = getDbHelper().getFlag("Power.Seasonal");
                break;
            case "usage.water":
                enabled = getDbHelper().getFlag("Water.Seasonal");
                break;
            case "usage.gas":
                enabled = getDbHelper().getFlag("Gas.Seasonal");
                break;
        }
        return enabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,Bundle savedInstanceState)
    {
        // The call order matters. initResources prepares the inflater and colors that
        // buildUnitTabs uses, readArguments sets meterTag for everything after it, and bindViews
        // must run before any step that touches a view field. No request is sent here;
        // refreshViews runs while isTimingEnabled is still false, so net usage starts hidden.
        fragmentBinding = PagerUsageBinding.inflate(inflater,container,false);
        View rootView = fragmentBinding.getRoot();

        initResources();
        readArguments();
        initCurrentDate();
        bindViews(rootView);
        applyFonts(rootView);
        buildUnitTabs();
        setupTabIndicator();
        setupMaxDemandRecycler();
        bindListeners();
        initPresenter();
        refreshViews();
        setDisclaimerText();
        updateAxisTitle();
        return rootView;
    }



    private void disableXAxisGrid(com.github.mikephil.charting.components.XAxis xAxis) {
        xAxis.setDrawGridLines(false);
    }

    private void disableAxisGrid(com.github.mikephil.charting.components.YAxis axis) {
        axis.setDrawGridLines(false);
    }

    /**
     * Receives a unit tab tag (1 or 2), not a timing index. Tag 2 hides the net usage row before
     * selectedTab changes, and then usage is reloaded with the loading dialog.
     */
    private void onTimingTabSelected(int position) {
        Log.e("Tab select : ", "" + position);
        if(position==2){
            setNetUsageVisible(false);

        }
        selectedTab = position;
        DebugLog.logError("usageAPI Call ","104 Type "+durationType);
        requestUsageData(true);
    }

    /**
     * Relies on every unit tab having a custom view with tvUnitText, which createUnitTabView
     * provides.
     */
    private void styleUnitTab(TabLayout.Tab tab, boolean selected) {
        TextView textView = tab.getCustomView().findViewById(R.id.tvUnitText);
        styleUnitText(selected, textView);
    }

    /**
     * Handles the meter list for the power, water and gas tags. A list of exactly two meters loses
     * its first entry, leaving only the second. The response's color code is applied to the alert
     * text, the first meter is selected, and usage is requested with false so no new loading
     * dialog is opened. Any exception is printed and stops the remaining steps.
     */
    private void handleMeterList(ServiceResponse response) {
        try {
            MultiMeterDetails multiMeterDetails = (MultiMeterDetails) response.getData();
            monthlyDemandList = multiMeterDetails.getMeterList();
            if (monthlyDemandList != null &&monthlyDemandList.size()==2)
            {
                monthlyDemandList.remove(0);
                rightArrowIcon.setVisibility(View.GONE);
            } else {
                rightArrowIcon.setVisibility(View.GONE);
            }
            refreshAlert(hasActiveMeter(monthlyDemandList));
            String chartLabelColor = multiMeterDetails.getHighUsageColorCode();
            setChartTextColor(chartLabelColor);

            // selecting the first meter builds its timing tabs
            if (monthlyDemandList != null && monthlyDemandList.size() > 0) {
                selectMeter((MeterInfo) monthlyDemandList.get(0));
            }
            DebugLog.logError("usageAPI Call ","106");
            requestUsageData(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles a usage response by updating the net usage row, the period label and the decimal
     * format, then either drawing the chart at once or fetching weather first. A null payload does
     * nothing, and any exception stops the rest of the handler.
     */
    private void handleUsageData(Object data) {
        if (data != null) {
            try {
                MaxDemandCompareData usageData = (MaxDemandCompareData) data;
                String startDate = usageData.getFromDate();
                String endDate = usageData.getToDate();
                // The server decides whether net usage is available. On the monetary tab (2) the
                // row stays hidden whatever the server says.
                isTimingEnabled = usageData.isShowNetUsage();
                if (selectedTab == 2) {
                    setNetUsageVisible(false);
                } else {
                    setNetUsageVisible(isTimingEnabled);
                }
                //-- setting period detail label
                if (durationType.equalsIgnoreCase("H")|| durationType.equalsIgnoreCase("MI")) {

                    String mi15String = getDbHelper().getText(getString(R.string.Usage_Lbl15MinUsage),getLanguageCode());
                    String msg = mi15String;
                    if (durationType.equalsIgnoreCase("H"))
                        msg=getDbHelper().getText(getString(R.string.Usage_HourlyUsage),getLanguageCode());
                    // For "MI" and "H" the label reads as a single day, for example "<hourly
                    // label> <startDate>". All other durations show "<startDate> <To> <endDate>".
                    periodDetailText.setText(msg + " " + startDate);
                } else if (durationType.equalsIgnoreCase("D")) {
                    periodDetailText.setText(startDate
                            + " " + getDbHelper().getText(getString(R.string.Usage_Lbl_To),getLanguageCode())+" "
                            + endDate);
                } else {
                    periodDetailText.setText(startDate
                            + " " + getDbHelper().getText(getString(R.string.Usage_Lbl_To),getLanguageCode())+" "
                            + endDate);
                }
                if (selectedTab == 2)
                    usageData.setDuration(2);
                // Must run before drawing, because the axis formatters and the summary adapter
                // read the decimal fields this sets.
                setDecimalFormat(usageData.getUpToDecimalPlaces());
                // Only daily and hourly views fetch weather. Their chart is drawn from the weather
                // callback, while every other duration draws now with no weather lists.
                if (this.durationType.equalsIgnoreCase("D") || durationType.equalsIgnoreCase("H")) {
                    requestWeatherData(usageData);
                } else {
                    showUsageChart(chartContainer, usageData, null, null, null, null);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A null argument means the weather request failed, so isWeatherLoaded becomes false. With no
     * weather items the chart is drawn from the usage data stored as the presenter's tag; with
     * items, their icons are loaded in the background before drawing.
     */
    private void handleWeatherData(Object data) {
        ArrayList listing = null;
        if (data != null) {
            listing = (ArrayList) data;
            isWeatherLoaded = true;

        } else {
            isWeatherLoaded = false;
        }
        if (ThemeUtils.hasItems(listing)) {
            loadWeatherChartData(listing);
        } else {
            MaxDemandCompareData usageData = (MaxDemandCompareData) usagePresenter.getTag();
            showUsageChart(chartContainer, usageData, null, null, null, null);
        }
    }

    /**
     * Tabs are added in a fixed order: 15-minute (power only), hourly and daily, all three only
     * for AMI meters, then monthly, bi-monthly and seasonal. tabCount counts the tabs added before
     * monthly, so monthlyIndex is monthly's position. Example: an AMI power meter with 15-minute
     * and hourly enabled and daily disabled gives 15-minute, Hourly, Monthly, with monthlyIndex 2.
     */
    private void buildTimingTabs(MeterInfo meterInfo) {

        // a meter can have other tabs enabled than the previous one, so tabs are rebuilt
        timingTabLayout.removeAllTabs();
        // Detached until the end so that the select() calls below do not run timingTabListener.
        // Styling the chosen tab and setting durationType happen through selectTimingTab or the
        // tab's creation instead.
        timingTabLayout.removeOnTabSelectedListener(timingTabListener);
        setTabsVisible(true);
        int tabCount = 0;
        if (meterInfo.isAmi()) {

            if (meterTag.getId().equalsIgnoreCase("usage.power")) {
                if (isPowerTabEnabled()) {
                    timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(createTimingTabView(createTimingTab(optionOne-1, getDbHelper().getText(getResources().getString(R.string.Usage_15min),getLanguageCode()), false))));
                    tabCount++;
                }
            }
            if (isHourlyEnabled()) {
                timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(createTimingTabView(createTimingTab(optionThree-1, getDbHelper().getText(getResources().getString(R.string.Usage_Hourly),getLanguageCode()), false))));
                tabCount++;
            }
            if (isDailyEnabled()) {
                timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(createTimingTabView(createTimingTab(optionTwo-1, getDbHelper().getText(getResources().getString(R.string.Usage_Daily),getLanguageCode()), false))));
                tabCount++;
            }
        }
        boolean isMonthlyVisible=false;
        int monthlyIndex=0;
        if (isMonthlyEnabled()) {
            isMonthlyVisible=true;
            monthlyIndex=tabCount;
            timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(createTimingTabView(createTimingTab(optionFour-1, getDbHelper().getText(getResources().getString(R.string.Usage_Monthly),getLanguageCode()), true))));
            tabCount++;
        }
        if (isWaterBiMonthlyEnabled()) {
            timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(createTimingTabView(createTimingTab(optionSix-1, getDbHelper().getText(getResources().getString(R.string.Usage_BiMonthly),getLanguageCode()), false))));
            tabCount++;
        }
        // the seasonal tab is not counted for the tab to select
        if (isSeasonalEnabled()) {
            timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(createTimingTabView(createTimingTab(optionFive-1, getDbHelper().getText(getResources().getString(R.string.Usage_Seasonal),getLanguageCode()), false))));
        }

        if(timingTabLayout.getTabCount()>0) {
            if(!isMonthlyVisible) {
                // With no monthly tab, the first tab is styled as selected here with userClick
                // false. This sets durationType from its index, clears selectedDate and rebuilds
                // the unit tabs.
                selectTimingTab(timingTabLayout.getTabAt(0), true, false);
                timingTabLayout.getTabAt(0).select();
            }else {
                // The monthly tab was created selected, so making its view already set
                // durationType to "M". monthlyIndex is the position at which the monthly tab was
                // added.
                timingTabLayout.getTabAt(monthlyIndex).select();
            }
        }

        timingTabLayout.addOnTabSelectedListener(timingTabListener);
    }

    /**
     * Besides setting the date picker gate, toggles the tvCalenderIcon view.
     */
    private void setCalendarVisible(boolean isVisible) {
        calendarVisible = isVisible;
        if (calendarVisible) {
            noUsageText.setVisibility(View.VISIBLE);
        } else {
            noUsageText.setVisibility(View.GONE);
        }
    }

    /**
     * Only the power id gets unit tabs, so for other ids timingTabListener has to request data
     * itself. Tag 1 is kWh and tag 2 is currency. Under daily duration the currency tab appears
     * only when the prepaid preference equals "1". Example: durationType "D" and not prepaid gives
     * one tab. It reads durationType as it is when called, after styleTimingTab has updated it.
     */
    private void buildUnitTabs() {
        unitTabSelected = false;
        switch (meterTag.getId()) {
            case "usage.power":
                boolean isPrepaid = false;
                if(getSharedPref().getPreference(AppConfig.utils.getIsPrepaidAccountFlag()).equalsIgnoreCase("1"))
                {
                    isPrepaid = true;
                }
                unitTabLayout.addTab(unitTabLayout.newTab().setCustomView(createUnitTabView(getDbHelper().getText(getResources().getString(R.string.ugase_kWh),getLanguageCode())))
                        .setTag(1));

                if (!(durationType.equalsIgnoreCase("D"))) {
                    unitTabLayout.addTab(unitTabLayout.newTab().setCustomView(createUnitTabView(getDbHelper().getText(getResources().getString(R.string.ugase_Inr),getLanguageCode())))
                            .setTag(2));
                } else {
                    if(durationType.equalsIgnoreCase("D") && isPrepaid){
                        unitTabLayout.addTab(unitTabLayout.newTab().setCustomView(createUnitTabView(getDbHelper().getText(getResources().getString(R.string.ugase_Inr),getLanguageCode())))
                                .setTag(2));
                    }
                }
                break;
        }

    }

    /**
     * Replaces whatever chart is in the layout. A null chartData leaves the new chart empty, so it
     * shows the DR no-data text from createChart.
     */
    public void showDrChart(LinearLayout chartLayout, ActualExpectedUsage chartData) {
        ProgressDialogManager.dismissLoading();
        chartLayout.removeAllViews();
        CombinedChart mChart = null;
        mChart = createChart();
        chartLayout.addView(mChart);
        drawDrChart(mChart, chartData);
    }

    /**
     * Builds four cards: events participated, total saving, total expected and total actual. The
     * last three carry the kWh suffix, and the adapter always uses two decimals regardless of the
     * response setting.
     */
    private void showDrSummary(ActualExpectedUsage drActualExpected) {
        maxDemandLayout.setVisibility(View.VISIBLE);

        ArrayList tariffData = new ArrayList();

        String participatedLabel = getDbHelper().getText(getString(R.string.ML_DR_EVENT_PARTICIPATED),getLanguageCode());
        String savingLabel = getDbHelper().getText(getString(R.string.ML_DR_TOTAL_SAVING),getLanguageCode());
        String expectedLabel = getDbHelper().getText(getString(R.string.ML_DR_TOTAL_EXPECTED),getLanguageCode());
        String actualLabel = getDbHelper().getText(getString(R.string.ML_DR_TOTAL_ACTUAL),getLanguageCode());

        try{
            String eventValue = drActualExpected.getNumberOfEventParticipated();
            String savingValue = drActualExpected.getTotalSaving();
            String expectedValue = drActualExpected.getTotalExpected();
            String actualValue = drActualExpected.getTotalActualUsage();

            tariffData.add(new ThermostatReading(participatedLabel,eventValue,"",false,"",""));
            tariffData.add(new ThermostatReading(savingLabel,savingValue,"",false,"",getDbHelper().getText(getString(R.string.ugase_kWh),getLanguageCode())));
            tariffData.add(new ThermostatReading(expectedLabel,expectedValue,"",false,"",getDbHelper().getText(getString(R.string.ugase_kWh),getLanguageCode())));
            tariffData.add(new ThermostatReading(actualLabel,actualValue,"",false,"",getDbHelper().getText(getString(R.string.ugase_kWh),getLanguageCode())));

            UsageTopValueAdapter topValueAdapter = new UsageTopValueAdapter(getActivity(),tariffData,true,valueFormat,2,getDbHelper().getText(getString(R.string.Usage_Na),getLanguageCode()),"");
            maxDemandRecycler.setAdapter(topValueAdapter);
            bindMaxDemandList(tariffData);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * If the fragment has no context, nothing is drawn, and the activity holding the layout is
     * finished when there is one. loadWeatherChartData passes its arguments in a set order:
     * weather items, icon bitmaps, temperature values, weather dates. drawUsageChart receives them
     * as list, imagesList, generationList and dateList.
     */
    public void showUsageChart(LinearLayout chartLayout, MaxDemandCompareData chartData, ArrayList chartValues, ArrayList chartIcons, ArrayList chartGeneration, ArrayList generationDates) {
        ProgressDialogManager.dismissLoading();
        chartLayout.removeAllViews();
        CombinedChart mChart = null;
        if (getContext() != null) {
            mChart = createChart();
            chartLayout.addView(mChart);
            drawUsageChart(mChart, chartData, chartValues, chartIcons, chartGeneration, generationDates);
        } else {
            if (chartLayout.getContext() != null && chartLayout.getContext() instanceof Activity) {
               Activity  activity = (Activity) chartLayout.getContext();
               activity.finish();
            }
        }
    }

    /**
     * Net usage availability reported by the last usage response. refreshViews and styleTimingTab
     * also read it.
     */
    private boolean isTimingEnabled=false;
    /**
     * formatter parses item dates in dd-MMM-yy form, and serviceFormat rewrites them as MM/dd/yyyy
     * so they can be compared with the weather dates. Both use the default locale.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yy");
    private SimpleDateFormat serviceFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * dateString holds the chart dates of the last draw in MM/dd/yyyy, and weatherList holds one
     * weather entry per chart date. Both are cleared and rebuilt on every draw and handed to the
     * marker view.
     */
    private ArrayList dateString = new ArrayList();
    private ArrayList weatherList = new ArrayList();
    private int hbootclick = 0;

    /**
     * Turns the usage items into parallel lists for configureChart and, when weather was fetched,
     * lines the weather entries up with the chart dates. A ParseException from an item date ends
     * the whole draw and skips the summary. Without chartData nothing is drawn.
     */
    private void drawUsageChart(CombinedChart mChart, MaxDemandCompareData chartData, ArrayList list, ArrayList imagesList, ArrayList generationList, ArrayList dateList) {
        ArrayList titleDataClone = new ArrayList();
        if (chartData != null) {
            try
            {

            if(dateList!=null && dateList.size()>0)
            {
                    // The copy keeps every weather date, because the loop below removes matched
                    // dates from dateList.
                    titleDataClone = (ArrayList) dateList.clone();
            }

            for(int i=0;i<titleDataClone.size();i++)
            {
                Log.e("Clone Date is",titleDataClone.get(i).toString());
            }

            if(dateString.size()>0)
                dateString.clear();

            if(weatherList.size()>0) {
                weatherList.clear();
            }

            // For the water tag with the allocation flag on, this becomes isRightAxisRequired: the
            // bill amount list is then drawn as a line against the left axis.
            boolean waterAllocationEnabled = getDbHelper().getFlag("Water.WaterAllocation");
            boolean isWaterAllocationRequired = meterTag.getId().equalsIgnoreCase("usage.water") && waterAllocationEnabled;

            ArrayList values = new ArrayList();
            ArrayList generation = new ArrayList();
            ArrayList valueTypes = new ArrayList();
            ArrayList displayType = new ArrayList();
            ArrayList xAxislabels = new ArrayList();
            ArrayList billAmount = new ArrayList();
            ArrayList labelValues = new ArrayList();
            ArrayList secondaryLegendValues = new ArrayList();
            ArrayList rawLabelValues = new ArrayList();
            ArrayList yeilds = null;

            // The yields list exists only while the net usage switch is on. It makes
            // configureChart add a negated generation dataset and lower the axis minimum below
            // zero.
            if(netUsageSwitch.isChecked()){
                yeilds =  new ArrayList();
            }

            ArrayList generationItems = chartData.getUsageList();
            // An empty or null usage list returns before configureChart, leaving the newly added
            // chart with its no-data text and skipping the summary.
            if (generationItems == null || generationItems.size() <= 0) {
                return;
            }
            // values, labelValues and xAxislabels skip items whose usage string is empty. The
            // status lists and dateString get one entry for every item.
            for (int i = 0; i < generationItems.size(); i++) {
                UsageGenerationItem item = (UsageGenerationItem) generationItems.get(i);
                String value = item.getUsageValue();
                String date = item.getWeatherUsageDate();
                int valueytpe = item.getUsageValueStatus();
                int displayTypew = item.getDemandValueStatus();
                int gen = item.getGenerationValueStatus();
                String billAmt = item.getDemandValue();
                String label = item.getDemandColorCode();
                String labelAmt = item.getSanctionColorCode();

                String yield=item.getGenerationValueColorCode();


                if(yeilds!=null) {
                    yeilds.add(Float.valueOf(ThemeUtils.parseFloat(item.getGenerationValue())));
                    rawLabelValues.add(yield);

                }
                if (!value.equalsIgnoreCase("")) {
                    values.add(Float.valueOf(ThemeUtils.parseFloat(value)));
                    labelValues.add(label);
                    addChartLabel(xAxislabels, i, item);
                }
                displayType.add(Integer.valueOf(displayTypew));
                valueTypes.add(Integer.valueOf(valueytpe));
                generation.add(Integer.valueOf(gen));

                Date mDate = formatter.parse(item.getWeatherUsageDate());
                String chartDate = serviceFormat.format(mDate);
                dateString.add(chartDate);

                // dates without weather data get empty slots
                if(dateList!=null && dateList.size()>0 && list.size()>0)
                {
                    if(chartDate.equalsIgnoreCase((String) dateList.get(0)))
                    {
                        dateList.remove(0);
                    }
                    else {
                        generationList.add(i,null);
                        imagesList.add(i,null);
                    }
                }


                // Bill amounts are collected only for power under monthly duration. Empty strings
                // and the literal "null" are skipped, each kept amount bringing its color code
                // into secondaryLegendValues.
                if (meterTag.getId().equalsIgnoreCase("usage.power") && durationType.equalsIgnoreCase("M")) {
                    if (!billAmt.equalsIgnoreCase("") && !billAmt.equalsIgnoreCase("null")) {
                        billAmount.add(Float.valueOf(ThemeUtils.parseFloat(billAmt)));
                        secondaryLegendValues.add(labelAmt);
                    }
                }
            }

            // Stays null when there are no temperatures. createValueDataSet then uses the
            // placeholder icon for every point.
            ListingItem weatherItems =null;
            if(ThemeUtils.hasItems(generationList)){
                weatherItems = new ListingItem();
                weatherItems.setChildren(generationList);
                weatherItems.setAttachments(imagesList);
            }

            weatherList.clear();

            try {

                Log.e("Datee is : ", "11");
                // Runs only when weather dates exist. Each chart date that appears among them
                // takes the next weather entry from list; any other date gets a placeholder entry
                // with empty title and "0" values, featured false.
                if (titleDataClone.size() > 0) {

                    Log.e("Datee is : ", "22");
                    Log.e("Weather date size :", "" + dateString.get(1));
                    // pairs each chart date with the next weather entry when one exists
                    weatherCount = 0;
                    for (String s: (ArrayList<String>) dateString) {
                        ListingItem item = null;
                        item = new ListingItem();
                        Log.e("Datee is : ", s);
                        if (titleDataClone.contains(s)) {
                            // weatherCount is a field. It advances once per matched date and is
                            // set back to 0 before each pass over the chart dates.
                            ListingItem weather = (ListingItem) list.get(weatherCount);
                            item.setTitle(weather.getTitle());
                            item.setAuthor(((ListingItem) list.get(weatherCount)).getAuthor());
                            item.setSubtitle(((ListingItem) list.get(weatherCount)).getSubtitle());
                            item.setSummary(((ListingItem) list.get(weatherCount)).getSummary());
                            item.setCategory(((ListingItem) list.get(weatherCount)).getCategory());
                            item.setFeatured(true);
                            weatherList.add(item);
                            Log.e("Datee is : ", "Matched "+((ListingItem) list.get(weatherCount)).getTitle());
                            weatherCount++;
                        } else {
                            Log.e("Datee is : ", " Not Matched");
                            item.setTitle("");
                            item.setAuthor("0");
                            item.setSubtitle("0");
                            item.setSummary("0");
                            item.setCategory("");
                            item.setFeatured(false);
                            weatherList.add(item);
                        }
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error :", e.getMessage());
            }

            Log.e("Weather size : ", "" + weatherList.size());
            for (int i = 0; i < weatherList.size(); i++) {
                Log.e("Weather data : ", ((ListingItem) weatherList.get(i)).getTitle());
                Log.e("Weather Max Temp  : ",((ListingItem) weatherList.get(i)).getSubtitle());
                Log.e("Weather Icon  : ",((ListingItem) weatherList.get(i)).getCategory());
            }

            // Argument roles: billAmount goes in as the generation line, xAxislabels as the x
            // labels, dateString and weatherList feed the marker, and labelValues are the color
            // codes of the primary values.
            configureChart(mChart, valueTypes, displayType, generation, values, billAmount, yeilds, xAxislabels, dateString, weatherList, weatherItems, isWaterAllocationRequired, labelValues, secondaryLegendValues, rawLabelValues, chartData.getUpToDecimalPlaces(), chartData.getIsMeterKwhType(),null,null);
            // The summary cards are built only after the chart succeeds. A parse failure above
            // skips them.
            showMonthlySummary(chartData);

            } catch (ParseException mParseException) {
                mParseException.printStackTrace();
            }
        }
    }

    /**
     * Pushes one x-axis label for an item, based on the tag and durationType. The solid tag always
     * uses the usage date. An unmatched durationType adds nothing, leaving fewer labels than
     * values.
     */
    private void addChartLabel(ArrayList labels, int position, UsageGenerationItem item) {
        if (meterTag.getId().equalsIgnoreCase("usage.solid")) {
            labels.add(item.getUsageDate());
            return;
        }
        switch (durationType) {
            case "B":
                labels.add("" + item.getMonth());
                break;
            case "D":
                labels.add(item.getUsageDate());
                break;
            case "H":
                labels.add(item.getHourly());
                break;
            case "M":
                // month label followed by the last two digits of the year
                if (item.getYear().length() > 2) {
                    // A year longer than two characters is cut to its last two, so a four-digit
                    // year shows as its final two digits after the month.
                    labels.add(item.getMonth() + " " + item.getYear().substring(item.getYear().length() - 2));
                    break;
                }
                labels.add("" + item.getMonth());
                break;
            case "S":
                item.getToDate();
                labels.add(item.getSeasonName());
                break;
            case "MI":
                labels.add(item.getHourly());
                break;
        }
    }

    /**
     * Expected usage is the primary series, with its dates as x labels and its label values as
     * color codes. Actual usage is the tertiary series. Each status list holds a single 2, and
     * configureChart gets two decimal places, meter type 1 and null for the right-axis inputs.
     */
    private void drawDrChart(CombinedChart mChart, ActualExpectedUsage chartData) {
        if (chartData != null) {
            meterTag.getId().equalsIgnoreCase("usage.DR");
            ArrayList values = new ArrayList();
            ArrayList labelValues = new ArrayList();
            ArrayList valueTypes = new ArrayList();
            ArrayList displayType = new ArrayList();
            ArrayList generation = new ArrayList();
            ArrayList tertiaryValues = new ArrayList();
            ArrayList dates = new ArrayList();
            ArrayList tertiaryLabels = new ArrayList();
            ArrayList secondaryLegendValues = new ArrayList();

            ArrayList baselineUsage=chartData.getExpectedUsageList();

            if(ThemeUtils.hasItems(baselineUsage))
            {
                for (int i = 0; i < baselineUsage.size(); i++) {
                    UsageEntry item = (UsageEntry) baselineUsage.get(i);
                    String value = item.getExpectedUsage();
                    String label = item.getLabel();
                    if (!value.equalsIgnoreCase("")) {
                        values.add(Float.valueOf(ThemeUtils.parseFloat(value)));
                        tertiaryLabels.add(label);
                        labelValues.add(item.getUsageDate());
                    }
                }
            }

            valueTypes.add(Integer.valueOf(2));
            displayType.add(Integer.valueOf(2));
            generation.add(Integer.valueOf(2));

            ArrayList actualUsage=chartData.getActualUsageList();
            if (ThemeUtils.hasItems(actualUsage))
            {
                for (int i = 0; i < actualUsage.size(); i++) {
                    UsageEntry item = (UsageEntry) actualUsage.get(i);
                    String value = item.getTotalUsages();
                    String label = item.getLabel();
                    if (!value.equalsIgnoreCase("")) {
                        tertiaryValues.add(Float.valueOf(ThemeUtils.parseFloat(value)));
                        secondaryLegendValues.add(label);
                        dates.add(item.getUsageDate());
                    }
                }
            }

            configureChart(mChart, valueTypes, displayType, generation, values, null, null, labelValues, null, null, null, null, tertiaryLabels, null, null, 2,1,tertiaryValues,secondaryLegendValues);
        }
    }

    /**
     * The marker view gets the DR-specific flags for the "usage.DR" id and the default set
     * otherwise. The left axis maximum is ceil(1.1 × the larger of the primary and tertiary
     * maxima): a maximum of 42 gives 46.2, rounded up to 47. DR passes null for
     * isRightAxisRequired together with null generation, so the && chains below stop before
     * unboxing it.
     */
    public void configureChart(CombinedChart mChart, ArrayList valuesTypes, ArrayList displayType, ArrayList gen, ArrayList values, ArrayList generation, ArrayList yeilds, ArrayList xAxisLabelValues, ArrayList dates, ArrayList list, ListingItem weatherData, Boolean isRightAxisRequired, ArrayList rightLegendValues, ArrayList secondaryLegendValues,ArrayList rawRightLegendValues,int decimalPlaces,int meterTypeCode, ArrayList tertiaryValues, ArrayList rawTertiaryLabelValues){

        String tag = meterTag.getId();
        switch (tag) {
            case "usage.DR":

                mChart.setMarker(new UsageMarkerView(this.getActivity(), dates, list, R.layout.layout_markerview_modern,this.decimalEnabled,valuesTypes,displayType,gen,values,tertiaryValues,yeilds,isRightAxisRequired,this.getActivity(),this.getLanguageCode(),this.getUnitSuffix(),this.valueFormat,meterTag.getId().equalsIgnoreCase("usage.DR"),decimalPlaces,meterTypeCode,false,true,true));

                break;
            default:

                mChart.setMarker(new UsageMarkerView(this.getActivity(), dates, list, R.layout.layout_markerview_modern,this.decimalEnabled,valuesTypes,displayType,gen,values,generation,yeilds,isRightAxisRequired,this.getActivity(),this.getLanguageCode(),this.getUnitSuffix(),this.valueFormat,meterTag.getId().equalsIgnoreCase("usage.solid"),decimalPlaces,meterTypeCode,true,true,false));
                break;

        }
        CombinedData combinedData = new CombinedData();


        com.github.mikephil.charting.components.YAxis leftAxis = mChart.getAxisLeft();

        Float blendedVal = 0f;
        Float tertiaryMax = 0f;
        if(values!=null && values.size()>0 ){
            blendedVal = (Float)Collections.max(values);
        }
        if(tertiaryValues!=null && tertiaryValues.size()>0){
            tertiaryMax = (Float)Collections.max(tertiaryValues);
        }

        if (blendedVal < tertiaryMax) {
            blendedVal = tertiaryMax;
        }
        leftAxis.setDrawZeroLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setLabelCount(6);

        leftAxis.setAxisMaximum((float)Math.ceil(blendedVal*1.1));
        leftAxis.setSpaceTop(20);

        disableAxisGrid(leftAxis);

        LineData lineData = new LineData();

        // When the right-axis flag is on and the largest generation value is not negative, the
        // generation line joins the plot and the left maximum is raised to cover it. Passing true
        // to createLineDataSet plots it against the left axis.
        if(generation!=null && generation.size()>0 &&  (Float) Collections.max(generation) >= 0 && isRightAxisRequired) {
            Float generationMax = (Float) Collections.max(generation);
            leftAxis.setAxisMaximum((float)Math.ceil(Float.valueOf(Math.max(blendedVal,generationMax)) * 1.1));
            lineData.addDataSet(createLineDataSet(generation, true, secondaryLegendValues));
        }
        // Datasets are added in this order: the optional generation line, the primary values, the
        // optional tertiary values, then the negated net usage set. createValueDataSet returns
        // null when there are no yields, so that set is skipped.
        lineData.addDataSet(createValueDataSet(values,yeilds,weatherData,rightLegendValues,rawRightLegendValues,false,valuesTypes,gen));

        if(tertiaryValues!=null && tertiaryValues.size()>0)
        {
            lineData.addDataSet(createValueDataSet(tertiaryValues,yeilds,weatherData,rawTertiaryLabelValues,rawRightLegendValues,false,valuesTypes,gen));
        }

        LineDataSet generationSet = createValueDataSet(values,yeilds,weatherData,rightLegendValues,rawRightLegendValues,true,valuesTypes,gen);
        if(generationSet!=null)
            lineData.addDataSet(generationSet);

        // leaves room below zero for the negative generation values
        if(yeilds!=null){
            // The axis minimum mirrors the largest yield times 1.3: a largest yield of 10 gives
            // -13, so the negated bars fit below zero.
            leftAxis.setAxisMinimum((float) (-(Float) Collections.max(yeilds) * 1.3));
        }else {
            leftAxis.setAxisMinimum(0f);
        }



        maxDemandTitle.setVisibility(View.GONE);
        com.github.mikephil.charting.components.YAxis yRightAxis = mChart.getAxisRight();

        boolean maxDemandFlag = false;
        // The max demand line appears only on tab 1 with monthly duration, bill amounts present
        // and the right-axis flag off. It is drawn against the right axis, whose minimum is min/6
        // and maximum max×1.1: amounts 12 and 30 give 2 and 33.
        if(selectedTab == 1 && generation!=null && generation.size()>0 &&  durationType.equalsIgnoreCase("M") && (Float) Collections.max(generation) >= 0 && !isRightAxisRequired)
            maxDemandFlag = true;

        if (maxDemandFlag) {
            if (meterTypeCode == 1) {
                maxDemandTitle.setText(getDbHelper().getText(getString(R.string.Usage_maxdemand_msg),getLanguageCode()));
            } else {
                maxDemandTitle.setText(getDbHelper().getText(getString(R.string.Usage_maxdemand_KVH),getLanguageCode()));
            }
            maxDemandTitle.setVisibility(View.VISIBLE);

            lineData.addDataSet(createLineDataSet(generation, isRightAxisRequired, secondaryLegendValues));
            yRightAxis.setEnabled(true);
            yRightAxis.setAxisMinimum((Float)Collections.min(generation)/6f);
            yRightAxis.setDrawLabels(true);
            yRightAxis.setDrawGridLines(false);
            yRightAxis.setLabelCount(6);
            yRightAxis.setSpaceTop(8f);
            yRightAxis.setAxisMaximum(((Float) Collections.max(generation) * 1.1f));
            disableAxisGrid(yRightAxis);
            yRightAxis.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
            yRightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
        } else {
            yRightAxis.setEnabled(false);
        }
        leftAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

        com.github.mikephil.charting.components.XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

        xAxis.setDrawAxisLine(true);
        disableXAxisGrid(xAxis);
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularity(1f);
        final ArrayList dated = xAxisLabelValues;
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {

                String label = "";
                try {
                    // The x value is rounded to the nearest label index. An index past the list
                    // end prints the exception and shows an empty label.
                    label = (String)dated.get(Math.round(value));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                return label;
            }
        });
        leftAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                String label = "";
                try {
                    // Both y axes format ticks with the decimal settings of the last usage
                    // response.
                    label = ThemeUtils.formatAmount(value + "", true,decimalPlaces,decimalEnabled, valueFormat);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return label;

            }

        });
        yRightAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                String label = "";
                try {
                    label = ThemeUtils.formatAmount(value + "", true,decimalPlaces,decimalEnabled, valueFormat);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return label;

            }

        });
        mChart.animateY(2500);
        mChart.animateX(2500, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuart);
        mChart.getLegend().setEnabled(false);

        combinedData.setData(lineData);
        mChart.setData(combinedData);
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getXAxis().setDrawGridLines(false);
        // The padding of 0.5 before the first point and 1.75 after the last keeps the end points
        // off the chart edge.
        xAxis.setAxisMaximum(combinedData.getXMax() + 1.75f);
        xAxis.setAxisMinimum(combinedData.getXMin() - .5f);
        // Six points are visible at a time; with fewer than six labels the window shrinks to the
        // label count.
        mChart.setVisibleXRange(6, 6);
        if (xAxisLabelValues != null && xAxisLabelValues.size() < 6)
        {
            mChart.setVisibleXRange(xAxisLabelValues.size(), xAxisLabelValues.size());
        }
        mChart.invalidate();
    }


    /**
     * Sets the initial row visibility from the fields as they are when called.
     */
    private void refreshViews() {
        setNetUsageVisible(isTimingEnabled);
        setUnitTabsVisible(true);
        updateGreenButtonVisibility();
    }
    /**
     * Each metered tag shows the alert row only when its HighUsageAlert flag is set; DR follows
     * the power flag and solid always hides it. When the user lacks the tag's EditOnly permission,
     * the hosting BaseActivity's setReadable is applied to the row.
     */
    private void updateHighUsageAlert(MeterInfo meterInfo)
    {
        switch (meterTag.getId()){
            case "usage.power":
                if(getDbHelper().getFlag("Power.HighUsageAlert"))
                {
                    highUsageNotification.setVisibility(View.VISIBLE);
                    if(!GlobalAccess.getInstance().hasAccess("Usage.Power.UsageAlert.EditOnly"))
                    {
                        ((BaseActivity) getActivity()).setReadable(highUsageNotification);
                    }
                }
                else
                {
                    highUsageNotification.setVisibility(View.GONE);
                }
                break;
            case "usage.water":
                if(getDbHelper().getFlag("Water.HighUsageAlert"))
                {
                    highUsageNotification.setVisibility(View.VISIBLE);
                    if(!GlobalAccess.getInstance().hasAccess("Usage.Water.UsageAlert.EditOnly")) {
                        ((BaseActivity) getActivity()).setReadable(highUsageNotification);
                    }
                }
                else
                {
                    highUsageNotification.setVisibility(View.GONE);
                }
                break;
            case "usage.gas":
                if(getDbHelper().getFlag("Gas.HighUsageAlert"))
                {
                    highUsageNotification.setVisibility(View.VISIBLE);
                    if(!GlobalAccess.getInstance().hasAccess("Usage.Gas.UsageAlert.EditOnly")) {
                        ((BaseActivity) getActivity()).setReadable(highUsageNotification);
                    }
                }
                else
                {
                    highUsageNotification.setVisibility(View.GONE);
                }
                break;
            case "usage.solid":
                highUsageNotification.setVisibility(View.GONE);
                break;
            case "usage.DR":
                if(getDbHelper().getFlag("Power.HighUsageAlert"))
                {
                    highUsageNotification.setVisibility(View.VISIBLE);
                    if(!GlobalAccess.getInstance().hasAccess("Usage.Power.UsageAlert.EditOnly"))
                    {
                        ((BaseActivity) getActivity()).setReadable(highUsageNotification);
                    }
                }
                else
                {
                    highUsageNotification.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 0 turns decimalEnabled off and keeps the previous pattern, while 1 to 4 pick a pattern with
     * that many decimals. Any other value changes only decimalPlaces.
     */
    private void setDecimalFormat(int decimal) {
        decimalPlaces = decimal;
        switch (decimal) {
            case 0:
                decimalEnabled=false;
                break;
            case 1:
                valueFormat = new DecimalFormat("#0.0");
                break;
            case 2:
                valueFormat = new DecimalFormat("#0.00");
                break;
            case 3:
                valueFormat = new DecimalFormat("#0.000");
                break;
            case 4:
                valueFormat = new DecimalFormat("#0.0000");
                break;
        }

    }

    /**
     * Public entry that clears the period label and timing tabs, hides the alert and timing tabs,
     * reattaches the alert click handler, and then starts the meter or usage requests for the tag.
     */
    public void reloadData(){
        resetDisclaimerState();
        updateDisclaimerVisibility();
        loadMeterData();
    }

    private void refreshAlert(boolean isVisible)
    {
        updateHighUsageAlert(null);
    }

    private void openExcelUrl(String fName){
        new AesEncryptor();
        String encryptData;

        try{
            encryptData = "Path=excel" + "&imagename=" + fName;
        }catch (Exception e){
            e.printStackTrace();
            encryptData = "";
        }

        String mAccessDataFile = GlobalAccess.getInstance().getDbRecord().getValue17();
        String URL = mAccessDataFile + "?" + encryptData + "&EncType=A";

        Log.e("Final URL is :",URL);

        if (URL == null || URL.equalsIgnoreCase(""))
            return;

        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browserIntent.setPackage("com.android.chrome");

            try {
                getActivity().startActivity(browserIntent);
            } catch (ActivityNotFoundException ex) {
                // Chrome is missing, let any other browser open the link
                browserIntent.setPackage(null);
                getActivity().startActivity(browserIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        ProgressDialogManager.dismissLoading();
    }

    /**
     * Sets the scroll arrows for the summary cards: none for two or fewer cards, only the right
     * arrow otherwise. The listener recomputes them when scrolling stops, with pos equal to the
     * first visible index plus one. With 4 cards, index 0 shows only right, index 2 shows both,
     * and index 3 (pos 4) shows only left.
     */
    private void bindMaxDemandList(final ArrayList items){

        leftArrowView.setVisibility(View.INVISIBLE);
        rightArrowView.setVisibility(View.INVISIBLE);

        int total = 0;
        if(items!=null){
            total = items.size();
            if(total<=2){
                leftArrowView.setVisibility(View.INVISIBLE);
                rightArrowView.setVisibility(View.INVISIBLE);
            }else {
                leftArrowView.setVisibility(View.INVISIBLE);
                rightArrowView.setVisibility(View.VISIBLE);
            }
        }
        final int totalCount = total;

        maxDemandRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The arrows change only after scrolling stops.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && items!=null) {

                    if (totalCount <= 2) {

                        leftArrowView.setVisibility(View.INVISIBLE);
                        rightArrowView.setVisibility(View.INVISIBLE);
                    } else {
                        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                        int pos = layoutManager.findFirstVisibleItemPosition() + 1;
                        if (totalCount == pos) {
                            leftArrowView.setVisibility(View.VISIBLE);
                            rightArrowView.setVisibility(View.INVISIBLE);
                        }else if(totalCount>pos && pos>1){
                            leftArrowView.setVisibility(View.VISIBLE);
                            rightArrowView.setVisibility(View.VISIBLE);
                        }else if(totalCount>pos) {
                            leftArrowView.setVisibility(View.INVISIBLE);
                            rightArrowView.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        });
    }

    /**
     * Runs on the thread pool executor so the icon downloads stay off the main thread. The loading
     * dialog is shown before the task and dismissed in showChart. The task then draws using the
     * usage data stored as the presenter's tag.
     */
    private void loadWeatherChartData(final ArrayList listItems) {

        if(ThemeUtils.hasItems(listItems)){
            new AsyncTask<Void, Void, Void>() {
                final ArrayList values = new ArrayList<>();
                final ArrayList<Bitmap> bitmaps = new ArrayList<>();
                final ArrayList titleData = new ArrayList<>();

                @Override
                protected void onPreExecute() {
                    ProgressDialogManager.showLoading(getActivity());
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    return buildChartValues(voids);
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    showChart(aVoid);
                }

                // For each weather item, the temperature (subtitle) is formatted to at most two
                // decimals and added, or 0 when empty. The title is kept as the weather date, and
                // a 40×40 icon is loaded from the item link; the lists stay in input order.
                private Void buildChartValues(Void[] voids) {
                    for (int i = 0; i < listItems.size(); i++) {
                        ListingItem item = (ListingItem) listItems.get(i);
                        String temperature = item.getSubtitle();
                        DecimalFormat format = new DecimalFormat("#.##");
                        String amount = ThemeUtils.isEmpty(temperature) ? "" : format.format(Double.parseDouble(temperature));

                        if (!ThemeUtils.isEmpty(amount)) {
                            values.add(Float.valueOf(ThemeUtils.parseFloat(amount)));
                        } else {
                            values.add(Float.valueOf(0f));
                        }
                        titleData.add(item.getTitle());
                        Bitmap bitmap = ThemeUtils.loadBitmapFromUrl(item.getLink(), 40, 40);
                        bitmaps.add(bitmap);
                    }
                    return null;
                }

                protected void showChart(Void aVoid) {
                    super.onPostExecute(aVoid);
                    ProgressDialogManager.dismissLoading();

                    MaxDemandCompareData usageData = (MaxDemandCompareData) usagePresenter.getTag();
                    showUsageChart(chartContainer, usageData, listItems, bitmaps, values, titleData);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Builds one entry per value at x = index, with the weather icon at that index or the
     * placeholder. In generation mode the yields are negated, and null is returned when there are
     * none. The NumberFormatException and NotFoundException catches also return null.
     */
    private LineDataSet createValueDataSet(final List barChartValues, final ArrayList generationValues, ListingItem weatherItems, ArrayList colorCodes, ArrayList displayFlag, final boolean isGeneration, final ArrayList valueType, final ArrayList generationType){

        int[] colors = new int[barChartValues.size()];
        ArrayList attachements = null;
        if (weatherItems != null) {
            weatherItems.getChildren();
            attachements = weatherItems.getAttachments();
        }

        try {
            Drawable defaultDrawable = getDefaultIcon();
            ArrayList values = new ArrayList();
            for (int i = 0; i < barChartValues.size(); i++) {

                Float option = (Float) barChartValues.get(i);

                Drawable drawable = null;
                if (attachements != null && attachements.size() > i) {
                    drawable = new BitmapDrawable(getResources(), (Bitmap) attachements.get(i));
                }


                if (isGeneration) {
                    if (ThemeUtils.hasItems(generationValues)) {
                        Log.e("Generation value is ", ((Float) generationValues.get(i)).toString());
                        Float f = -(Float) generationValues.get(i);

                        values.add(new com.github.mikephil.charting.data.BarEntry(i, f.floatValue(), defaultDrawable));
                    } else {
                        return null;
                    }
                } else {
                    if (drawable != null) {
                        values.add(new com.github.mikephil.charting.data.BarEntry(i, option.floatValue(), drawable));
                    } else {
                        values.add(new com.github.mikephil.charting.data.BarEntry(i, option.floatValue(), defaultDrawable));
                    }
                }

                try {
                    if (colorCodes.get(i) != null) {
                        colorCodes.size();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            LineDataSet dataSet = new LineDataSet(values, "");

            for (int i = 0; i < values.size(); i++) {
                if (((Entry) values.get(i)).getY() < 0) {
                    dataSet.setDrawValues(true);
                } else {
                    dataSet.setDrawValues(true);
                }
            }

              // For DR the first non-empty color code in the list colors the whole line; when
              // there is none, the theme color is used. Other tags always use the theme color.
              if(meterTag.getId().equalsIgnoreCase("usage.DR")) {
                  String color = getSharedPref().getThemeColor();
                  //-- first non empty color code wins
                  for (String colorCode:(ArrayList<String>) colorCodes) {
                      if(!ThemeUtils.isEmpty(colorCode)){
                          color = colorCode;
                          break;
                      }
                  }
                  dataSet.setColor(Color.parseColor(color));

              }else {
                  dataSet.setColor(Color.parseColor(getSharedPref().getThemeColor()));
              }

            dataSet.setValueFormatter(new com.github.mikephil.charting.formatter.IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry chartEntry, int position, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
                    String label = "";
                    try {
                        // Point labels depend on each point's status value. For plain values, 1
                        // shows the formatted number unless it is zero, 2 shows "N/A" and 0 shows
                        // "0". Generation labels follow the generation status and appear only
                        // while netUsageChecked is true.
                        if(isGeneration) {
                                if (generationValues != null && netUsageChecked) {
                                    int xValue = Math.round(chartEntry.getX());
                                    if(((Integer) generationType.get(xValue)).intValue() == 1 && generationValues.size()>xValue) {
                                        String valueStr = "" + String.valueOf(generationValues.get(xValue));
                                        if (valueStr != null && !valueStr.equalsIgnoreCase("null") && !valueStr.equals("0") && !valueStr.equals("0.0")) {
                                            label = NumberFormatter.format(ThemeUtils.parseDouble(valueStr), decimalPlaces);
                                        }
                                    }else if (((Integer) generationType.get(xValue)).intValue() == 2 && ((Integer) valueType.get(xValue)).intValue() !=0 && ((Integer) valueType.get(xValue)).intValue() !=2){
                                        label = "N/A";
                                    }else if (((Integer) generationType.get(xValue)).intValue() == 0 && ((Integer) valueType.get(xValue)).intValue() !=0 && ((Integer) valueType.get(xValue)).intValue() !=2){
                                        label = "0";
                                    }
                                }
                        } else if (barChartValues != null) {
                                    int xValue = Math.round(chartEntry.getX());
                                    if(((Integer) valueType.get(xValue)).intValue() == 1 && barChartValues.size()>xValue) {
                                        String valueStr = "" + String.valueOf(barChartValues.get(xValue));
                                        if (valueStr != null && !valueStr.equalsIgnoreCase("null") && !valueStr.equals("0") && !valueStr.equals("0.0")) {
                                            label = NumberFormatter.format(ThemeUtils.parseDouble(valueStr), decimalPlaces);
                                        }
                                    }else if (((Integer) valueType.get(xValue)).intValue() ==2){
                                        label = "N/A";
                                    }else if (((Integer) valueType.get(xValue)).intValue() ==0){
                                        label = "0";
                                    }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return label;
                }
            });
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setValueTextSize(10);
            dataSet.setDrawHighlightIndicators(true);
            dataSet.setValueTextColor(getResources().getColor(R.color.white));
            return dataSet;

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any exception from translateViews is printed and ignored, so the view keeps its layout
     * texts.
     */
    private void applyFonts(View rootView) {
        try {
            GlobalAccess.getInstance().translateViews((ViewGroup)rootView);
        } catch (Exception mException) {
            mException.printStackTrace();
        }
    }

    /**
     * The unit listener passes a selected tab's tag to onTimingTabSelected only while
     * isTabClickedByUser is true; it always restyles the tabs and updates the axis title. Any
     * toggle of the net usage switch resets weatherCount and reloads, and requestUsageData then
     * reads the switch again.
     */
    private void bindListeners(){
        this.timingTabLayout.addOnTabSelectedListener(this.timingTabListener);
        this.unitTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                isTabClickedByUser = true;
                DebugLog.logError("Tab click for Bottom Units","unclicked");
                styleUnitTab(tab, false);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                DebugLog.logError("Tab click for Bottom Units","clicked");
                styleUnitTab(tab, true);
                if(isTabClickedByUser) {
                    onTimingTabSelected((Integer) tab.getTag());
                }
                updateAxisTitle();
            }
        });
        netUsageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean netUsage) {
                weatherCount = 0;
                netUsageChecked = true;
                DebugLog.logError("usageAPI Call ","102");
                requestUsageData(true);
            }

        });

        // Export sends the same parameters as a usage request. Net usage is true only when the
        // switch is on and the tab is not the monetary one. The server reply comes back to
        // usageCallback as "GET_EXPORT_TO_EXCEL", which opens the file URL.
        greenDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProgressDialogManager.showLoading(getActivity());
                String selectedMeterString = "";
                // The meter number is left empty for the solid tag, for no selection, and for a
                // meter whose number equals the localized "All" label.
                if(!meterTag.getId().equalsIgnoreCase("usage.solid") &&
                        selectedMeter != null && !selectedMeter.getMeterNumber().equalsIgnoreCase(getDbHelper().getText(getString(R.string.Usage_All),getLanguageCode()))) {
                    selectedMeterString = selectedMeter.getMeterNumber();
                }

                boolean net = netUsageSwitch.isChecked();
                if (selectedTab!=2)//-- need to pass false, if selected tab is Monetary
                    net = net && true;
                else
                    net = net && false;
                usagePresenter.exportToExcelUsage("GET_EXPORT_TO_EXCEL",isWeatherLoaded,getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), getUnitCode(),durationType,selectedMeterString,getSharedPref().getPreference(AppConfig.utils.getUserIdKey()),getLanguageCode(),getMeterTypeId(),net,formatDateParam(selectedDate),getSharedPref().getPreference(AppConfig.utils.getUtilityAccountNumberKey()),getSharedPref().getPreference(AppConfig.utils.getAddressKey()));
            }

        });

        periodDetailLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showDatePicker();
            }

        });

        netUsageInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.utils.showAlertDialog(getActivity(), getDbHelper().getText(getResources().getString(R.string.Usage_NetUsage_Info),getLanguageCode()));
            }
        });
    }

    /**
     * A horizontal linear layout lets the summary cards scroll sideways, which bindMaxDemandList
     * relies on for its arrows.
     */
    private void setupMaxDemandRecycler(){
        maxDemandRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        maxDemandRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Picks the axis title from selectedTab; a value outside 1 to 6 keeps the previous title. The
     * "$" in the currency titles is replaced with the app currency format, and quoteReplacement
     * makes any "$" or backslash in that format literal.
     */
    private void updateAxisTitle(){
        yAxisTitle.setVisibility(View.VISIBLE);
        if(selectedTab==optionOne||selectedTab==optionSix) {

            if(meterTag.getId().equalsIgnoreCase("usage.solid"))
            {
                yAxisTitle.setText(getDbHelper().getText(getString(R.string.Usage_Lbl_Gen_Kwh),getLanguageCode()));
            }
            else {
                yAxisTitle.setText(getDbHelper().getText(getString(R.string.Usage_NrmlKwh),getLanguageCode()));
            }
        }

        if(selectedTab==optionTwo)
        {
            if(meterTag.getId().equalsIgnoreCase("usage.solid")) {
                String defaultYaxisUnit = getDbHelper().getText(getString(R.string.Usage_Lbl_Gen_Dollar),getLanguageCode());
                defaultYaxisUnit = defaultYaxisUnit.replaceAll("\\$", Matcher.quoteReplacement(AppUtils.getCurrencyFormat()));
                yAxisTitle.setText(defaultYaxisUnit);
            }
            else
            {
                String defaultYaxisUnit = "";
                defaultYaxisUnit = getDbHelper().getText(getString(R.string.Usage_Nrml_Dollar),getLanguageCode());
                defaultYaxisUnit = defaultYaxisUnit.replaceAll("\\$",  Matcher.quoteReplacement(AppUtils.getCurrencyFormat()));
                yAxisTitle.setText(defaultYaxisUnit);
            }
        }

        if(selectedTab==optionThree)
        {
            yAxisTitle.setText(getDbHelper().getText(getString(R.string.Usage_Nrml_HCF),getLanguageCode()));
        }

        if(selectedTab==optionFour)
        {
            yAxisTitle.setText(getDbHelper().getText(getString(R.string.Usage_Nrml_Galon),getLanguageCode()));
        }
        if(selectedTab==optionFive)
        {
            yAxisTitle.setText(getDbHelper().getText(getString(R.string.Usage_Nrml_Gas),getLanguageCode()));
        }
    }

    /**
     * Shown only for seasonal duration with the Usage.Disclaimer flag on; every other combination
     * hides it.
     */
    private void updateDisclaimerVisibility(){
        Log.e("durationSelected is : ",durationType);

        if(getDbHelper().getFlag("Usage.Disclaimer")&&durationType.equalsIgnoreCase("S")){
            disclaimerLayout.setVisibility(View.VISIBLE);
        }else {
            disclaimerLayout.setVisibility(View.GONE);
        }

    }

    private void updateGreenButtonVisibility(){
        if(meterTag.getId().equalsIgnoreCase("usage.power"))
        {
            if (getDbHelper().getFlag("Usage.IsGreenButton") && AppConfig.utils.isInList(((BaseActivity) getActivity()).getServiceList(),"E"))
            {
                greenDataLayout.setVisibility(View.VISIBLE);
            }
            else {
                greenDataLayout.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            greenDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides the reset, attaches the click handler that opens the high usage notification screen.
     */
    private void resetDisclaimerState()
    {
        periodDetailText.setText("");
        timingTabLayout.removeAllTabs();
        highUsageNotification.setVisibility(View.GONE);
        setTabsVisible(false);
        highUsageNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHighUsageNotification();
            }
        });
    }

    /**
     * Water, gas and solid have their own disclaimer. Power and any other id use the power text,
     * which is parsed as HTML.
     */
    private void setDisclaimerText(){
        disclaimerHeading.setText(getDbHelper().getText(getString(R.string.Billing_Utility_Disclaimer_heading),getLanguageCode()));
        String disclaimer = getDbHelper().getText(getString(R.string.Usage_Disclaimer_power),getLanguageCode());
        switch (meterTag.getId())
        {
            case "usage.power":
                disclaimer = getDbHelper().getText(getString(R.string.Usage_Disclaimer_power),getLanguageCode());
                break;
            case "usage.water":
                disclaimer = getDbHelper().getText(getString(R.string.Usage_Water_Disclaimer),getLanguageCode());
                break;
            case "usage.gas":
                disclaimer = getDbHelper().getText(getString(R.string.Usage_Disclaimer),getLanguageCode());
                break;
            case "usage.solid":
                disclaimer = getDbHelper().getText(getString(R.string.Usage_Solar_Disclaimer),getLanguageCode());
                break;
        }
        disclaimerDetails.setText(Html.fromHtml(disclaimer));
    }

    /**
     * The tag extras are set only for power, water and gas, with 1, 2 or 3 as the kind. Solid and
     * DR send only the decimal extras. Request code 1001 is started on the activity, so the
     * activity receives the result.
     */
    private void openHighUsageNotification() {
        Intent intent = new Intent(getActivity(), HighUsgaeNotification.class);

        if (meterTag.getId().equalsIgnoreCase("usage.power")) {
            intent.putExtra("isMonthlyVisible", getDbHelper().getFlag("Power.Monthly"));
            intent.putExtra("isDailyVisible", getDbHelper().getFlag("Power.Daily"));
            intent.putExtra("isPowerWaterGas", optionOne);
        } else if (meterTag.getId().equalsIgnoreCase("usage.water")) {
            intent.putExtra("isMonthlyVisible", getDbHelper().getFlag("Water.Monthly"));
            intent.putExtra("isDailyVisible", getDbHelper().getFlag("Water.Daily"));
            intent.putExtra("isPowerWaterGas", optionTwo);
        } else if (meterTag.getId().equalsIgnoreCase("usage.gas")) {
            intent.putExtra("isMonthlyVisible", getDbHelper().getFlag("Gas.Monthly"));
            intent.putExtra("isDailyVisible", getDbHelper().getFlag("Gas.Daily"));
            intent.putExtra("isPowerWaterGas", optionThree);
        }
        intent.putExtra("isDecimal", decimalEnabled);
        intent.putExtra("decimalPlaces", decimalPlaces);

        getActivity().startActivityForResult(intent, 1001);
    }

    /**
     * Every tag other than power hides the row regardless of the argument. showDisclaimerSpan runs
     * on every path, so the DR link text is written even when the row is hidden.
     */
    private void setNetUsageVisible(boolean visible) {
        if (!meterTag.getId().equalsIgnoreCase("usage.power"))
        {
            netUsageLine.setVisibility(View.GONE);
            usageLayout.setVisibility(View.GONE);
            showDisclaimerSpan();
            return;
        }
        if (visible)
        {
            netUsageLine.setVisibility(View.VISIBLE);
            usageLayout.setVisibility(View.VISIBLE);
            netUsageInfoIcon.setVisibility(View.VISIBLE);
            netUsageSwitch.setVisibility(View.VISIBLE);
            netUsageText.setText(getDbHelper().getText(getResources().getString(R.string.Usage_NetUsage),getLanguageCode()));
        }
        else
        {
            netUsageLine.setVisibility(View.GONE);
            usageLayout.setVisibility(View.GONE);
        }
        showDisclaimerSpan();
    }

    // for DR the net usage row shows a link to the energy efficiency page instead
    private void showDisclaimerSpan()
    {
        if (meterTag.getId().equalsIgnoreCase("usage.DR")) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent efficiencyIntent = new Intent(getActivity(), EnergyEfficiencyActivity.class);


                    startActivity(efficiencyIntent);
                    getActivity().finish();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(SharedprefStorage.getInstance(getActivity()).getThemeColor()));
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan termAndConditionSpan  = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getActivity().getResources().getColor(R.color.usage_bottom_text_heading_color));
                    ds.setUnderlineText(false);

                }
            };

            usageLayout.setVisibility(View.GONE);
            netUsageInfoIcon.setVisibility(View.GONE);
            netUsageSwitch.setVisibility(View.GONE);

            String enrollText = getDbHelper().getText(getString(R.string.ML_Click_Here),getLanguageCode()) +" ";
            final String energyProgram = getDbHelper().getText(getString(R.string.ML_Energy_Program),getLanguageCode());
            String fullText = enrollText + energyProgram;
            SpannableStringBuilder spannableStringBuilder =new SpannableStringBuilder(fullText);
            final ClickableSpan clickableSpanPrimary=clickableSpan;
            final ClickableSpan clickableSpanSecondary =termAndConditionSpan;
            spannableStringBuilder.setSpan(clickableSpanPrimary, 0,
                    enrollText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(clickableSpanSecondary,
                    enrollText.length(), enrollText.length()+energyProgram.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            netUsageText.setText(spannableStringBuilder);
            netUsageText.setMovementMethod(LinkMovementMethod.getInstance());
            int textSize = (int) getResources().getDimension(R.dimen.text_size_disclaimer);
            netUsageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtils.pixelsToSp(getActivity(), textSize));

        }
    }

    private void setTabsVisible(boolean visible)
    {
        if(visible) {
            timingTabLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            timingTabLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Controls the meter selector row, not the unit tabs. The solid tag always hides it and turns
     * the calendar on.
     */
    private void setUnitTabsVisible(boolean visible) {
        if (meterTag.getId().equalsIgnoreCase("usage.solid")) {
            selectMeterLayout.setVisibility(View.GONE);
            selectMeterLine.setVisibility(View.GONE);
            setCalendarVisible(true);
        }
        else
        {
            if (visible) {
                selectMeterLayout.setVisibility(View.VISIBLE);
                selectMeterLine.setVisibility(View.VISIBLE);
            } else {
                selectMeterLayout.setVisibility(View.GONE);
                selectMeterLine.setVisibility(View.GONE);
            }
        }
    }

    private void setPeriodDetailVisible(boolean visible){
        if(visible){
            periodDetailLayout.setVisibility(View.VISIBLE);
        }else{
            periodDetailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Today in the default locale as MM/dd/yyyy, the format formatDateParam expects as input.
     */
    private void initCurrentDate() {
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        final Date todaysDate = new Date();
        Log.e("Current Data:",df.format(todaysDate));
        selectedDate = df.format(todaysDate);
    }

    /**
     * highUsageNotification is looked up in the activity, not in rootView, so the host layout must
     * contain txtNotification.
     */
    private void bindViews(View rootView){
        unitTabLayout = (TabLayout) rootView.findViewById(R.id.unitTabLayout);
        timingTabLayout = (TabLayout) rootView.findViewById(R.id.timingTabLayout);
        selectedMeterText = (TextView) rootView.findViewById(R.id.tv_selectedmeter);
        rightArrowIcon = (TextView) rootView.findViewById(R.id.rightArrow_iv);
        periodDetailText = (TextView) rootView.findViewById(R.id.txtPeriodDetail);
        netUsageSwitch = (CustomSwitchButton) rootView.findViewById(R.id.sw_netusage);
        selectMeterLayout = (RelativeLayout) rootView.findViewById(R.id.ll_selectmeter);
        selectMeterLayout.setClickable(false);
        usageLayout = (RelativeLayout) rootView.findViewById(R.id.ll_usage);
        netUsageLine = rootView.findViewById(R.id.netUsageLine);
        selectMeterLine = rootView.findViewById(R.id.selectMeterLine);

        noUsageText = (TextView) rootView.findViewById(R.id.tvCalenderIcon);
        disclaimerHeading = (TextView) rootView.findViewById(R.id.tv_disclaimer);
        disclaimerDetails = (TextView) rootView.findViewById(R.id.tv_disclaimer_details);
        disclaimerLayout = (RelativeLayout) rootView.findViewById(R.id.rlDisclaimerLayout);
        highUsageNotification = (TextView) getActivity().findViewById(R.id.txtNotification);
        chartContainer = (LinearLayout) rootView.findViewById(R.id.ll_drawChartlayout);
        maxDemandLayout = (RelativeLayout) rootView.findViewById(R.id.rlMonthlyMaxDemandLayout);
        maxDemandRecycler = (RecyclerView) rootView.findViewById(R.id.rvMonthlyMaxDemand);
        leftArrowView = (TextView) rootView.findViewById(R.id.leftArrow);
        rightArrowView = (TextView) rootView.findViewById(R.id.rightArrow);
        greenDataLayout = (RelativeLayout) rootView.findViewById(R.id.ll_greendata);
        periodDetailLayout = (LinearLayout) rootView.findViewById(R.id.ll_periodDetail);
        netUsageInfoIcon = (TextView) rootView.findViewById(R.id.txtInfoIcon);
        netUsageText = (TextView) rootView.findViewById(R.id.tv_netUsage);
        selectedMeterNumber  = (TextView) rootView.findViewById(R.id.tv_selectmeternumber);
        yAxisTitle = (TextView) rootView.findViewById(R.id.tv_YAxisTital);
        maxDemandTitle = (TextView) rootView.findViewById(R.id.maxDemandTital);
    }

    private void initResources(){
        initializeViews();
        tabIndicatorColor = Color.parseColor(getSharedPref().getThemeColor());
        subheadingColor = getResources().getColor(R.color.apptheme_color_subheading);
        unselectedUnitColor = getResources().getColor(R.color.usage_unselected_unit_color);
        layoutInflater = LayoutInflater.from(this.getActivity());
    }

    /**
     * Any failure is printed and leaves meterTag null; later steps that switch on its id depend on
     * this succeeding.
     */
    private void readArguments(){
        try {
            Bundle arguments = getArguments();
            meterTag = new TabItem(arguments.getString("tag"), arguments.getString("tabName"));
            applyTabDefaults();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the first selectedTab, which picks the unit code, suffix and axis title until a unit
     * tab changes it. Example: water gives 3, so unit code "W" and suffix " HCF".
     */
    private void applyTabDefaults() {
        switch (meterTag.getId()) {
            case "usage.DR":
                selectedTab = optionSix;
                break;
            case "usage.power":
                selectedTab = optionOne;
                break;
            case "usage.solid":
                selectedTab = optionOne;
                break;
            case "usage.water":
                selectedTab = optionThree;
                break;
            case "usage.gas":
                selectedTab = optionFive;
                break;
        }
    }

    private void initPresenter(){
        usagePresenter = new UsageApi(new UsageResponseParser(), usageCallback);
    }

    /**
     * DR and power request "E" meters, water "W" and gas "G". Solid has no meter step: it hides
     * the timing tabs, forces daily duration and asks for usage directly.
     */
    public void loadMeterData()
    {
        switch (meterTag.getId()) {
            case "usage.DR":
                requestMultiMeter("E");
                break;
            case "usage.power":
                requestMultiMeter("E");
                break;
            case "usage.solid":
                setTabsVisible(false);
                durationType = "D";
                DebugLog.logError("usageAPI Call ","105");
                requestUsageData(true);
                break;
            case "usage.water":
                requestMultiMeter("W");
                break;
            case "usage.gas":
                requestMultiMeter("G");
                break;
        }
    }

    private void requestMultiMeter(String type) {
        ProgressDialogManager.showLoading(getActivity());
        usagePresenter.getMultiMeter("GetMultiMeterNew",getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()),type,getSharedPref().getPreference(AppConfig.utils.getUserIdKey()));
    }

    /**
     * Asks for actual versus expected usage from one month before now up to now, both as
     * MM/dd/yyyy hh:mm:ss a. drCampaign must already be set.
     */
    private void requestDrActual() {
        ProgressDialogManager.showLoading(getActivity());

        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH,-1);
        Date mDate = c.getTime();

        usagePresenter.getActualVsExpectedUsage("DRACTUAL_EXPECTED_USAGE_TAG",getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()),getSharedPref().getPreference(AppConfig.utils.getOffsetKey()),drCampaign.getCampaignId(),DateUtils.formatDate(mDate, "MM/dd/yyyy hh:mm:ss a"),DateUtils.formatMillisUtc(System.currentTimeMillis(),"MM/dd/yyyy hh:mm:ss a"));
    }
    private void requestCampaigns() {
        chartContainer.removeAllViews();
        ProgressDialogManager.showLoading(getActivity());
        usagePresenter.getOptInCampaigns("DR_CAMPAIN_TAG",getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()),getSharedPref().getPreference(AppConfig.utils.getOffsetKey()));
    }

    private void selectCampaign(CampaignItem campaign) {
        campaign.setSelected(true);
        drCampaign = campaign;
        requestDrActual();
    }

    /**
     * Clears the chart and the summary first, so a failed request leaves both empty. The meter
     * number follows the same rules as the export. On the monetary tab netUsageChecked is forced
     * to false, because the value formatter reads it later.
     */
    private void requestUsageData(boolean _loadFrame){
        DebugLog.logError("usageAPI Call ",""+(++apiCallCount)+" "+durationType);
        if(_loadFrame) {
            ProgressDialogManager.showLoading(getActivity());
        }

        clearChart();
        String selectedMeterString = "";
        if(!meterTag.getId().equalsIgnoreCase("usage.solid") &&
                selectedMeter != null && !selectedMeter.getMeterNumber().equalsIgnoreCase(getDbHelper().getText(getString(R.string.Usage_All),getLanguageCode()))) {
            selectedMeterString = selectedMeter.getMeterNumber();
        }

        updateDisclaimerVisibility();

        if(selectedTab==2){
            netUsageChecked = false;
        }else {

            netUsageChecked = netUsageSwitch.isChecked();
        }
        DebugLog.logError("Type for ",durationType);
        usagePresenter.getUsageGeneration("GETUSAGEDATA_TAG",getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()),getUnitCode(),durationType,selectedMeterString,getSharedPref().getPreference(AppConfig.utils.getUserIdKey()),getLanguageCode(),getMeterTypeId(),netUsageChecked,formatDateParam(selectedDate),getSharedPref().getPreference(AppConfig.utils.getUtilityAccountNumberKey()));
    }
    
    /**
     * Stores the usage data as the presenter's tag before asking for weather, because both weather
     * handlers read it back to draw the chart.
     */
    private void requestWeatherData(MaxDemandCompareData dateData) {
        usagePresenter.setTag(dateData);
        usagePresenter.getWeatherData("GETWHETHERdATA_TAG",durationType, dateData.getZipcode(), dateData.getLocationFromDate(), dateData.getLocationToDate(),dateData.getCityName(),dateData.getStateName(),dateData.getCountryName(),getSharedPref().getPreference(AppConfig.utils.getUtilityAccountNumberKey()));
    }

    /**
     * Routes every presenter reply by its tag string. onFailure and onRequestFailure only dismiss
     * the loading dialog, so the screen keeps its last state.
     */
    ResponseListener usageCallback = new ResponseListener() {
        @Override
        public void onError(String msg,String tag,int code) {
            ProgressDialogManager.dismissLoading();
            // The session-expired message is checked first, so it wins even for a weather error. A
            // weather error otherwise still draws the chart without weather, a 401 marks the
            // session expired, and anything else shows an error dialog.
            if(msg.equalsIgnoreCase(ApiConstants.sessionExpiredMessage)){
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            }else if(tag.equalsIgnoreCase("GETWHETHERdATA_TAG")){
                handleWeatherData(null);
            } else if(code==401)
            {
                GlobalAccess.getInstance().sessionExpired = true;
                GlobalAccess.getInstance().handleResume(getActivity());
            }
            else{
                AppUtils.showErrorDialog(getActivity(),msg);
            }
        }

        @Override
        public void onFailure(JSONException mException,String tag) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onSuccess(ServiceResponse response,String tag) {
            // Reset on every success; handleWeatherData sets it back to true when the weather
            // payload is present. Only succeeded responses that carry a tag are dispatched.
            isWeatherLoaded = false;
            if(response!=null&&tag!=null&&response.isSucceeded()) {
                switch (tag) {
                    case "GETUSAGEDATA_TAG":
                        apiCallCount = 0;
                        handleUsageData(response.getData());
                        break;
                    case "GetMultiMeterNew":

                        String moduleCode =meterTag.getId();
                        switch (moduleCode) {
                            case "usage.DR":

                                // DR uses the meter list only for the alert row and then moves on
                                // to opt-in campaigns.
                                MultiMeterDetails multiMeterDetails = (MultiMeterDetails) response.getData();
                                refreshAlert(hasActiveMeter(multiMeterDetails.getMeterList()));
                                requestCampaigns();
                                break;
                            default:
                                handleMeterList(response);
                                break;
                        }
                        break;
                    case "GETWHETHERdATA_TAG":
                        handleWeatherData(response.getData());
                        break;

                    case "GET_EXPORT_TO_EXCEL":
                        String fileName = (String) response.getData();
                        Log.e("File is: ",fileName);
                        openExcelUrl(fileName);

                        break;

                    case "DRACTUAL_EXPECTED_USAGE_TAG":

                        ActualExpectedUsage mActualExpected = (ActualExpectedUsage) response.getData();

                        periodDetailText.setText(mActualExpected.getFromDate()
                                + " " + getDbHelper().getText(getString(R.string.Usage_Lbl_To),getLanguageCode())+" "
                                + mActualExpected.getToDate());

                        setCalendarVisible(true);
                        chartContainer.removeAllViews();
                        showDrSummary(mActualExpected);
                        showDrChart(chartContainer, mActualExpected);

                        break;
                    case "DR_CAMPAIN_TAG":
                        campaignList = (List) response.getData();
                        // The first campaign is always taken; with none, an empty DR chart shows
                        // its no-data text.
                        if (campaignList != null && campaignList.size() > 0) {
                            selectCampaign((CampaignItem) campaignList.get(0));
                        } else {
                            showDrChart(chartContainer, null);
                        }
                        ProgressDialogManager.dismissLoading();
                        break;
                }

            }
        }

        @Override
        public void onRequestFailure(String message,String tag) {
            ProgressDialogManager.dismissLoading();
        }
    };

    /**
     * Does nothing while the calendar is hidden. For DR the picked date ends a one-month window
     * sent directly to the server. For other tags it becomes selectedDate and usage is reloaded.
     */
    private void showDatePicker() {
        if (!calendarVisible)
            return;
        try {
            new DatePickerFragment(new DatePickerFragment.OnDateSelectedCallback() {
                @Override
                public void onDateSelected(String mDate) {
                    switch (meterTag.getId())
                    {
                        case "usage.DR":
                            Date mSelectedDate =  DateUtils.parseDate(mDate,"MM/dd/yyyy","MM/dd/yyyy hh:mm:ss a");
                            Calendar c = Calendar.getInstance();
                            c.setTime(mSelectedDate);
                            c.add(Calendar.MONTH,-1);
                            Date mDate1 = c.getTime();

                            ProgressDialogManager.showLoading(getActivity());
                            usagePresenter.getActualVsExpectedUsage("DRACTUAL_EXPECTED_USAGE_TAG",getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()),getSharedPref().getPreference(AppConfig.utils.getOffsetKey()),
                                    drCampaign.getCampaignId(),DateUtils.formatDate(mDate1, "MM/dd/yyyy hh:mm:ss a"),DateUtils.formatDate(mSelectedDate,"MM/dd/yyyy hh:mm:ss a"));
                            break;
                        default:
                            selectedDate = mDate;
                            DebugLog.logError("usageAPI Call ","103");
                            requestUsageData(true);
                            break;
                    }

                }
            }).show(getActivity().getFragmentManager(), "datePicker");
        } catch (Exception mException) {
            mException.printStackTrace();
        }
    }

    /**
     * Converts MM/dd/yyyy into the app's configured date format. Null or empty input, or any
     * conversion failure, returns the input unchanged.
     */
    private String formatDateParam(String date){
        try{
            if(ThemeUtils.isNullOrEmpty(date))
                return date;
            return ThemeUtils.formatDate("MM/dd/yyyy", AppUtils.getDateFormat(),date,false);
        }catch (Exception e){
            e.printStackTrace();
            return date;
        }
    }

    /**
     * index is an option constant minus one; styleTimingTab maps it to durationType.
     */
    private UsageItem createTimingTab(int index, String title, boolean isSelected) {
        UsageItem timerModel = new UsageItem();
        timerModel.setIndex(index);
        timerModel.setLabel(title);
        timerModel.setSelected(isSelected);

        return timerModel;
    }

    /**
     * TabLayout reports the old tab as unselected before the new one as selected, so the flag ends
     * up true after a user switch. Styling the selected tab sets durationType and rebuilds the
     * unit tabs.
     */
    TabLayout.OnTabSelectedListener timingTabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            isTabClickedByUser = false;
            DebugLog.logError("Tab click for Top Timing","Unclicked");
            selectTimingTab(tab, false,true);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            isTabClickedByUser = true;
            DebugLog.logError("Tab click for Top Timing","clicked");
            selectTimingTab(tab, true,true);
            // Without unit tabs no unit callback requests data, so it is requested here.
            if (unitTabLayout.getTabCount() == 0) {
                requestUsageData(true);
            }
        }
    };

    /**
     * The tab model is kept as the tag of llTimeLayout. Clearing selectedDate drops the date
     * picked for the previous duration. The unit tabs are rebuilt because the currency tab depends
     * on durationType.
     */
    private void selectTimingTab(TabLayout.Tab tab, boolean isSelected,boolean userClick) {
        View tabView = tab.getCustomView();
        View view = tabView.findViewById(R.id.llTimeLayout);
        UsageItem item = (UsageItem) view.getTag();
        item.setSelected(isSelected);
        selectedDate = "";
        TextView textView = tabView.findViewById(R.id.tvTime);
        ImageView imageView = tabView.findViewById(R.id.ivIndicator);

        styleTimingTab(item, textView, imageView,userClick);
        unitTabLayout.removeAllTabs();
        buildUnitTabs();
    }

    /**
     * The model is styled at creation, so a tab created selected (monthly) sets durationType
     * before it is even added.
     */
    private View createTimingTabView(UsageItem model) {
        View tabView = (pageBinding = UsageTimingBinding.inflate(layoutInflater)).getRoot();
        ((LinearLayout) tabView.findViewById(R.id.llTimeLayout)).setTag(model);
        TextView textView = (TextView) tabView.findViewById(R.id.tvTime);
        ImageView imageView = (ImageView) tabView.findViewById(R.id.ivIndicator);

        textView.setText(model.getLabel());

        styleTimingTab(model, textView, imageView, false);
        return tabView;
    }

    /**
     * Only the first tab created after buildUnitTabs resets the flag gets the selected style; the
     * rest keep the layout's style.
     */
    private View createUnitTabView(String title) {
        View tabView = (toggleBinding = UsageUnitTabLayoutBinding.inflate(layoutInflater)).getRootView();
        TextView textView = (TextView) tabView.findViewById(R.id.tvUnitText);
        textView.setText(title);
        // the first unit tab starts out styled as selected
        if (!unitTabSelected) {
            unitTabSelected = true;
            styleUnitText(true, textView);
        }
        return tabView;
    }

    /**
     * -1 is the opaque white color int, used as the text color of the selected unit tab.
     */
    private void setupTabIndicator() {
        unitTabLayout.setSelectedTabIndicatorColor(tabIndicatorColor);
        unitTabLayout.setTabTextColors(unselectedUnitColor, -1);
    }

    private void clearChart(){
        chartContainer.removeAllViews();
        maxDemandLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fragmentBinding = null;
        toggleBinding = null;
        pageBinding = null;
    }

    /**
     * An empty code keeps the current color, and an unparsable one is printed and ignored.
     */
    private void setChartTextColor(String colorCode) {
        try {
            if (!ThemeUtils.isEmpty(colorCode)) {
                highUsageNotification.setTextColor(Color.parseColor(colorCode));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The typeface is loaded from the assets on every call.
     */
    private void styleUnitText(boolean isSelected, TextView textView) {
        if (isSelected) {
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad_Pro_Bold.ttf"));
        } else {
            textView.setTextColor(unselectedUnitColor);
            textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Myriad_Pro_Regular.ttf"));
        }
    }

    /**
     * Only a selected model changes state. MI, D and H show the period and the calendar, M shows
     * the period without the calendar, and S and B hide both. An unselected model is only
     * restyled.
     */
    private void styleTimingTab(UsageItem model, TextView textView, final ImageView imageView, boolean userClick) {
        if (model.isSelected()) {
            DebugLog.logError("StepFunction Call if ","setSelectedTimerTab-----"+durationType);
            textView.setTextColor(getResources().getColor(R.color.white));
            imageView.setBackgroundResource(R.drawable.whitecircle);
            imageView.setVisibility(View.VISIBLE);
        } else {
            DebugLog.logError("StepFunction Call else ","setSelectedTimerTab-----"+durationType);
            textView.setTextColor(getResources().getColor(R.color.usage_duration_un_selected_color));
            imageView.setBackgroundResource(R.drawable.grey_cicrle);
            imageView.setVisibility(View.INVISIBLE);
        }

        if (model.isSelected()) {
            setNetUsageVisible(isTimingEnabled);
            switch (model.getIndex())
            {
                case optionOne - 1:
                    durationType = "MI";
                    setNetUsageVisible(isTimingEnabled);
                    setPeriodDetailVisible(true);
                    setCalendarVisible(true);
                    break;
                case optionTwo - 1:
                    durationType = "D";
                    setPeriodDetailVisible(true);
                    setCalendarVisible(true);
                    break;
                case optionThree - 1:
                    durationType = "H";
                    setPeriodDetailVisible(true);
                    setCalendarVisible(true);
                    break;
                case optionFour - 1:
                    durationType = "M";
                    setPeriodDetailVisible(true);
                    setCalendarVisible(false);
                    break;
                case optionFive - 1:
                    durationType = "S";
                    setPeriodDetailVisible(false);
                    setCalendarVisible(false);
                    break;
                case optionSix - 1:
                    durationType = "B";
                    setPeriodDetailVisible(false);
                    setCalendarVisible(false);
                    break;
            }
        }
    }

    /**
     * Solid always uses its fixed ten-day label. For other tags, "B" shares the monthly label, and
     * an unknown duration gives "".
     */
    private String getAverageLabel() {
        if(meterTag.getId().equalsIgnoreCase("usage.solid"))
        {
            return getDbHelper().getText(getString(R.string.Usage_10daysAverage),getLanguageCode());
        }
        switch (durationType) {
            case "M":
                return getDbHelper().getText(getString(R.string.Usage_MonthlyAverage),getLanguageCode());
            case "D":
                return getDbHelper().getText(getString(R.string.Usage_DailyAverage),getLanguageCode());
            case "H":
                return getDbHelper().getText(getString(R.string.Usage_HourlyAverage),getLanguageCode());
            case "MI":
                return getDbHelper().getText(getString(R.string.Usage_15minAverage),getLanguageCode());
            case "B":
                return getDbHelper().getText(getString(R.string.Usage_MonthlyAverage),getLanguageCode());
            case "S":
                return getDbHelper().getText(getString(R.string.Usage_SeasonalAverage),getLanguageCode());
        }
        return "";
    }

    /**
     * Same pattern as getAverageLabel: "M" and "B" share the yearly label, and "H" and "MI" share
     * the daily one.
     */
    private String getHighestLabel() {
        if(meterTag.getId().equalsIgnoreCase("usage.solid"))
        {
            return getDbHelper().getText(getString(R.string.Usage_HighestIn10Days),getLanguageCode());
        }
        switch (durationType) {
            case "M":
                return getDbHelper().getText(getString(R.string.Usage_HighestThisYear),getLanguageCode());
            case "D":
                return getDbHelper().getText(getString(R.string.Usage_HighestThisMonth),getLanguageCode());
            case "H":
                return getDbHelper().getText(getString(R.string.Usage_HighestThisDay),getLanguageCode());
            case "MI":
                return getDbHelper().getText(getString(R.string.Usage_HighestThisDay),getLanguageCode());
            case "B":
                return getDbHelper().getText(getString(R.string.Usage_HighestThisYear),getLanguageCode());
            case "S":
                return getDbHelper().getText(getString(R.string.Usage_HighestThisSeason),getLanguageCode());
        }
        return "";
    }

    /**
     * selectedTab 6, the DR default, has no case and sends an empty unit code.
     */
    private String getUnitCode() {
        switch (selectedTab) {
            case optionOne:
                return "K";
            case optionTwo:
                return "D";
            case optionThree:
                return "W";
            case optionFour:
                return "G";
            case optionFive:
                return "C";
        }
        return "";
    }

    /**
     * Suffix shown in the marker and the summary cards; tab 2 uses the app currency format and tab
     * 6 gets "".
     */
    private String getUnitSuffix() {
        switch (selectedTab) {
            case optionOne:
                return " Units";
            case optionTwo:
                return AppUtils.getCurrencyFormat();
            case optionThree:
                return " HCF";
            case optionFour:
                return " GAL";
            case optionFive:
                return " CCF";
        }
        return "";
    }

    /**
     * Numeric meter type sent with requests; DR and unknown ids send 0.
     */
    private int getMeterTypeId() {
        switch (meterTag.getId()) {
            case "usage.power":
                return 1;
            case "usage.solid":
                return 4;
            case "usage.water":
                return 2;
            case "usage.gas":
                return 3;
        }
        return 0;
    }

    /**
     * Fills its parent, uses the DR or usage no-data text, turns off double-tap zoom and keeps
     * pinch zoom on.
     */
    private CombinedChart createChart() {
        CombinedChart mChart = new CombinedChart(getContext());
        mChart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        switch (meterTag.getId()) {
            case "usage.DR":
                mChart.setNoDataText(getDbHelper().getText(getString(R.string.Efficiency_rank_no_data_available),getLanguageCode()));
                break;
            default:
                mChart.setNoDataText(getDbHelper().getText(getString(R.string.Usage_nodata),getLanguageCode()));
                break;
        }
        mChart.setNoDataTextColor(getResources().getColor(R.color.no_usage_data_text_color));
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setBackgroundColor(getResources().getColor(R.color.transparent));
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setPinchZoom(true);
        return mChart;
    }

    private Drawable getDefaultIcon(){

        if(defaultIcon==null)
        {
            defaultIcon = ThemeUtils.createPlaceholderDrawable(getActivity());
        }
        return defaultIcon;
    }


    /**
     * One entry per value at x = index. A theme color that fails to parse is printed and leaves
     * the library's default colors. true plots against the left axis, and false against the right.
     */
    private LineDataSet createLineDataSet(ArrayList LineDataEntry, Boolean isRightAxisEnabled, ArrayList rightLegendValues) {


        ArrayList values = new ArrayList();
        Log.e("Step ", "11111111");
        for (int i = 0; i < LineDataEntry.size(); i++) {
            values.add(new Entry(i, ((Float) LineDataEntry.get(i)).floatValue(), getDefaultIcon()));
        }

        LineDataSet lineDataSet;

        lineDataSet = new LineDataSet(values, "Line DataSet");

        lineDataSet.setLineWidth(1.0f);
        try {
        int color = Color.parseColor(getSharedPref().getThemeColor());
        lineDataSet.setColor(color);

            lineDataSet.setCircleColor(color);
            lineDataSet.setFillColor(color);
        lineDataSet.setCircleHoleRadius(3.0f);
        lineDataSet.setFillColor(color);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        lineDataSet.setLineWidth(2.0f);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setValueTextColor(ContextCompat.getColor(getActivity(),R.color.white));
        if (isRightAxisEnabled) {
            lineDataSet.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);
        } else {
            lineDataSet.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT);
        }

        return lineDataSet;
    }

    /**
     * Marks the meter as selected and shows its number. Timing tabs are rebuilt, which sets
     * durationType, before the alert row is refreshed.
     */
    private void selectMeter(MeterInfo meterInfo) {
        meterInfo.setSelected(true);
        selectedMeter = meterInfo;

        if (ThemeUtils.isEmpty(meterInfo.getMeterType()))
        {
            selectedMeterText.setText(meterInfo.getMeterNumber());
        }else {
            selectedMeterText.setText(meterInfo.getMeterNumber());
        }

        // tabs are built before the alert because the summary depends on them
        buildTimingTabs(meterInfo);

        updateHighUsageAlert(selectedMeter);
    }

    /**
     * Average and highest cards follow their flags. Power adds "so far", then max demand and load
     * factor on monthly tab 1, then always current reading. Solid and AMI meters add max demand
     * and load factor for monthly, otherwise "so far", then current reading unless solid has
     * ProjectUsage on. Example: power, monthly, tab 1, both flags, meter type 1 gives six cards.
     */
    private void showMonthlySummary(MaxDemandCompareData data){
        maxDemandLayout.setVisibility(View.VISIBLE);
        ArrayList tariffData = new ArrayList();

        String soFarLabel = getDbHelper().getText(getString(R.string.ML_WU_SPAN_SO_FAR_THIS_MONTH),getLanguageCode());
        String soFarThisMonth = getDbHelper().getText(getString(R.string.Usage_SoFarThisMonth),getLanguageCode());
        String projectUsageStr = getDbHelper().getText(getString(R.string.Usage_ProjectedUsage),getLanguageCode());
        getDbHelper().getText(getString(R.string.ProjectedUsage),getLanguageCode());
        String maxDemandStr = getDbHelper().getText(getString(R.string.Usage_maxdemand),getLanguageCode());
        String loadFactorStr = getDbHelper().getText(getString(R.string.Usage_loadFactor),getLanguageCode());
        String currentReadingStr = getDbHelper().getText(getString(R.string.Usage_CurrentReading),getLanguageCode());
        getDbHelper().getText(getString(R.string.ML_Solar_SPAN_PREDICTED_THIS),getLanguageCode());

        try{
            data.getExpectedUsage();
            String average = data.getAverage();
            String highest = data.getHighest();
            String maxDemand = data.getPeakLoad();
            String loadFactor = data.getLoadFactor();
            String sofar = data.getSoFar();
            String currentReading = data.getCurrentReading();

            if(getDbHelper().getFlag("Usage.MonthlyAverage")) {
                tariffData.add(new ThermostatReading(getAverageLabel(), average, "", false, data.getAverageColorCode(), getUnitSuffix()));
            }

            if(getDbHelper().getFlag("Usage.HighestThisYear")) {
                tariffData.add(new ThermostatReading(getHighestLabel(), highest, "", false, data.getHighestColorCode(), getUnitSuffix()));
            }

            if(meterTag.getId().equalsIgnoreCase("usage.power")) {
                if(getDbHelper().getFlag("Usage.SoFar")) {
                    tariffData.add(new ThermostatReading(soFarLabel, sofar, soFarThisMonth, true, data.getSoFarColorCode(), getUnitSuffix()));
                }

                Log.e( "Selected Tab :","" +selectedTab);
                if(durationType.equalsIgnoreCase("M") && selectedTab==1) {
                    // Meter type 1 uses kW and kWh suffixes, and any other value uses kVA and
                    // kVAh.
                    if(data.getIsMeterKwhType()==1)
                    {
                        tariffData.add(new ThermostatReading(maxDemandStr, maxDemand, data.getPeakLoadColorCode(), false, "", " kW"));
                    }
                    else
                    {
                        tariffData.add(new ThermostatReading(maxDemandStr, maxDemand, data.getPeakLoadColorCode(), false, "", " kVA"));
                    }
                    tariffData.add(new ThermostatReading(loadFactorStr, loadFactor, data.getLoadFactorColorCode(), false, "","" ));
                }

                if(data.getIsMeterKwhType()==1)
                {
                    tariffData.add(new ThermostatReading(currentReadingStr, currentReading, projectUsageStr, false, "","CkWh"));
                }
                else
                {
                    tariffData.add(new ThermostatReading(currentReadingStr, currentReading, projectUsageStr, false, "","CkVAh"));
                }
            } else if (meterTag.getId().equalsIgnoreCase("usage.solid") || (selectedMeter != null && selectedMeter.isAmi())) {
                if(durationType.equalsIgnoreCase("M")) {
                    if(data.getIsMeterKwhType()==1)
                    {
                        tariffData.add(new ThermostatReading(maxDemandStr, maxDemand, data.getPeakLoadColorCode(), false, "", " kW"));
                    }
                    else
                    {
                        tariffData.add(new ThermostatReading(maxDemandStr, maxDemand, data.getPeakLoadColorCode(), false, "", " kVA"));
                    }
                    tariffData.add(new ThermostatReading(loadFactorStr, loadFactor, data.getLoadFactorColorCode(), false, "","" ));
                } else if(getDbHelper().getFlag("Usage.SoFar")) {
                    tariffData.add(new ThermostatReading(soFarLabel, sofar, soFarThisMonth, true, data.getSoFarColorCode(), getUnitSuffix()));
                }

                if(!meterTag.getId().equalsIgnoreCase("usage.solid") || !getDbHelper().getFlag("ProjectUsage"))
                {
                    if(data.getIsMeterKwhType()==1)
                    {
                        tariffData.add(new ThermostatReading(currentReadingStr, currentReading, projectUsageStr, false, "","CkWh"));
                    }
                    else
                    {
                        tariffData.add(new ThermostatReading(currentReadingStr, currentReading, projectUsageStr, false, "","CkVAh"));
                    }
                }
            }

            UsageTopValueAdapter topValueAdapter = new UsageTopValueAdapter(getActivity(), tariffData, decimalEnabled, valueFormat, data.getUpToDecimalPlaces(), getDbHelper().getText(getString(R.string.Usage_Na), getLanguageCode()),loadFactorStr);
            maxDemandRecycler.setAdapter(topValueAdapter);
            bindMaxDemandList(tariffData);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}

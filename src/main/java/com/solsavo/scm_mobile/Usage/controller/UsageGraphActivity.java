/*
 * Shows a usage chart for the module named in the "module" extra (1 Power, 2 Water, 3 Gas, 4
 * Solar), with meter, interval, unit and date choices. On each resume, Power, Water and Gas fetch
 * their meter list and parse it off the UI thread; updateModuleState then reads feature flags and
 * rebuilds the interval options. Solar goes straight to updateModuleState. The chain continues
 * through refreshUnitDisplay and onIntervalSelected to requestUsageData. handleUsageResponse
 * stores the reply and fetches weather for daily and hourly views; loadWeatherIconsThenDraw then
 * waits for every icon before drawChart runs. Each user choice changes shared fields such as
 * selectedTag, displayMode or selectedDate and re-enters this chain.
 */
package com.solsavo.scm_mobile.Usage.controller;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.activity.Usage.HighUsgaeNotification;
import com.solsavo.scm_mobile.activity.Usage.UsageGreenButtonActivity;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.usage2.UsageApi;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;
import app.binding.PowerUsageFragmentBinding;
import app.model.ListingItem;
import app.model.ThermostatReading;
import app.usage.parser.UsageResponseParser;
import api.response.ServiceResponse;
import app.usage.data.MaxDemandCompareData;
import app.usage.data.MeterInfo;
import app.usage.data.UsageGenerationItem;
import app.utils.AppUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageGraphActivity extends UsageBaseActivity implements View.OnClickListener {

    /**
     * Interval code sent with each usage request and switched on when building chart labels.
     * onIntervalSelected sets "M" for monthly, "B" for bi-monthly, "H" for hourly, "D" for daily,
     * "S" for seasonal and "MI" for fifteen-minute data.
     */
    String periodCode = "M";
    /**
     * 1 Power, 2 Water, 3 Gas, 4 Solar, as set by readModuleFromIntent. An unmatched "module"
     * extra leaves the default of 1, and most branches in this class compare against these four
     * values.
     */
    int moduleType = 1;

    /**
     * Cards shown in topValuesRecycler. populateTopValues clears and refills this same list, and
     * the adapter is built once over it. The list therefore has to be changed in place for
     * notifyDataSetChanged to show new cards.
     */
    ArrayList topValueItems = new ArrayList();
    private TextView unitTitle, headingText, hcfButton, yAxisTitle, periodDetailText, calendarIcon, disclaimerText, readMoreText;
    private RelativeLayout topLayout;
    private RecyclerView topValuesRecycler;
    private TextView leftArrow, rightArrow;
    private TextView greenButton;
    private LinearLayout chartLayout2, meterLayout, unitLayout, periodDetailLayout, netUsageLayout, dollarLayout, hcfLayout, gallonLayout;
    private TextView unitArrow, meterArrow;
    private View dollarView, hcfView, gallonView;
    private CustomSwitchButton netUsageSwitch;
    private Context context;
    private PowerUsageFragmentBinding binding;
    /**
     * Latest usage reply, null until the first one arrives. Once it is set, errors and JSON
     * failures redraw from it instead of showing an error dialog.
     */
    private MaxDemandCompareData usageData = null;
    /**
     * Weather entries for the overlay, set from a weather reply. It is cleared to null when the
     * period is neither daily nor hourly, so the chart then draws without weather.
     */
    private ArrayList weatherItems = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view binding reference once the activity is destroyed.
        binding = null;
    }

    /**
     * Mirrors netUsageSwitch. When true, requestUsageData asks for net usage and drawChart adds
     * the generation series.
     */
    private Boolean netUsageEnabled = false;
    /**
     * Date from the picker in MM/dd/yyyy form, sent with each usage request; it stays empty until
     * the user picks one.
     */
    private String selectedDate = "";
    private Boolean greenButtonEnabled = true;
    /**
     * The interval and unit flags here are overwritten from database flags by the configure
     * methods on every updateModuleState call, so their starting values matter only before the
     * first call.
     */
    private Boolean hourlyEnabled = false;
    private Boolean dailyEnabled = false;
    private Boolean fifteenMinEnabled = false;
    private Boolean unitEnabled = false;
    private Boolean dollarEnabled = false;
    private Boolean monthlyEnabled = false;
    private Boolean seasonalEnabled = false;
    private Boolean solarEnabled = true;
    private Boolean weatherOverlayEnabled = false;
    /**
     * These four start true and are only ever cleared, in updateModuleState, when their database
     * flag is off; nothing sets them back. They decide which top-value cards populateTopValues
     * adds.
     */
    private Boolean soFarEnabled = true;
    private Boolean monthlyAverageEnabled = true;
    private Boolean highestEnabled = true;
    private Boolean projectedEnabled = true;
    private Boolean gallonEnabled = true;
    /**
     * Only configureWaterOptions sets this. When it is true, the interval list holds just
     * "BIMonthly".
     */
    private Boolean biMonthlyEnabled = false;
    private Boolean waterAllocationEnabled = true;

    /**
     * Labels of the enabled intervals in the order Monthly, Daily, Hourly, 15-minute, Seasonal, or
     * the single literal "BIMonthly". selectedIntervalIndex points into this list, and
     * onIntervalSelected maps the label back to a period code.
     */
    private ArrayList intervalOptions = new ArrayList();
    /**
     * 1 for usage units, 2 for currency, 3 for gallons. It decides the unit code in
     * requestUsageData and the highlighted button, symbol and axis title in refreshUnitDisplay.
     */
    private int displayMode = 2;
    private int selectedIntervalIndex = 0;
    private int selectedMeterIndex = 0;
    /**
     * Captions of the average and highest cards, chosen per period in onIntervalSelected. For
     * period "M", for example, they are the monthly-average and highest-this-year texts.
     */
    private String averageLabel = "";
    private String highestLabel = "";

    /**
     * Shared by the meter and interval pickers opened in onClick. A selectedOptionLabel of "unit"
     * (any case) sends the chosen index to onIntervalSelected; any other value sends it to
     * onMeterSelected. onClick passes "unit" or "meter" as the last argument of
     * showSelectionDialog.
     */
    DialogInterface.OnClickListener selectionListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (selectedOptionLabel.equalsIgnoreCase("unit")) {
                onIntervalSelected(i);
            } else {
                onMeterSelected(i);
            }
        }
    };

    /**
     * Applies a meter pick and ignores indexes at or past the end of pendingEntries. The localized
     * "All" label clears selectedTag and hides the green button. Any other entry becomes
     * selectedTag, so with entries All, A, B, picking index 2 sends meter B with the next request.
     */
    private void onMeterSelected(int which) {
        if (pendingEntries != null && pendingEntries.size() > which) {
            selectedMeterIndex = which;
            String label = (String) pendingEntries.get(which);
            usageText.setText(label);
            // Compared against the same localized "All" text that parseMultiMeterJson stores as
            // the first meter entry.
            if (label.equalsIgnoreCase(getDbHelper().getText(getString(R.string.Usage_All), getLanguageCode()))) {
                selectedTag = "";
                greenButton.setVisibility(View.GONE);
            } else {
                selectedTag = label;
                if (greenButtonEnabled) {
                    greenButton.setVisibility(View.VISIBLE);
                }
            }
            // xAxisLabels and pendingEntries are built side by side in updateMeterList, so the
            // same index gives this meter's AMI state. That state decides whether hourly and daily
            // options are offered.
            if (xAxisLabels != null && xAxisLabels.size() >= which) {
                defaultFlag = ((MeterInfo) xAxisLabels.get(which)).isAmi();
            }
            // The interval list may change with the AMI state, so the choice resets to the first
            // option. updateModuleState(true) rebuilds flags and options, keeps the unit buttons
            // and display mode, and ends by requesting data.
            selectedIntervalIndex = 0;
            updateModuleState(true);
        }
    }

    /**
     * Turns usageData into parallel value, tag and label lists and hands them to setupChart. It
     * does nothing when usageData is null or its usage list has no items, which leaves the
     * previous chart in place.
     */
    private void drawChart(final ArrayList weatherList, final ArrayList weatherReading, final ArrayList weatherCondition) {
        if (usageData != null) {
            ArrayList mediumValues = new ArrayList<>();
            ArrayList labels = new ArrayList<>();
            ArrayList secondaryValue = new ArrayList<>();
            ArrayList mediumTags = new ArrayList<>();
            ArrayList secondaryTags = new ArrayList<>();
            ArrayList highTags = new ArrayList<>();
            // Holds the net utility / return-to-grid values while net usage is switched on
            ArrayList negativeValues = null;
            if (netUsageEnabled) {
                negativeValues = new ArrayList<>();
            }

            ArrayList usageItems = usageData.getUsageList();
            if (hasItems(usageItems)) {
                for (int i = 0; i < usageItems.size(); i++) {
                    UsageGenerationItem genInfo = (UsageGenerationItem) usageItems.get(i);
                    String mediumValueStr = genInfo.getUsageValue();
                    String secondaryValueStr = genInfo.getDemandValue();
                    String mediumTagStr = genInfo.getDemandColorCode();
                    String lowTagStr = genInfo.getSanctionColorCode();
                    String highTagStr = genInfo.getGenerationValueColorCode();

                    // Generation values are added for every item, even those with no usage value,
                    // so this series can be longer than mediumValues.
                    if (negativeValues != null) {
                        negativeValues.add(parseFloatOrZero(genInfo.getGenerationValue()));
                        highTags.add(highTagStr);
                    }

                    // Items with an empty usage string add no value, tag or label, which keeps
                    // labels aligned with mediumValues. Text that is not a number becomes 0
                    // through parseFloatOrZero.
                    if (!mediumValueStr.equalsIgnoreCase("")) {
                        mediumValues.add(parseFloatOrZero(mediumValueStr));
                        mediumTags.add(mediumTagStr);
                        addChartLabel(labels, i, genInfo);
                    }
                    // The secondary series is filled only when weather conditions were passed in.
                    // Power always adds it. Water adds it only with water allocation on and a
                    // demand value that is neither empty nor the text "null". Gas and Solar never
                    // add it.
                    if (hasItems(weatherCondition)) {
                        if (moduleType == 1 || (moduleType == 2 && waterAllocationEnabled && !secondaryValueStr.equalsIgnoreCase("") && !secondaryValueStr.equalsIgnoreCase("null"))) {
                            secondaryValue.add(parseFloatOrZero(secondaryValueStr));
                            secondaryTags.add(lowTagStr);
                        }
                    }
                }
                // The weather overlay travels to setupChart as one ListingItem, with readings as
                // children and icon bitmaps as attachments. Without readings it stays null.
                ListingItem listingItem = null;
                if (hasItems(weatherReading)) {
                    listingItem = new ListingItem();
                    listingItem.setChildren(weatherReading);
                    listingItem.setAttachments(weatherList);
                }
                setupChart(mediumValues, null, null, null, secondaryValue, negativeValues, labels, listingItem, waterAllocationEnabled, mediumTags, secondaryTags, highTags, "");
                // Cards, legend and axis title are refreshed only here, after the chart is set up.
                // onIntervalSelected hid the axis title and the top layout while loading.
                populateTopValues(usageData);
                addUsageLegend(chartLayout, netUsageEnabled, usageData, waterAllocationEnabled, moduleType);
                yAxisTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the x-axis label for one item. When isEmpty is set (Solar), the usage date is always
     * used. Otherwise periodCode picks the field, and a code not listed below adds no label.
     */
    private void addChartLabel(ArrayList labels, int index, UsageGenerationItem genItem) {
        if (isEmpty) {
            labels.add(genItem.getUsageDate());
        } else {
            switch (periodCode) {
                case "M":
                    // A year longer than two characters keeps only its last two after the month
                    // and a space, so a four-digit year shows as its final two digits.
                    if (genItem.getYear().length() > 2) {
                        labels.add(genItem.getMonth() + " " + genItem.getYear().substring(genItem.getYear().length() - 2));
                    } else {
                        labels.add("" + genItem.getMonth());
                    }
                    break;

                case "H":
                    labels.add(genItem.getHourly());
                    break;
                case "D":

                    labels.add(genItem.getUsageDate());

                    break;
                case "S":
                    genItem.getToDate();
                    labels.add(genItem.getSeasonName());
                    break;
                case "MI":
                    labels.add(genItem.getHourly());
                    break;
                case "B":
                    labels.add("" + genItem.getMonth());
                    break;
            }
        }

    }

    private void setCalendarIconVisibility(int visibility) {
        calendarIcon.setVisibility(visibility);
    }

    private void onWeatherItemSkipped(int[] expected, ArrayList weatherList, ArrayList weatherReading, ArrayList weatherCondition) {
        // Counts an item that will never deliver a bitmap. With three items, one skipped and two
        // bitmaps already in, expected drops to 2 and the chart is drawn here. Otherwise the later
        // bitmap callback draws it.
        expected[0]--;
        if (expected[0] == weatherList.size())
            drawChart(weatherList, weatherReading, weatherCondition);
    }

    /**
     * Loads the weather icons and draws the chart once every icon has loaded or failed.
     */
    private void loadWeatherIconsThenDraw() {
        // The overlay needs both weather entries and the overlay flag; otherwise the chart is
        // drawn at once without weather.
        if (hasItems(weatherItems) && weatherOverlayEnabled) {
            int weatherItemsSize = weatherItems.size();
            final ArrayList weatherReading = new ArrayList<>();
            final ArrayList weatherList = new ArrayList<>();
            final ArrayList weatherCondition = new ArrayList<>();
            // Held in a one-element array so the anonymous Target callbacks and
            // onWeatherItemSkipped all see the same, possibly lowered, count.
            final int[] expected = {weatherItemsSize};
            for (int i = 0; i < weatherItemsSize; i++) {
                final ListingItem weatherItem = (ListingItem) weatherItems.get(i);
                String subTitle = weatherItem.getSubtitle();
                try {
                    if (subTitle != "") {
                        // The last two characters are stripped before parsing, so a subtitle such
                        // as "12.5ab" gives a reading of 12.5. A subtitle shorter than two
                        // characters throws and is counted as skipped in the catch.
                        subTitle = subTitle.substring(0, subTitle.length() - 2);
                        weatherReading.add(parseFloatOrZero(subTitle));
                        weatherCondition.add(weatherItem.getTitle());
                        // The reading and condition are added before the image loads. The image
                        // arrives later through a Picasso callback, and whichever callback brings
                        // weatherList up to expected draws the chart.
                        Picasso.with(this)
                                .load(weatherItem.getLink())
                                .into(new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        weatherList.add(bitmap);
                                        if (expected[0] == weatherList.size())
                                            drawChart(weatherList, weatherReading, weatherCondition);
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                        // A failed load still adds a null slot, so the count
                                        // reaches expected and the chart is drawn.
                                        weatherList.add(null);
                                        if (expected[0] == weatherList.size())
                                            drawChart(weatherList, weatherReading, weatherCondition);
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }
                                });
                    } else {
                        onWeatherItemSkipped(expected, weatherList, weatherReading, weatherCondition);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    onWeatherItemSkipped(expected, weatherList, weatherReading, weatherCondition);
                }
            }
        } else {
            drawChart(null, null, null);
        }
    }

    private void configureGasOptions() {
        // Gas: the unit button reads as CCF, gallons are off, and hourly and daily appear only
        // when defaultFlag marks the selection as AMI. Without the edit-only alert permission, the
        // alert link is made read-only rather than hidden.
        hcfButton.setText(getDbHelper().getText(getString(R.string.Usage_ViewInCCF), getLanguageCode()));
        gallonEnabled = false;
        if (!defaultFlag) {
            hourlyEnabled = false;
            dailyEnabled = false;
        } else {
            hourlyEnabled = getDbHelper().getFlag("Gas.Hourly");
            dailyEnabled = getDbHelper().getFlag("Gas.Daily");
        }
        unitEnabled = getDbHelper().getFlag("Gas.CCF");
        dollarEnabled = getDbHelper().getFlag("Gas.$");
        monthlyEnabled = getDbHelper().getFlag("Gas.Monthly");
        seasonalEnabled = getDbHelper().getFlag("Gas.Seasonal");
        if (getDbHelper().getFlag("Gas.HighUsageAlert")) {
            headerText.setVisibility(View.VISIBLE);
        }
        if (!GlobalAccess.getInstance().hasAccess("Usage.Gas.UsageAlert.EditOnly")) {
            setReadable(headerText);
        }
    }

    private void refreshForModule() {
        // Entry point on each resume. Power, Water and Gas first fetch their meter list with the
        // codes "E", "W" and "G". The reply reaches parseMultiMeterJson, which configures the
        // screen. Solar has no meter list and configures at once.
        if (moduleType == 1) {
            selectionHandler.getMultiMeter("GetMultiMeter", storedPremise, "E", getSharedPref().getPreference(AppConfig.utils.getUserIdKey()));
            ProgressDialogManager.showLoading(context);
        } else if (moduleType == 2) {
            selectionHandler.getMultiMeter("GetMultiMeter", storedPremise, "W", getSharedPref().getPreference(AppConfig.utils.getUserIdKey()));
            ProgressDialogManager.showLoading(context);
        } else if (moduleType == 3) {
            selectionHandler.getMultiMeter("GetMultiMeter", storedPremise, "G", getSharedPref().getPreference(AppConfig.utils.getUserIdKey()));
            ProgressDialogManager.showLoading(context);
        } else if (moduleType == 4) {
            updateModuleState(false);
        } else
            refreshUnitDisplay();
    }

    private void requestUsageData() {
        // Shows the loader, calls addChartToLayout on chartLayout2 and sends the usage request,
        // whose reply comes back under GETUSAGEDATA_TAG.
        ProgressDialogManager.showLoading(context);
        addChartToLayout(chartLayout2, roundToWholeNumbers);
        String energyUnit = "";

        // Mode 1 gives "W" for Water, "C" for Gas and "K" otherwise; mode 2 gives "D" and mode 3
        // gives "G". Gas in mode 1, for example, sends "C".
        if (displayMode == 1) {
            energyUnit = (moduleType == 2 || moduleType == 3) ? (moduleType == 3 ? "C" : "W") : "K";
        } else if (displayMode == 2) {
            energyUnit = "D";
        } else if (displayMode == 3) {
            energyUnit = "G";
        }
        selectionHandler.getUsageGeneration("GETUSAGEDATA_TAG", storedPremise, energyUnit, periodCode, selectedTag, getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getLanguageCode(), moduleType, netUsageEnabled, selectedDate, getSharedPref().getPreference(AppConfig.utils.getUtilityAccountNumberKey()));
    }

    private void requestWeatherData(MaxDemandCompareData usageData) {
        ProgressDialogManager.showLoading(context);
        // Weather is fetched for the location and date range that came with the usage reply, so
        // this runs only after usageData is set. The reply or error comes back under
        // GETWHETHERdATA_TAG and ends in handleUsageResponse.
        selectionHandler.getWeatherData("GETWHETHERdATA_TAG", periodCode, usageData.getZipcode(), usageData.getLocationFromDate(), usageData.getLocationToDate(), usageData.getCityName(), usageData.getStateName(), usageData.getCountryName(), getSharedPref().getPreference(AppConfig.utils.getUtilityAccountNumberKey()));
    }

    private void initViews() {
        // Needs setContentView and readModuleFromIntent to have run first, because every lookup
        // below reads the inflated layout and the disclaimer text depends on moduleType.
        context = UsageGraphActivity.this;
        unitTitle = (TextView) findViewById(R.id.txtUnitTital);
        usageText = (TextView) findViewById(R.id.txtMeterTital);
        headingText = (TextView) findViewById(R.id.txtHeading);
        hcfButton = (TextView) findViewById(R.id.txtButtonHcf);
        yAxisTitle = (TextView) findViewById(R.id.tv_YAxisTital);
        chartTitleText = (TextView) findViewById(R.id.maxDemandTital);
        periodDetailText = (TextView) findViewById(R.id.txtPeriodDetail);
        calendarIcon = (TextView) findViewById(R.id.tvCalenderIcon);
        disclaimerText = (TextView) findViewById(R.id.tv_disclaimer);
        readMoreText = (TextView) findViewById(R.id.tv_read_more);
        chartLayout2 = (LinearLayout) findViewById(R.id.ll_drawChartlayout);
        chartLayout = (LinearLayout) findViewById(R.id.ll_LegendLayout);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        leftArrow = (TextView) findViewById(R.id.leftArrow);
        rightArrow = (TextView) findViewById(R.id.rightArrow);
        headerText = (TextView) findViewById(R.id.tv_highUsageAlert);
        applyChartHeight(chartLayout2);
        meterLayout = (LinearLayout) findViewById(R.id.ll_meterLayout);
        unitLayout = (LinearLayout) findViewById(R.id.ll_unitLayout);
        periodDetailLayout = (LinearLayout) findViewById(R.id.ll_periodDetail);
        netUsageLayout = (LinearLayout) findViewById(R.id.ll_netUsage);


        dollarLayout = (LinearLayout) findViewById(R.id.ll_dollar);
        hcfLayout = (LinearLayout) findViewById(R.id.ll_hcf);
        gallonLayout = (LinearLayout) findViewById(R.id.ll_gallon);

        dollarView = findViewById(R.id.viewDoller);
        hcfView = findViewById(R.id.viewHcf);
        gallonView = findViewById(R.id.viewGallon);
        netUsageSwitch = (CustomSwitchButton) findViewById(R.id.sw_netusage);
        greenButton = (TextView) findViewById(R.id.tv_greenButton);
        unitArrow = (TextView) findViewById(R.id.tv_arrow_unit);
        meterArrow = (TextView) findViewById(R.id.tv_meterArrow);
        topValuesRecycler = (RecyclerView) findViewById(R.id.rvTopValues);
        topValuesRecycler.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(context);
        // Top-value cards scroll sideways; setupTopValuesScroll drives the arrow hints for this
        // list.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        topValuesRecycler.setLayoutManager(llm);
        // Stays hidden until onMeterSelected picks a single meter.
        greenButton.setVisibility(View.GONE);

        /*
         * Setting up the toolbar...
         */

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        TextView tv_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(getDbHelper().getText(getString(R.string.Usage_USAGE), getLanguageCode()));

        // Solar has its own disclaimer text, and Gas uses the general one.
        if (getDbHelper().getFlag("Usage.Disclaimer")) {
            if (moduleType == 1) {
                setupDisclaimer(disclaimerText, readMoreText, getDbHelper().getText(getString(R.string.Usage_Disclaimer_power), getLanguageCode()));
            } else if (moduleType == 2) {
                setupDisclaimer(disclaimerText, readMoreText, getDbHelper().getText(getString(R.string.Usage_Water_Disclaimer), getLanguageCode()));
            } else if (moduleType == 3) {
                setupDisclaimer(disclaimerText, readMoreText, getDbHelper().getText(getString(R.string.Usage_Disclaimer), getLanguageCode()));
            } else if (moduleType == 4) {
                setupDisclaimer(disclaimerText, readMoreText, getDbHelper().getText(getString(R.string.Usage_Solar_Disclaimer), getLanguageCode()));
            }
        }
        // click listener
        meterLayout.setOnClickListener(this);
        unitLayout.setOnClickListener(this);
        dollarLayout.setOnClickListener(this);
        hcfLayout.setOnClickListener(this);
        gallonLayout.setOnClickListener(this);
        calendarIcon.setOnClickListener(this);
        periodDetailLayout.setOnClickListener(this);

        // To call Green Button Click Listener
        greenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a specific meter opens the green button screen. With "All" selected,
                // selectedTag is empty and the tap does nothing.
                if (!selectedTag.equals("")) {
                    Intent intent = new Intent(context, UsageGreenButtonActivity.class);
                    intent.putExtra("selectedMeterNumber", selectedTag);
                    startActivity(intent);
                }

            }
        });

        headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the module number and, for Power, Water and Gas, whether the monthly and
                // daily views are on for it; Solar sends neither flag. The current rounding and
                // decimal settings are passed as well.
                Intent intent = new Intent(context, HighUsgaeNotification.class);
                intent.putExtra("isPowerWaterGas", moduleType);
                if (moduleType == 1) {
                    intent.putExtra("isMonthlyVisible", getDbHelper().getFlag("Power.Monthly"));
                    intent.putExtra("isDailyVisible", getDbHelper().getFlag("Power.Daily"));
                } else if (moduleType == 2) {
                    intent.putExtra("isMonthlyVisible", getDbHelper().getFlag("Water.Monthly"));
                    intent.putExtra("isDailyVisible", getDbHelper().getFlag("Water.Daily"));
                } else if (moduleType == 3) {
                    intent.putExtra("isMonthlyVisible", getDbHelper().getFlag("Gas.Monthly"));
                    intent.putExtra("isDailyVisible", getDbHelper().getFlag("Gas.Daily"));
                }
                intent.putExtra("isDecimal", roundToWholeNumbers);
                intent.putExtra("decimalPlaces", decimalPlaces);
                startActivity(intent);
            }
        });


        try {
            // Net usage is possible only when the stored meter type contains "PV" and the Solar
            // flag is on; otherwise its row is hidden. If reading the preference throws,
            // solarEnabled keeps its default of true.
            solarEnabled = (!AppConfig.utils.containsText(AppConfig.utils.toSafeString(getSharedPref().getPreference(AppConfig.utils.getMeterTypeKey())), "PV") || !getDbHelper().getFlag("Solar")) ? false : true;
            if (!solarEnabled) {
                netUsageLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        netUsageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                      @Override
                                                      public void onCheckedChanged(CompoundButton sw, boolean isChecked) {
                                                          // Toggling re-requests the current interval so the
                                                          // chart picks up the net usage setting.
                                                          netUsageEnabled = isChecked;
                                                          onIntervalSelected(selectedIntervalIndex);
                                                      }
                                                  }
        );
        try {
            // Failures in microphone setup, activity setup and view translation are only logged,
            // so the screen still opens. Voice results come back in onActivityResult.
            initMicrophone();
            setupActivity(this);
            View vGroup = findViewById(android.R.id.content);
            globalAccess.translateViews((ViewGroup) vGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configurePowerOptions() {
        // Power: the unit button reads as kWh, gallons and water allocation are off, and hourly,
        // daily and 15-minute appear only for AMI selections. Unlike Gas and Water, a missing
        // edit-only permission hides the alert link entirely. That check runs after the flag
        // check, so it wins.
        gallonEnabled = false;
        waterAllocationEnabled = false;
        hcfButton.setText(getDbHelper().getText(getString(R.string.Compare_ViewkWh), getLanguageCode()));
        if (!defaultFlag) {
            hourlyEnabled = false;
            dailyEnabled = false;
            fifteenMinEnabled = false;
        } else {
            hourlyEnabled = getDbHelper().getFlag("Power.Hourly");
            dailyEnabled = getDbHelper().getFlag("Power.Daily");
            fifteenMinEnabled = getDbHelper().getFlag("Power.15");
        }
        unitEnabled = getDbHelper().getFlag("Power.kWh");
        dollarEnabled = getDbHelper().getFlag("Power.$");
        monthlyEnabled = getDbHelper().getFlag("Power.Monthly");
        seasonalEnabled = getDbHelper().getFlag("Power.Seasonal");
        if (getDbHelper().getFlag("Power.HighUsageAlert")) {
            headerText.setVisibility(View.VISIBLE);
        }
        if (!GlobalAccess.getInstance().hasAccess("Usage.Power.UsageAlert.EditOnly")) {
            headerText.setVisibility(View.GONE);
        }
    }

    /**
     * Update Module state
     *
     * @param stageOnly when true the unit buttons and display mode are left unchanged
     */
    private void updateModuleState(Boolean stageOnly) {

        try {

            // The module's configure method runs first because everything below reads the flags it
            // sets. The catch only logs, so a failure skips the rest of the rebuild and the data
            // request.
            if (moduleType == 1) {
                configurePowerOptions();
            } else if (moduleType == 2) {
                configureWaterOptions();
            } else if (moduleType == 3) {
                configureGasOptions();
            } else {
                configureSolarOptions();
            }

            // The net usage row shows only for Power with solar; onIntervalSelected can show it
            // again under the same condition.
            if (!solarEnabled || moduleType != 1) {
                netUsageLayout.setVisibility(View.GONE);
            }

            weatherOverlayEnabled = getDbHelper().getFlag("Usage.IsWeatherOverlay");

            // A full update shows or hides the currency and unit buttons and picks displayMode,
            // preferring units, then currency, then gallons; mode 1 wins whenever the unit flag is
            // on. With none enabled, the previous mode stays. The gallon button is only ever shown
            // here, never hidden.
            if (!stageOnly) {
                if (!dollarEnabled) {
                    dollarLayout.setVisibility(View.GONE);
                } else {
                    dollarLayout.setVisibility(View.VISIBLE);
                }
                if (!unitEnabled) {
                    hcfLayout.setVisibility(View.GONE);
                } else {
                    hcfLayout.setVisibility(View.VISIBLE);
                }
                if (gallonEnabled) {
                    gallonLayout.setVisibility(View.VISIBLE);
                }

                if (unitEnabled)
                    displayMode = 1;
                else if (dollarEnabled)
                    displayMode = 2;
                else if (gallonEnabled)
                    displayMode = 3;
            }

            String monthlyText = getDbHelper().getText(getString(R.string.Usage_Monthly), getLanguageCode());
            String hourlyText = getDbHelper().getText(getString(R.string.Usage_Hourly), getLanguageCode());
            String dailyText = getDbHelper().getText(getString(R.string.Usage_Daily), getLanguageCode());
            String seasonalText = getDbHelper().getText(getString(R.string.Usage_Seasonal), getLanguageCode());
            String fifteenMinText = getDbHelper().getText(getString(R.string.Usage_15min), getLanguageCode());

            // Rebuilt from scratch each time. If selectedIntervalIndex ends up past the new end,
            // onIntervalSelected clears the chart instead of requesting.
            intervalOptions.clear();
            // Bi-monthly replaces every other option and hides the interval row.
            if (biMonthlyEnabled) {
                intervalOptions.add("BIMonthly");
                unitLayout.setVisibility(View.GONE);
            } else {
                if (monthlyEnabled) {
                    intervalOptions.add(monthlyText);
                }
                if (dailyEnabled) {
                    intervalOptions.add(dailyText);
                }
                if (hourlyEnabled) {
                    intervalOptions.add(hourlyText);
                }
                if (fifteenMinEnabled && moduleType == 1) {
                    intervalOptions.add(fifteenMinText);
                }
                if (seasonalEnabled) {
                    intervalOptions.add(seasonalText);
                }
            }

            // The arrows hint that a picker has more than one choice. This code only hides them
            // and never shows them.
            if (!hasItems(intervalOptions) || intervalOptions.size() == 1) {
                unitArrow.setVisibility(View.GONE);
            }

            if (!hasItems(pendingEntries) || pendingEntries.size() == 1) {
                meterArrow.setVisibility(View.GONE);
            }

            // Turns off the top-value cards whose features are disabled.
            if (!getDbHelper().getFlag("Usage.SoFar")) {
                soFarEnabled = false;
            }
            if (!getDbHelper().getFlag("Usage.MonthlyAverage")) {
                monthlyAverageEnabled = false;
            }
            if (!getDbHelper().getFlag("Usage.HighestThisYear")) {
                highestEnabled = false;
            }
            if (!getDbHelper().getFlag("ProjectUsage")) {
                projectedEnabled = false;
            }

            // isLoading is set in parseMultiMeterJson when any meter is AMI. The alert link is
            // hidden here only when monthly is off and isLoading is false.
            if (!monthlyEnabled && !isLoading) {
                headerText.setVisibility(View.GONE);
            }
            // Every module update ends here, which leads to onIntervalSelected and a new usage
            // request.
            refreshUnitDisplay();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup top values scroll and arrow visibility
     */
    private void setupTopValuesScroll(final ArrayList recyclerData) {
        // Both arrows start hidden, and only the right arrow is shown, and only when there are
        // more than two cards.
        leftArrow.setVisibility(View.INVISIBLE);
        rightArrow.setVisibility(View.INVISIBLE);
        final int itemSize = recyclerData != null ? recyclerData.size() : 0;
        if (recyclerData != null && itemSize > 2) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if (recyclerData != null && itemSize <= 2) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        }

        // Added once, when the adapter is first created, and itemSize is read at that moment. When
        // scrolling stops, count is the first visible position plus one. With four cards, position
        // 0 gives 1 (right arrow only), position 1 gives 2 (both arrows) and position 3 gives 4
        // (left arrow only).
        topValuesRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerData != null) {
                    if (itemSize <= 2) {
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.INVISIBLE);
                    } else {
                        int count = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + 1;
                        if (itemSize == count) {
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.INVISIBLE);
                        } else if (itemSize > count && count > 1) {
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                        } else if (itemSize > count) {
                            leftArrow.setVisibility(View.INVISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                        } else {
                            leftArrow.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
    }

    private void readModuleFromIntent() {
        String moduleStr = getIntent().getStringExtra("module");
        // Matching ignores case; any other value keeps the current moduleType.
        if (moduleStr.equalsIgnoreCase("Power")) {
            moduleType = 1;
        } else if (moduleStr.equalsIgnoreCase("Water")) {
            moduleType = 2;
        } else if (moduleStr.equalsIgnoreCase("Gas")) {
            moduleType = 3;
        } else if (moduleStr.equalsIgnoreCase("Solar")) {
            moduleType = 4;
        }
    }

    private void populateTopValues(MaxDemandCompareData data) {
        // Makes the top layout visible again after onIntervalSelected set it invisible, then
        // rebuilds the cards in order: average, highest, then either max demand and load factor or
        // so-far and projected usage.
        topLayout.setVisibility(View.VISIBLE);
        topValueItems.clear();
        String loc_myReadingLbl = getDbHelper().getText(getString(R.string.CurrentUsage), getLanguageCode());
        String loc_Usage_SoFarThisMonthLbl = getDbHelper().getText(getString(R.string.Usage_SoFarThisMonth), getLanguageCode());
        String loc_ProjectedLbl = getDbHelper().getText(getString(R.string.Usage_ProjectedUsage), getLanguageCode());
        String loc_ProjectedUsage = getDbHelper().getText(getString(R.string.ProjectedUsage), getLanguageCode());
        String loc_usage_maxdemand = getDbHelper().getText(getString(R.string.Usage_maxdemand), getLanguageCode());
        String loc_usage_loadFactor = getDbHelper().getText(getString(R.string.Usage_loadFactor), getLanguageCode());
        try {
            String projected = data.getExpectedUsage();
            String average = data.getAverage();
            String highest = data.getHighest();
            String maxDemand = data.getPeakLoad();
            String loadFactor = data.getLoadFactor();
            String currentUsage = data.getSoFar();

            if (monthlyAverageEnabled) {
                topValueItems.add(new ThermostatReading(averageLabel, average, "", false, data.getAverageColorCode(), unitSymbol));
            }

            if (highestEnabled) {
                topValueItems.add(new ThermostatReading(highestLabel, highest, "", false, data.getHighestColorCode(), unitSymbol));
            }

            // Power with storedPeriod "2" shows max demand in kW and load factor in percent
            // instead of so-far and projected. Both groups need defaultFlag, so non-AMI selections
            // show at most the average and highest cards.
            if (storedPeriod.equals("2") && moduleType == 1) {
                if (defaultFlag) {
                    topValueItems.add(new ThermostatReading(loc_usage_maxdemand, maxDemand, data.getPeakLoadColorCode(), false, "", " kW"));
                    topValueItems.add(new ThermostatReading(loc_usage_loadFactor, loadFactor, data.getLoadFactorColorCode(), false, "", "%"));
                }
            } else if (defaultFlag) {
                if (soFarEnabled) {
                    topValueItems.add(new ThermostatReading(loc_myReadingLbl, currentUsage, loc_Usage_SoFarThisMonthLbl, true, data.getSoFarColorCode(), unitSymbol));
                }
                if (projectedEnabled) {
                    topValueItems.add(new ThermostatReading(loc_ProjectedUsage, projected, loc_ProjectedLbl, true, "", unitSymbol));
                }
            }

            // The adapter and its scroll listener are created only on the first call; later calls
            // only refresh the shared list.
            if (topValuesRecycler.getAdapter() != null) {
                topValuesRecycler.getAdapter().notifyDataSetChanged();
            } else {
                topValuesRecycler.setAdapter(new UsageAdapter(topValueItems));
                setupTopValuesScroll(topValueItems);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDatePicker() {
        try {

            DialogFragment newFragment = new DatePickerFragment(new DateSelectionListener() {
                @Override
                public void onDateSelected(String date) {
                    // The picked date is stored, and the current interval is requested again with
                    // it.
                    selectedDate = date;
                    onIntervalSelected(selectedIntervalIndex);
                }
            });
            newFragment.show(getFragmentManager(), "datePicker");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureSolarOptions() {
        // Solar reuses the Power unit flags and sets isEmpty. That makes onIntervalSelected show a
        // fixed ten-day daily view and makes addChartLabel use plain dates.
        hcfButton.setText(getDbHelper().getText(getString(R.string.Compare_ViewkWh), getLanguageCode()));
        unitEnabled = getDbHelper().getFlag("Power.kWh");
        dollarEnabled = getDbHelper().getFlag("Power.$");
        isEmpty = true;
        gallonEnabled = false;
        headerText.setVisibility(View.GONE);
    }

    private void configureWaterOptions() {
        // Water: gallonEnabled is cleared and then set from its own flag, and bi-monthly and water
        // allocation are read only here. A missing edit-only permission makes the alert link
        // read-only, and the alert flag then decides its visibility.
        hcfButton.setText(getDbHelper().getText(getString(R.string.Usage_ViewInHCF), getLanguageCode()));
        gallonEnabled = false;
        if (!defaultFlag) {
            hourlyEnabled = false;
            dailyEnabled = false;
        } else {
            hourlyEnabled = getDbHelper().getFlag("Water.Hourly");
            dailyEnabled = getDbHelper().getFlag("Water.Daily");
        }
        dollarEnabled = getDbHelper().getFlag("Water.$");
        unitEnabled = getDbHelper().getFlag("Water.HCF");
        gallonEnabled = getDbHelper().getFlag("Water.GAL");
        monthlyEnabled = getDbHelper().getFlag("Water.Monthly");
        seasonalEnabled = getDbHelper().getFlag("Water.Seasonal");
        biMonthlyEnabled = getDbHelper().getFlag("Water.BiMonthly");
        waterAllocationEnabled = getDbHelper().getFlag("Water.WaterAllocation");
        if (!GlobalAccess.getInstance().hasAccess("Usage.Water.UsageAlert.EditOnly")) {
            setReadable(headerText);
        }
        if (getDbHelper().getFlag("Water.HighUsageAlert")) {
            headerText.setVisibility(View.VISIBLE);
        }
    }

    public void onIntervalSelected(int which) {
        // Hides the chart, title, axis title and cards until the next draw brings them back.
        chartLayout.setVisibility(View.GONE);
        chartTitleText.setVisibility(View.GONE);
        yAxisTitle.setVisibility(View.GONE);
        topLayout.setVisibility(View.INVISIBLE);

        // With isEmpty (Solar) the interval list is ignored. The labels read as ten-day average
        // and highest, the meter and interval rows are hidden, the calendar is offered and period
        // "D" is requested.
        if (isEmpty) {
            averageLabel = getDbHelper().getText(getString(R.string.Usage_10daysAverage), getLanguageCode());
            highestLabel = getDbHelper().getText(getString(R.string.Usage_HighestIn10Days), getLanguageCode());
            meterLayout.setVisibility(View.GONE);
            unitLayout.setVisibility(View.GONE);
            setCalendarIconVisibility(View.VISIBLE);
            periodCode = "D";
            requestUsageData();
        } else {
            // Indexes outside intervalOptions clear the chart and send no request; when the list
            // is empty, that is every index.
            if (intervalOptions != null && intervalOptions.size() > which) {
                selectedIntervalIndex = which;
                String selectValue = (String) intervalOptions.get(which);
                unitTitle.setText(selectValue);

                if (solarEnabled && moduleType == 1) {
                    netUsageLayout.setVisibility(View.VISIBLE);
                }

                // The chosen label is matched against the same localized texts updateModuleState
                // put in the list. Each branch sets the heading, period code, card captions and
                // whether a date can be picked; monthly, bi-monthly and seasonal hide the
                // calendar.
                if (selectValue.equalsIgnoreCase(getDbHelper().getText(getString(R.string.Usage_Monthly), getLanguageCode()))) {
                    headingText.setText("");
                    periodCode = "M";
                    highestLabel = getDbHelper().getText(getString(R.string.Usage_HighestThisYear), getLanguageCode());
                    averageLabel = getDbHelper().getText(getString(R.string.Usage_MonthlyAverage), getLanguageCode());
                    setCalendarIconVisibility(View.GONE);
                } else if (selectValue.equalsIgnoreCase("BIMonthly")) {
                    headingText.setText("");
                    periodCode = "B";
                    highestLabel = getDbHelper().getText(getString(R.string.Usage_HighestThisYear), getLanguageCode());
                    averageLabel = getDbHelper().getText(getString(R.string.Usage_MonthlyAverage), getLanguageCode());
                    setCalendarIconVisibility(View.GONE);
                } else if (selectValue.equalsIgnoreCase(getDbHelper().getText(getString(R.string.Usage_Hourly), getLanguageCode()))) {
                    headingText.setText(getDbHelper().getText(getString(R.string.Usage_HourlyUsage), getLanguageCode()));
                    periodCode = "H";
                    highestLabel = getDbHelper().getText(getString(R.string.Usage_HighestThisDay), getLanguageCode());
                    averageLabel = getDbHelper().getText(getString(R.string.Usage_HourlyAverage), getLanguageCode());
                    setCalendarIconVisibility(View.VISIBLE);
                } else if (selectValue.equalsIgnoreCase(getDbHelper().getText(getString(R.string.Usage_Daily), getLanguageCode()))) {
                    headingText.setText("");
                    periodCode = "D";
                    highestLabel = getDbHelper().getText(getString(R.string.Usage_HighestThisMonth), getLanguageCode());
                    averageLabel = getDbHelper().getText(getString(R.string.Usage_DailyAverage), getLanguageCode());
                    setCalendarIconVisibility(View.VISIBLE);
                } else if (selectValue.equalsIgnoreCase(getDbHelper().getText(getString(R.string.Usage_Seasonal), getLanguageCode()))) {
                    headingText.setText("");
                    periodCode = "S";
                    highestLabel = getDbHelper().getText(getString(R.string.Usage_HighestThisSeason), getLanguageCode());
                    averageLabel = getDbHelper().getText(getString(R.string.Usage_SeasonalAverage), getLanguageCode());
                    setCalendarIconVisibility(View.GONE);
                } else if (selectValue.equalsIgnoreCase(getDbHelper().getText(getString(R.string.Usage_15min), getLanguageCode()))) {
                    headingText.setText(getDbHelper().getText(getString(R.string.Usage_Lbl15MinUsage), getLanguageCode()));
                    periodCode = "MI";
                    // 15-minute data hides the net usage row that was shown just above.
                    netUsageLayout.setVisibility(View.GONE);
                    highestLabel = getDbHelper().getText(getString(R.string.Usage_HighestThisDay), getLanguageCode());
                    averageLabel = getDbHelper().getText(getString(R.string.Usage_15minAverage), getLanguageCode());
                    setCalendarIconVisibility(View.VISIBLE);
                }

                requestUsageData();
            } else
                chartLayout2.removeAllViews();
        }
    }

    protected void updateMeterList() {

        // Runs inside parseMultiMeterJson's UI-thread runnable after xAxisLabels was replaced. A
        // list of exactly two holds the "All" entry and one meter, so "All" is dropped and that
        // meter is selected directly: [All, A] becomes [A], with selectedTag A and A's AMI state.
        if (this.xAxisLabels != null && this.xAxisLabels.size() == 2) {
            this.xAxisLabels.remove(0);
            selectedTag = ((MeterInfo) this.xAxisLabels.get(0)).getMeterNumber();
            defaultFlag = ((MeterInfo) this.xAxisLabels.get(0)).isAmi();
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (usageText != null)
                        usageText.setText(selectedTag);
                }
            });
        }
        // Rebuilt with meter numbers in the same order as xAxisLabels, which onMeterSelected
        // relies on to look up the AMI state by index.
        pendingEntries.clear();

        for (int loop = 0; loop < this.xAxisLabels.size(); loop++) {
            pendingEntries.add(((MeterInfo) this.xAxisLabels.get(loop)).getMeterNumber());
        }
    }

    public void onMultiMeterResponse(Object response) {
        // Only Power, Water and Gas ask for a meter list, so Solar has no branch. A null reply
        // leaves the screen unconfigured.
        if (response != null) {
            String strResponse = (String) response;
            if (moduleType == 1) {
                parseMultiMeterJson(strResponse, "power");
            } else if (moduleType == 2) {
                parseMultiMeterJson(strResponse, "water");
            } else if (moduleType == 3) {
                parseMultiMeterJson(strResponse, "gas");
            }
        }
    }

    public void parseMultiMeterJson(final String strResponse, String moduleType) {
        final ArrayList meters = new ArrayList();
        // Applies the parsed meters on the UI thread: it replaces xAxisLabels, rebuilds the meter
        // list and runs a full updateModuleState(false).
        final Runnable mUpdateResults = new Runnable() {
            public void run() {
                xAxisLabels.clear();
                xAxisLabels.addAll(meters);
                updateMeterList();
                updateModuleState(false);
            }
        };

        Thread t = new Thread() {

            public void run() {
                // JSON is parsed on this worker thread so the UI thread only applies the finished
                // list.
                try {
                    JSONObject jobject = new JSONObject(strResponse);
                    JSONArray jdetalis = jobject.optJSONArray("MeterDetails");
                    // The "All" entry is added first only when at least one meter is listed. After
                    // the loop its AMI state is set to defaultFlag, which any non-AMI meter forces
                    // to false; any AMI meter sets isLoading.
                    if (jdetalis.length() > 0) {
                        MeterInfo info = new MeterInfo();
                        info.setMeterNumber(getDbHelper().getText(getString(R.string.Usage_All), getLanguageCode()));
                        info.setIsAmi(false);
                        info.setStatus("0");
                        info.setMeterType("");
                        meters.add(0, info);
                        for (int inx = 0; inx < jdetalis.length(); inx++) {
                            JSONObject jobdetail = jdetalis.optJSONObject(inx);
                            MeterInfo meterInfo = new MeterInfo();
                            meterInfo.setIsAmi(jobdetail.optBoolean("IsAMI"));
                            meterInfo.setMeterNumber(jobdetail.optString("MeterNumber"));
                            meterInfo.setMeterType(jobdetail.optString("MeterType"));
                            meterInfo.setStatus(jobdetail.optString("Status"));
                            meters.add(meterInfo);
                            if (jobdetail.optBoolean("IsAMI")) {
                                isLoading = true;
                            }
                            if (!jobdetail.optBoolean("IsAMI")) {
                                defaultFlag = false;
                            }

                        }
                        ((MeterInfo) meters.get(0)).setIsAmi(defaultFlag);
                    }
                    // The UI update is posted before the high-usage colors are read. On a parse
                    // error it is still posted with whatever meters were collected, so the screen
                    // gets configured either way.
                    runOnUiThread(mUpdateResults);
                    try {
                        JSONArray jHighUsage = jobject.optJSONArray("HighUsage");
                        if (jHighUsage != null && jHighUsage.length() > 0) {
                            // Each high-usage entry sets the alert text color, so the last one
                            // listed decides it.
                            for (int j = 0; j < jHighUsage.length(); j++) {
                                JSONObject jObject = jHighUsage.getJSONObject(j);
                                jObject.optString("MeterType");
                                String color = jObject.optString("HighUsageColorCode");
                                setHeaderTextColor(color);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(mUpdateResults);
                }
            }
        };
        t.start();
    }

    void refreshUnitDisplay() {
        // Resets the three unit underlines to white, then paints the selected one in the theme
        // color and sets unitSymbol and the axis title. Water in mode 1 gives " HCF", any module
        // in mode 3 gives " Gal", and mode 2 gives the currency sign followed by a space.
        dollarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
        hcfView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
        gallonView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));

        if (displayMode == 2) {
            dollarView.setBackgroundColor(Color.parseColor(getSharedPref().getThemeColor()));
            unitSymbol = AppUtils.getCurrencyFormat() + " ";
            if (moduleType == 4) {
                yAxisTitle.setText(getDbHelper().getText(getString(R.string.Usage_Lbl_Gen_Dollar), getLanguageCode()));
            } else {
                yAxisTitle.setText(getDbHelper().getText(getString(R.string.Usage_NrmlDollar), getLanguageCode()));
            }
        } else if (displayMode == 1) {
            hcfView.setBackgroundColor(Color.parseColor(getSharedPref().getThemeColor()));
            if (moduleType == 1 || moduleType == 4) {
                unitSymbol = " kWh";
                if (moduleType == 4) {
                    yAxisTitle.setText(getDbHelper().getText(getString(R.string.Usage_Lbl_Gen_Kwh), getLanguageCode()));
                } else {
                    yAxisTitle.setText(getDbHelper().getText(getString(R.string.Usage_NrmlKwh), getLanguageCode()));
                }
            } else if (moduleType == 3) {
                unitSymbol = " CCF";
                yAxisTitle.setText(getDbHelper().getText(getString(R.string.Usage_Nrml_Gas), getLanguageCode()));
            } else if (moduleType == 2) {
                unitSymbol = " HCF";
                yAxisTitle.setText(getDbHelper().getText(getString(R.string.Usage_Nrml_HCF), getLanguageCode()));
            }
        } else if (displayMode == 3) {
            gallonView.setBackgroundColor(Color.parseColor(getSharedPref().getThemeColor()));

            unitSymbol = " Gal";
            yAxisTitle.setText(getDbHelper().getText(getString(R.string.Usage_Nrml_Galon), getLanguageCode()));
        }

        // Every unit change ends by re-requesting the current interval, so the data reloads in the
        // new unit.
        onIntervalSelected(selectedIntervalIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the voice command request
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // Voice commands come back with request code 100. Only the first phrase is used,
            // lower-cased, and the tests run in order, so earlier matches win. "dollar" and
            // "units" switch mode only if enabled but always reload; "back" closes; a standalone
            // "on" or "net" turns net usage on; any "of" turns it off. Otherwise the first
            // contained interval label is selected.
            List<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String spokenText = result.get(0);
            spokenText = spokenText.toLowerCase();
            if (spokenText.contains("dollar")) {
                if (dollarEnabled) {
                    displayMode = 2;
                }
                refreshUnitDisplay();
            } else if (spokenText.contains("units")) {
                if (unitEnabled) {
                    displayMode = 1;
                }
                refreshUnitDisplay();
            } else if (spokenText.contains("back")) {
                finish();
            } else if ((" " + spokenText + " ").contains(" on ") || spokenText.contains("net")) {
                netUsageSwitch.setChecked(true);
            } else if (spokenText.contains("of")) {
                netUsageSwitch.setChecked(false);
            } else if (intervalOptions != null && intervalOptions.size() > 0) {
                for (int i = 0; i < intervalOptions.size(); i++) {
                    if (spokenText.contains(((String) intervalOptions.get(i)).toLowerCase())) {
                        selectedIntervalIndex = i;
                        onIntervalSelected(i);
                        return;
                    }
                }

            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout is set before any view lookup, selectionHandler exists before
        // any request, and moduleType is read before initViews uses it. Data loading waits for
        // onResume.
        binding = PowerUsageFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        selectionHandler = new UsageApi(new UsageResponseParser(), responseListener);
        readModuleFromIntent();
        initViews();
        try {
            ThemeUtils.setViewBackgroundColor(findViewById(R.id.lnListLayout), getSharedPref().getThemeColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the alert or green button screens reloads meters
        // and usage.
        refreshForModule();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_meterLayout:
                // Pickers open only when there is more than one choice. The last argument tells
                // selectionListener which list was shown.
                if (hasItems(pendingEntries) && pendingEntries.size() != 1) {

                    showSelectionDialog(selectionListener, pendingEntries, getDbHelper().getText(getString(R.string.Usage_SelectMeterNumber), getLanguageCode()), selectedMeterIndex, "meter");
                }
                break;
            case R.id.ll_unitLayout:
                if (hasItems(intervalOptions) && intervalOptions.size() != 1) {
                    showSelectionDialog(selectionListener, intervalOptions, getDbHelper().getText("ML_SelectTimeInterval", getLanguageCode()), selectedIntervalIndex, "unit");
                }
                break;
            case R.id.ll_dollar:
                // The unit buttons reload only when the mode actually changes.
                if (displayMode != 2) {
                    displayMode = 2;
                    refreshUnitDisplay();
                }
                break;
            case R.id.ll_hcf:
                if (displayMode != 1) {
                    displayMode = 1;
                    refreshUnitDisplay();
                }
                break;

            case R.id.ll_periodDetail:
                // The period text opens the picker only while the calendar icon is showing.
                // onIntervalSelected shows the icon for daily, hourly, 15-minute and the Solar
                // view.
                if (calendarIcon.getVisibility() == View.VISIBLE) {
                    showDatePicker();

                }
                break;

            case R.id.ll_gallon:
                if (displayMode != 3) {
                    displayMode = 3;
                    refreshUnitDisplay();
                }
                break;

            case R.id.tvCalenderIcon:
                showDatePicker();
                break;

            case R.id.tv_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the picked date already formatted as MM/dd/yyyy.
     */
    interface DateSelectionListener {
        public void onDateSelected(String date);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Card widths and chart height depend on the screen size, so both are recomputed after
        // rotation or a size change.
        RecyclerView.Adapter adapter = topValuesRecycler.getAdapter();
        if (adapter != null) {
            UsageAdapter uAdapter = (UsageAdapter) adapter;
            uAdapter.updateItemWidth();
            uAdapter.notifyDataSetChanged();
        }
        applyChartHeight(chartLayout2);

    }

    /**
     * Routes service replies by their tag, and every callback dismisses the loader first.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onError(String errorMessage, String TAG, int status) {
            ProgressDialogManager.dismissLoading();
            // An expired session is flagged globally and handed to handleResume. A weather error,
            // or any error once usageData exists, draws what is already loaded without new
            // weather. Only an error before the first usage reply shows a dialog.
            if (errorMessage.equalsIgnoreCase(ApiConstants.SESSION_EXPIRED)) {
                GlobalAccess.getInstance().sessionExpired = true; GlobalAccess.getInstance().handleResume(UsageGraphActivity.this);
            } else if (TAG != null && !TAG.isEmpty() && TAG.equalsIgnoreCase("GETWHETHERdATA_TAG")) {
                handleUsageResponse(null, true);
            } else if (usageData != null) {
                handleUsageResponse(null, true);
            } else {
                AppUtils.showErrorDialog(context, errorMessage);
            }
        }

        @Override
        public void onFailure(JSONException jsonException, String TAG) {
            ProgressDialogManager.dismissLoading();
            // JSON failures redraw from existing data and stay silent on the first load.
            if (usageData != null) {
                handleUsageResponse(null, true);
            }
        }

        @Override
        public void onSuccess(ServiceResponse serviceResponse, String TAG) {
            ProgressDialogManager.dismissLoading();
            // Only succeeded replies with a tag are handled. The usage reply goes in as
            // non-weather and the weather reply as weather.
            if (serviceResponse != null && TAG != null && serviceResponse.isSucceeded()) {

                if (TAG.equals("GetMultiMeter")) {
                    onMultiMeterResponse(serviceResponse.getData());
                } else if (TAG.equals("GETUSAGEDATA_TAG")) {
                    handleUsageResponse(serviceResponse.getData(), false);
                } else if (TAG.equals("GETWHETHERdATA_TAG")) {
                    handleUsageResponse(serviceResponse.getData(), true);
                }
            }

        }

        @Override
        public void onRequestFailure(String errorMessage, String TAG) {
            // Request failures only clear the loader, and the chart keeps its previous state.
            ProgressDialogManager.dismissLoading();
        }
    };

    private void handleUsageResponse(Object response, Boolean isWeatherResponse) {
        // Usage and weather replies are told apart by runtime type: MaxDemandCompareData is usage
        // and ArrayList is weather. A null response means an error, and the chart is then drawn
        // from what is already stored.
        if (response != null) {
            try {
                if (response instanceof MaxDemandCompareData) {
                    usageData = (MaxDemandCompareData) response;
                    // Hourly and 15-minute views show only the start date. Other views show the
                    // start date, the localized "to" word and the end date, and only when a start
                    // date is present.
                    if (periodCode.equalsIgnoreCase("H") || periodCode.equalsIgnoreCase("MI")) {
                        if (usageData.getFromDate() != null && !usageData.getFromDate().isEmpty()) {
                            periodDetailText.setText(usageData.getFromDate());
                        }
                    } else {
                        if (usageData.getFromDate() != null && !usageData.getFromDate().isEmpty()) {
                            periodDetailText.setText(usageData.getFromDate() + " " + getDbHelper().getText(getString(R.string.Usage_Lbl_To), getLanguageCode()) + " " + usageData.getToDate());
                        }
                    }

                    // Daily and hourly views wait for weather: the method returns here, and
                    // drawing happens when the weather reply or its error comes back. Other
                    // periods clear weatherItems so no earlier overlay is drawn.
                    if (periodCode.equalsIgnoreCase("D") || periodCode.equalsIgnoreCase("H")) {
                        requestWeatherData(usageData);
                        return;
                    } else {
                        weatherItems = null;
                    }
                } else if (response instanceof ArrayList) {
                    weatherItems = (ArrayList) response;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Decimal places come from the usage reply and are applied before drawing.
            if (usageData != null) {
                decimalPlaces = usageData.getUpToDecimalPlaces();
                updateDecimalFormat();
            }
            loadWeatherIconsThenDraw();
        } else {
            // On the error path, decimals are refreshed only for weather calls; onError always
            // passes true.
            if (isWeatherResponse) {
                if (usageData != null) {
                    decimalPlaces = usageData.getUpToDecimalPlaces();
                }
                updateDecimalFormat();
            }
            loadWeatherIconsThenDraw();
        }
    }

    private void updateDecimalFormat() {
        // 0 clears roundToWholeNumbers and leaves decimalFormat as it was. 1 to 4 choose a pattern
        // with that many fixed decimals, so 2 gives "#0.00" and formats 3.14159 as 3.14. Any other
        // value changes nothing.
        switch (decimalPlaces) {
            case 0:
                roundToWholeNumbers = false;
                break;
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
        }
    }

    /**
     * Date picker opened from showDatePicker that hands the chosen day back through
     * DateSelectionListener.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private DateSelectionListener listener;

        /**
         * Public no-argument constructor that the framework uses to recreate fragments; it sets no
         * listener.
         */
        public DatePickerFragment() {
        }

        DatePickerFragment(DateSelectionListener listener) {
            this.listener = listener;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use yesterday as the default date in the picker
            DatePickerDialog dp = null;
            try {
                Calendar c = Calendar.getInstance();
                // Subtracts one day of milliseconds, 86,400,000, so the picker opens on yesterday.
                c.setTimeInMillis(c.getTimeInMillis() - TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS));

                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                // Create a new instance of DatePickerDialog and return it
                dp = new DatePickerDialog(getActivity(), this, year, month, day);
                DatePicker dpPicker = dp.getDatePicker();
                try {
                    // Calendar months are zero-based, so month index 0 is the first month of the
                    // year; this sets the earliest selectable day. The latest day is now minus one
                    // day, so today and later cannot be chosen.
                    c.set(2011, 0, 1, 0, 0, 1);
                    dpPicker.setMinDate(c.getTimeInMillis());
                    dpPicker.setMaxDate(System.currentTimeMillis() - (1000 * 60 * 60 * 24));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Hides the calendar view so only the spinner fields show.
                dpPicker.setCalendarViewShown(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return dp;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            try {
                SimpleDateFormat writeFormat = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat readFormat = new SimpleDateFormat("MM/dd/yyyy");
                // month is zero-based, hence the +1. Parsing and reformatting pads to two digits:
                // month index 2, day 5 and year y first read "3/5/y" and come out as "03/05/y".
                // Any exception is only logged.
                String date = String.valueOf(month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year);

                Date result = readFormat.parse(date);
                String dateStr = writeFormat.format(result);
                listener.onDateSelected(dateStr);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

/*
 * Draws a user's monthly usage against comparison series (previous period, zip area, utility) on a
 * combined bar or line chart, with a horizontal strip of value cells for one month and a colored
 * legend. A caller first attaches the chart with attachChart, then calls selectChartSeries, which
 * picks the comparison list and color for compareMode and then runs refreshChart. refreshChart
 * turns the CompareUsageItem lists into float series, builds bar or line data plus an optional
 * allocation line, configures the axes and wires chart taps to showTopValues, which fills the
 * RecyclerView through TopValueAdapter. Chart taps, the month picker and refreshChart share
 * selectedIndex, selectedRecords and selectedColor, and each sets ChartSelection.selectedIndex.
 */
package com.solsavo.scm_mobile.Compare.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.base.BaseActivity;
import app.comparison.CompareMeRequest;
import app.compare.CompareDataService;
import app.model.ThermostatReading;
import comparemodel.CompareUsageItem;
import app.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uiCallbacks.ResponseListener;

import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * This class Holds code for  UsageCompareChart
 */

public abstract class BaseUsageCompareActivity extends BaseActivity implements ResponseListener {

    /**
     * Session values are read from shared preferences in onCreate; unitOfMeasure is passed into
     * every top-value item and also decides in formatValue which DecimalFormat is used.
     */
    public String accountNumber = "", userId = "", currentUsage = "", projectedUsage = "", loginToken = "", lastSyncDate = "", customerType = "0",
            waitMessage = "", unitOfMeasure = "";
    /**
     * These boxed flags are unboxed in showTopValues, so they need values before that method runs.
     */
    Boolean showUsageSummary;
    Boolean showCurrentUsage;
    Boolean showProjectedUsage;
    /**
     * Compared case-insensitively with "line" in refreshChart; any other value, including this
     * default, draws grouped bars.
     */
    String chartType = "Column";
    /**
     * Raw lists of CompareUsageItem, one entry per month position; refreshChart and showTopValues
     * read the same index from each, so they are expected to line up with usageRecords.
     */
    ArrayList usageRecords = null, previousRecords = null, utilityRecords = null, zipRecords = null;
    /**
     * Points at whichever of previousRecords, zipRecords or utilityRecords selectChartSeries
     * chose; it supplies the second series and the comparison cell.
     */
    ArrayList selectedRecords = null;
    /**
     * These views must already be set when refreshChart, showTopValues or configureScrollListener
     * run, since they are used without null checks.
     */
    TextView rangeLabel, scrollLeftHint, scrollRightHint, monthLabel, chartTitleLabel;
    LinearLayout legendContainer, chartContainer;
    /**
     * compareMode 1 compares against previous records, 2 against zip, 3 against utility, and 4
     * against previous with zip and utility as extra series. meterType 2 adds the allocation cell
     * to the top values.
     */
    int unitMode = 2, meterType = 2, compareMode = 2;
    /**
     * showPrevious, showUtilitySeries and showZipSeries have no default and are unboxed in
     * buildLegend, createBarData and showTopValues, so they need values before those run.
     */
    Boolean showPrevious, showWaterAllocation = false, showPreviousYear, showAverage, showUtilitySeries, showZipSeries, roundValues = true, showDisclaimer = true;
    /**
     * Hex strings given to Color.parseColor; selectedColor is overwritten with the comparison
     * color by selectChartSeries and, when a utility or zip list is promoted, by createBarData.
     */
    public String primaryColor = "#C56E64";
    public String previousColor = "#7CAB92";
    public String utilityColor = "#D39D76";
    public String zipColor = "#7A99BB";
    public String waterColor = "#229ED4";
    public String selectedColor = "#7CAB92";
    public String averageColor = "#4ADEA0";
    public String minColor = "#EB557B";
    public String maxColor = "#E9CC57";
    /**
     * Empty by default; these two colors go only into the summary cells built in showTopValues.
     */
    public String currentUsageColor = "";
    public String projectedUsageColor = "";
    public GlobalAccess globalAccess;
    /**
     * Both patterns keep two decimals; formatValue uses roundedFormat for non-currency values and
     * fractionFormat for currency or exact values, and it rebuilds roundedFormat whenever
     * roundValues is false.
     */
    DecimalFormat roundedFormat = new DecimalFormat("#0.00");
    DecimalFormat fractionFormat = new DecimalFormat("#0.00");
    RecyclerView topValueList = null;
    CombinedChart chart;
    public ArrayList chartLabels = null;
    /**
     * Month names with year, appended by refreshChart only while its size differs from
     * usageRecords, so it is filled on the first refresh and then reused by showMonthPicker.
     */
    private ArrayList monthLabels = new ArrayList<>();
    private Context context;
    /**
     * selectedIndex is a position in usageRecords used by showTopValues, the month picker's
     * checked item and moveViewToX; decimalPlaces is passed to every formatNumberWithDecimals call
     * in formatValue.
     */
    int selectedIndex = 0, decimalPlaces = 1;
    /**
     * Built in onCreate with this activity as its ResponseListener.
     */
    CompareMeRequest presenter = null;
    /**
     * Holds the last choice made in showOptionDialog, starting at the caller's default.
     */
    int selectedOption = 0;

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        // The activity itself is kept as context because the dialogs and legend views are built
        // from it rather than from the application context.
        context = this;
        accountNumber = getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey());
        userId = getSharedPref().getPreference(AppConfig.utils.getUserIdKey());
        loginToken = getSharedPref().getPreference(AppConfig.utils.getLoginTokenKey());
        // The cast throws ClassCastException unless the application object is a GlobalAccess.
        globalAccess = (GlobalAccess) getApplicationContext();
        lastSyncDate = getSharedPref().getPreference(lastSyncDate);
        customerType = getSharedPref().getPreference(AppConfig.utils.getCustomerTypeKey());
        waitMessage = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_Please_Wait), getLanguageCode());
        presenter = new CompareMeRequest(new CompareDataService(), this);
    }

    /**
     * Builds grouped bars for the user, the comparison and optionally utility and zip; each list
     * holds Float values in chart-index order and must be at least as long as primaryRecords. Any
     * exception, such as a failed cast or an index past the end, is printed and null is returned.
     */
    private com.github.mikephil.charting.data.BarData createBarData(ArrayList primaryRecords, ArrayList secondaryRecords, ArrayList utilityRecords, ArrayList zipRecords) {
        try {
            ArrayList<com.github.mikephil.charting.data.BarEntry> firstSeriesValues = new ArrayList<>();
            ArrayList<com.github.mikephil.charting.data.BarEntry> secondSeriesValues = new ArrayList<>();
            ArrayList<com.github.mikephil.charting.data.BarEntry> utilitySeriesValues = new ArrayList<>();
            ArrayList<com.github.mikephil.charting.data.BarEntry> zipSeriesValues = new ArrayList<>();

            // Without a comparison series, the first available utility or zip series takes its place
            if (!hasItems(secondaryRecords)) {
                // The utility check is for items, so an empty utility list gives way to the zip
                // list. The promoted list is then set to null so its values are not
                // drawn twice.
                if (hasItems(utilityRecords)) {
                    selectedColor = utilityColor;
                    secondaryRecords = utilityRecords;
                    utilityRecords = null;
                } else if (zipRecords != null) {
                    selectedColor = zipColor;
                    secondaryRecords = zipRecords;
                    zipRecords = null;
                }
            }

            // Entry x values are chart indexes 0..n-1; groupBars below shifts them so group i
            // spans x from i to i+1.
            for (int i = 0; i < primaryRecords.size(); i++) {
                float primaryValue = (Float) primaryRecords.get(i);
                // If no list could be promoted above, secondaryRecords is null or empty here; the
                // get then throws and the outer catch returns null.
                float secondaryValue = (Float) secondaryRecords.get(i);

                if (showUtilitySeries && hasItems(utilityRecords)) {
                    float utilityValue = (Float) utilityRecords.get(i);
                    utilitySeriesValues.add(new com.github.mikephil.charting.data.BarEntry(i, utilityValue));
                }
                if (showZipSeries && hasItems(zipRecords)) {
                    float zipValue = (Float) zipRecords.get(i);
                    zipSeriesValues.add(new com.github.mikephil.charting.data.BarEntry(i, zipValue));
                }
                firstSeriesValues.add(new com.github.mikephil.charting.data.BarEntry(i, primaryValue));
                secondSeriesValues.add(new com.github.mikephil.charting.data.BarEntry(i, secondaryValue));

            }

            // Labels are empty because refreshChart turns off the chart's own legend and
            // buildLegend draws a separate one.
            com.github.mikephil.charting.data.BarDataSet firstDataSet = new com.github.mikephil.charting.data.BarDataSet(firstSeriesValues, "");
            // Color parsing is guarded so a malformed hex string leaves the library's default
            // color instead of aborting the build.
            try {
                firstDataSet.setColor(Color.parseColor(primaryColor));
            } catch (Exception e) {
                e.printStackTrace();
            }

            firstDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            com.github.mikephil.charting.data.BarDataSet secondDataSet = new com.github.mikephil.charting.data.BarDataSet(secondSeriesValues, "");
            try {
                secondDataSet.setColor(Color.parseColor(selectedColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
            secondDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            com.github.mikephil.charting.data.BarDataSet utilityDataSet = null;
            if (showUtilitySeries && hasItems(utilitySeriesValues)) {
                utilityDataSet = new com.github.mikephil.charting.data.BarDataSet(utilitySeriesValues, "");
                try {
                    utilityDataSet.setColor(Color.parseColor(utilityColor));
                    utilityDataSet.setDrawValues(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            com.github.mikephil.charting.data.BarDataSet zipDataSet = null;
            if (showZipSeries && hasItems(zipSeriesValues)) {
                zipDataSet = new com.github.mikephil.charting.data.BarDataSet(zipSeriesValues, "");
                try {
                    zipDataSet.setColor(Color.parseColor(zipColor));
                    zipDataSet.setDrawValues(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Value text over bars is turned off for the two main series; utility and zip did the
            // same when created.
            firstDataSet.setDrawValues(false);
            secondDataSet.setDrawValues(false);
            com.github.mikephil.charting.data.BarData data = null;
            float groupSpace;
            float barSpace;
            float barWidth;
            // Widths are chosen so each group totals one x unit; with four series (0.15 + 0.03) *
            // 4 + 0.28 = 1.0.
            if (utilityDataSet != null && zipDataSet != null) {
                data = new com.github.mikephil.charting.data.BarData(firstDataSet, secondDataSet, utilityDataSet, zipDataSet);
                barWidth = 0.15f;
                groupSpace = 0.28f;
                barSpace = 0.03f;
                data.setBarWidth(barWidth);
                data.groupBars(0.0f, groupSpace, barSpace);
            } else if (utilityDataSet == null && zipDataSet == null) {
                // Two series: (0.35 + 0.02) * 2 + 0.26 = 1.0.
                data = new com.github.mikephil.charting.data.BarData(firstDataSet, secondDataSet);
                barWidth = 0.35f;
                groupSpace = 0.26f;
                barSpace = 0.02f;
                data.setBarWidth(barWidth);
                data.groupBars(0.0f, groupSpace, barSpace);
            } else if (utilityDataSet != null || zipDataSet != null) {
                // Three series: (0.17 + 0.04) * 3 + 0.37 = 1.0. Because groups are one unit wide
                // from 0, group i spans i to i+1, which is why createAllocationLine places its
                // points at i + 0.5.
                barWidth = 0.17f;
                groupSpace = 0.37f;
                barSpace = 0.04f;
                if (utilityDataSet != null)
                    data = new com.github.mikephil.charting.data.BarData(firstDataSet, secondDataSet, utilityDataSet);
                else if (zipDataSet != null)
                    data = new com.github.mikephil.charting.data.BarData(firstDataSet, secondDataSet, zipDataSet);
                data.setBarWidth(barWidth);
                data.groupBars(0.0f, groupSpace, barSpace);
            }
            // Highlighting stays on so taps reach the value-selected listener set in refreshChart.
            data.setHighlightEnabled(true);
            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Line version of createBarData with an optional allocation list; unlike the bar path it
     * leaves selectedColor unchanged, so a promoted series keeps whatever comparison color was
     * last set. Each given list must cover primaryRecords' indexes; on any exception null is
     * returned.
     */
    private LineData createLineData(ArrayList primaryRecords, ArrayList secondaryRecords, ArrayList utilityRecords, ArrayList zipRecords, ArrayList waterRecords) {
        LineData data = null;
        try {
            ArrayList<Entry> firstSeriesValues = new ArrayList<>();
            ArrayList<Entry> secondSeriesValues = new ArrayList<>();
            ArrayList<Entry> utilitySeriesValues = new ArrayList<>();
            ArrayList<Entry> zipSeriesValues = new ArrayList<>();
            ArrayList<Entry> waterSeriesValues = new ArrayList<>();

            // Without a comparison series, the first available utility or zip series takes its place
            if (!hasItems(secondaryRecords)) {
                if (hasItems(utilityRecords)) {
                    secondaryRecords = utilityRecords;
                    utilityRecords = null;

                } else if (zipRecords != null) {
                    secondaryRecords = zipRecords;
                    zipRecords = null;
                }
            }

            for (int i = 0; i < primaryRecords.size(); i++) {
                float primaryValue = (Float) primaryRecords.get(i);
                // Boxed so a missing comparison list leaves the second line empty instead of
                // failing, as the bar path would.
                Float secondaryValue = null;
                if (secondaryRecords != null)
                    secondaryValue = (Float) secondaryRecords.get(i);

                if (hasItems(utilityRecords) && showUtilitySeries) {
                    float utilityValue = (Float) utilityRecords.get(i);
                    utilitySeriesValues.add(new Entry(i, utilityValue));
                }
                if (hasItems(zipRecords) && showZipSeries) {
                    float zipValue = (Float) zipRecords.get(i);
                    zipSeriesValues.add(new Entry(i, zipValue));
                }
                firstSeriesValues.add(new Entry(i, primaryValue));
                if (secondaryValue != null)
                    secondSeriesValues.add(new Entry(i, secondaryValue));

                // Allocation values share the usage x values here, whereas the bar path offsets
                // them by half a unit.
                if (hasItems(waterRecords)) {
                    float waterValue = (Float) waterRecords.get(i);
                    waterSeriesValues.add(new Entry(i, waterValue));
                }
            }

            LineDataSet firstDataSet = new LineDataSet(firstSeriesValues, "");
            try {
                firstDataSet.setColor(Color.parseColor(primaryColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every line in this method is drawn 3 wide.
            firstDataSet.setLineWidth(3f);
            firstDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            LineDataSet secondDataSet = new LineDataSet(secondSeriesValues, "");
            try {
                secondDataSet.setColor(Color.parseColor(selectedColor));
                secondDataSet.setDrawValues(false);
                firstDataSet.setDrawValues(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            secondDataSet.setLineWidth(3f);
            secondDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            // Optional sets exist only when their entry lists got values, so the branches below
            // pick the LineData constructor with exactly the non-null sets.
            LineDataSet utilityDataSet = null;
            if (hasItems(utilitySeriesValues)) {
                utilityDataSet = new LineDataSet(utilitySeriesValues, "");
                try {
                    utilityDataSet.setColor(Color.parseColor(utilityColor));
                    utilityDataSet.setDrawValues(false);
                    utilityDataSet.setLineWidth(3f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LineDataSet zipDataSet = null;
            if (hasItems(zipSeriesValues)) {
                zipDataSet = new LineDataSet(zipSeriesValues, "");
                try {
                    zipDataSet.setColor(Color.parseColor(zipColor));
                    zipDataSet.setDrawValues(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                zipDataSet.setLineWidth(3f);
            }

            LineDataSet waterDataSet = null;
            if (hasItems(waterSeriesValues)) {
                waterDataSet = new LineDataSet(waterSeriesValues, "");
                try {
                    waterDataSet.setColor(Color.parseColor(waterColor));
                    waterDataSet.setDrawValues(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                waterDataSet.setLineWidth(3f);
            }

            // The user and comparison lines are always passed first, so the optional series are
            // drawn after them.
            if (utilityDataSet != null && zipDataSet != null) {
                if (waterDataSet != null)
                    data = new LineData(firstDataSet, secondDataSet, utilityDataSet, zipDataSet, waterDataSet);
                else
                    data = new LineData(firstDataSet, secondDataSet, utilityDataSet, zipDataSet);
            } else if (utilityDataSet != null) {
                if (waterDataSet != null)
                    data = new LineData(firstDataSet, secondDataSet, utilityDataSet, waterDataSet);
                else
                    data = new LineData(firstDataSet, secondDataSet, utilityDataSet);
            } else if (zipDataSet != null) {
                if (waterDataSet != null)
                    data = new LineData(firstDataSet, secondDataSet, zipDataSet, waterDataSet);
                else
                    data = new LineData(firstDataSet, secondDataSet, zipDataSet);
            } else if (waterDataSet != null) {
                data = new LineData(firstDataSet, secondDataSet, waterDataSet);
            } else {

                data = new LineData(firstDataSet, secondDataSet);
            }

            data.setHighlightEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    /**
     * Empty or "null" input gives an empty string and a parse failure returns the input unchanged.
     * When roundValues is false, values of 1 or more are rounded to a whole number first, so
     * "12.6" becomes "13" before formatNumberWithDecimals; otherwise non-currency units use
     * roundedFormat and currency units or toCurrenyExact use fractionFormat, so "12.6" becomes
     * "12.60". The axis formatter passes toCurrenyExact true, so it never takes the rounding
     * branch.
     */
    private String formatValue(String value, Boolean toCurrenyExact) {
        try {
            if (!roundValues)
                roundedFormat = new DecimalFormat("#0.00");
            if (!value.equals("") && !value.equalsIgnoreCase("null")) {
                double dblValue = Double.parseDouble(value);
                // A value below 1, such as 0.4, skips whole-number rounding so it is not shown as
                // 0.
                if (!roundValues && !(dblValue < 1) && !toCurrenyExact)
                    return AppUtils.formatNumberWithDecimals(String.valueOf(Math.round(dblValue)), decimalPlaces);
                else if (!unitOfMeasure.contains(AppUtils.getCurrencyFormat()) && !toCurrenyExact)
                    return AppUtils.formatNumberWithDecimals(roundedFormat.format(dblValue), decimalPlaces);
                else return AppUtils.formatNumberWithDecimals(fractionFormat.format(dblValue), decimalPlaces);

            } else return "";
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * Sets the left and right scroll hints of the value strip from the item count and updates them
     * each time scrolling stops; values is the list just given to the adapter, and null leaves
     * both hints hidden.
     */
    private void configureScrollListener(final ArrayList values) {
        //Hide the indicators initially irrespective of values existance
        scrollLeftHint.setVisibility(View.INVISIBLE);
        scrollRightHint.setVisibility(View.INVISIBLE);
        int itemCount = 0;
        if (values != null) {
            itemCount = values.size();
            // Two cells or fewer start with both hints hidden; three or more start with only the
            // right hint, since the list opens at its first cell.
            if (itemCount <= 2) {
                scrollLeftHint.setVisibility(View.INVISIBLE);
                scrollRightHint.setVisibility(View.INVISIBLE);
            } else {
                scrollLeftHint.setVisibility(View.INVISIBLE);
                scrollRightHint.setVisibility(View.VISIBLE);
            }
        }
        final int total = itemCount;
        topValueList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && values != null) {
                    // The idle check uses three instead of two, so with exactly three items the
                    // right hint shown at first is hidden once the first scroll stops.
                    if (total <= 3) {
                        scrollLeftHint.setVisibility(View.INVISIBLE);
                        scrollRightHint.setVisibility(View.INVISIBLE);
                    } else {
                        // visibleItems is one more than the position findFirstVisibleItemPosition() returns. With 5 items, a
                        // value of 5 means the end is reached, so only the left hint stays.
                        int visibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + 1;
                        if (total == visibleItems) {
                            //reached last, show left
                            scrollLeftHint.setVisibility(View.VISIBLE);
                            scrollRightHint.setVisibility(View.INVISIBLE);
                        } else if (total > visibleItems && visibleItems > 1) {
                            scrollLeftHint.setVisibility(View.VISIBLE);
                            scrollRightHint.setVisibility(View.VISIBLE);
                        } else if (total > visibleItems) {
                            scrollLeftHint.setVisibility(View.INVISIBLE);
                            scrollRightHint.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a single allocation line for the bar chart; each point sits at i + 0.5, the middle of
     * bar group i, so the line runs through the group centers. A null or empty list gives a set
     * with no entries, and any exception gives null.
     */
    private LineData createAllocationLine(ArrayList waterRecords) {
        LineData data = null;
        try {
            ArrayList<Entry> waterSeriesValues = new ArrayList<>();
            if (hasItems(waterRecords)) {
                for (int i = 0; i < waterRecords.size(); i++) {
                    float waterValue = (Float) waterRecords.get(i);
                    waterSeriesValues.add(new Entry(i + 0.5f, waterValue));
                }
            }

            LineDataSet waterDataSet = new LineDataSet(waterSeriesValues, "");
            try {
                waterDataSet.setColor(Color.parseColor(waterColor));
                waterDataSet.setDrawValues(false);
                waterDataSet.setCircleHoleRadius(5.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            waterDataSet.setLineWidth(3f);
            waterDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            data = new LineData(waterDataSet);

            data.setHighlightEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    /**
     * Rebuilds the value strip for one month; position indexes usageRecords and compareRecords
     * alike and becomes selectedIndex. Cells are added in order: the user, the comparison for
     * compareMode, zip and utility where allowed, the summary cells, then allocation. Any
     * exception, such as an index past the end of a list, is printed and the strip keeps its
     * previous adapter.
     */
    private void showTopValues(int position, ArrayList compareRecords) {
        try {
            ArrayList<ThermostatReading> items = new ArrayList<>();
            selectedIndex = position;
            String meValue = ((CompareUsageItem) usageRecords.get(position)).getYear();
            String meUnit = ((CompareUsageItem) usageRecords.get(position)).getUsage();

            // compareRecords must hold a CompareUsageItem at the same position; its usage fills
            // the single comparison cell in modes 1, 2 and 3.
            String previousValue = ((CompareUsageItem) compareRecords.get(position)).getYear();
            String previousUnit = ((CompareUsageItem) compareRecords.get(position)).getUsage();

            String waterAlloc = ((CompareUsageItem) usageRecords.get(position)).getWaterAllocation();

            // Guarded on its own so a failure in the month label does not stop the cells from
            // being built.
            try {
                monthLabel.setText(((CompareUsageItem) usageRecords.get(position)).getMonth() + " " + meValue);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String zipTitle = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_ZIP), getLanguageCode());
            String utilityTitle = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_Utility), getLanguageCode());
            items.add(new ThermostatReading(meValue, meUnit, "", false, primaryColor, unitOfMeasure));
            // && binds tighter than ||, so mode 1 always adds the comparison cell and mode 4 only
            // when previousRecords has items.
            if (compareMode == 1 || compareMode == 4 && hasItems(previousRecords)) {
                items.add(new ThermostatReading(previousValue, previousUnit, "", false, selectedColor, unitOfMeasure));
            }
            // In mode 2 the zip cell shows the value from compareRecords in selectedColor, while
            // in mode 4 it reads zipRecords directly in zipColor; both need showZipSeries.
            if (compareMode == 2 || compareMode == 4) {
                if (this.showZipSeries) {
                    if (compareMode == 4 && hasItems(zipRecords)) {
                        items.add(new ThermostatReading(zipTitle, ((CompareUsageItem) zipRecords.get(position)).getUsage(), "", false, zipColor, unitOfMeasure));
                    }
                    if (compareMode == 2) {
                        items.add(new ThermostatReading(zipTitle, previousUnit, "", false, selectedColor, unitOfMeasure));
                    }
                }
            }
            // Same split for utility: mode 3 takes the value from compareRecords, mode 4 reads
            // utilityRecords in utilityColor.
            if (compareMode == 3 || compareMode == 4) {
                if (this.showUtilitySeries) {
                    if (compareMode == 4 && hasItems(utilityRecords)) {
                        items.add(new ThermostatReading(utilityTitle, ((CompareUsageItem) utilityRecords.get(position)).getUsage(), "", false, utilityColor, unitOfMeasure));
                    }
                    if (compareMode == 3) {
                        items.add(new ThermostatReading(utilityTitle, previousUnit, "", false, selectedColor, unitOfMeasure));
                    }
                }
            }

            // Localized titles are looked up by resource string through the database helper on
            // each call.
            String sofarTitle = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.CurrentUsage), getLanguageCode());
            String sofarText = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Usage_SoFarThisMonth), getLanguageCode());
            String projTitle = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Usage_ProjectedUsage), getLanguageCode());
            String projText = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.ProjectedUsage), getLanguageCode());
            String waterTitle = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Usage_WaterAlloc), getLanguageCode());

            if (showUsageSummary) {
                if (showCurrentUsage)
                    items.add(new ThermostatReading(sofarTitle, "" + currentUsage, sofarText, true, currentUsageColor, unitOfMeasure));
                if (showProjectedUsage)
                    items.add(new ThermostatReading(projText, "" + projectedUsage, projTitle, true, projectedUsageColor, unitOfMeasure));
            }
            // The allocation cell needs meterType 2 as well as the flag, while the legend checks
            // showWaterAllocation alone.
            if (showWaterAllocation && meterType == 2) {
                items.add(new ThermostatReading(waterTitle, waterAlloc, "", false, waterColor, unitOfMeasure));
            }

            // A new adapter is set on every call, and configureScrollListener then resets the
            // hints for the new item count.
            topValueList.setAdapter(new TopValueAdapter(items));
            configureScrollListener(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter for the value strip; each cell's container is given half the screen width.
     */
    public class TopValueAdapter extends RecyclerView.Adapter {
        private List items;
        private int itemWidth = 0;

        public TopValueAdapter(ArrayList items) {
            this.items = items;
            computeItemWidth();
        }

        /**
         * Width is read from the default display once, when the adapter is built; a
         * 1080-pixel-wide screen gives 540-pixel cells.
         */
        public void computeItemWidth() {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            itemWidth = screenWidth / 2;
        }

        @Override
        public TopValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View layout = LayoutInflater.from(parent.getContext())
                    .inflate(com.sew.scm.eesl.R.layout.usage_topvalue, parent, false);
            return new TopValueViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TopValueViewHolder vaultItemHolder = (TopValueViewHolder) holder;
            bindItem(vaultItemHolder, position);
        }

        /**
         * Fills one cell: getCode gives the title, getLabel the value, getDescription the unit,
         * getValue the text color and getUnit the info text. A currency unit goes before the
         * number and any other unit after it with no space, so "12.60" with "kWh" shows
         * "12.60kWh". A null or empty value shows the localized not-available text instead.
         */
        public void bindItem(TopValueViewHolder vh, int position) {
            ThermostatReading item = (ThermostatReading) items.get(position);
            vh.titleView.setText(item.getCode());
            String value = item.getLabel();
            if (value != null && !value.equalsIgnoreCase("")) {
                String unit = item.getDescription();
                // The unit must not be null here, since contains is called on it.
                if (unit.contains(AppUtils.getCurrencyFormat())) {
                    vh.valueView.setText(unit + formatValue(value, false));
                } else {
                    vh.valueView.setText(formatValue(value, false) + unit);
                }
                try {
                    String colorString = item.getValue();
                    if (colorString != null && !colorString.equals("")) {
                        vh.valueView.setTextColor(Color.parseColor(colorString));
                    } else {
                        vh.valueView.setTextColor(Color.BLACK);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                vh.valueView.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Usage_Na), getLanguageCode()));
            }

            if (item.getEnabled()) {
                vh.infoButton.setVisibility(View.VISIBLE);
            } else {
                vh.infoButton.setVisibility(View.GONE);
            }

            // The tag carries the info text so the shared click handler in the view holder can
            // show it without looking up the item.
            vh.infoButton.setTag(item.getUnit());
            // Layout params are rebuilt on every bind so recycled holders also get the computed
            // width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            vh.valueContainer.setLayoutParams(layoutParams);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds one cell's views, found once per inflated layout; it is also the click listener
         * for the info view.
         */
        public class TopValueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView titleView, infoButton;
            TextView valueView;
            LinearLayout valueContainer;

            public TopValueViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(com.sew.scm.eesl.R.id.txtTital);
                valueView = (TextView) itemView.findViewById(com.sew.scm.eesl.R.id.txtValue);
                infoButton = (TextView) itemView.findViewById(com.sew.scm.eesl.R.id.txtInfo);
                valueContainer = (LinearLayout) itemView.findViewById(com.sew.scm.eesl.R.id.ll_topLaout);
                infoButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Shows the info text that bindItem stored as the view's tag.
                showMessageDialog((String) v.getTag());
            }
        }
    }

    /**
     * Creates the chart in code with full-size layout params and a red, localized no-data message,
     * and stores it in the chart field that the other methods use.
     */
    private CombinedChart createChart() {
        chart = new CombinedChart(this.getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        chart.setLayoutParams(layoutParams);
        chart.setNoDataText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_NoDataDisplay), getLanguageCode()));
        chart.setNoDataTextColor(Color.RED);
        return chart;
    }

    //based on chart type
    private void refreshChart() {
        try {
            // These locals shadow the fields of the same name: the fields hold CompareUsageItem
            // objects per month, these hold Float values per drawn month. Code below writes
            // this.utilityRecords or this.zipRecords when it means the fields.
            final ArrayList primaryRecords = new ArrayList<Float>();
            ArrayList secondaryRecords = new ArrayList<Float>();
            final ArrayList utilityRecords = new ArrayList<Float>();
            final ArrayList zipRecords = new ArrayList<Float>();
            final ArrayList waterRecords = new ArrayList<Float>();
            final ArrayList<String> labels = new ArrayList<String>();
            final ArrayList<Integer> recordIndexes = new ArrayList<Integer>();

            String meValue, utilValue, zipValue, previousValue, waterValue;
            CompareUsageItem previousUsageItem = null;
            for (int index = 0; index < usageRecords.size(); index++) {

                CompareUsageItem currentUsageItem = (CompareUsageItem) usageRecords.get(index);
                // When selectedRecords is empty, previousUsageItem stays null, so no comparison
                // value is added and the chart builders promote a utility or zip list instead.
                if (hasItems(selectedRecords))
                    previousUsageItem = (CompareUsageItem) selectedRecords.get(index);

                // Labels are appended only while their count differs from usageRecords, which on
                // the first refresh fills all of them and points selectedIndex at the last month;
                // 12 records give 12 labels and selectedIndex 11. Later refreshes keep the labels
                // and the current selection.
                if (monthLabels.size() != usageRecords.size()) {
                    String current = formatMonthLabel(currentUsageItem.getMonth()) + " " + currentUsageItem.getYear();
                    monthLabels.add(current);
                    if (index == usageRecords.size() - 1) {
                        selectedIndex = index;
                    }
                }
                meValue = currentUsageItem.getUsage();
                utilValue = null;
                zipValue = null;
                if (compareMode == 4) {
                    if (showUtilitySeries && hasItems(this.utilityRecords)) {
                        utilValue = ((CompareUsageItem) this.utilityRecords.get(index)).getUsage();
                    }
                    if (showZipSeries && hasItems(this.zipRecords)) {
                        zipValue = ((CompareUsageItem) this.zipRecords.get(index)).getUsage();
                    }
                }
                previousValue = (previousUsageItem != null ? previousUsageItem.getUsage() : null);
                waterValue = currentUsageItem.getWaterAllocation();
                // A month with empty usage is left out of every series, keeping series, labels and
                // recordIndexes aligned; usages "", "5" and "7" give primary values for 5 and 7
                // with recordIndexes 1 and 2.
                if (!meValue.equalsIgnoreCase("")) {
                    primaryRecords.add(parseFloatOrZero(meValue));
                    recordIndexes.add(index);
                    if (previousValue != null)
                        secondaryRecords.add(parseFloatOrZero(previousValue));

                    // An allocation value is added for every drawn month while the flag is on, so
                    // the list stays aligned with primaryRecords.
                    if (showWaterAllocation)
                        waterRecords.add(parseFloatOrZero(waterValue));

                    labels.add(formatMonthLabel(currentUsageItem.getMonth().toString()));
                    if (compareMode == 4) {
                        if (utilValue != null) {
                            utilityRecords.add(parseFloatOrZero(utilValue));
                        }
                        if (zipValue != null) {
                            zipRecords.add(parseFloatOrZero(zipValue));
                        }
                    }
                }
            }

            com.github.mikephil.charting.components.XAxis xAxis = chart.getXAxis();
            // Only the left axis is used; every data set is bound to LEFT.
            chart.getAxisRight().setEnabled(false);

            xAxis.setTextColor(getResources().getColor(com.sew.scm.eesl.R.color.usage_dark_gray));
            xAxis.setTextSize(getResources().getInteger(com.sew.scm.eesl.R.integer.textsize_usage_axis));
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
            // Granularity 1 gives at most one label per chart index, and the formatter maps the
            // index back to a month name; an index outside labels gives an empty label.
            xAxis.setGranularity(1.0f);
            xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {

                    try {
                        return labels.get(Math.round(value));
                    } catch (Exception ex) {
                        return "";
                    }
                }
            });
            YAxis leftAxis = chart.getAxisLeft();
            // Starts at 10 so an empty primaryRecords, for which Collections.max throws, still
            // leaves an axis range.
            float maxY = 10;
            try {
                float newMax = 0;
                maxY = (Float) Collections.max(primaryRecords);
                if (hasItems(secondaryRecords)) {
                    newMax = (Float) Collections.max(secondaryRecords);
                    maxY = Math.max(maxY, newMax);
                }
                if (hasItems(utilityRecords)) {
                    newMax = (Float) Collections.max(utilityRecords);
                    maxY = Math.max(maxY, newMax);
                }
                if (hasItems(zipRecords)) {
                    newMax = (Float) Collections.max(zipRecords);
                    maxY = Math.max(maxY, newMax);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            leftAxis.setDrawZeroLine(true);
            leftAxis.setDrawLabels(true);
            leftAxis.setLabelCount(6);
            leftAxis.setAxisMinimum(0f);
            // The 1.3 factor leaves room above the tallest value: a maximum of 100 gives an axis
            // top of 130. The minimum is pinned at 0 so bars start at the baseline.
            leftAxis.setAxisMaximum((float) (maxY * 1.3));
            leftAxis.setDrawGridLines(false);


            chart.animateY(2500);

            chart.animateX(2500, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuart);
            chart.getLegend().setEnabled(false);
            CombinedData compositeData = new CombinedData();
            // Bar groups span one unit each, so labels are centered under them; line points sit on
            // whole x values, so labels stay on the points.
            if (chartType.equalsIgnoreCase("line")) {
                xAxis.setCenterAxisLabels(false);
            } else
                xAxis.setCenterAxisLabels(true);
            // Mode 4 can draw up to four bars per month, so only one to two months are visible at
            // a time; the other modes show three to four.
            if (compareMode == 4) {
                if (showWaterAllocation && hasItems(waterRecords)) {
                    if (chartType.equalsIgnoreCase("line")) {
                        compositeData.setData(createLineData(primaryRecords, secondaryRecords, utilityRecords, zipRecords, waterRecords));
                    } else {
                        // CombinedData keeps line and bar data in separate slots, so these two
                        // setData calls store both rather than one replacing the other.
                        compositeData.setData(createAllocationLine(waterRecords));
                        compositeData.setData(createBarData(primaryRecords, secondaryRecords, utilityRecords, zipRecords));
                    }
                } else if (chartType.equalsIgnoreCase("line")) {
                    compositeData.setData(createLineData(primaryRecords, secondaryRecords, utilityRecords, zipRecords, null));
                } else {
                    compositeData.setData(createBarData(primaryRecords, secondaryRecords, utilityRecords, zipRecords));
                }
                chart.setData(compositeData);
                chart.setVisibleXRange(1.0f, 2.0f);
            } else {
                if (showWaterAllocation && hasItems(waterRecords)) {
                    if (chartType.equalsIgnoreCase("line")) {
                        compositeData.setData(createLineData(primaryRecords, secondaryRecords, null, null, waterRecords));
                    } else {
                        compositeData.setData(createAllocationLine(waterRecords));
                        compositeData.setData(createBarData(primaryRecords, secondaryRecords, null, null));
                    }
                } else if (chartType.equalsIgnoreCase("line")) {
                    compositeData.setData(createLineData(primaryRecords, secondaryRecords, null, null, null));
                } else {
                    compositeData.setData(createBarData(primaryRecords, secondaryRecords, null, null));
                }
                chart.setData(compositeData);
                chart.setVisibleXRange(3.0f, 4.0f);
            }
            // Extends the x axis one unit past the largest x value in the combined data, so the
            // last month gets a full span.
            xAxis.setAxisMaximum(compositeData.getXMax() + 1);

            chart.setDrawBarShadow(false);
            chart.setDrawValueAboveBar(false);
            chart.invalidate();
            topValueList.setVisibility(View.VISIBLE);
            // The fallback matches chart taps and the month picker: the chosen comparison list if
            // it has items, else in mode 4 the utility list, then the zip list. The field lists
            // are passed because showTopValues reads CompareUsageItem objects.
            if (hasItems(selectedRecords)) {
                showTopValues(selectedIndex, selectedRecords);
            } else if (compareMode == 4) {
                if (hasItems(this.utilityRecords)) {
                    showTopValues(selectedIndex, this.utilityRecords);
                } else if (hasItems(this.zipRecords)) {
                    showTopValues(selectedIndex, this.zipRecords);
                }
            }
            // Scrolls the viewport to the selected month; this comes after setData so the chart
            // knows its x range.
            chart.moveViewToX((float) selectedIndex);

            // ChartSelection.selectedIndex is kept equal to the selected index here, on chart taps and in the month
            // picker.
            com.github.mikephil.charting.utils.ChartSelection.selectedIndex = selectedIndex;
            // Axis values use the exact flag, so they go through fractionFormat: 26.0 becomes
            // "26.00" before formatNumberWithDecimals.
            leftAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {

                    try {
                        return formatValue("" + value, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            });

            // Set after invalidate, so bar shadows apply from the chart's next draw.
            chart.setDrawBarShadow(true);
            chart.setOnChartValueSelectedListener(new com.github.mikephil.charting.listener.OnChartValueSelectedListener() {

                @Override
                public void onValueSelected(Entry ce, com.github.mikephil.charting.highlight.Highlight highlight) {
                    // Flooring turns both bar x values and the half-offset allocation points back
                    // into a chart index, so 3.0 and 3.5 both give 3.
                    int idx = (int) Math.floor(ce.getX());
                    com.github.mikephil.charting.utils.ChartSelection.selectedIndex = idx;
                    // The chart index becomes a usageRecords position before showTopValues, while
                    // ChartSelection keeps the chart index; with an empty first month, tapping x 0
                    // shows record 1.
                    idx = recordIndexes.get(idx);
                    if (hasItems(selectedRecords))
                        showTopValues(idx, selectedRecords);
                    else if (compareMode == 4) {
                        if (hasItems(BaseUsageCompareActivity.this.utilityRecords))
                            showTopValues(idx, BaseUsageCompareActivity.this.utilityRecords);
                        else if (hasItems(BaseUsageCompareActivity.this.zipRecords)) {
                            showTopValues(idx, BaseUsageCompareActivity.this.zipRecords);
                        }
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });

            // Containers become visible only after everything above succeeded.
            chartContainer.setVisibility(View.VISIBLE);
            chartTitleLabel.setVisibility(View.VISIBLE);
            legendContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures chart interaction, chooses the comparison list and its color for compareMode,
     * then refreshes. The chart must already exist from attachChart, and the value strip is hidden
     * here until refreshChart shows it again, so an early return leaves it hidden.
     */
    public void selectChartSeries() {
        topValueList.setVisibility(View.GONE);
        chart.setDrawBarShadow(false);

        chart.setHighlightFullBarEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(true);
        chart.setDrawGridBackground(false);
        // Modes 1 to 3 take one list each; a mode outside 1 to 4 keeps the previous selection.
        if (compareMode == 1) {
            selectedRecords = previousRecords;
            selectedColor = previousColor;
        } else if (compareMode == 2) {
            selectedRecords = zipRecords;
            selectedColor = zipColor;
        } else if (compareMode == 3) {
            selectedRecords = utilityRecords;
            selectedColor = utilityColor;
        }
        // Mode 4 needs only usage records: it may refresh with an empty previousRecords, and the
        // chart builders then promote utility or zip. Modes 1 to 3 return without drawing if
        // either list is empty.
        if (compareMode == 4) {
            if (!hasItems(usageRecords)) {
                return;
            }
            selectedRecords = previousRecords;
            selectedColor = previousColor;
        } else if (!hasItems(usageRecords) || !hasItems(selectedRecords)) {
            return;
        }
        refreshChart();
    }

    /**
     * Replaces whatever the parent holds with a new chart and stores it in the chart field; it
     * must run before selectChartSeries, which uses that field.
     */
    public CombinedChart attachChart(LinearLayout parent) {
        parent.removeAllViews();
        chart = createChart();
        parent.addView(chart);
        return chart;
    }

    /**
     * Display height divided by 2.2, truncated: 2200 pixels give 1000.
     */
    public int computeChartHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (int) (metrics.heightPixels / 2.2);
    }

    /**
     * Shows a single-choice list of the month labels from refreshChart, with selectedIndex
     * checked; before the first refresh the list is empty and nothing is shown. A pick shows that
     * month's values, scrolls the chart to it and updates ChartSelection.
     */
    public void showMonthPicker() {
        try {
            if (monthLabels.size() > 0) {
                final CharSequence[] values = (CharSequence[]) monthLabels.toArray(new CharSequence[monthLabels.size()]);
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String title = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_Months), getLanguageCode());
                builder.setTitle(title);
                ListAdapter adapter = ThemeUtils.getSingleChoiceAdapter(context, values);
                builder.setSingleChoiceItems(adapter, selectedIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                // Same comparison fallback as refreshChart: the selected list, or
                                // in mode 4 utility when it has items, otherwise zip.
                                ArrayList compareRecords = selectedRecords;
                                if (!hasItems(compareRecords) && compareMode == 4)
                                    compareRecords = hasItems(utilityRecords) ? utilityRecords : zipRecords;
                                showTopValues(which, compareRecords);
                                // which is a position in monthLabels, which holds one entry per
                                // usage record.
                                chart.moveViewToX((float) which);
                                com.github.mikephil.charting.utils.ChartSelection.selectedIndex = which;
                                dialog.dismiss();
                            }
                        });

                final AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parent must already have layout params, since getLayoutParams returns null until it is
     * given some or added to a layout.
     */
    public void setLayoutHeight(LinearLayout chartParent) {
        ViewGroup.LayoutParams layoutParams = chartParent.getLayoutParams();
        layoutParams.height = computeChartHeight();
        chartParent.setLayoutParams(layoutParams);
    }

    /**
     * Shows a bottom-anchored single-choice dialog that cannot be cancelled, so it closes only
     * through a pick. selectedOption is set to defaultSelected at once and to the picked index
     * before the caller's listener runs. listItems must hold CharSequence values, or toArray into
     * a CharSequence array throws.
     */
    public void showOptionDialog(final DialogInterface.OnClickListener listener, List listItems, String title, int defaultSelected) {
        Dialog alert;
        selectedOption = defaultSelected;
        CharSequence[] values = (CharSequence[]) listItems.toArray(new CharSequence[listItems.size()]);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(title);

        builder.setCancelable(false);
        ListAdapter adapter = ThemeUtils.getSingleChoiceAdapter(this, values);

        builder.setSingleChoiceItems(adapter,
                defaultSelected,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int item) {
                        selectedOption = item;
                        listener.onClick(d, item);
                        d.dismiss();
                    }
                });
        alert = builder.create();

        // Gravity and animation are set on the window's attributes before show.
        Window window = alert.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.windowAnimations = com.sew.scm.eesl.R.style.DialogAnimation_usage;
        alert.show();
    }

    /**
     * Rebuilds the legend as one row per label, a tinted 8 dp dot and its text, using the chart's
     * mode rules: modes 1 to 3 show the user and one comparison, mode 4 adds previous, zip and
     * utility by their flags. The allocation entry is added whenever showWaterAllocation is set,
     * whatever the mode. Any exception, such as a bad color string, is printed and keeps the rows
     * already added.
     */
    public void buildLegend(LinearLayout legendContainer) {
        try {
            legendContainer.removeAllViews();
            ArrayList labels = new ArrayList<>();
            ArrayList colors = new ArrayList<>();
            String currentText = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_Me), getLanguageCode());
            String zipText = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_ZIP), getLanguageCode());
            String utilityText = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_Utility), getLanguageCode());
            String previousText = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_Previous), getLanguageCode());
            // labels and colors are filled in pairs, so index i of each describes the same row.
            if (compareMode == 1) {
                labels.add(currentText);
                labels.add(previousText);
                colors.add(Color.parseColor(primaryColor));
                colors.add(Color.parseColor(previousColor));
            } else if (compareMode == 2) {
                labels.add(currentText);
                labels.add(zipText);
                colors.add(Color.parseColor(primaryColor));
                colors.add(Color.parseColor(zipColor));
            } else if (compareMode == 3) {
                labels.add(currentText);
                labels.add(utilityText);
                colors.add(Color.parseColor(primaryColor));
                colors.add(Color.parseColor(utilityColor));
            } else if (compareMode == 4) {
                labels.add(currentText);
                colors.add(Color.parseColor(primaryColor));
                if (showPrevious) {
                    labels.add(previousText);
                    colors.add(Color.parseColor(previousColor));
                }
                if (showZipSeries) {
                    labels.add(zipText);
                    colors.add(Color.parseColor(zipColor));
                }
                if (showUtilitySeries) {
                    labels.add(utilityText);
                    colors.add(Color.parseColor(utilityColor));
                }
            }
            if (showWaterAllocation) {
                labels.add(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Usage_WaterAlloc), getLanguageCode()));
                colors.add(Color.parseColor(waterColor));
            }
            for (int i = 0; i < labels.size(); i++) {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER);
                // Each row is 30 dp tall, converted to pixels by AppConfig.utils.applyDimension.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30));
                params.gravity = Gravity.CENTER;
                layout.setLayoutParams(params);

                LinearLayout.LayoutParams layoutBtParams = new LinearLayout.LayoutParams((int) AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8),
                        (int) AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8));

                // mutate gives this row its own drawable state, so tinting it does not recolor
                // other circles loaded from the same resource; the cast requires the circle
                // resource to be a GradientDrawable.
                Drawable enabledDrawable = getResources().getDrawable(com.sew.scm.eesl.R.drawable.circle).mutate();
                GradientDrawable gradientDrawable = (GradientDrawable) enabledDrawable;
                gradientDrawable.setColor((Integer) colors.get(i));

                layoutBtParams.leftMargin = (int) AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3);
                ImageView btView = new ImageView(context);
                btView.setBackgroundDrawable(gradientDrawable);
                btView.setLayoutParams(layoutBtParams);
                layout.addView(btView);
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int tvMarginLeft = (int) AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3);
                int tvMarginRight = (int) AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(com.sew.scm.eesl.R.dimen.usage_range_margin_right));
                tvParams.leftMargin = tvMarginLeft;
                tvParams.rightMargin = tvMarginRight;
                TextView textView = new TextView(context);
                textView.setLayoutParams(tvParams);
                textView.setTextColor(ContextCompat.getColor(context, com.sew.scm.eesl.R.color.usage_dark_gray));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.sew.scm.eesl.R.dimen.usage_range_text_size));
                textView.setText((CharSequence) labels.get(i));
                layout.addView(textView);
                legendContainer.addView(layout);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}

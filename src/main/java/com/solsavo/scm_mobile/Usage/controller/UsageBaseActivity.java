/*
 * Abstract base activity for usage screens. When created it loads account, login and customer-type
 * preferences and the localized wait text. It then offers shared helpers: a grouped two-series bar
 * chart drawn in a CombinedChart, coloured-dot legend rows, a bottom single-choice dialog, and a
 * RecyclerView adapter for half-width summary tiles. addChartToLayout must run before setupChart,
 * because setupChart works on the chart it creates. Subclasses must assign chartTitleText,
 * chartLayout and headerText first. formatValue is shared by the axis labels and the tiles, and
 * its output depends on roundToWholeNumbers, unitSymbol and decimalPlaces.
 */
package com.solsavo.scm_mobile.Usage.controller;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.usage2.UsageApi;
import app.base.BaseActivity;
import app.binding.UsageTopValueBinding;
import app.usage.data.MaxDemandCompareData;
import app.model.ListingItem;
import app.model.ThermostatReading;
import app.utils.AppUtils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.UsageMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subclasses inherit the chart, legend and dialog helpers and the mutable state below; none of the
 * view fields here is assigned in this class.
 */
public abstract class UsageBaseActivity extends BaseActivity {

    Context context;
    public GlobalAccess globalAccess;
    private UsageTopValueBinding itemBinding;
    /**
     * Overwritten in onCreate from shared preferences; the defaults only matter before that point.
     */
    public String storedPremise = "";
    public String storedUtility = "";
    public String storedLanguage = "";
    /**
     * Despite its name, onCreate fills this with the value stored under the customer-type key.
     */
    public String storedPeriod = "0";

    public Boolean defaultFlag;
    /**
     * The chained assignment sets both flags to true. When true, formatValue keeps two decimals;
     * only when false are values of 1 or more rounded to whole numbers.
     */
    public Boolean roundToWholeNumbers = defaultFlag = true;
    public Boolean isLoading = false;
    public String selectedOptionLabel = "";
    public String selectedTag = "";
    public ArrayList pendingEntries = new ArrayList();
    public TextView headerText,chartTitleText,usageText,costText,rateText;
    LinearLayout chartLayout;
    /**
     * Replaced each time createChart runs, so setupChart always configures the chart most recently
     * added by addChartToLayout.
     */
    CombinedChart combinedChart;
    public String pleaseWaitMessage = "";

    Boolean isEmpty = false;
    public List xAxisLabels = new ArrayList();
    /**
     * formatValue formats with twoDecimalFormat when this contains the currency symbol from
     * AppUtils; otherwise it uses decimalFormat.
     */
    String unitSymbol = "";
    DecimalFormat twoDecimalFormat = new DecimalFormat("#0.00");
    /**
     * Starts with the same pattern as twoDecimalFormat; it is also handed to the marker view in
     * setupChart, so both render with one format object.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * Passed to AppUtils.formatNumberWithDecimals as the last step of every formatValue result.
     */
    public int decimalPlaces = 1;
    UsageApi selectionHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = UsageBaseActivity.this;
        storedPremise = getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey());
        storedUtility = getSharedPref().getPreference(AppConfig.utils.getLoginTokenKey());
        // Requires the application class to be GlobalAccess; any other class throws
        // ClassCastException during creation.
        globalAccess = (GlobalAccess) this.getApplicationContext();
        storedLanguage = getSharedPref().getPreference(storedLanguage);
        storedPeriod = getSharedPref().getPreference(AppConfig.utils.getCustomerTypeKey());
        // Looks up the localized text for the resource string in the language-keyed text store.
        pleaseWaitMessage = getDbHelper().getText(getString(R.string.Common_Please_Wait), getLanguageCode());
    }

    /**
     * With groupSpace 0.2 and barSpace 0.05, a group of n bars spans n*(width+0.05)+0.2 x units;
     * for n=2 the width is 0.8/2-0.05=0.35, and (0.35+0.05)*2+0.2=1.0, so every group fills
     * exactly one x unit. A count of 0 gives an infinite float, not an exception.
     */
    public static float calculateBarWidth(int barCount) {
        // 0.8 of the group width shared by the bars, less a 0.05 bar space
        float totalSum = 0.8f;
        return (totalSum / barCount) - 0.05f;
    }

    /**
     * Turns a numeric string into display text. Values below 1, or any value while
     * roundToWholeNumbers is true, get two decimals: "0.456" gives "0.46". Otherwise the value is
     * rounded to a whole number. The result then passes through AppUtils.formatNumberWithDecimals.
     * Empty input returns "".
     */
    private String formatValue(String value, Boolean noCurrencyFormat) {
        double doubleVal;
        try {
            String finalValue = value;
            if (!roundToWholeNumbers) {
                decimalFormat = new DecimalFormat("#0.00");
            }
            // A null value throws here; the catch below then returns the same null.
            if (!value.equals("")) {
                doubleVal = Double.parseDouble(value);
                if (roundToWholeNumbers || (doubleVal < 1.0)) {
                    if ((unitSymbol.contains(AppUtils.getCurrencyFormat()))||noCurrencyFormat) {
                        finalValue = twoDecimalFormat.format(doubleVal);
                    } else {
                        finalValue = decimalFormat.format(doubleVal);
                    }
                } else {
                    // Math.round rounds half up, so "12.6" becomes "13" and "2.5" becomes "3".
                    finalValue = String.valueOf(Math.round(doubleVal));
                }
                return AppUtils.formatNumberWithDecimals(finalValue, decimalPlaces);
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    // Creates the chart that fills its parent
    private CombinedChart createChart() {
        combinedChart = new CombinedChart(getApplicationContext());
        combinedChart.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Shown in red when the chart has no data; the text is localized through the same lookup
        // as the other labels.
        combinedChart.setNoDataText(getDbHelper().getText(getString(R.string.Usage_nodata), getLanguageCode()));
        combinedChart.setNoDataTextColor(Color.RED);
        return combinedChart;
    }

    /**
     * Builds two bar data sets whose entries use the list index as x. The first list becomes the
     * left bar and the second the right bar in each group. Both lists must hold Float and the
     * colour lists hex strings. Returns null only when a NumberFormatException or
     * Resources.NotFoundException is caught; other exceptions, such as ClassCastException from a
     * non-Float value, propagate to the caller.
     */
    private com.github.mikephil.charting.data.BarData buildChartData(List averageValue, List demandValue, ArrayList averageColor, ArrayList demandColor) {
        int[] avgColorsArray = new int[averageValue.size()], demandColorsArray = new int[demandValue.size()];
        float groupSpace,barWidth,barSpace;
        Log.e("Date sanctionValue = ",""+averageValue.size());
        Log.e("Date demandValue = ",""+demandValue.size());

        com.github.mikephil.charting.data.BarData bars = null;
        try {

            ArrayList<com.github.mikephil.charting.data.BarEntry> entriesAverage = new ArrayList<>();
            ArrayList<com.github.mikephil.charting.data.BarEntry> entriesDemand = new ArrayList<>();

            for (int i = 0; i < averageValue.size(); i++) {
                Float inValue = (Float) averageValue.get(i);
                entriesAverage.add(new com.github.mikephil.charting.data.BarEntry(i, inValue.floatValue()));
                try {
                    // A bad colour string, or a colour list shorter than the value list, is caught
                    // per bar and leaves that slot at 0, which draws that bar transparent.
                    avgColorsArray[i] = Color.parseColor((String) averageColor.get(i));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            for (int i = 0; i < demandValue.size(); i++) {
                Float inValue = (Float) demandValue.get(i);
                entriesDemand.add(new com.github.mikephil.charting.data.BarEntry(i, inValue.floatValue()));
                try {
                    demandColorsArray[i] = Color.parseColor((String) demandColor.get(i));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            com.github.mikephil.charting.data.BarDataSet set1 = new com.github.mikephil.charting.data.BarDataSet(entriesAverage, "");
            com.github.mikephil.charting.data.BarDataSet set2 = new com.github.mikephil.charting.data.BarDataSet(entriesDemand, "");
            // Highlight colour and alpha of 0 keep a tapped bar from being tinted.
            set1.setHighLightColor(0);
            set1.setHighLightAlpha(0);
            set2.setHighLightColor(0);
            set2.setHighLightAlpha(0);
            set1.setColors(avgColorsArray);
            set2.setColors(demandColorsArray);

            // Bars at zero or below show "N/A" instead of a number; see DecimalValueFormatter.
            set1.setValueFormatter(new DecimalValueFormatter());
            set2.setValueFormatter(new DecimalValueFormatter());

            set1.setDrawValues(true);
            set1.setValueTextColor(getResources().getColor(R.color.usage_dark_gray));
            set1.setValueTextSize(8f);

            set2.setDrawValues(true);
            set2.setValueTextColor(getResources().getColor(R.color.usage_dark_gray));
            set2.setValueTextSize(8f);

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);

            // Data set order decides placement: set1 (first list) is drawn on the left of each
            // group, set2 on the right.
            bars = new com.github.mikephil.charting.data.BarData(dataSets);
            bars.setDrawValues(true);

            groupSpace = 0.2f;
            barSpace = 0.05f;
            barWidth = calculateBarWidth(2);

            bars.setBarWidth(barWidth);
            // Grouping must come after setBarWidth, because it repositions entries using the
            // current bar width. Starting at x=0 with a group width of 1, group i covers [i, i+1).
            // That is why setupChart centres the x-axis labels.
            bars.groupBars(0, groupSpace, barSpace);
            bars.getGroupWidth(3f, 6f);

        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return bars;

    }

    // Add the chart to main layout
    public CombinedChart addChartToLayout(LinearLayout layout, boolean isLiveChart) {
        layout.removeAllViews();
        createChart();
        layout.addView(combinedChart);
        return combinedChart;
    }

    /**
     * Uses the default display's full pixel height divided by 2.2 and truncated: 2200 px gives
     * 1000.
     */
    public int computeChartHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int height = (int) (displayMetrics.heightPixels / 2.2);
        return height;
    }

    /***** Header text color, set on the UI thread  *****/
    public void setHeaderTextColor(final String Hcoloring) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on the UI thread so callers on any thread can use it; an invalid
                        // colour string is caught and leaves the colour unchanged. headerText must
                        // already be assigned.
                        headerText.setTextColor(Color.parseColor(Hcoloring));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The container must already carry layout params, for example from inflation; only the height
     * is replaced, and other params are kept.
     */
    public void applyChartHeight(LinearLayout lnr) {
        ViewGroup.LayoutParams params = lnr.getLayoutParams();
        params.height = computeChartHeight();
        lnr.setLayoutParams(params);
    }

    /**
     * Holds the last chosen option; it is seeded from the tag passed to showSelectionDialog.
     */
    int selectedIndex = 0;

    /**
     * tag is the pre-checked row index and is stored as selectedIndex; label is stored for later
     * use by the screen.
     */
    public void showSelectionDialog(final DialogInterface.OnClickListener press_item, final List result,
                                    final String title, int tag, String label) {
        selectedIndex = tag;
        selectedOptionLabel = label;
        // Every element of result must be a CharSequence; anything else makes toArray throw
        // ArrayStoreException.
        final CharSequence[] items = (CharSequence[]) result.toArray(new CharSequence[result.size()]);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(this, items), tag, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int item) {
                // Records the choice before forwarding it, so the listener sees the updated
                // selectedIndex; the dialog closes after each pick.
                selectedIndex = item;
                press_item.onClick(dialog, item);
                dialog.dismiss();
            }
        });
        final Dialog alert = builder.create();
        // The window attributes are edited before show(), so the dialog opens anchored to the
        // bottom with the usage animation.
        WindowManager.LayoutParams params = alert.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.DialogAnimation_usage;
        alert.show();
    }

    // Creates a new linear layout as linear x axis and add usage legend with it
    public void addUsageLegend(LinearLayout chartXaxis, Boolean showSolar, MaxDemandCompareData mMaxDemandCompareData,
                               Boolean showUsesPortion, int legendType) {
        try {
            chartXaxis.setVisibility(View.VISIBLE);
            chartXaxis.removeAllViews();

            // Labels and colours are paired by position. The solar colour is always appended last,
            // and it lines up with the solar label in the shown combinations. Type 2 with solar
            // gives [Usage, Solar] and [low, solar]. Type 4 gives [Solar] and [solar].
            ArrayList<String> legendTextList = new ArrayList<>();
            ArrayList<Integer> colorsList = new ArrayList<>();

            // Type 2 shows one usage entry; types 1 and 3 show low, average and high; any other
            // type adds no base entries.
            if (legendType == 2) {
                legendTextList.add(getDbHelper().getText(getString(R.string.Usage_USAGE), getLanguageCode()));
                try {
                    // A null data object or a bad colour is caught. A failure inside a
                    // multi-colour block skips the rest of that block, so later colours shift to
                    // earlier labels.
                    colorsList.add(Color.parseColor(mMaxDemandCompareData.getLowColor()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (legendType == 1 || legendType == 3) {

                legendTextList.add(getDbHelper().getText(getString(R.string.Usage_LowUsage), getLanguageCode()));
                legendTextList.add(getDbHelper().getText(getString(R.string.Usage_AverageUsage), getLanguageCode()));
                legendTextList.add(getDbHelper().getText(getString(R.string.Usage_HighUsage), getLanguageCode()));

                try {
                    colorsList.add(Color.parseColor(mMaxDemandCompareData.getLowColor()));
                    colorsList.add(Color.parseColor(mMaxDemandCompareData.getMidColor()));
                    colorsList.add(Color.parseColor(mMaxDemandCompareData.getHighColor()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Only for type 2 with the flag set: adds high-usage and water-allocation entries
            // after the usage entry.
            if (showUsesPortion && legendType == 2) {
                legendTextList.add(getDbHelper().getText(getString(R.string.Usage_HighUsage), getLanguageCode()));
                legendTextList.add(getDbHelper().getText(getString(R.string.Usage_WaterAllocation), getLanguageCode()));

                try {
                    colorsList.add(Color.parseColor(mMaxDemandCompareData.getHighColor()));
                    colorsList.add(Color.parseColor(mMaxDemandCompareData.getWaterAllocationColor()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The solar label is added only here, but its colour is added unconditionally below.
            if (showSolar || legendType == 4) {
                legendTextList.add(getDbHelper().getText(getString(R.string.Usage_NavigationSolar), getLanguageCode()));
            }
            try {
                colorsList.add(Color.parseColor(mMaxDemandCompareData.getSolarGenerationColor()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            for (int i = 0; i < legendTextList.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation((LinearLayout.HORIZONTAL));
                linearLayout.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30));
                layoutParams.gravity = Gravity.CENTER;
                linearLayout.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8),
                        AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8));
                // mutate() gives this dot its own drawable state, so colouring one dot does not
                // recolour the others that share the circle resource.
                GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.circle).mutate();
                // Labels beyond the colour list get colour 0, which is transparent.
                drawable.setColor(i < colorsList.size() ? colorsList.get(i) : 0);
                param.leftMargin = AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3);

                ImageView iv = new ImageView(context);
                iv.setBackgroundDrawable(drawable);
                iv.setLayoutParams(param);
                linearLayout.addView(iv);

                LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textLayoutParam.leftMargin = AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3);
                textLayoutParam.rightMargin = AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        getResources().getDimension(R.dimen.usage_range_margin_right));

                TextView legendText = new TextView(context);
                legendText.setLayoutParams(textLayoutParam);
                legendText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.usage_dark_gray));
                legendText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.usage_range_text_size));
                legendText.setText(legendTextList.get(i));
                linearLayout.addView(legendText);

                chartXaxis.addView(linearLayout);
            }
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        }
    }

    /**
     * Only legendType 1 yields entries: contract demand, demand below the limit and demand
     * exceeded, coloured in that order. Any other type leaves the container visible but empty.
     * Each entry sits in a vertical wrapper holding a horizontal dot-and-text row.
     */
    public void addDemandLegend(LinearLayout chartXaxis, MaxDemandCompareData mMaxDemandCompareData, int legendType) {
        try {
            chartXaxis.setVisibility(View.VISIBLE);
            chartXaxis.removeAllViews();

            ArrayList<String> legendTextList = new ArrayList<>();
            ArrayList<Integer> colorsList = new ArrayList<>();

            if (legendType == 1) {

                legendTextList.add(getDbHelper().getText(getString(R.string.ContractDemand), getLanguageCode()));
                legendTextList.add(getDbHelper().getText(getString(R.string.MaxD_DemandLess), getLanguageCode()));
                legendTextList.add(getDbHelper().getText(getString(R.string.MaxD_DemandExceed), getLanguageCode()));

                try {
                    colorsList.add(Color.parseColor(mMaxDemandCompareData.getSanctionColorCode()));
                    colorsList.add(Color.parseColor(mMaxDemandCompareData.getDemandColorCode()));
                    colorsList.add(Color.parseColor(mMaxDemandCompareData.getDemandExceedColorCode()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            for (int i = 0; i < legendTextList.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.LEFT);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30));
                layoutParams.gravity = Gravity.LEFT;
                linearLayout.setLayoutParams(layoutParams);

                LinearLayout linearLayoutChild = new LinearLayout(context);
                linearLayoutChild.setOrientation((LinearLayout.HORIZONTAL));
                linearLayoutChild.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParamsChild = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30));
                layoutParamsChild.gravity = Gravity.CENTER;
                linearLayoutChild.setLayoutParams(layoutParamsChild);


                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8),
                        AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8));
                GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.circle).mutate();
                drawable.setColor(i < colorsList.size() ? colorsList.get(i) : 0);
                param.leftMargin = AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3);

                ImageView iv = new ImageView(context);
                iv.setBackgroundDrawable(drawable);
                iv.setLayoutParams(param);
                linearLayoutChild.addView(iv);

                LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textLayoutParam.leftMargin = AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3);
                textLayoutParam.rightMargin = AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        getResources().getDimension(R.dimen.usage_range_margin_right));

                TextView legendText = new TextView(context);
                legendText.setLayoutParams(textLayoutParam);
                legendText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.usage_dark_gray));
                legendText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.usage_range_text_size));
                legendText.setText(legendTextList.get(i));
                linearLayoutChild.addView(legendText);
                linearLayout.addView(linearLayoutChild);
                chartXaxis.addView(linearLayout);
            }
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        }
    }

    /**
     * Configures the current combinedChart. avgVal feeds the left bars, xAxisVal feeds the right
     * bars and sets the axis ceiling, monthArray gives the x labels, and yAxisMinValArray sets the
     * floor when present. chartTitleText and chartLayout must be assigned first. Marker formatting
     * is delegated to UsageMarkerView.
     */
    public void setupChart(ArrayList avgVal, ArrayList costType, ArrayList barColor, ArrayList costItem, ArrayList xAxisVal,
                           ArrayList yAxisMinValArray, ArrayList monthArray, ListingItem currentDayItem, Boolean showDays, ArrayList avgValColor, ArrayList demandColor, ArrayList costVal, String unit) {

        UsageMarkerView md = new UsageMarkerView(context, R.layout.layout_markerview, roundToWholeNumbers, null, null,
                null, avgVal, xAxisVal, null, false, context, getLanguageCode(), unit, decimalFormat, false, 2);

        combinedChart.setMarker(md);

        combinedChart.setDrawBarShadow(false);
        combinedChart.setHighlightFullBarEnabled(false);
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setBackgroundColor(Color.WHITE);
        combinedChart.setDrawGridBackground(true);
        combinedChart.setDoubleTapToZoomEnabled(false);
        combinedChart.setPinchZoom(true);
        combinedChart.setDrawGridBackground(false);
        com.github.mikephil.charting.data.CombinedData data = new com.github.mikephil.charting.data.CombinedData();

        com.github.mikephil.charting.components.YAxis leftAxis = combinedChart.getAxisLeft();
        Float maxStringIntVal = 0F;
        // A null or empty list leaves the maximum at 0 instead of letting Collections.max throw.
        if (xAxisVal != null && xAxisVal.size() > 0) {
            maxStringIntVal = (Float) Collections.max(xAxisVal);
        }
        leftAxis.setDrawZeroLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setLabelCount(6);
        // The ceiling is 10% above the largest value of the second series: 50 gives 55. The first
        // series does not affect it.
        leftAxis.setAxisMaximum((float) (maxStringIntVal * 1.1));
        leftAxis.setSpaceTop(20f);
        leftAxis.setDrawGridLines(false);
        data.setData(buildChartData(avgVal,xAxisVal, avgValColor,demandColor));
        if (yAxisMinValArray != null) {
            // Uses the negated smallest value times 1.3, so a smallest value of 10 gives -13. A
            // non-null but empty list makes Collections.min throw, and nothing here catches it.
            leftAxis.setAxisMinimum((float) (-(Float) Collections.min(yAxisMinValArray) * 1.3));
        } else {
            leftAxis.setAxisMinimum(0);
        }

        com.github.mikephil.charting.components.YAxis rightAxis = combinedChart.getAxisRight();
        rightAxis.setAxisMaximum((float) (maxStringIntVal * 1.1));
        rightAxis.setSpaceTop(20f);
        rightAxis.setDrawGridLines(false);
        // The right axis gets the same ceiling but is hidden, so only the left axis is drawn.
        rightAxis.setEnabled(false);

        chartTitleText.setText("");
        leftAxis.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.usage_dark_gray));
        leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
        com.github.mikephil.charting.components.XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.usage_dark_gray));
        xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setCenterAxisLabels(true);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1f);
        // Maps an axis position to a month label. The check truncates while the lookup rounds, so
        // a position that rounds past the end, or below zero, throws inside the try. That is
        // logged and yields an empty label.
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                String days = "";
                try {
                    if ((int) value < monthArray.size()) {
                        Log.e("MonthsIs Try ", (String) monthArray.get(Math.round(value)));
                        days = (String) monthArray.get(Math.round(value));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("MonthsIs Error ", e.getMessage());
                }
                return days;
            }
        });

        leftAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                String label = "";
                try {
                    // The value is formatted with noCurrencyFormat true, so under
                    // roundToWholeNumbers it uses twoDecimalFormat: 12.0 becomes "12.00", or "12"
                    // when the flag is false.
                    label = formatValue(value + "",true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return label;
            }
        });

        combinedChart.animateY(2500);
        combinedChart.animateX(2500, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuart);
        combinedChart.getLegend().setEnabled(false);

        // Data must be set before the x bounds read getXMin and getXMax. The bounds add 0.5 before
        // the first group and 1.75 after the last.
        combinedChart.setData(data);
        xAxis.setAxisMaximum(data.getXMax() + 1.75f);
        xAxis.setAxisMinimum(data.getXMin()-0.5f);
        // Fixes the viewport to 6 x units, that is six bar groups, and the rest scroll. It comes
        // after the bounds because the visible range is scaled against the axis range.
        combinedChart.setVisibleXRange(6, 6);
        combinedChart.invalidate();
        chartLayout.setVisibility(View.VISIBLE);
    }

    // Shows positive bar values with two decimals, anything else as "N/A"
    private class DecimalValueFormatter implements com.github.mikephil.charting.formatter.IValueFormatter {
        private DecimalFormat formatter;

        public DecimalValueFormatter() {
            this.formatter = new DecimalFormat("#0.00");
        }

        @Override
        public String getFormattedValue(float value, com.github.mikephil.charting.data.Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
            // Positive values get two decimals (12.5 becomes "12.50"); zero and negatives show
            // "N/A", so a zero reading is not drawn as 0.00.
            if (value > 0) {
                return formatter.format(value);
            } else {
                return "N/A";
            }
        }
    }

    /**
     * Adapter for summary tiles backed by a list of ThermostatReading. Each tile is half the
     * screen width, measured once at construction.
     */
    public class UsageAdapter extends RecyclerView.Adapter {
        private List items;
        private int itemWidth = 0;
        public UsageAdapter(ArrayList array) {
            items = array;
            // Width is measured only here, so a later rotation keeps the old half-width until a
            // new adapter is built.
            updateItemWidth();
        }

        public class UsageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView titleText,infoButton;
            TextView valueText;
            LinearLayout itemLayout;

            public UsageViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.txtTital);
                valueText = itemView.findViewById(R.id.txtValue);
                infoButton = itemView.findViewById(R.id.txtInfo);
                itemLayout = itemView.findViewById(R.id.ll_topLaout);
                infoButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The tag was set in bindItem from the item's unit, so the dialog shows that
                // item's text.
                showMessageDialog((String) v.getTag());
            }
        }

        /**
         * Binds code as the title and label as the value text. A currency unit is placed before
         * the number, any other unit after it. An empty or null label shows the localized N/A. Any
         * exception, such as a null unit or a non-ThermostatReading item, is caught and leaves the
         * rest of the row unbound, keeping values from its previous use.
         */
        public void bindItem(UsageViewHolder holder, int pos) {
            try {
                ThermostatReading custom = (ThermostatReading) items.get(pos);
                holder.titleText.setText(custom.getCode());
                String currValue = custom.getLabel();
                if (currValue != null && !currValue.equalsIgnoreCase("")) {
                    String unit = custom.getDescription();
                    if (unit.contains(AppUtils.getCurrencyFormat())) {
                        // formatValue is called with false here, so the choice between the two
                        // formats follows unitSymbol, not this item's unit.
                        holder.valueText.setText(unit+formatValue(currValue, false));
                    } else {
                        holder.valueText.setText(formatValue(currValue, false)+unit);
                    }
                    try {
                        String valCompareToday = custom.getValue();
                        if (valCompareToday != null && !valCompareToday.equals("")) {
                            holder.valueText.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            holder.valueText.setTextColor(getResources().getColor(R.color.white));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    holder.valueText.setText(getDbHelper().getText(getString(R.string.Usage_Na), getLanguageCode()));
                }
                // The info button shows only for enabled items; GONE removes its space from the
                // row.
                if(custom.getEnabled()){
                    holder.infoButton.setVisibility(View.VISIBLE);
                }else{
                    holder.infoButton.setVisibility(View.GONE);
                }
                holder.infoButton.setTag(custom.getUnit());
                // New params replace the tile's existing ones, so every tile gets the measured
                // half-screen width with wrap-content height.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.itemLayout.setLayoutParams(layoutParams);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public UsageViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
            // The binding field is overwritten for every holder created, so it refers only to the
            // most recent tile.
            itemBinding = UsageTopValueBinding.inflate(LayoutInflater.from(container.getContext()),container, false);
            LinearLayout listItemView = itemBinding.getRoot();
            return new UsageViewHolder(listItemView);
        }

        public void updateItemWidth(){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            UsageBaseActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Half of the default display's pixel width, truncated: 1080 px gives 540.
            int width = displayMetrics.widthPixels / 2;
            itemWidth = width;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((UsageViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

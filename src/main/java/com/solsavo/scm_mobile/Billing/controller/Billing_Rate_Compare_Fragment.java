/*
 * Shows a grouped bar chart comparing the account's usage cost under its current plan with a
 * chosen other plan. The plan to compare arrives as a JSON string in the fragment arguments;
 * initViews parses it and sends one billing request tagged "RateAnalysisByComapre". The shared
 * responseListener receives the result, stores the two usage series and the plan colors in fields,
 * then calls setupChart. setupChart sizes the axes and month labels, and createChartData builds
 * the two colored bar sets and the legend swatches.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sew.scm.eesl.R;
import app.model3.TaggedRecord;
import billing.BillingService;
import app.billing.BillingResponseParser;
import billingdata.UsageRecord;
import app.utils.DebugLog;
import app.utils.AppUtils;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;
import api.response.ServiceResponse;
import app.model.ControlPlan;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Billing_Rate_Compare_Fragment extends BaseFragment {
    TextView selectedPlanText;
    LinearLayout chartLayout;
    CombinedChart chart;
    private TextView moduleNameText;
    View legend1View, legend2View;
    /**
     * Plan being compared, built from the "compareObject" argument; its id is sent with the
     * request and its name fills the header.
     */
    ControlPlan compareObject;
    BillingService rateAnalysisService;
    /**
     * Usage for the current plan; its months also supply every x-axis label.
     */
    ArrayList<UsageRecord> currentItems;
    /**
     * Usage for the compared plan, drawn as the second bar in each group.
     */
    ArrayList<UsageRecord> previousItems;
    private TextView verticalText;
    /**
     * Color string taken from the "OtherPlan" plan-detail record and passed to Color.parseColor
     * for the second bar set and legend.
     */
    private String otherPlan;
    /**
     * Color string taken from the "CurrentPlan" plan-detail record and used for the first bar set
     * and legend.
     */
    private String currentPlan;
    private ArrayList<TaggedRecord> planDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation has to run first, because every findViewById in initViews searches the view
        // returned by getContentView.
        inflateContent(inflater, container, R.layout.fragment_rate_compare);
        initializeViews();
        initViews();
        return getContentView();
    }

    private void initViews() {
        try {
            // Views come from the fragment layout, except the module title, which belongs to the
            // host activity.
            selectedPlanText = getContentView().findViewById(R.id.txtSelectedPlan);
            chartLayout = getContentView().findViewById(R.id.li_chartlayout);
            chart = getContentView().findViewById(R.id.rate_analysis_mpchart);
            moduleNameText = (TextView) getActivity().findViewById(R.id.tv_modulename);
            legend1View=getContentView().findViewById(R.id.view_legend1);
            verticalText=(TextView)getContentView().findViewById(R.id.rate_analysis_vertical);
            legend2View=getContentView().findViewById(R.id.view_legend2);
            // String.valueOf turns a missing argument into the text "null", which JSONObject
            // rejects, so that case also ends in the JSONException catch.
            compareObject = new ControlPlan(new JSONObject(String.valueOf(getArguments().getString("compareObject"))));
            selectedPlanText.setText(compareObject.getPlanName());
            setChartNoDataText();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response tag passed below must match the case label in responseListener exactly,
        // misspelling included, or the result is silently ignored.
        rateAnalysisService = new BillingService(new BillingResponseParser(), responseListener);
        // The dialog shown here is dismissed only in the success branch of responseListener; the
        // failure callbacks take no action.
        ProgressDialogManager.showLoading(getActivity());
        rateAnalysisService.getRateAnalysisForPlan("RateAnalysisByComapre", getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getLanguageCode(), "1", compareObject.getPlanId());
        getGlobalAccess().translateViews(getContentView());
        // The "\\$" pattern escapes $, which would otherwise match the end of the string, and
        // quoteReplacement stops a $ or backslash inside the currency symbol from being read as a
        // group reference.
        verticalText.setText(getDbHelper().getText(getResources().getString(R.string.Billing_RateAnalysis_CostConsumed), getLanguageCode()).replaceAll("\\$", java.util.regex.Matcher.quoteReplacement(AppUtils.getCurrencySymbol())));
    }

    private void setChartNoDataText() {
        try {
            // Errors from the text lookup are caught here, so the chart just keeps its default
            // empty-data text.
            chart.setNoDataText(getDbHelper().getText(getResources().getString(R.string.Common_No_Data_Avail), getLanguageCode()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once, so the shared activity title shows this screen's
        // label whenever the fragment returns to the front.
        moduleNameText.setText(getDbHelper().getText("ML_Billing_lbl_RateComparison", getLanguageCode()));
    }

    /**
     * Only the success callback acts; a response with a null tag, a failed status or an unknown
     * tag is dropped without a message.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(ServiceResponse response, String responseFor) throws JSONException {

            if (response != null && responseFor != null && response.isSucceeded()) {
                switch (responseFor) {
                    case "RateAnalysisByComapre":
                        // The parser returns a list of three lists in a fixed order: current-plan
                        // usage, other-plan usage, then titled plan-detail records.
                        ArrayList results = (ArrayList) response.getData();
                        ProgressDialogManager.dismissLoading();
                        try {
                            currentItems = (ArrayList<UsageRecord>) results.get(0);
                            previousItems = (ArrayList<UsageRecord>) results.get(1);
                            planDetails = (ArrayList<TaggedRecord>) results.get(2);

                            // Titles are matched without case; if a title repeats, the last record
                            // wins, and a missing title leaves the earlier field value in place.
                            for (TaggedRecord item : planDetails) {
                                if (item.getTitle().equalsIgnoreCase("OtherPlan")) {
                                    otherPlan = item.getTag();
                                }
                                if (item.getTitle().equalsIgnoreCase("CurrentPlan")) {
                                    currentPlan = item.getTag();
                                }
                            }
                            setupChart();
                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLog.logDebug(Billing_Rate_Compare_Fragment.class.getSimpleName(),e.getCause()+"");
                        }

                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onFailure(JSONException error, String responseFor) {

        }

        @Override
        public void onRequestFailure(String failureReason, String responseFor) {

        }

        @Override
        public void onError(String message, String tag, int statusCode) {

        }
    };



    private void setupChart() {
        try {
            ArrayList<String> xVals;
            double[] currentArray = new double[currentItems.size()];
            double[] previousArray = new double[previousItems.size()];
            List<Float> currentList = new ArrayList<Float>();
            List<Float> previousList = new ArrayList<Float>();

            // Empty values are skipped, so currentList can hold fewer entries than currentItems
            // and later values shift to lower bar positions.
            for (int i = 0; i < currentItems.size(); i++) {
                if (!currentItems.get(i).getValue().equalsIgnoreCase("")) {
                    currentList.add(Float.parseFloat(currentItems.get(i).getValue()));
                    currentArray[i] = Double.parseDouble(currentItems.get(i).getValue());
                    DebugLog.logDebug(Billing_Rate_Compare_Fragment.class.getSimpleName(),"current value : "+currentItems.get(i).getValue());
                }
            }


            for (int i = 0; i < previousItems.size(); i++) {
                if (!previousItems.get(i).getValue().equalsIgnoreCase("")) {
                    previousList.add(Float.parseFloat(previousItems.get(i).getValue()));
                    previousArray[i] = Double.parseDouble(previousItems.get(i).getValue());
                    DebugLog.logDebug(Billing_Rate_Compare_Fragment.class.getSimpleName(),"previous value : "+previousItems.get(i).getValue());
                }
            }


            // Collections.max and min throw NoSuchElementException on an empty list, and the
            // catches at the end of this method don't handle it.
            float maxValueCurrent = Collections.max(currentList);
            float maxValuePrevious = Collections.max(previousList);
            float minValueCurrent = Collections.min(currentList);
            float minValuePrevious = Collections.min(previousList);
            float maxFinalValue = Math.max(maxValueCurrent, maxValuePrevious);
            // Adds 10% headroom above the tallest bar of either series, so value labels fit:
            // maxima of 200 and 150 give an axis top of 220.
            maxFinalValue = (float) (maxFinalValue * 1.1);
            chart.setDrawValueAboveBar(false);
            chart.setPinchZoom(true);
            chart.setDrawGridBackground(false);
            chart.getLegend().setEnabled(false);
            chart.getDescription().setEnabled(false);
            chart.getAxisRight().setEnabled(false);
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawAxisLine(true);
            leftAxis.setAxisMaximum(maxFinalValue);
            // Fixing the minimum at 0 keeps the axis from extending downward to the -1
            // placeholders that createChartData uses for non-positive values.
            leftAxis.setAxisMinimum(0f);
            XAxis xAxis = chart.getXAxis();
            xAxis.setDrawAxisLine(false);
            xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(true);
            // Granularity 1 keeps labels on whole x values, so each label matches one month index.
            xAxis.setGranularity(1f);
            xVals = new ArrayList<String>();

            for (int i = 0; i < currentItems.size(); i++) {
                // Labels are built from currentItems, including months whose value was skipped as
                // empty.
                xVals.add(i, "" + getLocalizedMonth(currentItems.get(i).getMonth()));
            }

            final ArrayList finalXVals = xVals;
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    try {
                        // Math.round maps an axis position to the nearest month index; a position
                        // outside the list throws, which is caught and drawn as an empty label.
                        return (String) finalXVals.get(Math.round(value));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            });
            // Centered labels sit in the middle of each grouped pair rather than on the group's
            // left edge.
            xAxis.setCenterAxisLabels(true);

            CombinedData data = new CombinedData();
            data.setData(createChartData(currentList, previousList, xVals, "", currentPlan, otherPlan));
            chart.animateY(2500);
            chart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
            chart.setData(data);
            // Showing exactly three x units means three month groups are visible, and the rest are
            // reached by scrolling.
            chart.setVisibleXRange(3f, 3f);
            chart.invalidate();
        } catch (NumberFormatException e) {
            e.printStackTrace();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both bar sets share one instance, so values show with two decimals, for example 3.14159 as
     * "3.14" and 0.5 as "0.50"; DecimalFormat uses the default locale, so the separator may be a
     * comma.
     */
    public class DecimalValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            try {
                DecimalFormat df = new DecimalFormat("#0.00");
                return df.format(Double.parseDouble(String.valueOf(value)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * currentColor and otherColor receive the plan-detail tags and must be strings
     * Color.parseColor accepts; any failure in this method returns null instead of data.
     */
    public BarData createChartData(List<Float> currentList, List<Float> previousList, ArrayList<String> months, String xValue,String currentColor,String otherColor) {
        try {
            DecimalValueFormatter decimalValueFormatter = new DecimalValueFormatter();

            int size = currentList.size();
            float[] currentVal = new float[size];
            for (int i = 0; i < currentList.size(); i++) {
                // A null element becomes NaN, and since NaN > 0 is false it then takes the -1
                // placeholder below.
                currentVal[i] = currentList.get(i) != null ? currentList.get(i) : Float.NaN;
            }

            ArrayList<BarEntry> currentYVals = new ArrayList<>();

            // Non-positive values are plotted as -1
            for (int index = 0; index < size; index++) {

                // Each value that is zero, negative or NaN becomes a bar of -1 at its index, so
                // the bar count still equals the list size.
                if (currentVal[index] > 0) {
                    if (currentVal[index] > 0) {
                        float value = currentVal[index];
                        currentYVals.add(new BarEntry(index, value));
                    }
                } else {
                    currentYVals.add(new BarEntry(index, -1));
                }
            }

            BarDataSet set1;
            // The empty label is harmless because the chart's built-in legend is disabled and the
            // legend views are colored by hand below.
            set1 = new BarDataSet(currentYVals, "");
            set1.setDrawValues(true);
            set1.setValueTextSize(10f);
            set1.setValueFormatter(decimalValueFormatter);

            int currentBarColor = Color.parseColor(currentColor);

            set1.setColor(currentBarColor);

            int previousSize = previousList.size();
            float[] previousVal = new float[previousSize];
            for (int i = 0; i < previousList.size(); i++) {
                previousVal[i] = previousList.get(i) != null ? previousList.get(i) : Float.NaN;
            }

            ArrayList<BarEntry> previousYVals = new ArrayList<>();

            for (int index = 0; index < previousSize; index++) {
                if (previousVal[index] > 0) {
                    if (previousVal[index] > 0) {
                        float value = previousVal[index];
                        // This x of index + 1 is not kept, since groupBars later reassigns every
                        // entry's x.
                        previousYVals.add(new BarEntry(index + 1, value));
                    }
                } else {
                    previousYVals.add(new BarEntry(index + 1, -1));
                }
            }


            BarDataSet set2 = new BarDataSet(previousYVals, xValue);
            int otherBarColor = Color.parseColor(otherColor);
            set2.setColor(otherBarColor);
            set2.setDrawValues(true);
            set2.setValueFormatter(decimalValueFormatter);
            // Only the second set sets a highlight color, so tapping highlights the two series
            // differently.
            set2.setHighLightColor(Color.rgb(244, 117, 117));

            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);


            // The layout's legend swatches take the same parsed colors as the bars, keeping legend
            // and chart in step.
            legend1View.setBackgroundColor(Color.parseColor(currentColor));
            legend2View.setBackgroundColor(Color.parseColor(otherColor));
            BarData barData = new BarData(set1, set2);

            barData.setBarWidth(0.35f);
            // Group width is (0.35 + 0.02) * 2 + 0.26 = 1.0, so group i spans x from i to i + 1
            // starting at 0; this needs the bar width to be set first.
            barData.groupBars(0f, 0.26f, 0.02f);
            barData.setDrawValues(true);
            barData.setBarWidth(0.35f);
            barData.setValueTextSize(10f);

            return barData;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the localized month name, or the input unchanged when nothing matches or the lookup
     * throws.
     */
    public String getLocalizedMonth(String month) {
        try {
            // Branches are tested in order and the first match wins; names match by case-sensitive
            // substring, so "2023-Jan" gives January, while numbers must match in full, so "10"
            // skips "1" and reaches October.
            if (month.contains("Jan") || month.equalsIgnoreCase("1")) {
                month = getDbHelper().getText("ML_SvngLdr_LstItem_1", getLanguageCode());
            } else if (month.contains("Feb") || month.equalsIgnoreCase("2")) {
                month = getDbHelper().getText("ML_SvngLdr_LstItem_2", getLanguageCode());
            } else if (month.contains("Mar") || month.equalsIgnoreCase("3")) {
                month = getDbHelper().getText("ML_SvngLdr_LstItem_3", getLanguageCode());
            } else if (month.contains("Apr") || month.equalsIgnoreCase("4")) {
                month = getDbHelper().getText("ML_CompareSpending_ListItem_Apr", getLanguageCode());
            } else if (month.contains("May") || month.equalsIgnoreCase("5")) {
                month = getDbHelper().getText("ML_Month_May", getLanguageCode());
            } else if (month.contains("Jun") || month.equalsIgnoreCase("6")) {
                month = getDbHelper().getText("ML_SvngLdr_LstItem_6", getLanguageCode());
            } else if (month.contains("Jul") || month.equalsIgnoreCase("7")) {
                month = getDbHelper().getText("ML_SvngLdr_LstItem_7", getLanguageCode());
            } else if (month.contains("Aug") || month.equalsIgnoreCase("8")) {
                month = getDbHelper().getText("ML_SvngLdr_LstItem_8", getLanguageCode());
            } else if (month.contains("Sep") || month.equalsIgnoreCase("9")) {
                month = getDbHelper().getText("ML_SvngLdr_LstItem_9", getLanguageCode());
            } else if (month.contains("Oct") || month.equalsIgnoreCase("10")) {
                month = getDbHelper().getText("ML_SvngLdr_LstItem_10", getLanguageCode());
            } else if (month.contains("Nov") || month.equalsIgnoreCase("11")) {
                month = getDbHelper().getText("ML_SvngLdr_LstItem_11", getLanguageCode());
            } else if (month.contains("Dec") || month.equalsIgnoreCase("12")) {
                month = getDbHelper().getText("ML_SvngLdr_LstItem_12", getLanguageCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }
}

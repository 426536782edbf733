/*
 * Draws a rate popup from the RateItem list passed in the arguments Bundle. onCreateView finds the
 * views, reads the arguments, then branches on the first item: hourly rates are split into
 * parallel AM and PM value, label and colour lists that drawBarChart turns into a new BarChart
 * inside graphLayout, while other types fill the layout's candle chart, one candle per tier, with
 * a RateMarkerView for taps. The AM and PM buttons redraw from the stored lists, which are
 * complete before onCreateView returns. Most steps sit in their own try blocks and only log
 * failures.
 */
package popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.sidedrawer.rate.model.data.RateItem;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.VerticalTextView;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.utils.AppUtils;
import uiCallbacks.BaseFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Shows rate data either as bar charts for hourly rates, split into AM and PM halves, or as a
 * candle chart for tiered rates. The first rate item decides which one is used.
 */
public class UsageRatePopupFragment extends BaseFragment {
    /**
     * Title view found in the host activity's layout, not in this fragment's, so it is set only
     * when that activity has the view.
     */
    TextView moduleNameView;
    LinearLayout graphLayout, ampmLayout;
    Button amButton, pmButton;
    ScmDBHelper dbHelper = null;
    /**
     * iconValue only decides whether rateData is read from the arguments; yLabel is the unit used
     * for the candle set and the range axis title.
     */
    String iconValue = "", yLabel = "";
    /**
     * Stays -1 when rateData is null at counting time, and the null check before drawing then
     * skips every chart.
     */
    int rateCount = -1;
    /**
     * Set by each drawBarChart call from the series being drawn; maxValue scales the bar chart's y
     * axis.
     */
    double maxValue = 0.0, minValue = 0.0;
    /**
     * Replaced by the arguments' list when one is read, and shared by reference with
     * RateMarkerView.
     */
    public ArrayList<RateItem> rateData = new ArrayList<RateItem>();
    VerticalTextView yAxisTitleView;
    /**
     * Holds "am", "pm" or "tier" for the view currently drawn.
     */
    String selectedPeriod = "am";
    /**
     * Per-half parallel lists: index i of one half's values, labels and colours describes the same
     * hour.
     */
    public ArrayList<Float> amValues, pmValues;
    public ArrayList<String> amLabels, pmLabels;
    public ArrayList<Integer> amColors, pmColors;
    GlobalAccess globalAccess;
    String language;

    /**
     * Declared in the layout and configured once in onCreateView; only the tiered path fills it.
     */
    private CandleStickChart candleChart;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstance
    ) {
        View rootView = inflater.inflate(R.layout.graph_popup, container, false);


        // Each setup stage has its own try, so a failure in one is logged and the stages after it
        // still run.
        try {
            graphLayout = (LinearLayout) rootView.findViewById(R.id.li_graphlayout);
            ampmLayout = (LinearLayout) rootView.findViewById(R.id.rel_ampm);
            amButton = (Button) rootView.findViewById(R.id.bt_am);
            pmButton = (Button) rootView.findViewById(R.id.bt_pm);
            yAxisTitleView = (VerticalTextView) rootView.findViewById(R.id.tv_yaxistitle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // These come from BaseFragment; dbHelper and language serve every translated text
            // below and in drawBarChart.
            globalAccess = getGlobalAccess();
            dbHelper = getDbHelper();
            language = getLanguageCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
            // The title is fetched from the translation table by a fixed key and the saved
            // language.
            moduleNameView.setText(dbHelper.getText("ML_Settings_Usagerate", language));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Fresh lists on every onCreateView, so a recreated view starts with empty halves
            // instead of adding to old ones.
            amValues = new ArrayList<Float>();
            pmValues = new ArrayList<Float>();
            amLabels = new ArrayList<String>();
            pmLabels = new ArrayList<String>();

            amColors = new ArrayList<Integer>();
            pmColors = new ArrayList<Integer>();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            candleChart = (CandleStickChart) rootView.findViewById(R.id.usage_rate_cschart);
            candleChart.getDescription().setEnabled(false);
            candleChart.getAxisRight().setEnabled(false);
            candleChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            // Value labels are drawn only while at most 60 entries are visible.
            candleChart.setMaxVisibleValueCount(60);
            candleChart.setPinchZoom(false);
            candleChart.setDrawGridBackground(false);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // A missing "icon value" key gives null, so the check below throws
                // NullPointerException, which is caught, and rateData stays the empty list.
                iconValue = bundle.getString("icon value");
                yLabel = bundle.getString("ylabel");
                // The list is read from the bundle only when the icon value is non-empty.
                // Otherwise rateData keeps its empty initial list.
                if (!iconValue.equalsIgnoreCase("")) {
                    // A missing rateData key gives null here, which the null check before drawing
                    // catches.
                    rateData = (ArrayList<RateItem>) bundle.getSerializable("rateData");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The loops below use this cached count instead of calling rateData.size() again.
            rateCount = rateData.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Highlights PM, redraws the chart with the PM series, and records which half is shown.
        pmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // The colours swap so PM shows the selected look and AM the plain one.
                    pmButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    amButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

                    pmButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.usagebutton_selected_textcolor));
                    amButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));

                    // drawBarChart clears graphLayout itself, so this handler does not clear it
                    // first.
                    drawBarChart(pmValues, pmLabels, pmColors);
                    selectedPeriod = "pm";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Mirrors the PM handler for the AM series.
        amButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    graphLayout.removeAllViews();
                    pmButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    amButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));

                    pmButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    amButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.usagebutton_selected_textcolor));
                    selectedPeriod = "am";
                    drawBarChart(amValues, amLabels, amColors);

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

        });

        // Both a null list, from a missing Bundle entry, and an empty one skip all drawing,
        // leaving both charts unfilled.
        if (rateData != null && rateData.size() > 0) {
            // Only the first item's rate type is checked, so the whole list is drawn as one kind
            // of chart.
            if (rateData.get(0).getRateType().equalsIgnoreCase("Hourly")) {
                // The AM/PM switch is shown first; the 24-hour branch below hides it again.
                ampmLayout.setVisibility(View.VISIBLE);
                selectedPeriod = "am";

                // Items whose meridiem is neither AM nor PM are dropped. The rate is parsed before
                // anything is added, so an unparsable rate adds nothing and the value, label and
                // colour lists stay the same length.
                for (int i = 0; i < rateCount; i++) {
                    // Each item has its own try, so one unparsable rate skips only that item.
                    try {
                        // An item matches at most one of the two checks, since both compare the
                        // same meridiem text, ignoring case.
                        if (rateData.get(i).getMeridiem().equalsIgnoreCase("AM")) {
                            amValues.add(Float.parseFloat(rateData.get(i).getRate()));
                            amLabels.add(rateData.get(i).getTime());
                            amColors.add(rateData.get(i).getColor());
                        }
                        if (rateData.get(i).getMeridiem().equalsIgnoreCase("PM")) {
                            pmValues.add(Float.parseFloat(rateData.get(i).getRate()));
                            pmLabels.add(rateData.get(i).getTime());
                            pmColors.add(rateData.get(i).getColor());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The screen opens with the AM half selected.
                    pmButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.usagebutton_unselected_color));
                    amButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));


                    pmButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.apptheme_primary_color));
                    amButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.usagebutton_selected_textcolor));

                    // 24-hour format: show AM and PM values together in a single chart
                    if (ThemeUtils.is24HourFormat(getActivity())) {
                        // One combined chart needs no half switch, so the switch is hidden.
                        ampmLayout.setVisibility(View.GONE);
                        ArrayList<Float> hourlyValues = new ArrayList<>();
                        // AM entries come first, then PM, and labels and colours are appended in
                        // the same order, so index i matches across all three lists. By the
                        // patterns, a label of "01:30 PM" becomes "13:30".
                        hourlyValues.addAll(amValues);
                        hourlyValues.addAll(pmValues);

                        ArrayList<String> hourlyLabels = new ArrayList<>();
                        for (int i = 0; i < amLabels.size(); i++) {
                            hourlyLabels.add(AppUtils.convertDateFormat(amLabels.get(i), "hh:mm a", "HH:mm"));
                        }
                        for (int i = 0; i < pmLabels.size(); i++) {
                            hourlyLabels.add(AppUtils.convertDateFormat(pmLabels.get(i), "hh:mm a", "HH:mm"));
                        }

                        ArrayList<Integer> hourlyColors = new ArrayList<>();
                        hourlyColors.addAll(amColors);
                        hourlyColors.addAll(pmColors);
                        // The combined lists are new, so the stored AM and PM halves stay as they
                        // were for later use.
                        drawBarChart(hourlyValues, hourlyLabels, hourlyColors);
                    } else {
                        // In 12-hour format the chart starts on the AM half, and the buttons
                        // switch between halves.
                        drawBarChart(amValues, amLabels, amColors);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    // Any rate type other than Hourly is drawn as tiers on the candle chart, and
                    // the AM/PM switch is hidden.
                    selectedPeriod = "tier";
                    ampmLayout.setVisibility(View.GONE);
                    // The candle chart is made visible only on this path.
                    candleChart.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no items, no candle data is set.
                if (rateCount != 0) {
                    try {
                        // Both lists stay parallel to rateData: index i holds tier i's bottom and
                        // top.
                        List<Float> yMinList = new ArrayList<Float>();
                        List<Float> yMaxList = new ArrayList<Float>();

                        // Both lists get one value for every item, as the loop below reads them at
                        // every index up to rateCount: a blank start counts as 0, and a blank end
                        // (an open-ended top tier) as the tier's start.
                        for (int i = 0; i < rateCount; i++) {
                            String rangeFrom = rateData.get(i).getRangeFrom();
                            String rangeTo = rateData.get(i).getRangeTo();
                            // For example, a range from "500" to "" gives 500 for both ends, a
                            // candle of no height at 500; a non-numeric bound throws
                            // NumberFormatException, caught at the end of this block, so no data
                            // is set.
                            yMinList.add(rangeFrom.equalsIgnoreCase("") ? 0f : Float.parseFloat(rangeFrom));
                            yMaxList.add(rangeTo.equalsIgnoreCase("") ? yMinList.get(i) : Float.parseFloat(rangeTo));
                        }

                        // entries and labels grow together, one element per rate item, so index i
                        // describes tier i in both.
                        final ArrayList<CandleEntry> entries = new ArrayList<>();
                        final ArrayList<String> labels = new ArrayList<>();
                        final ArrayList<Integer> values = new ArrayList<>();
                        // Each rate formatted with the pattern #0.00, e.g. 0.1 becomes 0.10 in a
                        // locale using a dot; an unparsable rate leaves its slot null.
                        final String[] rateValues = new String[rateCount];
                        final DecimalFormat decFormat = new DecimalFormat("#0.00");

                        for (int i = 0; i < rateCount; i++) {
                            // The arguments are x, high, low, open and close. High and close both
                            // take the top of the range, and low and open take the bottom, so each
                            // candle's body covers the whole tier range. For example, a range of
                            // 100 to 200 draws a body from 100 to 200 at x = i.
                            entries.add(new CandleEntry(i, yMaxList.get(i), yMinList.get(i), yMinList.get(i), yMaxList.get(i)));
                            // The tier name becomes translated text; "" + value turns a null
                            // result into the text "null".
                            labels.add("" + getTierLabel(rateData.get(i).getTierName()));
                            try {
                                rateValues[i] = decFormat.format(Double.parseDouble(rateData.get(i).getRate()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Every item's colour is collected here, but only the first one is
                                // applied to the set.
                                values.add(rateData.get(i).getColor());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        XAxis xAxis = candleChart.getXAxis();
                        // The marker gets the same rateData list, so its index lookups line up
                        // with the candles' x positions.
                        RateMarkerView custommarkerView = new RateMarkerView(getActivity(),
                                R.layout.layout_markerview, rateData);

                        candleChart.setMarker(custommarkerView);
                        // Granularity 1 keeps axis labels on whole x values, one per tier, so the
                        // rounded position names a candle.
                        xAxis.setGranularity(1f);
                        xAxis.setValueFormatter(new IAxisValueFormatter() {
                            @Override
                            public String getFormattedValue(float value, AxisBase axis) {
                                String label = "";
                                try {
                                    // Axis positions are rounded to the nearest label index. A
                                    // position outside the list gives an empty label instead of
                                    // throwing.
                                    label = labels.get(Math.round(value));
                                    return label;

                                } catch (Exception e) {
                                    return label;
                                }

                            }
                        });

                        CandleDataSet set;

                        set = new CandleDataSet(entries, yLabel);

                        set.setAxisDependency(YAxis.AxisDependency.LEFT);
                        // The shadow is the high-low line, which here spans the same range as the
                        // body.
                        set.setShadowWidth(0.7f);
                        // Every candle uses the first item's colour. With no colours the exception
                        // is caught and the set keeps its default colour.
                        try {
                            set.setColor(values.get(0));
                            set.setShadowColor(values.get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Every entry's close is at or above its open, so candles with a real span
                        // take the increasing style, drawn filled here.
                        set.setIncreasingPaintStyle(Paint.Style.FILL);
                        set.setValueTextSize(10f);
                        // Candle value labels show two decimals, e.g. 200 as 200.00, with the
                        // default locale's separator.
                        set.setValueFormatter(new IValueFormatter() {

                            @Override
                            public String getFormattedValue(float value,
                                                            Entry entry, int dataSetIndex,
                                                            ViewPortHandler viewPortHandler) {
                                String val = "";
                                try {
                                    DecimalFormat decFormat = new DecimalFormat("#0.00");
                                    val = decFormat.format(value);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return val;
                            }

                        });

                        // With the legend off, the set's name from yLabel is not drawn on the
                        // chart; the unit reaches the user through the axis title instead.
                        candleChart.getLegend().setEnabled(false);
                        CandleData data = new CandleData(set);

                        // The axis title combines the translated range header with the unit passed
                        // in the bundle.
                        yAxisTitleView.setText(dbHelper.getText("ML_Billing_Header_Range", language) + " (" + yLabel + ")");

                        // Data is set only after the axis, marker and set are configured, and
                        // invalidate then redraws.
                        candleChart.setData(data);
                        // Zoom gestures are off, so the chart stays at its fitted scale.
                        candleChart.setDoubleTapToZoomEnabled(false);
                        candleChart.setPinchZoom(false);
                        candleChart.invalidate();

                        // Both axes animate over 2500 ms, the x axis with ease-in-out easing.
                        candleChart.animateY(2500);
                        candleChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Translation runs over the whole inflated view after every branch, whichever chart was
        // drawn.
        globalAccess.translateViews((ViewGroup) rootView);
        return rootView;
    }

    /**
     * Each call replaces whatever chart is in graphLayout with a new BarChart. The values, labels
     * and colors lists must be parallel, because index i of each describes the same bar.
     */
    private void drawBarChart(ArrayList<Float> values, ArrayList<String> labels, ArrayList<Integer> colors) {
        try {
            // Clearing first keeps at most one bar chart in graphLayout, whichever half was drawn
            // before.
            graphLayout.removeAllViews();
            BarChart chart = new BarChart(getActivity());
            // The new chart fills graphLayout in both directions.
            chart.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            graphLayout.addView(chart);

            try {
                // An empty list throws NoSuchElementException here. The exception is caught, so
                // maxValue and minValue keep their values from the previous draw.
                maxValue = Collections.max(values);
                minValue = Collections.min(values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Value labels sit above each bar's top.
            chart.setDrawValueAboveBar(true);
            chart.getDescription().setEnabled(false);
            chart.setPinchZoom(false);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setDrawGridBackground(false);
            chart.setDrawBarShadow(false);
            chart.setVisibleXRange(7f, 10f);
            chart.getLegend().setEnabled(false);
            chart.getAxisRight().setEnabled(false);

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            // Twice the largest value is passed. For example, a top rate of 2.1 gives 4.2.
            leftAxis.setAxisMaximum((float) (maxValue * 2));
            // A zero floor puts the -1 entries that createBarData gives zero or negative rates
            // below the axis's lower bound.
            leftAxis.setAxisMinimum(0f);

            XAxis xLabels = chart.getXAxis();
            xLabels.setDrawGridLines(false);
            xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Granularity 1 keeps labels on whole x values, which are the bar indices set in
            // createBarData.
            xLabels.setGranularity(1f);
            final ArrayList<String> graphLabels = new ArrayList<>();

            // The labels are copied so the formatter keeps its own list for the chart's lifetime.
            for (int i = 0; i < labels.size(); i++) {
                // "" + label turns a null time into the text "null" rather than failing.
                graphLabels.add(i, "" + labels.get(i));
            }

            xLabels.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String label = "";
                    try {
                        // Same rounding as the candle axis. An out-of-range index leaves the label
                        // empty.
                        label = graphLabels.get(Math.round(value));
                    } catch (Exception e) {
                    }

                    return label;
                }
            });

            BarData data = createBarData(values, minValue, maxValue, colors);
            chart.setData(data);
            chart.invalidate();

            // Once data is set, the chart shows six x units at a time.
            chart.setVisibleXRange(6f, 6f);
            chart.animateY(2500);
            chart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

            // The bar title is the translated rate label followed by the currency symbol in
            // brackets, with no space before the bracket, unlike the candle title.
            yAxisTitleView.setText(dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_Rate), language) +  "(" + AppUtils.getCurrencySymbol() + ")");
        } catch (Exception e) {
            // Any failure while building the chart is only logged, leaving graphLayout with
            // whatever was added before it.
            Log.e("exectiop", e.getMessage().toString());
        }
    }


    /**
     * Popup for a tapped candle that shows the rate and the tier range of the matching item in
     * rateList.
     */
    public class RateMarkerView extends MarkerView {

        /**
         * contentText carries the rate line and tierText the range line.
         */
        private TextView contentText;
        private TextView tierText, demandText;
        private MPPointF offset;
        ArrayList<RateItem> rateList;

        public RateMarkerView(Context context, int layoutResource, ArrayList<RateItem> data) {
            super(context, layoutResource);
            contentText = (TextView) findViewById(R.id.tvContent);
            tierText = (TextView) findViewById(R.id.tvGenerationBar);
            demandText = (TextView) findViewById(R.id.tvDemandOrAllocation);
            // Keeps the caller's list reference, the fragment's rateData, so item i matches candle
            // i.
            rateList = data;
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {

            try {
                // The rounded value is used as a position in rateList. This works because the
                // candles were added at x = i in the same order as rateData.
                int index = Math.round(e.getX());

                // The rate appears as the item's raw text, not in the two-decimal form the candle
                // labels use.
                contentText.setText(dbHelper.getText("ML_Billing_Header_Rate", language) + " " + AppUtils.getCurrencySymbol() +
                        rateList.get(index).getRate());
                contentText.setVisibility(View.VISIBLE);

                // Built from the raw bounds, e.g. "Tier Range 100-200"; a blank top shows as "Tier
                // Range 500-".
                tierText.setText("Tier Range " + rateList.get(index).getRangeFrom() + "-" + rateList.get(index).getRangeTo());
                tierText.setVisibility(View.VISIBLE);
            } catch (Exception e1) {
                // An index outside rateList throws above and lands here, leaving the previous
                // texts in the marker.
                e1.printStackTrace();
            }
            // The base call runs after the texts are set so the marker is measured with the new
            // content.
            super.refreshContent(e, highlight);
        }


        @Override
        public MPPointF getOffset() {

            if (offset == null) {
                // The offset is built once and then reused. It centres the marker over the point
                // and raises it by its own height plus 60 px. For example, a 200 x 80 marker gets
                // (-100, -140). Later size changes do not update it.
                offset = new MPPointF(-(getWidth() / 2), -getHeight() - 60);
            }

            return offset;
        }
    }

    /**
     * Builds a single bar data set from the values, with one colour per bar taken from the colors
     * list.
     */
    private BarData createBarData(List<Float> values, double minValue, double maxValue, ArrayList<Integer> colors) {
        BarData bData = null;
        try {
            List<Float> yValues1 = new ArrayList<Float>();

            // Locale.US fixes the decimal point, because the formatted text is read back with
            // Float.parseFloat, which rejects a comma separator.
            DecimalFormat decFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));

            for (int i = 0; i < values.size(); i++) {
                if (!values.get(i).toString().equalsIgnoreCase("")) {
                    try {
                        yValues1.add(values.get(i));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            ArrayList<BarEntry> barEntries = new ArrayList<>();

            // Positive values are rounded to two decimals before plotting. A value that rounds to
            // zero, such as 0.004 becoming "0.00", adds no entry, so that x position has no bar.
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i) > 0) {
                    // E.g. 1.256 formats as "1.26" and is plotted as 1.26.
                    float fValue = Float.parseFloat(decFormat.format(Double.parseDouble(values.get(i).toString())));
                    if (fValue > 0) {
                        // Each entry keeps x = i, the value's index, so bars line up with the
                        // labels and colours at the same index.
                        barEntries.add(new BarEntry(i, fValue));
                    }

                } else {
                    // Zero and negative values are plotted as -1 instead of their own value.
                    barEntries.add(new BarEntry(i, -1f));
                }
            }

            // This label names the set; drawBarChart turns off the legend that would show it.
            BarDataSet ds = new BarDataSet(barEntries, "Cost of Units Consumed" + " (" + AppUtils.getCurrencySymbol() + ")");
            try {
                ds.setColors(colors);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Value labels are drawn in black.
            ds.setValueTextColor(Color.rgb(0, 0, 0));
            ds.setValueFormatter(new IValueFormatter() {

                @Override
                public String getFormattedValue(float value,
                                                Entry entry, int dataSetIndex,
                                                ViewPortHandler viewPortHandler) {
                    String val = "";
                    try {
                        // Value labels show two decimals, so the -1 placeholder bars read "-1.00".
                        DecimalFormat decFormat = new DecimalFormat("#0.00");
                        val = decFormat.format(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return val;
                }
            });
            ds.setValueTextSize(10f);
            ds.setAxisDependency(YAxis.AxisDependency.LEFT);
            ArrayList<BarDataSet> sets = new ArrayList<>();
            sets.add(ds);
            bData = new BarData(sets);
            bData.setValueTextSize(10f);
            // Each bar takes 0.3 of one x unit, leaving gaps between neighbouring hours.
            bData.setBarWidth(0.3f);
            bData.setHighlightEnabled(true);
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null if building the data failed.
        return bData;
    }


    /**
     * Checks run in order from Tier1 to Tier5, and the first substring match wins, so a name like
     * "Tier12" maps to the Tier1 text. Names with no match come back unchanged. A null name throws
     * inside the try and comes back as null.
     */
    public String getTierLabel(String value) {
        try {
            if (value.contains("Tier1")) {
                // Each match swaps the raw name for the translated text of its fixed key.
                value = dbHelper.getText("ML_Rate_Tier1", language);
            } else if (value.contains("Tier2")) {
                value = dbHelper.getText("ML_Rate_Tier2", language);
            } else if (value.contains("Tier3")) {
                value = dbHelper.getText("ML_Rate_Tier3", language);
            } else if (value.contains("Tier4")) {
                {
                    value = dbHelper.getText("ML_Rate_Tier4", language);
                }
            } else if (value.contains("Tier5")) {
                value = dbHelper.getText("ML_Rate_Tier5", language);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}

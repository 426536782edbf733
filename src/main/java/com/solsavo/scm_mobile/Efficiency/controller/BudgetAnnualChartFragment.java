/*
 * Shows an account's yearly savings goal as summary text, a two-row legend and a two-bar chart
 * comparing savings achieved with the amount still to save. onCreateView wires the views, builds
 * an EfficiencyService around serviceCallback and requests the yearly goal under the tag
 * "GetMyYearlyGoal" while a loading dialog is up. On success, the reply is parsed: monthly saving
 * amounts are summed into totalGoal and the summary's current saving goes into totalSavings. Those
 * two shared fields then drive the summary texts, legendItems, populateLegend, the chart entries
 * and the goal period label. Each error callback only closes the dialog, sometimes after showing a
 * message.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Handler.GoalResponseParser;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.base.BaseActivity;
import app.efficiency2.EfficiencyService;
import app.model.EfficiencyItem;
import app.model.GoalSummary;
import app.model.Measurement;
import app.utils.AppUtils;
import app.utils.DebugLog;
import api.response.ServiceResponse;
import model.EfficiencyModel;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.json.JSONException;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The listener interface is implemented, but the fragment registers itself on no view here, so
 * onClick is never reached through this code.
 */
public class BudgetAnnualChartFragment extends Fragment implements View.OnClickListener {
    SharedprefStorage prefStorage;

    String language;

    TextView moduleNameView;

    TextView editModeView;

    TextView backView;

    /**
     * These four views belong to the fragment's own layout; they are filled from the parsed goal
     * in serviceCallback.onSuccess.
     */
    TextView totalSavingGoalView, percentAchieveView,
            periodView, currentMonthlySavingView;

    /**
     * Receives exactly two entries per successful load: x=0 for savings and x=1 for the remaining
     * target.
     */
    private BarChart barChart;

    /**
     * Raw list of EfficiencyItem. It is replaced wholesale by the parser's list on each successful
     * load, so nothing earlier survives.
     */
    public ArrayList monthlyItems = new ArrayList<>();
    /**
     * Raw list of Measurement used as legend rows. count holds a colour int, unit the label,
     * amount the value and note a percent string. It is cleared before being refilled, so repeated
     * loads do not stack rows.
     */
    public ArrayList legendItems = new ArrayList<>();
    LinearLayout legendContainer;
    private EfficiencyService presenter;
    GlobalAccess globalAccess;

    /**
     * Replaced by the parser's summary on success; its current saving and goal date must be
     * non-null strings, because equalsIgnoreCase is called on them.
     */
    GoalSummary yearlySummary = new GoalSummary();
    EfficiencyItem yearlyItem = new EfficiencyItem();
    /**
     * Both totals are reset to zero at the start of each success before being recomputed;
     * populateLegend reads totalGoal directly, so it must only run after this recomputation.
     */
    double totalGoal = 0.0;
    double totalSavings = 0.0;
    ScmDBHelper dbHelper = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_budgetmybill_annualchart, container, false);
        try {
            // The application object must be a GlobalAccess, or this cast throws. The catch below
            // would then leave the returned view unfilled.
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            prefStorage = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            language = prefStorage.getPreference(AppConfig.utils.getLanguageCodeKey());
            // serviceCallback is a field initialised at construction, so it already exists here;
            // the presenter reports every result of its requests to it.
            presenter = new EfficiencyService(new EfficiencyModel(), serviceCallback);
            // These three views are looked up in the host activity, not in the inflated layout, so
            // the host's layout must contain them.
            moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
            editModeView = (TextView) getActivity().findViewById(R.id.tv_editmode);
            backView = (TextView) getActivity().findViewById(R.id.tv_back);
            totalSavingGoalView = (TextView) v.findViewById(R.id.tv_totalsavinggoalvalue);
            percentAchieveView = (TextView) v.findViewById(R.id.tv_percentachievevalue);
            periodView = (TextView) v.findViewById(R.id.tv_periodvalue);
            currentMonthlySavingView = (TextView) v.findViewById(R.id.tv_currentmonthlysavingvalue);
            legendContainer = (LinearLayout) v.findViewById(R.id.lisavingtipsmepiechartlegends);
            moduleNameView.setText(dbHelper.getText(getString(R.string.Efficiency_lbl_Annual_Goal), language));
            editModeView.setVisibility(View.GONE);
            barChart = (BarChart) v.findViewById(R.id.chart1);

            String accNo = prefStorage.getPreference(AppConfig.utils.getAccountNumberKey());
            // The dialog opened here is closed by the callbacks; the request below is what
            // eventually triggers them.
            ProgressDialogManager.showLoading(getActivity());
            // The tag "GetMyYearlyGoal" must match the string onSuccess compares against, or the
            // reply is ignored and the loading dialog stays open.
            presenter.getMyYearlyGoal("GetMyYearlyGoal", accNo, prefStorage.getPreference(AppConfig.utils.getUserIdKey()));
            // Runs last so it sees the whole inflated tree, including the text set above.
            globalAccess.translateViews(v);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return v;
    }

    /**
     * Single listener for every request made through the presenter; all branches that end a
     * request dismiss the loading dialog first.
     */
    private ResponseListener serviceCallback = new ResponseListener() {

        @Override
        public void onError(String message, String tag, int status) {

            ProgressDialogManager.dismissLoading();
            // The no-internet message uses the host's own dialog, which requires the host to be a
            // BaseActivity.
            if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET))
                ((BaseActivity) BudgetAnnualChartFragment.this.getActivity()).postNoInternetDialog(BudgetAnnualChartFragment.this.getActivity());
            else
                AppUtils.showErrorDialog(getActivity(), message);

        }

        @Override
        public void onFailure(JSONException error, String tag) {

            // A JSON failure only closes the dialog; no message is shown to the user.
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onSuccess(ServiceResponse data, String tag) {
            // A null reply, a null tag or an unsuccessful reply falls to the else branch at the
            // end.
            if (data != null && tag != null && data.isSucceeded()) {
                if (tag.equals("GetMyYearlyGoal")) {
                    try {

                        // The payload is assumed to be the raw response string; a different type
                        // throws ClassCastException, which is caught below and closes the dialog.
                        String dataResponse = (String) data.getData();

                        GoalResponseParser parser = new GoalResponseParser();
                        parser.parse(dataResponse);
                        monthlyItems = parser.getGoalItems();
                        yearlySummary = parser.getGoalSummary();
                        // Dismissed only after parsing succeeds; if parsing throws, the outer
                        // catch dismisses it instead.
                        ProgressDialogManager.dismissLoading();
                        totalGoal = 0.0;
                        totalSavings = 0.0;
                        // An empty current-saving string leaves totalSavings at zero rather than
                        // failing in parseDouble.
                        if (!yearlySummary.getCurrentSaving().equalsIgnoreCase(""))
                            totalSavings = Double.parseDouble(yearlySummary.getCurrentSaving());

                        if (monthlyItems.size() > 0) {
                            for (int i = 0; i < monthlyItems.size(); i++) {
                                // Empty saving amounts are skipped. For amounts "100", "" and
                                // "50", totalGoal becomes 150.0.
                                if (!((EfficiencyItem) monthlyItems.get(i)).getSavingAmount().equalsIgnoreCase(""))
                                    totalGoal = totalGoal + Double.parseDouble(((EfficiencyItem) monthlyItems.get(i)).getSavingAmount());
                            }
                            NumberFormat formatter = new DecimalFormat("#0.00");
                            totalSavingGoalView.setText(AppUtils.getCurrencyFormat() + "" + formatter.format(totalGoal));
                            currentMonthlySavingView.setText(AppUtils.getCurrencyFormat() + "" + formatter.format(totalSavings));

                            double valueReached = 0.0;
                            // With totalSavings 60 and totalGoal 150, valueReached is 60/150*100 =
                            // 40.0, shown as "40.0%". When savings are exactly zero, valueReached
                            // is 0 and the not-applicable text replaces the percentage.
                            if (totalSavings >= 0 && totalGoal > 0) {
                                valueReached = (totalSavings / totalGoal) * 100;
                                NumberFormat format = new DecimalFormat("#0.0");
                                if (valueReached > 0)
                                    percentAchieveView.setText(dbHelper.getText("ML_BILLING_Label_You_have_reached", language) + " " + format.format(valueReached) + "% " + dbHelper.getText("ML_BudgetBill_Lbl_Goal", language));
                                else
                                    percentAchieveView.setText(dbHelper.getText("ML_BILLING_Label_You_have_reached", language) + " " + dbHelper.getText(getString(R.string.Efficiency_not_applicable), language) + " " + dbHelper.getText("ML_BudgetBill_Lbl_Goal", language));
                            } else {
                                // Reached when the goal sums to zero or savings are negative; the
                                // text then shows a flat 0%.
                                percentAchieveView.setText(dbHelper.getText("ML_BILLING_Label_You_have_reached", language) + " 0% " + dbHelper.getText("ML_BudgetBill_Lbl_Goal", language));
                            }
                            if (!legendItems.isEmpty())
                                legendItems.clear();

                            // Share of the goal still to save. For goal 150 and savings 60 this is
                            // (150-60)/150*100 = 60.0, rendered in the second legend note as
                            // "(60.00%)".
                            double targetSavings = (totalGoal - totalSavings) / totalGoal * 100;
                            DecimalFormat format = new DecimalFormat("#0.00");
                            Measurement legenditem = new Measurement();
                            // First legend row: savings. Its note is the achieved share, 40.00% in
                            // the example above.
                            legenditem.setAmount(totalSavings);
                            legenditem.setCount(Color.parseColor("#006500"));
                            legenditem.setUnit(dbHelper.getText("ML_DREvent_Lbl_Savings", language));
                            legenditem.setNote(format.format(totalSavings / totalGoal * 100) + "%");
                            legendItems.add(legenditem);

                            legenditem = new Measurement();
                            // The remaining amount is clamped at zero, so savings above the goal
                            // show no negative target.
                            if (totalGoal - totalSavings >= 0)
                                legenditem.setAmount(totalGoal - totalSavings);
                            else
                                legenditem.setAmount(0.0);
                            legenditem.setCount(Color.parseColor("#E34C4D"));
                            legenditem.setUnit(dbHelper.getText("ML_BILLING_Label_Target", language));
                            legenditem.setNote("(" + format.format(targetSavings) + "%)");
                            legendItems.add(legenditem);

                            // Draws rows only when totalGoal is positive; otherwise the container
                            // is just emptied.
                            populateLegend(legendItems);

                            // Axis labels are taken from the legend units in the same order as the
                            // bar entries, so index 0 is the savings label and index 1 the target
                            // label.
                            final ArrayList labels = new ArrayList();
                            for (int i = 0; i < legendItems.size(); i++) {
                                labels.add(((Measurement) legendItems.get(i)).getUnit());
                            }
                            barChart.getDescription().setEnabled(false);
                            barChart.getAxisLeft().setEnabled(false);
                            barChart.getAxisLeft().setSpaceTop(20f);
                            barChart.getAxisRight().setEnabled(false);
                            barChart.setDrawBorders(false); //setting for border keeping it false.
                            barChart.setBorderColor(Color.WHITE);
                            barChart.setGridBackgroundColor(Color.WHITE);
                            barChart.getAxisRight().setDrawLabels(false);
                            barChart.setDrawGridBackground(false);
                            barChart.getAxisLeft().setDrawGridLines(true);
                            barChart.getAxisLeft().setStartAtZero(true);
                            barChart.setDoubleTapToZoomEnabled(false);
                            barChart.setPinchZoom(false);
                            XAxis xAxis = barChart.getXAxis();
                            xAxis.setDrawGridLines(false);
                            xAxis.setGranularity(1.0f);
                            xAxis.setValueFormatter(new IAxisValueFormatter() {

                                @Override
                                public String getFormattedValue(float value, AxisBase axis) {
                                    try {
                                        // The axis value is rounded to the nearest label index;
                                        // any value outside the two labels throws inside the try
                                        // and gets an empty label.
                                        return (String) labels.get(Math.round(value));
                                    } catch (Exception e) {
                                        return "";
                                    }
                                }
                            });
                            barChart.setBackgroundColor(Color.WHITE);
                            barChart.getLegend().setEnabled(false);
                            barChart.animateY(2500);
                            barChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
                            // Bar values mirror the legend amounts, including clamping the second
                            // bar to zero when savings exceed the goal.
                            yVals1.add(new BarEntry(0f, (float) totalSavings));
                            if (totalGoal - totalSavings >= 0)
                                yVals1.add(new BarEntry(1f, (float) (totalGoal - totalSavings)));
                            else
                                yVals1.add(new BarEntry(1f, 0f));
                            // Only logs each entry with a running count starting at one; it
                            // changes no chart state.
                            int count = 0;
                            for (int i = count; i < yVals1.size(); i++) {
                                count = count + 1;
                                DebugLog.logDebug("Budgetmybill_Annualchart_Fragment", "----chart values :" + count + " " + yVals1.get(i).toString());
                            }
                            BaseDataSet set1;
                            set1 = new BarDataSet(yVals1, "");
                            // Colours are applied to bars by position: the first to the savings
                            // bar, the second to the target bar. They are set separately from the
                            // legend swatch colours, so changing one does not change the other.
                            ArrayList colors = new ArrayList();
                            colors.add(Color.rgb(89, 141, 104));
                            colors.add(Color.rgb(227, 76, 77));
                            set1.setColors(colors);
                            ArrayList dataSets = new ArrayList();
                            dataSets.add(set1);
                            BarData barData = new BarData(dataSets);
                            // Every value drawn above a bar goes through CurrencyValueFormatter.
                            barData.setValueFormatter(new CurrencyValueFormatter());
                            barData.setValueTextSize(11f);
                            barChart.setData(barData);
                            // Passing null clears any highlighted bar left over from earlier data.
                            barChart.highlightValues(null);
                            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                            // Forces a redraw so the new data and axis settings show immediately.
                            barChart.invalidate();
                        } else {
                            NumberFormat formatter = new DecimalFormat("#0.00");
                            // Cleared here, but the goal-date block below still sets the period if
                            // the summary carries a date.
                            periodView.setText("");
                            totalSavingGoalView.setText(AppUtils.getCurrencyFormat() + "" + "0");
                            currentMonthlySavingView.setText(AppUtils.getCurrencyFormat() + "" + formatter.format(totalSavings));
                            percentAchieveView.setText(dbHelper.getText("ML_BILLING_Label_You_have_reached", language) + " 0% " + dbHelper.getText("ML_BudgetBill_Lbl_Goal", language));
                            // Removes legend rows from an earlier load so none remain beside the
                            // zero summary.
                            legendContainer.removeAllViews();
                            AppUtils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Message), language),
                                    dbHelper.getText("ML_MY Account_Span_ErrMsg_No_Informtion", language), 1, dbHelper.getText(getString(R.string.Common_OK), language),
                                    "");
                        }

                        // Runs after either branch, so the period shows whenever the summary has a
                        // goal date, even with no monthly items.
                        if (!yearlySummary.getGoalDate().equalsIgnoreCase("")) {
                            // Reduces the goal date to month and year, for example "Apr" followed
                            // by a space and the year.
                            String assignYear = AppUtils.convertDateFormat(yearlySummary.getGoalDate(), "MM/dd/yyyy hh:mm:ss aa", "MMM yyyy");
                            Calendar calendar = Calendar.getInstance();
                            DateFormat dateFormat = new SimpleDateFormat("MMM yyyy");
                            Date assignTime = null;
                            try {
                                assignTime = dateFormat.parse(assignYear);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            calendar.setTime(assignTime);
                            // Going back one month and forward one year gives the last month of a
                            // twelve-month span, so a goal starting in April ends in March of the
                            // next year.
                            calendar.add(Calendar.MONTH, -1);
                            calendar.add(Calendar.YEAR, 1);

                            String endYear = dateFormat.format(calendar.getTime());
                            // The first three characters are taken as the month abbreviation and
                            // the rest (space and year) is kept as is. This relies on three-letter
                            // English month names from the default-locale formatter.
                            periodView.setText(localizeMonth(assignYear.substring(0, 3)) + assignYear.substring(3) + " - " +
                                    localizeMonth(endYear.substring(0, 3)) + endYear.substring(3));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ProgressDialogManager.dismissLoading();
                    }
                }
            } else {
                ProgressDialogManager.dismissLoading();
                // An unsuccessful reply shows its error message; a null reply just closes the
                // dialog.
                if (data != null)
                    AppUtils.showErrorDialog(getActivity(), data.getErrorMessage());
            }

        }

        @Override
        public void onRequestFailure(String message, String tag) {
            ProgressDialogManager.dismissLoading();
        }
    };

    /**
     * Rebuilds the legend from scratch each call. Each row is a vertical wrapper holding a
     * horizontal strip with a 40x40 pixel colour swatch and a label.
     */
    public void populateLegend(ArrayList legendItems) {
        try {
            legendContainer.removeAllViews();
            for (int index = 0; index < legendItems.size(); index++) {
                // Depends on the totalGoal field rather than the list, so with a zero goal every
                // row is skipped and the container stays empty.
                if (totalGoal > 0) {
                    LinearLayout container = new LinearLayout(getActivity());
                    container.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams lp_container = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margin values here and below are raw pixels, not density-scaled.
                    lp_container.topMargin = 15;

                    container.setLayoutParams(lp_container);
                    LinearLayout subContainer = new LinearLayout(getActivity());
                    subContainer.setOrientation(LinearLayout.HORIZONTAL);
                    subContainer.setGravity(Gravity.CENTER_VERTICAL);
                    subContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    LinearLayout.LayoutParams lp_image = new LinearLayout.LayoutParams(40, 40);

                    ImageView colorView = new ImageView(getActivity());
                    colorView.setBackgroundColor(((Measurement) legendItems.get(index)).getCount());
                    colorView.setLayoutParams(lp_image);

                    subContainer.addView(colorView);
                    LinearLayout.LayoutParams lp_label = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp_label.leftMargin = 10;
                    TextView textView = new TextView(getActivity());
                    textView.setLayoutParams(lp_label);
                    textView.setTextColor(Color.parseColor("#000000"));
                    textView.setTextSize(12f);
                    DecimalFormat format = new DecimalFormat("#0.00");
                    // Label is the unit, two spaces, then the currency prefix and the amount to
                    // two decimals; an amount of 90 reads "Target  " + currency + "90.00" when the
                    // looked-up text is "Target".
                    textView.setText(((Measurement) legendItems.get(index)).getUnit() + "  " + AppUtils.getCurrencyFormat() + format.format(((Measurement) legendItems.get(index)).getAmount()));
                    textView.setTypeface(null, Typeface.NORMAL);
                    subContainer.addView(textView);
                    container.addView(subContainer);
                    legendContainer.addView(container);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an English month abbreviation to localized text from the database; input with no
     * recognised abbreviation is returned unchanged.
     */
    public String localizeMonth(String from) {
        String to = from;
        try {
            // Matching uses contains, so only the first matching abbreviation in this order
            // decides the result.
            if (from.contains("Jan")) {
                to = dbHelper.getText("ML_SvngLdr_LstItem_1", language);
            } else if (from.contains("Feb")) {
                to = dbHelper.getText("ML_SvngLdr_LstItem_2", language);
            } else if (from.contains("Mar")) {
                to = dbHelper.getText("ML_SvngLdr_LstItem_3", language);
            } else if (from.contains("Apr")) {
                to = dbHelper.getText("ML_CompareSpending_ListItem_Apr", language);
            } else if (from.contains("May")) {
                to = dbHelper.getText("ML_Month_May", language);
            } else if (from.contains("Jun")) {
                to = dbHelper.getText("ML_SvngLdr_LstItem_6", language);
            } else if (from.contains("Jul")) {
                to = dbHelper.getText("ML_SvngLdr_LstItem_7", language);
            } else if (from.contains("Aug")) {
                to = dbHelper.getText("ML_SvngLdr_LstItem_8", language);
            } else if (from.contains("Sep")) {
                to = dbHelper.getText("ML_SvngLdr_LstItem_9", language);
            } else if (from.contains("Oct")) {
                to = dbHelper.getText("ML_SvngLdr_LstItem_10", language);
            } else if (from.contains("Nov")) {
                to = dbHelper.getText("ML_SvngLdr_LstItem_11", language);
            } else if (from.contains("Dec")) {
                to = dbHelper.getText("ML_SvngLdr_LstItem_12", language);
            }
        } catch (Exception e) {
            // A failed lookup leaves to as the original abbreviation.
            e.printStackTrace();
        }

        return to;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Formats the numbers drawn above each bar with the currency prefix.
     */
    public class CurrencyValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // A bar value of 60 prints as the currency prefix, a space and 60.0, since
            // String.valueOf writes the float with its default formatting.
            return String.valueOf(AppUtils.getCurrencyFormat() + " " + value * 100 / 100);
        }
    }
}

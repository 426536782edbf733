/*
 * Shows an account's yearly savings goal. On creation it sends a "GetMyYearlyGoal" request through
 * the presenter, and the shared callback parses the reply. The callback sums the goal items'
 * amounts and compares that total with the summary's saving goal. Both figures fill the summary
 * text views, a legend built by drawLegend and a two-bar chart whose x-axis labels come from the
 * legend labels. totalSaving and savingGoal are fields so that drawLegend can read what onSuccess
 * has just computed, so drawLegend must run after they are set.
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

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Efficiency.model.manager.EfficiencyPresenter;
import com.solsavo.scm_mobile.Efficiency.model.service.EfficiencyRankService;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.dataset.ChartLegendItem;
import com.solsavo.scm_mobile.dataset.GoalItem;
import com.solsavo.scm_mobile.dataset.GoalSummary;
import com.solsavo.scm_mobile.parser.YearlyGoalParser;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class Budgetmybill_Annualchart_Fragment extends Fragment implements View.OnClickListener {
    PreferenceHelper prefs;
    /**
     * Read once in onCreateView and passed to every dbHelper.getText lookup, including those in
     * the callback and in localizeMonth.
     */
    String languageCode;
    private BarChart barChart;
    /**
     * Replaced by the parser's list on each successful reply; onSuccess reads only each item's
     * amount and skips empty ones.
     */
    public ArrayList<GoalItem> goalItems = new ArrayList<GoalItem>();
    /**
     * Reused across replies: it is cleared before the savings entry and then the target entry are
     * added, so positions 0 and 1 match bar x-values 0 and 1 through the x-axis formatter.
     */
    public ArrayList<ChartLegendItem> legendItems = new ArrayList<ChartLegendItem>();
    GoalSummary goalSummary = new GoalSummary();
    GoalItem goalItem = new GoalItem();
    /**
     * The sum of all non-empty item amounts. Like savingGoal, it is reset to zero at the start of
     * each reply so that a second reply does not add onto the first.
     */
    double totalSaving = 0;
    double savingGoal = 0;
    LinearLayout legendContainer;
    /**
     * Null until onCreateView assigns it; every label lookup in the callback and in localizeMonth
     * goes through it.
     */
    ScmDBHelper dbHelper = null;
    TextView titleView;
    TextView totalSavingGoalView;
    TextView percentAchievedView;
    TextView periodView;
    TextView currentMonthlySavingView;
    TextView editModeView;
    TextView backView;
    GlobalAccess globalAccess;
    private EfficiencyPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                com.sew.scm.eesl.R.layout.fragment_budgetmybill_annualchart, container, false);
        try {
            globalAccess = (GlobalAccess) w().getApplicationContext();
            prefs = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            languageCode = prefs.getString(PreferenceKeys.getLanguageKey());
            // responseCallback is a field initializer, so it is already non-null here even though
            // it is declared further down the class.
            presenter = new EfficiencyPresenter(new EfficiencyRankService(), responseCallback);
              titleView = (TextView) w().findViewById(R.id.tv_modulename);
            editModeView = (TextView) w().findViewById(R.id.tv_editmode);
            backView = (TextView) w().findViewById(R.id.tv_back);

            totalSavingGoalView = (TextView) rootView.findViewById(R.id.tv_totalsavinggoalvalue);
            percentAchievedView = (TextView) rootView.findViewById(R.id.tv_percentachievevalue);
             periodView = (TextView) rootView.findViewById(R.id.tv_periodvalue);
            currentMonthlySavingView = (TextView) rootView.findViewById(R.id.tv_currentmonthlysavingvalue);

             legendContainer = (LinearLayout) rootView.findViewById(R.id.lisavingtipsmepiechartlegends);

            titleView.setText(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Efficiency_lbl_Annual_Goal),languageCode));
            // The edit-mode view is hidden while this chart is shown.
            editModeView.setVisibility(View.GONE);

            barChart = rootView.findViewById(R.id.chart1);

            String userId = prefs.getString(PreferenceKeys.getUserIdKey());
            // The loading indicator shown here is dismissed on every callback path: success,
            // failure, error, exception and message.
            ProgressDialogManager.show(w());
            presenter.fetchGoal("GetMyYearlyGoal",userId, prefs.getString(PreferenceKeys.getAccountNumberKey()));
            globalAccess.applyFonts(rootView);
        } catch (Exception e) {
            // A failure above is only printed and the inflated root view is still returned; if it
            // happens before the fetch call, no request is sent and the loading indicator is never
            // shown.
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Receives the presenter's results. The four methods below differ only in what they show after
     * the loading indicator is dismissed.
     */
    private ServiceCallback responseCallback = new ServiceCallback() {
        @Override
        public void onSuccess(ServiceResponse myResponse, String method) throws JSONException {
            // A missing response, a missing method name or an unsuccessful flag all go to the else
            // branch at the bottom. The switch only acts on "GetMyYearlyGoal", so any other method
            // name does nothing.
            if (myResponse!= null && method !=null && myResponse.isSuccess()) {
                switch (method) {
                case "GetMyYearlyGoal":
                    try {
                        // The payload is expected to be the raw reply string; a different type
                        // throws ClassCastException, which the catch below handles.
                        String goalResult = (String) myResponse.getData();
                        YearlyGoalParser goalParser = new YearlyGoalParser();
                        goalParser.parse(goalResult);
                        goalItems = goalParser.getGoalItems();
                        goalSummary = goalParser.getGoalSummary();
                        ProgressDialogManager.dismissLoading();

                        totalSaving = 0;
                        savingGoal = 0;

                        // An empty saving-goal string leaves savingGoal at zero instead of
                        // reaching parseDouble.
                        if (!goalSummary.getSavingGoal().equalsIgnoreCase("")) {
                            savingGoal = Double.parseDouble(goalSummary.getSavingGoal());
                        }
                        if (goalItems.size() > 0) {
                            for (int i = 0; i < goalItems.size(); i++) {
                                GoalItem goalItem = goalItems.get(i);
                                if (!goalItem.getAmount().equalsIgnoreCase("")) {
                                    totalSaving = totalSaving + Double.parseDouble(goalItem.getAmount());
                                }
                            }
                            DecimalFormat df = new DecimalFormat("#0.00");
                            totalSavingGoalView.setText(DialogUtils.getCurrencySymbol() + df.format(totalSaving));
                            currentMonthlySavingView.setText(DialogUtils.getCurrencySymbol() + df.format(savingGoal));

                            // The 0% text is used whenever totalSaving is not positive or
                            // savingGoal is negative. Otherwise the ratio is computed: savingGoal
                            // 300 and totalSaving 1200 give 300 / 1200 * 100 = 25.0%.
                            if (!(savingGoal >= 0 && totalSaving > 0)) {
                                percentAchievedView.setText(dbHelper.getText("ML_BILLING_Label_You_have_reached", languageCode) + " 0% " + dbHelper.getText("ML_BudgetBill_Lbl_Goal", languageCode));
                            } else {
                                double percentAchieved = savingGoal / totalSaving * 100;
                                DecimalFormat df1 = new DecimalFormat("#0.0");
                                // savingGoal of exactly zero gives a ratio of 0, which shows the
                                // not-applicable text instead of a percentage.
                                if (percentAchieved > 0)
                                    percentAchievedView.setText(dbHelper.getText("ML_BILLING_Label_You_have_reached", languageCode) + " " + df1.format(percentAchieved) + "% " + dbHelper.getText("ML_BudgetBill_Lbl_Goal", languageCode));
                                else
                                    percentAchievedView.setText(dbHelper.getText("ML_BILLING_Label_You_have_reached", languageCode) + " " + dbHelper.getText(getString(com.sew.scm.eesl.R.string.Efficiency_not_applicable), languageCode) + " " + dbHelper.getText("ML_BudgetBill_Lbl_Goal", languageCode));
                            }

                            if (!legendItems.isEmpty())
                                legendItems.clear();

                            // With savingGoal 300 and totalSaving 1200, savingPercent is 25.00 and
                            // targetPercent is (1200 - 300) / 1200 * 100 = 75.00.
                            double savingPercent = savingGoal / totalSaving * 100;
                            double targetPercent = (totalSaving - savingGoal) / totalSaving * 100;

                            DecimalFormat df1 = new DecimalFormat("#0.00");

                            // The savings entry takes the first legend position and the target
                            // entry the second. The x-axis formatter and the bar order both depend
                            // on this order.
                            ChartLegendItem legendItem1 = new ChartLegendItem();
                            legendItem1.setValue(savingGoal);
                            legendItem1.setColor(Color.parseColor("#006500"));
                            legendItem1.setLabel(dbHelper.getText("ML_DREvent_Lbl_Savings", languageCode));
                            legendItem1.setPercentText(df1.format(savingPercent) + "%");
                            legendItems.add(legendItem1);

                            ChartLegendItem legendItem2 = new ChartLegendItem();
                            // The target value is clamped at zero when savingGoal exceeds
                            // totalSaving; the bar at x = 1 below uses the same clamp, so the
                            // legend and the chart agree.
                            if ((totalSaving - savingGoal) >= 0) {
                                legendItem2.setValue(totalSaving - savingGoal);
                            } else {
                                legendItem2.setValue(0);
                            }
                            legendItem2.setLabel(dbHelper.getText("ML_BILLING_Label_Target", languageCode));
                            legendItem2.setColor(Color.parseColor("#E34C4D"));
                            legendItem2.setPercentText("(" + df1.format(targetPercent) + "%)");
                            legendItems.add(legendItem2);

                            // The legend is drawn only after both fields are set, because
                            // drawLegend reads totalSaving to decide whether to draw any row.
                            drawLegend(legendItems);
                            // Built from the legend in the same order, so label 0 names the
                            // savings bar and label 1 names the target bar.
                            final List<String> categoryLabels = new ArrayList<String>();
                            for (int i = 0; i < legendItems.size(); i++) {

                                categoryLabels.add((legendItems.get(i).getLabel()));
                            }

                            barChart.getDescription().f(false);
                            barChart.getAxisLeft().f(false);
                            barChart.getAxisLeft().i(20f);
                            barChart.getAxisRight().f(false);
                            // These named calls turn off the chart border, the grid background and
                            // double-tap and pinch zoom, and set the related colours to white.
                            barChart.setDrawBorders(false);
                            barChart.setBorderColor(Color.WHITE);
                            barChart.setGridBackgroundColor(Color.WHITE);
                            barChart.getAxisRight().d(false);
                            barChart.setDrawGridBackground(false);
                            barChart.getAxisLeft().a(true);
                            barChart.getAxisLeft().g(true);
                            barChart.setDoubleTapToZoomEnabled(false);
                            barChart.setPinchZoom(false);
                            XAxis xAxis = barChart.getXAxis();
                            xAxis.a(false);
                            xAxis.a(1f);
                            xAxis.setValueFormatter(new IAxisValueFormatter() {
                                @Override
                                public String getFormattedValue(float value, AxisBase base) {
                                    String category = "";
                                    try {
                                        // The x-value is rounded to a list index: 0.0 gives the
                                        // savings label and 1.0 gives the target label. An index
                                        // outside the list, such as 2 or -1, throws, is swallowed,
                                        // and gives an empty label.
                                        category = categoryLabels.get(Math.round(value));
                                    } catch (Exception e) {
                                    }
                                    return category;
                                }
                            });
                            barChart.setBackgroundColor(Color.WHITE);
                            barChart.getLegend().f(false);
                            barChart.a(2500);
                            barChart.a(2500, Easing.EasingOption.EaseInOutQuart);

                            // Bar x-values 0 and 1 are the indexes the axis formatter looks up in
                            // categoryLabels.
                            List<BarEntry> entries = new ArrayList<BarEntry>();

                            entries.add(new BarEntry(0, (float) (savingGoal)));
                            if ((totalSaving - savingGoal) >= 0) {
                                entries.add(new BarEntry(1, (float) (totalSaving - savingGoal)));
                            } else {
                                entries.add(new BarEntry(1, 0f));
                            }

                            for (int i = 0; i < entries.size(); i++)
                                AppLogger.log("Budgetmybill_Annualchart_Fragment", "----chart values :" + (i + 1) + " " + entries.get(i).toString());

                            BarDataSet set1 = new BarDataSet(entries, "");
                            // The colours apply to the bars in order: the first is a muted green
                            // for savings and the second, rgb(227, 76, 77), matches the target
                            // legend colour #E34C4D.
                            ArrayList<Integer> colors = new ArrayList<Integer>();
                            colors.add(Color.rgb(89, 141, 104));
                            colors.add(Color.rgb(227, 76, 77));
                            set1.a(colors);

                            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                            dataSets.add(set1);

                            BarData data = new BarData(dataSets);
                            // The bar value labels are drawn by CurrencyAxisFormatter, which puts
                            // the currency symbol in front of each value.
                            data.setValueFormatter(new CurrencyAxisFormatter());
                            data.b(11f);
                            barChart.setData(data);
                            // Passing null clears any highlighted bar left over from an earlier
                            // reply before the redraw.
                            barChart.highlightValues(null);

                            xAxis.setPosition(XAxisPosition.BOTTOM);

                            barChart.invalidate();

                        } else {
                            // With no goal items, the summary views show zeros and the saved goal,
                            // any old legend rows are removed, and a no-information dialog is
                            // shown. The chart itself is left untouched.
                            DecimalFormat df = new DecimalFormat("#0.00");
                            periodView.setText("");
                            totalSavingGoalView.setText(DialogUtils.getCurrencySymbol() + "0");
                            currentMonthlySavingView.setText(DialogUtils.getCurrencySymbol() + df.format(savingGoal));
                            percentAchievedView.setText(dbHelper.getText("ML_BILLING_Label_You_have_reached", languageCode) + " 0% " + dbHelper.getText("ML_BudgetBill_Lbl_Goal", languageCode));
                            legendContainer.removeAllViews();
                            DialogUtils.showDialog(w(), dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_Message),languageCode), dbHelper.getText("ML_MY Account_Span_ErrMsg_No_Informtion",languageCode), 1, dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_OK),languageCode), "");

                        }

                        // This runs in both branches, so a non-empty summary date fills the period
                        // view even after the empty-items branch cleared it.
                        if (!goalSummary.getDate().equalsIgnoreCase("")) {

                            // The server timestamp is reduced to a month-and-year string. That
                            // string is then parsed again to get a Date the calendar can shift.
                            String date = DialogUtils.formatDate(goalSummary.getDate(), "MM/dd/yyyy hh:mm:ss aa", "MMM yyyy");
                            Calendar c = Calendar.getInstance();
                            // This SimpleDateFormat uses the default locale, so the month text it
                            // produces is what localizeMonth later matches against English
                            // abbreviations.
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
                            Date dt = null;
                            try {
                                // If parsing fails, dt stays null. c.setTime then throws, and the
                                // outer catch ends the handler with the period view unchanged.
                                dt = sdf.parse(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // The period ends eleven months after the start month
                            c.setTime(dt);
                            // Going back one month and then forward one year turns a start month
                            // of April into March of the following year.
                            c.add(Calendar.MONTH, -1);
                            c.add(Calendar.YEAR, 1);
                            String ePeriod = sdf.format(c.getTime());
                            // The first three characters are the month abbreviation and are
                            // replaced by localized text. The rest, the space and year, is kept:
                            // "Apr yyyy" becomes the localized April followed by " yyyy".
                            periodView.setText(localizeMonth(date.substring(0, 3)) + date.substring(3) + " - " + localizeMonth(ePeriod.substring(0, 3)) + ePeriod.substring(3));
                        }

                    } catch (Exception e) {
                        // Dismissing again here covers failures that happen before the dismiss
                        // call near the top of this case, such as a parser exception.
                        e.printStackTrace();
                        ProgressDialogManager.dismissLoading();
                    }
                }

            } else {
                // An unsuccessful response shows its error message. A null response only closes
                // the loading indicator.
                ProgressDialogManager.dismissLoading();
                if (myResponse != null)
                    DialogUtils.showMessage(w(), myResponse.getErrorMessage());
              }
         }
        @Override
        public void onError(String myError, String failureType, int statusCode) {
            ProgressDialogManager.dismissLoading();

            // The error text is compared with the session-expired constant, ignoring case. On a
            // match, the host, which must implement NavigationHost, returns to login; any other
            // error is shown as a message.
            if(myError.equalsIgnoreCase(AppConstants.SESSION_EXPIRED_ACTION)) {
                ((NavigationHost) w()).navigateToLogin(w());
            } else {
                DialogUtils.showMessage(w(), myError);
            }
         }

        @Override
        public void onException(JSONException myException, String failureType) {
            // JSON exceptions and plain messages only close the loading indicator and show nothing
            // to the user.
            ProgressDialogManager.dismissLoading();
         }

        @Override
        public void onMessage(String message, String type) {
            ProgressDialogManager.dismissLoading();
        }
    };

    /**
     * Value formatter for the bar labels. It prepends the currency symbol and a space to the
     * value's float text.
     */
    public class CurrencyAxisFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
            // Multiplying by 100 and dividing by 100 keeps the float as it is, so the text uses
            // Java's default float form: 900f appears as the symbol, a space and 900.0.
            String format = String.valueOf(DialogUtils.getCurrencySymbol() + " " + value * 100.0F / 100.0F);
            return format;

        }
    };

    /**
     * Rebuilds the legend from scratch, one row per item: a 40 by 40 colour swatch, then the label
     * and the currency value to two decimals. The percentText set on the items is not shown here.
     */
    public void drawLegend(ArrayList<ChartLegendItem> chartLegendItems) {
        try {
            // Old rows are removed first, so calling this on every reply never stacks duplicate
            // rows.
            legendContainer.removeAllViews();
            for (int legendCount = 0; legendCount < chartLegendItems.size(); legendCount++) {
                // When totalSaving is not positive, the loop adds nothing and the container stays
                // empty.
                if (totalSaving > 0) {
                    LinearLayout table = new LinearLayout(w());
                    table.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams tableLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tableLayout.topMargin = 15;
                    table.setLayoutParams(tableLayout);

                    LinearLayout row1 = new LinearLayout(w());
                    row1.setOrientation(LinearLayout.HORIZONTAL);
                    row1.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    row1.setLayoutParams(rowParams);


                    LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(40, 40);
                    ImageView color = new ImageView(w());
                    color.setBackgroundColor(chartLegendItems.get(legendCount).getColor());
                    color.setLayoutParams(colorParams);
                    row1.addView(color);

                    LinearLayout.LayoutParams num_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    num_params.leftMargin = 10;
                    TextView legendItem1 = new TextView(w());
                    legendItem1.setLayoutParams(num_params);
                    legendItem1.setTextColor(Color.parseColor("#000000"));
                    legendItem1.setTextSize(12);
                    DecimalFormat df = new DecimalFormat("#0.00");
                    // With savingGoal 300, the savings row reads the label, two spaces, then the
                    // symbol and 300.00.
                    legendItem1.setText(chartLegendItems.get(legendCount).getLabel()+"  " + DialogUtils.getCurrencySymbol() + df.format(chartLegendItems.get(legendCount).getValue()));
                    legendItem1.setTypeface(null, Typeface.NORMAL);
                    row1.addView(legendItem1);
                    table.addView(row1);

                    legendContainer.addView(table);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click handling is empty, so a view that sends its clicks to this fragment gets no response.
     */
    @Override
    public void onClick(View sender) {
    }
    /**
     * Maps an English month abbreviation to localized text by checking each month in order. Text
     * that contains no English abbreviation, for example one produced under a non-English default
     * locale, is returned unchanged.
     */
    public String localizeMonth(String month) {
        try {
            // contains is used instead of equals, so a longer string that includes the
            // abbreviation also matches; the first month in the list that matches wins.
            if (month.contains("Jan"))
                month = dbHelper.getText("ML_SvngLdr_LstItem_1", languageCode);
            else if (month.contains("Feb"))
                month = dbHelper.getText("ML_SvngLdr_LstItem_2", languageCode);
            else if (month.contains("Mar"))
                month = dbHelper.getText("ML_SvngLdr_LstItem_3", languageCode);
            else if (month.contains("Apr"))
                month = dbHelper.getText("ML_CompareSpending_ListItem_Apr", languageCode);
            else if (month.contains("May"))
                month = dbHelper.getText("ML_Month_May", languageCode);
            else if (month.contains("Jun"))
                month = dbHelper.getText("ML_SvngLdr_LstItem_6", languageCode);
            else if (month.contains("Jul"))
                month = dbHelper.getText("ML_SvngLdr_LstItem_7", languageCode);
            else if (month.contains("Aug"))
                month = dbHelper.getText("ML_SvngLdr_LstItem_8", languageCode);
            else if (month.contains("Sep"))
                month = dbHelper.getText("ML_SvngLdr_LstItem_9", languageCode);
            else if (month.contains("Oct"))
                month = dbHelper.getText("ML_SvngLdr_LstItem_10", languageCode);
            else if (month.contains("Nov"))
                month = dbHelper.getText("ML_SvngLdr_LstItem_11", languageCode);
            else if (month.contains("Dec"))
                month = dbHelper.getText("ML_SvngLdr_LstItem_12", languageCode);

        } catch (Exception ex) {
            // If a lookup throws, month keeps its original value, because the assignment never
            // happens.
            ex.printStackTrace();
        }

        return month;
    }
}

/*
 * Shows the signed-in account's efficiency rank as two charts: a line chart of monthly rank
 * history and a three-bar chart comparing the user's usage with efficient and inefficient
 * neighbours. onCreateView binds the views, sets localized labels through dbHelper, and asks
 * EfficiencyService for the data under the tag "GetEfficiencyRank". The result comes back through
 * the listener field. On success it parses the response into rankList and efficiencyData. It then
 * calls showRankChart and setupNeighborChart, which read those shared fields to fill the charts
 * and the legend. Localized text is always looked up by key plus languageCode, so languageCode
 * must be set before any lookup.
 */
package app.efficiency;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Handler.EfficiencyRankParser;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.base.BaseActivity;
import app.binding.BudgetMyBillRankBinding;
import app.efficiency2.EfficiencyService;
import app.model.EfficiencyData;
import app.model.RankEntry;
import app.utils.AppUtils;
import app.utils.DebugLog;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;
import model.EfficiencyModel;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * Screen-level fragment; every view reference below is assigned in onCreateView, and most are only
 * used once the rank response has arrived.
 */
public class BudgetEfficiencyRankFragment extends Fragment {
    /**
     * Bar chart with exactly three bars: efficient neighbour, you, inefficient neighbour, at x
     * positions 0, 1 and 2.
     */
    private BarChart neighborRankChart;
    /**
     * Line chart of rank per month, one x position per entry in rankList.
     */
    private CombinedChart yearlyRankChart;
    /**
     * Replaced wholesale by the parser's list on each successful response; the last element is
     * treated as the most recent month.
     */
    ArrayList<RankEntry> rankList = new ArrayList();
    TextView annualLabel, rankLabel;
    LinearLayout rankLayout, neighborChartLayout, legendLayout;
    TextView editModeText, moduleNameText, similarHomesText, rankStatusText, monthText, areaText, lastMonthRankText, rankDetailsText, pieChartValueText;
    private TextView noDataText, monthlySavingsText;
    GlobalAccess globalAccess;

    /**
     * Starts empty and is replaced by the parsed data in onSuccess; setupNeighborChart and
     * buildUsageBarData read usage and count strings from it.
     */
    EfficiencyData efficiencyData = new EfficiencyData();

    private ScrollView sv_outerview;

    /**
     * Service that performs the rank request and reports to listener; it is built in onCreateView.
     */
    EfficiencyService presenter;

    String languageCode;
    SharedprefStorage sharedPrefs;
    /**
     * Hold the comma-separated parts of the localized segment title; only the second and third
     * parts are shown.
     */
    String segmentTitle = "", firstSegment = "", secondSegment = "", thirdSegment = "";
    private BudgetMyBillRankBinding binding;

    /**
     * Source of localized strings via getText(key, languageCode) and of feature switches via
     * getFlag.
     */
    ScmDBHelper dbHelper = null;

    /**
     * Inflates the binding, looks up views and labels, and then starts the network request.
     * Everything runs inside one catch-all, so a failure part way through leaves later views unset
     * but still returns the root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = BudgetMyBillRankBinding.inflate(inflater, container, false);
        View mRootView = binding.getRoot();
        try {
            // listener is a field initializer, so it already exists when this constructor runs and
            // can receive callbacks.
            presenter = new EfficiencyService(new EfficiencyModel(), listener);
            globalAccess = ((GlobalAccess) getActivity().getApplicationContext());
            sharedPrefs = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            // Must be read before any dbHelper.getText call below, since every lookup is keyed by
            // it.
            languageCode = sharedPrefs.getString(AppConfig.utils.getLanguageCodeKey());
            neighborRankChart = mRootView.findViewById(R.id.montlhyneighbor_rank_barchart);
            yearlyRankChart = mRootView.findViewById(R.id.yearlyrank_linechart);


            annualLabel = mRootView.findViewById(R.id.tv_annual);
            rankLabel = mRootView.findViewById(R.id.tv_rank);

            // The segment title is expected in the form "a,b,c". For example, "A,B,C" puts "B" in
            // annualLabel and "C" in rankLabel.
            segmentTitle = dbHelper.getText("ML_Budget_My_SegCntrl_Title", languageCode);

            if (!segmentTitle.equalsIgnoreCase("")) {
                // Indexes 0 to 2 are read after the split. A title with fewer than three
                // comma-separated parts throws here, and the outer catch skips the remaining
                // setup.
                if (segmentTitle.contains(",")) {
                    String[] arraySegment = segmentTitle.split(",");
                    firstSegment = arraySegment[0];
                    secondSegment = arraySegment[1];
                    thirdSegment = arraySegment[2];
                    annualLabel.setText(secondSegment);
                    rankLabel.setText(thirdSegment);
                }
            }

            rankLayout = mRootView.findViewById(R.id.li_rank);
            neighborChartLayout = mRootView.findViewById(R.id.relneighbor_efficiecy_rankchart);
            legendLayout = mRootView.findViewById(R.id.li_monthlychartlegend);


            // These two views are looked up in the host activity's layout, not this fragment's, so
            // they must exist in the activity that hosts this fragment.
            editModeText = getActivity().findViewById(R.id.tv_editmode);
            moduleNameText = getActivity().findViewById(R.id.tv_modulename);
            monthText = mRootView.findViewById(R.id.tv_month);
            areaText = mRootView.findViewById(R.id.tv_area);
            similarHomesText = mRootView.findViewById(R.id.tv_similarhomes);
            lastMonthRankText = mRootView.findViewById(R.id.tv_ranklastmonth);
            rankStatusText = mRootView.findViewById(R.id.tv_rankstatus);
            rankDetailsText = mRootView.findViewById(R.id.tv_rankdetails);
            pieChartValueText = mRootView.findViewById(R.id.tv_piechart_value);
            monthlySavingsText = mRootView.findViewById(R.id.tv_monthlysavings);
            noDataText = mRootView.findViewById(R.id.nodata_display);
            sv_outerview = mRootView.findViewById(R.id.sv_outerView);
            editModeText.setVisibility(View.GONE);
            // Default module title, replaced just below when the "Efficiency.Goal" flag is on.
            moduleNameText.setText(dbHelper.getText("ML_Budget_My_Lbl_Rank",languageCode));

            if(dbHelper.getFlag("Efficiency.Goal"))
            {
                moduleNameText.setText(dbHelper.getText("ML_EFFICIENCY_Lbl_Goal_Rank",languageCode));
            }


            // With no connection, no request is sent and the charts stay empty.
            if (AppUtils.isNetworkConnected(getActivity())) {
                String mAccNum = sharedPrefs.getString(AppConfig.utils.getAccountNumberKey());

                ProgressDialogManager.showLoading(getActivity());
                // The first argument is the tag that onSuccess compares against. Changing it here
                // without changing the listener would leave the response unhandled and the loading
                // dialog up.
                presenter.getEfficiencyRank("GetEfficiencyRank", mAccNum, sharedPrefs.getString(AppConfig.utils.getUserIdKey()), languageCode);
            } else {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            }

            // Casts the root to LinearLayout, so the layout's root must be a LinearLayout or this
            // throws into the outer catch.
            globalAccess.translateViews((LinearLayout) mRootView);

            // Every literal "$" in the localized label is replaced by the currency text.
            // quoteReplacement is needed because "$" and "\" in a regex replacement string would
            // otherwise be read as group references or escapes.
            monthlySavingsText.setText(dbHelper.getText("ML_Budget_My_Lbl_Monthly_Saving_Comparison", languageCode).replaceAll("\\$", java.util.regex.Matcher.quoteReplacement(AppUtils.getCurrencyFormat())));
        } catch (Exception e) {
            // Swallowing the exception keeps the fragment on screen even when setup fails, at the
            // cost of possibly null view fields.
            e.printStackTrace();
        }

        return mRootView;
    }

    /**
     * Receives every outcome of the presenter call. Only a succeeded response with the rank tag
     * fills the screen; the other branches dismiss the progress dialog and show an error or
     * nothing.
     */
    private ResponseListener listener = new ResponseListener() {
        @Override
        public void onSuccess(ServiceResponse serviceResponse, String tag) throws JSONException {
            // A failed response, a null tag or a null response all go to the else branch, which
            // shows the service's error message only when the response object exists.
            if (serviceResponse != null && tag != null && serviceResponse.isSucceeded()) {
                // The progress dialog is dismissed inside this check, so a succeeded response with
                // another tag leaves it showing.
                if (tag.equals("GetEfficiencyRank")) {
                    ProgressDialogManager.dismissLoading();
                    String response = (String) serviceResponse.getData();
                    // The service can send the literal text "null" as data, which is treated the
                    // same as no data.
                    if (response != null && !response.equalsIgnoreCase("null")) {
                        noDataText.setVisibility(View.GONE);
                        sv_outerview.setVisibility(View.VISIBLE);
                        EfficiencyRankParser mEfficiencyRankParser = new EfficiencyRankParser();
                        mEfficiencyRankParser.parse(response);

                        // Both results come from one parse call, so parse must run before these
                        // getters.
                        rankList = mEfficiencyRankParser.getRankList();

                        efficiencyData = mEfficiencyRankParser.getEfficiencyData();

                        //Set month and area data
                        monthText.setText(efficiencyData.getMonth());
                        // The month text is set but then hidden.
                        monthText.setVisibility(View.GONE);
                        areaText.setText(efficiencyData.getHomeArea() + " " + dbHelper.getText("ML_Budget_My_Lbl_Sq_Ft_Home", languageCode));
                        similarHomesText.setText(efficiencyData.getSimilarHomesCount() + " " + dbHelper.getText("ML_Budget_My_Lbl_Similar_home_in_Zip", languageCode));
                        // The count is a string. When it is empty or "null", the not-applicable
                        // text takes its place in the "out of ... neighbours" sentence.
                        if (!efficiencyData.getSimilarHomesCount().isEmpty() && !efficiencyData.getSimilarHomesCount().equalsIgnoreCase("null"))
                            rankDetailsText.setText(" " + dbHelper.getText("ML_Budget_My_Lbl_Out_of", languageCode) + " " + efficiencyData.getSimilarHomesCount() + " " + dbHelper.getText("ML_Budget_My_Lbl_Neighbour", languageCode));
                        else
                            rankDetailsText.setText(" " + dbHelper.getText("ML_Budget_My_Lbl_Out_of", languageCode) + " " + dbHelper.getText(getString(R.string.Efficiency_not_applicable), languageCode) + " " + dbHelper.getText("ML_Budget_My_Lbl_Neighbour", languageCode));

                        // The rank chart and status are only drawn when at least one month came
                        // back. With none, an alert is shown instead, while the neighbour chart is
                        // still built below.
                        if (rankList.size() > 0) {
                            showRankChart(rankList);
                        } else {
                            AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Efficiency_rank_no_data_available), languageCode));
                        }
                        // Runs whether or not rank history exists, because it depends only on
                        // efficiencyData.
                        setupNeighborChart();
                    } else {
                        // An empty or "null" payload swaps the scroll view for the no-data view
                        // after the alert.
                        AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Service_Unavailable), languageCode));
                        noDataText.setVisibility(View.VISIBLE);
                        sv_outerview.setVisibility(View.GONE);

                    }
                }
            } else {
                //failure alert
                ProgressDialogManager.dismissLoading();
                // With a null response there is no error text to show, so only the dialog is
                // dismissed.
                if (serviceResponse != null)
                    AppUtils.showErrorDialog(getActivity(), serviceResponse.getErrorMessage());
            }
        }

        // NETWORK_ERROR gets the no-internet dialog; any other message replaces the whole content
        // with the message text.
        @Override
        public void onError(String message, String tag, int statusCode) {
            ProgressDialogManager.dismissLoading();
            if (message.equalsIgnoreCase(ApiConstants.NETWORK_ERROR)) {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            } else {
                noDataText.setVisibility(View.VISIBLE);
                sv_outerview.setVisibility(View.GONE);
                noDataText.setText(message);
            }
        }

        // Request and parse failures only dismiss the loading dialog; the screen keeps whatever it
        // showed before.
        @Override
        public void onRequestFailure(String error, String tag) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onFailure(JSONException e, String tag) {
            ProgressDialogManager.dismissLoading();
        }
    };



    /**
     * Sets up the three-bar neighbour comparison and appends a two-row legend. Any number that
     * fails to parse, such as an empty usage string reaching buildUsageBarData, stops the method
     * in the NumberFormatException catch, so the chart or legend may be left partly built.
     */
    public void setupNeighborChart() {
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");

            // Clears child views of the chart before reconfiguring it.
            neighborRankChart.removeAllViews();

            // Each stays 0 when its source string is empty, which keeps maxNumber defined.
            float lastMonthUsage = 0, neighborLastMonthUsage = 0, avgUsage = 0;

            // Format then reparse rounds to two decimals, for example "3.14159" becomes 3.14.
            // These rounded values only size the axis and choose the legend wording; the bars use
            // buildUsageBarData's own parse.
            if (!efficiencyData.getEfficientNeighborUsage().equalsIgnoreCase(""))
                lastMonthUsage = Float.parseFloat(decimalFormat.format(Float.parseFloat(efficiencyData.getEfficientNeighborUsage())));
            if (!efficiencyData.getInefficientNeighborUsage().equalsIgnoreCase(""))
                neighborLastMonthUsage = Float.parseFloat(decimalFormat.format(Float.parseFloat(efficiencyData.getInefficientNeighborUsage())));
            if (!efficiencyData.getUserUsage().equalsIgnoreCase(""))
                avgUsage = Float.parseFloat(decimalFormat.format(Float.parseFloat(efficiencyData.getUserUsage())));

            // Absolute values are used because buildUsageBarData draws negative usage as a
            // positive bar. For example, values 10, -25 and 40 give a maximum of 40.
            float maxNumber = Math.max(Math.max(Math.abs(lastMonthUsage), Math.abs(avgUsage)), Math.abs(neighborLastMonthUsage));


            // The label index must match the bar x positions 0, 1 and 2 set in buildUsageBarData.
            final ArrayList<String> xAxisLabel = new ArrayList<>();
            xAxisLabel.add(0, "" + dbHelper.getText("ML_Budget_My_Lbl_Effecient_Neighbor", languageCode));
            xAxisLabel.add(1, "" + dbHelper.getText("ML_Budget_My_Lbl_You", languageCode));
            xAxisLabel.add(2, "" + dbHelper.getText("ML_Billing_Span_Inefficient", languageCode));

            neighborRankChart.setDrawValueAboveBar(true);

            neighborRankChart.getDescription().setEnabled(false);

            neighborRankChart.setPinchZoom(false);
            neighborRankChart.setDrawGridBackground(false);
            neighborRankChart.setDrawBarShadow(false);
            neighborRankChart.getAxisRight().setEnabled(false);


            com.github.mikephil.charting.components.AxisBase leftAxis = neighborRankChart.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            // 30% headroom leaves room for values drawn above the bars; a maximum of 40 gives a
            // top of 52.
            leftAxis.setAxisMaximum((float) (maxNumber * 1.3));
            leftAxis.setAxisMinimum(0f);

            com.github.mikephil.charting.components.XAxis xAxis = neighborRankChart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
            // A granularity of 1 keeps labels at whole positions, so each label maps to one bar.
            xAxis.setGranularity(1);
            xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                    String retVal;
                    try {
                        // Rounds the axis position to a list index. Positions outside 0 to 2 throw
                        // IndexOutOfBoundsException and get an empty label.
                        retVal = xAxisLabel.get(Math.round(value));
                    } catch (Exception e) {
                        retVal = "";
                    }
                    return retVal;
                }
            });


            // Fills and draws the chart as a side effect; the returned value is not used.
            buildUsageBarData(efficiencyData, xAxisLabel);
            neighborRankChart.animateY(2500);
            neighborRankChart.animateX(2500, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuart);

            // Pass 0 builds the efficient-neighbour legend row and pass 1 the inefficient one.
            // Both are appended to legendLayout, so each call adds two more rows.
            for (int createlegend = 0; createlegend < 2; createlegend++) {
                if (createlegend == 0) {
                    LinearLayout li_chartlegend = new LinearLayout(getActivity());
                    li_chartlegend.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params_linear.rightMargin = 5;

                    li_chartlegend.setLayoutParams(params_linear);

                    LinearLayout.LayoutParams params_im_color = new LinearLayout.LayoutParams(
                            30, 30);
                    params_im_color.topMargin = 5;

                    LinearLayout.LayoutParams params_tv_legendname = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params_tv_legendname.leftMargin = 10;
                    TextView tv_legendname = new TextView(getActivity());
                    tv_legendname.setLayoutParams(params_tv_legendname);
                    tv_legendname.setTextColor(getResources().getColor(R.color.low_usage));
                    tv_legendname.setCompoundDrawablePadding(15);
                    tv_legendname.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_legendname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.legend_efficient, 0, 0, 0);
                    tv_legendname.setTextSize(getResources().getDimensionPixelSize(R.dimen.chart_legend_text));
                    tv_legendname.setGravity(Gravity.CENTER_VERTICAL);

                    // The user is counted with the efficient group when their usage is zero or
                    // more. For example, a count of "4" with avgUsage 12.5 shows "5" followed by
                    // the including-you label.
                    if (!efficiencyData.getEfficientNeighborCount().equalsIgnoreCase("")) {
                        if (avgUsage >= 0)
                            tv_legendname.setText(Integer.parseInt(efficiencyData.getEfficientNeighborCount()) + 1 + " " + dbHelper.getText("ML_Budget_My_Lbl_Neighbour_Including_You", languageCode));
                        else
                            tv_legendname.setText(efficiencyData.getEfficientNeighborCount() + " " + dbHelper.getText("ML_Budget_My_Lbl_Neighbour_Including_You", languageCode));
                    }
                    li_chartlegend.addView(tv_legendname);

                    legendLayout.addView(li_chartlegend);
                } else {
                    LinearLayout li_chartlegend = new LinearLayout(getActivity());
                    li_chartlegend.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    li_chartlegend.setLayoutParams(params_linear);
                    LinearLayout.LayoutParams params_im_color = new LinearLayout.LayoutParams(
                            30, 30);
                    params_im_color.topMargin = 3;

                    LinearLayout.LayoutParams params_tv_legendname = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params_tv_legendname.leftMargin = 10;
                    TextView tv_legendname = new TextView(getActivity());
                    tv_legendname.setLayoutParams(params_tv_legendname);
                    tv_legendname.setCompoundDrawablePadding(15);
                    tv_legendname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.legend_inefficient, 0, 0, 0);

                    tv_legendname.setTextColor(getResources().getColor(R.color.high_usage));
                    tv_legendname.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_legendname.setTextSize(getResources().getDimensionPixelSize(R.dimen.chart_legend_text));
                    tv_legendname.setGravity(Gravity.CENTER);

                    // This mirrors the efficient row. With negative avgUsage the user is added
                    // here instead, so "6" shows as 7, while zero or more shows the count as is.
                    if (!efficiencyData.getInefficientNeighborCount().equalsIgnoreCase("")) {
                        if (avgUsage >= 0)
                            tv_legendname.setText(efficiencyData.getInefficientNeighborCount() + " " + dbHelper.getText("ML_Budget_My_Lbl_Neighbour", languageCode));
                        else
                            tv_legendname.setText(Integer.parseInt(efficiencyData.getInefficientNeighborCount()) + 1 + " " + dbHelper.getText("ML_Budget_My_Lbl_Neighbour", languageCode));

                    }
                    li_chartlegend.addView(tv_legendname);
                    legendLayout.addView(li_chartlegend);
                }
            }

        } catch (NumberFormatException e) {
            // Only number-format and missing-resource errors are caught here; other exceptions
            // reach the caller, which is the response listener.
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the latest rank, the trend versus the month before, and the rank-history line chart.
     * An empty list only sets the not-applicable text.
     */
    public void showRankChart(ArrayList<RankEntry> rankList) {
        if (rankList.size() > 0) {
            // The last entry is the current month, shown with a leading "#".
            lastMonthRankText.setText("#" + rankList.get(rankList.size() - 1).getRank());
            yearlyRankChart.removeAllViews();
            // The trend needs two non-blank ranks. A lower number counts as better, so a previous
            // rank of 7 and a current rank of 4 shows the improve text. Otherwise rankStatusText
            // is left as it was.
            if (rankList.size() >= 2
                    && !rankList.get(rankList.size() - 1).getRank().equalsIgnoreCase("")
                    && !rankList.get(rankList.size() - 2).getRank().equalsIgnoreCase("")) {
                int currentRank = Integer.parseInt(rankList.get(rankList.size() - 1).getRank());
                int previousRank = Integer.parseInt(rankList.get(rankList.size() - 2).getRank());
                if (currentRank < previousRank) {
                    rankStatusText.setText(dbHelper.getText("ML_Budget_My_Lbl_Rank_Improve", languageCode));
                } else if (currentRank == previousRank)
                    rankStatusText.setText(dbHelper.getText("ML_EfficiencyRank_Lbl_ConstRank", languageCode));
                else if (currentRank > previousRank)
                    rankStatusText.setText(dbHelper.getText("ML_Budget_My_Lbl_Rank_Decline", languageCode));
            }

            List<float[]> combinedPointLists = new ArrayList<>();
            // Positions whose rank is blank keep Java's default 0, which buildLineData later plots
            // at -1.
            float[] rank = new float[rankList.size()];

            List<Double> combinedPointValues = new ArrayList<>();

            for (int i = 0; i < rankList.size(); i++) {
                // Only non-blank ranks count toward min and max, so blanks do not pull the axis
                // range down to 0.
                if (!rankList.get(i).getRank().equalsIgnoreCase("")) {
                    combinedPointValues.add(Double.parseDouble(rankList.get(i).getRank()));
                    rank[i] = Float.parseFloat(rankList.get(i).getRank());
                    DebugLog.logDebug("Budgetmybill_RankFragment", "current value : " + rankList.get(i).getRank());
                }
            }


            combinedPointLists.add(rank);


            // Get minimum / maximum dimensions for sizing chart
            Double max = combinedPointValues.isEmpty() ? 0d : Collections.max(combinedPointValues);
            // An empty list of values yields 0 for both, which keeps the axis arithmetic below
            // defined.
            Double min = combinedPointValues.isEmpty() ? 0d : Collections.min(combinedPointValues);


            final ArrayList<String> xAxisLabel = new ArrayList<>();
            for (int i = 0; i < rankList.size(); i++)
                xAxisLabel.add(i, "" + translateMonth(rankList.get(i).getMonth()));


            yearlyRankChart.setDrawValueAboveBar(true);

            yearlyRankChart.getDescription().setEnabled(false);

            yearlyRankChart.setPinchZoom(false);
            yearlyRankChart.setDragEnabled(true);
            yearlyRankChart.fitScreen();
            yearlyRankChart.canScrollHorizontally(2);
            yearlyRankChart.setDrawGridBackground(false);
            yearlyRankChart.setDrawBarShadow(false);
            yearlyRankChart.getLegend().setEnabled(false);
            yearlyRankChart.getAxisRight().setEnabled(false);


            com.github.mikephil.charting.components.AxisBase leftAxis = yearlyRankChart.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            // 20% headroom above the worst rank; ranks 3, 5 and 10 give a top of 12.
            leftAxis.setAxisMaximum((float) (max * 1.2));
            leftAxis.setAxisMinimum((float) (min * 1));
            // The later call overrides the min-based one, so the rank axis always starts at 0.
            leftAxis.setAxisMinimum(0.0f);

            com.github.mikephil.charting.components.XAxis xAxis = yearlyRankChart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setGranularity(1);
            // Adds half a unit before the first point so its circle is not cut at the chart's left
            // edge.
            xAxis.setSpaceMin(0.5f);
            xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                    String retVal;
                    try {
                        // Maps the rounded x position to the translated month at that index;
                        // positions outside the list get an empty label.
                        retVal = xAxisLabel.get(Math.round(value));
                    } catch (Exception e) {
                        retVal = "";
                    }
                    return retVal;
                }
            });
            xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);


            CombinedData combinedData = new CombinedData();
            // The combined chart holds only the line data; no bar data is added to it.
            combinedData.setData(buildLineData(rank));
            combinedData.setValueTextSize(10f);
            yearlyRankChart.setData(combinedData);
            yearlyRankChart.invalidate();


            yearlyRankChart.animateY(2500);
            yearlyRankChart.animateX(2500, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuart);

            // At most 5 x units are visible at once. Longer histories are reached by dragging,
            // which is enabled above.
            yearlyRankChart.setVisibleXRange(0, 5);
            yearlyRankChart.setDoubleTapToZoomEnabled(false);

        } else {
            // Shown when there is no rank history at all.
            lastMonthRankText.setText(dbHelper.getText(getString(R.string.Efficiency_not_applicable), languageCode));
        }
    }

    /**
     * Maps a three-letter English month abbreviation, compared case-insensitively, to its
     * localized text. Any other value is returned unchanged. A null month throws inside the try
     * and comes back as null, which the caller's "" + concatenation turns into the label "null".
     */
    public String translateMonth(String month) {
        try {

            if (month.equalsIgnoreCase("Jan")) {
                month = dbHelper.getText("ML_SvngLdr_LstItem_1", languageCode);
            } else if (month.equalsIgnoreCase("Feb")) {
                month = dbHelper.getText("ML_SvngLdr_LstItem_2", languageCode);
            } else if (month.equalsIgnoreCase("Mar")) {
                month = dbHelper.getText("ML_SvngLdr_LstItem_3", languageCode);
            } else if (month.equalsIgnoreCase("Apr")) {
                month = dbHelper.getText("ML_CompareSpending_ListItem_Apr", languageCode);
            } else if (month.equalsIgnoreCase("May")) {
                month = dbHelper.getText("ML_Month_May", languageCode);
            } else if (month.equalsIgnoreCase("Jun")) {
                month = dbHelper.getText("ML_SvngLdr_LstItem_6", languageCode);
            } else if (month.equalsIgnoreCase("Jul")) {
                month = dbHelper.getText("ML_SvngLdr_LstItem_7", languageCode);
            } else if (month.equalsIgnoreCase("Aug")) {
                month = dbHelper.getText("ML_SvngLdr_LstItem_8", languageCode);
            } else if (month.equalsIgnoreCase("Sep")) {
                month = dbHelper.getText("ML_SvngLdr_LstItem_9", languageCode);
            } else if (month.equalsIgnoreCase("Oct")) {
                month = dbHelper.getText("ML_SvngLdr_LstItem_10", languageCode);
            } else if (month.equalsIgnoreCase("Nov")) {
                month = dbHelper.getText("ML_SvngLdr_LstItem_11", languageCode);
            } else if (month.equalsIgnoreCase("Dec")) {
                month = dbHelper.getText("ML_SvngLdr_LstItem_12", languageCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The input is returned unchanged when no branch matched or a lookup failed.
        return month;
    }

    /**
     * Turns the rank array into one styled line data set with one entry per array index, so x
     * positions line up with the month labels.
     */
    private LineData buildLineData(float fields[]) {
        List<Float> data = new ArrayList<>();
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");

        for (int i = 0; i < fields.length; i++)
            data.add(fields[i]);

        int size = data.size();
        float[] usage = new float[size];
        for (int i = 0; i < fields.length; i++) {
            Float val = data.get(i);
            // Each value boxes a primitive float from the array.
            usage[i] = (val != null) ? val : Float.NaN;

        }

        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < size; index++) {
            // Positive ranks are plotted as they are. Zero, which a blank rank leaves, and any
            // negative or NaN value are plotted at -1, below the axis minimum of 0.
            if (usage[index] > 0) {
                if (usage[index] > 0.0) {
                    entries.add(new Entry(index, usage[index]));
                }
            } else {
                entries.add(new Entry(index, -1));
            }
        }

        // One series on the left axis, in the low-usage colour, with each rank value drawn in
        // black above its point.
        com.github.mikephil.charting.data.LineDataSet set = new com.github.mikephil.charting.data.LineDataSet(entries, "");
        set.setColor(getResources().getColor(R.color.low_usage));
        set.setLineWidth(2.5f);
        set.setCircleColor(getResources().getColor(R.color.low_usage));
        set.setCircleRadius(5f);
        set.setFillColor(getResources().getColor(R.color.low_usage));
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);

        return d;

    }


    /**
     * Builds and installs the three neighbour bars. Each usage string is parsed again without a
     * blank check, so an empty string throws NumberFormatException to setupNeighborChart's catch
     * before setData runs.
     */
    private com.github.mikephil.charting.data.BarData buildUsageBarData(EfficiencyData efficiencyData, final ArrayList<String> xAxisLabel) {
        List<com.github.mikephil.charting.data.BarEntry> entries = new ArrayList<>();
        ArrayList<Integer> appColors = new ArrayList<>();

        Float currentUse = 0f, prevUse = 0f, otherUse = 0f;
        // A negative usage is drawn as its absolute value in the high-usage colour; zero or more
        // uses the low-usage colour. For example, "-8.5" gives a high-usage bar of height 8.5.
        if (Float.parseFloat(efficiencyData.getEfficientNeighborUsage()) < 0) {
            currentUse = Float.parseFloat(efficiencyData.getEfficientNeighborUsage()) * -1;
            appColors.add(getResources().getColor(R.color.high_usage));
        } else {
            currentUse = Float.parseFloat(efficiencyData.getEfficientNeighborUsage());
            appColors.add(getResources().getColor(R.color.low_usage));
        }

        if (Float.parseFloat(efficiencyData.getUserUsage()) < 0) {
            prevUse = Float.parseFloat(efficiencyData.getUserUsage()) * -1;
            appColors.add(getResources().getColor(R.color.high_usage));
        } else {
            prevUse = Float.parseFloat(efficiencyData.getUserUsage());
            appColors.add(getResources().getColor(R.color.low_usage));
        }

        if (Float.parseFloat(efficiencyData.getInefficientNeighborUsage()) < 0) {
            otherUse = Float.parseFloat(efficiencyData.getInefficientNeighborUsage()) * -1;
            appColors.add(getResources().getColor(R.color.high_usage));
        } else {
            otherUse = Float.parseFloat(efficiencyData.getInefficientNeighborUsage());
            appColors.add(getResources().getColor(R.color.low_usage));
        }

        // x positions 0, 1 and 2 match the label list built in setupNeighborChart, and the colour
        // list was filled in the same order.
        entries.add(new com.github.mikephil.charting.data.BarEntry(0, currentUse));
        entries.add(new com.github.mikephil.charting.data.BarEntry(1, prevUse));
        entries.add(new com.github.mikephil.charting.data.BarEntry(2, otherUse));
        com.github.mikephil.charting.data.BarDataSet set = new com.github.mikephil.charting.data.BarDataSet(entries, null);
        set.setColors(appColors);
        // Override the default formatter with local currency.
        set.setValueFormatter(new UsageValueFormatter());
        set.setValueTextSize(6.0f);
        // Create the data and apply the chart data to the chart
        ChartData data = new com.github.mikephil.charting.data.BarData(set);
        // The data-level text size is applied to every data set, replacing the 6 set on the bar
        // set.
        data.setValueTextSize(12f);
        neighborRankChart.getLegend().setEnabled(false);
        // highlightValues(null) clears any selected bar, and invalidate forces a redraw with the
        // new data.
        neighborRankChart.setData((com.github.mikephil.charting.data.BarData) data);
        neighborRankChart.highlightValues(null);
        neighborRankChart.invalidate();
        return null;
    }

    /**
     * Bar value labels: the currency text from AppUtils.getCurrencyFormat() followed by the value
     * with at least one integer digit and exactly two decimals.
     */
    public class UsageValueFormatter implements com.github.mikephil.charting.formatter.IValueFormatter {
        private DecimalFormat formatter = new DecimalFormat("#0.00");

        @Override
        public String getFormattedValue(float value, Entry valueEntry, int index, com.github.mikephil.charting.utils.ViewPortHandler handler) {
            // For example, a value of 8.5 becomes the currency text followed by "8.50".
            return new StringBuffer().append(AppUtils.getCurrencyFormat() + formatter.format(value)).toString();
        }
    }
}

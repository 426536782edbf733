/*
 * Shows an efficiency rank screen. onCreateView binds the views and loads localized labels from
 * ScmDBHelper. When a network is available, it asks EfficiencyManager for rank data under the
 * status key "GetEfficiencyRank". The answer arrives in serviceCallback, which parses it into the
 * rankSummary and rankItems fields and then draws two charts. drawRankChart plots the monthly rank
 * history as a line in the CombinedChart, with month labels from translateMonthName.
 * drawNeighborBarChart compares three values (efficient neighbours, you, inefficient neighbours)
 * as bars from createSavingsBarData and adds two count legends; both chart methods read the fields
 * the callback fills.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.content.Context;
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

import com.github.mikephil.charting.a.b_2.b_3;
import com.github.mikephil.charting.c.i;
import com.github.mikephil.charting.c.j;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.d.n;
import com.github.mikephil.charting.d.p;
import com.github.mikephil.charting.d.q;
import com.github.mikephil.charting.k.k;
import com.sew.scm.eesl.R;
import com.solsavo.base.BaseActivity;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Efficiency.model.manager.EfficiencyManager;
import com.solsavo.scm_mobile.Efficiency.model.service.EfficiencyService;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.CommonUtils;
import com.solsavo.scm_mobile.application.constant.Constants;
import com.solsavo.scm_mobile.application.controller.ApiResponseListener;
import com.solsavo.scm_mobile.application.model.AppData;
import com.solsavo.scm_mobile.dataset.EfficiencyRankItem;
import com.solsavo.scm_mobile.dataset.EfficiencyRankSummary;
import com.solsavo.scm_mobile.parser.EfficiencyRankParser;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogHelper;
import com.solsavo.scm_mobile.utilities.ScmUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class Budgetmybill_RankFragment extends Fragment  {

	LinearLayout rankLayout, neighborRankChartLayout, monthlyLegendLayout;
	TextView editModeText, moduleNameText, monthText, areaText,
			 similarHomesText, lastMonthRankText, rankStatusText, rankDetailsText, pieChartValueText,annualText,rankText;
	GlobalAccess globalAccess;
	PreferenceHelper prefsHelper;
	ScmDBHelper dbHelper = null;
	private CombinedChart combinedChart;
	private BarChart barChart;
	EfficiencyManager rankPresenter;
	/**
	 * Starts empty and is replaced by the parser's summary on a successful response;
	 * drawNeighborBarChart and createSavingsBarData read this field rather than taking a
	 * parameter, so they must run after that assignment.
	 */
	EfficiencyRankSummary rankSummary = new EfficiencyRankSummary();
	/**
	 * Holds the rank history in the order the parser returns it; drawRankChart treats the last
	 * element as the latest month and the one before it as the previous month.
	 */
	ArrayList<EfficiencyRankItem> rankItems = new ArrayList<>();
	private TextView monthlySavingsText, noDataText;
	private ScrollView scrollView;

	/**
	 * The segment fields default to empty strings so they stay usable when the localized title is
	 * missing or has no comma.
	 */
	String languageCode,segmentTitle="",firstSegment="",secondSegment="",thirdSegment="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_budgetmybill_rank, container, false);
		try {
			// serviceCallback is passed in here, and it is the only path by which the rank
			// response reaches this fragment.
			rankPresenter = new EfficiencyManager(new EfficiencyService(), serviceCallback);
			globalAccess = (GlobalAccess) w()
					.getApplicationContext();
			prefsHelper = PreferenceHelper.getInstance(w());
			dbHelper = ScmDBHelper.getInstance(w());
			languageCode = prefsHelper
					.getString(ScmUtils.Companion.getLanguageCodeKey());

			barChart = (BarChart) rootView.findViewById(R.id.montlhyneighbor_rank_barchart);
			combinedChart = (CombinedChart) rootView.findViewById(R.id.yearlyrank_linechart);
			annualText = (TextView)rootView.findViewById(R.id.tv_annual);
			rankText = (TextView)rootView.findViewById(R.id.tv_rank);

			// Expected as a comma-separated list of at least three segment names; the second and
			// third label the annual and rank sections, and the first is stored but not shown
			// here.
			segmentTitle =  dbHelper.getText("ML_Budget_My_SegCntrl_Title", languageCode);

			if(!segmentTitle.equalsIgnoreCase(""))
			{
				if (segmentTitle.contains(",")) {
					String[] segmentList = segmentTitle.split(",");
					firstSegment = segmentList[0];
					secondSegment = segmentList[1];
					thirdSegment = segmentList[2];

					annualText.setText(secondSegment);
					rankText.setText(thirdSegment);
				}
			}
			rankLayout = (LinearLayout) rootView.findViewById(R.id.li_rank);
			neighborRankChartLayout = (LinearLayout) rootView
					.findViewById(R.id.relneighbor_efficiecy_rankchart);
			monthlyLegendLayout = (LinearLayout) rootView.findViewById(R.id.li_monthlychartlegend);

			// These two views are looked up through w().findViewById instead of rootView, unlike
			// every other view bound in this method.
			editModeText = (TextView) w().
					findViewById(R.id.tv_editmode);
			moduleNameText = (TextView) w().
					findViewById(R.id.tv_modulename);
			// The callback writes into these views, so all of them must be bound before the
			// request below is sent.
			monthText = (TextView) rootView.findViewById(R.id.tv_month);
			areaText = (TextView) rootView.findViewById(R.id.tv_area);
			similarHomesText = (TextView) rootView
					.findViewById(R.id.tv_similarhomes);
			lastMonthRankText = (TextView) rootView
					.findViewById(R.id.tv_ranklastmonth);
			rankStatusText = (TextView) rootView
					.findViewById(R.id.tv_rankstatus);
			rankDetailsText = (TextView) rootView
					.findViewById(R.id.tv_rankdetails);
			pieChartValueText = (TextView) rootView
					.findViewById(R.id.tv_piechart_value);

			monthlySavingsText = (TextView) rootView
					.findViewById(R.id.tv_monthlysavings);
			noDataText = (TextView) rootView.findViewById(R.id.nodata_display);
			scrollView=(ScrollView)rootView.findViewById(R.id.sv_outerView);


			editModeText.setVisibility(View.GONE);
			// The default title is replaced when the "Efficiency.Goal" flag is set, so the goal
			// variant wins whenever both apply.
			moduleNameText.setText(dbHelper.getText("ML_Budget_My_Lbl_Rank", languageCode));

			if (dbHelper.getFlag("Efficiency.Goal")) {
				moduleNameText.setText(dbHelper.getText("ML_EFFICIENCY_Lbl_Goal_Rank", languageCode));
			}

			// Without a network no request is sent, and the labels and charts keep their layout
			// defaults apart from the texts set in this method.
			if (CommonUtils.isNetworkAvailable(w())) {
				String accNum = prefsHelper
						.getString(ScmUtils.Companion.getAccountNumberKey());
				ProgressDialogHelper.show(w());
				// The progress dialog shown just above is dismissed in every callback branch,
				// including JSON errors and unauthorized responses.
				rankPresenter.getEfficiencyRank("GetEfficiencyRank",accNum,prefsHelper
                        .getString(ScmUtils.Companion.getUserIdKey()),languageCode);
			} else {
				((BaseActivity) w()).showNoNetworkDialog((Context) w());
			}

			globalAccess.applyTypeface(rootView);
			// Each "$" in the localized text becomes the currency symbol; quoteReplacement is
			// needed because "$" and "\" are special in a replacement string, so a symbol
			// containing them would otherwise break or throw.
			monthlySavingsText
			.setText(dbHelper.getText("ML_Budget_My_Lbl_Monthly_Saving_Comparison", languageCode)
			.replaceAll("\\$", java.util.regex.Matcher.quoteReplacement(CommonUtils.getCurrencySymbol())));
		} catch (Exception e) {
			// Any failure during setup is only printed, and the view is still returned with
			// whatever was bound before the failure.
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Builds the three-bar comparison and its two legend rows from rankSummary. Only
	 * NumberFormatException and Resources.NotFoundException are caught here; other exceptions
	 * reach the caller.
	 */
	public void drawNeighborBarChart() {

		try {
			// Each non-empty value is rounded to two decimals by formatting and reparsing it, for
			// example "3.14159" becomes 3.14; an empty value leaves the variable at 0.
			DecimalFormat dformat = new DecimalFormat("#0.00");
			barChart.removeAllViews();

			float mycomp = 0,neighborcomp=0,efficiencycomp=0;

			if(!rankSummary.getEfficientNeighbourValue().equalsIgnoreCase(""))
				mycomp  = Float.parseFloat(dformat.format(Float.parseFloat(rankSummary.getEfficientNeighbourValue())));


			if(!rankSummary.getInefficientNeighbourValue().equalsIgnoreCase(""))
				neighborcomp = Float.parseFloat(dformat.format(Float.parseFloat(rankSummary.getInefficientNeighbourValue())));


			if(!rankSummary.getYourValue().equalsIgnoreCase(""))
				efficiencycomp  = Float.parseFloat(dformat.format(Float.parseFloat(rankSummary.getYourValue())));


			// The largest magnitude of the three values, so negative values count by size. For
			// example 12.5, -20 and 8 give 20, which is scaled by 1.3 to 26 before going to the
			// left axis.
			float max=Math.max(Math.max(Math.abs(mycomp),Math.abs(efficiencycomp)),Math.abs(neighborcomp));


			// The label order (efficient neighbours, you, inefficient neighbours) must match the x
			// positions 0, 1 and 2 used by the bars in createSavingsBarData.
			final ArrayList<String> labels = new ArrayList<>();
			labels.add(0, ""
					+ dbHelper.getText("ML_Budget_My_Lbl_Effecient_Neighbor",languageCode));
			labels.add(1,
					"" + dbHelper.getText("ML_Budget_My_Lbl_You", languageCode));
			labels.add(
					2,
					""
							+ dbHelper.getText("ML_Billing_Span_Inefficient",languageCode));
			barChart.setDrawValueAboveBar(true);
			barChart.getDescription().f(false);

			barChart.setPinchZoom(false);
			barChart.setDrawGridBackground(false);
			barChart.setDrawBarShadow(false);

			barChart.getAxisRight().f(false);
			j yAxis = barChart.getAxisLeft();
			yAxis.a(false);
			yAxis.d((float) (max * 1.3));
			yAxis.b(0f);

			i xAxis = barChart
					.getXAxis();
			xAxis.a(false);
			xAxis.a(i.a_2.BOTTOM);
			xAxis.a(1f);
			// Maps an x value to its label by rounding to the nearest index; any value outside 0
			// to 2 hits the catch and yields an empty label.
			com.github.mikephil.charting.e.d iAxisValueFormatter = new com.github.mikephil.charting.e.d() {
				@Override
				public String a(float value,
						com.github.mikephil.charting.c.a_2 axis) {
					try {
						return labels.get(Math.round(value));
					} catch (Exception e) {
						return "";
					}
				}
			};
			xAxis.a(iAxisValueFormatter);

			// createSavingsBarData sets the chart data itself. Its values are parsed without the
			// empty checks used above, so an empty value throws NumberFormatException into this
			// method's catch and skips the animation and legends.
			createSavingsBarData(rankSummary, labels);
			barChart.a(2500);
			barChart.a(2500, b_3.EaseInOutQuart);
			// Pass 0 builds the efficient-neighbour legend and pass 1 the inefficient one. Nothing
			// here clears monthlyLegendLayout, so each call appends two more rows.
			for(int i=0;i<2;i++)
			{

				if (i == 0)  {
					LinearLayout llInternalLegend = new LinearLayout(w());
					llInternalLegend.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					vp.rightMargin = 5;
					llInternalLegend.setLayoutParams(vp);

					LinearLayout.LayoutParams imgParms = new LinearLayout.LayoutParams(
							30, 30);
					imgParms.topMargin = 5;
					LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					textParams.leftMargin = 10;
					TextView tvLegend = new TextView(w());
					tvLegend.setLayoutParams(textParams);
					tvLegend.setTextColor(getResources().getColor(R.color.low_usage));
					tvLegend.setCompoundDrawablePadding(15);
					tvLegend.setTypeface(Typeface.DEFAULT_BOLD);
					tvLegend.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.legend_efficient, 0, 0, 0);
					tvLegend.setTextSize(getResources()
							.getDimensionPixelSize(R.dimen.chart_legend_text));
					tvLegend.setGravity(Gravity.CENTER_VERTICAL);
					// With an empty count the legend row is still added, but without text.
					if (!rankSummary.getEfficientNeighbourCount().equalsIgnoreCase("")) {

						// a non-negative value of your own counts you among the efficient neighbours
						if (efficiencycomp >= 0) {
							tvLegend.setText(
									(Integer.parseInt(rankSummary.getEfficientNeighbourCount()) + 1)
									+ " "
									+ dbHelper
									.getText("ML_Budget_My_Lbl_Neighbour_Including_You",
									languageCode));
						} else {
							tvLegend.setText(rankSummary.getEfficientNeighbourCount()
									+ " "
									+ dbHelper
									.getText("ML_Budget_My_Lbl_Neighbour_Including_You",
									languageCode));
						}
					}
					llInternalLegend.addView(tvLegend);
					monthlyLegendLayout.addView(llInternalLegend);
				} else {
					LinearLayout llInternalLegendnormal = new LinearLayout(w());
					llInternalLegendnormal.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams layout_params4 = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					llInternalLegendnormal.setLayoutParams(layout_params4);

					LinearLayout.LayoutParams imgParms = new LinearLayout.LayoutParams(
							30, 30);
					imgParms.topMargin = 3;

					LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					textParams.leftMargin = 10;
					TextView tvLegend = new TextView(w());
					tvLegend.setLayoutParams(textParams);
					tvLegend.setCompoundDrawablePadding(15);
					tvLegend.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.legend_inefficient, 0, 0, 0);
					tvLegend.setTextColor(getResources().getColor(R.color.high_usage));
					tvLegend.setTypeface(Typeface.DEFAULT_BOLD);
					tvLegend.setTextSize(getResources()
							.getDimensionPixelSize(R.dimen.chart_legend_text));
					tvLegend.setGravity(Gravity.CENTER);

					// Mirrors the first legend: a value of your own below zero counts you among
					// the inefficient neighbours, so only then is one added to this count.
					if (!rankSummary.getInefficientNeighbourCount().equalsIgnoreCase("")) {
						if (efficiencycomp >= 0) {
							tvLegend.setText(rankSummary.getInefficientNeighbourCount()
									+ " "
									+ dbHelper
									.getText("ML_Budget_My_Lbl_Neighbour",
									languageCode));

						} else {
							// For example, a count of "6" with your value at -3.5 shows 7 here,
							// while the efficient legend shows its count unchanged.
							tvLegend.setText((Integer.parseInt(rankSummary.getInefficientNeighbourCount()) + 1)
									+ " "
									+ dbHelper
									.getText("ML_Budget_My_Lbl_Neighbour",
									languageCode));



						}
					}
					llInternalLegendnormal.addView(tvLegend);
					monthlyLegendLayout.addView(llInternalLegendnormal);
				}


			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces a three-letter English month abbreviation, matched without regard to case, with its
	 * localized text; any other input, including a full month name, is returned unchanged.
	 */
	public String translateMonthName(String month) {
		try {
			// A null month throws here, and the catch leaves month as it was, so null is returned.
			if (month.equalsIgnoreCase("Jan")) {
				month = dbHelper.getText("ML_SvngLdr_LstItem_1",
						languageCode);
			} else if (month.equalsIgnoreCase("Feb")) {
				month = dbHelper.getText("ML_SvngLdr_LstItem_2",
						languageCode);
			} else if (month.equalsIgnoreCase("Mar")) {
				month = dbHelper.getText("ML_SvngLdr_LstItem_3",
						languageCode);
			} else if (month.equalsIgnoreCase("Apr")) {
				month = dbHelper.getText(
						"ML_CompareSpending_ListItem_Apr", languageCode);
			} else if (month.equalsIgnoreCase("May")) {
				month = dbHelper.getText("ML_Month_May",
						languageCode);
			} else if (month.equalsIgnoreCase("Jun")) {
				month = dbHelper.getText("ML_SvngLdr_LstItem_6",
						languageCode);
			} else if (month.equalsIgnoreCase("Jul")) {
				month = dbHelper.getText("ML_SvngLdr_LstItem_7",
						languageCode);
			} else if (month.equalsIgnoreCase("Aug")) {
				month = dbHelper.getText("ML_SvngLdr_LstItem_8",
						languageCode);
			} else if (month.equalsIgnoreCase("Sep")) {
				month = dbHelper.getText("ML_SvngLdr_LstItem_9",
						languageCode);
			} else if (month.equalsIgnoreCase("Oct")) {
				month = dbHelper.getText("ML_SvngLdr_LstItem_10",
						languageCode);
			} else if (month.equalsIgnoreCase("Nov")) {
				month = dbHelper.getText("ML_SvngLdr_LstItem_11",
						languageCode);
			} else if (month.equalsIgnoreCase("Dec")) {
				month = dbHelper.getText("ML_SvngLdr_LstItem_12",
						languageCode);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return month;
	}
	/**
	 * Receives every response from rankPresenter; only the "GetEfficiencyRank" status leads to
	 * drawing, and any other successful status is ignored.
	 */
	private ApiResponseListener serviceCallback = new ApiResponseListener() {
		@Override
		public void onSuccess(AppData APIResponse, String status) throws JSONException {
			// A null response, null status or unsuccessful response goes to the else branch, which
			// shows the response's error message when a response exists.
			if (APIResponse != null
					&& status != null && APIResponse.isSucceeded()) {
					int i = -1;
					// Selects the branch by comparing the status with "GetEfficiencyRank"; the
					// hash case is confirmed by equals, so only that exact string reaches case 0.
					switch (status.hashCode()) {
						case -811436277:
							if (status.equals("GetEfficiencyRank")) {
								i = 0;
							}
							break;
						default:
							break;
					}
					switch (i) {
						case 0:
							ProgressDialogHelper.dismiss();
							String rankData = (String) APIResponse.getData();
							// Both a null payload and the literal text "null" count as no data: an
							// alert is shown and the scroll content is replaced by the no-data
							// view.
							if (rankData == null ||  rankData.equalsIgnoreCase("null")) {
								ScmUtils.Companion.showAlert(w(),
										dbHelper.getText(getString(R.string.Common_Service_Unavailable),
												languageCode));
								noDataText
										.setVisibility(View.VISIBLE);
								scrollView.setVisibility(View.GONE);
							} else {
								noDataText
									.setVisibility(View.GONE);
							scrollView.setVisibility(View.VISIBLE);
							// The parser's results replace both fields wholesale, so the chart
							// methods below see only this response.
							EfficiencyRankParser rankParse = new EfficiencyRankParser();
							rankParse.parseRankData(rankData);
							rankItems = rankParse.getRankHistory();
							rankSummary = rankParse.getRankSummary();
							monthText.setText(rankSummary.getMonth());

							// exclude month in title
							monthText.setVisibility(View.GONE);
							// Area and similar-home texts are set even when the values are empty
							// or "null"; only the rank details text below checks for that.
							areaText.setText(rankSummary.getHomeArea()+" "
									+ dbHelper.getText("ML_Budget_My_Lbl_Sq_Ft_Home", languageCode));
							similarHomesText.setText(rankSummary.getSimilarHomes() + " "
									+ dbHelper.getText("ML_Budget_My_Lbl_Similar_home_in_Zip", languageCode));
							// For example, similar homes "250" gives " Out of 250 <neighbour
							// label>", while an empty or "null" value puts the not-applicable text
							// in its place.
							if(!rankSummary.getSimilarHomes().isEmpty() && !rankSummary.getSimilarHomes().equalsIgnoreCase("null"))
							{
								rankDetailsText
										.setText(" "
												+ dbHelper
												.getText("ML_Budget_My_Lbl_Out_of",
														languageCode)
												+ " "
												+ rankSummary
												.getSimilarHomes()
												+ " "
												+ dbHelper
												.getText("ML_Budget_My_Lbl_Neighbour",
														languageCode));
							}
							else
							{
								rankDetailsText
										.setText(" "
												+ dbHelper
												.getText("ML_Budget_My_Lbl_Out_of",
														languageCode)
												+ " "
												+ dbHelper
												.getText(getString(R.string.Efficiency_not_applicable),
														languageCode)
												+ " "
												+ dbHelper
												.getText("ML_Budget_My_Lbl_Neighbour",
														languageCode));
							}
							// With no history, only an alert is shown and the line chart stays
							// empty; the bar chart below is drawn in either case.
							if (rankItems.size() > 0) {
								drawRankChart(rankItems);
							} else {
								ScmUtils.Companion
										.showAlert(w(),
												dbHelper.getText(getString(R.string.Efficiency_rank_no_data_available),
														languageCode));
							}
							drawNeighborBarChart();
						}
							break;
						default:
							break;
					}
			} else {
				// The progress dialog is dismissed before the error message is shown, because
				// onCreateView showed it before the request.
				ProgressDialogHelper.dismiss();
				if (APIResponse != null)
					CommonUtils.showErrorMessage(w(),
							APIResponse.getErrorMessage());
			}
		}

		// A JSON error only closes the progress dialog; the views keep their layout state and no
		// message is shown.
		@Override
		public void onJsonError(JSONException ex, String status) {
				ProgressDialogHelper.dismiss();
			}

		@Override
		public void onFailure(String errorCode, String errorMessage,int nRequest) {
			ProgressDialogHelper.dismiss();
			// Only the internet-unavailable code gets the no-network dialog; any other code is
			// shown as text in place of the scroll content.
			if (errorCode
					.equalsIgnoreCase(Constants.INTERNET_UNAVAILABLE_MESSAGE)) {
				((BaseActivity) w())
						.showNoNetworkDialog((Context) w());
			} else {
				noDataText.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				noDataText.setText(errorCode);
			}

		}
		// An unauthorized response likewise only closes the progress dialog here.
		@Override
		public void onUserNotAuthorized(String code, String message) {
			ProgressDialogHelper.dismiss();
		}
	};
	/**
	 * Shows the latest rank, compares it with the month before, and plots the history as a line.
	 * An empty list only sets the not-applicable text.
	 */
	public void drawRankChart(ArrayList<EfficiencyRankItem> rankItemList) {

		if (rankItemList.size() > 0) {
			// The last element is taken as the latest month, so for ranks 12 then 9 this shows
			// "#9".
			lastMonthRankText.setText("#"
					+ rankItemList
					.get(rankItemList.size() - 1)
					.getRank());
			combinedChart.removeAllViews();
			// Both of the last two ranks must be non-empty. A lower number counts as an
			// improvement, so previous 12 and current 9 selects the improve text, while 9 and then
			// 12 selects decline.
			if(rankItemList.size() >= 2
					&& !rankItemList.get(rankItemList.size() - 1).getRank().equalsIgnoreCase("")
					&& !rankItemList.get(rankItemList.size() - 2).getRank().equalsIgnoreCase("")) {
				int current_value = Integer.parseInt(rankItemList.get(rankItemList.size() - 1).getRank());
				int previous_value = Integer.parseInt(rankItemList.get(rankItemList.size() - 2).getRank());
				if (current_value < previous_value) {
					rankStatusText.setText(dbHelper.getText("ML_Budget_My_Lbl_Rank_Improve", languageCode));
				} else if (current_value == previous_value) {
					rankStatusText.setText(dbHelper.getText("ML_EfficiencyRank_Lbl_ConstRank", languageCode));
				} else if (current_value > previous_value) {
					rankStatusText.setText(dbHelper.getText("ML_Budget_My_Lbl_Rank_Decline", languageCode));
				}
			}
			List<float[]> values = new ArrayList<>();
			// Months with an empty rank keep the default 0 at their index, so the array stays
			// aligned with the month labels.
			float[] output =  new float[rankItemList.size()];
			List <Double> valueList=new ArrayList<Double>();
			for (int i = 0; i < rankItemList.size(); i++) {

				if(! rankItemList.get(i).getRank().equalsIgnoreCase("")) {
				    valueList.add(Double.parseDouble(rankItemList.get(i).getRank()));
					output[i]=Float.parseFloat(rankItemList.get(i).getRank());
					AppLogger.log("Budgetmybill_RankFragment", "current value : " + rankItemList.get(i).getRank());
			}
			}
			values.add(output);
			// Computed only from the non-empty ranks and 0 when there are none. For example ranks
			// 5, 9 and 14 give max 14, scaled by 1.2 to 16.8 for the axis.
			Double max=valueList.isEmpty() ? 0d : Collections.max(valueList);
			Double min=valueList.isEmpty() ? 0d : Collections.min(valueList);
			final ArrayList<String> labels = new ArrayList<>();
			// Label i is the translated month of item i, and the formatter below rounds each x
			// value to one of these indices.
			for (int i = 0; i < rankItemList.size(); i++) {
				labels.add(i,
						""
								+ translateMonthName(rankItemList
								.get(i).getMonth()));
			}
			combinedChart.setDrawValueAboveBar(true);
			combinedChart.getDescription().f(false);
			combinedChart.setPinchZoom(false);
			combinedChart.setDragEnabled(true);
			combinedChart.z();
			combinedChart.canScrollHorizontally(2);

			combinedChart.setDrawGridBackground(false);
			combinedChart.setDrawBarShadow(false);
			combinedChart.getLegend().f(false);
			combinedChart.getAxisRight().f(false);
			j yAxis = combinedChart.getAxisLeft();
			yAxis.a(false);
			yAxis.e((float) (max * 1.2));
			yAxis.c((float) (min * 1));
			yAxis.c(0f);

			i xAxis = combinedChart
					.getXAxis();
			xAxis.a(false);
			xAxis.a(1f);
			xAxis.f(0.5f);
			// Any x value that rounds outside the label list returns an empty label instead of
			// throwing.
			com.github.mikephil.charting.e.d iAxisValueFormatter = new com.github.mikephil.charting.e.d() {
				@Override
				public String a(float value,
						com.github.mikephil.charting.c.a_2 axis) {
					try {
						return labels.get(Math.round(value));
					} catch (Exception e) {
						return "";
					}
				}
			};
			xAxis.a(iAxisValueFormatter);
			xAxis.a(i.a_2.BOTTOM);

			// Only line data is added to the combined chart; the value text size is applied after
			// the line data so it covers that data set.
			n combinedData = new n();
			combinedData.a(createLineData(output));
			combinedData.b(10f);
			combinedChart.setData(combinedData);
			combinedChart.invalidate();
			combinedChart.a(2500);
			combinedChart.a(2500, b_3.EaseInOutQuart);
			combinedChart.b(0f, 5f);
			combinedChart.setDoubleTapToZoomEnabled(false);
		} else {
			lastMonthRankText.setText(dbHelper.getText(getString(R.string.Efficiency_not_applicable),languageCode));
		}

	}
	/**
	 * Turns the rank array into one line data set, plotting each index in order as its x position.
	 */
	private q createLineData(float[] output) {

		// The values are copied into a list and back into a new array of the same length, so
		// outputFinal holds the same numbers as output.
		List<Float> newArray=new ArrayList<>();

		DecimalFormat dformat = new DecimalFormat("#0.00");
		for(int i=0;i<output.length;i++){
			newArray.add(Float.valueOf(output[i]));
		}

		int dataSize=newArray.size();
		float[] outputFinal = new float[dataSize];
		for (int i = 0; i<output.length; i++) {
			Float object= newArray.get(i);
			outputFinal[i] = (object != null ? object : Float.NaN);
		}

		q data = new q();
		ArrayList<p> lineEntries = new ArrayList<>();
		for (int index = 0; index < dataSize; index++) {

			// A non-positive rank, including the 0 left for an empty rank, is plotted as -1. For
			// example {7, 0, 4} gives points (0, 7), (1, -1) and (2, 4).
			if(outputFinal[index] > 0)
			{
				if(outputFinal[index] > 0) {
					float valuesnew = outputFinal[index];
					lineEntries.add(new p(index, valuesnew));

				}
			}
			else
				lineEntries.add(new p(index,-1f));
		}

		// The data set has an empty label, and the line is drawn in the low-usage color against
		// the left axis.
		com.github.mikephil.charting.d.r lineDataSet = new com.github.mikephil.charting.d.r(lineEntries, "");
		lineDataSet.d(getResources().getColor(R.color.low_usage));


		lineDataSet.e(2.5f);
		lineDataSet.g(getResources().getColor(R.color.low_usage));
		lineDataSet.d(5f);

		lineDataSet.i(getResources().getColor(R.color.low_usage));

		lineDataSet.b(true);
		lineDataSet.a(10f);
		lineDataSet.e(Color.rgb(0, 0, 0));
		lineDataSet.a(j.a_2.LEFT);
		data.a(lineDataSet);


		return data;
	}

	/**
	 * Formats each bar value as the current currency symbol followed by exactly two decimals.
	 */
	public class CurrencyValueFormatter implements com.github.mikephil.charting.e.f {

		private DecimalFormat decimalFormat;

		public CurrencyValueFormatter() {

			decimalFormat = new DecimalFormat("#0.00");
		}

		/**
		 * For example 12.5 becomes the symbol followed by "12.50", and -3 becomes the symbol
		 * followed by "-3.00".
		 */
		@Override
		public String a(float value, com.github.mikephil.charting.d.p entry,
				int dataSetIndex,
				k viewPortHandler) {

			return new StringBuffer().append(
					CommonUtils.getCurrencySymbol()
					+ decimalFormat.format(value))
					.toString();
		}

	}

	/**
	 * Builds and installs the three bars on barChart directly, showing each value by its magnitude
	 * and its sign by color.
	 */
	private com.github.mikephil.charting.d.a_2 createSavingsBarData(EfficiencyRankSummary savingsSummary,
			ArrayList<String> labels) {

		ArrayList<com.github.mikephil.charting.d.c_2> barEntries = new ArrayList<>();
		ArrayList<Integer> colorList = new ArrayList<>();
		Float myUsage=0f, neighbourUsage=0f, inefficientUsage=0f;
		// A negative value is drawn with its sign removed and in the high-usage color; zero or
		// more keeps its value and the low-usage color. For example -15.5 becomes a 15.5 bar in
		// high-usage color.
		if(Float.parseFloat(savingsSummary.getEfficientNeighbourValue())<0)
		{
			myUsage = Float.parseFloat(savingsSummary
					.getEfficientNeighbourValue())*(-1);
			colorList.add(getResources().getColor(
					R.color.high_usage));
		}
		else
		{
			myUsage = Float.parseFloat(savingsSummary
					.getEfficientNeighbourValue());
			colorList.add(getResources().getColor(
					R.color.low_usage));
		}


		if(Float.parseFloat(savingsSummary.getYourValue())<0)
		{
			neighbourUsage = Float.parseFloat(savingsSummary
					.getYourValue())*(-1);
			colorList.add(getResources().getColor(
					R.color.high_usage));
		}
		else
		{
			neighbourUsage = Float.parseFloat(savingsSummary
					.getYourValue());
			colorList.add(getResources().getColor(
					R.color.low_usage));
		}


		if(Float.parseFloat(savingsSummary.getInefficientNeighbourValue())<0)
		{
			inefficientUsage = Float.parseFloat(savingsSummary
					.getInefficientNeighbourValue())*(-1);
			colorList.add(getResources().getColor(
					R.color.high_usage));
		}
		else
		{
			inefficientUsage = Float.parseFloat(savingsSummary
					.getInefficientNeighbourValue());
			colorList.add(getResources().getColor(
					R.color.low_usage));
		}



		// The x positions 0, 1 and 2 line up with the labels built in drawNeighborBarChart, and
		// the colors were added in the same order, so each bar gets its own color.
		barEntries.add(new com.github.mikephil.charting.d.c_2(0f, myUsage));
		barEntries.add(new com.github.mikephil.charting.d.c_2(1f, neighbourUsage));
		barEntries.add(new com.github.mikephil.charting.d.c_2(2f, inefficientUsage));

		// The data set has no label, and its values are shown through CurrencyValueFormatter.
		com.github.mikephil.charting.d.b_2 barDataSet = new com.github.mikephil.charting.d.b_2(barEntries, null);
		barDataSet.a(colorList);
		barDataSet.a(new CurrencyValueFormatter());
		barDataSet.a(6f);

		com.github.mikephil.charting.d.a_2 data = new com.github.mikephil.charting.d.a_2(barDataSet);
		data.b(12f);
		barChart.getLegend().f(false);
		barChart.setData(data);
		barChart.a((com.github.mikephil.charting.f.d[]) null);
		barChart.invalidate();

		return null;
	}
}

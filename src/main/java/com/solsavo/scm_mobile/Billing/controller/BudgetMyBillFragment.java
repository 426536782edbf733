/*
 * Shows a monthly budget screen. It loads the account's budget, usage and zip-average history,
 * draws them as grouped bars with a colour legend, and lets the user save a new budget goal.
 * onCreateView wires the views, input filters and buttons, then starts the load through a
 * BillingService that is built with one ResponseListener; that listener's handlers branch on the
 * request type. A "GetMyBudgetBillMob" reply fills the shared fields (budgetBillData, budgetList,
 * configList and the three colour strings), which buildBarData, buildLegend and the info button
 * then read, so those only show data after such a reply. A "SetBudgetBill" reply with status "1"
 * lets the user confirm, and the same data is then loaded again.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.CombinedChart;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Handler.MyBudgetBillParser;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.RangeInputFilter;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.VerticalTextView;

import com.github.mikephil.charting.animation.Easing;
import app.base.BaseActivity;
import billing.BillingService;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import app.model3.TaggedRecord;
import constants.ApiConstants;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import app.model.DateRecord;
import app.billing.BillingResponseParser;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;
import app.utils.AppUtils;
import app.utils.DebugLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the view setup, the network callback and the chart
 * builders, and the callback overwrites the data fields on each load.
 */
public class BudgetMyBillFragment extends Fragment {

    /**
     * Sends both requests; it is built in onCreateView with apiCallback as its listener.
     */
    BillingService budgetPresenter;
    private CombinedChart chart;
    private RelativeLayout parentLayout;
    SharedprefStorage sharedPrefs;
    private TextView dollarSymbolView;
    public TextView moduleNameView,editModeView,zipAverageView,usageValueView,
            budgetValueView;
    EditText savingGoalInput;
    CustomSwitchButton notifySwitch;
    LinearLayout monthlyChartLayout;
    LinearLayout usageLegendLayout;
    Button infoButton, submitButton;
    VerticalTextView yAxisTitleView;
    GlobalAccess globalAccess;
    boolean initialized = false;
    /**
     * Header record from the last load, holding the notify flag, the saved budget amount and the
     * text shown by the info button; it is null until a load succeeds.
     */
    DateRecord budgetBillData;
    /**
     * Taken from the hosting BaseActivity; its getText(key, language) supplies the translated
     * strings used throughout.
     */
    ScmDBHelper dbHelper = null;
    /**
     * Language code read once in onCreateView and passed to each text lookup.
     */
    String language;
    /**
     * Per-month DateRecord rows in chart order; the last row gives the figures shown before any
     * bar is tapped.
     */
    ArrayList budgetList = new ArrayList();
    /**
     * TaggedRecord colour settings from the reply, read by applyChartColors.
     */
    private ArrayList configList;
    /**
     * Filled from a comma-separated translated setting in onCreateView; they stay empty when that
     * text has no comma.
     */
    String segmentsConfig = "",segment1="",segment2="",segment3="";
    /**
     * 1 when the notify switch is on at submit time, else 0; it is sent with SetBudgetBill.
     */
    int notifyFlag = 0;
    /**
     * Series colours as strings for Color.parseColor; these defaults hold until applyChartColors
     * replaces them from the server settings.
     */
    private String budgetColor = "#CD5C5C";
    private String usageColor = "#000080";
    private String zipAverageColor = "#008080";
    /**
     * Inclusive upper limit for a submitted goal, parsed from getValue1 of the global db record in
     * onCreateView.
     */
    private double maxBudget = 0;
    /**
     * Budget type from preferences; "2" selects the input filter whose base range ends at
     * getValue2 instead of getValue1.
     */
    private String budgetType = "0";

    /**
     * onFailure, onRequestFailure and onError only dismiss the loading dialog, with onError also
     * reporting the message; onSuccess dismisses it inside each branch before showing results.
     */
    private ResponseListener apiCallback = new ResponseListener() {
        @Override
        public void onFailure(JSONException error, String requestType) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onSuccess(ServiceResponse response, String requestType) throws JSONException {
            // Only a non-null, succeeded reply with a request type is handled; anything else
            // dismisses the dialog and, when a reply exists, shows its error message.
            if (response != null && requestType != null && response.isSucceeded()) {

                //region GetMyBudgetBillMob
                if (requestType.equals("GetMyBudgetBillMob")) {

                    try {
                        // For this request type the reply data is a MyBudgetBillParser holding the
                        // header record, the monthly rows, the colour settings, a status and a
                        // message.
                        MyBudgetBillParser objNewAccount = (MyBudgetBillParser) response.getData();
                        ProgressDialogManager.dismissLoading();
                        budgetBillData = objNewAccount.getBudgetBill();
                        budgetList = objNewAccount.getBudgetList();
                        configList = objNewAccount.getColorSettings();
                        final String status = objNewAccount.getStatus();
                        final String message = objNewAccount.getMessage();
                        // Colours are applied before any drawing so the bars and legend built
                        // below use the server colours.
                        applyChartColors();

                        // Status "0" or "2" shows only the server message, in a dialog closable
                        // only through OK, and skips the goal and chart setup entirely.
                        if (status.equalsIgnoreCase("0") || status.equalsIgnoreCase("2")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                            // Setting Dialog Title
                            builder.setCustomTitle(
                                    AppUtils.createDialogTitle(getActivity(), dbHelper.getText(getString(R.string.Common_Message), language)));

                            // Setting Dialog Message
                            builder.setMessage(message).setCancelable(false).setPositiveButton(
                                    dbHelper.getText(getString(R.string.Common_OK), language), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            ((BaseActivity) getActivity()).setReadable(parentLayout);
                                            dialog.cancel();
                                        }
                                    });

                            // Showing Alert Message
                            Dialog dialogMsg = builder.create();
                            dialogMsg.show();
                            // The dialog's standard message TextView is looked up after show() and
                            // restyled to the regular text size, centred.
                            TextView textView = dialogMsg.findViewById(android.R.id.message);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                            textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        } else {

                            if (budgetBillData != null) {

                                // Any notify flag other than "1", compared case-insensitively,
                                // leaves the switch off.
                                if (budgetBillData.getNotifyFlag().equalsIgnoreCase("1")) {
                                    notifySwitch.setChecked(true);
                                } else {
                                    notifySwitch.setChecked(false);
                                }

                                // An empty amount leaves the goal field untouched; otherwise it is
                                // shown with two decimals, e.g. "150" becomes "150.00", and a
                                // non-numeric amount throws into the catch at the end of this
                                // branch.
                                if (!budgetBillData.getBudgetAmount().equalsIgnoreCase("")) {
                                    DecimalFormat df = new DecimalFormat("#0.00");
                                    String formatterString = df.format(Double.parseDouble(budgetBillData.getBudgetAmount()));
                                    savingGoalInput.setText("" + formatterString);
                                }
                            }


                            if (budgetList != null && budgetList.size() > 0) {
                                // Three parallel arrays indexed by month position; a month with an
                                // empty value keeps 0 there, so the arrays stay aligned with
                                // budgetList even when the Float lists below are shorter.
                                final double[] myBudget = new double[budgetList.size()];
                                final double[] myUsage = new double[budgetList.size()];
                                final double[] zipAverage = new double[budgetList.size()];
                                // These lists gather only the non-empty budget, zip-average and
                                // usage values and are used solely to find the maxima for the axis
                                // top.
                                List<Float> currentfloats = new ArrayList<Float>();
                                List<Float> previousfloats = new ArrayList<Float>();
                                List<Float> previousfloatsday = new ArrayList<Float>();
                                float highelementforbarvalue;
                                // One pass per series; a value that is not a number throws
                                // NumberFormatException, which ends the whole chart setup in the
                                // catch below.
                                for (int i = 0; i < budgetList.size(); i++) {
                                    if (!((DateRecord) budgetList.get(i)).getBudgetValue().equalsIgnoreCase("")) {
                                        currentfloats.add(Float.parseFloat(((DateRecord) budgetList.get(i)).getBudgetValue()));
                                        myBudget[i] = Double.parseDouble(((DateRecord) budgetList.get(i)).getBudgetValue());
                                        DebugLog.logDebug("Budgetmybill_MonthlyGoalFragment", "current value : " + (((DateRecord) budgetList.get(i)).getBudgetValue()));
                                    }
                                }

                                for (int i = 0; i < budgetList.size(); i++) {
                                    if (!((DateRecord) budgetList.get(i)).getZipAverage().equalsIgnoreCase("")) {
                                        previousfloats.add(Float.parseFloat(((DateRecord)budgetList.get(i)).getZipAverage()));
                                        zipAverage[i] =
                                                Double.parseDouble(((DateRecord) budgetList.get(i)).getZipAverage());
                                        DebugLog.logDebug("Budgetmybill_MonthlyGoalFragment", "previous value : " + (((DateRecord)
                                                budgetList.get(i)).getZipAverage()));
                                    }
                                }


                                // Usage values also fill myUsage for the tap handler, and their
                                // maximum is compared below with the other two.
                                for (int i = 0; i < budgetList.size(); i++) {
                                    if (!((DateRecord) budgetList.get(i)).getUsageValue().equalsIgnoreCase("")) {
                                        previousfloatsday.add(Float.parseFloat(((DateRecord)budgetList.get(i)).getUsageValue()));
                                        myUsage[i] =
                                                Double.parseDouble(((DateRecord) budgetList.get(i)).getUsageValue());
                                        DebugLog.logDebug("Budgetmybill_MonthlyGoalFragment", "previous value : " + (((DateRecord)
                                                budgetList.get(i)).getUsageValue()));
                                    }
                                }
                                // throws when there is no usage value, which ends the chart setup
                                float maxusage = Collections.max(previousfloatsday);
                                // The left axis top is 10% above the largest of the highest zip
                                // average, budget and usage, e.g. 180, 200 and 150 give 220.
                                float maxelement = Collections.max(previousfloats);
                                float maxcurrentelement = Collections.max(currentfloats);
                                if (!(maxelement >= maxcurrentelement)) {
                                    highelementforbarvalue = maxcurrentelement;
                                } else {
                                    highelementforbarvalue = maxelement;
                                }
                                if (maxusage > highelementforbarvalue)
                                    highelementforbarvalue = maxusage;

                                chart.setDrawValueAboveBar(true);

                                chart.getDescription().setEnabled(false);
                                chart.setPinchZoom(false);
                                chart.setDrawGridBackground(false);
                                chart.setDoubleTapToZoomEnabled(false);
                                chart.setDrawBarShadow(false);


                                DebugLog.logDebug("Budgetmybill_MonthlyGoalFragment", "value of i"+(budgetList.size() - 1));
                                // Before any tap, the three summary figures show the last month in
                                // the list, prefixed with the currency symbol.
                                usageValueView.setText(AppUtils.getCurrencySymbol() + AppConfig.utils.formatAmount((((DateRecord)budgetList.get(budgetList.size() - 1)).getUsageValue())));
                                budgetValueView.setText(AppUtils.getCurrencySymbol() + AppConfig.utils.formatAmount((((DateRecord)budgetList.get(budgetList.size() - 1)).getBudgetValue())));
                                zipAverageView.setText(AppUtils.getCurrencySymbol() + AppConfig.utils.formatAmount((((DateRecord)budgetList.get(budgetList.size() - 1)).getZipAverage())));


                                // The built-in legend is off because buildLegend draws its own
                                // into usageLegendLayout; only the left axis is shown, matching
                                // every data set's axis dependency.
                                chart.getLegend().setEnabled(false);
                                chart.getAxisRight().setEnabled(false);

                                YAxis leftAxis = chart.getAxisLeft();
                                leftAxis.setDrawGridLines(true);
                                leftAxis.setDrawAxisLine(false);
                                // The top sits 10% above the highest value and the bottom is fixed
                                // at 0, so the -1 placeholder bars from buildBarData lie below the
                                // axis minimum.
                                leftAxis.setAxisMaximum((float) ((highelementforbarvalue) * 1.10));
                                leftAxis.setAxisMinimum(0);
                                leftAxis.setTextSize(getResources().getInteger(R
                                        .integer.textsize_usage_axis));

                                XAxis xAxis = chart.getXAxis();
                                xAxis.setDrawAxisLine(false);
                                xAxis.setTextSize(getResources().getInteger(R
                                        .integer.textsize_usage_axis));
                                xAxis.setDrawGridLines(false);
                                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                                // Labels follow list order, so label index i belongs to budgetList
                                // row i.
                                final ArrayList<String> monthLabels = new ArrayList<String>();
                                for (int i = 0; i < budgetList.size(); i++) {
                                    monthLabels.add(i, "" + ((DateRecord) budgetList.get(i)).getMonth().toString());
                                }
                                com.github.mikephil.charting.formatter.IAxisValueFormatter xAxisFormatter = new com.github.mikephil.charting.formatter.IAxisValueFormatter() {

                                    @Override
                                    public String getFormattedValue(float value, AxisBase aBase) {
                                        String returnstring = "";
                                        try {
                                            returnstring = monthLabels.get(Math.round(value));
                                        } catch (Exception ex) {
                                            return returnstring;
                                        }
                                        return returnstring;
                                    }
                                };
                                // Granularity 1 keeps one label per x unit, and centred labels sit
                                // in the middle of each unit, under that month's bar group.
                                xAxis.setGranularity(1.0f);
                                xAxis.setValueFormatter(xAxisFormatter);
                                xAxis.setCenterAxisLabels(true);

                                CombinedData data = new CombinedData();
                                // Only bar data goes into the combined data; buildBarData also
                                // groups the bars, which moves each entry's x inside its month
                                // interval.
                                data.setData(buildBarData(budgetList));
                                // Leaves one x unit of room past the largest grouped x value.
                                xAxis.setAxisMaximum(data.getXMax() + 1f);
                                chart.setData(data);
                                chart.invalidate();
                                // At least two and at most the resource-defined number of x units
                                // are visible at once.
                                chart.setVisibleXRange(2f,getResources().getInteger(R
                                        .integer.usagebarnumber));
                                // Tapping a bar refreshes the three summary figures for that bar's
                                // month.
                                chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                    @Override
                                    public void onValueSelected(Entry e, Highlight h) {
                                        // groupBars puts month j's three bars inside [j, j+1),
                                        // e.g. at about 2.29, 2.5 and 2.71 for j = 2, so flooring
                                        // any bar's x gives back the month index.
                                        int x = (int) Math.floor(e.getX());
                                        // The tapped position indexes the three per-month arrays,
                                        // which hold 0 for a month with an empty value.
                                        usageValueView.setText(AppUtils.getCurrencySymbol() + AppUtils.formatDecimal(""+String.valueOf(myUsage[x]), 2));
                                        budgetValueView.setText(AppUtils.getCurrencySymbol() + AppUtils.formatDecimal(""+String.valueOf(myBudget[x]), 2));
                                        zipAverageView.setText(AppUtils.getCurrencySymbol() + AppUtils.formatDecimal(""+String.valueOf(zipAverage[x]), 2));
                                    }

                                    @Override
                                    public void onNothingSelected() {

                                    }
                                });

                                // animate calls invalidate()...
                                chart.animateY(2500);
                                chart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                                // The legend is rebuilt from the current colours after each
                                // successful load.
                                buildLegend();
                            } else {
                                // An empty or null month list shows a not-available message
                                // instead, and the chart keeps whatever it showed before.
                                AppConfig.utils.showMessage(getActivity(),
                                        dbHelper.getText(getString(R.string.SmartHome_Appliance_Detail_Not_Available)
                                                , language));
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception in parsing or chart setup, including an empty maximum
                        // list, stops the rest of this setup with only a stack trace.
                        ex.printStackTrace();
                    }

                    //endregion
                } else if (requestType.equals("SetBudgetBill")) {

                    // For this request the reply data is raw JSON text; optString gives an empty
                    // string when Status or Message is absent.
                    String responseText = (String) response.getData();
                    ProgressDialogManager.dismissLoading();
                    JSONObject jsonResponse = new JSONObject(responseText);
                    final String status = jsonResponse.optString("Status");
                    final String message = jsonResponse.optString("Message");

                    // The goal field is read again when the reply arrives; if it is empty by then,
                    // a valid-amount message is shown instead of the server result.
                    if (!savingGoalInput.getText().toString().equalsIgnoreCase("")) {
                        // Only status "1" counts as saved; on OK the budget is loaded again when
                        // the network is available, so the chart and goal show the new value.
                        if (status.equalsIgnoreCase("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


                            // Setting Dialog Title
                            builder.setCustomTitle(
                                    AppUtils.createDialogTitle(getActivity(), dbHelper.getText(getString(R.string.Common_Message), language)));

                            // Setting Dialog Message
                            builder.setMessage(message).setCancelable(false).setPositiveButton(
                                    dbHelper.getText(getString(R.string.Common_OK), language), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (AppUtils.isNetworkAvailable(getActivity())) {
                                                requestBudgetBill();
                                            } else {
                                                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                                            }
                                            dialog.cancel();
                                        }
                                    });

                            // Showing Alert Message
                            Dialog dialogMsg = builder.create();
                            dialogMsg.show();
                            TextView textView = dialogMsg.findViewById(android.R.id.message);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().
                                    getDimension(R.dimen.thermostat_text_size_regular));
                            textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        } else {

                            // Any other status shows a generic service-unavailable alert rather
                            // than the server message.
                            AppUtils.showAlertDialog(getActivity(),
                                    dbHelper.getText(getString(R.string.Common_Message), language),
                                    dbHelper.getText(getString(R.string.Common_Service_Unavailable), language),
                                    1, dbHelper.getText(getString(R.string.Common_OK), language), "");
                        }


                    } else {
                        AppUtils.showAlertDialog(getActivity(),
                                dbHelper.getText(getString(R.string.Common_Message), language),
                                dbHelper.getText(getString(R.string.Billing_Msg_Valid_Amount), language),
                                1, dbHelper.getText(getString(R.string.Common_OK), language), "");
                    }
                }
            } else {
                ProgressDialogManager.dismissLoading();
                if (response != null)
                    AppUtils.showErrorMessage(getActivity(), response.getErrorMessage());
            }
        }

        @Override
        public void onRequestFailure(String message, String tag) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onError(String message, String tag, int statusCode) {
            ProgressDialogManager.dismissLoading();

            // A NO_NETWORK message gets the activity's no-internet dialog; other messages are
            // shown as given.
            if (message.equalsIgnoreCase(ApiConstants.NO_NETWORK)) {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            } else {
                AppUtils.showErrorMessage(getActivity(), message);
            }
        }
    };


    /**
     * Shows the loading dialog and requests the bill for the stored account, language, session and
     * premise; the reply reaches apiCallback as "GetMyBudgetBillMob".
     */
    private void requestBudgetBill() {
        ProgressDialogManager.showLoading(getActivity());
        String accountnumber = null;
        try {

            accountnumber = sharedPrefs.getPreference(AppConfig.utils.getAccountNumberKey());
            sharedPrefs.getPreference(AppConfig.utils.getUserIdKey());


        } catch (Exception e) {
            e.printStackTrace();
        }
        ProgressDialogManager.showLoading(getActivity());
        budgetPresenter.getMyBudgetBill("GetMyBudgetBillMob", "" + accountnumber,
                sharedPrefs.getPreference(AppConfig.utils.getLanguageCodeKey()), sharedPrefs.getPreference(AppConfig.utils.getSessionKey()),
                sharedPrefs.getPreference(AppConfig.utils.getPremiseKey()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, wires views and listeners, starts the first load, then applies
        // translations and access rights; an exception anywhere stops the remaining setup, but the
        // view is still returned.
        View rootView = inflater.inflate(R
                .layout.fragment_budgetmybill_monthly, container, false);
        try {
            budgetPresenter = new BillingService(new BillingResponseParser(), apiCallback);
            globalAccess = ((GlobalAccess) getActivity().getApplicationContext());

            sharedPrefs = SharedprefStorage.getInstance(getActivity());
            dbHelper = ((BaseActivity) getActivity()).getDbHelper();
            language = sharedPrefs.getPreference(AppConfig.utils.getLanguageCodeKey());

            chart = (CombinedChart) rootView.findViewById(R.id.chart1);
            segmentsConfig = dbHelper.getText(getString(R.string.Efficiency_my_seg_central),
                    language);
            // Only a value containing a comma is split, and it needs at least three parts; fewer
            // would throw and the outer catch would skip the rest of the setup.
            if (!segmentsConfig.equalsIgnoreCase("") && segmentsConfig.contains(",")) {
                String[] values = segmentsConfig.split(",");
                segment1 = values[0];
                segment2 = values[1];
                segment3 = values[2];
            }

            //------------[ Header setup ]--------------//
            moduleNameView = getActivity().findViewById(R.id.tv_modulename);
            editModeView = getActivity().findViewById(R.id.tv_editmode);
            editModeView.setVisibility(View.GONE);

            dollarSymbolView = rootView.findViewById(R.id.tv_dollervalue);
            dollarSymbolView.setText(AppUtils.getCurrencySymbol());
            usageValueView = rootView.findViewById(R.id.tv_usage_value);
            budgetValueView = rootView.findViewById(R.id.tv_budget_value);
            zipAverageView = rootView.findViewById(R.id.tv_zip_average_value);
            submitButton = rootView.findViewById(R.id.bt_submit);
            // Root layout kept for the setReadable call in the status dialog.
            parentLayout = rootView.findViewById(R.id.rl_parent);
            savingGoalInput = rootView.findViewById(R.id.et_totalsavinggoalvalue);
            notifySwitch = rootView.findViewById(R.id.sw_budgetnotification);
            yAxisTitleView = rootView.findViewById(R.id.tv_yaxistitle);
            usageLegendLayout = rootView.findViewById(R.id.usagelegendlayout);
            monthlyChartLayout = rootView.findViewById(R.id.li_monthlychart);
            infoButton = rootView.findViewById(R.id.iv_information);
            moduleNameView.setText(
                    dbHelper.getText(getString(R.string.Billing_BudgetMyBill), language));
            // The first load starts here when the network is available, before the input filters
            // and click listeners below are set; otherwise the no-internet dialog is posted.
            if (AppUtils.isNetworkAvailable(getActivity())) {
                requestBudgetBill();
            } else {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            }

            // These text colours use the default colour strings; colours applied later from the
            // server change only the bars and legend.
            usageValueView.setTextColor(Color.parseColor(usageColor));
            budgetValueView.setTextColor(Color.parseColor(budgetColor));
            zipAverageView.setTextColor(Color.parseColor(zipAverageColor));

            // A non-numeric getValue1 throws here, and the outer catch then leaves the goal field
            // without filters and both buttons without listeners.
            maxBudget = Double.parseDouble(GlobalAccess.getInstance().getDbRecord().getValue1());
            budgetType = sharedPrefs.getPreference(AppConfig.utils.getBudgetTypeKey());

            // Type "2" gives the base RangeInputFilter an upper bound of getValue2; both branches
            // then check the combined text against 0 to getValue1 themselves, and both add a
            // two-decimal limit.
            if (budgetType.trim().equalsIgnoreCase("2")) {
                savingGoalInput.setFilters(new InputFilter[]{new RangeInputFilter("0.0",
                        GlobalAccess.getInstance().getDbRecord().getValue2()) {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        // When the base filter returns an empty string, the current text plus the
                        // new input is parsed: out of range shows the maximum-budget message with
                        // XXXXX replaced by getValue1 and clears the field, in range rewrites the
                        // field with the parsed number.
                        try {
                            CharSequence ret = super.filter(source, start, end, dest, dstart, dend);
                            if (ret != null && ret.toString().equals("")) {
                                try {
                                    // The new input is joined to the end of the existing text
                                    // whatever the cursor position, e.g. dest "45" and source "0"
                                    // give 450.
                                    float enteredGoal = Float.parseFloat(dest.toString() +
                                            source.toString());
                                    if (!isInRange(Float.parseFloat("0.0"),
                                            Float.parseFloat(GlobalAccess.getInstance().getDbRecord().getValue1()), enteredGoal)) {
                                        String msg = dbHelper.getText(getString(R
                                                        .string.Compare_Spending_Alert_Maximum_Budget),
                                                language).replace("XXXXX", GlobalAccess.getInstance()
                                                .getDbRecord().getValue1());
                                        AppConfig.utils.showMessage(getActivity(), msg);
                                        savingGoalInput.setText("");
                                    } else {
                                        // String.valueOf on a float writes at least one decimal,
                                        // e.g. 450 becomes "450.0".
                                        savingGoalInput.setText(String.valueOf(enteredGoal));
                                    }
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }
                            }
                            // The base filter's result is returned as the decision; an exception
                            // in this override falls back to the base filter alone.
                            return ret;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return super.filter(source, start, end, dest, dstart, dend);
                        }
                    }
                }, new DecimalDigitsFilter(2)});
            } else {
                // Same override as above, with the base filter's upper bound taken from getValue1.
                savingGoalInput.setFilters(new InputFilter[]{new RangeInputFilter("0.0",
                        GlobalAccess.getInstance().getDbRecord().getValue1()) {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        try {
                            CharSequence ret = super.filter(source, start, end, dest, dstart, dend);
                            if (ret != null && ret.toString().equals("")) {
                                try {
                                    float enteredGoal = Float.parseFloat(dest.toString() +
                                            source.toString());
                                    if (!isInRange(Float.parseFloat("0.0"),
                                            Float.parseFloat(GlobalAccess.getInstance().getDbRecord().getValue1()), enteredGoal)) {
                                        String msg = dbHelper.getText(getString(R
                                                        .string.Compare_Spending_Alert_Maximum_Budget),
                                                language).replace("XXXXX", GlobalAccess.getInstance()
                                                .getDbRecord().getValue1());
                                        AppConfig.utils.showMessage(getActivity(), msg);
                                        savingGoalInput.setText("");
                                    } else {
                                        savingGoalInput.setText(String.valueOf(enteredGoal));
                                    }
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }
                            }
                            return ret;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return super.filter(source, start, end, dest, dstart, dend);
                        }
                    }
                }, new DecimalDigitsFilter(2)});
            }

            savingGoalInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the field moves the cursor to the end of its text.
                    savingGoalInput.setSelection(savingGoalInput.getText().length());
                }
            });

            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The info dialog shows the header record's timezone text; before a
                        // successful load budgetBillData is null, the call throws, and the catch
                        // shows nothing.
                        String message = budgetBillData.getTimezone();

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        // Setting Dialog Title
                        builder.setTitle(
                                dbHelper.getText(getString(R.string.Common_Message), language));

                        // Setting Dialog Message
                        builder.setMessage(message).setCancelable(false).setPositiveButton(
                                dbHelper.getText(getString(R.string.Common_OK), language), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        // Showing Alert Message
                        Dialog dialogMsg = builder.create();

                        dialogMsg.show();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });

            // Validates the goal and sends it, reporting each rejection with a translated message.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The goal must be non-empty and within 1 to maxBudget inclusive to be
                        // sent, e.g. with maxBudget 500, 0.5 gets the minimum message, 600 the
                        // maximum message, and 250 is submitted.
                        if (!savingGoalInput.getText().toString().equalsIgnoreCase("")) {
                            if (Double.parseDouble(savingGoalInput.getText().toString()) >= 1 &&
                                    Double.parseDouble(savingGoalInput.getText().toString()) <= maxBudget) {
                                try {
                                    if (AppUtils.isNetworkAvailable(getActivity())) {

                                        // The switch state becomes the 0/1 flag sent together with
                                        // the goal text exactly as typed.
                                        if (notifySwitch.isChecked()) {
                                            notifyFlag = 1;
                                        } else {
                                            notifyFlag = 0;
                                        }

                                        String usernumber = sharedPrefs.getPreference(
                                                AppConfig.utils.getAccountNumberKey());
                                        sharedPrefs.getPreference(AppConfig.utils.getUserIdKey());
                                        ProgressDialogManager.showLoading(getActivity());
                                        // The reply comes back to apiCallback as "SetBudgetBill".
                                        budgetPresenter.setBudgetBill("SetBudgetBill", usernumber, notifyFlag,
                                                savingGoalInput.getText().toString(),
                                                sharedPrefs.getPreference(AppConfig.utils.getSessionKey()));
                                    } else {
                                        ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                try {
                                    // Reached only when the goal is below 1 or above maxBudget, so
                                    // exactly one of these two messages is shown.
                                    if (Double.parseDouble(savingGoalInput.getText().toString()) > maxBudget) {
                                        String msg = dbHelper.getText(getString(R
                                                        .string.Compare_Spending_Alert_Maximum_Budget),
                                                language).replace("XXXXX", GlobalAccess
                                                .getInstance().getDbRecord().getValue1());
                                        AppConfig.utils.showMessage(getActivity(), msg);
                                    } else if (Double.parseDouble(savingGoalInput.getText().toString())
                                            <= 1) {
                                        AppConfig.utils.showMessage(getActivity(), dbHelper.getText(getString(R
                                                        .string.Compare_Spending_Alert_Minimum_Budget),
                                                language));
                                    }
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }
                            }
                        } else {
                            // An empty field gets the minimum-budget message.
                            AppConfig.utils.showMessage(getActivity(), dbHelper.getText(getString(R
                                            .string.Compare_Spending_Alert_Minimum_Budget),
                                    language));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Translation and access rights run last so they act on the fully wired views.
            globalAccess.translateViews(rootView);
            applyAccessRights();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the fragment pauses.
        AppConfig.utils.hideKeyboard(getActivity());
    }

    /**
     * Turns the month rows into three bar series on the left axis, ordered usage, budget, zip
     * average within each month group; it returns null if a NumberFormatException or a missing
     * resource interrupts the build.
     */
    private BarData buildBarData(ArrayList data) {

        // Stays null when the build is interrupted, and that null is what the caller receives.
        BarData barData = null;

        try {
            List<Float> vargrp = new ArrayList<Float>();
            List<Float> dayfloatValue = new ArrayList<>();
            List<Float> currentfloatValue = new ArrayList<>();
            DecimalFormat df = new DecimalFormat("#0.00");
            // An empty zip average becomes 0 so every month keeps a slot; budget and usage are
            // handled the same way below.
            for (int i = 0; i < data.size(); i++) {
                if (!((DateRecord) data.get(i)).getZipAverage().equalsIgnoreCase("")) {
                    vargrp.add(Float.parseFloat(((DateRecord) data.get(i)).getZipAverage()));
                } else {
                    vargrp.add(0f);

                }

            }

            // Copied into a float array of equal length for indexed access in the entry loop.
            float[] valsComp = new float[vargrp.size()];
            for (int i = 0; i < data.size(); i++) {
                Float f = vargrp.get(i);
                valsComp[i] = (f != null ? f : Float.NaN);
            }

            for (int i = 0; i < data.size(); i++) {
                if (!((DateRecord) data.get(i)).getBudgetValue().equalsIgnoreCase("")) {
                    currentfloatValue.add(Float.parseFloat(((DateRecord) data.get(i)).getBudgetValue()));
                } else {
                    currentfloatValue.add(0f);
                }
            }

            float[] valsCompCurrent = new float[currentfloatValue.size()];
            for (int i = 0; i < data.size(); i++) {
                Float f = currentfloatValue.get(i);
                valsCompCurrent[i] = (f != null ? f : Float.NaN);
            }

            for (int i = 0; i < data.size(); i++) {
                if (!((DateRecord) data.get(i)).getUsageValue().equalsIgnoreCase("")) {
                    Double dayvalue = Double.parseDouble(((DateRecord) data.get(i)).getUsageValue());
                    // Usage is rounded to two decimals through DecimalFormat before charting, e.g.
                    // 123.456 becomes 123.46.
                    dayfloatValue.add(Float.parseFloat(df.format(dayvalue)));
                } else {
                    dayfloatValue.add(0f);
                }
            }

            float[] valscompDay = new float[dayfloatValue.size()];
            for (int i = 0; i < data.size(); i++) {
                Float f = dayfloatValue.get(i);
                valscompDay[i] = (f != null ? f : Float.NaN);
            }

            ArrayList<BarEntry> entryList =
                    new ArrayList<>();
            ArrayList<BarEntry>
                    entryListDay = new ArrayList<>();
            ArrayList<BarEntry>
                    entryListCurrent = new ArrayList<>();

            int[] colors = new int[vargrp.size() * 4];
            // Each month j gets exactly one entry per series at x = j, and a value of 0 or less
            // becomes a -1 placeholder, so the three sets stay equal in size and groupBars keeps
            // month indices aligned.
            for (int j = 0; j < vargrp.size(); j++) {
                if (valsComp[j] > 0) {
                    if (valsComp[j] > 0) {
                        float index = j;
                        entryList.add(new
                                BarEntry(index, valsComp[j]));
                    }
                    try {
                        colors[j] = Color.parseColor(zipAverageColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    float index = j;
                    entryList.add(new
                            BarEntry(index, -1f));
                }

                if (valsCompCurrent[j] > 0) {
                    float index = j;

                    entryListCurrent.add(new
                            BarEntry(index, valsCompCurrent[j]));
                    try {
                        colors[j] = Color.parseColor(budgetColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    float index = j;
                    entryListCurrent.add(new
                            BarEntry(index, -1f));
                }

                if (valscompDay[j] > 0) {
                    float index = j;

                    entryListDay.add(new
                            BarEntry(index, valscompDay[j]));
                    try {
                        colors[j + 1] = Color.parseColor(usageColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    float index = j;
                    entryListDay.add(new
                            BarEntry(index, -1f));
                }
            }

            // The y-axis title replaces "$" in the translated label with the current currency
            // symbol.
            yAxisTitleView.setText(dbHelper.getText("ML_Graph_Lbl_Nrml_Dollar", language).replace("$", AppUtils.getCurrencySymbol()));

            BarDataSet set2;
            BarDataSet set3;

            // Zip averages form set1 in a single colour; a bad colour string is only logged,
            // leaving the data set's default colour.
            BarDataSet set1 = new BarDataSet(entryList, "");
            try
            {
                set1.setColor(Color.parseColor(zipAverageColor));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            // Values are drawn at text size 0, which keeps them out of sight.
            set1.setDrawValues(true);
            set1.setValueTextSize(0f);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);

            set2 = new BarDataSet(entryListCurrent, "");
            try{
                set2.setColors(Color.parseColor(budgetColor));
            }catch (Exception ex){
                ex.printStackTrace();
            }
            set2.setDrawValues(true);
            set2.setValueTextSize(0f);
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);

            set3 = new BarDataSet(entryListDay, "");
            set3.setDrawValues(true);
            set3.setValueTextSize(0f);
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            try {
                set3.setColor(Color.parseColor(usageColor));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Set order fixes the left-to-right order inside each group: usage, then budget, then
            // zip average, the same order as the legend.
            barData = new BarData(set3, set2, set1);

            barData.setValueTextSize(0f);
            // With bar width 0.17, bar space 0.04 and group space 0.37, each group spans (0.04 +
            // 0.17) * 3 + 0.37 = 1.00, one x unit per month starting at 0.
            barData.setBarWidth(0.17f);
            //(barSpace + barWidth) * 3 + groupSpace = 1.00 -> interval per "group"
            barData.groupBars(0f, 0.37f, 0.04f);

        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return barData;
    }

    /**
     * Inclusive range check that accepts the bounds in either order, e.g. (0, 500, 500) and (500,
     * 0, 250) are both true.
     */
    private boolean isInRange(float min, float max, float value) {
        if (max > min) {
            return value >= min && value <= max;
        } else {
            return value >= max && value <= min;
        }
    }

    /**
     * Replaces the three series colours by matching titles from the server settings; a title that
     * appears twice keeps its last colour, and titles not listed leave the defaults.
     */
    private void applyChartColors() {
        if (configList != null && configList.size() > 0)
            for (int tag = 0; tag < configList.size(); tag++) {
                TaggedRecord item = (TaggedRecord) configList.get(tag);
                if (item.getTitle().equalsIgnoreCase("MyBudget")) {
                    budgetColor = item.getTag();
                }
                if (item.getTitle().equalsIgnoreCase("MyUsage")) {
                    usageColor = item.getTag();
                }
                if (item.getTitle().equalsIgnoreCase("ZipAverage")) {
                    zipAverageColor = item.getTag();
                }
            }
    }

    private void applyAccessRights() {
        // Without the manual-set right the goal field is made read-only, and without the
        // set-budget right the submit button is hidden.
        if (!GlobalAccess.getInstance().hasAccess("Billing.BudgetMyBill.ManualSet.EditOnly")) {
            ((Billing_Screen) getActivity()).setReadable(savingGoalInput);
        }

        if (!GlobalAccess.getInstance().hasAccess("Billing.BudgetMyBill.SetBudgetButton.EditOnly")) {
            submitButton.setVisibility(View.GONE);
        }

        if (!GlobalAccess.getInstance().hasAccess("Billing.BudgetMyBill.NotifyMeRadioButtonButton.EditOnly")) {
            ((Billing_Screen) getActivity()).setReadable(notifySwitch);
        }

        // The notify switch is hidden in every case, after any read-only change above.
        notifySwitch.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the custom legend from scratch, one coloured dot and label per series, in the same
     * usage, budget, zip order as the bars.
     */
    public void buildLegend(){
        try {
            // Clearing first keeps repeated loads from stacking duplicate legend rows.
            usageLegendLayout.removeAllViews();
            ArrayList lablels = new ArrayList<String>();
            ArrayList color = new ArrayList<Integer>();
            lablels.add(dbHelper.getText("ML_Budget_My_Lbl_My_Usage", language));
            lablels.add(dbHelper.getText("ML_Budget_My_Lbl_My_Budget", language));
            lablels.add(dbHelper.getText("ML_Budget_My_Lbl_Zip_Avg", language));

            color.add(Color.parseColor(usageColor));
            color.add(Color.parseColor(budgetColor));
            color.add(Color.parseColor(zipAverageColor));

            for(int i = 0; i < lablels.size(); i++){

                LinearLayout containerlayout = new LinearLayout(getActivity());
                containerlayout.setOrientation(LinearLayout.HORIZONTAL);
                containerlayout.setGravity(Gravity.CENTER_VERTICAL);
                // Sizes go from dp to pixels through applyDimension: 30 dp rows, 10 dp dots with
                // an 8 dp left margin, and 3 dp before each label.
                LinearLayout.LayoutParams
                        layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f));
                layoutparams.gravity = Gravity.CENTER;
                containerlayout.setLayoutParams(layoutparams);
                LinearLayout.LayoutParams indicatorparams = new LinearLayout.LayoutParams
                        (AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f)
                                , AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f));
                // mutate so each legend dot keeps its own color instead of sharing the resource state
                GradientDrawable gradient = (GradientDrawable) getResources().getDrawable(R.drawable.circle).mutate();
                gradient.setColor((Integer) color.get(i));
                indicatorparams.leftMargin = AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f);
                ImageView seriesindicator = new ImageView(getActivity());
                seriesindicator.setBackgroundDrawable(gradient);
                seriesindicator.setLayoutParams(indicatorparams);
                containerlayout.addView(seriesindicator);

                LinearLayout.LayoutParams seriestextparams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                seriestextparams.leftMargin = AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f);
                TextView seriestext = new TextView(getActivity());
                seriestext.setLayoutParams(seriestextparams);
                seriestext.setTextColor(getResources().getColor(R
                        .color.black));
                seriestext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                seriestext.setText((CharSequence) lablels.get(i) );

                containerlayout.addView(seriestext);

                usageLegendLayout.addView(containerlayout);
            }
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Limits text after the decimal separator to maxDecimals digits and allows a single separator,
     * where a dot or a comma counts as the separator.
     */
    public class DecimalDigitsFilter implements InputFilter {

        private final int maxDecimals;

        public DecimalDigitsFilter(int maxDecimals) {
            this.maxDecimals = maxDecimals;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Finds the first separator already in the field; -1 means none yet.
            int dotPos = -1;
            int len = dest.length();

            for (int i = 0; i < len; i++) {
                char c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    dotPos = i;
                    break;
                }
            }

            if (dotPos >= 0) {
                if (source.equals(".") || source.equals(","))
                    return "";  // ignore if the string is already contains a dot
                // Edits ending at or before the separator change the whole-number part and are
                // allowed.
                if (dend <= dotPos)
                    return null;// allow input positioned before the dot
                // With maxDecimals 2, dest "12.3" gives 4 - 2 = 2 and a new digit is accepted,
                // while "12.34" gives 3 and further digits are refused.
                if (len - dotPos > maxDecimals)
                    return ""; // do not allow if the decimal digits are more than max.
            }
            // null keeps the input unchanged, including any input while no separator exists yet.
            return null;
        }
    }

}

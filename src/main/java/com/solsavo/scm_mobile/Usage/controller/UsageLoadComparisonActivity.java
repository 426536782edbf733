/*
 * Shows a chart comparing each period's demand value with its sanction value for one of the
 * account's meters. onCreate builds a UsageApi around the shared responseListener, then requests
 * the meter list with type "E". When the reply tagged "GetMultiMeterNew" arrives,
 * onMultiMeterLoaded selects a meter and requests the max-demand comparison for it. The reply
 * tagged "MaxDemandCompareData" sets the y-axis title, stores the data in comparisonData, and
 * draws the chart and legend from it. Every listener callback dismisses the progress dialog first.
 */
package com.solsavo.scm_mobile.Usage.controller;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import constants.ApiConstants;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.binding.UsageMaxedMandBinding;

import java.util.ArrayList;

import uiCallbacks.ResponseListener;

import api.response.ServiceResponse;

import org.json.JSONException;

import app.usage.parser.UsageResponseParser;


import app.usage.data.MaxDemandCompareData;
import app.usage.data.MeterInfo;
import app.usage.data.MultiMeterDetails;
import app.usage.data.UsageGenerationItem;

import app.usage2.UsageApi;
import app.utils.AppUtils;
import app.utils.DebugLog;

public class UsageLoadComparisonActivity extends UsageBaseActivity implements View.OnClickListener {
    private UsageMaxedMandBinding binding;
    private TextView yAxisTitle;
    private LinearLayout drawChartLayout;
    /**
     * Stays null until a comparison reply arrives. drawChartData does nothing while it is null,
     * and onError shows an error dialog only in that state.
     */
    private MaxDemandCompareData comparisonData = null;
    /**
     * Set by setUsageSession. If the meter list is empty it stays null, so reading its meter
     * number in onMultiMeterLoaded throws and is caught there.
     */
    private MeterInfo meterSelection = null;
    /**
     * One listener serves both requests. The tag passed to each UsageApi call decides which branch
     * handles the reply.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onError(final String message, final String tag, int statusCode) {

            ProgressDialogManager.dismissLoading();

            // A message equal to ApiConstants.defaultTag is treated as lost connectivity and shows
            // the no-internet dialog instead of the message text.
            if (message.equalsIgnoreCase(ApiConstants.defaultTag)) {
                postNoInternetDialog(context);
            }else if(tag != null && !tag.isEmpty() && tag.equalsIgnoreCase("GETWHETHERdATA_TAG")){
                // errors of the weather request are not shown
            }
            else {
                // Once a comparison has been loaded, later errors show no dialog.
                if (comparisonData == null)
                    AppUtils.showErrorDialog(context, message);
            }
        }

        @Override
        public void onFailure(JSONException error, String tag) {
            ProgressDialogManager.dismissLoading();
        }


        @Override
        public void onSuccess(ServiceResponse response, String tag) {
            ProgressDialogManager.dismissLoading();
            // A reply that failed, or that has a null response or null tag, only dismisses the
            // loading dialog.
            if (response != null && tag != null && response.isSucceeded()) {
                if (tag.equals("MaxDemandCompareData")) {
                    ProgressDialogManager.dismissLoading();
                    MaxDemandCompareData maxDemandData = (MaxDemandCompareData) response.getData();
                    ArrayList maxDemandList = maxDemandData.getUsageList();

                    yAxisTitle.setText(maxDemandData.getUnitValue());
                    // Overwrites the text set just above. It shows the localized Units label with
                    // the unit in parentheses, so a unit "kVA" gives "Units (kVA)" when the label
                    // is "Units".
                    yAxisTitle.setText(getDbHelper().getText(getString(R.string.Units), getLanguageCode()) + " (" + maxDemandData.getUnitValue() + ")");
                    // Entries 0 and 1, when present, are read here only for logging.
                    if (maxDemandList.size() > 0) {
                        UsageGenerationItem maxDmd0 = (UsageGenerationItem) maxDemandList.get(0);
                        DebugLog.logError("Max Demand 0 ", maxDmd0.getDemandValue());
                    }

                    if (maxDemandList.size() > 1) {
                        UsageGenerationItem maxDmd1 = (UsageGenerationItem) maxDemandList.get(1);
                        DebugLog.logError("Max Demand 1 ", maxDmd1.getDemandValue());
                    }
                    // The same data object goes to showComparisonData, which stores it in
                    // comparisonData and draws the chart.
                    showComparisonData(response.getData(), false);
                } else if (tag.equals("GetMultiMeterNew")) {
                    onMultiMeterLoaded(response);
                }

            }
        }

        @Override
        public void onRequestFailure(String error, String tag) {
            ProgressDialogManager.dismissLoading();

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UsageMaxedMandBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initPresenter();
        initViews();
        // Starts the request chain. The comparison request is made only after the meter list has
        // returned.
        requestMultiMeterData("E");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chart height on configuration changes such as rotation, because the
        // activity is not recreated when it handles the change itself.
        applyChartHeight(drawChartLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home/up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    private void requestMultiMeterData(String meterType) {
        // The dialog covers only the meter-list request. onSuccess dismisses it before
        // onMultiMeterLoaded issues the comparison request, which shows none.
        ProgressDialogManager.showLoading(this);
        selectionHandler.getMultiMeter("GetMultiMeterNew", getSharedPref().getString(AppConfig.utils.getAccountNumberKey()), meterType, getSharedPref().getString(AppConfig.utils.getUserIdKey()));
    }


    private void initPresenter() {
        // Must run before requestMultiMeterData, which calls selectionHandler.
        selectionHandler = new UsageApi(new UsageResponseParser(), responseListener);
    }

    private void initViews() {
        context = this;
        usageText = (TextView) findViewById(R.id.txtMeterTital);
        costText = (TextView) findViewById(R.id.tvMeterNumber);
        rateText = (TextView) findViewById(R.id.lbl_MeterNumber);
        rateText.setText(getDbHelper().getText(getString(R.string.Usage_MeterNumber), getLanguageCode()) + ": ");
        yAxisTitle = (TextView) findViewById(R.id.tv_YAxisTital);
        yAxisTitle.setText(getDbHelper().getText(getString(R.string.Units), getLanguageCode()));
        chartTitleText = (TextView) findViewById(R.id.maxDemandTital);
        drawChartLayout = (LinearLayout) findViewById(R.id.ll_drawChartlayout);
        chartLayout = (LinearLayout) findViewById(R.id.ll_LegendLayout);

        applyChartHeight(drawChartLayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText(getDbHelper().getText(getString(R.string.LoadComparison), getLanguageCode()));
        // A failure in the microphone, setup or translation steps is printed and the remaining
        // steps are skipped, but the screen still opens.
        try {
            initMicrophone();
            setupActivity(this);
            View view = findViewById(android.R.id.content);
            globalAccess.translateViews((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }


    /**
     * The three parameters are never read; all values come from comparisonData. For each item, a
     * non-empty demand value goes to the first series with its colour code, and a non-empty
     * sanction value goes to the second. Empty strings drop the point, so three items whose second
     * has an empty sanction value give 3 labels, 3 demand points and 2 sanction points.
     */
    private void drawChartData(ArrayList usageGenerationList, ArrayList highPowerData, ArrayList highDemandData) {

        if (comparisonData != null) {
            ArrayList<String> usageDateLabelArrList = new ArrayList<String>();
            ArrayList<Float> highDemandList = new ArrayList<>();
            ArrayList<String> highDemandLabelArrList = new ArrayList<>();
            ArrayList<Float> previousHighDemandList = new ArrayList<>();
            ArrayList<String> previousHighDemandLabelArrList = new ArrayList<>();
            ArrayList demandList = comparisonData.getUsageList();

            if (hasItems(demandList)) {
                for (int i = 0; i < demandList.size(); i++) {
                    UsageGenerationItem maxDmd = (UsageGenerationItem) demandList.get(i);
                    String highPrimaryValueStr = maxDmd.getDemandValue();
                    String highPrevPrimaryValueStr = maxDmd.getSanctionValue();
                    String primaryLbl = maxDmd.getDemandColorCode();
                    String secLbl = maxDmd.getSanctionColorCode();
                    if(!highPrimaryValueStr.equalsIgnoreCase("")){
                        float highPrimaryValue = parseFloatOrZero(highPrimaryValueStr);
                        highDemandList.add(highPrimaryValue);
                        highDemandLabelArrList.add(primaryLbl);
                    }

                    if(!highPrevPrimaryValueStr.equalsIgnoreCase("")){
                        float highPrevPrimaryValue = parseFloatOrZero(highPrevPrimaryValueStr);
                        previousHighDemandList.add(highPrevPrimaryValue);
                        previousHighDemandLabelArrList.add(secLbl);
                    }

                    // Index i always equals the label list's current size, so each label is
                    // appended in item order.
                    addChartLabel(usageDateLabelArrList, i, maxDmd);
                }
                addChartToLayout(drawChartLayout, roundToWholeNumbers);

                // The unit is passed through so the chart can show it along with the two series
                // and their colour labels.
                setupChart(highDemandList, null,null, null,
                        previousHighDemandList, null, usageDateLabelArrList, null,false,highDemandLabelArrList, previousHighDemandLabelArrList,
                        null,comparisonData.getUnitValue());
                addDemandLegend(chartLayout, comparisonData, 1);
            }
        }
    }

    // Adds the x-axis label of an item: the month with the last two characters of the year
    private void addChartLabel(ArrayList labels, int index, UsageGenerationItem item) {
        // A year "2023" with month "Jan" gives "Jan 23". A year of two characters or fewer gives
        // the month alone.
        if (item.getYear().length() > 2) {
            Log.e("Date = ", item.getMonth() + " " + item.getYear().substring(item.getYear().length() - 2));
            labels.add(index, item.getMonth() + " " + item.getYear().substring(item.getYear().length() - 2));
        } else {
            labels.add(index, "" + item.getMonth());
        }
    }

    private void setUsageSession(final MeterInfo meterInfo) {
        // Marks the meter as selected and keeps it as the meter for the comparison request.
        meterInfo.setSelected(true);
        meterSelection = meterInfo;
        ThemeUtils.isEmpty(meterInfo.getMeterType());   /* result not used */
    }

    private void onMultiMeterLoaded(ServiceResponse response) {
        try {
            MultiMeterDetails multiMeterDetails = (MultiMeterDetails) response.getData();
            xAxisLabels = multiMeterDetails.getMeterList();
            // With exactly two meters, the first is dropped and the second is used. With one, or
            // three or more, the first entry is used.
            if (xAxisLabels != null && xAxisLabels.size() == 2)
                xAxisLabels.remove(0);
            if ((xAxisLabels != null) && (xAxisLabels.size() > 0)) {
                setUsageSession((MeterInfo) xAxisLabels.get(0));
            }
            DebugLog.logError("usageAPI Call ", "106");
            // If no meter was selected, meterSelection is null here. The exception is caught below
            // and no comparison request is sent.
            costText.setText(meterSelection.getMeterNumber());
            selectionHandler.getMaxDemandCompareData("MaxDemandCompareData", getSharedPref().getString(AppConfig.utils.getAccountNumberKey()), meterSelection.getMeterNumber(), getSharedPref().getString(AppConfig.utils.getUserIdKey()), getLanguageCode(), getSharedPref().getString(AppConfig.utils.getUtilityAccountNumberKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isRefreshUI is not read. Data of another type leaves comparisonData unchanged, and the
     * earlier data is redrawn if there is any.
     */
    private void showComparisonData(Object data, Boolean isRefreshUI) {
        if (data != null) {
            if (data instanceof MaxDemandCompareData)
                comparisonData = (MaxDemandCompareData) data;
            ArrayList usageGenerationList = new ArrayList();
            drawChartData(null, null, null);
        }
    }

}

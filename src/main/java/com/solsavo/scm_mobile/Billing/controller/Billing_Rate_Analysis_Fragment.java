/*
 * Shows the rate analysis screen: it requests a "RateAnalysis" result, fills due dates for the
 * power, gas, water and electric plans, and adds one tappable cell per comparison item.
 * onCreateView inflates the layout, then initViews binds views and starts the request, and only
 * then are service sections shown or hidden. That order matters because initViews loads the plan
 * codes and layouts that updateServiceVisibility reads. Replies arrive through responseListener,
 * which dismisses the progress dialog on each path for this request. When data is missing or an
 * error occurs, it shows an alert whose OK goes back, and tapping a cell hands its JSON details to
 * Billing_Screen.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.navigation.NavigationHost;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.Billing.model.api.BillingApiClient;
import com.solsavo.scm_mobile.Billing.model.data.RateAnalysisData;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.network.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.dataset.CompareObject;
import com.solsavo.scm_mobile.dataset.BillDueDates;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Billing_Rate_Analysis_Fragment extends BaseFragment {
    TextView powerPlanText;
    TextView waterPlanText;
    TextView gasPlanText;
    TextView electricPlanText;

    LinearLayout compareItemsLayout;
    LinearLayout powerLayout;
    LinearLayout waterLayout;
    LinearLayout gasLayout;

    /**
     * Created in initViews with responseListener, which is already set because field initializers
     * run before any method.
     */
    BillRequestManager analysisRequest;

    /**
     * Filled from the successful response just before showDueDates reads it.
     */
    BillDueDates dueDates;

    private TextView moduleNameText;
    /**
     * Holds the plan code letters from preferences; W, E and G decide whether the water, power and
     * gas sections can show.
     */
    List<String> servicePlanCodes=null;


    private LinearLayout contentLayout = null;

    @Override
    public void S() {
        super.S();
        // moduleNameText is bound in initViews, so it is null until initViews has run.
        moduleNameText.setText(getDbHelper().getLabelText(c(R.string.Billing_RateAnalysis), getSessionToken()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // inflateContent must come first so that getContentView returns the layout that initViews
        // searches.
        inflateContent(inflater, container, R.layout.fragment_rate_analysis);
        init();
        initViews();
        updateServiceVisibility();
        return getContentView();
    }

    private void updateServiceVisibility() {

        // A section shows only when its service is enabled in the database and its code letter is
        // in servicePlanCodes; for example, codes [E, W] with gas enabled still hide the gas
        // section.
        if (getDbHelper().isServiceEnabled("Water") && AppUtils2.PreferenceKeys.listContains(servicePlanCodes, "W")) {
            waterLayout.setVisibility(View.VISIBLE);
        } else {
            waterLayout.setVisibility(View.GONE);
        }
        if (getDbHelper().isServiceEnabled("Power") && AppUtils2.PreferenceKeys.listContains(servicePlanCodes, "E")) {
            powerLayout.setVisibility(View.VISIBLE);
        } else {
            powerLayout.setVisibility(View.GONE);
        }
        if (getDbHelper().isServiceEnabled("Gas") && AppUtils2.PreferenceKeys.listContains(servicePlanCodes, "G")) {
            gasLayout.setVisibility(View.VISIBLE);
        } else {
            gasLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initViews() {

        analysisRequest = new BillRequestManager(new BillingApiClient(), responseListener);
        powerPlanText = (TextView) getContentView().findViewById(R.id.txt_PowerPlan);
        waterPlanText = (TextView) getContentView().findViewById(R.id.txt_WaterPlan);
        gasPlanText = (TextView) getContentView().findViewById(R.id.txt_GasPlan);
        // Looked up through w() rather than the content view, since the title view is not part of
        // this layout.
        moduleNameText = (TextView) w().findViewById(R.id.tv_modulename);
        electricPlanText = (TextView) getContentView().findViewById(R.id.txt_ElectricPlan);



        compareItemsLayout = (LinearLayout) getContentView().findViewById(R.id.layCompareItems);

        powerLayout = (LinearLayout) getContentView().findViewById(R.id.ll_power);
        waterLayout = (LinearLayout) getContentView().findViewById(R.id.ll_water);
        gasLayout = (LinearLayout) getContentView().findViewById(R.id.ll_gas);
        contentLayout = (LinearLayout) getContentView().findViewById(R.id.llMainContentLayout);
        // The raw preference string is split into the list that updateServiceVisibility checks.
        String rawField =getPrefs().getString(AppUtils2.PreferenceKeys.getServiceTypesKey());
        servicePlanCodes=AppUtils2.PreferenceKeys.splitToList(rawField);

        // The dialog stays up until responseListener dismisses it.
        ProgressDialogManager.show(w());
        // Sends the account number, customer ID and session token under the "RateAnalysis" service
        // type, which the callbacks switch on; the last argument is passed as "0".
        analysisRequest.fetchRateAnalysis("RateAnalysis", getPrefs().getString(AppUtils2.PreferenceKeys.getAccountNumberKey()), getPrefs().getString(AppUtils2.PreferenceKeys.getCustomerIdKey()), getSessionToken(), "0");
        getGlobalAccess().applyFonts(getContentView());
    }

    private void showDueDates() {
        // A value of one character or less counts as missing: "" or "-" shows the No_Due_Date
        // label instead. A null value throws here, which the catch in onSuccess logs.
        if (dueDates.getPowerDueDate().length() > 1) {
            powerPlanText.setText(dueDates.getPowerDueDate());
        } else {
            powerPlanText.setText(getDbHelper().getLabelText(c(R.string.No_Due_Date), getSessionToken()));

        }
        if (dueDates.getGasDueDate().length() > 1) {
            gasPlanText.setText(dueDates.getGasDueDate());
        } else {
            gasPlanText.setText(getDbHelper().getLabelText(c(R.string.No_Due_Date), getSessionToken()));
        }
        if (dueDates.getWaterDueDate().length() > 1) {
            waterPlanText.setText(dueDates.getWaterDueDate());
        } else {
            waterPlanText.setText(getDbHelper().getLabelText(c(R.string.No_Due_Date), getSessionToken()));
        }
        if (dueDates.getElectricDueDate().length() > 1) {
            electricPlanText.setText(dueDates.getElectricDueDate());
        } else {
            electricPlanText.setText(getDbHelper().getLabelText(c(R.string.No_Due_Date), getSessionToken()));
        }

    }

    private void addRateCell(CompareObject obj) {
        LayoutInflater inflater = w().getLayoutInflater();
        // Each comparison item gets its own inflated cell, appended to compareItemsLayout in list
        // order.
        View custom_cell = inflater.inflate(R.layout.cell_rate_analysis, null);
        TextView txtCompareHeading = (TextView) custom_cell.findViewById(R.id.txt_Heading);
        TextView txtCompareValue = (TextView) custom_cell.findViewById(R.id.txt_Description);
        txtCompareHeading.setText(obj.getHeading());
        // The description is parsed as HTML, so markup in it is rendered rather than shown as
        // text.
        txtCompareValue.setText(Html.fromHtml(obj.getDescription().toString()));
        // The details JSON rides on the view's tag, and the click handler reads it back from the
        // clicked view, so each cell opens its own details.
        custom_cell.setTag(obj.getDetails());
        custom_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Billing_Screen) w()).showRateDetails((JSONObject) v.getTag());
            }
        });
        compareItemsLayout.addView(custom_cell);
    }


    private ServiceCallback responseListener = new ServiceCallback() {
        @Override
        public void onSuccess(ServiceResponse rawData, String serviceType) throws JSONException {

            // Any reply that is not a successful response with a service type falls to the no-data
            // alert in the else branch.
            if (rawData != null && serviceType != null && rawData.isSuccess()) {
                switch (serviceType) {
                    case "RateAnalysis": {
                        RateAnalysisData dataObj = (RateAnalysisData) rawData.getData();
                        try {

                            // Content is revealed before the due dates and cells are filled; if
                            // filling throws, the catch only logs the cause and dismisses
                            // progress, so the section stays visible with whatever was added.
                            contentLayout.setVisibility(View.VISIBLE);
                            dueDates = dataObj.getDueDates();
                            showDueDates();
                            List<CompareObject> items = dataObj.getRateItems();
                            if (items != null && items.size() > 0) {
                                for (CompareObject item : items) {
                                    addRateCell(item);
                                }
                                ProgressDialogManager.dismissLoading();
                            } else {
                                // An empty or missing item list dismisses progress, and the
                                // alert's OK then calls onBackPressed to leave the screen.
                                ProgressDialogManager.dismissLoading();
                                AppUtils.showAlert(w(), getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()), getDbHelper().getLabelText(c(R.string.Billing_RateAnalysis_NoData), getSessionToken()), getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), "", new AppUtils.AlertClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        w().onBackPressed();
                                    }
                                }, false);

                            }
                        } catch (Exception ex) {
                            AppLogger.error(Billing_Rate_Analysis_Fragment.class.getSimpleName(), "" + ex.getCause());
                            ProgressDialogManager.dismissLoading();
                        }
                    }
                    break;

                }
            } else {
                ProgressDialogManager.dismissLoading();
                AppUtils.showAlert(w(), getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()), getDbHelper().getLabelText(c(R.string.Billing_RateAnalysis_NoData), getSessionToken()), getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), "", new AppUtils.AlertClickListener() {
                    @Override
                    public void onClick(int which) {
                        w().onBackPressed();
                    }
                }, false);
            }
        }

        @Override
        public void onFailure(String error, String serviceType) {
            // Failures and JSON errors only dismiss progress, with no alert.
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onJsonException(JSONException ex, String serviceType) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onError(String error, String serviceType, int httpcode) {
            ProgressDialogManager.dismissLoading();
            // A session-expired error goes to onSessionExpired on the NavigationHost cast from
            // w(), before any service type check. Otherwise, RateAnalysis errors get the no-data
            // alert and other errors show their raw text.
            if (error.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
                ((NavigationHost) w()).onSessionExpired((Context) w());
            } else if (serviceType.equalsIgnoreCase("RateAnalysis")) {
                AppUtils.showAlert(w(), getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()), getDbHelper().getLabelText(c(R.string.Billing_RateAnalysis_NoData), getSessionToken()), getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), "", new AppUtils.AlertClickListener() {
                    @Override
                    public void onClick(int which) {
                        w().onBackPressed();
                    }
                }, false);


            } else {
                DialogUtils.showErrorMessage(w(), error);
            }
        }
    };


}

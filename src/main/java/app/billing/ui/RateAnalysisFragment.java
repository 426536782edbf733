/*
 * Shows the billing rate analysis screen. When its view is created it reads the account, user and
 * enabled services from shared preferences, shows a loading dialog and asks BillingService for
 * rate analysis data. The reply reaches responseListener, which fills the four plan-name labels
 * from the returned UtilityPlans and appends one clickable cell per ControlPlan to
 * compareItemsLayout. Tapping a cell passes that plan's JSON to the hosting Billing_Screen. The
 * water, power and gas sections are each shown only when both a database flag and a service code
 * allow it.
 */
package app.billing.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.response.ServiceResponse;

import app.base.BaseActivity;
import app.billing.BillingResponseParser;
import app.model.ControlPlan;
import app.model.UtilityPlans;
import app.utils.AppUtils;
import app.utils.DebugLog;

import billing.BillingService;
import billingdata.RateAnalysisResult;

import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import constants.ApiConstants;

import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RateAnalysisFragment extends BaseFragment {

    TextView powerPlanText;
    TextView waterPlanText;
    TextView gasPlanText;
    LinearLayout gasLayout;
    LinearLayout powerLayout;
    LinearLayout waterLayout;
    LinearLayout compareItemsLayout;
    BillingService presenter;
    /**
     * Service codes parsed from the meter-type preference in initViews; applyPlanVisibility looks
     * for "W", "E" and "G" in this list, so it must be loaded first.
     */
    List enabledServices = null;
    /**
     * Plan names from the latest successful response; bindDueDates reads it right after it is set
     * in onSuccess.
     */
    UtilityPlans objDueDates;
    TextView electricPlanText;
    /**
     * Stays as the layout defines it until a successful RateAnalysis reply makes it visible.
     */
    private LinearLayout mainContentLayout = null;
    private TextView moduleTitle;
    /**
     * Receives every BillingService reply for this screen, because initViews builds the presenter
     * with this listener; the string passed as the request type comes back as type or requestType.
     */
    private ResponseListener responseListener = new ResponseListener() {
        // A no-internet message gets the activity's own dialog. A RateAnalysis error gets the
        // localized no-data dialog, whose OK button leaves the screen through onBackPressed. Any
        // other error shows the raw message.
        @Override
        public void onError(String message, String type, int statusCode) {
            ProgressDialogManager.dismissLoading();
            if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            } else if (type.equalsIgnoreCase("RateAnalysis")) {
                ThemeUtils.showConfirmDialog(getActivity(), getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_Message), getLanguageCode()),
                        getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing_RateAnalysis_NoData),
                                getLanguageCode())
                        , getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_OK), getLanguageCode()),
                        "", new ThemeUtils.ButtonCallback() {
                            @Override
                            public void onButtonClick(int buttonNumber) {
                                getActivity().onBackPressed();
                            }
                        }, false);
            } else
                AppUtils.showErrorDialog(getActivity(),message);

        }

        // Only closes the loading dialog; nothing is shown to the user.
        @Override
        public void onFailure(JSONException jsonException, String type) {
            ProgressDialogManager.dismissLoading();
        }

        // Handles only succeeded replies tagged "RateAnalysis". A null, untagged or unsucceeded
        // reply takes the else branch and shows the no-data dialog.
        @Override
        public void onSuccess(ServiceResponse response, String requestType) {

            if (response != null && requestType != null && response.isSucceeded()) {
                if (requestType.equals("RateAnalysis")) {
                    RateAnalysisResult objResult = (RateAnalysisResult) response.getData();
                    try {
                        mainContentLayout.setVisibility(View.VISIBLE);
                        objDueDates = objResult.getUtilityPlans();
                        // objDueDates must be set before this call, since bindDueDates reads its
                        // four plan names.
                        bindDueDates();
                        List rateData = objResult.getControlPlans();
                        if (rateData != null && rateData.size() > 0) {
                            // Cells are appended in list order, so the server's order is the
                            // on-screen order.
                            for (ControlPlan controlPlan : (List<ControlPlan>) rateData) {
                                addRateCell(controlPlan);
                            }
                            ProgressDialogManager.dismissLoading();
                        } else {
                            ProgressDialogManager.dismissLoading();
                            ThemeUtils.showConfirmDialog(getActivity(), getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_Message), getLanguageCode()),
                                    getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing_RateAnalysis_NoData),
                                            getLanguageCode())
                                    , getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_OK), getLanguageCode()),
                                    "", new ThemeUtils.ButtonCallback() {
                                        @Override
                                        public void onButtonClick(int buttonNumber) {
                                            getActivity().onBackPressed();
                                        }
                                    }, false);
                        }

                    } catch (Exception e) {
                        DebugLog.logDebug("Billing_Rate_Analysis_Fragment", "" + e.getCause());
                        ProgressDialogManager.dismissLoading();
                    }
                }
            } else {
                ProgressDialogManager.dismissLoading();
                ThemeUtils.showConfirmDialog(getActivity(), getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_Message), getLanguageCode()),
                        getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing_RateAnalysis_NoData),
                                getLanguageCode())
                        , getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_OK), getLanguageCode()),
                        "", new ThemeUtils.ButtonCallback() {
                            @Override
                            public void onButtonClick(int buttonNumber) {
                                getActivity().onBackPressed();
                            }
                        }, false);
            }
        }

        // Like onFailure, this only closes the loading dialog.
        @Override
        public void onRequestFailure(String message, String type) {
            ProgressDialogManager.dismissLoading();
        }
    };

    /**
     * Must run after the content view is inflated, because every lookup here goes through
     * getContentView(). The title view is the exception: it is looked up in the activity's layout.
     */
    private void initViews() {
        // The parser and this fragment's listener are bound together here, so getRateAnalysis
        // below reports back through responseListener.
        presenter = new BillingService(new BillingResponseParser(), responseListener);
        powerPlanText = (TextView) getContentView().findViewById(com.sew.scm.eesl.R.id.txt_PowerPlan);
        waterPlanText = (TextView) getContentView().findViewById(com.sew.scm.eesl.R.id.txt_WaterPlan);
        gasPlanText = (TextView) getContentView().findViewById(com.sew.scm.eesl.R.id.txt_GasPlan);
        moduleTitle = (TextView) getActivity().findViewById(com.sew.scm.eesl.R.id.tv_modulename);
        electricPlanText = (TextView) getContentView().findViewById(com.sew.scm.eesl.R.id.txt_ElectricPlan);
        compareItemsLayout = (LinearLayout) getContentView().findViewById(com.sew.scm.eesl.R.id.layCompareItems);
        powerLayout = (LinearLayout) getContentView().findViewById(com.sew.scm.eesl.R.id.ll_power);
        waterLayout = (LinearLayout) getContentView().findViewById(com.sew.scm.eesl.R.id.ll_water);
        gasLayout = (LinearLayout) getContentView().findViewById(com.sew.scm.eesl.R.id.ll_gas);
        mainContentLayout = (LinearLayout) getContentView().findViewById(com.sew.scm.eesl.R.id.llMainContentLayout);

        // Services in use; they decide which of the electric, gas and water sections are shown
        String strServices = getSharedPref().loadPreferences(AppConfig.utils.getMeterTypeKey());
        enabledServices = AppConfig.utils.splitCsv(strServices);
        // The loading dialog is shown before the request and is closed by the listener callbacks.
        ProgressDialogManager.showLoading(getActivity());
        // The request is sent with the tag "RateAnalysis", the stored account number, user id, the
        // current language code and "0"; onSuccess and onError match on that tag.
        presenter.getRateAnalysis("RateAnalysis", getSharedPref().loadPreferences(AppConfig.utils.getAccountNumberKey()), getSharedPref().loadPreferences(AppConfig.utils.getUserIdKey()), getLanguageCode(), "0");

        //Applying view globalization
        getGlobalAccess().translateViews(getContentView());
    }


    /**
     * Builds one cell per plan. The heading is the plan name, and the description is the control
     * id rendered as HTML. The plan's JSON is stored as the view tag so the click handler can read
     * it back without keeping the plan object. The cast to Billing_Screen means this fragment must
     * be hosted by that activity.
     */
    private void addRateCell(ControlPlan controlPlan) {
        // Inflated with a null parent; compareItemsLayout becomes the parent when the view is
        // added below.
        View view = getActivity().getLayoutInflater().inflate(com.sew.scm.eesl.R.layout.cell_rate_analysis, null);
        TextView txtHeading = (TextView) view.findViewById(com.sew.scm.eesl.R.id.txt_Heading);
        TextView txtValue = (TextView) view.findViewById(com.sew.scm.eesl.R.id.txt_Description);
        txtHeading.setText(controlPlan.getPlanName());
        txtValue.setText(Html.fromHtml(controlPlan.getControlId().toString()));
        view.setTag(controlPlan.getJson());
        //Assigning Click event to views
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Billing_Screen) getActivity()).showRateCompare((JSONObject) v.getTag());
            }
        });

        //Adding views to layout
        compareItemsLayout.addView(view);
    }

    /**
     * Each label shows its plan name only when the name is longer than one character. An empty or
     * one-character name, for example "" or "X", shows the localized No_Due_Date text instead. A
     * null name throws here, and the exception is caught in onSuccess.
     */
    private void bindDueDates() {
        if (objDueDates.getPowerPlanName().length() > 1) {
            powerPlanText.setText(objDueDates.getPowerPlanName());
        } else {
            powerPlanText.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.No_Due_Date), getLanguageCode()));
        }if (objDueDates.getGasPlanName().length() > 1) {
            gasPlanText.setText(objDueDates.getGasPlanName());
        } else {
            gasPlanText.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.No_Due_Date), getLanguageCode()));
        }
        if (objDueDates.getWaterPlanName().length() > 1) {
            waterPlanText.setText(objDueDates.getWaterPlanName());
        } else {
            waterPlanText.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.No_Due_Date), getLanguageCode()));
        }if (objDueDates.getEvPlanName().length() > 1) {
            electricPlanText.setText(objDueDates.getEvPlanName());
        } else {
            electricPlanText.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.No_Due_Date), getLanguageCode()));
        }
    }


    /**
     * Both conditions must hold for a section to show. For example, if the service list has "E"
     * and "W" but no "G", the gas section is GONE even when the Gas flag is on. The electric plan
     * label has no layout toggled here.
     */
    private void applyPlanVisibility() {
        // Shows a service section only when its flag is on and the service is in use
        if (getDbHelper().getFlag("Water") &&  AppConfig.utils.isInList(enabledServices, "W")) {
            waterLayout.setVisibility(View.VISIBLE);
        } else {
            waterLayout.setVisibility(View.GONE);
        }if (getDbHelper().getFlag("Power") &&  AppConfig.utils.isInList(enabledServices, "E")) {
            powerLayout.setVisibility(View.VISIBLE);
        } else {
            powerLayout.setVisibility(View.GONE);
        }if (getDbHelper().getFlag("Gas") && AppConfig.utils.isInList(enabledServices, "G")) {
            gasLayout.setVisibility(View.VISIBLE);
        } else {
            gasLayout.setVisibility(View.GONE);
        }
    }




    @Override
    public void onResume() {
        super.onResume();
        // The title view lives in the activity, so it is set again on every resume rather than
        // once when the view is created.
        moduleTitle.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing_RateAnalysis), getLanguageCode()));
    }

    /*
   Called once the fragment is attached to his parent activity
    */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

    }

    /*
   Called to have the fragment instantiate its user interface view
   @return Return the View for the fragment's UI
    */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: the content is inflated first because initializeViews and initViews
        // look up views through getContentView(), and applyPlanVisibility comes last because it
        // needs the layouts and enabledServices that initViews sets.
        inflateContent(inflater, container, com.sew.scm.eesl.R.layout.fragment_rate_analysis);
        initializeViews();
        initViews();
        applyPlanVisibility();
        return getContentView();
    }


}

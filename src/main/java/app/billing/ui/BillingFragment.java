/*
 * Shows a utility account's current bill as tabs of summary sections, with balance, recharge,
 * due-date and amount views, plus actions to pay, view the bill PDF and request a payment
 * extension. Loading runs as a chain of requests through one shared callback: account detail, then
 * last recharge details, then the bill, then billing configuration. Each step starts the next from
 * its success branch, and the first two also start the next from their error branch. The bill
 * response fills billData, which findBillDetail and the tab, due-date and amount methods read.
 * Several results are handed to the host Billing_Screen activity, so this fragment expects to be
 * hosted by that activity.
 */
package app.billing.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.activity.PDFView_Activity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.NumberFormatter;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.adapters.BillingListAdapter;
import constants.ApiConstants;
import app.base.BaseActivity;
import app.billing.BillingResponseParser;
import billingdata.BillSummary;
import billingdata.BillingConfigSetting;
import app.binding.BillingTabBinding;
import app.binding.UtilityBillBinding;
import billingdata.UsageRatePlan;
import app.model3.FormRecord;
import app.myaccount.data.SummaryResult;
import app.myaccount.data.SummaryRow;
import app.myaccount.data.SummarySection;
import app.utils.AppUtils;
import app.utils.DateUtils;
import api.response.ServiceResponse;
import billing.BillingService;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingFragment extends BaseFragment {

    /**
     * View binding for the whole fragment layout; onCreateView sets it and onDestroy clears it.
     */
    private UtilityBillBinding binding;
    /**
     * Rebound by createTabView for each tab it inflates, so after addTabs it holds only the last
     * tab's binding.
     */
    private BillingTabBinding tabBinding;
    private BillingService billingService;
    private TextView moduleNameView;
    private TextView disclaimerView;
    private TextView readMoreView;
    private LinearLayout tabBarLayout = null;
    private RecyclerView billListView = null;
    private RelativeLayout viewBillLayout = null;
    private LinearLayout totalAmountLayout;
    private TextView totalAmountView;
    private TextView totalAmountLabel;
    private TextView remainingAmountLabel;
    private TextView remainingAmountView;
    private TextView dueDateView;
    private TextView dueDateValueView;
    private LinearLayout dueDateLayout;
    private TextView dateSeparatorView;
    private TextView noBillView;
    /**
     * Number of tabs added by addTabs; highlightTab loops over this many children of tabBarLayout,
     * so it must match the tabs actually added.
     */
    private int tabCount = 0;
    /**
     * Nothing in this class assigns it, so addTabs opens the tab at position 0 of the sortedKeys
     * order, which is the key that came last in the map.
     */
    private int selectedTab = 0;
    /**
     * Bill summary from the last successful GetBillMobNew response; null until then, and
     * findBillDetail returns null while it is null because the lookup throws inside its try.
     */
    private SummaryResult billData = null;
    /**
     * Localized tab titles built by initTabNames, indexed 0 All, 1 Power, 2 Water, 3 Gas, 4 Solid
     * Waste; getTabTitle depends on this order.
     */
    private ArrayList utilityNames = null;
    public Button payButton = null;
    /**
     * Set from the STATUS of a payment extension response: false when STATUS is "1", true
     * otherwise.
     */
    private boolean paymentExtensionDisabled = false;
    private RelativeLayout paymentExtensionLayout = null;
    /**
     * Due date text from billData.getDueAmount(); every past-date check in this class parses it
     * with the pattern MM/dd/yyyy.
     */
    private String dueDateText = null;
    private RelativeLayout mainContentLayout = null;
    private TextView lastRechargeAmountView = null;
    private TextView lastRechargeDateView = null;
    private TextView currentBalanceView = null;
    private String pendingStatus = "";
    /**
     * Stored account entity for the current utility account number; its getValue7, getValue8,
     * getValue10 and getValue38 values drive pay-button, button-label and view-bill choices.
     */
    private FormRecord account = null;
    View rootView = null;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    int permissionRequestCode = 1023;
    /**
     * Single callback passed to billingService in initPresenter; every request from this fragment
     * reports back here, told apart by the apiName string each call was given.
     */
    private ResponseListener billingCallback = new ResponseListener() {

        // Error path for a request: the loader is dismissed first, then for account detail and
        // last recharge failures the next request of the loading chain is still started, so the
        // bill request is reached even when earlier steps fail.
        @Override
        public void onError(String error, String apiName, int responseCode) {

            ProgressDialogManager.dismissLoading();
            // A failed bill request switches to the no-bill message and returns before any error
            // dialog is shown.
            if (apiName != null && apiName.equalsIgnoreCase("GetBillMobNew")) {
                showNoBill();
                return;
            } else if (apiName != null && "GetAccountDetail".equalsIgnoreCase(apiName)) {
                // Account detail failed, so the chain moves on to last recharge details, with the
                // loader shown again for it.
                ProgressDialogManager.showLoading(getActivity());
                billingService.getLastRechargeDetails("GetLastRechargeDetails", getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), "0", getLanguageCode(), getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getSharedPref().getPreference(AppConfig.utils.getUtilityAccountNumberKey()));
            } else if (apiName != null && "GetLastRechargeDetails".equalsIgnoreCase(apiName)) {
                // Last recharge failed, so the chain moves on to the bill request.
                ProgressDialogManager.showLoading(getActivity());
                billingService.getBill("GetBillMobNew", getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), "0", getLanguageCode(), getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getSharedPref().getPreference(AppConfig.utils.getUtilityAccountNumberKey()));
            }

            // After the chain handling, the error is reported: a no-internet dialog when the
            // message equals the no-internet constant, session expiry handling on HTTP 401, and an
            // error dialog for anything else.
            if (error.equalsIgnoreCase(ApiConstants.NO_INTERNET_MESSAGE)) {
                BaseActivity appBaseActivity = (BaseActivity) getActivity();
                appBaseActivity.postNoInternetDialog(getActivity());
            } else if (responseCode == 401) {
                GlobalAccess.getInstance().sessionExpired = true;
                GlobalAccess.getInstance().handleResume(getActivity());
            } else {
                AppUtils.showErrorDialog(getActivity(), error);
            }
        }

        // Called when a response could not be parsed as JSON; only the bill request gets the
        // no-bill screen, other requests just lose the loader.
        @Override
        public void onFailure(JSONException ex, String apiName) {
            ProgressDialogManager.dismissLoading();
            if (apiName == "GetBillMobNew") {
                showNoBill();
            }
        }

        // Success path: work is done only when the response is non-null, the apiName is non-null
        // and the response reports success; otherwise the else branch below handles it.
        @Override
        public void onSuccess(ServiceResponse response, String apiName) {
            if (response != null && apiName != null && response.isSucceeded()) {

                // The loader is not dismissed for GetAccountDetail, GetLastRechargeDetails or
                // GetBillMobNew here, so it stays visible through the chain until showBillList
                // dismisses it, and fetchBillingConfig then shows it again until
                // NetConfigureBilling arrives.
                switch (apiName) {

                    // Last step of the loading chain, requested from handleBillResponse.
                    case "NetConfigureBilling":
                        ProgressDialogManager.dismissLoading();
                        applyBillingSettings(response);
                        break;
                    case "GetBillMobNew":
                        handleBillResponse(response);
                        break;
                    // Response to a usage rate plan request; fills the host activity's bill,
                    // utility and recurring lists.
                    case "GetUsageRatePlanMob":
                        ProgressDialogManager.dismissLoading();
                        applyUsageRatePlans(response);
                        break;
                    // Here the response data string is itself the payment extension object whose
                    // STATUS is read.
                    case "SetPaymentExtensionMob":
                        ProgressDialogManager.dismissLoading();
                        try {
                            // Any parse or cast error is only printed, leaving the extension state
                            // unchanged.
                            String jsonData = (String) response.getData();
                            JSONObject jsonobj = new JSONObject(jsonData);
                            handlePaymentExtensionResult(jsonobj);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        break;
                    // This name is the one submitPaymentExtension sends, so taps on the extension
                    // layout end here.
                    case "SetPaymentExtensionMobStr":
                        ProgressDialogManager.dismissLoading();
                        try {
                            String jsonData = (String) response.getData();
                            JSONObject jsonobj = new JSONObject(jsonData);
                            // Here the STATUS sits inside a nested objSetPaymentExtension object,
                            // and its optional Message is shown to the user before the status is
                            // applied.
                            JSONObject objpaymentobj = jsonobj.getJSONObject("objSetPaymentExtension");
                            if (objpaymentobj.has("Message")) {
                                AppConfig.Utils appUtils = AppConfig.utils;
                                appUtils.showAlertDialog(
                                        getActivity(),
                                        objpaymentobj.optString("Message"));

                            }
                            handlePaymentExtensionResult(objpaymentobj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // The data is expected to be the bill PDF as a base64 string; an empty or null
                    // string opens nothing and only dismisses the loader.
                    case "GetViewBill":
                        String applicationbase64 = (String) response.getData();
                        if (applicationbase64 != null && applicationbase64.length() > 0) {
                            // Connectivity is checked again before opening the viewer, which
                            // receives the PDF string and a localized title through the extras
                            // keys from AppConfig.
                            if (AppUtils.isNetworkConnected(getActivity())) {
                                Intent intent = new Intent(getActivity(), PDFView_Activity.class);
                                AppConfig.Utils appUtils = AppConfig.utils;
                                intent.putExtra(appUtils.getPdfDataKey(),
                                        applicationbase64);
                                intent.putExtra(appUtils.getTitleKey(), getDbHelper().getText(getString(R.string.Billing_Utility_ViewBill), getLanguageCode()));
                                startActivity(intent);
                            } else {
                                BaseActivity appBaseActivity = (BaseActivity) getActivity();
                                appBaseActivity.postNoInternetDialog(getActivity());
                            }
                        }
                        ProgressDialogManager.dismissLoading();
                        break;
                    // Second step of the loading chain; only the first array element is read.
                    case "GetLastRechargeDetails":

                        try {
                            JSONArray jarry = (JSONArray) response.getData();
                            if (jarry != null && jarry.length() > 0) {
                                // On Android, optString returns the text "null" for a JSON null,
                                // which is why that text is treated like a missing value and shown
                                // as N/A.
                                String creditLimit = jarry.getJSONObject(0).optString("RechargeAmount");

                                if (creditLimit != null && !creditLimit.equalsIgnoreCase("null")) {
                                    lastRechargeAmountView.setText("Rs. " + creditLimit);
                                } else {
                                    lastRechargeAmountView.setText("N/A");
                                }

                                String resChrgDt = jarry.getJSONObject(0).optString("RechargeDate");
                                if (resChrgDt != null && !resChrgDt.equalsIgnoreCase("null")) {
                                    try {
                                        // The recharge date is parsed from an ISO-like timestamp
                                        // with milliseconds and shown as day, short month name and
                                        // year; the default locale decides the month name, and a
                                        // parse failure leaves the date view unchanged.
                                        Date date = new SimpleDateFormat(
                                                "yyyy-MM-dd'T'HH:mm:ss.SSS").parse(resChrgDt);
                                        DateFormat dateFormat = new SimpleDateFormat(
                                                "dd-MMM-yyyy");
                                        System.out.println(dateFormat.format(date));
                                        String dueDate = dateFormat.format(date);
                                        lastRechargeDateView.setText(dueDate);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    lastRechargeDateView.setText("N/A");
                                }
                            } else {
                                lastRechargeAmountView.setText("N/A");
                                lastRechargeDateView.setText("N/A");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try block, so the bill is requested even when the
                        // recharge data could not be read; the loader from the first step is still
                        // showing.
                        billingService.getBill("GetBillMobNew", getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), "0", getLanguageCode(), getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getSharedPref().getPreference(AppConfig.utils.getUtilityAccountNumberKey()));
                        break;
                    // First step of the loading chain, started by fetchAccountDetail; the first
                    // array element's CurrentBalance fills the balance view.
                    case "GetAccountDetail":

                        try {
                            JSONArray jarry = (JSONArray) response.getData();
                            if (jarry != null && jarry.length() > 0) {
                                String creditLimit = jarry.getJSONObject(0).optString("CurrentBalance");

                                if (creditLimit != null && !creditLimit.equalsIgnoreCase("null")) {
                                    currentBalanceView.setText(creditLimit);
                                } else {
                                    currentBalanceView.setText("N/A");
                                }
                            } else {
                                currentBalanceView.setText("N/A");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Starts the last recharge request whatever the parsing above did.
                        billingService.getLastRechargeDetails("GetLastRechargeDetails", getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), "0", getLanguageCode(), getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getSharedPref().getPreference(AppConfig.utils.getUtilityAccountNumberKey()));
                        break;
                }
            } else {
                // An unsuccessful or null response dismisses the loader; a bill request shows the
                // no-bill screen, and other requests show the server error message only when the
                // response object exists.
                ProgressDialogManager.dismissLoading();
                if (apiName == "GetBillMobNew") {
                    showNoBill();
                } else if (response != null) {

                    AppUtils.showErrorDialog(getActivity(), response.getErrorMessage());
                }
            }
        }

        // Called when the request itself failed; handled like onFailure, with no-bill only for the
        // bill request.
        @Override
        public void onRequestFailure(String error, String apiName) {

            ProgressDialogManager.dismissLoading();
            if (apiName == "GetBillMobNew") {
                showNoBill();
            }
        }

    };
    /**
     * Finds a row by header id inside a section of billData's visible groups: the section's rows
     * are copied into the shared billDetailItems field, then the first row whose head id matches
     * case-insensitively is returned, or null when none matches or anything throws.
     */
    private SummaryRow findBillDetail(String key, String headerId) {
        try {
            // When the key has no section, billDetailItems is not replaced, so the search runs
            // over the rows left by the previous lookup.
            SummarySection sec = (SummarySection) billData.getVisibleGroups().get(key);
            if (sec != null) {
                billDetailItems = sec.getRows();
            }

            // For example, key "BillDetails" and header "24" return the BillDetails row whose head
            // id is "24"; an empty row list returns null.
            if (billDetailItems != null && billDetailItems.size() > 0) {
                for (int index = 0; index < billDetailItems.size(); index++) {
                    if (((SummaryRow) billDetailItems.get(index)).getHeadId().equalsIgnoreCase(headerId)) {
                        return (SummaryRow) billDetailItems.get(index);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Handles the bill API response
    private void handleBillResponse(ServiceResponse response) {
        // Stores the bill and builds the screen from it; any exception outside the tab step is
        // printed, and a failure before fetchBillingConfig means billing configuration is not
        // requested.
        try {
            billData = (SummaryResult) response.getData();
            // dueDateText is set before addTabs because selectTab, through showTotalAmount and
            // showRemainingAmount, compares it against today.
            dueDateText = billData.getDueAmount();

            // Tab building is isolated so an empty or unexpected group map does not stop the
            // summary, validation and configuration steps that follow.
            try {
                addTabs(billData.getVisibleGroups());
            } catch (Exception e) {
                // Ignore tab errors
            }

            // In modern mode the host activity gets a one-item summary list holding the due date,
            // passed as both arguments of setDueDate, and the pay amount.
            if (ThemeUtils.isModernModeEnabled()) {
                ArrayList<BillSummary> summaryList = new ArrayList<>();
                billData.getPayAmount();

                BillSummary summary = new BillSummary();

                summary.setDueDate(dueDateText, dueDateText);
                summary.setAmount(billData.getPayAmount());

                summaryList.add(summary);
                ((Billing_Screen) getActivity()).setSelectionList(summaryList);
            }

            // Its lookup also leaves billDetailItems holding the BillDetails rows.
            validateBillDetails(billData);

            // Starts the NetConfigureBilling request, the last step of the loading chain.
            fetchBillingConfig();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Shows the no bill screen
    private void showNoBill() {
        // getResources throws IllegalStateException when the fragment is no longer attached, for
        // example when a late error callback arrives, and that case is caught here.
        try {
            if (noBillView != null) {
                noBillView.setText(getDbHelper().getText(getResources().getString(R.string.CurrentBill_Available), getLanguageCode()));
                noBillView.setVisibility(View.VISIBLE);
                // The no-bill message replaces the main content; nothing here switches it back.
                mainContentLayout.setVisibility(View.GONE);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e("Error :", e.getMessage());
        }
    }

    // Applies the billing settings to the billing screen
    private void applyBillingSettings(ServiceResponse response) {
        // Copies known billing configuration values onto fields of the host Billing_Screen
        // activity; types are matched case-insensitively, unknown types are ignored and a repeated
        // type overwrites the earlier value.
        try {
            List<BillingConfigSetting> settingsList = (List<BillingConfigSetting>) response.getData();

            if (settingsList != null && settingsList.size() > 0) {
                for (int i = 0; i < settingsList.size(); i++) {
                    String key = settingsList.get(i).getConfigType();
                    String value = settingsList.get(i).getConfigValue();

                    if (key.equalsIgnoreCase("Enable Deferred Days")) {
                        // For example "5" gives "True", while "0" or an empty value gives "False".
                        if (!ThemeUtils.isEmpty(value) && !value.equalsIgnoreCase("0")) {
                            ((Billing_Screen) getActivity()).accountNumber = "True";
                        } else {
                            ((Billing_Screen) getActivity()).accountNumber = "False";
                        }
                    }

                    if (key.equalsIgnoreCase("Payment Deferred Days")) {
                        ((Billing_Screen) getActivity()).selectedAmountType = value;
                    }

                    if (key.equalsIgnoreCase("Maximum Payment Amount")) {
                        ((Billing_Screen) getActivity()).defaultAmount = value;
                    }

                    if (key.equalsIgnoreCase("Payment Extension Days")) {
                        ((Billing_Screen) getActivity()).selectedPayId = value;
                    }

                    if (key.equalsIgnoreCase("Processing Fee")) {
                        ((Billing_Screen) getActivity()).defaultRate = value;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Applies usage rate plans
    private void applyUsageRatePlans(ServiceResponse response) {
        // The activity's three lists are cleared before refilling, so a repeated response replaces
        // the contents instead of appending to them.
        try {
            ArrayList<UsageRatePlan> planList = (ArrayList<UsageRatePlan>) response.getData();

            ArrayList billList = ((Billing_Screen) getActivity()).getBillList();
            if (billList != null) {
                billList.clear();
            }

            ArrayList utilityList = ((Billing_Screen) getActivity()).getUtilityList();
            if (utilityList != null) {
                utilityList.clear();
            }

            ArrayList recurringList = ((Billing_Screen) getActivity()).getRecurringList();
            if (recurringList != null) {
                recurringList.clear();
            }

            // Each plan's bill, utility and recurring entries are appended in plan order to the
            // matching activity list.
            for (int index = 0; index < planList.size(); index++) {
                billList.addAll(planList.get(index).getBillList());
                utilityList.addAll(planList.get(index).getUtilityList());
                recurringList.addAll(planList.get(index).getRecurringList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rows of the selected section; an empty or null list keeps the adapter already set,
     * and the loader is dismissed in both cases, which ends the first part of the loading chain.
     */
    private void showBillList(ArrayList<SummaryRow> billDetails) {

        if (billDetails != null && billDetails.size() > 0) {
            BillingListAdapter billingListAdapter = new BillingListAdapter(getActivity(), billDetails, dueDateText);
            billListView.setAdapter(billingListAdapter);
        }

        ProgressDialogManager.dismissLoading();
    }


    /**
     * Delegates building the disclaimer and its read-more view to the host activity with the
     * localized disclaimer text.
     */
    private void showDisclaimer() {
        try {
            ((Billing_Screen) getActivity()).setupDisclaimer(disclaimerView, readMoreView, getDbHelper().getText(getString(R.string.Billing_Utility_Disclaimer_text), getLanguageCode()));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Chooses the due-date line from the BillDetails row with header "24": a zero or credit amount
     * shows the no-dues text in the credit color, otherwise the due date is shown, in red when it
     * is already past.
     */
    private void showDueDateStatus(SummaryResult billData) {
        try {

            SummaryRow meterReadingBill = findBillDetail("BillDetails", "24");
            // Re-reads the due date from the passed bill so later amount checks in selectTab use
            // the same value.
            dueDateText = billData.getDueAmount();

            // Because the row value is numeric text, extractNumeric strips it to a number first;
            // for example a value whose numeric part is 0 or one the credit check accepts goes to
            // the no-dues branch, and the due date value and separator are blanked.
            if (Double.parseDouble(AppUtils.extractNumeric(meterReadingBill.getValue())) == 0 || AppUtils.isCreditAmount(meterReadingBill.getValue())) {
                dueDateValueView.setText("");
                dateSeparatorView.setText("");
                dueDateView.setTextColor(getResources().getColor(R.color.apptheme_ceditbalance_color));
                dueDateView.setText(getDbHelper().getText(getResources().getString(R.string.Billing_No_Dues), getLanguageCode()));

            } else {
                // The past-date check parses dueDateText as MM/dd/yyyy.
                if (Double.parseDouble(AppUtils.extractNumeric(meterReadingBill.getValue())) > 0 && DateUtils.isPastDate(dueDateText, "MM/dd/yyyy")) {
                    dueDateLayout.setVisibility(View.GONE);
                    dueDateView.setTextColor(getResources().getColor(R.color.red));
                    dueDateView.setText(dueDateText);

                } else {
                    dueDateLayout.setVisibility(View.GONE);
                    dueDateView.setText(dueDateText);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    private void updatePaymentExtensionState() {

        if (paymentExtensionDisabled) {
            paymentExtensionLayout.setEnabled(true);
        } else {
            paymentExtensionLayout.setEnabled(true);
        }
    }

    /**
     * Shows the pay button only when the Billing.PayBill flag is on and the user has the pay-now
     * access right; an account whose getValue8 is "2" hides it whatever those say, since that
     * check runs last.
     */
    private void updatePayButtonVisibility() {

        if (getDbHelper().getFlag("Billing.PayBill")) {
            payButton.setVisibility(View.VISIBLE);
            if (!GlobalAccess.getInstance().hasAccess("Billing.UtilityBill.PayNowButton.EditOnly")) {
                payButton.setVisibility(View.GONE);
            }
        } else
            payButton.setVisibility(View.GONE);

        if (account.getValue8().equalsIgnoreCase("2"))
            payButton.setVisibility(View.GONE);
    }

    /**
     * Wires the view-bill, pay and payment-extension views; bindViews must run first because these
     * fields are null before it.
     */
    private void setClickListeners() {

        viewBillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewBill();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String meterCommStatus = "";

                // The meter status from stored preferences is used first; when it is empty the
                // account's getValue7 is used instead.
                meterCommStatus = getSharedPref().getPreference(AppConfig.utils.getPremiseAttribute3Key());

                try {
                    if (meterCommStatus.equalsIgnoreCase("") && meterCommStatus.length() == 0) {
                        meterCommStatus = account.getValue7();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Only status "1" opens payment; any other value shows an alert whose {XX}
                    // placeholder is replaced by the trimmed getValue22 of the global record.
                    if (meterCommStatus.equalsIgnoreCase("1")) {
                        openPaymentScreen();
                    } else {
                        AppConfig.utils.showAlertDialog(getActivity(),
                                getDbHelper().getText(getString(R.string.Billing_Meter_Commision), getLanguageCode())
                                        .replace("{XX}", GlobalAccess.getInstance()
                                                .getDbRecord().getValue22().trim()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A tap sends a payment extension request, handled in the SetPaymentExtensionMobStr case.
        paymentExtensionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPaymentExtension();
            }
        });
    }

    /**
     * The module title view belongs to the host activity layout, which bindViews looks up through
     * getActivity().
     */
    private void setTitle() {
        moduleNameView.setText(getDbHelper().getText(getString(R.string.Billing_Utility_Billing), getLanguageCode()));

    }

    /**
     * Sets labels and visibility that differ by account type; it reads account, so account must be
     * loaded before this runs.
     */
    private void setupBillingSummary() {

        // When the postpaid flag is not "1", the due date, payment extension and view-bill parts
        // are hidden and the amount labels switch to recharge and remaining balance.
        if (!GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("1")) {
            dueDateLayout.setVisibility(View.GONE);
            totalAmountLabel.setText(getDbHelper().getText(getString(R.string.Billing_Utility_LastRechargeDue), getLanguageCode()));
            remainingAmountLabel.setText(getDbHelper().getText(getString(R.string.Billing_Remaining_Balance), getLanguageCode()));
            paymentExtensionLayout.setVisibility(View.GONE);
            viewBillLayout.setVisibility(View.GONE);

        }

        // The prepaid flag comes from preferences, falling back to the account's getValue10 when
        // empty; "0" labels the button pay now, "1" labels it recharge, and any other value leaves
        // the layout's text.
        String value = getSharedPref().getPreference(AppConfig.utils.getIsPrepaidAccountFlag());
        if (value.equalsIgnoreCase(""))
            value = account.getValue10();
        if (value.equalsIgnoreCase("0")) {
            payButton.setText(getDbHelper().getText(getString(R.string.Billing_Utility_PayNow), getLanguageCode()));
        } else if (value.equalsIgnoreCase("1")) {
            payButton.setText(getDbHelper().getText(getString(R.string.Billing_Utility_Recharge), getLanguageCode()));
        }
    }

    /**
     * Restyles every tab so only tabId looks selected: position 0 uses left shapes, position
     * tabCount - 1 right shapes, the rest middle shapes, filled for the selected tab and blank
     * otherwise.
     */
    private void highlightTab(int tabId) {

        // Color.parseColor throws IllegalArgumentException if the stored theme color text is not a
        // valid color.
        String themeStrokeColor = getSharedPref().getThemeColor();
        int startColor = Color.parseColor(themeStrokeColor);
        for (int index = 0; index < tabCount; index++) {
            // With a single tab, index 0 is both first and last and the left shapes win because
            // this test comes first.
            if (index == 0) {
                if (tabId == index) {
                    tabBarLayout.getChildAt(index).findViewById(R.id.llTab)
                            .setBackgroundResource(R.drawable.leftfilledshape);
                } else {
                    tabBarLayout.getChildAt(index).findViewById(R.id.llTab)
                            .setBackgroundResource(R.drawable.leftblankshape);
                }
            } else if (index == tabCount - 1) {
                if (tabId == index) {
                    tabBarLayout.getChildAt(index).findViewById(R.id.llTab)
                            .setBackgroundResource(R.drawable.rightfilledshape);
                } else {
                    tabBarLayout.getChildAt(index).findViewById(R.id.llTab)
                            .setBackgroundResource(R.drawable.rightblankshape);
                }
            } else {
                if (index == tabId) {
                    tabBarLayout.getChildAt(index).findViewById(R.id.llTab)
                            .setBackgroundResource(R.drawable.middlefilledshape);
                } else {
                    tabBarLayout.getChildAt(index).findViewById(R.id.llTab)
                            .setBackgroundResource(R.drawable.middleblankshape);
                }

            }

            // Every tab gets a 1-pixel stroke in the theme color; the selected tab then gets white
            // text and a gradient whose start and end are both the theme color, so its fill is
            // solid.
            ThemeUtils.setGradientStrokeColor(tabBarLayout.getChildAt(index).findViewById(R.id.llTab)
                    , themeStrokeColor, 1);
            if (index == tabId) {
                ((TextView) tabBarLayout.getChildAt(index).findViewById(R.id.tv_billing_tab))
                        .setTextColor(getResources().getColor(R.color.white));
            } else {
                ((TextView) tabBarLayout.getChildAt(index).findViewById(R.id.tv_billing_tab))
                        .setTextColor(Color.parseColor(getSharedPref().getThemeColor()));
            }
            if (index == tabId) {
                ThemeUtils.setGradientBackground(tabBarLayout.getChildAt(index).findViewById(R.id.llTab)
                        , new int[]{startColor, startColor});
            }
        }
    }

    /**
     * Highlights the tab, lists its rows, and fills the summary views; the branch depends on the
     * postpaid flag and on whether the section title is BillDetails.
     */
    private void selectTab(int tabId, SummarySection groupDetail) {

        highlightTab(tabId);
        showBillList(groupDetail.getRows());

        // For non-postpaid accounts the BillDetails tab shows the section value as remaining
        // balance and the last recharge amount from the row with header "20".
        if (!GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("1")) {
            if (groupDetail.getTitle() != null && groupDetail.getTitle().equalsIgnoreCase("BillDetails")) {
                SummaryRow meterReadingBill = findBillDetail("BillDetails", "20");

                totalAmountLayout.setVisibility(View.GONE);
                remainingAmountView.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                remainingAmountView.setText(groupDetail.getValue());
                totalAmountView.setText(meterReadingBill.getLastRechargeAmount());
            } else {
                totalAmountLayout.setVisibility(View.GONE);
                showUtilityDetails(groupDetail);
            }
        } else {

            // For postpaid accounts the BillDetails tab shows due status and amounts; other tabs
            // show the per-utility figure from showUtilityDetails.
            if (groupDetail.getTitle() != null && !groupDetail.getTitle().equalsIgnoreCase("") && groupDetail.getTitle().equalsIgnoreCase("BillDetails")) {

                if (GlobalAccess.getInstance().hasAccess("Billing.UtilityBill.PaymentExtension.Access")) {
                    paymentExtensionLayout.setVisibility(View.GONE);
                } else {
                    paymentExtensionLayout.setVisibility(View.GONE);
                }
                // The view-bill entry is visible only with the view-bill access right.
                if (GlobalAccess.getInstance().hasAccess("Billing.UtilityBill.ViewBill.Access")) {
                    viewBillLayout.setVisibility(View.VISIBLE);
                } else {
                    viewBillLayout.setVisibility(View.GONE);
                }

                dueDateLayout.setVisibility(View.GONE);
                totalAmountLayout.setVisibility(View.GONE);
                remainingAmountLabel.setText(getDbHelper().getText(getResources().getString(R.string.Billing_Utility_RemainingBal), getLanguageCode()));
                remainingAmountView.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                // showDueDateStatus runs before the two amount methods because it refreshes
                // dueDateText, which both of them compare against today.
                showDueDateStatus(billData);
                // The total comes from the BillDetails row with header "19" and the remaining
                // amount from the section's own value.
                SummaryRow billDetail = findBillDetail("BillDetails", "19");
                showTotalAmount(billDetail.getValue());
                showRemainingAmount(groupDetail.getValue());
            } else {
                dueDateLayout.setVisibility(View.GONE);
                totalAmountLayout.setVisibility(View.GONE);
                paymentExtensionLayout.setVisibility(View.GONE);
                viewBillLayout.setVisibility(View.VISIBLE);
                showUtilityDetails(groupDetail);
            }
        }
    }


    /**
     * Colors the total: zero prints the currency prefix with 0.00 in gray, a positive amount past
     * the due date is red, and most other cases are gray; it also reads the header "24" row to
     * decide the branch.
     */
    private void showTotalAmount(String billAmtValue) {
        SummaryRow meterReadingBill = findBillDetail("BillDetails", "24");
        // For example an amount of 150 with a zero header "24" row and a past due date fails both
        // tests of the next condition and lands in the final gray branch.
        if (Double.parseDouble(AppUtils.extractNumeric(billAmtValue)) == 0) {
            totalAmountView.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            totalAmountView.setText(AppUtils.getCurrencyFormat() + "0.00");
        } else if ((Double.parseDouble(AppUtils.extractNumeric(meterReadingBill.getValue())) != 0
                && !AppUtils.isCreditAmount(meterReadingBill.getValue()))
                || !DateUtils.isPastDate(dueDateText, "MM/dd/yyyy")) {
            // With a future due date and a positive amount the text is gray, and with a past due
            // date it is red.
            if (Double.parseDouble(AppUtils.extractNumeric(billAmtValue)) > 0
                    && !DateUtils.isPastDate(dueDateText, "MM/dd/yyyy")) {
                totalAmountView.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                totalAmountView.setText(billAmtValue);
            } else if (Double.parseDouble(AppUtils.extractNumeric(billAmtValue)) > 0
                    && DateUtils.isPastDate(dueDateText, "MM/dd/yyyy")) {
                // Reached when the header "24" amount is non-zero and not credit, and the due date
                // is past.
                totalAmountView.setTextColor(getResources().getColor(R.color.red));
                totalAmountView.setText(billAmtValue);
            } else {
                totalAmountView.setText(billAmtValue);
            }
        } else {
            // Reached when the header "24" amount is zero or credit and the due date is past.
            totalAmountView.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            totalAmountView.setText(billAmtValue);
        }

    }

    /**
     * Colors the remaining amount: zero shows currency 0.00 in gray, a credit amount uses the
     * credit color, and a positive amount is gray before the due date and red after it.
     */
    private void showRemainingAmount(String remainingAmountValue) {

        if (Double.parseDouble(AppUtils.extractNumeric(remainingAmountValue)) == 0) {
            remainingAmountView.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            remainingAmountView.setText(AppUtils.getCurrencyFormat() + "0.00");
        } else {
            // The credit check comes before the positive checks, so a credit value is never turned
            // red.
            if (AppUtils.isCreditAmount(remainingAmountValue)) {
                remainingAmountView.setText(remainingAmountValue);
                remainingAmountView.setTextColor(getResources().getColor(R.color.apptheme_ceditbalance_color));
            } else if (Double.parseDouble(AppUtils.extractNumeric(remainingAmountValue)) > 0
                    && !DateUtils.isPastDate(dueDateText, "MM/dd/yyyy")) {
                remainingAmountView.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                remainingAmountView.setText(remainingAmountValue);
            } else if (Double.parseDouble(AppUtils.extractNumeric(remainingAmountValue)) > 0
                    && DateUtils.isPastDate(dueDateText, "MM/dd/yyyy")) {
                remainingAmountView.setTextColor(getResources().getColor(R.color.red));
                remainingAmountView.setText(remainingAmountValue);
            } else {
                // Left over values, such as a negative numeric part that the credit check does not
                // accept, are shown without changing the color.
                remainingAmountView.setText(remainingAmountValue);
            }
        }
    }

    /**
     * Sets a vertical list layout, the default item animator and theme dividers on the bill list.
     */
    private void setupRecyclerView() {

        LinearLayoutManager billListLayoutManager = new LinearLayoutManager(getActivity());
        billListView.setLayoutManager(billListLayoutManager);
        billListView.setItemAnimator(new DefaultItemAnimator());

        ThemeUtils.addDividerDecoration(getActivity(), billListView);

    }

    /**
     * Looks up the summary views in the fragment's root view; moduleNameView alone comes from the
     * host activity.
     */
    private void bindViews(ViewGroup container) {
        moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
        disclaimerView = (TextView) container.findViewById(R.id.tv_utility_disclaimer);
        readMoreView = (TextView) container.findViewById(R.id.tv_read_more);
        tabBarLayout = (LinearLayout) container.findViewById(R.id.tabbarlayout);
        totalAmountLayout = (LinearLayout) container.findViewById(R.id.ll_total_amount);
        dueDateLayout = (LinearLayout) container.findViewById(R.id.llBillingDueDate);
        dateSeparatorView = (TextView) container.findViewById(R.id.tv_date_seperator);
        billListView = (RecyclerView) container.findViewById(R.id.rv_billingList);
        totalAmountView = (TextView) container.findViewById(R.id.tv_total_amount);
        totalAmountLabel = (TextView) container.findViewById(R.id.tv_total_amount_label);
        remainingAmountLabel = (TextView) container.findViewById(R.id.tv_remaining_amount_label);
        remainingAmountView = (TextView) container.findViewById(R.id.tv_remaining_amountDue);
        dueDateView = (TextView) container.findViewById(R.id.tv_payment_duedate);
        viewBillLayout = (RelativeLayout) container.findViewById(R.id.rel_pdfview);
        payButton = (Button) container.findViewById(R.id.bt_paybill);
        paymentExtensionLayout = (RelativeLayout) container.findViewById(R.id.relPaymentExtension);
        dueDateValueView = (TextView) container.findViewById(R.id.tv_due_date);

        mainContentLayout = (RelativeLayout) container.findViewById(R.id.rlMainContentLayout);
        lastRechargeAmountView = (TextView) container.findViewById(R.id.tv_Last_Recharge_Credit);
        lastRechargeDateView = (TextView) container.findViewById(R.id.tv_Last_RechargeDate);
        currentBalanceView = (TextView) container.findViewById(R.id.tv_Current_Balance);

    }

    /**
     * Any STATUS other than "1", including a missing one for which optString returns an empty
     * string, marks the extension as disabled.
     */
    private void handlePaymentExtensionResult(
            JSONObject objPaymentExtension) {
        if (objPaymentExtension.optString("STATUS").equalsIgnoreCase("1")) {
            paymentExtensionDisabled = false;
        } else {
            paymentExtensionDisabled = true;
        }
        updatePaymentExtensionState();
    }

    private void validateBillDetails(SummaryResult billData) {
        try {
            // The lookup result is not kept; the call only leaves billDetailItems holding the
            // BillDetails rows.
            SummaryRow billDetail = findBillDetail("BillDetails", "24");


        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Builds one tab per visible group, in sortedKeys order, then selects the tab at selectedTab.
     */
    private void addTabs(LinkedHashMap<String, SummarySection> tabDetails) {
        // An empty map gives an empty list, and the selection below then throws, which
        // handleBillResponse catches around this call.
        final ArrayList<String> tabNames = sortedKeys(tabDetails.keySet());

        tabCount = tabNames.size();

        for (int index = 0; index < tabNames.size(); index++) {
            // Tabs are appended to tabBarLayout; createTabView inflates each tab without attaching
            // it, so adding it here is what places it.
            tabBarLayout.addView(createTabView(index, tabDetails.get(tabNames.get(index))));
        }

        selectTab(selectedTab, tabDetails.get(tabNames.get(selectedTab)));
    }

    /**
     * Maps a section key to its localized title through the utilityNames order: Power, Water, Gas
     * and SolidWaste take indices 1 to 4 and BillDetails takes index 0.
     */
    private String getTabTitle(String tabName) {
        try {
            int matchId = -1;
            // Keys are matched case-sensitively; any other key gives -1 and an empty title.
            switch (tabName) {
                case "Power":
                    matchId = 0;
                    break;
                case "Water":
                    matchId = 1;
                    break;
                case "Gas":
                    matchId = 2;
                    break;
                case "SolidWaste":
                    matchId = 3;
                    break;
                case "BillDetails":
                    matchId = 4;
                    break;
            }


            switch (matchId) {
                case 0:
                    return (String) utilityNames.get(1);
                case 1:
                    return (String) utilityNames.get(2);
                case 2:
                    return (String) utilityNames.get(3);
                case 3:
                    return (String) utilityNames.get(4);
                case 4:
                    return (String) utilityNames.get(0);// All
                default:
                    return "";
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        // Reached only when an exception was thrown, for example when utilityNames is null, and
        // then the raw key is used as the title.
        return tabName;
    }

    // Moves the last key to the front
    private ArrayList sortedKeys(Set<String> keys) {
        // Copies the keys in their iteration order, which for the LinkedHashMap from addTabs is
        // insertion order.
        final ArrayList<String> tabNames = new ArrayList<>(keys);

        try {
            // For example [Power, Water, Gas, BillDetails] becomes [BillDetails, Power, Water,
            // Gas, BillDetails] after the insert and [BillDetails, Power, Water, Gas] after the
            // removal; one key stays unchanged, and an empty set throws here and is returned
            // empty.
            String lastTabName = tabNames.get(tabNames.size() - 1);
            tabNames.add(0, lastTabName);
            tabNames.remove(tabNames.size() - 1);

        } catch (Exception e) {

            e.printStackTrace();
        }
        return tabNames;
    }

    /**
     * Sums the numeric part of every row value and formats the total with the currency prefix and
     * 2 decimals; an exception, such as a null list, gives an empty string.
     */
    private String calculateSolidWasteTotal(ArrayList<SummaryRow> billDetails) {
        try {
            Double totalBalance = 0.0;
            for (int index = 0; index < billDetails.size(); index++) {
                // For example rows with numeric parts 10.5 and 4.25 add up to 14.75 before
                // formatting.
                totalBalance = totalBalance
                        + ThemeUtils.parseDouble(AppUtils.extractNumeric(((SummaryRow) billDetails.get(index)).getValue()));
            }
            return AppUtils.getCurrencyFormat()
                    + NumberFormatter.format(totalBalance, 2);

        } catch (Exception e) {

            e.printStackTrace();
        }
        return "";
    }

    /**
     * Inflates one tab, sets its localized title and wires a click that reselects this tab with
     * the same section object, so a click reuses the data from the last bill response.
     */
    private View createTabView(final int index, final SummarySection groupDetail) {
        // The tab bar is passed as the parent with attach false so layout parameters come from it,
        // while addTabs does the adding.
        tabBinding = BillingTabBinding.inflate(getLayoutInflater(), tabBarLayout, false);
        View layout = tabBinding.getRoot();
        LinearLayout ll = (LinearLayout) layout.findViewById(R.id.llTab);
        TextView title = (TextView) layout.findViewById(R.id.tv_billing_tab);
        // A null title leaves the layout's default text, which also avoids getTabTitle switching
        // on null.
        if (groupDetail.getTitle() != null) {
            title.setText(getTabTitle(groupDetail.getTitle()));
        }

        ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selectTab(index, groupDetail);
            }
        });


        return layout;
    }


    /**
     * Shared scratch list written by findBillDetail; any lookup replaces what an earlier lookup
     * left here.
     */
    ArrayList billDetailItems = new ArrayList<>();


    /**
     * Shows the per-utility figure for non-BillDetails tabs: Power, Water and Gas each read one
     * row by a fixed header id and use its header name as the label, while SolidWaste sums all its
     * rows.
     */
    private void showUtilityDetails(SummarySection groupDetail) {
        if (groupDetail.getTitle() != null && groupDetail.getTitle().equalsIgnoreCase("Power")) {
            SummaryRow billDetail = findBillDetail("Power", "6");
            remainingAmountLabel.setText(billDetail.getHeaderName());
            remainingAmountView.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            remainingAmountView.setText(billDetail.getValue());
        }
        if (groupDetail.getTitle() != null && groupDetail.getTitle().equalsIgnoreCase("Water")) {
            SummaryRow billDetail = findBillDetail("Water", "9");
            remainingAmountLabel.setText(billDetail.getHeaderName());
            remainingAmountView.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            remainingAmountView.setText(billDetail.getValue());
        }
        if (groupDetail.getTitle() != null && groupDetail.getTitle().equalsIgnoreCase("Gas")) {
            SummaryRow billDetail = findBillDetail("Gas", "12");
            remainingAmountLabel.setText(billDetail.getHeaderName());
            remainingAmountView.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            remainingAmountView.setText(billDetail.getValue());
        }

        // Solid waste has no single total row, so the label is a fixed localized text and the
        // value comes from calculateSolidWasteTotal.
        if (groupDetail.getTitle() != null && groupDetail.getTitle().equalsIgnoreCase("SolidWaste")) {
            remainingAmountLabel.setText(getDbHelper().getText(getResources().getString(R.string.SOLID_CHARGES), getLanguageCode()));
            remainingAmountView.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            remainingAmountView.setText(calculateSolidWasteTotal(groupDetail.getRows()));
        }
    }

    /**
     * Creates the service bound to billingCallback, then prepares views and tab names and
     * translates the views under the container.
     */
    private void initPresenter(ViewGroup container) {
        billingService = new BillingService(new BillingResponseParser(), billingCallback);

        initializeViews();
        // Tab names must exist before any bill response arrives, because createTabView reads them
        // through getTabTitle.
        initTabNames();
        getGlobalAccess().translateViews(container);
    }

    /**
     * The insertion order here fixes the indices that getTabTitle returns.
     */
    private void initTabNames() {
        utilityNames = new ArrayList<>();
        utilityNames.add(getDbHelper().getText(getString(R.string.Billing_History_All), getLanguageCode())); // All
        utilityNames.add(getDbHelper().getText(getString(R.string.Billing_Utility_Power), getLanguageCode()));//Power
        utilityNames.add(getDbHelper().getText(getString(R.string.Billing_Utility_Water), getLanguageCode()));//Water
        utilityNames.add(getDbHelper().getText(getString(R.string.Billing_Utility_Gas), getLanguageCode())); //Gas
        utilityNames.add(getDbHelper().getText(getString(R.string.Billing_Utility_Solid), getLanguageCode()));//Solid Waste
    }


    /**
     * Starts the loading chain with the account detail request; the loader shown here stays up
     * until showBillList dismisses it.
     */
    private void fetchAccountDetail() {
        ProgressDialogManager.showLoading(getActivity());

        billingService.getAccountDetail("GetAccountDetail", getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), "0", getLanguageCode(), getSharedPref().getPreference(AppConfig.utils.getUserIdKey()));
    }

    /**
     * Shows the loader and requests billing configuration, handled by the NetConfigureBilling
     * case; errors raised while starting are only printed.
     */
    private void fetchBillingConfig() {
        try {
            ProgressDialogManager.showLoading(getActivity());
            billingService.configureNetBilling("NetConfigureBilling", "3", getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void submitPaymentExtension() {
        try {
            ProgressDialogManager.showLoading(getActivity());
            // Sends the account number, the global tempValue and the stored payment extension
            // value under the name handled by the SetPaymentExtensionMobStr case.
            billingService.setPaymentExtension("SetPaymentExtensionMobStr", getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), GlobalAccess.getInstance().tempValue, getSharedPref().getPreference(AppConfig.utils.getPaymentExtensionKey()), getSharedPref().getPreference(AppConfig.utils.getUserIdKey()));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Requests the bill PDF for the current account; the GetViewBill case opens the result.
     */
    private void viewBill() {
        String utilityCode = "";
        try {
            if (account != null) {
                // The code depends only on whether getValue38 matches the first fixed code
                // case-insensitively, so any other value selects the second; with no account the
                // code stays empty.
                if (account.getValue38().equalsIgnoreCase("SBPDCL")) {
                    utilityCode = "SBPDCL";
                } else {
                    utilityCode = "NBPDCL";
                }
            }
            ProgressDialogManager.showLoading(getActivity());
            billingService.getBillPdf("GetViewBill", getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), utilityCode, getLanguageCode(), getSharedPref().getPreference(AppConfig.utils.getUtilityAccountNumberKey()));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Hands payment over to the host activity with two empty arguments.
     */
    private void openPaymentScreen() {
        try {
            ((Billing_Screen) getActivity()).showBillPayStep1("", "");
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // The root view from the binding serves both as the returned view and as the container
        // that bindViews and initPresenter search.
        binding = UtilityBillBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        noBillView = rootView.findViewById(R.id.tvNoBillGenerated);

        // The account (under the utility account number the login stored) must be loaded before
        // setupBillingSummary and updatePayButtonVisibility, which read its values.
        account = ScmDBHelper.getInstance(getActivity())
                .getEntityByName(SharedprefStorage.getInstance(getActivity()).getPreference(AppConfig.utils.getUtilityAccountNumberKey()));

        // initPresenter runs before bindViews, so billingService exists before any request; the
        // view fields it does not touch are only set by bindViews on the next line.
        initPresenter((ViewGroup) rootView);
        bindViews((ViewGroup) rootView);

        // These steps need the view fields from bindViews, and setupBillingSummary also needs
        // account from above.
        setClickListeners();
        setupBillingSummary();
        setupRecyclerView();
        setTitle();
        showDisclaimer();
        // Starts the chain of account, recharge, bill and configuration requests.
        fetchAccountDetail();
        // Runs after the request starts and does not wait for its response, since it only uses
        // flags, access rights and account.
        updatePayButtonVisibility();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping both bindings releases the view references they hold.
        binding = null;
        tabBinding = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                   int[] grantResults) {
        // Acts only for this fragment's request code when the first requested permission is
        // external storage write, and reads the first grant result.
        if (requestCode == permissionRequestCode && permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            int storagePermissionGranted = grantResults[0];
        }
    }
}

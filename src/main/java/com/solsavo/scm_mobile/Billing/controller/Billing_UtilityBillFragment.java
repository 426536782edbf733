/*
 * Loads one account's bill, its last recharge and its current balance from the billing service,
 * and shows them as tabbed bill groups with totals, a due date and pay, view-bill and
 * payment-extension actions. On creation, b inflates the layout, binds views and listeners, then
 * fires three requests whose replies all arrive at the single billResponseListener, which
 * dispatches on the request-type string. The bill reply fills billData and dueDate, which the tab,
 * amount and due-date methods read through findBillDetail; it then chains a configuration request
 * whose settings are written into the Billing_Screen. The tab-building and highlighting methods
 * share the tab fields tabTitles, tabCount and selectedTab.
 */
package com.solsavo.scm_mobile.Billing.controller;

import static android.view.View.GONE;

import android.Manifest;
import android.content.Context;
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
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.room.entity.AccountInfo;
import com.solsavo.scm_mobile.Billing.model.api.BillingApiClient;
import com.solsavo.scm_mobile.Billing.model.data.BillData;
import com.solsavo.scm_mobile.Billing.model.data.BillSetting;
import com.solsavo.scm_mobile.Billing.model.request.BillRequestManager;
import com.solsavo.scm_mobile.activity.PDFView_Activity;
import com.solsavo.scm_mobile.application.Utility.DateUtils;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_mobile.dataset.RatePlanDataset;
import com.solsavo.scm_mobile.ui.adapter.BillListAdapter;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ValueFormatter;
import com.solsavo.scm_mobile.utilities.bill.BillDetail;
import com.solsavo.scm_mobile.utilities.bill.BillGroup;
import com.solsavo.scm_mobile.utilities.bill.BillResponse;
import com.solsavo.scm_mobile.utilities.constants.Constants;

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

/**
 * Fragment whose fields come in two blocks, view references at the top and tab, bill and request
 * state at the bottom; both blocks are set before b returns except billData and dueDate, which
 * wait for the bill reply.
 */
public class Billing_UtilityBillFragment extends BaseFragment {

    /**
     * Holds the detail list of whichever group findBillDetail last looked up, so each lookup
     * overwrites it.
     */
    ArrayList<BillDetail> billDetails = new ArrayList<>();
    private TextView noBillView;
    private TextView             moduleNameView;
    private TextView             disclaimerView;
    private TextView readMoreView;
    private BillRequestManager billingService;
    private TextView totalAmountLabelView;
    private TextView remainingAmountLabelView;
    private LinearLayout totalAmountLayout;
    private LinearLayout dueDateLayout;
    private TextView dateSeparatorView;
    private TextView dueDateView;
    private TextView totalAmountView;
    private TextView remainingAmountDueView;
    private TextView paymentDueDateView;

    /**
     * The order is load-bearing: initialize builds tabTitles, which tab building reads later;
     * bindViews must run before any step that touches a view; the three requests go out last, once
     * every view they update is bound. The pay button's visibility is set after the requests are
     * sent, but the replies arrive later through the callback.
     */
    @Override
    public View b(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        inflateContent(inflater,viewGroup,R.layout.fragment_utility_bill_new);
        // Looked up on its own so that showNoBill can swap in the no-bill message even if later
        // binding steps change.
        noBillView = getContentView().findViewById(R.id.tvNoBillGenerated);
        initialize(getContentView());
        bindViews(getContentView());
        setListeners();
        setupPayButton();
        setupRecyclerView();
        setModuleTitle();
        setDisclaimer();
        requestBillData();
        updatePayBillVisibility();
        return getContentView();
    }
    private void initialize(ViewGroup group) {
        // billResponseListener is a field initializer, so it is already set when b runs, and every
        // reply from this manager goes to it.
        billingService = new BillRequestManager(new BillingApiClient(), billResponseListener);
        initBaseFragment();
        loadTabTitles();
        getGlobalAccess().applyStyle(group);
    }
    private void loadTabTitles() {
        // The order of these five labels is the index order tabTitleFor relies on: 0 for all
        // bills, then power, water, gas and solid waste.
        tabTitles = new ArrayList<>();
        tabTitles.add(getLabelManager().getLabel(c(R.string.Billing_History_All),getLanguageCode()));
        tabTitles.add(getLabelManager().getLabel(c(R.string.Billing_Utility_Power),getLanguageCode()));
        tabTitles.add(getLabelManager().getLabel(c(R.string.Billing_Utility_Water),getLanguageCode()));
        tabTitles.add(getLabelManager().getLabel(c(R.string.Billing_Utility_Gas),getLanguageCode()));
        tabTitles.add(getLabelManager().getLabel(c(R.string.Billing_Utility_Solid),getLanguageCode()));
    }
    private void bindViews(ViewGroup group) {

        // Unlike the other views, this one is found through w() and not inside the fragment's own
        // layout.
        moduleNameView = w().findViewById(R.id.tv_modulename);
        disclaimerView = group.findViewById(R.id.tv_utility_disclaimer);
        readMoreView = group.findViewById(R.id.tv_read_more);
        tabBarLayout = group.findViewById(R.id.tabbarlayout);
        totalAmountLayout = group.findViewById(R.id.ll_total_amount);
        dueDateLayout = group.findViewById(R.id.llBillingDueDate);
        dateSeparatorView = group.findViewById(R.id.tv_date_seperator);
        billingListView = group.findViewById(R.id.rv_billingList);
        totalAmountView = group.findViewById(R.id.tv_total_amount);
        totalAmountLabelView = group.findViewById(R.id.tv_total_amount_label);
        remainingAmountLabelView = group.findViewById(R.id.tv_remaining_amount_label);
        remainingAmountDueView = group.findViewById(R.id.tv_remaining_amountDue);
        paymentDueDateView = group.findViewById(R.id.tv_payment_duedate);
        pdfViewLayout = group.findViewById(R.id.rel_pdfview);
        payBillButton = group.findViewById(R.id.bt_paybill);
        paymentExtensionLayout = group.findViewById(R.id.relPaymentExtension);
        dueDateView = group.findViewById(R.id.tv_due_date);
        mainContentLayout = group.findViewById(R.id.rlMainContentLayout);
        lastRechargeCreditView = group.findViewById(R.id.tv_Last_Recharge_Credit);
        lastRechargeDateView = group.findViewById(R.id.tv_Last_RechargeDate);
        currentBalanceView = group.findViewById(R.id.tv_Current_Balance);
    }
    private void setupPayButton() {
        // Any billing mode other than "1" hides the due-date row, the payment extension and the
        // PDF link, and relabels the two amount captions with the recharge and remaining-balance
        // labels.
        if (!GlobalAccess.getInstance().getBillingMode().equalsIgnoreCase("1")) {
            dueDateLayout.setVisibility(GONE);

            totalAmountLabelView.setText(getLabelManager().getLabel(c(R.string.Billing_Utility_LastRechargeDue),getLanguageCode()));
            remainingAmountLabelView.setText(getLabelManager().getLabel(c(R.string.Billing_Remaining_Balance),getLanguageCode()));
            paymentExtensionLayout.setVisibility(GONE);
            pdfViewLayout.setVisibility(GONE);
        }

        // The account record is read from the local database for the account number stored in
        // preferences, and is used only when the stored payment type is empty.
        AccountInfo acctInfo = ScmDBHelper.getInstance(w()).getAccount(PreferenceHelper.getInstance(w()).getValue(Constants.getAccountNumberKey()));
        String s = getPreferenceHelper().getValue(Constants.getPaymentTypeKey());
        if (s.equalsIgnoreCase("")) {
            s = acctInfo.getPaymentType();
        }

        // Payment type "0" gets the pay-now label and "1" the recharge label; any other value
        // leaves the button text as the layout set it.
        if (s.equalsIgnoreCase("0")) {
            payBillButton.setText(getLabelManager().getLabel(c(R.string.Billing_Utility_PayNow),getLanguageCode()));
        } else if (s.equalsIgnoreCase("1")) {
            payBillButton.setText(getLabelManager().getLabel(c(R.string.Billing_Utility_Recharge),getLanguageCode()));
        }
    }
    private void setListeners() {
        pdfViewLayout.setOnClickListener(view -> requestViewBill());
        payBillButton.setOnClickListener(v -> {
            // The meter commission status comes from preferences first, and falls back to the
            // stored account record when the preference is empty.
            String s = getPreferenceHelper().getValue(Constants.getMeterCommissionKey());
            if (s.equalsIgnoreCase("") && s.length() == 0)
                s = ScmDBHelper.getInstance(w()).getAccount(getPreferenceHelper().getValue(Constants.getAccountNumberKey())).getMeterCommissionStatus();

            // Payment opens only when the status is exactly "1"; otherwise a message is shown with
            // the trimmed commission contact replacing the {XX} placeholder in the label.
            if (s.equalsIgnoreCase("1")) {
                openPayment();
            } else {

                Constants.showMessage(w(), getLabelManager().getLabel(c(R.string.Billing_Meter_Commision), getLanguageCode()).replace("{XX}", GlobalAccess.getInstance().getCustomerDetails().getCommissionContact().trim()));
            }
        });
        paymentExtensionLayout.setOnClickListener(view -> submitPaymentExtension());
    }
    private void setModuleTitle() {
        moduleNameView.setText(getLabelManager().getLabel(c(R.string.Billing_Utility_Billing),getLanguageCode()));
    }
    private void setDisclaimer() {
        // A failed cast or label lookup is caught and printed, so the disclaimer is simply not
        // shown rather than the fragment failing.
        try {
            ((Billing_Screen) w()).showDisclaimer(disclaimerView, readMoreView,
                    getLabelManager().getLabel(c(R.string.Billing_Utility_Disclaimer_text),getLanguageCode()));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    private void requestBillData() {
        // One progress dialog covers all three requests; the dismiss calls in the reply handlers
        // close it.
        ProgressDialogManager.show(w());

        // The bill, last-recharge and account-detail calls share the login token, language code
        // and user id; only the first two also send the account number.
        billingService.getBill("GetBillMobNew",getPreferenceHelper().getValue(Constants.getLoginTokenKey()), "0",getLanguageCode(),getPreferenceHelper().getValue(Constants.getUserIdKey()),getPreferenceHelper().getValue(Constants.getAccountNumberKey()));
        billingService.getLastRechargeDetails("GetLastRechargeDetails",getPreferenceHelper().getValue(Constants.getLoginTokenKey()),"0",getLanguageCode(),getPreferenceHelper().getValue(Constants.getUserIdKey()),getPreferenceHelper().getValue(Constants.getAccountNumberKey()));
        billingService.getAccountDetails("GetAccountDetail",getPreferenceHelper().getValue(Constants.getLoginTokenKey()),"0",getLanguageCode(),getPreferenceHelper().getValue(Constants.getUserIdKey()));
    }
    private void requestViewBill() {
        try {
            String services = "";
            // services stays empty when no account record exists; otherwise it is one of two fixed
            // utility names, picked by comparing the record's utility name while ignoring case.
            AccountInfo obj = ScmDBHelper.getInstance(w()).getAccount(getPreferenceHelper().getValue(Constants.getAccountNumberKey()));
            if (obj != null) {
                if (obj.getUtilityName().equalsIgnoreCase("SBPDCL")) {
                    services = "SBPDCL";
                } else {
                    services = "NBPDCL";
                }
            }

            ProgressDialogManager.show(w());

            // The reply arrives as "GetViewBill", where its string data is handed to the PDF
            // viewer.
            billingService.getViewBill("GetViewBill", getPreferenceHelper().getValue(Constants.getLoginTokenKey()), services,getLanguageCode(),getPreferenceHelper().getValue(Constants.getAccountNumberKey()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Colors the remaining amount by value and due date, testing in this order: a cleaned value of
     * zero shows the currency symbol plus "0.00" in gray; a credit amount is shown in the credit
     * color; a positive amount is gray before the MM/dd/yyyy due date and red once it has passed.
     * Any value that matches none of these is set as plain text with its color left unchanged. For
     * example, "120.50" with a past due date turns red.
     */
    private void updateRemainingAmount(String bilAmountStr) {
        if (Double.parseDouble(DialogUtils.cleanAmount(bilAmountStr)) == 0) {
            remainingAmountDueView.setTextColor(z().getColor(R.color.gray_holo_dark));
            remainingAmountDueView.setText(DialogUtils.getCurrencySymbol() + "0.00");
        } else if (DialogUtils.isCreditAmount(bilAmountStr)) {
            remainingAmountDueView.setText(bilAmountStr);
            remainingAmountDueView.setTextColor(z().getColor(R.color.apptheme_ceditbalance_color));
        } else if (Double.parseDouble(DialogUtils.cleanAmount(bilAmountStr)) > 0 && !DateUtils.isDatePassed(dueDate, "MM/dd/yyyy")) {
            remainingAmountDueView.setTextColor(z().getColor(R.color.gray_holo_dark));
            remainingAmountDueView.setText(bilAmountStr);
        } else if (Double.parseDouble(DialogUtils.cleanAmount(bilAmountStr)) > 0 && DateUtils.isDatePassed(dueDate, "MM/dd/yyyy")) {
            remainingAmountDueView.setTextColor(z().getColor(R.color.red));
            remainingAmountDueView.setText(bilAmountStr);
        } else {
            remainingAmountDueView.setText(bilAmountStr);
        }


    }
    /**
     * Follows the same scheme as the remaining amount, except that the second test looks at the
     * bill detail with code 24. It is checked before the red branch, so a positive, overdue total
     * still shows gray when that detail is zero or a credit.
     */
    private void updateTotalAmount(String bilAmountStr) {
        BillDetail detail = findBillDetail("BillDetails","24");

        if (Double.parseDouble(DialogUtils.cleanAmount(bilAmountStr)) == 0) {
            totalAmountView.setTextColor(z().getColor(R.color.gray_holo_dark));
            totalAmountView.setText(DialogUtils.getCurrencySymbol() + "0.00");
        } else if ((Double.parseDouble(DialogUtils.cleanAmount(detail.getAmount())) == 0 || DialogUtils.isCreditAmount(detail.getAmount())) && DateUtils.isDatePassed(dueDate, "MM/dd/yyyy")) {
            // Nothing is due on the bill and the due date has passed
            totalAmountView.setTextColor(z().getColor(R.color.gray_holo_dark));
            totalAmountView.setText(bilAmountStr);
        } else if (Double.parseDouble(DialogUtils.cleanAmount(bilAmountStr)) > 0 && !DateUtils.isDatePassed(dueDate, "MM/dd/yyyy")) {
            totalAmountView.setTextColor(z().getColor(R.color.gray_holo_dark));
            totalAmountView.setText(bilAmountStr);
        } else if (Double.parseDouble(DialogUtils.cleanAmount(bilAmountStr)) > 0 && DateUtils.isDatePassed(dueDate, "MM/dd/yyyy")) {
            totalAmountView.setTextColor(z().getColor(R.color.red));
            totalAmountView.setText(bilAmountStr);
        } else {
            totalAmountView.setText(bilAmountStr);
        }
    }
    private void applyBillData(BillResponse bills) {

        try {
            // The detail with code 24 in the BillDetails group decides which of the three due-date
            // displays is used.
            BillDetail detail = findBillDetail("BillDetails","24");
            // dueDate is refreshed here from the response before the date comparisons below read
            // it.
            dueDate = bills.getDueDate();
            // When nothing is owed (zero or a credit), both date texts are blanked and the no-dues
            // label is shown in the credit color.
            if ((Double.parseDouble(DialogUtils.cleanAmount(detail.getAmount())) == 0) || DialogUtils.isCreditAmount(detail.getAmount())) {
                dueDateView.setText("");
                dateSeparatorView.setText("");
                paymentDueDateView.setTextColor(z().getColor(R.color.apptheme_ceditbalance_color));
                paymentDueDateView.setText(getLabelManager().getLabel(z().getString(R.string.Billing_No_Dues),getLanguageCode()));
            } else if (Double.parseDouble(DialogUtils.cleanAmount(detail.getAmount())) > 0 && DateUtils.isDatePassed(dueDate, "MM/dd/yyyy")) {
                // For a positive amount the due-date row is hidden and the date is written into
                // the payment-due view instead, in red once the date has passed.
                dueDateLayout.setVisibility(GONE);
                paymentDueDateView.setTextColor(z().getColor(R.color.red));
                paymentDueDateView.setText(dueDate);
            } else {
                dueDateLayout.setVisibility(GONE);
                paymentDueDateView.setText(dueDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(w());
        billingListView.setLayoutManager(linearLayoutManager);
        billingListView.setItemAnimator(new DefaultItemAnimator());
        AppUtils.addItemDivider(w(), billingListView);
    }

    /**
     * A null or empty list keeps the previous adapter, so the earlier tab's rows stay visible. The
     * loading dialog is dismissed in either case, and this is where the bill request's dialog
     * ends.
     */
    private void showBillList(ArrayList<BillDetail> billDetails2) {
        if (billDetails2 != null && billDetails2.size() > 0) {
            BillListAdapter adapter = new BillListAdapter(w(), billDetails2, dueDate);
            billingListView.setAdapter(adapter);
        }
        ProgressDialogManager.dismissLoading();
    }

    /**
     * Builds one tab per bill group in reordered key order, then selects tab selectedTab. Nothing
     * in this class reassigns that field, so it is 0 here and the tab selected first is whichever
     * key orderTabKeys moved to the front.
     */
    private void buildTabs(LinkedHashMap<String, BillGroup> billGroup) {
        ArrayList<String> keyList = orderTabKeys(billGroup.keySet());
        // tabCount must be set before selectTab, because highlightTab loops over that many
        // children of the tab bar.
        tabCount = keyList.size();

        for (int i = 0; i < keyList.size(); i++) {
            tabBarLayout.addView(createTabView(i, billGroup.get(keyList.get(i))));
        }
        // An empty group map makes this get fail, and the exception is caught in
        // handleBillResponse, which then skips its remaining steps, including the configuration
        // request.
        selectTab(selectedTab, billGroup.get(keyList.get(selectedTab)));
    }
    // Moves the last key to the front of the list
    private ArrayList<String> orderTabKeys(Set<String> set) {
        // Key order is the LinkedHashMap's insertion order. For example, [Power, Water, Gas,
        // BillDetails] becomes [BillDetails, Power, Water, Gas, BillDetails] after the add and
        // [BillDetails, Power, Water, Gas] after the remove. A single key comes back unchanged,
        // and an empty set throws on get(-1), is caught, and returns the empty list.
        ArrayList<String> list = new ArrayList<>(set);
        try {
            list.add(0, list.get(list.size() - 1));
            list.remove(list.size() - 1);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return list;

    }
    private View createTabView(final int index, final BillGroup group) {
        // Inflated without attaching, so buildTabs can add it itself, in order.
        View tabLayoutView = LayoutInflater.from(u()).inflate(R.layout.billing_tab_layout, tabBarLayout, false);
        LinearLayout tabLayout = tabLayoutView.findViewById(R.id.llTab);
        TextView tabLabel = tabLayoutView.findViewById(R.id.tv_billing_tab);
        String title = "";
        // A group with a null name gets a tab with the layout's default text.
        if (group.getName() != null) {
            title = tabTitleFor(group.getName());
            tabLabel.setText(title);
        }
        // index and group are captured per tab, so a tap reselects exactly that group without
        // looking it up again.
        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index, group);
            }
        });
        return tabLayoutView;
    }

    /**
     * Highlights the tab, shows its rows, then fills the amount area according to billing mode and
     * group name; the BillDetails group is treated separately from the per-service groups.
     */
    private void selectTab(int index, BillGroup group) {

        highlightTab(index);
        showBillList(group.getBillDetails());
        if (!GlobalAccess.getInstance().getBillingMode().equalsIgnoreCase("1")) {

            if (group.getName() != null && group.getName().equalsIgnoreCase("BillDetails")) {
                // In non-"1" mode the all-bills tab writes the display value of code 20 into the
                // total view, while the total row itself stays hidden, and shows the group total
                // as the remaining amount in gray.
                BillDetail detail = findBillDetail("BillDetails","20");
                totalAmountLayout.setVisibility(GONE);

                remainingAmountDueView.setTextColor(z().getColor(R.color.gray_holo_dark));
                remainingAmountDueView.setText(group.getTotalAmount());
                totalAmountView.setText(detail.getDisplayValue());
            } else {
                totalAmountLayout.setVisibility(GONE);
                updateTabSummary(group);
            }
        } else {
            if (group.getName() != null && !group.getName().equalsIgnoreCase("") && group.getName().equalsIgnoreCase("BillDetails")) {

                if (GlobalAccess.getInstance().hasAccess("Billing.UtilityBill.PaymentExtension.Access")) {
                    paymentExtensionLayout.setVisibility(GONE);
                } else {
                    paymentExtensionLayout.setVisibility(GONE);
                }
                // The PDF link shows only with view-bill access; the other tabs in this mode
                // always show it.
                if (GlobalAccess.getInstance().hasAccess("Billing.UtilityBill.ViewBill.Access")) {
                    pdfViewLayout.setVisibility(View.VISIBLE);
                } else {
                    pdfViewLayout.setVisibility(GONE);
                }
                dueDateLayout.setVisibility(GONE);
                totalAmountLayout.setVisibility(GONE);

                remainingAmountLabelView.setText(getLabelManager().getLabel(z().getString(R.string.Billing_Utility_RemainingBal),getLanguageCode()));
                remainingAmountDueView.setTextColor(z().getColor(R.color.gray_holo_dark));
                // applyBillData runs first because it refreshes dueDate, which both amount updates
                // below compare against.
                applyBillData(billData);
                // The total uses the amount of the detail with code 19, and the remaining amount
                // uses the group's own total.
                BillDetail detail = findBillDetail("BillDetails","19");
                updateTotalAmount(detail.getAmount());
                updateRemainingAmount(group.getTotalAmount());

            } else {
                dueDateLayout.setVisibility(GONE);
                totalAmountLayout.setVisibility(GONE);
                paymentExtensionLayout.setVisibility(GONE);
                pdfViewLayout.setVisibility(View.VISIBLE);
                updateTabSummary(group);
            }
        }
    }

    /**
     * Each service tab takes its caption and amount from one detail code in its own group: 6 for
     * Power, 9 for Water, 12 for Gas. SolidWaste instead shows a fixed label and the sum of all
     * its rows. Names compare ignoring case, and a group matching none of them, such as
     * BillDetails, leaves the views unchanged.
     */
    private void updateTabSummary(BillGroup group) {
        BillDetail detail;
        if (group.getName() != null && group.getName().equalsIgnoreCase("Power")) {
            detail = findBillDetail("Power","6");
            remainingAmountLabelView.setText(detail.getLabel());
            remainingAmountDueView.setTextColor(z().getColor(R.color.gray_holo_dark));
            remainingAmountDueView.setText(detail.getAmount());
        }
        if (group.getName() != null && group.getName().equalsIgnoreCase("Water")) {
            detail = findBillDetail("Water","9");
            remainingAmountLabelView.setText(detail.getLabel());
            remainingAmountDueView.setTextColor(z().getColor(R.color.gray_holo_dark));
            remainingAmountDueView.setText(detail.getAmount());
        }
        if (group.getName() != null && group.getName().equalsIgnoreCase("Gas")) {
            detail = findBillDetail("Gas","12");
            remainingAmountLabelView.setText(detail.getLabel());
            remainingAmountDueView.setTextColor(z().getColor(R.color.gray_holo_dark));
            remainingAmountDueView.setText(detail.getAmount());
        }
        if (group.getName() != null && group.getName().equalsIgnoreCase("SolidWaste")) {
            remainingAmountLabelView.setText(getLabelManager().getLabel(z().getString(R.string.SOLID_CHARGES),getLanguageCode()));
            remainingAmountDueView.setTextColor(z().getColor(R.color.gray_holo_dark));
            remainingAmountDueView.setText(totalOfBills(group.getBillDetails()));
        }
    }

    /**
     * Adds up the cleaned amount of every row and formats the result to two decimals after the
     * currency symbol; for example, "10.50" and "4.25" give the symbol plus "14.75". A failure,
     * such as a null list, is printed and the empty string is returned.
     */
    private String totalOfBills(ArrayList<BillDetail> billDetails2) {
        String totalAmount = "";

        try {
            Double tempTotal = 0.0;
            for (int i = 0; i < billDetails2.size(); i++) {
                tempTotal = tempTotal + AppUtils.toDouble(DialogUtils.cleanAmount(billDetails2.get(i).getAmount()));
            }
            totalAmount = DialogUtils.getCurrencySymbol() + ValueFormatter.formatDecimal(tempTotal, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalAmount;
    }
    /**
     * Gives the first tab the left-edge shape, the last tab the right-edge shape and the rest the
     * middle shape, filled when selected and blank otherwise. With a single tab only the left
     * shape is used. Each tab gets a 1-wide stroke in the theme color, and the selected tab gets
     * white text on a solid theme-color fill while the others keep theme-colored text.
     */
    private void highlightTab(int selectedTab) {
        String hexColor = getPreferenceHelper().getThemeColor();
        int selectedColor = Color.parseColor(hexColor);
        for (int i = 0; i < tabCount; i++) {
            if (i == 0) {
                if (selectedTab == i) {
                    tabBarLayout.getChildAt(i).findViewById(R.id.llTab).setBackgroundResource(R.drawable.leftfilledshape);
                } else {
                    tabBarLayout.getChildAt(i).findViewById(R.id.llTab).setBackgroundResource(R.drawable.leftblankshape);
                }
            } else if (i == tabCount - 1) {
                if (selectedTab == i) {
                    tabBarLayout.getChildAt(i).findViewById(R.id.llTab).setBackgroundResource(R.drawable.rightfilledshape);
                } else {
                    tabBarLayout.getChildAt(i).findViewById(R.id.llTab).setBackgroundResource(R.drawable.rightblankshape);
                }
            } else {
                if (i == selectedTab) {
                    tabBarLayout.getChildAt(i).findViewById(R.id.llTab).setBackgroundResource(R.drawable.middlefilledshape);
                } else {
                    tabBarLayout.getChildAt(i).findViewById(R.id.llTab).setBackgroundResource(R.drawable.middleblankshape);
                }
            }
            AppUtils.setStrokeColor(tabBarLayout.getChildAt(i).findViewById(R.id.llTab), hexColor, 1);
            if (i == selectedTab) {
                ((TextView) tabBarLayout.getChildAt(i).findViewById(R.id.tv_billing_tab)).setTextColor(z().getColor(R.color.white));
            } else {
                ((TextView) tabBarLayout.getChildAt(i).findViewById(R.id.tv_billing_tab)).setTextColor(Color.parseColor(getPreferenceHelper().getThemeColor()));
            }
            if (i == selectedTab) {
                AppUtils.setBackgroundColors(tabBarLayout.getChildAt(i).findViewById(R.id.llTab), new int[]{selectedColor, selectedColor});
            }
        }
    }
    /**
     * Acts only when the request code equals writePermissionRequestCode and the first permission
     * is the external-storage write permission.
     */
    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == writePermissionRequestCode && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            int grantResult = grantResults[0];
        }

    }

    /**
     * The string switch compares exactly and case-sensitively, so a name outside these five
     * returns the empty title. If tabTitles is null or too short, the caught exception returns the
     * raw name instead.
     */
    private String tabTitleFor(String string) {
        String title = "";
        try {
            switch (string) {
                case "BillDetails":
                    return tabTitles.get(0);

                case "Power":
                    return tabTitles.get(1);

                case "Water":
                    return tabTitles.get(2);

                case "Gas":
                    return tabTitles.get(3);

                case "SolidWaste":
                    return tabTitles.get(4);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return string;
        }
        return title;
    }
    /**
     * The button is visible only when the PayBill module is enabled and the user has the pay-now
     * edit access; failing either check hides it.
     */
    private void updatePayBillVisibility() {
        if (getLabelManager().isModuleEnabled("Billing.PayBill")) {
            payBillButton.setVisibility(View.VISIBLE);

            if (!GlobalAccess.getInstance().hasAccess("Billing.UtilityBill.PayNowButton.EditOnly")) {
                payBillButton.setVisibility(GONE);
            }

        } else {
            payBillButton.setVisibility(GONE);
        }
    }
    private void openPayment() {
        try {
            ((Billing_Screen) w()).openPayBill("", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Looks up the group by key in billData, stores its details in billDetails, and returns the
     * first row whose code matches ignoring case. It returns null when billData or the group is
     * missing (the exception is caught) or when no row matches.
     */
    private BillDetail findBillDetail(String key, String code){
        try{
            billDetails = ((BillGroup) billData.getBillGroups().get(key)).getBillDetails();
            if(billDetails != null && billDetails.size() > 0){
                for(int i = 0; i < billDetails.size(); i++){
                    if(billDetails.get(i).getCode().equalsIgnoreCase(code)){
                        return  billDetails.get(i);
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * The order matters: billData and dueDate are set before buildTabs, because selecting the
     * first tab reads both. An exception at any step skips everything after it, including the
     * configuration request.
     */
    private void handleBillResponse(ServiceResponse response){
        try{
            billData = (BillResponse) response.getData();
            dueDate = billData.getDueDate();

            buildTabs(billData.getBillGroups());

            // When bill summary is enabled, a one-item list is passed on to Billing_Screen with
            // the due date as both of its dates and the response's bill amount.
            if (AppUtils.isBillSummaryEnabled()) {
                ArrayList<BillData> billDate1 = new ArrayList<>();
                String lastBillAmount = billData.getBillAmount();
                BillData billData1 = new BillData();
                billData1.setDates(dueDate, dueDate);
                billData1.setBillAmount(billData.getBillAmount());
                billDate1.add(billData1);
                ((Billing_Screen) w()).setBillData(billDate1);

            }
            // This leaves billDetails holding the BillDetails group's rows.
            refreshBillDetails(billData);

            // Now request configure
            requestConfigureBilling();
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }
    /**
     * Shows the dialog again for this request; the "NetConfigureBilling" reply dismisses it and
     * hands the settings to parseBillSettings.
     */
    private void requestConfigureBilling(){
        try {
            ProgressDialogManager.show(w());
            billingService.getBillingConfiguration("NetConfigureBilling", "3",getPreferenceHelper().getValue(Constants.getUserIdKey()), getPreferenceHelper().getValue(Constants.getLoginTokenKey()),getPreferenceHelper().getValue(Constants.getConfigurationKey()));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Matches each setting by name, ignoring case, and copies its value into the Billing_Screen;
     * names that match none of the five are ignored. Deferred days are enabled ("True") for any
     * non-empty value other than "0", so "5" gives "True" and "0" gives "False". An exception
     * part-way through skips the remaining settings.
     */
    private void parseBillSettings(ServiceResponse response){
        try {
            List<BillSetting> billSettingList = (List<BillSetting>) response.getData();
            if(billSettingList != null && billSettingList.size() > 0){
                for(BillSetting billSetting : billSettingList){
                    String key = billSetting.getName();
                    String value = billSetting.getValue();

                    if (key.equalsIgnoreCase("Enable Deferred Days")) {
                        if (!AppUtils.isEmpty(value) && !value.equalsIgnoreCase("0"))
                            ((Billing_Screen)w()).deferredDaysEnabled = "True";
                        else ((Billing_Screen)w()).deferredDaysEnabled = "False";
                    }
                    if (key.equalsIgnoreCase("Payment Deferred Days")) {
                        ((Billing_Screen)w()).paymentDeferredDays = value;
                    }
                    if (key.equalsIgnoreCase("Maximum Payment Amount")) {
                        ((Billing_Screen)w()).maximumPaymentAmount = value;

                    }
                    if (key.equalsIgnoreCase("Payment Extension Days")) {
                        ((Billing_Screen)w()).paymentExtensionDays = value;
                    }
                    if (key.equalsIgnoreCase("Processing Fee")) {
                        ((Billing_Screen)w()).processingFee = value;
                    }

                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * The three rate lists belonging to the Billing_Screen are cleared and refilled in place, so
     * the screen's existing references see the new plans. The power, water and gas rates of each
     * plan are appended in plan order.
     */
    private void parseRatePlans(ServiceResponse response){
        try{
            ArrayList<RatePlanDataset> ratePlanDatasets = (ArrayList<RatePlanDataset>) response.getData();
            ArrayList<Billing_ratepopup_detail_dataset> power_ratePopupDataset = ((Billing_Screen)w()).getPowerRateDetails();
            if (power_ratePopupDataset != null)
                power_ratePopupDataset.clear();
            ArrayList<Billing_ratepopup_detail_dataset> water_ratePopupDataset = ((Billing_Screen)w()).getWaterRateDetails();
            if (water_ratePopupDataset != null)
                water_ratePopupDataset.clear();
            ArrayList<Billing_ratepopup_detail_dataset> gas_ratePopupDataset = ((Billing_Screen)w()).getGasRateDetails();
            if (gas_ratePopupDataset != null)
                gas_ratePopupDataset.clear();

            for (int i = 0; i < ratePlanDatasets.size(); i++) {
                power_ratePopupDataset.addAll(ratePlanDatasets.get(i).getPowerRates());
                water_ratePopupDataset.addAll(ratePlanDatasets.get(i).getWaterRates());
                gas_ratePopupDataset.addAll(ratePlanDatasets.get(i).getGasRates());
            }

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    private void refreshBillDetails(BillResponse billResponse){
        try{
            findBillDetail("BillDetails","24");
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    private void submitPaymentExtension(){
        try{
            ProgressDialogManager.show(w());

            // Sent with the "SetPaymentExtensionMobStr" type, so the reply goes to the case that
            // unwraps the objSetPaymentExtension object.
            billingService.setPaymentExtension("SetPaymentExtensionMobStr", getPreferenceHelper().getValue(Constants.getLoginTokenKey()),GlobalAccess.getInstance().paymentExtensionData, getPreferenceHelper().getValue(Constants.getPaymentExtensionKey()), getPreferenceHelper().getValue(Constants.getUserIdKey()));

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    private void onPaymentExtensionResult(JSONObject response){
        // optString returns "" when STATUS is absent, so a reply without it counts as failed; only
        // "1" clears the flag.
        if (response.optString("STATUS").equalsIgnoreCase("1")) {
            paymentExtensionFailed = false;
        } else {
            paymentExtensionFailed = true;
        }
        refreshPaymentButton();
    }
    private void refreshPaymentButton() {
        if (paymentExtensionFailed) {
            paymentExtensionLayout.setEnabled(true);
        } else {
            paymentExtensionLayout.setEnabled(true);
        }
    }

    /**
     * Runs only when noBillView was found; it shows the no-current-bill label in its place and
     * hides the main content.
     */
    private void showNoBill() {
        try {

            if (noBillView != null) {
                noBillView.setText(getLabelManager().getLabel(z().getString(R.string.CurrentBill_Available),getLanguageCode()));
                noBillView.setVisibility(View.VISIBLE);
                mainContentLayout.setVisibility(GONE);
            }
        } catch (IllegalStateException e) {

            e.printStackTrace();
            // Log.e uses the exception's message as the log text.
            Log.e("Error :", e.getMessage());
        }

    }
    /**
     * Stays null until loadTabTitles fills it during b.
     */
    private ArrayList<String> tabTitles = null;
    private TextView lastRechargeCreditView;
    private TextView lastRechargeDateView;
    private TextView currentBalanceView;
    public Button payBillButton = null;
    private RecyclerView billingListView = null;
    private String billTypeFilter = "";
    private LinearLayout tabBarLayout = null;
    private int tabCount = 0;
    /**
     * Index of the tab buildTabs selects first.
     */
    private int selectedTab = 0;
    private boolean paymentExtensionFailed = false;
    private RelativeLayout mainContentLayout;
    private RelativeLayout pdfViewLayout = null;
    private RelativeLayout paymentExtensionLayout = null;
    /**
     * Set by handleBillResponse and read by findBillDetail and by the all-bills tab; it is null
     * until the bill reply arrives.
     */
    private BillResponse billData = null;
    /**
     * Compared as MM/dd/yyyy by the amount and due-date methods; it is set both from the bill
     * reply and again in applyBillData.
     */
    private String dueDate = null;
    /**
     * The only request code a checks for.
     */
    int writePermissionRequestCode = 1023;
    /**
     * Single callback for every request from billingService; each case is chosen by the
     * request-type string the manager passes back.
     */
    private ServiceCallback billResponseListener = new ServiceCallback() {
        @Override
        public void onSuccess(ServiceResponse value, String requestType) throws JSONException {
            // Only non-null, successful replies with a request type are dispatched; a type with no
            // matching case does nothing.
            if(value != null && requestType != null && value.isSuccess()){
                switch (requestType) {

                    case "GetBillMobNew":
                        handleBillResponse(value);
                        break;
                    case "GetViewBill":
                        // The string data is passed as-is as the PDF extra; the viewer opens only
                        // when the data is non-empty and the network is available.
                        String pdfRawBytes = (String) value.getData();

                        if (pdfRawBytes != null && pdfRawBytes.length() > 0) {
                            if (DialogUtils.isNetworkAvailable((Context) w())) {
                                Intent intent = new Intent(w(), PDFView_Activity.class);
                                intent.putExtra(Constants.getPdfDataKey(), pdfRawBytes);
                                intent.putExtra(Constants.getTitleKey(), getLabelManager().getLabel(c(com.sew.scm.eesl.R.string.Billing_Utility_ViewBill),getLanguageCode()));
                                a(intent);
                            } else {
                                ((NavigationHost) w()).showNoNetworkDialog(w());
                            }
                        }
                        // Dismissed whether or not the viewer opened.
                        ProgressDialogManager.dismissLoading();
                        break;

                    /**Get Last Recharge Details */

                    case "GetLastRechargeDetails": {
                        // Only the first element of the array is read.
                        JSONArray array = (JSONArray) value.getData();
                        if (array != null && array.length() > 0) {
                            String lastRechargecddit = array.getJSONObject(0).optString("RechargeAmount");
                            // org.json's optString renders a JSON null as the text "null", so that
                            // text is treated as no value, the same as a missing reply.
                            if (lastRechargecddit != null && !lastRechargecddit.equalsIgnoreCase("null"))
                            {
                                lastRechargeCreditView.setText("Rs. " + lastRechargecddit);
                            } else {
                                lastRechargeCreditView.setText("N/A");
                            }
                            String lastRechargeDate = array.getJSONObject(0).optString("RechargeDate");
                            if (lastRechargeDate != null && !lastRechargeDate.equalsIgnoreCase("null"))
                            {
                                try {

                                    // Reformats a timestamp with milliseconds into day,
                                    // abbreviated month and year; neither formatter sets a locale,
                                    // so the device default applies. On a parse failure the date
                                    // view keeps its previous text.
                                    Date date1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(lastRechargeDate);

                                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");

                                    System.out.println(sdf1.format(date1));
                                    lastRechargeDate=sdf1.format(date1);
                                    lastRechargeDateView.setText(lastRechargeDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                lastRechargeDateView.setText("N/A");
                            }
                        } else {
                            lastRechargeCreditView.setText("N/A");
                            lastRechargeDateView.setText("N/A");
                        }
                    }
                    break;

                    /**EndGet Last Recharge Details */
                    /**Get Current Balance */
                    case "GetAccountDetail":
                        // Dismissed before parsing, so any error below still leaves the dialog
                        // closed.
                        ProgressDialogManager.dismissLoading();
                        String currentBill;
                        JSONArray jsonArr = (JSONArray) value.getData();
                        if (jsonArr != null && jsonArr.length() > 0) {
                            // Only the first element's CurrentBalance is shown, without
                            // reformatting.
                            currentBill = jsonArr.getJSONObject(0).optString("CurrentBalance");
                            if (currentBill != null && !currentBill.equalsIgnoreCase("null")) {
                                currentBalanceView.setText(currentBill);
                            } else {

                                currentBalanceView.setText("N/A");
                            }

                        } else {
                            currentBalanceView.setText("N/A");
                        }
                    break;
                    /**EndGet Current Balance */
                    case "NetConfigureBilling":
                        ProgressDialogManager.dismissLoading();
                        parseBillSettings(value);
                    break;
                    case "GetUsageRatePlanMob":
                        ProgressDialogManager.dismissLoading();
                        parseRatePlans(value);
                    break;
                    case "SetPaymentExtensionMob":
                        ProgressDialogManager.dismissLoading();
                        try {
                            // This type's data is a JSON string with STATUS at its top level.
                            String sSetPaymentExtension = (String) value.getData();

                            JSONObject sSetPaymentExtensionObj = new JSONObject(sSetPaymentExtension);
                            onPaymentExtensionResult(sSetPaymentExtensionObj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;
                    case "SetPaymentExtensionMobStr":
                        ProgressDialogManager.dismissLoading();
                        try
                        {
                            String sSetPaymentExtensionStr = (String) value.getData();
                            JSONObject sSetPaymentExtensionStrObj = new JSONObject(sSetPaymentExtensionStr); 
                            // Here the status sits inside objSetPaymentExtension; its optional
                            // Message is shown before the flag is updated.
                            JSONObject objSetPaymentExtension = sSetPaymentExtensionStrObj.getJSONObject("objSetPaymentExtension");
                            if(objSetPaymentExtension.has("Message")){

                                Constants.showMessage(w(),objSetPaymentExtension.optString("Message"));
                            }
                            onPaymentExtensionResult(objSetPaymentExtension);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;
                }
            }
            else{
                // Any unsuccessful or null response lands here. Only a failed bill request swaps
                // in the no-bill message, and every other non-null response shows the server's error.
                ProgressDialogManager.dismissLoading();
                if(requestType == "GetBillMobNew"){
                    showNoBill();
                }
                else if(value != null){
                    DialogUtils.showAlert(w(),value.getErrorMessage());
                }

            }
        }

        @Override
        public void onError(String message, String requestType, int statusCode) {
            ProgressDialogManager.dismissLoading();
            // The bill request always ends in the no-bill view. For the others, the no-network
            // message opens the network dialog, a 401 marks the session expired and starts its
            // handling, and anything else is shown as an alert.
            if (requestType == "GetBillMobNew") {
                showNoBill();
            } else {
                if (message.equalsIgnoreCase(AppConstants.NO_NETWORK_MESSAGE)) {
                    ((NavigationHost) w()).showNoNetworkDialog(w());

                } else {
                    if (statusCode == 401) {
                        GlobalAccess.getInstance().sessionExpired = true;
                        GlobalAccess.getInstance().handleSessionExpiry(w());
                    } else {
                        DialogUtils.showAlert(w(), message);
                    }
                }
            }
        }

        @Override
        public void onJsonError(JSONException exception, String requestType) {
            ProgressDialogManager.dismissLoading();
            // Apart from closing the dialog, only the bill request reacts, with the no-bill view;
            // the other requests fail without a message.
            if(requestType == "GetBillMobNew"){
                showNoBill();
            }
        }

        @Override
        public void onFailure(String message, String requestType) {
            ProgressDialogManager.dismissLoading();
            // Same handling as onJsonError: only the bill request switches to the no-bill view.
            if(requestType == "GetBillMobNew"){
                showNoBill();
            }
        }
    };

}

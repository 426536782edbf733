/*
 * Shows a customer's billing and payment history as a two-tab list, limited to an inclusive date
 * range that is also shown as a " low to high" label. Data comes either from the bundle returned
 * by q(), which can carry a dataset, from/to dates and a filter flag, or from a
 * GetBillingHistoryList request whose result arrives in apiCallback. Both paths fill billingItems
 * and paymentItems. They then copy the selected tab's items into allItems, sort them newest first
 * with DateComparator, drop items outside lowDateText..highDateText and hand allItems to a new
 * BillingHistoryAdapter. tabArguments carries the selected tab to the filter screen, and
 * isFiltered makes a tab tap discard the filter and fetch again.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.navigation.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.room.entity.AccountInfo;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.Billing.model.service.BillingApiClient;
import com.solsavo.scm_mobile.adapter.BillingHistoryAdapter;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.dataset.BillHistoryDataset;
import com.solsavo.scm_mobile.dataset.BillItem;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.Constants;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONException;

public class BillingHistory_All_Fragment extends BaseFragment {

    TextView billingTabView, paymentTabView, moduleNameView, billPeriodView, filterView;
    public LinearLayout billingTabLayout, paymentTabLayout;
    RecyclerView historyRecyclerView;
    LinearLayout paymentsAndChargesLayout;
    public TextView editModeView;
    BillHistoryDataset billHistoryDataset;
    BillRequestManager billingModel;
    /**
     * lowDate and highDate hold the raw from/to strings read from tabArguments. lowDateText and
     * highDateText are the bounds actually used for filtering and for the period label. When both
     * are empty, the filter passes take them from the newest and oldest item in allItems.
     */
    String filterText = "", lowDateText = "", highDateText = "", lowDate = "", highDate = "";
    /**
     * Stays null until bindViews runs. After bindViews or resetAndReload it holds at least
     * selectedTabName, which filterClickListener overwrites before opening the filter screen.
     */
    Bundle tabArguments = null;
    /**
     * The working list that each adapter is built on. loadTabItems, filterByDate and
     * applyDateFilter clear and refill it, so after a filter pass it holds only the visible rows
     * of the current tab.
     */
    private ArrayList<BillItem> allItems = new ArrayList<>();
    /**
     * billingItems and paymentItems are the per-tab sources. Each load replaces them with the
     * lists returned by the dataset rather than copying into them.
     */
    private ArrayList<BillItem> paymentItems = new ArrayList<>();
    private ArrayList<BillItem> billingItems = new ArrayList<>();
    /**
     * Scratch list for one filter pass. It is cleared at the start of each pass and then copied
     * back into allItems.
     */
    private ArrayList<BillItem> filteredItems = new ArrayList<>();
    /**
     * Built once in b from the theme colour. The filled drawable marks the selected tab and the
     * outline one marks the other tab. Both stay null if the theme colour fails to parse.
     */
    private GradientDrawable tabFilledBackground, tabOutlineBackground;
    BillingHistoryAdapter adapter = null;
    /**
     * Starts as BILLING. It is later replaced by the bundle's selectedTabName, by tab taps, or
     * forced to PAYMENT when a load runs with billing mode flag other than "1".
     */
    HistoryTab selectedTab = HistoryTab.BILLING;

    public enum HistoryTab {
        BILLING, PAYMENT
    }

    /**
     * Inflates the layout, builds the tab drawables from the theme colour, binds views and starts
     * loading, then tints the filter view, and returns the content view.
     */
    @Override
    public View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContent(inflater, container, R.layout.fragment_history_findresult);
        init();
        try {
            // Color.parseColor throws on an unrecognised colour string. The catch then leaves both
            // drawables null, so tab backgrounds set from them end up empty.
            int themeColorInt = Color.parseColor(getPrefs().getThemeColor());
            tabFilledBackground = AppUtils.createTabDrawable(1, themeColorInt, themeColorInt);
            tabOutlineBackground = AppUtils.createTabDrawable(1, themeColorInt, Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after the drawables exist, since it applies them through applyTabSelection and
        // in mode "0". It must also run before the tint below, because filterView is only assigned
        // inside it.
        bindViews();
        try {
            AppUtils.applyThemeBackground(getPrefs().getThemeColor(), 1, new View[]{filterView});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getContentView();
    }

    @Override
    public void S() {
        super.S();
    }

    /**
     * Used when a tab is tapped while a filter is active. It drops the lists, the dataset, the
     * date bounds and the filter flag, then fetches the full history again for the current tab.
     * The new bundle carries only selectedTabName, so the next pass derives its bounds from the
     * fetched items.
     */
    private void resetAndReload() {
        tabArguments = null;
        allItems.clear();
        billingItems.clear();
        paymentItems.clear();
        filteredItems.clear();
        billHistoryDataset = null;
        lowDate = "";
        lowDateText = "";
        highDateText = "";
        highDate = "";
        isFiltered = false;
        tabArguments = new Bundle();
        tabArguments.putSerializable("selectedTabName", selectedTab);
        // Repaints the tabs at once, before the response arrives.
        applyTabSelection(selectedTab);
        ProgressDialogManager.showProgress(w());
        // The first argument is the same name that apiCallback's onSuccess switches on. The
        // progress shown above is hidden by apiCallback when a response, failure or error comes
        // back.
        billingModel.fetchBillingHistory("GetBillingHistoryList", getPrefs().getString(Constants.PreferenceKeys.billingAccountIdKey()), getPrefs().getString(Constants.PreferenceKeys.billingCustomerIdKey()), getSessionToken());
    }

    /**
     * Looks up the views, wires the click listeners and labels, and adapts the tabs to the billing
     * mode flag. It then loads history from the argument bundle when one exists, otherwise from
     * the service. A single outer catch covers all of these steps, so an exception stops the steps
     * after it.
     */
    private void bindViews() {
        try {
            billingTabView = (TextView) getContentView().findViewById(R.id.tv_billing);
            paymentTabView = (TextView) getContentView().findViewById(R.id.tv_payment);
            paymentTabLayout = (LinearLayout) getContentView().findViewById(R.id.ll_payment);
            billingTabLayout = (LinearLayout) getContentView().findViewById(R.id.ll_billing);
            historyRecyclerView = (RecyclerView) getContentView().findViewById(R.id.lv_histroiesResult);
            paymentsAndChargesLayout = (LinearLayout) getContentView().findViewById(R.id.ll_paymentsAndcharges);
            // billingModel reports to apiCallback. The fetches here and in resetAndReload need
            // this assignment to have happened first.
            billingModel = new BillRequestManager(new BillingApiClient(), apiCallback);
            // moduleNameView and editModeView are looked up through w() rather than
            // getContentView().
            moduleNameView = (TextView) w().findViewById(R.id.tv_modulename);
            editModeView = (TextView) w().findViewById(R.id.tv_editmode);
            billPeriodView = (TextView) getContentView().findViewById(R.id.tv_billperiod_value);
            filterView = (TextView) getContentView().findViewById(R.id.iv_filter);
            billingTabLayout.setOnClickListener(billingTabClickListener);
            paymentTabLayout.setOnClickListener(paymentTabClickListener);
            filterView.setOnClickListener(filterClickListener);

            editModeView.setVisibility(View.GONE);
            editModeView.setText(getDbHelper().getLabelText(c(R.string.Billing_History_Filter), getSessionToken()));
            billingTabView.setText(getDbHelper().getLabelText(c(R.string.Billing_history_tabone), getSessionToken()));
            paymentTabView.setText(getDbHelper().getLabelText(c(R.string.Billing_Utility_Recharge), getSessionToken()));

            // "1" shows both tabs, "0" shows only the payment list
            if (GlobalAccess.getInstance().getBillingModeFlag().equalsIgnoreCase("1")) {
                moduleNameView.setText(getDbHelper().getLabelText(c(R.string.Billing_History), getSessionToken()));
                paymentTabLayout.setVisibility(View.VISIBLE);
                billingTabLayout.setVisibility(View.VISIBLE);
            } else if (GlobalAccess.getInstance().getBillingModeFlag().equalsIgnoreCase("0")) {
                moduleNameView.setText(getDbHelper().getLabelText(c(R.string.Billing_History_New), getSessionToken()));
                // In mode "0" both tabs are hidden. Their weights are set to 0 for billing and 100
                // for payment, both at tab height.
                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.tab_height), 0f);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.tab_height), 100f);
                billingTabLayout.setVisibility(View.GONE);
                billingTabLayout.setLayoutParams(param1);

                paymentTabLayout.setVisibility(View.GONE);
                paymentTabLayout.setLayoutParams(param2);
                paymentTabView.setText(getDbHelper().getLabelText(c(R.string.Billing_Utility_Recharge), getSessionToken()));
                // Styles the payment tab as the selected one, which matches onSuccess forcing
                // PAYMENT when the flag is not "1".
                paymentTabLayout.setBackground(tabFilledBackground);
                paymentTabView.setTextColor(getResources().getColor(R.color.white));
            }
            ScmDBHelper mSQLiteDatabase = ScmDBHelper.getInstance(w());
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(w());
            String accNum = preferenceHelper.getString(Constants.PreferenceKeys.accountNumberKey());
            AccountInfo currentAccountHeader = mSQLiteDatabase.getAccountInfo(accNum);
            // A non-empty preference value wins. When it is blank, the flag comes from the stored
            // account record for the saved account number. "0" labels the tab Payments, "1" labels
            // it Utility Recharge, and any other value keeps the label set earlier.
            String strPaymentFlag = getPrefs().getString(Constants.PreferenceKeys.paymentFlagKey());
            if (strPaymentFlag.equalsIgnoreCase(""))
                strPaymentFlag = currentAccountHeader.getPaymentFlag();
            if (strPaymentFlag.equalsIgnoreCase("0"))
                paymentTabView.setText(getDbHelper().getLabelText(c(R.string.Billing_Payments), getSessionToken()));
            else if (strPaymentFlag.equalsIgnoreCase("1"))
                paymentTabView.setText(getDbHelper().getLabelText(c(R.string.Billing_Utility_Recharge), getSessionToken()));
            getGlobalAccess().applyTypeface(getContentView());
            LinearLayoutManager layoutManager = new LinearLayoutManager(w());
            historyRecyclerView.setLayoutManager(layoutManager);
            historyRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A non-null bundle is treated as carrying the dataset, dates and filter flag, so the
            // list is built locally with no service call.
            tabArguments = q();
            if (tabArguments != null) {
                lowDate = tabArguments.getString(Constants.PreferenceKeys.fromDateKey());
                highDate = tabArguments.getString(Constants.PreferenceKeys.toDateKey());
                BillHistoryDataset tempHistoryDataset = (BillHistoryDataset) tabArguments.getSerializable("billhistorydataset");
                allItems.clear();
                billingItems.clear();
                paymentItems.clear();
                billHistoryDataset = null;
                billHistoryDataset = tempHistoryDataset;
                // If the dataset is null the catch leaves both lists empty, and filterByDate then
                // shows the no-history dialog.
                try {
                    billingItems = billHistoryDataset.getBillingList();
                    paymentItems = billHistoryDataset.getPaymentList();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // This combined list is only an intermediate, because filterByDate rebuilds
                // allItems from the selected tab's list alone.
                allItems.addAll(billingItems);
                allItems.addAll(paymentItems);
                // The bundle's from/to dates become the filter bounds exactly as given.
                lowDateText = lowDate;
                highDateText = highDate;
                isFiltered = tabArguments.getBoolean("IsFiltered");

                // Selects the bundle's stored tab before filtering, since filterByDate reads
                // selectedTab.
                applyTabSelection(selectedTab = (HistoryTab) tabArguments.getSerializable("selectedTabName"));
                AppLogger.logDebug("BillingHistory_All_Fragment", "low date received : " + lowDateText);
                filterByDate();
                adapter = null;
                // Built after filterByDate, so the adapter receives only the in-range items of the
                // selected tab.
                adapter = new BillingHistoryAdapter(w(), allItems, getSessionToken());
                historyRecyclerView.setAdapter(adapter);
                updateDateRangeText();
            } else {
                // No bundle means nothing to show yet. The bundle is created with the current tab,
                // and the list is filled later in apiCallback.
                tabArguments = new Bundle();
                tabArguments.putSerializable("selectedTabName", selectedTab);
                applyTabSelection(selectedTab);
                ProgressDialogManager.showProgress(w());
                billingModel.fetchBillingHistory("GetBillingHistoryList", getPrefs().getString(Constants.PreferenceKeys.billingAccountIdKey()), getPrefs().getString(Constants.PreferenceKeys.billingCustomerIdKey()), getSessionToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces allItems with the selected tab's source list. Each filter pass calls this first, so
     * it starts from unfiltered data rather than from the previous pass's output. If selectedTab
     * is null, allItems is left empty.
     */
    public void loadTabItems() {
        try {

            allItems.clear();
            if (selectedTab == HistoryTab.BILLING) {
                allItems.addAll(billingItems);

            } else if (selectedTab == HistoryTab.PAYMENT) {
                allItems.addAll(paymentItems);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Re-filters after a tab tap or a successful load in mode "1". With a bundle it repeats
     * filterByDate's steps and also rebuilds the adapter. Without a bundle it only sorts, resets
     * the bounds and rebuilds the adapter. The label is refreshed in both cases.
     */
    private void applyDateFilter() {
        if (tabArguments != null) {
            filteredItems.clear();
            loadTabItems();
            sortByDate(allItems);
            try {
                // Example: after the newest-first sort, items dated the 20th, 10th and 3rd give
                // highDateText the 20th and lowDateText the 3rd. Bounds stay set once filled, so
                // switching tabs filters the other list by the same range. On an empty list get(0)
                // throws, the catch runs, and the bounds stay empty.
                if (highDateText.equalsIgnoreCase("") && lowDateText.equalsIgnoreCase("")) {
                    highDateText = allItems.get(0).getDate();
                    lowDateText = allItems.get(allItems.size() - 1).getDate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!lowDateText.isEmpty() && !highDateText.isEmpty()) {
                    Date lowDate = companion.getDateFormat().parse(lowDateText);
                    Date highDate = companion.getDateFormat().parse(highDateText);
                    for (int i = 0; i < allItems.size(); i++) {
                        Date propDate = companion.getDateFormat().parse(allItems.get(i).getDate());
                        // Keeps items strictly between the bounds or equal to either one, so both
                        // ends are inclusive. For bounds 3rd..20th, items on the 3rd, 10th and
                        // 20th are kept but one on the 21st is not.
                        if (propDate.after(lowDate) && propDate.before(highDate) || propDate.equals(highDate) || propDate.equals(lowDate)) {
                            filteredItems.add(allItems.get(i));
                        }
                    }
                } else {
                    filteredItems.addAll(allItems);
                }
            } catch (final ParseException e) {
                e.printStackTrace();
            }
            allItems.clear();
            allItems.addAll(filteredItems);
            // When nothing is kept, a message dialog is shown, and the adapter below is still
            // built on the empty list.
            if (filteredItems.size() <= 0) {
                DialogUtils.showDialog(w(),
                        getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()),
                        getDbHelper().getLabelText(c(R.string.Billing_history_Unavailable), getSessionToken()), 1,
                        getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), "");
            }
            // A new adapter is created on each pass instead of notifying the existing one.
            adapter = null;
            adapter = new BillingHistoryAdapter(w(), allItems, getSessionToken());
            historyRecyclerView.setAdapter(adapter);
        } else {
            try {
                sortByDate(allItems);
                if (allItems != null && allItems.size() > 0) {
                    // && binds tighter than ||, so the bounds are reset from the list when both
                    // are empty or when filteredItems is empty.
                    if (highDateText.equalsIgnoreCase("") && lowDateText.equalsIgnoreCase("") || filteredItems.size() <= 0) {
                        highDateText = allItems.get(0).getDate();
                        lowDateText = allItems.get(allItems.size() - 1).getDate();
                    } else {
                        isFiltered = false;
                        if (null != tabArguments) {
                            highDate = tabArguments.getString(Constants.PreferenceKeys.toDateKey());
                            lowDate = tabArguments.getString(Constants.PreferenceKeys.fromDateKey());
                            highDateText = highDate;
                            lowDateText = lowDate;
                        } else {
                            highDateText = allItems.get(0).getDate();
                            lowDateText = allItems.get(allItems.size() - 1).getDate();
                        }
                    }
                } else {
                    // An empty list clears the filter flag.
                    isFiltered = false;
                }
                adapter = null;
                adapter = new BillingHistoryAdapter(w(), allItems, getSessionToken());
                historyRecyclerView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateDateRangeText();
    }

    /**
     * Records the tab and swaps the styling. The selected tab gets white text on the filled
     * drawable, and the other gets theme-coloured text on the outline drawable. Only
     * Resources.NotFoundException is caught here.
     */
    private void applyTabSelection(HistoryTab tab) {
        selectedTab = tab;
        switch (tab) {
            case BILLING:
                try {
                    billingTabView.setTextColor(Color.WHITE);
                    paymentTabView.setTextColor(Color.parseColor(getPrefs().getThemeColor()));
                    paymentTabLayout.setBackground(tabOutlineBackground);
                    billingTabLayout.setBackground(tabFilledBackground);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case PAYMENT:
                try {
                    billingTabView.setTextColor(Color.parseColor(getPrefs().getThemeColor()));
                    paymentTabView.setTextColor(Color.WHITE);
                    paymentTabLayout.setBackground(tabFilledBackground);
                    billingTabLayout.setBackground(tabOutlineBackground);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sorts the given list in place, newest first. Any exception from the sort is swallowed.
     */
    private void sortByDate(ArrayList<BillItem> billItems) {
        try {
            Collections.sort(billItems, new DateComparator());
        } catch (Exception ignored) {

        }
    }

    /**
     * Shows " low to high" from the current bounds, filling empty bounds from the first and last
     * items of allItems. On an empty list get(0) throws, the outer catch runs, and the label is
     * left unchanged.
     */
    private void updateDateRangeText() {
        try {
            if (highDateText.equalsIgnoreCase("") && lowDateText.equalsIgnoreCase("")) {
                highDateText = allItems.get(0).getDate();
                lowDateText = allItems.get(allItems.size() - 1).getDate();
            }
            try {
                billPeriodView.setText(" " + lowDateText + " to " + highDateText);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Orders items newest first
    public class DateComparator implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {
            return compareDates((BillItem) object1, (BillItem) object2);
        }

        /**
         * Builds a new SimpleDateFormat from DialogUtils.getDateFormatPattern() on each call and
         * compares in reverse order. dt1 is the second item's time, so a later second item returns
         * 1 and sorts ahead. Example: item1 on the 3rd and item2 on the 10th gives dt1 > dt3,
         * which returns 1, so item2 comes first. A parse failure or null date returns 0, so the
         * pair counts as equal.
         */
        public int compareDates(BillItem calendar1, BillItem calendar2) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DialogUtils.getDateFormatPattern());

                long dt1 = simpleDateFormat.parse(calendar2.getDate()).getTime();
                long dt3 = simpleDateFormat.parse(calendar1.getDate()).getTime();
                if (dt1 > dt3) {
                    return 1;
                } else if (dt1 < dt3) {
                    return -1;
                } else {
                    return 0;
                }
            } catch (Exception e) {

            }
            return 0;
        }
    }

    /**
     * Writes the current tab into tabArguments, then passes the bundle and the current dataset to
     * Billing_Screen.openFilterScreen. If w() is not a Billing_Screen, the cast throws, the catch
     * runs, and nothing opens.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                tabArguments.putSerializable("selectedTabName", selectedTab);
                ((Billing_Screen) w()).openFilterScreen(tabArguments, billHistoryDataset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Set only from the bundle's IsFiltered value, and cleared by resetAndReload and by
     * applyDateFilter's no-bundle branch. While true, the next tab tap fetches the full history
     * instead of re-filtering locally.
     */
    boolean isFiltered = false;
    private View.OnClickListener billingTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set first, because applyTabSelection, loadTabItems and resetAndReload all read
            // selectedTab.
            selectedTab = HistoryTab.BILLING;
            if (isFiltered) {
                resetAndReload();

            } else {
                applyTabSelection(selectedTab);
                loadTabItems();
                applyDateFilter();
            }
        }
    };

    private View.OnClickListener paymentTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedTab = HistoryTab.PAYMENT;
            if (isFiltered) {
                resetAndReload();
            } else {
                applyTabSelection(selectedTab);
                loadTabItems();
                applyDateFilter();
            }
        }
    };

    /**
     * Does the same inclusive date filtering as applyDateFilter's bundle branch, but leaves
     * allItems filtered without building an adapter or refreshing the label. bindViews does both
     * right after calling it.
     */
    public void filterByDate() {
        filteredItems.clear();
        loadTabItems();
        sortByDate(allItems);
        try {
            if (highDateText.equalsIgnoreCase("") && lowDateText.equalsIgnoreCase("")) {
                highDateText = allItems.get(0).getDate();
                lowDateText = allItems.get(allItems.size() - 1).getDate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!lowDateText.isEmpty() && !highDateText.isEmpty()) {
                Date lowDate = companion.getDateFormat().parse(lowDateText);
                Date highDate = companion.getDateFormat().parse(highDateText);
                for (int i = 0; i < allItems.size(); i++) {
                    Date calculated = companion.getDateFormat().parse(allItems.get(i).getDate());
                    if (calculated.after(lowDate) && calculated.before(highDate) || calculated.equals(highDate) || calculated.equals(lowDate)) {
                        filteredItems.add(allItems.get(i));
                    }
                }
            } else {
                filteredItems.addAll(allItems);
            }
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        allItems.clear();
        allItems.addAll(filteredItems);
        if (filteredItems.size() <= 0) {
            DialogUtils.showDialog(w(),
                    getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()),
                    getDbHelper().getLabelText(c(R.string.Billing_history_Unavailable), getSessionToken()), 1,
                    getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), "");
        }
    }

    /**
     * Receives the results of billingModel requests made by bindViews and resetAndReload.
     */
    private ServiceCallback apiCallback = new ServiceCallback() {

        @Override
        public void onSuccess(ServiceResponse serviceResponse, String serviceCallbackType) throws JSONException {
            // Treated as success only when both arguments are non-null and isSuccess() is true.
            // Otherwise the progress is hidden and the response's error message is shown if a
            // response exists.
            if (serviceResponse != null && serviceCallbackType != null && serviceResponse.isSuccess()) {
                switch (serviceCallbackType) {
                    case "GetBillingHistoryList":
                        ProgressDialogManager.hideProgress();
                        billHistoryDataset = (BillHistoryDataset) serviceResponse.getData();
                        allItems.clear();
                        billingItems.clear();
                        paymentItems.clear();
                        try {
                            // A null dataset makes the getters throw. The catch leaves both lists
                            // empty, which leads to the no-history dialog below.
                            billingItems = billHistoryDataset.getBillingList();
                            paymentItems = billHistoryDataset.getPaymentList();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        allItems.addAll(billingItems);
                        allItems.addAll(paymentItems);
                        // Sorting the combined list lets updateDateRangeText take its bounds
                        // across both tabs, for example the newest payment and the oldest bill.
                        sortByDate(allItems);
                        if (allItems.size() > 0) {
                            AppLogger.logInfo("billing size", "" + billingItems.size());
                            AppLogger.logInfo("payment size", "" + paymentItems.size());
                            AppLogger.logInfo("Service all list size", "" + allItems.size());
                            paymentsAndChargesLayout.setVisibility(View.VISIBLE);
                            updateDateRangeText();
                            // Flag "1" runs the normal tab filter. Any other flag shows only
                            // payments: it empties billingItems and sets the adapter on
                            // paymentItems without date filtering.
                            if (GlobalAccess.getInstance().getBillingModeFlag().equalsIgnoreCase("1")) {
                                applyTabSelection(selectedTab);
                                loadTabItems();
                                applyDateFilter();
                            } else {
                                selectedTab = HistoryTab.PAYMENT;
                                billingItems.clear();
                                applyTabSelection(selectedTab);
                                adapter = new BillingHistoryAdapter(w(), paymentItems, getSessionToken());
                                historyRecyclerView.setAdapter(adapter);
                            }
                        } else {
                            // With no items, the adapter is set on the empty billing list so the
                            // screen shows no rows. OK dismisses the dialog and then calls
                            // w().o().c().
                            adapter = new BillingHistoryAdapter(w(), billingItems, getSessionToken());
                            historyRecyclerView.setAdapter(adapter);
                            new AlertDialog.Builder(w())
                                    .setTitle(getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()))
                                    .setMessage(getDbHelper().getLabelText(c(R.string.Billing_history_Unavailable), getSessionToken()))
                                    .setPositiveButton(getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            w().o().c();
                                        }
                                    })
                                    .show();
                        }
                        break;
                }
            } else {
                ProgressDialogManager.hideProgress();
                if (serviceResponse != null) {
                    DialogUtils.showMessage(w(), serviceResponse.getErrorMessage());
                }
            }
        }

        // Only hides the progress. No message is shown for a failed request.
        @Override
        public void onRequestFailed(String svMethodName, String errorMessage) {

            ProgressDialogManager.hideProgress();
        }

        // The session-expired code hands off to the NavigationHost. For any other code, errorCode
        // itself, not message, is shown to the user.
        @Override
        public void onError(String errorCode, String message, int svMethodCode) {
            ProgressDialogManager.hideProgress();
            if (errorCode.equalsIgnoreCase(AppConstants.SESSION_EXPIRED_CODE)) {
                ((NavigationHost) w()).onSessionExpired((Context) w());
            }

            else {
                DialogUtils.showMessage(w(), errorCode);
            }
        }

        // Only hides the progress. The JSON error is not reported to the user.
        @Override
        public void onJsonError(JSONException je, String svMethodName) {

            ProgressDialogManager.hideProgress();
        }

    };
}

/*
 * Shows an account's billing history as a list with two tabs, bills and payments, limited to a
 * date range that can arrive from a filter screen. onCreateView builds the tab backgrounds and
 * then calls initViews. initViews either rebuilds the lists from the fragment's argument bundle,
 * or asks BillingService for the history, whose answer arrives in serviceListener. On the two-tab
 * path, the selected tab's list is copied into allItems, sorted newest first with DateComparator,
 * cut to [lowDate, highDate] and bound to a fresh BillingHistoryAdapter. Every step shares
 * selectedTab, lowDate, highDate, isFiltered and savedState, and an empty lowDate and highDate
 * means the range is taken from the ends of the sorted list.
 */
package app.billing.ui;

import android.app.AlertDialog;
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
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.adapters.BillingHistoryAdapter;
import app.base.BaseActivity;
import app.billing.BillingResponseParser;
import app.model.BillingHistory;
import app.model.BillingItem;
import app.model3.FormRecord;
import app.utils.AppUtils;
import app.utils.DebugLog;
import api.response.ServiceResponse;
import billing.BillingService;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONException;

/**
 * The filter button casts the host activity to Billing_Screen, and onError casts it to
 * BaseActivity, so the fragment relies on a host of those types.
 */
public class BillingHistoryFragment extends BaseFragment {

    TextView tvPayment, tvBilling;
    public LinearLayout llPayment, llBilling;
    TextView ivFilter;
    RecyclerView rvHistoryResult;
    LinearLayout llPaymentsAndCharges;
    TextView tvBillPeriodValue, tvModuleName;
    public TextView tvEditMode;
    /**
     * lowDate and highDate are both the range shown in the bill-period label and the filter
     * bounds; when both are empty, the next filter or label update takes them from the sorted
     * list. lowDateArg and highDateArg hold the values read from the argument bundle.
     */
    String emptyText = "", lowDate = "", highDate = "", lowDateArg = "", highDateArg = "";
    /**
     * Bundle handed to the filter screen. It is the fragment's arguments when those exist,
     * otherwise a new bundle, and the filter click writes the selected tab into it under
     * selectedTabName.
     */
    Bundle savedState = null;
    BillingHistory billingHistory = null;
    /**
     * allItems is the list bound to the adapter, and it is overwritten in place by loadItemsForTab
     * and the range filters. billingItems and paymentItems hold the lists taken from the last
     * BillingHistory, and filteredItems is scratch space for the range filter.
     */
    private ArrayList<BillingItem> allItems = new ArrayList();
    private ArrayList<BillingItem> paymentItems = new ArrayList();
    private ArrayList<BillingItem> billingItems = new ArrayList();
    private ArrayList<BillingItem> filteredItems = new ArrayList();

    /**
     * Created in initViews with serviceListener, so every history reply requested through it lands
     * in that listener.
     */
    BillingService presenter;
    private ResponseListener serviceListener = new ResponseListener() {
        @Override
        public void onSuccess(final ServiceResponse result, String tag) {

            // Only a succeeded result that has a tag reaches the history handling. A failed or
            // null result just clears the loader and, when it is not null, shows its error
            // message.
            if (result != null && tag != null && result.isSucceeded()) {

                if (tag.equals("GetBillingHistoryList")) {
                    ProgressDialogManager.dismissLoading();
                    billingHistory = (BillingHistory) result.getData();

                    // The lists are cleared before billingItems and paymentItems are replaced by
                    // the history's lists. If a getter throws, the cleared lists stay and allItems
                    // is filled from whatever they hold.
                    allItems.clear();
                    billingItems.clear();
                    paymentItems.clear();
                    try {
                        billingItems = billingHistory.getBillingList();
                        paymentItems = billingHistory.getPaymentList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    allItems.addAll(billingItems);
                    allItems.addAll(paymentItems);

                    // Sorting newest first lets updateBillPeriod take highDate from index 0 and
                    // lowDate from the last index.
                    sortByDate(allItems);

                    if (allItems.size() > 0) {
                        DebugLog.logError("billing size", "" + billingItems.size());
                        DebugLog.logError("payment size", "" + paymentItems.size());
                        DebugLog.logError("Service all list size", "" + allItems.size());
                        llPaymentsAndCharges.setVisibility(View.VISIBLE);
                        updateBillPeriod();

                        // Postpaid flag "1" keeps the two tabs and applies the range filter to the
                        // selected tab. Any other value forces the payment tab, clears
                        // billingItems and binds paymentItems directly, with no range filter.
                        if (GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("1")) {
                            updateTabStyles(selectedTab);
                            loadItemsForTab();
                            applyDateFilter();
                        } else {
                            selectedTab = TabType.PAYMENT;
                            billingItems.clear();
                            updateTabStyles(selectedTab);
                            adapter = new BillingHistoryAdapter(getActivity(), paymentItems, getLanguageCode());
                            rvHistoryResult.setAdapter(adapter);
                        }


                    } else {
                        // Reached when both lists give no items. A new adapter over billingItems
                        // replaces any earlier one, then a dialog opens whose OK button pops this
                        // fragment off the back stack.
                        adapter = new BillingHistoryAdapter(getActivity(), billingItems, getLanguageCode());
                        rvHistoryResult.setAdapter(adapter);
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()))
                                .setMessage(getDbHelper().getText(getString(R.string.Billing_history_Unavailable), getLanguageCode()))
                                .setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                getActivity().getSupportFragmentManager().popBackStack();
                                            }
                                        }).show();
                    }

                }
            } else {
                ProgressDialogManager.dismissLoading();
                if (result != null) {
                    AppUtils.showErrorDialog(getActivity(), result.getErrorMessage());
                }
            }


        }

        // A JSON parse failure only dismisses the loader, so no message is shown.
        @Override
        public void onFailure(final JSONException jsonError, String tag) {
            ProgressDialogManager.dismissLoading();

        }

        @Override
        public void onError(final String message, String tag, int statusCode) {
            ProgressDialogManager.dismissLoading();
            // The NO_INTERNET constant opens the host BaseActivity's no-internet dialog; any other
            // message is shown as an error dialog.
            if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET))
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            else
                AppUtils.showErrorDialog(getActivity(), message);
        }

        @Override
        public void onRequestFailure(String message, String tag) {
            // Like onFailure, only the loader is dismissed.
            ProgressDialogManager.dismissLoading();
        }
    };

    /**
     * Stores the current tab in savedState so the filter screen can hand it back. Any exception,
     * such as a null savedState or a host that is not a Billing_Screen, is printed and the click
     * does nothing.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            try {
                savedState.putSerializable("selectedTabName", selectedTab);
                ((Billing_Screen)getActivity()).showBillHistoryFilter(savedState,billingHistory);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Built in onCreateView from the theme colour. updateTabStyles puts billingBackground on
     * whichever tab is selected and paymentBackground on the other, whatever their names say.
     */
    private GradientDrawable paymentBackground;
    private GradientDrawable billingBackground;
    /**
     * Set from the argument bundle's IsFiltered entry. While it is true, tapping a tab discards
     * the filtered data and fetches the history again instead of filtering locally.
     */
    boolean isFiltered = false;

    /**
     * When a filter is in effect, switching tab calls resetAndReload, which drops the range and
     * fetches again. Otherwise the tabs are restyled and the stored lists are filtered again
     * locally.
     */
    private View.OnClickListener billingTabListener = new View.OnClickListener() {
        public void onClick(View v) {
            // This local shadows the field, so the field is set through
            // BillingHistoryFragment.this.
            TabType selectedTab = TabType.BILLING;
            BillingHistoryFragment.this.selectedTab = selectedTab;
            if (isFiltered) {
                resetAndReload();
            } else {
                updateTabStyles(selectedTab);
                loadItemsForTab();
                applyDateFilter();
            }
        }
    };

    /**
     * Same flow as billingTabListener, for the payment tab.
     */
    private View.OnClickListener paymentTabListener = new View.OnClickListener() {
        public void onClick(View v) {

            TabType selectedTab = TabType.PAYMENT;
            BillingHistoryFragment.this.selectedTab = selectedTab;
            if (isFiltered) {
                resetAndReload();
            } else {
                updateTabStyles(selectedTab);
                loadItemsForTab();
                applyDateFilter();
            }
        }
    };

    /**
     * Stored in savedState under selectedTabName as a Serializable and read back in initViews.
     */
    public enum TabType {
        BILLING,
        PAYMENT
    }

    /**
     * BILLING until a tab tap, the argument bundle or a non-postpaid reply changes it.
     */
    TabType selectedTab = TabType.BILLING;

    /**
     * Each rebinding creates a new adapter over the current list rather than updating this one.
     */
    BillingHistoryAdapter adapter = null;

    /**
     * Also writes the field, so callers may pass either tab. The selected tab gets white text, and
     * the other gets the theme colour parsed from the shared-preference string.
     */
    private void updateTabStyles(TabType selectedTab) {
        this.selectedTab = selectedTab;

        switch (selectedTab) {
            case BILLING:

                try {
                    tvBilling.setTextColor(Color.WHITE);
                    tvPayment.setTextColor(Color.parseColor(getSharedPref().getThemeColor()));
                    llPayment.setBackground((paymentBackground));
                    llBilling.setBackground(billingBackground);

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

                break;
            case PAYMENT:
                try {
                    tvBilling.setTextColor(Color.parseColor(getSharedPref().getThemeColor()));
                    tvPayment.setTextColor(Color.WHITE);
                    llPayment.setBackground(billingBackground);
                    llBilling.setBackground((paymentBackground));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * The label reads " low to high". Only empty bounds are filled from the list; a range restored
     * from arguments is shown as given.
     */
    private void updateBillPeriod() {
        try {
            // Example: items parsed as times 300, 200 and 100 after sortByDate give highDate from
            // the 300 item and lowDate from the 100 item. On an empty list get(0) throws, the
            // outer catch takes it, and the label keeps its old text.
            if (highDate.equalsIgnoreCase("") && lowDate.equalsIgnoreCase("")) {
                highDate = allItems.get(0).getDate();
                lowDate = allItems.get(allItems.size() - 1).getDate();
            }
            try {

                tvBillPeriodValue.setText(" " + lowDate + " to " + highDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the content view inflated and the two backgrounds built first, because it looks up
     * views through getContentView() and applies billingBackground. Any exception stops the rest
     * of setup and is only printed.
     */
    private void initViews() {

        try {

            this.tvBilling = getContentView().findViewById(R.id.tv_billing);
            this.tvPayment = getContentView().findViewById(R.id.tv_payment);
            this.llPayment = (LinearLayout) getContentView().findViewById(R.id.ll_payment);
            this.llBilling = getContentView().findViewById(R.id.ll_billing);
            this.rvHistoryResult = getContentView().findViewById(R.id.lv_histroiesResult);
            this.llPaymentsAndCharges = getContentView().findViewById(R.id.ll_paymentsAndcharges);

            presenter = new BillingService(new BillingResponseParser(), serviceListener);

            // These two views are looked up in the activity's view tree, not the fragment layout,
            // so they belong to the host screen.
            this.tvModuleName = (TextView) getActivity().findViewById(R.id.tv_modulename);
            this.tvEditMode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            this.tvBillPeriodValue =  getContentView().findViewById(R.id.tv_billperiod_value);
            this.ivFilter = (TextView) getContentView().findViewById(R.id.iv_filter);

            llBilling.setOnClickListener(billingTabListener);
            llPayment.setOnClickListener(paymentTabListener);
            ivFilter.setOnClickListener(filterClickListener);
            // The edit-mode view is hidden here, even though it is given the filter label text.
            tvEditMode.setVisibility(View.GONE);
            tvEditMode.setText(getDbHelper().getText(getString(R.string.Billing_History_Filter), getLanguageCode()));

            tvBilling.setText(getDbHelper().getText(getString(R.string.Billing_history_tabone), getLanguageCode()));
            tvPayment.setText(getDbHelper().getText(getString(R.string.Billing_Utility_Recharge), getLanguageCode()));

            // Flag "1" shows both tab containers under the Billing_History title. Flag "0" uses
            // the Billing_History_New title and hides both containers. Any other value leaves the
            // title and visibility unchanged.
            if(GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("1")){
                tvModuleName.setText(getDbHelper().getText(getString(R.string.Billing_History), getLanguageCode()));
                llPayment.setVisibility(View.VISIBLE);
                llBilling.setVisibility(View.VISIBLE);

            }else
                if(GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("0")) {
                    tvModuleName.setText(getDbHelper().getText(getString(R.string.Billing_History_New), getLanguageCode()));

                    // On zero-width params, weights 0 and 100 give the payment container all of
                    // the row's spare width and the billing container none.
                    LinearLayout.LayoutParams paybill = new LinearLayout.LayoutParams(0,
                            (int) getResources().getDimension(R.dimen.tab_height) ,0.0f);
                    LinearLayout.LayoutParams utilitypay = new LinearLayout.LayoutParams(0,
                            (int) getResources().getDimension(R.dimen.tab_height),100);
                    llBilling.setVisibility(View.GONE);
                    llBilling.setLayoutParams(paybill);
                    llPayment.setVisibility(View.GONE);
                    llPayment.setLayoutParams(utilitypay);

                    tvPayment.setText(getDbHelper().getText(getString(R.string.Billing_Utility_Recharge), getLanguageCode()));
                    llPayment.setBackground(billingBackground);
                    tvPayment.setTextColor(getResources().getColor(R.color.white));
                }

            // The account record is found by the stored utility account number, and its value10 is
            // the fallback prepaid flag.
            FormRecord accountInfo = ScmDBHelper.getInstance(getActivity()).getEntityByName(SharedprefStorage.getInstance(getActivity()).getPreference(AppConfig.utils.getUtilityAccountNumberKey()));
            String isPrepaidFlag = getSharedPref().getPreference(AppConfig.utils.getIsPrepaidAccountFlag());

            // An empty preference falls back to the account record. "0" then labels the second tab
            // Payments and "1" labels it Recharge; any other value keeps the earlier label.
            if (isPrepaidFlag.equalsIgnoreCase("")) {
                isPrepaidFlag = accountInfo.getValue10();
            }

            if (isPrepaidFlag.equalsIgnoreCase("0")) {
                tvPayment.setText(getDbHelper().getText(getString(R.string.Billing_Payments), getLanguageCode()));
            } else if (isPrepaidFlag.equalsIgnoreCase("1")) {
                tvPayment.setText(getDbHelper().getText(getString(R.string.Billing_Utility_Recharge), getLanguageCode()));
            }
            this.getGlobalAccess().translateViews(this.getContentView());

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rvHistoryResult.setLayoutManager(layoutManager);
            rvHistoryResult.setItemAnimator(new DefaultItemAnimator());
            savedState = getArguments();

            // When getArguments() gives a bundle, the history, date range, filter flag and tab are read from
            // it instead of being fetched. Otherwise a new bundle holding the tab is created and
            // the history is requested.
            if (savedState != null) {
                // These become the active range below and replace any earlier lowDate and
                // highDate.
                this.lowDateArg = savedState.getString(AppConfig.utils.getPaymentModeLowDueDateKey());
                this.highDateArg = savedState.getString(AppConfig.utils.getPaymentModeHighDueDateKey());

                // "billhistorydataset" holds the history the filter screen was given. If it is
                // missing, the getters throw, the catch prints it, and both lists stay empty.
                BillingHistory billingHistory = (BillingHistory) savedState.getSerializable("billhistorydataset");
                allItems.clear();
                billingItems.clear();
                paymentItems.clear();
                this.billingHistory = billingHistory;
                try {
                    billingItems = billingHistory.getBillingList();
                    paymentItems = billingHistory.getPaymentList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                allItems.addAll(billingItems);
                allItems.addAll(paymentItems);

                this.lowDate = this.lowDateArg;
                this.highDate = this.highDateArg;
                isFiltered = savedState.getBoolean("IsFiltered");
                this.selectedTab = (TabType) savedState.getSerializable("selectedTabName");
                updateTabStyles(selectedTab);
                DebugLog.logDebug("BillingHistory_All_Fragment", "low date received : " + this.lowDate);

                // reloadFilteredItems leaves the selected tab's in-range items in allItems, and
                // that list then backs the new adapter.
                reloadFilteredItems();
                adapter = null;

                adapter = new BillingHistoryAdapter(getActivity(), allItems, getLanguageCode());
                rvHistoryResult.setAdapter(adapter);
                updateBillPeriod();
            } else {
                // A new bundle gives the filter click somewhere to write. The request sends the
                // stored account number and user id, and serviceListener dismisses the loader this
                // shows.
                savedState = new Bundle();
                savedState.putSerializable("selectedTabName", selectedTab);
                updateTabStyles(selectedTab);
                ProgressDialogManager.showLoading(getActivity());
                presenter.getBillingHistoryList("GetBillingHistoryList", getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()),
                        getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getLanguageCode());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds allItems from the selected tab's list, sorts it, keeps only items inside the range
     * and warns when nothing remains. It does not rebind the adapter, so the caller must do that.
     */
    public void reloadFilteredItems() {
        filteredItems.clear();
        loadItemsForTab();
        sortByDate(allItems);
        try {
            // Empty bounds are filled from the newest and oldest items, just as in
            // updateBillPeriod.
            if (highDate.equalsIgnoreCase("") && lowDate.equalsIgnoreCase("")) {
                highDate = allItems.get(0).getDate();
                lowDate = allItems.get(allItems.size() - 1).getDate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Keep only the items dated within [lowDate, highDate]
            if (!lowDate.isEmpty() && !highDate.isEmpty()) {
                Date lowLimit = BaseFragment.getOrCreateDateFormat().parse(lowDate);
                Date highLimit = BaseFragment.getOrCreateDateFormat().parse(highDate);
                for (int i = 0; i < allItems.size(); i++) {
                    Date selectedDate = BaseFragment.getOrCreateDateFormat().parse(allItems.get(i).getDate());
                    // Both ends are inclusive. With lowLimit at time 100 and highLimit at 300,
                    // items at 100, 200 and 300 pass, while 50 and 350 are dropped.
                    if ((selectedDate.after(lowLimit) && selectedDate.before(highLimit))
                            || selectedDate.equals(highLimit) || selectedDate.equals(lowLimit)) {
                        filteredItems.add((BillingItem) allItems.get(i));
                    }
                }
            } else {
                filteredItems.addAll(allItems);
            }
        } catch (ParseException e) {

            e.printStackTrace();
        }
        // allItems is overwritten in place, so the next filter must start from loadItemsForTab to
        // see the full tab list again.
        allItems.clear();
        allItems.addAll(filteredItems);
        // An empty result only shows an alert; unlike the empty reply in onSuccess, the fragment
        // stays open.
        if (filteredItems.size() <= 0) {
            AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                    getDbHelper().getText(getString(R.string.Billing_history_Unavailable), getLanguageCode()), 1,
                    getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
        }
    }

    /**
     * Drops the stored history, lists, range and filter flag, then fetches again. The empty bounds
     * make the next filter take its range from the new data, and the false isFiltered makes later
     * tab taps filter locally.
     */
    private void resetAndReload() {
        savedState = null;
        allItems.clear();
        billingItems.clear();
        paymentItems.clear();
        filteredItems.clear();
        billingHistory = null;
        lowDateArg = "";
        lowDate = "";
        highDate = "";
        highDateArg = "";
        isFiltered = false;

        savedState = new Bundle();
        // The bundle is recreated with the current tab so the filter button still works after the
        // reset.
        savedState.putSerializable("selectedTabName", selectedTab);
        updateTabStyles(selectedTab);
        ProgressDialogManager.showLoading(getActivity());
        presenter.getBillingHistoryList("GetBillingHistoryList", getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()),
                getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getLanguageCode());
    }

    /**
     * With savedState present, this works like reloadFilteredItems and also binds a new adapter.
     * Without it, the current allItems is only sorted, the range is reset to its ends, and it is
     * bound unfiltered. Both paths end by refreshing the label.
     */
    private void applyDateFilter() {
        if (savedState != null) {
            filteredItems.clear();
            loadItemsForTab();
            sortByDate(allItems);
            try {
                if (highDate.equalsIgnoreCase("") && lowDate.equalsIgnoreCase("")) {
                    highDate = allItems.get(0).getDate();
                    lowDate = allItems.get(allItems.size() - 1).getDate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!lowDate.isEmpty() && !highDate.isEmpty()) {
                    Date lowLimit = BaseFragment.getOrCreateDateFormat().parse(lowDate);
                    Date highLimit = BaseFragment.getOrCreateDateFormat().parse(highDate);
                    for (int i = 0; i < allItems.size(); i++) {
                        Date selectedDate = BaseFragment.getOrCreateDateFormat().parse(allItems.get(i).getDate());
                        if ((selectedDate.after(lowLimit) && selectedDate.before(highLimit))
                                || selectedDate.equals(highLimit) || selectedDate.equals(lowLimit)) {
                            filteredItems.add((BillingItem) allItems.get(i));
                        }
                    }
                } else {
                    filteredItems.addAll(allItems);
                }
            } catch (ParseException e) {

                e.printStackTrace();
            }
            allItems.clear();
            allItems.addAll(filteredItems);
            if (filteredItems.size() <= 0) {
                AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                        getDbHelper().getText(getString(R.string.Billing_history_Unavailable), getLanguageCode()), 1,
                        getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
            }
            adapter = null;

            adapter = new BillingHistoryAdapter(getActivity(), allItems, getLanguageCode());
            rvHistoryResult.setAdapter(adapter);

        } else {
            // Reached only when savedState is null.
            try {
                sortByDate(allItems);
                if (allItems != null && allItems.size() > 0) {
                    // Both arms set the range to the ends of the sorted list; the second arm also
                    // clears isFiltered. An empty list clears isFiltered and keeps the old bounds.
                    if (highDate.equalsIgnoreCase("") && lowDate.equalsIgnoreCase("") || filteredItems.size() <= 0) {
                        highDate = allItems.get(0).getDate();
                        lowDate = allItems.get(allItems.size() - 1).getDate();
                    } else {
                        isFiltered = false;
                        highDate = allItems.get(0).getDate();
                        lowDate = allItems.get(allItems.size() - 1).getDate();
                    }
                } else {
                    isFiltered = false;
                }
                adapter = null;

                adapter = new BillingHistoryAdapter(getActivity(), allItems, getLanguageCode());
                rvHistoryResult.setAdapter(adapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after either branch, so the label always shows the bounds just used.
        updateBillPeriod();
    }

    /**
     * Replaces allItems with a copy of the selected tab's list. The range filters depend on this
     * being called first, because they shrink allItems in place. Exceptions are swallowed
     * silently.
     */
    public void loadItemsForTab() {
        try {
            allItems.clear();
            if (selectedTab == TabType.BILLING) {
                allItems.addAll(billingItems);
            } else if (selectedTab == TabType.PAYMENT) {
                allItems.addAll(paymentItems);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Any exception from the sort is swallowed, and the list keeps whatever order it has.
     */
    private void sortByDate(ArrayList<BillingItem> items) {
        try {
            Collections.sort(items, new DateComparator());
        } catch (Exception e) {
        }
    }

    /**
     * Orders items newest first. With left at time 100 and right at 300 it returns 1, so left goes
     * after right and the 300 item comes first. An item whose date does not parse compares as
     * equal to the other item.
     */
    public class DateComparator implements Comparator {

        public int compareByDate(BillingItem left, BillingItem right) {
            try {
                // Parsed with the same formatter as the range filter (BaseFragment's), so the
                // order and the range agree whatever date format the server's settings name.
                DateFormat f = BaseFragment.getOrCreateDateFormat();
                long rightTime = f.parse(right.getDate()).getTime();
                long leftTime = f.parse(left.getDate()).getTime();
                if (rightTime > leftTime) {
                    return 1;
                } else if (rightTime < leftTime) {
                    return -1;
                }

            } catch (Exception e) {
            }
            return 0;
        }

        /**
         * Raw objects are cast to BillingItem; any other type throws ClassCastException, which
         * sortByDate swallows.
         */
        @Override
        public int compare(Object arg0, Object arg1) {
            return compareByDate((BillingItem) arg0, (BillingItem) arg1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and base views must exist before initViews, which looks up every view through
        // getContentView().
        inflateContent(inflater, container, R.layout.fragment_history_findresult);
        this.initializeViews();


        // The backgrounds must exist before initViews, which applies them to the tabs. A theme
        // colour string that fails to parse is caught and leaves both backgrounds null.
        try {
            int bgColor = Color.parseColor(getSharedPref().getThemeColor());
            billingBackground = ThemeUtils.createStrokedGradient(1, bgColor, bgColor);
            paymentBackground = ThemeUtils.createStrokedGradient(1, bgColor, Color.WHITE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        initViews();

        try {
            // Runs after initViews so that ivFilter is already bound; it outlines the filter
            // button in the theme colour.
            ThemeUtils.setStrokeColorForViews(getSharedPref().getThemeColor(), 1, ivFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getContentView();
    }

    /**
     * Adds nothing to the base behaviour, so the list is not refreshed on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}

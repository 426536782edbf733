/*
 * Runs the post-login dashboard screen. onCreate inflates the layout, binds views, sets connection
 * and meter status text from a locally stored record, and requests user settings. Every
 * DashboardApi request reports to one ResponseListener, which branches on a string tag. On first
 * load the user-settings reply leads to an order-details request. Its summary string becomes a
 * list of menu ids, which are loaded in the background into a horizontal list and a grid inside a
 * bottom sheet. onResume requests bill-usage data for a one-page ViewPager and the mail count for
 * the inbox badge. A local account-change broadcast repeats the order-details load, and onDestroy
 * unregisters that receiver.
 */
package com.solsavo.scm_mobile.dashboard.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Notification.controller.Notification_Screen;
import com.solsavo.scm_mobile.activity.Settings_Drawer_Activity;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_Activity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.SpacingItemDecoration;

import app.base.BaseActivity;
import app.binding.ActDashboardBinding;
import app.dashboard.DashboardPagerAdapter;
import app.model.WeatherForecast;
import app.model3.FormRecord;
import app.update.InAppUpdateManager;
import app.utils.AppUtils;
import app.utils.DebugLog;
import api.response.ServiceResponse;
import apprating.AppRatingDialog;
import data.TabInfo;
import dashboard.DashboardApi;
import dashboard2.DashboardUtils;
import requests.RequestFactory;
import uiCallbacks.ResponseListener;
import notifications.NotificationAdapter;
import constants.ApiConstants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Relies on BaseActivity for getSharedPref, getDbHelper, getLanguageCode and setLanguageCode,
 * which nearly every method here uses for stored values and localized text.
 */
public class ActModernDashboard extends BaseActivity {

    private FloatingActionButton fab;
    private ActDashboardBinding binding;
    private GlobalAccess globalAccess;
    private BroadcastReceiver accountChangeReceiver;

    // ViewPager + List
    private RelativeLayout settingsLayout, rlAmountDueDate = null;
    private TextView popupMenuButton;
    private RecyclerView moduleList = null, expandedModuleList;
    private ViewPager viewPager = null;
    /**
     * Raw list of TabInfo pages given to DashboardPagerAdapter. setupModules replaces it on every
     * successful bill-usage response.
     */
    private ArrayList modules = null;

    // Settings + Notifications
    private RelativeLayout accountDataLayout = null;
    private TextView notificationText, notificationCount, selectedAccount, accountText, noDataText,
            connectText,commissionedText;

    // Colors
    private int themeColor = 0, subheadingColor = 0;

    /**
     * Created by createRequestManager in onCreate. Every request goes through it, and every result
     * comes back to responseListener.
     */
    private DashboardApi requestManager;

    private RelativeLayout bottomSheetLayout,bottomSheetHeader,blankLayout;
    private LinearLayout mainContentLayout;
    private TextView upDownArrow;
    private BottomSheetBehavior bottomSheetBehavior;
    private RelativeLayout notificationLayout;
    /**
     * peekHeight is blankLayout's measured height once layout is done. expandedHeight starts at
     * 100 and later becomes the main content height minus the arrow height. orderDetailsPending is
     * set to 1 in onCreate and reset to 0 by the order-details response; it decides whether user
     * settings lead to order details and whether onResume asks for user settings.
     */
    private int peekHeight = 0, expandedHeight = 100,orderDetailsPending = 0;
    /**
     * One callback object shared by all requests. The tag passed with each request tells the
     * handlers which call finished, so the tags here must match those used when sending.
     */
    ResponseListener responseListener = new ResponseListener() {

        // Turns the stored customer type into the request value: a stored "1" (any case) sends
        // "3", and any other value, such as "2", sends "4".
        private void requestTemplateId() {
            String customerType = getSharedPref()
                    .getString(AppConfig.utils.getCustomerTypeKey())
                    .equalsIgnoreCase("1") ? "3" : "4";

            requestManager.fetchTemplateId(
                    "GET_TEMPLETE_ID_TAG",
                    customerType
            );
        }

        @Override
        public void onSuccess(ServiceResponse result, String tag) {
            // A null result, a null tag or an unsucceeded result all stop here. The loader is
            // dismissed and an error dialog shows the server message, or an empty string when
            // there is no result, so no tag branch runs.
            if (result == null || tag == null || !result.isSucceeded()) {
                ProgressDialogManager.dismissLoading();
                String errorMessage = result != null ? result.getErrorMessage() : "";
                Log.e("Message ", String.valueOf(errorMessage));
                AppUtils.showErrorDialog(ActModernDashboard.this, errorMessage);
                return;
            }
            switch (tag) {
                // The count is saved to shared preferences first because refreshInboxBadge reads
                // it back from there rather than from the response.
                case "MAIL_COUNT_TAG":
                    saveInboxCount(result);
                    refreshInboxBadge();
                    break;
                case "USER_SETTING_TAG":
                    // The badge is set to the number of user properties held by GlobalAccess.
                    // refreshHeader then redraws the badge from the stored inbox count and shows
                    // the utility account number.
                    setNotificationCount(GlobalAccess.getInstance().getUserProperties().size());
                    refreshHeader();
                    // The flag is 1 only between onCreate and the first order-details response, so
                    // only the first user-settings reply leads to order details.
                    if (orderDetailsPending == 1) {
                        requestOrderDetails();
                    }
                    break;
                case "CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG":
                    // Cleared first so that later user-settings replies don't request order
                    // details again, and so that onResume starts requesting user settings.
                    orderDetailsPending = 0;
                    // Expects the data to be a non-empty list whose first item is a
                    // WeatherForecast. Its summary string holds the comma-separated menu ids
                    // passed to loadModuleList.
                    String dashboardString = ((WeatherForecast) ((ArrayList<?>) result.getData())
                            .get(0))
                            .getSummary()
                            .toString();
                    loadModuleList(dashboardString);
                    requestTemplateId();
                    break;
                case "GET_TEMPLETE_ID_TAG":
                    // The string data of the template-id reply is stored through
                    // AppUtils.saveSessionToken.
                    AppUtils.saveSessionToken((String) result.getData());
                    break;

                case "GET_MODERN_DASHBOARD_DATA_TAG":
                    // A bill-usage success hides the no-data text, rebuilds the pager with the new
                    // data, and may then show the rating dialog.
                    ProgressDialogManager.dismissLoading();
                    noDataText.setVisibility(View.GONE);
                    bindDashboardData(result);
                    showRateAppDialog(ActModernDashboard.this);
                    break;
                case "GET_DASHBOARD_CURRENT_BALANCE_TAG":
                    ProgressDialogManager.dismissLoading();
                    String statusCurrentBalance = (String) result.getData();
                    // A status of "SUCCESS" in any case reloads the dashboard data and shows the
                    // localized success text. Any other status shows the localized failure text.
                    if (statusCurrentBalance.equalsIgnoreCase("SUCCESS")) {
                        requestDashboardData();
                        AppUtils.showErrorDialog(ActModernDashboard.this,
                                getDbHelper().getText(getString(R.string.ML_Current_Balance_Success), getLanguageCode()));

                    }else{
                        AppUtils.showErrorDialog(ActModernDashboard.this,
                                getDbHelper().getText(getResources().getString(R.string.ML_Current_Balance_Fail), getLanguageCode()));
                    }

                    default:
    }
}

                @Override
        public void onError(String message, String tag, int statusCode) {
            ProgressDialogManager.dismissLoading();
                    // A no-internet message gets its own dialog. Otherwise, a failed
                    // dashboard-data request toggles the bottom sheet through a simulated arrow
                    // click. The status-code checks below run in either case.
                    if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
                        postNoInternetDialog(ActModernDashboard.this);
                    } else if (tag.equalsIgnoreCase("GET_MODERN_DASHBOARD_DATA_TAG")) {
                        triggerArrowClick();
                    }

                    Log.e("statusCode is ", statusCode + " for " + tag);

                    // A 401 marks the session expired on GlobalAccess and hands recovery to
                    // handleResume without an error dialog. Otherwise a balance failure shows the
                    // localized failure text, and any other tag shows the raw message.
                    if (statusCode == 401) {
                        GlobalAccess.getInstance().sessionExpired = true;
                        GlobalAccess.getInstance().handleResume(ActModernDashboard.this);

                } else if (tag.equals("GET_DASHBOARD_CURRENT_BALANCE_TAG")) {
                AppUtils.showErrorDialog(ActModernDashboard.this,
                        getDbHelper().getText(getResources().getString(R.string.ML_Current_Balance_Fail), getLanguageCode()));
                    } else {

                AppUtils.showErrorDialog(ActModernDashboard.this, message);
        }

        }

        @Override
        public void onFailure(JSONException ex, String tag) {
            // JSON parse failures show the generic try-again text instead of a server message,
            // since none is available.
            ProgressDialogManager.dismissLoading();
            AppUtils.showErrorDialog(ActModernDashboard.this, getString(R.string.Common_Try_Again));
        }

        @Override
        public void onRequestFailure(String message, String tag) {
            ProgressDialogManager.dismissLoading();
            AppUtils.showErrorDialog(ActModernDashboard.this, message);
                }
        };

/**
 * Wraps the response data as the single home tab, then installs a new pager adapter over it.
 */
private void bindDashboardData(ServiceResponse response){
        setupModules(response.getData());
        setupViewPager();
        }

// ---------------------------------------------------------------------
// INIT
// ---------------------------------------------------------------------

@Override
public void onCreate(Bundle savedInstanceState) {
        // The binding must be inflated and set as content before bindViews, which looks views up
        // with findViewById on this content.
        super.onCreate(savedInstanceState);
        binding = ActDashboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getLifecycle().addObserver(new InAppUpdateManager(this, 2));

        AppRatingDialog.Companion.saveFirstLaunchDate();

        // Order matters. initGlobals sets globalAccess and the language code, which
        // setupAccountTitle and bindViews use. bindViews fills the view fields that the style,
        // recycler and listener setup then use.
        initGlobals();
        bindViews();
        setupAccountTitle();
        setupEmptyHook();
        applyStyles();
        setupRecyclerViews();
        setClickListeners();
        setupActivity(this);
        // Bottom-sheet sizing is posted to run after the first layout pass, when view heights are
        // known.
        postLayoutTasks();

        // The request manager must exist before any request. The flag is set to 1 so that the
        // coming user-settings reply leads to order details.
        createRequestManager();
        orderDetailsPending = 1;

        ProgressDialogManager.showLoading(this);
        requestUserSettings();

        // Registered last; onDestroy unregisters it.
        registerAccountReceiver();
        }

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        }

@Override
public void onBackPressed() {
        // Back press never finishes the screen directly. It only opens the logout dialog.
        ThemeUtils.showLogoutDialog(this, getDbHelper(), getLanguageCode(), getSharedPref());
        }

@Override
protected void onPause() {
        super.onPause();
        }

@Override
protected void onResume() {
        // onResume also runs right after onCreate, so on first start it requests dashboard data
        // and the mail count alongside onCreate's user-settings call. From here, user settings are
        // requested only after order details have finished once.
        requestDashboardData();
        if (orderDetailsPending == 0) {
        requestUserSettings();
        }
        requestMailCount();
        super.onResume();
        }

// ---------------------------------------------------------------------
// VIEW BINDING
// ---------------------------------------------------------------------

private void bindViews() {
        // Every field used later by styles, listeners and the lists is set here, so this must run
        // before those setup steps.
        rlAmountDueDate = findViewById(R.id.rlAmountDueDate);
        moduleList = findViewById(R.id.rcvModuleList);
        viewPager = findViewById(R.id.viewPager);
        settingsLayout = findViewById(R.id.rlSettings);
        popupMenuButton = findViewById(R.id.btn_popup_menu);
        expandedModuleList = findViewById(R.id.rcvModuleListExpanded);
        bottomSheetLayout = findViewById(R.id.bottomSheet);
        bottomSheetHeader = findViewById(R.id.rlBottomSheetHeaderLayout);
        blankLayout = findViewById(R.id.rlBlankLayout);
        mainContentLayout = findViewById(R.id.llMainContentLayout);
        upDownArrow = findViewById(R.id.txtUpDownArrow);
        notificationText = findViewById(R.id.txtNotification);

        notificationCount = findViewById(R.id.txtNotificationCount);
        selectedAccount = findViewById(R.id.txtSelectedUserAccount);
        accountDataLayout = findViewById(R.id.rlHeaderAccountData);
        notificationLayout = findViewById(R.id.rlNotificationLayout);
        // The notification entry starts hidden. Its click listener is still attached in
        // setClickListeners.
        notificationLayout.setVisibility(View.GONE);
        accountText = findViewById(R.id.txtAccount);
        connectText=findViewById(R.id.tv_Connect);
        commissionedText=findViewById(R.id.tv_Commisioned);
        // Status labels come from the local record stored under the current utility account
        // number. Only a missing string resource is caught; with no stored record the labels keep
        // their layout text.
        try {
        FormRecord responseData = ScmDBHelper.getInstance(this)
        .getEntityByName(SharedprefStorage.getInstance(this).getString(AppConfig.utils.getUtilityAccountNumberKey()));
        if(responseData != null){
        // value30 equal to "1" shows the connected text. Any other value, including null, shows
        // the disconnected text in red.
        if(responseData.getValue30()!=null && responseData.getValue30().equalsIgnoreCase("1")){
        connectText.setText(getDbHelper().getText(getResources().getString(com.sew.scm.eesl.R.string.Connected), getLanguageCode()));
        }else{
        connectText.setText(getDbHelper().getText(getResources().getString(com.sew.scm.eesl.R.string.DisConnected), getLanguageCode()));
        connectText.setTextColor(Color.RED);
        }
        DebugLog.logError("responsedataset status --",responseData.getValue8());
        DebugLog.logError("responsedataset ClosureDate --",responseData.getValue9());
        // value7 "1" comes first and shows the meter-status message in white. Otherwise value8 "2"
        // hides the connection label and shows the inactive message with {close_Date} replaced by
        // value9. Any other combination keeps the connection label and shows the not-active
        // message in red.
        if("1".equalsIgnoreCase(responseData.getValue7())) {
        commissionedText.setText(getDbHelper().getText(getResources().getString(com.sew.scm.eesl.R.string.MeterStatusUIMsg), getLanguageCode()));
        commissionedText.setTextColor(Color.WHITE);
        } else if("2".equalsIgnoreCase(responseData.getValue8())){
        connectText.setVisibility(View.GONE);
        commissionedText.setText(getDbHelper().getText(getResources().getString(com.sew.scm.eesl.R.string.ML_Msg_Dashboard_AccountInactive), getLanguageCode()).replace("{close_Date}",responseData.getValue9()));
        commissionedText.setTextColor(Color.RED);
        }else{
        connectText.setVisibility(View.VISIBLE);
        commissionedText.setText(getDbHelper().getText(getResources().getString(com.sew.scm.eesl.R.string.MeterStatusUIMsg_notactive), getLanguageCode()));
        commissionedText.setTextColor(Color.RED);
        }
        }

        } catch (Resources.NotFoundException e) {
        e.printStackTrace();
        }
        fab = findViewById(R.id.fab);
        noDataText = findViewById(R.id.tv_nodatafound);
        // Translates the main content texts. The settings entry is shown only when the user holds
        // the "MyAccount.Settings.Access" permission.
        GlobalAccess.getInstance().translateViews(mainContentLayout);
        if (GlobalAccess.getInstance().hasAccess("MyAccount.Settings.Access")) {
        settingsLayout.setVisibility(View.VISIBLE);
        }else{
        settingsLayout.setVisibility(View.GONE);
        }
        }

// ---------------------------------------------------------------------
// EMPTY DATA HOOK
// ---------------------------------------------------------------------

private void setupEmptyHook() {
        }

// ---------------------------------------------------------------------
// APPLY COLOR + STROKE STYLE
// ---------------------------------------------------------------------

private void applyStyles() {
        // Draws the due-date box border in the stored stroke color at width 3, and gives the inbox
        // count a red rounded background with white.
        ThemeUtils.setGradientStrokeColor(rlAmountDueDate, getSharedPref().getStrokeColor(), 3);
        ThemeUtils.setRoundedBackground(notificationCount, Color.RED, Color.WHITE);
        }

// ---------------------------------------------------------------------
// CLICK LISTENERS
// ---------------------------------------------------------------------

private void setClickListeners() {

        // Each header control routes to a private helper, so the navigation targets sit in the
        // open* methods below.
        settingsLayout.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        openSettings();
        }
        });
        popupMenuButton.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        toggleSideMenu();
        }
        });

        upDownArrow.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        toggleBottomSheet();
        }
        });

        accountDataLayout.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        openAccountSettings();
        }
        });

        notificationLayout.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        openNotifications();
        }
        });

        fab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
        });
        }

// ---------------------------------------------------------------------
// REGISTER RECYCLERVIEWS
// ---------------------------------------------------------------------

private void setupRecyclerViews() {
        // The collapsed list is a one-row horizontal grid and the expanded list is a three-column
        // vertical grid. Only one is visible at a time, depending on the bottom-sheet state.
        moduleList.setHasFixedSize(true);
        moduleList.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        moduleList.setItemAnimator(new DefaultItemAnimator());


        expandedModuleList.setHasFixedSize(true);
        expandedModuleList.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        expandedModuleList.setItemAnimator(new DefaultItemAnimator());
        }

// ---------------------------------------------------------------------
// SEND CURRENT-BALANCE REQUEST
// ---------------------------------------------------------------------

public void requestCurrentBalance() {
        // Shows the loader until the reply under GET_DASHBOARD_CURRENT_BALANCE_TAG. A success
        // there also reloads the dashboard data.
        ProgressDialogManager.showLoading(this);
        requestManager.updateCurrentBalance(
        "GET_DASHBOARD_CURRENT_BALANCE_TAG",
        getSharedPref().getString(AppConfig.utils.getUtilityAccountNumberKey())
        );
        }

/**
 * The balance page's refresh button: asks the server to update the current balance.
 */
public void onCurrentBalanceClicked() {
        requestCurrentBalance();
        }

/**
 * The balance pager found no bill data: the no-data text shows.
 */
public void onNoDashboardData() {
        noDataText.setVisibility(View.VISIBLE);
        }

// ---------------------------------------------------------------------
// REGISTER ACCOUNT CHANGE BROADCAST RECEIVER
// ---------------------------------------------------------------------

private void registerAccountReceiver() {
// The receiver checks this same action string again, so it must match exactly what the sender
// broadcasts, including the space.
final String accountChangeAction = "com.sew.scm.eesl.ACCOUNT_NUMBER CHANGED";

        IntentFilter intentFilter =
        new IntentFilter(accountChangeAction);

        accountChangeReceiver = new BroadcastReceiver() {
@Override
public void onReceive(Context context, Intent intent) {
        DebugLog.logError("ActModernDashboard", "On Changed reciever called"+intent.getAction());
        // A matching action repeats the order-details request, which rebuilds both module lists
        // and requests the template id again. The pending flag isn't set, so no user-settings
        // chain follows.
        if (intent.getAction().equalsIgnoreCase("com.sew.scm.eesl.ACCOUNT_NUMBER CHANGED")) {
        requestOrderDetails();
        }
        }
        };

        // Registered with LocalBroadcastManager, so only broadcasts sent through it inside this
        // process reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(accountChangeReceiver, intentFilter);
        }

// ---------------------------------------------------------------------
// APPRATING DIALOG
// ---------------------------------------------------------------------

private void showRateAppDialog(Context context) {
        // Shown only when AppRatingDialog decides it is due. "Rate" marks rating done and opens
        // the store page, and "remind later" saves a remind date. The cast to Activity needs an
        // Activity context, and this screen is the only caller.
        if (AppRatingDialog.Companion.shouldShowRatingDialog()) {
        AppRatingDialog.Builder builder =
        new AppRatingDialog.Builder((Activity) context)
        .setCancelable(true)
        .setMessage(
        context.getResources().getString(R.string.rate_app_message)
        )
        .setLeftButton(
        context.getResources().getString(R.string.rate_this_app),
        new View.OnClickListener() {
@Override
public void onClick(View v) {
        AppRatingDialog.Companion
        .setRatingDone(true);

        AppRatingDialog.Companion
        .openPlayStore((Activity) context);
        }
        },
        true
        )
        .setRightButton(
        context.getResources().getString(R.string.remind_me_later),
        new View.OnClickListener() {
@Override
public void onClick(View v) {
        AppRatingDialog.Companion
        .saveRemindDate();
        }
        },
        true
        );

        builder.create().showDialog();
        }
        }

// ---------------------------------------------------------------------
// INIT GLOBALS
// ---------------------------------------------------------------------

private void initGlobals(){
        // Casts the application context, so the app's Application class must be GlobalAccess.
        // Color.parseColor throws IllegalArgumentException if the stored primary color isn't a
        // valid color string.
        globalAccess = (GlobalAccess) getApplicationContext();
        setLanguageCode(getSharedPref().getString(AppConfig.utils.getLanguageCodeKey()));
        themeColor = Color.parseColor(getSharedPref().getPrimaryColor());
        subheadingColor = getResources().getColor(R.color.apptheme_color_subheading);
        }

/**
 * Called from a posted runnable once blankLayout is measured. The collapsed sheet then peeks by
 * exactly that height. The background starts fully transparent, matching the fade at slide offset
 * 0.
 */
private void setupBottomSheet(int peekHeight) {
        this.peekHeight = peekHeight;
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        bottomSheetBehavior.setPeekHeight(peekHeight);
        setHeaderHeight(peekHeight);
        bottomSheetLayout.getBackground().setAlpha(0);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
@Override
public void onSlide(View bottomSheet, float slideOffset) {
        onSheetSlide(bottomSheet, slideOffset);
        }

@Override
public void onStateChanged(View bottomSheet, int newState) {
        // Only the collapsed and expanded states switch lists here. Dragging and settling are
        // covered by onSheetSlide.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
        showCollapsedList();
        } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
        showExpandedList();
        }
        }
        });
        }

//-------------------------------------------------------------------
// REQUEST MODERN DASHBOARD DATA
//-------------------------------------------------------------------
private void requestDashboardData() {
        // The reply arrives under GET_MODERN_DASHBOARD_DATA_TAG and fills the pager through
        // bindDashboardData.
        requestManager.fetchBillUsageDashboard(
        "GET_MODERN_DASHBOARD_DATA_TAG",
        buildDashboardParams()
        );
        }

//-------------------------------------------------------------------
// REQUEST MAIL COUNT
//-------------------------------------------------------------------
private void requestMailCount(){
        // Skips the call if the request manager hasn't been created yet.
        if(requestManager != null){
        requestManager.fetchNotificationCount(
        "MAIL_COUNT_TAG",
        getSharedPref().getString(AppConfig.utils.getAccountNumberKey()),
        getLanguageCode(),
        getSharedPref().getString(AppConfig.utils.getUserIdKey())
        );
        }
        }
//-------------------------------------------------------------------
// BUILD MODERN DASHBOARD BILL USAGE PARAMS
//-------------------------------------------------------------------
        private HashMap buildDashboardParams() {
        // Built fresh on each request. The account and utility numbers come from shared
        // preferences, the two flags are sent as integer 0, and the remaining fields are fixed
        // values.
        HashMap params = new HashMap<>();
        params.put("AccountNumber", getSharedPref().getString(AppConfig.utils.getAccountNumberKey()));
        params.put("IsBillPDF", 0);
        params.put("IsPreLogin", 0);
        params.put("BillingDate", "2019-06-27T05:57:20.752Z");
        params.put("UserID", getSharedPref().getString(AppConfig.utils.getUserIdKey()));
        params.put("LanguageCode", getLanguageCode());
        params.put("Mode", "M");
        params.put("Type", "K");
        params.put("UsageType", "E");
        params.put("PowerUnitType", "");
        params.put("GasUnitType", "");
        params.put("WaterUnitType", "All");
        params.put("UtilityAccountNumber",
        getSharedPref().getString(AppConfig.utils.getUtilityAccountNumberKey()));
        return params;
        }

@Override
protected void onDestroy() {
        // Unregisters only if a receiver was registered, then clears the field so a repeated call
        // does nothing. The binding is dropped with it.
        super.onDestroy();
        DebugLog.logError("ActModernDashboard", "destroyin reciever"+accountChangeReceiver);
        if(accountChangeReceiver!=null){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(accountChangeReceiver);
        }
        accountChangeReceiver=null;
        binding = null;
        }

//-------------------------------------------------------------------
// REQUEST CUSTOMER DASHBOARD ORDER DETAILS
//-------------------------------------------------------------------
private void requestOrderDetails() {
        // The reply under CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG supplies the menu id string for the
        // module lists.
        requestManager.fetchDashboardOrderDetail(
        "CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG",
        getSharedPref().getString(AppConfig.utils.getUserIdKey()),
        "0",
        "",
        getSharedPref().getString(AppConfig.utils.getAccountNumberKey())
        );
        }

//-------------------------------------------------------------------
// REQUEST USER SETTINGS
//-------------------------------------------------------------------
private void requestUserSettings() {
        requestManager.fetchUserSetting("USER_SETTING_TAG");
        }

//-------------------------------------------------------------------
// SETUP MODULES LIST
//-------------------------------------------------------------------
private void setupModules(Object data) {
        // Replaces the list with exactly one TabInfo: id 1, the localized and capitalized ML_Home
        // title, and the response data as payload, so the pager always has a single page.
        modules = new ArrayList();
        TabInfo dashboardTabInfo = new TabInfo(1,AppConfig.utils.capitalizeWords(
        getDbHelper().getText(
        getString(R.string.ML_Home),
        getLanguageCode()
        )
        ),
        data);
        modules.add(dashboardTabInfo);
        }

//-------------------------------------------------------------------
// SETUP VIEWPAGER
//-------------------------------------------------------------------
private void setupViewPager(){
        // A new adapter is built on each data response, so the pager always shows the latest
        // modules list.
        DashboardPagerAdapter dashboardPagerAdapter
        = new DashboardPagerAdapter(modules, getSupportFragmentManager());
        viewPager.setAdapter(dashboardPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
@Override
public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
});
        }

//-------------------------------------------------------------------
// LOAD MODULE LIST
//-------------------------------------------------------------------
private void loadModuleList(String dashboardString) {
        // The default id list is stored first and replaced only when the server string is
        // non-empty. The result is saved to preferences, read back and split on commas. For
        // example, "3,5" gives ids ["3","5"], and an empty string gives the twelve default ids.
        final String DEFAULT_DASHBOARD_KEY = "1,2,3,4,5,6,7,8,9,10,11,12";
        AppConfig.utils.setDashboardLoaded(DEFAULT_DASHBOARD_KEY);
        if (!ThemeUtils.isNullOrEmpty(dashboardString)) {
        AppConfig.utils.setDashboardLoaded(dashboardString);
        }
        getSharedPref().saveValue(
        AppConfig.utils.getDashboardLoadedFlagKey(),
        AppConfig.utils.getDashboardLoaded()
        );
        String raw = getSharedPref().getString(AppConfig.utils.getDashboardLoadedFlagKey());
        String[] menuIds = raw.split(",");
        // Ask DashboardUtils class to load data
        DashboardUtils.loadMenuAsync(ActModernDashboard.this, getLanguageCode(), getDbHelper(), getSharedPref(), menuIds, new DashboardUtils.MenuLoadCallback() {
@Override
public void onMenuLoaded(ArrayList result) {
        showNotificationLists(result);
        }
        });
        }

        //-------------------------------------------------------------------
// CREATE REQUEST MANAGER
//-------------------------------------------------------------------
private void createRequestManager() {
        // Ties the request factory to responseListener. This must run before any request* method
        // is called.
        requestManager = new DashboardApi(
        new RequestFactory(),
        responseListener
        );
        }

//-------------------------------------------------------------------
// POST LAYOUT TASKS
//-------------------------------------------------------------------
private void postLayoutTasks() {
        // Both runnables run after layout, when getHeight returns measured sizes. Reading them
        // directly in onCreate would give 0.
        mainContentLayout.post(new Runnable() {
@Override
public void run() {
        adjustBottomSheetHeight();
        }
        });
        blankLayout.post(new Runnable() {
@Override
public void run() {
        setupBottomSheet(blankLayout.getHeight());
        }
        });
        }

//-------------------------------------------------------------------
// REFRESH INBOX BADGE
//-------------------------------------------------------------------
private void refreshInboxBadge() {
        // Redraws the badge, then notifies whichever list adapters exist so their items rebind.
        // Any exception is logged and ignored.
        try {
        updateInboxBadge();
        if(moduleList != null) {
            if (moduleList.getAdapter() != null) {
                moduleList.getAdapter().notifyDataSetChanged();
            }
        }
        if (expandedModuleList != null) {
            if (moduleList.getAdapter() != null)
                expandedModuleList.getAdapter().notifyDataSetChanged();
        }
        } catch (Exception e) {
        e.printStackTrace();
        }
        }

//-------------------------------------------------------------------
// SHOW COLLAPSED LIST
//-------------------------------------------------------------------
private void showCollapsedList() {
        // The collapsed state shows the horizontal list and returns the header to the peek height.
        moduleList.setVisibility(View.VISIBLE);
        expandedModuleList.setVisibility(View.GONE);
        setHeaderHeight(peekHeight);
        }

//-------------------------------------------------------------------
// SHOW EXPANDED LIST
//-------------------------------------------------------------------
private void showExpandedList() {
        // The expanded state shows the grid and lets the header wrap its content.
        moduleList.setVisibility(View.GONE);
        expandedModuleList.setVisibility(View.VISIBLE);
        setHeaderHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

//-------------------------------------------------------------------
// OPEN NOTIFICATIONS
//-------------------------------------------------------------------
private void openNotifications() {
    startActivity(new Intent(this, Notification_Screen.class));
}

//-------------------------------------------------------------------
// OPEN ACCOUNT SETTINGS
//-------------------------------------------------------------------
private void openAccountSettings() {
    // Opens the settings drawer with extra "settingtab" set to 5.
    Intent accSetting = new Intent(this, Settings_Drawer_Activity.class);
    accSetting.putExtra("settingtab", 5);
    startActivity(accSetting);
}

//-------------------------------------------------------------------
// OPEN SETTINGS
//-------------------------------------------------------------------
private void openSettings() {
    startActivity(new Intent(this, Setting_Activity.class));
}

//-------------------------------------------------------------------
// HANDLE BOTTOM SHEET SLIDE
//-------------------------------------------------------------------
private void onSheetSlide(View bottomSheet, float slideOffset) {
        // Switch views based on state
        if (slideOffset == 0) {
        showCollapsedList();
        } else {
        showExpandedList();
        }

        // Fade effect
final int alpha = (int) (slideOffset * 255);
        bottomSheet.getBackground().setAlpha(alpha);

// Arrow rotation
        upDownArrow.setRotation(slideOffset * 180);
        }

//-------------------------------------------------------------------
// TOGGLE BOTTOM SHEET
//-------------------------------------------------------------------
private void toggleBottomSheet() {
        // The behavior is null until setupBottomSheet runs after layout, so earlier taps do
        // nothing. Dragging or settling states are also ignored.
        if (bottomSheetBehavior != null) {
final int state = bottomSheetBehavior.getState();
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        }
        }

//-------------------------------------------------------------------
// SAVE INBOX COUNT
//-------------------------------------------------------------------
private void saveInboxCount(ServiceResponse response) {
        // Expects the mail-count data to be an Integer. A failed cast is logged and the stored
        // count is left unchanged.
        try {
    getSharedPref().saveInt(
        "inboxcount",
        (Integer) response.getData()
        );
        }
        catch (Exception e) {
        e.printStackTrace();
            }
        }

//-------------------------------------------------------------------
// ADJUST BOTTOM SHEET HEIGHT
//-------------------------------------------------------------------
private void adjustBottomSheetHeight() {
        // The sheet is sized to the main content height. expandedHeight then drops by the arrow
        // height in a later post. For example, 1600 minus an arrow of 100 gives 1500 for the
        // expanded adapter.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheetLayout.getLayoutParams();
final int mainContentHeight = mainContentLayout.getHeight();
        expandedHeight = mainContentHeight;
        params.height = mainContentHeight;
        bottomSheetLayout.setLayoutParams(params);
        upDownArrow.post(new Runnable() {
@Override
public void run() {
        expandedHeight = expandedHeight - upDownArrow.getHeight();
        }
        });
        }

//-------------------------------------------------------------------
// SET HEADER HEIGHT
//-------------------------------------------------------------------
private void setHeaderHeight(int height) {
// Writes the height into the header's existing layout params object, which both list switches use
// to resize the header.
ViewGroup.LayoutParams params = bottomSheetHeader.getLayoutParams();
        params.height = height;
        }

//-------------------------------------------------------------------
// TRIGGER ARROW CLICK
//-------------------------------------------------------------------
public void triggerArrowClick() {
    // performClick fires the arrow's listener, which toggles the bottom sheet. Any exception is
    // logged and ignored.
    try{
        upDownArrow.performClick();
    }catch (Exception e){
        e.printStackTrace();
    }
        }
//-------------------------------------------------------------------
// SHOW NOTIFICATION LISTS
//-------------------------------------------------------------------
private void showNotificationLists(ArrayList result) {
        // An empty result leaves the current adapters untouched.
        Log.e("Dashboard dat :", "" + result.size());
        if (result.size() > 0) {
        NotificationAdapter notificationAdapter = new NotificationAdapter(
        ActModernDashboard.this,
        result,
        getDbHelper().getText("ML_DASHBOARD_Lbl_Notifications", getLanguageCode())
        );
        // This method runs on every order-details reply, so the spacing decoration is added only
        // when none exists, to stop spacing from building up.
        if (moduleList.getItemDecorationCount() == 0) {
        moduleList.addItemDecoration(new SpacingItemDecoration(50));
        }
        moduleList.setAdapter(notificationAdapter);

        // The expanded adapter gets extra flags and the expandedHeight value current at this
        // moment, which is still 100 if layout hasn't finished yet.
        NotificationAdapter expandedNotificationAdapter = new NotificationAdapter(
        ActModernDashboard.this,
        result,
        getDbHelper().getText("ML_DASHBOARD_Lbl_Notifications", getLanguageCode()),
        true,
        true,
        expandedHeight
        );
        expandedModuleList.setAdapter(expandedNotificationAdapter);
        }
        }
//-------------------------------------------------------------------
// UPDATE INBOX BADGE
//-------------------------------------------------------------------
private void updateInboxBadge() {
        // Reads the count saved by saveInboxCount. For example, 150 shows "99+" and 42 shows "42";
        // 0 or less hides the badge.
        int inboxCount = getSharedPref().getInt("inboxcount");
        if (inboxCount > 0) {
        if (notificationCount != null) {
        notificationCount.setVisibility(View.VISIBLE);
        String countText = "" + inboxCount;
        // Counts above 99 are shown as "99+"
        String badgeText = inboxCount > 99 ? "99+" : countText;
        notificationCount.setText(badgeText);
        return;
        }
        }
        if (notificationCount != null) {
        notificationCount.setVisibility(View.GONE);
        }
        }

//-------------------------------------------------------------------
// UPDATE SELECTED ACCOUNT
//-------------------------------------------------------------------
        private void updateSelectedAccount() {
        // Shows the stored utility account number in the header.
        selectedAccount.setText(
        getSharedPref().getString(AppConfig.utils.getUtilityAccountNumberKey())
        );

        }

//-------------------------------------------------------------------
// REFRESH HEADER
//-------------------------------------------------------------------
private void refreshHeader() {
        // Redraws both header parts from stored values after the user-settings reply.
        updateInboxBadge();
        updateSelectedAccount();
        }

//-------------------------------------------------------------------
// SETUP ACCOUNT TITLE
//-------------------------------------------------------------------
private void setupAccountTitle() {
        // Translates the whole content view, then appends "#: " to the translated account label in
        // a posted update. For example, "Account" becomes "Account#: ". It is called once in
        // onCreate, and a second call would append the suffix again.
        try {
        View contentView = findViewById(android.R.id.content);
        globalAccess.translateViews((ViewGroup) contentView);
final String finalText = accountText.getText().toString() + "#: ";
        accountText.post(new Runnable() {
@Override
public void run() {
        accountText.setText(finalText);
        }
        });
        }
        catch (Exception e) {
        e.printStackTrace();
        }
        }
        }

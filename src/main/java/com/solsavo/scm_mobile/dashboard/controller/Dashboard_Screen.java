/*
 * Runs the main dashboard: a sideways-scrolling grid of module tiles that the user can reorder by
 * dragging, plus a pager of banner, weather and message pages. Loading is a chain of presenter
 * calls, driven through onSuccess and onError by tag: user settings, then a template id, then the
 * saved module order, then dashboard messages, then the inbox count. The last step runs
 * loadDashboardItems to fill the grid and rebuilds the pager. The module order is a comma string
 * in shared preferences under the dashboard-loaded key: sendDashboardMessage writes it,
 * loadDashboardItems reads it, and onDashboardItemMoved rewrites and uploads it. Orientation
 * changes rebuild the grid layout and adapter, and an account-change broadcast restarts the whole
 * chain.
 */
package com.solsavo.scm_mobile.dashboard.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import menu.ClickEvent;
import adapter.DashboardAdapter;
import constants.ApiConstants;
import app.base.BaseActivity;
import app.binding.DashboardScreenBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import uiCallbacks.ResponseListener;
import dashboard.DashboardApi;
import data.DashboardDataSource;
import app.dashboard.BannerFragment;
import app.dashboard.MessagesFragment;
import app.dashboard.WeatherFragment;
import app.model.BillingStatus;
import model.DashboardOrder;
import model.ModuleItem;
import app.model.PagingState;
import api.response.ServiceResponse;
import response.DashboardResponse;
import app.recycler.touch.DragStartListener;
import app.recycler.touch.SwipeDragCallback;
import com.solsavo.scm_mobile.utilities.CommonUtils;
import app.utils.DebugLog;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.DashboardItemListener;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONException;

/**
 * Acts as the ResponseListener for its own DashboardApi presenter. Every network result for this
 * screen therefore arrives in onSuccess, onError, onFailure or onRequestFailure, and the tag
 * string passed with each request tells them apart.
 */
public class Dashboard_Screen extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Shown in portrait and hidden in landscape on screens under 720 dp. Also hidden in onCreate
     * when the dashboard-view preference is anything but "false".
     */
    private RelativeLayout notificationLayout;
    ViewPager viewPager;
    DashboardPagerAdapter pagerAdapter;
    float screenWidthDp;
    /**
     * Becomes true when loadDashboardItems first builds the adapter and drag helper, after which
     * loads only swap in the new item list. The orientation methods replace dashboardAdapter
     * without touching this flag.
     */
    boolean adapterCreated;
    /**
     * Holds one PagingState per module number that passes its flag and access checks in
     * addDashboardItem, in stored order. The module number sits in the limit field and the tile
     * label in the sort key. Drag moves are applied to this list, and the order string is rebuilt
     * from it.
     */
    private ArrayList dashboardItems = new ArrayList<>();

    /**
     * Forecast list from the dashboard-message or weather reply; a non-empty list adds the WEATHER
     * page.
     */
    private ArrayList weatherData = new ArrayList<>();

    /**
     * Message sets from the dashboard-message reply, handed to the MESSAGE page. A non-empty
     * message of the matching kind, for an enabled module, is what adds that page.
     */
    private BillingStatus billingMessages;
    private BillingStatus outageMessages;
    private BillingStatus usageMessages;

    /**
     * ModuleItem entries from the dashboard-message reply, scanned by name and enabled state when
     * the page types are rebuilt.
     */
    private ArrayList moduleList;

    private DashboardApi presenter;
    /**
     * True from a user-settings request until its success or first error. While it is true,
     * onError treats any non-network error as a failed settings call and moves straight on to
     * fetching the module order.
     */
    private boolean userSettingPending;
    /**
     * Passed unchanged into every ClickEvent built by loadDashboardItems.
     */
    boolean checkedState = false;
    private String customerType;
    private Button settingsButton;
    private GlobalAccess app;
    private TextView welcomeText;
    private TextView headerText;
    private RecyclerView recyclerView;
    DashboardAdapter dashboardAdapter;
    /**
     * The last order string read in loadDashboardItems, and its split parts. saveDashboardOrder
     * also reads into order but splits into a local array.
     */
    private String order;
    private String[] orderArray;
    public String customerNumber;
    /**
     * Smaller of screen width and height in dp, measured once in onCreate. The value 720 splits
     * the two layout variants in onCreate and the orientation methods.
     */
    private float smallestWidthDp;
    /**
     * ClickEvent tiles for the enabled entries of dashboardItems, rebuilt by each
     * loadDashboardItems call. It is null until then, and the orientation methods pass it as it
     * stands to each new adapter.
     */
    private ArrayList activeItems = null;
    private GridLayoutManager gridLayoutManager = null;
    /**
     * Created by the first loadDashboardItems call; attachDragHelper replaces it only once it
     * exists.
     */
    ItemTouchHelper itemTouchHelper;
    /**
     * Indicators for the start and end of the tile grid, recoloured by the scroll listener added
     * in loadDashboardItems.
     */
    private Button pageOneButton;
    private Button pageTwoButton;
    /**
     * Indicators for the pager pages. Each is made visible when its page type is added and is
     * recoloured by pageChangeListener.
     */
    private Button bannerPageButton;
    private Button weatherPageButton;
    private Button messagePageButton;

    /**
     * Set when an enabled Efficiency module is found during the page rebuild, then passed to the
     * banner page. Nothing in this class sets it back to false.
     */
    private boolean efficiencyEnabled;
    /**
     * Ordered page kinds for the pager, holding at most one each of BANNER, WEATHER and MESSAGE in
     * that order. The MAIL_COUNT_TAG case rebuilds it on each reply, and getCount and getItem read
     * it directly.
     */
    private ArrayList pageTypes;
    /**
     * Recolours the three page buttons to mark the page type at index position of pageTypes. That is the
     * same list the pager adapter reads its pages from.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // ViewPager reports the page at the left edge while dragging, so the indicator follows the
        // page being dragged, not only the settled one.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // All three indicators go gray first, so at most one of them ends up highlighted.
            bannerPageButton.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
            messagePageButton.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
            weatherPageButton.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
            // The size check keeps get off an empty list when the pager scrolls before any page
            // type exists.
            if (pageTypes != null && pageTypes.size() > 0) {
                if (pageTypes.get(position) == "BANNER") {
                    bannerPageButton.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                } else if (pageTypes.get(position) == "WEATHER") {
                    weatherPageButton.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                } else if (pageTypes.get(position) == "MESSAGE") {
                    messagePageButton.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                }
            }
        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    /**
     * Created lazily by DashboardPagerAdapter.getItem and reused for every later rebuild. Each
     * stays null until the pager first asks for that page, so onSuccess binds each one only if it
     * exists.
     */
    private WeatherFragment weatherFragment;
    private BannerFragment bannerFragment;
    private MessagesFragment messageFragment;
    /**
     * Handed to each DashboardAdapter so a tile can start a drag. The field is read when the drag
     * starts, so it uses whichever helper attachDragHelper last installed.
     */
    DragStartListener itemTouchCallback = new DragStartListener() {
        @Override
        public void onDragStarted(RecyclerView.ViewHolder viewHolder) {
            itemTouchHelper.startDrag(viewHolder);
        }
    };
    /**
     * Set on each adapter. onItemMoved forwards a drag move so that the new order is stored and
     * uploaded.
     */
    DashboardItemListener dashboardItemListener = new DashboardItemListener() {
        @Override
        public void onDataChanged() {
            dashboardAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemMoved(int fromIndex, int toIndex) {
            Dashboard_Screen.this.onDashboardItemMoved(fromIndex, toIndex);
        }
    };
    /**
     * Count from the inbox-count reply, also saved under the inboxcount preference.
     */
    public int inboxCount = 0;
    String searchText = "";
    private Bundle savedState = null;
    /**
     * Limits the pager adapter to a single instance; see the MAIL_COUNT_TAG case.
     */
    private boolean pagerInitialized = false;
    /**
     * Local-broadcast receiver for the account-change action. Both updateGreeting and onDestroy
     * unregister and clear it.
     */
    private BroadcastReceiver accountReceiver;

    private DashboardScreenBinding binding;

    /**
     * Gate for sendDashboardMessage: it lets one dashboard-message request through, then stays
     * closed until something opens it again. It is reopened by the user-settings success, the
     * settings-error path in onError, and saveDashboardOrder.
     */
    public boolean canSendMessage = true;

    /**
     * Stores the given module order string (the parameter, not the field of the same name) under
     * the dashboard-loaded key, where loadDashboardItems later reads it. It then requests the
     * dashboard messages with account, location and login values from shared preferences. For
     * example, an order reply of "3,1,2" becomes the stored order before the MAIL_COUNT_TAG step
     * builds the grid.
     */
    private void sendDashboardMessage(String moduleList) {
        if (canSendMessage) {
            // Closed here, so repeat calls do nothing until a later step reopens the gate. The
            // order passed to those calls is dropped, not stored.
            canSendMessage = false;
            getSharedPref().putString(AppConfig.utils.getDashboardLoadedFlagKey(), moduleList);
            presenter.fetchDashboardMessage("DASHBOARD_MESSAGE_TAG", getSharedPref().getString(AppConfig.utils.getAccountNumberKey()),
                    getSharedPref().getString(AppConfig.utils.getOffsetKey()), getLanguageCode(),
                    getSharedPref().getString(AppConfig.utils.getLoginTokenKey()), getSharedPref().getString(AppConfig.utils.getZipcodeKey()),
                    getSharedPref().getString(AppConfig.utils.getFromNotificationPreferenceKey()), getSharedPref().getString(AppConfig.utils.getStateNameKey()),
                    getSharedPref().getString(AppConfig.utils.getCountryNameKey()),
                    getSharedPref().getString(AppConfig.utils.getUserIdKey()), getSharedPref().getString(AppConfig.utils.getUtilityAccountNumberKey()));
        }
    }

    /**
     * Requests the user settings unless the session has expired.
     */
    private void requestUserSettings() {
        if (!(app.sessionExpired)) {
            // When the session has expired nothing is requested, so the grid stays as it is.
            // Otherwise the loading dialog stays up until the MAIL_COUNT_TAG step or an error or
            // failure path closes it.
            ProgressDialogManager.showLoading(this);
            presenter.fetchUserSetting("USER_SETTING_TAG");
            userSettingPending = true;
        }
    }

    /**
     * Update column width.
     */
    private void updateColumnWidth() {

        // Takes a third of the current width in pixels, minus 10; a 1080-pixel-wide screen gives
        // 1080 / 3 - 10 = 350. It runs again on resume and on configuration change because the
        // width differs by orientation.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        AppConfig.utils.setColumnWidth((displaymetrics.widthPixels / 3 - 10));
    }

    /**
     * Adds the dashboard item for the given module when it is enabled.
     *
     * @param nItem     the module number
     * @param nPosition the position of the module in the order
     */
    private void addDashboardItem(int nItem, int nPosition, String labelName) {
        try {
            // Each of the module numbers 1 to 12 has one branch. Any other number, or a module
            // whose flag or access check fails, adds nothing, so dashboardItems can hold fewer
            // than twelve entries.
            if (nItem == 1 && getDbHelper().getFlag("MyAccount")) {

                // PagingState fields serve as tile slots: total holds the tile's string resource,
                // limit the module number, sort key the localized, capitalized label, and offset
                // the one-based position. For example, module 2 at index 1 gets limit 2 and offset
                // 2.
                PagingState nmPaging = new PagingState();
                nmPaging.setTotal(R.string.scm_my_account);
                nmPaging.setLimit(1);
                nmPaging.setSortKey(AppConfig.utils.capitalizeWords(getDbHelper().getText(getString(R.string.DashBoard_MyAccount), getLanguageCode())));
                nmPaging.setOffset(nPosition + 1);
                dashboardItems.add(nmPaging);
            } else if (nItem == 2 && getDbHelper().getFlag("Billing")) {

                PagingState nmPaging = new PagingState();
                nmPaging.setTotal(R.string.rupee_billing);
                nmPaging.setLimit(2);
                nmPaging.setSortKey(AppConfig.utils.capitalizeWords(getDbHelper().getText(getString(R.string.DashBoard_Billing), getLanguageCode())));
                nmPaging.setOffset(nPosition + 1);
                dashboardItems.add(nmPaging);
            } else if (nItem == 3 && getDbHelper().getFlag("Usage")) {

                PagingState nmPaging = new PagingState();
                nmPaging.setTotal(R.string.scm_usage);
                nmPaging.setLimit(3);
                nmPaging.setSortKey(AppConfig.utils.capitalizeWords(getDbHelper().getText(getString(R.string.DashBoard_Label_Usage), getLanguageCode())));
                nmPaging.setOffset(nPosition + 1);
                dashboardItems.add(nmPaging);
            } else if (nItem == 4 && getDbHelper().getFlag("ConnectMe") && GlobalAccess.getInstance().hasAccess("ConnectMe.Access")) {

                // ConnectMe, like Outages, Services, Compare, SmartHome, EV and Efficiency below,
                // needs both its database flag and the matching GlobalAccess permission.
                PagingState nmPaging = new PagingState();
                nmPaging.setTotal(R.string.scm_connect_me);
                nmPaging.setLimit(4);
                nmPaging.setSortKey(AppConfig.utils.capitalizeWords(getDbHelper().getText(getString(R.string.ConnectMe_Dashbord_level), getLanguageCode())));
                nmPaging.setOffset(nPosition + 1);
                dashboardItems.add(nmPaging);

            } else if (nItem == 5 && getDbHelper().getFlag("Outages") && GlobalAccess.getInstance().hasAccess("Outage.Access")) {

                PagingState nmPaging = new PagingState();
                nmPaging.setTotal(R.string.scm_notification_outage);
                nmPaging.setLimit(5);
                nmPaging.setSortKey(AppConfig.utils.capitalizeWords(getDbHelper().getText(getString(R.string.DashBoard_Outage), getLanguageCode())));
                nmPaging.setOffset(nPosition + 1);
                dashboardItems.add(nmPaging);
            } else if (nItem == 6 && getDbHelper().getFlag("Notification")) {

                PagingState nmPaging = new PagingState();
                nmPaging.setTotal(R.string.scm_notifications);
                nmPaging.setLimit(6);
                nmPaging.setSortKey(AppConfig.utils.capitalizeWords(getDbHelper().getText(getString(R.string.DashBoard_Notification), getLanguageCode())));
                nmPaging.setOffset(nPosition + 1);
                dashboardItems.add(nmPaging);
            } else if (nItem == 7 && getDbHelper().getFlag("Services") && GlobalAccess.getInstance().hasAccess("Service.Access")) {

                PagingState nmPaging = new PagingState();
                nmPaging.setTotal(R.string.scm_services);
                nmPaging.setLimit(7);
                nmPaging.setSortKey(AppConfig.utils.capitalizeWords(getDbHelper().getText(getString(R.string.Service_Dashboard_Label), getLanguageCode())));
                nmPaging.setOffset(nPosition + 1);
                dashboardItems.add(nmPaging);
            } else if (nItem == 8 && getDbHelper().getFlag("Compare") && GlobalAccess.getInstance().hasAccess("Compare.Access")) {

                PagingState nmPaging = new PagingState();
                nmPaging.setTotal(R.string.scm_compare_new);
                nmPaging.setLimit(8);
                nmPaging.setSortKey(AppConfig.utils.capitalizeWords(getDbHelper().getText(getString(R.string.DashBoard_Compare_Spending), getLanguageCode())));
                nmPaging.setOffset(nPosition + 1);
                dashboardItems.add(nmPaging);
            } else if (nItem == 9 && getDbHelper().getFlag("SmartHome") && GlobalAccess.getInstance().hasAccess("SmartHome.Access")) {

                PagingState nmPaging = new PagingState();
                nmPaging.setTotal(R.string.scm_smart_home);
                nmPaging.setLimit(9);
                // Customer type "2" or "Commercial", in any letter case, picks the smart-building
                // label, and any other type keeps the smart-home label. The tile resource and
                // module number stay the same either way.
                if ((getSharedPref().getString(AppConfig.utils.getCustomerTypeKey()))
                        .equalsIgnoreCase("2") || (getSharedPref().getString(AppConfig.utils.getCustomerTypeKey()))
                        .equalsIgnoreCase("Commercial")) {
                    nmPaging.setSortKey(AppConfig.utils.capitalizeWords(getDbHelper().getText(getString(R.string.DashBoard_SmartBuilding), getLanguageCode())));
                } else {
                    nmPaging.setSortKey(AppConfig.utils.capitalizeWords(getDbHelper().getText(getString(R.string.DashBoard_SmartHome), getLanguageCode())));
                }
                nmPaging.setOffset(nPosition + 1);
                dashboardItems.add(nmPaging);
            } else if (nItem == 10 && getDbHelper().getFlag("EV") && GlobalAccess.getInstance().hasAccess("EV.Access")) {

                PagingState nmPaging = new PagingState();
                nmPaging.setTotal(R.string.scm_electric_vehicle);
                nmPaging.setLimit(10);
                nmPaging.setSortKey(AppConfig.utils.capitalizeWords(getDbHelper().getText(getString(R.string.EV), getLanguageCode())));
                nmPaging.setOffset(nPosition + 1);
                dashboardItems.add(nmPaging);
            } else if (nItem == 11 && getDbHelper().getFlag("Efficiency")
                    && GlobalAccess.getInstance().hasAccess("Efficiency.Access")) {

                PagingState nmPaging = new PagingState();
                nmPaging.setTotal(R.string.scm_efficiency);
                nmPaging.setLimit(11);
                nmPaging.setSortKey(AppConfig.utils.capitalizeWords(getDbHelper().getText(getString(R.string.DashBoard_Energy_Efficiency), getLanguageCode())));
                nmPaging.setOffset(nPosition + 1);
                dashboardItems.add(nmPaging);
            } else if (nItem == 12 && getDbHelper().getFlag("FootPrint")) {

                PagingState nmPaging = new PagingState();
                nmPaging.setTotal(R.string.scm_footprint);
                nmPaging.setLimit(12);
                nmPaging.setSortKey(AppConfig.utils.capitalizeWords(getDbHelper().getText(getString(R.string.Sliding_menu_Green_Foot_Print), getLanguageCode())));
                nmPaging.setOffset(nPosition + 1);
                dashboardItems.add(nmPaging);
            }
        } catch (Exception e) {
            // A failure while reading a flag or text skips only this module; items already added
            // stay in the list.
            e.printStackTrace();
        }
    }

    /**
     * When the dashboard-view preference is "false" and the screen is under 720 dp, the grid keeps
     * its current layout manager and only the top bar, notifications and position bar change.
     * Otherwise the grid gets six rows. In every case a new adapter over activeItems replaces the
     * old one, and the drag helper is moved to it.
     */
    private void showLandscapeLayout() {
        if ((getSharedPref().getString(AppConfig.utils.getDashboardViewKey())).equalsIgnoreCase("false")) {

            if (smallestWidthDp < 720.0f) {

                findViewById(R.id.topbarlayout).setVisibility(View.VISIBLE);
                notificationLayout.setVisibility(View.GONE);
                findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);

            } else {
                // With RecyclerView.HORIZONTAL the span count is the number of rows, so tiles fill
                // six rows and scroll sideways.
                gridLayoutManager = new GridLayoutManager(this, 6, RecyclerView.HORIZONTAL, false);
                recyclerView.setLayoutManager(gridLayoutManager);
                findViewById(R.id.layDashboardPosition).setVisibility(View.VISIBLE);
            }
        } else {
            gridLayoutManager = new GridLayoutManager(this, 6, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        // A new adapter is built even when one already exists, which is why attachDragHelper must
        // rebuild the helper for it.
        dashboardAdapter = new DashboardAdapter(this, activeItems, itemTouchCallback, getSharedPref());
        dashboardAdapter.setItemListener(dashboardItemListener);
        recyclerView.setAdapter(dashboardAdapter);
        attachDragHelper();
    }

    /**
     * Works like showLandscapeLayout but with three rows. In the small-screen case it shows the
     * notifications and position bar and hides the top bar. The adapter is rebuilt only if one
     * already exists, so the call from onCreate, before any items are loaded, only sets up the
     * layout.
     */
    private void showPortraitLayout() {

        if ((getSharedPref().getString(AppConfig.utils.getDashboardViewKey())).equalsIgnoreCase("false")) {
            if (smallestWidthDp < 720.0f) {
                findViewById(R.id.topbarlayout).setVisibility(View.GONE);
                notificationLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.layDashboardPosition).setVisibility(View.VISIBLE);
            } else {
                gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.HORIZONTAL, false);
                recyclerView.setLayoutManager(gridLayoutManager);
                if (dashboardAdapter != null) {
                    dashboardAdapter.notifyDataSetChanged();
                }
                findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);
            }
        } else {
            gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            if (dashboardAdapter != null) {
                dashboardAdapter.notifyDataSetChanged();
            }
        }
        // Skipped before the first loadDashboardItems call, which then creates the adapter itself.
        if (dashboardAdapter != null) {

            dashboardAdapter = new DashboardAdapter(this, activeItems, itemTouchCallback, getSharedPref());
            dashboardAdapter.setItemListener(dashboardItemListener);
            recyclerView.setAdapter(dashboardAdapter);
            attachDragHelper();
        }
    }

    /**
     * Points the existing drag helper at the adapter currently attached to the grid.
     */
    private void attachDragHelper() {
        // Nothing happens until loadDashboardItems has created the first helper.
        if (itemTouchHelper != null) {
            // Detaching first removes the old helper's touch handling, so two helpers never act on
            // the same grid.
            itemTouchHelper.attachToRecyclerView(null);
            // SwipeDragCallback receives the adapter when it is built, so each new adapter needs a
            // new callback and helper.
            itemTouchHelper = new ItemTouchHelper(new SwipeDragCallback(dashboardAdapter));
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

    /**
     * Uploads the stored order string with each number prefixed, so "3,1,2" becomes
     * "Module3,Module1,Module2" once the trailing comma is cut. It also reopens canSendMessage. A
     * successful reply under the save tag reaches the default branch in onSuccess, which does
     * nothing.
     */
    private void saveDashboardOrder() {
        canSendMessage = true;
        StringBuffer buffer = new StringBuffer();

        // The order is read back from preferences, so this relies on onDashboardItemMoved having
        // just written the new order there.
        order = getSharedPref().getString(AppConfig.utils.getDashboardLoadedFlagKey());

        String[] orderArray = order.split(",");
        for (int i = 0; i < orderArray.length; i++) {
            buffer.append("Module" + orderArray[i] + ",");
        }
        String moduleString = buffer.toString();
        // Every entry ends with a comma; this drops the last one.
        moduleString = moduleString.substring(0, moduleString.length() - 1);
        // The "1" and the module string set this save apart from the order reads, which send "0"
        // and an empty string under the order-details tag.
        presenter.fetchDashboardOrderDetail("CUSTOMER_DASHBOARD_ORDER_DETAILS_SAVE_TAG",
                getSharedPref().getString(AppConfig.utils.getUserIdKey()), "1", moduleString,
                getSharedPref().getString(AppConfig.utils.getAccountNumberKey()));
    }

    /**
     * Hours 4 to 11 give the morning text, 12 to 16 the noon text, and 17 to 23 and 0 to 3 the
     * evening text. For example, at hour 2 the last branch applies. The text plus the stored
     * customer name goes to both the welcome view and the header view.
     */
    private void updateGreeting() {
        try {
            Calendar cal = Calendar.getInstance();
            int time = cal.get(Calendar.HOUR_OF_DAY);
            String message;
            if (time >= 4 && time < 12) {
                message = getDbHelper().getText(getString(R.string.DashBoard_Morning), getLanguageCode()) + " " + getSharedPref().getString(AppConfig.utils.getCustomerNameKey());
            } else if (time >= 12 && time < 17) {
                message = getDbHelper().getText(getString(R.string.DashBoard_Noon), getLanguageCode()) + " " + getSharedPref().getString(AppConfig.utils.getCustomerNameKey());
            } else if (time >= 17) {
                message = getDbHelper().getText(getString(R.string.DashBoard_Evening_Greet), getLanguageCode()) + " " + getSharedPref().getString(AppConfig.utils.getCustomerNameKey());
            } else {
                message = getDbHelper().getText(getString(R.string.DashBoard_Evening_Greet), getLanguageCode()) + " " + getSharedPref().getString(AppConfig.utils.getCustomerNameKey());
            }
            welcomeText.setText(message);
            headerText.setText(message);
            // This also unregisters and clears the account receiver. onCreate calls this before
            // registerAccountReceiver, so the receiver registered there stays active.
            if (accountReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(accountReceiver);
            }
            accountReceiver = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens on the in-process LocalBroadcastManager bus for the account-change action and calls
     * requestUserSettings again, so the whole loading chain restarts for the new account. Only
     * broadcasts sent through LocalBroadcastManager in this process reach it.
     */
    private void registerAccountReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.sew.scm.eesl.ACCOUNT_NUMBER CHANGED");
        accountReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DebugLog.logError("Dashboard_Screen", "On Changed reciever called" + intent.getAction());
                // The action is checked again, and only this action leads to a reload.
                if (intent.getAction().equalsIgnoreCase("com.sew.scm.eesl.ACCOUNT_NUMBER CHANGED")) {
                    requestUserSettings();
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(accountReceiver, intentFilter);
    }

    /**
     * Swaps the two positions in dashboardItems, rebuilds the order string from each item's module
     * number, stores it under the dashboard-loaded key and uploads it. For example, items with
     * modules 1, 2 and 3 and a move from 0 to 2 give 3, 2, 1, stored as "3,2,1". Each call swaps
     * exactly the two positions the adapter reports.
     */
    public void onDashboardItemMoved(int positionOne, int positionTwo) {
        try {
            // An out-of-range index throws before either entry is written. The catch only logs the
            // positions and the current order, and the unchanged order is still rebuilt and saved.
            Collections.swap(dashboardItems, positionOne, positionTwo);
        } catch (Exception e) {
            DebugLog.logDebug("Dashboard_Screen", "positionOne: " + positionOne + "-------" + positionTwo);
            for (int i = 0; i < dashboardItems.size(); i++) {
                DebugLog.logDebug("Dashboard_Screen", "positionorder: " + ((PagingState) dashboardItems.get(i)).getLimit());
            }
        }
        String orderString = "";
        for (Object pagingState : dashboardItems) {
            orderString = orderString + ((PagingState) pagingState).getLimit() + ",";
        }
        // Drops the trailing comma.
        orderString = orderString.substring(0, orderString.length() - 1);
        DebugLog.logDebug("Dashboard_Screen", "updated position: " + orderString);
        getSharedPref().putString(AppConfig.utils.getDashboardLoadedFlagKey(), orderString);
        saveDashboardOrder();
    }

    /**
     * Routes an error by its cause and by where the chain stands. No network closes the loading
     * and shows the offline dialog. A failed user-settings call still moves on to the module
     * order, and a failed dashboard-message call still moves on to the inbox count, so the grid is
     * built from the stored order. Any other error ends the loading with an error dialog.
     */
    @Override
    public void onError(String errMessage, String tag, int statusCode) {
        try {
            if (errMessage.equalsIgnoreCase(ApiConstants.NO_INTERNET_CONNECTION)) {
                ProgressDialogManager.dismissLoading();

                postNoInternetDialog(this);
            } else if (userSettingPending) {

                canSendMessage = true;
                // The template-id lookup that normally sits between settings and order is skipped
                // on this path, and canSendMessage is reopened so that the order reply can send
                // the message request.
                presenter.fetchDashboardOrderDetail("CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG",
                        getSharedPref().getString(AppConfig.utils.getUserIdKey()), "0", "",
                        getSharedPref().getString(AppConfig.utils.getAccountNumberKey()));
                userSettingPending = false;
            } else if (tag.equalsIgnoreCase("DASHBOARD_MESSAGE_TAG")) {
                presenter.fetchNotificationCount("MAIL_COUNT_TAG", getSharedPref()
                                .getString(AppConfig.utils.getAccountNumberKey()), getLanguageCode(),
                        getSharedPref().getString(AppConfig.utils.getUserIdKey()));
            } else {
                ProgressDialogManager.dismissLoading();
                CommonUtils.showErrorDialog(this, errMessage);

            }

        } catch (Exception e) {
            // Any exception while handling the error, such as a null message, just closes the
            // loading dialog.
            ProgressDialogManager.dismissLoading();
        }
    }

    /**
     * A JSON failure closes the loading dialog with no message and no further request, so the
     * chain stops at this step.
     */
    @Override
    public void onFailure(JSONException jsonResponse, String endPointTag) {
        ProgressDialogManager.dismissLoading();
    }

    /**
     * Each successful reply starts the next request: USER_SETTING_TAG leads to
     * GET_TEMPLETE_ID_TAG, then CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG, then DASHBOARD_MESSAGE_TAG,
     * then MAIL_COUNT_TAG. That last step builds the grid and pages and closes the loading dialog.
     * A GetWeatherData reply also leads to MAIL_COUNT_TAG.
     */
    @Override
    public void onSuccess(ServiceResponse serviceResponse, String endPointTag) {

        // Only a succeeded reply with a tag reaches the switch; anything else goes to the fallback
        // below.
        if (endPointTag != null && serviceResponse != null && serviceResponse.isSucceeded()) {
            switch (endPointTag) {
                case "USER_SETTING_TAG":
                    userSettingPending = false;
                    setNotificationCount(GlobalAccess.getInstance().getUserProperties().size());

                    customerType = getSharedPref().getString(AppConfig.utils.getCustomerTypeKey());
                    canSendMessage = true;
                    // Customer type "1" asks for template "3", and any other type asks for "4".
                    String templateId = "4";
                    if (getSharedPref().getString(AppConfig.utils.getCustomerTypeKey()).equalsIgnoreCase("1")) {
                        templateId = "3";
                    }
                    presenter.fetchTemplateId("GET_TEMPLETE_ID_TAG", templateId);
                    break;
                case "MAIL_COUNT_TAG":

                    // getData is cast and unboxed to int, so this reply must carry an Integer.
                    inboxCount = (int) serviceResponse.getData();
                    getSharedPref().putInt("inboxcount", inboxCount);

                    try {
                        // The grid is loaded first, so it reflects the order stored by
                        // sendDashboardMessage. The page types are then rebuilt from scratch.
                        loadDashboardItems();
                        pageTypes.clear();
                        // The banner page appears when the GlobalAccess database record has a
                        // non-empty value10.
                        if (GlobalAccess.getInstance().getDbRecord().getValue10() != null && !GlobalAccess.getInstance().getDbRecord().getValue10().isEmpty()) {
                            pageTypes.add("BANNER");
                            bannerPageButton.setVisibility(View.VISIBLE);
                        }
                        if (weatherData != null && weatherData.size() > 0) {
                            pageTypes.add("WEATHER");
                            weatherPageButton.setVisibility(View.VISIBLE);
                        }


                        // Modules are scanned in list order. The first enabled Outage, Billing or
                        // Usage module with a non-empty message of its kind adds a single MESSAGE
                        // page and ends the scan. An enabled Efficiency module also ends it, so
                        // modules listed after it are not checked: Efficiency followed by Billing
                        // yields no MESSAGE page even when billing messages exist.
                        if (moduleList != null) {
                            for (int i = 0; i < moduleList.size(); i++) {

                                if (((ModuleItem) moduleList.get(i)).getName().equalsIgnoreCase("Outage") && (((ModuleItem) moduleList.get(i)).isEnabled())) {
                                    if (outageMessages != null && (!outageMessages.getOutageMessage().isEmpty())) {
                                        pageTypes.add("MESSAGE");
                                        messagePageButton.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                                if (((ModuleItem) moduleList.get(i)).getName().equalsIgnoreCase("Billing") && (((ModuleItem) moduleList.get(i)).isEnabled())) {
                                    if (billingMessages != null && (!billingMessages.getBillingMessage().isEmpty())) {

                                        pageTypes.add("MESSAGE");
                                        messagePageButton.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                                if (((ModuleItem) moduleList.get(i)).getName().equalsIgnoreCase("Usage") && (((ModuleItem) moduleList.get(i)).isEnabled())) {
                                    if (usageMessages != null && (!usageMessages.getHighUsage().isEmpty())) {
                                        pageTypes.add("MESSAGE");
                                        messagePageButton.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                                if (((ModuleItem) moduleList.get(i)).getName().equalsIgnoreCase("Efficiency") && (((ModuleItem) moduleList.get(i)).isEnabled())) {
                                    efficiencyEnabled = true;
                                    break;
                                }
                            }
                        }

                        // The pager adapter is created once. Later rounds only notify it, because
                        // it reads pageTypes directly. That builds every page again (see
                        // getItemPosition), so it comes before the pages are bound below.
                        if (!pagerInitialized) {
                            pagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager());
                            viewPager.setAdapter(pagerAdapter);
                            pagerInitialized = true;
                        } else {
                            pagerAdapter.notifyDataSetChanged();
                        }

                        // Each fragment is bound only if getItem has already created it; one not
                        // yet created gets no data from this call.
                        if (messageFragment != null) {
                            messageFragment.bindMessages(billingMessages, outageMessages, usageMessages);
                        }
                        if (weatherFragment != null) {
                            weatherFragment.showWeather(weatherData);
                        }
                        if (bannerFragment != null) {
                            bannerFragment.updateBanner(efficiencyEnabled);
                        }


                        ProgressDialogManager.dismissLoading();

                    } catch (Exception e) {
                        // On any failure in this case the loading still ends, and the grid is
                        // loaded again without the pages being bound.
                        ProgressDialogManager.dismissLoading();
                        loadDashboardItems();
                        e.printStackTrace();
                    }
                    break;

                case "GetWeatherData":
                    // Replaces the forecast list, then fetches the inbox count, whose reply
                    // rebuilds the grid and the pages.
                    weatherData = ((DashboardResponse) serviceResponse.getData()).getWeatherForecasts();
                    presenter.fetchNotificationCount("MAIL_COUNT_TAG", getSharedPref()
                                    .getString(AppConfig.utils.getAccountNumberKey()), getLanguageCode(),
                            getSharedPref().getString(AppConfig.utils.getUserIdKey()));
                    break;
                case "DASHBOARD_MESSAGE_TAG":
                    DashboardResponse dashboardData = (DashboardResponse) serviceResponse.getData();
                    billingMessages = dashboardData.getBillingMessages();
                    outageMessages = dashboardData.getOutageMessages();
                    usageMessages = dashboardData.getUsageMessages();
                    // The message sets, the module list and the forecasts all come from this one
                    // reply and are used when the inbox count arrives.
                    moduleList = dashboardData.getModuleList();

                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    Calendar cal = Calendar.getInstance();
                    sdf.setCalendar(cal);
                    String startDate = sdf.format(cal.getTime());

                    cal.add(Calendar.DATE, 6);
                    String endDate = sdf.format(cal.getTime());
                    weatherData = dashboardData.getWeatherForecasts();
                    presenter.fetchNotificationCount("MAIL_COUNT_TAG", getSharedPref()
                                    .getString(AppConfig.utils.getAccountNumberKey()), getLanguageCode(),
                            getSharedPref().getString(AppConfig.utils.getUserIdKey()));
                    break;
                case "CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG":
                    // Only the first DashboardOrder in the reply is used. Its module order string
                    // becomes the stored order through sendDashboardMessage.
                    sendDashboardMessage(((DashboardOrder) ((ArrayList) serviceResponse.getData()).get(0)).getModuleOrder().toString());
                    break;
                case "GET_TEMPLETE_ID_TAG":
                    // Stores the template id in CommonUtils, then asks for the module order.
                    CommonUtils.setTemplateId((String) serviceResponse.getData());
                    presenter.fetchDashboardOrderDetail("CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG",
                            getSharedPref().getString(AppConfig.utils.getUserIdKey()), "0", "", getSharedPref().getString(AppConfig.utils.getAccountNumberKey()));
                    break;
                case "APP_VERSION_TAG":

                    break;
                default:
                    break;
            }
        } else {
            // A failed order lookup still lets the chain continue, using the default order 1 to
            // 12. Any other failure ends the loading and shows the reply's error text, or an empty
            // text when there is no reply.
            if (endPointTag.equalsIgnoreCase("CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG")) {
                sendDashboardMessage("1,2,3,4,5,6,7,8,9,10,11,12");
            } else {
                ProgressDialogManager.dismissLoading();
                CommonUtils.showErrorDialog(this, serviceResponse != null ? serviceResponse.getErrorMessage() : "");
            }
        }
    }

    /**
     * Like onFailure, this closes the loading dialog for a request that could not complete, and
     * nothing further is requested.
     */
    @Override
    public void onRequestFailure(String message, String tag) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the speech recognizer started for voice search
        if (requestCode == 100 &&
                resultCode == RESULT_OK && data != null) {
            // EXTRA_RESULTS is ordered by recognizer confidence, so entry 0 is the best match; it
            // is lower-cased before being handled.
            ArrayList<String> resultArray = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String spokenText = resultArray.get(0).toLowerCase();

            handleVoiceResult(spokenText);
        }
    }


    /**
     * Back shows the logout dialog in place of the default handling, which is never called, so
     * back alone does not close the dashboard.
     */
    @Override
    public void onBackPressed() {
        try {
            showLogoutDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the settings button is handled here; it opens or closes the side menu.
     */
    @Override
    public void onClick(View v) {
        try {

            if (v == settingsButton) {
                toggleSideMenu();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Android calls this only for changes the activity is set to handle itself; otherwise the
     * activity is recreated and onCreate runs again. Landscape only relayouts the grid. Portrait
     * also reloads the whole chain from user settings, unless the session has expired, and then
     * relayouts.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColumnWidth();
        try {
            DebugLog.logError("Dashboard_Screen", "Configration changed");
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showLandscapeLayout();
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!(app.sessionExpired)) {
                    ProgressDialogManager.showLoading(this);
                    customerType = getSharedPref().getString(AppConfig.utils.getCustomerTypeKey());
                    presenter.fetchUserSetting("USER_SETTING_TAG");
                    userSettingPending = true;
                }
                showPortraitLayout();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The binding's root becomes the content view; the fields below are still looked up by id
        // in that tree.
        binding = DashboardScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter reports back to this activity, so every reply to the requests made below
        // lands in this class's callbacks.
        presenter = new DashboardApi(new DashboardDataSource(), this);
        try {
            // sessionExpired on this application object gates every reload of the chain.
            app = (GlobalAccess) getApplicationContext();
            savedState = savedInstanceState;
            customerNumber = getSharedPref().getString(AppConfig.utils.getLanguageCodeKey());
            settingsButton = (Button) findViewById(R.id.iv_setting_dots);
            settingsButton.setOnClickListener(this);
            welcomeText = (TextView) findViewById(R.id.txtWelcomeName);
            headerText = findViewById(R.id.txtHeader);
            initMicrophone();
            pageOneButton = findViewById(R.id.pageOne);
            pageTwoButton = findViewById(R.id.pageTwo);
            bannerPageButton = findViewById(R.id.pageDashboardOne);
            weatherPageButton = findViewById(R.id.pageDashboardTwo);
            messagePageButton = findViewById(R.id.pageDashboardThree);
            viewPager = (ViewPager) findViewById(R.id.vpPager);
            // add pageChangeListener
            viewPager.addOnPageChangeListener(pageChangeListener);
            // A limit of 3 keeps every page alive, because pageTypes holds at most three entries.
            viewPager.setOffscreenPageLimit(3);
            notificationLayout = findViewById(R.id.lay_notifications);
            pageTypes = new ArrayList();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            // For example, 1080 by 1920 pixels at density 3 gives 360 by 640 dp, so
            // smallestWidthDp is 360, which is below 720.
            float widthDp = (displaymetrics.widthPixels) / displaymetrics.density;
            float heightDp = displaymetrics.heightPixels / displaymetrics.density;
            screenWidthDp = widthDp;

            smallestWidthDp = Math.min(widthDp, heightDp);

            setupActivity(this);
            Window window = getWindow();

            window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            // With the dashboard-view preference "false", the grid gets 3 rows above 720 dp and 2
            // rows otherwise. With any other value it gets 3 rows, and the top bar replaces the
            // notifications.
            if ((getSharedPref().getString(AppConfig.utils.getDashboardViewKey())).equalsIgnoreCase("false")) {

                if (smallestWidthDp > 720.0f) {

                    gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.HORIZONTAL, false);
                    findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);


                } else {
                    gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false);
                }


            } else {
                findViewById(R.id.topbarlayout).setVisibility(View.VISIBLE);
                notificationLayout.setVisibility(View.GONE);
                gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.HORIZONTAL, false);
            }


            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);


            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(gridLayoutManager);

            // The orientation methods may replace the layout manager just set. The portrait method
            // also decides which bars show on small screens.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                showPortraitLayout();


            } else {
                showLandscapeLayout();
            }
            // Called before registerAccountReceiver because updateGreeting unregisters any
            // receiver it finds.
            updateGreeting();

            registerAccountReceiver();


            // Starts the chain that ends in loadDashboardItems and the pager rebuild.
            requestUserSettings();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Unregisters the account receiver if it is still set, then drops the binding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (accountReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(accountReceiver);
        }
        accountReceiver = null;
        binding = null;
    }

    /**
     * Only the column width is refreshed here; no data is reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        updateColumnWidth();
        try {
            DebugLog.logError("Dashboard_Screen", "on Resume");

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds dashboardItems from the stored order, turns the enabled ones into ClickEvent tiles
     * and hands them to the adapter, creating the adapter and drag helper on the first call.
     * Without a stored order, the default 1 to 12 is saved under the default-order key and used. A
     * non-numeric entry in a stored order ends reading there, and tiles are still built from the
     * modules read before it.
     */
    public void loadDashboardItems() {

        try {


            // Cleared first because addDashboardItem only appends.
            if (!dashboardItems.isEmpty()) {
                dashboardItems.clear();
            }

            // This branch writes the default under the default-order key, not the dashboard-loaded
            // key. It therefore runs again on every load until sendDashboardMessage or a drag move
            // stores an order.
            if (!(getSharedPref().contains(AppConfig.utils.getDashboardLoadedFlagKey()))) {
                DebugLog.logDebug("Dashboard_Screen", "first time load data from server");

                //INSERT DEFAULT ORDER FOR FIRST TIME
                AppConfig.utils.setDefaultOrderValue("1,2,3,4,5,6,7,8,9,10,11,12");
                getSharedPref().putString(AppConfig.utils.getDefaultOrderKey(), AppConfig.utils.getDefaultOrderValue());

                order = getSharedPref().getString(AppConfig.utils.getDefaultOrderKey());
                DebugLog.logDebug("Dashboard_Screen", "order before change : " + order);

                orderArray = order.split(",");
                for (int i = 0; i < orderArray.length; i++) {
                    addDashboardItem(Integer.parseInt(orderArray[i]), i, "");
                }
            } else {
                try {
                    DebugLog.logDebug("Dashboard_Screen", "second time load data after changes");
                    order = getSharedPref().getString(AppConfig.utils.getDashboardLoadedFlagKey());
                    DebugLog.logDebug("Dashboard_Screen", "order after change : " + order);

                    orderArray = order.split(",");


                    // Exactly twelve entries are required. Any other count, such as "3,1,2",
                    // resets the stored order to 1 to 12 and builds the tiles from that.
                    if (orderArray.length == 12) {
                        for (int i = 0; i < orderArray.length; i++) {
                            addDashboardItem(Integer.parseInt(orderArray[i]), i, "");
                        }
                    } else {
                        AppConfig.utils.setDashboardLoaded("1,2,3,4,5,6,7,8,9,10,11,12");
                        getSharedPref().putString(AppConfig.utils.getDashboardLoadedFlagKey(), AppConfig.utils.getDashboardLoaded());

                        order = getSharedPref().getString(AppConfig.utils.getDashboardLoadedFlagKey());
                        DebugLog.logDebug("Dashboard_Screen", "order before change : " + order);

                        orderArray = order.split(",");
                        for (int i = 0; i < orderArray.length; i++) {
                            addDashboardItem(Integer.parseInt(orderArray[i]), i, "");
                        }
                    }
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (NumberFormatException e1) {
            e1.printStackTrace();
            return;
        }
        try {

            // Only entries whose isEnabled is true become tiles. Each ClickEvent gets the label,
            // the tile resource and k, the entry's index in dashboardItems.
            activeItems = new ArrayList();
            DebugLog.logDebug("Dashboard_Screen", "POSITION ORDER SIZE: " + dashboardItems.size());
            for (int k = 0; k < dashboardItems.size(); k++) {

                if (((PagingState) dashboardItems.get(k)).isEnabled()) {
                    DebugLog.logDebug("Dashboard_Screen", "POSITION ORDER ACTIVE: " + ((PagingState) dashboardItems.get(k)).getSortKey());
                    ClickEvent activeItem = new ClickEvent(((PagingState) dashboardItems.get(k)).getSortKey(),
                            0, 0, 0,
                            0, 0, 0, false, checkedState, ((PagingState) dashboardItems.get(k)).getTotal(), k);

                    activeItems.add(activeItem);
                }
            }


            // The first call builds the adapter and the first drag helper, which attachDragHelper
            // later replaces. Later calls only swap in the new item list and refresh it.
            if (!(adapterCreated)) {
                dashboardAdapter = new DashboardAdapter(this, activeItems, itemTouchCallback, getSharedPref());
                dashboardAdapter.setItemListener(dashboardItemListener);
                recyclerView.setAdapter(dashboardAdapter);
                adapterCreated = true;
                SwipeDragCallback callback = new SwipeDragCallback(dashboardAdapter);
                itemTouchHelper = new ItemTouchHelper(callback);
                itemTouchHelper.attachToRecyclerView(recyclerView);
            } else {
                dashboardAdapter.setItems(activeItems);
                dashboardAdapter.notifyDataSetChanged();
            }


            // A new listener is added on each call, and each one recolours the two grid indicators
            // from the layout manager's counts.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // firstVisiblePosition holds the number of attached child views, and
                    // visibleItemCount holds the index of the first visible item.
                    int firstVisiblePosition = gridLayoutManager.getChildCount();
                    int itemCount = gridLayoutManager.getItemCount();
                    int visibleItemCount = gridLayoutManager.findFirstVisibleItemPosition();
                    // When scrolling toward the end, page two lights up once children plus first
                    // index reach the item count, because the last items are then showing. For
                    // example, 12 items, 6 children and first index 6 give 12 >= 12.
                    if (dx > 0) {

                        if ((firstVisiblePosition + visibleItemCount) >= itemCount) {
                            pageOneButton.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                            pageTwoButton.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                            ThemeUtils.setTextViewColor(Dashboard_Screen.this, pageTwoButton);
                        } else {
                            if (firstVisiblePosition <= visibleItemCount) {
                                pageOneButton.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                                ThemeUtils.setTextViewColor(Dashboard_Screen.this, pageOneButton);
                                pageTwoButton.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                            }
                        }
                    } else {
                        // This branch covers scrolling back or a zero-dx callback. With the
                        // dashboard-view preference "false", a first index of exactly 2 lights
                        // page two and any other index lights page one. Otherwise page one lights
                        // only when the first index is 0 or 1.
                        if ((getSharedPref().getString(AppConfig.utils.getDashboardViewKey())).equalsIgnoreCase("false")) {
                            if (visibleItemCount == 2) {
                                pageOneButton.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                                pageTwoButton.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                                ThemeUtils.setTextViewColor(Dashboard_Screen.this, pageTwoButton);
                            } else {
                                pageOneButton.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                                ThemeUtils.setTextViewColor(Dashboard_Screen.this, pageOneButton);
                                pageTwoButton.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                            }
                        } else {
                            if (visibleItemCount <= 1) {
                                pageOneButton.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                                ThemeUtils.setTextViewColor(Dashboard_Screen.this, pageOneButton);
                                pageTwoButton.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                            }
                        }
                    }
                }
            });
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Serves one page per entry of pageTypes and reuses the three cached fragment fields, so the
     * pages follow whatever the MAIL_COUNT_TAG case last put in pageTypes.
     */
    private class DashboardPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Instantiates a new pager adapter.
         *
         * @param fm the fragment manager
         */
        public DashboardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The shared list is read on each call, so the count changes as soon as pageTypes
            // does. ViewPager expects notifyDataSetChanged after such a change, which the
            // MAIL_COUNT_TAG case calls.
            return pageTypes.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // A later round may hold other page types or another order, so no page keeps its
            // old position: each is built again for the type pageTypes now holds there.
            return POSITION_NONE;
        }


        @Override
        public Fragment getItem(int i) {
            // Each type always gets back the same fragment instance, and an unknown type gets a
            // new empty Fragment.
            String pageType = (String) pageTypes.get(i);
            switch (pageType) {
                case "BANNER":
                    if (bannerFragment == null) {
                        bannerFragment = new BannerFragment();
                    }
                    return bannerFragment;
                case "WEATHER":
                    if (weatherFragment == null) {
                        weatherFragment = new WeatherFragment();
                    }
                    return weatherFragment;
                case "MESSAGE":
                    if (messageFragment == null) {
                        messageFragment = new MessagesFragment();
                    }
                    return messageFragment;
            }
            return new Fragment();
        }

    }
}

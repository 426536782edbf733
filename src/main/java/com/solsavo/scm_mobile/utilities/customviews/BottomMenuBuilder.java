package com.solsavo.scm_mobile.utilities.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity;
import com.solsavo.scm_mobile.ElectricVehicle.controller.Electricvehicle_Screen;
import com.solsavo.scm_mobile.FootPrint.controller.Footprint_Screen;
import com.solsavo.scm_mobile.Notification.controller.Notification_Screen;
import com.solsavo.scm_mobile.Outage.controller.OutageActivity;
import com.solsavo.scm_mobile.SmartHome.controller.AddThermosatetActivity;
import com.solsavo.scm_mobile.myaccount.controller.Myaccount_Screen;
import com.solsavo.scm_mobile.service_tracking.controller.ServiceRequestActivity;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import notification.NotificationApi;
import app.base.BaseActivity;
import dashboard2.DashboardUtils;
import uiCallbacks.ResponseListener;
import menu.ClickEvent;
import notification.NotificationCounts;
import parser.ApiParser;
import api.response.ServiceResponse;
import app.utils.AppUtils;

/**
 * Builds the bottom menu bar of a module screen and the "more" popup with further items.
 * Items are created with icons, titles and click handlers based on flags and access rights.
 * Menu types and item ids are plain numbers.
 */
public class BottomMenuBuilder {

        private int menuType;
        private LinearLayout moduleContainer = null;
        private int columnCount = 1;
        private int columnWidth = 0;
        private Context context;
        private OnMenuItemSelectedListener listener = null;
        private LayoutInflater inflater = null;
        private int selectedColor = 0;
        private int unselectedColor = 0;
        private ArrayList<ClickEvent> items;
        /**
         * Height of the bar, used as the popup's offset from the bottom edge. It stays 0 until the
         * container has been laid out.
         */
        private int containerHeight = 0;
        private boolean selectionMode = false;

        private SharedprefStorage prefs = null;
        /**
         * Id of the item to preselect. For menu type 19 it also picks the module item's label and
         * icon.
         */
        private int accountType = 0;
        /**
         * Only context is set here. The inflater, container, colors and prefs stay unset, so only
         * the public build methods, which take their data as arguments, can be used.
         */
        public BottomMenuBuilder(Context context){
            this.context = context;
        }

    /**
     * Interface for notifying when a menu item is selected
     */
        public interface OnMenuItemSelectedListener {
            /** Called when a menu item is selected
             * @param item The selected menu item */
            void onItemSelected(ClickEvent item);
        }

    /**
     * ViewHolder for grid layout items in the bottom menu
     */
        class GridCellHolder extends RecyclerView.ViewHolder {
            /** Icon */
            private TextView iconView;
            /** Title */
            private TextView titleView;
            /** Notification count */
            private TextView badgeView;
            /** Main layout of the cell */
            private LinearLayout cellLayout = null;
            /**
             * Holds the views of one bar cell. The cell is added straight to moduleContainer, not
             * through a RecyclerView.
             */
            public GridCellHolder(View v) {
                super(v);
                iconView = (TextView) v.findViewById(R.id.iv_gridmoduleicon_home);
                titleView = (TextView) v.findViewById(R.id.tv_gridmoduletext_home);
                badgeView = (TextView) v.findViewById(R.id.txtNotificationCount);
                cellLayout = (LinearLayout) v.findViewById(R.id.ll_grid_cell_layout);
            }
        }

    /**
     * Constructs a new BottomMenuBuilder instance.
     *
     * The bottom bar for {@code menuType} is always rendered into {@code moduleContainer}.
     * If {@code selectionMode} is {@code true}, the module's own items are built as well and the
     * initially selected one is reported to the listener; otherwise the items of the "more" popup
     * are loaded.
     *
     * @param context active Activity context (cast to {@link Activity} in some paths)
     * @param moduleContainer root container to inflate menu cells into
     * @param menuType bottom menu configuration id
     * @param accountKey selected account key
     * @param dbHelper application database helper
     * @param prefs shared preferences
     * @param selectionMode {@code true} to build the module's items and support selection
     * @param listener optional callback invoked when an item is selected (used in selection mode)
     * @param accountType id of the item to select, or -1 for the first item
     */
        public BottomMenuBuilder(Context context, LinearLayout moduleContainer,
                                 int menuType, String accountKey, ScmDBHelper dbHelper, SharedprefStorage prefs,boolean selectionMode,
                                 OnMenuItemSelectedListener listener,  int accountType){
            // The inflater and colors are set before loadItems, because its callback renders cells
            // that read them.
            this.selectionMode = selectionMode;
            this.listener = listener;
            this.moduleContainer = moduleContainer;
            this.context = context;
            this.menuType = menuType;
            this.prefs = prefs;
            this.inflater = LayoutInflater.from(context);
            this.accountType = accountType;
            applyColors(this.context);
            // The bar is rendered from the loader's callback in loadItems, not by this call
            // itself. The cells and containerHeight appear only after that callback has run.
            loadItems(menuType,accountKey, dbHelper, this.prefs);
            if(selectionMode){
                // In selection mode the popup lists this module's own items, which are built here
                // synchronously. The bar itself still comes from loadItems.
                items = buildItemsForType(menuType,accountKey, dbHelper, prefs,accountType);
                // The listener is called from inside the constructor, so the receiver must be
                // ready to handle a selection before the constructor returns. Menu types rejected
                // by isMenuSupported, and empty item lists, get no initial callback.
                if(isMenuSupported(menuType) && this.listener!=null && items.size()>0){
                    // accountType doubles as the id of the item to preselect. If no item has that
                    // id, the listener is not called at all.
                    if(accountType!=-1){
                        for(int i=0;i<items.size();i++){
                            // Only the first match is reported.
                            if(items.get(i).getId() == accountType){
                                this.listener.onItemSelected(items.get(i));
                                break;
                            }
                        }
                    }else {
                        this.listener.onItemSelected(items.get(0));
                    }
                }
            }else {
                // Outside selection mode, items is assigned only from the loader callback. The
                // "more" popup shows whatever items holds at the moment it opens.
                loadCachedItems(menuType,accountKey, dbHelper, this.prefs);
            }
        }

        /**
         * Loads the bottom bar items for this builder using DashboardUtils.
         * If the bar has no meaningful items, a module item is inserted at the start,
         * then all items are rendered via setupItems.
         *
         * @param menuType bottom menu configuration id
         * @param accountKey selected account key
         * @param dbHelper application database helper
         * @param prefs shared preferences
         */
    private void loadItems(int menuType,
                           String accountKey,
                           ScmDBHelper dbHelper,
                           SharedprefStorage prefs) {
        try {
            ArrayList<MenuEntry> specs = getLayoutSpecs(menuType);
            DashboardUtils.loadMenuFromListAsync(
                    specs,
                    context,
                    accountKey,
                    dbHelper,
                    prefs,
                    null,
                    list -> {
                        // An empty list, or one holding only the "more" item (id 13), gets the
                        // selected module item put at position 0. This also means setupItems never
                        // divides the screen width by zero columns.
                        if (!hasMultipleItems(list)) {
                            list.add(
                                    0,
                                    createDashboardItem(
                                            menuType,
                                            accountKey,
                                            dbHelper,
                                            prefs
                                    )
                            );
                        }
                        setupItems(list);
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

        /**
         * Loads the entries for the given menu configuration into {@link #items}.
         * This is used when {@code selectionMode} is {@code false}.
         *
         * @param menuType bottom menu configuration id
         * @param accountKey selected account key
         * @param dbHelper application database helper
         * @param prefs shared preferences
         */
    private void loadCachedItems(int menuType,
                                  String accountKey,
                                  ScmDBHelper dbHelper,
                                  SharedprefStorage prefs) {
        try {
            ArrayList<MenuEntry> specs =
                    getSpecsForType(menuType);
            DashboardUtils.loadMenuFromListAsync(
                    specs,
                    context,
                    accountKey,
                    dbHelper,
                    prefs,
                    null,
                    list -> items = list
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


        /**
         * Applies theme colors to the menu items
         * @param context The application context
         */
        private void applyColors(Context context){

            // getColorHex must return a form Color.parseColor accepts, such as "#RRGGBB".
            // Otherwise parseColor throws and construction fails.
            selectedColor = Color.parseColor(SharedprefStorage.getInstance(context).getColorHex());
            unselectedColor = context.getResources().getColor(R.color.usage_bottom_tab_unselected_tab_color);

        }

        /**
         * Builds the item set of the given menu type.
         *
         * @param menuType menu type id
         * @param accountKey selected account key
         * @param dbHelper application database helper
         * @param prefs shared preferences
         * @param accountType id of the item to select, or -1
         * @return list of menu items for the menuType
         */
        private ArrayList<ClickEvent> buildItemsForType(int menuType, String accountKey,
                                                        ScmDBHelper dbHelper,SharedprefStorage prefs, int accountType){

            ArrayList<ClickEvent> items = new ArrayList<>();
            // Menu types without a case get an empty list, and the constructor then reports no
            // selection. Types 10, 11 and 23 share the efficiency items, 3 and 13 share the
            // account items, and 8 and 14 share the EV items.
            switch (menuType){
                case 1:
                    items = buildEnergyItems(accountKey,dbHelper,prefs);
                    break;
                case 3:
                    items = buildAccountItems(accountKey,dbHelper,prefs,accountType);
                    break;
                case 18:
                    items = buildUsageItems(accountKey,dbHelper,prefs);
                    break;
                case 23:
                    items = buildEfficiencyItems(accountKey,dbHelper,prefs,accountType);
                    break;
                case 6:
                    items = buildConnectMeItems(accountKey,dbHelper,prefs);
                    break;
                case 7:
                    items = buildProgramItems(accountKey,dbHelper,prefs);
                    break;
                case 8:
                    items = buildEvItems(accountKey,dbHelper,prefs,accountType);
                    break;
                case 9:
                    items = buildBillingItems(accountKey,dbHelper,prefs);
                    break;
                case 10:
                    items = buildEfficiencyItems(accountKey,dbHelper,prefs,accountType);
                    break;
                case 11:
                    items = buildEfficiencyItems(accountKey,dbHelper,prefs,accountType);
                    break;
                case 12:
                    items = buildNotificationItems(accountKey,dbHelper,prefs,accountType);
                    break;
                case 13:
                    items = buildAccountItems(accountKey,dbHelper,prefs,accountType);
                    break;
                case 14:
                    items = buildEvItems(accountKey,dbHelper,prefs,accountType);
                    break;
            }
            return items;
        }

        /**
         * Only menu types outside this set report an initial selection to the listener. Their
         * items are still built and shown in the popup.
         */
        private boolean isMenuSupported(int menuType) {

            return menuType != 6
                    && menuType != 11
                    && menuType != 13
                    && menuType != 14
                    && menuType != 7
                    && menuType != 23
                    && menuType != 1;
        }

    /**
     * Populates the module container with menu cells.
     * Sets up column width and renders one `GridCellHolder` per item.
     *
     * @param items ordered menu items to render
     */
        private void setupItems(ArrayList<ClickEvent> items) {

            // There is one column per item, so the computed widths together span the screen.
            this.columnCount = items.size();
            computeColumnWidth();
            populateViews(items);
        }


        /**
         * Builds the usage menu items based on rate availability and the account's meter types.
         * Creates menu items for Power, Water, and Gas; the first one is selected.
         * 
         * @param accountKey The account key to retrieve data for
         * @param dbHelper The database helper for menu labels
         * @param prefs The shared preferences for account data
         * @return ArrayList of ClickEvent objects representing usage menu items
         */
        public ArrayList<ClickEvent> buildUsageItems(String accountKey,ScmDBHelper dbHelper,SharedprefStorage prefs) {

            ArrayList<ClickEvent> items = new ArrayList<>();

            // Meter types are a comma-separated list. "E", "W" and "G" gate the Power, Water and
            // Gas items, together with each module's flag and its .Rate flag.
            List<String> meterTypes = AppConfig.utils.splitCsv(prefs.getValue(AppConfig.utils.getMeterTypeKey()));

            if (dbHelper.getFlag("Power")
                    && dbHelper.getFlag("Power.Rate")
                    && AppConfig.utils.isInList(meterTypes, "E")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Usage_Power), accountKey)),
                        R.string.scm_water, 44));
            }

            if (dbHelper.getFlag("Water")
                    && dbHelper.getFlag("Water.Rate")
                    && AppConfig.utils.isInList(meterTypes, "W")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Usage_Water), accountKey)),
                        R.string.scm_power, 45));
            }

            if (dbHelper.getFlag("Gas")
                    && dbHelper.getFlag("Gas.Rate")
                    && AppConfig.utils.isInList(meterTypes, "G")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Usage_Gas), accountKey)),
                        R.string.scm_gas, 46));
            }

            if (!items.isEmpty()) {
                items.get(0).setSelected(true);
            }

            return items;
        }
        
        /**
         * Computes the width of each column based on screen width and number of columns.
         * This ensures consistent spacing across different device sizes.
         */
        private void computeColumnWidth(){
            // The cast below requires context to be an Activity.
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // This is integer division: 1080 px across 7 items gives 154 px each and leaves 2 px
            // unused. The full display width is used, not the container's own width.
            columnWidth = metrics.widthPixels/columnCount;
        }

        /**
         * Checks if the provided list has at least two items or one item that is not the "more" item.
         * Used to determine if a module item has to be inserted.
         * 
         * @param items The list of menu items to check
         * @return true if the list has meaningful items, false otherwise
         */
        private boolean hasMultipleItems(ArrayList<ClickEvent> items) {

            if (items.size() == 0) {
                return false;
            }
            // [] and [13] give false. [100], [13, 100] and [100, 13] give true.
            return items.size() != 1 || !isSpecialItem(items.get(0));
        }

        /**
         * Checks if the provided menu item is the "more" item.
         * 
         * @param item The menu item to check
         * @return true if the item is the "more" item, false otherwise
         */
        private boolean isSpecialItem(ClickEvent item) {

            return item.getId() == 13;
        }
        
        /**
         * Populates the module container with the provided menu items.
         * For each item, creates a view using the layout inflater, sets up its properties,
         * and adds it to the container.
         * 
         * @param items The list of menu items to populate
         */
        private void populateViews(ArrayList<ClickEvent> items){

            for(int i=0; i<items.size();i++){
                // With no parent, the root's layout_ attributes are ignored, and only the inner
                // cell's width set below decides the column size. Cells are appended without
                // clearing the container, so this must run only once per container.
                View v =  inflater.inflate(R.layout.modern_screens_bottom_layout, null, false);
                GridCellHolder holder = new GridCellHolder(v);
                setColumnWidth(holder.cellLayout);
                holder.titleView.setText(items.get(i).getTitle());
                holder.iconView.setText(items.get(i).getIconName());
                if(items.get(i).isSelected()){
                    holder.titleView.setTextColor(selectedColor);
                    holder.iconView.setTextColor(selectedColor);
                }else {
                    holder.titleView.setTextColor(unselectedColor);
                    holder.iconView.setTextColor(unselectedColor);
                }
                setItemClickListener(holder,items.get(i));
                moduleContainer.addView(v);
            }
            // getHeight is 0 until the container has been laid out, so it is read in a posted
            // task. Until that task runs, containerHeight stays 0 and the popup sits at the bottom
            // edge.
            moduleContainer.post(new Runnable() {
                @Override
                public void run() {
                    containerHeight = moduleContainer.getHeight();
                }
            });
        }

        /**
         * Builds menu items related to billing functionality.
         * Includes Utility Bills, AutoPay, Billing History, Budget My Bill, Rate Analysis,
         * Level Pay and Pay Location options based on user permissions and flags.
         * 
         * @param accountKey The account key to retrieve data for
         * @param dbHelper The database helper for menu labels
         * @param prefs The shared preferences for user data
         * @return ArrayList of ClickEvent objects representing billing menu items
         */
        private ArrayList<ClickEvent> buildBillingItems(String accountKey,ScmDBHelper dbHelper,SharedprefStorage prefs) {

            ArrayList<ClickEvent> items = new ArrayList<>();

            // Utility Bills
            if (dbHelper.getFlag("Billing.UtilityBill")
                    && GlobalAccess.getInstance().hasAccess("Billing.UtilityBill.Access")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Billing_UtilityBill), accountKey)),
                        R.string.scm_utility_bill, 28));
            }

            // AutoPay
            if (GlobalAccess.getInstance().getPostpaidFlag()
                    .equalsIgnoreCase("1")) {

                if (dbHelper.getFlag("Billing.RecurringBill")
                        && GlobalAccess.getInstance().hasAccess("Billing.AutoPay.Access")) {
                    items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Billing_AutoPay), accountKey)),
                            R.string.scm_recurring_bill, 29));
                }
            }

            // Billing History
            if (dbHelper.getFlag("Billing.History")) {
                // For account key "HI", the history label is used as stored, without
                // capitalizeWords.
                if(accountKey.equalsIgnoreCase("HI")){
                    items.add(createItem(dbHelper.getText(context.getString(R.string.Billing_History_New), accountKey),
                            R.string.scm_history_icon,30));
                }else {
                    items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Billing_History_New), accountKey)),
                            R.string.scm_history_icon, 30));
                }
            }

            if (GlobalAccess.getInstance().getPostpaidFlag()
                    .equalsIgnoreCase("1")) {

                // Budget My Bill
                if (dbHelper.getFlag("Billing.BudgetMyBill")
                        && GlobalAccess.getInstance().hasAccess("Billing.BudgetMyBill.Access")) {
                    items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Billing_BudgetMyBill), accountKey)),
                            R.string.scm_budget_my_bill, 31));
                }

                // Rate Analysis
                if (dbHelper.getFlag("Billing.RateAnalysis")
                        && GlobalAccess.getInstance().hasAccess("Billing.RAteAnalysis.Access")) {
                    items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Billing_RateAnalysis), accountKey)),
                            R.string.scm_line_chart_icon, 32));
                }

                // Level Pay
                if (dbHelper.getFlag("Billing.LevelPay")
                        && GlobalAccess.getInstance().hasAccess("Billing.LevelPay.Access")) {
                    items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Billing_LevelPay), accountKey)),
                            R.string.rupee_billing, 33));
                }
            }




            // Pay Location (53) is always added last, so the list is never empty.
            items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Sliding_menu_Pay_Location), accountKey)),
                    R.string.scm_location_pin, 53));

            if (!items.isEmpty()) {
                items.get(0).setSelected(true);
            }

            return items;
        }

        /**
         * Sets the width for a grid cell layout.
         * Applies the calculated column width to ensure consistent grid layout.
         * 
         * @param cellLayout The layout to set the width for
         */
        private void setColumnWidth(LinearLayout cellLayout) {

            // The cast requires the cell's parent in modern_screens_bottom_layout to be a
            // RelativeLayout. Any other parent type throws ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cellLayout.getLayoutParams();
            params.width = columnWidth;
            cellLayout.setLayoutParams(params);
        }

        /**
         * Sets a click listener for a grid cell holder.
         * Handles special logic for the "more" item and regular items.
         * For the "more" item, shows a popup (after fetching the notification counts on the
         * notification menu), and for other items, calls onItemClicked.
         * 
         * @param holder The grid cell holder to set the click listener on
         * @param item The menu item associated with the holder
         */
        private void setItemClickListener(GridCellHolder holder,ClickEvent item){

            holder.cellLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 13 is the "more" item
                    if(item.getId() == 13){
                        // On the notification menu the popup opens only after the count request
                        // returns, from updateBadgeCounts. Elsewhere it opens at once.
                        if(menuType == 12){
                            fetchNotificationCount();
                        }else {
                            showMorePopup();
                        }
                    }else {
                        onItemClicked(item);
                    }
                }
            });
        }

        

        /**
         * Handles click events for menu items.
         * Does nothing for the selected item and shows a dialog if no internet is available.
         * Otherwise opens the screen of the item's module and finishes the current activity.
         * 
         * @param item The menu item that was clicked
         */
        private void onItemClicked(ClickEvent item){

            // Tapping the item of the current screen does nothing, so that screen is not
            // restarted.
            if(item.isSelected()){
                return;
            }

            // The network check comes before any navigation, so a tap while offline never finishes
            // the current activity. Here context must be a BaseActivity.
            if(!AppUtils.isNetworkConnected(context)){
                ((BaseActivity)context).postNoInternetDialog(context);
                return;
            }

            // 100 is the dashboard item
            if(item.getId() == 100){

                Intent intent = new Intent(context, ThemeUtils.getDashboardClass(context));
                // CLEAR_TASK together with NEW_TASK drops the whole back stack, so back does not
                // return to any module screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                ((Activity)context).finish();
                return;
            }

            // Ids 1 to 12 and 14 open a module screen here. Id 13 never reaches this method,
            // because the click handler opens the popup for it instead.
            Intent    intent = null;
            if (item.getId() == 1) {
                intent = new Intent(context, Myaccount_Screen.class);
            }

            if (item.getId() == 2) {
                intent = new Intent(context, Billing_Screen.class);
            }

            if (item.getId() == 4) {
                intent = new Intent(context, ServiceRequestActivity.class);
                // Ids 4 and 7 open the same activity. Only the mode extra tells it which section
                // to show.
                intent.putExtra(ServiceRequestActivity.Companion.getCallForKey(), ServiceRequestActivity.Companion.getModeConnectMe());
            }

            if (item.getId() == 7) {
                intent = new Intent(context, ServiceRequestActivity.class);
                intent.putExtra(ServiceRequestActivity.Companion.getCallForKey(), ServiceRequestActivity.Companion.getModeDashboard());
            }

            if (item.getId() == 6) {
                intent = new Intent(context, Notification_Screen.class);
            }

            if (item.getId() == 3) {
                // Usage and compare are started by ThemeUtils, so the method returns before the
                // shared startActivity call below.
                ThemeUtils.openUsageScreen(context);
                finishActivity(context);
                return;
            }

            if (item.getId() == 5) {
                intent = new Intent(context, OutageActivity.class);
            }
            if(item.getId() == 8){
                ThemeUtils.openCompareScreen(context);
                finishActivity(context);
                return;

            }

            if(item.getId() == 11){
                intent = new Intent(context, EnergyEfficiencyActivity.class);
            }

            if(item.getId() == 9){
                intent = new Intent(context, AddThermosatetActivity.class);
            }

            if(item.getId() == 10){
                intent = new Intent(context, Electricvehicle_Screen.class);
            }

            if(item.getId() == 12){
                intent = new Intent(context, Footprint_Screen.class);
            }

            if(item.getId() == 14){
                intent = new Intent(context, Notification_Prefernce_Activity.class);
            }

            // startActivity is followed by finish, so module screens replace one another instead
            // of stacking.
            context.startActivity(intent);
            finishActivity(context);
        }

        /**
         * Helper method to finish the current activity.
         * Casts the context to Activity and calls finish method.
         * 
         * @param context The context to finish
         */
        private void finishActivity(Context context) {
            ((Activity)context).finish();
        }

        private void fetchNotificationCount() {
            // Every callback dismisses the loading indicator shown below, so no path leaves it on
            // screen.
            NotificationApi notificationApi = new NotificationApi(new ApiParser(), new ResponseListener() {
                @Override
                public void onSuccess(ServiceResponse response, String tag) {
                    ProgressDialogManager.dismissLoading();
                    if (response != null && tag != null && response.isSucceeded()) {
                        switch (tag) {
                            case "GET_NOTIFICATION_COUNT_TAG_FOR_BOTTOM_BAR":
                                updateBadgeCounts(response);
                                break;

                        }
                    } else {
                        // An unsuccessful response still opens the popup, only without new counts.
                        switch (tag) {
                            case "GET_NOTIFICATION_COUNT_TAG_FOR_BOTTOM_BAR":
                                updateBadgeCounts(null);
                                break;

                        }
                    }
                }

                // Errors, failures and messages do not open the popup.
                @Override
                public void onFailure(JSONException e, String tag) {
                    ProgressDialogManager.dismissLoading();
                }

                @Override
                public void onError(String msg, String tag, int responseCode) {
                    ProgressDialogManager.dismissLoading();
                    // A 401 marks the session as expired and leaves the handling to handleResume.
                    // Here context must be an Activity.
                    if (responseCode == 401) {
                        GlobalAccess.getInstance().sessionExpired = true;
                        GlobalAccess.getInstance().handleResume((Activity) context);
                    } else {
                        AppUtils.showErrorDialog(context, msg);
                    }
                }

                @Override
                public void onRequestFailure(String msg, String tag) {
                   ProgressDialogManager.dismissLoading();
                }
            });

            // The indicator is shown before the request so that whichever callback runs has it to
            // dismiss.
            ProgressDialogManager.showLoading(context);

            notificationApi.fetchNotificationCount(
                    "GET_NOTIFICATION_COUNT_TAG_FOR_BOTTOM_BAR",
                    prefs.getValue(AppConfig.utils.getAccountNumberKey()),
                    prefs.getValue(AppConfig.utils.getLanguageCodeKey()),
                    prefs.getValue(AppConfig.utils.getUserIdKey())
            );
        }

        private void updateBadgeCounts(ServiceResponse response) {
            if (response != null) {
                try {
                    // The cast assumes the response data is NotificationCounts. Any other type is
                    // caught below, and the popup still opens.
                    NotificationCounts notificationCounts = (NotificationCounts) response.getData();

                    // Ids 34 to 39 are the notification items built by buildNotificationItems.
                    // Other ids (40 to 43, 49) keep their badge. The counts are written into
                    // items, which is the same list the popup adapter reads.
                    for (int i = 0; i < items.size(); i++) {
                        switch (items.get(i).getId()) {
                            case 34:
                                items.get(i).setBadgeText(notificationCounts.getInboxCount());
                                break;
                            case 35:
                                items.get(i).setBadgeText(notificationCounts.getOutageCount());
                                break;
                            case 36:
                                items.get(i).setBadgeText(notificationCounts.getBillingCount());
                                break;
                            case 37:
                                items.get(i).setBadgeText(notificationCounts.getServicesCount());
                                break;
                            case 38:
                                items.get(i).setBadgeText(notificationCounts.getConnectMeCount());
                                break;
                            case 39:
                                items.get(i).setBadgeText(notificationCounts.getLeakAlertCount());
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This runs for a null response and after a failed update too, so once a response
            // arrives the popup always opens.
            showMorePopup();
        }


        /**
         * Displays a popup with additional menu items when the "more" button is clicked.
         * Creates a dialog with a RecyclerView to show all available menu options.
         * Handles positioning of the dialog based on container height.
         */
        private void showMorePopup(){

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.more_module_pop_menu_layout);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params=window.getAttributes();
            // With BOTTOM gravity, y is measured up from the bottom edge, so a y of
            // containerHeight places the popup just above the bar. Gravity and y are written into
            // the attributes object, and the setLayout call below applies that object to the
            // window.
            params.gravity= Gravity.BOTTOM | Gravity.RIGHT;
            params.y=containerHeight;
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Removing the window background leaves only the layout's own background visible.
            dialog.getWindow().setBackgroundDrawable(null);
            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rcvMoreModule);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            ThemeUtils.addDividerDecoration(context, recyclerView);
            recyclerView.setNestedScrollingEnabled(false);
            // The adapter gets the builder's own list, so selection changes made in the popup stay
            // in items for the next opening.
            MoreModuleAdapter adapter = new MoreModuleAdapter(context, items, dialog);
            recyclerView.setAdapter(adapter);
            // Showing a dialog for a finishing activity throws. That case is logged here instead.
            try {
                dialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        /**
         * Creates a new ClickEvent object with the specified title, icon, and ID.
         * Sets default values for other properties.
         * 
         * @param title The title of the menu item
         * @param strId The resource ID for the icon
         * @param id The unique ID for the menu item
         * @return A new ClickEvent object with the specified properties
         */
        private ClickEvent createItem(String title, int strId, int id){

            return new ClickEvent(title, 0, 0, 0, 0, 0, 0, false, false, strId, id);
        }

        /**
         * Builds the selected module item used when the bottom bar has no meaningful items.
         *
         * @param menuType menu type id
         * @param accountKey selected account key
         * @param dbHelper application database helper
         * @param prefs shared preferences
         * @return module item for the given menuType
         */
        private ClickEvent createDashboardItem(int menuType, String accountKey, ScmDBHelper dbHelper, SharedprefStorage prefs) {

            // menuType must match one of the cases below, because setSelected is called on the
            // result.
            ClickEvent dashboardItem = null;
            switch (menuType) {
                case 1:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.DashBoard_Label_Usage), accountKey)),
                            R.string.scm_usage, 3);
                    break;
                case 2:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.DashBoard_Compare_Spending), accountKey)),
                            R.string.scm_compare_new, 8);
                    break;
                case 3:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.DashBoard_MyAccount), accountKey)),
                            R.string.scm_my_account, 1);
                    break;
                case 4:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.DashBoard_Outage), accountKey)),
                            R.string.scm_notification_outage, 5);
                    break;
                case 5:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Service_Dashboard_Label), accountKey)),
                            R.string.scm_services, 7);
                    break;
                case 6:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.ConnectMe_Dashbord_level), accountKey)),
                            R.string.scm_connect_me, 4);
                    break;
                case 7:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.DashBoard_SmartHome), accountKey)),
                            R.string.scm_smart_home, 9);
                    break;
                case 8:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.EV), accountKey)),
                            R.string.scm_electric_vehicle, 10);
                    break;
                case 9:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.DashBoard_Billing), accountKey)),
                            R.string.rupee_billing, 2);
                    break;
                case 10:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.DashBoard_Energy_Efficiency), accountKey)),
                            R.string.scm_efficiency, 11);
                    break;
                case 11:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.DashBoard_Energy_Efficiency), accountKey)),
                            R.string.scm_efficiency, 11);
                    break;
                case 12:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.DashBoard_Notification), accountKey)),
                            R.string.scm_notifications, 6);
                    break;
                case 13:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.DashBoard_MyAccount), accountKey)),
                            R.string.scm_my_account, 1);
                    break;
                case 14:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.EV), accountKey)),
                            R.string.scm_electric_vehicle, 10);
                    break;
                case 15:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Sliding_menu_Green_Foot_Print), accountKey)),
                            R.string.scm_footprint, 12);
                    break;
                case 16:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Sliding_menu_Settings), accountKey)),
                            R.string.scm_settings, 16);
                    break;
                case 17:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Notification_text), accountKey)),
                            R.string.scm_noti_icon, 14);
                    break;
                case 18:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Sliding_menu_Usagerate), accountKey)),
                            R.string.scm_usage_rate, 18);
                    break;
                case 19:
                    // For menu type 19 the accountType field picks the label and icon. All
                    // variants share id 16.
                    if(accountType == 5){
                        dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Sliding_menu_Property_Address), accountKey)),
                                R.string.scm_home_icon, 16);
                    }else if(accountType == 2){
                        dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Sliding_menu_Change_Password), accountKey)),
                                R.string.scm_lock_icon_light, 16);
                    }else if(accountType == 4){
                        dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Sliding_menu_Lbl_Faq), accountKey)),
                                R.string.scm_question_icon_light, 16);
                    }else if(accountType == 7){
                        dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Sliding_menu_Change_Usr_ID), accountKey)),
                                R.string.scm_my_account, 16);
                    }else {
                        dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Sliding_menu_Settings), accountKey)),
                                R.string.scm_settings, 16);
                    }
                    break;
                case 20:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Sliding_menu_Pay_Location), accountKey)),
                            R.string.scm_location_pin, 20);
                    break;
                case 22:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.DashBoard_Energy_Efficiency), accountKey)),
                            R.string.scm_efficiency, 11);
                    break;
                case 23:
                    dashboardItem = createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.DashBoard_Energy_Efficiency), accountKey)),
                            R.string.scm_efficiency, 11);
                    break;
                    }

            // The module item is always marked selected, so tapping it in the bar does nothing.
            dashboardItem.setSelected(true);
            return dashboardItem;
        }

        /**
         * Power usage (57) needs both the Usage and Power flags, while the calculation (56) needs
         * only Usage. Load Comparison (58) is always added, so a first item always exists to be
         * selected.
         */
        public ArrayList<ClickEvent> buildEnergyItems(String accountKey,ScmDBHelper dbHelper,SharedprefStorage prefs) {
            ArrayList<ClickEvent> items = new ArrayList<>();

            if (dbHelper.getFlag("Usage") && dbHelper.getFlag("Power")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Energy), accountKey)),
                                R.string.scm_power, 57));
                }

                if (dbHelper.getFlag("Usage")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Usage_Energy_Calculation), accountKey)),
                                R.string.scm_energy_calculation, 56));
                }

             items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.LoadComparison), accountKey)),
                R.string.scm_usage_load_comparison, 58));

            if (!items.isEmpty()) {
                items.get(0).setSelected(true);
            }

            return items;
        }

        /**
         * Builds menu items related to account functionality.
         * Includes My Account, Payment Info, Marketing Preference, About My Home/Business,
         * Guest User, and Notification Preferences based on user permissions and flags.
         * 
         * @param accountKey The account key to retrieve data for
         * @param dbHelper The database helper for menu labels
         * @param prefs The shared preferences for user data
         * @param selectedId The ID of the item to select, or -1 for the first item
         * @return ArrayList of ClickEvent objects representing account menu items
         */
        private ArrayList<ClickEvent> buildAccountItems(String accountKey,ScmDBHelper dbHelper,SharedprefStorage prefs,int selectedId) {

            ArrayList<ClickEvent> items = new ArrayList<>();

            // My Account Profile
            if (GlobalAccess.getInstance().hasAccess("MyAccount.Profile.Access")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.MyAccount_Profile), accountKey)),
                        R.string.scm_my_account, 15));
            }

            // Payment Information
            if (dbHelper.getFlag("MyAccount.PaymentInfo")
                    && GlobalAccess.getInstance().hasAccess("MyAccount.PaymentInformation.Access")) {

                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.MyAccount_Payment), accountKey)),
                        R.string.scm_payment_info_icon, 16));
            }

            // Marketing Preference
            if (dbHelper.getFlag("MyAccount.MarketingPreference")
                    && GlobalAccess.getInstance().hasAccess("MyAccount.MarketingPrefrence.Access")

            ) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.MyAccount_MarketingPref), accountKey)),
                        R.string.scm_marketing_preference,17));
            }

            // About My Home / Business
            if (dbHelper.getFlag("MyAccount.AboutMyHome")
                    && GlobalAccess.getInstance().hasAccess("MyAccount.AboutMyHome.Access")

            ) {

                // Customer types "1" and "8" get About My Home (18). Every other value gets About
                // My Business (19). Neither id is ever selectable in the popup.
                if (prefs.getValue(AppConfig.utils.getCustomerTypeKey()).equalsIgnoreCase("1")
                        || prefs.getValue(AppConfig.utils.getCustomerTypeKey()).equalsIgnoreCase("8")) {

                    items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.MyAccount_AboutMyHome), accountKey)),
                            R.string.scm_about_myhome, 18));

                } else {
                    items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.MyAccount_AboutMyBusiness), accountKey)),
                            R.string.scm_about_myhome, 19));
                }
            }

            if (dbHelper.getFlag("GuestUser.Invite")
                    && GlobalAccess.getInstance().hasAccess("MyAccount.GuestUser.Access")
            ) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.MyAccount_INVITE_NEW_USER), accountKey)),
                        R.string.scm_Guest_User_light2, 20));
            }

            items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.ML_Set_Notification_Preferences), accountKey)),
                    R.string.scm_noti_icon,51));

            // With -1 the first item is selected. Otherwise every item with that id is selected,
            // and if none matches, nothing is.
            if(items.size()>0){
                if(selectedId == -1){
                    items.get(0).setSelected(true);
                }else {
                    for(int i=0;i<items.size();i++){
                        if(items.get(i).getId() == selectedId){
                            items.get(i).setSelected(true);
                        }
                    }
                }
            }
            return items;
        }

        /**
         * Builds menu items related to energy efficiency functionality.
         * Includes Rebates, Programs, Demand Response, Saving Tips, Educational Tips,
         * My Applications, and Efficiency Rank options based on user permissions and flags.
         * 
         * @param accountKey The account key to retrieve data for
         * @param dbHelper The database helper for menu labels
         * @param prefs The shared preferences for user data
         * @param selectedId The ID of the item to select, or -1 for the first item
         * @return ArrayList of ClickEvent objects representing energy efficiency menu items
         */
        private ArrayList<ClickEvent> buildEfficiencyItems(String accountKey,ScmDBHelper dbHelper,SharedprefStorage prefs,int selectedId) {
            // Every item here is optional, so the list can be empty. Then nothing is selected, and
            // the constructor reports no selection. Ids 0 to 5 and 8 are unique only within this
            // menu.
            ArrayList<ClickEvent> items = new ArrayList<>();

            // Rebates
            if (dbHelper.getFlag("Efficiency.Rebate")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Efficiency_lbl_rebates), accountKey)),
                        R.string.scm_rebates, 0));
            }

            // Programs
            if (dbHelper.getFlag("Efficiency.Programs")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Efficiency_lbl_programs), accountKey)),
                        R.string.scm_programs, 1));
            }

            // Demand Response
            if (dbHelper.getFlag("DemandResponse")
                    && GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.View")
            ) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText("DR_TITLE", accountKey)),
                        R.string.scm_demand_response, 8));
            }

            // Saving Tips
            if (dbHelper.getFlag("Efficiency.SavingTips")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Efficiency_Saving_label_list), accountKey)),
                        R.string.scm_saving_tips, 2));
            }

            // Educational Tips
            if (dbHelper.getFlag("Efficiency.EducationTips")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Effciency_educational_tip), accountKey)),
                        R.string.scm_educational_tips, 3));
            }

            // My Applications
            if (dbHelper.getFlag("Efficiency.MyApplications")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Efficiency_enrollment_status), accountKey)),
                        R.string.scm_my_application, 4));
            }

            // Efficiency Rank / Goal
            if (dbHelper.getFlag("Efficiency.Goal")
                    || dbHelper.getFlag("Efficiency.Rank")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText("ML_EFFICIENCY_Lbl_Goal_Rank", accountKey)),
                        R.string.scm_efficiency_rank, 5));
            }

            if(items.size()>0){
                if(selectedId == -1){
                    items.get(0).setSelected(true);
                }else {
                    for(int i=0;i<items.size();i++){
                        if(items.get(i).getId() == selectedId){
                            items.get(i).setSelected(true);
                        }
                    }
                }
            }

            return items;
        }

        /**
         * Builds menu items related to electric vehicles.
         * Includes Vehicle and Charging Stations options based on flags, and Usage Alerts.
         * 
         * @param accountKey The account key to retrieve data for
         * @param dbHelper The database helper for menu labels
         * @param prefs The shared preferences for user data
         * @param selectedId The ID of the item to select, or -1 for the first item
         * @return ArrayList of ClickEvent objects representing electric vehicle menu items
         */
        private ArrayList<ClickEvent> buildEvItems(String accountKey,ScmDBHelper dbHelper,SharedprefStorage prefs,int selectedId) {
            ArrayList<ClickEvent> items = new ArrayList<>();

            // Vehicle
            if (dbHelper.getFlag("EV.Vehicle")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.EV), accountKey)),
                        R.string.scm_electric_vehicle, 26));
            }

            // Charging Stations
            if (dbHelper.getFlag("EV.ChargingStations")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.CS), accountKey)),
                        R.string.scm_battery_icon_light, 27));
            }

            // Usage Alerts (48) is always added, so the EV list is never empty.
            items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.ML_Set_Usage_Alerts), accountKey)),
                    R.string.scm_high_usage_alert_icon,48));

            if(items.size()>0){
                if(selectedId == -1){
                    items.get(0).setSelected(true);
                }else {
                    for(int i=0;i<items.size();i++){
                        if(items.get(i).getId() == selectedId){
                            items.get(i).setSelected(true);
                        }
                    }
                }
            }
            return items;
        }


        /**
         * Builds menu items related to notification functionality.
         * Includes Inbox, Outages, Billing, Services, ConnectMe, Leak Alerts,
         * Sent, Saved, Trash, All Mail and Notification Preferences.
         *
         * @param accountKey The account key to retrieve data for
         * @param dbHelper The database helper for menu labels
         * @param prefs The shared preferences for user data
         * @param selectedId The ID of the item to select, or -1 for the first item
         * @return ArrayList of ClickEvent objects representing notification menu items
         */
        private ArrayList<ClickEvent> buildNotificationItems(String accountKey,ScmDBHelper dbHelper, SharedprefStorage prefs,int selectedId) {

            // Inbox is always first, so with -1 it is the selected item. Ids 34 to 39 must match
            // the cases in updateBadgeCounts.
            ArrayList<ClickEvent> items = new ArrayList<>();

            // Common - Inbox
            items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Notification_Cell_Label_Inbox), accountKey)),
                    R.string.scm_notification_inbox, 34));

            // Outages
            if (dbHelper.getFlag("Notification.Outages")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Notification_Cell_Label_Outage), accountKey)),
                        R.string.scm_notification_outage, 35));
            }

            // Billing
            if (dbHelper.getFlag("Notification.Billing")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Notification_Billing), accountKey)),
                        R.string.scm_notification_billing, 36));
            }

            // Services
            if (dbHelper.getFlag("Notification.Services")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Notification_Cell_Label_Service), accountKey)),
                        R.string.scm_notification_services, 37));
            }

            // ConnectMe
            if (dbHelper.getFlag("Notification.ConnectMe")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Notification_Cell_Label_ConnectMe), accountKey)),
                        R.string.scm_notification_connect_me, 38));
            }

            // Leak Alerts
            if (dbHelper.getFlag("Notification.LeakAlert")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Notification_Span_LeakAlert), accountKey)),
                        R.string.scm_notification_leak_alert, 39));
            }

            // Sent
            if (dbHelper.getFlag("Notification.Sent")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Notification_Cell_Label_Sent), accountKey)),
                        R.string.scm_notification_mail_sent, 40));
            }

            // Saved
            if (dbHelper.getFlag("Notification.Saved")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Notification_Cell_Label_Saved), accountKey)),
                        R.string.scm_notification_saved, 41));
            }

            // Trash
            if (dbHelper.getFlag("Notification.Trash")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Notification_Cell_Label_Trash), accountKey)),
                        R.string.scm_notification_trash, 42));
            }

            // All Mail
            if (dbHelper.getFlag("Notification.All")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.Notification_AllMail), accountKey)),
                        R.string.scm_notification_all_mail, 43));
            }

            // Preferences (49) is always last and never gets a badge count.
            items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.ML_Set_Notification_Preferences), accountKey)),
                    R.string.scm_noti_icon,49));

            if(items.size()>0){
                if(selectedId == -1){
                    items.get(0).setSelected(true);
                }else {
                    for(int i=0;i<items.size();i++){
                        if(items.get(i).getId() == selectedId){
                            items.get(i).setSelected(true);
                        }
                    }
                }
            }

            return items;
        }

        /**
         * Builds menu items related to programs functionality.
         * Includes the saving program sign-up item.
         * 
         * @param accountKey The account key to retrieve data for
         * @param dbHelper The database helper for menu labels
         * @param prefs The shared preferences for user data
         * @return ArrayList of ClickEvent objects representing program menu items
         */
        private ArrayList<ClickEvent> buildProgramItems(String accountKey,ScmDBHelper dbHelper,SharedprefStorage prefs) {

            ArrayList<ClickEvent> items = new ArrayList<>();

            // The single item is not marked selected, and id 52 is never selectable in the popup.
            items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.ML_Sign_Up_Saving_Program), accountKey)),
                    R.string.scm_programs, 52));

            return items;
        }

        /**
         * Builds menu items related to ConnectMe functionality.
         * Includes social media options like Facebook, Twitter, YouTube, Instagram,
         * and contact options based on user flags.
         * 
         * @param accountKey The account key to retrieve data for
         * @param dbHelper The database helper for menu labels
         * @param prefs The shared preferences for user data
         * @return ArrayList of ClickEvent objects representing ConnectMe menu items
         */
        private ArrayList<ClickEvent> buildConnectMeItems(String accountKey,ScmDBHelper dbHelper,SharedprefStorage prefs) {
            // Every item is flag-gated, so the list can be empty. In the popup, no item of menu
            // type 6 ever becomes selected.
            ArrayList<ClickEvent> items = new ArrayList<>();

            // Facebook (fb)
            if (dbHelper.getFlag("ConnectMe.Facebook")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.facebook_connect_me), accountKey)),
                        R.string.scm_facebook_icon, 21));
            }

            // Twitter
            if (dbHelper.getFlag("ConnectMe.Twitter")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.twitter_connect_me), accountKey)),
                        R.string.scm_twitter_sqr_icon, 22));
            }

            // YouTube
            if (dbHelper.getFlag("ConnectMe.YouTube")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.youtube_connect_me), accountKey)),
                        R.string.scm_youtube_sqr_icon, 23));
            }

            // Instagram
            if (dbHelper.getFlag("ConnectMe.Instagram")) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.ML_ConnectMe_Instagram), accountKey)),
                        R.string.scm_instagram, 24));
            }


            if (dbHelper.getFlag("ConnectMe.ContactUs")
                    ) {
                items.add(createItem(AppConfig.utils.capitalizeWords(dbHelper.getText(context.getString(R.string.call_common), accountKey)),
                        R.string.scm_call_sqr_icon, 25));
            }
            
            return items;
        }

        /**
         * Gets the bottom bar entries for the specified menu type.
         * Returns a list of {@link MenuEntry} objects representing the menu structure.
         *
         * @param menuType the type of menu to retrieve
         * @return ArrayList of {@link MenuEntry} objects for the specified menu type
         */
        private ArrayList<MenuEntry> getLayoutSpecs(int menuType) {
            // Dashboard (100) is always first and "more" (13) always last, except for types 15 to
            // 20, which have no "more". A type without a case, such as 22, gets just [100, 13].
            // Type 3, for example, gives [100, 2, 3, 6, 13].
            ArrayList<MenuEntry> specs = new ArrayList<>();

            // always add dashboard
            specs.add(new MenuEntry(100, false));

            switch (menuType) {

                case 23:
                    specs.add(new MenuEntry(9, false));
                    specs.add(new MenuEntry(3, false));
                    specs.add(new MenuEntry(6, false));
                    break;

                case 1:
                    specs.add(new MenuEntry(1, false));
                    specs.add(new MenuEntry(8, false));
                    specs.add(new MenuEntry(2, false));
                    break;

                case 2:
                    specs.add(new MenuEntry(3, false));
                    specs.add(new MenuEntry(2, false));
                    specs.add(new MenuEntry(11, false));
                    break;

                case 3:
                    specs.add(new MenuEntry(2, false));
                    specs.add(new MenuEntry(3, false));
                    specs.add(new MenuEntry(6, false));
                    break;

                case 4:
                    specs.add(new MenuEntry(6, false));
                    specs.add(new MenuEntry(11, false));
                    specs.add(new MenuEntry(7, false));
                    break;

                case 5:
                    specs.add(new MenuEntry(2, false));
                    specs.add(new MenuEntry(5, false));
                    specs.add(new MenuEntry(3, false));
                    break;

                case 6:
                    specs.add(new MenuEntry(1, false));
                    specs.add(new MenuEntry(2, false));
                    specs.add(new MenuEntry(3, false));
                    break;

                case 7:
                    specs.add(new MenuEntry(11, false));
                    specs.add(new MenuEntry(3, false));
                    specs.add(new MenuEntry(6, false));
                    specs.add(new MenuEntry(5, false));
                    break;

                case 8:
                    specs.add(new MenuEntry(9, false));
                    specs.add(new MenuEntry(11, false));
                    specs.add(new MenuEntry(3, false));
                    break;

                case 9:
                    specs.add(new MenuEntry(1, false));
                    specs.add(new MenuEntry(3, false));
                    specs.add(new MenuEntry(6, false));
                    break;

                case 10:
                    specs.add(new MenuEntry(9, false));
                    specs.add(new MenuEntry(3, false));
                    specs.add(new MenuEntry(6, false));
                    break;

                case 11:
                    specs.add(new MenuEntry(9, false));
                    specs.add(new MenuEntry(3, false));
                    specs.add(new MenuEntry(6, false));
                    break;

                case 12:
                    specs.add(new MenuEntry(1, false));
                    specs.add(new MenuEntry(2, false));
                    specs.add(new MenuEntry(5, false));
                    specs.add(new MenuEntry(4, false));
                    break;

                case 13:
                    specs.add(new MenuEntry(2, false));
                    specs.add(new MenuEntry(3, false));
                    specs.add(new MenuEntry(6, false));
                    break;

                case 14:
                    specs.add(new MenuEntry(9, false));
                    specs.add(new MenuEntry(11, false));
                    specs.add(new MenuEntry(3, false));
                    break;

                case 15:
                    specs.add(new MenuEntry(1, false));
                    specs.add(new MenuEntry(2, false));
                    specs.add(new MenuEntry(3, false));
                    break;

                case 16:
                    specs.add(new MenuEntry(1, false));
                    specs.add(new MenuEntry(2, false));
                    specs.add(new MenuEntry(3, false));
                    break;

                case 17:
                    specs.add(new MenuEntry(1, false));
                    specs.add(new MenuEntry(2, false));
                    specs.add(new MenuEntry(3, false));
                    break;

                case 18:
                    specs.add(new MenuEntry(1, false));
                    specs.add(new MenuEntry(2, false));
                    specs.add(new MenuEntry(3, false));
                    break;

                case 19:
                    specs.add(new MenuEntry(1, false));
                    specs.add(new MenuEntry(2, false));
                    specs.add(new MenuEntry(3, false));
                    break;

                case 20:
                    specs.add(new MenuEntry(1, false));
                    specs.add(new MenuEntry(2, false));
                    specs.add(new MenuEntry(3, false));
                    break;

            }
            // add MORE only if needed
            if (
                    menuType != 15 &&
                    menuType != 16 &&
                    menuType != 17 &&
                    menuType != 19 &&
                            menuType != 20 &&
                    menuType != 18) {

                specs.add(new MenuEntry(13, false));
            }

            return specs;
        }

        /**
         * Gets the entries of the "more" popup for the specified menu type.
         * Returns a list of {@link MenuEntry} objects representing the menu structure.
         *
         * @param type the type of menu to retrieve
         * @return ArrayList of {@link MenuEntry} objects for the specified menu type
         */
        private ArrayList<MenuEntry> getSpecsForType(int type) {
            // Only types 1, 2, 4 and 5 have popup entries, so outside selection mode any other
            // type gives an empty popup. The ids here are module ids that onItemClicked opens.
            ArrayList<MenuEntry> specs = new ArrayList<>();

            switch (type) {
                case 1:
                    specs.add(new MenuEntry(5, false));
                    specs.add(new MenuEntry(4, false));
                    specs.add(new MenuEntry(9, false));
                    break;

                case 2:
                    specs.add(new MenuEntry(5, false));
                    specs.add(new MenuEntry(4, false));
                    specs.add(new MenuEntry(9, false));
                    break;

                case 4:
                    specs.add(new MenuEntry(3, false));
                    specs.add(new MenuEntry(9, false));
                    specs.add(new MenuEntry(10, false));
                    break;

                case 5:
                    specs.add(new MenuEntry(4, false));
                    specs.add(new MenuEntry(9, false));
                    break;
            }

            return specs;
        }

    /**
     * Adapter for the items of the "more" popup.
     */
        class MoreModuleAdapter extends RecyclerView.Adapter {
            private LayoutInflater moduleInflater = null;
            private ArrayList<ClickEvent> moduleItems = null;
            private Dialog dialog = null;
            private Context adapterContext = null;

            /**
             * The list is stored as given, so it is the same list the builder holds in items.
             */
            public MoreModuleAdapter(Context adapterContext, ArrayList<ClickEvent> moduleItems, Dialog dialog) {
                moduleInflater = LayoutInflater.from(adapterContext);
                this.adapterContext = adapterContext;
                this.moduleItems = moduleItems;
                this.dialog = dialog;
            }

            /**
             * Checks whether tapping the item moves the selection to it.
             */
            private boolean isSelectable(ClickEvent item) {
                // Ids 18, 19, 27 and 52, and every item of menu type 6, never take the selection.
                // The listener is still told about them, so the highlight stays on the item that
                // was selected before.
                return item.getId() != 18 && item.getId() != 19 && item.getId() != 27 && menuType != 6 && item.getId() != 52;
            }

            private void bindBadge(MoreModuleHolder holder, ClickEvent item) {
                try {
                    if (menuType == 12) {
                        // Concatenation passes a string, so setText shows the count instead of
                        // reading a number as a string resource id. Badges appear only on the
                        // notification menu (12), and only for counts above 0.
                        holder.badgeView.setText("" + item.getBadgeCount());
                        if (item.getBadgeCount() > 0) {
                            holder.badgeView.setVisibility(View.VISIBLE);
                        } else {
                            holder.badgeView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.badgeView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void applySelectionColors(MoreModuleHolder holder, ClickEvent item) {
                // Outside selection mode the colors are left as the item layout defines them.
                if (selectionMode) {
                    if (item.isSelected()) {
                        holder.cellLayout.setBackgroundColor(Color.parseColor(prefs.getColorHex()));
                        holder.titleView.setTextColor(adapterContext.getResources().getColor(R.color.white));
                        holder.iconView.setTextColor(adapterContext.getResources().getColor(R.color.white));
                    } else {
                        holder.cellLayout.setBackgroundColor(adapterContext.getResources().getColor(R.color.white));
                        holder.titleView.setTextColor(adapterContext.getResources().getColor(R.color.usage_bottom_tab_unselected_tab_color));
                        holder.iconView.setTextColor(adapterContext.getResources().getColor(R.color.usage_bottom_tab_unselected_tab_color));
                    }
                }
            }

            private void selectPosition(int position) {
                try {
                    // Afterwards exactly one item is selected. No notify call is needed, because
                    // the popup is dismissed on every click and gets a new adapter the next time
                    // it opens.
                    if (!isSelectable(moduleItems.get(position))) {
                        return;
                    }
                    for (int i = 0; i < moduleItems.size(); i++) {
                        if (i == position) {
                            moduleItems.get(i).setSelected(true);
                        } else {
                            moduleItems.get(i).setSelected(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void bindItem(MoreModuleHolder holder, int position) {
                ClickEvent item = moduleItems.get(position);
                holder.iconView.setText(item.getIconName());
                holder.titleView.setText(item.getTitle());
                holder.cellLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup closes on every tap, before the selection or the navigation
                        // runs.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (selectionMode) {
                            // Tapping the item that is already selected only closes the popup.
                            if (item.isSelected()) {
                                return;
                            }
                            selectPosition(position);
                            if (listener != null) {
                                listener.onItemSelected(item);
                            }
                            return;
                        }
                        onItemClicked(item);
                    }
                });
                bindBadge(holder, item);
                applySelectionColors(holder, item);
            }

            @Override
            public MoreModuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated without a parent, the root's layout_ attributes are ignored, and
                // RecyclerView supplies default layout params.
                return new MoreModuleHolder(moduleInflater.inflate(R.layout.modern_bottom_more_module_item, null, false));
            }

            @Override
            public int getItemCount() {
                return moduleItems.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItem((MoreModuleHolder) holder, position);
            }

            class MoreModuleHolder extends RecyclerView.ViewHolder {
                private TextView iconView = null;
                private TextView titleView = null;
                private RelativeLayout cellLayout = null;
                private TextView badgeView = null;

                MoreModuleHolder(View v) {
                    super(v);
                    iconView = (TextView) v.findViewById(R.id.txtModuleIcon);
                    titleView = (TextView) v.findViewById(R.id.txtModuleName);
                    cellLayout = (RelativeLayout) v.findViewById(R.id.llMainCellLayout);
                    badgeView = (TextView) v.findViewById(R.id.txtNotificationCount);
                }
            }
        }

}

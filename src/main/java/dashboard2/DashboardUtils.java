/*
 * Builds dashboard menu items from configured menu ids and shows a dialog for choosing between two
 * dashboard themes. The theme dialog fills its labels with texts looked up in ScmDBHelper by
 * resource key and language code, pre-checks the current theme, and hands the picked value, 0 or
 * 1, to a ThemeChangeListener. Menu building runs in two passes. First, known ids that pass their
 * feature flag, and for some ids an access grant, become PagingState records carrying icon
 * resource, id, translated label and position. Second, the records that report themselves enabled
 * become ClickEvent items in input order. The two async loaders run those builders on the
 * AsyncTask thread pool and deliver the list to a MenuLoadCallback on the main thread.
 */
package dashboard2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.CommonUtils;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.customviews.MenuEntry;

import app.model.PagingState;
import app.utils.DebugLog;
import menu.ClickEvent;

import java.util.ArrayList;

    /**
     * Holds only static helpers and nested callback types, and is declared abstract so it is not
     * instantiated.
     */
    public abstract class DashboardUtils {

        /**
         * Receives the built list from onPostExecute, so implementations run on the main thread
         * and may update views directly; the list may be empty but is never null.
         */
        public interface MenuLoadCallback {
            public void onMenuLoaded(ArrayList<ClickEvent> menuItems);
        }

        /**
         * Called with 0 when the first (standard) option is clicked and 1 for the second (modern)
         * option, just before the dialog is dismissed.
         */
        public interface ThemeChangeListener {
            void onThemeSelected(int newTheme);
        }

        /**
         * Builds, wires and shows a new dialog on every call; nothing is cached, so two calls show
         * two dialogs. glTheme only picks which option starts checked. listener is invoked without
         * a null check, so callers must pass one. It creates and shows a Dialog directly, so it
         * must run on the main thread with a Context that can host a dialog.
         */
        public static void showThemeDialog(Context mContext, int glTheme, ScmDBHelper db,
                                           String sLanguageCode,
                                           ThemeChangeListener listener) {
            Dialog dialogTheme = new Dialog(mContext, android.R.style.Theme_DeviceDefault_DialogWhenLarge);
            // The no-title feature has to be requested before setContentView, because Android
            // rejects window feature requests once content has been set.
            dialogTheme.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogTheme.setContentView(R.layout.dashboard_style_selection_dialog);
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds, so this flag must be added before the color is set.
            dialogTheme.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The stored theme color goes through Color.parseColor, which throws
            // IllegalArgumentException for a string it cannot parse, so the preference must hold a
            // valid color string such as "#RRGGBB".
            dialogTheme.getWindow().setStatusBarColor(Color.parseColor(SharedprefStorage.getInstance(mContext).getThemeColor()));

            View rlLayoutTop = dialogTheme.findViewById(R.id.rl_layout_top);
            // The header row uses the same stored theme color as the status bar so the two match.
            CommonUtils.setViewBackgroundColor(rlLayoutTop, SharedprefStorage.getInstance(mContext).getThemeColor());

            TextView txtBack = dialogTheme.findViewById(R.id.tv_back);
            CheckedTextView checkedTextViewStandard = dialogTheme.findViewById(R.id.chkStandardTheme);
            CheckedTextView checkedTextViewModern = dialogTheme.findViewById(R.id.chkModernTheme);

            TextView txtUiCheck= dialogTheme.findViewById(R.id.txtUIType);

            TextView txtStandard= dialogTheme.findViewById(R.id.txtStandard);
            TextView txtModernTheme= dialogTheme.findViewById(R.id.txtModernTheme);

            TextView txtSelectTheme= dialogTheme.findViewById(R.id.txtSelectTheme);

            // Writes the translated label of the first option to the log at error level; nothing
            // reads this output.
            DebugLog.logError("DashBoardUtils","UI type"+
                    db.getText(mContext.getResources().getString(R.string.ML_MyProfile_Setting_Standard),sLanguageCode));
            // Each label is resolved in two steps: the resource string is read as a lookup key,
            // then db.getText returns its text for sLanguageCode. The header text and
            // txtSelectTheme use the same key.
            txtUiCheck.setText(db.getText(mContext.getResources().getString(R.string.ML_SideMenu_Change_Theme),sLanguageCode));
            txtStandard.setText(db.getText(mContext.getResources().getString(R.string.ML_MyProfile_Setting_Standard),sLanguageCode));
            txtModernTheme.setText(db.getText(mContext.getResources().getString(R.string.ML_MyProfile_Setting_Modern),sLanguageCode));
            txtSelectTheme.setText(db.getText(mContext.getResources().getString(R.string.ML_SideMenu_Change_Theme),sLanguageCode));
            // txtSelectTheme is filled and then hidden with GONE, so it takes no space in the
            // layout.
            txtSelectTheme.setVisibility(View.GONE);
            // Only 0 and 1 are recognised; any other glTheme leaves both options unchecked, yet
            // clicking either one still reports its value.
            if (glTheme == 0) {
                checkedTextViewStandard.setChecked(true);
            } else if (glTheme == 1) {
                checkedTextViewModern.setChecked(true);
            }

            // A click reports its value even when it equals the current glTheme, so listeners must
            // tolerate a repeated selection. The listener runs before dismiss, inside the click
            // callback on the main thread.
            checkedTextViewStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog.logError("DashBoardUtils","Standard0");
                    listener.onThemeSelected(0);
                    dialogTheme.dismiss();
                }
            });

            checkedTextViewModern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog.logError("DashBoardUtils","Modern1");
                    listener.onThemeSelected(1);
                    dialogTheme.dismiss();
                }
            });


            // Back closes the dialog without calling the listener, so the caller sees no theme
            // change.
            txtBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTheme.dismiss();
                }
            });
            // show() comes last so texts, check state and click handlers are all in place before
            // the dialog appears.
            dialogTheme.show();
        }


        /**
         * Loads the menu list asynchronously and calls the callback once done.
         */
        public static void loadMenuAsync(Context mContext, String sLanguageCode, ScmDBHelper db, SharedprefStorage sharedPrefs, String[] classMenuArray, MenuLoadCallback callback) {
            // Wraps buildMenuItems in an AsyncTask started on THREAD_POOL_EXECUTOR, so it can run
            // alongside other tasks instead of waiting in the default serial queue. The task keeps
            // references to mContext, db and sharedPrefs until it finishes. A null callback is
            // accepted and simply drops the result.
            new AsyncTask<Void, Void, ArrayList<ClickEvent>>() {

                // Adds nothing beyond the base behaviour; no loading state is shown before the
                // build starts.
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected ArrayList<ClickEvent> doInBackground(Void... voids) {
                    // Runs on a worker thread, so every db lookup, flag check and preference read
                    // made by the builder happens off the main thread.
                    return buildMenuItems(mContext, sLanguageCode, db, sharedPrefs, classMenuArray);
                }

                @Override
                protected void onPostExecute(ArrayList<ClickEvent> menuList) {
                    // The builder always returns a list, so the callback gets an empty list rather
                    // than null when nothing qualifies or the build fails.
                    super.onPostExecute(menuList);
                    if (callback != null) {
                        callback.onMenuLoaded(menuList);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        /**
         * Loads the menu list from the given entries asynchronously and calls the callback once done.
         */
        public static void loadMenuFromListAsync(ArrayList<MenuEntry> mMenuList, Context mContext, String sLanguageCode, ScmDBHelper db, SharedprefStorage sharedPrefs, String[] classMenuArray, MenuLoadCallback callback) {
            // Same flow as loadMenuAsync but takes ids and loaded states from mMenuList. That list
            // is read on the worker thread, so it should not be changed until the callback runs.
            new AsyncTask<Void, Void, ArrayList<ClickEvent>>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected ArrayList<ClickEvent> doInBackground(Void... voids) {
                    // classMenuArray is passed through, although the list builder takes its ids
                    // from mMenuList alone.
                    return buildMenuItemsFromList(mMenuList, mContext, sLanguageCode, db, sharedPrefs, classMenuArray);
                }

                @Override
                protected void onPostExecute(ArrayList<ClickEvent> menuList) {
                    super.onPostExecute(menuList);
                    if (callback != null) {
                        callback.onMenuLoaded(menuList);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        /**
         * Builds the menu items from the configured menu ids.
         */
        public static ArrayList<ClickEvent> buildMenuItems(Context mContext, String sLanguageCode, ScmDBHelper db, SharedprefStorage sharedPrefs, String[] strarrClsMenu) {
            // Maps each id string in strarrClsMenu to a menu item, keeping array order. Ids 1 to
            // 12 are known. Any other value is skipped, as is a known id whose db flag is off or,
            // for ids 4, 5, 7, 8, 9, 10 and 11, whose GlobalAccess grant is missing. The result is
            // never null. A null array or any exception in the first pass yields an empty list,
            // and an exception in the second pass yields the items added before it.
            ArrayList<ClickEvent> mlstClickEvent = new ArrayList<>();
            // PagingState serves as a plain record here: total holds the icon resource id, limit
            // the menu id, sortKey the translated label and offset the 1-based position.
            ArrayList<PagingState> mMenuList = new ArrayList<>();
            try {
                PagingState menuItemState;
                for (int i = 0; i < strarrClsMenu.length; i++) {
                    // Each entry is converted with CommonUtils.parseInt, and whatever number it
                    // yields is matched against the same id table.
                    int id = CommonUtils.parseInt(strarrClsMenu[i]);
                    // Conditions short-circuit, so the db flag is read first and GlobalAccess is
                    // asked only when the flag is on. Example: {"3", "1", "99"} with the Usage and
                    // MyAccount flags on gives usage, then my account; 99 matches no branch and is
                    // dropped.
                    if (id == 1 && db.getFlag("MyAccount")) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_my_account);
                        menuItemState.setLimit(1);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_MyAccount), sLanguageCode)));
                        // offset is the index in the input array plus one, not the position in the
                        // result, so skipped ids leave gaps. For {"4", "2"} with id 4 rejected,
                        // the billing item is first in the result but still gets offset 2.
                        menuItemState.setOffset(i + 1);
                        mMenuList.add(menuItemState);
                    } else if (id == 2 && db.getFlag("Billing")) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.rupee_billing);
                        menuItemState.setLimit(2);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_Billing), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        mMenuList.add(menuItemState);
                    } else if (id == 3 && db.getFlag("Usage")) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_usage);
                        menuItemState.setLimit(3);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_Label_Usage), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        mMenuList.add(menuItemState);
                    } else if (id == 4 && db.getFlag("ConnectMe") && (GlobalAccess.getInstance().hasAccess("ConnectMe.Access"))) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_connect_me);
                        menuItemState.setLimit(4);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.ConnectMe_Dashbord_level), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        mMenuList.add(menuItemState);
                    } else if (id == 5 && db.getFlag("Outages") && (GlobalAccess.getInstance().hasAccess("Outage.Access"))) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_notification_outage);
                        menuItemState.setLimit(5);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_Outage), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        mMenuList.add(menuItemState);
                    } else if (id == 6 && db.getFlag("Notification")) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_notifications);
                        menuItemState.setLimit(6);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_Notification), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        mMenuList.add(menuItemState);
                    } else if (id == 7 && db.getFlag("Services") && (GlobalAccess.getInstance().hasAccess("Service.Access"))) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_services);
                        menuItemState.setLimit(7);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.Service_Dashboard_Label), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        mMenuList.add(menuItemState);
                    } else if (id == 8 && db.getFlag("Compare") && (GlobalAccess.getInstance().hasAccess("Compare.Access"))) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_compare_new);
                        menuItemState.setLimit(8);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_Compare_Spending), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        mMenuList.add(menuItemState);
                    } else if (id == 9 && db.getFlag("SmartHome") && (GlobalAccess.getInstance().hasAccess("SmartHome.Access"))) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_smart_home);
                        menuItemState.setLimit(9);
                        // Commercial customers see "Smart Building" instead of "Smart Home"
                        if (sharedPrefs.getPreference(AppConfig.utils.getCustomerTypeKey()).equalsIgnoreCase("2") || sharedPrefs.getPreference(AppConfig.utils.getCustomerTypeKey()).equalsIgnoreCase("Commercial")) {
                            // Either branch keeps icon resource and id 9; only the label key
                            // changes. The customer type is compared case-insensitively against
                            // both "2" and "Commercial".
                            menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_SmartBuilding), sLanguageCode)));
                        } else {
                            menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_SmartHome), sLanguageCode)));
                        }
                        menuItemState.setOffset(i + 1);
                        mMenuList.add(menuItemState);
                    } else if (id == 10 && db.getFlag("EV") && (GlobalAccess.getInstance().hasAccess("EV.Access"))) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_electric_vehicle);
                        menuItemState.setLimit(10);
                        // Unlike every other label here, the EV text skips capitalizeWords and
                        // uses the EV_Short key, so it appears exactly as stored.
                        menuItemState.setSortKey((db.getText(mContext.getString(R.string.EV_Short), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        mMenuList.add(menuItemState);
                    } else if (id == 11 && db.getFlag("Efficiency") && (GlobalAccess.getInstance().hasAccess("Efficiency.Access"))) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_efficiency);
                        menuItemState.setLimit(11);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_Energy_Efficiency), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        mMenuList.add(menuItemState);
                    } else if (id == 12 && db.getFlag("FootPrint")) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_footprint);
                        menuItemState.setLimit(12);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.Sliding_menu_Green_Foot_Print), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        mMenuList.add(menuItemState);
                    }
                }
                // The second pass keeps only records whose isEnabled() returns true and builds
                // ClickEvents in the same order. Each constructor call gets the label, six zeros,
                // two false flags, the icon resource and the menu id.
                for (int i = 0; i < mMenuList.size(); i++) {
                    if (mMenuList.get(i).isEnabled())
                        mlstClickEvent.add(new ClickEvent(
                                mMenuList.get(i).getSortKey(), 0, 0, 0, 0, 0, 0,
                                false, false, mMenuList.get(i).getTotal(), mMenuList.get(i).getLimit()
                        ));
                }
            } catch (Exception e) {
                // Failures are only printed, so a caller cannot tell a failed build from a menu
                // with no permitted items.
                e.printStackTrace();
            }
            return mlstClickEvent;
        }

        /**
         * Builds the menu items from the given menu entries, keeping each entry's loaded state.
         */
        public static ArrayList<ClickEvent> buildMenuItemsFromList(ArrayList<MenuEntry> mMenuListM, Context mContext, String sLanguageCode, ScmDBHelper db, SharedprefStorage sharedPrefs, String[] strarrClsMenu) {
            // Uses the same id table as buildMenuItems but is driven by MenuEntry objects;
            // strarrClsMenu is not read. Each item copies its entry's loaded state, and ids 13, 14
            // and 100 are accepted with no flag or access check. Id 9 picks its label from
            // customer type "2" only, and the EV label uses the EV key with capitalizeWords. A
            // null list or any exception in the first pass returns an empty list.
            ArrayList<ClickEvent> mlstClickEvent = new ArrayList<>();
            ArrayList<PagingState> mMenuList = new ArrayList<>();
            try {
                PagingState menuItemState;
                for (int i = 0; i < mMenuListM.size(); i++) {
                    int id = mMenuListM.get(i).getId();
                    // The entry's loaded state is captured here and copied onto the record, so it
                    // can travel through to the ClickEvent.
                    boolean isLoaded = mMenuListM.get(i).isLoaded();
                    if (id == 1 && db.getFlag("MyAccount")) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_my_account);
                        menuItemState.setLimit(1);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_MyAccount), sLanguageCode)));
                        // offset is the entry's index in mMenuListM plus one; rejected entries
                        // leave gaps just as in buildMenuItems.
                        menuItemState.setOffset(i + 1);
                        menuItemState.setLoaded(isLoaded);
                        mMenuList.add(menuItemState);
                    } else if (id == 2 && db.getFlag("Billing")) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.rupee_billing);
                        menuItemState.setLimit(2);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_Billing), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        menuItemState.setLoaded(isLoaded);
                        mMenuList.add(menuItemState);
                    } else if (id == 3 && db.getFlag("Usage")) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_usage);
                        menuItemState.setLimit(3);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_Label_Usage), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        menuItemState.setLoaded(isLoaded);
                        mMenuList.add(menuItemState);
                    } else if (id == 4 && db.getFlag("ConnectMe") && (GlobalAccess.getInstance().hasAccess("ConnectMe.Access"))) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_connect_me);
                        menuItemState.setLimit(4);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.ConnectMe_Dashbord_level), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        menuItemState.setLoaded(isLoaded);
                        mMenuList.add(menuItemState);
                    } else if (id == 5 && db.getFlag("Outages") && (GlobalAccess.getInstance().hasAccess("Outage.Access"))) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_notification_outage);
                        menuItemState.setLimit(5);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_Outage), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        menuItemState.setLoaded(isLoaded);
                        mMenuList.add(menuItemState);
                    } else if (id == 6 && db.getFlag("Notification")) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_notifications);
                        menuItemState.setLimit(6);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_Notification), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        menuItemState.setLoaded(isLoaded);
                        mMenuList.add(menuItemState);
                    } else if (id == 7 && db.getFlag("Services") && (GlobalAccess.getInstance().hasAccess("Service.Access"))) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_services);
                        menuItemState.setLimit(7);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.Service_Dashboard_Label), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        menuItemState.setLoaded(isLoaded);
                        mMenuList.add(menuItemState);
                    } else if (id == 8 && db.getFlag("Compare") && (GlobalAccess.getInstance().hasAccess("Compare.Access"))) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_compare_new);
                        menuItemState.setLimit(8);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_Compare_Spending), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        menuItemState.setLoaded(isLoaded);
                        mMenuList.add(menuItemState);
                    } else if (id == 9 && !sharedPrefs.getPreference(AppConfig.utils.getCustomerTypeKey()).equalsIgnoreCase("2") && db.getFlag("SmartHome") && (GlobalAccess.getInstance().hasAccess("SmartHome.Access"))){
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_smart_home);
                        menuItemState.setLimit(9);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_SmartHome), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        menuItemState.setLoaded(isLoaded);
                        mMenuList.add(menuItemState);
                    } else if (id == 9 && !sharedPrefs.getPreference(AppConfig.utils.getCustomerTypeKey()).equalsIgnoreCase("1") && db.getFlag("SmartHome") && (GlobalAccess.getInstance().hasAccess("SmartHome.Access"))) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_smart_home);
                        menuItemState.setLimit(9);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_SmartBuilding), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        menuItemState.setLoaded(isLoaded);
                        mMenuList.add(menuItemState);
                    } else if (id == 10 && db.getFlag("EV") && (GlobalAccess.getInstance().hasAccess("EV.Access"))) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_electric_vehicle);
                        menuItemState.setLimit(10);
                        // Uses the EV key rather than EV_Short and capitalizes it, so the label
                        // here can differ from the one buildMenuItems produces for id 10.
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.EV), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        menuItemState.setLoaded(isLoaded);
                        mMenuList.add(menuItemState);
                    } else if (id == 11 && db.getFlag("Efficiency") && (GlobalAccess.getInstance().hasAccess("Efficiency.Access"))) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_efficiency);
                        menuItemState.setLimit(11);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.DashBoard_Energy_Efficiency), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        menuItemState.setLoaded(isLoaded);
                        mMenuList.add(menuItemState);
                    } else if (id == 12 && db.getFlag("FootPrint")) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_footprint);
                        menuItemState.setLimit(12);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.Sliding_menu_Green_Foot_Print), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        menuItemState.setLoaded(isLoaded);
                        mMenuList.add(menuItemState);
                    } else if (id == 13) {
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_dark_three_dots);
                        menuItemState.setLimit(13);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.ML_More), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        menuItemState.setLoaded(isLoaded);
                        mMenuList.add(menuItemState);
                    }
                    else if (id == 14) {
                        // Ids 14 and 100 do not copy isLoaded, so their ClickEvent carries
                        // whatever loaded value a freshly created PagingState holds, whatever the
                        // entry says.
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_noti_icon);
                        menuItemState.setLimit(14);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.Notification_text), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        mMenuList.add(menuItemState);
                    }
                    else if (id == 100) {
                        // Id 100 lies outside the 1 to 14 run but is built the same way, with its
                        // own icon and label key.
                        menuItemState = new PagingState();
                        menuItemState.setTotal(R.string.scm_home_icon);
                        menuItemState.setLimit(100);
                        menuItemState.setSortKey(AppConfig.utils.capitalizeWords(db.getText(mContext.getString(R.string.Common_Home_Option), sLanguageCode)));
                        menuItemState.setOffset(i + 1);
                        mMenuList.add(menuItemState);
                    }
                }
                // Applies the same isEnabled filter as buildMenuItems. The loaded state is set on
                // each ClickEvent after construction because the constructor call does not pass
                // it.
                for (int i = 0; i < mMenuList.size(); i++) {
                    if (mMenuList.get(i).isEnabled()){
                        ClickEvent clickEvent = new ClickEvent(
                                mMenuList.get(i).getSortKey(), 0, 0, 0, 0, 0, 0,
                                false, false, mMenuList.get(i).getTotal(), mMenuList.get(i).getLimit()
                        );
                        clickEvent.setLoaded(mMenuList.get(i).isLoaded());
                        mlstClickEvent.add(clickEvent);
                    }

                }
            } catch (Exception e) {
                // As in buildMenuItems, the exception is only printed; items converted before it
                // stay in the returned list, and a first-pass failure returns it empty.
                e.printStackTrace();
            }
            return mlstClickEvent;
        }
    }

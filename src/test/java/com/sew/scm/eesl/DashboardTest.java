package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.utils.AppUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.Compare.controller.ActModernCompare;
import com.solsavo.scm_mobile.Usage.controller.ActModernUsage;
import com.solsavo.scm_mobile.dashboard.controller.ActModernDashboard;
import com.solsavo.scm_mobile.dashboard.controller.Dashboard_Screen;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_Activity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The dashboards, menus, logout and push messages. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Signs in and waits until the classic dashboard has built its tile grid. */
    private Dashboard_Screen classicDashboard() {
        Dashboard_Screen screen = (Dashboard_Screen) app.signIn("demo", "Demo@1234");
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        app.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 10000);
        return screen;
    }

    /** The texts of the children's first text view with the given id, in order. */
    private static List<String> cellTexts(ViewGroup parent, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            TextView text = parent.getChildAt(i).findViewById(id);
            out.add(text == null ? null : text.getText().toString());
        }
        return out;
    }

    @Test
    public void classicDashboardShowsTheTilesTheFlagsAllowAndATileOpensItsModule() {
        app.server.set("feature.Usage", "false");
        Dashboard_Screen screen = classicDashboard();

        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        List<String> icons = cellTexts(grid, R.id.iv_module_image);
        // The stored order of account 100200301 puts Billing first, that of 100200300 My Account; Usage is off.
        boolean billingFirst = app.server.lastRequest("UserLogin/CustomerDashBoardorderDetail").param("AccountNumber").equals("100200301");
        assertEquals(screen.getString(billingFirst ? R.string.rupee_billing : R.string.scm_my_account), icons.get(0));
        assertTrue(icons.contains(screen.getString(R.string.scm_my_account)));
        assertTrue(!icons.contains(screen.getString(R.string.scm_usage)));
        // Modules that need an access right show their tile: the server grants the user's role Outage.Access.
        assertTrue(icons.contains(screen.getString(R.string.scm_notification_outage)));

        grid.getChildAt(icons.indexOf(screen.getString(R.string.rupee_billing))).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Billing_Screen.class.getName(), next.getComponent().getClassName());
    }

    /** The dashboard messages fail to load (HTTP 500): the dashboard goes on to the mail count and still builds its tiles. */
    @Test
    public void failedDashboardMessagesStillLeadToTheTiles() {
        app.server.failNext("User/DashboardMessageMob");
        classicDashboard();
        assertNotNull(app.server.lastRequest("User/DashboardMessageMob"));
        assertNotNull(app.server.lastRequest("Notification/GetNotificationCount"));
    }

    /** Signs in as the modern user meera (default account 100200300); returns her modern dashboard once its bill card is filled. */
    private ActModernDashboard modernDashboard() {
        Activity signedIn = app.signIn("meera", "Meera@2468");
        assertTrue(signedIn instanceof ActModernDashboard);
        ActModernDashboard modern = (ActModernDashboard) signedIn;
        app.await(() -> text(modern, R.id.txtAmount).length() > 0, 10000);
        assertEquals("100200300", SharedprefStorage.getInstance(modern).getString(AppConfig.utils.getAccountNumberKey()));
        return modern;
    }

    /** Chooses the account in the side menu's property list; returns once the dashboard has asked for its bill card. */
    private void chooseAccount(ActModernDashboard modern, String account) {
        Activity drawer = app.fromSideMenu(modern, R.id.btn_popup_menu, R.id.linear_layout_property_address);
        RecyclerView list = drawer.findViewById(R.id.my_recycler_view);
        app.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000);
        tapRow(list, account);
        app.await(drawer::isFinishing, 10000);
        // The dashboard comes to the front again and reloads its cards.
        app.returnTo(modern);
        app.await(() -> account.equals(app.server.lastRequest("Common/GetBillUsageDashboard").param("AccountNumber")), 10000);
        app.waitUntilSettled(modern, 3000);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String day(int year, int month, int day) {
        return new java.text.SimpleDateFormat(AppUtils.getDateFormat())
                .format(new java.util.GregorianCalendar(year, month - 1, day).getTime());
    }

    @Test
    public void modernBillCardFollowsTheAccountsBillOption() {
        ActModernDashboard modern = modernDashboard();
        String currency = AppUtils.getCurrencyFormat();
        // The card of the signed-in account, with the usage of its cycle (dashboard-data.json).
        assertEquals("100200300", app.server.lastRequest("Common/GetBillUsageDashboard").param("AccountNumber"));
        app.await(() -> AppRunner.texts(modern.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("342")), 8000);

        // Bill option 1 (prepaid, 100200300): the payable amount, the due date month first, the current balance row.
        assertEquals(currency + "1250.50", text(modern, R.id.txtAmount));
        assertEquals(day(2026, 12, 31), text(modern, R.id.txtDueDate));
        assertEquals(View.VISIBLE, modern.findViewById(R.id.ll_Current_Balance).getVisibility());
        assertEquals(currency + "1250.50", text(modern, R.id.tv_Current_Balance));

        // Bill option 0 (billed, 100200301): the latest bill, its due date answered day first, no balance rows.
        chooseAccount(modern, "100200301");
        assertEquals(currency + "410.00", text(modern, R.id.txtAmount));
        assertEquals(day(2026, 12, 28), text(modern, R.id.txtDueDate));
        assertEquals(View.GONE, modern.findViewById(R.id.ll_Current_Balance).getVisibility());
    }

    @Test
    public void balanceRefreshReloadsTheCardOrSaysItFailed() {
        ActModernDashboard prepaid = modernDashboard();
        assertEquals("12/14/2026", text(prepaid, R.id.tv_Current_BalanceUpdatedOn));

        prepaid.findViewById(R.id.iv_CurrentBalance).performClick();
        app.await(() -> app.server.lastRequest("Billing/UpdateCurrentBalance") != null, 5000);
        assertEquals("100200300", app.server.lastRequest("Billing/UpdateCurrentBalance").param("ConsumerNumber"));
        // SUCCESS: the card is asked for again and shows today's update date, with a message.
        String today = new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.ROOT).format(new java.util.Date());
        app.await(() -> text(prepaid, R.id.tv_Current_BalanceUpdatedOn).equals(today), 8000);
        android.app.AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(done.isShowing());

        // A failed update gets its own message and does not ask for the card again.
        int asked = app.server.requests().size();
        app.server.failNext("Billing/UpdateCurrentBalance");
        prepaid.findViewById(R.id.iv_CurrentBalance).performClick();
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != done && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 8000);
        assertTrue(app.server.requests().subList(asked, app.server.requests().size()).stream()
                .noneMatch(r -> r.path.endsWith("GetBillUsageDashboard")));
    }

    @Test
    public void menuButtonOpensTheSideMenuAndItsNotificationPreferenceRow() {
        Dashboard_Screen screen = classicDashboard();
        // The role's MyAccount.NotificationPrefrence.Access right shows the row.
        Activity next = app.fromSideMenu(screen, R.id.iv_setting_dots, R.id.linear_layout_notification_prefernce);
        assertEquals(View.VISIBLE, screen.getSideMenu().getSlidingMenu().findViewById(R.id.linear_layout_notification_prefernce).getVisibility());
        assertTrue(next instanceof Notification_Prefernce_Activity);
        assertEquals(View.GONE, screen.getSideMenu().getSlidingMenu().getVisibility());
    }

    /** Lays the list out as on a phone screen, so that it has its rows. */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /** Taps the row of the list that shows the text. */
    private static void tapRow(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Signs in as the modern user and opens Usage from the modern dashboard's module strip; returns its bottom menu. */
    private LinearLayout modernUsageBottomMenu() {
        Activity modern = app.signIn("meera", "Meera@2468");
        assertTrue(modern instanceof ActModernDashboard);
        RecyclerView strip = modern.findViewById(R.id.rcvModuleList);
        app.await(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() > 0, 10000);
        tapRow(strip, modern.getString(R.string.scm_usage));
        Activity usage = app.followNext(modern);
        assertTrue(usage instanceof ActModernUsage);
        // The bottom menu BaseActivity builds for the modern usage screen.
        LinearLayout bar = usage.findViewById(R.id.llBottomLayout);
        app.await(() -> bar.getChildCount() > 0, 5000);
        return bar;
    }

    @Test
    public void modernUserReachesCompareThroughTheUsageBottomMenu() {
        LinearLayout bar = modernUsageBottomMenu();
        Activity usage = (Activity) bar.getContext();
        List<String> titles = cellTexts(bar, R.id.tv_gridmoduletext_home);
        bar.getChildAt(titles.indexOf("Compare Spending")).findViewById(R.id.ll_grid_cell_layout).performClick();
        assertTrue(usage.isFinishing());
        Activity compare = app.followNext(usage);
        assertTrue(compare instanceof ActModernCompare);
        assertTrue(!compare.isFinishing());
    }

    @Test
    public void settingsSaveKeepsTheModernStyleForTheNextSignIn() {
        Activity modern = app.signIn("meera", "Meera@2468");
        modern.findViewById(R.id.rlSettings).performClick();
        Setting_Activity settings = (Setting_Activity) app.followNext(modern);
        app.await(() -> !settings.entries.isEmpty(), 15000);
        settings.getSupportFragmentManager().findFragmentByTag("Setting_Fragment").getView().findViewById(R.id.bt_submit).performClick();
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000);
        assertEquals("1", app.server.lastRequest("Setting/SaveSettingData").param("ThemeMode"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(app.signIn("meera", "Meera@2468") instanceof ActModernDashboard);
    }

    @Test
    public void choosingAPropertyMakesItTheCurrentAccount() {
        Dashboard_Screen screen = classicDashboard();
        SharedprefStorage prefs = SharedprefStorage.getInstance(screen);
        assertEquals("100200300", prefs.getString(AppConfig.utils.getAccountNumberKey()));
        String billMessage = "Your bill of 1,250.50 is due on 31 December.";
        assertTrue(AppRunner.texts(screen.getWindow().getDecorView()).contains(billMessage));

        Activity drawer = app.fromSideMenu(screen, R.id.iv_setting_dots, R.id.linear_layout_property_address);
        RecyclerView list = drawer.findViewById(R.id.my_recycler_view);
        app.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000);
        // Each of demo's accounts with its service address (users.json).
        layOut(list);
        List<String> shown = AppRunner.texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("12 MG Road, Pune", "100200300", "4 Lake View, Pune", "100200301")));
        int asked = app.server.requests().size();
        tapRow(list, "100200301");
        app.await(drawer::isFinishing, 10000);
        assertEquals("100200301", prefs.getString(AppConfig.utils.getAccountNumberKey()));
        assertEquals("100200301", prefs.getString(AppConfig.utils.getUtilityAccountNumberKey()));

        // The dashboard hears of it and loads the chosen account again.
        app.await(() -> app.server.requests().subList(asked, app.server.requests().size()).stream()
                .anyMatch(r -> r.path.endsWith("CustomerDashBoardorderDetail") && r.param("AccountNumber").equals("100200301")), 10000);
        assertEquals("100200301", prefs.getString(AppConfig.utils.getAccountNumberKey()));
        // 100200301 has no messages: the message rows hide, and their texts with them.
        app.await(() -> !AppRunner.texts(screen.getWindow().getDecorView()).contains(billMessage), 10000);
        // Billing then asks for the chosen account's bill: 100200301 has the AccountID 5002 (users.json).
        app.openTile(screen, R.string.rupee_billing);
        app.await(() -> app.server.lastRequest("Billing/GetBill") != null, 20000);
        assertEquals("5002", app.server.lastRequest("Billing/GetBill").param("AccountNumber"));
    }

    /** The dashboard's pages follow the chosen account: the weather page of 100200300 goes when 100200301 is chosen. */
    @Test
    public void choosingAnAccountWithoutWeatherDropsTheWeatherPage() {
        Dashboard_Screen screen = classicDashboard();
        ViewPager pager = screen.findViewById(R.id.vpPager);
        // 100200300 has Pune's weather, 100200301 none (dashboard-data.json).
        assertTrue(AppRunner.texts(pager).contains("Pune"));

        Activity drawer = app.fromSideMenu(screen, R.id.iv_setting_dots, R.id.linear_layout_property_address);
        RecyclerView list = drawer.findViewById(R.id.my_recycler_view);
        app.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000);
        tapRow(list, "100200301");
        app.await(drawer::isFinishing, 10000);
        app.await(() -> "100200301".equals(app.server.lastRequest("Notification/GetNotificationCount").param("AccountNumber")), 10000);
        app.waitUntilSettled(screen, 3000);
        assertEquals(pager.getAdapter().getCount(), pager.getChildCount());
        assertTrue(!AppRunner.texts(pager).contains("Pune"));
    }

    @Test
    public void logoutReturnsToTheLoginScreen() {
        Dashboard_Screen screen = classicDashboard();
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_yes).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThemeUtils.getLoginClass(screen).getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("", SharedprefStorage.getInstance(screen).getString(AppConfig.utils.getUserIdKey()));
    }

    @Test
    public void pushMessageReachesTheServiceThatShowsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Firebase hands a message to the app's one service for this action.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        assertEquals(1, services.size());
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric
                .buildService(Class.forName(services.get(0).serviceInfo.name).asSubclass(Service.class)).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("utility@fcm.googleapis.com")
                .addData(AppConfig.utils.getMessageKey(), "Your bill for December is ready").build());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Your bill for December is ready", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}

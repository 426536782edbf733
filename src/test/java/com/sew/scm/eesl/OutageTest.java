/*
 * Drives the outage screens end to end under Robolectric through AppRunner, which signs in as demo
 * before every test and records each request its fake server receives. A test opens the Outages
 * tile and then works the map fragment, the current-outage list and the detail screen. It asserts
 * on started intents, the texts on screen, alert dialogs and the recorded request parameters. The
 * list opens only after a refresh has stored outages in the GlobalAccess singleton, so
 * openCurrentOutageList waits for that first. The dialog checks compare the latest alert with one
 * captured just before the action, so each capture must come before the click it tests.
 */
package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.solsavo.scm_mobile.Outage.controller.OutageActivity;
import com.solsavo.scm_mobile.Outage.controller.OutageDetailActivity;
import com.solsavo.scm_mobile.Outage.controller.OutageListActivity;
import com.solsavo.scm_mobile.Outage.controller.OutageMapFragment;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.activity.SmartFormActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * Outages. The map's own first load waits for its callback (never here); the refresh
 * button loads the selected tab without it.
 */
@RunWith(RobolectricTestRunner.class)
public class OutageTest {
    /**
     * Built anew in setUp and closed in tearDown, so each test starts from its own runner and its
     * own request log in app.server.
     */
    private AppRunner app;
    /**
     * The activity that signIn returns; every test starts its outage screens from here.
     */
    private Activity dashboard;

    @Before
    public void setUp() {
        app = new AppRunner();
        dashboard = app.signIn("demo", "Demo@1234");
    }

    /** The dashboard's Outages tile. */
    private OutageActivity openOutages() {
        // The cast throws ClassCastException if the tile starts any activity other than
        // OutageActivity.
        return (OutageActivity) app.openTile(dashboard, R.string.scm_notification_outage);
    }

    @After
    public void tearDown() {
        // Runs after each test, whether it passed or failed.
        app.close();
    }

    @Test
    public void reportOutageOpensTheConnectMeForm() {
        OutageActivity outages = openOutages();

        outages.findViewById(R.id.tv_report).performClick();

        // peek, not get, leaves the intent queued so that app.followNext below can still act on
        // it.
        Intent form = shadowOf(outages).peekNextStartedActivity();
        assertNotNull(form);
        assertEquals(SmartFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("CONNECT_ME", form.getStringExtra("module"));
        // TopicType sits in a nested Bundle stored under "extras", not directly on the intent.
        assertEquals("2", form.getBundleExtra("extras").getString("TopicType"));
        Activity opened = app.followNext(outages);
        assertTrue(opened instanceof SmartFormActivity);
    }

    @Test
    public void outageListShowsTheServersOutagesAndATappedOnesDetail() {
        OutageListActivity list = openCurrentOutageList();
        ListView rows = list.findViewById(R.id.lv_current_outage_detail);
        // outages.json: two current outages (the planned one is on the other tab).
        assertEquals(2, rows.getAdapter().getCount());
        // lastRequest returns the latest recorded call to that endpoint; "0" shows that the
        // current tab, not the planned one, was asked for.
        assertEquals("0", app.server.lastRequest("Outage/GetOutageData").param("IsPlannedOutage"));
        List<String> listed = AppRunner.texts(list.getWindow().getDecorView());
        assertTrue(listed.toString(), listed.contains("Shivaji Nagar") && listed.contains("Kothrud"));
        assertTrue(listed.toString(), listed.contains("Pune, 411005"));

        // Builds row 1, the second outage, with no recycled view; the detail intent should
        // therefore carry position 1.
        View row = rows.getAdapter().getView(1, null, rows);
        row.performClick();

        Intent detail = shadowOf(list).peekNextStartedActivity();
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals("current", detail.getStringExtra("mapType"));
        Activity opened = app.followNext(list);
        assertTrue(opened instanceof OutageDetailActivity);
        List<String> shown = AppRunner.texts(opened.getWindow().getDecorView());
        // OUT-2: Kothrud, status "Assessing", 45 customers affected, restoration 15:00.
        assertTrue(shown.toString(), shown.contains("Kothrud") && shown.contains("Assessing") && shown.contains("45"));
        assertTrue(shown.toString(), shown.contains("2024-01-15 15:00:00"));
    }

    @Test
    public void mapRefusesAnEmptyListOrSearchAndShowsAFailedLoad() {
        OutageActivity outages = openOutages();
        // findFragmentByTag returns null unless the tag matches exactly, and map would then be
        // null in the calls below.
        OutageMapFragment map = (OutageMapFragment) outages.getSupportFragmentManager().findFragmentByTag("OutageMainFagment");
        // Request count taken before the empty search, so the test can prove that no request went
        // out.
        int sent = app.server.requests().size();

        // Nothing loaded yet (the map's own load waits for the map): the list icon opens no list.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        outages.listViewIcon.performClick();
        app.idle();
        assertTrue(newDialogShowing(first));
        // A null intent means the list icon started no activity.
        assertEquals(null, shadowOf(outages).peekNextStartedActivity());

        // An empty search is refused before any request.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) map.getView().findViewById(R.id.edtSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.idle();
        assertTrue(newDialogShowing(before));
        assertEquals(sent, app.server.requests().size());

        // A failed load shows the service message and leaves the list icon off.
        app.server.failNext("Outage/GetOutageData");
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        map.refreshButton.performClick();
        // A failed load must end in a new dialog; await polls the condition with the given 10000
        // bound.
        app.await(() -> newDialogShowing(shown), 10000);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(
                "We apologize for the inconvenience but the service is currently unavailable, please try again later."));
        // With the load failed, the list icon stays disabled and no current outages are cached.
        assertFalse(outages.listViewIcon.isEnabled());
        assertEquals(null, GlobalAccess.getInstance().getCurrentOutageDetails());
    }

    @Test
    public void listSearchRefusesEmptyTextShowsTheServersMessageAndNarrowsTheList() {
        OutageListActivity list = openCurrentOutageList();
        ListView rows = list.findViewById(R.id.lv_current_outage_detail);
        EditText search = list.findViewById(R.id.edtSearch);
        // Opens the search field before the request count is taken.
        list.findViewById(R.id.iv_searchicon).performClick();
        int sent = app.server.requests().size();

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.idle();
        assertTrue(newDialogShowing(before));
        assertEquals(sent, app.server.requests().size());

        // No outage in Nagpur: the server's message, and the list keeps both outages.
        search.setText("Nagpur");
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.await(() -> newDialogShowing(refused), 10000);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("No outages found for \"Nagpur\"."));
        // The count is still 2, so a search that finds nothing leaves the list unfiltered.
        assertEquals(2, rows.getAdapter().getCount());

        search.setText("Kothrud");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the filtered result to replace the two-row list.
        app.await(() -> rows.getAdapter().getCount() == 1, 10000);
        assertEquals("0", app.server.lastRequest("Outage/GetOutageData").param("IsPlannedOutage"));
        assertTrue(texts(rows, 0).contains("Kothrud"));

        // Sorting brings back every outage, A to Z.
        list.findViewById(R.id.iv_filter).performClick();
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(texts(rows, 0).contains("Kothrud"));
        assertTrue(texts(rows, 1).contains("Shivaji Nagar"));
    }

    @Test
    public void listSearchWestOfGmtSendsTheOffsetWithItsSign() {
        OutageListActivity list = openCurrentOutageList();
        EditText search = list.findViewById(R.id.edtSearch);
        list.findViewById(R.id.iv_searchicon).performClick();
        // TimeZone.setDefault is JVM-wide, so the old zone is saved here and restored in finally;
        // otherwise later tests would run five hours west of GMT.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT-05:00"));
        try {
            search.setText("Kothrud");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Waits on SearchString because the refresh that opened the list also called this
            // endpoint; reading offset any earlier could pick up that older request.
            app.await(() -> "Kothrud".equals(app.server.lastRequest("Outage/GetOutageData").param("SearchString")), 10000);
            // Five hours west of GMT: -300 minutes, not 300 (which is five hours east).
            assertEquals("-300", app.server.lastRequest("Outage/GetOutageData").param("offset"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /**
     * Rebuilds row i from the adapter and collects its texts; i must be below the adapter's count.
     */
    private static List<String> texts(ListView rows, int i) {
        return AppRunner.texts(rows.getAdapter().getView(i, null, rows));
    }

    /**
     * An identity comparison: true only for a dialog other than the captured one that is also
     * showing. A null capture works when no dialog has been shown yet.
     */
    private static boolean newDialogShowing(AlertDialog before) {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest != null && latest != before && latest.isShowing();
    }

    private static List<String> dialogTexts() {
        // Throws NullPointerException if no alert has been shown; callers use it only after
        // newDialogShowing has passed.
        return AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    /** Outages from the dashboard's tile, refresh (current tab), then the list icon. */
    private OutageListActivity openCurrentOutageList() {
        OutageActivity outages = openOutages();
        OutageMapFragment map = (OutageMapFragment) outages.getSupportFragmentManager().findFragmentByTag("OutageMainFagment");
        // The refresh button loads the current tab directly, with no wait for the map's own first
        // load.
        map.refreshButton.performClick();
        // The list icon opens nothing until the details are stored, as
        // mapRefusesAnEmptyListOrSearchAndShowsAFailedLoad shows.
        app.await(() -> GlobalAccess.getInstance().getCurrentOutageDetails() != null, 10000);
        outages.listViewIcon.performClick();
        Activity list = app.followNext(outages);
        // Lets pending work on the new list run, so its adapter is filled before the tests read
        // it.
        app.idle();
        return (OutageListActivity) list;
    }
}

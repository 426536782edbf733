/*
 * Drives the efficiency module under Robolectric. Each test signs in as demo, except one that
 * starts at the pre-login grid, and then taps a tile of the efficiency dashboard. It checks both
 * what the screens show and the parameters of the requests recorded by app.server. A new AppRunner
 * is made before each test and closed after it, and every helper reaches screens and requests
 * through it. The helpers share one pattern: act, let queued work run or wait on a condition, and
 * then read views. Expected labels go through label, so they follow the screen's language rather
 * than fixed strings.
 */
package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity;
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencySavingTipsActivity;
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencySelectedModuleListScreen;
import com.solsavo.scm_mobile.Efficiency.controller.GoalRankActivity;
import com.solsavo.scm_mobile.demandResponse.controller.DemandResponseActivity;
import com.solsavo.scm_mobile.demandResponse.controller.DemandResponseActivityPost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Efficiency programs and tips, goal and rank, low income, demand response against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EfficiencyTest {
    /**
     * Made anew in setUp for every test; helpers and tests reach the app, its screens and
     * app.server's recorded requests only through this field.
     */
    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods whatever the test's outcome, so the runner is closed after a
        // failed test too.
        app.close();
    }

    /** Signs in and taps the classic dashboard's Efficiency tile: the efficiency module's own dashboard. */
    private Activity efficiency() {
        Activity efficiency = app.openTile(app.signIn("demo", "Demo@1234"), R.string.scm_efficiency);
        // The assertion message is the activity's string form, so a failure names the screen that
        // did open instead of just reporting false.
        assertTrue(String.valueOf(efficiency), efficiency instanceof EnergyEfficiencyActivity);
        return efficiency;
    }

    /** Taps a tile of the efficiency dashboard and returns the screen it opens. */
    private Activity open(Activity efficiency, int tile) {
        efficiency.findViewById(tile).performClick();
        // followNext gives the screen that the click started; waiting until it settles, with 10000
        // as the limit, lets its first loads finish before the caller reads it.
        Activity next = app.followNext(efficiency);
        app.waitUntilSettled(next, 10000);
        return next;
    }

    /** The row view of the list at the adapter position, scrolled to and laid out. */
    private View row(Activity screen, int id, int position) {
        RecyclerView list = screen.findViewById(id);
        list.scrollToPosition(position);
        // The list gets an explicit measure at exactly 480 by 1600 and a layout after the scroll.
        // Without them it may have no bound view holder for the position, and then
        // findViewHolderForAdapterPosition returns null and the itemView access throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Only positions laid out inside the 1600-pixel height have holders; the tests ask for
        // positions 0 to 2 only.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Fragment fragment(Activity screen, String tag) {
        // Runs queued main-thread work first, so a fragment added by the preceding click has been
        // committed before the tag lookup. The cast requires a FragmentActivity, and the result is
        // null when no fragment carries the tag.
        app.idle();
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void programsTileListsTheServersProgramsAndOpensTheDetail() {
        Activity next = open(efficiency(), R.id.cv_programs);
        assertTrue(String.valueOf(next), next instanceof EnergyEfficiencySelectedModuleListScreen);
        EnergyEfficiencySelectedModuleListScreen screen = (EnergyEfficiencySelectedModuleListScreen) next;
        // itemList is read straight from the screen's field, not from its views, so the wait ends
        // as soon as the server's two programs are stored.
        app.await(() -> screen.itemList.size() == 2, 10000);

        // lastRequest gives the most recent request on that path; the programs tile asks for its
        // list with CategoryId 4.
        assertEquals("4", app.server.lastRequest("Efficiency/GetEnergyEfficiency").param("CategoryId"));
        // Sorted A-Z on the first load.
        assertTrue(AppRunner.texts(row(screen, R.id.recyMyApplication, 0)).contains("Home Energy Audit"));
        // AppRunner.texts yields a list of the row's texts, so contains here needs a whole text
        // equal to the program name, not a part of one.
        View second = row(screen, R.id.recyMyApplication, 1);
        assertTrue(AppRunner.texts(second).contains("Solar Rooftop Program"));

        // Opening the second row shows the detail fragment with the same name and sends
        // ViewSavingTip with PromotionId P1, the id this program also has in the disenrol test.
        second.performClick();
        Fragment detail = fragment(screen, "EnergyEfficiencyDetailFragment");
        assertNotNull(detail);
        // The texts are passed as the message, so a failure shows what the detail did display.
        assertTrue(AppRunner.texts(detail.getView()).toString(),
                AppRunner.texts(detail.getView()).contains("Solar Rooftop Program"));
        assertEquals("P1", app.server.lastRequest("Efficiency/ViewSavingTip").param("PromotionId"));
    }

    @Test
    public void likingATipSendsTheLikeAndShowsTheServersCount() {
        // The cast is unchecked, so if another screen opens the test fails with a
        // ClassCastException rather than an assertion message.
        EnergyEfficiencySelectedModuleListScreen screen = (EnergyEfficiencySelectedModuleListScreen) open(efficiency(), R.id.cv_educational_tips);
        app.await(() -> screen.itemList.size() == 1, 10000);
        row(screen, R.id.recyMyApplication, 0).performClick();
        Fragment detail = fragment(screen, "EnergyEfficiencyDetailFragment");
        // The detail's own ViewSavingTip request is awaited first, so the like icon is tapped on a
        // detail that has loaded.
        app.await(() -> app.server.lastRequest("Efficiency/ViewSavingTip") != null, 5000);

        detail.getView().findViewById(R.id.iv_likeicon).performClick();
        app.await(() -> app.server.lastRequest("Efficiency/LikeSavingTip") != null, 5000);
        android.widget.TextView count = detail.getView().findViewById(R.id.txtLikeDetail);
        // Checked by suffix, so any label text before the count is ignored; 6 is the count shown
        // after the server answers the like.
        app.await(() -> count.getText().toString().endsWith(": 6"), 5000);

        // The like request carries IsLike 1 and E1, the id of the single tip in the list.
        assertEquals("1", app.server.lastRequest("Efficiency/LikeSavingTip").param("IsLike"));
        assertEquals("E1", app.server.lastRequest("Efficiency/LikeSavingTip").param("PromotionId"));
    }

    /** The demand response screen as the efficiency dashboard's tile opens it after login, once its lists are in. */
    private Activity openDemandResponse(Activity efficiency) {
        // After sign-in this tile opens DemandResponseActivityPost; the pre-login test shows the
        // same tile opening DemandResponseActivity instead.
        Activity screen = open(efficiency, R.id.cv_demandRespose);
        assertTrue(String.valueOf(screen), screen instanceof DemandResponseActivityPost);
        // The list counts as loaded once row 0 shows Summer Peak Saver; shows is safe to poll
        // before the list exists.
        app.await(() -> shows(screen, 0, "Summer Peak Saver"), 10000);
        return screen;
    }

    private boolean shows(Activity screen, int position, String text) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Returns false instead of throwing while the list is missing, has no adapter or has no
        // item at the position, so await can poll it before the data arrives. For example, a
        // two-item adapter with position 2 gives false.
        if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() <= position) return false;
        return AppRunner.texts(row(screen, R.id.recyclerView, position)).contains(text);
    }

    private CompoundButton optSwitch(Activity screen, int position) {
        // Each call lays the row out again and looks the switch up anew; after a reopen, callers
        // ask again rather than reuse an old reference.
        return row(screen, R.id.recyclerView, position).findViewById(R.id.sw_button);
    }

    @Test
    public void optingOutOfAnEventIsKeptByTheServerAndShownInTheList() {
        Activity efficiency = efficiency();
        Activity screen = openDemandResponse(efficiency);
        CompoundButton summer = optSwitch(screen, 0);
        // The first event starts opted in, so tapping its switch is an opt-out.
        assertTrue(summer.isChecked());

        summer.performClick();
        // getLatestDialog is the last dialog Robolectric saw; an opt-out must show a showing
        // AlertDialog before any request goes out.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("opt-out asks for confirmation", dialog instanceof android.app.AlertDialog && dialog.isShowing());
        ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Only the confirmation's positive button sends the request, and the await covers its
        // asynchronous delivery.
        app.await(() -> app.server.lastRequest("DR/DREventOptInOptout") != null, 5000);
        assertEquals("D1", app.server.lastRequest("DR/DREventOptInOptout").param("CampaignEventId"));
        // HasOptedInEvent 0 for event D1, the first row, is the opt-out.
        assertEquals("0", app.server.lastRequest("DR/DREventOptInOptout").param("HasOptedInEvent"));

        // Reopening from the same dashboard reads the list again, so the unchecked first switch
        // shows what the server kept, while the second event stays opted in.
        Activity again = openDemandResponse(efficiency);
        assertTrue(!optSwitch(again, 0).isChecked());
        assertTrue(shows(again, 1, "Evening Load Shift"));
        assertTrue(optSwitch(again, 1).isChecked());
    }

    private static String label(Activity screen, int key) {
        // Looks up the text stored under the string resource's value in the app's database, for
        // the screen's language code. Expected labels therefore match whatever language the screen
        // uses. The screen must be a BaseActivity or the cast throws.
        return com.solsavo.room.db.ScmDBHelper.getInstance(screen).getText(screen.getString(key),
                ((app.base.BaseActivity) screen).getLanguageCode());
    }

    @Test
    public void upcomingEventsReadTheCountdownAsADayLabelAndOnlyOptingOutAsksFirst() {
        Activity efficiency = efficiency();
        Activity screen = openDemandResponse(efficiency);
        // "3 days" reads as this week, "1 day" as tomorrow; more than a week stays as served.
        assertEquals(label(screen, R.string.ML_DR_This_week), text(row(screen, R.id.recyclerView, 0), R.id.txtcountDownDetails));
        // Row 1's countdown stays as the raw "8 days", the case that is not turned into a day
        // label.
        assertEquals("8 days", text(row(screen, R.id.recyclerView, 1), R.id.txtcountDownDetails));
        assertEquals(label(screen, R.string.ML_DR_Tomorrow), text(row(screen, R.id.recyclerView, 2), R.id.txtcountDownDetails));

        // Cancelling the opt-out confirmation sends nothing and turns the switch back on.
        CompoundButton summer = optSwitch(screen, 0);
        summer.performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels the opt-out: after idle the switch is checked again and no
        // opt request has been recorded.
        confirm.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        app.idle();
        assertTrue(summer.isChecked());
        assertEquals(null, app.server.lastRequest("DR/DREventOptInOptout"));

        // Opting in goes at once (no confirmation to answer) and the server keeps it.
        CompoundButton weekend = optSwitch(screen, 2);
        // Row 2 starts opted out, so its tap is an opt-in, which goes out with no confirmation to
        // answer.
        assertTrue(!weekend.isChecked());
        weekend.performClick();
        app.await(() -> app.server.lastRequest("DR/DREventOptInOptout") != null, 5000);
        assertEquals("D4", app.server.lastRequest("DR/DREventOptInOptout").param("CampaignEventId"));
        assertEquals("1", app.server.lastRequest("DR/DREventOptInOptout").param("HasOptedInEvent"));
        // A fresh reopen shows the third switch checked, so the opt-in of D4 was kept.
        assertTrue(optSwitch(openDemandResponse(efficiency), 2).isChecked());
    }

    @Test
    public void savingsChartOfAPastEventShowsTheServersFigures() {
        Activity efficiency = efficiency();
        Activity screen = openDemandResponse(efficiency);
        com.google.android.material.tabs.TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // Tab index 2 is the third tab; its list is requested with Mode 3 and is ready once row 1
        // shows Winter Morning Shift.
        tabs.getTabAt(2).select();
        app.await(() -> shows(screen, 1, "Winter Morning Shift"), 10000);
        assertEquals("3", app.server.lastRequest("DR/GetDRGridData").param("Mode"));

        // The click goes to the row's cardview, not the row itself; it opens the chart fragment
        // tagged DEMAND_RESPONSE_PICHART_FRAGMENT.
        row(screen, R.id.recyclerView, 1).findViewById(R.id.cardview).performClick();
        Fragment chart = fragment(screen, "DEMAND_RESPONSE_PICHART_FRAGMENT");
        assertNotNull(chart);
        View view = chart.getView();
        // The second past event's saving: 9 kWh, 70 saved, no incentive; five events this year.
        assertEquals("9.00", ((TextView) view.findViewById(R.id.tv_saving_kwh_values)).getText().toString());
        assertEquals("70.00", ((TextView) view.findViewById(R.id.tv_saving_values)).getText().toString());
        assertEquals("0.00", ((TextView) view.findViewById(R.id.tv_incentive)).getText().toString());
        assertEquals("5", ((TextView) view.findViewById(R.id.txt_total_value)).getText().toString());
    }

    /**
     * Reads a TextView's text under root; it throws when the id is absent or the view is not a
     * TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void addingATipSetsTheYearlyGoalAndTheRankTabShowsTheComparison() {
        Activity efficiency = efficiency();
        EnergyEfficiencySavingTipsActivity tips = (EnergyEfficiencySavingTipsActivity) open(efficiency, R.id.cv_saving_tips);
        app.await(() -> tips.savingTipsList.size() == 2, 10000);
        // Which row holds T1 depends on the order the list arrived in, so its position comes from
        // the data: 0 if the first tip is T1, else 1. This is right only because exactly two tips
        // were awaited.
        int ac = "T1".equals(tips.savingTipsList.get(0).getTipId()) ? 0 : 1;
        row(tips, R.id.recyMyApplication, ac).performClick();
        Fragment detail = fragment(tips, "SavingTipsDetailFragment");
        detail.getView().findViewById(R.id.bt_addtips).performClick();
        app.await(() -> app.server.lastRequest("Efficiency/AddDeleteSavingTips") != null, 5000);
        assertEquals("T1", app.server.lastRequest("Efficiency/AddDeleteSavingTips").param("PromotionId"));
        // The tip is added with IsDeleted false, the add side of the AddDeleteSavingTips request.
        assertEquals("false", app.server.lastRequest("Efficiency/AddDeleteSavingTips").param("IsDeleted"));

        GoalRankActivity goal = (GoalRankActivity) open(efficiency, R.id.cv_goal);
        // The goal screen, opened from the same dashboard after the add, is read from its window's
        // decor view by suffix (120.00 total, 75.00 monthly), so anything before the figures is
        // ignored.
        app.await(() -> text(goal.getWindow().getDecorView(), R.id.tv_totalsavinggoalvalue).endsWith("120.00"), 10000);
        assertTrue(text(goal.getWindow().getDecorView(), R.id.tv_currentmonthlysavingvalue).endsWith("75.00"));

        goal.findViewById(R.id.li_rank).performClick();
        // idle lets the rank tab's switch run; the similar-homes figure then loads and is awaited
        // by its prefix 100, and the area by 1200.
        app.idle();
        app.await(() -> text(goal.getWindow().getDecorView(), R.id.tv_similarhomes).startsWith("100"), 10000);
        assertTrue(text(goal.getWindow().getDecorView(), R.id.tv_area).startsWith("1200"));
    }

    @Test
    public void searchIconOfTheSavingTipsOpensTheSearchThatNarrowsTheList() {
        EnergyEfficiencySavingTipsActivity tips = (EnergyEfficiencySavingTipsActivity) open(efficiency(), R.id.cv_saving_tips);
        app.await(() -> tips.savingTipsList.size() == 2, 10000);
        View search = tips.findViewById(R.id.iv_searchicon);
        assertEquals(View.VISIBLE, search.getVisibility());

        // The filter acts as the text is set, with no idle or wait: "charger" leaves one tip, T2,
        // in savingTipsList.
        search.performClick();
        assertEquals(View.VISIBLE, tips.findViewById(R.id.laySearch).getVisibility());
        ((TextView) tips.findViewById(R.id.edtSearch)).setText("charger");
        assertEquals(1, tips.savingTipsList.size());
        assertEquals("T2", tips.savingTipsList.get(0).getTipId());
    }

    @Test
    public void demandResponseBeforeSignInListsHowItWorksAndOpensATopic() {
        // Starts at the login screen without signing in; the pre-login grid fills asynchronously,
        // so its adapter is awaited.
        Activity login = app.launchApp();
        android.widget.GridView modules = login.findViewById(R.id.gridView_prelogin);
        app.await(() -> modules.getAdapter() != null && modules.getAdapter().getCount() > 0, 10000);
        // Each grid item's view is built afresh through getView and clicked when one of its texts
        // is exactly Efficiency; the clicks act on these built views, not on the grid's own
        // children.
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            View module = modules.getAdapter().getView(i, null, modules);
            if (AppRunner.texts(module).contains("Efficiency")) module.performClick();
        }
        Activity efficiency = app.followNext(login);
        assertTrue(String.valueOf(efficiency), efficiency instanceof EnergyEfficiencyActivity);
        efficiency.findViewById(R.id.cv_demandRespose).performClick();
        Activity dr = app.followNext(efficiency);
        // Before sign-in the same tile opens DemandResponseActivity, not the Post screen reached
        // after login.
        assertTrue(String.valueOf(dr), dr instanceof DemandResponseActivity);

        String loginStep = label(dr, R.string.DR_LOGIN);
        // Row 0 is a level header and row 1 the login step. Clicking the step's top layout opens
        // the details fragment, whose title repeats the step heading; all three are compared
        // through label.
        assertEquals(label(dr, R.string.DR_HOW_TO_GET_STRTD), text(row(dr, R.id.recyclerView, 0), R.id.tv_level));
        View step = row(dr, R.id.recyclerView, 1);
        assertEquals(loginStep, text(step, R.id.tv_demand_heding));
        step.findViewById(R.id.ll_top_layout).performClick();
        Fragment details = fragment(dr, "DEMAND_RESPONSE_DETAILS_FRAGMENT");
        assertNotNull(details);
        assertEquals(loginStep, text(details.getView(), R.id.tv_title));
    }

    @Test
    public void disenrollingADemandResponseProgramEndsTheEnrolment() {
        Activity dashboard = efficiency();
        EnergyEfficiencySelectedModuleListScreen screen = openPrograms(dashboard);
        // Sorted A-Z: Solar Rooftop Program, which the account is enrolled in through demand response, is second.
        row(screen, R.id.recyMyApplication, 1).performClick();
        Fragment detail = fragment(screen, "EnergyEfficiencyDetailFragment");
        android.widget.Button register = detail.getView().findViewById(R.id.bt_register);
        // The detail offers Disenroll because the account is enrolled; the button reference is
        // kept for the check after the tap.
        assertEquals(label(screen, R.string.Billing_Disenroll), register.getText().toString());

        register.performClick();
        app.await(() -> app.server.lastRequest("DR/UnEnrollProgram") != null, 5000);
        assertEquals("P1", app.server.lastRequest("DR/UnEnrollProgram").param("PromotionId"));
        // Settling lets the unenrol answer update the button's label before it is read.
        app.waitUntilSettled(screen, 5000);
        // One tap is enough: the button turns to the enrol label.
        assertEquals(label(screen, R.string.Efficiency_lbl_rebates_saveall), register.getText().toString());

        // The server has ended the enrolment: My Applications, which lists the account's enrolled programs, is empty.
        dashboard.findViewById(R.id.lay_my_app).performClick();
        // My Applications opens the same list screen class. The wait ends only once the latest
        // GetEnergyEfficiency request carries Mode 1, and the settled list must then hold zero
        // items.
        EnergyEfficiencySelectedModuleListScreen applications = (EnergyEfficiencySelectedModuleListScreen) app.followNext(dashboard);
        app.await(() -> "1".equals(app.server.lastRequest("Efficiency/GetEnergyEfficiency").param("Mode")), 10000);
        app.waitUntilSettled(applications, 5000);
        assertEquals(0, applications.itemList.size());
    }

    private EnergyEfficiencySelectedModuleListScreen openPrograms(Activity dashboard) {
        // Like open, but without waitUntilSettled: it waits only for the two programs to be in
        // itemList.
        dashboard.findViewById(R.id.cv_programs).performClick();
        EnergyEfficiencySelectedModuleListScreen screen = (EnergyEfficiencySelectedModuleListScreen) app.followNext(dashboard);
        app.await(() -> screen.itemList.size() == 2, 10000);
        return screen;
    }
}

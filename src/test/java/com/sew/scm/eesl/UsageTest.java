/*
 * Drives the usage, compare, load, energy calculator, high-usage alert and Green Button screens
 * end to end under Robolectric, against a StubServer that records every request. Each test signs
 * in through AppRunner, moves by clicking real views and following the activity each click
 * started, then polls with app.await until an asynchronous answer has reached a chart, list or
 * dialog. The private helpers either walk the navigation paths or read back chart series, dialogs
 * and request parameters. All expected figures come from the same meter readings, so the screens
 * cross-check each other: meter EM100200300's 2024 months sum to 3,775 kWh, and its December days
 * begin 5, 11, 9, 6, 12 in both the daily chart and the Green Button file.
 */
package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.tabs.TabLayout;
import com.solsavo.scm_mobile.Compare.controller.ActModernCompare;
import com.solsavo.scm_mobile.Compare.controller.CompareSpendingActivity;
import com.solsavo.scm_mobile.Compare.controller.CompareSpending_Screen;
import com.solsavo.scm_mobile.Usage.controller.ActModernUsage;
import com.solsavo.scm_mobile.Usage.controller.UsageMainScreenActivity;
import com.solsavo.scm_mobile.Usage.controller.UsageGraphActivity;
import com.solsavo.scm_mobile.activity.Usage.HighUsgaeNotification;
import com.solsavo.scm_mobile.activity.Usage.UsageGreenButtonActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.Usage.controller.UsageEnergyCalculationsActivity;
import com.solsavo.scm_mobile.Usage.controller.UsageLoadComparisonActivity;

import java.io.File;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.carousel.UsageCompareFragment;
import app.usage.UsageFragment;
import stubserver.StubServer;

/** Usage screens against the stand-in server, which computes usage from its meter readings. */
@RunWith(RobolectricTestRunner.class)
public class UsageTest {
    /**
     * Rebuilt before every test and closed after it, so each test starts from the launcher with
     * its own runner and its own recorded requests.
     */
    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner();
    }

    /** Signs in as the classic user (launcher, login): the classic dashboard. */
    private Activity signIn() {
        // The classic account lands on the classic dashboard; modernModule and
        // compareShowsMyUsageAgainstTheNeighbours sign in with a second account that lands on the
        // modern dashboard, and the two reach different screens for the same feature.
        return app.signIn("demo", "Demo@1234");
    }

    /** The usage home as the classic dashboard's Usage tile opens it. */
    private UsageMainScreenActivity usageHome() {
        Activity home = app.openTile(signIn(), R.string.scm_usage);
        // The activity's string form is the failure message, so a wrong navigation reports what
        // actually opened.
        assertTrue(String.valueOf(home), home instanceof UsageMainScreenActivity);
        return (UsageMainScreenActivity) home;
    }

    /** Signs in as the modern user and taps the module with this glyph on the modern dashboard's strip. */
    private Activity modernModule(int glyph) {
        Activity modern = app.signIn("meera", "Meera@2468");
        assertTrue(String.valueOf(modern), modern instanceof com.solsavo.scm_mobile.dashboard.controller.ActModernDashboard);
        RecyclerView strip = modern.findViewById(R.id.rcvModuleList);
        // The module strip is filled only after the dashboard's answer arrives; waiting for a
        // non-empty adapter keeps the layout below from producing no children.
        app.await(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() > 0, 10000);
        // RecyclerView creates its child views only during layout, and nothing lays out the
        // activity in this test, so the strip is measured and laid out by hand at 480 by 1600
        // before its children are searched.
        strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 480, 1600);
        for (int i = 0; i < strip.getChildCount(); i++) {
            // The tile is matched by the text it shows against the string resource, so glyph is a
            // string id such as R.string.scm_usage.
            if (AppRunner.texts(strip.getChildAt(i)).contains(modern.getString(glyph))) {
                strip.getChildAt(i).performClick();
                Activity next = app.followNext(modern);
                // Waiting for the new activity to settle lets its first requests finish before the
                // caller reads its views.
                app.waitUntilSettled(next, 15000);
                return next;
            }
        }
        // Reached only when no laid-out child shows the text; children beyond the 1600 px layout
        // height are never created and cannot be matched.
        throw new AssertionError("no module " + modern.getString(glyph));
    }

    /** The modern usage screen's bottom menu item with this title (under More when the title is in the More list). */
    private Activity modernUsageMenu(String title) {
        Activity usage = modernModule(R.string.scm_usage);
        LinearLayout bar = usage.findViewById(R.id.llBottomLayout);
        // The bottom bar's items are added after the screen builds its menu, so the loop below
        // must not run on an empty bar.
        app.await(() -> bar.getChildCount() > 0, 5000);
        View more = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            List<String> shown = AppRunner.texts(bar.getChildAt(i));
            if (shown.contains(title)) {
                bar.getChildAt(i).findViewById(R.id.ll_grid_cell_layout).performClick();
                return app.followNext(usage);
            }
            // Remembers the More entry while scanning, so when the title is not on the bar itself
            // the loop ends holding the overflow entry to open.
            if (shown.contains("More")) more = bar.getChildAt(i);
        }
        more.findViewById(R.id.ll_grid_cell_layout).performClick();
        // Idling lets the More dialog show, so ShadowDialog.getLatestDialog returns it and not an
        // earlier dialog.
        app.idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rcvMoreModule);
        // The More list is a RecyclerView in a dialog that is never laid out, so it gets the same
        // manual measure and layout as the module strip.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.texts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).findViewById(R.id.llMainCellLayout).performClick();
                return app.followNext(usage);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void energyCalculatorShowsTheServersDailyCharges() {
        // The classic dashboard's side menu opens from the dots button; the energy calculations
        // entry is then clicked inside it.
        UsageEnergyCalculationsActivity screen = (UsageEnergyCalculationsActivity) app.fromSideMenu(
                (app.base.BaseActivity) signIn(), R.id.iv_setting_dots, R.id.linear_layout_view_my_energyCalculations);
        RecyclerView list = screen.findViewById(R.id.recycler_View);
        // Thirty-one rows, one for each day of December 2024, the last month the server has
        // readings for.
        app.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 31, 15000);

        // Row 0 is bound by hand with the adapter's own view type because the list is never laid
        // out; row 0 holds the newest day.
        RecyclerView.ViewHolder newest = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(newest, 0);
        List<String> shown = AppRunner.texts(newest.itemView);
        // 31 Dec 2024: 24 kWh at 6.50 = 156.00, with a 31st of the monthly fixed charges and rent.
        assertTrue(shown.toString(), shown.contains("156.00"));
        assertTrue(shown.toString(), shown.contains("12/31/2024"));
    }

    @Test
    public void loadComparisonShowsMonthlyPeakDemandAgainstTheSanctionedLoad() {
        // Load Comparison may sit on the bottom bar or in the More dialog; modernUsageMenu handles
        // both.
        UsageLoadComparisonActivity screen = (UsageLoadComparisonActivity) modernUsageMenu("Load Comparison");
        View chartArea = screen.findViewById(R.id.ll_drawChartlayout);
        // The chart is added to ll_drawChartlayout only once data arrives, so find is run again on
        // every poll instead of holding one chart.
        app.await(() -> find(chartArea, CombinedChart.class) != null && find(chartArea, CombinedChart.class).getData() != null, 15000);

        // The request must name the account's power meter.
        assertEquals("EM100200300", app.server.lastRequest("Usage/GetMaxDemandComapareData").param("MeterNumber"));
        // Bar set 0 is the monthly peak demand, twelve bars for January to December 2024.
        List<Float> demand = barValues(find(chartArea, CombinedChart.class), 0);
        // Peak demand of a month = its use / (days * 24 h) * 3: Jan 2024 310 kWh -> 1.25 kW, Feb 347 -> 1.50, Dec 280 -> 1.13.
        assertEquals(12, demand.size());
        // February 2024 has 29 days: 347 / (29 * 24) * 3 = 347 / 696 * 3, about 1.496, shown as
        // 1.5.
        assertEquals(Arrays.asList(1.25f, 1.5f), demand.subList(0, 2));
        assertEquals(1.13f, demand.get(11), 0f);
        // Bar set 1 is the level the demand is compared against; its first bar is 5.
        assertEquals(5f, barValues(find(chartArea, CombinedChart.class), 1).get(0), 0f);
        assertTrue(AppRunner.texts(screen.findViewById(android.R.id.content)).contains("EM100200300"));
    }

    @Test
    public void compareShowsMyUsageAgainstTheNeighbours() {
        Activity modern = app.signIn("meera", "Meera@2468");
        // The modern account's side menu opens from btn_popup_menu, and the compare spending entry
        // leads to the modern compare screen.
        ActModernCompare compare = (ActModernCompare) app.fromSideMenu((app.base.BaseActivity) modern,
                R.id.btn_popup_menu, R.id.linear_layout_compare_spending);
        List<UsageCompareFragment> pages = new ArrayList<>();
        // pages keeps every UsageCompareFragment seen across polls, each once, in the order the
        // fragment manager lists them; the wait ends when the first page's bar chart has data.
        app.await(() -> {
            for (Fragment f : compare.getSupportFragmentManager().getFragments()) {
                if (f instanceof UsageCompareFragment && !pages.contains(f)) pages.add((UsageCompareFragment) f);
            }
            BarChart chart = pages.isEmpty() ? null : find(pages.get(0).getView(), BarChart.class);
            return chart != null && chart.getData() != null;
        }, 15000);

        StubServer.Request asked = app.server.lastRequest("CompareMe/GetCompareMe");
        // Upper-case E here; the classic compare screen sends a lower-case e for the same power
        // meter.
        assertEquals("E", asked.param("MeterType"));
        BarData data = find(pages.get(0).getView(), BarChart.class).getData();
        // Set 0 is the user's meter and set 1 the neighbour average; they match in January (310),
        // April (380) and October to December, and differ most in February, 347 against 335.
        assertEquals(2, data.getDataSetCount());
        // Mine: Jan..Dec 2024 of meter EM100200300; neighbours: the average of the other meters in ZIP 411001.
        assertEquals(Arrays.asList(310f, 347f, 365f, 380f, 368f, 342f, 319f, 285f, 259f, 258f, 262f, 280f), yValues(data, 0));
        assertEquals(Arrays.asList(310f, 335f, 360f, 380f, 370f, 340f, 310f, 290f, 260f, 258f, 262f, 280f), yValues(data, 1));
    }

    @Test
    public void greenButtonFileIsSavedForTheChosenDates() throws Exception {
        // The user has let the app write files (the permission the export button asks for).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConfig.utils.getScreenResolutionKey());
        // The screen opens with meter EM100200300 already chosen, so the export is of that meter's
        // readings.
        UsageGreenButtonActivity screen = openGreenButton();
        ((TextView) screen.findViewById(R.id.tv_from_date)).setText("12/01/2024");
        ((TextView) screen.findViewById(R.id.tv_to_date)).setText("12/05/2024");
        screen.findViewById(R.id.bt_export).performClick();
        // The export downloads and then writes the file; waiting for the screen's message dialog
        // means the write has finished before the file is looked for.
        awaitMessage();

        // The file is looked for in the folder named by R.string.FolderNAME under external
        // storage, under the name temp.xml.
        File saved = new File(new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.FolderNAME)), "temp.xml");
        assertTrue(saved.exists());
        String feed = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        // Dec 1..5 2024 of meter EM100200300: one interval reading a day, the differences of its daily readings.
        assertEquals(5, feed.split("<IntervalReading>", -1).length - 1);
        // Each reading covers 86400 seconds, one day; the values 5 and 12 are also the 1st and 5th
        // entries of the daily series that monthlyAndDailyUsageShowTheServersValues checks.
        assertTrue(feed, feed.contains("<start>2024-12-01</start><duration>86400</duration></timePeriod><value>5</value>"));
        assertTrue(feed, feed.contains("<start>2024-12-05</start><duration>86400</duration></timePeriod><value>12</value>"));
    }

    /** The green button download as the usage home's green button card opens it, with the power meter chosen. */
    private UsageGreenButtonActivity openGreenButton() {
        UsageMainScreenActivity home = usageHome();
        home.findViewById(R.id.cv_green).performClick();
        UsageGreenButtonActivity screen = (UsageGreenButtonActivity) app.followNext(home);
        // The meter selector has no options until GetMultiMeter has answered, so this wait comes
        // before chooseOption.
        app.await(() -> app.server.lastRequest("Usage/GetMultiMeter") != null, 15000);
        // Settling lets the screen finish filling its selector after the meter answer.
        app.waitUntilSettled(screen, 5000);
        chooseOption(screen, R.id.ll_meterLayout, "EM100200300");
        return screen;
    }

    @Test
    public void highUsageAlertIsSetThenCleared() {
        ActModernUsage usage = openModernUsage();
        HighUsgaeNotification alerts = openHighUsageAlerts(usage);
        // The AMI meter's daily alert row is offered beside the monthly one.
        assertEquals(View.VISIBLE, alertRow(alerts, R.id.dailyAlert).getVisibility());
        View monthly = alertRow(alerts, R.id.monthlyAlert);
        ((CompoundButton) monthly.findViewById(R.id.sw_netusage)).setChecked(true);
        ((EditText) monthly.findViewById(R.id.edit_unit)).setText("300");
        alerts.findViewById(R.id.bt_submit).performClick();
        assertEquals("High usage alert saved", awaitMessage());
        StubServer.Request set = app.server.lastRequest("Usage/GetSetHighUsageAlert");
        // Mode 1 writes the setting; openHighUsageAlerts checks that each read on opening uses
        // Mode 2.
        assertEquals("1", set.param("Mode"));
        assertEquals("E", set.param("MeterType"));
        // HighUsageSetting is an XML fragment; the pattern asks only that the meter number come
        // before the month limit, with anything in between.
        assertTrue(set.param("HighUsageSetting"), set.param("HighUsageSetting")
                .matches(".*<MeterNumber>EM100200300</MeterNumber>.*<MonthLimit>300</MonthLimit>.*"));

        // Opened again, the screen shows the saved limit; switching it off and submitting clears it.
        alerts = openHighUsageAlerts(usage);
        monthly = alertRow(alerts, R.id.monthlyAlert);
        // The limit comes back from the server's read as a decimal, so the field shows 300.0
        // rather than the 300 typed.
        assertEquals("300.0", ((EditText) monthly.findViewById(R.id.edit_unit)).getText().toString());
        assertTrue(((CompoundButton) monthly.findViewById(R.id.sw_netusage)).isChecked());
        ((CompoundButton) monthly.findViewById(R.id.sw_netusage)).setChecked(false);
        alerts.findViewById(R.id.bt_submit).performClick();
        assertEquals("High usage alert removed", awaitMessage());

        // A third read confirms that the removal was stored, not only acknowledged by the message.
        monthly = alertRow(openHighUsageAlerts(usage), R.id.monthlyAlert);
        assertFalse(((CompoundButton) monthly.findViewById(R.id.sw_netusage)).isChecked());
    }

    /** The high-usage screen as the power tab's alert link opens it (UsageFragment.openHighUsageNotification). */
    private HighUsgaeNotification openHighUsageAlerts(ActModernUsage usage) {
        // The alert link is clicked only once it is visible on the power page.
        app.await(() -> usage.findViewById(R.id.txtNotification).getVisibility() == View.VISIBLE, 15000);
        usage.findViewById(R.id.txtNotification).performClick();
        HighUsgaeNotification screen = (HighUsgaeNotification) app.followNext(usage);
        RecyclerView list = screen.findViewById(R.id.rv_hu);
        // The first row's view holder exists only once the alert settings have been read and
        // bound, so alertRow can rely on position 0.
        app.await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null, 15000);
        // Mode 2 is the read the screen makes on opening; tests compare against it to tell whether
        // a write was sent later.
        assertEquals("2", app.server.lastRequest("Usage/GetSetHighUsageAlert").param("Mode"));
        return screen;
    }

    /**
     * Reads one switch or limit group, monthlyAlert or dailyAlert, from the first meter row only,
     * after asserting that row is EM100200300, so another meter's settings are never read by
     * mistake.
     */
    private View alertRow(HighUsgaeNotification screen, int row) {
        RecyclerView list = screen.findViewById(R.id.rv_hu);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("EM100200300", ((TextView) item.findViewById(R.id.tv_meterNo)).getText().toString());
        return item.findViewById(row);
    }

    @Test
    public void monthlyAndDailyUsageShowTheServersValues() {
        ActModernUsage usage = openModernUsage();
        // Fragment 0 is the power page; fragments are found in the order the fragment manager
        // lists them.
        UsageFragment power = usageFragment(usage, 0);
        app.await(() -> usageValues(power).size() == 12, 15000);

        StubServer.Request monthly = app.server.lastRequest("Usage/GetUsageGeneration");
        assertEquals("M", monthly.param("Mode"));
        assertEquals("E", monthly.param("UsageType"));
        assertEquals("100200300", monthly.param("AccountNumber"));
        // Jan..Dec 2024 of meter EM100200300: differences of its monthly readings.
        assertEquals(Arrays.asList(310f, 347f, 365f, 380f, 368f, 342f, 319f, 285f, 259f, 258f, 262f, 280f), usageValues(power));
        // The total shown is the year's sum: 310 + 347 + 365 + 380 = 1402 for January to April,
        // and all twelve months add to 3775.
        assertTrue(AppRunner.texts(power.getView()).contains("3,775.00"));

        // timingTab finds the tab by its UsageItem index, 1 for daily, not by its position in the
        // strip.
        timingTab(power, 1).select(); // Daily
        app.await(() -> usageValues(power).size() == 31, 15000);

        assertEquals("D", app.server.lastRequest("Usage/GetUsageGeneration").param("Mode"));
        // The last month read (Dec 2024): its daily readings' differences.
        assertEquals(Arrays.asList(5f, 11f, 9f, 6f, 12f), usageValues(power).subList(0, 5));
        // Index 30 is December 31, whose 24 kWh is the day
        // hourlyUsageShowsTheHoursOfTheLastDayRead breaks into hours.
        assertEquals(24f, usageValues(power).get(30), 0f);
    }

    @Test
    public void switchingTabsChangesTheSeries() {
        ActModernUsage usage = openModernUsage();
        UsageFragment power = usageFragment(usage, 0);
        app.await(() -> usageValues(power).size() == 12, 15000);

        TabLayout tabs = usage.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select(); // Water
        // Index 1 is water in both the tab strip and the fragment list; the water page's view
        // exists only after its tab is selected, hence the null check in the wait.
        UsageFragment water = usageFragment(usage, 1);
        app.await(() -> water.getView() != null && usageValues(water).size() == 12, 15000);

        // Both the meter list and the usage request switch from E to W once water is chosen.
        assertEquals("W", app.server.lastRequest("Usage/GetMultiMeter").param("MeterType"));
        assertEquals("W", app.server.lastRequest("Usage/GetUsageGeneration").param("UsageType"));
        assertEquals(Arrays.asList(14f, 22f, 20f, 27f, 23f, 17f, 23f, 17f, 12f, 19f, 15f, 12f), usageValues(water));
    }

    @Test
    public void usageHomeShowsTheAccountsServicesAndOpensTheirGraphs() {
        UsageMainScreenActivity home = usageHome();
        // The account has power, water and gas meters (services E,W,G) and no solar (PV).
        for (int card : new int[] {R.id.cv_power, R.id.cv_water, R.id.cv_gas, R.id.cv_green}) {
            // cv_green is shown alongside the metered services; cv_solar is the only card expected
            // to be hidden.
            assertEquals(View.VISIBLE, home.findViewById(card).getVisibility());
        }
        assertEquals(View.GONE, home.findViewById(R.id.cv_solar).getVisibility());

        home.findViewById(R.id.cv_water).performClick();
        // getNextStartedActivity takes the intent off the queue without launching it, so only the
        // target class and its module extra are checked.
        Intent graph = shadowOf(home).getNextStartedActivity();
        assertEquals(UsageGraphActivity.class.getName(), graph.getComponent().getClassName());
        assertEquals("Water", graph.getStringExtra("module"));
    }

    @Test
    public void waterGraphShowsTheServersBiMonthlyUsage() {
        UsageGraphActivity water = openWaterGraph();
        View chartArea = water.findViewById(R.id.ll_drawChartlayout);

        assertEquals("W", app.server.lastRequest("Usage/GetMultiMeter").param("MeterType"));
        StubServer.Request asked = app.server.lastRequest("Usage/GetUsageGeneration");
        // Mode B asks two-month periods, for the single meter WM100200300 rather than all of the
        // account's water meters.
        assertEquals("B", asked.param("Mode"));
        assertEquals("WM100200300", asked.param("MeterNumber"));
        // Jan..Dec 2024 of meter WM100200300 two months at a time: 14+22, 20+27, 23+17, 23+17, 12+19, 15+12.
        assertEquals(Arrays.asList(36f, 47f, 40f, 40f, 31f, 27f), barValues(find(chartArea, CombinedChart.class), 0));
        assertTrue(AppRunner.texts(water.findViewById(android.R.id.content)).contains("WM100200300"));
    }

    @Test
    public void dailyPowerGraphAsksTheWeatherOfItsDaysAndDrawsWithIt() {
        // No main-version caller opens this graph for power (the usage home's power card opens ActModernUsage).
        UsageGraphActivity power = app.launch(UsageGraphActivity.class,
                new Intent(signIn(), UsageGraphActivity.class).putExtra("module", "Power"));
        View chartArea = power.findViewById(R.id.ll_drawChartlayout);
        // The graph opens monthly, with twelve bars and no weather request.
        app.await(() -> barValues(find(chartArea, CombinedChart.class), 0).size() == 12, 15000);
        assertNull(app.server.lastRequest("Usage/GetWeatherData")); // monthly: no weather

        // Choosing Daily sends the daily usage request; the weather request follows for the days
        // in its answer.
        chooseOption(power, R.id.ll_unitLayout, "Daily");
        // The chart is drawn once the weather icons have loaded or failed (Picasso delivers on a clock).
        app.await(() -> {
            // Each poll moves the main looper's clock on by 250 ms so delayed image callbacks can
            // run; plain idling runs only what is already due and would never reach them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return barValues(find(chartArea, CombinedChart.class), 0).size() == 31;
        }, 15000);

        assertEquals("D", app.server.lastRequest("Usage/GetUsageGeneration").param("Mode"));
        // The weather asked is that of the usage answer's place and days.
        StubServer.Request weather = app.server.lastRequest("Usage/GetWeatherData");
        assertEquals("D", weather.param("WeatherType"));
        assertEquals("411001", weather.param("ZipCode"));
        // The weather range is the whole month the usage answer covered, from December 1 to
        // December 31.
        assertEquals("12/01/2024", weather.param("WeatherFromDate"));
        assertEquals("12/31/2024", weather.param("WeatherToDate"));
        CombinedChart chart = find(chartArea, CombinedChart.class);
        assertEquals(Arrays.asList(5f, 11f, 9f, 6f, 12f), barValues(chart, 0).subList(0, 5));
        // With the weather drawn, power shows its daily cost beside the use (Dec 1: 5 kWh at 6.50).
        assertEquals(31, barValues(chart, 1).size());
        assertEquals(32.5f, barValues(chart, 1).get(0), 0f);
    }

    @Test
    public void classicCompareShowsMyPowerUsageAgainstTheYearBeforeThenTheNeighbours() {
        // The classic compare tile opens a service chooser first; its framework fragment is found
        // by the tag Compare_Fragment.
        CompareSpending_Screen start = (CompareSpending_Screen) app.openTile(signIn(), R.string.scm_compare_new);
        android.app.Fragment services = start.getFragmentManager().findFragmentByTag("Compare_Fragment");
        ((ViewGroup) services.getView()).getChildAt(0).performClick(); // power, the first service listed
        // peekNextStartedActivity leaves the intent queued, so followNext can still start it on
        // the next line.
        assertEquals("Power", shadowOf(start).peekNextStartedActivity().getStringExtra("TabSelected"));
        CompareSpendingActivity compare = (CompareSpendingActivity) app.followNext(start);
        View chartArea = compare.findViewById(R.id.ll_drawChartlayout);
        List<Float> mine = Arrays.asList(310f, 347f, 365f, 380f, 368f, 342f, 319f, 285f, 259f, 258f, 262f, 280f);
        // First view: mine, Jan..Dec 2024 of meter EM100200300, beside its readings of Jan..Dec 2023.
        app.await(() -> barValues(find(chartArea, CombinedChart.class), 1).size() == 12, 15000);
        assertEquals(mine, barValues(find(chartArea, CombinedChart.class), 0));
        assertEquals(Arrays.asList(300f, 330f, 350f, 370f, 360f, 330f, 310f, 280f, 250f, 250f, 255f, 270f), barValues(find(chartArea, CombinedChart.class), 1));
        // The neighbour request is made in the background after the first view is drawn.
        app.await(() -> app.server.lastRequest("CompareMe/GetCompareMe") != null, 15000);
        assertEquals("e", app.server.lastRequest("CompareMe/GetCompareMe").param("MeterType"));

        // Choosing ZIP replaces set 1 with the neighbour average while set 0 stays the user's
        // months; the wait compares the whole list because set 1 already held twelve values before
        // the switch.
        chooseOption(compare, R.id.ll_unitLayout, "ZIP");
        // Neighbours: the average of the other meters in ZIP 411001.
        List<Float> neighbours = Arrays.asList(310f, 335f, 360f, 380f, 370f, 340f, 310f, 290f, 260f, 258f, 262f, 280f);
        app.await(() -> barValues(find(chartArea, CombinedChart.class), 1).equals(neighbours), 15000);
        assertEquals(View.VISIBLE, compare.findViewById(R.id.tv_YAxisTital).getVisibility());
        assertEquals(mine, barValues(find(chartArea, CombinedChart.class), 0));
    }

    @Test
    public void greenButtonRefusesBadDatesBeforeDownloadingAndReportsAPeriodWithoutReadings() {
        // The same permission as greenButtonFileIsSavedForTheChosenDates is granted so that the
        // export reaches its date checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConfig.utils.getScreenResolutionKey());
        UsageGreenButtonActivity screen = openGreenButton();
        TextView from = screen.findViewById(R.id.tv_from_date);
        TextView to = screen.findViewById(R.id.tv_to_date);

        // Blank dates, and a from date after the to date, are refused on the screen: nothing is asked.
        assertTrue(isMessageDialog(dialogAfter(screen.findViewById(R.id.bt_export)::performClick)));
        // A from date four days after the to date is the second refused case.
        from.setText("12/05/2024");
        to.setText("12/01/2024");
        assertTrue(isMessageDialog(dialogAfter(screen.findViewById(R.id.bt_export)::performClick)));
        assertNull(app.server.lastRequest("pages/greenbutton"));

        // One day (from = to) is a range: it is downloaded and offered for sending.
        from.setText("12/03/2024");
        to.setText("12/03/2024");
        // A one-day range succeeds, and the dialog that follows is not the Message dialog.
        assertFalse(isMessageDialog(dialogAfter(screen.findViewById(R.id.bt_export)::performClick)));
        // query reads fromDate from the path of the recorded green button request.
        assertEquals("12/03/2024", query(app.server.lastRequest("pages/greenbutton"), "fromDate"));

        // A period without readings: the server sends an empty file and the screen reports the failure.
        from.setText("06/01/2023");
        to.setText("06/30/2023");
        // June 2023 has no readings, so the file comes back empty and the screen shows a Message
        // dialog.
        assertTrue(isMessageDialog(dialogAfter(screen.findViewById(R.id.bt_export)::performClick)));
        assertEquals("06/01/2023", query(app.server.lastRequest("pages/greenbutton"), "fromDate"));
    }

    @Test
    public void highUsageAlertRefusesASwitchedOnLimitOfZeroOrBlank() {
        // The alert screen is opened from the power page as in highUsageAlertIsSetThenCleared.
        HighUsgaeNotification alerts = openHighUsageAlerts(openModernUsage());
        View monthly = alertRow(alerts, R.id.monthlyAlert);
        ((CompoundButton) monthly.findViewById(R.id.sw_netusage)).setChecked(true);
        // The same switched-on monthly row is reused for each try, so only the limit text changes
        // between them.
        for (String limit : new String[] {"0", ""}) {
            ((EditText) monthly.findViewById(R.id.edit_unit)).setText(limit);
            // A zero and an empty limit must both raise a Message dialog.
            assertTrue(limit, isMessageDialog(dialogAfter(alerts.findViewById(R.id.bt_submit)::performClick)));
            // Refused before any request: the last one is still the screen's read (Mode 2).
            assertEquals(limit, "2", app.server.lastRequest("Usage/GetSetHighUsageAlert").param("Mode"));
        }
    }

    @Test
    public void dailyUsageIsDrawnWithoutWeatherWhenThatFailsAndADayWithoutReadingsShowsTheServersMessage() {
        ActModernUsage usage = openModernUsage();
        UsageFragment power = usageFragment(usage, 0);
        app.await(() -> usageValues(power).size() == 12, 15000);

        // The daily usage waits for the weather; when that request fails it is drawn without it, and no error shows.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // failNext makes only the next weather request fail; later requests are answered normally.
        app.server.failNext("Usage/GetWeatherData");
        timingTab(power, 1).select(); // Daily
        // The daily chart still reaches 31 values even though its weather request failed.
        app.await(() -> usageValues(power).size() == 31, 15000);
        assertNotNull(app.server.lastRequest("Usage/GetWeatherData"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == before);

        // A day picked on the calendar in a month without readings: the server refuses, the screen shows why.
        power.getView().findViewById(R.id.ll_periodDetail).performClick();
        app.idle();
        app.usage.DatePickerFragment picker = (app.usage.DatePickerFragment) usage.getFragmentManager().findFragmentByTag("datePicker");
        // onDateSet is called directly with month 5, which is zero-based and so means June;
        // dialogAfter returns the alert the refusal opens.
        AlertDialog refused = dialogAfter(() -> picker.onDateSet(null, 2024, 5, 15));
        // Sent in the utility's date format (dd/MM/yyyy here).
        assertEquals("15/06/2024", app.server.lastRequest("Usage/GetUsageGeneration").param("date"));
        assertEquals("No usage data is available for this account", shadowOf(refused).getMessage().toString());
    }

    /** The usage graph as the usage home's water card opens it. */
    private UsageGraphActivity openWaterGraph() {
        Activity home = usageHome();
        home.findViewById(R.id.cv_water).performClick();
        UsageGraphActivity water = (UsageGraphActivity) app.followNext(home);
        View chartArea = water.findViewById(R.id.ll_drawChartlayout);
        // Six bars, because water opens two months per bar for 2024.
        app.await(() -> barValues(find(chartArea, CombinedChart.class), 0).size() == 6, 15000);
        return water;
    }

    @Test
    public void costAndGallonViewsAskTheirUnitsAndShowTheServersFigures() {
        UsageGraphActivity water = openWaterGraph();
        View chartArea = water.findViewById(R.id.ll_drawChartlayout);

        water.findViewById(R.id.ll_dollar).performClick();
        // The wait checks both the Type D request and six bars, so the old kL bars, also six,
        // cannot end it early.
        app.await(() -> "D".equals(app.server.lastRequest("Usage/GetUsageGeneration").param("Type"))
                && barValues(find(chartArea, CombinedChart.class), 0).size() == 6, 15000);
        // 36 kL in Jan-Feb 2024 at the water rate of 18 a kL.
        assertEquals(648f, barValues(find(chartArea, CombinedChart.class), 0).get(0), 0.001f);

        // The gallon toggle is offered for water, unlike gas, where
        // choosingOneOfTheMetersOffersItsGreenButtonFile expects it hidden.
        assertEquals(View.VISIBLE, water.findViewById(R.id.ll_gallon).getVisibility());
        water.findViewById(R.id.ll_gallon).performClick();
        // Type G asks for gallons; the wait again checks both the request and the bar count.
        app.await(() -> "G".equals(app.server.lastRequest("Usage/GetUsageGeneration").param("Type"))
                && barValues(find(chartArea, CombinedChart.class), 0).size() == 6, 15000);
        // The same 36 kL in gallons (264.17 a kL).
        assertEquals(9510.12f, barValues(find(chartArea, CombinedChart.class), 0).get(0), 0.01f);
    }

    @Test
    public void choosingOneOfTheMetersOffersItsGreenButtonFile() {
        Activity home = usageHome();
        home.findViewById(R.id.cv_gas).performClick();
        UsageGraphActivity gas = (UsageGraphActivity) app.followNext(home);
        // Gas opens monthly, with twelve bars covering all the account's gas meters together.
        app.await(() -> barValues(find(gas.findViewById(R.id.ll_drawChartlayout), CombinedChart.class), 0).size() == 12, 15000);
        // All the account's gas meters (two) are shown at first: no single meter's file to offer.
        assertEquals(View.GONE, gas.findViewById(R.id.tv_greenButton).getVisibility());
        // Gas is read in CCF only: no gallon toggle.
        assertEquals(View.GONE, gas.findViewById(R.id.ll_gallon).getVisibility());

        // Choosing the single meter GM100200310 reveals the green button link, which hands that
        // meter to the Green Button screen as selectedMeterNumber.
        chooseOption(gas, R.id.ll_meterLayout, "GM100200310");
        assertEquals(View.VISIBLE, gas.findViewById(R.id.tv_greenButton).getVisibility());
        gas.findViewById(R.id.tv_greenButton).performClick();
        Intent next = shadowOf(gas).getNextStartedActivity();
        assertEquals(UsageGreenButtonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GM100200310", next.getStringExtra("selectedMeterNumber"));
    }

    @Test
    public void hourlyUsageShowsTheHoursOfTheLastDayRead() {
        ActModernUsage usage = openModernUsage();
        UsageFragment power = usageFragment(usage, 0);
        app.await(() -> usageValues(power).size() == 12, 15000);

        timingTab(power, 2).select(); // Hourly
        // Twenty-four values, one for each hour of the day.
        app.await(() -> usageValues(power).size() == 24, 15000);

        assertEquals("H", app.server.lastRequest("Usage/GetUsageGeneration").param("Mode"));
        // Dec 31 2024, the last day read: the differences of its hourly readings, 24 kWh in all.
        assertEquals(Arrays.asList(0.4f, 0.3f, 0.3f), usageValues(power).subList(0, 3));
        assertEquals(2.4f, usageValues(power).get(19), 0.001f);
        float day = 0;
        for (float v : usageValues(power)) day += v;
        assertEquals(24f, day, 0.01f);
    }

    @Test
    public void exportWritesTheShownUsageToASpreadsheetTheAppOpens() throws Exception {
        ActModernUsage usage = openModernUsage();
        UsageFragment power = usageFragment(usage, 0);
        app.await(() -> usageValues(power).size() == 12, 15000);

        // The export click first goes to the server; the view intent is started only after its
        // answer arrives, hence the wait for a queued intent.
        power.getView().findViewById(R.id.ll_greendata).performClick();
        app.await(() -> shadowOf(usage).peekNextStartedActivity() != null, 15000);
        Intent view = shadowOf(usage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        StubServer.Request asked = app.server.lastRequest("Usage/ExportToExcelUsage");
        assertEquals("M", asked.param("Mode"));
        // Type K asks the usage in kWh, the unit named in the file's header.
        assertEquals("K", asked.param("Type"));

        // The link opens the file the server wrote: the twelve months shown, in kWh.
        java.net.HttpURLConnection file = (java.net.HttpURLConnection) new java.net.URL(view.getData().toString()).openConnection();
        String sheet = new String(file.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Rows end in CRLF: one header plus twelve months gives 13 lines, and the Hour column
        // stays empty in monthly rows.
        String[] lines = sheet.split("\r\n");
        assertEquals("From,To,Hour,Usage (kWh)", lines[0]);
        assertEquals(13, lines.length);
        assertEquals("01/01/2024,01/31/2024,,310", lines[1]);
        assertEquals("12/01/2024,12/31/2024,,280", lines[12]);
    }

    /** The alert dialog the screen shows after this action (at once or once the server answers). */
    private AlertDialog dialogAfter(Runnable action) {
        // Captures the newest alert dialog before the action, then waits for a different, non-null
        // one, so a dialog left from an earlier step is never returned; if the action shows
        // several, only the latest is returned.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != shown && ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** True for the app's message dialog (its custom title reads "Message"), whatever its text. */
    private static boolean isMessageDialog(AlertDialog dialog) {
        // Message dialogs are told apart by their custom title view, not by their message text.
        View title = shadowOf(dialog).getCustomTitleView();
        return title != null && AppRunner.texts(title).contains("Message");
    }

    private static String query(StubServer.Request request, String name) {
        // Takes everything after the first '?'; with none, indexOf gives -1 and the whole path is
        // scanned. Each pair splits on its first '=' only, and a value such as 12%2F03%2F2024
        // decodes to 12/03/2024; null means the name is absent.
        for (String pair : request.path.substring(request.path.indexOf('?') + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) return java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
        }
        return null;
    }

    /** Opens the selector row and picks the option with this text in the list dialog it shows. */
    private void chooseOption(Activity screen, int row, String text) {
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(row).performClick();
        // Waits for a dialog other than the one present before the click that is also showing.
        app.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog shown = ShadowDialog.getLatestDialog();
        // The selector may be an AndroidX or a framework AlertDialog; both expose their option
        // list through getListView.
        ListView options = shown instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) shown).getListView()
                : ((AlertDialog) shown).getListView();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Options are compared case-insensitively with each adapter item's string form, so
            // Daily matches daily or DAILY.
            if (text.equalsIgnoreCase(String.valueOf(options.getAdapter().getItem(i)))) {
                // performItemClick needs a row view, so the adapter builds one for the position,
                // and the position doubles as the item id.
                options.performItemClick(options.getAdapter().getView(i, null, options), i, i);
                // Idling runs the click's follow-up work, such as a new request, before returning
                // to the test.
                app.idle();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    /** The timing tab (15 min, daily, hourly, monthly...) of the given index the fragment shows. */
    private static TabLayout.Tab timingTab(UsageFragment usage, int index) {
        TabLayout timing = usage.getView().findViewById(R.id.timingTabLayout);
        for (int i = 0; i < timing.getTabCount(); i++) {
            // Each tab's custom view tags llTimeLayout with a UsageItem whose index names the
            // period: these tests use 1 for daily, 2 for hourly, 3 for monthly and 5 for
            // bi-monthly, whatever order the tabs appear in.
            Object item = timing.getTabAt(i).getCustomView().findViewById(R.id.llTimeLayout).getTag();
            if (((app.usage.UsageItem) item).getIndex() == index) return timing.getTabAt(i);
        }
        throw new AssertionError("no timing tab " + index);
    }

    /** The usage home as the Usage tile opens it, then its power card. */
    private ActModernUsage openModernUsage() {
        Activity home = usageHome();
        // The power card of the classic usage home opens the modern usage screen.
        home.findViewById(R.id.cv_power).performClick();
        return (ActModernUsage) app.followNext(home);
    }

    /** The message of the next alert dialog the screen shows. */
    private String awaitMessage() {
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // Same wait as dialogAfter, but it watches for whatever the preceding click already
        // started, then returns the message text.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != shown && ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private UsageFragment usageFragment(FragmentActivity screen, int index) {
        List<UsageFragment> found = new ArrayList<>();
        app.await(() -> {
            // Cleared on every poll, so the list reflects the fragment manager's current
            // fragments; the wait ends once position index exists.
            found.clear();
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof UsageFragment) found.add((UsageFragment) f);
            }
            return found.size() > index;
        }, 15000);
        return found.get(index);
    }

    /** The usage line of the chart the fragment shows (its unlabelled line; bill amounts are labelled). */
    private static List<Float> usageValues(Fragment fragment) {
        List<Float> out = new ArrayList<>();
        CombinedChart chart = find(fragment.getView(), CombinedChart.class);
        // An empty list means nothing is drawn yet, so polls can compare sizes without null
        // checks.
        if (chart == null || chart.getData() == null || chart.getData().getLineData() == null) return out;
        for (Object set : chart.getData().getLineData().getDataSets()) {
            // Labelled lines carry bill amounts and are skipped; the break stops after the first
            // unlabelled line, which is the usage series.
            if (!((BaseDataSet<?>) set).getLabel().isEmpty()) continue;
            for (Object e : ((DataSet<?>) set).getValues()) out.add(((Entry) e).getY());
            break;
        }
        return out;
    }

    private static List<Float> barValues(CombinedChart chart, int index) {
        List<Float> out = new ArrayList<>();
        // Returns an empty list until bar data exists; once it does, index must name a bar data
        // set that the chart holds.
        if (chart == null || chart.getData() == null || chart.getData().getBarData() == null) return out;
        BaseDataSet<?> set = chart.getData().getBarData().getDataSets().get(index);
        for (Object e : ((DataSet<?>) set).getValues()) out.add(((Entry) e).getY());
        return out;
    }

    private static List<Float> yValues(BarData data, int index) {
        List<Float> out = new ArrayList<>();
        // Reads a plain BarChart's data, as on the modern compare pages, where set 0 is the user
        // and set 1 the neighbours.
        for (Object e : ((DataSet<?>) data.getDataSets().get(index)).getValues()) out.add(((Entry) e).getY());
        return out;
    }

    /**
     * Depth-first search that checks the view itself before its children, in child order, and
     * returns the first match, or null for a null view or no match.
     */
    private static <T> T find(View view, Class<T> type) {
        if (view == null) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T t = find(((ViewGroup) view).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void waterOpensOnItsMonthlyTabAndTheBiMonthlyTabAsksTwoMonthPeriods() {
        ActModernUsage usage = openModernUsage();
        // The power page must load first; water's page is created only when its tab is chosen.
        app.await(() -> usageValues(usageFragment(usage, 0)).size() == 12, 15000);
        ((TabLayout) usage.findViewById(R.id.tabLayout)).getTabAt(1).select(); // Water
        UsageFragment water = usageFragment(usage, 1);
        app.await(() -> water.getView() != null && usageValues(water).size() == 12, 15000);
        // The months shown are those of the selected timing tab.
        assertTrue(timingTab(water, 3).isSelected()); // Monthly

        timingTab(water, 5).select(); // Bi-monthly: water has no unit tabs to send the request
        // Twelve months become six two-month points: 14 + 22 = 36 for January and February, and so
        // on through 15 + 12 = 27.
        app.await(() -> usageValues(water).size() == 6, 15000);
        assertEquals("B", app.server.lastRequest("Usage/GetUsageGeneration").param("Mode"));
        // Jan..Dec 2024 of meter WM100200300 two months at a time.
        assertEquals(Arrays.asList(36f, 47f, 40f, 40f, 31f, 27f), usageValues(water));
    }
}

package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.latest.charts.BarChart;
import com.github.mikephil.latest.charts.CombinedChart;
import com.github.mikephil.latest.data.BarData;
import com.github.mikephil.latest.data.BaseDataSet;
import com.github.mikephil.latest.data.DataSet;
import com.github.mikephil.latest.data.Entry;
import com.google.android.material.tabs.TabLayout;
import com.solsavo.scm_mobile.Compare.controller.ActModernCompare;
import com.solsavo.scm_mobile.Usage.controller.ActModernUsage;
import com.solsavo.scm_mobile.activity.Usage.HighUsgaeNotification;
import com.solsavo.scm_mobile.activity.Usage.UsageGreenButtonActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.Usage.controller.UsageEnergyCalculationsActivity;
import com.solsavo.scm_mobile.Usage.controller.UsageLoadComparisonActivity;

import java.io.File;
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

import app.carousel.UsageCompareFragment;
import app.usage.UsageFragment;
import stubserver.StubServer;

/** Issue 7: usage screens against the stand-in server, which computes usage from its meter readings. */
@RunWith(RobolectricTestRunner.class)
public class UsageTest {
    private AppRunner app;
    private Activity dashboard;

    @Before
    public void setUp() {
        app = new AppRunner();
        dashboard = app.signIn("demo", "Demo@1234");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void energyCalculatorShowsTheServersDailyCharges() {
        UsageEnergyCalculationsActivity screen = app.launch(UsageEnergyCalculationsActivity.class,
                new Intent(dashboard, UsageEnergyCalculationsActivity.class));
        RecyclerView list = screen.findViewById(R.id.recycler_View);
        app.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 31, 15000);

        RecyclerView.ViewHolder newest = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(newest, 0);
        List<String> shown = AppRunner.texts(newest.itemView);
        // 31 Dec 2024: 24 kWh at 6.50 = 156.00, with a 31st of the monthly fixed charges and rent.
        assertTrue(shown.toString(), shown.contains("156.00"));
        assertTrue(shown.toString(), shown.contains("12/31/2024"));
    }


    @Test
    public void loadComparisonShowsMonthlyPeakDemandAgainstTheSanctionedLoad() {
        UsageLoadComparisonActivity screen = app.launch(UsageLoadComparisonActivity.class,
                new Intent(dashboard, UsageLoadComparisonActivity.class));
        View chartArea = screen.findViewById(R.id.ll_drawChartlayout);
        app.await(() -> find(chartArea, CombinedChart.class) != null && find(chartArea, CombinedChart.class).getData() != null, 15000);

        assertEquals("EM100200300", app.server.lastRequest("Usage/GetMaxDemandComapareData").param("MeterNumber"));
        List<Float> demand = barValues(find(chartArea, CombinedChart.class), 0);
        // Peak demand of a month = its use / (days * 24 h) * 3: Jan 2024 310 kWh -> 1.25 kW, Feb 347 -> 1.50, Dec 280 -> 1.13.
        assertEquals(12, demand.size());
        assertEquals(Arrays.asList(1.25f, 1.5f), demand.subList(0, 2));
        assertEquals(1.13f, demand.get(11), 0f);
        assertEquals(5f, barValues(find(chartArea, CombinedChart.class), 1).get(0), 0f);
        assertTrue(AppRunner.texts(screen.findViewById(android.R.id.content)).contains("EM100200300"));
    }

    @Test
    public void compareShowsMyUsageAgainstTheNeighbours() {
        ActModernCompare compare = app.launch(ActModernCompare.class, new Intent(dashboard, ActModernCompare.class));
        List<UsageCompareFragment> pages = new ArrayList<>();
        app.await(() -> {
            for (Fragment f : compare.getSupportFragmentManager().getFragments()) {
                if (f instanceof UsageCompareFragment && !pages.contains(f)) pages.add((UsageCompareFragment) f);
            }
            BarChart chart = pages.isEmpty() ? null : find(pages.get(0).getView(), BarChart.class);
            return chart != null && chart.getData() != null;
        }, 15000);

        StubServer.Request asked = app.server.lastRequest("CompareMe/GetCompareMe");
        assertEquals("E", asked.param("MeterType"));
        BarData data = find(pages.get(0).getView(), BarChart.class).getData();
        assertEquals(2, data.getDataSetCount());
        // Mine: Jan..Dec 2024 of meter EM100200300; neighbours: the average of the other meters in ZIP 411001.
        assertEquals(Arrays.asList(310f, 347f, 365f, 380f, 368f, 342f, 319f, 285f, 259f, 258f, 262f, 280f), yValues(data, 0));
        assertEquals(Arrays.asList(310f, 335f, 360f, 380f, 370f, 340f, 310f, 290f, 260f, 258f, 262f, 280f), yValues(data, 1));
    }

    @Test
    public void greenButtonFileIsSavedForTheChosenDates() throws Exception {
        // The user has let the app write files (the permission the export button asks for).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConfig.utils.getScreenResolutionKey());
        UsageGreenButtonActivity screen = app.launch(UsageGreenButtonActivity.class,
                new Intent(dashboard, UsageGreenButtonActivity.class).putExtra("selectedMeterNumber", "EM100200300"));
        ((TextView) screen.findViewById(R.id.tv_from_date)).setText("12/01/2024");
        ((TextView) screen.findViewById(R.id.tv_to_date)).setText("12/05/2024");
        screen.findViewById(R.id.bt_export).performClick();
        awaitMessage();

        File saved = new File(new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.FolderNAME)), "temp.xml");
        assertTrue(saved.exists());
        String feed = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        // Dec 1..5 2024 of meter EM100200300: one interval reading a day, the differences of its daily readings.
        assertEquals(5, feed.split("<IntervalReading>", -1).length - 1);
        assertTrue(feed, feed.contains("<start>2024-12-01</start><duration>86400</duration></timePeriod><value>5</value>"));
        assertTrue(feed, feed.contains("<start>2024-12-05</start><duration>86400</duration></timePeriod><value>12</value>"));
    }

    @Test
    public void highUsageAlertIsSetThenCleared() {
        HighUsgaeNotification alerts = openHighUsageAlerts();
        View monthly = alertRow(alerts, R.id.monthlyAlert);
        ((CompoundButton) monthly.findViewById(R.id.sw_netusage)).setChecked(true);
        ((EditText) monthly.findViewById(R.id.edit_unit)).setText("300");
        alerts.findViewById(R.id.bt_submit).performClick();
        assertEquals("High usage alert saved", awaitMessage());
        StubServer.Request set = app.server.lastRequest("Usage/GetSetHighUsageAlert");
        assertEquals("1", set.param("Mode"));
        assertEquals("E", set.param("MeterType"));
        assertTrue(set.param("HighUsageSetting"), set.param("HighUsageSetting")
                .matches(".*<MeterNumber>EM100200300</MeterNumber>.*<MonthLimit>300</MonthLimit>.*"));

        // Opened again, the screen shows the saved limit; switching it off and submitting clears it.
        alerts = openHighUsageAlerts();
        monthly = alertRow(alerts, R.id.monthlyAlert);
        assertEquals("300.0", ((EditText) monthly.findViewById(R.id.edit_unit)).getText().toString());
        assertTrue(((CompoundButton) monthly.findViewById(R.id.sw_netusage)).isChecked());
        ((CompoundButton) monthly.findViewById(R.id.sw_netusage)).setChecked(false);
        alerts.findViewById(R.id.bt_submit).performClick();
        assertEquals("High usage alert removed", awaitMessage());

        monthly = alertRow(openHighUsageAlerts(), R.id.monthlyAlert);
        assertFalse(((CompoundButton) monthly.findViewById(R.id.sw_netusage)).isChecked());
    }

    /** The high-usage screen as the power tab's menu opens it (UsageFragment.openHighUsageNotification). */
    private HighUsgaeNotification openHighUsageAlerts() {
        Intent intent = new Intent(dashboard, HighUsgaeNotification.class)
                .putExtra("isMonthlyVisible", true).putExtra("isDailyVisible", true).putExtra("isPowerWaterGas", 1);
        HighUsgaeNotification screen = app.launch(HighUsgaeNotification.class, intent);
        RecyclerView list = screen.findViewById(R.id.rv_hu);
        app.await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null, 15000);
        assertEquals("2", app.server.lastRequest("Usage/GetSetHighUsageAlert").param("Mode"));
        return screen;
    }

    private View alertRow(HighUsgaeNotification screen, int row) {
        RecyclerView list = screen.findViewById(R.id.rv_hu);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("EM100200300", ((TextView) item.findViewById(R.id.tv_meterNo)).getText().toString());
        return item.findViewById(row);
    }

    /** The message of the next alert dialog the screen shows. */
    private String awaitMessage() {
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != shown && ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private UsageFragment usageFragment(FragmentActivity screen, int index) {
        List<UsageFragment> found = new ArrayList<>();
        app.await(() -> {
            found.clear();
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof UsageFragment) found.add((UsageFragment) f);
            }
            return found.size() > index;
        }, 15000);
        return found.get(index);
    }

    /** The y values of the first bar data set of the usage chart the fragment shows. */
    private static List<Float> barValues(Fragment fragment) {
        return barValues(find(fragment.getView(), CombinedChart.class), 0);
    }

    private static List<Float> barValues(CombinedChart chart, int index) {
        List<Float> out = new ArrayList<>();
        if (chart == null || chart.getData() == null || chart.getData().getBarData() == null) return out;
        BaseDataSet<?> set = chart.getData().getBarData().getDataSets().get(index);
        for (Object e : ((DataSet<?>) set).getValues()) out.add(((Entry) e).getY());
        return out;
    }

    private static List<Float> yValues(BarData data, int index) {
        List<Float> out = new ArrayList<>();
        for (Object e : ((DataSet<?>) data.getDataSets().get(index)).getValues()) out.add(((Entry) e).getY());
        return out;
    }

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
}

package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solsavo.scm_mobile.ElectricVehicle.controller.ChargingStationActivity;
import com.solsavo.scm_mobile.ElectricVehicle.controller.ChargingStationDetailActivity;
import com.solsavo.scm_mobile.ElectricVehicle.controller.ChargingStationListActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model2.DetailRecord;

/** Issue 12: electric vehicles and charging stations against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeTest {
    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner();
        app.signIn("demo", "Demo@1234");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void stationListShowsTheServersStationsNearAPointAndTheDetailOpens() {
        // The device's last location as the app keeps it: central Pune.
        SharedprefStorage prefs = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
        prefs.savePreference(AppConfig.utils.getLatitudeKey(), "18.5204");
        prefs.savePreference(AppConfig.utils.getLongitudeKey(), "73.8567");
        Activity map = app.launch(ChargingStationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChargingStationActivity.class));
        app.await(() -> app.server.lastRequest("ElectricVehicle/GetGPSChargingStation") != null, 10000);
        app.waitUntilSettled(map, 5000);
        assertEquals("18.5204", app.server.lastRequest("ElectricVehicle/GetGPSChargingStation").param("latitude"));

        map.findViewById(R.id.iv_listview).performClick();
        Intent listIntent = shadowOf(map).getNextStartedActivity();
        assertNotNull(listIntent);
        @SuppressWarnings("unchecked")
        ArrayList<DetailRecord> stations = (ArrayList<DetailRecord>) listIntent.getSerializableExtra("chargestationdata");
        List<String> names = new ArrayList<>();
        for (DetailRecord station : stations) names.add(station.getCode());
        // The three Pune stations, nearest first; the Mumbai one is beyond the search radius.
        assertEquals(List.of("Shivajinagar Fast Charge", "Koregaon Park EV Hub", "Hinjewadi Phase 1 Charger"), names);

        // The map screen adds its distance-sorted copy ("vectSorted") once the map has drawn the markers;
        // map callbacks never run here, so the list gets the same (already nearest-first) stations.
        listIntent.putExtra("vectSorted", stations);
        Activity list = app.launch(ChargingStationListActivity.class, listIntent);
        ListView rows = list.findViewById(R.id.lv_chargingstationdetail);
        app.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3, 5000);
        View first = rows.getAdapter().getView(0, null, rows);
        assertTrue(AppRunner.texts(first).toString(), AppRunner.texts(first).contains("Shivajinagar Fast Charge"));

        first.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(ChargingStationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("position", -1));
        Activity detailScreen = app.launch(ChargingStationDetailActivity.class, detail);
        app.idle();
        assertTrue(AppRunner.texts(detailScreen.getWindow().getDecorView()).toString(),
                AppRunner.texts(detailScreen.getWindow().getDecorView()).contains("Shivajinagar Fast Charge"));
    }
}

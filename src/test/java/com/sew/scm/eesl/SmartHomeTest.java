/*
 * Exercises the electric-vehicle and smart-home thermostat screens under Robolectric. Each test
 * signs in, opens a dashboard tile, taps through cards, lists and dialogs, and checks both the
 * requests app.server recorded and what screens show after a reload. The helpers build on one
 * another: openStationList for the charging map and list, openVehicleCard and openMyVehicle for
 * the car card, openSmartHome and openProduct for the thermostat list and its add screen, the
 * connect helpers for the products' sign-in dialogs, and useAccount to switch accounts through the
 * side menu. The nest field is set by openNest, so a test reads it only after calling openNest.
 */
package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowAlertDialog;

import com.solsavo.scm_mobile.ElectricVehicle.controller.ChargingStationActivity;
import com.solsavo.scm_mobile.ElectricVehicle.controller.ChargingStationDetailActivity;
import com.solsavo.scm_mobile.ElectricVehicle.controller.ChargingStationListActivity;
import com.solsavo.scm_mobile.SmartHome.controller.AddThermosatetActivity;
import com.solsavo.smarthome.nestlibrary.activity.SmartHomeMediateThermostatActivityKotlin;
import app.binding.NestThermostatBinding;
import app.thermostat.NestThermostatDetailsFragment;
import com.solsavo.scm_mobile.SmartHome.controller.ProductWinkDetailActivity;
import com.solsavo.scm_mobile.SmartHome.controller.EcoBeeActivity;
import com.solsavo.scm_mobile.ElectricVehicle.controller.Electricvehicle_Screen;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model2.DetailRecord;
import stubserver.StubServer;

/** Electric vehicles and charging stations against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeTest {
    /**
     * The runner every helper uses for its server, screen following and waiting; setUp replaces it
     * before each test.
     */
    private AppRunner app;
    private Activity dashboard;

    /**
     * Signs in before each test, so every test starts from its own runner and dashboard.
     */
    @Before
    public void setUp() {
        app = new AppRunner();
        dashboard = app.signIn("demo", "Demo@1234");
    }

    /**
     * Closes the runner after each test, pass or fail.
     */
    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Electric Vehicle tile, charging-station card (the map, which asks for the stations around the account's
     * address), then the map's list button; returns the station list once its three rows are there.
     */
    private Activity openStationList() {
        Activity ev = app.openTile(dashboard, R.string.scm_electric_vehicle);
        // The tile's charging card opens the map screen.
        ev.findViewById(R.id.cv_charging).performClick();
        Activity map = app.followNext(ev);
        assertTrue(String.valueOf(map), map instanceof ChargingStationActivity);
        // The map asks the server for stations near a point. Waiting for that request and then
        // settling lets the answer arrive before the list button is used.
        app.await(() -> app.server.lastRequest("ElectricVehicle/GetGPSChargingStation") != null, 10000);
        app.waitUntilSettled(map, 5000);
        map.findViewById(R.id.iv_listview).performClick();
        // The list screen is not followed with followNext. Its intent is taken so the missing
        // extra can be added before the screen is launched by hand.
        Intent listIntent = shadowOf(map).getNextStartedActivity();
        assertNotNull(listIntent);
        assertEquals(ChargingStationListActivity.class.getName(), listIntent.getComponent().getClassName());
        // Started directly: its sorted copy ("vectSorted") comes from the map's ready callback, which never runs here.
        listIntent.putExtra("vectSorted", listIntent.getSerializableExtra("chargestationdata"));
        Activity list = app.launch(ChargingStationListActivity.class, listIntent);
        ListView rows = list.findViewById(R.id.lv_chargingstationdetail);
        // Three rows are expected from the server's answer.
        app.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3, 5000);
        return list;
    }

    @Test
    public void stationListShowsTheServersStationsNearAPointAndTheDetailOpens() {
        Activity list = openStationList();
        // The point is the address of the account signed in to (users.json).
        assertEquals("18.5167", app.server.lastRequest("ElectricVehicle/GetGPSChargingStation").param("latitude"));
        // The extra is a serialized ArrayList of DetailRecord, so the cast is unchecked.
        @SuppressWarnings("unchecked")
        ArrayList<DetailRecord> stations = (ArrayList<DetailRecord>) list.getIntent().getSerializableExtra("chargestationdata");
        List<String> names = new ArrayList<>();
        // Each record's getCode value is what the test compares as the station's name.
        for (DetailRecord station : stations) names.add(station.getCode());
        // The three Pune stations, nearest first; the Mumbai one is beyond the search radius.
        assertEquals(List.of("Koregaon Park EV Hub", "Shivajinagar Fast Charge", "Hinjewadi Phase 1 Charger"), names);

        ListView rows = list.findViewById(R.id.lv_chargingstationdetail);
        // getView with no recycled view builds row 0 straight from the adapter, since the ListView
        // is never laid out here.
        View first = rows.getAdapter().getView(0, null, rows);
        assertTrue(AppRunner.texts(first).toString(), AppRunner.texts(first).contains("Koregaon Park EV Hub"));

        first.performClick();
        Activity detailScreen = app.followNext(list);
        assertTrue(String.valueOf(detailScreen), detailScreen instanceof ChargingStationDetailActivity);
        // The detail screen gets the tapped row's position as an int extra; -1 would mean the
        // extra is missing.
        assertEquals(0, detailScreen.getIntent().getIntExtra("position", -1));
        app.idle();
        assertTrue(AppRunner.texts(detailScreen.getWindow().getDecorView()).toString(),
                AppRunner.texts(detailScreen.getWindow().getDecorView()).contains("Koregaon Park EV Hub"));
    }

    /**
     * The station list's search: a text no station has gets the screen's no-result message (a row with Status "0")
     * and the list keeps its stations; a match replaces the list, and a later search without match keeps the match.
     */
    @Test
    public void aStationSearchWithoutMatchSaysSoAndAMatchNarrowsTheList() {
        Activity list = openStationList();
        ListView rows = list.findViewById(R.id.lv_chargingstationdetail);

        list.findViewById(R.id.iv_searchicon).performClick();
        android.widget.SearchView search = list.findViewById(R.id.sv_search_cityZip);
        // The user types into the search box: it has the focus (Robolectric's activity reports it only when told).
        View box = search.findViewById(search.getResources().getIdentifier("search_src_text", "id", "android"));
        box.requestFocus();
        shadowOf(list).setCurrentFocus(box);
        // The latest dialog is kept so that the wait below is for a new one, not one left from
        // before.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        search.setQuery("Nashik", true);
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        // The typed text is sent to the search endpoint as SearchText.
        assertEquals("Nashik", app.server.lastRequest("ElectricVehicle/SearchChargingStations").param("SearchText"));
        assertTrue(AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains("Please enter a valid city or ZIP code."));
        assertEquals(3, rows.getAdapter().getCount());

        search.setQuery("koregaon", true);
        // A match replaces the rows with the one station found.
        app.await(() -> rows.getAdapter().getCount() == 1, 10000);
        assertTrue(AppRunner.texts(rows.getAdapter().getView(0, null, rows)).contains("Koregaon Park EV Hub"));

        // The dialog kept here is the one from the earlier no-match search, so the wait below
        // needs a later one.
        AlertDialog afterMatch = ShadowAlertDialog.getLatestAlertDialog();
        search.setQuery("Nashik", true);
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != afterMatch && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        // After a match, a search without match keeps that one row; it does not bring back all
        // three.
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(AppRunner.texts(rows.getAdapter().getView(0, null, rows)).contains("Koregaon Park EV Hub"));
    }

    /** The Electric Vehicle tile's screen with the vehicle card tapped. */
    private Electricvehicle_Screen openVehicleCard() {
        // The cast assumes the tile opens Electricvehicle_Screen.
        Electricvehicle_Screen screen = (Electricvehicle_Screen) app.openTile(dashboard, R.string.scm_electric_vehicle);
        screen.findViewById(R.id.cv_electric_vehicle).performClick();
        return screen;
    }

    /** The vehicle card once the account's cars are loaded. */
    private Electricvehicle_Screen openMyVehicle() {
        Electricvehicle_Screen screen = openVehicleCard();
        app.idle();
        // The cars load from the server, and the name text fills once they arrive.
        app.await(() -> carName(screen).length() > 0, 10000);
        return screen;
    }

    private static String carName(Activity screen) {
        TextView name = screen.findViewById(R.id.tv_carname);
        // Gives an empty string while the name view is absent, so waits can poll before the
        // fragment is shown.
        return name == null ? "" : name.getText().toString();
    }

    private static Fragment fragment(Electricvehicle_Screen screen, String tag) {
        // Fragments are found by tag, and the lookup is null until a fragment with that tag is
        // added.
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aCarSavedIsListed() {
        Electricvehicle_Screen screen = openMyVehicle();
        assertEquals("Tata Nexon EV", carName(screen));

        View add = screen.findViewById(R.id.btn_Plus);
        add.performClick();
        app.idle();
        // The save-cars fragment lists the models with checkmarks.
        ListView models = fragment(screen, "ElectricVehicle_Save_Cars_Fragment").getView().findViewById(R.id.lv_common);
        app.await(() -> models.getAdapter() != null && models.getAdapter().getCount() == 3, 10000);
        // Position 1 comes checked: the model the account has already saved.
        assertTrue(models.isItemChecked(1)); // the Nexon, already saved
        // Ticks position 0 as well, so two models are checked when Save is pressed.
        models.performItemClick(models.getAdapter().getView(0, null, models), 0, 0); // the Tiago
        fragment(screen, "ElectricVehicle_Save_Cars_Fragment").getView().findViewById(R.id.bt_save).performClick();
        app.await(() -> app.server.lastRequest("ElectricVehicle/AddUpdateElectricVehicle") != null
                && ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        // The save sends both checked model ids joined by a comma.
        assertEquals("1,2", app.server.lastRequest("ElectricVehicle/AddUpdateElectricVehicle").param("ElectricVehicleId"));
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        // OK on the saved alert returns to the vehicle fragment.
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();

        // Back on my vehicle, which loads the account's cars again; the car row opens the car list.
        app.await(() -> fragment(screen, "ElectricVehicle_Fragment") != null && fragment(screen, "ElectricVehicle_Fragment").isVisible()
                && "Tata Tiago EV".equals(carName(screen)), 10000);
        screen.findViewById(R.id.ll_carlayout).performClick();
        app.idle();
        ListView cars = fragment(screen, "Electricvehical_Carlist_Fragment").getView().findViewById(R.id.lv_common);
        // The car list now has two entries, the newly added model first.
        assertEquals(2, cars.getAdapter().getCount());
        assertEquals("Tata Tiago EV", cars.getAdapter().getItem(0));
        assertEquals("Tata Nexon EV", cars.getAdapter().getItem(1));
    }

    @Test
    public void theCarsChargeScheduleIsShown() {
        Electricvehicle_Screen screen = openMyVehicle();
        View vehicle = fragment(screen, "ElectricVehicle_Fragment").getView();
        // Schedule time and interior temperature as the vehicle fragment formats them, with a
        // degree sign and F after the number.
        assertEquals("01:15 AM", ((TextView) vehicle.findViewById(R.id.tv_schedulechargetime_detail)).getText().toString());
        assertEquals("66\u00B0F", ((TextView) vehicle.findViewById(R.id.tv_setinteriortemp_detail)).getText().toString());
    }

    /** A RecyclerView row as the adapter binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView list, int position) {
        // Creates and binds a new view holder for the position outside the RecyclerView's own
        // layout, so no measure or layout is needed. The returned view is not a child of the list.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The Smart Home tile's list of the account's connected thermostats, once loaded. */
    private AddThermosatetActivity openSmartHome() {
        // Counts the requests made so far, so the wait only looks at requests sent after the tile
        // opens; an earlier thermostat-list request does not count.
        int asked = app.server.requests().size();
        AddThermosatetActivity home = (AddThermosatetActivity) app.openTile(dashboard, R.string.scm_smart_home);
        app.await(() -> app.server.requests().subList(asked, app.server.requests().size()).stream()
                .anyMatch(r -> r.path.endsWith("SmartHome/GetThermostatsInDb")), 10000);
        app.waitUntilSettled(home, 3000);
        return home;
    }

    /** The smart-home list's add screen with the product of that row opened (0 Wink, 1 Ecobee, 2 Nest, 3 Honeywell). */
    private Activity openProduct(int position, String name) {
        AddThermosatetActivity home = openSmartHome();
        home.findViewById(R.id.layAddThermostate).performClick();
        app.idle();
        // The add fragment's product list, which holds four products in a fixed order.
        RecyclerView products = home.getSupportFragmentManager().findFragmentByTag("add_thermo_fragment").getView()
                .findViewById(R.id.recy_find_sub_products);
        assertEquals(4, products.getAdapter().getItemCount());
        View product = row(products, position);
        // The row's texts must include the expected product name, so a change in order fails here.
        assertTrue(AppRunner.texts(product).toString(), AppRunner.texts(product).contains(name));
        product.performClick();
        Activity screen = app.followNext(home);
        assertTrue(String.valueOf(screen), screen instanceof ProductWinkDetailActivity);
        // The product screen asks the server for its sign-in URL when it opens.
        app.await(() -> app.server.lastRequest("SmartHome/GetThermostatUrl") != null, 10000);
        return screen;
    }

    /** Connects the Ecobee with its PIN; returns the product screen with "device added" showing. */
    private Activity connectEcobee() {
        Activity product = openProduct(1, "Ecobee");
        product.findViewById(R.id.txtLoginWink).performClick();
        // Waits for the PIN dialog, recognised by its submit button, since another dialog may be
        // the latest one.
        app.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.butsubmit) != null, 10000);
        Dialog pin = ShadowDialog.getLatestDialog();
        TextView step4 = pin.findViewById(R.id.txtFourthIns);
        // The fourth instruction must contain the PIN in quotes, as the server gave it.
        assertTrue(step4.getText().toString(), step4.getText().toString().contains("\"KX4P\""));

        // The PIN has been entered on the thermostat's vendor page; submit exchanges its code for the tokens.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        pin.findViewById(R.id.butsubmit).performClick();
        // A new alert that is showing is the result of the token exchange.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        return product;
    }

    /** The connected Ecobee's row on the smart-home list opens its screen; returns it once the thermostat is shown. */
    private EcoBeeActivity openEcobee() {
        AddThermosatetActivity home = openSmartHome();
        RecyclerView list = home.findViewById(R.id.recy_find_products);
        // Exactly one connected product is expected.
        app.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000);
        row(list, 0).performClick();
        Activity opened = app.followNext(home);
        assertTrue(String.valueOf(opened), opened instanceof EcoBeeActivity);
        EcoBeeActivity ecobee = (EcoBeeActivity) opened;
        // The heat set point text fills once the thermostat's data arrives.
        app.await(() -> ((TextView) ecobee.findViewById(R.id.txtHeatTemp)).length() > 0, 10000);
        return ecobee;
    }

    @Test
    public void anEcobeeConnectedWithAPinHasItsSetPointAndFanSentAndReadBack() {
        Activity product = connectEcobee();
        // The token request carries the code for the PIN, the signed-in account and DeviceID 2.
        assertEquals("ecb-code-7Q2M", app.server.lastRequest("SmartHome/RequestTokenMob").param("Code"));
        assertEquals("100200300", app.server.lastRequest("SmartHome/RequestTokenMob").param("AccountNumber"));
        assertEquals("2", app.server.lastRequest("SmartHome/RequestTokenMob").param("DeviceID"));
        // "device added": OK returns to the smart-home list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        // OK starts the smart-home list screen again.
        assertEquals(AddThermosatetActivity.class.getName(), shadowOf(product).getNextStartedActivity().getComponent().getClassName());
        EcoBeeActivity ecobee = openEcobee();
        assertTrue(((TextView) ecobee.findViewById(R.id.txtHeaderText)).getText().toString().startsWith("Ecobee"));
        assertEquals("ecb-311842", app.server.lastRequest("SmartHome/GetEcobeeThermostat").param("ThermostatId"));
        assertEquals("68\u00B0", ((TextView) ecobee.findViewById(R.id.txtHeatTemp)).getText().toString());
        assertEquals("76\u00B0", ((TextView) ecobee.findViewById(R.id.txtCoalTemp)).getText().toString());
        // The room temperature in the thermostat's own unit (Fahrenheit): 712 tenths as 71.2 degrees.
        assertEquals("\u00B0 F", ((TextView) ecobee.findViewById(R.id.txtTempType)).getText().toString());
        assertEquals("71.2\u00B0", ((TextView) ecobee.findViewById(R.id.txtThermoHome)).getText().toString());

        // One heat step up, fan on and heat mode. The save below checks each: heat goes from 68 to
        // 69 while cool stays 76.
        ecobee.findViewById(R.id.txtHeatUp).performClick();
        ecobee.findViewById(R.id.txtFanOn).performClick();
        ecobee.findViewById(R.id.txtHeat).performClick();
        StubServer.Request saved = saveEcobee(ecobee);
        assertEquals("69", saved.param("HeatSetPoint"));
        assertEquals("76", saved.param("CoolSetPoint"));
        assertEquals("on", saved.param("FanMode"));
        assertEquals("heat", saved.param("Mode"));
        // saveEcobee picks spinner entry 3, and indefinite is the hold type sent with it.
        assertEquals("indefinite", saved.param("HoldType"));
        assertTrue(AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains("Thermostat settings changed successfully."));

        EcoBeeActivity again = openEcobee();
        // The reopened screen reads 69 back from the server.
        assertEquals("69\u00B0", ((TextView) again.findViewById(R.id.txtHeatTemp)).getText().toString());
        // Heat reads back: only the heat panel shows.
        assertEquals(View.VISIBLE, again.findViewById(R.id.layHeat).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.layCool).getVisibility());
        // The fan switched on stays on when a later save changes only a set point.
        again.findViewById(R.id.txtHeatUp).performClick();
        StubServer.Request resaved = saveEcobee(again);
        // 69 plus one step gives 70, and FanMode is still on although the fan was not touched.
        assertEquals("70", resaved.param("HeatSetPoint"));
        assertEquals("on", resaved.param("FanMode"));
    }

    /**
     * Honeywell's PIN dialog: an empty PIN is refused without a request; the code from the vendor's page is
     * exchanged for tokens, which are saved, and Honeywell joins the account's list.
     */
    @Test
    public void aHoneywellIsConnectedWithTheCodeFromItsPageAndAnEmptyPinIsRefused() {
        Activity product = openProduct(3, "Honeywell");
        product.findViewById(R.id.txtLoginWink).performClick();
        app.idle();
        Dialog pin = ShadowDialog.getLatestDialog();
        // The dialog's title names the product.
        assertEquals("Honeywell", ((TextView) pin.findViewById(R.id.title)).getText().toString());
        // The site link's text is the first numbered instruction.
        assertTrue(((TextView) pin.findViewById(R.id.tv_honeywell_sitelink)).getText().toString().startsWith("1. "));

        // Continue with the PIN box still empty.
        pin.findViewById(R.id.continue_button).performClick();
        app.idle();
        assertTrue(AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains("Account authorization failed. Please try again."));
        // The empty PIN made no token request.
        assertNull(app.server.lastRequest("SmartHome/GetHoneywellToken"));

        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) pin.findViewById(R.id.et_honeywellpin)).setText("hw-7731");
        pin.findViewById(R.id.continue_button).performClick();
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != refused && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        assertEquals("hw-7731", app.server.lastRequest("SmartHome/GetHoneywellToken").param("Code"));
        // The refresh token the server returned for the code is saved back in a second request.
        assertEquals("hw-refresh-hw-7731", app.server.lastRequest("SmartHome/SaveHoneywellRefreshToken").param("RefreshToken"));
        assertTrue(AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains("Your device has been added successfully."));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        // The list now has this one product.
        AddThermosatetActivity home = openSmartHome();
        RecyclerView list = home.findViewById(R.id.recy_find_products);
        app.await(() -> list.getAdapter() != null, 10000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppRunner.texts(row(list, 0)).contains("Honeywell"));
    }

    /** Connects the account's Nest with the code from the Nest sign-in page, through the Nest product's dialog. */
    private void connectNest() {
        // Row 2 of the add screen; its dialog uses the same PIN box and continue button ids as row
        // 3's.
        Activity product = openProduct(2, "Nest");
        product.findViewById(R.id.txtLoginWink).performClick();
        app.idle();
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.et_honeywellpin)).setText("nest-auth-5521");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        pin.findViewById(R.id.continue_button).performClick();
        // Waits for a new alert that is showing, then presses its positive button.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "device added"
        app.idle();
    }

    /** The connected Nest's row on the smart-home list opens its screen; returns the details once the thermostats have arrived. */
    private NestThermostatBinding openNest() {
        AddThermosatetActivity home = openSmartHome();
        RecyclerView list = home.findViewById(R.id.recy_find_products);
        app.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000);
        row(list, 0).performClick();
        Activity opened = app.followNext(home);
        assertTrue(String.valueOf(opened), opened instanceof SmartHomeMediateThermostatActivityKotlin);
        SmartHomeMediateThermostatActivityKotlin screen = (SmartHomeMediateThermostatActivityKotlin) opened;
        // Waits until the details fragment is attached under its tag and has a view, so the
        // binding below finds its views.
        app.await(() -> screen.getSupportFragmentManager().findFragmentByTag("nest_fragment") instanceof NestThermostatDetailsFragment
                && screen.getSupportFragmentManager().findFragmentByTag("nest_fragment").getView() != null, 10000);
        // Kept for tests that reach other fragments on this screen, such as the fan duration list.
        nest = screen;
        // View binding over the fragment's view gives typed access to its pickers, buttons and
        // layouts.
        return NestThermostatBinding.bind(screen.getSupportFragmentManager().findFragmentByTag("nest_fragment").getView());
    }

    /**
     * The last thermostat screen openNest opened; null until then.
     */
    private SmartHomeMediateThermostatActivityKotlin nest;

    @Test
    public void aThermostatsSetPointChangedReadsBack() {
        connectNest();
        NestThermostatBinding details = openNest();
        // Set points as loaded from the server: heat 19 and cool 25.
        assertEquals(19, details.heatTempPicker.getValue());
        assertEquals(25, details.coolTempPicker.getValue());
        details.heatTempPicker.setValue(21);
        details.submitButton.performClick();
        app.await(() -> app.server.lastRequest("SmartHome/SetThermostat") != null, 10000);
        // Picker value 21 is sent as HeatSetpoint, along with the account's thermostat id.
        assertEquals("21", app.server.lastRequest("SmartHome/SetThermostat").param("HeatSetpoint"));
        assertEquals("nest-livingroom", app.server.lastRequest("SmartHome/SetThermostat").param("ThermostatId"));

        // Reopening loads from the server again, so 21 shows that the server kept it.
        NestThermostatBinding again = openNest();
        assertEquals(21, again.heatTempPicker.getValue());
        assertEquals(25, again.coolTempPicker.getValue());
    }

    /** 100200301's Nest reports Celsius set points with decimals (20.4, 24.6): its screen opens with them rounded. */
    @Test
    public void aNestWithDecimalCelsiusSetPointsOpensWithThemRounded() {
        // Switches accounts first. This account already has a thermostat connected, so there is no
        // connect step.
        useAccount("100200301");
        NestThermostatBinding details = openNest();
        // 20.4 rounds to 20 and 24.6 to 25.
        assertEquals(20, details.heatTempPicker.getValue());
        assertEquals(25, details.coolTempPicker.getValue());
    }

    @Test
    public void aFanDurationChosenIsShownAndSent() {
        connectNest();
        NestThermostatBinding details = openNest();
        details.fanOnButton.performClick();
        // The hold text opens the duration list fragment, which is reached through the nest field.
        details.holdText.performClick();
        app.idle();
        ListView durations = nest.getSupportFragmentManager().findFragmentByTag("list_fragment").getView().findViewById(R.id.lv_common);
        // Eight durations; position 3 is 1 hr.
        assertEquals(8, durations.getAdapter().getCount());
        durations.performItemClick(durations.getAdapter().getView(3, null, durations), 3, 3); // "1 hr"
        app.idle();
        assertEquals("1 hr", details.holdText.getText().toString());
        details.submitButton.performClick();
        app.await(() -> app.server.lastRequest("SmartHome/SetThermostat") != null, 10000);
        // 1 hr goes out as 60 minutes.
        assertEquals("60", app.server.lastRequest("SmartHome/SetThermostat").param("FanTimerMinutes"));
    }

    /** Makes the account current as the user does: side menu, property address, the account's row. */
    private void useAccount(String account) {
        // fromSideMenu opens the side menu with the dots icon and taps the property address entry.
        // The screen it returns lists the accounts.
        Activity drawer = app.fromSideMenu((app.base.BaseActivity) dashboard, R.id.iv_setting_dots, R.id.linear_layout_property_address);
        RecyclerView list = drawer.findViewById(R.id.my_recycler_view);
        // Two accounts are expected.
        app.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000);
        // Laid out at 480 by 1600 so that both rows become children that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks every row that shows the account number as a whole text.
            if (AppRunner.texts(list.getChildAt(i)).contains(account)) list.getChildAt(i).performClick();
        }
        // The account screen finishes after the choice. Settling the dashboard lets the switch
        // reach it before any later tile is opened.
        app.await(drawer::isFinishing, 10000);
        app.waitUntilSettled(dashboard, 10000);
    }

    @Test
    public void theThermostatListShowsTheAccountsConnectedDevicesOrOnlyTheAddPrompt() {
        // 100200300 has connected no thermostat: only the add prompt, no list.
        AddThermosatetActivity none = openSmartHome();
        // The add prompt shows only once the empty answer has arrived.
        app.await(() -> none.findViewById(R.id.txtAdd).getVisibility() == View.VISIBLE, 10000);
        assertEquals("100200300", app.server.lastRequest("SmartHome/GetThermostatsInDb").param("AccountNumber"));
        assertEquals(View.GONE, none.findViewById(R.id.recy_find_products).getVisibility());

        // 100200301 has its Nest connected: one row, which opens the Nest screen (classic style) with the device marked active.
        useAccount("100200301");
        AddThermosatetActivity nestHome = openSmartHome();
        RecyclerView list = nestHome.findViewById(R.id.recy_find_products);
        app.await(() -> list.getAdapter() != null, 10000);
        assertEquals(View.GONE, nestHome.findViewById(R.id.txtAdd).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        View nestRow = row(list, 0);
        assertTrue(AppRunner.texts(nestRow).toString(), AppRunner.texts(nestRow).contains("Nest"));
        nestRow.performClick();
        // The intent is read without launching it, so only its target and extras are checked.
        Intent opened = shadowOf(nestHome).getNextStartedActivity();
        assertEquals(SmartHomeMediateThermostatActivityKotlin.class.getName(), opened.getComponent().getClassName());
        // HoneywellDevice names the product kind, and THERMO_TYPE carries the device as JSON with
        // IsActive true.
        assertEquals("Nest", opened.getStringExtra("HoneywellDevice"));
        assertTrue(opened.getStringExtra("THERMO_TYPE"), opened.getStringExtra("THERMO_TYPE").contains("\"IsActive\":\"true\""));
    }

    @Test
    public void anAccountWithoutCarsIsOfferedToAddOne() {
        useAccount("100200301");
        Electricvehicle_Screen screen = openVehicleCard();
        app.idle();
        // An account without cars gets an alert that offers to add one.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        assertEquals("100200301", app.server.lastRequest("ElectricVehicle/GetElectricVehicle").param("AccountNumber"));
        // The name stays empty because no car was loaded.
        assertEquals("", carName(screen));

        // "Add" opens the models to save, none checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        ListView models = fragment(screen, "ElectricVehicle_Save_Cars_Fragment").getView().findViewById(R.id.lv_common);
        app.await(() -> models.getAdapter() != null && models.getAdapter().getCount() == 3, 10000);
        // No model is checked, since the account has none saved.
        assertEquals(0, models.getCheckedItemCount());
    }

    @Test
    public void aNestTurnedOffReadsBackOffAndRefusedSetPointsShowTheServersMessage() {
        connectNest();
        NestThermostatBinding details = openNest();
        // Heat above cool: the server refuses and the screen shows its message; nothing is written.
        details.heatTempPicker.setValue(27);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        details.submitButton.performClick();
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        assertTrue(AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).toString(),
                AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("The set points are not valid."));
        // Reopened, heat still reads 19: the refused value was not kept.
        assertEquals(19, openNest().heatTempPicker.getValue());

        // Off hides both set points and is sent as "off"; the thermostat then reads back off.
        NestThermostatBinding off = openNest();
        off.offButton.performClick();
        // Off hides both set point layouts before anything is sent.
        assertEquals(View.GONE, off.heatTempLayout.getVisibility());
        assertEquals(View.GONE, off.coolTempLayout.getVisibility());
        off.submitButton.performClick();
        // lastRequest may already hold the refused request, so the wait also needs Mode off.
        app.await(() -> app.server.lastRequest("SmartHome/SetThermostat") != null
                && "off".equals(app.server.lastRequest("SmartHome/SetThermostat").param("Mode")), 10000);
        NestThermostatBinding again = openNest();
        // The off button reads back selected, and both set points stay hidden.
        assertTrue(again.offButton.isSelected());
        assertEquals(View.GONE, again.heatTempLayout.getVisibility());
        assertEquals(View.GONE, again.coolTempLayout.getVisibility());
    }

    /** Done on the Ecobee screen with a hold chosen; returns once the server's answer shows. */
    private StubServer.Request saveEcobee(EcoBeeActivity ecobee) {
        // hourlySpinner holds the hold choices.
        android.widget.Spinner hold = ecobee.findViewById(R.id.hourlySpinner);
        hold.setSelection(3);
        // A Spinner reports a change of selection only after a layout, so it is measured and laid
        // out at its own size and the loop is idled.
        hold.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        hold.layout(0, 0, hold.getMeasuredWidth(), hold.getMeasuredHeight());
        app.idle();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ecobee.findViewById(R.id.txtDone).performClick();
        // The save's answer shows as a new alert.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        // Returns the latest save request so that callers can read its parameters.
        return app.server.lastRequest("SmartHome/SaveEcobeeSettings");
    }

    /** The smart-home device types failed to load: tapping Add then leaves the list screen as it is instead of crashing it. */
    @Test
    public void addAfterTheDeviceTypesFailedToLoadKeepsTheListScreen() {
        // failNext makes the next device-types request fail.
        app.server.failNext("SmartHome/GetSmartHomeDevices");
        AddThermosatetActivity home = (AddThermosatetActivity) app.openTile(dashboard, R.string.scm_smart_home);
        app.await(() -> app.server.lastRequest("SmartHome/GetSmartHomeDevices") != null, 10000);
        app.waitUntilSettled(home, 3000);
        home.findViewById(R.id.layAddThermostate).performClick();
        app.idle();
        // No add fragment is added, and the list fragment stays visible.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("add_thermo_fragment"));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("thermo_list_fragment").isVisible());
    }
}

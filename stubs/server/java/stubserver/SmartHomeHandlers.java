// Stand-in for the utility's web API: the paths of electric vehicles, charging stations, thermostats, smart-home schedules.
// Stations come from smarthome-stations.json and are answered as api/ChargingStationApi reads them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SmartHomeHandlers {
    /** Search radius when the request gives none, in miles. */
    static final double DEFAULT_RADIUS_MILES = 50;

    private SmartHomeHandlers() {
    }

    static void register(Map<String, Handler> t) {
        Routes.put(t, "ElectricVehicle/GetGPSChargingStation", SmartHomeHandlers::nearbyStations);
        Routes.put(t, "ElectricVehicle/SearchChargingStations", SmartHomeHandlers::searchStations);
        Routes.put(t, "ElectricVehicle/GetElectricVehicle", SmartHomeHandlers::accountVehicles);
        Routes.put(t, "ElectricVehicle/GetElectricVehicleMaster", SmartHomeHandlers::vehicleMaster);
        Routes.put(t, "ElectricVehicle/AddUpdateElectricVehicle", SmartHomeHandlers::saveVehicles);
        Routes.put(t, "SmartHome/GetSmartHomeDevices", SmartHomeHandlers::deviceTypes);
        Routes.put(t, "SmartHome/GetThermostatsInDb", SmartHomeHandlers::connectedThermostats);
        Routes.put(t, "SmartHome/GetThermostatUrl", SmartHomeHandlers::thermostatUrls);
        Routes.put(t, "SmartHome/RequestPinMob", SmartHomeHandlers::ecobeePin);
        Routes.put(t, "SmartHome/RequestTokenMob", SmartHomeHandlers::ecobeeToken);
        Routes.put(t, "SmartHome/GetNestAllDevices", SmartHomeHandlers::nestDevices);
        Routes.put(t, "SmartHome/SetThermostat", SmartHomeHandlers::setThermostat);
        Routes.put(t, "SmartHome/GetHoneywellToken", SmartHomeHandlers::honeywellToken);
        Routes.put(t, "SmartHome/SaveHoneywellRefreshToken", SmartHomeHandlers::saveHoneywellToken);
        Routes.put(t, "SmartHome/RefreshToken", SmartHomeHandlers::ecobeeRefresh);
        Routes.put(t, "SmartHome/GetEcobeeDevices", SmartHomeHandlers::ecobeeDevices);
        Routes.put(t, "SmartHome/GetEcobeeThermostat", SmartHomeHandlers::ecobeeThermostat);
        Routes.put(t, "SmartHome/SaveEcobeeSettings", SmartHomeHandlers::saveEcobee);
    }

    private static List<JsonObject> stations(StubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data("smarthome-stations.json").getAsJsonObject().getAsJsonArray("stations")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Great-circle distance in miles. */
    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double number(String text, double otherwise) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /**
     * Body: latitude, Longitude, NoofRecords, Radius (the app sends its search radius "50" as NoofRecords and
     * the unit "Miles" as Radius). The stations within the radius of the point, nearest first, with Distance.
     */
    static Answer nearbyStations(StubServer s, StubServer.Request r) {
        double lat = number(r.param("latitude"), Double.NaN);
        double lon = number(r.param("Longitude"), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lon)) return Answer.fail("Location is not available.");
        double radius = number(r.param("Radius"), number(r.param("NoofRecords"), DEFAULT_RADIUS_MILES));
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject station : stations(s)) {
            double d = miles(lat, lon, number(station.get("Latitude").getAsString(), 0), number(station.get("Longitude").getAsString(), 0));
            if (d <= radius) {
                JsonObject row = station.deepCopy();
                row.addProperty("Distance", String.format(Locale.US, "%.1f", d));
                near.add(row);
            }
        }
        near.sort(Comparator.comparingDouble(o -> Double.parseDouble(o.get("Distance").getAsString())));
        JsonArray out = new JsonArray();
        near.forEach(out::add);
        return Answer.ok(out);
    }

    /** Body: SearchText. The stations whose name or address contains the text (any case); none: [{Status "0", Message}]. */
    static Answer searchStations(StubServer s, StubServer.Request r) {
        String text = r.param("SearchText").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject station : stations(s)) {
            String all = (station.get("LocationName").getAsString() + " " + station.get("Address1").getAsString() + " "
                    + station.get("Address2").getAsString()).toLowerCase(Locale.ROOT);
            if (!text.isEmpty() && all.contains(text)) out.add(station);
        }
        if (out.size() == 0) {
            // No match: one row with Status "0", which the screens take as "nothing found".
            JsonObject none = new JsonObject();
            none.addProperty("Status", "0");
            none.addProperty("Message", "No charging station matches \"" + r.param("SearchText").trim() + "\".");
            out.add(none);
        }
        return Answer.ok(out);
    }

    private static JsonArray vehicles(StubServer s) {
        return s.data("smarthome-cars.json").getAsJsonObject().getAsJsonArray("vehicles");
    }

    /** Saved vehicle ids by account number, as AddUpdateElectricVehicle leaves them (smarthome-cars.json "saved"). */
    static Map<String, Set<String>> savedCars(StubServer s) {
        return s.state("smarthome-cars", () -> {
            Map<String, Set<String>> saved = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : s.data("smarthome-cars.json").getAsJsonObject().getAsJsonObject("saved").entrySet()) {
                Set<String> ids = new LinkedHashSet<>();
                e.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
                saved.put(e.getKey(), ids);
            }
            return saved;
        });
    }

    /** Body: AccountNumber. The account's saved vehicles with their charging figures, in master-list order. */
    static Answer accountVehicles(StubServer s, StubServer.Request r) {
        Set<String> ids = savedCars(s).getOrDefault(r.param("AccountNumber"), Set.of());
        JsonArray out = new JsonArray();
        for (JsonElement v : vehicles(s)) {
            if (ids.contains(v.getAsJsonObject().get("ElectricVehicleId").getAsString())) out.add(v);
        }
        return Answer.ok(out);
    }

    /** Body: AccountNumber. Every vehicle model, IsSelected "true" for the account's saved ones. */
    static Answer vehicleMaster(StubServer s, StubServer.Request r) {
        Set<String> ids = savedCars(s).getOrDefault(r.param("AccountNumber"), Set.of());
        JsonArray out = new JsonArray();
        for (JsonElement v : vehicles(s)) {
            JsonObject row = new JsonObject();
            String id = v.getAsJsonObject().get("ElectricVehicleId").getAsString();
            row.addProperty("ElectricVehicleId", id);
            row.addProperty("VehicleName", v.getAsJsonObject().get("VehicleName").getAsString());
            row.addProperty("IsSelected", ids.contains(id) ? "true" : "false");
            out.add(row);
        }
        return Answer.ok(out);
    }

    /** Body: AccountNumber, ElectricVehicleId ("1,2"; "" for none). Replaces the account's saved vehicles. */
    static Answer saveVehicles(StubServer s, StubServer.Request r) {
        Set<String> known = new LinkedHashSet<>();
        vehicles(s).forEach(v -> known.add(v.getAsJsonObject().get("ElectricVehicleId").getAsString()));
        Set<String> ids = new LinkedHashSet<>();
        for (String id : r.param("ElectricVehicleId").split(",")) {
            if (id.trim().isEmpty()) continue;
            if (!known.contains(id.trim())) return Answer.fail("Unknown vehicle " + id.trim() + ".");
            ids.add(id.trim());
        }
        savedCars(s).put(r.param("AccountNumber"), ids);
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "1");
        reply.addProperty("Message", "Your vehicles have been saved.");
        return Answer.ok(reply);
    }

    private static JsonObject thermostatData(StubServer s) {
        return s.data("smarthome-thermostats.json").getAsJsonObject();
    }

    /** Connected device type ids by account number (smarthome-thermostats.json "connected"), as RequestTokenMob leaves them. */
    static Map<String, Set<String>> connected(StubServer s) {
        return s.state("smarthome-connected", () -> {
            Map<String, Set<String>> out = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : thermostatData(s).getAsJsonObject("connected").entrySet()) {
                Set<String> ids = new LinkedHashSet<>();
                e.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
                out.put(e.getKey(), ids);
            }
            return out;
        });
    }

    /** PINs handed out and not yet used: code -> pin. */
    static Map<String, String> openPins(StubServer s) {
        return s.state("smarthome-pins", LinkedHashMap::new);
    }

    private static JsonObject table(JsonArray rows) {
        JsonObject out = new JsonObject();
        out.add("Table", rows);
        return out;
    }

    /** Data: {"Table": [{DeviceID, DeviceName}]}, every device type the utility supports. */
    static Answer deviceTypes(StubServer s, StubServer.Request r) {
        return Answer.ok(table(thermostatData(s).getAsJsonArray("devices")));
    }

    /**
     * Body: AccountNumber. Data: {"Table": [{DeviceID, DeviceName}]}, the account's connected ones (none for an unknown
     * account); the Ecobee row carries the account's RefreshToken.
     */
    static Answer connectedThermostats(StubServer s, StubServer.Request r) {
        Set<String> ids = connected(s).getOrDefault(r.param("AccountNumber"), Set.of());
        JsonArray rows = new JsonArray();
        for (JsonElement d : thermostatData(s).getAsJsonArray("devices")) {
            String id = d.getAsJsonObject().get("DeviceID").getAsString();
            if (!ids.contains(id)) continue;
            JsonObject row = d.getAsJsonObject().deepCopy();
            String[] tokens = ecobeeTokens(s).get(r.param("AccountNumber"));
            if (tokens != null && ECOBEE.equals(id)) row.addProperty("RefreshToken", tokens[0]);
            rows.add(row);
        }
        return Answer.ok(table(rows));
    }

    /** Data: {HoneywellUrl, NestUrl}: the vendors' sign-in pages, here pages of this server. */
    static Answer thermostatUrls(StubServer s, StubServer.Request r) {
        JsonObject urls = new JsonObject();
        urls.addProperty("HoneywellUrl", s.baseUrl() + "smarthome/honeywell/signin");
        urls.addProperty("NestUrl", s.baseUrl() + "smarthome/nest/signin");
        return Answer.ok(urls);
    }

    /** Data: [{ecobeePin, code}]: the next PIN of the list, kept open until its code is exchanged. */
    static Answer ecobeePin(StubServer s, StubServer.Request r) {
        JsonArray pins = thermostatData(s).getAsJsonArray("ecobeePins");
        // The PIN comes from a fixed list, picked by how many PINs are still open: with three PINs
        // and none open, the first is given, then the second. A code handed out again replaces its
        // earlier entry. Unlike Ecobee, which issues a new PIN and code on each request and lets
        // them expire after some minutes, open PINs here never expire.
        JsonObject pin = pins.get(openPins(s).size() % pins.size()).getAsJsonObject();
        openPins(s).put(pin.get("code").getAsString(), pin.get("ecobeePin").getAsString());
        JsonArray out = new JsonArray();
        out.add(pin);
        return Answer.ok(out);
    }

    /**
     * Body: AccountNumber, Code, DeviceID. The vendor's reply relayed as ProductWinkDetailActivity reads it:
     * {"result": "{\"Status\":\"1\",\"Data\":\"[{\\\"Status\\\":\\\"1\\\"}]\"}"}; Status "0" for a code no PIN was given for.
     * A known code connects the device to the account and keeps its Ecobee tokens (ecobeeTokens).
     */
    static Answer ecobeeToken(StubServer s, StubServer.Request r) {
        String code = r.param("Code");
        boolean known = openPins(s).remove(code) != null;
        if (known) {
            connected(s).computeIfAbsent(r.param("AccountNumber"), k -> new LinkedHashSet<>()).add(r.param("DeviceID"));
            // The tokens are built from the code, so the same code always gives the same tokens,
            // and they never expire. Ecobee instead issues unrelated tokens, and its access token
            // has a limited lifetime.
            ecobeeTokens(s).put(r.param("AccountNumber"), new String[]{"ecb-refresh-" + code, "ecb-access-" + code});
        }
        JsonObject item = new JsonObject();
        item.addProperty("Status", known ? "1" : "0");
        return relay(known ? "1" : "0", item);
    }

    /** The vendor's reply relayed: {"result": "{\"Status\": status, \"Data\": \"[item]\"}"}. */
    private static Answer relay(String status, JsonObject item) {
        JsonArray data = new JsonArray();
        if (item != null) data.add(item);
        JsonObject vendor = new JsonObject();
        vendor.addProperty("Status", status);
        vendor.addProperty("Data", data.toString());
        JsonObject reply = new JsonObject();
        reply.addProperty("result", vendor.toString());
        return Answer.ok(reply);
    }

    /** The Ecobee device type's id, as ProductWinkDetailActivity sends it and EcoBeeActivity looks it up. */
    static final String ECOBEE = "2";

    /** Ecobee tokens by account number: {refresh token, access token}, as RequestTokenMob leaves them. */
    static Map<String, String[]> ecobeeTokens(StubServer s) {
        return s.state("smarthome-ecobee-tokens", LinkedHashMap::new);
    }

    /** The account an Ecobee access token was given to, or null. */
    private static String ecobeeAccount(StubServer s, String accessToken) {
        for (Map.Entry<String, String[]> e : ecobeeTokens(s).entrySet()) {
            if (e.getValue()[1].equals(accessToken)) return e.getKey();
        }
        return null;
    }

    /** Ecobee thermostats by account number (smarthome-thermostats.json "ecobee"), as SaveEcobeeSettings leaves them. */
    static Map<String, JsonArray> ecobeeThermostats(StubServer s) {
        return s.state("smarthome-ecobee", () -> {
            Map<String, JsonArray> out = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : thermostatData(s).getAsJsonObject("ecobee").entrySet()) {
                out.put(e.getKey(), e.getValue().getAsJsonArray());
            }
            return out;
        });
    }

    /** Body: AccountNumber, DeviceID, RefreshToken. Relayed [{access_token, refresh_token}]; refused for a token not given. */
    static Answer ecobeeRefresh(StubServer s, StubServer.Request r) {
        String[] tokens = ecobeeTokens(s).get(r.param("AccountNumber"));
        if (tokens == null || !ECOBEE.equals(r.param("DeviceID")) || !tokens[0].equals(r.param("RefreshToken"))) {
            return Answer.fail("The thermostat is not connected.");
        }
        // The same token pair is returned on every refresh. Ecobee's refresh instead issues a new
        // access token and a new refresh token each time.
        JsonObject item = new JsonObject();
        item.addProperty("access_token", tokens[1]);
        item.addProperty("refresh_token", tokens[0]);
        return relay("1", item);
    }

    /** Body: AccessToken. Relayed [{revisionList: ["id:name:connected"]}]: the token's account's Ecobee thermostats. */
    static Answer ecobeeDevices(StubServer s, StubServer.Request r) {
        String account = ecobeeAccount(s, r.param("AccessToken"));
        if (account == null) return Answer.fail("The access token is not valid.");
        JsonArray revisions = new JsonArray();
        for (JsonElement e : ecobeeThermostats(s).getOrDefault(account, new JsonArray())) {
            revisions.add(e.getAsJsonObject().get("identifier").getAsString() + ":" + e.getAsJsonObject().get("name").getAsString() + ":true");
        }
        JsonObject item = new JsonObject();
        item.add("revisionList", revisions);
        return relay("1", item);
    }

    private static JsonObject ecobee(StubServer s, StubServer.Request r) {
        String account = ecobeeAccount(s, r.param("AccessToken"));
        for (JsonElement e : ecobeeThermostats(s).getOrDefault(account, new JsonArray())) {
            if (e.getAsJsonObject().get("identifier").getAsString().equals(r.param("ThermostatId"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Body: AccessToken, ThermostatId. Relayed [{thermostatList: [{identifier, name, settings, runtime}]}]. */
    static Answer ecobeeThermostat(StubServer s, StubServer.Request r) {
        JsonObject t = ecobee(s, r);
        if (t == null) return Answer.fail("The thermostat was not found.");
        JsonArray list = new JsonArray();
        list.add(t.deepCopy());
        JsonObject item = new JsonObject();
        item.add("thermostatList", list);
        return relay("1", item);
    }

    /**
     * Body: AccessToken, ThermostatId, CoolSetPoint and HeatSetPoint (whole Fahrenheit), FanMode (on, auto), Mode
     * (auto, cool, heat, off), HoldType. Writes the runtime's desired set points (tenths) and fan, and the mode;
     * relayed [{status: {code}}], code "0" when written.
     */
    static Answer saveEcobee(StubServer s, StubServer.Request r) {
        JsonObject t = ecobee(s, r);
        if (t == null) return Answer.fail("The thermostat was not found.");
        double cool = number(r.param("CoolSetPoint"), Double.NaN);
        double heat = number(r.param("HeatSetPoint"), Double.NaN);
        JsonObject status = new JsonObject();
        JsonObject item = new JsonObject();
        item.add("status", status);
        if (Double.isNaN(cool) || Double.isNaN(heat) || heat > cool) {
            status.addProperty("code", "3");
            return relay("1", item);
        }
        JsonObject runtime = t.getAsJsonObject("runtime");
        runtime.addProperty("desiredCool", String.valueOf(Math.round(cool * 10)));
        runtime.addProperty("desiredHeat", String.valueOf(Math.round(heat * 10)));
        runtime.addProperty("desiredFanMode", r.param("FanMode"));
        t.getAsJsonObject("settings").addProperty("hvacMode", r.param("Mode"));
        t.addProperty("holdType", r.param("HoldType"));
        status.addProperty("code", "0");
        return relay("1", item);
    }

    /** Body: Code (from the Honeywell sign-in page). {access_token, refresh_token}; the tokens are kept open until saved. */
    static Answer honeywellToken(StubServer s, StubServer.Request r) {
        if (r.param("Code").trim().isEmpty()) return Answer.fail("The authorization code is missing.");
        JsonObject tokens = new JsonObject();
        tokens.addProperty("access_token", "hw-access-" + r.param("Code").trim());
        tokens.addProperty("refresh_token", "hw-refresh-" + r.param("Code").trim());
        s.<Map<String, String>>state("smarthome-honeywell-open", LinkedHashMap::new).put(tokens.get("refresh_token").getAsString(), r.param("Code"));
        return Answer.ok(tokens);
    }

    /** Body: UserID, AccountNumber, RefreshToken, AccessToken, CustomerName. A token GetHoneywellToken gave connects Honeywell (4). */
    static Answer saveHoneywellToken(StubServer s, StubServer.Request r) {
        if (s.<Map<String, String>>state("smarthome-honeywell-open", LinkedHashMap::new).remove(r.param("RefreshToken")) == null) {
            return Answer.fail("The Honeywell authorization is not valid.");
        }
        connected(s).computeIfAbsent(r.param("AccountNumber"), k -> new LinkedHashSet<>()).add("4");
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "1");
        return Answer.ok(reply);
    }

    /** Nest thermostats by account number (smarthome-thermostats.json "nest"), as SetThermostat leaves them. */
    static Map<String, JsonArray> nestThermostats(StubServer s) {
        return s.state("smarthome-nest", () -> {
            Map<String, JsonArray> out = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : thermostatData(s).getAsJsonObject("nest").entrySet()) {
                out.put(e.getKey(), e.getValue().getAsJsonArray());
            }
            return out;
        });
    }

    /** Body: AccountNumber, AuthCode (from the Nest sign-in page: connects Nest to the account). The account's Nest thermostats. */
    static Answer nestDevices(StubServer s, StubServer.Request r) {
        String account = r.param("AccountNumber");
        if (!r.param("AuthCode").isEmpty()) connected(s).computeIfAbsent(account, k -> new LinkedHashSet<>()).add("3");
        return Answer.ok(nestThermostats(s).getOrDefault(account, new JsonArray()));
    }

    /**
     * Body: AccountNumber, Brand (NEST), ThermostatId, Mode (auto, heat_only, cool_only, off), HeatSetpoint and
     * CoolSetpoint (Celsius), FanTimerMinutes. Writes the thermostat's desired state and fan timer.
     */
    static Answer setThermostat(StubServer s, StubServer.Request r) {
        for (JsonElement e : nestThermostats(s).getOrDefault(r.param("AccountNumber"), new JsonArray())) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("thermostat_id").getAsString().equals(r.param("ThermostatId"))) continue;
            double heat = number(r.param("HeatSetpoint"), Double.NaN);
            double cool = number(r.param("CoolSetpoint"), Double.NaN);
            if (Double.isNaN(heat) || Double.isNaN(cool) || heat > cool) return Answer.fail("The set points are not valid.");
            JsonObject desired = t.getAsJsonObject("desired_state");
            desired.addProperty("min_set_point", r.param("HeatSetpoint"));
            desired.addProperty("max_set_point", r.param("CoolSetpoint"));
            desired.addProperty("mode", r.param("Mode"));
            desired.addProperty("powered", r.param("Mode").equals("off") ? "false" : "true");
            desired.addProperty("fan_timer_minutes", r.param("FanTimerMinutes"));
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", "1");
            return Answer.ok(reply);
        }
        return Answer.fail("The thermostat was not found.");
    }
}

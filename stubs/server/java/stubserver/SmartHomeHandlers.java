// Stand-in for the utility's web API: the paths of electric vehicles, charging stations, thermostats, smart-home schedules (issue 12).
// Stations come from smarthome-stations.json and are answered as api/ChargingStationApi reads them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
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

    /** Body: SearchText. The stations whose name or address contains the text (any case). */
    static Answer searchStations(StubServer s, StubServer.Request r) {
        String text = r.param("SearchText").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject station : stations(s)) {
            String all = (station.get("LocationName").getAsString() + " " + station.get("Address1").getAsString() + " "
                    + station.get("Address2").getAsString()).toLowerCase(Locale.ROOT);
            if (!text.isEmpty() && all.contains(text)) out.add(station);
        }
        return Answer.ok(out);
    }
}

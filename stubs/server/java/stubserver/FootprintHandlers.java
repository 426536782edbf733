// Stand-in for the utility's web API: the paths of outage lists and footprint places.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FootprintHandlers {
    private FootprintHandlers() {
    }

    static void register(Map<String, Handler> t) {
        Routes.put(t, "FootPrint/GetGPSMyFootPrint", FootprintHandlers::nearPoint);
        Routes.put(t, "FootPrint/SearchMyFootPrint", FootprintHandlers::search);
    }

    /**
     * Body: latitude, longitude, Radius (miles, 50 when absent), NoofRecords (all when absent).
     * Data: {FootPrints: the places within the radius, nearest first, Distance in miles;
     * MerchantTypes: the place types the filter offers}.
     */
    static Answer nearPoint(StubServer s, StubServer.Request r) {
        double lat, lng;
        try {
            lat = Double.parseDouble(r.param("latitude"));
            lng = Double.parseDouble(r.param("longitude"));
        } catch (NumberFormatException e) {
            lat = lng = Double.NaN;
        }
        if (Double.isNaN(lat) || Double.isNaN(lng)) return Answer.fail("Location is not available.");
        double radius = r.param("Radius").isEmpty() ? 50 : Double.parseDouble(r.param("Radius"));
        int limit = r.param("NoofRecords").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(r.param("NoofRecords"));
        JsonObject file = s.data("footprint-places.json").getAsJsonObject();
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            double miles = miles(lat, lng, p.get("Latitude").getAsDouble(), p.get("Longitude").getAsDouble());
            if (miles > radius) continue;
            p.addProperty("Distance", String.format(Locale.US, "%.1f", miles));
            near.add(p);
        }
        near.sort((a, b) -> Double.compare(a.get("Distance").getAsDouble(), b.get("Distance").getAsDouble()));
        return Answer.ok(places(file, near.subList(0, Math.min(limit, near.size()))));
    }

    /**
     * Body: SearchText (USERID, AccountNumber, LanguageCode). Data: the places whose name or address
     * holds the text (any case), as in nearPoint but without a distance; {Status "0", Message} when
     * none does (the screens show that message).
     */
    static Answer search(StubServer s, StubServer.Request r) {
        String word = r.param("SearchText").trim().toLowerCase(Locale.ROOT);
        JsonObject file = s.data("footprint-places.json").getAsJsonObject();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            String text = (p.get("Name").getAsString() + " " + p.get("Address1").getAsString() + " "
                    + p.get("Address2").getAsString()).toLowerCase(Locale.ROOT);
            if (!word.isEmpty() && text.contains(word)) found.add(p);
        }
        if (found.isEmpty()) {
            JsonObject none = new JsonObject();
            none.addProperty("Status", "0");
            none.addProperty("Message", "No footprint found for \"" + r.param("SearchText") + "\".");
            return Answer.ok(none);
        }
        return Answer.ok(places(file, found));
    }

    /** {FootPrints: the places, each with its type's name; MerchantTypes}. */
    private static JsonObject places(JsonObject file, List<JsonObject> list) {
        Map<String, String> typeNames = new HashMap<>();
        for (JsonElement e : file.getAsJsonArray("MerchantTypes")) {
            typeNames.put(e.getAsJsonObject().get("MerchantTypeId").getAsString(),
                    e.getAsJsonObject().get("MerchantType").getAsString());
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : list) {
            p.addProperty("MerchantType", typeNames.getOrDefault(p.get("MerchantTypeId").getAsString(), ""));
            out.add(p);
        }
        JsonObject data = new JsonObject();
        data.add("FootPrints", out);
        data.add("MerchantTypes", file.getAsJsonArray("MerchantTypes"));
        return data;
    }

    /** Great-circle distance in miles. */
    private static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

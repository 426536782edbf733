// Stand-in for the utility's web API: outages (Outage/GetOutageData) from outages.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class OutageHandlers {
    private OutageHandlers() {
    }

    /**
     * Body: IsPlannedOutage "0" current / "1" planned, IspreLogin, Mode, offset, SearchString,
     * LanguageCode. OUTAGE_COUNT_TAG reads listTotalOutage[].TotalOutage and AccountNumberIsNumeric;
     * the outages of the asked kind come in "Outages" (matching SearchString against Area, CityName
     * or ZipCode when it is given; a search that matches none also gets ErrorMessage, which the
     * list screen shows).
     */
    static Answer outageData(StubServer s, StubServer.Request r) {
        JsonObject file = s.data("outages.json").getAsJsonObject();
        String planned = "1".equals(r.param("IsPlannedOutage")) ? "1" : "0";
        String search = r.param("SearchString").trim().toLowerCase();
        JsonArray outages = new JsonArray();
        for (JsonElement e : file.getAsJsonArray("outages")) {
            JsonObject o = e.getAsJsonObject();
            if (!planned.equals(o.get("IsPlannedOutage").getAsString())) continue;
            if (!search.isEmpty() && !(o.get("Area").getAsString().toLowerCase().contains(search)
                    || o.get("CityName").getAsString().toLowerCase().contains(search)
                    || o.get("ZipCode").getAsString().equals(search))) continue;
            outages.add(o);
        }
        JsonObject total = new JsonObject();
        total.addProperty("TotalOutage", String.valueOf(outages.size()));
        total.addProperty("AccountNumberIsNumeric", file.get("AccountNumberIsNumeric").getAsString());
        JsonArray totals = new JsonArray();
        totals.add(total);
        JsonObject data = new JsonObject();
        data.add("listTotalOutage", totals);
        data.add("Outages", outages);
        if (!search.isEmpty() && outages.size() == 0) {
            data.addProperty("ErrorMessage", "No outages found for \"" + r.param("SearchString").trim() + "\".");
        }
        return Answer.ok(data);
    }
}

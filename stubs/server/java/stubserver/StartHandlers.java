// Stand-in for the utility's web API: answers of the start chain (version check, pre-login token,
// master data, labels, URLs, feature flags, validation rules, site status), read by
// app/login/LoginParser.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class StartHandlers {
    private StartHandlers() {
    }

    /** CHECK_VERSION_TAG: {IsAndroidEnabled, AndroidVersion}; mode forceUpgrade=on asks for an update. */
    static Answer forceUpgradeDetails(StubServer s, StubServer.Request r) {
        JsonObject version = s.data("startup.json").getAsJsonObject().getAsJsonObject("version");
        if ("on".equalsIgnoreCase(s.mode("forceUpgrade"))) {
            version.addProperty("IsAndroidEnabled", "1");
            version.addProperty("AndroidVersion", version.get("UpgradeVersion").getAsString());
        }
        version.remove("UpgradeVersion");
        return Answer.ok(version);
    }

    /** TAG_PRELOGIN_TOKEN: {key, tokenId} (the app joins them "key:tokenId"); PRELOGIN_TOKEN_TAG reads Token. */
    static Answer preLoginToken(StubServer s, StubServer.Request r) {
        return Answer.ok(s.data("startup.json").getAsJsonObject().get("preLoginToken"));
    }

    /** MASTER_URL_TAG: [{MasterID, ServiceName, LastUpdated}]. */
    static Answer masterDataStatus(StubServer s, StubServer.Request r) {
        return Answer.ok(s.data("startup.json").getAsJsonObject().get("masterData"));
    }

    /** DYNAMIC_LABELS: {"Table":[{ControlId, ControlText, LanguageCode, ...}]} from labels.json {lang: {key: text}}. */
    static Answer applicationLabels(StubServer s, StubServer.Request r) {
        JsonArray table = new JsonArray();
        int n = 0;
        for (Map.Entry<String, JsonElement> lang : s.data("labels.json").getAsJsonObject().entrySet()) {
            for (Map.Entry<String, JsonElement> label : lang.getValue().getAsJsonObject().entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("ControlGuId", "label-" + (++n));
                row.addProperty("ControlId", label.getKey());
                row.addProperty("ControlPlaceHolder", "");
                row.addProperty("ControlText", label.getValue().getAsString());
                row.addProperty("ErrorMessage", "");
                row.addProperty("InvalidErrorMessage", "");
                row.addProperty("ControlTitle", "");
                row.addProperty("LanguageCode", lang.getKey());
                row.addProperty("ModuleGuId", "");
                row.addProperty("LastUpdated", "2024-01-01 00:00:00");
                table.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return Answer.ok(data);
    }

    /** DYNAMIC_URL_TAG: {GetUtilityData:[{...urls, TimeOffset}], GetThemeConfiguration, GetMetricSystemData, GetBannerURLInfo}. */
    static Answer allUrlInfo(StubServer s, StubServer.Request r) {
        return Answer.ok(s.data("urls.json"));
    }

    /**
     * DYNAMIC_HIDE_SHOW_TAG: {"objFeatureEnable":[{FeatureId, FeatureName, Status "true"/"false"}]}.
     * A test turns one off with set("feature.<FeatureName>", "false").
     */
    static Answer features(StubServer s, StubServer.Request r) {
        JsonObject data = s.data("features.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("objFeatureEnable")) {
            JsonObject feature = e.getAsJsonObject();
            String override = s.mode("feature." + feature.get("FeatureName").getAsString());
            if (override != null) feature.addProperty("Status", override);
        }
        return Answer.ok(data);
    }

    /** VALIDATION_TAG: [{MLControlType, Min_Length, Max_Length, Mandatory, ...}]. */
    static Answer validationRules(StubServer s, StubServer.Request r) {
        return Answer.ok(s.data("startup.json").getAsJsonObject().get("validationRules"));
    }

    /** MAINTAINANCE_TAG: {Table1:[{Status}], Table2:[{MDate, IsEnable, MDuration, MDetail}]}; Status "2" = maintenance (mode siteStatus=down), no rows (mode siteStatus=empty). */
    static Answer siteStatus(StubServer s, StubServer.Request r) {
        String which = "down".equalsIgnoreCase(s.mode("siteStatus")) ? "down" : "empty".equalsIgnoreCase(s.mode("siteStatus")) ? "empty" : "up";
        return Answer.ok(s.data("sitestatus.json").getAsJsonObject().get(which));
    }
}

// Stand-in for the utility's web API: the one routing table of the stub server (path -> handler).
// Paths are "Controller/Action" as the app appends them to its base URL; matching ignores case and
// anything before them. Add a part's paths here, one line each.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Routes {
    private Routes() {
    }

    static Map<String, Handler> table() {
        Map<String, Handler> t = new LinkedHashMap<>();
        // Start chain (Splash_Screen, Login_ScreenNew through app.network.registration.AccountRequests)
        put(t, "UserLogin/GetForceUpgradeDetails", StartHandlers::forceUpgradeDetails);
        put(t, "UserLogin/GetPreLoginToken", StartHandlers::preLoginToken);
        put(t, "UserLogin/GetMasterDataStatus", StartHandlers::masterDataStatus);
        put(t, "Multilingual/LoadApplicationLabels", StartHandlers::applicationLabels);
        put(t, "UserLogin/GetAllUrlInfo", StartHandlers::allUrlInfo);
        put(t, "userlogin/GetSetFeature", StartHandlers::features);
        put(t, "Account/GetSetValidationMob", StartHandlers::validationRules);
        put(t, "UserLogin/GetSiteStatus", StartHandlers::siteStatus);
        put(t, "Outage/GetOutageData", OutageHandlers::outageData);
        // Login
        put(t, "UserLogin/ValidateUserLogin", LoginHandlers::validateUserLogin);
        // Each part's paths, registered by its own handlers file
        RegistrationHandlers.register(t);
        DashboardHandlers.register(t);
        BillingHandlers.register(t);
        UsageHandlers.register(t);
        EfficiencyHandlers.register(t);
        NotificationHandlers.register(t);
        AccountHandlers.register(t);
        FootprintHandlers.register(t);
        SmartHomeHandlers.register(t);
        ServiceHandlers.register(t);
        return t;
    }

    static void put(Map<String, Handler> t, String path, Handler handler) {
        t.put(path.toLowerCase(Locale.ROOT), handler);
    }
}

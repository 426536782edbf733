/*
 * Builds the outage query form and posts it to Outage/GetOutageData through the inherited
 * postData. The four public methods are thin variants that funnel into the private post. Each one
 * decides which of the shared fields it fills and which it leaves null. Results go to the parser
 * and listener given to the constructor, and the caller's tag tells its answers apart.
 */
package presenter;

import app.network2.RequestManager;
import com.solsavo.scm_mobile.utilities.AppConfig;
import service.BaseCompareService;
import uiCallbacks.ResponseListener;

import java.util.HashMap;

/**
 * Posts the outage look-ups to Outage/GetOutageData, the path the login screen's outage count
 * also uses. The answer reaches the listener as its Data text (parser.OutageResponseParser), which
 * the screens parse into outages and area points.
 */
public class OutageDetailPresenter extends RequestManager {

    public OutageDetailPresenter(BaseCompareService parser, ResponseListener listener) {
        super(parser, listener);
    }

    /**
     * Every request passes through here, so the map always holds the same ten keys, with null
     * where the caller has no value. Mode is always "0".
     */
    private void post(String tag, String languageCode, String geoId, String isPlannedOutage, String offset,
                      String accountNumber, String isPreLogin, String searchString, String userId, String loginToken) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("LanguageCode", languageCode);
        params.put("GeoId", geoId);
        params.put("IsPlannedOutage", isPlannedOutage);
        params.put("offset", offset);
        params.put("AccountNumber", accountNumber);
        params.put("IspreLogin", isPreLogin);
        params.put("SearchString", searchString);
        params.put("UserID", userId);
        params.put("LoginToken", loginToken);
        params.put("Mode", "0");
        // The URL is the configured API base followed by the outage path, so all four requests hit
        // the same endpoint.
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Outage/GetOutageData", params, false, false);
    }

    /** Map screen, before login. isPlannedOutage "0" current, "1" planned. */
    public void requestPreLoginOutages(String tag, String languageCode, String geoId, String isPlannedOutage,
                                       String accountNumber, String isPreLogin, String searchString) {
        // Before login there is no user or token, and the map screen sends no offset, so those
        // three go as null.
        post(tag, languageCode, geoId, isPlannedOutage, null, accountNumber, isPreLogin, searchString, null, null);
    }

    /** Map screen, logged in. */
    public void requestOutages(String tag, String languageCode, String geoId, String isPlannedOutage,
                               String accountNumber, String isPreLogin, String searchString, String loginToken) {
        // This is the same as the pre-login map call, except that the login token is added.
        post(tag, languageCode, geoId, isPlannedOutage, null, accountNumber, isPreLogin, searchString, null, loginToken);
    }

    /** List screen search, before login; offset is the device's UTC offset in minutes. */
    public void getPreLoginOutageDetail(String tag, String languageCode, String geoId, String isPlannedOutage,
                                        String offset, String serviceAreaFlag, String searchString) {
        // Here isPreLogin is always sent as "1", and no account number is sent.
        post(tag, languageCode, geoId, isPlannedOutage, offset, null, "1", searchString, null, null);
    }

    /** List screen search, logged in. */
    public void getPostLoginOutageDetail(String tag, String languageCode, String geoId, String isPlannedOutage,
                                         String offset, String isPreLogin, String searchString, String userId) {
        // The logged-in list search sends the user id but no account number or token.
        post(tag, languageCode, geoId, isPlannedOutage, offset, null, isPreLogin, searchString, userId, null);
    }
}

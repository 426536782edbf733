/*
 * Builds footprint requests. Each public method fills a HashMap of request fields and joins an
 * endpoint path onto AppConfig.utils.getBaseUrlApi(). It then passes the caller's tag, the URL and
 * the map to the inherited postData, always with the same null and false arguments. The service
 * and listener given to the constructor go straight to RequestManager.
 */
package app.footprint;

import com.solsavo.scm_mobile.utilities.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

import service.BaseCompareService;
import app.network2.RequestManager;
import uiCallbacks.ResponseListener;

public class FootPrintApi extends RequestManager {

    public FootPrintApi(BaseCompareService baseActivity, ResponseListener responseListener) {
        super(baseActivity, responseListener);
    }

    /**
     * Get footprint data using the map params
     */
    public void fetchGpsFootPrint(String tag, String userId, String accountNumber, int noOfRecords, int radius,
                                  String languageCode, double latitude, double longitude) {
        // All seven arguments are sent, and numeric values go in boxed as Integer and Double
        // rather than as strings.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("AccountNumber", accountNumber);
        params.put("NoofRecords", noOfRecords);
        params.put("Radius", radius);
        params.put("LanguageCode", languageCode);
        params.put("latitude", latitude);
        params.put("longitude", longitude);

        String url = AppConfig.utils.getBaseUrlApi() + "FootPrint/GetGPSMyFootPrint";
        postData(tag, null, url, params, false, false);
    }

    public void fetchGpsFootPrintByUser(String tag, String userId, String accountNumber, int noOfRecords, int radius,
                                  String languageCode, double latitude, double longitude) {
        // Posts to the same endpoint as fetchGpsFootPrint, but keys the user as "USERID" and puts
        // only five fields in the map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("USERID", userId);
        params.put("AccountNumber", accountNumber);
        params.put("LanguageCode", languageCode);
        params.put("latitude", latitude);
        params.put("longitude", longitude);

        String url = AppConfig.utils.getBaseUrlApi() + "FootPrint/GetGPSMyFootPrint";
        postData(tag, null, url, params, false, false);
    }

    //Search Footprint
    public void searchFootPrint(String tag, String userId, String accountNumber, int noOfRecords, int radius,
                                String languageCode, ArrayList<String> alAcc, String searchText) {
        HashMap<String, Object> params = new HashMap<>();
        // Integer.parseInt throws NumberFormatException for a non-numeric or null id, so a value
        // like "12a" fails here before any request is posted.
        params.put("USERID", Integer.parseInt(userId));
        params.put("AccountNumber", Integer.parseInt(accountNumber));
        params.put("LanguageCode", languageCode);
        params.put("SearchText", searchText);

        String url = AppConfig.utils.getBaseUrlApi() + "FootPrint/SearchMyFootPrint";
        postData(tag, null, url, params, false, false);
    }

}

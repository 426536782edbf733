/*
 * Base class that turns tag, URL and parameter requests into ApiCaller calls. The two POST methods
 * build a Basic Authorization header. When AppConfig.utils.isFlagSet() is true, that header comes
 * from the stored user id and password joined by a colon, with SourceType 1; otherwise it comes
 * from getAuthToken(), with SourceType 0. GET sends only the headers collected through addHeaders.
 * Every request replaces currentCaller and requestTag, so those fields always describe the latest
 * request.
 */
package app.network2;

import android.util.Base64;
import android.util.Log;

import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.net.URLEncoder;
import java.util.HashMap;

import service.BaseCompareService;
import uiCallbacks.ResponseListener;

public abstract class RequestManager {
    private String managerName = "Manager";

    private SharedprefStorage preferences;

    private ApiCaller currentCaller;
    private ResponseListener errorListener;
    private BaseCompareService responseCallback;
    private String requestTag;
    /**
     * Entries are only ever added, never removed, and this map is sent only by asyncGetData.
     */
    private HashMap defaultHeaders = new HashMap();

    public RequestManager(BaseCompareService responseCallback, ResponseListener errorListener) {
        this.errorListener = errorListener;
        this.responseCallback = responseCallback;
        preferences = SharedprefStorage.getSharedPref(GlobalAccess.getInstance().getApplicationContext());
    }

    /**
     * Uses form encoding, so "a b&c" becomes "a+b%26c". If encoding throws, the input is returned
     * unchanged.
     */
    public static String urlEncode(String value) {
        String encode = value;
        try {
            encode = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * Passes true as the progress flag, while postData passes false. rawJSON is passed on as
     * ApiCaller's isEncoded.
     */
    public void asyncPostData(String tag, String nPosition, String url, HashMap param, boolean rawJSON, boolean showDiaog) {
        this.requestTag = tag;
        String authString="";
        HashMap<String,String> headers = new HashMap<String, String>();

        if(com.solsavo.scm_mobile.utilities.AppConfig.utils.isFlagSet()) {
            // For user id "u" and password "p", the string "u:p" encodes to "dTpw", so the header
            // becomes "Basic dTpw".
            authString=SharedprefStorage.getSharedPref(GlobalAccess.getInstance().getApplicationContext()).getPreference(com.solsavo.scm_mobile.utilities.AppConfig.utils.getUserIdKey()) +
                    ":" + SharedprefStorage.getSharedPref(GlobalAccess.getInstance().getApplicationContext()).getPreference(com.solsavo.scm_mobile.utilities.AppConfig.utils.getPasswordKey());
            // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP keeps the value on
            // one line so it stays a valid header.
            headers.put("Authorization", "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
            headers.put("SourceType","1");
        }
        else
        {
            // Without the flag, the configured token is encoded as it is, with no user-id:password
            // pairing.
            authString=com.solsavo.scm_mobile.utilities.AppConfig.utils.getAuthToken();
            headers.put("Authorization", "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
            headers.put("SourceType","0");
        }

        // A new caller is built for each request, replacing the previous currentCaller.
        currentCaller = new ApiCaller(GlobalAccess.getInstance().getApplicationContext(), responseCallback,
                errorListener, this.requestTag);
        // Only exceptions thrown while the request is being dispatched land here, such as a null
        // param map in callPost. The offline case is reported through onConnectionError instead.
        try {
            if (showDiaog)
                currentCaller.callPost(url, param, rawJSON, true, headers);
            else
                currentCaller.callPost(url, param, rawJSON, true, headers);
        } catch (Exception e) {
            e.printStackTrace();
            errorListener.onRequestFailure("We apologize for the inconvenience but the service is currently unavailable, please try again later."
                    , this.requestTag);
        }
    }

    /**
     * Sends defaultHeaders with no Authorization header and without progress, whatever showDiaog
     * says.
     */
    public void asyncGetData(String tag, String nPosition, String url, boolean rawJSON, boolean showDiaog) {
        this.requestTag = tag;
        currentCaller = new ApiCaller(GlobalAccess.getInstance().getApplicationContext(), responseCallback,
                errorListener, requestTag);

        try {
            if (showDiaog)
                currentCaller.callGet(url, false, defaultHeaders);
            else
                currentCaller.callGet(url, false, defaultHeaders);
        } catch (Exception e) {
            e.printStackTrace();
            errorListener.onRequestFailure("We apologize for the inconvenience but the service is currently unavailable, please try again later."
                    , requestTag);
        }
    }

    /**
     * Builds the same authentication headers as asyncPostData but asks for no progress display,
     * and reports a different failure message.
     */
    public void postData(String tag, String nPosition, String url, HashMap param, boolean rawJSON, boolean showDiaog) {

        HashMap<String,String> headers = new HashMap<String, String>();

        String authString="";

        // Logs the login flag at error level so it shows up in logcat.
        Log.e("IsLogin ",""+com.solsavo.scm_mobile.utilities.AppConfig.utils.isFlagSet());


        if(com.solsavo.scm_mobile.utilities.AppConfig.utils.isFlagSet()) {
             authString=SharedprefStorage.getSharedPref(GlobalAccess.getInstance().getApplicationContext()).getPreference(com.solsavo.scm_mobile.utilities.AppConfig.utils.getUserIdKey()) +
                    ":" +
                    SharedprefStorage.getSharedPref(GlobalAccess.getInstance().getApplicationContext()).getPreference(com.solsavo.scm_mobile.utilities.AppConfig.utils.getPasswordKey());
             headers.put("Authorization", "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
             headers.put("SourceType","1");
        }
        else
        {
            authString=com.solsavo.scm_mobile.utilities.AppConfig.utils.getAuthToken();
            headers.put("Authorization", "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
            headers.put("SourceType","0");
        }

        // The tag is set only after the headers are built; it must be set before the ApiCaller is
        // constructed, because the caller keeps its own copy.
        this.requestTag = tag;


        currentCaller = new ApiCaller(GlobalAccess.getInstance().getApplicationContext(), responseCallback,
                errorListener, this.requestTag);
        try {
            if(showDiaog)
            currentCaller.callPost(url, param, rawJSON, false, headers);
            else
            currentCaller.callPost(url, param, rawJSON, false, headers);
        } catch (Exception e) {
            e.printStackTrace();
            // This message reports failures that happen while dispatching, such as a null or badly
            // shaped param map.
            errorListener.onRequestFailure("Something wrong with request Params"
                    , this.requestTag);
        }
    }

    /**
     * Adds the given headers on top of the earlier ones, so a repeated key takes the newer value;
     * null is ignored. Only later asyncGetData calls use these headers.
     */
    public void addHeaders(HashMap headers){
        if(headers != null){
            defaultHeaders.putAll(headers);
        }
    }
}

/*
 * Sends one GET or POST request through a new RequestHandler that uses the shared OkHttpClient,
 * after first checking for Wi-Fi or mobile connectivity. When offline, neither method sends
 * anything; each reports ApiConstants.NO_NETWORK to the ResponseListener with this caller's tag
 * and code 0. Each call copies the given headers into a fresh map, so the caller's map is not
 * changed by headers added here. GET may add a stored Token header, and POST chooses its body from
 * the params.
 */
package app.network2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.utils.AppUtils;
import app.utils.DebugLog;

import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.util.HashMap;

import constants.ApiConstants;
import service.BaseCompareService;
import uiCallbacks.ResponseListener;

public class ApiCaller extends BroadcastReceiver {
    private Context context;
    private OkHttpClient httpClient;
    private boolean showProgress = false;
    private String apiPath;
    private HashMap params;
    private HashMap headers;
    private ResponseListener errorView;
    private BaseCompareService callback;
    private String tag;
    private boolean isEncoded = false;
    private boolean isGet = false;
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain");

    public ApiCaller(@NonNull Context context, @NonNull BaseCompareService baseCompareService,
                     @NonNull ResponseListener errorView, @NonNull String tag) {
        this.context = context;
        // Get unique shared instance of client from provider.
        this.httpClient = HttpClientProvider.getClient();
        this.callback = baseCompareService;
        this.errorView = errorView;
        this.tag = tag;
    }

    public void callGet(@NonNull String apiPath, boolean showProgress, HashMap headers) {
        this.showProgress = showProgress;
        this.apiPath = apiPath;
        isGet = true;
        // The map is rebuilt on every call, so headers from an earlier call on the same instance
        // never carry over.
        this.headers = new HashMap();

        if(headers != null && headers.size() > 0){
            this.headers.putAll(headers);
        }

        // Connectivity is checked with the application context, not the context given to the
        // constructor.
        if (AppUtils.isWifiOrMobileConnected(GlobalAccess.getInstance().getApplicationContext())) {
            // The Token header is added only when the preference stored under the key from
            // getEmptyValue() is non-empty, and it replaces any Token entry the caller passed in.
            if(!SharedprefStorage.getSharedPref(GlobalAccess.getInstance().getApplicationContext()).getPreference(com.solsavo.scm_mobile.utilities.AppConfig.utils.getEmptyValue()).isEmpty()){
                DebugLog.logError("CallSCMApi","PreLogin token header");
                this.headers.put("Token", SharedprefStorage.getSharedPref(GlobalAccess.getInstance().getApplicationContext()).getPreference(com.solsavo.scm_mobile.utilities.AppConfig.utils.getEmptyValue()));
            }
            // Make the network call.
            new RequestHandler(context, callback, errorView, tag, httpClient).get(this.apiPath, this.headers, this.showProgress);
        } else errorView.onConnectionError(ApiConstants.NO_NETWORK, tag, 0);
    }

    public void callPost(@NonNull String apiPath, HashMap params, boolean isEncoded, boolean showProgress, HashMap headers) {
        this.showProgress = showProgress;
        this.apiPath = apiPath;
        this.params = params;
        isGet = false;
        this.headers = new HashMap();

        if(headers != null && headers.size() > 0){
            this.headers.putAll(headers);
        }

        this.isEncoded = isEncoded;
        String strParam;

        // Returning here skips building the body, so an offline call never reads params.
        if (!AppUtils.isWifiOrMobileConnected(GlobalAccess.getInstance().getApplicationContext())) {
            errorView.onConnectionError(ApiConstants.NO_NETWORK, tag, 0);
            return;
        }

        // params must be non-null at this point. If it holds the marketplace token key, that
        // entry's value, cast to String, becomes the whole body and the other params are dropped;
        // otherwise the full map is serialized by toJsonParams using isEncoded.
        if(!this.params.containsKey(com.solsavo.scm_mobile.utilities.AppConfig.utils.getMarketPlaceTokenKey()))
        strParam = AppUtils.toJsonParams(this.params, isEncoded).toString();
        else strParam=(String)this.params.get(com.solsavo.scm_mobile.utilities.AppConfig.utils.getMarketPlaceTokenKey());

        // A new handler is built per request, and all handlers share the one client.
        new RequestHandler(context, callback, errorView, tag, httpClient).post(this.apiPath, strParam, this.headers, this.showProgress);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.isWifiOrMobileConnected(GlobalAccess.getInstance().getApplicationContext());
    }
}

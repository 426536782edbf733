/*
 * Posts a JSON body built from a Hashtable to a web method and turns the reply into a typed object
 * through Gson, reporting the outcome through a ResponseCallback or an alert. Every constructor
 * except the no-argument one starts the task. onPreExecute checks connectivity and shows a
 * progress dialog. doOperationInBackground sends the request and fills the shared fields
 * statusCode, errorMessage, responseData and successData, which onPostExecute reads on the main
 * thread to choose success or error. executeInForeground reuses the request code but parses
 * synchronously and returns the result directly.
 */
package app.webtask;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import constants.ApiConstants;
import app.utils.AppUtils;
import app.utils.DebugLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ServiceCallTask extends AsyncTask {

    private Context context;
    private ResponseCallback callback;
    private Hashtable params;
    private String baseUrl, methodName;
    private String responseData, successData;
    private int resultCode;
    private Type responseType;
    /**
     * Created in onPreExecute; onPostExecute dismisses and clears it.
     */
    Dialog progressDialog;
    private String rootKey;
    private Boolean useCache;
    private boolean showProgress = true;
    private String callbackTag;
    /**
     * Decides the outcome in onPostExecute, where only 200 counts as success. It stays 0 when no
     * usable reply arrives, so onError then gets 0 with the default text below.
     */
    private int statusCode = 0;
    /**
     * Changed only by a failed Status carrying a Message or by a 401 error Message; otherwise this
     * default reaches onError.
     */
    private String errorMessage = "Your request has timed out.";


    /**
     * Starts nothing, since only the other constructors call execute, so an instance made here can
     * serve executeInForeground.
     */
    public ServiceCallTask() {

    }

    public ServiceCallTask(Context context, ResponseCallback callback, String baseUrl, String methodName, String rootKey, Hashtable params, Type responseType) {
        this.context = context;
        this.callback = callback;
        this.baseUrl = baseUrl;
        this.methodName = methodName;
        this.params = params;
        this.responseType = responseType;
        this.rootKey = rootKey;
        // Leaves useCache and callbackTag null and showProgress true; execute must be called from
        // the main thread.
        execute(new Void[0]);
    }

    public ServiceCallTask(Context context, ResponseCallback callback, String baseUrl, String methodName, String rootKey, Hashtable params, Boolean useCache, Type responseType) {
        // Delegates with showProgress set to true.
        this(context, callback, baseUrl, methodName, rootKey, params, true, useCache, responseType);
    }

    public ServiceCallTask(Context context, ResponseCallback callback, String baseUrl, String methodName, String rootKey, Hashtable params, boolean showProgress, Boolean useCache, Type responseType) {
        // Delegates with a null callbackTag, so onSuccessWithKey is never called for this task.
        this(context, callback, baseUrl, methodName, rootKey, params, true, useCache, responseType, null);
    }

    public ServiceCallTask(Context context, ResponseCallback callback, String baseUrl, String methodName, String rootKey, Hashtable params, boolean showProgress, Boolean useCache, Type responseType, String callbackTag) {
        this.context = context;
        this.callback = callback;
        this.baseUrl = baseUrl;
        this.methodName = methodName;
        this.params = params;
        this.responseType = responseType;
        this.rootKey = rootKey;
        this.useCache = useCache;
        this.showProgress = showProgress;
        this.callbackTag = callbackTag;
        execute(new Void[0]);
    }



    /**
     * Copies each entry into a JSONObject. Keys are read as Strings, so a non-String key throws
     * ClassCastException, which the JSONException catch does not handle.
     */
    private static JSONObject hashtableToJson(Hashtable ht) {
        JSONObject json = new JSONObject();
        try {
            Set<String> keys = ht.keySet();
            for (String key : keys) {
                json.put(key, ht.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Hooks run by onPostExecute. Only onError must be overridden, and the rest do nothing by
     * default. On success they run in this order: onSuccessWithKey if a tag was given, onSuccess
     * for a non-null parsed result, then onDataReceived and onSuccessDataReceived for non-null raw
     * strings.
     */
    public abstract static class ResponseCallback {

        protected void onSuccess(Object responseData) {}

        protected void onSuccessWithKey(Object responseData, String callbackTag) {}

        protected void onDataReceived(String responseData) {}

        protected void onSuccessDataReceived(String responseData) {}

        protected abstract void onError(int code, String message);
    }




    /**
     * Builds the JSON request body from the given parameters.
     * @param methodName
     * @param params
     * @param showLogs to indicate whether the parameters are logged
     * @return
     */
    private JSONObject buildRequestBody(String methodName, Hashtable params, boolean showLogs) {
        if (!showLogs) {
            return hashtableToJson(params);
        } else {
            // The JSON is built once for the log and again for the return value, so the logged and
            // sent objects are separate, equal copies.
            JSONObject jsonObject = hashtableToJson(params);
            DebugLog.logVerbose("params", jsonObject.toString());
            return hashtableToJson(params);
        }
    }


    /**
     * Returns the raw response body text, or null on any exception, including timeouts. The body
     * is returned whatever the HTTP status, so an error page reaches the caller as text.
     */
    private String sendRequest(String baseUrl, String methodName, Hashtable params, boolean showLogs) {
        try {

            String endpointWithAuth = ThemeUtils.buildWebUrl(baseUrl, methodName);

            OkHttpClient.Builder builderNew = new OkHttpClient.Builder();
            // Each of the read, connect and write phases may take up to 60 seconds before failing.
            builderNew.readTimeout(60000, TimeUnit.MILLISECONDS);
            builderNew.connectTimeout(60000, TimeUnit.MILLISECONDS);
            builderNew.writeTimeout(60000, TimeUnit.MILLISECONDS);
            OkHttpClient client = builderNew.build();

            Request.Builder builder = new Request.Builder();
            builder.url(endpointWithAuth);
            Log.e("URL - ", endpointWithAuth);
            builder.addHeader("Accept", "application/json");
            builder.addHeader("Content-type", "application/json");
            builder.addHeader("charset", "utf-8");

            String authToken = "";
            final AppConfig.Utils utils = AppConfig.utils;
            // With the flag set, the credential is the stored user id and login token joined by a
            // colon, with SourceType 1; otherwise it is the token from AppConfig, with SourceType
            // 0. URL_SAFE uses '-' and '_' instead of '+' and '/', and NO_WRAP keeps it on one
            // line.
            if (utils.isFlagSet()) {
                authToken = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(utils.getUserIdKey()) + ":"
                        + SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(utils.getLoginTokenKey());
                builder.addHeader("Authorization", "Basic " + Base64.encodeToString(authToken.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP));
                builder.addHeader("SourceType", "1");
            } else {
                builder.addHeader("Authorization", "Basic " + Base64.encodeToString(utils.getAuthToken().getBytes(),Base64.URL_SAFE|Base64.NO_WRAP));
                builder.addHeader("SourceType", "0");
            }
            // UserID and Token headers are sent whenever a login token is stored. Failing that, a
            // Token header carries the value stored under the getEmptyValue key, and with neither
            // present no such headers are added.
            if (!SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(utils.getLoginTokenKey()).isEmpty()) {
                DebugLog.logError("CommonServiceAsyncTaskWebNew", "Dynamic form Login token header");
                builder.addHeader("UserID", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(utils.getUserIdKey()));
                builder.addHeader("Token", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(utils.getLoginTokenKey()));
            }else if (!SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(utils.getEmptyValue()).isEmpty()) {
                DebugLog.logError("CommonServiceAsyncTaskWebNew", "Dynamic form Login token header");

                builder.addHeader("Token", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(utils.getEmptyValue()));
            }
            JSONObject jsonObject = buildRequestBody(methodName, params, showLogs);
            // The body has no media type, so the Content-type header set above is the one sent;
            // the JSON text is encoded as UTF-8 bytes.
            builder.post(RequestBody.create(null, jsonObject.toString().getBytes("UTF-8")));
            Request request = builder.build();
            // execute blocks the calling thread until the reply arrives; the callers are
            // doOperationInBackground and executeInForeground.
            return client.newCall(request).execute().body().string();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast works because each starting constructor passes a Void[] to execute.
        return doOperationInBackground((Void[]) params);
    }

    /**
     * Returns the Gson result or null; success or failure travels in statusCode and the other
     * fields, not in the return value.
     */
    protected Object doOperationInBackground(Void... params) {
        try {
            DebugLog.logError("CommonServiceAsyncTaskWebNew", " on do in background execuite started");

            String response = sendRequest(baseUrl, methodName, this.params, true);
            if (!TextUtils.isEmpty(response)) {
                try {
                    DebugLog.logDebug("CommonServiceAsyncTaskWebNew", "Dynamic form Results" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Example:
                    // {"result":{"Status":"1","Data":[{"Id":5}]},"responsestatus":"1","status_code":200}
                    // sets resultCode 1 and responseData "[{"Id":5}]", then takes the 200 branch.
                    // With responsestatus other than "1", responseData stays null but status_code
                    // is still read.
                    if (jsonObject.has("result")) {
                        String responseStatus = jsonObject.optString("responsestatus");
                        statusCode = jsonObject.optInt("status_code");
                        if(responseStatus!=null && responseStatus.equalsIgnoreCase("1")) {
                            // The result may be an object or an array whose first element is used
                            JSONObject object = null;
                            // If result is an array, only element 0 is used. An empty array throws
                            // and is caught below, where a read 200 is cleared to 0.
                            Object json = new JSONTokener(jsonObject.getString("result")).nextValue();
                            if (json instanceof JSONObject) {
                                object = jsonObject.getJSONObject("result");
                            } else {
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                object = jsonArray.getJSONObject(0);
                            }
                            if (object.has("Status")) {
                                // Data that is neither an object nor an array throws. Any
                                // failure path forces statusCode to 501, so the 200 branch is
                                // skipped and Message reaches onError.
                                if (object.getString("Status").equalsIgnoreCase("1") && object.has("Data") && (object.get("Data") instanceof JSONArray ? object.getJSONArray("Data").length() : object.getJSONObject("Data").length()) > 0) {
                                    resultCode = 1;
                                    responseData = object.getString("Data");

                                } else {
                                    resultCode = 2;
                                    statusCode = 501;
                                    errorMessage = object.getString("Message");
                                }
                            } else {
                                // Without a Status key the whole result object becomes the
                                // payload.
                                resultCode = 3;
                                responseData = object.toString();
                            }
                        }



                        if (statusCode == 200) {
                            resultCode = 6;
                            // successData keeps the payload as received, while responseData may be
                            // narrowed to a list below; the callbacks get both.
                            successData = responseData;
                            if (responseType != null) {
                                // For list types, extract the array stored under rootKey
                                if (responseType instanceof ParameterizedType && (((ParameterizedType) responseType).getRawType().equals(ArrayList.class) || ((ParameterizedType) responseType).getRawType().equals(List.class))) {
                                    JSONArray jsonArray = null;
                                    // For ReasonList or TopicList the payload is an array whose
                                    // first element holds the list, so [{"TopicList":[...]}]
                                    // yields the inner array.
                                    if (rootKey.equalsIgnoreCase("ReasonList") || rootKey.equalsIgnoreCase("TopicList")) {
                                        JSONArray topicReasonList = new JSONArray(responseData);
                                        jsonArray = topicReasonList.getJSONObject(0).getJSONArray(rootKey);
                                    } else if (rootKey.equalsIgnoreCase("addressList")) {
                                        jsonArray = new JSONArray(responseData);
                                    } else if (rootKey.length() == 0) {
                                        Object parsedValue = new JSONTokener(responseData).nextValue();
                                        if (parsedValue instanceof JSONArray) {
                                            jsonArray = new JSONArray(responseData);
                                        } else {
                                            // With an empty rootKey and an object payload, the
                                            // array is read from the key "", and a missing key
                                            // throws into the error path.
                                            jsonArray = new JSONObject(responseData).getJSONArray(rootKey);
                                        }
                                    } else {
                                        if (responseData != null && !responseData.equalsIgnoreCase("")) {
                                            jsonArray = new JSONObject(responseData).getJSONArray(rootKey);
                                        }
                                    }


                                    // The guard tests successData, which holds the payload before
                                    // extraction, so an empty payload leaves responseData
                                    // unchanged.
                                    if (successData != null && !successData.equalsIgnoreCase(""))
                                        responseData = jsonArray.toString();
                                }
                                resultCode = 7;

                                if (responseData != null && !responseData.equalsIgnoreCase("")) {
                                    // UPPER_CAMEL_CASE maps a Java field such as bankName to the
                                    // JSON key BankName. The result becomes the argument of
                                    // onPostExecute.
                                    return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create().fromJson(responseData, responseType);
                                }
                            }

                        } else {
                            // A status_code other than 200 keeps errorMessage as it was, so
                            // onError gets that code with the default or Status message.
                            resultCode = 8;
                            responseData = "";
                        }

                    } else if (jsonObject.has("error")) {
                        resultCode = 4;
                        statusCode = jsonObject.getJSONObject("error").optInt("StatusCode");
                        if (statusCode == 401)
                            errorMessage = jsonObject.getJSONObject("error").optString("Message");
                        else {
                            resultCode = 5;
                            responseData = jsonObject.getString("error");
                        }
                    }
                } catch (Exception ex) {
                    // A parse failure after a 200 was read turns it into 0, so onPostExecute
                    // reports an error instead of success without data.
                    if (statusCode == 200) statusCode = 0;
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // resultCode only marks which parse branch ran and is read nowhere but this log call.
        Log.e("Index ", "" + resultCode);
        Log.e("DO in background", "do n background  is" + this);
        return null;
    }






    /**
     * Runs the request and parsing on the calling thread and returns the Gson result directly,
     * with no dialog or callback. Unlike the background path it ignores responsestatus and
     * status_code and requires result to be an object. It returns null for an error envelope or
     * any exception, including a null response.
     */
    public Object executeInForeground(String baseUrl, String methodName, String rootKey, Hashtable params, Type responseType) {
        try {
            String responseString = sendRequest(baseUrl, methodName, params, false);
            ThemeUtils.logError("CommonSrviceAsynckTaskWebNew", "Inside doOperationInForGround Response : " + responseString);


            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.has("result")) {
                JSONObject object = new JSONObject(jsonObject.getString("result"));
                // getInt also accepts the numeric string "1", so a Status of "1" or 1 both pass.
                if (object.getInt("Status") == 1) {
                    String data = object.getString("Data");
                    Object json = new JSONTokener(data).nextValue();
                    JSONArray jsonArray=null;
                    if (json instanceof JSONArray) {
                        jsonArray = new JSONArray(data);

                    } else {
                        // Data that is an object must hold the list under rootKey; for example,
                        // {"Items":[...]} with rootKey "Items".
                        jsonArray = new JSONObject(data).getJSONArray(rootKey);
                    }

                return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create().fromJson(jsonArray.toString(), responseType);
            }
                else{
                    // Any other Status yields an empty JSON array, which Gson turns into an empty
                    // list for list types; this also overwrites the responseData field.
                    responseData= new JSONArray().toString();
                    return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create().fromJson(responseData, responseType);
                }
            } else if (jsonObject.has("error")) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object context) {
        super.onPostExecute(context);
        DebugLog.logError("CommonServiceAsyncTaskWebNew", " on post execuite finished");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        // onSuccess needs a non-null typed result. For instance, an empty payload for a non-list
        // type skips it but still calls onDataReceived with the empty string.
        if (statusCode == 200) {
            if (callback != null) {
                if (context != null) {
                    if(callbackTag!=null)
                        callback.onSuccessWithKey(context, callbackTag);
                    callback.onSuccess(context);
                }
                if (responseData != null)
                    callback.onDataReceived(responseData);
                if (successData != null)
                    callback.onSuccessDataReceived(successData);
            }
        } else {
            DebugLog.logError("TAH", "error message" + errorMessage);
            if (callback != null) {
                callback.onError(statusCode, errorMessage);
            } else {
                ThemeUtils.showAlertDialog(this.context, "Message", errorMessage, 1, "OK", null);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // cancel(false) runs before the background work starts, so offline no request is sent
            // and only the no-internet alert appears.
            if (!AppUtils.isNetworkConnected(context)) {
                cancel(false);
                ThemeUtils.showAlertDialog(context, "No Internet Connection", ApiConstants.NO_INTERNET_MESSAGE, 1, "OK", "");
                return;
            }
            DebugLog.logError("CommonServiceAsyncTaskWebNew", " on pree execuite started");

            progressDialog = new Dialog(context, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.customprogressdialog);
            // Color.parseColor throws for a missing or malformed theme color. Like any failure
            // here it is caught, and the request still runs without a dialog.
            int loadingbar = Color.parseColor(SharedprefStorage.getInstance(context).getThemeColor());
            GradientDrawable drawable = ThemeUtils.createRoundedGradient(1, loadingbar, loadingbar, 8);
            LinearLayout llMainLayout = progressDialog.findViewById(R.id.llMainLayout);
            llMainLayout.setBackground(drawable);
            TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
            msg.setText((ScmDBHelper.getInstance(context).getText("ML_Common_Lbl_Loading", SharedprefStorage.getInstance(context).getString(AppConfig.utils.getLanguageCodeKey()))) + "...");
            // Not cancelable by the user; only onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}

/*
 * Sends JSON POST and GET requests through an OkHttp client and turns each answer into a
 * ServiceResponse or an error message for a ResponseListener. post and get build the request under
 * a static lock and tag it with a RequestBinding that holds the listener and tag. They store it in
 * the shared request field, then either start a BlockingRequestTask, which runs the call on a
 * background thread, or hand it to enqueue, whose OkHttp callback starts a CallbackResponseTask.
 * Both tasks check the peer certificates against a pin list, unwrap the server's error, result and
 * responsestatus envelope, and let the parser turn the payload into a ServiceResponse. They then
 * report from onPostExecute on the main thread through onSuccess, onError or onFailure. A failed
 * connection is reported as a no-internet message when neither Wi-Fi nor mobile data is connected,
 * and as a localized service-unavailable text otherwise.
 */
package app.network2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import service.BaseCompareService;
import app.demandresponse2.DemandResponseKeys;
import app.utils.AppUtils;
import app.utils.DebugLog;
import api.response.RequestBinding;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;
import http.HttpConstants;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.cert.Certificate;
import java.util.HashMap;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds one listener, tag, parser and client for its lifetime, and each post or get reuses them,
 * so every request from one handler is reported to the same listener under the same tag.
 */
public class RequestHandler {

    /**
     * Key handed to the parser and the listener with each answer; BlockingRequestTask also
     * compares it with fixed names to choose how to unpack the body and which code to report.
     */
    private String tag;
    /**
     * Used only to look up the localized service-unavailable text through a string resource and
     * the stored settings key.
     */
    private Context context;
    /**
     * The last request built by post or get; a BlockingRequestTask copies it when it is
     * constructed, so it must be assigned before the task is created, as both methods do.
     */
    private Request request;

    /**
     * Turns payload text, which may be a Data value, a result or the whole body, into a
     * ServiceResponse, and receives the tag along with it.
     */
    private BaseCompareService parser;
    private app.network2.RequestHandler.BlockingRequestTask currentTask;
    private ResponseListener listener;
    private OkHttpClient client;
    /**
     * The locks are static, so all handlers share them: posts from any handlers build and start
     * one at a time, and so do gets, but a get and a post take different locks.
     */
    private final static Object getLock = new Object();
    private final static Object postLock = new Object();

    /**
     * Keeps references only; nothing is sent until post or get is called.
     */
    public RequestHandler(Context context, BaseCompareService parser, ResponseListener listener, String tag, OkHttpClient client) {
        this.context = context;
        this.parser = parser;
        this.listener = listener;
        this.tag = tag;
        this.client = client;
    }

    /**
     * Sends the request without blocking, and OkHttp calls back on one of its own threads. The
     * listener and tag are read back from the RequestBinding on the call rather than from this
     * handler. startTime is captured here, so the logged time covers the whole round trip: a start
     * at 1000 ms and an answer at 1350 ms logs 350.
     */
    private void enqueue(Request request, final String tempTag) {
        final Long startTime = System.currentTimeMillis();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RequestBinding binding = (RequestBinding) call.request().tag();
                Long endTime = System.currentTimeMillis();
                DebugLog.logError("RequestHandler", "By API->" + binding.getTag() + " and Time taken ->" + (endTime - startTime) + " miliseconds");
                RequestBinding requestBinding = (RequestBinding) call.request().tag();
                ResponseListener listener = requestBinding.getListener();
                // The listener is called on the main thread, as onResponse's task does from
                // onPostExecute.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Without Wi-Fi or mobile data the no-internet constant is sent with code
                        // 0. Otherwise the stored service-unavailable text for the current
                        // settings value is used, unless it is missing, empty or the literal
                        // "null", in which case the fixed English sentence is used.
                        if (!AppUtils.isWifiOrMobileConnected(GlobalAccess.getInstance().getApplicationContext())) {
                            listener.onError(ApiConstants.NO_INTERNET, requestBinding.getTag(), 0);
                        } else {
                            String errorMessage = ScmDBHelper.getInstance(context).getText(context.getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(context).getValue(AppConfig.utils.getSettingsKey()));
                            if (errorMessage != null && !errorMessage.equalsIgnoreCase("null") && !errorMessage.isEmpty()) {
                                listener.onError(errorMessage, requestBinding.getTag(), 0);
                            } else {
                                listener.onError("We apologize for the inconvenience but the service is currently unavailable, please try again later.", requestBinding.getTag(), 0);
                            }
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) {
                RequestBinding binding = (RequestBinding) call.request().tag();
                Long endTime = System.currentTimeMillis();
                DebugLog.logError("RequestHandler", "By API->" + response.request().url() + " and Time taken ->" + (endTime - startTime) + " miliseconds");
                new CallbackResponseTask(binding.getTag(), binding.getListener()).execute(response);
            }
        });
    }

    /**
     * Builds a POST with params as a JSON-typed body, adds each header as a String pair, and binds
     * the listener and tag to the request. When isSync is false, a BlockingRequestTask is started
     * with execute, which uses AsyncTask's default serial executor, so these posts run one after
     * another. When isSync is true, the request goes through enqueue. Header keys and values must
     * be Strings, or the casts throw ClassCastException.
     */
    protected void post(String url, String params, HashMap headers, boolean isSync) {
        synchronized (postLock) {
            DebugLog.logInfo("RequestHandler", " Post  TAG==" + tag + "  url=" + url + " params== " + params + " header ==" + headers);

            RequestBody body = RequestBody.create(HttpConstants.JSON_MEDIA_TYPE, params);
            Request.Builder builder = new Request.Builder();
            // A null or empty map adds no headers.
            if (headers != null && headers.size() > 0) {
                for (Object o : headers.keySet()) {
                    builder.addHeader((String) o, (String) headers.get(o));
                }
            }
            builder.url(url);
            builder.tag(new RequestBinding(listener, tag));
            builder.post(body);
            // Assigned before the task is created, because the task's field initializer copies
            // this value.
            request = builder.build();
            if (!isSync) {
                currentTask = new BlockingRequestTask();
                currentTask.execute();
            } else {
                enqueue(request, tag);
            }
        }

    }

    /**
     * Same as post but without a body. Here the BlockingRequestTask runs on THREAD_POOL_EXECUTOR,
     * so several gets can be in flight at once, unlike posts started with plain execute.
     */
    protected void get(String url, final HashMap headers, boolean isSync) {

        synchronized (getLock) {
            DebugLog.logInfo("RequestHandler", "  Get TAG==" + tag + "  url=" + url + " header " + headers);
            Request.Builder builder = new Request.Builder();
            if (headers != null && headers.size() > 0) {
                for (Object o : headers.keySet()) {
                    builder.addHeader((String) o, (String) headers.get(o));
                }
            }
            builder.tag(new RequestBinding(listener, tag));
            builder.url(url);
            builder.get();
            request = builder.build();
            if (!isSync) {
                currentTask = new BlockingRequestTask();
                currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                enqueue(request, tag);
            }
        }

    }


    /**
     * Runs one request synchronously on a background thread, keeps what it learns in fields, and
     * hands them to the listener in onPostExecute. Fields keep their defaults when a step throws.
     * onPostExecute then picks the outcome from whichever fields are set: resultMessage first,
     * then errorMessage, then result.
     */
    public class BlockingRequestTask extends AsyncTask<Void, Void, Void> {
        /**
         * Read once, because an OkHttp body can be consumed only once.
         */
        String responseBody = "";

        /**
         * A non-empty value means an error outcome; the empty string is the no-error value.
         */
        String errorMessage = "";
        /**
         * Set only when Status is 1, Data is the text null and a usable Message is present; it is
         * reported through onError with the Status, ahead of any errorMessage.
         */
        String resultMessage;
        /**
         * Message that arrives together with parsed Data; it is copied onto the result rather than
         * ending the call as an error.
         */
        String infoMessage = "";
        // "0" unless the result carries a Status; an error envelope or responsestatus -1/0 has none.
        String status = "0";
        Response response;
        ServiceResponse result;
        // The handler's own, until the answer's binding gives them; a call that fails before
        // that (a timeout, an IO error) is still reported to them in onPostExecute.
        private String tag = RequestHandler.this.tag;
        ResponseListener listener = RequestHandler.this.listener;
        /**
         * StatusCode read from the body, either from result on a 2xx answer or from error on any
         * other code; 0 if neither was read.
         */
        int statusCode = 0;
        int httpCode;
        /**
         * True when a 2xx answer's certificates match no pin or the handshake throws;
         * onPostExecute then asks the user to update instead of reporting the answer.
         */
        private boolean sslFailed;
        // The request built just before this task, kept so that a later post or get on the same
        // handler does not replace the one this task sends.
        private final Request request = RequestHandler.this.request;

        @Override
        protected Void doInBackground(Void... params) {

            try {
                final Long startTime = System.currentTimeMillis();
                // execute blocks this thread until headers arrive or the call fails. A timeout or
                // IO error at this point jumps to the catches with response still null, and
                // onPostExecute treats that as a failed connection.
                response = client.newCall(request).execute();
                // This is the binding that post or get put on the request, so tag and listener now
                // come from it.
                RequestBinding binding = (RequestBinding) response.request().tag();
                this.tag = binding.getTag();
                Long endTime = System.currentTimeMillis();
                DebugLog.logError("RequestHandler", "By API->" + response.request().url() + " and Time taken ->" + (endTime - startTime) + " miliseconds");
                listener = binding.getListener();
                // isSuccessful covers codes 200 to 299; any other code goes to the error-envelope
                // branch below.
                if (response.isSuccessful()) {
                    // handshake is null for a plain HTTP call, which skips the check.
                    // CertificatePinner.pin gives "sha256/" plus the Base64 hash of the
                    // certificate's public key, and one match anywhere in the chain is enough.
                    if (response.handshake() != null) {
                        // the request fails unless a peer certificate matches a pin
                        sslFailed = true;
                        for (Certificate cert : response.handshake().peerCertificates()) {
                            if (AppUtils.getStaticList().contains(CertificatePinner.pin(cert))) {
                                sslFailed = false;
                                break;
                            } else {
                                sslFailed = true;
                            }

                        }
                    } else {
                        sslFailed = false;
                    }

                    if (!sslFailed) {


                        // The body is read only after the pin check passes, so an answer with
                        // unmatched certificates is not parsed.
                        responseBody = response.body().string();
                        DebugLog.logDebug("RequestHandler", "TAG " + this.tag + "  Server Response : " + responseBody);

                        // Logs the body in 1000-character pieces. For a 2500-character body, i
                        // runs from 0 to 2 and prints 0–1000, 1000–2000 and 2000–2500. A length
                        // that is an exact multiple, such as 2000, adds an empty last piece, and
                        // an empty body prints one empty piece.
                        for (int i = 0; i <= responseBody.length() / 1000; i++) {
                            DebugLog.logVerbose("RequestHandler", responseBody.substring(i * 1000, ((i + 1) * 1000) > responseBody.length() ? responseBody.length() : ((i + 1) * 1000)));
                        }

                        try {
                            // A body that is not a JSON object, such as a top-level array, throws
                            // here, and the catch gives the whole text to the parser.
                            JSONObject jsonResponse = new JSONObject(responseBody);

                            // An error object takes precedence over result, and Message is
                            // preferred over StatusMessage. With neither, errorMessage stays empty
                            // and the call ends as a success with a null result.
                            if (jsonResponse.has("error")) {
                                JSONObject msgResponse = jsonResponse.getJSONObject("error");

                                if (msgResponse.has("Message")) {
                                    errorMessage = msgResponse.getString("Message");
                                } else if (msgResponse.has("StatusMessage")) {
                                    errorMessage = msgResponse.getString("StatusMessage");
                                }


                            } else if (jsonResponse.has("result")) {

                                String resultVariable = "";
                                // optString returns an empty string when responsestatus is absent,
                                // so such an answer matches none of the branches and ends as a
                                // success with no result.
                                resultVariable = jsonResponse.optString("responsestatus");

                                if (resultVariable != null && resultVariable.equalsIgnoreCase("1")) {
                                    // The result is turned into text and tokenized only to learn
                                    // whether it is an object or an array, and is then read again
                                    // with getJSONObject or getJSONArray. A result that is a plain
                                    // string or number matches neither branch.
                                    JSONTokener tokener = new JSONTokener(jsonResponse.getString("result"));
                                    Object instance = tokener.nextValue();
                                    if (instance instanceof JSONObject) {

                                        JSONObject result = jsonResponse.getJSONObject("result");
                                        // With Status present, StatusCode must be present too:
                                        // getString throws JSONException when it is missing, and
                                        // the catch then hands the whole body to the parser.
                                        if (result.has("Status")) {
                                            status = result.getString("Status");
                                            statusCode = Integer.parseInt(result.getString("StatusCode"));
                                            // For the listed tags, Data is parsed whatever the
                                            // Status is; for any other tag, only when Status is 1
                                            // and Data is present and not the text null. For
                                            // example, Status 0 with a Message under
                                            // DR_CAMPAIN_TAG still reaches the parser, while under
                                            // another tag it becomes errorMessage. If a listed
                                            // tag's answer has no Data, getString throws and the
                                            // whole body is parsed.
                                            if (tag.equalsIgnoreCase("GET_PASSWORD_RESET_PAGE") || tag.equalsIgnoreCase("DR_CAMPAIN_TAG") || tag.equalsIgnoreCase("DRACTUAL_EXPECTED_USAGE_TAG") || tag.equalsIgnoreCase(DemandResponseKeys.tags.getGridDataTag()) || tag.equalsIgnoreCase(DemandResponseKeys.tags.getActiveTag()) || tag.equalsIgnoreCase(DemandResponseKeys.tags.getPastTag()) || (result.getString("Status").equalsIgnoreCase("1") && result.has("Data") && !result.getString("Data").equalsIgnoreCase("null"))) {
                                                if (result.has("Message"))
                                                    infoMessage = result.optString("Message");
                                                // Data is read as text and tokenized to learn its
                                                // kind. When Data is a string holding JSON, get
                                                // returns a String and that string is parsed as it
                                                // is. A nested object or array is serialized back to
                                                // text. A number, a boolean or the text null matches
                                                // no branch and leaves result unset.
                                                JSONTokener dataTokener = new JSONTokener(result.getString("Data"));
                                                Object dataValue = dataTokener.nextValue();
                                                if (dataValue instanceof JSONObject) {
                                                    if (result.get("Data") instanceof String) {
                                                        this.result = parser.parse(result.getString("Data"), tag);
                                                    } else {
                                                        this.result = parser.parse(result.getJSONObject("Data").toString(), tag);
                                                    }
                                                } else if (dataValue instanceof JSONArray) {
                                                    if (result.get("Data") instanceof String) {
                                                        this.result = parser.parse(result.getString("Data"), tag);
                                                    } else {
                                                        this.result = parser.parse(result.getJSONArray("Data").toString(), tag);
                                                    }
                                                } else if (dataValue instanceof String) {
                                                    if (result.get("Data") instanceof String) {
                                                        this.result = parser.parse(result.getString("Data"), tag);
                                                    } else {
                                                        this.result = parser.parse(result.getJSONArray("Data").toString(), tag);
                                                    }
                                                }
                                                // The Message is attached to the parsed result
                                                // instead of ending the call; the text null and the
                                                // empty string are ignored.
                                                if (infoMessage != null && !infoMessage.equalsIgnoreCase("null") && !infoMessage.isEmpty()) {
                                                    this.result.setMessage(infoMessage);
                                                }
                                            } else if (result.getString("Status").equalsIgnoreCase("1") && result.has("Data") && result.getString("Data").equalsIgnoreCase("null") && result.has("Message") && !result.getString("Message").equalsIgnoreCase("null") && !result.getString("Message").isEmpty()) {
                                                resultMessage = result.getString("Message");
                                            } else if (result.has("Message") && !result.getString("Message").equalsIgnoreCase("null") && !result.getString("Message").isEmpty()) {
                                                // Any other answer with a usable Message becomes an
                                                // error carrying that text.
                                                errorMessage = result.getString("Message");
                                            } else {
                                                // Without a usable Message, the localized
                                                // service-unavailable text is used, or the fixed
                                                // English sentence if that text is missing, so the
                                                // error text is not blank.
                                                String headerMessage = ScmDBHelper.getInstance(context).getText(context.getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(context).getValue(AppConfig.utils.getSettingsKey()));

                                                if (headerMessage != null && !headerMessage.equalsIgnoreCase("null") && !headerMessage.isEmpty()) {
                                                    errorMessage = headerMessage;
                                                } else {
                                                    errorMessage = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                                                }
                                            }

                                        } else {
                                            // A result object without Status is handed to the
                                            // parser whole.
                                            this.result = parser.parse(jsonResponse.getJSONObject("result").toString(), tag);
                                        }

                                    } else if (instance instanceof JSONArray) {
                                        JSONArray resultArray = jsonResponse.getJSONArray("result");
                                        // An empty array is an error only when the top-level
                                        // message is usable; otherwise nothing is set and the
                                        // listener gets onSuccess with a null result.
                                        if (resultArray.length() == 0) {
                                            if (jsonResponse.optString("message") != null && !jsonResponse.optString("message").isEmpty() && !jsonResponse.optString("message").equalsIgnoreCase("null")) {
                                                errorMessage = jsonResponse.optString("message");
                                            }
                                        } else {
                                            this.result = parser.parse(resultArray.toString(), tag);
                                        }

                                    }

                                } else if (resultVariable != null && resultVariable.equalsIgnoreCase("-1")) {

                                    // For responsestatus -1 and 0, the text comes from
                                    // result.Message. getJSONObject throws when result is not an
                                    // object, and the catch then parses the whole body. A missing
                                    // Message gives an empty string, which onPostExecute treats as
                                    // success.
                                    errorMessage = jsonResponse.getJSONObject("result").optString("Message");

                                } else if (resultVariable != null && resultVariable.equalsIgnoreCase("0")) {

                                    errorMessage = jsonResponse.getJSONObject("result").optString("Message");
                                }


                            } else {
                                // A JSON object with neither error nor result is treated as the
                                // payload itself.
                                this.result = parser.parse(responseBody, tag);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            try {
                                // When the envelope cannot be read, the parser gets the raw body;
                                // if that also throws, result stays null.
                                this.result = parser.parse(responseBody, tag);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }

                } else {
                    // For a non-2xx answer the body is still read, so the server's error object
                    // can supply the text and code. A body that is not JSON throws here, and the
                    // outer catch leaves errorMessage empty, so onPostExecute falls back to the
                    // service-unavailable text.
                    httpCode = response.code();
                    responseBody = response.body().string();

                    for (int i = 0; i <= responseBody.length() / 1000; i++) {
                        DebugLog.logVerbose("RequestHandler", responseBody.substring(i * 1000, ((i + 1) * 1000) > responseBody.length() ? responseBody.length() : ((i + 1) * 1000)));
                    }

                    JSONObject jsonResponse = new JSONObject(responseBody);

                    if (jsonResponse.has("error")) {
                        JSONObject msgResponse = jsonResponse.getJSONObject("error");

                        if (msgResponse.has("StatusCode")) {
                            // Without a StatusCode in the error object, the reported code is 0.
                            statusCode = Integer.parseInt(msgResponse.optString("StatusCode"));
                        } else {
                            statusCode = 0;
                        }

                        if (msgResponse.has("Message")) {
                            errorMessage = msgResponse.getString("Message");
                        } else if (msgResponse.has("StatusMessage")) {
                            errorMessage = msgResponse.getString("StatusMessage");
                        }
                    }
                }

            } catch (SocketTimeoutException e) {
                // A timeout while connecting or waiting for headers leaves response null, so
                // onPostExecute reports either no internet or service unavailable, depending on
                // connectivity.
                e.printStackTrace();

            } catch (javax.net.ssl.SSLHandshakeException e) {

                // A handshake the platform rejects is reported the same way as a pin mismatch.
                sslFailed = true;

                e.printStackTrace();
                listener = RequestHandler.this.listener;
                tag = RequestHandler.this.tag;

            } catch (Exception e) {
                // Any other failure ends here with the fields set so far, and onPostExecute
                // decides from those.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The listener is null only when the handler was built without one. Then no callback
            // fires, and only the loading dialog is closed.
            if (listener != null) {
                if (!sslFailed) {
                    if (response != null && response.isSuccessful()) {
                        try {
                            // status goes through parseInt, so a non-numeric Status throws
                            // NumberFormatException, and the catch below turns that into onFailure
                            // with a null first argument.
                            if (resultMessage != null && !resultMessage.isEmpty()) {
                                DebugLog.logError("Test ", "101");
                                listener.onError(resultMessage, tag, Integer.parseInt(status));
                            } else if (errorMessage != null && !errorMessage.isEmpty()) {
                                DebugLog.logError("Test ", "102");
                                // These OTP tags report the StatusCode from the body. Other tags
                                // report Status, or 0 when the body has none.
                                if (tag.equalsIgnoreCase("NOTIFICATION_PREFERENCE_VERIFY_OTP_TAG") || tag.equalsIgnoreCase("NOTIFICATION_PREFERENCE_VERIFY_OTP_MOBILE_EMAIL_TAG") || tag.equalsIgnoreCase("GET_DYNAMIC_REG_VERIFY_OTP_TAG") || tag.equalsIgnoreCase("GET_MYACCOUNT_ADD_ACCOUNT_VERIFY_OTP_TAG")) {
                                    listener.onError(errorMessage, tag, statusCode);
                                } else {
                                    listener.onError(errorMessage, tag, Integer.parseInt(status));
                                }
                            } else {
                                // result can be null here, for example when the parser threw or
                                // the answer held nothing to parse.
                                listener.onSuccess(result, tag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(null, tag);
                        }

                    } else {
                        // Connectivity is checked first, so when the device is offline the
                        // no-internet message is sent even if the server's error text was read.
                        if (!AppUtils.isWifiOrMobileConnected(GlobalAccess.getInstance().getApplicationContext())) {
                            DebugLog.logError("Test ", "103");
                            listener.onError(ApiConstants.NO_INTERNET, tag, 0);
                        } else {
                            if (errorMessage != null && !errorMessage.isEmpty()) {
                                DebugLog.logError("Test ", "104 and statusCode is " + statusCode);
                                // The code is the error envelope's StatusCode, or 0.
                                listener.onError(errorMessage, tag, statusCode);
                            } else {
                                String message = ScmDBHelper.getInstance(context).getText(context.getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(context).getValue(AppConfig.utils.getSettingsKey()));

                                if (message != null && !message.equalsIgnoreCase("null") && !message.isEmpty()) {
                                    listener.onError(message, tag, 0);
                                    DebugLog.logError("Test ", "105");
                                } else {
                                    listener.onError("We apologize for the inconvenience but the service is currently unavailable, please try again later.", tag, 0);
                                    DebugLog.logError("Test ", "106");
                                }
                            }
                        }
                    }
                } else {
                    DebugLog.logError("Test ", "107");
                    // Any certificate problem ends with this fixed text and code 0, whatever the
                    // body held.
                    listener.onError("Please Update App", tag, 0);
                }
            } else {
                ProgressDialogManager.dismissLoading();
            }
        }
    }

    /**
     * Judges an answer that enqueue's callback has already received. The body read, pin check and
     * envelope handling mirror BlockingRequestTask, with fewer branches. It reads no Status or
     * StatusCode from a result and parses Data only when Status is 1. A Status 1 answer whose Data
     * is the text null is reported as an error with code 1. It has no SSLHandshakeException
     * branch, because with enqueue a failed handshake goes to onFailure instead.
     */
    public class CallbackResponseTask extends AsyncTask<Response, Void, Void> {
        ServiceResponse result;
        int statusCode = 0;
        String responseBody = "";
        Response response;
        String errorMessage = "";
        String tag;
        ResponseListener listener;
        int httpCode;
        /**
         * Stays null unless the Status 1, Data null case sets it.
         */
        String infoMessage;
        private boolean sslFailed;

        /**
         * The tag and listener come from the request's binding, passed in by onResponse.
         */
        public CallbackResponseTask(String tag, ResponseListener listener) {
            this.tag = tag;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Response... params) {

            try {

                // The one Response given to execute; its body has not been read yet, so it is read
                // here on the background thread.
                response = params[0];
                int i = 0;
                if (response.isSuccessful()) {
                    if (response.handshake() != null) {
                        // the request fails unless a peer certificate matches a pin
                        sslFailed = true;
                        for (Certificate cert : response.handshake().peerCertificates()) {
                            if (AppUtils.getStaticList().contains(CertificatePinner.pin(cert))) {
                                sslFailed = false;
                                break;
                            } else {
                                sslFailed = true;
                            }

                        }
                    } else {
                        sslFailed = false;
                    }

                    if (!sslFailed) {


                        responseBody = response.body().string();
                        DebugLog.logDebug("RequestHandler", "TAG " + this.tag + "  Server Response : " + responseBody);

                        // The same 1000-character chunking as in BlockingRequestTask, written with
                        // Log.v directly instead of DebugLog.
                        for (i = 0; i <= responseBody.length() / 1000; i++) {
                            Log.v("RequestHandler", responseBody.substring(i * 1000, ((i + 1) * 1000) > responseBody.length() ? responseBody.length() : ((i + 1) * 1000)));
                        }

                        try {
                            JSONObject jsonResponse = new JSONObject(responseBody);

                            if (jsonResponse.has("error")) {
                                JSONObject msgResponse = jsonResponse.getJSONObject("error");

                                if (msgResponse.has("Message")) {
                                    errorMessage = msgResponse.getString("Message");
                                } else if (msgResponse.has("StatusMessage")) {
                                    errorMessage = msgResponse.getString("StatusMessage");
                                }


                            } else if (jsonResponse.has("result")) {

                                String resultVariable = "";
                                resultVariable = jsonResponse.optString("responsestatus");

                                if (resultVariable != null && resultVariable.equalsIgnoreCase("1")) {
                                    JSONTokener tokener = new JSONTokener(jsonResponse.getString("result"));
                                    Object instance = tokener.nextValue();
                                    if (instance instanceof JSONObject) {

                                        JSONObject result = jsonResponse.getJSONObject("result");
                                        if (result.has("Status")) {
                                            // Data is parsed only for Status 1, with no tag
                                            // exceptions. When Data is a string holding JSON,
                                            // tokenizing finds an object or array, but
                                            // getJSONObject or getJSONArray throws on the String
                                            // value, and the catch parses the whole body instead.
                                            if (result.getString("Status").equalsIgnoreCase("1") && result.has("Data") && !result.getString("Data").equalsIgnoreCase("null")) {
                                                JSONTokener dataTokener = new JSONTokener(result.getString("Data"));
                                                Object dataValue = dataTokener.nextValue();
                                                if (dataValue instanceof JSONObject) {
                                                    this.result = parser.parse(result.getJSONObject("Data").toString(), tag);
                                                } else if (dataValue instanceof JSONArray) {
                                                    this.result = parser.parse(result.getJSONArray("Data").toString(), tag);
                                                }

                                            } else if (result.getString("Status").equalsIgnoreCase("1") && result.has("Data") && result.getString("Data").equalsIgnoreCase("null") && result.has("Message") && !result.getString("Message").equalsIgnoreCase("null") && !result.getString("Message").isEmpty()) {
                                                // This Message goes to onPostExecute, which sends it
                                                // through onError with code 1, not through
                                                // onSuccess.
                                                infoMessage = result.getString("Message");
                                            } else if (result.has("Message") && !result.getString("Message").equalsIgnoreCase("null") && !result.getString("Message").isEmpty()) {
                                                errorMessage = result.getString("Message");
                                            } else {
                                                String headerMessage = ScmDBHelper.getInstance(context).getText(context.getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(context).getValue(AppConfig.utils.getSettingsKey()));

                                                if (headerMessage != null && !headerMessage.equalsIgnoreCase("null") && !headerMessage.isEmpty()) {
                                                    errorMessage = headerMessage;
                                                } else {
                                                    errorMessage = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                                                }
                                            }

                                        } else {
                                            // A result object without Status is handed to the
                                            // parser whole.
                                            this.result = parser.parse(jsonResponse.getJSONObject("result").toString(), tag);
                                        }

                                    } else if (instance instanceof JSONArray) {
                                        JSONArray resultArray = jsonResponse.getJSONArray("result");
                                        // An empty array with no usable top-level message ends as
                                        // onSuccess with a null result.
                                        if (resultArray.length() == 0) {
                                            if (jsonResponse.optString("message") != null && !jsonResponse.optString("message").isEmpty() && !jsonResponse.optString("message").equalsIgnoreCase("null")) {
                                                errorMessage = jsonResponse.optString("message");
                                            }
                                        } else {
                                            this.result = parser.parse(resultArray.toString(), tag);
                                        }

                                    }

                                } else if (resultVariable != null && resultVariable.equalsIgnoreCase("-1")) {

                                    // getJSONObject throws when result is not an object, and the
                                    // catch then parses the whole body; a missing Message leaves
                                    // errorMessage empty.
                                    errorMessage = jsonResponse.getJSONObject("result").optString("Message");

                                } else if (resultVariable != null && resultVariable.equalsIgnoreCase("0")) {

                                    errorMessage = jsonResponse.getJSONObject("result").optString("Message");
                                }


                            } else {
                                this.result = parser.parse(responseBody, tag);
                            }
                        } catch (JSONException e) {
                            try {
                                // When the envelope cannot be read, the parser gets the raw body;
                                // if that also throws, result stays null.
                                this.result = parser.parse(responseBody, tag);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }
                    }
                } else {
                    // A non-2xx body that is not JSON throws at the JSONObject constructor and
                    // leaves errorMessage empty, so the service-unavailable text is used.
                    httpCode = response.code();
                    responseBody = response.body().string();

                    for (i = 0; i <= responseBody.length() / 1000; i++) {
                        DebugLog.logVerbose("RequestHandler", responseBody.substring(i * 1000, ((i + 1) * 1000) > responseBody.length() ? responseBody.length() : ((i + 1) * 1000)));
                    }

                    JSONObject jsonResponse = new JSONObject(responseBody);

                    if (jsonResponse.has("error")) {
                        JSONObject msgResponse = jsonResponse.getJSONObject("error");

                        if (msgResponse.has("StatusCode")) {
                            statusCode = Integer.parseInt(msgResponse.optString("StatusCode"));
                        } else {
                            statusCode = 0;
                        }

                        if (msgResponse.has("Message")) {
                            errorMessage = msgResponse.getString("Message");
                        } else if (msgResponse.has("StatusMessage")) {
                            errorMessage = msgResponse.getString("StatusMessage");
                        }
                    }
                }

            } catch (SocketTimeoutException e) {
                // For a 2xx answer, a timeout while reading the body leaves response set with
                // nothing parsed, so onPostExecute calls onSuccess with a null result.
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (listener != null) {
                if (!sslFailed) {
                    if (response != null && response.isSuccessful()) {
                        try {
                            if (infoMessage != null && !infoMessage.isEmpty()) {
                                listener.onError(infoMessage, tag, 1);
                            } else if (errorMessage != null && !errorMessage.isEmpty()) {
                                listener.onError(errorMessage, tag, 0);
                            } else {
                                listener.onSuccess(result, tag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(null, tag);
                        }

                    } else {
                        if (!AppUtils.isWifiOrMobileConnected(GlobalAccess.getInstance().getApplicationContext())) {
                            listener.onError(ApiConstants.NO_INTERNET, tag, 0);
                        } else {
                            if (errorMessage != null && !errorMessage.isEmpty()) {
                                // statusCode is set only from a non-2xx error envelope; otherwise
                                // it is 0.
                                listener.onError(errorMessage, tag, statusCode);
                            } else {
                                String message = ScmDBHelper.getInstance(context).getText(context.getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(context).getValue(AppConfig.utils.getSettingsKey()));

                                if (message != null && !message.equalsIgnoreCase("null") && !message.isEmpty()) {
                                    listener.onError(message, tag, 0);
                                } else {
                                    listener.onError("We apologize for the inconvenience but the service is currently unavailable, please try again later.", tag, 0);
                                }
                            }
                        }
                    }
                } else {
                    // Reached only when a 2xx answer's certificates match no pin.
                    listener.onError("Please Update App", tag, 0);
                }
            } else {
                ProgressDialogManager.dismissLoading();
            }
        }
    }

}

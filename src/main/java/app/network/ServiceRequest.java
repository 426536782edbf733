/*
 * Sends one JSON POST through ScmApiCaller. RequestBuilder collects string parameters, build
 * creates the caller, and setListener hands it the callback. execute sends the parameters as one
 * JSON string to the URL, first showing a progress dialog if a message was set. execute sends at
 * once, so set the listener and message before calling it.
 */
package app.network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The callback of ScmApiCaller's direct calls to a device vendor's API: the raw body on a
 * successful HTTP status, else the status code and body.
 */
public final class ServiceRequest {

    private final ScmApiCaller caller;
    private final JSONObject params;
    /**
     * Null until setProgressMessage runs; while it is null, execute shows no dialog.
     */
    private String progressMessage;

    private ServiceRequest(Context context, JSONObject params) {
        this.caller = new ScmApiCaller(context);
        this.params = params;
    }

    /** Collects a request's parameters, posted as one JSON object. */
    public static class RequestBuilder {
        private final Context context;
        private final JSONObject params = new JSONObject();

        public RequestBuilder(Context context) {
            this.context = context;
        }

        /**
         * Adding a name twice keeps the last value. A put that throws is only printed, and the
         * builder goes on without that parameter.
         */
        public RequestBuilder addParam(String name, String value) {
            try {
                params.put(name, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public ServiceRequest build() {
            return new ServiceRequest(context, params);
        }
    }

    public ServiceRequest setListener(ResponseListener listener) {
        caller.setCallback(listener);
        return this;
    }

    /** Shown in a progress dialog while the request runs. */
    public void setProgressMessage(String message) {
        progressMessage = message;
    }

    public void execute(String url) {
        if (progressMessage != null) {
            caller.showDialog("", progressMessage);
        }
        caller.sendRequest(url, params.toString());
    }

    /** The value under the given name (e.g. "GetAccountMobResult") of a JSON reply. */
    public String getResult(String response, String name) throws JSONException {
        // Parses the whole reply and returns the named member as a string. Throws JSONException if
        // the reply is not a JSON object or lacks that name.
        return new JSONObject(response).getString(name);
    }

    public interface ResponseListener {
        void onSuccess(String resultString);

        void onError(int errorCode, String errorMessage);
    }
}

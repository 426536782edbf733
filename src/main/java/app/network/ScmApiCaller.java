/*
 * Sends a JSON POST to a URL on a background AsyncTask and reports the server's reply to a
 * registered ResponseListener on the main thread. Callers set the callback, optionally show
 * progress dialogs through showDialog, then call sendRequest; the task closes the tracked dialogs
 * once the call finishes. sendRequest stores the built request and the task in shared fields, and
 * the task reads that request field when it runs.
 */
package app.network;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import app.utils.DebugLog;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Vector;

/**
 * The Class ScmApiCaller.
 */
public class ScmApiCaller {


    /**
     * The n context.
     */
    Context nContext;

    /**
     * Dialogs vector.
     * Holds dialogs fired during a session;
     */
    Vector pendingDialogs;

    /**
     * The client.
     */
    OkHttpClient client;

    /**
     * The callback.
     */
    ServiceRequest.ResponseListener callback;


    ApiTask apiTask;

    Request request;

    public static final MediaType JSON_MEDIA_TYPE = MediaType
            .parse("application/json; charset=utf-8");


    /**
     * Instantiates a new scm api caller.
     *
     * @param context which the api task is to be executed
     */
    public ScmApiCaller(Context context) {
        nContext = context;
        client = new OkHttpClient();
        // Dialogs created by showDialog are collected here so dismissDialogs can close every one
        // after a request.
        pendingDialogs = new Vector();
    }


    /**
     * dismiss dialogs if active
     */
    public void dismissDialogs() {

        if (pendingDialogs != null) {

            for (Dialog pndg : (Vector<Dialog>) pendingDialogs) {
                pndg.dismiss();
            }
        }

    }


    /**
     * requestPayload is sent unchanged as the body with the JSON media type, and each call
     * replaces the stored request and task.
     */
    public void sendRequest(String url, String requestPayload) {
        DebugLog.logDebug("CallSCMApi", "Api url which is requested : " + url);
        DebugLog.logDebug("CallSCMApi", "Encryted Value : " + requestPayload);

        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE,
                requestPayload);

        request = new Request.Builder().url(url).post(body).build();

        apiTask = new ApiTask();
        // callback must be set before the task finishes, since onPostExecute calls it without a
        // null check.
        apiTask.execute();
    }

    /**
     * Sets the callback.
     *
     * @param callback the new callback
     */
    public void setCallback(ServiceRequest.ResponseListener callback) {
        this.callback = callback;
    }


    /**
     * Show dialog.
     *
     * @param title   the title
     * @param message the message
     */
    public void showDialog(String title, String message) {
        ProgressDialogManager dlgMgr = new ProgressDialogManager();
        Dialog dlg = dlgMgr.createAndShow(nContext, message);
        pendingDialogs.add(dlg);
    }

    /**
     * The Class ApiTask.
     */
    public class ApiTask extends AsyncTask<Void, Void, Void> {

        /**
         * The string response.
         */
        String body = "";

        Response response;
        /**
         * Set only for non-successful responses; it stays 0 on success and when the call throws.
         */
        int statusCode;


        @Override
        protected Void doInBackground(Void... params) {

            try {

                // A thrown IOException leaves response null and body empty, which onPostExecute
                // reports as an error with status 0.
                response = client.newCall(request).execute();

                if (response.isSuccessful()) {

                    // string() reads the whole body once; the text is kept in body for delivery on
                    // the main thread.
                    body = response.body().string();

                } else {
                    statusCode = response.code();
                    body = response.body().string();
                }


            } catch (IOException e) {
                e.printStackTrace();
            }

            dismissDialogs();

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            DebugLog.logDebug("CallSCMApi", "Server Response : " + body);

            // Success passes only the body, while a failed status or a call that never produced a
            // response passes statusCode and body to onError.
            if (response != null) {

                if (response.isSuccessful()) {

                    callback.onSuccess(body);

                } else {
                    callback.onError(statusCode, body);
                }

            } else {
                callback.onError(statusCode, body);
            }


        }

    }
}

package app.network;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import app.utils.DebugLog;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import de.t_2;
import de.u_2;
import de.x_2;
import de.y_2;
import de.z_2;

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
    u_2 client;

    /**
     * The callback.
     */
    ServiceRequest.ResponseListener callback;


    ApiTask apiTask;

    x_2 request;

    public static final t_2 JSON_MEDIA_TYPE = t_2
            .d("application/json; charset=utf-8");


    /**
     * Instantiates a new scm api caller.
     *
     * @param context which the api task is to be executed
     */
    public ScmApiCaller(Context context) {
        nContext = context;
        client = new u_2();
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


    public void sendRequest(String url, String requestPayload) {
        DebugLog.logDebug("CallSCMApi", "Api url which is requested : " + url);
        DebugLog.logDebug("CallSCMApi", "Encryted Value : " + requestPayload);

        y_2 body = y_2.c(JSON_MEDIA_TYPE,
                requestPayload);

        request = new x_2.a_2().k(url).f(body).a();

        apiTask = new ApiTask();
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

        z_2 response;
        int statusCode;


        @Override
        protected Void doInBackground(Void... params) {

            try {

                response = client.w(request).e();

                if (response.R()) {

                    body = response.e().R();

                } else {
                    statusCode = response.j();
                    body = response.e().R();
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

            if (response != null) {

                if (response.R()) {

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

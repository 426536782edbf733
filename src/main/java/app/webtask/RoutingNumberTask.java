/*
 * Looks up a bank name for a routing number off the main thread and writes the outcome into the
 * given views. Construction starts the task at once. A loading dialog shows first, then the web
 * call runs in the background. The JSON reply is handled back on the main thread, where the dialog
 * is closed and the keyboard hidden before any view changes.
 */
package app.webtask;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.utils.DebugLog;
import app.webservices.WebServices;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoutingNumberTask extends AsyncTask {

    private String lookupResult;
    private Context context;
    private EditText routingInput;
    private LinearLayout bankNameView;

    public RoutingNumberTask(Context context, String routingNumber, EditText routingInput, LinearLayout bankNameView) {
        this.context = context;
        this.routingInput = routingInput;
        this.bankNameView = bankNameView;
        // Passing a String[] as the whole varargs array is what lets doInBackground cast its
        // Object[] back to String[]. Like any AsyncTask start, this must run on the main thread.
        execute(new String[]{routingNumber});
    }

    protected String lookupBankName(String... routingNumber) {
        try {
            // An exception here leaves lookupResult null, and that null reaches
            // handleLookupResult. There it throws inside the try after the dialog is dismissed, so
            // both views stay as they were.
            lookupResult = WebServices.getBillingBankName(routingNumber[0]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lookupResult;
    }

    protected void handleLookupResult(String result) {
        super.onPostExecute(result);
        try {
            ProgressDialogManager.dismissLoading();
            ThemeUtils.hideKeyboard(this.context);
            if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase(null)) {
                JSONArray jsonArray = new JSONArray(result);
                // isNull(0) is also true for an empty array, so "[]" takes the else branch: the
                // field is cleared, the bank-name row is hidden and a localized message is shown.
                if (!jsonArray.isNull(0)) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    String bankName = jsonObject.optString("BankName");
                    DebugLog.logDebug("ValidateRoutingNumberAsyncTask", bankName);
                    // The first element's BankName is written into the routing field itself, and
                    // the row is made visible; a missing key writes an empty string.
                    routingInput.setText("" + bankName);
                    bankNameView.setVisibility(View.VISIBLE);
                } else {
                    routingInput.setText("");

                    bankNameView.setVisibility(View.GONE);
                    AppConfig.utils.showDialog(this.context, ScmDBHelper.getInstance(this.context).getText(this.context.getString(R.string.OTP_RoutingValid), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected Object doInBackground(Object[] params) {
        return lookupBankName((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleLookupResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.showLoading(context);
    }
}

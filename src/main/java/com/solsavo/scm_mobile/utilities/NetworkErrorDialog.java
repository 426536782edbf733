/*
 * Shows a modal network-error alert in the given context. Its title, message and button text are
 * looked up through ScmDBHelper.getText using the language code saved in shared preferences, and
 * each text falls back to a fixed English string when its lookup returns empty.
 */
package com.solsavo.scm_mobile.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;

public abstract class NetworkErrorDialog {

    /**
     * This function used to display network error dialog.
     * @param context Current Activity Context.
     */
    public static void showNetworkError(Context context) {
        // Both lookups run before the try block, so an exception thrown here reaches the caller
        // instead of being printed below.
        ScmDBHelper dbHelper=ScmDBHelper.getInstance(context);
        String languageCode=SharedprefStorage.getInstance(context).getString(AppConfig.utils.getLanguageCodeKey());
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String lblOk = dbHelper.getText(context.getString(R.string.Common_OK),languageCode);
            String noNetworkLbl = dbHelper.getText(context.getString(R.string.Common_No_Network_Error),languageCode);
            String noNetworkErrorLbl = dbHelper.getText(context.getString(R.string.Common_No_InternetConnection),languageCode);
            // Each label falls back on its own: if only the OK text comes back empty, it becomes
            // "Ok" while the title and message keep their looked-up values.
            if (lblOk.isEmpty()) lblOk = "Ok";
            if (noNetworkLbl.isEmpty()) noNetworkLbl = "Network Error";
            if (noNetworkErrorLbl.isEmpty())
                noNetworkErrorLbl = "Seems like there is a problem with your internet connection. Check your network and try again.";
            builder.setTitle(noNetworkLbl);
            // Because the dialog is not cancelable, the back key and outside touches leave it
            // open, and only the positive button closes it.
            builder.setMessage(noNetworkErrorLbl).setCancelable(false).setPositiveButton(lblOk, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        dialog.cancel();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            AlertDialog alert = builder.create();
            // A newly created dialog is never showing yet, so each call builds and shows a fresh
            // dialog.
            if (!alert.isShowing()) {
                alert.show();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}

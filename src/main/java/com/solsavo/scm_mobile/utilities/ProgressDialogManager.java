/*
 * Shows and hides one shared, non-cancelable loading dialog through a lazily created singleton.
 * showLoading looks up the localized loading text through ScmDBHelper, then showProgressDialog
 * builds a dialog only if none is held and shows it. dismiss hides the dialog and drops the
 * reference, so the next show builds a new one. The many static show and hide methods forward to
 * showLoading and dismissLoading, and every path catches and prints exceptions instead of
 * throwing.
 */
package com.solsavo.scm_mobile.utilities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;

public class ProgressDialogManager {
    /**
     * Static, and overwritten by loadResources on every showLoading call.
     */
    private static String languageCode;
    private static ScmDBHelper dbHelper;
    private static ProgressDialogManager instance;
    private Dialog progressDialog = null;

    /**
     * The background is a rounded gradient in the stored theme colour, and the window background
     * is made transparent so that only this shape shows.
     */
    private Dialog createDialog(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.customprogressdialog);
        int color = Color.parseColor(SharedprefStorage.getInstance(context).getThemeColor());
        GradientDrawable drawable = ThemeUtils.createRoundedGradient(1, color, color,8);
        LinearLayout layout = dialog.findViewById(R.id.llMainLayout);
        layout.setBackground(drawable);
        TextView textView = dialog.findViewById(R.id.id_tv_loadingmsg);
        textView.setText(message);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    public static ProgressDialogManager getInstance() {
        if (instance == null) {
            instance = new ProgressDialogManager();
        }
        return instance;
    }

    public static void dismissLoading() {
        try {
            ProgressDialogManager.getInstance().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadResources(Context context) {
        dbHelper = ScmDBHelper.getInstance(context);
        // The language code is the preference stored under the key that
        // AppConfig.utils.getMeterTypeKey() returns.
        languageCode = SharedprefStorage.getInstance(context).getPreference(AppConfig.utils.getMeterTypeKey());
    }

    public static void showLoading(Context context) {
        try {
            loadResources(context);
            // The message is the localized ML_Common_Lbl_Loading label with "..." appended.
            ProgressDialogManager.getInstance().showProgressDialog(context, dbHelper.getText("ML_Common_Lbl_Loading", languageCode) + "...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The manager does not keep the returned dialog, so dismiss() and the static hide methods do
     * not close it; the caller must.
     */
    public Dialog createAndShow(Context context, String message) {
        Dialog dialog = createDialog(context, message);
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        try {
            Dialog dialog = this.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // Cleared even if the dialog was no longer showing, so the next show builds a dialog
            // with the new context.
            this.progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog(Context context, String message) {
        try {
            // An existing dialog is reused as is, so while one is held, any different message or
            // context passed here is ignored.
            if (this.progressDialog == null) {
                this.progressDialog = createDialog(context, message);
            }
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context) {
        showLoading(context);
    }

    public static void showProgress(Context context) {
        showLoading(context);
    }

    public static void showProgressDialog(Context context) {
        showLoading(context);
    }

    public static void hide() {
        dismissLoading();
    }

    public static void hideProgress() {
        dismissLoading();
    }

    public static void hideLoader() {
        dismissLoading();
    }

    public static void hideProgressDialog() {
        dismissLoading();
    }

    public static void dismissProgress() {
        dismissLoading();
    }

    public static void dismissProgressDialog() {
        dismissLoading();
    }
}

package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.view.View;

import app.utils.AppUtils;

/**
 * Small helpers under their older name; each hands over to ThemeUtils or app.utils.AppUtils.
 */
public class CommonUtils {

    public static int parseInt(String string) {
        return ThemeUtils.parseInt(string);
    }

    public static void setViewBackgroundColor(View view, String color) {
        ThemeUtils.setViewBackgroundColor(view, color);
    }

    public static void showErrorDialog(Context context, String errorMessage) {
        AppUtils.showErrorDialog(context, errorMessage);
    }

    /**
     * Stores the About-My-Home template id that AboutMyHome/GetTemplateIdBasedOnModuleId returns.
     * AppUtils.saveSessionToken writes it under the template-id key; the session token's key is
     * a different one and stays as it is.
     */
    public static void setTemplateId(String templateId) {
        AppUtils.saveSessionToken(templateId);
    }
}

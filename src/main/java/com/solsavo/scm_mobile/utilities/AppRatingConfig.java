/*
 * Reads three values once at construction and exposes them through getters. The API key and
 * application ID come from the default FirebaseApp's options, and the file name comes from a
 * string resource loaded through the context that GlobalAccess returns.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.sew.scm.eesl.R;

public final class AppRatingConfig {

    private String apiKey = "";
    private String applicationId = "";
    private String ratingFileName = "";

    public AppRatingConfig() {
        // FirebaseApp.getInstance() throws IllegalStateException when the default app has not been
        // initialized, so build this object only after Firebase setup.
        String key = FirebaseApp.getInstance().getOptions().getApiKey();
        this.apiKey = key;
        String appId = FirebaseApp.getInstance().getOptions().getApplicationId();
        this.applicationId = appId;
        Context global = GlobalAccess.getInstance();
        String name = global.getResources().getString(R.string.Android_App_RatingConstant_File);
        this.ratingFileName = name;
    }

    public String getApiKey() {
        return this.apiKey;
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    public String getRatingFileName() {
        return this.ratingFileName;
    }
}

/*
 * Holds process-wide state behind one static instance that onCreate sets, so screens reach it
 * through getInstance. startSessionTimer and handleResume form the idle timeout. logout is the one
 * place that wipes the stored login keys, the access-right set and the label cache before
 * restarting at the login screen. Access rights and labels load lazily from ScmDBHelper, keyed by
 * the role and language stored in SharedprefStorage. Plain fields carry values between screens
 * with no locking; only the three caches are concurrent maps.
 */
package com.solsavo.scm_mobile.utilities;

import com.google.firebase.FirebaseApp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.room.db.ScmDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.model3.SettingsRecord;
import datamodel.DetailRecord;

/**
 * The Application class: the app-wide session values the screens set and read (access rights,
 * caches, outage lists, payment selections, session state).
 */
public class GlobalAccess extends Application {

    /** Minutes of inactivity after which the session counts as expired. */
    private static final long SESSION_TIMEOUT_MS = 20 * 60 * 1000L;

    /**
     * Null until onCreate has run, so before that getInstance returns null and isLoggedIn returns
     * false.
     */
    public static GlobalAccess instance;

    public static GlobalAccess getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Firebase's own start-up provider comes with the library manifests, which this build does not merge.
        FirebaseApp.initializeApp(this);
    }

    // ---- session state ----
    public boolean sessionExpired;
    /**
     * Of these fields, only forceLogout is changed inside this class, by logout; the rest are held
     * for callers.
     */
    public boolean forceLogout;
    public boolean loggedInValue;
    public boolean isReady;
    public boolean flagS;
    public boolean waterEnabled;
    public int count;
    /**
     * Zero means no timer is running. handleResume skips the time check until startSessionTimer
     * sets this value, and sets it back to zero when it logs out.
     */
    private long sessionStart;

    /** Starts (or restarts) the inactivity clock. */
    public void startSessionTimer() {
        sessionStart = System.currentTimeMillis();
    }

    /** On each resume: a session past its time, or marked expired, goes back to the login screen. */
    public void handleResume(Activity activity) {
        // Time is measured from the last startSessionTimer call, not the last resume. The limit is
        // 20*60*1000 = 1,200,000 ms: with a start at t, a resume at t+1,200,001 ms expires the
        // session, while one at exactly t+1,200,000 does not.
        if (sessionStart > 0 && System.currentTimeMillis() - sessionStart > SESSION_TIMEOUT_MS) {
            sessionExpired = true;
        }
        // With a null activity the flag stays true, so the next resume that passes an activity
        // logs out.
        if (sessionExpired && activity != null) {
            sessionExpired = false;
            sessionStart = 0;
            logout(activity);
        }
    }

    /** Clears the stored login and the session caches and opens the login screen. */
    public void logout(Activity activity) {
        SharedprefStorage prefs = SharedprefStorage.getInstance(this);
        // Only these three keys are removed. The language key stays, so labels reload in the same
        // language. isLoggedIn reads the user id key removed here.
        prefs.remove(AppConfig.utils.getLoginTokenKey());
        prefs.remove(AppConfig.utils.getUserIdKey());
        prefs.remove("sessioncode");
        forceLogout = false;
        // Dropping the access set makes the next hasAccess reload it for whatever role is stored
        // at that time; clearing sessionCache forces labels to be read again.
        resetAccessSet();
        sessionCache.clear();
        Intent intent = new Intent(activity, ThemeUtils.getLoginClass(activity));
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot return to a
        // screen of the ended session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** True while a user id is stored (DebugLog writes only then). */
    public boolean isLoggedIn() {
        return instance != null && !SharedprefStorage.getInstance(this).getString(AppConfig.utils.getUserIdKey()).isEmpty();
    }

    /** "1" for a postpaid account (bills and due dates), "0" for prepaid (recharges). */
    private String postpaidFlag = "1";

    public String getPostpaidFlag() {
        return postpaidFlag;
    }

    // ---- access rights: the right names stored for the user's role ----
    private Set<String> accessSet;

    public boolean hasAccess(String right) {
        // The set reloads whenever it is null or empty, so a role with no stored rights queries
        // the database on every call. The role id is read only at load time, so a role change
        // shows only after resetAccessSet.
        if (accessSet == null || accessSet.isEmpty()) {
            String roleId = SharedprefStorage.getInstance(this).getString(AppConfig.utils.getRoleIdKey());
            accessSet = new HashSet<String>(ScmDBHelper.getInstance(this).getKeys(roleId));
        }
        return accessSet.contains(right);
    }

    public void resetAccessSet() {
        accessSet = null;
    }

    // ---- caches ----
    private final ConcurrentHashMap<String, Boolean> resourceCache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> textCache = new ConcurrentHashMap<>();

    /**
     * The label cache ScmDBHelper.getText fills ("key-language" entries). A plain key that is not
     * cached is read through ScmDBHelper.getText in the stored language.
     */
    private final ConcurrentHashMap<String, Object> sessionCache = new ConcurrentHashMap<String, Object>() {
        @Override
        public Object get(Object key) {
            // Example with stored language "en": a miss on "HOME" reads
            // ScmDBHelper.getText("HOME", "en"), while a miss on "HOME-en" returns null with no
            // lookup. The value read is not put back into the map, so each miss reads the database
            // again.
            Object value = super.get(key);
            String language = SharedprefStorage.getInstance(GlobalAccess.this).getString(AppConfig.utils.getLanguageCodeKey());
            if (value == null && key instanceof String && !((String) key).endsWith("-" + language)) {
                value = ScmDBHelper.getInstance(GlobalAccess.this).getText((String) key, language);
            }
            return value;
        }
    };

    public ConcurrentHashMap<String, Boolean> getResourceCache() {
        return resourceCache;
    }

    public ConcurrentHashMap<String, String> getTextCache() {
        return textCache;
    }

    public ConcurrentHashMap<String, Object> getSessionCache() {
        return sessionCache;
    }

    /** The server's URL and settings record (GetAllUrlInfo), as stored in the database. */
    public SettingsRecord getDbRecord() {
        return ScmDBHelper.getInstance(this).getFirstItem();
    }

    // ---- values screens hand to each other ----
    public String sessionId;
    public String deviceId;
    public String tempValue;
    public String defaultPayId;
    public String defaultPayType;
    /** The amounts of the payment being made (bill pay step 2): amount, fee, fee rate, total. */
    public float paymentAmount, feeAmount, feeRate, totalAmount;
    /**
     * Starts as an empty string, as do the three private flag strings; sessionId, deviceId,
     * tempValue and the payment ids start null.
     */
    public String imageQueryParam = "";
    public ArrayList userProperties = new ArrayList();
    public ArrayList selectedItems = new ArrayList();
    private ArrayList pendingItems;
    private String usagePaymentFlag = "";
    private String bankPaymentFlag = "";
    private String premiseType = "";

    public ArrayList getUserProperties() {
        // Returns the live list, so a change made through it is seen by every screen.
        return userProperties;
    }

    public ArrayList getPendingItems() {
        return pendingItems;
    }

    public void setPendingItems(ArrayList items) {
        pendingItems = items;
    }

    public String getUsagePaymentFlag() {
        return usagePaymentFlag;
    }

    public void setUsagePaymentFlag(String flag) {
        usagePaymentFlag = flag;
    }

    /** "1" when the current account is billed (its IsPrepaidAccount is "0"), "0" when it is prepaid, else "". */
    public String getBillingType() {
        app.model3.FormRecord account = ScmDBHelper.getInstance(this).getEntityByName(
                SharedprefStorage.getInstance(this).getString(AppConfig.utils.getUtilityAccountNumberKey()));
        // A missing account or a null value becomes "" first, so the equals calls below never see
        // null and the result is then "".
        String prepaid = account == null || account.getValue10() == null ? "" : account.getValue10();
        return prepaid.equals("0") ? "1" : prepaid.equals("1") ? "0" : "";
    }

    public String getBankPaymentFlag() {
        return bankPaymentFlag;
    }

    public String getPremiseType() {
        return premiseType;
    }

    // ---- outages (current and planned) ----
    private ArrayList<DetailRecord> currentOutageDetails;
    private ArrayList<DetailRecord> plannedOutageDetails;
    private HashMap currentOutageAreaPoints;
    private HashMap plannedOutageAreaPoints;

    public ArrayList<DetailRecord> getCurrentOutageDetails() {
        return currentOutageDetails;
    }

    public void setCurrentOutageDetails(ArrayList<DetailRecord> details) {
        currentOutageDetails = details;
    }

    public ArrayList<DetailRecord> getPlannedOutageDetails() {
        return plannedOutageDetails;
    }

    public void setPlannedOutageDetails(ArrayList<DetailRecord> details) {
        plannedOutageDetails = details;
    }

    public HashMap getCurrentOutageAreaPoints() {
        return currentOutageAreaPoints;
    }

    public void setCurrentOutageAreaPoints(HashMap points) {
        currentOutageAreaPoints = points;
    }

    public HashMap getPlannedOutageAreaPoints() {
        return plannedOutageAreaPoints;
    }

    public void setPlannedOutageAreaPoints(HashMap points) {
        plannedOutageAreaPoints = points;
    }

    // ---- fonts ----
    private Typeface regularFont;
    private Typeface boldFont;

    /** Sets the app font on every TextView under the view (bold text keeps the bold face). */
    public void translateViews(View view) {
        // A root that is not a ViewGroup, such as a lone TextView, is left unchanged; only the
        // descendants of a group get the font.
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        // Both faces load together on first use, so boldFont is set whenever regularFont is. These
        // objects are separate from CustomTextView's cache.
        if (regularFont == null) {
            regularFont = Typeface.createFromAsset(getAssets(), "fonts/Myriad_Pro_Regular.ttf");
            boldFont = Typeface.createFromAsset(getAssets(), "fonts/Myriad_Pro_Bold.ttf");
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                translateViews((ViewGroup) child);
            } else if (child instanceof TextView) {
                TextView text = (TextView) child;
                // A TextView whose current face is bold, for example from a bold text style, gets
                // the bold asset; a null face counts as regular.
                boolean bold = text.getTypeface() != null && text.getTypeface().isBold();
                text.setTypeface(bold ? boldFont : regularFont);
            }
        }
    }
}

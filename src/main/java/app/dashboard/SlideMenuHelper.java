/*
 * Builds a sliding side menu that opens from the right of the host activity and routes its rows to
 * the app's screens. The constructor creates the SlidingMenu and inflates its layout. bindViews
 * then looks up each row, sets its visibility from database feature flags and access checks, and
 * attaches click listeners. Most listeners close the menu, return early when the host already is
 * the target screen, start the target, and finish the host in modern mode unless it is the modern
 * dashboard. The Touch ID switch is handled through confirmation dialogs, TouchIdManager callbacks
 * and two preference keys. As a ResponseListener it dismisses the loading dialog and shows error
 * or network dialogs for service calls.
 */
package app.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Advertisement_KIIP.Advertisement_Kiip_Activity;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.Billing.controller.Recharge_Screen;
import com.solsavo.scm_mobile.Compare.controller.ActModernCompare;
import com.solsavo.scm_mobile.Compare.controller.CompareSpending_Screen;
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity;
import com.solsavo.scm_mobile.ElectricVehicle.controller.Electricvehicle_Screen;
import com.solsavo.scm_mobile.FootPrint.controller.Footprint_Screen;
import com.solsavo.scm_mobile.Login.controller.PaymentLocationActivity;
import com.solsavo.scm_mobile.Login.controller.PrivacyPolicy_Screen;
import com.solsavo.scm_mobile.Notification.controller.Notification_Screen;
import com.solsavo.scm_mobile.Outage.controller.OutageActivity;
import com.solsavo.scm_mobile.SmartHome.controller.AddThermosatetActivity;
import com.solsavo.scm_mobile.Usage.controller.ActModernUsage;
import com.solsavo.scm_mobile.Usage.controller.UsageEnergyCalculationsActivity;
import com.solsavo.scm_mobile.Usage.controller.UsageMainScreenActivity;
import com.solsavo.scm_mobile.activity.Settings_Drawer_Activity;
import com.solsavo.scm_mobile.activity.TermsAndCondition_Screen;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.dashboard.controller.ActModernDashboard;
import com.solsavo.scm_mobile.dashboard.controller.Dashboard_Screen;
import com.solsavo.scm_mobile.service_tracking.controller.ServiceRequestActivity;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.sidedrawer.rate.controller.UsageRate_Screen;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_Activity;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import org.json.JSONException;

import constants.ApiConstants;
import app.base.BaseActivity;
import app.settings.ui.HelpWebFragment;
import app.model3.FormRecord;
import app.payment.PropertyListFragment;
import registration.ChangePasswordFragment;
import registration.ChangeUserIdFragment;
import api.response.ServiceResponse;
import touchid.TouchIdCallback;
import touchid.TouchIdManager;
import uiCallbacks.ResponseListener;
import app.utils.AppUtils;
import app.utils.DebugLog;

/**
 * Shared by activities that show the side menu. The context handed in must be an Activity, since
 * the constructor casts it to Activity and several handlers cast it to BaseActivity or
 * FragmentActivity.
 */
public class SlideMenuHelper implements ResponseListener {

    /**
     * The host activity. It is used to start every intent, to build dialogs, and as the target of
     * the instanceof checks that stop a screen from relaunching itself.
     */
    private Context context;
    private ScmDBHelper dbHelper;
    private SharedprefStorage prefStorage;
    private String languageCode;

    private SlidingMenu slidingMenu;
    LinearLayout hideShowLayout;
    LinearLayout shortcutHideShowLayout;
    /**
     * Starts true because the hide/show section is made visible in bindViews. Each tap on the
     * view-more row flips it before the collapse or expand animation runs, so it always describes
     * the state being animated towards.
     */
    private boolean hideShowExpanded = true;
    /**
     * Same toggle state as hideShowExpanded, but for the shortcuts section driven by the shortcuts
     * row.
     */
    private boolean shortcutExpanded = true;
    private View faqBottomDiv;
    /**
     * Divider shown and hidden together with the notification preference row, so the two never
     * disagree.
     */
    private View inbetweenLine;
    private TextView allRightReservedText;
    private TextView secondaryAllRightReservedText;
    /**
     * Kept as fields rather than locals because applyAccessVisibility and
     * updatePropertyAddressVisibility change their visibility after bindViews has returned.
     */
    LinearLayout settingsLayout, paymentLocationLayout, rechargeLayout, notificationPreferenceLayout, propertyAddressLayout;
    ScrollView slidingMenuScroll;
    private LinearLayout enableTouchLayout;
    private View touchDivider;
    private View advertisementLayout;
    private TouchIdManager touchIdManager;
    /**
     * Mirrors the stored Touch ID preference on open and is set back to unchecked whenever
     * enabling is cancelled or cannot proceed.
     */
    private CustomSwitchButton touchIdSwitch;
    private TextView rechargeText;
    GlobalAccess globalAccess;
    /**
     * Stays false unless the database value parses to true. When true, the change-user-id row is
     * hidden.
     */
    boolean userIdHidden = false;

    /**
     * The database helper passed in is the one used for feature flags and label texts. Some
     * handlers fetch ScmDBHelper.getInstance separately instead.
     */
    public SlideMenuHelper(Context context, ScmDBHelper dbHelper) {
        this.context = context;
        this.dbHelper = dbHelper;
        // prefStorage must be set before the language code is read on the next lines.
        prefStorage = SharedprefStorage.getInstance(context);
        // The application object must be a GlobalAccess, or this cast throws and the helper cannot
        // be built.
        globalAccess = (GlobalAccess) context.getApplicationContext();
        languageCode = prefStorage.getString(AppConfig.utils.getLanguageCodeKey());

        slidingMenu = new SlidingMenu(context);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // A fade of 0.15 dims the content only slightly while the menu slides in.
        slidingMenu.setFadeDegree(0.15f);
        slidingMenu.setSlidingEnabled(true);
        // RIGHT mode places the menu behind the right edge, so it slides out from that side.
        slidingMenu.setMode(SlidingMenu.RIGHT);
        // TOUCHMODE_MARGIN lets a swipe open the menu only when it starts near the screen edge, so
        // swipes inside the content keep working.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        // SLIDING_CONTENT moves the activity's content view and leaves the window decor in place.
        slidingMenu.attachToActivity((Activity) context, SlidingMenu.SLIDING_CONTENT);
        // The menu layout has to be set before bindViews, because every row is found with
        // slidingMenu.findViewById and depends on this layout already being in place.
        slidingMenu.setMenu(R.layout.sliding_menu_layout);

        bindViews(context);
        // Runs after bindViews, so it receives the menu with the rows already configured.
        globalAccess.translateViews(slidingMenu);
    }

    /**
     * Called only from the Yes button of the enable dialog. When a manager exists and a
     * fingerprint is enrolled, authenticate starts the prompt and the result comes back through
     * the TouchIdCallback built in bindViews. Success stores true under both Touch ID keys; cancel
     * stores false and unchecks the switch.
     */
    private void authenticateWithTouchId() {
        if (touchIdManager != null && touchIdManager.isEnrolled()) {
            touchIdManager.authenticate();
        } else {
            // Without an enrolled fingerprint the switch is reset here, so it does not stay
            // checked from the click handler.
            touchIdSwitch.setChecked(false);
            AppConfig.utils.showAlertDialog(context, "Please configure your Touch Id and try again.");
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still places the call,
     * so no call permission is needed. phoneNumber must not be null.
     */
    private void dialPhone(String phoneNumber) {
        // Surrounding spaces are trimmed before the tel: scheme is added, so " 555 " becomes
        // "tel:555".
        final String telUri = "tel:" + phoneNumber.trim();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(telUri));
        context.startActivity(intent);
    }

    /**
     * Shrinks a view from its current height to nothing and then removes it from layout. The view
     * must already be measured: a height of 0 yields a 0 ms animation and the view is simply
     * hidden on the final frame.
     */
    public static void collapse(final View v) {
        // Captured once before the animation starts, so each frame scales from the same starting
        // height.
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is set to GONE rather than left at height 0, so it
                // stops taking part in layout. expand later resets the height itself.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // Height drops linearly with the interpolated time. For initialHeight 300 at
                    // time 0.5 the view is 300 - 150 = 150 px tall.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // The duration in milliseconds equals the height in dp. For example, 300 px on a 2.0
        // density screen lasts 150 ms, so taller sections take longer at the same speed.
        int duration = (int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density);
        a.setDuration(duration);
        v.startAnimation(a);
    }

    /**
     * Counterpart of collapse. It measures the content height the view wants, then grows the view
     * from almost zero to that height, ending in wrap_content.
     */
    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Target height from the measure call above. It is used for the intermediate frames and
        // for the duration.
        final int targtetHeight = v.getMeasuredHeight();

        // The view starts 1 px tall and is made VISIBLE, so it appears nearly flat before the
        // first frame grows it.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Intermediate frames use a fraction of the target, for example 400 px at time
                // 0.25 gives 100 px. The final frame switches to WRAP_CONTENT so the section can
                // still resize if its content changes afterwards.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Same px-to-dp duration rule as collapse: a 400 px target at density 2.0 animates for 200
        // ms.
        int duration = (int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density);
        a.setDuration(duration);
        v.startAnimation(a);
    }

    /**
     * Called once from bindViews after the rows are found. Each row follows one database flag,
     * except the usage-rate and notification-preference rows, which depend on combinations. It
     * runs after the notification preference check in bindViews and replaces that result.
     */
    private void applyFeatureVisibility(LinearLayout usageRateLayout, LinearLayout propertyAddressLayout, LinearLayout outageLayout, LinearLayout contactUtilityLayout, LinearLayout footprintLayout, LinearLayout messageLayout, LinearLayout billLayout, LinearLayout compareLayout, LinearLayout usageLayout, LinearLayout paymentLocationLayout, LinearLayout serviceRequestLayout, LinearLayout rebateLayout, LinearLayout effieLayout, LinearLayout eVLayout, LinearLayout notificationPreferenceLayout) {
        setFeatureVisible(dbHelper, "FootPrint", footprintLayout);
        setFeatureVisible(dbHelper, "Notification", messageLayout);
        setFeatureVisible(dbHelper, "Compare", compareLayout);
        setFeatureVisible(dbHelper, "Usage", usageLayout);
        setFeatureVisible(dbHelper, "ConnectMe", contactUtilityLayout);
        setFeatureVisible(dbHelper, "Billing", billLayout);
        setFeatureVisible(dbHelper, "Billing.PaymentLocation", paymentLocationLayout);
        setFeatureVisible(dbHelper, "Outages", outageLayout);
        setFeatureVisible(dbHelper, "Services", serviceRequestLayout);
        setFeatureVisible(dbHelper, "Efficiency", rebateLayout);
        setFeatureVisible(dbHelper, "SmartHome", effieLayout);
        setFeatureVisible(dbHelper, "MyAccount", propertyAddressLayout);
        setFeatureVisible(dbHelper, "EV", eVLayout);
        // usage rate is shown when any rate is configured
        boolean powerRate = hasFeature(dbHelper, "Power.Rate");
        boolean gasRate = hasFeature(dbHelper, "Gas.Rate");
        boolean waterRate = hasFeature(dbHelper, "Water.Rate");
        if (powerRate || gasRate || waterRate) {
            usageRateLayout.setVisibility(View.VISIBLE);
        } else {
            usageRateLayout.setVisibility(View.GONE);
        }

        boolean email = hasFeature(dbHelper, "MyAccount.Settings.Email");
        boolean ivr = hasFeature(dbHelper, "MyAccount.Settings.IVR");
        boolean push = hasFeature(dbHelper, "MyAccount.Settings.PushNotification");
        boolean text = hasFeature(dbHelper, "MyAccount.Settings.Text");
        // The preference row is hidden when text is the only channel switched on. For example,
        // email, IVR and push false with text true hides it. With all four false the code falls to
        // the else branch and the row follows the flag-and-access test instead.
        if (!email && !ivr && !push && text) {
            notificationPreferenceLayout.setVisibility(View.GONE);
            inbetweenLine.setVisibility(View.GONE);
        } else {
            // The same flag-and-access test used in bindViews: both the database flag and the
            // access right must hold for the row and its divider to show.
            if (dbHelper.getFlag("MyAccount.NotificationPrefrence") && GlobalAccess.getInstance().hasAccess(("MyAccount.NotificationPrefrence.Access"))) {
                notificationPreferenceLayout.setVisibility(View.VISIBLE);
                inbetweenLine.setVisibility(View.VISIBLE);
            } else {
                notificationPreferenceLayout.setVisibility(View.GONE);
                inbetweenLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Thin wrapper over getFlag. It is used where the flag only feeds a combined decision rather
     * than one row.
     */
    private boolean hasFeature(ScmDBHelper dbHelper, String feature) {
        return dbHelper.getFlag(feature);
    }

    /**
     * Shows the layout when the flag is set and hides it otherwise, and returns which one
     * happened. For example, flag "EV" false leaves the EV row GONE.
     */
    private boolean setFeatureVisible(ScmDBHelper dbHelper, String dbFlagForRate, View layout) {
        if (dbHelper.getFlag(dbFlagForRate)) {
            layout.setVisibility(View.VISIBLE);
            return true;
        }
        layout.setVisibility(View.GONE);
        return false;
    }

    /**
     * Runs once from the constructor. It finds every row in the inflated menu, sets the initial
     * visibility and labels, creates the TouchIdManager, and attaches all click listeners.
     * Visibility is applied in layers: first per-row checks, then applyFeatureVisibility, then
     * applyAccessVisibility, then the EV and energy calculation checks. Later layers overwrite
     * earlier ones for the rows they touch.
     */
    private void bindViews(final Context context) {
        RelativeLayout topLayout = slidingMenu.findViewById(R.id.relative_layout_top);
        slidingMenuScroll = slidingMenu.findViewById(R.id.sc_sllidingMenu);

        LinearLayout usageRateLayout = slidingMenu.findViewById(R.id.linear_layout_usage_rate);
        propertyAddressLayout = slidingMenu.findViewById(R.id.linear_layout_property_address);
        LinearLayout contactUtilityLayout = slidingMenu.findViewById(R.id.llLayoutCustomerSupport);
        settingsLayout = slidingMenu.findViewById(R.id.linear_layout_settings);
        rechargeLayout = slidingMenu.findViewById(R.id.linear_layout_Recharge);
        rechargeText = slidingMenu.findViewById(R.id.tv_Recharge);
        // The account record is looked up by the account number stored in preferences. It drives
        // both the recharge row and the fallback for the prepaid value below.
        FormRecord rec = ScmDBHelper.getInstance(context).getEntityByName(prefStorage.getString(AppConfig.utils.getUtilityAccountNumberKey()));
        try {
            if (rec != null) {
                rec = ScmDBHelper.getInstance(context).getEntityByName(SharedprefStorage.getInstance(context).getString(AppConfig.utils.getUtilityAccountNumberKey()));
                // A record whose getValue56 equals "2", compared ignoring case, hides the recharge
                // row. Any other value shows it, and a missing record hides it.
                if (rec.getValue56().equalsIgnoreCase("2")) {
                    rechargeLayout.setVisibility(View.GONE);
                } else {
                    rechargeLayout.setVisibility(View.VISIBLE);
                }
            } else {
                rechargeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            rechargeLayout.setVisibility(View.GONE);
            throw new RuntimeException(e);
        }
        // The prepaid flag is read from preferences first. Only when that string is empty does it
        // fall back, to a second preference key when no record exists or to the record's
        // getValue10 otherwise.
        String isprepaid = (SharedprefStorage.getInstance(context).getString(AppConfig.utils.getIsPrepaidAccountFlag()));
        if (isprepaid.equalsIgnoreCase("")) {
            if (rec == null) {
                isprepaid = SharedprefStorage.getInstance(context).getString(AppConfig.utils.getIsPrepaidAccountKey());
            } else {
                isprepaid = rec.getValue10();
            }
        }
        Log.e("isPrepaidAccount :", isprepaid);
        // "0" gives the recharge row the pay-bill label and "1" gives it the recharge label, both
        // translated for the stored language. Any other value leaves the text set in the layout.
        if (isprepaid.equalsIgnoreCase("0")) {

            rechargeText.setText(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.paybill), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
        } else if (isprepaid.equalsIgnoreCase("1")) {
            rechargeText.setText(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Billing_Utility_Recharge), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
        }

        LinearLayout energyCalculationsLayout = slidingMenu.findViewById(R.id.linear_layout_view_my_energyCalculations);
        LinearLayout changePasswordLayout = slidingMenu.findViewById(R.id.linear_layout_change_password);
        LinearLayout changeUserIdLayout = slidingMenu.findViewById(R.id.linear_layout_change_userid);
        enableTouchLayout = slidingMenu.findViewById(R.id.ll_enable_touchtouch);
        touchIdSwitch = slidingMenu.findViewById(R.id.sw_touchId);
        touchDivider = slidingMenu.findViewById(R.id.ll_div_touch);
        advertisementLayout = slidingMenu.findViewById(R.id.linear_layout__advertisement);
        LinearLayout faqLayout = slidingMenu.findViewById(R.id.linear_layout_faq);
        LinearLayout navigateToHomeLayout = slidingMenu.findViewById(R.id.linear_layout_navigate_to_home);
        LinearLayout logoffLayout = slidingMenu.findViewById(R.id.linear_layout_logoff_button);
        LinearLayout outageLayout = slidingMenu.findViewById(R.id.linear_layout_view_outrages);
        LinearLayout contactUtilityCompanyLayout = slidingMenu.findViewById(R.id.linear_layout_contact_utility_company);
        LinearLayout footprintLayout = slidingMenu.findViewById(R.id.linear_layout_footprint);
        LinearLayout messageLayout = slidingMenu.findViewById(R.id.linear_layout_view_message);
        LinearLayout billLayout = slidingMenu.findViewById(R.id.linear_layout_view_and_pay_bill);
        LinearLayout compareLayout = slidingMenu.findViewById(R.id.linear_layout_compare_spending);
        notificationPreferenceLayout = slidingMenu.findViewById(R.id.linear_layout_notification_prefernce);
        LinearLayout usageLayout = slidingMenu.findViewById(R.id.linear_layout_view_my_usage);
        paymentLocationLayout = slidingMenu.findViewById(R.id.linear_layout_payment_location);
        LinearLayout serviceRequestLayout = slidingMenu.findViewById(R.id.linear_layout_service_request);
        LinearLayout rebateLayout = slidingMenu.findViewById(R.id.linear_layout_enroll_rebate_program);
        LinearLayout effieLayout = slidingMenu.findViewById(R.id.linear_layout_eye_on_appliance);
        LinearLayout eVLayout = slidingMenu.findViewById(R.id.linear_layout_ev);
        LinearLayout termsConditionLayout = slidingMenu.findViewById(R.id.linear_layout_termscondition);
        LinearLayout privacypolicyLayout = slidingMenu.findViewById(R.id.linear_layout_privacypolicy);
        TextView tvversion = slidingMenu.findViewById(R.id.tv_version);
        View chat = slidingMenu.findViewById(R.id.linear_layout_chat);
        View chatLine = slidingMenu.findViewById(R.id.chat_div);
        // The chat row and its divider are always hidden here, and the listener below only writes
        // a log line.
        chat.setVisibility(View.GONE);
        chatLine.setVisibility(View.GONE);

        chat.setOnClickListener(view -> DebugLog.logError("SlideMenuHelper", " chat Initlize"));

        // Attached to the customer support row. Devices without a phone radio get an information
        // dialog, and all others get the list of numbers to dial. The outer catch logs and drops
        // any failure, so a tap can end with nothing shown.
        contactUtilityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // devices without a phone radio cannot place calls
                    TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // PHONE_TYPE_NONE is the only type that takes the message path. GSM, CDMA and
                    // SIP devices all reach showCallDialog.
                    int phoneType = manager.getPhoneType();
                    // Devices without a phone radio see a message with the contact number instead
                    // of the call dialog.
                    if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            // The message is the translated call-not-supported text with the
                            // trimmed contact number from the global database record appended to
                            // it.
                            builder.setTitle(dbHelper.getText(context.getString(R.string.Common_Message), AppConfig.utils.getLanguageCodeKey())).setMessage(
                                    dbHelper.getText(context.getString(R.string.Login_CallNotSupported), AppConfig.utils.getLanguageCodeKey()) + GlobalAccess.getInstance().getDbRecord().getValue22().trim()
                            ).setCancelable(true).setPositiveButton(dbHelper.getText(context.getString(R.string.Common_OK), AppConfig.utils.getLanguageCodeKey()), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            Dialog alert = builder.create();
                            // The dialog can be closed with back, with OK, or with a tap outside
                            // it.
                            alert.setCancelable(true);
                            alert.setCanceledOnTouchOutside(true);
                            alert.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The only path that leads to dialPhone: the user picks a number in the
                        // dialog it shows.
                        showCallDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The divider has to be found before the check below, which sets its visibility together
        // with the preference row.
        inbetweenLine = slidingMenu.findViewById(R.id.inbetween_line);
        tvversion.setText(AppConfig.utils.getVersionLabel());
        // Sets the initial visibility of the preference row and divider. applyFeatureVisibility
        // recomputes both later with the extra channel rule, so the later result is the one that
        // stays.
        if (dbHelper.getFlag("MyAccount.NotificationPrefrence") && GlobalAccess.getInstance().hasAccess(("MyAccount.NotificationPrefrence.Access"))) {
            notificationPreferenceLayout.setVisibility(View.VISIBLE);
            inbetweenLine.setVisibility(View.VISIBLE);
        } else {
            notificationPreferenceLayout.setVisibility(View.GONE);
            inbetweenLine.setVisibility(View.GONE);
        }
        // The manager is built even when the device has no fingerprint support. isSupported
        // decides below whether the switch is shown. The callbacks keep the two stored Touch ID
        // keys equal to each other.
        touchIdManager = new TouchIdManager(context, new TouchIdCallback() {
            @Override
            public void cancel() {
                // Cancelling the prompt stores false under both keys and unchecks the switch, so
                // the stored state and the UI agree.
                prefStorage.putBoolean(AppConfig.utils.getTouchEnabledKey(), false);
                prefStorage.putBoolean(AppConfig.utils.getSettingsTouchEnabledKey(), false);
                touchIdSwitch.setChecked(false);
            }

            @Override
            public void onAuthenticated() {
                // On success the switch is not changed here, because the click handler already set
                // it checked before showing the enable dialog.
                prefStorage.putBoolean(AppConfig.utils.getTouchEnabledKey(), true);
                prefStorage.putBoolean(AppConfig.utils.getSettingsTouchEnabledKey(), true);
            }
        });
        advertisementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                // Opening the advertisement screen is skipped when the host is the terms and
                // conditions screen.
                if (context instanceof TermsAndCondition_Screen) {
                    return;
                }
                Intent intent = new Intent(context, Advertisement_Kiip_Activity.class);
                context.startActivity(intent);
            }
        });
        // The advertisement row is hidden right after its listener is attached.
        advertisementLayout.setVisibility(View.GONE);
        // Divider and Touch ID row start visible. The else branch below hides the row again on
        // devices where fingerprint is not supported, but keeps the divider.
        touchDivider.setVisibility(View.VISIBLE);
        enableTouchLayout.setVisibility(View.VISIBLE);
        if (touchIdManager != null && touchIdManager.isSupported()) {
            // The switch starts from the stored Touch ID preference, which is only written by the
            // callbacks and the disable dialog in this class.
            if (prefStorage.getBoolean(AppConfig.utils.getTouchEnabledKey()))
                touchIdSwitch.setChecked(true);
            else
                touchIdSwitch.setChecked(false);
            // The menu is closed first. If the switch reads checked when clicked, it is set to
            // unchecked and the disable confirmation is shown. Otherwise it is set to checked and
            // the enable confirmation is shown, whose Yes starts authentication and whose No
            // unchecks the switch again.
            touchIdSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                    if (touchIdSwitch.isChecked()) {
                        touchIdSwitch.setChecked(false);
                        String text = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                                GlobalAccess.getInstance().getApplicationContext().getString(R.string.ML_Disabled_Touch_id),
                                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey()));
                        showTouchIdDisabledDialog(context, text);
                    } else {
                        touchIdSwitch.setChecked(true);
                        String text = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                                GlobalAccess.getInstance().getApplicationContext().getString(R.string.ML_TouchID_enables_biometric),
                                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey()));
                        showTouchIdEnableDialog(context, text);
                    }
                }
            });
        } else {
            touchDivider.setVisibility(View.VISIBLE);
            enableTouchLayout.setVisibility(View.GONE);
        }
        LinearLayout viewMoreLayout = slidingMenu.findViewById(R.id.linear_layout_view_more);
        LinearLayout shortcutsLayout = slidingMenu.findViewById(R.id.linear_layout_shortcuts);
        hideShowLayout = slidingMenu.findViewById(R.id.linear_layout_hide_show);
        // Made visible to match hideShowExpanded starting true, so the first tap on view-more
        // collapses it.
        hideShowLayout.setVisibility(View.VISIBLE);
        shortcutHideShowLayout = slidingMenu.findViewById(R.id.linear_layout_shortcut_hide_show);
        faqBottomDiv = slidingMenu.findViewById(R.id.faq_bottom_div);
        allRightReservedText = slidingMenu.findViewById(R.id.tv_all_right_reserved);
        allRightReservedText.setText(AppConfig.utils.getCopyrightText(context, languageCode));
        secondaryAllRightReservedText = slidingMenu.findViewById(R.id.tv_all_right_reserved_NBPDCL);
        secondaryAllRightReservedText.setText(AppConfig.utils.getSecondaryCopyrightText(context, languageCode));
        // The FAQ row and the divider below it share the FAQ flag.
        if (dbHelper.getFlag("FAQ")) {
            faqLayout.setVisibility(View.VISIBLE);
            faqBottomDiv.setVisibility(View.VISIBLE);
        } else {
            faqLayout.setVisibility(View.GONE);
            faqBottomDiv.setVisibility(View.GONE);
        }
        allRightReservedText.setGravity(Gravity.CENTER);
        secondaryAllRightReservedText.setGravity(Gravity.CENTER);
        try {
            // Boolean.parseBoolean is true only for "true" in any letter case, so null, empty or
            // any other text leaves userIdHidden false. An exception from the lookup is logged and
            // also leaves it false.
            userIdHidden = Boolean.parseBoolean(dbHelper.getUseEmailAsUserId("UserID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userIdHidden) {
            DebugLog.logError("SlideMenuHelper", "userID gone");
            changeUserIdLayout.setVisibility(View.GONE);
        } else {
            changeUserIdLayout.setVisibility(View.VISIBLE);
        }

        // Flag-based visibility first, then access-based visibility. Access wins for payment
        // location and settings: with the "Billing.PaymentLocation" flag off but the access right
        // granted, the row ends visible.
        applyFeatureVisibility(usageRateLayout, propertyAddressLayout, outageLayout, contactUtilityCompanyLayout, footprintLayout, messageLayout, billLayout, compareLayout, usageLayout, paymentLocationLayout, serviceRequestLayout, rebateLayout, effieLayout, eVLayout, notificationPreferenceLayout);
        applyAccessVisibility();

        // This check can only hide the EV row, never show it. With the flag off the row is already
        // GONE from applyFeatureVisibility, so it stays hidden whatever the access check returns.
        if(dbHelper.getFlag("EV") || GlobalAccess.getInstance().hasAccess(("EV.Access"))){

        }else{
            eVLayout.setVisibility(View.GONE);
        }
        // Energy calculations needs both the general usage flag and its own sub-flag. Usage on
        // with EnergyCalculation off hides the row.
        if (dbHelper.getFlag("Usage") && dbHelper.getFlag("Usage.EnergyCalculation")) {
            energyCalculationsLayout.setVisibility(View.VISIBLE);
        } else {
            energyCalculationsLayout.setVisibility(View.GONE);
        }
        // Final so the view-more and shortcut listeners below can change the plus and minus icon
        // text.
        final TextView viewMoreIcon = slidingMenu.findViewById(R.id.iv_view_more);
        final TextView shortcutViewMoreIcon = slidingMenu.findViewById(R.id.iv_shortcut_view_more);
        termsConditionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                // Tapping the row while already on the terms screen only closes the menu.
                if (context instanceof TermsAndCondition_Screen) {
                    return;
                }
                Intent intent = new Intent(context, TermsAndCondition_Screen.class);
                // The terms URL is the database record's getValue7 with the mobilerequest query
                // parameter added. The title is the translated terms label.
                intent.putExtra(AppConfig.utils.getWebUrlKey(), GlobalAccess.getInstance().getDbRecord().getValue7() + "?mobilerequest=1");
                intent.putExtra(AppConfig.utils.getTitleKey(), dbHelper.getText(context.getString(R.string.ConnectMe_Term_Condition), languageCode));
                context.startActivity(intent);
            }
        });
        privacypolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                if (context instanceof PrivacyPolicy_Screen) {
                    return;
                }
                Intent intent = new Intent(context, PrivacyPolicy_Screen.class);
                // Same pattern as terms, using getValue8 for the URL and the translated privacy
                // policy title.
                intent.putExtra(AppConfig.utils.getWebUrlKey(), GlobalAccess.getInstance().getDbRecord().getValue8() + "?mobilerequest=1");
                intent.putExtra(AppConfig.utils.getTitleKey(), dbHelper.getText(context.getString(R.string.Common_PrivacyPolicy), languageCode));
                context.startActivity(intent);
            }
        });
        navigateToHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                // Both dashboard variants count as home, so neither starts a second dashboard.
                if (context instanceof Dashboard_Screen || context instanceof ActModernDashboard) {
                    return;
                }
                // ThemeUtils picks which dashboard class to open, so this row works in both
                // themes.
                Intent intent = new Intent(context, ThemeUtils.getDashboardClass(context));
                context.startActivity(intent);
                // In modern mode the current screen is finished, so going home does not leave it
                // on the back stack. Past the early return the context is never a dashboard, so
                // the inner check always passes here.
                if (ThemeUtils.isModernModeEnabled()) {
                    if (!(context instanceof ActModernDashboard)) {
                        ((BaseActivity) context).finish();
                    }
                }
            }
        });

        billLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                // Starts the billing screen unless it is already open. Like most rows below, it
                // finishes the current screen in modern mode unless that screen is the modern
                // dashboard.
                if (context instanceof Billing_Screen) {
                    return;
                }
                Intent intent = new Intent(context, Billing_Screen.class);
                context.startActivity(intent);
                if (ThemeUtils.isModernModeEnabled()) {
                    if (!(context instanceof ActModernDashboard)) {
                        ((BaseActivity) context).finish();
                    }
                }
            }
        });

        compareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                // Either compare screen counts as already open. ThemeUtils.openCompareScreen then
                // chooses which variant to start.
                if (context instanceof CompareSpending_Screen || context instanceof ActModernCompare) {
                    return;
                }
                ThemeUtils.openCompareScreen(context);
                if (ThemeUtils.isModernModeEnabled()) {
                    if (!(context instanceof ActModernDashboard)) {
                        ((BaseActivity) context).finish();
                    }
                }
            }
        });

        usageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                // Either usage screen counts as already open. ThemeUtils.openUsageScreen chooses
                // the variant.
                if (context instanceof UsageMainScreenActivity || context instanceof ActModernUsage) {
                    return;
                }
                ThemeUtils.openUsageScreen(context);
                if (ThemeUtils.isModernModeEnabled()) {
                    if (!(context instanceof ActModernDashboard)) {
                        ((BaseActivity) context).finish();
                    }
                }
            }
        });

        viewMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the animation starts: collapsing shows the plus icon
                // and expanding shows the minus icon. The row itself never closes the menu.
                if (hideShowExpanded) {
                    hideShowExpanded = false;
                    collapse(hideShowLayout);
                    viewMoreIcon.setText(context.getResources().getString(R.string.scm_updated_plus_icon));
                } else {
                    hideShowExpanded = true;
                    expand(hideShowLayout);
                    viewMoreIcon.setText(context.getResources().getString(R.string.scm_updated_minus_icon));
                }
            }
        });

        shortcutsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as view-more, applied to the shortcuts section with its own flag and
                // icon.
                if (shortcutExpanded) {
                    shortcutExpanded = false;
                    collapse(shortcutHideShowLayout);
                    shortcutViewMoreIcon.setText(context.getResources().getString(R.string.scm_updated_plus_icon));
                } else {
                    shortcutExpanded = true;
                    expand(shortcutHideShowLayout);
                    shortcutViewMoreIcon.setText(context.getResources().getString(R.string.scm_updated_minus_icon));
                }
            }
        });

        ImageView logoImageView = slidingMenu.findViewById(R.id.image_view_sus);
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                // Opens the notification screen unless it is already the host.
                if (context instanceof Notification_Screen) {
                    return;
                }
                Intent intent = new Intent(context, Notification_Screen.class);
                context.startActivity(intent);
                if (ThemeUtils.isModernModeEnabled()) {
                    if (!(context instanceof ActModernDashboard)) {
                        ((BaseActivity) context).finish();
                    }
                }
            }
        });


        serviceRequestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                // One activity class serves both service requests and contact requests. This row
                // only skips when the open instance reports request mode 1. In any other mode,
                // including another mode of the same screen, a new instance starts in dashboard
                // mode.
                if(context instanceof ServiceRequestActivity){
                    if ((((ServiceRequestActivity) context).getRequestMode()==1))
                        return;
                }
                Intent intent = new Intent(context, ServiceRequestActivity.class);
                intent.putExtra(
                        ServiceRequestActivity.Companion.getCallForKey(),
                        ServiceRequestActivity.Companion.getModeDashboard());
                context.startActivity(intent);
                if (ThemeUtils.isModernModeEnabled()) {
                    if (!(context instanceof ActModernDashboard)) {
                        ((BaseActivity) context).finish();
                    }
                }
            }
        });

        contactUtilityCompanyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                if(context instanceof ServiceRequestActivity){
                    // Mirror of the service request row: it skips only in request mode 2 and
                    // otherwise opens the same activity in ConnectMe mode.
                    if ((((ServiceRequestActivity) context).getRequestMode()==2))
                        return;
                }
                Intent intent = new Intent(context, ServiceRequestActivity.class);
                intent.putExtra(ServiceRequestActivity.Companion.getCallForKey(),ServiceRequestActivity.Companion.getModeConnectMe());
                context.startActivity(intent);
                if (ThemeUtils.isModernModeEnabled()) {
                    if (!(context instanceof ActModernDashboard)) {
                        ((BaseActivity) context).finish();
                    }
                }
            }
        });

        outageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                // Opens the outage screen unless it is already showing.
                if (context instanceof OutageActivity) {
                    return;
                }
                Intent intent = new Intent(context, OutageActivity.class);
                context.startActivity(intent);
                if (ThemeUtils.isModernModeEnabled()) {
                    if (!(context instanceof ActModernDashboard)) {
                        ((BaseActivity) context).finish();
                    }
                }
            }
        });


        rebateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                // The rebate row leads to the energy efficiency screen.
                if (context instanceof EnergyEfficiencyActivity) {
                    return;
                }
                Intent intent = new Intent(context, EnergyEfficiencyActivity.class);
                context.startActivity(intent);
                if (ThemeUtils.isModernModeEnabled()) {
                    if (!(context instanceof ActModernDashboard)) {
                        ((BaseActivity) context).finish();
                    }
                }
            }
        });
        footprintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                // Opens the footprint screen unless it is already the host.
                if (context instanceof Footprint_Screen) {
                    return;
                }
                Intent intent = new Intent(context, Footprint_Screen.class);
                context.startActivity(intent);
                if (ThemeUtils.isModernModeEnabled()) {
                    if (!(context instanceof ActModernDashboard)) {
                        ((BaseActivity) context).finish();
                    }
                }
            }
        });
        effieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();


                // The row held in effieLayout, shown under the SmartHome flag, opens
                // AddThermosatetActivity.
                if (context instanceof AddThermosatetActivity) {
                    return;
                }
                Intent intent = new Intent(context, AddThermosatetActivity.class);
                context.startActivity(intent);
                if (ThemeUtils.isModernModeEnabled()) {
                    if (!(context instanceof ActModernDashboard)) {
                        ((BaseActivity) context).finish();
                    }
                }
            }
        });
        eVLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                // Opens the electric vehicle screen unless it is already showing.
                if (context instanceof Electricvehicle_Screen) {
                    return;
                }
                Intent intent = new Intent(context, Electricvehicle_Screen.class);
                context.startActivity(intent);
                if (ThemeUtils.isModernModeEnabled()) {
                    if (!(context instanceof ActModernDashboard)) {
                        ((BaseActivity) context).finish();
                    }
                }
            }
        });

        notificationPreferenceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                // Opens the notification preference screen unless it is already the host.
                if (context instanceof Notification_Prefernce_Activity) {
                    return;
                }
                Intent intent = new Intent(context, Notification_Prefernce_Activity.class);
                context.startActivity(intent);
                if (ThemeUtils.isModernModeEnabled()) {
                    if (!(context instanceof ActModernDashboard)) {
                        ((BaseActivity) context).finish();
                    }
                }
            }
        });

        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                if (context instanceof Setting_Activity) {
                    return;
                }
                // The launch is posted 200 ms later on the main thread's looper, after closeMenu
                // has started hiding the menu. The finish in modern mode also runs inside that
                // delayed block.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, Setting_Activity.class);
                        context.startActivity(intent);
                        if (ThemeUtils.isModernModeEnabled()) {
                            if (!(context instanceof ActModernDashboard)) {
                                ((BaseActivity) context).finish();
                            }
                        }
                    }
                }, 200);
            }
        });

        rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                // The recharge row returns early only when the host is the settings screen.
                if (context instanceof Setting_Activity) {
                    return;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ScmDBHelper dbHelper = null;
                        try {
                            dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The recharge screen opens only when the account record's getValue7
                            // equals "1" and the device is online. Offline nothing happens. A
                            // missing record throws inside this chain and the catch below logs it,
                            // so nothing opens either.
                            if (ScmDBHelper.getInstance(context).getEntityByName(prefStorage.getString(AppConfig.utils.getUtilityAccountNumberKey())).getValue7().equalsIgnoreCase("1")) {
                                if (AppUtils.isNetworkConnected(context)) {
                                    Intent intent = new Intent(context, Recharge_Screen.class);
                                    context.startActivity(intent);
                                    if (ThemeUtils.isModernModeEnabled()) {
                                        if (!(context instanceof ActModernDashboard)) {
                                            ((BaseActivity) context).finish();
                                        }
                                    }
                                }
                            } else {
                                // Otherwise an alert shows the translated message with its {XX}
                                // placeholder replaced by the trimmed contact number from the
                                // global record.
                                AppConfig.utils.showAlertDialog(context, dbHelper.getText(context.getString(R.string.Billing_Meter_Commision), languageCode).replace("{XX}", GlobalAccess.getInstance().getDbRecord().getValue22().trim()));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            }
        });

        usageRateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                // Unlike the other rows, this one opens an external viewer for a PDF URL and does
                // not finish the host in modern mode. The catch logs a failure to start it, for
                // example when no app handles the URL.
                if (context instanceof UsageRate_Screen) {
                    return;
                }
                try {
                    final String url = AppConfig.utils.getUsageRateUrl() + "TariffRates.pdf";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        propertyAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                // Inside the settings drawer the host is not relaunched when the property list
                // fragment, found by its tag, is already visible. Otherwise the drawer opens with
                // tab extra 5, the same as from any other host.
                if (context instanceof Settings_Drawer_Activity) {
                    PropertyListFragment propList = (PropertyListFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("property_detail_fragement");
                    if (propList != null && propList.isVisible()) {
                        // do nothing property detail fragment already shown
                    } else {
                        Intent intent = new Intent(context, Settings_Drawer_Activity.class);
                        intent.putExtra("settingtab", 5);
                        context.startActivity(intent);
                        if (ThemeUtils.isModernModeEnabled()) {
                            if (!(context instanceof ActModernDashboard)) {
                                ((BaseActivity) context).finish();
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent(context, Settings_Drawer_Activity.class);
                    intent.putExtra("settingtab", 5);
                    context.startActivity(intent);
                    if (ThemeUtils.isModernModeEnabled()) {
                        if (!(context instanceof ActModernDashboard)) {
                            ((BaseActivity) context).finish();
                        }
                    }
                }
            }
        });

        //energy calculations
        energyCalculationsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeMenu();
                // Energy calculations returns early when the host is the settings drawer, and does
                // nothing at all when the device is offline.
                if (context instanceof Settings_Drawer_Activity) {
                    return;
                }
                if (AppUtils.isNetworkConnected(context)) {
                    Intent intent = new Intent(context, UsageEnergyCalculationsActivity.class);
                    context.startActivity(intent);
                    if (ThemeUtils.isModernModeEnabled()) {
                        if (!(context instanceof ActModernDashboard)) {
                            ((BaseActivity) context).finish();
                        }
                    }
                }
            }
        });

        //change user password
        changePasswordLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeMenu();
                // Same fragment-tag pattern as the property row: stay on the change password
                // fragment when it is visible, otherwise open the drawer with tab extra 2.
                if (context instanceof Settings_Drawer_Activity) {
                    ChangePasswordFragment changePwd = (ChangePasswordFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("changepassword_fragement");
                    if (changePwd != null && changePwd.isVisible()) {
                        // do nothing password fragment already shown
                    } else {
                        Intent intent = new Intent(context, Settings_Drawer_Activity.class);
                        intent.putExtra("settingtab", 2);
                        context.startActivity(intent);
                        if (ThemeUtils.isModernModeEnabled()) {
                            if (!(context instanceof ActModernDashboard)) {
                                ((BaseActivity) context).finish();
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent(context, Settings_Drawer_Activity.class);
                    intent.putExtra("settingtab", 2);
                    context.startActivity(intent);
                    if (ThemeUtils.isModernModeEnabled()) {
                        if (!(context instanceof ActModernDashboard)) {
                            ((BaseActivity) context).finish();
                        }
                    }
                }
            }
        });
        //change user id
        changeUserIdLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeMenu();
                // Same pattern for the change user id fragment, opening the drawer with tab extra
                // 7.
                if (context instanceof Settings_Drawer_Activity) {
                    ChangeUserIdFragment changeUserId = (ChangeUserIdFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("sideDrawer_changeUserName_fragment");
                    if (changeUserId != null && changeUserId.isVisible()) {
                        // do nothing user id fragment already shown
                    } else {
                        Intent intent = new Intent(context, Settings_Drawer_Activity.class);
                        intent.putExtra("settingtab", 7);
                        context.startActivity(intent);
                        if (ThemeUtils.isModernModeEnabled()) {
                            if (!(context instanceof ActModernDashboard)) {
                                ((BaseActivity) context).finish();
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent(context, Settings_Drawer_Activity.class);
                    intent.putExtra("settingtab", 7);
                    context.startActivity(intent);
                    if (ThemeUtils.isModernModeEnabled()) {
                        if (!(context instanceof ActModernDashboard)) {
                            ((BaseActivity) context).finish();
                        }
                    }
                }
            }
        });

        //payment location
        paymentLocationLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This row has no early return for an already open payment location screen, so
                // each tap starts a new one. It passes prelogin false.
                closeMenu();
                Intent intent = new Intent(context, PaymentLocationActivity.class);
                intent.putExtra("prelogin", false);
                context.startActivity(intent);
                if (ThemeUtils.isModernModeEnabled()) {
                    if (!(context instanceof ActModernDashboard)) {
                        ((BaseActivity) context).finish();
                    }
                }
            }
        });
//        FAQ
        faqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                // FAQ follows the fragment-tag pattern with tab extra 4. PostLogin is sent as the
                // string "true", not a boolean.
                if (context instanceof Settings_Drawer_Activity) {
                    HelpWebFragment helpWebFragment = (HelpWebFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("help_fragement");
                    if (helpWebFragment != null && helpWebFragment.isVisible()) {
                        // do nothing have already help fragment open
                    } else {
                        Intent intent = new Intent(context, Settings_Drawer_Activity.class);
                        intent.putExtra("settingtab", 4);
                        intent.putExtra("PostLogin", "true");
                        context.startActivity(intent);
                        if (ThemeUtils.isModernModeEnabled()) {
                            if (!(context instanceof ActModernDashboard)) {
                                ((BaseActivity) context).finish();
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent(context, Settings_Drawer_Activity.class);
                    intent.putExtra("settingtab", 4);
                    intent.putExtra("PostLogin", "true");
                    context.startActivity(intent);
                    if (ThemeUtils.isModernModeEnabled()) {
                        if (!(context instanceof ActModernDashboard)) {
                            ((BaseActivity) context).finish();
                        }
                    }
                }
            }
        });

//        LOG OFF
        logoffLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                // The stored external id is removed before the logout dialog is shown, so the next
                // session does not reuse it even if the user cancels the dialog.
                prefStorage.remove(AppConfig.utils.getExternalFacebookIdKey());
                ((BaseActivity) context).showLogoutDialog();
            }
        });

        logoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();

                // The logo opens the configured website inside WebView_Activity with a fixed
                // title, with no check for an already open page.
                Intent intent = new Intent(context, WebView_Activity.class);
                intent.putExtra(AppConfig.utils.getWebUrlKey(), AppConfig.utils.getWebsiteUrl());
                intent.putExtra(AppConfig.utils.getTitleKey(), "Acme");
                context.startActivity(intent);
            }
        });

    }

    /**
     * Shows a dialog with a single-choice list of contact numbers. contactOptions and
     * contactNumbers are parallel arrays: the label at position i dials the number at the same
     * position. The -1 means no item is preselected.
     */
    private void showCallDialog() {
        final CharSequence[] contactOptions = {"Toll Free: 1912"};
        final CharSequence[] contactNumbers = {"1912"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dbHelper.getText(context.getString(R.string.Common_Place_Select), languageCode));
        builder.setSingleChoiceItems(contactOptions, -1, (DialogInterface.OnClickListener) (dialog, item) -> {
            // Picking an item dials at once and then closes the dialog, so no confirm button is
            // needed.
            dialPhone(contactNumbers[item].toString());
            dialog.dismiss();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs after applyFeatureVisibility and overrides it for two rows: each is visible exactly
     * when the user has the matching access right, whatever its feature flag was.
     */
    private void applyAccessVisibility() {
        if (GlobalAccess.getInstance().hasAccess(("Billing.PaymentLocation.Access"))) {
            paymentLocationLayout.setVisibility(View.VISIBLE);
        } else {
            paymentLocationLayout.setVisibility(View.GONE);
        }

        if (GlobalAccess.getInstance().hasAccess(("MyAccount.Settings.Access"))) {
            settingsLayout.setVisibility(View.VISIBLE);
        } else {
            settingsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Public hook for callers that know how many properties the account has. The row shows only
     * for two or more, so a count of 1 or 0 hides it, and this replaces what the MyAccount flag
     * set.
     */
    public void updatePropertyAddressVisibility(int size) {
        if (size > 1)
            propertyAddressLayout.setVisibility(View.VISIBLE);
        else
            propertyAddressLayout.setVisibility(View.GONE);
    }

    /**
     * Animates the content back over the menu. Every navigation handler calls this before starting
     * the next screen.
     */
    public void closeMenu() {
        slidingMenu.showContent(true);
    }

    /**
     * Dismisses the loading dialog before any other step. A no-network error gets the network
     * dialog, a CHANGE_USER_ID_TAG error gets a dialog whose OK logs the user out, and all other
     * errors get the generic error dialog. A null error throws at the first comparison and the
     * empty catch absorbs it, leaving only the loading dialog dismissed.
     */
    @Override
    public void onError(String error, String tag, int errorcode) {
        try {
            ProgressDialogManager.dismissLoading();
            if (error.equalsIgnoreCase(ApiConstants.NO_NETWORK)) {
                showNetworkError(context);
                return;
            }
            // The change-user-id dialog cannot be cancelled, so OK, which logs out and goes back
            // to login, is the only way out of it.
            if (tag != null && !tag.isEmpty() && tag.equalsIgnoreCase("CHANGE_USER_ID_TAG")) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder((Activity) context);
                builder.setTitle(dbHelper.getText(context.getString(R.string.Common_Message), languageCode)).setMessage(error).setCancelable(false).setPositiveButton(dbHelper.getText(context.getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ((BaseActivity) context).logoutAndNavigateToLogin();
                    }
                });
                android.app.AlertDialog alert = builder.create();
                alert.show();
            } else
                AppUtils.showErrorDialog(context, error);
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(JSONException ex, String tag) {
    }

    @Override
    public void onSuccess(ServiceResponse response, String tag) {
        // Only a successful response tagged CHANGE_USER_ID_TAG dismisses the loading dialog. Other
        // tags or failed responses leave it as it is here.
        if (tag != null && response != null && response.isSucceeded()) {
            if (tag.equals("CHANGE_USER_ID_TAG")) {
                ProgressDialogManager.dismissLoading();
            }
        }
    }

    /**
     * Asks the user to confirm turning Touch ID off. Labels come from the database in the stored
     * language, with English fallbacks when a lookup is null or empty. OK stores false under both
     * Touch ID keys. Cancel only closes the dialog, and the switch stays as the click handler left
     * it.
     */
    public void showTouchIdDisabledDialog(Context context, String message) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            String ok = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).
                    getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK),
                            SharedprefStorage
                                    .getInstance(GlobalAccess.getInstance().getApplicationContext())
                                    .getString(AppConfig.utils.getLanguageCodeKey()));
            String cancel = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).
                    getText(GlobalAccess.getInstance().getApplicationContext()
                                    .getString(R.string.Usage_GreenButton_Cancel),
                            SharedprefStorage
                                    .getInstance(GlobalAccess.getInstance().getApplicationContext())
                                    .getString(AppConfig.utils.getLanguageCodeKey()));

            // A missing translation falls back to a fixed English label, so the buttons are never
            // blank.
            if (ThemeUtils.isNullOrEmpty(ok)) {
                ok = "Ok";
            }
            if (ThemeUtils.isNullOrEmpty(cancel)) {
                cancel = "Cancel";
            }

            String textAlert = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).
                    getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Setting_TCPA_Confirmation),
                            SharedprefStorage
                                    .getInstance(GlobalAccess.getInstance().getApplicationContext())
                                    .getString(AppConfig.utils.getLanguageCodeKey()));

            if (ThemeUtils.isNullOrEmpty(textAlert)) {
                textAlert = "Confirmation";
            }

            // A null message, the literal text "null" in any case, or an empty message is replaced
            // by a generic service-unavailable text before display.
            if (message == null || message.equalsIgnoreCase("null") || message.isEmpty()) {
                message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            }
            // Html.fromHtml renders any markup in the translated message instead of showing the
            // tags.
            alertDialog.setTitle(textAlert)
                    .setMessage(Html.fromHtml(message))
                    .setCancelable(true)
                    .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            prefStorage.putBoolean(AppConfig.utils.getTouchEnabledKey(), false);
                            prefStorage.putBoolean(AppConfig.utils.getSettingsTouchEnabledKey(), false);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert11 = alertDialog.create();
            alert11.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailure(String message, String tag) {

    }

    /**
     * Asks the user to confirm turning Touch ID on. Yes closes the dialog and calls
     * authenticateWithTouchId, so the preference is only stored once the TouchIdManager callback
     * reports success. No unchecks the switch that the click handler had checked.
     */
    public void showTouchIdEnableDialog(Context context, String message) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            String yes = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).
                    getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Yes),
                            SharedprefStorage
                                    .getInstance(GlobalAccess.getInstance().getApplicationContext())
                                    .getString(AppConfig.utils.getLanguageCodeKey()));
            // The negative label is a fixed English "No" rather than a database lookup.
            String no = "No";

            if (ThemeUtils.isNullOrEmpty(yes)) {
                yes = "Ok";
            }
            if (ThemeUtils.isNullOrEmpty(no)) {
                no = "Cancel";
            }

            String textAlert = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).
                    getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.ML_Configurar_TouchID),
                            SharedprefStorage
                                    .getInstance(GlobalAccess.getInstance().getApplicationContext())
                                    .getString(AppConfig.utils.getLanguageCodeKey()));

            if (ThemeUtils.isNullOrEmpty(textAlert)) {
                textAlert = "Confirmation";
            }

            if (message == null || message.equalsIgnoreCase("null") || message.isEmpty()) {
                message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            }
            // The dialog is dismissed before authentication starts, so the fingerprint prompt does
            // not appear on top of it.
            alertDialog.setTitle(textAlert).setMessage(Html.fromHtml(message)).setCancelable(true).setPositiveButton(yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    authenticateWithTouchId();
                }
            }).setNegativeButton(no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    touchIdSwitch.setChecked(false);
                    dialog.dismiss();
                }
            });
            AlertDialog alert11 = alertDialog.create();
            alert11.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same menu instance created in the constructor. The helper keeps no other
     * reference to it.
     */
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /**
     * Builds the no-network dialog from translated labels, with English fallbacks for empty texts.
     * It cannot be cancelled, so OK is the only way to close it. A null label throws at isEmpty
     * and the catch logs it, so no dialog appears in that case.
     */
    public void showNetworkError(Context mContext) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            String okBtnlabel = dbHelper.getText(mContext.getString(R.string.Common_OK), languageCode);
            String networklabel = dbHelper.getText(mContext.getString(R.string.Common_No_Network_Error), languageCode);
            String netmessage = dbHelper.getText(mContext.getString(R.string.Common_No_InternetConnection), languageCode);
            if (okBtnlabel.isEmpty())
                okBtnlabel = "Ok";
            if (networklabel.isEmpty())
                networklabel = "Network Error";
            if (netmessage.isEmpty())
                netmessage = "Seems like there is a problem with your internet connection. Check your network and try again.";

            builder.setTitle(networklabel).setMessage(netmessage).setCancelable(false).setPositiveButton(okBtnlabel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // Closes the dialog. The surrounding try logs any exception from
                                // cancel instead of letting it escape the click handler.
                                dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            Dialog alert = builder.create();
            if (!alert.isShowing()) {
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

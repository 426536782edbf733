/*
 * Builds and runs an account settings screen. On creation it asks a presenter for the account's
 * settings, and when the server answers through the ServiceCallback methods it fills switches,
 * labels and an electric-vehicle list from the host activity's settingsList. Tapping a row
 * disables that row and asks the host, through SettingsListener, to open a sub-screen; the host
 * passes the outcome back in a Bundle to applyModuleUpdate, which updates the per-module channel
 * flags, contact values, summary labels and the two lists of terms changes. Submit checks the
 * quiet hours and may show a terms confirmation dialog before saveSettings sends everything, and a
 * confirmed successful save ends in applySettingsAndRestart. Static fields share the database
 * helper, language code, quiet-hours fields and root view with the static TimePickerFragment.
 */
package com.solsavo.scm_mobile.sidedrawer.setting.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.TermsAndCondition_Screen;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.Utility.Utility;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.service.ServiceResponse;
import com.solsavo.scm_mobile.dataset.NotificationSetting;
import com.solsavo.scm_mobile.dataset.SelectedCar;
import com.solsavo.scm_mobile.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_mobile.sidedrawer.setting.model.presenter.SettingsPresenter;
import com.solsavo.scm_mobile.sidedrawer.setting.model.repository.SettingsRepository;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.theme.ThemePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings screen fragment that also serves as the click listener for its submit button and as the
 * callback for every presenter request. The host must implement SettingsListener, which onAttach
 * enforces, and must also be a Setting_Activity and a NavigationHost, because many methods cast
 * getActivity() to those types and read or write its settingsList and selectedCarList.
 */
public class Setting_fragment extends Fragment implements View.OnClickListener, ServiceCallback {
    /**
     * Static so that the static TimePickerFragment can look up labels; onCreate assigns it, so the
     * most recently created instance sets the helper every instance shares.
     */
    static ScmDBHelper dbHelper;
    /**
     * Static for the same reason. onCreate reads it from preferences, bindSettingsData replaces it
     * with the server's code, a MODULETYPE 4 result replaces it with the chosen code, and
     * showErrorDialog reads it from preferences again.
     */
    static String languageCode = "";
    /**
     * Set only by a MODULETYPE 4 result in applyModuleUpdate and read by applySettingsAndRestart;
     * being static, a value chosen earlier survives into a new instance of this fragment.
     */
    static String pendingLanguageCode = "";
    /**
     * Static so TimePickerFragment.onTimeSet can read both times and compare the new pick against
     * them.
     */
    static EditText quietHoursFromField;
    static EditText quietHoursToField;
    /**
     * View id of the quiet-hours field the next picked time goes into; each field's click handler
     * sets it just before showing the picker, and onTimeSet reads it.
     */
    static int pickerTargetId;
    /**
     * Static so onTimeSet can find the target EditText by id; every onCreateView call replaces it
     * with the new inflated layout.
     */
    static View rootView;

    TextView carArrowView;
    TextView cancelDialogButton;
    Button paymentSaveButton;
    Button submitButton;
    CustomSwitchButton quietHoursSwitch;
    CheckBox paperlessBillCheck;
    CheckBox facebookCheck;
    RelativeLayout evCardLayout;
    RelativeLayout utilityBillCard;
    GlobalAccess globalAccess;
    PreferenceHelper prefsHelper;
    RadioButton prePaymentRadio;
    RadioButton postPaymentRadio;
    CustomSwitchButton agreeTermsSwitch;
    ListView carListView;
    LinearLayout evLayout;
    LinearLayout paymentConfigLayout;
    LinearLayout evDetailLayout;
    LinearLayout paperlessLayout;
    LinearLayout connectMeLayout;
    LinearLayout serviceLayout;
    LinearLayout fbLayout;
    LinearLayout languageLayout;
    LinearLayout outageLayout;
    LinearLayout billingLayout;
    public TextView editModeView;
    public TextView facebookValueView;
    /**
     * The host activity, cast in onAttach; every row click handler calls it to open a sub-screen.
     */
    Setting_fragment.SettingsListener settingsListener;
    /**
     * Holds "true" or "false" as text and is passed to saveSettingData as is; bindSettingsData and
     * the paperless switch listener set it.
     */
    String paperlessBillValue;
    /**
     * "true" or "false", set by bindSettingsData and the Facebook switch listener; saveSettings
     * compares it with "true" when the FBLogin flag is on.
     */
    String facebookLoginValue;
    String quietHoursValue;
    TextView paymentMessageView;
    TextView configurePaymentView;
    TextView selectPaymentTypeView;
    TextView powerPlanDetailView;
    TextView paymentDetailView;
    TextView evDetailView;
    TextView moduleNameView;
    TextView utilityPlanView;
    TextView paperlessValueView;
    TextView quietHoursValueView;
    TextView evTitleView;
    TextView billingTitleView;
    TextView configureArrowView;
    TextView languageArrowView;
    TextView paperBillInfoButton;
    TextView landscapeGraphDetail;
    /**
     * Overwritten by getView with the vehicle of the row being bound, so it holds whichever row
     * was bound last.
     */
    SelectedCar selectedVehicle;
    Setting_fragment.ElectricVehicleAdapter carAdapter;
    /**
     * Connect-me channel flags, filled from the server-side sub-screen result in applyModuleUpdate
     * and passed back to the host when that row is tapped.
     */
    boolean connectMeText;
    boolean connectMeEmail;
    boolean connectMePush;
    boolean connectMeIvr;
    LinearLayout leakLayout;
    LinearLayout budgetLayout;
    LinearLayout budgetLimitLayout;
    LinearLayout gasDetailLayout;
    LinearLayout evSectionLayout;
    LinearLayout waterDetailLayout;
    LinearLayout userDetailLayout;
    LinearLayout landscapeGraphLayout;
    LinearLayout quietLayout;
    RelativeLayout quietHoursSetLayout;
    TextView waterPlanDetailView;
    TextView gasPlanDetailView;
    TextView languageDetailView;
    TextView outageTitleView;
    TextView outageDetailView;
    TextView billingDetailView;
    TextView connectMeTitleView;
    TextView connectMeDetailView;
    TextView serviceTitleView;
    TextView serviceDetailView;
    TextView budgetTitleView;
    TextView budgetDetailView;
    TextView leakTitleView;
    TextView leakDetailView;
    TextView budgetLimitTitleView;
    TextView budgetLimitDetailView;
    /**
     * Budget threshold choices from a BudgetLimit result; each true flag adds its percentage to
     * the budget limit summary.
     */
    boolean budgetFifty;
    boolean budgetSeventyFive;
    boolean budgetNinety;
    /**
     * Volume unit flags; a HCF bundle or the server data sets them, and handleSaveResponse writes
     * both to preferences after a successful save.
     */
    boolean isHcf;
    boolean isGallon;
    RelativeLayout usageStatsLayout;
    boolean serviceText;
    boolean serviceEmail;
    boolean servicePush;
    boolean serviceIvr;
    boolean billingText;
    boolean billingEmail;
    boolean billingPush;
    boolean billingIvr;
    boolean budgetText;
    boolean budgetEmail;
    boolean budgetPush;
    boolean budgetIvr;
    boolean leakText;
    boolean leakEmail;
    boolean leakPush;
    boolean leakIvr;
    private TextView paymentCancelButton;
    /**
     * These four values come from the server in bindSettingsData and are sent back unchanged by
     * every saveSettingData request.
     */
    String unitSetting;
    String hcfSetting;
    String gallonSetting;
    String displaySetting;
    /**
     * Id returned by the Facebook profile request; fetchFacebookProfile writes it to preferences.
     */
    String facebookId;
    /**
     * Facebook id read from preferences; saveSettings sends it with login type 2 when it is not
     * empty.
     */
    String savedFacebookId;
    ScrollView settingsScrollView;
    ImageView acceptTermsCloseIcon;
    TextView termsContentView;
    TextView agreeLabelView;
    TextView disagreeLabelView;
    TextView agreeContentView;
    TextView disagreeContentView;
    TextView termsTitleView;
    Button agreeButton;
    Button disagreeButton;
    String moduleType = "";
    Boolean isActive = true;
    String graphViewType = "";
    int defaultUnit = 1;
    int usageValue = -1;
    int paymentValue = -1;
    int carValue = -1;
    /**
     * Value of the MODULETYPE bundle key: 1 carries a usage unit, 2 a payment type, 3 a car list
     * and 4 a language code, as the branches in applyModuleUpdate read them.
     */
    int moduleInUse = 0;
    String moduleName = "";
    ArrayList<NotificationSetting> savedNotificationSettings = new ArrayList<>();
    /**
     * Entries are matched by setting name in applyModuleUpdate, which writes the current channel
     * flag and contact value of each module into the matching entry.
     */
    ArrayList<NotificationSetting> notificationSettingList = new ArrayList<>();
    boolean textEnabled = false;
    boolean emailEnabled = false;
    boolean pushEnabled = false;
    boolean ivrEnabled = false;
    boolean outageText = false;
    boolean outageEmail = false;
    boolean outagePush = false;
    boolean outageIvr = false;
    /**
     * Contact values per module and channel (text number, email, IVR number); each pair of row
     * click and module result carries them to the sub-screen and back.
     */
    String outage_textNumber = "";
    String outage_emailNumber = "";
    String outage_ivrNumber = "";
    String connect_textNumber = "";
    String connect_emailNumber = "";
    String connect_ivrNumber = "";
    String service_textNumber = "";
    String service_emailNumber = "";
    String service_ivrNumber = "";
    String billing_textNumber = "";
    String billing_emailNumber = "";
    String billing_ivrNumber = "";
    String budget_textNumber = "";
    String budget_emailNumber = "";
    String budget_ivrNumber = "";
    String leak_textNumber = "";
    String leak_emailNumber = "";
    String leak_ivrNumber = "";
    /**
     * Custom budget threshold as text; an empty string or "0" means none and is left out of the
     * summary.
     */
    String budget_others = "";
    String budgetLimitAmount = "";
    String budgetLimitType = "";
    String budgetLimitValue = "0.0";
    String budgetStartDate = "";
    String budgetEndDate = "";
    List<String> languageList = null;
    /**
     * Request state starts here; settingsPresenter, created in onCreate with this fragment as its
     * callback, routes every answer to onSuccess or onFailure by its tag string.
     */
    HashMap<String, ArrayList<String>> notificationChannels = new HashMap<>();
    String outageSummary = "";
    String connectMeSummary = "";
    String serviceSummary = "";
    String billingSummary = "";
    String budgetSummary = "";
    String leakSummary = "";
    String budgetLimitSummary = "";
    String languageSummary = "";
    String paymentSummary = "";
    /**
     * Created in onCreate; the tags it is given ("GETSETTINGDATA_TAG", "saveSettingData",
     * "changePaymentConfig") choose the branch in onSuccess.
     */
    SettingsPresenter settingsPresenter = null;
    private LinearLayout changeThemeLayout = null;
    private TextView themeSubtitleView = null;
    /**
     * onSuccess restarts straight away for the save tag when this is true; saveSettings sets it to
     * false before each request, and a MODULETYPE 4 result and applySettingsAndRestart also clear
     * it.
     */
    private boolean isThemeChanged = false;
    /**
     * Set to false when a theme is picked and back to true by the Facebook branches of
     * saveSettings; it chooses between two branches there that send the same login type for the
     * same stored id.
     */
    boolean isNormalSave = true;
    String changedModuleName = "";
    /**
     * Module names whose change needs consent: IVR turned on, or text turned on while IVR is off.
     * The agree section of the terms dialog lists them, and a non-empty list makes submit show
     * that dialog.
     */
    ArrayList<String> outageTermsChanges = new ArrayList<>();
    /**
     * Module names whose IVR was turned off, or whose text was turned off while IVR stays on;
     * listed in the disagree section of the terms dialog.
     */
    ArrayList<String> unconfirmedTermsChanges = new ArrayList<>();
    /**
     * Set to true by the agree button and to false by a confirmed disagree, just before
     * saveSettings runs.
     */
    Boolean termsAccepted = true;
    /**
     * 0 shows the standard theme label and 1 the modern one; sent with each save, and
     * applySettingsAndRestart stores true for modern only when it equals 1.
     */
    private int themeMode = 0;

    /**
     * Constructs a new Fragment.
     */
    public Setting_fragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails when the host does not implement SettingsListener; the rethrown
            // exception names the host so the crash shows which activity lacks the interface.
            settingsListener = (Setting_fragment.SettingsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Setting_fragment_Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Preferences are read first because the module id, language code and account number
            // they hold are all arguments of the fetch below.
            prefsHelper = PreferenceHelper.getInstance(getActivity());
            moduleType = prefsHelper.getPreference(AppUtils2.PreferenceKeys.getModuleIdKey());
            // The application object must be a GlobalAccess; its module list and usage unit are
            // read and written later in this class.
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            // Assigns the static helper that every label lookup in this class and in
            // TimePickerFragment uses.
            dbHelper = ScmDBHelper.getInstance(getActivity());
            languageCode = prefsHelper.getPreference(AppUtils2.PreferenceKeys.getLanguageCodeKey());
            String languagesJsonData = prefsHelper.getPreference(AppUtils2.PreferenceKeys.getLanguageListKey());
            savedFacebookId = prefsHelper.getPreference(AppUtils2.PreferenceKeys.getFacebookIdKey());
            languageList = AppUtils2.PreferenceKeys.parseLanguageList(languagesJsonData);
            settingsPresenter = new SettingsPresenter(new SettingsRepository(), this);
            // The progress dialog shown here is hidden by whichever callback answers: onSuccess,
            // onFailure, onJSONParseError or onRequestError.
            ProgressDialogManager.showProgress(getActivity());
            // The tag "GETSETTINGDATA_TAG" makes onSuccess store the response in the activity's
            // settingsList and call bindSettingsData; any exception above or here is only printed.
            settingsPresenter.fetchSettingData("GETSETTINGDATA_TAG", languageCode, moduleType, prefsHelper.getPreference(AppUtils2.PreferenceKeys.getAccountNumberKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View for the  fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the static rootView so the time picker can find the quiet-hours fields after
        // this method returns.
        rootView = inflater.inflate(R.layout.fragment_setting_new, container, false);
        try {
            powerPlanDetailView = rootView.findViewById(R.id.tv_powerplandetail);
            paymentDetailView = rootView.findViewById(R.id.tv_paymentdetail);
            evDetailView = rootView.findViewById(R.id.tv_electric_vehicle_detail);
            // Looked up in the activity's view hierarchy rather than rootView, so it is a view the
            // host layout owns.
            moduleNameView = getActivity().findViewById(R.id.tv_modulename);
            waterPlanDetailView = rootView.findViewById(R.id.tv_waterplandetail);
            utilityPlanView = rootView.findViewById(R.id.tv_utility_plan);
            gasPlanDetailView = rootView.findViewById(R.id.tv_gasplandetail);
            languageDetailView = rootView.findViewById(R.id.tv_languauedetail);
            outageDetailView = rootView.findViewById(R.id.tv_outagedetail);
            outageTitleView = rootView.findViewById(R.id.tv_outage);
            facebookValueView = rootView.findViewById(R.id.tv_fb_value);
            connectMeDetailView = rootView.findViewById(R.id.tv_connectmedetail);
            connectMeTitleView = rootView.findViewById(R.id.tv_connectme);
            serviceDetailView = rootView.findViewById(R.id.tv_serviceedetail);
            serviceTitleView = rootView.findViewById(R.id.tv_service);
            billingDetailView = rootView.findViewById(R.id.tv_billingdetail);
            configureArrowView = rootView.findViewById(R.id.tv_configureArrow);
            languageArrowView = rootView.findViewById(R.id.tv_languaueArrow);
            billingTitleView = rootView.findViewById(R.id.tv_billing);
            budgetDetailView = rootView.findViewById(R.id.tv_budgetnotificationdetail);
            budgetTitleView = rootView.findViewById(R.id.tv_budgetnotification);
            leakDetailView = rootView.findViewById(R.id.tv_leaknotificationdetail);
            leakTitleView = rootView.findViewById(R.id.tv_leaknotification);
            budgetLimitDetailView = rootView.findViewById(R.id.tv_budgetlimitdetail);
            budgetLimitTitleView = rootView.findViewById(R.id.tv_budgetlimit);
            landscapeGraphDetail = rootView.findViewById(R.id.tv_landscapegraph_detail);
            paperlessValueView = rootView.findViewById(R.id.tv_paparlessbill_value);
            quietHoursValueView = rootView.findViewById(R.id.tv_hours_value);
            evTitleView = rootView.findViewById(R.id.tv_electric_vehicle);
            settingsScrollView = rootView.findViewById(R.id.sclSetting);
            carArrowView = rootView.findViewById(R.id.iv_cararrow);

            submitButton = rootView.findViewById(R.id.bt_submit);
            submitButton.setOnClickListener(this);
            paperlessBillCheck = rootView.findViewById(R.id.sw_papaerlessbill);
            facebookCheck = rootView.findViewById(R.id.sw_fb);
            quietHoursSwitch = rootView.findViewById(R.id.sw_quiethours);
            evLayout = rootView.findViewById(R.id.ll_ev);
            evDetailLayout = rootView.findViewById(R.id.ll_ev_detail);
            paymentConfigLayout = rootView.findViewById(R.id.ll_payment_config);
            languageLayout = rootView.findViewById(R.id.ll_language);
            landscapeGraphLayout = rootView.findViewById(R.id.ll_landscapegraph_layout);
            outageLayout = rootView.findViewById(R.id.ll_outagelayout);
            billingLayout = rootView.findViewById(R.id.ll_billinglayout);
            budgetLayout = rootView.findViewById(R.id.ll_Budgetlayout);
            leakLayout = rootView.findViewById(R.id.ll_Leaklayout);
            budgetLimitLayout = rootView.findViewById(R.id.ll_budegtlimitlayout);
            quietHoursSetLayout = rootView.findViewById(R.id.rel_quiethoursset);
            userDetailLayout = rootView.findViewById(R.id.ll_userdetail);
            waterDetailLayout = rootView.findViewById(R.id.ll_waterdetail);
            gasDetailLayout = rootView.findViewById(R.id.ll_gasdetail);
            evSectionLayout = rootView.findViewById(R.id.ll_ev_layout);
            quietLayout = rootView.findViewById(R.id.ll_quiet);
            paperlessLayout = rootView.findViewById(R.id.ll_paperlessbill);
            connectMeLayout = rootView.findViewById(R.id.ll_connectmelayout);
            serviceLayout = rootView.findViewById(R.id.ll_servicelayout);
            fbLayout = rootView.findViewById(R.id.ll_fb);
            paperBillInfoButton = rootView.findViewById(R.id.btn_info_paperbill);

            /** electric vehicle*/
            evCardLayout = rootView.findViewById(R.id.cv_electric_vehicle);

            /** utility bill */
            utilityBillCard = rootView.findViewById(R.id.cv_utility_bill);

            /** usage stats */
            usageStatsLayout = rootView.findViewById(R.id.cv_usagestats);

            // The usage statistics card is hidden as soon as the view is built.
            usageStatsLayout.setVisibility(View.GONE);

            graphViewType = prefsHelper.getPreference(AppUtils2.PreferenceKeys.getGraphViewTypeKey());
            // An empty stored graph view type shows the localized default label; otherwise the
            // stored text is shown as it is.
            if (graphViewType.equalsIgnoreCase("")) {
                landscapeGraphDetail.setText(dbHelper.getLabel(getString(R.string.Compare_FullView), languageCode));
            } else {
                landscapeGraphDetail.setText(graphViewType);
            }

            carListView = rootView.findViewById(R.id.lv_cardetails);
            quietHoursFromField = rootView.findViewById(R.id.et_hoursfrom);
            quietHoursToField = rootView.findViewById(R.id.et_hoursto);
            // Also taken from the activity layout; its clicks are routed to onClick, whose switch
            // only acts on the submit button.
            editModeView = getActivity().findViewById(R.id.tv_editmode);
            // Scans every module and keeps the name of the last one whose id matches moduleType
            // ignoring case; with no match moduleName stays empty.
            if (globalAccess.moduleList.size() > 0) {
                for (int index = 0; index < globalAccess.moduleList.size(); index++) {
                    if (globalAccess.moduleList.get(index).getModuleId().equalsIgnoreCase(moduleType)) {
                        moduleName = globalAccess.moduleList.get(index).getModuleName();
                    }
                }
            }

            /**
             * Handle Click on paperless bill info icon
             * */
            paperBillInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the help message for paperless billing with a single OK button.
                    DialogUtils.showAlertDialog(getActivity(), dbHelper.getLabel(getString(R.string.Common_Message), languageCode), dbHelper.getLabel(getString(R.string.MyAccount_Msg_Help_Icon_1), languageCode), 1, dbHelper.getLabel(getString(R.string.Common_OK), languageCode), "");
                }
            });

            /**
             * Handle Click on Tap for Full view dialog
             * */
            landscapeGraphLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row disables itself before asking the host to open its screen, so a
                    // second tap cannot open it twice; setViewsEnabled turns the rows back on.
                    landscapeGraphLayout.setEnabled(false);
                    settingsListener.onSettingsReset();
                }
            });

            /**
             * Handle Click on payment config
             * */
            paymentConfigLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPaymentDialog(getActivity());
                }
            });

            /**
             * Handle click on outage preferences*/
            outageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    outageLayout.setEnabled(false);
                    // The localized outage label is the module name; applyModuleUpdate compares
                    // the returned MODULENAME with the same label, so both sides must use the same
                    // language code.
                    settingsListener.onNotificationChanged(dbHelper.getLabel(getString(R.string.Outage_Dashboard_Label), languageCode), outageText, outageEmail, outagePush, outageIvr, outage_textNumber, outage_emailNumber, outage_ivrNumber);
                }
            });

            /**
             * Handle Click on connect me
             * */
            connectMeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectMeLayout.setEnabled(false);
                    settingsListener.onNotificationChanged(dbHelper.getLabel(getString(R.string.ConnectMe_Dashbord_level), languageCode), connectMeText, connectMeEmail, connectMePush, connectMeIvr, connect_textNumber, connect_emailNumber, connect_ivrNumber);
                }
            });

            /**
             * Handle Click on service
             * */
            serviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    serviceLayout.setEnabled(false);
                    settingsListener.onNotificationChanged(dbHelper.getLabel(getString(R.string.Service_Dashboard_Label), languageCode), serviceText, serviceEmail, servicePush, serviceIvr, service_textNumber, service_emailNumber, service_ivrNumber);
                }
            });

            /**
             * Handle Click on Billing Notification
             * */
            billingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    billingLayout.setEnabled(false);
                    // Uses the billing title text, which is the prepay or the billing label
                    // depending on the payment type; applyModuleUpdate accepts either label for
                    // this module.
                    settingsListener.onNotificationChanged(billingTitleView.getText().toString(), billingText, billingEmail, billingPush, billingIvr, billing_textNumber, billing_emailNumber, billing_ivrNumber);
                }
            });

            /**
             * Handle Click on Budget Notification
             * */
            budgetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    budgetLayout.setEnabled(false);
                    settingsListener.onNotificationChanged(dbHelper.getLabel(getString(R.string.Setting_Budget), languageCode), budgetText, budgetEmail, budgetPush, budgetIvr, budget_textNumber, budget_emailNumber, budget_ivrNumber);
                }
            });

            /**
             * Handle Click on Leak Alert Notification
             * */
            leakLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leakLayout.setEnabled(false);
                    settingsListener.onNotificationChanged(dbHelper.getLabel(getString(R.string.DashBoard_Leak_Alert), languageCode), leakText, leakEmail, leakPush, leakIvr, leak_textNumber, leak_emailNumber, leak_ivrNumber);
                }
            });

            /**
             * Handle Click on Budget Limit
             * */
            budgetLimitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    budgetLimitLayout.setEnabled(false);
                    // The literal "BudgetLimit" is the module name that applyModuleUpdate matches
                    // to read the threshold flags back.
                    settingsListener.onOutageNotificationChanged("BudgetLimit", budgetFifty, budgetSeventyFive, budgetNinety, budget_others);
                }
            });

            /**
             * Handle Click on language
             * */
            languageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    languageLayout.setEnabled(false);
                    // Passes the current code so the host can mark the language in use.
                    settingsListener.onLanguageSelected(languageCode);
                }
            });

            /**
             * Handle Click to set the quiet hours start time
             * */
            quietHoursFromField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which field the picked time belongs to before the picker opens,
                    // because both fields share the same static picker class.
                    pickerTargetId = R.id.et_hoursfrom;
                    DialogFragment newFragment = new Setting_fragment.TimePickerFragment();
                    newFragment.show(getFragmentManager(), "timePicker");
                }
            });

            /**
             * Handle Click to set the quiet hours end time
             * */
            quietHoursToField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerTargetId = R.id.et_hoursto;
                    // Same as the start field, targeting the end field; onTimeSet compares the
                    // pick against the start time.
                    DialogFragment newFragment = new Setting_fragment.TimePickerFragment();
                    newFragment.show(getFragmentManager(), "timePicker");
                }
            });

            /**
             * Handle quiet Hours switch button check and uncheck behaviours
             * */
            quietHoursSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch on shows the time fields and marks quietHoursValue as
                    // "true"; turning it off hides them but leaves their text.
                    if (isChecked) {
                        quietHoursValueView.setText(dbHelper.getLabel(getString(R.string.Electric_Vehicle_On), languageCode));
                        quietHoursValueView.setVisibility(View.VISIBLE);
                        quietHoursFromField.requestFocus();
                        quietHoursSetLayout.setVisibility(View.VISIBLE);
                        quietHoursValue = "true";
                        // The scroll is posted so it runs after the newly visible time fields have
                        // been laid out; scrolling at once would stop short of them.
                        settingsScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                settingsScrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    } else {
                        quietHoursValueView.setText(dbHelper.getLabel(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                        quietHoursSetLayout.setVisibility(View.GONE);
                        quietHoursValue = "false";
                    }
                }
            });

            /**
             * Handle fb switch button check and uncheck behaviours
             * */
            facebookCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The setChecked calls in bindSettingsData fire this listener too, so loading
                    // settings with login type 2 can also start a login here.
                    if (isChecked) {
                        facebookValueView.setText(dbHelper.getLabel(getString(R.string.Electric_Vehicle_On), languageCode));
                        facebookLoginValue = "true";
                        savedFacebookId = prefsHelper.getPreference(AppUtils2.PreferenceKeys.getFacebookIdKey());
                        // A login is started only when no Facebook id is stored yet;
                        // fetchFacebookProfile stores the id it gets, so later toggles skip the
                        // login.
                        if (savedFacebookId == null || savedFacebookId.length() < 1) {
                            loginWithFacebook();
                        }
                    } else {
                        facebookValueView.setText(dbHelper.getLabel(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                        facebookLoginValue = "false";
                    }
                }
            });

            /**
             * Handle paperless bill switch button check and uncheck behaviours
             * */
            paperlessBillCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Labels the switch with the localized on or off text and records the value
                    // that saveSettings sends.
                    if (isChecked) {
                        paperlessValueView.setText(dbHelper.getLabel(getString(R.string.Electric_Vehicle_On), languageCode));
                        paperlessBillValue = "true";
                    } else {
                        paperlessValueView.setText(dbHelper.getLabel(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                        paperlessBillValue = "false";
                    }
                }
            });

            // Recreating both lists on each view creation discards terms changes collected before
            // it.
            outageTermsChanges = new ArrayList<String>();
            unconfirmedTermsChanges = new ArrayList<String>();

            editModeView.setOnClickListener(this);

            // Applies the app typeface to every view in the inflated tree.
            globalAccess.applyTypeface((ViewGroup) rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs outside the try block, so the theme row is set up even if an earlier lookup threw.
        changeThemeLayout = rootView.findViewById(R.id.llChangeTheme);
        themeSubtitleView = rootView.findViewById(R.id.txtThemeSubtitle);
        // Needs dbHelper and the subtitle view, both assigned before this call.
        loadThemeMode();
        // The theme row is hidden even though a click listener is attached below.
        changeThemeLayout.setVisibility(View.GONE);
        changeThemeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThemePicker();
            }
        });

        return rootView;
    }

    /**
     * Method to update this fragment view each time a setting is selected on another screen.
     *
     * @param bundle
     */
    public void applyModuleUpdate(final Bundle bundle) {
        // The work is posted to the UI thread because it changes views. Bundle keys are tested in
        // the order MODULETYPE, MODULENAME, HCF, viewtype, and only the first key present is
        // handled.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the edit mode view before each update; a null bundle leaves everything
                    // else as it was.
                    editModeView.setVisibility(View.GONE);
                    if (bundle != null) {
                        editModeView.setOnClickListener(Setting_fragment.this);
                        if (bundle.containsKey("MODULETYPE")) {
                            moduleInUse = bundle.getInt("MODULETYPE");
                            Log.d("moduletype ", "" + moduleInUse);
                            // Usage unit result: 0 or 1 is copied to the global usage unit and any
                            // other value leaves it unchanged.
                            if (moduleInUse == 1) {
                                usageValue = bundle.getInt("USAGESVALUE");
                                Log.d("usage value ", "" + usageValue);
                                if (usageValue == 0) {
                                    globalAccess.usageUnit = 0;
                                } else if (usageValue == 1) {
                                    globalAccess.usageUnit = 1;
                                }
                            } else if (moduleInUse == 2) {
                                paymentValue = bundle.getInt("PAYMENTVALUE");
                                Log.d("payment value ", "" + paymentValue);
                                if (paymentValue == 0) {
                                    GlobalAccess.getInstance().setPaymentType("0");
                                    paymentDetailView.setText(dbHelper.getLabel(getString(R.string.Notification_PrePay), languageCode));
                                    billingTitleView.setText(dbHelper.getLabel(getString(R.string.Notification_PrePay), languageCode));
                                    budgetLimitLayout.setVisibility(View.GONE);
                                } else if (paymentValue == 1) {
                                    GlobalAccess.getInstance().setPaymentType("1");
                                    paymentDetailView.setText(dbHelper.getLabel(getString(R.string.Setting_MonthlyPayment), languageCode));
                                    billingTitleView.setText(dbHelper.getLabel(getString(R.string.DashBoard_Billing), languageCode));
                                    budgetLimitLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (moduleInUse == 3) {
                                editModeView.setOnClickListener(Setting_fragment.this);
                                ((Setting_Activity) getActivity()).selectedCarList = bundle.getParcelableArrayList("CARLIST");
                                if (!((Setting_Activity) getActivity()).selectedCarList.isEmpty()) {
                                    ((Setting_Activity) getActivity()).selectedCarList = bundle.getParcelableArrayList("CARLIST");
                                    if (((Setting_Activity) getActivity()).selectedCarList.size() > 0) {
                                        for (int index = 0; index < ((Setting_Activity) getActivity()).selectedCarList.size(); index++) {
                                            ((Setting_Activity) getActivity()).selectedCarList.get(index).selected = true;
                                        }
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) evDetailLayout.getLayoutParams();
                                        // The container is sized for one row more than there are
                                        // cars, so two cars give a height of three scaled row
                                        // heights; the row height is the dimension
                                        // setting_ev_list_height passed through AppUtils2.
                                        layoutParams.height = (((Setting_Activity) getActivity()).selectedCarList.size() + 1) * AppUtils2.PreferenceKeys.applyDimension(1, getResources().getDimension(R.dimen.setting_ev_list_height));
                                        evDetailLayout.setLayoutParams(layoutParams);
                                        carAdapter = new Setting_fragment.ElectricVehicleAdapter(getActivity(), ((Setting_Activity) getActivity()).selectedCarList);
                                        carListView.setAdapter(carAdapter);
                                        carListView.invalidate();
                                    }
                                } else {
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) evDetailLayout.getLayoutParams();
                                    if (((Setting_Activity) getActivity()).selectedCarList.size() > 0) {
                                        layoutParams.height = (((Setting_Activity) getActivity()).selectedCarList.size() + 1) * AppUtils2.PreferenceKeys.applyDimension(1, getResources().getDimension(R.dimen.setting_ev_list_height));
                                    } else {
                                        // With no cars the container height is zero, hiding the
                                        // list area.
                                        layoutParams.height = 0;
                                    }
                                    evDetailLayout.setLayoutParams(layoutParams);
                                    carAdapter = new Setting_fragment.ElectricVehicleAdapter(getActivity(), ((Setting_Activity) getActivity()).selectedCarList);
                                    carListView.setAdapter(carAdapter);
                                    carListView.invalidate();
                                }
                            } else if (moduleInUse == 4) {
                                // Language result: the chosen code becomes both the pending code
                                // that applySettingsAndRestart stores and the current code used
                                // for every later label lookup.
                                pendingLanguageCode = bundle.getString("LANGUAGECODE");
                                languageCode = bundle.getString("LANGUAGECODE");
                                Log.d("language value ", "" + languageCode);
                                // Needs a non-empty settingsList in the activity, since
                                // updateLanguageLabel reads its first entry.
                                updateLanguageLabel(languageCode);
                                isThemeChanged = false;
                            }
                        } else if (bundle.containsKey("MODULENAME")) {

                            // Notification result: the name is compared with each module's
                            // localized label, so a name that matches none of them only runs the
                            // sync loop and the budget limit check below.
                            String moduleinuse = bundle.getString("MODULENAME");

                            if (moduleinuse.equalsIgnoreCase(dbHelper.getLabel(getString(R.string.Outage_Dashboard_Label), languageCode))) {
                                outageText = bundle.getBoolean("TEXT");
                                outageEmail = bundle.getBoolean("EMAIL");
                                outagePush = bundle.getBoolean("PUSH");
                                outageIvr = bundle.getBoolean("IVR");

                                // Terms rule, checked only when the sub-screen reports a change:
                                // IVR turned on adds the module to the consent list and IVR turned
                                // off to the unconfirmed list. Text turned on counts only if IVR
                                // is off, and text turned off only if IVR is on. The contains
                                // checks stop a name being added twice, but a module can end up in
                                // both lists.
                                if (bundle.getBoolean("ivrchanged", false) || bundle.getBoolean("textchanged", false)) {
                                    if (bundle.getBoolean("ivrchanged", false)) {
                                        if (outageIvr) {
                                            if (!outageTermsChanges.contains(moduleinuse)) {
                                                outageTermsChanges.add(moduleinuse);
                                            }
                                        } else {
                                            if (!unconfirmedTermsChanges.contains(moduleinuse)) {
                                                unconfirmedTermsChanges.add(moduleinuse);
                                            }
                                        }
                                    }

                                    if (bundle.getBoolean("textchanged", false)) {
                                        if (outageText == true) {
                                            if (!outageIvr && !outageTermsChanges.contains(moduleinuse)) {
                                                outageTermsChanges.add(moduleinuse);
                                            }
                                        } else {
                                            if (outageIvr && !unconfirmedTermsChanges.contains(moduleinuse)) {
                                                unconfirmedTermsChanges.add(moduleinuse);
                                            }
                                        }
                                    }
                                }

                                outage_textNumber = bundle.getString("TextNumber");
                                outage_emailNumber = bundle.getString("EmailText");
                                outage_ivrNumber = bundle.getString("IVRText");
                                Utility.logDebug("Setting_fragment", "Outage : " + outage_textNumber + " " + outage_emailNumber + " " + outage_ivrNumber);

                                // Summary of enabled channels in the fixed order text, email,
                                // push, IVR; a channel counts only when its feature flag is on and
                                // it is selected, and names are joined with ", ". Text and IVR
                                // selected with all flags on gives the text label, a comma and the
                                // IVR label.
                                String a1 = "";
                                if (dbHelper.getFlag("MyAccount.Settings.Text") == true) {
                                    if (outageText == true) {
                                        a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                }

                                if (dbHelper.getFlag("MyAccount.Settings.Email") == true) {
                                    if (outageEmail == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                }

                                if (dbHelper.getFlag("MyAccount.Settings.PushNotification") == true) {
                                    if (outagePush == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                }

                                if (dbHelper.getFlag("MyAccount.Settings.IVR") == true) {
                                    if (outageIvr == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                }

                                // An empty summary hides the detail line and centers the title.
                                setOptionalText(outageTitleView, outageDetailView, a1);
                            }

                            if (moduleinuse.equalsIgnoreCase(dbHelper.getLabel(getString(R.string.ConnectMe_Dashbord_level), languageCode))) {
                                connectMeText = bundle.getBoolean("TEXT");
                                connectMeEmail = bundle.getBoolean("EMAIL");
                                connectMePush = bundle.getBoolean("PUSH");
                                connectMeIvr = bundle.getBoolean("IVR");
                                connect_textNumber = bundle.getString("TextNumber");
                                connect_emailNumber = bundle.getString("EmailText");
                                connect_ivrNumber = bundle.getString("IVRText");

                                // Same consent rule as the outage module, applied to connect me.
                                if (bundle.getBoolean("ivrchanged", false) || bundle.getBoolean("textchanged", false)) {
                                    if (bundle.getBoolean("ivrchanged", false)) {
                                        if (connectMeIvr) {
                                            if (!outageTermsChanges.contains(moduleinuse)) {
                                                outageTermsChanges.add(moduleinuse);
                                            }
                                        } else {
                                            if (!unconfirmedTermsChanges.contains(moduleinuse)) {
                                                unconfirmedTermsChanges.add(moduleinuse);
                                            }
                                        }
                                    }
                                    if (bundle.getBoolean("textchanged", false)) {
                                        if (connectMeText == true) {
                                            if (!connectMeIvr && !outageTermsChanges.contains(moduleinuse)) {
                                                outageTermsChanges.add(moduleinuse);
                                            }
                                        } else {
                                            if (connectMeIvr && !unconfirmedTermsChanges.contains(moduleinuse)) {
                                                unconfirmedTermsChanges.add(moduleinuse);
                                            }
                                        }
                                    }
                                }

                                // Builds the connect-me summary the same way as the outage
                                // summary.
                                String a1 = "";
                                if (dbHelper.getFlag("MyAccount.Settings.Text") == true) {
                                    if (connectMeText == true) {
                                        a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                }

                                if (dbHelper.getFlag("MyAccount.Settings.Email") == true) {
                                    if (connectMeEmail == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                }

                                if (dbHelper.getFlag("MyAccount.Settings.PushNotification") == true) {
                                    if (connectMePush == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                }

                                if (dbHelper.getFlag("MyAccount.Settings.IVR") == true) {
                                    if (connectMeIvr == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                }

                                setOptionalText(connectMeTitleView, connectMeDetailView, a1);
                            }

                            if (moduleinuse.equalsIgnoreCase(dbHelper.getLabel(getString(R.string.Service_Dashboard_Label), languageCode))) {
                                serviceText = bundle.getBoolean("TEXT");
                                serviceEmail = bundle.getBoolean("EMAIL");
                                servicePush = bundle.getBoolean("PUSH");
                                serviceIvr = bundle.getBoolean("IVR");

                                service_textNumber = bundle.getString("TextNumber");
                                service_emailNumber = bundle.getString("EmailText");
                                service_ivrNumber = bundle.getString("IVRText");

                                // Same consent rule applied to the service module.
                                if (bundle.getBoolean("ivrchanged", false) || bundle.getBoolean("textchanged", false)) {
                                    if (bundle.getBoolean("ivrchanged", false)) {
                                        if (serviceIvr) {
                                            if (!outageTermsChanges.contains(moduleinuse)) {
                                                outageTermsChanges.add(moduleinuse);
                                            }
                                        } else {
                                            if (!unconfirmedTermsChanges.contains(moduleinuse)) {
                                                unconfirmedTermsChanges.add(moduleinuse);
                                            }
                                        }
                                    }

                                    if (bundle.getBoolean("textchanged", false)) {
                                        if (serviceText == true) {
                                            if (!serviceIvr && !outageTermsChanges.contains(moduleinuse)) {
                                                outageTermsChanges.add(moduleinuse);
                                            }
                                        } else {
                                            if (serviceIvr && !unconfirmedTermsChanges.contains(moduleinuse)) {
                                                unconfirmedTermsChanges.add(moduleinuse);
                                            }
                                        }
                                    }
                                }

                                // Builds the service summary the same way as the outage summary.
                                String a1 = "";
                                if (dbHelper.getFlag("MyAccount.Settings.Text") == true) {
                                    if (serviceText == true) {
                                        a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                }

                                if (dbHelper.getFlag("MyAccount.Settings.Email") == true) {
                                    if (serviceEmail == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                }

                                if (dbHelper.getFlag("MyAccount.Settings.PushNotification") == true) {
                                    if (servicePush == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                }

                                if (dbHelper.getFlag("MyAccount.Settings.IVR") == true) {
                                    if (serviceIvr == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                }
                                setOptionalText(serviceTitleView, serviceDetailView, a1);
                            }
                            // Billing answers under the prepay label or the billing label,
                            // matching whichever title the row showed when it was tapped.
                            if (moduleinuse.equalsIgnoreCase(dbHelper.getLabel(getString(R.string.DashBoard_Billing), languageCode)) || moduleinuse.equalsIgnoreCase(dbHelper.getLabel(getString(R.string.Notification_PrePay), languageCode))) {
                                billingText = bundle.getBoolean("TEXT");
                                billingEmail = bundle.getBoolean("EMAIL");
                                billingPush = bundle.getBoolean("PUSH");
                                billingIvr = bundle.getBoolean("IVR");

                                billing_textNumber = bundle.getString("TextNumber");
                                billing_emailNumber = bundle.getString("EmailText");
                                billing_ivrNumber = bundle.getString("IVRText");

                                // Same consent rule applied to billing.
                                if (bundle.getBoolean("ivrchanged", false) || bundle.getBoolean("textchanged", false)) {
                                    if (bundle.getBoolean("ivrchanged", false)) {
                                        if (billingIvr) {
                                            if (!outageTermsChanges.contains(moduleinuse)) {
                                                outageTermsChanges.add(moduleinuse);
                                            }
                                        } else {
                                            if (!unconfirmedTermsChanges.contains(moduleinuse)) {
                                                unconfirmedTermsChanges.add(moduleinuse);
                                            }
                                        }
                                    }

                                    if (bundle.getBoolean("textchanged", false)) {
                                        if (billingText == true) {
                                            if (!billingIvr && !outageTermsChanges.contains(moduleinuse)) {
                                                outageTermsChanges.add(moduleinuse);
                                            }
                                        } else {
                                            if (billingIvr && !unconfirmedTermsChanges.contains(moduleinuse)) {
                                                unconfirmedTermsChanges.add(moduleinuse);
                                            }
                                        }
                                    }
                                }

                                Utility.logDebug("Setting_fragment", "Billing : " + billing_textNumber + " " + billing_emailNumber + " " + billing_ivrNumber);

                                // Builds the billing summary the same way as the outage summary.
                                String a1 = "";
                                if (dbHelper.getFlag("MyAccount.Settings.Text") == true) {
                                    if (billingText == true) {
                                        a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                }

                                if (dbHelper.getFlag("MyAccount.Settings.Email") == true) {
                                    if (billingEmail == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                }

                                if (dbHelper.getFlag("MyAccount.Settings.PushNotification") == true) {
                                    if (billingPush == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                }

                                if (dbHelper.getFlag("MyAccount.Settings.IVR") == true) {
                                    if (billingIvr == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                }

                                setOptionalText(billingTitleView, billingDetailView, a1);
                            }

                            // Budget notification results update the flags, contacts and summary
                            // but add nothing to the terms lists.
                            if (moduleinuse.equalsIgnoreCase(dbHelper.getLabel(getString(R.string.Setting_Budget), languageCode))) {
                                budgetText = bundle.getBoolean("TEXT");
                                budgetEmail = bundle.getBoolean("EMAIL");
                                budgetPush = bundle.getBoolean("PUSH");
                                budgetIvr = bundle.getBoolean("IVR");

                                budget_textNumber = bundle.getString("TextNumber");
                                budget_emailNumber = bundle.getString("EmailText");
                                budget_ivrNumber = bundle.getString("IVRText");

                                Utility.logDebug("Setting_fragment", "Budget : " + budget_textNumber + " " + budget_emailNumber + " " + budget_ivrNumber);

                                String a1 = "";
                                if (dbHelper.getFlag("MyAccount.Settings.Text") == true) {
                                    if (budgetText == true) {
                                        a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                }
                                if (dbHelper.getFlag("MyAccount.Settings.Email") == true) {
                                    if (budgetEmail == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                }
                                if (dbHelper.getFlag("MyAccount.Settings.PushNotification") == true) {
                                    if (budgetPush == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                }
                                if (dbHelper.getFlag("MyAccount.Settings.IVR") == true) {
                                    if (budgetIvr == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                }
                                setOptionalText(budgetTitleView, budgetDetailView, a1);
                            }

                            // Leak alert results likewise update the flags, contacts and summary
                            // without touching the terms lists.
                            if (moduleinuse.equalsIgnoreCase(dbHelper.getLabel(getString(R.string.DashBoard_Leak_Alert), languageCode))) {
                                leakText = bundle.getBoolean("TEXT");
                                leakEmail = bundle.getBoolean("EMAIL");
                                leakPush = bundle.getBoolean("PUSH");
                                leakIvr = bundle.getBoolean("IVR");

                                leak_textNumber = bundle.getString("TextNumber");
                                leak_emailNumber = bundle.getString("EmailText");
                                leak_ivrNumber = bundle.getString("IVRText");

                                Utility.logDebug("Setting_fragment", "leak : " + leak_textNumber + " " + leak_emailNumber + " " + leak_ivrNumber);

                                String a1 = "";
                                if (dbHelper.getFlag("MyAccount.Settings.Text") == true) {
                                    if (leakText == true) {
                                        a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                    }
                                }
                                if (dbHelper.getFlag("MyAccount.Settings.Email") == true) {
                                    if (leakEmail == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                        }
                                    }
                                }
                                if (dbHelper.getFlag("MyAccount.Settings.PushNotification") == true) {
                                    if (leakPush == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                        }
                                    }
                                }
                                if (dbHelper.getFlag("MyAccount.Settings.IVR") == true) {
                                    if (leakIvr == true) {
                                        if (a1.equalsIgnoreCase("")) {
                                            a1 = dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        } else {
                                            a1 = a1 + ", " + dbHelper.getLabel(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                        }
                                    }
                                }

                                setOptionalText(leakTitleView, leakDetailView, a1);
                            }

                            // Runs after any MODULENAME result and copies the current flags and
                            // contacts of every module, not just the changed one, into the entries
                            // with matching setting names; push entries get only a value because
                            // push has no contact.
                            for (int i = 0; i < notificationSettingList.size(); i++) {

                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("OutageText")) {
                                    notificationSettingList.get(i).setContactValue(outage_textNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(outageText));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("OutageEmail")) {
                                    notificationSettingList.get(i).setContactValue(outage_emailNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(outageEmail));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("OutagePushNotification")) {
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(outagePush));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("OutageIVR")) {
                                    notificationSettingList.get(i).setContactValue(outage_ivrNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(outageIvr));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("LeakAlertText")) {
                                    notificationSettingList.get(i).setContactValue(leak_textNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(leakText));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("LeakAlertEmail")) {
                                    notificationSettingList.get(i).setContactValue(leak_emailNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(leakEmail));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("LeakAlertPushNotification")) {
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(leakPush));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("LeakAlertIVR")) {
                                    notificationSettingList.get(i).setContactValue(leak_ivrNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(leakIvr));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("BudgetText")) {
                                    notificationSettingList.get(i).setContactValue(budget_textNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(budgetText));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("BudgetEmail")) {
                                    notificationSettingList.get(i).setContactValue(budget_emailNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(budgetEmail));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("BudgetPushNotification")) {
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(budgetPush));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("BudgetIVR")) {
                                    notificationSettingList.get(i).setContactValue(budget_ivrNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(budgetIvr));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("BillingText")) {
                                    notificationSettingList.get(i).setContactValue(billing_textNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(billingText));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("BillingEmail")) {
                                    notificationSettingList.get(i).setContactValue(billing_emailNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(billingEmail));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("BillingPushNotification")) {
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(billingPush));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("BillingIVR")) {
                                    notificationSettingList.get(i).setContactValue(billing_ivrNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(billingIvr));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("ServiceText")) {
                                    notificationSettingList.get(i).setContactValue(service_textNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(serviceText));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("ServiceEmail")) {
                                    notificationSettingList.get(i).setContactValue(service_emailNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(serviceEmail));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("ServicePushNotification")) {
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(servicePush));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("ServiceIVR")) {
                                    notificationSettingList.get(i).setContactValue(service_ivrNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(serviceIvr));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("ConnectMeText")) {
                                    notificationSettingList.get(i).setContactValue(connect_textNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(connectMeText));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("ConnectMeEmail")) {
                                    notificationSettingList.get(i).setContactValue(connect_emailNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(connectMeEmail));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("ConnectMePushNotification")) {
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(connectMePush));
                                }
                                if (notificationSettingList.get(i).getSettingName().equalsIgnoreCase("ConnectMeIVR")) {
                                    notificationSettingList.get(i).setContactValue(connect_ivrNumber);
                                    notificationSettingList.get(i).setSettingValue(String.valueOf(connectMeIvr));
                                }
                            }

                            // Budget limit summary, built in the order 50, 75, 90 and then the
                            // custom value. Fifty and ninety set with others "80" gives "50%, 90%,
                            // 80%", and no choices give an empty string, which hides the detail
                            // line.
                            if (moduleinuse.equalsIgnoreCase("BudgetLimit")) {
                                budgetFifty = bundle.getBoolean("FiFTY");
                                budgetSeventyFive = bundle.getBoolean("SEVENTYFIVE");
                                budgetNinety = bundle.getBoolean("NINETY");
                                budget_others = bundle.getString("OTHERS");

                                String a2;
                                if (budgetFifty) {
                                    a2 = "50%";
                                } else {
                                    a2 = "";
                                }
                                if (budgetSeventyFive) {
                                    if (!a2.equalsIgnoreCase("")) {
                                        a2 = a2 + ", 75%";
                                    } else {
                                        a2 = "75%";
                                    }
                                }
                                if (budgetNinety) {
                                    if (!a2.equalsIgnoreCase("")) {
                                        a2 = a2 + ", 90%";
                                    } else {
                                        a2 = "90%";
                                    }
                                }
                                // A custom value of "" or "0" is not shown.
                                if (!budget_others.equalsIgnoreCase("") && !budget_others.equalsIgnoreCase("0")) {
                                    if (!a2.equalsIgnoreCase("")) {
                                        a2 = a2 + ", " + budget_others + "%";
                                    } else {
                                        a2 = budget_others + "%";
                                    }
                                }
                                setOptionalText(budgetLimitTitleView, budgetLimitDetailView, a2);
                            }

                        } else if (bundle.containsKey("HCF")) {
                            // Stores the unit flags that handleSaveResponse later writes to
                            // preferences.
                            isHcf = bundle.getBoolean("HCF");
                            isGallon = bundle.getBoolean("GALLON");
                            Log.v(String.valueOf(isHcf), String.valueOf(isGallon));
                            String a3 = isHcf ? "HCF" : "";
                            if (isGallon) {
                                if (!a3.equalsIgnoreCase("")) {
                                    dbHelper.getLabel(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                                } else {
                                    dbHelper.getLabel(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                                }
                            }
                        } else if (bundle.containsKey("viewtype") && bundle.getString("viewtype") != null) {
                            // A non-null view type replaces the graph label and is kept in
                            // graphViewType.
                            landscapeGraphDetail.setText(bundle.getString("viewtype"));
                            graphViewType = bundle.getString("viewtype");
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fill a TextView with data or hide it.
     * <p>
     * If the string contains characters, set it to the <code>subValue</code>
     * TextView and align <code>subParam</code> to the top. Otherwise hide the
     * <code>subValue</code> TextView and center <code>subParam</code> vertically.
     *
     * @param subParam
     * @param subValue
     * @param stng
     */
    private void setOptionalText(TextView subParam, TextView subValue, String stng) {

        // stng must not be null, because length() is called on it directly.
        if (stng.length() > 0) {
            subValue.setText(stng);
            subValue.setVisibility(View.VISIBLE);
            subParam.setGravity(Gravity.TOP);
        } else {
            subValue.setVisibility(View.GONE);
            subParam.setGravity(Gravity.CENTER_VERTICAL);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled; clicks from the edit mode view, which also routes
        // here, fall through the switch.
        switch (v.getId()) {
            case R.id.bt_submit: {
                try {
                    // With quiet hours on, a blank start or end time stops the save and shows a
                    // message.
                    if (quietHoursSwitch.isChecked() && (quietHoursFromField.getText().toString().trim().equalsIgnoreCase("") || quietHoursToField.getText().toString().trim().equalsIgnoreCase(""))) {
                        DialogUtils.showAlertDialog(getActivity(), dbHelper.getLabel("ML_Common_spn_Message", languageCode), "Please enter valid Quite hours", 1, dbHelper.getLabel("ML_Others_Span_OK", languageCode), "");
                    } else {
                        // Pending consent changes in either list send the user through the terms
                        // dialog, which calls saveSettings itself; otherwise the save starts
                        // directly.
                        if ((outageTermsChanges != null && outageTermsChanges.size() != 0) || (unconfirmedTermsChanges != null && unconfirmedTermsChanges.size() != 0)) {
                            showTermsConfirmDialog();
                        } else {
                            saveSettings();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Undoes the setEnabled(false) that each row's click handler applies. If any view is null the
     * exception ends this method, so the rows after it stay disabled.
     */
    public void setViewsEnabled() {

        try {
            languageLayout.setEnabled(true);
            evLayout.setEnabled(true);
            paymentConfigLayout.setEnabled(true);
            outageLayout.setEnabled(true);
            billingLayout.setEnabled(true);
            serviceLayout.setEnabled(true);
            connectMeLayout.setEnabled(true);
            leakLayout.setEnabled(true);
            budgetLayout.setEnabled(true);
            budgetLimitLayout.setEnabled(true);
            quietHoursSetLayout.setEnabled(true);
            landscapeGraphLayout.setEnabled(true);
            evCardLayout.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyVisibilityRules() {
        try {
            // The payment row appears only when its feature flag is on, and without edit
            // permission the host's setReadable is applied to it.
            if (dbHelper.getFlag("MyAccount.Settings.ConfigPayment")) {
                paymentConfigLayout.setVisibility(View.VISIBLE);
                if (!GlobalAccess.getInstance().hasEditPermission("MyAccount.Settings.ConfigurePaymentIcon.EditOnly")) {
                    ((NavigationHost) getActivity()).setReadable(paymentConfigLayout);
                }
            } else {
                paymentConfigLayout.setVisibility(View.GONE);
            }
            // The same flag and permission rule applies to the language row.
            if (dbHelper.getFlag("MyAccount.Settings.Language")) {
                languageLayout.setVisibility(View.VISIBLE);
                if (!GlobalAccess.getInstance().hasEditPermission("MyAccount.Settings.Language.EditOnly")) {
                    ((NavigationHost) getActivity()).setReadable(languageLayout);
                }
            } else {
                languageLayout.setVisibility(View.GONE);
            }

            // The notification rows are made visible unconditionally here.
            budgetLayout.setVisibility(View.VISIBLE);
            budgetLimitLayout.setVisibility(View.VISIBLE);
            leakLayout.setVisibility(View.VISIBLE);
            outageLayout.setVisibility(View.VISIBLE);
            billingLayout.setVisibility(View.VISIBLE);
            quietLayout.setVisibility(View.VISIBLE);
            connectMeLayout.setVisibility(View.VISIBLE);
            serviceLayout.setVisibility(View.VISIBLE);

            // The submit button is shown, and made readable through the host when the user lacks
            // save permission.
            submitButton.setVisibility(View.VISIBLE);
            if (!GlobalAccess.getInstance().hasEditPermission("MyAccount.Settings.SaveButton.EditOnly")) {
                ((NavigationHost) getActivity()).setReadable(submitButton);
            }

            textEnabled = true;
            pushEnabled = true;
            emailEnabled = true;
            ivrEnabled = true;
            if (!textEnabled && !emailEnabled && !pushEnabled && !ivrEnabled) {

                outageLayout.setVisibility(View.GONE);
                connectMeLayout.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
                billingLayout.setVisibility(View.GONE);
                budgetLayout.setVisibility(View.GONE);
                leakLayout.setVisibility(View.GONE);

            }
            // The utility plan label and card are hidden here.
            utilityPlanView.setVisibility(View.GONE);
            utilityBillCard.setVisibility(View.GONE);

            // The Facebook login row is hidden when the FBLogin feature flag is off.
            if (!dbHelper.getFlag("FBLogin")) {
                fbLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show the payment configuration dialog.
     *
     * @param context Context
     */
    public void showPaymentDialog(Context context) {

        try {
            // The dialog has no title and a transparent background, and cannot be cancelled by
            // back or an outside tap, so only its cancel and close buttons or a save dismiss it.
            final Dialog deletePopup = new Dialog(context);
            deletePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
            deletePopup.setContentView(R.layout.dialog_payment);
            View deletPopupView = deletePopup.findViewById(android.R.id.content);
            globalAccess.applyTypeface((ViewGroup) deletPopupView);

            deletePopup.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            deletePopup.setCancelable(false);

            postPaymentRadio = deletePopup
                    .findViewById(R.id.radio_button_post_payment);
            prePaymentRadio = deletePopup
                    .findViewById(R.id.radio_button_pre_payment);
            paymentMessageView = deletePopup
                    .findViewById(R.id.text_view_message);
            configurePaymentView = deletePopup
                    .findViewById(R.id.text_view_configure_payment);
            selectPaymentTypeView = deletePopup
                    .findViewById(R.id.text_view_select_payment_type);
            paymentSaveButton = deletePopup
                    .findViewById(R.id.button_payment_save);
            cancelDialogButton = deletePopup
                    .findViewById(R.id.btn_cancel_dialog);
            agreeTermsSwitch = deletePopup
                    .findViewById(R.id.check_box_agree_tc);
            paymentCancelButton = deletePopup
                    .findViewById(R.id.button_payment_cancel);
            TextView tv = deletePopup.findViewById(R.id.tv_term_condition);
            tv.setPaintFlags(tv.getPaintFlags() | 0);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the terms page in its own activity while the dialog stays open.
                    openTermsScreen();
                }
            });

            paymentCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePopup.dismiss();
                }
            });

            configurePaymentView.setText(dbHelper.getLabel(getString(R.string.Setting_ConfigurePayment), languageCode));
            cancelDialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePopup.dismiss();
                }
            });

            paymentSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Saving requires the terms switch to be on; otherwise a message asks the user
                    // to accept the terms and the dialog stays open.
                    if (agreeTermsSwitch.isChecked()) {
                        // Prepay: the labels and global type "0" are changed before the request,
                        // and paperless billing is hidden. The tag "changePaymentConfig" makes
                        // onSuccess store the type in preferences and the database, and onFailure
                        // stores it as well.
                        if (prePaymentRadio.isChecked()) {
                            paymentDetailView.setText(dbHelper.getLabel(getString(R.string.Notification_PrePay), languageCode));
                            billingTitleView.setText(dbHelper.getLabel(getString(R.string.Notification_PrePay), languageCode));
                            GlobalAccess.getInstance().setPaymentType("0");
                            /** When pre payment selected then hide paperless bill configuration option */
                            paperlessLayout.setVisibility(View.GONE);
                            deletePopup.dismiss();
                            ProgressDialogManager.showProgress(getActivity());
                            settingsPresenter.changePaymentConfig("changePaymentConfig", moduleType, prefsHelper.getPreference(AppUtils2.PreferenceKeys.getAccountNumberKey()), GlobalAccess.getInstance().getPaymentType(), languageCode);
                        } else {
                            // Monthly billing: type "1", and paperless billing reappears only when
                            // its feature flag is on.
                            paymentDetailView.setText(dbHelper.getLabel(getString(R.string.Setting_MonthlyPayment), languageCode));
                            billingTitleView.setText(dbHelper.getLabel(getString(R.string.DashBoard_Billing), languageCode));
                            GlobalAccess.getInstance().setPaymentType("1");
                            if (dbHelper.getFlag("MyAccount.Settings.PaperlessBill") == true) {
                                paperlessLayout.setVisibility(View.VISIBLE);
                            } else {
                                paperlessLayout.setVisibility(View.GONE);
                            }
                            deletePopup.dismiss();
                            ProgressDialogManager.showProgress(getActivity());
                            settingsPresenter.changePaymentConfig("changePaymentConfig", moduleType, prefsHelper.getPreference(AppUtils2.PreferenceKeys.getAccountNumberKey()), GlobalAccess.getInstance().getPaymentType(), languageCode);
                        }

                    } else {
                        AppUtils2.PreferenceKeys.showAlertDialog(getActivity(), dbHelper.getLabel(getString(R.string.Common_Message), languageCode), dbHelper.getLabel(getString(R.string.Setting_LevelPlay_TrmsndCondition), languageCode), 1, dbHelper.getLabel(getString(R.string.Common_OK), languageCode), "");
                    }
                }
            });

            // Preselects the radio that matches the current type; any other value leaves the
            // radios as the layout defines them.
            if (GlobalAccess.getInstance().getPaymentType().equalsIgnoreCase("0")) {
                prePaymentRadio.setChecked(true);
                postPaymentRadio.setChecked(false);
            }
            if (GlobalAccess.getInstance().getPaymentType().equalsIgnoreCase("1")) {
                prePaymentRadio.setChecked(false);
                postPaymentRadio.setChecked(true);
            }
            paymentCancelButton.setBackgroundColor(getResources().getColor(R.color.app_background_color));

            // Window attributes are changed after show so the dialog spans the full width and
            // wraps its content height.
            deletePopup.show();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = deletePopup.getWindow();
            window.setGravity(Gravity.CENTER);
            lp.copyFrom(window.getAttributes());
            // Full width, height wraps the content
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTermsScreen() {
        Intent intent = new Intent(getActivity(), TermsAndCondition_Screen.class);
        // Passes the terms URL from the user configuration and a localized title to the terms
        // screen.
        intent.putExtra(AppUtils2.PreferenceKeys.getTermsUrlExtraKey(), GlobalAccess.getInstance().getUserConfig().getTermsUrl());
        intent.putExtra(AppUtils2.PreferenceKeys.getTermsTitleExtraKey(), ScmDBHelper.getInstance(getActivity()).getLabel(getActivity().getString(R.string.ConnectMe_Term_Condition), languageCode));
        getActivity().startActivity(intent);
    }

    @Override
    public void onSuccess(ServiceResponse serviceResponse, String apiTag) throws JSONException {
        // Progress is hidden first; a null response, a null tag or an unsuccessful response then
        // does nothing more and shows no message.
        ProgressDialogManager.hideProgress();
        if (serviceResponse != null && apiTag != null) {
            try {
                if (serviceResponse.isSuccess()) {
                    switch (apiTag) {
                        case "GETSETTINGDATA_TAG": {
                            // Clears the activity's old list, then replaces the reference with the
                            // response data before binding it.
                            if (((Setting_Activity) getActivity()).settingsList != null && !((Setting_Activity) getActivity()).settingsList.isEmpty()) {
                                ((Setting_Activity) getActivity()).settingsList.clear();
                            }
                            ((Setting_Activity) getActivity()).settingsList = (ArrayList) serviceResponse.getData();
                            bindSettingsData();
                            break;
                        }
                        case "saveSettingData": {
                            // After a theme change the app restarts at once without reading the
                            // server message; otherwise the save response is parsed.
                            if (isThemeChanged) {
                                applySettingsAndRestart();
                            } else {
                                handleSaveResponse((String) serviceResponse.getData());
                            }
                            break;
                        }
                        case "changePaymentConfig": {
                            // Stores the payment type the dialog set and shows the server's
                            // message.
                            prefsHelper.savePreference(AppUtils2.PreferenceKeys.getPaymentTypeKey(), GlobalAccess.getInstance().getPaymentType());
                            dbHelper.updatePaymentType(prefsHelper.getPreference(AppUtils2.PreferenceKeys.getUserIdKey()), GlobalAccess.getInstance().getPaymentType());
                            showMessageDialog((String) serviceResponse.getData());
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleSaveResponse(String response) {
        try {
            // The response is JSON whose objUserData array carries Status and Message in its first
            // object; a missing array or object throws, and the exception is only printed.
            JSONObject responseJSON = new JSONObject(response);

            JSONArray settingsArray = responseJSON.optJSONArray("objUserData");
            String settingStatus = settingsArray.optJSONObject(0).optString("Status");
            String settingMessage = settingsArray.optJSONObject(0).optString("Message");
            // Status "1" means saved: the cached dashboard, usage, billing and notification data
            // are dropped so they load again, the unit flags and language code are persisted, and
            // the dialog shown next restarts the app when confirmed.
            if (settingStatus.equalsIgnoreCase("1")) {

                AppUtils2.PreferenceKeys.setCachedDashboardData(null);
                AppUtils2.PreferenceKeys.setCachedUsageData(null);
                AppUtils2.PreferenceKeys.setCachedBillingData(null);
                AppUtils2.PreferenceKeys.setCachedNotificationData(null);
                prefsHelper.savePreference(AppUtils2.PreferenceKeys.getGallonKey(), isGallon);
                prefsHelper.savePreference(AppUtils2.PreferenceKeys.getHcfKey(), isHcf);
                dbHelper.updateLanguageCode(prefsHelper.getPreference(AppUtils2.PreferenceKeys.getUserIdKey()), languageCode);

                showErrorDialog(getActivity(), settingMessage);

            } else {
                // Any other status shows the localized not-saved message and keeps the screen as
                // it is.
                DialogUtils.showAlertDialog(getActivity(), dbHelper.getLabel(getString(R.string.Common_Message), languageCode), dbHelper.getLabel(getString(R.string.Setting_Msg_Setting_Not_Saved), languageCode), 1, dbHelper.getLabel(getString(R.string.Common_OK), languageCode), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server message after saving; confirming it applies the settings and restarts the app.
     */
    public void showErrorDialog(Context context, String message) {

        try {
            // The language code is read from preferences again, the second time through the
            // application context, before the labels are looked up.
            languageCode = prefsHelper.getPreference(AppUtils2.PreferenceKeys.getLanguageCodeKey());
            languageCode = PreferenceHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getPreference(AppUtils2.PreferenceKeys.getLanguageCodeKey());
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            String title = "";
            String ok;
            String message1;

            // The OK label comes from the global label map when one exists, otherwise from the
            // database; null becomes empty and empty falls back to a lookup through dbHelper.
            if (GlobalAccess.getInstance().getLabelMap() != null) {
                ok = (String) GlobalAccess.getInstance().getLabelMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
            } else {
                ok = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getLabel(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK), languageCode);
            }
            if (ok == null) {
                ok = "";
            }
            if (ok.isEmpty()) {
                ok = dbHelper.getLabel(getString(R.string.Common_OK), languageCode);
            }

            // The title follows the same lookup and fallback as the OK label.
            String storedTitle;
            if (GlobalAccess.getInstance().getLabelMap() != null) {
                storedTitle = (String) GlobalAccess.getInstance().getLabelMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
            } else {
                storedTitle = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getLabel(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message), languageCode);
            }
            if (storedTitle != null) {
                title = storedTitle;
            }
            if (title.isEmpty()) {
                title = dbHelper.getLabel(getString(R.string.Common_Message), languageCode);
            }
            // A null, empty or literal "null" message is replaced by a generic service unavailable
            // text.
            if (message == null || message.equalsIgnoreCase("null") || message.isEmpty()) {
                message1 = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            } else message1 = message;

            builder.setCustomTitle(DialogUtils.getCustomTitleView(getActivity(), title));
            // The message is rendered as HTML; confirming it applies the language and theme and
            // restarts the app.
            builder
                    .setMessage(Html.fromHtml(message1))
                    .setCancelable(true)
                    .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Utility.logDebug("Setting_fragment", "//////////////////////SAVING PREF:" + graphViewType);
                            applySettingsAndRestart();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            TextView msgView = alert.findViewById(android.R.id.message);
            // The message view exists only after show(), which is why its size and centering are
            // set afterwards.
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
            msgView.setGravity(Gravity.CENTER_HORIZONTAL);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a plain message whose OK button only dismisses it; used for the payment change result
     * and for failures.
     */
    private void showMessageDialog(String message) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCustomTitle(DialogUtils.getCustomTitleView(getActivity(), dbHelper.getLabel(getString(R.string.Common_Message), languageCode)));
            builder.setMessage(message);
            builder.setPositiveButton(dbHelper.getLabel(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            TextView msgView = alert.findViewById(android.R.id.message);
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
            msgView.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message, String apiTag, int serviceId) {
        ProgressDialogManager.hideProgress();
        // A session error is handed to the host activity; any other failure stores the global
        // payment type and shows the message.
        if (message.equalsIgnoreCase(AppConstants.SESSION_ERROR)) {
            ((Setting_Activity) getActivity()).handleSessionError((Context) getActivity());
        } else {
            prefsHelper.savePreference(AppUtils2.PreferenceKeys.getPaymentTypeKey(), GlobalAccess.getInstance().getPaymentType());
            dbHelper.updatePaymentType(prefsHelper.getPreference(AppUtils2.PreferenceKeys.getUserIdKey()), GlobalAccess.getInstance().getPaymentType());
            showMessageDialog(message);
        }
    }

    /**
     * Parse and request errors only hide the progress dialog and show no message.
     */
    @Override
    public void onJSONParseError(JSONException e, String apiTag) {
        ProgressDialogManager.hideProgress();
    }

    @Override
    public void onRequestError(String message, String apiTag) {
        ProgressDialogManager.hideProgress();
    }

    /**
     * Fills the screen with the settings returned by the server.
     */
    private void bindSettingsData() {
        // Visibility rules run first so the server values below can then hide or show the
        // paperless row.
        applyVisibilityRules();
        try {
            Setting_Activity settingActivity = (Setting_Activity) getActivity();
            if (settingActivity.settingsList.size() > 0) {
                // Every entry is bound in turn, so the last entry decides the car list, switches
                // and resent settings, while the usage unit, payment type and language are always
                // read from entry 0.
                for (int i = 0; i < settingActivity.settingsList.size(); i++) {
                    settingActivity.selectedCarList = settingActivity.settingsList.get(i).getCarList();
                    Utility.logDebug("Setting_fragment", "ARAAY EV SIZE : :" + settingActivity.selectedCarList.size());
                    // The paperless value is compared as text ignoring case, so only "true" turns
                    // the switch on; setChecked also fires the switch listener.
                    if (settingActivity.settingsList.get(i).getPaperlessBill().toString().equalsIgnoreCase("True")) {
                        paperlessBillCheck.setChecked(true);
                        paperlessBillValue = "true";
                        paperlessValueView.setText(dbHelper.getLabel(getString(R.string.Electric_Vehicle_On), languageCode));
                    } else {
                        paperlessBillCheck.setChecked(false);
                        paperlessBillValue = "false";
                        paperlessValueView.setText(dbHelper.getLabel(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                    }
                    // Login type "2" means Facebook login, which turns the Facebook switch on and
                    // can start a login through its listener.
                    if (settingActivity.settingsList.get(i).getLoginType().toString().equalsIgnoreCase("2")) {
                        facebookCheck.setChecked(true);
                        facebookLoginValue = "true";
                        facebookValueView.setText(dbHelper.getLabel(getString(R.string.Electric_Vehicle_On), languageCode));
                    } else {
                        facebookCheck.setChecked(false);
                        facebookLoginValue = "false";
                        facebookValueView.setText(dbHelper.getLabel(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                    }
                    unitSetting = settingActivity.settingsList.get(i).getUnitSetting().toString();
                    hcfSetting = settingActivity.settingsList.get(i).getHcf().toString();
                    gallonSetting = settingActivity.settingsList.get(i).getGallon().toString();
                    displaySetting = settingActivity.settingsList.get(i).getDisplaySetting().toString();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) evDetailLayout.getLayoutParams();
                    // Sizes the list for one row more than there are cars, the same formula
                    // applyModuleUpdate uses.
                    layoutParams.height = (settingActivity.selectedCarList.size() + 1) * AppUtils2.PreferenceKeys.applyDimension(1, getResources().getDimension(R.dimen.setting_ev_list_height));
                    evDetailLayout.setLayoutParams(layoutParams);
                    carAdapter = new Setting_fragment.ElectricVehicleAdapter(getActivity(), settingActivity.selectedCarList);
                    carListView.setAdapter(carAdapter);
                    carListView.invalidate();
                    // A usage unit of "0" selects unit 0 and any other value selects unit 1.
                    if (settingActivity.settingsList.get(0).getUsageUnit().equalsIgnoreCase("0")) {
                        globalAccess.usageUnit = 0;
                    } else {
                        globalAccess.usageUnit = 1;
                    }
                    if (settingActivity.settingsList.get(0).getPaymentType().equalsIgnoreCase("0")) {
                        GlobalAccess.getInstance().getPaymentType().equalsIgnoreCase("0");
                        // Prepay shows the prepay label and hides paperless billing; monthly
                        // billing shows it only when the feature flag is on, read-only without
                        // edit permission.
                        paymentDetailView.setText(dbHelper.getLabel(getString(R.string.Notification_PrePay), languageCode));
                        paperlessLayout.setVisibility(View.GONE);
                    } else {
                        GlobalAccess.getInstance().getPaymentType().equalsIgnoreCase("1");
                        paymentDetailView.setText(dbHelper.getLabel(getString(R.string.Setting_MonthlyPayment), languageCode));
                        if (dbHelper.getFlag("MyAccount.Settings.PaperlessBill")) {
                            paperlessLayout.setVisibility(View.VISIBLE);
                            if (!GlobalAccess.getInstance().hasEditPermission("MyAccount.Settings.PaperlessBill.EditOnly")) {
                                ((NavigationHost) getActivity()).setReadable(paperlessLayout);
                            }
                        } else {
                            paperlessLayout.setVisibility(View.GONE);
                        }
                    }
                    // The server's language code replaces the static code and selects the language
                    // name shown.
                    languageCode = settingActivity.settingsList.get(0).getLanguageCode();
                    updateLanguageLabel(languageCode);
                    try {
                        // An empty value keeps the previous flag; otherwise Boolean.parseBoolean
                        // gives true only for "true" in any case.
                        if (!settingActivity.settingsList.get(i).getHcf().equalsIgnoreCase("")) {
                            isHcf = Boolean.parseBoolean(settingActivity.settingsList.get(i).getHcf());
                        }
                        String unitLabel = isHcf ? "HCF" : "";
                        if (!settingActivity.settingsList.get(i).getGallon().equalsIgnoreCase("")) {
                            isGallon = Boolean.parseBoolean(settingActivity.settingsList.get(i).getGallon());
                        }
                        if (isGallon) {
                            if (!unitLabel.equalsIgnoreCase("")) {
                                dbHelper.getLabel(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                            } else {
                                dbHelper.getLabel(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // An empty settings list shows a no-information message.
                DialogUtils.showAlertDialog(getActivity(), dbHelper.getLabel(getString(R.string.Common_Message), languageCode), dbHelper.getLabel(getString(R.string.MyAccount_ErrMsg_No_Information), languageCode), 1, dbHelper.getLabel(getString(R.string.Common_OK), languageCode), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the name of the language whose code matches the given one.
     */
    private void updateLanguageLabel(String code) {
        // Reads the language list of the first settings entry, so it throws if settingsList is
        // null or empty.
        Setting_Activity settingActivity = (Setting_Activity) getActivity();
        if (settingActivity.settingsList.get(0).getLanguageList().size() > 0) {
            Utility.logInfo("Setting_fragment", "language list size" + settingActivity.settingsList.get(0).getLanguageList().size());
            for (int i = 0; i < settingActivity.settingsList.get(0).getLanguageList().size(); i++) {
                Setting_Laguage_Dataset language = (Setting_Laguage_Dataset) settingActivity.settingsList.get(0).getLanguageList().get(i);
                Utility.logInfo("Setting_fragment", "language NAme" + language.getLanguageCode());
                // The first language whose code matches ignoring case sets the label; with no
                // match the label keeps its old text.
                if (code.equalsIgnoreCase(language.getLanguageCode())) {
                    languageDetailView.setText(language.getLanguageName());
                    return;
                }
            }
        }
    }

    /**
     * Show the terms and condition confirmation dialog
     * <p>
     * Customize the dialog layout and listens for user input. When the user clicks
     * on the disagree button, launch a new dialog that asks for confirmation. If the
     * user confirms, save the settings; otherwise reload them from the server.
     */
    private void showTermsConfirmDialog() {

        // The dialog cannot be cancelled by back or an outside tap; only its close icon and two
        // buttons dismiss it.
        final Dialog deletePopup = new Dialog(getActivity());
        deletePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deletePopup.setContentView(R.layout.dialog_setting_accept_terms);
        deletePopup.setCancelable(false);

        disagreeButton = deletePopup.findViewById(R.id.btn_DisAgree);
        agreeButton = deletePopup.findViewById(R.id.btn_Agree);
        acceptTermsCloseIcon = deletePopup.findViewById(R.id.iv_cross);
        termsTitleView = deletePopup.findViewById(R.id.tv_dialog_title);
        termsContentView = deletePopup.findViewById(R.id.tv_content);
        disagreeContentView = deletePopup.findViewById(R.id.tv_content_uncheck);
        agreeContentView = deletePopup.findViewById(R.id.tv_content_check);
        agreeLabelView = deletePopup.findViewById(R.id.tv_check);
        disagreeLabelView = deletePopup.findViewById(R.id.tv_uncheck);

        disagreeButton.setText(dbHelper.getLabel(getResources().getString(R.string.Setting_I_DisAgree), languageCode));
        agreeButton.setText(dbHelper.getLabel(getResources().getString(R.string.OTP_Verification_Agree), languageCode));

        termsTitleView.setText(dbHelper.getLabel(getResources().getString(R.string.Setting_AcceptNotificationTerm), languageCode));

        agreeLabelView.setText(dbHelper.getLabel("ML_Setting_lbl_notificationagree", languageCode));
        disagreeLabelView.setText(dbHelper.getLabel("ML_Setting_lbl_notificationdisagree", languageCode));
        termsContentView.setText(dbHelper.getLabel(getResources().getString(R.string.Setting_TCPACompliance), languageCode));

        // The agree section lists each consent module on its own line and is shown only when that
        // list has entries.
        if (outageTermsChanges != null && outageTermsChanges.size() != 0) {
            agreeLabelView.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer("");
            for (int j = 0; j < outageTermsChanges.size(); j++) {
                stringBuffer.append(outageTermsChanges.get(j) + "\n");
            }
            agreeContentView.setText(stringBuffer);
        }

        // The disagree section does the same for the unconfirmed list.
        if (unconfirmedTermsChanges != null && unconfirmedTermsChanges.size() != 0) {
            disagreeLabelView.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer("");
            for (int j = 0; j < unconfirmedTermsChanges.size(); j++) {
                stringBuffer.append(unconfirmedTermsChanges.get(j) + "\n");
            }
            disagreeContentView.setText(stringBuffer);
        }

        // Closing with the icon only dismisses the dialog: nothing is saved and both lists keep
        // their entries, so the next submit shows the dialog again.
        acceptTermsCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.PreferenceKeys.hideKeyboard(getActivity());
                AppUtils2.PreferenceKeys.hideKeyboard(getActivity(), deletePopup);
                deletePopup.dismiss();
            }
        });
        /**
         * Click listener on disagree button
         */
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            // Disagree opens a second confirmation. Yes saves with termsAccepted false; No
            // discards the collected changes and reloads the settings from the server, replacing
            // what the screen showed.
            public void onClick(View v) {
                AppUtils2.PreferenceKeys.hideKeyboard(getActivity());
                AppUtils2.PreferenceKeys.hideKeyboard(getActivity(), deletePopup);
                deletePopup.dismiss();
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

                alert.setTitle(Html.fromHtml("<font color='#000000'>" + dbHelper.getLabel(getResources().getString(R.string.Setting_TCPA_Confirmation), languageCode) + "</font>"));
                alert.setMessage(dbHelper.getLabel(getResources().getString(R.string.Setting_TCPA), languageCode));

                alert.setPositiveButton(dbHelper.getLabel(getResources().getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        AppUtils2.PreferenceKeys.hideKeyboard(getActivity());
                        termsAccepted = false;
                        saveSettings();
                        // Both lists are cleared right after the save request is issued, before
                        // its result is known.
                        outageTermsChanges.clear();
                        unconfirmedTermsChanges.clear();
                    }
                });

                alert.setNegativeButton(dbHelper.getLabel(getResources().getString(R.string.Common_No), languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        outageTermsChanges.clear();
                        unconfirmedTermsChanges.clear();
                        ProgressDialogManager.showProgress(getActivity());
                        settingsPresenter.fetchSettingData("GETSETTINGDATA_TAG", languageCode, moduleType, prefsHelper.getPreference(AppUtils2.PreferenceKeys.getAccountNumberKey()));
                    }
                });

                alert.show();
            }
        });
        /**
         * Click listener on agree button
         */
        agreeButton.setOnClickListener(new View.OnClickListener() {
            // Agree saves with termsAccepted true and then clears both lists.
            public void onClick(View v) {
                AppUtils2.PreferenceKeys.hideKeyboard(getActivity());
                AppUtils2.PreferenceKeys.hideKeyboard(getActivity(), deletePopup);
                deletePopup.dismiss();
                termsAccepted = true;
                ProgressDialogManager.showProgress(getActivity());
                saveSettings();
                outageTermsChanges.clear();
                unconfirmedTermsChanges.clear();
            }
        });

        deletePopup.show();

    }

    private void loginWithFacebook() {
        // Logs out any current session so the user signs in afresh.
        if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null) {
            LoginManager.getInstance().logOut();
        }
        // The Facebook SDK delivers the login result through this CallbackManager only when the
        // activity forwards its activity results to it.
        LoginManager.getInstance().registerCallback(((Setting_Activity) getActivity()).getCallbackManager(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                System.out.println("onSuccess");
                // A successful login goes on to the profile request, which stores the id.
                fetchFacebookProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                System.out.println("onCancel");
                AppUtils.log("TAG", "On Cancel");
                ProgressDialogManager.hideProgress();
            }

            @Override
            public void onError(FacebookException exception) {
                System.out.println("onException");
                AppUtils2.PreferenceKeys.showMessage((Setting_Activity) getActivity(), "Facebook Login Error.");
                ProgressDialogManager.hideProgress();
            }
        });
        // Requested read permissions; the login uses the native app and falls back to the web
        // dialog.
        List permissionNeeds = Arrays.asList(new String[]{"user_photos", "email", "user_birthday", "public_profile"});
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        LoginManager.getInstance().logInWithReadPermissions((Setting_Activity) getActivity(), permissionNeeds);
    }

    /**
     * Get facebook profile information.
     * <p>
     * Requests the user's id, name and email and stores the id in the preferences.
     */
    private void fetchFacebookProfile(AccessToken accessToken) {
        GraphRequest fbRequest = GraphRequest.newMeRequest(
                accessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                        System.out.println("onCompleted");
                        try {
                            // When the response lacks an id, or the request fails, facebookId
                            // keeps its previous value, possibly null, and that value is still
                            // written to preferences.
                            if (jsonObject.has("id")) {
                                facebookId = jsonObject.getString("id");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        prefsHelper.savePreference(AppUtils2.PreferenceKeys.getFacebookIdKey(), facebookId);
                    }
                }
        );
        Bundle parameters = new Bundle();
        // Limits the profile request to id, name and email.
        parameters.putString("fields", "id,name,email");
        fbRequest.setParameters(parameters);
        fbRequest.executeAsync();
    }

    private void loadThemeMode() {
        // Only a true modern-theme preference changes the mode, to 1; otherwise the field keeps
        // its value, 0 for a new instance.
        if (PreferenceHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getBooleanPreference(AppUtils2.PreferenceKeys.getModernThemeKey())) {
            themeMode = 1;
        }
        applyThemeLabel(themeMode);
    }

    private void applyThemeLabel(int mode) {
        // Any mode is stored, but only 0 and 1 change the subtitle text.
        themeMode = mode;
        if (mode == 1) {
            themeSubtitleView.setText(dbHelper.getLabel(getResources().getString(R.string.ML_MyProfile_Setting_Modern), languageCode));
        } else if (mode == 0) {
            themeSubtitleView.setText(dbHelper.getLabel(getResources().getString(R.string.ML_MyProfile_Setting_Standard), languageCode));
        }
    }

    private void showThemePicker() {
        // Picking a theme updates the label and starts a save at once, without waiting for submit.
        ThemePickerDialog.show(getActivity(), themeMode, dbHelper, languageCode, new ThemePickerDialog.ThemeSelectionListener() {
            @Override
            public void onThemeSelected(int selectedMode) {
                applyThemeLabel(selectedMode);
                isThemeChanged = true;
                isNormalSave = false;
                ProgressDialogManager.showProgress(getActivity());
                saveSettings();
            }
        });
    }

    private void saveSettings() {
        // With the FBLogin flag off the save always sends login type "1" and an empty Facebook id.
        if (!dbHelper.getFlag("FBLogin")) {
            ProgressDialogManager.showProgress(getActivity());
            isThemeChanged = false;
            settingsPresenter.saveSettingData("saveSettingData", languageCode, moduleType, prefsHelper.getPreference(AppUtils2.PreferenceKeys.getAccountNumberKey()), GlobalAccess.getInstance().getPaymentType(), paperlessBillValue, themeMode, unitSetting, hcfSetting, gallonSetting, displaySetting, "1", "");
        } else if (facebookLoginValue.equalsIgnoreCase("true")) {
            String storedId = prefsHelper.getPreference(AppUtils2.PreferenceKeys.getFacebookIdKey());
            savedFacebookId = storedId;
            if (isNormalSave) {
                if (storedId != null && storedId.length() > 0) {
                    ProgressDialogManager.showProgress(getActivity());
                    isThemeChanged = false;
                    isNormalSave = true;
                    settingsPresenter.saveSettingData("saveSettingData", languageCode, moduleType, prefsHelper.getPreference(AppUtils2.PreferenceKeys.getAccountNumberKey()), GlobalAccess.getInstance().getPaymentType(), paperlessBillValue, themeMode, unitSetting, hcfSetting, gallonSetting, displaySetting, "2", savedFacebookId);
                } else {
                    ProgressDialogManager.showProgress(getActivity());
                    isThemeChanged = false;
                    isNormalSave = true;
                    settingsPresenter.saveSettingData("saveSettingData", languageCode, moduleType, prefsHelper.getPreference(AppUtils2.PreferenceKeys.getAccountNumberKey()), GlobalAccess.getInstance().getPaymentType(), paperlessBillValue, themeMode, unitSetting, hcfSetting, gallonSetting, displaySetting, "1", "");
                }
            } else if (storedId != null && storedId.length() > 0) {
                ProgressDialogManager.showProgress(getActivity());
                isThemeChanged = false;
                isNormalSave = true;
                settingsPresenter.saveSettingData("saveSettingData", languageCode, moduleType, prefsHelper.getPreference(AppUtils2.PreferenceKeys.getAccountNumberKey()), GlobalAccess.getInstance().getPaymentType(), paperlessBillValue, themeMode, unitSetting, hcfSetting, gallonSetting, displaySetting, "2", savedFacebookId);
            } else {
                ProgressDialogManager.showProgress(getActivity());
                isThemeChanged = false;
                isNormalSave = true;
                settingsPresenter.saveSettingData("saveSettingData", languageCode, moduleType, prefsHelper.getPreference(AppUtils2.PreferenceKeys.getAccountNumberKey()), GlobalAccess.getInstance().getPaymentType(), paperlessBillValue, themeMode, unitSetting, hcfSetting, gallonSetting, displaySetting, "1", "");
            }
        } else {
            // With the switch off the save sends login type "1" and no id.
            ProgressDialogManager.showProgress(getActivity());
            isThemeChanged = false;
            isNormalSave = true;
            settingsPresenter.saveSettingData("saveSettingData", languageCode, moduleType, prefsHelper.getPreference(AppUtils2.PreferenceKeys.getAccountNumberKey()), GlobalAccess.getInstance().getPaymentType(), paperlessBillValue, themeMode, unitSetting, hcfSetting, gallonSetting, displaySetting, "1", "");
        }
    }

    /**
     * Stores the chosen language and theme, then restarts the app from its first screen.
     */
    private void applySettingsAndRestart() {
        // Stores pendingLanguageCode, which only a MODULETYPE 4 result sets; without one, the
        // value set earlier remains, and an empty value keeps the stored code. The global label
        // map is cleared, so the labels are loaded
        // again. The theme is written to both the database and the preference that loadThemeMode
        // reads.
        if (!"".equals(pendingLanguageCode)) {
            prefsHelper.savePreference(AppUtils2.PreferenceKeys.getLanguageCodeKey(), pendingLanguageCode);
        }
        GlobalAccess.getInstance().getLabelMap().clear();
        boolean isModernTheme = themeMode == 1;
        dbHelper.updateThemeMode(prefsHelper.getPreference(AppUtils2.PreferenceKeys.getUserIdKey()), isModernTheme);
        prefsHelper.savePreference(AppUtils2.PreferenceKeys.getModernThemeKey(), isModernTheme);
        // NEW_TASK together with CLEAR_TASK removes every existing activity, so the home screen is
        // rebuilt with the new language and theme.
        Intent intent = new Intent(getActivity(), AppUtils.getHomeActivityClass(getActivity()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
        isThemeChanged = false;
    }

    /**
     * call back listener methods
     */
    public interface SettingsListener {

        /**
         * Opens the budget limit settings.
         */
        void onOutageNotificationChanged(String submoduletype, boolean fifty, boolean seventyFive,
                                         boolean ninety, String others);

        /**
         * Opens the graph view type selection.
         */
        void onSettingsReset();

        /**
         * Opens the notification settings of a module.
         */
        void onNotificationChanged(String message, boolean textAllerts, boolean emailAlerts,
                                   boolean pushAlerts, boolean ivrAlerts, String txtContent, String emailContent,
                                   String ivrContent);

        /**
         * Opens the language selection.
         */
        void onLanguageSelected(String languageCode);
    }

    /**
     * Implementation of an List Adapater to present the list of EV's.
     */
    public class ElectricVehicleAdapter extends BaseAdapter {

        int position = 0;
        /**
         * Holds the list passed in, not a copy, so changes the activity makes to it show on the
         * next redraw.
         */
        private ArrayList<SelectedCar> mvehicles = new ArrayList<SelectedCar>();
        private Context mContext;

        /**
         * View holder for a vehicle row
         */
        public class Vehiclelistboxlist {
            public TextView vehicleText;
            public CheckBox vehicleCheck;
        }

        /**
         * Constructs a new adapter with its context and vehicle list.
         */
        public ElectricVehicleAdapter(Context context, ArrayList<SelectedCar> selectedCarList) {
            mContext = context;
            mvehicles = selectedCarList;
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero rows.
            if (mvehicles != null && mvehicles.size() > 0)
                return mvehicles.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            return getVeicleAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Throws for a position outside the list, as ArrayList.get does.
         */
        public SelectedCar getVeicleAt(int position) {
            return mvehicles.get(position);
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            // Each row bind keeps the soft keyboard hidden.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            Setting_fragment.ElectricVehicleAdapter.Vehiclelistboxlist Obj;

            // A new row inflates the layout and keeps its views in a holder stored as the row's
            // tag; a recycled row reuses that holder.
            if (convertView == null) {

                LayoutInflater lyrinftr = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = lyrinftr.inflate(R.layout.myaccount_electricvehicallistview, null);

                Obj = new Setting_fragment.ElectricVehicleAdapter.Vehiclelistboxlist();
                Obj.vehicleText = convertView.findViewById(R.id.vehicletextview1);
                Obj.vehicleCheck = convertView.findViewById(R.id.vehiclecheckbox);
                // The checkbox is disabled and hidden, yet it is still checked for each bound
                // vehicle.
                Obj.vehicleCheck.setEnabled(false);

                convertView.setTag(Obj);
                convertView.setTag(R.id.vehiclecheckbox, Obj.vehicleCheck);
                Obj.vehicleCheck.setVisibility(View.GONE);
            } else {
                Obj = (Setting_fragment.ElectricVehicleAdapter.Vehiclelistboxlist) convertView.getTag();
            }
            try {
                selectedVehicle = getVeicleAt(position);

                // The position tag lets the checkbox be traced back to its row.
                Obj.vehicleCheck.setTag(Integer.valueOf(position));

                if (selectedVehicle != null) {
                    // A null vehicle leaves the recycled row's previous text in place.
                    Obj.vehicleText.setText("" + selectedVehicle.getCarName());
                    Obj.vehicleCheck.setChecked(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The empty listener makes the row clickable, but a tap does nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            return convertView;
        }

    }

    /**
     * Time picker dialog shown when the user taps one of the quiet hours fields
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Opens at the current time in 12-hour mode, because is24HourView is false.
            return new TimePickerDialog(getActivity(), this, hour, minute, false);
        }

        /**
         * Converts the 24-hour pick into "hh:mm AM/PM" text: 14:05 becomes "02:05 PM" and 12:30
         * becomes "12:30 PM". The text is then parsed and formatted again with the same pattern so
         * it matches the format of the stored field values.
         */
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String ampm = "AM";
            int hour = hourOfDay;
            if (hour > 12) {
                hour = hour - 12;
                ampm = "PM";
            } else if (hour == 12) {
                ampm = "PM";
            }
            String d;
            if (minute < 10 && hour < 10) {
                d = "0" + hour + ":0" + minute + " " + ampm;
            } else if (minute < 10) {
                d = hour + ":0" + minute + " " + ampm;
            } else if (hour < 10) {
                d = "0" + hour + ":" + minute + " " + ampm;
            } else {
                d = hour + ":" + minute + " " + ampm;
            }

            // The English locale keeps the AM and PM markers matching the literal markers built
            // above, whatever the device locale.
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);

            try {
                String output = outputFormat.format(outputFormat.parse(d));
                String from = null;
                String to;

                // Normalizes whichever fields hold text; a side that is empty leaves its variable
                // null.
                if (!quietHoursFromField.getText().toString().equalsIgnoreCase("") && !quietHoursToField.getText().toString().equalsIgnoreCase("")) {
                    from = outputFormat.format(outputFormat.parse(quietHoursFromField.getText().toString()));
                    to = outputFormat.format(outputFormat.parse(quietHoursToField.getText().toString()));
                } else if (!quietHoursFromField.getText().toString().equalsIgnoreCase("") && quietHoursToField.getText().toString().equalsIgnoreCase("")) {
                    from = outputFormat.format(outputFormat.parse(quietHoursFromField.getText().toString()));
                    to = null;
                } else if (quietHoursFromField.getText().toString().equalsIgnoreCase("") && !quietHoursToField.getText().toString().equalsIgnoreCase("")) {
                    to = outputFormat.format(outputFormat.parse(quietHoursToField.getText().toString()));
                } else {
                    to = null;
                }

                // With both times set, a new start equal to the end or a new end equal to the
                // start shows a message instead of writing; any other time replaces the target
                // field.
                if (!quietHoursFromField.getText().toString().equalsIgnoreCase("") && !quietHoursToField.getText().toString().equalsIgnoreCase("")) {

                    Log.v("from", from);
                    Log.v("To", to);
                    Log.v("Atime", output);
                    if (pickerTargetId == R.id.et_hoursfrom) {
                        if (to.equalsIgnoreCase(output)) {
                            AppUtils2.PreferenceKeys.showAlertDialog(getActivity(), dbHelper.getLabel(getString(R.string.Common_Message), languageCode), dbHelper.getLabel(getString(R.string.Settings_QuietHours), languageCode), 1, dbHelper.getLabel(getString(R.string.Common_OK), languageCode), dbHelper.getLabel(getString(R.string.Common_Cancel), languageCode));
                        } else {
                            EditText txtView = rootView.findViewById(pickerTargetId);
                            txtView.setText(output);
                        }
                    } else if (pickerTargetId == R.id.et_hoursto) {
                        if (from.equalsIgnoreCase(output)) {
                            AppUtils2.PreferenceKeys.showAlertDialog(getActivity(), dbHelper.getLabel(getString(R.string.Common_Message), languageCode), dbHelper.getLabel(getString(R.string.MyAccount_ErrMsg_QuietHours), languageCode), 1, dbHelper.getLabel(getString(R.string.Common_OK), languageCode), dbHelper.getLabel(getString(R.string.Common_Cancel), languageCode));
                        } else {
                            EditText txtView = rootView.findViewById(pickerTargetId);
                            txtView.setText(output);
                        }
                    }
                } else if (quietHoursFromField.getText().toString().equalsIgnoreCase("") && quietHoursToField.getText().toString().equalsIgnoreCase("")) {
                    EditText txtView = rootView.findViewById(pickerTargetId);
                    txtView.setText(output);

                } else if (quietHoursFromField.getText().toString().equalsIgnoreCase("") && !quietHoursToField.getText().toString().equalsIgnoreCase("")) {
                    if (to.equalsIgnoreCase(output)) {
                        AppUtils2.PreferenceKeys.showAlertDialog(getActivity(), dbHelper.getLabel(getString(R.string.Common_Message), languageCode), dbHelper.getLabel(getString(R.string.Settings_QuietHours), languageCode), 1, dbHelper.getLabel(getString(R.string.Common_OK), languageCode), dbHelper.getLabel(getString(R.string.Common_Cancel), languageCode));
                    } else {
                        EditText txtView = rootView.findViewById(pickerTargetId);
                        txtView.setText(output);
                    }
                } else if (!quietHoursFromField.getText().toString().equalsIgnoreCase("") && quietHoursToField.getText().toString().equalsIgnoreCase("")) {
                    if (from.equalsIgnoreCase(output)) {
                        AppUtils2.PreferenceKeys.showAlertDialog(getActivity(), dbHelper.getLabel(getString(R.string.Common_Message), languageCode), dbHelper.getLabel(getString(R.string.Settings_QuietHours), languageCode), 1, dbHelper.getLabel(getString(R.string.Common_OK), languageCode), dbHelper.getLabel(getString(R.string.Common_Cancel), languageCode));
                    } else {
                        EditText txtView = rootView.findViewById(pickerTargetId);
                        txtView.setText(output);
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}

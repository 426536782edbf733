/*
 * Shows and edits the signed-in user's account profile. When the view is created it binds widgets,
 * sets localized labels and input length limits from the database, wires click handlers, and
 * requests zip codes and states. Each call to S() then applies per-field read-only rules and
 * requests the profile. Every result comes back through onSuccess or onFailure, keyed by the tag
 * string passed to the presenter, and fills shared state such as profileItems,
 * securityQuestionList, questionMap and the two contact-type indexes. The email, security-question
 * and contact-type dialogs write into those fields, and the later save requests read them back, so
 * most save paths assume a profile has already loaded.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.myaccount.data.model.AccountSection;
import com.solsavo.scm_mobile.myaccount.data.model.AddressItem;
import com.solsavo.scm_mobile.myaccount.data.model.PaymentMethodItem;
import com.solsavo.scm_mobile.myaccount.data.model.PlanItem;
import com.solsavo.scm_mobile.myaccount.data.presenter.AccountPresenter;
import com.solsavo.scm_mobile.myaccount.data.repository.AccountRepository;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.BiMap;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Registers itself as the ServiceCallback of its AccountPresenter, so each request started here
 * reports back to onSuccess or onFailure with the same tag it was sent with. Most fields are
 * package-private or public and are shared by the lifecycle methods, the click listeners and the
 * response handlers.
 */
public class MyAccount_Profile_Fragment extends Fragment implements ServiceCallback {
    public static boolean isFirstLoad = true;
    public TextView editModeView;
    /**
     * Replaced by the list from each GET_PROFILE result. Entry 0 also supplies the customer name
     * for saves and the fallback question IDs in showSecurityQuestionDialog, so those paths index
     * into it directly.
     */
    public ArrayList<PaymentMethodItem> profileItems = new ArrayList<>();
    public int selectedIndex = -1;
    public Dialog progressDialog;
    String[] securityQuestions1;
    Button submitButton;
    LinearLayout propertiesLayout, paymentLayout, paymentInfoLayout, primaryPhoneTypeLayout, secondaryPhoneTypeLayout;
    AlertDialog.Builder contactTypeBuilder;
    /**
     * Filled from preferences in onCreateView. Used to pick the matching profile entry and sent
     * with every profile, email and save request.
     */
    String profileEmail, accountNumber = "";
    String[] zipCodes, stateNames, stateCodes, stateKeys, securityQuestions2;
    RelativeLayout securityQuestion1Layout, securityQuestion2Layout;
    /**
     * The chained initializer sets both flags to true, and they are passed unchanged to
     * openPaymentInfo when the payment row is tapped.
     */
    Boolean boolFlagOne, boolFlagTwo = boolFlagOne = true;
    ArrayList<AddressItem> stateItems = new ArrayList<>();
    TextView moduleNameView, securityQuestion1, securityQuestion2,
            securityArrow2, propertiesArrow, paymentInfoArrow, securityArrow, propertiesLabel, customerName, customerNumber,
            propertiesDetails, communicationPropertiesDetails, accountNumberView, cardBankName, cardBankNumber, cardExpiryDate,
            cardBankNumberLabel, cardExpiryDateLabel, disclaimer;
    EditText primaryPhone, alternativePhone, email, securityAnswer1, securityAnswer2, alternateEmail;
    ArrayList<PlanItem> zipItems;
    private AccountPresenter accountPresenter;
    private RelativeLayout bottomView;
    private String currentEmail;
    TextView primaryContactType, secondaryContactType;
    TextView propertiesArrowIcon;
    ScmDBHelper dbHelper = null;
    PreferenceHelper preferenceHelper;
    String language;
    TextView plusButton;
    TextView searchIcon;
    TextView editIcon;
    String tempA = "", tempB = "", tempC = "";
    EditText newEmail;
    Boolean boolFlagThree, boolFlagFour = boolFlagThree = false;
    /**
     * Maps a question ID to its question text and is filled from the first profile entry. getKey
     * is used in the reverse direction, to turn a displayed question text back into the ID that
     * saves send.
     */
    BiMap<String, String> questionMap = new BiMap<>();
    /**
     * The full set of selectable questions from the first profile entry. Each security-question
     * dialog offers this list minus the question held by the other slot.
     */
    ArrayList<AccountSection> securityQuestionList = new ArrayList<>();
    ArrayList<PlanItem> zipItemsCopy = new ArrayList<>();
    String securityQuestionId1 = "", sourceTag = "", spareText = "", securityQuestionId2 = "", spareKey = "", selectedQuestion = "",
            spareOne = "", spareTwo = "", spareThree = "", spareFour = "";
    StringBuilder spareBuilder = new StringBuilder();
    int spareCount = 0;
    /**
     * Zero-based indexes into contactTypes, where -1 means no type has been chosen yet. They are
     * set by GET_PROFILE or by showContactTypeDialog and sent as they stand in SET_PROFILE
     * requests.
     */
    int secondaryContactIndex = -1, primaryContactIndex = -1;
    /**
     * Four localized labels filled by initContactTypes. Their order matters, because a server
     * phone type n is shown as contactTypes[n - 1].
     */
    String[] contactTypes = new String[4];
    /**
     * Set before a security-question dialog opens and cleared by its OK, Cancel and dismiss
     * handlers or by an exception, so rapid taps on either question row open only one dialog.
     */
    boolean dialogOpen = false;
    private String pageNumber = "1";
    private String spareFive = "";
    GlobalAccess globalAccess;
    RelativeLayout paymentInfoCard, mailingAddressCard;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Calls the superclass method and then logs a debug line. Nothing else happens here.
     */
    @Override
    public void g() {
        super.g();
        AppLogger.debug("MyAccount_Profile_Fragment", "Activity detached");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inflates fragment_profile and does all binding, labelling, filtering and listener setup
     * inside one try. Any exception is printed, and the partly set-up view is still returned. The
     * read-only access check after the try runs in every case.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_profile, container,
                false);
        try {

            // The application context reached through w() is cast to GlobalAccess. Its accountList
            // decides the billing-address label further down.
            globalAccess = ((GlobalAccess) w().getApplicationContext());
            preferenceHelper = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            // dbHelper and language have to be set before initContactTypes runs, because that
            // method looks its labels up with both of them.
            language = preferenceHelper.getPreference(PreferenceKeys.getLanguageKey());
            initContactTypes();
            accountNumber = preferenceHelper.getPreference(PreferenceKeys.getAccountNumberKey());
            // The presenter gets this fragment as its callback, so zip, state, profile and save
            // results all arrive in onSuccess and onFailure below.
            accountPresenter = new AccountPresenter(new AccountRepository(), this);
            customerName = (TextView) v.findViewById(R.id.tv_custname);
            customerNumber = (TextView) v.findViewById(R.id.tv_customernumber_detail);
            propertiesDetails = (TextView) v.findViewById(R.id.tv_properties_details);
            propertiesArrowIcon = (TextView) v.findViewById(R.id.iv_arrow_prop);
            primaryContactType = (TextView) v.findViewById(R.id.tv_primaryContactType);
            secondaryContactType = (TextView) v.findViewById(R.id.tv_secondaryContactType);
            editIcon = (TextView) v.findViewById(R.id.iv_edit);
            communicationPropertiesDetails = (TextView) v.findViewById(R.id.tv_communication_properties_details);
            cardBankName = (TextView) v.findViewById(R.id.tv_cardandbankname_details);
            cardBankNumber = (TextView) v.findViewById(R.id.tv_cardandbanknumber_details);
            cardExpiryDate = (TextView) v.findViewById(R.id.tv_cardexpiraydate_details);
            accountNumberView = (TextView) v.findViewById(R.id.tv_actno_details);
            primaryPhoneTypeLayout = (LinearLayout) v.findViewById(R.id.ll_primaryPhoneType);
            secondaryPhoneTypeLayout = (LinearLayout) v.findViewById(R.id.ll_secondaryPhoneType);
            securityQuestion1 = (TextView) v.findViewById(R.id.tv_security_question_1);
            securityQuestion2 = (TextView) v.findViewById(R.id.tv_security_question_2);
            AppLogger.debug("MyAccount_Profile_Fragment", "MyAccount_profile_Fragment oncreate");
            propertiesLabel = (TextView) v.findViewById(R.id.tv_properties);
            disclaimer = (TextView) v.findViewById(R.id.tv_disclaimer);
            TextView readMore = (TextView) v.findViewById(R.id.tv_read_more);
            // The disclaimer appears only when the database flag is set. Its text, together with
            // the read-more view, is handed to Myaccount_Screen.setDisclaimerText.
            if (dbHelper.getFlag("MyAccount.Profile.Disclaimer")) {
                disclaimer.setVisibility(View.VISIBLE);
                ((Myaccount_Screen) w()).setDisclaimerText(disclaimer, readMore, dbHelper.getText("ML_MyAccount_Profile_Disclaimer", language));
            }
            // These header views are looked up through w(), not in the inflated layout v. This
            // page hides the edit-mode, plus and search views.
            moduleNameView = (TextView) w().findViewById(R.id.tv_modulename);
            editModeView = (TextView) w().findViewById(R.id.tv_editmode);
            editModeView.setVisibility(View.GONE);
            plusButton = (TextView) w().findViewById(R.id.btn_Plus);
            plusButton.setVisibility(View.GONE);
            searchIcon = (TextView) w().findViewById(R.id.iv_searchicon);
            searchIcon.setVisibility(View.GONE);
            cardBankNumberLabel = (TextView) v.findViewById(R.id.tv_cardandbanknumber_details_label);
            cardExpiryDateLabel = (TextView) v.findViewById(R.id.tv_cardexpiraydate_details_label);
            alternativePhone = (EditText) v.findViewById(R.id.et_alternativephone);
            ((EditText) v.findViewById(R.id.et_email)).setClickable(false);
            email = (EditText) v.findViewById(R.id.et_email);
            email.setFocusable(false);
            email.setFocusableInTouchMode(false);
            email.setLongClickable(false);
            alternateEmail = (EditText) v.findViewById(R.id.et_alternate_email);
            primaryPhone = (EditText) v.findViewById(R.id.et_primary_phone);
            securityAnswer1 = (EditText) v.findViewById(R.id.et_security_ans1);
            securityAnswer2 = (EditText) v.findViewById(R.id.et_security_ans2);
            securityQuestion1Layout = (RelativeLayout) v.findViewById(R.id.rel_security_question_1);
            securityQuestion2Layout = (RelativeLayout) v.findViewById(R.id.rel_security_question_2);
            paymentInfoCard = (RelativeLayout) v.findViewById(R.id.cv_paymentinfo);
            mailingAddressCard = (RelativeLayout) v.findViewById(R.id.cv_mailing_address);
            bottomView = (RelativeLayout) v.findViewById(R.id.bottomview);
            preferenceHelper = PreferenceHelper.getInstance(w());
            propertiesArrow = (TextView) v.findViewById(R.id.iv_propertiesarrow);
            paymentInfoArrow = (TextView) v.findViewById(R.id.iv_paymentinfoarrow);
            securityArrow2 = (TextView) v.findViewById(R.id.iv_securityarrow2);
            securityArrow = (TextView) v.findViewById(R.id.iv_securityarrow);
            propertiesLayout = (LinearLayout) v.findViewById(R.id.ll_properties);
            paymentLayout = (LinearLayout) v.findViewById(R.id.ll_payment);
            paymentInfoLayout = (LinearLayout) v.findViewById(R.id.paymentlayout);
            submitButton = (Button) v.findViewById(R.id.bt_submit);
            editModeView.setVisibility(View.GONE);
            editModeView.setText(dbHelper.getText("ML_MyAccount_btn_Save", language));
            // With two or more accounts, the billing-address label gets the localized default
            // marker appended in parentheses, for example label + "(" + default text + ")". With
            // one account it shows the label alone.
            if (globalAccess.accountList.size() > 1) {
                propertiesLabel.setText(dbHelper.getText("ML_MYACCOUNT_Lbl_BillingAddress", language) + "(" + dbHelper.getText("ML_MyAccount_span_Default", language) + ")");
            } else {
                propertiesLabel.setText(dbHelper.getText("ML_MYACCOUNT_Lbl_BillingAddress", language));
            }

            moduleNameView.setText(dbHelper.getText(getString(R.string.DashBoard_MyAccount), language));

            // The masking changes only what is displayed. getText still returns the plain answers,
            // and the save requests read those.
            securityAnswer1.setTypeface(Typeface.DEFAULT);
            securityAnswer1.setTransformationMethod(new PasswordTransformationMethod());

            securityAnswer2.setTypeface(Typeface.DEFAULT);
            securityAnswer2.setTransformationMethod(new PasswordTransformationMethod());

            // The UserID setting is parsed as a boolean, so only a value of "true", in any case,
            // shows the edit icon and disables the email field. Any other value, including null,
            // leaves both as they were.
            if (Boolean.parseBoolean(dbHelper.getSettingValue("UserID"))) {
                editIcon.setVisibility(View.VISIBLE);
                email.setEnabled(false);
            }

            // Field lengths come from the database; fall back to fixed limits when missing
            try {
                // If the stored maximum length is missing or not a number, parseInt throws
                // NumberFormatException and a fixed limit of 50 characters is applied instead.
                PreferenceKeys.setInputFilters(email, Integer.parseInt(dbHelper.getMaxLength("Email")), 2, "Email");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                PreferenceKeys.setInputFilters(email, 50, 2, "Email");
            }

            try {
                PreferenceKeys.setInputFilters(alternateEmail, Integer.parseInt(dbHelper.getMaxLength("Email")), 2, "Email");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                PreferenceKeys.setInputFilters(alternateEmail, 50, 2, "Email");
            }

            try {
                // Security answers use the database limit for "Question". If that value does not
                // parse, they fall back to 20 characters.
                PreferenceKeys.setInputFilters(securityAnswer2, Integer.parseInt(dbHelper.getMaxLength("Question")), 0, "SecurityQuestionId2");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                PreferenceKeys.setInputFilters(securityAnswer2, 20, 2, "SecurityQuestionId2");
            }

            try {
                PreferenceKeys.setInputFilters(securityAnswer1, Integer.parseInt(dbHelper.getMaxLength("Question")), 0, "SecurityQuestionId");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                PreferenceKeys.setInputFilters(securityAnswer1, 20, 2, "SecurityQuestionId");
            }


            // Tapping the service-address row hands the current account number and the literal
            // "properties" to Myaccount_Screen.openProperties.
            propertiesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Myaccount_Screen) w()).openProperties(accountNumber, "properties");
                }
            });


            // Type 0 tells showContactTypeDialog to read and write primaryContactIndex.
            primaryPhoneTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showContactTypeDialog(primaryContactType, 0);
                }
            });

            // The alternate type can be picked only when an alternate number has been typed, so a
            // secondary type is never chosen for an empty number.
            secondaryPhoneTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!alternativePhone.getText().toString().isEmpty()) {
                        showContactTypeDialog(secondaryContactType, 1);
                    }
                }
            });

            // Both question rows share the dialogOpen guard, so at most one question dialog is
            // open at a time whichever row is tapped.
            securityQuestion2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!dialogOpen) {
                        dialogOpen = true;
                        showSecurityQuestionDialog(v);
                    }
                }
            });

            securityQuestion1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!dialogOpen) {
                        dialogOpen = true;
                        showSecurityQuestionDialog(v);
                    }
                }
            });

            editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEmailDialog();
                }
            });

            // Submitting first checks connectivity through DialogUtils. When connected,
            // Myaccount_Screen.submitProfile does the save; otherwise NavigationHost shows its
            // no-network message. Any exception is printed and swallowed.
            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (DialogUtils.isNetworkAvailable(w())) {
                            ((Myaccount_Screen) w()).submitProfile();
                        } else {
                            ((NavigationHost) w())
                                    .showNoNetworkMessage(w());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });


            // sourceTag is set just before the call so the payment screen receives
            // "Profile_Fragment". The card and account info passed along come from GlobalAccess,
            // which the GET_PROFILE handler fills.
            paymentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    sourceTag = "Profile_Fragment";
                    ((Myaccount_Screen) w()).openPaymentInfo(GlobalAccess.getInstance().paymentAccountInfo, GlobalAccess.getInstance().paymentCardInfo, boolFlagTwo, boolFlagOne, sourceTag);
                }
            });
            // The zip and state lookups are started once for each view creation, with no progress
            // shown. Their results are stored by the GET_PROPERTIES_ZIP and GET_PROPERTIES_STATE
            // cases in onSuccess.
            accountPresenter.fetchZipCodes("GET_PROPERTIES_ZIP", preferenceHelper.getPreference(PreferenceKeys.getCustomerIdKey()), preferenceHelper.getPreference(PreferenceKeys.getLoginTokenKey()));
            accountPresenter.fetchStates("GET_PROPERTIES_STATE", preferenceHelper.getPreference(PreferenceKeys.getLoginTokenKey()));
            // Fonts are applied over the whole inflated tree after every view has been set up.
            globalAccess.applyFonts((ViewGroup) v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the ReadOnly permission is present, the whole view is passed to setReadable and the
        // bottom view is shown. This runs even if the setup above threw.
        if (GlobalAccess.getInstance().hasAccess("MyAccount.Profile.ReadOnly")) {
            ((Myaccount_Screen) w()).setReadable(v);
            bottomView.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**
     * Calls the superclass, applies per-field read-only rules, then shows progress and requests
     * GET_PROFILE. Because this runs on every call, the form is refilled from the server each
     * time. The GET_PROFILE case or onFailure dismisses the progress.
     */
    @Override
    public void S() {
        super.S();
        AppLogger.debug("MyAccount_Profile_Fragment", "on resume of My acccount Called");
        setReadOnlyFields();

        ProgressDialogManager.show(w());
        accountPresenter.fetchProfile("GET_PROFILE", accountNumber, preferenceHelper.getPreference(PreferenceKeys.getCustomerIdKey()), language, preferenceHelper.getPreference(PreferenceKeys.getLoginTokenKey()));
    }


    /**
     * Fills the labels in the fixed order Landline, Mobile, Work, Emergency as indexes 0 to 3.
     * This matches server phone types 1 to 4 after the minus-one shift in GET_PROFILE; for
     * example, server type 2 becomes index 1, which is Mobile.
     */
    private void initContactTypes() {
        contactTypes[0] = dbHelper.getLabelText(z().getString(R.string.ML_Landline), language);
        contactTypes[1] = dbHelper.getLabelText(z().getString(R.string.ML_Mobile), language);
        contactTypes[2] = dbHelper.getLabelText(z().getString(R.string.ML_Work), language);
        contactTypes[3] = dbHelper.getLabelText(z().getString(R.string.ML_Emergency), language);
    }


    /**
     * Calls the superclass method and logs a debug line.
     */
    @Override
    public void U() {
        super.U();
        AppLogger.debug("MyAccount_Profile_Fragment", "Destroyed..........");
    }

    /**
     * For each EditOnly permission that GlobalAccess lacks, hands the related widget or row to
     * Myaccount_Screen.setReadable. When a permission is present the widget is left untouched, so
     * nothing here turns an already read-only widget back into an editable one.
     */
    private void setReadOnlyFields() {

        if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.EmailAddress.EditOnly")) {
            ((Myaccount_Screen) w()).setReadable(email);
        }


        if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.Name.EditOnly")) {
            ((Myaccount_Screen) w()).setReadable(customerName);
        }

        // Both the number field and its type selector row are restricted together, so the number
        // and its type cannot be changed separately.
        if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.MobileNumber.EditOnly")) {
            ((Myaccount_Screen) w()).setReadable(primaryPhone);
            ((Myaccount_Screen) w()).setReadable(primaryPhoneTypeLayout);

        }

        if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.AlternateMobileNumber.EditOnly")) {
            ((Myaccount_Screen) w()).setReadable(secondaryPhoneTypeLayout);
            ((Myaccount_Screen) w()).setReadable(alternativePhone);
        }

        if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.AlternateEmailAddress.EditOnly")) {
            ((Myaccount_Screen) w()).setReadable(alternateEmail);
        }


        if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.EmailAddress.EditOnly")) {
            ((Myaccount_Screen) w()).setReadable(email);
        }


        // Only the two question rows are restricted by the SecurityAnswer permission. The answer
        // fields themselves are not passed to setReadable here.
        if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.SecurityAnswer.EditOnly")) {
            ((Myaccount_Screen) w()).setReadable(securityQuestion1Layout);
            ((Myaccount_Screen) w()).setReadable(securityQuestion2Layout);
        }

        if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.ServiceAddress.EditOnly")) {
            ((Myaccount_Screen) w()).setReadable(propertiesLayout);
        }

        if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.MailingAddress.EditOnly")) {
            ((Myaccount_Screen) w()).setReadable(mailingAddressCard);
        }
        if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.ServiceAccountNumber.EditOnly")) {
            ((Myaccount_Screen) w()).setReadable(customerNumber);
        }
        // Without the SaveButton permission the submit button is removed from the layout entirely
        // instead of being made read-only.
        if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.SaveButton.EditOnly")) {
            submitButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a full-width, non-cancelable dialog prefilled with the current email. A valid submit
     * sends UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE, and that request's success handler refetches the
     * profile. The dialog's field is stored in newEmail, so each call replaces the previous
     * reference.
     */
    public void showEmailDialog() {
        LayoutInflater mInflater = (LayoutInflater) w().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View subView = mInflater.inflate(R.layout.dailog_emailupdate, null);
        newEmail = (EditText) subView.findViewById(R.id.et_new_email);

        TextView titleText = (TextView) subView.findViewById(R.id.tv_dialog_title);
        TextView noteText = (TextView) subView.findViewById(R.id.tv_note);
        TextView newEmailLabel = (TextView) subView.findViewById(R.id.tv_new_email);
        TextView cancel = (TextView) subView.findViewById(R.id.iv_cross);
        Button submit = (Button) subView.findViewById(R.id.bt_submit);

        final Dialog dialog = new Dialog(w());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(subView);
        // Non-cancelable, so the back key and outside taps do not close it. Only the cross or a
        // valid submit does.
        dialog.setCancelable(false);

        titleText.setText(dbHelper.getText(getString(R.string.MyAccount_Change_EmailID), language));
        noteText.setText(dbHelper.getText(getString(R.string.MyAccount_Change_EmailID_UserID), language));
        newEmailLabel.setText(dbHelper.getText(getString(R.string.Setting_New_Email_Add), language));
        newEmail.setHint(dbHelper.getText(getString(R.string.Setting_New_Email_Add), language));
        newEmail.setText(email.getText().toString());
        submit.setText(dbHelper.getText(getString(R.string.Common_Submit), language));

        // Uses the same length rule as the main email field: the database limit, or 50 characters
        // when the value does not parse.
        try {
            PreferenceKeys.setInputFilters(newEmail, Integer.parseInt(dbHelper.getMaxLength("Email")), 2, "Email");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            PreferenceKeys.setInputFilters(newEmail, 50, 2, "Email");
        }

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // validEmail starts true and can only become false through isValidEmail on
                // non-empty text. Empty text is still rejected by the isEmpty test below; for
                // example, "" keeps validEmail true but fails that test and shows the
                // invalid-email message.
                boolean validEmail = true;

                if (!(newEmail.getText().toString()
                        .equalsIgnoreCase(""))) {
                    if (!(newEmail.getText().toString().isEmpty())) {
                        validEmail = DialogUtils
                                .isValidEmail(newEmail
                                        .getText().toString());
                    }
                }

                if (!(newEmail.getText().toString().isEmpty())
                        && validEmail) {
                    // The dialog is closed and the keyboard hidden before progress is shown and
                    // the request is sent with the trimmed address.
                    dialog.dismiss();

                    PreferenceKeys.hideKeyboard(w());


                    try {
                        ProgressDialogManager.show(w());
                        accountPresenter.updatePrimaryEmail("UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE", accountNumber, preferenceHelper.getPreference(PreferenceKeys.getLoginTokenKey()),
                                newEmail.getText().toString().trim(), language);
                    } catch (Exception e) {
                        // If starting the request throws, the progress is dismissed so the screen
                        // is not left blocked. No message is shown in that case.
                        ProgressDialogManager.dismissLoading();
                    }


                } else {
                    PreferenceKeys.hideKeyboard(w());
                    // On empty or invalid input the dialog stays open, and the localized
                    // invalid-email message is shown over it.
                    PreferenceKeys.showMessage(w(), dbHelper.getInvalidErrorMessage("Email", language));

                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
        // The width is changed after show(). The current window attributes are copied first so
        // that only the width and height change.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }

    /**
     * v tells which slot is being edited. The dialog offers every question except the one in the
     * other slot, preselects the slot's current text, and records a tap in selectedQuestion. OK
     * then writes the question into the slot, clears its answer and maps the text back to an ID.
     */
    public void showSecurityQuestionDialog(final View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(w());

        builder.setTitle(dbHelper.getText("ML_SERVICE_Place_Select", language) + " " + dbHelper.getText("ML_Register_Lbl_SecurtyQustn", language));
        try {
            int i = 0;
            int j = 0;
            if (v == securityQuestion1Layout) {

                // Offer every question except the one chosen for the other slot
                securityQuestions1 = new String[securityQuestionList.size() - 1];
                // The other slot's displayed text is turned back into an ID. If that text is not
                // in questionMap, for example when it is blank, the first profile entry's
                // SecurityQuestionId1 is used instead.
                String questionId = questionMap.getKey(securityQuestion2.getText().toString());
                if (questionId == null) {
                    questionId = profileItems.get(0).getSecurityQuestionId1();
                }

                // The array is one shorter than the list, so exactly one entry is expected to be
                // skipped. For example, with five questions and the excluded ID "3", the other
                // four fill indexes 0 to 3 in list order.
                for (j = 0; j != securityQuestionList.size(); j++) {
                    if (!securityQuestionList.get(j).getQuestionId().equalsIgnoreCase(questionId)) {
                        securityQuestions1[i] = securityQuestionList.get(j).getQuestion();
                        i++;
                    }

                }

                // Stays -1, so no item is preselected, when the slot's current text matches none
                // of the offered questions. Matching ignores case.
                int checkedItem = -1;
                for (int val = 0; val < securityQuestions1.length; val++) {

                    if (securityQuestions1[val].toString().equalsIgnoreCase(securityQuestion1.getText().toString())) {
                        checkedItem = val;
                        break;
                    }

                }
                // A tap only records the choice. The slot's text changes only when OK is pressed,
                // so Cancel leaves the slot as it was.
                builder.setSingleChoiceItems(AppUtils.toChoiceItems(w(), securityQuestions1), checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (securityQuestions1[which] != null) {
                            selectedQuestion = securityQuestions1[which].toString();
                        }
                    }
                });


            } else if (v == securityQuestion2Layout) {

                securityQuestions2 = new String[securityQuestionList.size() - 1];
                // Mirrors the first slot: it excludes the first slot's question and falls back to
                // the first profile entry's SecurityQuestionId2.
                String questionId = questionMap.getKey(securityQuestion1.getText().toString());
                if (questionId == null) {
                    questionId = profileItems.get(0).getSecurityQuestionId2();
                }

                for (j = 0; j != securityQuestionList.size(); j++) {
                    if (!securityQuestionList.get(j).getQuestionId().equalsIgnoreCase(questionId)) {
                        securityQuestions2[i] = securityQuestionList.get(j).getQuestion();
                        i++;
                    }

                }

                // Preselects the second slot's current question when it is among the offered ones,
                // and otherwise leaves -1.
                int checkedItem = -1;
                for (int val = 0; val < securityQuestions2.length; val++) {

                    if (securityQuestions2[val].equalsIgnoreCase(securityQuestion2.getText().toString())) {
                        checkedItem = val;
                        break;
                    }

                }


                builder.setSingleChoiceItems(AppUtils.toChoiceItems(w(), securityQuestions2), checkedItem, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (securityQuestions2[which] != null) {
                            selectedQuestion = securityQuestions2[which].toString();
                        }

                    }
                });
            }

            builder.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), language),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                if (v == securityQuestion1Layout) {
                                    // When a question was picked, the old answer is cleared
                                    // because it belonged to the previous question.
                                    // selectedQuestion is reset so the next dialog starts empty,
                                    // and the ID for the new text is stored for the save.
                                    if (!(selectedQuestion.equalsIgnoreCase(""))
                                            && (!selectedQuestion.equalsIgnoreCase(""))) {
                                        securityQuestion1
                                                .setText(selectedQuestion);

                                        securityAnswer1
                                                .setText("");
                                        selectedQuestion = "";
                                        securityQuestionId1 = questionMap.getKey(securityQuestion1.getText().toString());

                                    } else if (selectedQuestion.equalsIgnoreCase("")) {

                                        // Pressing OK without tapping a question keeps the current
                                        // question but still clears its answer.
                                        securityAnswer1.setText("");
                                    } else {
                                        securityQuestion1
                                                .setText("");
                                        securityAnswer1.setText("");
                                        selectedQuestion = "";

                                    }
                                } else if (v == securityQuestion2Layout) {
                                    // Same handling for the second slot, storing its ID in
                                    // securityQuestionId2.
                                    if (!(selectedQuestion.equalsIgnoreCase(""))
                                            && (!selectedQuestion.equalsIgnoreCase(""))) {
                                        securityQuestion2
                                                .setText(selectedQuestion);
                                        securityAnswer2.setText("");
                                        selectedQuestion = "";
                                        securityQuestionId2 = questionMap.getKey(securityQuestion2.getText().toString());

                                    } else if (selectedQuestion.equalsIgnoreCase("")) {

                                        securityAnswer2.setText("");
                                    } else {
                                        securityQuestion2
                                                .setText("");
                                        securityAnswer2.setText("");
                                        selectedQuestion = "";

                                    }
                                }
                                // The guard is cleared on OK so either row can open a dialog
                                // again.
                                dialogOpen = false;
                                dialog.dismiss();

                                PreferenceKeys.hideKeyboard(w());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            builder.setNegativeButton(dbHelper.getText(getString(R.string.Common_Cancel), language),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Cancel clears the guard and closes the dialog without touching
                            // selectedQuestion or either slot.
                            dialogOpen = false;
                            arg0.dismiss();

                        }
                    });
            AlertDialog dialog = builder.create();
            // Also clears the guard when the dialog closes by the back key or an outside tap,
            // since those paths go through neither button.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    dialogOpen = false;
                }
            });
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            } else {

                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If building the dialog fails, the guard is cleared so the rows stay usable.
            dialogOpen = false;
        }
    }

    /**
     * Calls the superclass method, then hides the keyboard through PreferenceKeys.hideKeyboard.
     */
    @Override
    public void j() {
        super.j();


        PreferenceKeys.hideKeyboard(w());
    }


    /**
     * Dispatches on tag only when the response and the tag are present and the response reports
     * success. Any other case dismisses both progress indicators and shows the response message in
     * an alert.
     */
    @Override
    public void onSuccess(ServiceResponse response, String tag) {

        if (response != null && tag != null && response.isSuccess()) {
            switch (tag) {

                case "GET_PROFILE":
                    // Each profile result replaces the list, so later saves and dialogs read the
                    // newest data.
                    profileItems = ((ArrayList<PaymentMethodItem>) response.getData());
                    try {
                        if (profileItems.size() > 0) {
                            // Only the entry whose account number matches accountNumber, ignoring
                            // case, fills the form. Entry 0 always supplies the security-question
                            // list, whether or not it matches.
                            for (int i = 0; i < profileItems.size(); i++) {

                                if (profileItems.get(i).getAccountNumber().equalsIgnoreCase(accountNumber)) {
                                    // The primary email is saved to preferences so other screens
                                    // can read the value last loaded here.
                                    preferenceHelper.setPreference(PreferenceKeys.getPrimaryEmailKey(), profileItems.get(i).getEmail());
                                    customerName.setText(profileItems.get(i).getName());
                                    customerNumber.setText(profileItems.get(i).getCustomerNumber());
                                    primaryPhone.setText(profileItems.get(i).getPrimaryPhone());


                                    // The alternate number is passed through formatPhoneNumber,
                                    // while the primary number is shown exactly as received.
                                    alternativePhone.setText(PreferenceKeys.formatPhoneNumber(profileItems.get(i).getAlternatePhone()));

                                    profileEmail = profileItems.get(i).getEmail();
                                    currentEmail = profileItems.get(i).getEmail();
                                    email.setText(profileItems.get(i).getEmail());
                                    alternateEmail.setText(((NavigationHost) w()).formatText(profileItems.get(i).getAlternateEmail()));
                                    propertiesDetails.setText(((NavigationHost) w()).formatText(profileItems.get(i).getServiceAddress()));
                                    communicationPropertiesDetails.setText(((NavigationHost) w()).formatText(profileItems.get(i).getMailingAddress()));
                                    accountNumberView.setText(dbHelper.getText(getString(R.string.MyAccount_Profile_ServiceAccount), language) + " # " + accountNumber);
                                    // Payment info goes into the GlobalAccess singleton, where the
                                    // payment row's click handler reads it.
                                    GlobalAccess.getInstance().paymentCardInfo = profileItems.get(i).getPaymentCardInfo();
                                    GlobalAccess.getInstance().paymentAccountInfo = profileItems.get(i).getPaymentAccountInfo();
                                    // Null or empty answers are shown as an empty string.
                                    if (!AppUtils.isNullOrEmpty(profileItems.get(i).getSecurityAnswer1())) {
                                        securityAnswer1.setText(profileItems.get(i).getSecurityAnswer1());
                                    } else {
                                        securityAnswer1.setText("");
                                    }

                                    if (!AppUtils.isNullOrEmpty(profileItems.get(i).getSecurityAnswer2())) {
                                        securityAnswer2.setText(profileItems.get(i).getSecurityAnswer2());
                                    } else {
                                        securityAnswer2.setText("");
                                    }
                                    securityQuestion1.setText(profileItems.get(i).getSecurityQuestion1());

                                    securityQuestion2.setText(profileItems.get(i).getSecurityQuestion2());

                                    // The IDs from the server are what the save sends unless a
                                    // question dialog replaces them.
                                    securityQuestionId1 = profileItems.get(i).getSecurityQuestionId1();
                                    securityQuestionId2 = profileItems.get(i).getSecurityQuestionId2();

                                    // Server phone types start at 1. Types of 0 or below leave the
                                    // label and index unchanged. For example, type 3 becomes index
                                    // 2 and shows Work; type 7 stores index 6 but sets no label,
                                    // because it is beyond the four labels.
                                    int primaryIndex = profileItems.get(i).getPrimaryPhoneType();
                                    if (primaryIndex > 0) {
                                        //index starts from 1
                                        primaryIndex -= 1;
                                        primaryContactIndex = primaryIndex;
                                        if (contactTypes.length > primaryIndex){
                                            primaryContactType.setText(contactTypes[primaryIndex]);
                                        }
                                    }


                                    int secondaryIndex = profileItems.get(i).getAlternatePhoneType();
                                    // This depends on the alternate number having been set just
                                    // above, so the secondary type is shown only when there is an
                                    // alternate number to go with it.
                                    if (secondaryIndex > 0 && !alternativePhone.getText().toString().isEmpty()) {
                                        //index starts from 1
                                        secondaryIndex -= 1;
                                        secondaryContactIndex = secondaryIndex;
                                        if (contactTypes.length > secondaryIndex){
                                            secondaryContactType.setText(contactTypes[secondaryIndex]);
                                        }
                                    }


                                }
                                // The question list and questionMap come from entry 0 only, and
                                // only when it has at least one question.
                                if (i == 0) {
                                    if (profileItems.get(i).getSecurityQuestions().size() > 0) {
                                        securityQuestionList = profileItems.get(i).getSecurityQuestions();
                                        securityQuestions1 = new String[profileItems.get(i).getSecurityQuestions().size()];
                                        for (int j = 0; j < profileItems.get(i).getSecurityQuestions().size(); j++) {

                                            // Every profile fetch puts the same ID and text pairs
                                            // into questionMap again.
                                            questionMap.put(profileItems.get(i).getSecurityQuestions().get(j).getQuestionId(), profileItems.get(i).getSecurityQuestions().get(j).getQuestion());
                                        }
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ProgressDialogManager.dismissLoading();
                    }
                    // Progress is dismissed after the loop. The catch above dismisses it as well,
                    // so a parse error does not leave it showing.
                    ProgressDialogManager.dismissLoading();

                    break;


                // The data is expected to be a Boolean. true shows the valid-address message and
                // false the invalid one. If the data is missing or of another type, the cast or
                // unboxing throws and the server message is shown instead.
                case "GET_PROPERTIES_ADDRESS_VALIDATE":
                    try {
                        ProgressDialogManager.dismissLoading();
                    } catch (Exception ignored) {
                    }
                    try {

                        if ((boolean) response.getData()) {
                            DialogUtils.showAlert(w(), dbHelper.getText("ML_MyAccount_Msg_UspsValid", language));

                        } else {
                            DialogUtils.showAlert(w(), dbHelper.getText("ML_MyAccount_Msg_UspsInvalid", language));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtils.showAlert(w(), response.getMessage());
                    }
                    break;

                case "GET_PROPERTIES_ZIP":

                    // zipItemsCopy refers to the same list object, not a copy. zipCodes gets each
                    // item's zip code in list order. An empty list shows the server message.
                    zipItems = (ArrayList<PlanItem>) response.getData();
                    if (zipItems.size() > 0) {
                        zipItemsCopy = zipItems;
                        zipCodes = new String[zipItemsCopy.size()];
                        String[] zipNames = new String[zipItems.size()];

                        for (int j = 0; j < zipItems.size(); j++) {
                            zipCodes[j] = zipItems.get(j).getZipCode();
                        }
                    } else {
                        DialogUtils.showAlert(w(), response.getMessage());
                    }
                    break;

                case "GET_PROPERTIES_STATE":
                    // Each state's value has "|" turned into "," and is split, and the second
                    // piece becomes the state code. For example, "A|B" becomes "A,B" and gives the
                    // code "B". Only stateNames is sorted afterwards.
                    stateItems = (ArrayList<AddressItem>) response.getData();
                    if (stateItems.size() > 0) {
                        stateNames = new String[stateItems.size()];
                        stateKeys = new String[stateItems.size()];
                        stateCodes = new String[stateItems.size()];
                        for (int i = 0; i < stateItems.size(); i++) {
                            stateNames[i] = stateItems.get(i).getStateName().toString();
                            stateKeys[i] = stateItems.get(i).getStateValue().toString();
                            String test = stateKeys[i].replace("|", ",");
                            String[] stateStr = test.split(",");
                            stateCodes[i] = stateStr[1];
                        }
                        Arrays.sort(stateNames);
                    } else {
                        DialogUtils.showAlert(w(), response.getMessage());

                    }
                    break;

                // Shows the returned data as the message of a non-cancelable alert. Its OK button
                // shows progress and refetches the profile, so the new address appears on screen.
                case "GET_PROPERTIES_COMMUNICATION_ADDRESS_UPDATE":
                    try {
                        ProgressDialogManager.dismissLoading();
                    } catch (Exception e) {
                    }
                    try {
                        PreferenceKeys.hideKeyboard(w());
                        AlertDialog.Builder builder = new AlertDialog.Builder(w());
                        builder.setCustomTitle(DialogUtils.getTitleView(w(), dbHelper.getText(getString(R.string.Common_Alert), language)));
                        builder.setMessage("" + response.getData())
                                .setCancelable(false)
                                .setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), language), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        if (progressDialog != null) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }

                                        ProgressDialogManager.show(w());
                                        accountPresenter.fetchProfile("GET_PROFILE", accountNumber, preferenceHelper.getPreference(PreferenceKeys.getCustomerIdKey()), language, preferenceHelper.getPreference(PreferenceKeys.getLoginTokenKey()));

                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        // The message view is resized and centered only after show(), because an
                        // AlertDialog's message view is looked up after the dialog has been shown.
                        TextView msgTxt = (TextView) dialog.findViewById(android.R.id.message);
                        msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                        msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                // The data is a JSON array string, and only its first object is read. Status "1"
                // shows the message and refetches the profile on OK. Status "0" shows the message
                // only. A missing Status reads as an empty string and matches neither branch.
                case "SET_PROFILE":
                    String responseString = (String) response.getData();

                    if (responseString != null) {

                        try {
                            JSONArray jsonReason = new JSONArray(responseString);

                            String Status = jsonReason.optJSONObject(0).optString("Status");
                            String Message = jsonReason.optJSONObject(0).optString("Message");

                            if (Status.equalsIgnoreCase("1")) {
                                ProgressDialogManager.dismissLoading();
                                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                                builder.setCustomTitle(DialogUtils.getTitleView(w(), dbHelper.getText(getString(R.string.Common_Message), language)));
                                builder.setMessage(Message)
                                        .setCancelable(false)
                                        .setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), language), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();

                                                ProgressDialogManager.show(w());
                                                accountPresenter.fetchProfile("GET_PROFILE", accountNumber, preferenceHelper.getPreference(PreferenceKeys.getCustomerIdKey()), language, preferenceHelper.getPreference(PreferenceKeys.getLoginTokenKey()));

                                            }
                                        });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                                TextView msgTxt = (TextView) dialog.findViewById(android.R.id.message);
                                msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                                msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);

                            } else if (Status.equalsIgnoreCase("0")) {
                                ProgressDialogManager.dismissLoading();
                                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                                builder.setCustomTitle(DialogUtils.getTitleView(w(), dbHelper.getText(getString(R.string.Common_Message), language)));
                                builder.setMessage(Message)
                                        .setCancelable(false)
                                        .setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), language), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                                TextView msgTxt = (TextView) dialog.findViewById(android.R.id.message);
                                msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                                msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    break;

                case "UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE":
                    // The progress shown for the update is dismissed by the GET_PROFILE handler or
                    // by onFailure.
                    accountPresenter.fetchProfile("GET_PROFILE", accountNumber, preferenceHelper.getPreference(PreferenceKeys.getCustomerIdKey()), language, preferenceHelper.getPreference(PreferenceKeys.getLoginTokenKey()));
                    break;

                // Once the all-accounts email update succeeds, the profile is saved from the
                // current form. Hyphens are removed from the phones, so "555-123-4567" is sent as
                // "5551234567". The name is taken from entry 0, and the last argument is 0 when
                // there is no alternate number, otherwise secondaryContactIndex.
                case "UPDATE_PRIMARY_EMAIL_ADDRESS_ALL":

                    if (alternativePhone.getText().toString().isEmpty()) {
                        accountPresenter.saveProfile("SET_PROFILE", preferenceHelper.getPreference(PreferenceKeys.getUserIdKey()), accountNumber, preferenceHelper.getPreference(PreferenceKeys.getLoginTokenKey()), email.getText().toString(), alternateEmail.getText().toString(), primaryPhone.getText().toString().replace("-", ""), alternativePhone.getText().toString().replace("-", ""),
                                preferenceHelper.getPreference(PreferenceKeys.getCustomerIdKey()), preferenceHelper.getPreference(PreferenceKeys.getUserLoginKey()), profileItems.get(0).getName(), securityAnswer1.getText().toString(), securityAnswer2.getText().toString(), securityQuestionId1, securityQuestionId2, "0", preferenceHelper.getPreference(PreferenceKeys.getLoginTokenKey()), language, primaryContactIndex, 0);
                    } else {
                        accountPresenter.saveProfile("SET_PROFILE", preferenceHelper.getPreference(PreferenceKeys.getUserIdKey()), accountNumber, preferenceHelper.getPreference(PreferenceKeys.getLoginTokenKey()), email.getText().toString(), alternateEmail.getText().toString(), primaryPhone.getText().toString().replace("-", ""), alternativePhone.getText().toString().replace("-", ""),
                                preferenceHelper.getPreference(PreferenceKeys.getCustomerIdKey()), preferenceHelper.getPreference(PreferenceKeys.getUserLoginKey()), profileItems.get(0).getName(), securityAnswer1.getText().toString(), securityAnswer2.getText().toString(), securityQuestionId1, securityQuestionId2, "0", preferenceHelper.getPreference(PreferenceKeys.getLoginTokenKey()), language, primaryContactIndex, secondaryContactIndex);
                    }

                    break;

                default:
                    break;
            }
        } else {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            ProgressDialogManager.dismissLoading();
            DialogUtils.showAlert(w(), response.getMessage());
        }
    }

    /**
     * Dismisses progressDialog first, then branches. A no-network message, compared ignoring case,
     * shows the host's no-network screen. A zip failure is silent. SET_PROFILE and single-email
     * failures show the message and refetch the profile on OK. An all-accounts email failure still
     * goes on to the save. Any other tag only dismisses the progress.
     */
    @Override
    public void onFailure(String msg, String tag, int requestId) {

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        // Compared case-insensitively with AppConstants.NO_NETWORK_MESSAGE, so this branch takes
        // priority over every tag-specific branch below.
        if (msg.equalsIgnoreCase(AppConstants.NO_NETWORK_MESSAGE)) {
            ProgressDialogManager.dismissLoading();
            ((NavigationHost) w()).showNoNetworkMessage(w());
        } else if (tag != null && tag.equalsIgnoreCase("GET_PROPERTIES_ZIP")) {

            ProgressDialogManager.dismissLoading();
        } else if (tag != null && !tag.isEmpty() && tag.equalsIgnoreCase("SET_PROFILE")) {

            ProgressDialogManager.dismissLoading();
            AlertDialog.Builder builder = new AlertDialog.Builder(w());
            builder.setCustomTitle(DialogUtils.getTitleView(w(), dbHelper.getText(getString(R.string.Common_Message), language)));
            builder.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), language), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            // Refetching after the alert puts the form back to the server's state,
                            // so edits that failed to save are replaced.
                            ProgressDialogManager.show(w());
                            accountPresenter.fetchProfile("GET_PROFILE", accountNumber, preferenceHelper.getPreference(PreferenceKeys.getCustomerIdKey()), language, preferenceHelper.getPreference(PreferenceKeys.getLoginTokenKey()));


                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
            TextView msgTxt = (TextView) dialog.findViewById(android.R.id.message);
            msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources().getDimension(R.dimen.thermostat_text_size_regular));
            msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (tag != null && !tag.isEmpty() && tag.equalsIgnoreCase("UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE")) {
            ProgressDialogManager.dismissLoading();
            AlertDialog.Builder builder = new AlertDialog.Builder(w());
            builder.setCustomTitle(DialogUtils.getTitleView(w(), dbHelper.getText(getString(R.string.Common_Message), language)));
            builder.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), language), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            ProgressDialogManager.show(w());
                            accountPresenter.fetchProfile("GET_PROFILE", accountNumber, preferenceHelper.getPreference(PreferenceKeys.getCustomerIdKey()), language, preferenceHelper.getPreference(PreferenceKeys.getLoginTokenKey()));


                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
            TextView msgTxt = (TextView) dialog.findViewById(android.R.id.message);
            msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources().getDimension(R.dimen.thermostat_text_size_regular));
            msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        else if (tag != null && !tag.isEmpty() && tag.equalsIgnoreCase("UPDATE_PRIMARY_EMAIL_ADDRESS_ALL")) {
            // The save still runs after the all-accounts email update fails. This path always
            // sends secondaryContactIndex, even when the alternate number is empty, and it does
            // not dismiss the progress itself.
            accountPresenter.saveProfile("SET_PROFILE", preferenceHelper.getPreference(PreferenceKeys.getUserIdKey()), accountNumber, preferenceHelper.getPreference(PreferenceKeys.getLoginTokenKey()), email.getText().toString(), alternateEmail.getText().toString(), primaryPhone.getText().toString().replace("-", ""), alternativePhone.getText().toString().replace("-", ""),
                    preferenceHelper.getPreference(PreferenceKeys.getCustomerIdKey()), preferenceHelper.getPreference(PreferenceKeys.getUserLoginKey()), profileItems.get(0).getName(), securityAnswer1.getText().toString(), securityAnswer2.getText().toString(), securityQuestionId1, securityQuestionId2, "0", preferenceHelper.getPreference(PreferenceKeys.getLoginTokenKey()), language, primaryContactIndex, secondaryContactIndex);
        }
        else {

            ProgressDialogManager.dismissLoading();

        }
    }

    /**
     * JSON errors are received and ignored here, and no progress indicator is dismissed.
     */
    @Override
    public void onJsonError(JSONException e, String tag) {

    }

    /**
     * Errors reported through this callback are ignored, with no message or dismissal.
     */
    @Override
    public void onError(String message, String tag) {

    }


    /**
     * type 0 edits the primary contact index; any other value edits the secondary one. The current
     * index is preselected when it is 0 or more, and a single tap writes the label and the index
     * and closes the dialog.
     */
    public void showContactTypeDialog(final TextView label, final int type) {

        try {
            contactTypeBuilder = new AlertDialog.Builder(w());
            contactTypeBuilder.setTitle(dbHelper.getLabel(z().getString(R.string.ML_MYACCOUNT_ContactNum_ContactType), language));
            int checkedItem = -1;
            if (type == 0) {
                if (primaryContactIndex >= 0)
                    checkedItem = primaryContactIndex;
            } else {
                if (secondaryContactIndex >= 0)
                    checkedItem = secondaryContactIndex;
            }
            contactTypeBuilder.setSingleChoiceItems(AppUtils.toChoiceItems(w(), contactTypes), checkedItem,
                    new DialogInterface.OnClickListener() {
                        // The dialog is cancelled straight after the choice is stored, so one tap
                        // both selects the type and closes the list.
                        public void onClick(final DialogInterface dialog, final int which) {
                            try {
                                label.setText(contactTypes[which]);
                                if (type == 0)
                                    primaryContactIndex = which;
                                else
                                    secondaryContactIndex = which;
                                dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            AlertDialog contactTypeDialog = contactTypeBuilder.create();
            contactTypeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

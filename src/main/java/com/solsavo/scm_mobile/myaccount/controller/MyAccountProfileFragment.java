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

import constants.ApiConstants;
import app.base.BaseActivity;
import app.binding.EmailUpdateDialogBinding;
import app.binding.ProfileFragmentBinding;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AddressCache;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import model.AccountProfile;
import app.registration.SecurityQuestion;
import model.StateItem;
import app.registration.ZipCodeDetail;
import presenter.AccountPresenter;
import repository.AccountRepository;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;
import app.utils.AppUtils;
import app.utils.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <h>Myaccount_Profile_Fragment</h>
 * <p>
 * This class contain Profile screen presentation layer
 * </p>
 */
public class MyAccountProfileFragment extends Fragment implements ResponseListener {

	/**
	 * Rows of AccountProfile from the latest GET_PROFILE answer, replaced whole on each reload;
	 * row 0 supplies the customer name sent with SET_PROFILE, the fallback question IDs and the
	 * list of security questions, so code that reads get(0) needs at least one loaded row.
	 */
	public ArrayList accountList=new ArrayList();
	/**
	 * Passed as-is to showPaymentDetails when the payment row is tapped; both start as TRUE and
	 * nothing in this class changes them.
	 */
	Boolean isPrimaryAccount = Boolean.TRUE, isSecondaryAccount = Boolean.TRUE;
	/**
	 * The primary phone is shown as returned by the service while the alternate phone is formatted
	 * first; both have their dashes stripped before they are sent with SET_PROFILE.
	 */
	EditText alternatePhoneEdit, emailEdit, alternateEmailEdit,primaryPhoneEdit;
	TextView customerNameLabel;
	TextView customerNumberText,primaryContactTypeText,secondaryContactTypeText;
	TextView propertiesArrowIcon;
	TextView editIcon;
	TextView propertiesDetailsText;
	TextView communicationPropertiesText;
	TextView securityQuestion1Text;
	TextView securityQuestion2Text;
	LinearLayout secondaryPhoneTypeLayout, primaryPhoneTypeLayout;

	private EmailUpdateDialogBinding dialogBinding;
	private ProfileFragmentBinding binding;

	/**
	 * Choice lists for the two security question dialogs, rebuilt on each opening; the item
	 * listeners index into them with the tapped position, so the list shown and the array must
	 * stay the same.
	 */
	String[] securityQuestionOptions1;
	String[] securityQuestionOptions2;

	/**
	 * Filled by the GET_PROPERTIES_STATE answer; stateNames is sorted alphabetically once filled,
	 * while stateCodes and stateAbbreviations keep the order of the response.
	 */
	ArrayList stateList = new ArrayList();
	String[] stateNames;
	String[] stateCodes;
	String[] stateAbbreviations;
	public int selectedIndex = -1;
	TextView cardBankNumberText;
	TextView cardExpiryText;
	TextView cardBankNumberLabel;
	TextView cardExpiryLabel;
	public TextView editModeText;
	TextView accountNumberText;
	TextView addButton;
	TextView searchIcon;
	RelativeLayout mailingAddressLayout;
	LinearLayout propertiesLayout;
	RelativeLayout securityQuestion1Layout;
	RelativeLayout securityQuestion2Layout;
	TextView cardBankNameText;
	TextView disclaimerText;
	TextView propertiesText;
	TextView moduleNameText;
	TextView editModeButton;
	/**
	 * Email address from the matched GET_PROFILE row, written into emailEdit on each reload.
	 */
	private String originalEmail;
	TextView propertiesArrow;
	TextView securityArrow;
	TextView securityArrow2;

	EditText newEmailEdit;
	EditText securityAnswer1Edit;
	EditText securityAnswer2Edit;
	RelativeLayout paymentInfoLayout;
	private RelativeLayout bottomLayout;

	LinearLayout paymentContainer;
	LinearLayout paymentLayout;
	Button submitButton;

	private AccountPresenter presenter;

	/**
	 * Filled during GET_PROFILE from the first row's questions, one put per question ID; entries
	 * are put again on each reload and nothing here removes them.
	 */
	AddressCache questionTextById = new AddressCache();

	/**
	 * zipResults and zipItems both point to the GET_PROPERTIES_ZIP list once it is non-empty, and
	 * zipCodeNames holds its zip codes in response order.
	 */
	ArrayList zipResults;
	ArrayList zipItems = new ArrayList();
	ArrayList securityQuestions = new ArrayList();
	String[] zipCodeNames;
	/**
	 * Question IDs sent with SET_PROFILE; GET_PROFILE sets them from the matched row and the
	 * security question dialog replaces one when the user picks a new question with OK.
	 */
	String securityQuestionId1 = "";
	String securityQuestionId2 = "";

	/**
	 * Holds the text tapped in a security question list until OK applies it; it is reset to an
	 * empty string after a choice is applied.
	 */
	String selectedOption = "";
	SharedprefStorage prefStorage;
	/**
	 * Read from preferences in onCreateView; GET_PROFILE uses it to pick the row to show, and it
	 * is sent with each profile and email request.
	 */
	String serviceAccountNumber = "";
	/**
	 * Set to the email address of the matched GET_PROFILE row.
	 */
	String accountId;
	String draftLine1 = "", draftLine2 = "", draftCity = "", draftState = "", draftZip = "";
	StringBuilder tempBuilder = new StringBuilder();

	int retryCount = 0;
	String lastAccountText = "";
	String navigationSource = "";
	String lastAction = "";
	String lastStateText = "", lastCityText = "";
	Boolean isEditEnabled = false, isSaving = false;
	public Dialog progressDialog;
	GlobalAccess globalAccess;
	ScmDBHelper dbHelper = null;
	/**
	 * Reused by showContactTypeDialog to build the contact type picker; a new builder is made on
	 * each opening.
	 */
	AlertDialog.Builder changeEmailDialogBuilder;
	String languageCode;
	/**
	 * Index i holds the label for service phone type i + 1; for example a type of 2 from
	 * GET_PROFILE becomes index 1 and shows contactTypeLabels[1].
	 */
	String[] contactTypeLabels = new String[4]; // Landline, Mobile, Work, Emergency

	/**
	 * -1 means no type chosen yet, and the contact type dialog then opens with no item checked; a
	 * pick stores the tapped position here.
	 */
	int secondaryPhoneTypeIndex = -1;
	int primaryPhoneTypeIndex = -1;

	private String profileType = "1";
	private String pendingRequest = "";

	/**
	 * Guards against opening a second security question dialog on a repeated tap; OK, Cancel, a
	 * back or outside-touch cancel, and a failure while building the dialog all set it back to
	 * false.
	 */
	boolean isDialogOpen = false;

	/**
	 * Loads the translated contact type labels.
	 */
	private void loadContactTypeLabels() { // Call from onCreateView
		// Reads dbHelper and languageCode, so onCreateView must have set both before calling this;
		// each label is looked up by its resource string in the current language.
		contactTypeLabels[0] = dbHelper.getText(getResources().getString(R.string.ML_Landline), languageCode);
		contactTypeLabels[1] = dbHelper.getText(getResources().getString(R.string.ML_Mobile), languageCode);
		contactTypeLabels[2] = dbHelper.getText(getResources().getString(R.string.ML_Work), languageCode);
		contactTypeLabels[3] = dbHelper.getText(getResources().getString(R.string.ML_Emergency), languageCode);
	}

	/**
	 * Makes fields read-only when the user lacks the matching
	 * edit permission in Global Access.
	 */
	private void applyReadOnlyFields() {
		// Each permission key that GlobalAccess does not grant hands the matching views to the
		// host activity's setReadable, so the activity must be a Myaccount_Screen; this runs on
		// each onResume after the views exist.
		if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.EmailAddress.EditOnly")) {
			((Myaccount_Screen) getActivity()).setReadable(emailEdit);
		}
		if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.Name.EditOnly")) {
			((Myaccount_Screen) getActivity()).setReadable(customerNameLabel);
		}
		if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.MobileNumber.EditOnly")) {
			((Myaccount_Screen) getActivity()).setReadable(primaryPhoneEdit);
			((Myaccount_Screen) getActivity()).setReadable(primaryPhoneTypeLayout);
		}
		if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.AlternateMobileNumber.EditOnly")) {
			((Myaccount_Screen) getActivity()).setReadable(secondaryPhoneTypeLayout);
			((Myaccount_Screen) getActivity()).setReadable(alternatePhoneEdit);
		}
		if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.AlternateEmailAddress.EditOnly")) {
			((Myaccount_Screen) getActivity()).setReadable(alternateEmailEdit);
		}
		if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.EmailAddress.EditOnly")) {
			((Myaccount_Screen) getActivity()).setReadable(emailEdit);
		}
		if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.SecurityAnswer.EditOnly")) {
			((Myaccount_Screen) getActivity()).setReadable(securityQuestion1Layout);
			((Myaccount_Screen) getActivity()).setReadable(securityQuestion2Layout);
		}
		if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.ServiceAddress.EditOnly")) {
			((Myaccount_Screen) getActivity()).setReadable(propertiesLayout);
		}
		if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.MailingAddress.EditOnly")) {
			((Myaccount_Screen) getActivity()).setReadable(mailingAddressLayout);
		}
		if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.ServiceAccountNumber.EditOnly")) {
			((Myaccount_Screen) getActivity()).setReadable(customerNumberText);
		}
		if (!GlobalAccess.getInstance().hasAccess("MyAccount.Profile.SaveButton.EditOnly")) {
			// Without save permission the submit button is removed from the layout instead of
			// being made read-only.
			submitButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		// Runs after onCreateView, so the views and presenter it uses are already set up.
		super.onResume();
		DebugLog.logError("MyAccount_Profile_Fragment", "on resume of My acccount Called");

		// Permissions are applied before the reload so the fields are restricted while the profile
		// is fetched.
		applyReadOnlyFields();

		// The loader stays up until the GET_PROFILE answer reaches onSuccess or onError, which
		// dismiss it; because each resume reloads, unsaved edits are replaced by server data.
		ProgressDialogManager.showLoading(getActivity());

		// load the profile
		presenter.getProfile("GET_PROFILE",
				serviceAccountNumber,
				prefStorage.getString(AppConfig.utils.getLoginTokenKey()),
				languageCode,
				prefStorage.getString(AppConfig.utils.getUserIdKey()));
	}

	@Override
	public void onStop() {
		// Hides the soft keyboard whenever the screen is no longer visible.
		super.onStop();
		// hide keyboard
		AppConfig.utils.hideKeyboard(getActivity());
	}

	/**
	 * Main Screen initialization of Fragment
	 *
	 * @param inflater           : used to inflate layout
	 * @param container          : parent layout
	 * @param savedInstanceState : save status
	 * @return root view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {

		// Inflated without attaching to the container; the returned root is attached by the
		// fragment framework.
		binding = ProfileFragmentBinding.inflate(inflater, container, false);
		RelativeLayout parentLayout = binding.getRoot();

		try {
			// Requires the application object to be a GlobalAccess; if this or any later setup
			// step throws, the catch below prints it, the rest of the setup is skipped, and the
			// view is still returned.
			globalAccess=(GlobalAccess) getActivity().getApplicationContext();

			prefStorage = SharedprefStorage.getInstance(getActivity());
			dbHelper = ScmDBHelper.getInstance(getActivity());
			languageCode = prefStorage.getString(AppConfig.utils.getLanguageCodeKey());

			// Called only after dbHelper and languageCode are assigned, since the labels are read
			// from the database in that language.
			loadContactTypeLabels();

			serviceAccountNumber = prefStorage.getString(AppConfig.utils.getAccountNumberKey());
			// The fragment registers itself as the listener, so every presenter answer comes back
			// to onSuccess or onError here.
			presenter = new AccountPresenter(new AccountRepository(),this);

			//region All view initialization
			customerNameLabel=parentLayout.findViewById(R.id.tv_custname);
			customerNumberText=parentLayout.findViewById(R.id.tv_customernumber_detail);
			propertiesDetailsText=parentLayout.findViewById(R.id.tv_properties_details);
			propertiesArrowIcon=parentLayout.findViewById(R.id.iv_arrow_prop);
			primaryContactTypeText=parentLayout.findViewById(R.id.tv_primaryContactType);
			secondaryContactTypeText=parentLayout.findViewById(R.id.tv_secondaryContactType);
			editIcon=parentLayout.findViewById(R.id.iv_edit);
			communicationPropertiesText=parentLayout.findViewById(R.id.tv_communication_properties_details);
			cardBankNameText=parentLayout.findViewById(R.id.tv_cardandbankname_details);
			cardBankNumberText=parentLayout.findViewById(R.id.tv_cardandbanknumber_details);
			cardExpiryText=parentLayout.findViewById(R.id.tv_cardexpiraydate_details);
			accountNumberText=parentLayout.findViewById(R.id.tv_actno_details);
			primaryPhoneTypeLayout=parentLayout.findViewById(R.id.ll_primaryPhoneType);
			secondaryPhoneTypeLayout=parentLayout.findViewById(R.id.ll_secondaryPhoneType);
			securityQuestion1Text=parentLayout.findViewById(R.id.tv_security_question_1);
			securityQuestion2Text=parentLayout.findViewById(R.id.tv_security_question_2);

			DebugLog.logError("MyAccount_Profile_Fragment","MyAccount_profile_Fragment oncreate");
			propertiesText=parentLayout.findViewById(R.id.tv_properties);
			disclaimerText=parentLayout.findViewById(R.id.tv_disclaimer);

			TextView readMoreView = parentLayout.findViewById(R.id.tv_read_more);
			// The disclaimer text and its read-more view are shown only when the database flag for
			// the profile disclaimer is set.
			if (dbHelper.getFlag("MyAccount.Profile.Disclaimer")) {
				disclaimerText.setVisibility(View.VISIBLE);
				((Myaccount_Screen) getActivity()).setupDisclaimer(disclaimerText, readMoreView,
						dbHelper.getText("ML_MyAccount_Profile_Disclaimer", languageCode));
			}

			// These views are looked up through getActivity() rather than parentLayout and are hidden on
			// this screen.
			moduleNameText=getActivity().findViewById(R.id.tv_modulename);

			// The save text is set on this view but it stays hidden on this screen.
			editModeText=getActivity().findViewById(R.id.tv_editmode);
			editModeText.setVisibility(View.GONE);

			addButton=getActivity().findViewById(R.id.btn_Plus);
			addButton.setVisibility(View.GONE);
			searchIcon=getActivity().findViewById(R.id.iv_searchicon);
			searchIcon.setVisibility(View.GONE);
			cardBankNumberLabel=parentLayout.findViewById(R.id.tv_cardandbanknumber_details_label);
			cardExpiryLabel=parentLayout.findViewById(R.id.tv_cardexpiraydate_details_label);

			alternatePhoneEdit=parentLayout.findViewById(R.id.et_alternativephone);
			emailEdit=parentLayout.findViewById(R.id.et_email);

			// The email field cannot be focused, tapped or long-pressed, so the address can only
			// be changed through the change email dialog.
			emailEdit.setClickable(false);
			emailEdit.setFocusable(false);
			emailEdit.setFocusableInTouchMode(false);
			emailEdit.setLongClickable(false);

			alternateEmailEdit=parentLayout.findViewById(R.id.et_alternate_email);
			primaryPhoneEdit=parentLayout.findViewById(R.id.et_primary_phone);
			securityAnswer1Edit=parentLayout.findViewById(R.id.et_security_ans1);
			securityAnswer2Edit=parentLayout.findViewById(R.id.et_security_ans2);

			securityQuestion1Layout=parentLayout.findViewById(R.id.rel_security_question_1);
			securityQuestion2Layout=parentLayout.findViewById(R.id.rel_security_question_2);
			paymentInfoLayout=parentLayout.findViewById(R.id.cv_paymentinfo);
			mailingAddressLayout=parentLayout.findViewById(R.id.cv_mailing_address);
			bottomLayout=parentLayout.findViewById(R.id.bottomview);
			prefStorage = SharedprefStorage.getInstance(getActivity());
			propertiesArrow=parentLayout.findViewById(R.id.iv_propertiesarrow);
			editModeButton=parentLayout.findViewById(R.id.iv_paymentinfoarrow);
			securityArrow2=parentLayout.findViewById(R.id.iv_securityarrow2);
			securityArrow=parentLayout.findViewById(R.id.iv_securityarrow);
			propertiesLayout=parentLayout.findViewById(R.id.ll_properties);
			paymentLayout=parentLayout.findViewById(R.id.ll_payment);
			paymentContainer=parentLayout.findViewById(R.id.paymentlayout);
			submitButton=parentLayout.findViewById(R.id.bt_submit);

			editModeText.setVisibility(View.GONE);
			editModeText.setText(dbHelper.getText("ML_MyAccount_btn_Save", languageCode));

			// With more than one user property the billing label is followed by the Default text
			// in parentheses with no space between; with one or none it shows the label alone.
			if (globalAccess.userProperties.size() > 1) {
				propertiesText.setText(dbHelper.getText("ML_MYACCOUNT_Lbl_BillingAddress", languageCode) + "("
						+ dbHelper.getText("ML_MyAccount_span_Default", languageCode) + ")");
			} else {
				propertiesText.setText(dbHelper.getText("ML_MYACCOUNT_Lbl_BillingAddress", languageCode));
			}
			//endregion

			moduleNameText.setText(dbHelper.getText(getString(R.string.DashBoard_MyAccount), languageCode));
			// Both security answers are shown masked with a password transformation, with the
			// typeface set to the default first.
			securityAnswer1Edit.setTypeface(Typeface.DEFAULT);
			securityAnswer1Edit.setTransformationMethod(new PasswordTransformationMethod());

			securityAnswer2Edit.setTypeface(Typeface.DEFAULT);
			securityAnswer2Edit.setTransformationMethod(new PasswordTransformationMethod());

			// Boolean.parseBoolean yields true only for the text "true" in any case; any other
			// value, including null, leaves the edit icon hidden and the email field enabled.
			if (Boolean.parseBoolean(dbHelper.getUseEmailAsUserId("UserID"))) {
				editIcon.setVisibility(View.VISIBLE);
				// Email is edited through the change email dialog only
				emailEdit.setEnabled(false);
			}

			// The maximum length comes from the database as text; for example "80" gives a limit
			// of 80, while a null or non-numeric value throws NumberFormatException and the
			// fallback limit of 50 is used.
			try {
				AppConfig.utils.applyInputFilters(emailEdit, Integer.parseInt(dbHelper.getMaxLength("Email")),
						2, "Email");
			} catch (NumberFormatException e) {
				e.printStackTrace();
				AppConfig.utils.applyInputFilters(emailEdit, 50,
						2, "Email");
			}

			// Same rule for the alternate email: database length when it parses, 50 otherwise.
			try {
				AppConfig.utils.applyInputFilters(alternateEmailEdit, Integer.parseInt(dbHelper.getMaxLength("Email")),
						2, "Email");
			} catch (NumberFormatException e) {
				e.printStackTrace();
				AppConfig.utils.applyInputFilters(alternateEmailEdit, 50,
						2, "Email");
			}

			// The answer fields take their length from the Question setting, falling back to 20
			// when that value does not parse.
			try {
				AppConfig.utils.applyInputFilters(securityAnswer2Edit, Integer.parseInt(dbHelper.getMaxLength("Question")),
						0, "SecurityQuestionId2");
			} catch (NumberFormatException e) {
				e.printStackTrace();
				AppConfig.utils.applyInputFilters(securityAnswer2Edit, 20,
						2, "SecurityQuestionId2");
			}

			try {
				AppConfig.utils.applyInputFilters(securityAnswer1Edit, Integer.parseInt(dbHelper.getMaxLength("Question")),
						0, "SecurityQuestionId");
			} catch (NumberFormatException e) {
				e.printStackTrace();
				AppConfig.utils.applyInputFilters(securityAnswer1Edit, 20,
						2, "SecurityQuestionId");
			}

			// Event Listeners
			propertiesLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// redirect to property details screen
					((Myaccount_Screen) getActivity()).showPropertyInfo(serviceAccountNumber, "properties");
				}
			});

			// The primary contact type can be picked at any time.
			primaryPhoneTypeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showContactTypeDialog(primaryContactTypeText, 0);
				}
			});

			secondaryPhoneTypeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The secondary contact type picker opens only when an alternate phone number
					// has been entered.
					if (!alternatePhoneEdit.getText().toString().isEmpty()) {
						showContactTypeDialog(secondaryContactTypeText, 1);
					}
				}
			});


			securityQuestion2Layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The flag is set before the dialog opens, so a second tap while it is up does
					// nothing.
					if (!isDialogOpen) {
						isDialogOpen = true;
						showSecurityQuestionDialog(view);
					}
				}
			});

			securityQuestion1Layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!isDialogOpen) {
						isDialogOpen = true;
						showSecurityQuestionDialog(view);
					}

				}
			});

			//region Action for edit icon => change email dialog
			editIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showChangeEmailDialog();
				}
			});
			//endregion

			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// With a network connection the tap goes to the host activity's
						// showAddNewAccount; this listener sends no profile update itself.
						if (AppUtils.isNetworkConnected(getActivity())) {
							((Myaccount_Screen) getActivity()).showAddNewAccount();
						} else {
							((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			//region Action for Payment Layout => redirect payment Fragment
			paymentLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Set just before the call so the payment screen receives this screen as its
					// source.
					navigationSource = "Profile_Fragment";

					((Myaccount_Screen) getActivity()).showPaymentDetails(GlobalAccess.getInstance().sessionId,
							GlobalAccess.getInstance().deviceId, isSecondaryAccount, isPrimaryAccount, navigationSource);

				}
			});
			//endregion
			// Event Listener ends ----------------------------------

			//region Service call w.r.t Zip_Code
			presenter.getZipCodes("GET_PROPERTIES_ZIP",
					prefStorage.getString(AppConfig.utils.getLoginTokenKey()),
					prefStorage.getString(AppConfig.utils.getUserIdKey()));
			//endregion

			presenter.getStates("GET_PROPERTIES_STATE", prefStorage.getString(AppConfig.utils.getUserIdKey()));
			
			//Translate all the Views
			globalAccess.translateViews(parentLayout);
		} catch (Exception e) {
			// A failure anywhere in the setup above lands here; later steps in the try block are
			// skipped, but the read-only check below still runs.
			e.printStackTrace();
		}

		//region Read-only profile
		if (GlobalAccess.getInstance().hasAccess("MyAccount.Profile.ReadOnly")) {
			((Myaccount_Screen) getActivity()).setReadable(parentLayout);

			// For a read-only profile the whole layout is made read-only and the bottom view is
			// shown.
			bottomLayout.setVisibility(View.VISIBLE);
		}
		//endregion
		return parentLayout;
	}

	/**
	 * Customize Dialog for editing the email address
	 *
	 * @return void
	 */
	public void showChangeEmailDialog() {

		// A new binding is inflated on each opening and replaces the previous one; onDestroyView
		// clears it.
		dialogBinding = EmailUpdateDialogBinding.inflate(getLayoutInflater());
		View view = dialogBinding.getRoot();

		newEmailEdit = view.findViewById(R.id.et_new_email);
		TextView dialogHeaderTitle = view.findViewById(R.id.tv_dialog_title);
		TextView noteTextView = view.findViewById(R.id.tv_note);
		TextView newEmailLabel = view.findViewById(R.id.tv_new_email);
		TextView closeButton = view.findViewById(R.id.iv_cross);
		Button submitButton = view.findViewById(R.id.bt_submit);
		// The dialog cannot be cancelled with back or an outside touch, so only the close button
		// or a valid submit dismisses it.
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(false);

		dialogHeaderTitle.setText(dbHelper.getText(getString(R.string.MyAccount_Change_EmailID), languageCode));
		noteTextView.setText(dbHelper.getText(getString(R.string.MyAccount_Change_EmailID_UserID), languageCode));
		newEmailLabel.setText(dbHelper.getText(getString(R.string.Setting_New_Email_Add), languageCode));
		newEmailEdit.setHint(dbHelper.getText(getString(R.string.Setting_New_Email_Add), languageCode));
		// Starts from the address currently shown so the user edits it instead of retyping it.
		newEmailEdit.setText(emailEdit.getText().toString());
		submitButton.setText(dbHelper.getText(getString(R.string.Common_Submit), languageCode));

		try {
			AppConfig.utils.applyInputFilters(newEmailEdit, Integer.parseInt(dbHelper.getMaxLength("Email")),
					2, "Email");
		} catch (NumberFormatException e) {
			e.printStackTrace();
			AppConfig.utils.applyInputFilters(newEmailEdit, 50,
					2, "Email");
		}

		// SUBMIT BUTTON ACTION
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A non-empty entry is checked with isValidEmail, while an empty one counts as
				// valid here; the check below rejects the empty case separately, so for example ""
				// fails on isEmpty and an entry without a valid address format fails on
				// isEmailValid.
				boolean isEmailValid = !newEmailEdit.getText().toString()
						.equalsIgnoreCase("") && !newEmailEdit.getText().toString()
						.isEmpty() ? AppUtils.isValidEmail(newEmailEdit.getText()
						.toString()) : true;
				// On rejection the dialog stays open and an invalid-email alert is shown so the
				// user can correct the entry.
				if (newEmailEdit.getText().toString().isEmpty() || !isEmailValid) {
					AppConfig.utils.hideKeyboard((getActivity()));
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getInvalidErrorMessage("Email", languageCode));
				} else {
					// The dialog closes before the request is sent; the answer arrives in
					// onSuccess or onError under UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE.
					dialog.dismiss();
					//region hide keyboard -> submit action
					AppConfig.utils.hideKeyboard((getActivity()));
					try {
						//region call service -> update primary email
						ProgressDialogManager.showLoading(getActivity());

						// The new address is trimmed before it is sent, so surrounding spaces are
						// not saved.
						presenter.updatePrimaryEmail("UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE",
								serviceAccountNumber,
								prefStorage.getString(AppConfig.utils.getUserIdKey()),
								newEmailEdit.getText().toString().trim(),
								languageCode);
					} catch (Exception e) {
						// If starting the request throws, the loader shown above is dismissed
						// here.
						ProgressDialogManager.dismissLoading();
					}
					//endregion
				}

			}
		});

		//region CLOSE BUTTON ACTION
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//endregion

		dialog.show();

		// Applied after show() so the dialog spans the screen width and wraps its content height.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();

		layoutParams.copyFrom(window.getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);
	}

	/**
	 * Security question will open on click the Dialog
	 *
	 * @return void
	 */
	public void showSecurityQuestionDialog(final View view) {
		// The dialog lists every security question except the one held by the other slot,
		// preselects the current question and applies a choice only when OK is pressed.
		AlertDialog.Builder changeSecurityQustDialogBuilder = new AlertDialog.Builder(getActivity());

		String placeSelectLabel = dbHelper.getText("ML_SERVICE_Place_Select", languageCode);

		String securityQuestionLabel = dbHelper.getText("ML_Register_Lbl_SecurtyQustn", languageCode);
		changeSecurityQustDialogBuilder.setTitle(placeSelectLabel + " " + securityQuestionLabel);

		try {
			int checkedIndex = -1;
			// The other slot's question is left out, so the list is one shorter than the full set.
			// For example, with 5 questions and ID "3" used by question 2, 4 options remain. This
			// needs GET_PROFILE to have filled accountList and securityQuestions first.
			if (view == securityQuestion1Layout) {
				// offer every question except the one chosen for question 2
				securityQuestionOptions1 = new String[securityQuestions.size() - 1];
				// Counts the options written so far; it ends at securityQuestions.size() - 1 when
				// exactly one question matches the other slot's ID.
				int optionIndex = 0;
				// questionTextById maps question ID to text, so getKey turns the text shown in the
				// other slot back into its ID.
				String otherQuestionId = (String) questionTextById.getKey(securityQuestion2Text.getText().toString());
				// When the other slot's text has no mapped ID, an ID stored on the first profile
				// row is used instead.
				if (otherQuestionId == null) {
					otherQuestionId = ((AccountProfile) accountList.get(0)).getSecurityQuestionId1();
				}
				// Question IDs are compared ignoring case, so the excluded question is the one
				// whose ID equals otherQuestionId in any letter case.
				for (int i = 0; i != securityQuestions.size(); i++) {

					if (!((SecurityQuestion) securityQuestions.get(i)).getQuestionId().equalsIgnoreCase(otherQuestionId)) {
						securityQuestionOptions1[optionIndex++] = ((SecurityQuestion) securityQuestions.get(i)).getQuestion();
					}
				}
				// Finds the current question in the list to check it when the dialog opens; if
				// none matches, checkedIndex stays -1 and no item is checked.
				for (int i = 0; i < securityQuestionOptions1.length; i++) {
					if (securityQuestionOptions1[i].equalsIgnoreCase(securityQuestion1Text.getText().toString())) {
						checkedIndex = i;
						break;
					}
				}
				// Tapping an item only records its text in selectedOption; the slot is updated
				// when OK is pressed.
				changeSecurityQustDialogBuilder.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(getActivity(),
						securityQuestionOptions1), checkedIndex, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (securityQuestionOptions1[which] != null) {
							selectedOption = securityQuestionOptions1[which];
						}
					}
				});
			} else if (view == securityQuestion2Layout) {
				// offer every question except the one chosen for question 1
				securityQuestionOptions2 = new String[securityQuestions.size() - 1];
				int optionIndex = 0;
				// Mirrors the first slot: the question shown in slot 1 is turned back into its ID
				// and left out of slot 2's choices.
				String otherQuestionId = (String) questionTextById.getKey(securityQuestion1Text.getText().toString());
				if (otherQuestionId == null) {
					otherQuestionId = ((AccountProfile) accountList.get(0)).getSecurityQuestionId2();
				}
				for (int i = 0; i != securityQuestions.size(); i++) {
					if (!((SecurityQuestion) securityQuestions.get(i)).getQuestionId().equalsIgnoreCase(otherQuestionId)) {
						securityQuestionOptions2[optionIndex++] = ((SecurityQuestion) securityQuestions.get(i)).getQuestion();
					}
				}
				// Preselects the question currently in slot 2, or none when it is not found.
				for (int i = 0; i < securityQuestionOptions2.length; i++) {
					if (securityQuestionOptions2[i].equalsIgnoreCase(securityQuestion2Text.getText().toString())) {
						checkedIndex = i;
						break;
					}
				}
				// As for slot 1, a tap only records the text until OK is pressed.
				changeSecurityQustDialogBuilder.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(getActivity(), securityQuestionOptions2), checkedIndex, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (securityQuestionOptions2[which] != null) {
							selectedOption = securityQuestionOptions2[which];
						}
					}
				});
			}
			changeSecurityQustDialogBuilder.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					try {
						// With a pick, the new question text is shown, the answer is cleared so it
						// must be typed again, and the ID sent with SET_PROFILE is updated;
						// pressing OK without a pick only clears the answer.
						if (view == securityQuestion1Layout) {
							if (!selectedOption.equalsIgnoreCase("") && !selectedOption.equalsIgnoreCase("")) {
								securityQuestion1Text.setText(selectedOption);
								securityAnswer1Edit.setText("");
								selectedOption = "";
								// The ID sent with SET_PROFILE is looked up from the chosen text,
								// so question texts must be unique in questionTextById.
								securityQuestionId1 = (String) questionTextById.getKey(securityQuestion1Text.getText().toString());
							} else if (selectedOption.equalsIgnoreCase("")) {
								securityAnswer1Edit.setText("");
							} else {
								securityQuestion1Text.setText("");
								securityAnswer1Edit.setText("");
								selectedOption = "";
							}
						} else if (view == securityQuestion2Layout) {
							if (!selectedOption.equalsIgnoreCase("") && !selectedOption.equalsIgnoreCase("")) {
								securityQuestion2Text.setText(selectedOption);
								securityAnswer2Edit.setText("");
								selectedOption = "";
								// Same lookup as slot 1: the chosen text is mapped back to the ID
								// saved in securityQuestionId2.
								securityQuestionId2 = (String) questionTextById.getKey(securityQuestion2Text.getText().toString());
							} else if (selectedOption.equalsIgnoreCase("")) {
								securityAnswer2Edit.setText("");
							} else {
								securityQuestion2Text.setText("");
								securityAnswer2Edit.setText("");
								selectedOption = "";
							}
						}
						// Cleared before dismissing so the next tap on either slot can open a
						// dialog.
						isDialogOpen = false;
						dialog.dismiss();
						//region hide the keyboard
						AppConfig.utils.hideKeyboard(getActivity());
						//endregion
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			changeSecurityQustDialogBuilder.setNegativeButton(dbHelper.getText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Cancel leaves the slot and its answer unchanged and only allows the dialog
					// to be opened again.
					isDialogOpen = false;
					dialog.dismiss();
				}
			});
			// allow reopening after the dialog is cancelled with back or an outside touch
			changeSecurityQustDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					isDialogOpen = false;
				}
			});

			Dialog dialog = changeSecurityQustDialogBuilder.create();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			} else {
				dialog.show();
			}
		} catch (Exception e) {
			// For example, with no security questions loaded the array size is -1 and throws
			// NegativeArraySizeException, and with an empty accountList get(0) throws; either way
			// the flag is reset so later taps still work.
			e.printStackTrace();
			isDialogOpen = false;
		}
	}

	/**
	 * Show the contact type dialog
	 * which shows the contact type list and stores the selection
	 *
	 * @param contactType = 0, primary contact type
	 *                    = 1, secondary contact type
	 */

	public void showContactTypeDialog(final TextView textView, final int contactType) {
		try {
			// Builds a single-choice list of the four contact type labels for the primary slot
			// (contactType 0) or the secondary slot (any other value).
			changeEmailDialogBuilder = new AlertDialog.Builder(getActivity());
			String titleText = dbHelper.getTranslation(getResources().getString(R.string.ML_MYACCOUNT_ContactNum_ContactType), languageCode);
			changeEmailDialogBuilder.setTitle(titleText);

			// Starts with no item checked; the slot's stored index, once it is 0 or more, is
			// checked instead.
			int selectedIndex = -1;
			if (contactType == 0) {
				if (primaryPhoneTypeIndex >= 0) {
					selectedIndex = primaryPhoneTypeIndex;
				}
			} else {
				if (secondaryPhoneTypeIndex >= 0) {
					selectedIndex = secondaryPhoneTypeIndex;
				}
			}

			changeEmailDialogBuilder.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(getActivity(), contactTypeLabels), selectedIndex, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						// A tap applies at once, with no OK button: the label is shown and its
						// position stored, so for example tapping the second item stores 1 as the
						// index later sent with SET_PROFILE.
						textView.setText(contactTypeLabels[which]);
						if (contactType == 0) {
							primaryPhoneTypeIndex = which;
						} else {
							secondaryPhoneTypeIndex = which;
						}
						// Cancelling closes the list right after the pick is stored.
						dialog.cancel();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			changeEmailDialogBuilder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onError(String error, String requestType, int statusCode) {
		// Both the fragment's own progress dialog and the ProgressDialogManager loader are
		// dismissed on the error paths.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// A no-internet error dismisses the loader and shows the host activity's no-internet
		// dialog, whatever the request type.
		if (error.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
			//region no internet
			ProgressDialogManager.dismissLoading();
			((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
			//endregion
		} else {
			// A zip code error only dismisses the loader; no message is shown.
			if (requestType != null && requestType.equalsIgnoreCase("GET_PROPERTIES_ZIP")) {
				//region Zip error handle
				ProgressDialogManager.dismissLoading();
				//endregion
			}
			//region set profile error
			else if (requestType != null && !requestType.isEmpty() && requestType.equalsIgnoreCase("SET_PROFILE")) {
				// A failed save shows the error text in a non-cancellable dialog whose OK reloads
				// the profile, which replaces any unsaved edits.
				ProgressDialogManager.dismissLoading();
				//show error dialog
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
				alertDialog.setCustomTitle(
						AppUtils.createMessageTextView(getActivity(), dbHelper.getText(getString(
								R.string.Common_Message), languageCode)));
				alertDialog.setMessage(error).setCancelable(false)
						.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK),
								languageCode),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										dialog.dismiss();

										ProgressDialogManager.showLoading(getActivity());

										presenter.getProfile("GET_PROFILE",
												serviceAccountNumber,
												prefStorage.getString(AppConfig.utils.getLoginTokenKey()),
												languageCode,
												prefStorage.getString(AppConfig.utils.getUserIdKey()));
									}
								});
				Dialog errorDialog = alertDialog.create();
				errorDialog.show();
				// The message view is looked up after show(), since the dialog's content views
				// exist only once it has been shown.
				TextView messageTextView = errorDialog.findViewById(android.R.id.message);
				messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().
						getDimension(R.dimen.thermostat_text_size_regular));
				messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				//endregion
			}
			//region single email update error
			else if (requestType != null && !requestType.isEmpty() && requestType.equalsIgnoreCase("UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE")) {
				// A failed email change shows the error the same way and also reloads the profile
				// on OK, so the field returns to the stored address.
				ProgressDialogManager.dismissLoading();
				//region show error dialog
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
				alertDialog.setCustomTitle(AppUtils.createMessageTextView(getActivity(), dbHelper.getText(getString(
						R.string.Common_Message), languageCode)));
				alertDialog.setMessage(error).setCancelable(false)
						.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK),
								languageCode),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										dialog.dismiss();

										ProgressDialogManager.showLoading(getActivity());

										presenter.getProfile("GET_PROFILE",
												serviceAccountNumber,
												prefStorage.getString(AppConfig.utils.getLoginTokenKey()),
												languageCode,
												prefStorage.getString(AppConfig.utils.getUserIdKey()));
									}
								});
				Dialog errorDialog = alertDialog.create();
				errorDialog.show();
				TextView messageTextView = errorDialog.findViewById(android.R.id.message);
				messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().
						getDimension(R.dimen.thermostat_text_size_regular));
				messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
				//endregion
			}
			else if (requestType != null && !requestType.isEmpty() && requestType.equalsIgnoreCase("UPDATE_PRIMARY_EMAIL_ADDRESS_ALL")) {
				//region Service call w.r.t Set Profile
				presenter.setProfile("SET_PROFILE",
						prefStorage.getString(AppConfig.utils.getUtilityAccountNumberKey()),
						serviceAccountNumber,
						prefStorage.getString(AppConfig.utils.getUserIdKey()),
						emailEdit.getText().toString(),
						alternateEmailEdit.getText().toString(),
						primaryPhoneEdit.getText().toString().replace("-", ""),
						alternatePhoneEdit.getText().toString().replace("-", ""),
						prefStorage.getString(AppConfig.utils.getLoginTokenKey()),
						prefStorage.getString(AppConfig.utils.getSessionCodeKey()),
						((AccountProfile) (accountList.get(0))).getCustomerName(),
						securityAnswer1Edit.getText().toString(),
						securityAnswer2Edit.getText().toString(),
						securityQuestionId1,
						securityQuestionId2,
						"0",
						prefStorage.getString(AppConfig.utils.getUserIdKey()),
						languageCode,
						primaryPhoneTypeIndex,
						secondaryPhoneTypeIndex);
				//endregion
			}
			else {
				// Any other failed request type just dismisses the loader.
				ProgressDialogManager.dismissLoading();
			}
		}
	}

	/**
	 * Handles service response objects
	 *
	 * @param serviceResponse service response object
	 * @param requestType     request type
	 */
	@Override
	public void onSuccess(ServiceResponse serviceResponse, String requestType) {
		// Only a non-null, succeeded response with a request type is dispatched; everything else
		// goes to the failure branch at the end.
		if (serviceResponse != null && requestType != null && serviceResponse.isSucceeded()) {
			switch (requestType) {
				case "GET_PROFILE"://region Service call w.r.t Getprofile
					// The list replaces the previous rows; the rows are assumed to be
					// AccountProfile objects.
					accountList = (ArrayList) serviceResponse.getData();
					try {
						if (accountList.size() > 0) {
							for (int i = 0; i < accountList.size(); i++) {
								// Only the row whose account number matches the current one,
								// ignoring case, fills the fields; if none matches the fields keep
								// their old values, though the question list is still loaded from
								// row 0.
								if (((AccountProfile) (accountList.get(i))).getAccountNumber().equalsIgnoreCase(serviceAccountNumber)) {
									// The address is also saved to preferences under the email key
									// for use outside this screen.
									prefStorage.putString(AppConfig.utils.getEmailIdKey(),
											((AccountProfile) (accountList.get(i))).getEmailId());
									customerNameLabel.setText(((AccountProfile) (accountList.get(i))).getCustomerName());
									customerNumberText.setText(((AccountProfile) (accountList.get(i))).getCustomerNumber());
									primaryPhoneEdit.setText(((AccountProfile) (accountList.get(i))).getPrimaryPhone());
									alternatePhoneEdit.setText(AppConfig.utils.formatPhoneNumber(((AccountProfile) (accountList.get(i))).getAlternatePhone()));
									accountId = ((AccountProfile) (accountList.get(i))).getEmailId();
									originalEmail = ((AccountProfile) (accountList.get(i))).getEmailId();
									emailEdit.setText(originalEmail);
									String alternateEmailText = ((AccountProfile) (accountList.get(i))).getAlternateEmail();
									alternateEmailEdit.setText(((BaseActivity) getActivity()).nullToEmpty(alternateEmailText));
									String propertiesText = ((AccountProfile) (accountList.get(i))).getPropertyDetails();
									propertiesDetailsText.setText(((BaseActivity) getActivity()).nullToEmpty(propertiesText));
									String communicationPropertiesTextId = ((AccountProfile) (accountList.get(i))).getCommunicationAddress();
									communicationPropertiesText.setText(((BaseActivity) getActivity()).nullToEmpty(communicationPropertiesTextId));
									accountNumberText.setText(dbHelper.getText(getString(R.string.MyAccount_Profile_ServiceAccount), languageCode) + " # " + serviceAccountNumber);
									// Device and session IDs go to the GlobalAccess singleton,
									// from where the payment row listener passes them on.
									GlobalAccess.getInstance().deviceId = ((AccountProfile) (accountList.get(i))).getDeviceId();
									GlobalAccess.getInstance().sessionId = ((AccountProfile) (accountList.get(i))).getSessionId();

									// An answer that is null or empty is shown as an empty field.
									if (!ThemeUtils.isNullOrEmpty(((AccountProfile) (accountList.get(i))).getSecurityAnswer1())) {
										securityAnswer1Edit.setText(((AccountProfile) (accountList.get(i))).getSecurityAnswer1());
									} else {
										securityAnswer1Edit.setText("");
									}
									if (!ThemeUtils.isNullOrEmpty(((AccountProfile) (accountList.get(i))).getSecurityAnswer2())) {
										securityAnswer2Edit.setText(((AccountProfile) (accountList.get(i))).getSecurityAnswer2());
									} else {
										securityAnswer2Edit.setText("");
									}
									securityQuestion1Text.setText(((AccountProfile) (accountList.get(i))).getSecurityQuestion1());
									securityQuestion2Text.setText(((AccountProfile) (accountList.get(i))).getSecurityQuestion2());
									// The server's IDs replace any question picked but not yet
									// saved.
									securityQuestionId1 = ((AccountProfile) (accountList.get(i))).getSecurityQuestionId1();
									securityQuestionId2 = ((AccountProfile) (accountList.get(i))).getSecurityQuestionId2();


									//region Load Primary and Secondary Preferred Contact from the Service response

									int primaryIndexType = ((AccountProfile) (accountList.get(i))).getPrimaryPhoneType();
									// The service type is 1-based: type 2 becomes index 1 with its
									// label; a type of 0 or less leaves the previous index and
									// label, and a type above 4 stores the index without changing
									// the label.
									if (primaryIndexType > 0) {
										primaryPhoneTypeIndex = primaryIndexType - 1;
										if (contactTypeLabels.length > primaryPhoneTypeIndex) {
											primaryContactTypeText.setText(contactTypeLabels[primaryPhoneTypeIndex]);
										}
									}

									int secondaryIndexType = ((AccountProfile) (accountList.get(i))).getAlternatePhoneType();
									// The secondary type is loaded only when an alternate phone is
									// present; it depends on alternatePhoneEdit having been filled
									// earlier in this loop.
									if (secondaryIndexType > 0 && !alternatePhoneEdit.getText().toString().isEmpty()) {
										secondaryPhoneTypeIndex = secondaryIndexType - 1;
										if (contactTypeLabels.length > secondaryPhoneTypeIndex) {
											secondaryContactTypeText.setText(contactTypeLabels[secondaryPhoneTypeIndex]);
										}
									}
									//endregion

								}
								// The question list comes from row 0 whether or not that row
								// matched the current account.
								if (i == 0) {
									if (((AccountProfile) (accountList.get(i))).getSecurityQuestions().size() > 0) {
										securityQuestions = ((AccountProfile) (accountList.get(i))).getSecurityQuestions();
										// This array is rebuilt when a security question dialog
										// opens, so this sizing only lasts until then.
										securityQuestionOptions1 = new String[((AccountProfile) (accountList.get(i))).getSecurityQuestions().size()];
										for (int j = 0; j < ((AccountProfile) (accountList.get(i))).getSecurityQuestions().size(); j++) {
											// Each question ID is mapped to its text; the dialogs
											// later map text back to ID, so the texts must be
											// unique.
											questionTextById.put(((SecurityQuestion) ((AccountProfile) (accountList.get(i))).getSecurityQuestions().get(j)).getQuestionId(), ((SecurityQuestion) ((AccountProfile) (accountList.get(i))).getSecurityQuestions().get(j)).getQuestion());
										}
									}
								}
							}
						}
					} catch (Exception e) {
						// On an exception while filling, the loader is dismissed here; the call
						// below dismisses it again in every case.
						e.printStackTrace();
						ProgressDialogManager.dismissLoading();
					}
					ProgressDialogManager.dismissLoading();
					break;
				//endregion

				case "SET_PROFILE":
					// A successful save returns a JSON array as text; the Status and Message of
					// its first object decide the dialog.
					String responseBody = (String) serviceResponse.getData();
					if (responseBody != null) {
						try {
							JSONArray jArray = new JSONArray(responseBody);
							String status = jArray.optJSONObject(0).optString("Status");
							String msg = jArray.optJSONObject(0).optString("Message");

							// Status "1" shows the message and reloads the profile on OK; status
							// "0" shows it and only closes on OK, keeping the user's edits; for
							// any other status neither branch runs.
							if (status.equalsIgnoreCase("1")) {
								//region show the semantic response success dialog
								ProgressDialogManager.dismissLoading();

								AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
								alertDialog.setCustomTitle(AppUtils.createMessageTextView(getActivity(), dbHelper.
										getText(getString(R.string.Common_Message), languageCode)));
								alertDialog.setMessage(msg).setCancelable(false)
										.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageCode),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
																		int which) {
														dialog.dismiss();

														ProgressDialogManager.showLoading(getActivity());

														presenter.getProfile("GET_PROFILE",
																serviceAccountNumber,
																prefStorage.getString(AppConfig.utils.getLoginTokenKey()),
																languageCode,
																prefStorage.getString(AppConfig.utils.getUserIdKey()));
													}
												});

								Dialog errorMessageDialog = alertDialog.create();
								errorMessageDialog.show();

								// Looked up after show() so the message view exists; it is then
								// resized and centred like the other message dialogs.
								TextView messageTextView = errorMessageDialog.findViewById(android.R.id.message);
								messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().
										getDimension(R.dimen.thermostat_text_size_regular));
								messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
								//endregion
							} else if (status.equalsIgnoreCase("0")) {
								ProgressDialogManager.dismissLoading();
								//region show the semantic response error dialog
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
								alertDialog.setCustomTitle(AppUtils.createMessageTextView(getActivity(), dbHelper.getText(getString(
										R.string.Common_Message), languageCode)));
								alertDialog.setMessage(msg).setCancelable(false)
										.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageCode),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												});

								Dialog errorDialog = alertDialog.create();
								errorDialog.show();

								TextView messageTextView = errorDialog.findViewById(android.R.id.message);
								messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().
										getDimension(R.dimen.thermostat_text_size_regular));
								messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
								//endregion
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				// The changed address is read back by reloading the profile, whose answer also
				// dismisses the loader the email dialog showed.
				case "UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE":
					presenter.getProfile("GET_PROFILE", serviceAccountNumber, prefStorage.getString(AppConfig.utils.getLoginTokenKey()),
							languageCode, prefStorage.getString(AppConfig.utils.getUserIdKey()));
					break;

				// Follows up by saving the whole form with SET_PROFILE; when the alternate phone
				// is empty the secondary type is sent as 0 whatever secondaryPhoneTypeIndex holds.
				case "UPDATE_PRIMARY_EMAIL_ADDRESS_ALL":
					//region Service call w.r.t Set Profile
					if (alternatePhoneEdit.getText().toString().isEmpty()) {
						presenter.setProfile("SET_PROFILE",
								prefStorage.getString(AppConfig.utils.getUtilityAccountNumberKey()),
								serviceAccountNumber,
								prefStorage.getString(AppConfig.utils.getUserIdKey()),
								emailEdit.getText().toString(),
								alternateEmailEdit.getText().toString(),
								primaryPhoneEdit.getText().toString().replace("-", ""),
								alternatePhoneEdit.getText().toString().replace("-", ""),
								prefStorage.getString(AppConfig.utils.getLoginTokenKey()),
								prefStorage.getString(AppConfig.utils.getSessionCodeKey()),
								((AccountProfile) (accountList.get(0))).getCustomerName(),
								securityAnswer1Edit.getText().toString(),
								securityAnswer2Edit.getText().toString(),
								securityQuestionId1,
								securityQuestionId2,
								"0",
								prefStorage.getString(AppConfig.utils.getUserIdKey()),
								languageCode,
								primaryPhoneTypeIndex,
								0);
					} else {
						presenter.setProfile("SET_PROFILE",
								prefStorage.getString(AppConfig.utils.getUtilityAccountNumberKey()),
								serviceAccountNumber,
								prefStorage.getString(AppConfig.utils.getUserIdKey()),
								emailEdit.getText().toString(),
								alternateEmailEdit.getText().toString(),
								primaryPhoneEdit.getText().toString().replace("-", ""),
								alternatePhoneEdit.getText().toString().replace("-", ""),
								prefStorage.getString(AppConfig.utils.getLoginTokenKey()),
								prefStorage.getString(AppConfig.utils.getSessionCodeKey()),
								((AccountProfile) (accountList.get(0))).getCustomerName(),
								securityAnswer1Edit.getText().toString(),
								securityAnswer2Edit.getText().toString(),
								securityQuestionId1,
								securityQuestionId2,
								"0",
								prefStorage.getString(AppConfig.utils.getUserIdKey()),
								languageCode,
								primaryPhoneTypeIndex,
								secondaryPhoneTypeIndex);
					}
					//endregion
					break;

				case "GET_PROPERTIES_ZIP":
					//region Service call w.r.t Zip_Code Response Handling
					zipResults = (ArrayList) serviceResponse.getData();
					if (zipResults.size() > 0) {
						zipItems = zipResults;
						zipCodeNames = new String[zipItems.size()];
						String[] zipCode = new String[zipResults.size()];
						for (int i = 0; i < zipResults.size(); i++) {
							zipCodeNames[i] = ((ZipCodeDetail) zipResults.get(i)).getZipCode();
						}
					} else {
						AppUtils.showErrorDialog(getActivity(), serviceResponse.getErrorMessage());
					}
					break;
				//endregion


				//region Service call w.r.t Address Validation
				case "GET_PROPERTIES_ADDRESS_VALIDATE":
					//region Address Validation Response Handling
					try {
						// Errors while dismissing the loader are ignored so the result message is
						// still shown.
						ProgressDialogManager.dismissLoading();
					} catch (Exception e) {
					}
					try {
						// The data is expected to be a Boolean: true shows the valid message,
						// false the invalid one; a null or non-Boolean value is caught and the
						// service error message is shown.
						if ((Boolean) serviceResponse.getData()) {
							AppUtils.showErrorDialog(getActivity(), dbHelper.getText("ML_MyAccount_Msg_UspsValid", languageCode));
						} else {
							AppUtils.showErrorDialog(getActivity(), dbHelper.getText("ML_MyAccount_Msg_UspsInvalid", languageCode));
						}
					} catch (Exception e) {
						e.printStackTrace();
						AppUtils.showErrorDialog(getActivity(), serviceResponse.getErrorMessage());
					}
					break;
				//endregion


				//region Service call w.r.t Address update
				case "GET_PROPERTIES_COMMUNICATION_ADDRESS_UPDATE":
					//region Address update Response Handling
					try {
						ProgressDialogManager.dismissLoading();
					} catch (Exception e) {
					}
					try {
						AppConfig.utils.hideKeyboard((getActivity()));

						AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
						alertDialog.setCustomTitle(AppUtils.createMessageTextView(getActivity(), dbHelper.getText(getString(R.string.Common_Alert), languageCode)));
						// The data is concatenated with an empty string, so a null value is shown
						// as the text "null".
						alertDialog.setMessage(serviceResponse.getData() + "").setCancelable(false)
								.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										if (progressDialog != null && progressDialog.isShowing()) {
											progressDialog.dismiss();
										}


										// After the user confirms, the loader is shown and the
										// profile reloaded so the updated address appears.
										ProgressDialogManager.showLoading(getActivity());


										//region Service call w.r.t Get Profile
										presenter.getProfile("GET_PROFILE", serviceAccountNumber,
												prefStorage.getString(AppConfig.utils.getLoginTokenKey()),
												languageCode,
												prefStorage.getString(AppConfig.utils.getUserIdKey()));


										//endregion
									}
								});

						Dialog errorDialog = alertDialog.create();
						errorDialog.show();
						TextView messageTextView = errorDialog.findViewById(android.R.id.message);
						messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
						messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
					} catch (Exception e) {
						e.printStackTrace();
					}
					//endregion
					break;
				//endregion

				case "GET_PROPERTIES_STATE":
					//region Service call w.r.t state Response Handling
					stateList = (ArrayList) serviceResponse.getData();
					// An empty state list shows the service's error message and leaves the state
					// arrays as they were.
					if (stateList.size() > 0) {
						stateNames = new String[stateList.size()];
						stateCodes = new String[stateList.size()];
						stateAbbreviations = new String[stateList.size()];
						for (int i = 0; i < stateList.size(); i++) {
							stateNames[i] = ((StateItem) stateList.get(i)).getStateName().toString();
							stateCodes[i] = ((StateItem) stateList.get(i)).getStateValue().toString();

							//region deals with abbreviation
							String tempStatevalue = stateCodes[i].replace("|", ",");
							stateAbbreviations[i] = tempStatevalue.split(",")[1];
							//endregion
						}
						// Only the names are sorted, so after this a position in stateNames need
						// not match the same position in stateCodes or stateAbbreviations.
						Arrays.sort(stateNames);
					} else {
						AppUtils.showErrorDialog(getActivity(), serviceResponse.getErrorMessage());
					}
					break;
				//endregion
			}
		} else {
			//region failed response: dismiss the loaders and show the error
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			ProgressDialogManager.dismissLoading();
			if (serviceResponse != null) {
				AppUtils.showErrorDialog(getActivity(), serviceResponse.getErrorMessage());
			}
			//endregion
		}
	}

	@Override
	public void onRequestFailure(String message, String tag) {

	}

	@Override
	public void onFailure(JSONException e, String reqType) {
	}

	/**
	 * Called when the fragment is attached to its context
	 *
	 * @param activity : context the fragment is attached to
	 * @return void
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
	}

	/**
	 * Handles results returned to this fragment
	 *
	 * @param requestCode : request code
	 * @param resultCode  : result code
	 * @param data        : result Intent
	 * @return void
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Releases the view bindings
	 *
	 * @return void
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		DebugLog.logError("MyAccount_Profile_Fragment","Destroyed..........");

		// Both bindings are dropped with the view; a later onCreateView or change email dialog
		// inflates new ones.
		binding = null;
		dialogBinding=null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Only logs the detach; no state is cleared here.
		DebugLog.logError("MyAccount_Profile_Fragment","Activity detached");
	}

}

/*
 * Lets the user edit one stored payment method, either a card or a bank account, picked by the
 * arguments the caller passes in. onCreateView looks up the views, finds the matching
 * PaymentMethod in the passed list by its ID, and fills either the card page or, after flipping
 * the ViewFlipper, the bank page, masking stored numbers down to their last four digits. The save
 * buttons run validateAndSubmit, which checks the fields in a fixed order and calls
 * submitPaymentUpdate only when every check passes; that sends the request through
 * AccountPresenter. The presenter was built with this fragment as its listener, so results come
 * back to onSuccess or onError, keyed by service name. Those callbacks hide the loading indicator
 * and show dialogs. The expiry picker and the routing-number lookup write back into the same
 * fields.
 */
package app.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import api.response.ServiceResponse;
import app.base.BaseActivity;
import app.binding.PaymentInfoUpdateBinding;
import model.PaymentMethod;
import constants.ApiConstants;
import app.picker.DateFormatter;
import app.picker.ExpiryDatePickerDialog;
import app.picker.MonthYearPicker.DatePickerListener;
import presenter.AccountPresenter;
import repository.AccountRepository;
import app.utils.DebugLog;
import app.utils.AppUtils;
import uiCallbacks.ResponseListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the expiry row and the validate icon, as the picker's
 * DatePickerListener, and as the presenter's ResponseListener, so all three kinds of callback
 * arrive at this one instance and share its fields.
 */
public class PaymentInfoUpdateFragment extends Fragment implements View.OnClickListener, DatePickerListener, ResponseListener {
	GlobalAccess globalAccess;
	SharedprefStorage prefStorage;
	TextView scanCardIcon, expiryDateText, editModeText;
	EditText cardNameField, cardNumberField, securityCodeField;
	EditText bankHolderNameField, bankAccountField, routingNumberField;
	String bankAccountValue, routingNumberValue, bankHolderNameValue;
	
	ViewFlipper paymentFlipper;
	/**
	 * Passed to the card update request unchanged; no code in this class assigns it after
	 * initialization.
	 */
	int updateFlag = 0;
	int pendingCount = 0;
	private TextView moduleNameText;
	ImageView validateIcon;
	String cardType = "";
	/**
	 * 0 means the card page is being edited and 1 means the bank page; it is set in onCreateView
	 * and read by validation, submission and onSuccess.
	 */
	int paymentMode = 0;
	/**
	 * Filled by onDateSet and then filled again from the expiry text in submitPaymentUpdate; its
	 * first two elements are sent as the expiry parts.
	 */
	String[] expiryParts;
	/**
	 * Raw list of PaymentMethod objects from the arguments; each element is cast when it is read.
	 */
	private ArrayList paymentDetails;
	String paymentType = "";
	String paymentId = "";
	ScmDBHelper dbHelper = null;
	/**
	 * cardNumberValue holds the full stored card number, not the masked text on screen, and is
	 * what the card request sends.
	 */
	String languageCode, cardNameValue, cardNumberValue, securityCodeValue;
	TextView cardTypeText;
	LinearLayout bankNameLayout;
	/**
	 * The full stored account number; submitPaymentUpdate sends this instead of the masked text in
	 * bankAccountField.
	 */
	private String bankAccountNumber;
	EditText bankNameField;
	RelativeLayout expiryDateLayout;
	RelativeLayout addCardButtonLayout;
	Button addCardButton;
	String bankNameValue;
	View bankNameView;
	RelativeLayout addBankButtonLayout;
	Button addBankButton;
	String userProfileId;
	String pendingText = "";
	private AccountPresenter paymentPresenter;
	private PaymentInfoUpdateBinding binding;
	/**
	 * Starts true and must be true for the card branch of validateAndSubmit to submit.
	 */
	boolean cardNumberValid = true;

	/**
	 * Opens the expiry picker preset to the current year and month; Calendar.MONTH is zero-based,
	 * so January is 0. The chosen value returns through onDateSet because this fragment is set as
	 * the dialog's listener.
	 */
	private void showMonthYearPicker() {
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		DebugLog.logDebug("MyAccount_PaymentInfo_Update_CardorBank_Fragment",
				"Current time => " + Calendar.getInstance().getTime());
		ExpiryDatePickerDialog dialog = ExpiryDatePickerDialog.newInstance(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH));
		dialog.setListener(this);
		dialog.show(getParentFragmentManager(), null);
	}



	private void submitPaymentUpdate() {
		((BaseActivity)getActivity()).showLoadingIndicator();
		if (paymentMode == 0) {
			// for update card
			cardNameValue = cardNameField.getText().toString().trim();
			// The card number is not read from the field because the field holds only the masked
			// display, e.g. "************1234".
			securityCodeValue = securityCodeField.getText().toString();
			expiryParts = expiryDateText.getText().toString().split("/");
			// collapse runs of spaces in the holder name to single spaces
			String uName = cardNameField.getText().toString().trim().trim();
			String uNameSub = "";
			String finalResult = "";
			for (int i = 0; i < uName.length() - 1; i++) {
				Character ch = uName.charAt(i);
				if (ch != ' ') {
					uNameSub = uNameSub + ch;
				}
				if (ch == ' ') {
					if (uName.charAt(i + 1) != ' ') {
						finalResult = finalResult + uNameSub + " ";
						uNameSub = "";
					}
				}
			}
			// lastIndexOf returns -1 when there is no space, so substring starts at 0 and the
			// whole name is used; for an empty name this appends "".
			finalResult += uName.substring(uName.lastIndexOf(' ') + 1,
					uName.length());
			if(expiryParts!=null) {
				// The service name passed first is the key that onSuccess and onError switch on.
				// The expiry text is split on "/", and its first and second parts go out as
				// separate values.
				paymentPresenter.updateCardPaymentInfo("UPDATE_PAYMENT_INFO_CARD",
						prefStorage.getString(AppConfig.utils.getUserIdKey()), paymentId, "0", "1",
						finalResult, cardType, cardNumberValue,
						securityCodeValue, expiryParts[0], expiryParts[1],
						updateFlag, prefStorage.getString(AppConfig.utils.getLoginTokenKey()),
						userProfileId, prefStorage.getString(AppConfig.utils.getLanguageCodeKey()),
						AppConfig.utils.getSelectedPackage(),
						prefStorage.getString(AppConfig.utils.getAccountNumberKey()),
						prefStorage.getString(AppConfig.utils.getUtilityAccountNumberKey()));
			}
		} else {
			bankNameValue = bankNameField.getText().toString(); // bank
			// As with cards, the unmasked number is sent rather than the text shown in
			// bankAccountField.
			bankAccountValue = bankAccountNumber; // bank
			routingNumberValue = routingNumberField.getText().toString(); // bank
			bankHolderNameValue = bankHolderNameField.getText().toString()
					.trim(); // bankholdername
			// collapse runs of spaces in the holder name to single spaces
			String uName = bankHolderNameField.getText().toString().trim()
					.trim();
			String uNameSub = "";
			String finalResult = "";
			// Same space-collapsing pass as the card branch, applied to the account holder's name.
			for (int i = 0; i < uName.length() - 1; i++) {
				Character ch = uName.charAt(i);
				if (ch != ' ') {
					uNameSub = uNameSub + ch;
				}
				if (ch == ' ') {
					if (uName.charAt(i + 1) != ' ') {
						finalResult = finalResult + uNameSub + " ";
						uNameSub = "";
					}
				}
			}
			finalResult += uName.substring(uName.lastIndexOf(' ') + 1,
					uName.length());
			
			// Goes out under "UPDATE_PAYMENT_INFO_BANK", so onSuccess routes the reply to the bank
			// case.
			paymentPresenter.updateBankPaymentInfo("UPDATE_PAYMENT_INFO_BANK",
					prefStorage.getString(AppConfig.utils.getUserIdKey()), paymentId,
					"1", "1", bankNameValue, bankAccountValue,
					routingNumberValue, finalResult, userProfileId,
					prefStorage.getString(AppConfig.utils.getLanguageCodeKey()),
					AppConfig.utils.getSelectedPackage(),
					prefStorage.getString(AppConfig.utils.getAccountNumberKey()),
					prefStorage.getString(AppConfig.utils.getUtilityAccountNumberKey()));
		}
	}

	/**
	 * Sets the localized "mandatory" text as the hint on the three card input fields; the text is
	 * looked up in dbHelper for the current languageCode.
	 */
	private void setHints(){
		cardNameField.setHint(dbHelper.getText(
				getResources().getString(R.string.Common_Mandatory),languageCode));
		cardNumberField.setHint(dbHelper.getText(
				getResources().getString(R.string.Common_Mandatory),languageCode));
		securityCodeField.setHint(dbHelper.getText(
				getResources().getString(R.string.Common_Mandatory),languageCode));
	}

	/**
	 * Stops at the first failing rule, moves focus to that field and shows a localized alert;
	 * submitPaymentUpdate runs only when none fail. Any exception is printed and nothing is sent.
	 */
	private void validateAndSubmit() {
		try {


			if (paymentMode == 0) {
				// if payment mode = 0 is select card then we validate for
				// card values
				DebugLog.logDebug("MyAccount_PaymentInfo_Update_CardorBank_Fragment",
						"cardtype: " + cardType);

				// Card checks run in this order: holder name, expiry, blank security code, card
				// number length, security code length for the card type, then cardNumberValid.
				if (cardNameField.getText().toString().trim().equalsIgnoreCase("")) {
					cardNameField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(),
							dbHelper.getText(getString(R.string.MA_CardHolderNameBlank),languageCode));
				} else if (expiryDateText.getText().toString().trim()
						.equalsIgnoreCase("")
						|| expiryDateText
						.getText()
						.toString()
						.trim()
						.equalsIgnoreCase(dbHelper.getText(getString(R.string.Common_Mandatory),languageCode))) {
					expiryDateText.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.MA_ExpiryBlank),languageCode));
				} else if (securityCodeField.getText().toString().trim()
						.equalsIgnoreCase("")) {
					securityCodeField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(),
							dbHelper.getText(getString(R.string.MA_ThreeDigitSecurityCode_BLank),languageCode));
				} else if (cardNumberField.getText().toString().length() < 8
						|| cardNumberField.getText().toString().length() > 19) {
					cardNumberField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(),
							dbHelper.getText(getString(R.string.OTP_CardNoBlank),languageCode));
				} else if (cardType.equalsIgnoreCase("American Express")
						&& (securityCodeField.getText().toString().trim()
						.length() != 4)) {
					securityCodeField.requestFocus();
					AppConfig.utils
							.showAlertDialog(
									getActivity(),
									dbHelper.getText(getString(R.string.MA_FourDigitSecurityCode_BLank),languageCode));
				} else if (cardType.equalsIgnoreCase("Amex")
						&& (securityCodeField.getText().toString().trim()
						.length() != 4)) {
					securityCodeField.requestFocus();
					AppConfig.utils
							.showAlertDialog(
									getActivity(),
									dbHelper.getText(getString(R.string.MA_FourDigitSecurityCode_BLank),languageCode));
				} else if (!cardType.equalsIgnoreCase("American Express")
						&& !cardType.equalsIgnoreCase("Amex")
						&& (securityCodeField.getText().toString().trim()
						.length() != 3)) {
					securityCodeField.requestFocus();
					AppConfig.utils
							.showAlertDialog(
									getActivity(),
									dbHelper.getText(getString(R.string.MA_ThreeDigitSecurityCode_BLank),languageCode));
				} else if (cardNumberValid == false) {
					cardNumberField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(),dbHelper.getText(getString(R.string.OTP_CardNoBlank),languageCode));
				}
				else if (cardNameField.getText().toString().trim()
						.equalsIgnoreCase("") == false
						&& cardNumberField.getText().toString().trim()
						.equalsIgnoreCase("") == false
						&& expiryDateText.getText().toString().trim()
						.equalsIgnoreCase("") == false
						&& securityCodeField.getText().toString().trim()
						.equalsIgnoreCase("") == false) {
					submitPaymentUpdate();

				}
			} else {
				// validation for bank starts
				if (bankHolderNameField.getText().toString().trim()
						.equalsIgnoreCase("")) {
					bankHolderNameField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(),
							dbHelper.getText(getString(R.string.MA_BankHolderNameBlank),languageCode));
				} else if (bankAccountField.getText().toString()
						.equalsIgnoreCase("")) {
					bankAccountField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(),
							dbHelper.getText(getString(R.string.MA_BankAccNoBlank),languageCode));
				} else if (bankAccountField.getText().toString().length() < 8) {
					bankAccountField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(),
							dbHelper.getText(getString(R.string.MA_BankAccNoValid),languageCode));
				} else if (routingNumberField.getText().toString()
						.equalsIgnoreCase("")) {
					routingNumberField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(),
							dbHelper.getText(getString(R.string.MA_RoutingBlank),languageCode));
				} else if (routingNumberField.getText().toString().length() != 9) {
					routingNumberField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(),
							dbHelper.getText(getString(R.string.MA_RoutingValid),languageCode));
				} else if (bankNameField.getText().toString().equalsIgnoreCase("")) {
					bankNameField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(),dbHelper.getText(getString(R.string.MA_RoutingBlank),languageCode));
				} else if (bankHolderNameField.getText().toString().trim()
						.equalsIgnoreCase("") == false
						&& bankAccountField.getText().toString()
						.equalsIgnoreCase("") == false
						&& routingNumberField.getText().toString()
						.equalsIgnoreCase("") == false) {
					submitPaymentUpdate();

				} // ends validation for bank

			}
		} catch (Exception excp) {
			excp.printStackTrace();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		moduleNameText.setText(dbHelper.getText("ML_ACCOUNT_h4_PaymentModeEdit",languageCode));
	}
	
	/**
	 * Caps how many characters the security code field accepts: 4 for "American Express" and
	 * "Amex", and 3 for Visa, MasterCard, Discover and any other value. Matching ignores case, and
	 * setFilters replaces any filters the field already had.
	 */
	public void applySecurityCodeLength(String cardtype) {
		if (cardtype.equalsIgnoreCase("Visa")) {
			InputFilter lengthFilter = new InputFilter.LengthFilter(3);
			securityCodeField.setFilters(new InputFilter[] { lengthFilter });
		} else if (cardtype.equalsIgnoreCase("MasterCard")) {
			InputFilter lengthFilter = new InputFilter.LengthFilter(3);
			securityCodeField.setFilters(new InputFilter[] { lengthFilter });
		} else if (cardtype.equalsIgnoreCase("Discover")) {
			InputFilter lengthFilter = new InputFilter.LengthFilter(3);
			securityCodeField.setFilters(new InputFilter[] { lengthFilter });
		} else if (cardtype.equalsIgnoreCase("American Express")) {
			InputFilter lengthFilter = new InputFilter.LengthFilter(4);
			securityCodeField.setFilters(new InputFilter[] { lengthFilter });
		} else if (cardtype.equalsIgnoreCase("Amex")) {
			InputFilter lengthFilter = new InputFilter.LengthFilter(4);
			securityCodeField.setFilters(new InputFilter[] { lengthFilter });
		} else {
			InputFilter lengthFilter = new InputFilter.LengthFilter(3);
			securityCodeField.setFilters(new InputFilter[] { lengthFilter });
		}

	}


	/**
	 * Hides the loading indicator first, then chooses the dialog. A no-internet message gets the
	 * activity's offline dialog, and a failed card or bank update shows the error and then
	 * navigates back. Any other service, such as the routing lookup, gets a plain error dialog and
	 * stays on the screen.
	 */
	@Override
	public void onError(String message, String serviceName,
				  int statusCode) {
		((BaseActivity)getActivity()).hideLoadingIndicator();
		if(message.equalsIgnoreCase(ApiConstants.NO_INTERNET)){
			((BaseActivity)getActivity()).postNoInternetDialog(getActivity());
		}else if (serviceName != null
				&& serviceName.equalsIgnoreCase("UPDATE_PAYMENT_INFO_CARD")) {
			AppUtils.showErrorAndNavigateBack(getActivity(), message);
		} else if (serviceName != null && serviceName.equalsIgnoreCase("UPDATE_PAYMENT_INFO_BANK")) {
			AppUtils.showErrorAndNavigateBack(getActivity(), message);
		} else {
			AppUtils.showErrorDialog(getActivity(),message);
		}
	}


	@Override
	public void onFailure(JSONException exception, String serviceName) {

	}

	/**
	 * Handles only replies that are non-null and marked as succeeded. Each case parses getData as
	 * a JSON array, hides the loading indicator after its try block even if parsing fails, and
	 * then stops. Anything else hides the indicator and shows the response's error message, or an
	 * empty message when the response is null.
	 */
	@Override
	public void onSuccess(ServiceResponse response, String serviceName) {
		if (response!=null && serviceName!=null && response.isSucceeded()){
			switch (serviceName) {
				case "UPDATE_PAYMENT_INFO_BANK":
					try {
						String responseData= (String) response.getData();
						JSONArray mainArray = new JSONArray(responseData);
						// The first array element carries "Updated" and "Message"; optString
						// returns "" when a key is absent, so a status other than "1" or "0" shows
						// no dialog.
						String updStatus = mainArray.optJSONObject(0).optString("Updated");
						String message = mainArray.optJSONObject(0).optString("Message");
						// On success the dialog cannot be cancelled, so the user must press OK,
						// which goes back from this screen.
						if (updStatus.equalsIgnoreCase("1")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(dbHelper.getText(getString(R.string.Common_Message),languageCode));
							builder.setMessage(message).setCancelable(false)
									.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK),languageCode),
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													getActivity().onBackPressed();
												}
											});
							builder.create().show();
						} else if (updStatus.equalsIgnoreCase("0")) {
							if (paymentMode == 0) {
								AppConfig.utils.showAlertDialog(getActivity(),message);
							} else {
								AppConfig.utils.showAlertDialog(getActivity(), message);
							}
						}


					} catch (JSONException e) {
						e.printStackTrace();
					}
					((BaseActivity)getActivity()).hideLoadingIndicator();

					break;
				// Follows the same parsing and dialog flow as the bank case, but for the card
				// update reply.
				case "UPDATE_PAYMENT_INFO_CARD":
					try {
						String responseData= (String) response.getData();
						JSONArray mainArray = new JSONArray(responseData);
						String updStatus = mainArray.optJSONObject(0).optString("Updated");
						String message = mainArray.optJSONObject(0).optString("Message");
						if (updStatus.equalsIgnoreCase("1")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(dbHelper.getText(getString(R.string.Common_Message),languageCode));
							builder.setMessage(message).setCancelable(false)
									.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK),languageCode),
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													getActivity().onBackPressed();
												}
											});
							builder.create().show();
						} else if (updStatus.equalsIgnoreCase("0")) {
							if (paymentMode == 0) {
								AppConfig.utils.showAlertDialog(getActivity(),message);
							} else {
								AppConfig.utils.showAlertDialog(getActivity(), message);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					((BaseActivity)getActivity()).hideLoadingIndicator();

					break;
				// Reply to the routing-number lookup started from onClick. The first record's
				// BankName fills the bank name field and reveals its row. When the first element
				// is JSON null, a toast says the routing number is not valid. An empty or null
				// payload shows nothing.
				case "GET_ROUTING_NUMBER":
					try {
						String responseData= (String) response.getData();
						if(responseData != null && !responseData.equalsIgnoreCase("") && !responseData.equalsIgnoreCase("")&& !responseData.equalsIgnoreCase(null)){
							JSONArray arr = new JSONArray(responseData);
							if(arr.isNull(0) == false){
							JSONObject bankRecord = arr.optJSONObject(0);
							String bankname = bankRecord.optString("BankName");
							DebugLog.logDebug("MyAccount_PaymentInfo_Update_CardorBank_Fragment",bankname.toString());
							
							bankNameField.setText(""+bankname);
							bankNameLayout.setVisibility(View.VISIBLE);
							bankNameView.setVisibility(View.VISIBLE);
							}
							else{
								Toast.makeText(getActivity(),dbHelper.getText(getString(R.string.MA_RoutingValid),languageCode), Toast.LENGTH_LONG).show();
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					((BaseActivity)getActivity()).hideLoadingIndicator();

					break;
			}

		}else {
			((BaseActivity)getActivity()).hideLoadingIndicator();
			AppUtils.showErrorDialog(getActivity(), response != null ? response.getErrorMessage() : "");
		}
	}

	/**
	 * Does no work beyond the superclass call.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The binding supplies the root LinearLayout; the child views below are still looked up
		// with findViewById on that root.
		binding = PaymentInfoUpdateBinding.inflate(inflater, container, false);
		LinearLayout rootView = binding.getRoot();

		try {

			// Everything below runs inside one try block, so an exception partway through is
			// printed and the partly filled view is still returned.
			globalAccess = (GlobalAccess) getActivity().getApplicationContext();
			prefStorage = SharedprefStorage.getInstance(getActivity());
			dbHelper = ScmDBHelper.getInstance(getActivity());
			languageCode = prefStorage.getString(AppConfig.utils.getLanguageCodeKey());
			paymentPresenter =new AccountPresenter(new AccountRepository(),this);



			scanCardIcon = (TextView) rootView.findViewById(R.id.iv_scancard);

			expiryDateText = (TextView) rootView.findViewById(R.id.tv_expdatedetail);
			// editModeText and moduleNameText are found in the host activity's layout, not in this
			// fragment's root view.
			editModeText = (TextView) getActivity().findViewById(R.id.tv_editmode);
			cardNameField = (EditText) rootView.findViewById(R.id.et_cardname);
			cardNumberField = (EditText) rootView.findViewById(R.id.et_cardnumber);
			securityCodeField = (EditText) rootView.findViewById(R.id.et_securitycode);
			setHints();
			bankHolderNameField = (EditText) rootView.findViewById(R.id.et_actholdername);
			bankAccountField = (EditText) rootView.findViewById(R.id.et_bankactnumber);
			routingNumberField = (EditText) rootView.findViewById(R.id.et_routingnumber);
			paymentFlipper = (ViewFlipper) rootView.findViewById(R.id.paymentinfoviewflipper);
			bankNameField = (EditText) rootView.findViewById(R.id.et_bankname);
			bankNameLayout = (LinearLayout) rootView
					.findViewById(R.id.ll_bankname);
			expiryDateLayout = (RelativeLayout) rootView.findViewById(R.id.rel_maindate);
			addCardButtonLayout = (RelativeLayout) rootView.findViewById(R.id.ll_addbutton);
			addBankButtonLayout = (RelativeLayout) rootView.findViewById(R.id.ll_addbank_button);
			addCardButton = (Button) rootView.findViewById(R.id.btn_add_card);
			addBankButton = (Button) rootView.findViewById(R.id.btn_add_bank);
			cardTypeText = (TextView) rootView.findViewById(R.id.iv_cardname);
			validateIcon = (ImageView) rootView.findViewById(R.id.iv_validate);

			bankNameView =  rootView.findViewById(R.id.view_bankname);

			moduleNameText = (TextView) getActivity().findViewById(R.id.tv_modulename);

			editModeText.setVisibility(View.GONE);

			editModeText.setText(dbHelper.getText("ML_ACCOUNT_Button_Update",languageCode));
			// The number fields are disabled because they show masked values; the real numbers are
			// kept in cardNumberValue and bankAccountNumber.
			cardNumberField.setEnabled(false);
			routingNumberField.setEnabled(false);
			bankAccountField.setEnabled(false);


			scanCardIcon.setVisibility(View.GONE);
			expiryDateLayout.setOnClickListener(this);

			validateIcon.setOnClickListener(this);
			addCardButtonLayout.setVisibility(View.VISIBLE);
			addCardButton.setText(dbHelper.getText("ML_MyAccount_btn_ValidateAndSave",languageCode));
			addBankButtonLayout.setVisibility(View.VISIBLE);
			addBankButton.setText(dbHelper.getText("ML_MyAccount_btn_ValidateAndSave",languageCode));
			addCardButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					validateAndSubmit();

				}
			});
			addBankButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					validateAndSubmit();
				}
			});


			// The arguments are "ID" for the payment type ("1" card, "2" bank), "bankIDorcardID"
			// for the record to edit, "userProfileId", and "payment_details_dataset" for the list
			// of PaymentMethod. If the arguments are missing, paymentType stays "" and neither
			// page is filled.
			Bundle args = getArguments();
			if (args != null) {
				paymentType = args.getString("ID");
				paymentId = args.getString("bankIDorcardID");
				userProfileId=args.getString("userProfileId");
				paymentDetails = (ArrayList) args
						.getSerializable("payment_details_dataset");
			}

			if (paymentType.equalsIgnoreCase("1")) {
				// paymentType 1 is a card: fill the card page of the
				// ViewFlipper
				paymentMode = 0;
				// Entries whose card ID is null or the literal text "null" are skipped. Only an
				// entry whose ID matches paymentId, ignoring case, fills the form.
				for (int i = 0; i < paymentDetails.size(); i++) {
					if (((PaymentMethod) paymentDetails.get(i)).getCardId() != null
							&& ((PaymentMethod) paymentDetails.get(i)).getCardId()
							.equalsIgnoreCase("null") != true)
						if (((PaymentMethod) paymentDetails.get(i)).getCardId()
								.equalsIgnoreCase(paymentId)) {
							cardNameField.setText(((PaymentMethod) paymentDetails
									.get(i)).getCardName());
							cardNumberValue = ((PaymentMethod) paymentDetails.get(i))
									.getCardNumber().toString();

							// only the last four digits are shown
							String lastFour = ((PaymentMethod) paymentDetails.get(i))
									.getCardNumber().substring(
											Math.max(
													0,
													((PaymentMethod) paymentDetails
															.get(i)).getCardNumber().length() - 4));

							if (lastFour.length() == 4) {
								cardNumberField.setText("************" + lastFour);

							} else {
								StringBuilder zeroPadded = new StringBuilder();
								for (int j = lastFour.length(); j < 4; j++) {
									zeroPadded.append("0");

								}
								StringBuilder paddedLastFour = zeroPadded.append(lastFour);

								cardNumberField.setText("************" + paddedLastFour);

							}
							expiryDateText.setText(((PaymentMethod) paymentDetails
									.get(i)).getExpiryDate());
							// cardType drives the security-code rule in validateAndSubmit and is
							// sent with the request. An unrecognized type shows a generic card
							// icon, leaves cardType as "" and applies no length filter.
							expiryDateText.setTag("");
							if (((PaymentMethod) paymentDetails.get(i)).getCardType()
									.equalsIgnoreCase("Visa")) {
								cardTypeText.setText(getResources().getString(R.string.scm_cc_visa));
								applySecurityCodeLength("Visa");
								cardType = "Visa";
							} else if (((PaymentMethod) paymentDetails.get(i))
									.getCardType().equalsIgnoreCase("MasterCard")) {
								cardTypeText.setText(getResources().getString(R.string.scm_cc_mastercard));
								applySecurityCodeLength("MasterCard");
								cardType = "MasterCard";
							} else if (((PaymentMethod) paymentDetails.get(i))
									.getCardType().equalsIgnoreCase("Discover")) {
								cardTypeText.setText(getResources().getString(R.string.scm_cc_discover));
								applySecurityCodeLength("Discover");
								cardType = "Discover";
							} else if (((PaymentMethod) paymentDetails.get(i))
									.getCardType().equalsIgnoreCase("American Express")) {
								cardTypeText.setText(getResources().getString(R.string.scm_cc_amex));
								applySecurityCodeLength("American Express");
								cardType = "American Express";
							} else if (((PaymentMethod) paymentDetails.get(i))
									.getCardType().equalsIgnoreCase("Amex")) {
								cardTypeText.setText(getResources().getString(R.string.scm_cc_amex));
								applySecurityCodeLength("Amex");
								cardType = "Amex";
							} else {
								cardTypeText.setText(getResources().getString(R.string.scm_card_icon));

							}
						}

				}

			} else if (paymentType.equalsIgnoreCase("2")) {
				// The card page is the flipper's first child, so one showNext shows the bank page.
				bankNameLayout.setVisibility(View.VISIBLE);
				bankNameView.setVisibility(View.VISIBLE);
				paymentMode = 1;
				paymentFlipper.showNext();

				for (int i = 0; i < paymentDetails.size(); i++) {

					if (((PaymentMethod) paymentDetails.get(i)).getBankId() != null
							&& ((PaymentMethod) paymentDetails.get(i)).getBankId()
							.equalsIgnoreCase("null") != true)
						if (((PaymentMethod) paymentDetails.get(i)).getBankId()
								.equalsIgnoreCase(paymentId)) {
							bankHolderNameField
									.setText(((PaymentMethod) paymentDetails
											.get(i)).getAccountHolderName());

							// Literal "null" account numbers are skipped. Otherwise the full
							// number is kept in bankAccountNumber and the field shows the last
							// four digits masked, zero-padded when the number is shorter than four
							// digits.
							if (((PaymentMethod) paymentDetails.get(i)).getBankAccountNumber()
									.equalsIgnoreCase("null") != true) {
								try {
									String accountLastFour = ((PaymentMethod) paymentDetails
											.get(i))
											.getBankAccountNumber()
											.substring(
													Math.max(
															0,
															((PaymentMethod) paymentDetails
																	.get(i))
																	.getBankAccountNumber().length() - 4));
									bankAccountNumber=((PaymentMethod)paymentDetails.get(i)).getBankAccountNumber();
									if (accountLastFour.length() == 4) {
										bankAccountField
												.setText("************" + accountLastFour);
									} else {
										StringBuilder zeroPaddedAccount = new StringBuilder();
										for (int j = accountLastFour.length(); j < 4; j++) {
											zeroPaddedAccount.append("0");

										}
										StringBuilder paddedAccountLastFour = zeroPaddedAccount.append(accountLastFour);

										bankAccountField.setText("************"
												+ paddedAccountLastFour);

									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}

							routingNumberField
									.setText(((PaymentMethod) paymentDetails
											.get(i)).getRoutingNumber());
							
							bankNameField
							.setText(((PaymentMethod) paymentDetails
									.get(i)).getBankName());
							
							// The routing-number lookup icon is hidden once an existing bank
							// record has been loaded.
							validateIcon.setVisibility(View.GONE);
							
						}

				}

			}

			// Runs after all fields are filled, so every view in the root is passed to
			// translateViews.
			globalAccess.translateViews(rootView);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the binding so the destroyed view hierarchy is not held while the fragment
		// instance lives on.
		binding = null;
	}

	/**
	 * Handles the two views that were given this fragment as their listener: the expiry row opens
	 * the picker, and the validate icon starts a routing-number lookup.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.rel_maindate) {
			try {
				showMonthYearPicker();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (id == R.id.iv_validate) {
			try {
				// Only a routing number exactly 9 characters long is sent. Otherwise focus moves
				// to the field and an alert is shown, and no request is made.
				if (routingNumberField.getText().toString().length() == 9 == false) {
					routingNumberField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(),
							dbHelper.getText(getString(R.string.MA_RoutingValid),languageCode));

				} else {
					((BaseActivity)getActivity()).showLoadingIndicator();
					// The reply arrives in onSuccess under "GET_ROUTING_NUMBER", and that case
					// hides this loading indicator again.
					paymentPresenter.getBankDetailsByRoutingNumber("GET_ROUTING_NUMBER",
							routingNumberField.getText().toString(), languageCode);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onRequestFailure(String message, String serviceName) {

	}

	/**
	 * Called by the expiry picker. An empty formatted date leaves both the field and expiryParts
	 * unchanged; otherwise the text is shown as given and split on "/".
	 */
	@Override
	public void onDateSet(int _selectedMonth, int _selectedYear) {
		String date = DateFormatter.format(_selectedMonth, _selectedYear);
		if (date.equalsIgnoreCase("") == false) {
			expiryParts = date.split("/");
			expiryDateText.setText(date);
		}
	}
}

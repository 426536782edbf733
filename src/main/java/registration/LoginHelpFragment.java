/*
 * Runs the other-login-problem form: a contact field switched between email and phone by a radio
 * group, an account number field, and a reason picked from a three-item dialog. The dialog writes
 * selectedIndex and selectedReason, the radio group writes contactType, and onClick reads all
 * three. It counts the blank required inputs, runs the validators, then sends
 * createUserNotification tagged "OTHER_LOGIN_PROBLEM". Responses come back through the
 * ResponseListener callbacks. Each one dismisses the progress dialog, and a success shows the
 * server message, whose OK closes the host activity.
 */
package registration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.binding.OtherLoginProblemBinding;
import app.network.registration.AccountRequests;
import app.login.LoginParser;
import app.utils.AppUtils;
import app.utils.FormValidator;
import constants.ApiConstants;
import api.response.ServiceResponse;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Login.controller.LoginSupport_Activity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import org.json.JSONException;

public class LoginHelpFragment extends BaseFragment implements View.OnClickListener, ResponseListener {
	/**
	 * Looked up in onCreateView and used everywhere in place of the base class helper. It is
	 * paired with language, which is read from shared preferences.
	 */
	ScmDBHelper dbHelper = null;
	GlobalAccess globalAccess;
	EditText emailOrPhoneInput;
	private EditText accountNumberInput;
	EditText commentInput;
	public Button cancelButton;
	private TextView emailLabel;
	public Button submitButton;
	TextView charCountView;

	String defaultText = "";
	String initialText = "";
	private final int maxLength = 100;
	SharedprefStorage prefs;
	String language;
	private AccountRequests presenter;
	private int userIdFlag;
	private OtherLoginProblemBinding binding;
	private TextView reasonView, infoView;
	private RelativeLayout commentLayout;
	/**
	 * Holds the picked reason's display text. onClick overwrites it from reasonView before
	 * checking it.
	 */
	private String selectedReason = "";
	/**
	 * -1 means nothing has been picked, so the dialog opens with no item checked. It is sent as
	 * selectedIndex + 1, so the three reasons map to 1, 2 and 3.
	 */
	private int selectedIndex = -1;
	/**
	 * 1 for email and 2 for phone. It starts at 1 and picks which validator runs on submit.
	 */
	private int contactType = 1;
	private RadioGroup contactTypeGroup;

	private void showHelpReasonDialog() {
		// The array order fixes the codes sent: registration problem is index 0 and is sent as 1,
		// forgot user name is sent as 2, and forgot password is sent as 3.
		final CharSequence[] items = {
				dbHelper.getText(getString(R.string.LoginHelp_Problem_In_Registration), language),
				dbHelper.getText(getString(R.string.LoginHelp_Forgot_User_Name), language),
				dbHelper.getText(getString(R.string.LoginHelp_ForgotPassword), language) };
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(dbHelper.getText(getString(R.string.Common_Place_Select), language));
		// A tap records the choice and updates reasonView immediately, which is why the OK handler
		// below has nothing to do.
		builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				LoginHelpFragment.this.selectedIndex = item;
				LoginHelpFragment.this.selectedReason = items[item].toString();
				reasonView.setText(LoginHelpFragment.this.selectedReason);
			}
		});
		builder.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), language), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	@Override
	public void onError(String message, String requestTag, int statusCode) {
		ProgressDialogManager.dismissLoading();
		if (message.equalsIgnoreCase(ApiConstants.SESSION_EXPIRED)) {
			GlobalAccess.getInstance().sessionExpired = true;
			GlobalAccess.getInstance().handleResume(getActivity());
		} else if (statusCode == 401) {
			getActivity().finish();
		} else {
			AppUtils.showErrorDialog(getActivity(), message);
		}
	}

	@Override
	public void onFailure(JSONException e, String requestTag) {
		ProgressDialogManager.dismissLoading();
	}

	@Override
	public void onSuccess(ServiceResponse response, String requestTag) {
		hideKeyboard();

		// A null tag, a null response or an unsucceeded response all show the error dialog, with
		// empty text when there is no response.
		if (requestTag == null || response == null || !response.isSucceeded()) {
			ProgressDialogManager.dismissLoading();
			AppUtils.showErrorDialog(getActivity(), response == null ? "" : response.getErrorMessage());
		} else {
			ProgressDialogManager.dismissLoading();

			switch (requestTag) {
				case "OTHER_LOGIN_PROBLEM":
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(dbHelper.getText(getString(R.string.Common_Message), language));
					builder.setMessage(response.getMessage());
					builder.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), language), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							getActivity().finish();
						}
					});
					builder.show();
					break;
				default:
					break;
			}
		}
	}

	public void hideKeyboard() {

		// Uses the decor view's token so the keyboard closes regardless of which field has focus.
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout view = null;
		try {
			binding = OtherLoginProblemBinding.inflate(inflater, container, false);
			view = binding.getRoot();
			globalAccess = ((GlobalAccess) (getActivity().getApplicationContext()));
			prefs = SharedprefStorage.getInstance(getActivity());
			dbHelper = ScmDBHelper.getInstance(getActivity());
			// The language code is read under the key supplied by AppConfig and is passed to every
			// text lookup in this fragment.
			language = prefs.getPreference(AppConfig.utils.getLanguageCodeKey());
			emailOrPhoneInput = view.findViewById(R.id.et_emailOrPhone);
			commentInput = view.findViewById(R.id.et_comment);
			reasonView = view.findViewById(R.id.tv_Comment);
			commentLayout = view.findViewById(R.id.RL_Comm);
			contactTypeGroup = view.findViewById(R.id.rg_Email_Phone);
			accountNumberInput = view.findViewById(R.id.et_account_num);
			cancelButton = view.findViewById(R.id.btn_cancel);
			submitButton = view.findViewById(R.id.btn_submit);
			emailLabel = view.findViewById(R.id.tv_email);
			charCountView = view.findViewById(R.id.tv_charcount);
			infoView = view.findViewById(R.id.btn_info);

			cancelButton.setOnClickListener(this);
			submitButton.setOnClickListener(this);
			globalAccess = (GlobalAccess) (getActivity()).getApplicationContext();
			prefs = SharedprefStorage.getInstance(getActivity());
			// The watcher refreshes the remaining-character label on each edit of the comment
			// field.
			commentInput.addTextChangedListener(charCountWatcher);
			// Starts the counter at 500 remaining before any text is typed.
			charCountView.setText(String.valueOf(500 + " " + dbHelper.getText("ML_Msg_CharactersLeft", language)));
			try {
				// Each field has its own try block, so an unparseable account setting does not
				// touch the email field's filters. Either field falls back to its fixed limits, 50
				// or 15 with type 2.
				AppConfig.utils.applyInputFilters(emailOrPhoneInput, Integer.parseInt(dbHelper.getMaxLength("Email")), Integer.parseInt(dbHelper.getType("Email")), "Email");
			} catch (NumberFormatException e) {
				e.printStackTrace();
				AppConfig.utils.applyInputFilters(emailOrPhoneInput, 50, 2, "Email");
			}

			try {
				AppConfig.utils.applyInputFilters(accountNumberInput, Integer.parseInt(dbHelper.getMaxLength("Account")), Integer.parseInt(dbHelper.getType("Account")), "Account");
			} catch (NumberFormatException e) {
				e.printStackTrace();
				AppConfig.utils.applyInputFilters(accountNumberInput, 15, 2, "Account");
			}
			presenter = new AccountRequests(new LoginParser(), this);

			globalAccess.translateViews(view);

			// The info view's click listener is attached only in this branch. With flag 0 the view
			// is hidden instead.
			if (Boolean.parseBoolean(dbHelper.getUseEmailAsUserId("UserID"))) {
				infoView.setVisibility(View.VISIBLE);
				userIdFlag = 1;
				emailLabel.setText(dbHelper.getText(getString(R.string.MyAccount_Profile_AlternateEmailId), language));
				infoView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AppUtils.showAlertDialog(getActivity(),
								dbHelper.getText(getString(R.string.Common_Message), language),
								dbHelper.getText(getString(R.string.ML_EMIAL_ALT), language), 1,
								dbHelper.getText(getString(R.string.Common_OK), language), "");
					}
				});
			} else {
				userIdFlag = 0;
				infoView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the reason row opens the single-choice reason dialog.
				showHelpReasonDialog();
			}
		});

		contactTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup rg, int id) {
				// findViewById inside the group resolves the checked button from the id passed in.
				RadioButton radioButton = (RadioButton) rg.findViewById(id);
				boolean isChecked = radioButton.isChecked();
				InputFilter[] userFilterArray = new InputFilter[1];
				switch (id) {
				case R.id.rb_Email:
					contactType = 1;
					// Switching to email clears the field, sets an email keyboard and replaces any
					// earlier filters with a 50-character limit.
					emailOrPhoneInput.setText("");
					emailOrPhoneInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
					userFilterArray[0] = new InputFilter.LengthFilter(50);
					emailOrPhoneInput.setFilters(userFilterArray);
					break;
				case R.id.rb_PhoneNumber:
					contactType = 2;
					// Switching to phone clears the field, sets a numeric keyboard and limits
					// input to 10 digits, replacing the filters set from the database.
					emailOrPhoneInput.setText("");
					emailOrPhoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
					userFilterArray[0] = new InputFilter.LengthFilter(10);
					emailOrPhoneInput.setFilters(userFilterArray);
					break;
				default:
					break;
				}
			}
		});

		return view;
	}

	/**
	 * Shows 500 minus the current length. For example, 120 typed characters display as 380
	 * followed by the translated characters-left text. beforeTextChanged sees the text before the
	 * edit and onTextChanged sees it after, so the label ends on the post-edit count.
	 */
	private final TextWatcher charCountWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			charCountView.setText(String.valueOf(500 - s.length() + " " + dbHelper.getText("ML_Msg_CharactersLeft", language)));
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			charCountView.setText(String.valueOf(500 - s.length() + " " + dbHelper.getText("ML_Msg_CharactersLeft", language)));
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        binding = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				getActivity().finish();
				break;
			case R.id.btn_submit:
				// The reason is re-read from the view, so if it still shows the translated select
				// prompt it counts as not chosen.
				selectedReason = reasonView.getText().toString().trim();

				try {
					// counts the required inputs that are still empty
					int count = 0;
					if (emailOrPhoneInput.getText().toString().trim().equalsIgnoreCase("")) {
						count++;
					}
					if (selectedReason.equalsIgnoreCase(dbHelper.getText(getResources().getString(R.string.Common_Place_Select), language))) {
						count++;
					}
					if (accountNumberInput.getText().toString().trim().equalsIgnoreCase("")) {
						count++;
					}
					// Examples: a blank contact and a blank account give a count of 2 and the
					// all-blank message. Only the reason missing gives a count of 1 and the
					// comment-blank message. Only the contact blank gives a count of 1 and falls
					// through to the validators.
					if (count > 1) {
						AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_All_Blank_Message), language));
					} else if (selectedReason.equalsIgnoreCase(dbHelper.getText(getResources().getString(R.string.Common_Place_Select), language))) {
						AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(getString(R.string.LH_CommentBlank), language));
					} else {
						// The validator follows contactType. A true result from any validator ends
						// the submit with no request.
						if (contactType == 1 && FormValidator.validateLoginEmail(getActivity(), language, dbHelper, emailOrPhoneInput, userIdFlag)) {
							return;
						} else if (contactType == 2 && FormValidator.validatePhoneNumber(getActivity(), language, dbHelper, emailOrPhoneInput)) {
							return;
						}
						if (FormValidator.validateAccountNumber(getActivity(), language, dbHelper, accountNumberInput)) {
							return;
						}
						ProgressDialogManager.showLoading(getActivity());
						// Sends contactType, the 1-based reason code, the trimmed contact, the
						// literal "3", the reason text and the trimmed account number, under the
						// tag onSuccess handles.
						presenter.createUserNotification("OTHER_LOGIN_PROBLEM", contactType, (selectedIndex + 1), emailOrPhoneInput.getText().toString().trim(), "3", selectedReason, accountNumberInput.getText().toString().trim());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onRequestFailure(String message, String requestTag) {
		ProgressDialogManager.dismissLoading();
	}
}

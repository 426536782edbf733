/*
 * Runs the forgot-user-id screen, a form with a user id or email field and an account field whose
 * submit sends one login-help request through AccountRequests. onCreateView must run first: it
 * creates the presenter, finds the inputs, applies their length and type filters and sets
 * userIdFlag, all of which onClick reads. Results come back to this fragment through the
 * ResponseListener callbacks. Each callback dismisses the progress dialog and shows an error or a
 * message dialog. On success, OK closes the host activity.
 */
package registration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.binding.ForgotUserIdBinding;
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

import org.json.JSONException;

public class ForgotUserIdFragment extends BaseFragment implements View.OnClickListener, ResponseListener {

	EditText userIdInput;
	EditText userNameInput;
	public Button cancelButton;
	TextView emailLabel;
	String placeholderText1 = "";
	String placeholderText2 = "";
	String placeholderText3 = "";
	public Button submitButton;
	GlobalAccess globalAccess;
	private AccountRequests presenter;

	private TextView infoView;
	/**
	 * 1 when the database setting read by getUseEmailAsUserId("UserID") parses as true, otherwise
	 * 0. It is handed to the email validator on submit.
	 */
	private int userIdFlag;
	/**
	 * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
	 * exists.
	 */
	private ForgotUserIdBinding binding;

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
		// The keyboard is hidden first so it does not cover whichever dialog follows.
		hideKeyboard();

		// A null tag, a null response or an unsucceeded response all end in the error dialog. An
		// empty string is shown when there is no response to read an error from.
		if (requestTag == null || response == null || !response.isSucceeded()) {
			ProgressDialogManager.dismissLoading();
			AppUtils.showErrorDialog(getActivity(), response != null ? response.getErrorMessage() : "");
		} else {
			ProgressDialogManager.dismissLoading();

			// Only the tag sent from onClick is handled; a succeeded response with any other tag
			// just leaves the loader dismissed.
			switch (requestTag) {
				case "LOGIN_SUPPORT_TAG":
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
					builder.setMessage(response.getMessage());
					builder.setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
							new DialogInterface.OnClickListener() {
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
		// The decor view's window token is used, so the keyboard closes whichever field holds
		// focus.
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Anything thrown in the block below is printed and swallowed, and the method returns
		// whatever view had been reached.
		RelativeLayout view = null;
		try {
			binding = ForgotUserIdBinding.inflate(inflater, container, false);
			view = binding.getRoot();
			globalAccess = ((GlobalAccess) (getActivity().getApplicationContext()));
			// The helper is stored before the getDbHelper() calls below, each of which reads it
			// back.
			setDbHelper(ScmDBHelper.getInstance(getActivity()));
			userIdInput = view.findViewById(R.id.et_userid);
			initLanguageCode();
			emailLabel = view.findViewById(R.id.tv_emailid);
			cancelButton = view.findViewById(R.id.btn_cancel);
			submitButton = view.findViewById(R.id.btn_submit);
			infoView = view.findViewById(R.id.btn_info);
			userNameInput = view.findViewById(R.id.et_username);
			cancelButton.setOnClickListener(this);
			submitButton.setOnClickListener(this);

			try {
				// Limits come from the database as strings. If any of the four values fails to
				// parse, both fields get the fixed fallbacks, 50 for email and 15 for account,
				// both with type 2. That includes the case where the email filter was already
				// applied and only the account value failed.
				AppConfig.utils.applyInputFilters(userIdInput, Integer.parseInt(getDbHelper().getMaxLength("Email")), Integer.parseInt(getDbHelper().getType("Email")), "Email");
				AppConfig.utils.applyInputFilters(userNameInput, Integer.parseInt(getDbHelper().getMaxLength("Account")), Integer.parseInt(getDbHelper().getType("Account")), "Account");
			} catch (NumberFormatException e) {
				e.printStackTrace();
				AppConfig.utils.applyInputFilters(userIdInput, 50, 2, "Email");
				AppConfig.utils.applyInputFilters(userNameInput, 15, 2, "Account");
			}
			// This fragment is passed as the listener, so the request's outcome arrives in
			// onSuccess, onError, onFailure or onRequestFailure.
			presenter = new AccountRequests(new LoginParser(), this);

			globalAccess.translateViews(view);

			// For example, a stored "true" gives flag 1 and swaps the email label to the
			// alternate-email text. Any other value, including null, parses as false and gives
			// flag 0.
			if (Boolean.parseBoolean(getDbHelper().getUseEmailAsUserId("UserID"))) {
				infoView.setVisibility(View.VISIBLE);
				userIdFlag = 1;
				emailLabel.setText(getDbHelper().getText(getString(R.string.MyAccount_Profile_AlternateEmailId), getLanguageCode()));
			} else {
				userIdFlag = 0;
				infoView.setVisibility(View.GONE);
			}

			infoView.setVisibility(View.VISIBLE);
			// Tapping the info view shows the notify-email message with a single OK button.
			infoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AppUtils.showAlertDialog(getActivity(),
							getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
							getDbHelper().getText(getString(R.string.MyAccount_Notify_Email), getLanguageCode()), 1,
							getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // Dropping the binding stops the fragment holding the destroyed view hierarchy.
        binding = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				getActivity().finish();
				break;
			case R.id.btn_submit:
				try {
					// The all-blank message appears only when both trimmed fields are empty. If
					// either has text, both validators still run.
					if (userNameInput.getText().toString().trim().equalsIgnoreCase("")
							&& userIdInput.getText().toString().trim().equalsIgnoreCase("")) {
						try {

							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
							builder.setMessage(""
									+ getDbHelper().getText(getString(R.string.Common_All_Blank_Message), getLanguageCode()))
									.setCancelable(false)
									.setPositiveButton(
											getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// A true result from either validator ends the submit before any request
						// is sent.
						if (FormValidator.validateLoginEmail(getActivity(), getLanguageCode(), getDbHelper(), userIdInput, userIdFlag)) {
							return;
						}
						if (FormValidator.validateAccountNumber(getActivity(), getLanguageCode(), getDbHelper(), userNameInput)) {
							return;
						}
						ProgressDialogManager.showLoading(getActivity());
						// Sends the trimmed user id, the literal "2", an empty string and the
						// trimmed account text, in that order, under the tag that onSuccess checks
						// for.
						presenter.getLoginHelp("LOGIN_SUPPORT_TAG", userIdInput.getText().toString().trim(), "2", "", userNameInput.getText()
								.toString().trim());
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

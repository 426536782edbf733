/*
 * Runs an add-account screen that loads a server-defined form, validates what the user entered,
 * confirms the user by a one-time password and then submits the new account. onCreateView asks the
 * presenter for the form under the tag GET_ADD_ACCOUNT. onSuccess stores the returned sections and
 * controls and calls renderForm, which builds the adapter. The submit button passes the adapter's
 * values to validateAndSubmit. When validation passes, it builds requestParams and asks for an
 * OTP. Success of that request opens the OTP dialog, and a verified OTP sends the saved
 * requestParams with addNewAccount. The response callbacks route by tag, and they share
 * requestParams, phoneNumber, utilityAccountNumber, contractNumber and otpDialog.
 */
package app.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Handler.AccountListResponse;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PasswordChecker;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.binding.RegistrationOtpDialogBinding;
import app.binding.RegistrationStep1Binding2;

import app.adapters.DynamicFormAdapter;
import app.base.BaseActivity;
import app.utils.AppUtils;
import app.utils.DebugLog;

import presenter.AccountPresenter;
import repository.AccountRepository;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;
import app.model.FormControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every presenter result through the ResponseListener callbacks, so each request's
 * outcome is handled by matching its tag string.
 */
public class AddAccountFragment extends Fragment implements ResponseListener {

    GlobalAccess globalAccess;
    SharedprefStorage prefStorage;
    ScmDBHelper dbHelper = null;
    /**
     * Holds the flat control list from the last GET_ADD_ACCOUNT response, which renderForm walks
     * to set link labels and defaults.
     */
    ArrayList<FormControl> controls = new ArrayList<>();
    /**
     * Section titles and footers come from the form response and are handed unchanged to the
     * adapter.
     */
    private ArrayList sectionTitles;
    private ArrayList sectionFooters;
    /**
     * Key of the section that validateAndSubmit writes entered values back into; it starts at 0,
     * the same section renderForm shows.
     */
    int sectionIndex = 0;
    private RecyclerView recyclerView;
    DynamicFormAdapter adapter;
    private AccountPresenter presenter;
    /**
     * Maps a section index written as a string ("0", "1", ...) to that section's list of controls;
     * request building walks every entry.
     */
    private HashMap sectionMap;
    String languageCode;
    Boolean initialFlag = true;
    Boolean defaultFlag = true;
    /**
     * Built anew on each valid submit and kept until OTP verification succeeds, when it is sent as
     * the add-account request.
     */
    HashMap requestParams;
    Boolean useLoginId = false;
    private PasswordChecker passwordChecker;
    /**
     * Positions of the password, confirm-password, mobile, email and terms controls. They stay -1
     * until validateAndSubmit records them, and showMessageDialog uses them to clear those inputs.
     */
    int passwordIndex = -1;
    int newPasswordIndex = -1;
    int mobileIndex = -1;
    int emailIndex = -1;
    int termsIndex = -1;
    /**
     * Extra request key under which an email-type value is also sent when useLoginId is true.
     */
    String emailKey = "";
    TextView moduleNameView;
    private TextView plusButton;
    Button submitButton;
    EditText otpEditText;
    /**
     * Sent both with the form request and in the submitted parameters under CustomerType.
     */
    private String customerType = "1";
    /**
     * Filled while requestParams is built and reused by every validateOtp and verifyOtp call,
     * including resends from the OTP dialog.
     */
    private String phoneNumber = "";
    private String utilityAccountNumber = "";
    private String contractNumber = "";
    /**
     * Null until showOtpDialog first runs; each call to it replaces this with a new dialog.
     */
    Dialog otpDialog = null;
    private RegistrationOtpDialogBinding otpBinding;

    /**
     * Shows a non-cancelable message whose only button shows progress, sets the global forceLogout
     * flag and logs the user out.
     */
    private void showLogoutDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setCustomTitle(AppUtils.createMessageTextView(getActivity(), dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_Message), languageCode)));
        builder.setMessage(message);
        builder.setPositiveButton(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ProgressDialogManager.show(getActivity());
                GlobalAccess.getInstance().forceLogout = true;
                GlobalAccess.getInstance().logout(getActivity());
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Stops the keyboard and the OTP countdown before dismissing the dialog. Any exception,
     * including one from a null dialog, is caught and printed.
     */
    private void dismissOtpDialog(View view) {
        try {
            AppConfig.utils.hideKeyboard(getActivity());
            AppConfig.utils.stopOtpTimer(getActivity(), otpDialog);
            otpDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies per-field defaults to the loaded controls and records up to three link labels and
     * control names in AppConfig.utils. It then shows the first section through a new adapter.
     */
    private void renderForm() {
        for (int i = 0; i < controls.size(); i++) {
            int formID = controls.get(i).getFieldId();
            // A control with field id 95 is shown disabled, and controls with field id 135 or 136
            // start checked.
            if (formID == 95) {
                (controls.get(i)).setEnabled(false);
            }
            if (formID == 135 || formID == 136) {
                (controls.get(i)).setChecked(true);
            }
            // For field id 61 the first link label is an image URL built from the text key when
            // that key is non-empty, and otherwise the plain label. A null text key throws inside
            // the try and is only printed.
            if (formID == 61) {
                try {
                    if (!((controls.get(i)).getTextKey().equalsIgnoreCase(""))) {
                        AppConfig.utils.setFirstLinkLabel(AppUtils.buildImageUrl((controls.get(i)).getTextKey(), "Registration"));
                    } else {
                        AppConfig.utils.setFirstLinkLabel((controls.get(i)).getLabel());
                    }
                    AppConfig.utils.setFirstLinkControlName((controls.get(i)).getControlName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Field id 60 sets the second link label in the same way as field id 61 sets the
            // first.
            if (formID == 60) {
                try {
                    if (!((controls.get(i)).getTextKey().equalsIgnoreCase(""))) {
                        AppConfig.utils.setSecondLinkLabel(AppUtils.buildImageUrl((controls.get((i)).getTextKey()), "Registration"));
                    } else {
                        AppConfig.utils.setSecondLinkLabel((controls.get((i))).getLabel());
                    }
                    AppConfig.utils.setSecondLinkControlName((controls.get((i)).getControlName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Field id 123 always uses the plain label for the third link and has no guarding try.
            if (formID == 123) {
                AppConfig.utils.setThirdLinkLabel((controls.get((i))).getLabel());
                AppConfig.utils.setThirdLinkControlName((controls.get((i)).getControlName()));
            }
            try {
                if (AppConfig.utils.getFirstLinkLabel().isEmpty() && AppConfig.utils.getSecondLinkLabel().isEmpty() && AppConfig.utils.getThirdLinkLabel().isEmpty())
                    plusButton.setVisibility(View.GONE);
                else
                    plusButton.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter is created only here, from section "0", and only when the section map holds
        // something. Until then the adapter stays null, and a submit click fails inside its own
        // catch.
        if (sectionMap != null) {
            if (!sectionMap.isEmpty()) {
                adapter = new DynamicFormAdapter(getActivity(), (ArrayList) sectionMap.get(Integer.toString(0)), sectionTitles, sectionFooters);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Reports a server or validation message. Its OK button wipes the password, confirm-password,
     * mobile and email values and unchecks the terms box so the user must enter them again.
     */
    public void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_Message), languageCode));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(dbHelper.getText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                FormControl control;
                // clear the entered passwords, mobile and email, and uncheck the terms
                control = (FormControl) adapter.getValues().get("" + passwordIndex);
                if (control != null) {
                    control.setValue("");
                    adapter.getValues().put("" + passwordIndex, control);
                }
                control = (FormControl) adapter.getValues().get("" + newPasswordIndex);
                if (control != null) {
                    control.setValue("");
                    adapter.getValues().put("" + newPasswordIndex, control);
                }
                control = (FormControl) adapter.getValues().get("" + mobileIndex);
                if (control != null) {
                    control.setValue("");
                    adapter.getValues().put("" + mobileIndex, control);
                }
                control = (FormControl) adapter.getValues().get("" + emailIndex);
                if (control != null) {
                    control.setValue("");
                    adapter.getValues().put("" + emailIndex, control);
                }
                control = (FormControl) adapter.getValues().get("" + termsIndex);
                if (control != null) {
                    control.setChecked(false);
                    adapter.getValues().put("" + termsIndex, control);
                    // The terms control is also unchecked in the adapter's item list, so the
                    // redrawn checkbox matches the values map.
                    control = (FormControl) adapter.getItems().get(termsIndex);
                    control.setChecked(false);
                    adapter.getItems().set(termsIndex, control);
                }
                // Redraws all rows so the cleared fields and unchecked box appear at once.
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * common error handler
     */
    private void handleError(int status, String message) {
        // A 401 status forces a logout. Any other status shows the message through
        // showMessageDialog, which also clears the sensitive fields.
        if (status == HttpsURLConnection.HTTP_UNAUTHORIZED) {
            GlobalAccess.getInstance().forceLogout = true;
            GlobalAccess.getInstance().logout(getActivity());
        } else {
            showMessageDialog(message);
        }
    }


    /**
     * Builds and shows the non-cancelable OTP dialog, with a countdown, resend, submit and close
     * controls. Any exception during setup is printed and the dialog may not appear.
     */
    private void showOtpDialog() {
        try {
            otpBinding = RegistrationOtpDialogBinding.inflate(getLayoutInflater());
            otpDialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
            otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            otpDialog.setContentView(otpBinding.getRoot());
            otpDialog.setCancelable(false);
            otpEditText = otpDialog.findViewById(R.id.et_otp);
            EditText etOtpEmail = otpDialog.findViewById(R.id.et_otp_email);
            // Only the mobile OTP field is used here, so the email OTP input is hidden.
            etOtpEmail.setVisibility(View.GONE);
            Button resendButton = otpDialog.findViewById(R.id.bt_otp_resend);
            Button submitButton = otpDialog.findViewById(R.id.bt_otp_submit);
            TextAwesome iv_cross = otpDialog.findViewById(R.id.iv_cross);
            TextView forgotPassword = otpDialog.findViewById(R.id.tv_enter_password);
            otpEditText.setHint(dbHelper.getText(this.getResources().getString(R.string.OTP_Mobile), languageCode));
            // Masks the number to its last four digits; for example, "5551234567" is shown as
            // "******4567". A number shorter than four characters makes substring throw, which
            // aborts the dialog through the outer catch.
            forgotPassword.setText(dbHelper.getText(this.getResources().getString(R.string.OTP_an_OTP_has_been_send), languageCode).replace("{XX}", "******" + phoneNumber.substring(phoneNumber.length() - 4)));
            TextView tv_dialog_title = otpDialog.findViewById(R.id.tv_dialog_title);
            tv_dialog_title.setText(dbHelper.getText(getString(R.string.OTP_Password_Verification), languageCode));
            TextView tv_dialog_valid_for = otpDialog.findViewById(R.id.tv_dialog_valid_for);
            tv_dialog_valid_for.setText(dbHelper.getText(getString(R.string.OTP_ValidSeconds), languageCode));
            resendButton.setText(dbHelper.getText(getString(R.string.OTP_Resend), languageCode));
            submitButton.setText(dbHelper.getText(getString(R.string.Common_Submit), languageCode));
            TextView tv_seconds_remaining = otpDialog.findViewById(R.id.tv_seconds_remaining);
            // The countdown length is parsed as an int from getValue14() of the global DB record.
            // A non-numeric value aborts the dialog setup.
            AppConfig.utils.startOtpTimer(getActivity(), languageCode, tv_seconds_remaining, tv_dialog_valid_for, Integer.parseInt(GlobalAccess.getInstance().getDbRecord().getValue14()));
            AppConfig.utils.showKeyboard(getActivity());
            // The close icon only stops the timer and dismisses the dialog, and requestParams is
            // kept for a later submit.
            iv_cross.setOnClickListener(view -> dismissOtpDialog(view));
            // Resend closes this dialog and repeats the validateOtp request under the same tag,
            // and its success opens a fresh dialog with a new timer.
            resendButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        AppConfig.utils.hideKeyboard(getActivity());
                        AppConfig.utils.stopOtpTimer(getActivity(), otpDialog);
                        otpDialog.dismiss();
                        presenter.validateOtp("GET_MYACCOUNT_ADD_ACCOUNT_VALIDATE_OTP_TAG", phoneNumber.replace("-", ""), utilityAccountNumber, contractNumber, null, false, null, "0", languageCode);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {

                        // An empty OTP and the literal "000000" both get the same enter-OTP
                        // prompt, and no request is sent for either.
                        if (otpEditText.getText().toString().equalsIgnoreCase("")) {
                            AppConfig.utils.showAlert(getActivity(), dbHelper.getText(AddAccountFragment.this.getResources().getString(R.string.Enter_OTP), languageCode));
                        } else if (otpEditText.getText().toString().equalsIgnoreCase("000000")) {
                            AppConfig.utils.showAlert(getActivity(), dbHelper.getText(AddAccountFragment.this.getResources().getString(R.string.Enter_OTP), languageCode));
                        } else {
                            ((BaseActivity) getActivity()).showLoadingIndicator();
                            AppConfig.utils.hideKeyboard(getActivity());
                            AppConfig.utils.stopOtpTimer(getActivity(), otpDialog);
                            // Sends the trimmed OTP with the utility account number. The tag
                            // decides which callback branch handles the answer.
                            presenter.verifyOtp("GET_MYACCOUNT_ADD_ACCOUNT_VERIFY_OTP_TAG", otpEditText.getText().toString().trim(), utilityAccountNumber, null, false, null, "0", languageCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            otpDialog.show();
            // Layout parameters are copied from the dialog's window after show, and only width and
            // height are overridden before being written back.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = otpDialog.getWindow();
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the adapter's value map captured on the last submit click.
     */
    HashMap formValues;

    /**
     * Checks every entry of the adapter's value map and, if nothing fails, builds requestParams
     * and requests an OTP. Each entry's values are first copied back into the current section's
     * control list, so the request is built from what the user entered. Failures are gathered
     * during one pass and reported afterwards by priority. Any exception is printed and stops the
     * submission.
     */
    private void validateAndSubmit(HashMap form) {
        try {
            Boolean isValid = false;
            Iterator it = form.entrySet().iterator();
            String PwdLevel = "";
            String sSecurity = "";
            String message = "";
            String controlTextValue = "";
            String termsAndConditionMessage = "";
            String pwd = "";
            String confPwd = "";
            // misMatch and termAndCondition start from isValid and so start as false. Each flag
            // only ever moves to true during the loop.
            int emptyCount = 0;
            EditText focusEdit = null;
            Boolean misMatch = isValid;
            Boolean termAndCondition = misMatch;
            // here start your validation
            while (it.hasNext()) {
                // Map keys are control positions held as strings. A non-numeric key makes
                // Integer.parseInt throw and abandons the whole submission through the outer
                // catch.
                Map.Entry pair = (Map.Entry) it.next();
                ((FormControl) ((ArrayList) sectionMap.get(Integer.toString(sectionIndex))).get(Integer.parseInt(pair.getKey() + ""))).setValue(((FormControl) form.get(pair.getKey() + "")).getValue());
                ((FormControl) ((ArrayList) sectionMap.get(Integer.toString(sectionIndex))).get(Integer.parseInt(pair.getKey() + ""))).setSecondaryValue(((FormControl) form.get(pair.getKey() + "")).getSecondaryValue());
                ((FormControl) ((ArrayList) sectionMap.get(Integer.toString(sectionIndex))).get(Integer.parseInt(pair.getKey() + ""))).setTertiaryValue(((FormControl) form.get(pair.getKey() + "")).getTertiaryValue());
                // An empty mandatory value adds one to emptyCount. For field ids 84 and 88 the
                // secondary message is kept instead of the required message.
                if (((FormControl) form.get(pair.getKey() + "")).isMandatory()) {
                    if (((FormControl) form.get(pair.getKey() + "")).getValue().equalsIgnoreCase("")) {
                        emptyCount += 1;
                        if (((FormControl) form.get(pair.getKey() + "")).getFieldId() == 84 || ((FormControl) form.get(pair.getKey() + "")).getFieldId() == 88) {
                            message = ((FormControl) form.get(pair.getKey() + "")).getSecondaryMessage();
                            focusEdit = ((FormControl) form.get(pair.getKey() + "")).getEditText();
                        } else {
                            message = ((FormControl) form.get(pair.getKey() + "")).getRequiredMessage();
                            focusEdit = ((FormControl) form.get(pair.getKey() + "")).getEditText();
                        }
                    }

                    // Field ids 84 and 88 carry a second value that is also mandatory. With both
                    // parts empty the control adds 2, which triggers the all-blank message.
                    if (((FormControl) form.get(pair.getKey() + "")).getFieldId() == 84 || ((FormControl) form.get(pair.getKey() + "")).getFieldId() == 88) {
                        if (((FormControl) form.get(pair.getKey() + "")).getSecondaryValue().equalsIgnoreCase("")) {
                            emptyCount += 1;
                            message = ((FormControl) form.get(pair.getKey() + "")).getRequiredMessage();
                            focusEdit = ((FormControl) form.get(pair.getKey() + "")).getEditText();
                        }


                    }

                }
                // Each format check runs only while controlTextValue is empty, so the first
                // failing control's message is the one kept. A non-empty value shorter than its
                // minimum fails; for example, "abc" against a minimum of 6. Empty values are left
                // to the mandatory check.
                if (controlTextValue.isEmpty()) {
                    if ((((FormControl) form.get(pair.getKey() + "")).getValue()).length() < (((FormControl) form.get(pair.getKey() + ""))).getMinLength() && !(((FormControl) form.get(pair.getKey() + "")).getValue().equalsIgnoreCase(""))) {
                        controlTextValue = ((FormControl) form.get(pair.getKey() + "")).getValidationMessage();
                        isValid = true;
                        focusEdit = ((FormControl) form.get(pair.getKey() + "")).getEditText();
                    }
                }
                // The invalid-character check applies only to non-empty values and skips field ids
                // 84 and 88.
                try {
                    if (controlTextValue.isEmpty() && !(((FormControl) form.get(pair.getKey() + "")).getValue().equalsIgnoreCase(""))) {
                        if (AppConfig.utils.containsInvalidCharacters(((FormControl) form.get(pair.getKey() + "")).getValue())) {
                            if (((FormControl) form.get(pair.getKey() + "")).getFieldId() != 84 && ((FormControl) form.get(pair.getKey() + "")).getFieldId() != 88) {
                                isValid = true;
                                controlTextValue = ((FormControl) form.get(pair.getKey() + "")).getValidationMessage();
                                focusEdit = ((FormControl) form.get(pair.getKey() + "")).getEditText();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Field id 16 must pass the email check once it is non-empty.
                if (controlTextValue.isEmpty()) {
                    if (((FormControl) form.get(pair.getKey() + "")).getFieldId() == 16) {
                        if (!AppUtils.isValidEmail(((FormControl) form.get(pair.getKey() + "")).getValue())) {
                            if (!(((FormControl) form.get(pair.getKey() + "")).getValue()).equalsIgnoreCase("")) {
                                isValid = true;
                                focusEdit = ((FormControl) form.get(pair.getKey() + "")).getEditText();
                                controlTextValue = ((FormControl) form.get(pair.getKey() + "")).getValidationMessage();
                            }
                        }
                    }
                }

                // Field id 38 is checked with the mobile-number rule, using the control's
                // configured length.
                if (controlTextValue.isEmpty()) {

                    if (((FormControl) form.get(pair.getKey() + "")).getFieldId() == 38) {
                        if (!AppConfig.utils.isValidMobileNumber(((FormControl) form.get(pair.getKey() + "")).getValue(),
                                ((FormControl) form.get(pair.getKey() + "")).getLength())) {
                            if (!(((FormControl) form.get(pair.getKey() + "")).getValue()).equalsIgnoreCase("")) {

                                isValid = true;
                                focusEdit = ((FormControl) form.get(pair.getKey() + "")).getEditText();
                                controlTextValue = ((FormControl) form.get(pair.getKey() + "")).getValidationMessage();
                            }
                        }
                    }
                }
                // For field id 18, the checker gets the control's minimum length plus flags that
                // are true when its minimum counts exceed zero. A failure sets isValid and records
                // a strength level from getSecurityLevel: 0 gives high, 1 gives medium and
                // anything else gives low.
                if (((FormControl) form.get(pair.getKey() + "")).getFieldId() == 18) {
                    passwordChecker = new PasswordChecker(((FormControl) form.get(pair.getKey() + "")).getMinLength(), ((FormControl) form.get(pair.getKey() + "")).getMinUpper() > 0, ((FormControl) form.get(pair.getKey() + "")).getMinUpper() > 0, ((FormControl) form.get(pair.getKey() + "")).getMinDigits() > 0, ((FormControl) form.get(pair.getKey() + "")).getMinSpecial() > 0);
                    if (!passwordChecker.isValid(((FormControl) form.get(pair.getKey() + "")).getValue())) {
                        if (((FormControl) form.get(pair.getKey() + "")).getMinDigits() > 0 && passwordChecker.containsForbidden(((FormControl) form.get(pair.getKey() + "")).getValue())) {
                            isValid = true;
                            focusEdit = ((FormControl) form.get(pair.getKey() + "")).getEditText();
                        } else {
                            isValid = true;
                            focusEdit = ((FormControl) form.get(pair.getKey() + "")).getEditText();
                        }
                        if (((FormControl) form.get(pair.getKey() + "")).getSecurityLevel() == 0) {
                            sSecurity = "Password";
                            PwdLevel = "high";
                        } else if (((FormControl) form.get(pair.getKey() + "")).getSecurityLevel() == 1) {
                            sSecurity = "Password";
                            PwdLevel = "medium";
                        } else {
                            PwdLevel = "low";
                            sSecurity = "Password";
                        }
                    }
                    // The password and its index are recorded even when the password passes, so
                    // the mismatch test and the later field clearing can use them.
                    pwd = ((FormControl) form.get(pair.getKey() + "")).getValue();
                    passwordIndex = Integer.parseInt(pair.getKey() + "");
                }

                if (((FormControl) form.get(pair.getKey() + "")).getFieldId() == 115) {
                    confPwd = ((FormControl) form.get(pair.getKey() + "")).getValue();
                    newPasswordIndex = Integer.parseInt(pair.getKey() + "");
                }
                if (((FormControl) form.get(pair.getKey() + "")).getFieldId() == 84) {
                    ((FormControl) form.get(pair.getKey() + "")).getSecondaryMessage();
                    mobileIndex = Integer.parseInt(pair.getKey() + "");
                }
                if (((FormControl) form.get(pair.getKey() + "")).getFieldId() == 88) {
                    ((FormControl) form.get(pair.getKey() + "")).getSecondaryMessage();
                    emailIndex = Integer.parseInt(pair.getKey() + "");
                }
                // The comparison runs on every pass, so it works in whichever order the two fields
                // are visited. It ignores case, so "Abc" and "aBC" count as matching.
                if (!pwd.equalsIgnoreCase("") && !confPwd.equalsIgnoreCase("")) {
                    if (!pwd.equalsIgnoreCase(confPwd)) {
                        misMatch = true;
                    }
                }
                // A mandatory control of view type 13 that is unchecked sets the terms failure and
                // keeps its required message.
                if (!((FormControl) form.get(pair.getKey() + "")).isChecked()) {
                    if (((FormControl) form.get(pair.getKey() + "")).isMandatory()) {
                        if (((FormControl) form.get(pair.getKey() + "")).getViewType() == 13) {
                            termAndCondition = true;
                            termsAndConditionMessage = ((FormControl) form.get(pair.getKey() + "")).getRequiredMessage();
                            DebugLog.logDebug("MyAccount_Profile_Add_New_Account_Fragment_Dynamic", "control name: " + ((FormControl) form.get(pair.getKey() + "")).getControlName());
                            DebugLog.logDebug("MyAccount_Profile_Add_New_Account_Fragment_Dynamic", "term condition: " + termsAndConditionMessage);
                        }
                    }
                }
                // The view-type-13 index is recorded whether or not the box is checked, so
                // showMessageDialog can uncheck it.
                if (((FormControl) form.get(pair.getKey() + "")).getViewType() == 13) {
                    termsIndex = Integer.parseInt(pair.getKey() + "");
                }
            }//end while
            // Reports in a fixed order and stops at the first match: more than one empty field,
            // then one empty field, then format or password failures, then password mismatch, then
            // unchecked terms. Only when all are clear is the request built.
            if (emptyCount > 1) {
                AppConfig.utils.showAlert(getActivity(), dbHelper.getText(getString(R.string.Common_All_Blank_Message), languageCode));
            } else if (emptyCount == 1) {
                AppConfig.utils.showAlert(getActivity(), dbHelper.getTranslation(message, languageCode));
                if (focusEdit != null) {
                    adapter.focusField(focusEdit);
                }
            } else if (isValid) {
                // sSecurity is set only by the password branch, so a password failure is reported
                // with the policy text in place of any other format message.
                if (sSecurity.equalsIgnoreCase("Password")) {
                    String M_Password = dbHelper.getText("ML_Err_PwdValidation", languageCode);
                    if (PwdLevel.equalsIgnoreCase("high")) {
                        // Line breaks in the policy text become "<br />"; for example, "A\nB"
                        // becomes "A<br />B".
                        sSecurity = dbHelper.getText("ML_Security_High", languageCode).replaceAll("(\r\n|\n)", "<br />");
                        AppConfig.utils.showAlert(getActivity(), M_Password + " <br /> " + sSecurity);
                    } else if (PwdLevel.equalsIgnoreCase("medium")) {
                        sSecurity = dbHelper.getText("ML_Security_Medium", languageCode).replaceAll("(\r\n|\n)", "<br />");
                        AppConfig.utils.showAlert(getActivity(), M_Password + " <br /> " + sSecurity);
                    } else {
                        sSecurity = dbHelper.getText("ML_Security_Low", languageCode).replaceAll("(\r\n|\n)", "<br />");
                        AppConfig.utils.showAlert(getActivity(), M_Password + " <br /> " + sSecurity);
                    }
                    if (focusEdit != null) {
                        adapter.focusField(focusEdit);
                    }
                } else {
                    if (focusEdit != null) {
                        adapter.focusField(focusEdit);
                    }
                    AppConfig.utils.showAlert(getActivity(), controlTextValue);
                }
            } else if (misMatch) {
                AppConfig.utils.showAlert(getActivity(), dbHelper.getText(this.getResources().getString(R.string.Reg_PasswordMismatch), languageCode));
            } else if (termAndCondition) {
                AppConfig.utils.showAlert(getActivity(), dbHelper.getTranslation(termsAndConditionMessage, languageCode));
            } else {
                // The request is built from every section in sectionMap, not only the current one.
                // Only visible controls with a non-empty field name are included.
                requestParams = new HashMap();
                AppConfig.utils.hideKeyboard(getActivity());
                try {
                    for (Iterator<Map.Entry<String, ArrayList>> iterator = sectionMap.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, ArrayList> sectionElement = iterator.next();
                        for (FormControl control : (ArrayList<FormControl>) sectionElement.getValue()) {
                            if (!control.getFieldName().equalsIgnoreCase("") && control.isVisible()) {
                                // Field ids 84 and 88 send their primary value under the submit
                                // key and their secondary value under the field name.
                                if (control.getFieldId() == 84 || control.getFieldId() == 88) {
                                    requestParams.put(control.getSubmitKey(), control.getValue() + "");
                                    requestParams.put(control.getFieldName(), control.getSecondaryValue() + "");
                                } else {
                                    // With useLoginId set, an email-type value goes out under both
                                    // emailKey and its own field name.
                                    if (useLoginId && control.getFieldId() == 16) {
                                        requestParams.put(emailKey, (control.getValue()) + "");
                                        requestParams.put(control.getFieldName(), (control.getValue()) + "");
                                    } else if (control.getFieldId() == 18) {
                                        requestParams.put(control.getFieldName(), AppUtils.identity(control.getValue()) + "");
                                    } else if (control.getFieldId() == 4) {
                                        // Field ids 4 and 16 are not added to the map here. Their
                                        // values are kept for the OTP calls, and the account
                                        // number is added explicitly after the loop.
                                        utilityAccountNumber = control.getValue();
                                    } else if (control.getFieldId() == 16) {
                                        contractNumber = control.getValue();
                                    } else if (control.getFieldId() == 38) {
                                        // Hyphens are stripped before storing and sending; for
                                        // example, "555-123-4567" becomes "5551234567".
                                        phoneNumber = control.getValue().replaceAll("-", "");
                                        requestParams.put(control.getFieldName(), (control.getValue().replaceAll("-", "")) + "");
                                    } else {
                                        // Field ids 135 and 136 send "1" when checked and "0"
                                        // otherwise, whatever their text value is.
                                        if (control.getFieldId() == 135 || control.getFieldId() == 136) {
                                            String checkBoxValue = "0";
                                            if (control.isChecked())
                                                checkBoxValue = "1";
                                            requestParams.put(control.getFieldName(), checkBoxValue);
                                        } else {
                                            if (control.getFieldId() == 115) {
                                                // confirmation password is not sent
                                            } else {
                                                // A UserName field in any letter case is never sent,
                                                // and field id 95 is not sent when useLoginId is
                                                // set.
                                                if ((useLoginId && control.getFieldId() == 95) || control.getFieldName().equalsIgnoreCase("UserName")) {
                                                    // not sent
                                                } else {
                                                    requestParams.put(control.getFieldName(), (control.getValue()) + "");
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }//end loop arrayList items
                    } //end loop hashMap items
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These puts run last, so they overwrite any same-named keys taken from controls.
                // CustomerID and UserID both come from the stored customer id.
                requestParams.put("UtilityAccountNumber", utilityAccountNumber);
                requestParams.put("CustomerID", prefStorage.getString(AppConfig.utils.getCustomerIdKey()));
                requestParams.put("UserID", prefStorage.getString(AppConfig.utils.getCustomerIdKey()));
                requestParams.put("LanguageCode", prefStorage.getString(AppConfig.utils.getLanguageCodeKey()));
                requestParams.put("CustomerType", customerType);
                ProgressDialogManager.show(getActivity());
                // The OTP request is made before the account is added. requestParams waits in the
                // field until verification succeeds.
                presenter.validateOtp("GET_MYACCOUNT_ADD_ACCOUNT_VALIDATE_OTP_TAG", phoneNumber.replace("-", ""), utilityAccountNumber, contractNumber, null, false, null, "0", languageCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Some outcomes arrive here rather than in onSuccess, so status codes decide what happens. For
     * both OTP tags, status 1 continues the flow exactly as onSuccess would, and status 600 closes
     * the OTP dialog and shows a logout dialog.
     */
    @Override
    public void onError(String error, String tag, int statusCode) {
        ProgressDialogManager.dismissLoading();
        if (error.equalsIgnoreCase(ApiConstants.SESSION_EXPIRED)) {
            ((BaseActivity) getActivity()).handleSessionExpired(getActivity());
        } else if ("ADD_NEW_ACCOUNT".equalsIgnoreCase(tag)) {
            // An add-account error whose text contains "successfully", "added" or "Successfully"
            // is treated as success, shown and followed by navigating back.
            if (error.contains("successfully") || error.contains("added") || error.contains("Successfully"))
                AppUtils.showErrorAndNavigateBack(getActivity(), error);
            else
                handleError(statusCode, error);
        } else if (tag.equalsIgnoreCase("GET_MYACCOUNT_ADD_ACCOUNT_VALIDATE_OTP_TAG")) {
            if (statusCode == 1)
                showOtpDialog();
            else
                handleError(statusCode, error);
        } else if (tag.equalsIgnoreCase("GET_MYACCOUNT_ADD_ACCOUNT_VERIFY_OTP_TAG")) {
            if (statusCode == 1) {
                // A verify result always follows a submit from the OTP dialog, so otpDialog is
                // already set here.
                otpDialog.dismiss();
                ProgressDialogManager.show(getActivity());
                presenter.addNewAccount("ADD_NEW_ACCOUNT", requestParams);
            } else if (statusCode == 600) {
                otpDialog.dismiss();
                showLogoutDialog(error);
            } else
                handleError(statusCode, error);
        } else {
            // For any other tag, 401 forces a logout and 600 shows the logout dialog after closing
            // an open OTP dialog. Any other code shows the error text.
            ProgressDialogManager.dismissLoading();
            if (statusCode == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                GlobalAccess.getInstance().forceLogout = true;
                GlobalAccess.getInstance().logout(getActivity());
            } else if (statusCode == 600) {
                if (otpDialog != null)
                    otpDialog.dismiss();
                showLogoutDialog(error);
            } else {
                AppUtils.showErrorMessage(getActivity(), error);
            }
        }
    }

    /**
     * Only clears the progress indicator, and only while the fragment still has an activity.
     */
    @Override
    public void onFailure(JSONException e, String tag) {
        if (getActivity() != null) {
            ProgressDialogManager.dismissLoading();
        }
    }

    @Override
    public void onSuccess(ServiceResponse response, String tag) throws JSONException {
        // Handles only successful responses, routed by tag. Anything else hides progress and shows
        // the message of a non-null response.
        if (response != null && tag != null && response.isSucceeded()) {
            // Java's string switch matches tags exactly, so a tag in a different letter case falls
            // through to the default branch.
            switch (tag) {

                // Replaces all form state from the response before renderForm builds the adapter
                // from it.
                case "GET_ADD_ACCOUNT":
                    ProgressDialogManager.dismissLoading();
                    AccountListResponse accountListResponse = (AccountListResponse) response.getData();
                    sectionMap = accountListResponse.getStepSections();
                    controls = accountListResponse.getControls();
                    sectionTitles = accountListResponse.getQuestionList();
                    sectionFooters = accountListResponse.getOptionList();
                    renderForm();
                    break;

                case "ADD_NEW_ACCOUNT":
                    ProgressDialogManager.dismissLoading();
                    // The data is a JSON string. A non-empty object replaces the stored token with
                    // its "Token" field, which optString returns as an empty string when absent. A
                    // malformed string throws JSONException out of this method.
                    String addNewAcctResponse = (String) response.getData();
                    if (addNewAcctResponse != null) {
                        JSONObject jsonObject = new JSONObject(addNewAcctResponse);
                        if (jsonObject.length() > 0) {
                            prefStorage.remove(AppConfig.utils.getTokenKey());
                            prefStorage.putString(AppConfig.utils.getTokenKey(), jsonObject.optString("Token"));
                        }
                        Log.e("New Token - ", "stored");
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(dbHelper.getText(getString(R.string.AddAccount_SuccessFul), languageCode)).setCancelable(false)
                                .setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming the success message leaves this screen by
                                        // popping the activity's fragment back stack.
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                });
                        builder.create().show();
                    }
                    break;
                // A successful OTP request opens the dialog so the user can enter the code.
                case "GET_MYACCOUNT_ADD_ACCOUNT_VALIDATE_OTP_TAG":
                    ProgressDialogManager.dismissLoading();
                    showOtpDialog();
                    break;

                // After verification the same requestParams built at submit time are sent. A new
                // submit before this point would have replaced them.
                case "GET_MYACCOUNT_ADD_ACCOUNT_VERIFY_OTP_TAG":
                    otpDialog.dismiss();
                    ProgressDialogManager.dismissLoading();
                    ProgressDialogManager.show(getActivity());
                    presenter.addNewAccount("ADD_NEW_ACCOUNT", requestParams);
                    break;

                default:
                    break;

            }
        } else {
            ProgressDialogManager.dismissLoading();
            if (response != null)
                AppUtils.showErrorMessage(getActivity(), response.getMessage());
        }


    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }



    /**
     * Initializes shared services, creates the presenter with this fragment as its listener and
     * wires the submit button. It then requests the form. An exception in setup skips the
     * remaining steps, including the form request, yet the view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RegistrationStep1Binding2.inflate(inflater, container, false);
        View view = binding.getRoot();
        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            prefStorage = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            languageCode = prefStorage.getString(AppConfig.utils.getLanguageCodeKey());
            presenter = new AccountPresenter(new AccountRepository(), this);

            // The title view and plus button are looked up in the host activity's layout, not in
            // this fragment's view.
            moduleNameView = getActivity().findViewById(R.id.tv_modulename);
            plusButton = getActivity().findViewById(R.id.btn_Plus);
            plusButton.setVisibility(View.GONE);
            moduleNameView.setText(dbHelper.getText("ML_MYACCOUNT_btn_AddAccount", languageCode));
            recyclerView = view.findViewById(R.id.registration_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            submitButton = view.findViewById(R.id.bt_next);
            submitButton.setText(dbHelper.getText(getString(R.string.Common_Submit), languageCode));
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The adapter's live value map is passed as is, so write-backs in
                        // validateAndSubmit change the controls the adapter displays.
                        formValues = null;
                        formValues = adapter.getValues();
                        validateAndSubmit(formValues);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                // The form is requested with customer type "1", the same value later sent as
                // CustomerType.
                customerType = "1";
                ProgressDialogManager.show(getActivity());
                presenter.getAddAccountForm("GET_ADD_ACCOUNT", languageCode, customerType);
                globalAccess.translateViews(view);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    /**
     * Clearing the binding keeps the fragment from holding on to a destroyed view hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Only clears the progress indicator.
     */
    @Override
    public void onRequestFailure(String message, String tag) {
        ProgressDialogManager.dismissLoading();
    }

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private RegistrationStep1Binding2 binding;


}//end fragment

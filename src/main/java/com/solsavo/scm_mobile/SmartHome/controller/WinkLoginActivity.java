/*
 * Collects an email and password for a smart-home device account and asks the server to link that
 * device to the signed-in account. onCreate parses the chosen device from the productSelected
 * intent extra, sets the header, creates the AccountService with loginCallback, and only then
 * binds the views, since bindViews reads the device name. The sign-in click checks both fields,
 * shows a progress dialog and sends the request tagged GET_USER_WINK_TOKEN. loginCallback closes
 * that dialog and shows a rejected-credentials alert, a device-added dialog or a
 * service-unavailable message depending on the reply.
 */
package com.solsavo.scm_mobile.SmartHome.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.binding.WinkLoginBinding;
import app.thermostat2.ThermostatDevice;

import api.response.ServiceResponse;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import uiCallbacks.ResponseListener;

import service.AccountService;

import parser.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinkLoginActivity extends SmartHomeBaseActivity {

    private WinkLoginBinding binding;
    TextView loginTypeText;
    EditText emailField;
    EditText passwordField;
    TextView signInButton;

    ThermostatDevice product;
    AccountService accountService;

    /**
     * Sets localized hints and the title, which combines the device name with the localized login
     * label, so product must already be parsed.
     */
    private void bindViews() {
        this.loginTypeText = (TextView) this.findViewById(R.id.txtLoginType);
        this.emailField = (EditText) this.findViewById(R.id.edtEmailAddress);
        this.passwordField = (EditText) this.findViewById(R.id.edtPassword);
        this.signInButton = (TextView) this.findViewById(R.id.txtSignIn);
        this.emailField.setHint(this.getDbHelper().getText("ML_Register_Lbl_EmailId", this.getLanguageCode()));
        this.passwordField.setHint(this.getDbHelper().getText("ML_LOGIN_Lbl_Password", this.getLanguageCode()));
        this.loginTypeText.setText(this.product.getDeviceName() + " " + this.getDbHelper().getText("ML_Default_Btn_Login", this.getLanguageCode()));
        this.signInButton.setOnClickListener(this.signInListener);
    }

    /**
     * Checks the email first and then the password; on the first empty field it shows a localized
     * alert and moves focus there, so only a form with both fields filled sends a request.
     */
    private View.OnClickListener signInListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String email = emailField.getText().toString();
            String password = passwordField.getText().toString();
            if (email.isEmpty()) {
                AppConfig.utils.showAlertDialog(WinkLoginActivity.this, WinkLoginActivity.this.getDbHelper().getText("ML_LoginSupport_txtbx_Other_Email_ID", WinkLoginActivity.this.getLanguageCode()));
                emailField.requestFocus();
            } else if (password.isEmpty()) {
                AppConfig.utils.showAlertDialog(WinkLoginActivity.this, WinkLoginActivity.this.getDbHelper().getText("ML_LOGIN_Lbl_Password", WinkLoginActivity.this.getLanguageCode()));
                passwordField.requestFocus();
            } else {
                ProgressDialogManager.showLoading(WinkLoginActivity.this);
                // The tag passed here is the one onSuccess compares against; the account number
                // comes from shared preferences and the device id from product.
                accountService.requestWinkToken("GET_USER_WINK_TOKEN",
                        getSharedPref().getString(AppConfig.utils.getAccountNumberKey()),
                        product.getDeviceId(),
                        2, password, email);
            }
        }
    };
    /**
     * Every failure path closes the progress dialog and shows the service-unavailable message.
     */
    private ResponseListener loginCallback = new ResponseListener() {

        @Override
        public void onError(String message, String tag, int statusCode) {
            ProgressDialogManager.dismissLoading();
            WinkLoginActivity.this.showServiceUnavailable();
        }

        @Override
        public void onFailure(JSONException e, String requestTag) {
            ProgressDialogManager.dismissLoading();
            WinkLoginActivity.this.showServiceUnavailable();
        }

        @Override
        public void onSuccess(ServiceResponse response, String requestTag) {
            // Only a succeeded response carrying the GET_USER_WINK_TOKEN tag is parsed.
            if(response != null && requestTag != null){
                if(response.isSucceeded()){
                    if(requestTag.equals("GET_USER_WINK_TOKEN")){
                        // The response data is treated as a JSON string whose Table array holds
                        // the result.
                        String resultString = (String)response.getData();
                        ProgressDialogManager.dismissLoading();
                        try {
                            JSONObject result = new JSONObject(resultString);
                            JSONArray table = result.optJSONArray("Table");
                            // A missing Table is handled as an empty one, so the length check
                            // below skips it and only the progress dialog is closed.
                            if(table == null)
                                table = new JSONArray();
                            if(table.length() > 0){
                                // Only the first row's Status is read; any value other than "0" is
                                // treated as success and opens the device-added dialog with
                                // localized title, message and OK text.
                                String status = table.optJSONObject(0).optString("Status");
                                // Status "0" means the credentials were rejected
                                if(status.equalsIgnoreCase("0")){
                                    AppConfig.utils.showAlertDialog(WinkLoginActivity.this, WinkLoginActivity.this.getDbHelper().getText("ML_CheckCredential", WinkLoginActivity.this.getLanguageCode()));
                                    // Clears the password and moves focus back to it so the user
                                    // can type it again.
                                    passwordField.setText("");
                                    passwordField.requestFocus();
                                }
                                else{
                                    WinkLoginActivity.this.showAddThermostatDialog(
                                            WinkLoginActivity.this,
                                            WinkLoginActivity.this
                                                    .getDbHelper().getText(WinkLoginActivity.this.getString(R.string.Common_Message),
                                                            WinkLoginActivity.this.getLanguageCode()),
                                            WinkLoginActivity.this
                                                    .getDbHelper()
                                                    .getText("ML_DeviceAdded", WinkLoginActivity.this.getLanguageCode()),
                                            WinkLoginActivity.this
                                                    .getDbHelper()
                                                    .getText(WinkLoginActivity.this.getString(R.string.Common_OK),
                                                            WinkLoginActivity.this.getLanguageCode()));
                                }
                            }
                        }catch (Exception e){
                            WinkLoginActivity.this.showServiceUnavailable();
                            e.printStackTrace();
                        }
                    }
                } else {
                    ProgressDialogManager.dismissLoading();
                    WinkLoginActivity.this.showServiceUnavailable();
                }
            }
        }

        @Override
        public void onRequestFailure(String errorResponse, String requestTag) {
            ProgressDialogManager.dismissLoading();
            WinkLoginActivity.this.showServiceUnavailable();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WinkLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        // If the extra cannot be parsed, the exception is only printed and product stays unset,
        // yet the header and bindViews still read from it.
        try {
            product = new ThermostatDevice(new JSONObject(
                    this.getIntent().getStringExtra("productSelected")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initHeader();
        headerTextView.setText(getDbHelper().getText(getString(R.string.SmartHome_Connect), getLanguageCode())+" "+product.getDeviceName());
        headerRightView.setVisibility(View.GONE);
        final View mainView = this.findViewById(android.R.id.content);
        // Runs the shared translation step over all views under the content root.
        this.getGlobalAccess().translateViews((ViewGroup)mainView);

        // The service sends every reply to loginCallback, so it is created before bindViews makes
        // the sign-in button usable.
        this.accountService = new AccountService(new ResponseParser(), loginCallback);

        bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding reference once the activity is destroyed.
        binding = null;
    }
}

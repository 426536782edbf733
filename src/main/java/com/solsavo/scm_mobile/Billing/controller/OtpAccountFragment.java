/*
 * Collects an account number and a phone number, checks them locally, and sends them to a
 * one-time-payment validation web service on a background task. onAttach casts the host to
 * OtpAccountListener, and results leave the fragment only through it: onResponse receives the
 * session data when the reply is active with an empty region, and notifyCancel forwards to
 * onCancel. onCreateView finds the fields, hides three views owned by the host activity, applies
 * account input filters and wires the submit button to validateAndSubmit. OtpRequestTask shows a
 * loading dialog, calls the service off the main thread, then dismisses the dialog and picks an
 * error dialog or the listener callback.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.binding.PreloginPaybillBinding;
import app.model.SessionData;
import app.utils.AppUtils;
import app.webservices.WebServices;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.InputLengthWatcher;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import uiCallbacks.BaseFragment;

public class OtpAccountFragment extends BaseFragment {
    private TextView listViewIcon, searchIcon, editModeText;
    private OtpAccountListener listener;
    private EditText accountNumberField, phoneNumberField;
    private Button submitButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement OtpAccountListener fails here at attach time, so
            // later calls on listener can assume it is set.
            this.listener = (OtpAccountListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Fragment_prelogin_step1_Listener");
        }
    }

    private PreloginPaybillBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself; the binding
        // is released again in onDestroyView.
        binding = PreloginPaybillBinding.inflate(inflater, container, false);
        RelativeLayout rootview = binding.getRoot();
        // Any exception during setup is printed and swallowed; the root view is still returned,
        // but fields assigned after the failing step stay null.
        try {

            initializeViews();

            accountNumberField = (EditText) rootview.findViewById(R.id.et_account_number);
            phoneNumberField = (EditText) rootview.findViewById(R.id.et_phone_number);
            // These three views are looked up on the activity, not in this layout, so hiding them
            // changes the host screen as a whole.
            listViewIcon = (TextView) getActivity().findViewById(R.id.iv_listview);
            searchIcon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            submitButton = (Button) rootview.findViewById(R.id.bt_submit);
            editModeText = (TextView) getActivity().findViewById(R.id.tv_editmode);
            getGlobalAccess().translateViews(rootview);
            listViewIcon.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
            editModeText.setVisibility(View.GONE);

            try {
                // Max and min lengths come from the database as strings; a non-numeric value
                // throws NumberFormatException, caught here so setup continues with the account
                // field left unfiltered.
                AppConfig.utils.applyInputFilters(accountNumberField, Integer.parseInt(getDbHelper().getMaxLength("Account")), Integer.parseInt(getDbHelper().getMinLength("Account")), "UtilityAccountNumber");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            phoneNumberField.addTextChangedListener(new InputLengthWatcher(3, 6, phoneNumberField, getActivity(), null));
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateAndSubmit();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    /**
     * Checks run in order and stop at the first failure: both fields blank gives one combined
     * message, then account blank, phone blank, account longer than 16, phone shorter than 12,
     * each focusing the failing field. Only when all pass is the network checked: connected starts
     * the request, otherwise the host shows its no-internet dialog. Example: account "1234" with
     * an 11-character phone passes the first four checks and fails the phone length check.
     */
    public void validateAndSubmit() {
        try {
            if (accountNumberField.getText().toString().trim().equalsIgnoreCase("") && phoneNumberField.getText().toString().trim().equalsIgnoreCase("")) {

                try {
                    // Built inline rather than through showMessageDialog, with the same label
                    // lookups; setCancelable(false) means only the OK button closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
                    builder.setMessage(getDbHelper().getText(getString(R.string.Common_All_Blank_Message), getLanguageCode())
                                    + "")
                            .setCancelable(false)
                            .setPositiveButton(
                                    getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                    AlertDialog alert = null;

                    alert = builder.create();
                    alert.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }


                return;
            } else if (accountNumberField.getText().toString().trim().equalsIgnoreCase("")) {
                accountNumberField.requestFocus();
                showMessageDialog(getString(R.string.Error_OTP_AccountNumber));
                return;
            } else if (phoneNumberField.getText().toString().trim().equalsIgnoreCase("")) {
                phoneNumberField.requestFocus();
                showMessageDialog(getString(R.string.Error_OTP_PhoneNumber));
                return;
            } else if (accountNumberField.getText().toString().trim().length() > 16) {
                accountNumberField.requestFocus();
                showMessageDialog(getString(R.string.Error_OTP_AccountNumber));
                return;
            } else if (phoneNumberField.getText().toString().trim().length() < 12) {
                phoneNumberField.requestFocus();
                showMessageDialog(getString(R.string.Error_OTP_PhoneNumber));
                return;
            } else if (AppUtils.isNetworkConnected(getActivity())) {
                // A new task is made for each submit because an AsyncTask instance can be executed
                // only once; context must be set before execute since onPreExecute uses it.
                OtpRequestTask t = new OtpRequestTask();
                t.context = getActivity();
                // args[0] is the account number and args[1] the phone number, in the order
                // doInBackground reads them.
                t.execute(accountNumberField.getText().toString().trim(), phoneNumberField.getText().toString().trim());
            } else {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is a label key, resolved through getLabelText. Only the OK button closes the
     * dialog.
     */
    public void showMessageDialog(String message) {
        // The argument is looked up with getDbHelper().getText in the current language, and + ""
        // turns the result into a String for setMessage.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
            builder.setMessage(getDbHelper().getText(message, getLanguageCode()) + "")
                    .setCancelable(false)
                    .setPositiveButton(
                            getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
            AlertDialog alert;
            alert = builder.create();
            alert.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * Forwards to the host; listener is set only in onAttach, so this must not be called before
     * the fragment is attached.
     */
    public void notifyCancel() {
        listener.onCancel();
    }


    /**
     * onResponse is called only from the task when the reply is active and its region is empty;
     * onCancel only through notifyCancel.
     */
    public interface OtpAccountListener {
        void onResponse(SessionData sData);

        void onCancel();
    }


    /**
     * Takes two String arguments and returns SessionData; its progress type is declared but
     * nothing here publishes progress.
     */
    private class OtpRequestTask extends AsyncTask<String, String, SessionData> {
        Boolean active = true;
        protected Context context;

        @Override
        protected SessionData doInBackground(String... args) {
            SessionData sessionData = null;
            try {
                // SessionData serves as the request carrier: session name holds the account number
                // and device name the phone number.
                SessionData validateParams = new SessionData();
                validateParams.setSessionName(args[0]);
                // strip spaces, dashes and parentheses from the phone number
                validateParams.setDeviceName(args[1].replaceAll("[\\s\\-()]", ""));
                // Any exception, from the network or parsing, leaves sessionData null, which
                // onPostExecute handles as a failure.
                sessionData = WebServices.validateOneTimePayment(validateParams, getLanguageCode());

            } catch (Exception e) {
                sessionData = null;
                e.printStackTrace();
            }
            return sessionData;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, using the context field set before
            // execute.
            ProgressDialogManager.showLoading(context);
        }

        @Override
        protected void onPostExecute(final SessionData sessionData) {
            super.onPostExecute(sessionData);
            // The keyboard is hidden and the loading dialog dismissed before any branch, so every
            // outcome leaves the screen in the same state.
            AppConfig.utils.hideKeyboard(getActivity());
            try {
                ProgressDialogManager.dismissLoading();
                // Null or inactive replies show the try-again message; a region of "0" shows the
                // reply title; any other non-empty region shows try-again; an empty region passes
                // the data to the host.
                if (sessionData == null || !sessionData.isActive()) {

                    showMessageDialog(getString(R.string.Common_Try_Again));


                    return;
                } else {
                    if (!sessionData.getRegion().equalsIgnoreCase("")) {
                        if (sessionData.getRegion().equalsIgnoreCase("0")) {
                            String message = sessionData.getTitle();

                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
                                // The title is shown as it came from the service, not looked up as
                                // a label key as showMessageDialog does.
                                builder.setMessage(message + "")
                                        .setCancelable(false)
                                        .setPositiveButton(
                                                getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                AlertDialog alert = null;

                                alert = builder.create();
                                alert.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {


                            showMessageDialog(getString(R.string.Common_Try_Again));



                        }

                    } else {
                        // This is the only path that hands session data back to the host.
                        listener.onResponse(sessionData);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

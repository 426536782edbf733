/*
 * Collects a utility account number and a phone number before login, checks them locally, and
 * fetches the matching bill in the background. onAttach binds the host activity as the listener,
 * onCreateView wires the fields and the submit button, and submitForm runs the checks. submitForm
 * starts BillFetchTask only when every check passes and a network is available. The task shows a
 * progress dialog and calls validatePayment off the UI thread, then back on the UI thread either
 * hands the result to the host through onBillLoaded or shows a dialog. Dialog texts are looked up
 * through the database helper with the session token.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.common.NavigationHost;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.dataset.AgreementData;
import com.solsavo.scm_mobile.network.FileUploader;
import com.solsavo.scm_mobile.utilities.PhoneTextWatcher;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.AppUtils2;

public class Prelogin_paybill_step1 extends BaseFragment {

    private EditText accountNumberField;
    private EditText phoneNumberField;
    private PaybillStep1Listener listener;
    private Button submitButton;
    /**
     * Toolbar icons that belong to the host activity, not to this fragment's layout; onCreateView
     * hides them while this screen is shown.
     */
    private TextView searchIcon2,listViewIcon,editModeIcon;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {

            // The host activity must implement PaybillStep1Listener, or attaching fails with a
            // ClassCastException whose message names the context.
            listener = (PaybillStep1Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Fragment_prelogin_step1_Listener");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(com.sew.scm.eesl.R.layout.fragment_prelogin_paybill_screen1, container, false);
        try {
            init();

            accountNumberField = (EditText) view.findViewById(com.sew.scm.eesl.R.id.et_account_number);
            phoneNumberField = (EditText) view.findViewById(com.sew.scm.eesl.R.id.et_phone_number);
            // These three views are looked up in the activity, so the host layout must contain
            // these ids for the hiding below to work.
            listViewIcon = (TextView) getActivity().findViewById(com.sew.scm.eesl.R.id.iv_listview);
            searchIcon2 = (TextView) getActivity().findViewById(com.sew.scm.eesl.R.id.iv_searchicon);
            submitButton=(Button)view.findViewById(com.sew.scm.eesl.R.id.bt_submit);
            editModeIcon = (TextView) getActivity().findViewById(com.sew.scm.eesl.R.id.tv_editmode);
            getGlobalAccess().processViews((ViewGroup) view);
            listViewIcon.setVisibility(View.GONE);
            searchIcon2.setVisibility(View.GONE);
            editModeIcon.setVisibility(View.GONE);


            try {
                // The minimum and maximum lengths for Account come from the database helper as
                // strings. If either fails to parse, the NumberFormatException is logged, no
                // length filter is applied, and the rest of the setup still runs.
                AppUtils2.PreferenceKeys.applyLengthFilter(accountNumberField, Integer.parseInt(getDbHelper().getMinLength("Account")), Integer.parseInt(getDbHelper().getMaxLength("Account")),
                        "UtilityAccountNumber");
            }catch (NumberFormatException ex)
            {
                ex.printStackTrace();;
            }


            // Every edit to the phone field passes through this watcher. Any separators left in
            // the text count toward the 12-character check in submitForm and are stripped again in
            // fetchBill.
            phoneNumberField.addTextChangedListener(new PhoneTextWatcher(3, 6,phoneNumberField,this.getActivity(),null));

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitForm();
                }
            });
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return view;
    }

    public void onPrecheckPassed() {
         listener.onPrecheckPassed();
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure, focusing the failing field
     * and showing one message. Only when all checks pass does it test the network and start the
     * fetch.
     */
    public void submitForm()
    {

        try {

            // Both fields blank gets one combined message instead of the account-only message
            // below.
            if(accountNumberField.getText().toString().trim().equalsIgnoreCase("") && phoneNumberField.getText().toString().trim().equalsIgnoreCase(""))
            {
                try {

                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                    builder.setTitle(getDbHelper().getLabelText(getString(com.sew.scm.eesl.R.string.Common_Message), getSessionToken()));
                    builder.setMessage("" + getDbHelper().getLabelText(getString(com.sew.scm.eesl.R.string.Common_All_Blank_Message), getSessionToken())).setCancelable(false).setPositiveButton(getDbHelper().getLabelText(getString(com.sew.scm.eesl.R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                        }
                    });

                    android.app.AlertDialog alert = builder.create();

                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else if(accountNumberField.getText().toString().trim().equalsIgnoreCase(""))
            {
                accountNumberField.requestFocus();
                showMessage(getString(com.sew.scm.eesl.R.string.Error_OTP_AccountNumber));


            }
            else if(phoneNumberField.getText().toString().trim().equalsIgnoreCase(""))
            {
                phoneNumberField.requestFocus();
                showMessage(getString(com.sew.scm.eesl.R.string.Error_OTP_PhoneNumber));


            }else if(accountNumberField.getText().toString().trim().length()>16)
            {
                // Only an upper bound of 16 trimmed characters is checked here for the account
                // number.
                accountNumberField.requestFocus();
                showMessage(getString(com.sew.scm.eesl.R.string.Error_OTP_AccountNumber));
            }
            else if(phoneNumberField.getText().toString().trim().length()<12)
            {
                // A phone number shorter than 12 trimmed characters is rejected. Ten bare digits
                // such as "1234567890" fail, while "(123) 456-7890" (14 characters) passes.
                phoneNumberField.requestFocus();
                showMessage(getString(com.sew.scm.eesl.R.string.Error_OTP_PhoneNumber));
            }
            else
            {
                // Without a network, the host activity, which must implement NavigationHost, shows
                // its network error and no task starts.
                if (DialogUtils.isNetworkAvailable(this.getActivity())) {
                    BillFetchTask billFetchTask = new BillFetchTask();
                    // context must be set before execute, because execute calls onPreExecute
                    // synchronously on this thread, and onPreExecute uses context for the progress
                    // dialog.
                    billFetchTask.context=this.getActivity();
                    // The trimmed account number and phone number arrive in doInBackground as
                    // params[0] and params[1].
                    billFetchTask.execute(new String[]{accountNumberField.getText().toString().trim(),phoneNumberField.getText().toString().trim()});
                }else
                {
                    ((NavigationHost) getActivity()).showNetworkError(this.getActivity());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the given key through getMessageText, while the title and button use getLabelText.
     * It shows the text in a non-cancelable dialog with only an OK button and always returns an
     * empty string.
     */
    public String showMessage(String Message) {

        try {

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

            builder.setTitle(getDbHelper().getLabelText(getString(com.sew.scm.eesl.R.string.Common_Message), getSessionToken()));

            builder.setMessage("" + getDbHelper().getMessageText(Message, getSessionToken())).setCancelable(false).setPositiveButton(getDbHelper().getLabelText(getString(com.sew.scm.eesl.R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {

                public void onClick(final DialogInterface dialog, final int id) {

                    dialog.dismiss();

                }

            });

            android.app.AlertDialog alert = builder.create();

            alert.show();

        } catch (Exception e) {

            e.printStackTrace();

        }

        return  "";

    }



    /**
     * Implemented by the host activity. onAttach casts the context to it, and showBillResult
     * delivers a fetched bill through onBillLoaded.
     */
    public interface PaybillStep1Listener {
        void onPrecheckPassed();
        void onBillLoaded(AgreementData bill_data);
    }


    /**
     * Raw AsyncTask: onPreExecute and showBillResult run on the UI thread, and fetchBill runs on a
     * background thread. As an inner class it reads the fragment's session token, listener and
     * dialog helpers directly.
     */
    private class BillFetchTask extends AsyncTask{

        Boolean active=true;
        protected Context context;


        @Override
        protected Object doInBackground(Object[] params) {

            // The cast succeeds because submitForm passed a String[] as the varargs array, so the
            // runtime array type is String[].
            return fetchBill((String[])params);

        }

        @Override
        protected void onPostExecute(Object o)
        {

            showBillResult((AgreementData) o);

        }

        @Override
        protected void onPreExecute()
        {

            ProgressDialogManager.showProgress(context);

        }

        protected AgreementData fetchBill(String... params)
        {
              // Stays null when building the request or the call throws; showBillResult treats
              // null as a failed fetch.
              AgreementData agreementData=null;
            try {

                AgreementData agreementRequest = new AgreementData();

                agreementRequest.setAccountNumber(params[0]);

                // Strips whitespace, hyphens and parentheses, so "(123) 456-7890" is sent as
                // "1234567890".
                agreementRequest.setPhoneNumber(params[1].replaceAll("[\\s\\-()]",""));

                agreementData= FileUploader.validatePayment(agreementRequest, getSessionToken());
            }catch (Exception ex)
            {
                ex.printStackTrace();

            }
            return agreementData;
        }

        /**
         * Hides the keyboard and dismisses the progress dialog before branching. Null or isSuccess
         * false shows Try Again, an empty status code hands the bill to the host, and status "0"
         * shows the server's own message. Any other status code shows Try Again.
         */
        protected void showBillResult(AgreementData agreementData)
        {
            super.onPostExecute(agreementData);
            AppUtils2.PreferenceKeys.hideKeyboard(getActivity());

            try {


                ProgressDialogManager.dismissProgress();

                if (agreementData == null || agreementData.isSuccess() == false) {

                    showMessage(getString(com.sew.scm.eesl.R.string.Common_Try_Again));
                } else {

                    if (agreementData.getStatusCode().equalsIgnoreCase("")) {
                        listener.onBillLoaded(agreementData);
                    } else if (agreementData.getStatusCode().equalsIgnoreCase("0")) {

                        String errormessage = agreementData.getMessage();

                        try {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                            builder.setTitle(getDbHelper().getLabelText(getString(com.sew.scm.eesl.R.string.Common_Message), getSessionToken()));
                            // The server message is shown as received, without the label lookup
                            // that showMessage applies.
                            builder.setMessage("" + errormessage).setCancelable(
                                    false).setPositiveButton(getDbHelper().getLabelText(getString(com.sew.scm.eesl.R.string.Common_OK), getSessionToken()),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog,
                                                            final int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            android.app.AlertDialog alert = builder.create();
                            alert.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        showMessage(getString(com.sew.scm.eesl.R.string.Common_Try_Again));
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    }

}

/*
 * Collects only a utility account number before login, validates it, and sends a one-time payment
 * check through BillRequestManager. The manager reports back through the callback field, which
 * routes on the request tag. The callback either hands the returned AgreementData to the host
 * activity or shows a dialog. A progress dialog is shown before the request and dismissed in the
 * callback. onResume rebuilds a row of card icons tinted with the theme color, and the agreement
 * text shown on screen is loaded from the database helper.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.common.NavigationHost;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.Billing.model.api.BillingApiClient;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.application.Utility.CardValidator;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.dataset.BillAccount;
import com.solsavo.scm_mobile.dataset.AgreementData;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONException;

public class
Prelogin_paybill_step1_new extends BaseFragment {

    private EditText accountNumberField;
    private PaybillStep1NewListener listener;
    private Button submitButton;
    private TextView searchIcon2,listViewIcon,editModeIcon,agreementText;
    private CheckBox agreementCheckBox;
    /**
     * Created in onCreateView with the callback below; requests sent through it report back to
     * that callback.
     */
    BillRequestManager presenter;

    private TextView agreementDetailText;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {

            // The host activity must implement PaybillStep1NewListener, or attaching fails with a
            // ClassCastException whose message names the context.
            listener = (PaybillStep1NewListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Fragment_prelogin_step1_Listener");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(com.sew.scm.eesl.R.layout.fragment_prelogin_paybill_step1_new, container, false);
        try {
            init();

            // callback is an instance field initialised when the fragment is constructed, so it is
            // already set when it is passed here.
            presenter=new BillRequestManager(new BillingApiClient(),callback);

            accountNumberField = (EditText) view.findViewById(com.sew.scm.eesl.R.id.et_account_number);
            // Looked up in the activity rather than in this fragment's view, so the host layout
            // must contain these ids.
            listViewIcon = (TextView) getActivity().findViewById(com.sew.scm.eesl.R.id.iv_listview);
            searchIcon2 = (TextView) getActivity().findViewById(com.sew.scm.eesl.R.id.iv_searchicon);
            cardImagesLayout=(LinearLayout)view.findViewById(com.sew.scm.eesl.R.id.ll_card_images);
            agreementCheckBox=(CheckBox)view.findViewById(com.sew.scm.eesl.R.id.cb_agreement);
            agreementText=(TextView)view.findViewById(com.sew.scm.eesl.R.id.tv_agreement);
            submitButton=(Button)view.findViewById(com.sew.scm.eesl.R.id.bt_submit);

            agreementDetailText=(TextView) view.findViewById(com.sew.scm.eesl.R.id.tv_agreement_detail);

            editModeIcon = (TextView) getActivity().findViewById(com.sew.scm.eesl.R.id.tv_editmode);
            getGlobalAccess().processViews((ViewGroup) view);

            // The stored label holds the two characters backslash and n rather than real line
            // breaks. Each such pair becomes a space and a newline, so "Accept\nterms" displays as
            // "Accept " and "terms" on two lines.
            String agreementMessage=
                    getDbHelper().getLabelText(getString(com.sew.scm.eesl.R.string.prelogin_payment_aggrement), getSessionToken()).toString()
                            .replace("\\n"," \n");

            agreementDetailText.setText(agreementMessage);

            listViewIcon.setVisibility(View.GONE);
            searchIcon2.setVisibility(View.GONE);
            editModeIcon.setVisibility(View.GONE);

            try {
                // Applies the configured Account length limits. Here any exception, not only a
                // parse failure, is logged and setup continues.
                AppUtils2.PreferenceKeys.applyLengthFilter(accountNumberField, Integer.parseInt(getDbHelper().getMinLength("Account")), Integer.parseInt(getDbHelper().getMaxLength("Account")),
                        "UtilityAccountNumber");
            }catch (Exception ex)
            {
                ex.printStackTrace();;
            }

            agreementText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the text toggles the box through performClick, so it behaves like a
                    // tap on the box itself.
                    agreementCheckBox.performClick();
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    validateAndSubmit();
                }
            });
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Outside the try, so the card is tinted with the theme color even if setup above failed.
        AppUtils.setViewColor(view.findViewById(com.sew.scm.eesl.R.id.cv_paybill), this.getPrefs().getThemeColor());

        return view;
    }

    /**
     * Assigned in onCreateView and filled by addCardIcons on each resume.
     */
    LinearLayout cardImagesLayout;

    /**
     * Grows by four names on each addCardIcons call and is emptied in onDestroyView. The loop
     * reads only indices 0 to 3, so extra entries after a repeated resume do not change which
     * icons appear.
     */
    ArrayList<String> cardNames=new ArrayList<>();

    private void addCardIcons() {
        // Removing the old icons first keeps the row at four icons however many times onResume
        // runs.
        cardImagesLayout.removeAllViews();

        cardNames.add(getResources().getString(com.sew.scm.eesl.R.string.scm_cc_visa));
        cardNames.add(getResources().getString(com.sew.scm.eesl.R.string.scm_cc_discover));
        cardNames.add(getResources().getString(com.sew.scm.eesl.R.string.scm_cc_mastercard));
        cardNames.add(getResources().getString(com.sew.scm.eesl.R.string.scm_cc_amex));

        for (int i = 0; i < 4; i++) {
            TextAwesome imageView = new TextAwesome(getContext());
            imageView.setTextColor(Color.parseColor(this.getPrefs().getThemeColor()));

            // getDimension returns pixels, hence COMPLEX_UNIT_PX, so the size is not scaled a
            // second time.
            imageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(com.sew.scm.eesl.R.dimen.fontawesome_button_text_size_Footprint));
            imageView.setText(cardNames.get(i));
            // Twenty pixels of right padding separate each icon from the next.
            imageView.setPadding(0,0,20,0);

            cardImagesLayout.addView(imageView);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        cardNames.clear();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        addCardIcons();
    }

    public void validateAndSubmit()
    {
        try {
            // the validator shows its own error and returns true when the account number is not acceptable
            if(!CardValidator.isAccountInvalid(this.getActivity(),getSessionToken(),getDbHelper(),this.accountNumberField))
            {
                // This method does not close the progress dialog; the callback dismisses it when
                // the response or failure arrives.
                ProgressDialogManager.showProgress(this.getActivity());
                AgreementData agreementRequest = new AgreementData();
                agreementRequest.setAccountNumber(accountNumberField.getText().toString().trim());
                // This screen has no phone field, so the request always carries this fixed number.
                agreementRequest.setPhoneNumber("6666666666");
               // The tag is passed back to the callback as from, and it must match the case label
               // there for the response to be handled.
               presenter.validateOneTimePayment("ValidateOnetimepaymentMob",agreementRequest,getSessionToken());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ServiceCallback callback = new ServiceCallback() {
        @Override
        public void onResponse(ServiceResponse object, String from) throws JSONException {
            // Only a non-null response with a non-null tag and isSuccess true is processed.
            // Otherwise the progress dialog is closed and the response's error message is shown,
            // or Try Again when there is no response at all.
            if (object != null && from != null && object.isSuccess()) {
                switch (from) {
                    case "ValidateOnetimepaymentMob":
                        AgreementData agreementData=(AgreementData)object.getResponseObject();
                        // Records the account number as typed, so the host receives it along with
                        // the server data.
                        agreementData.setInputAccountNumber(accountNumberField.getText().toString().trim());

                        AppUtils2.PreferenceKeys.hideKeyboard(getActivity());

                        try {
                            ProgressDialogManager.dismissProgress();

                            if (!agreementData.isSuccess())
                            {

                                showMessage(getString(com.sew.scm.eesl.R.string.Common_Try_Again));
                            }else {
                                // An empty status code shows Try Again, and "0" shows the server's
                                // message. Any other code loads the bill, first showing a notice
                                // dialog when the first account has a notice. Example: status "1"
                                // with no notice calls onBillLoaded directly.
                                if (!agreementData.getStatusCode().equalsIgnoreCase("")) {

                                    if (agreementData.getStatusCode().equalsIgnoreCase("0")) {

                                        String errormessage = agreementData.getMessage();

                                        try {
                                            DialogUtils.showAlert(getActivity(), errormessage);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else if (((BillAccount) agreementData.getAccountList().get(0)).hasNotice()) {

                                        // Only the first account's notice is checked, so the
                                        // account list must hold at least one entry. Cancel closes
                                        // the whole activity and Continue loads the bill. The
                                        // dialog cannot be dismissed with back or an outside tap.
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

                                        builder.setTitle(getDbHelper().getLabelText(getString(com.sew.scm.eesl.R.string.Common_Message), getSessionToken()));

                                        builder.setMessage("" + ((BillAccount) agreementData.getAccountList().get(0)).getNoticeMessage()).setCancelable(false).setNegativeButton(getDbHelper().getLabelText(getString(com.sew.scm.eesl.R.string.Usage_GreenButton_Cancel), getSessionToken()), new DialogInterface.OnClickListener() {

                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.dismiss();
                                                getActivity().finish();
                                            }
                                        }).setPositiveButton(getDbHelper().getLabelText(getString(com.sew.scm.eesl.R.string.ML_CONTINUE_BUTTON), getSessionToken()), new DialogInterface.OnClickListener() {

                                            public void onClick(final DialogInterface dialog, final int id) {


                                                dialog.dismiss();

                                                listener.onBillLoaded(agreementData);

                                            }
                                        });

                                        android.app.AlertDialog alert = builder.create();

                                        alert.show();
                                    } else {
                                        listener.onBillLoaded(agreementData);
                                    }

                                } else {

                                    showMessage(getString(com.sew.scm.eesl.R.string.Common_Try_Again));


                                }

                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }


                        break;

                }

            } else {
                ProgressDialogManager.dismissProgress();
                if (object != null) {
                    DialogUtils.showAlert(getActivity(),object.getErrorMessage());
                } else {
                    showMessage(getString(com.sew.scm.eesl.R.string.Common_Try_Again));
                }
            }
        }

        @Override
        public void onFailure(String responseString, String from, int responseCode) {
            ProgressDialogManager.dismissProgress();
            // NO_NETWORK is tested first, whatever the response code. HTTP 401 closes the activity
            // without a message, and any other failure shows the raw response string in an alert.
            if (responseString.equalsIgnoreCase(AppConstants.NO_NETWORK)) {
                ((NavigationHost) getActivity()).showNetworkError(Prelogin_paybill_step1_new.this.getActivity());
            }else if(responseCode== HttpURLConnection.HTTP_UNAUTHORIZED){
                getActivity().finish();

            }
            else {

                DialogUtils.showAlert(getActivity(),responseString);
            }
        }

        @Override
        public void onJsonError(JSONException exception, String from) {
            // JSON errors only close the progress dialog; no message is shown to the user.
            ProgressDialogManager.dismissProgress();
        }

        @Override
        public void onError(String error, String from) {
            // Generic errors likewise only close the progress dialog, without a message.
            ProgressDialogManager.dismissProgress();
        }
    };

    /**
     * Resolves the key through getMessageText and shows it in a non-cancelable dialog with only an
     * OK button. The return value is always an empty string.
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
     * Implemented by the host activity. The callback calls onBillLoaded either directly or from
     * the notice dialog's Continue button.
     */
    public interface PaybillStep1NewListener {
        void onBillLoaded(AgreementData bill_data);
    }


}

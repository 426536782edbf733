/*
 * Shows a payment agreement screen with an account field, card brand icons and an agreement
 * checkbox, and on submit checks the account number and sends it to a one-time payment
 * verification call through BillingService. The service is created in onCreateView with
 * responseCallback, and each reply comes back through that listener, which dismisses the loading
 * dialog started in requestOtp and either shows a message or calls PaymentListener.onContinue on
 * the host. Card icons are rebuilt in onResume and their name list cleared in onPause. The host
 * activity must implement PaymentListener, which onAttach checks.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.AlertDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.binding.PaybillStep1Binding;
import app.billing.BillingResponseParser;
import constants.ApiConstants;
import app.model.ServiceDetails;
import app.model.SessionData;
import app.utils.AppUtils;
import app.utils.FormValidator;

import api.response.ServiceResponse;

import billing.BillingService;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import java.util.ArrayList;

import org.json.JSONException;

public class PaymentAgreementFragment2 extends BaseFragment {
    /**
     * Holds one icon per card brand; its children are removed and added again on every resume.
     */
    LinearLayout cardImagesLayout;
    private TextView listViewIcon, searchIcon, agreementDetailText, agreementText, editModeText;
    private CheckBox agreementCheckBox;
    private PaymentListener listener;
    private EditText accountNumberField;
    private Button submitButton;
    /**
     * Raw list of card label strings, filled in addCardIcons and emptied in onPause; index order
     * gives icon order.
     */
    ArrayList cardNames = new ArrayList();
    /**
     * Created in onCreateView, so requestOtp depends on the view having been created.
     */
    BillingService service;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement PaymentListener fails here with a ClassCastException
            // rather than at the first callback.
            this.listener = (PaymentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Fragment_prelogin_step1_Listener");
        }
    }

    private PaybillStep1Binding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PaybillStep1Binding.inflate(inflater, container, false);
        RelativeLayout rootview = binding.getRoot();
        try {
            initializeViews();

            // responseCallback is a field initialiser, so it is already set when the service is
            // built here.
            service = new BillingService(new BillingResponseParser(), responseCallback);
            accountNumberField = (EditText) rootview.findViewById(R.id.et_account_number);
            listViewIcon = (TextView) getActivity().findViewById(R.id.iv_listview);
            searchIcon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            cardImagesLayout = (LinearLayout) rootview.findViewById(R.id.ll_card_images);
            agreementCheckBox = (CheckBox) rootview.findViewById(R.id.cb_agreement);
            agreementText = (TextView) rootview.findViewById(R.id.tv_agreement);
            submitButton = (Button) rootview.findViewById(R.id.bt_submit);
            agreementDetailText = (TextView) rootview.findViewById(R.id.tv_agreement_detail);
            editModeText = (TextView) getActivity().findViewById(R.id.tv_editmode);
            getGlobalAccess().translateViews(rootview);

            // the label carries literal "\n" sequences; turn them into line breaks
            String aggrementText = getDbHelper().getText(getString(R.string.prelogin_payment_aggrement), getLanguageCode()).toString().replace("\\n"," \n");
            // The replace also puts a space before each new line break, so "A\nB" as literal text
            // shows as "A " and "B" on two lines.
            agreementDetailText.setText(aggrementText);

            listViewIcon.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
            editModeText.setVisibility(View.GONE);
            try {
                // Catches any exception, so a missing or non-numeric length setting leaves the
                // account field unfiltered while setup continues.
                AppConfig.utils.applyInputFilters(accountNumberField, Integer.parseInt(getDbHelper().getMaxLength("Account")), Integer.parseInt(getDbHelper().getMinLength("Account")), "UtilityAccountNumber");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tapping the label performs a click on the checkbox, toggling it as if the box itself
            // were tapped, with any click handling it has.
            agreementText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreementCheckBox.performClick();
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestOtp();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so the theme background is applied even if setup failed
        // partway, and an exception here is not caught.
        ThemeUtils.setViewBackgroundColor(rootview.findViewById(R.id.cv_paybill), getSharedPref().getThemeColor());

        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreateView, so the icons reflect the
        // current theme colour each time.
        addCardIcons();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the four adds in addCardIcons; without it the list grows by four per resume,
        // though the loop still reads only indexes 0 to 3.
        cardNames.clear();
    }

    /**
     * Removing existing children first keeps repeated resumes from stacking duplicate icons; the
     * loop reads the four names just added, which sit at indexes 0 to 3 because onPause emptied
     * the list.
     */
    private void addCardIcons() {
        if (cardImagesLayout != null)
            cardImagesLayout.removeAllViews();

        cardNames.add(getResources().getString(R.string.scm_cc_visa));
        cardNames.add(getResources().getString(R.string.scm_cc_discover));
        cardNames.add(getResources().getString(R.string.scm_cc_mastercard));
        cardNames.add(getResources().getString(R.string.scm_cc_amex));
        for (int i = 0; i < 4; i++) {
            TextAwesome icon = new TextAwesome(getContext());
            // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse;
            // nothing here catches it, so it leaves onResume.
            icon.setTextColor(Color.parseColor(getSharedPref().getThemeColor()));
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fontawesome_button_text_size_Footprint));
            icon.setText((CharSequence) cardNames.get(i));
            // Right padding of 20 pixels spaces the icons apart in the row.
            icon.setPadding(0, 0, 20, 0);

            if (cardImagesLayout != null)
                cardImagesLayout.addView(icon);
        }
    }

    public void requestOtp() {

        try {
            // The request goes out only when this returns false; on true nothing else happens
            // here.
            boolean isError = FormValidator.validateAccountNumber(getActivity(), getLanguageCode(), getDbHelper(), accountNumberField);
            if (!isError) {
                // This loading dialog is dismissed by the matching responseCallback method, not in
                // this method.
                ProgressDialogManager.showLoading(getActivity());
                SessionData sessionData = new SessionData();
                sessionData.setSessionName(accountNumberField.getText().toString().trim());
                // This screen has no phone field, so a fixed constant is sent as device name while
                // session name carries the account number.
                sessionData.setDeviceName("6666666666");
                // The first argument is the request tag that onSuccess compares against, so both
                // strings must change together.
                service.oneTimePaymentVerification("ValidateOnetimepaymentMob", sessionData, getLanguageCode());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One listener serves every call made through service; the tag tells replies apart.
     */
    private ResponseListener responseCallback = new ResponseListener() {
        @Override
        public void onFailure(JSONException e, String tag) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onRequestFailure(String errorDescription, String tag) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onSuccess(ServiceResponse response, String tag) {
            // The success branch needs a non-null response, a non-null tag and isSucceeded;
            // anything else dismisses loading and shows the response error message, or try-again
            // when response is null.
            if (response != null && tag != null && response.isSucceeded()) {
                if (tag.equals("ValidateOnetimepaymentMob")) {

                    SessionData sessionData = (SessionData) response.getData();
                    // The entered account number is stored as the Id of the returned data, so the
                    // host receives it with onContinue.
                    sessionData.setId(accountNumberField.getText().toString().trim());
                    AppConfig.utils.hideKeyboard(getActivity());
                    try {
                        ProgressDialogManager.dismissLoading();
                        if (!sessionData.isActive()) {
                            showMessageDialog(getString(R.string.Common_Try_Again));
                            return;
                        } else {
                            // Empty region shows try-again; "0" shows the reply title as an error;
                            // any other value is decided by the first item's isEnabled.
                            if (!sessionData.getRegion().equalsIgnoreCase("")) {
                                if (sessionData.getRegion().equalsIgnoreCase("0")) {
                                    String message = sessionData.getTitle();

                                    try {
                                        AppUtils.showErrorDialog(getActivity(), message);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Requires the items list to hold at least one ServiceDetails;
                                    // an empty list throws, and the surrounding catch only prints
                                    // it, so no dialog appears.
                                    if (((ServiceDetails) sessionData.getItems().get(0)).isEnabled()) {
                                        AlertDialog.Builder alertbuilder = new AlertDialog.Builder(getActivity());
                                        alertbuilder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
                                        // The first item's group name is shown as it came, not
                                        // looked up as a label.
                                        alertbuilder.setMessage(((ServiceDetails) sessionData.getItems().get(0)).getGroupName() + "")
                                                .setCancelable(false)
                                                .setNegativeButton(
                                                        getDbHelper().getText(getString(R.string.Usage_GreenButton_Cancel), getLanguageCode()),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                                // Cancel closes the whole host activity, not just
                                                                // the dialog.
                                                                getActivity().finish();
                                                            }
                                                        })
                                                .setPositiveButton(
                                                        getDbHelper().getText(getString(R.string.ML_CONTINUE_BUTTON), getLanguageCode()),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.dismiss();
                                                                // sessionData is effectively final, which lets this
                                                                // anonymous listener use it after the dialog is
                                                                // confirmed.
                                                                listener.onContinue(sessionData);
                                                            }
                                                        });

                                        AlertDialog alert;
                                        alert = alertbuilder.create();
                                        alert.show();

                                    } else
                                        listener.onContinue(sessionData);
                                }

                            } else {
                                showMessageDialog(getString(R.string.Common_Try_Again));
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            } else {
                ProgressDialogManager.dismissLoading();
                if (response != null)
                    AppUtils.showErrorDialog(getActivity(), response.getErrorMessage());
                else
                    showMessageDialog(getString(R.string.Common_Try_Again));
            }
        }

        @Override
        public void onError(String message, String tag, int errorCode) {
            ProgressDialogManager.dismissLoading();
            // The no-network message is checked before the error code, so it wins over 401; a 401
            // closes the host activity without a dialog.
            if (message.equalsIgnoreCase(ApiConstants.NO_NETWORK)) {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            } else if (errorCode == 401) {
                getActivity().finish();
            } else {
                AppUtils.showErrorDialog(getActivity(), message);
            }


        }
    };


    /**
     * The argument is a label key looked up with getDbHelper().getText in the current language;
     * only the OK button closes the dialog.
     */
    public void showMessageDialog(String message) {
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
                            });
            AlertDialog alert;
            alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * onContinue gets the verified session data, either after the user confirms the dialog when
     * the first item is enabled, or directly otherwise.
     */
    public interface PaymentListener {
        void onContinue(SessionData response);
    }
}

/*
 * Shows a localized payment-agreement text with a pay button, and hands the session data passed in
 * to the host activity when the user pays. onAttach binds the host activity as the
 * PaymentAgreementListener, so it must run before the button can be pressed. onCreateView then
 * fills the text from the localized text store and wires the button to proceedToPayment. That
 * method forwards the SessionData from the "data" argument without changing it.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.binding.PreloginLicenseBinding;

import app.model.SessionData;

import com.sew.scm.eesl.R;

import uiCallbacks.BaseFragment;

public class PaymentAgreementFragment extends BaseFragment {
    private PreloginLicenseBinding binding;
    private PaymentAgreementListener listener;

    private Button payButton;
    private TextView detailsText;
    /**
     * The host activity must implement this; it receives the same SessionData object that was put
     * into the fragment's arguments.
     */
    public interface PaymentAgreementListener {
        void onProceed(SessionData data);
    }

    public void finishActivity() {
        try {
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Requires the arguments bundle to hold a SessionData under "data" and requires onAttach to
     * have set the listener.
     */
    public void proceedToPayment()  {
        SessionData data = (SessionData) getArguments().getSerializable("data");
        listener.onProceed(data);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting at attach time makes a host without the interface fail at once, with an
            // exception message that includes the host's toString.
            listener = (PaymentAgreementListener) activity;
        }catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = PreloginLicenseBinding.inflate(inflater,container,false);
        RelativeLayout rootView = binding.getRoot();
        // Failures during setup are only logged, and the root view is still returned, so the
        // screen shows even if a lookup fails.
        try {

            initializeViews();
            hideEditMode();
            hideEditMode();
            payButton = rootView.findViewById(R.id.btn_make_payment);
            getGlobalAccess().translateViews(rootView);
            detailsText=rootView.findViewById(R.id.tv_welcome_details);

            String titleText = getDbHelper().getText(getString(R.string.prelogin_payment_aggrement), getLanguageCode()).toString();
            // The stored text holds literal backslash-n pairs rather than line breaks; "A\\nB"
            // becomes "A \nB", so the TextView wraps there.
            String formated = titleText.replace("\\n", " \n");



            detailsText.setText(formated);

            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    proceedToPayment();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the binding reference when the fragment is destroyed.
        binding = null;
    }

}

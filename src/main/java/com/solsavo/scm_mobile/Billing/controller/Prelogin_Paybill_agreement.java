/*
 * Shows a translated payment agreement text with a button that passes the agreement data on to the
 * host activity. onAttach binds the host as the AgreementListener, onCreateView fills the text and
 * wires the button, and acceptAgreement hands the AgreementData from the fragment's arguments to
 * that listener.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.dataset.AgreementData;

public class Prelogin_Paybill_agreement extends BaseFragment {

    private Prelogin_Paybill_agreement.AgreementListener agreementListener;
    private Button payButton;
    private TextView agreementTextView;

    public Prelogin_Paybill_agreement() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception

        try {
            agreementListener = (Prelogin_Paybill_agreement.AgreementListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_prelogin_license_agreement, container, false);

        try {
            init();
            hideSearchIcon();
            hideEditMode();
            payButton = (Button) view.findViewById(R.id.btn_make_payment);
            getGlobalAccess().applyLayout((ViewGroup) view);
            agreementTextView = (TextView) view.findViewById(R.id.tv_welcome_details);
            // The stored text holds literal backslash-n pairs; each becomes a space and a real
            // newline, so "A\nB" shows as "A " and "B" on two lines.
            String agreementText = getDbHelper().getTranslatedText(getString(R.string.prelogin_payment_aggrement),getSessionToken()).toString().replace("\\n", " \n");
            agreementTextView.setText(agreementText);
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptAgreement();
                }
            });
        } catch (Exception exe) {
            exe.printStackTrace();
        }


        return view;
    }


    /**
     * Finishes the whole host activity, not just this fragment; exceptions are printed instead of
     * thrown.
     */
    public void closeAgreement() {
        try {
               getActivity().finish();
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    public void acceptAgreement() {
        // Requires arguments holding an AgreementData under "data" and a listener set in onAttach;
        // missing arguments throw here.
        agreementListener.onAgreementAccepted((AgreementData) getArguments().getSerializable("data"));
    }

    public interface AgreementListener {
        public void onAgreementAccepted(AgreementData data);
    }

}

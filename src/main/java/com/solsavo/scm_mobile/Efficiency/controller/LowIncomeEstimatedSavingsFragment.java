/*
 * Shows the estimated savings for each assistance program once eligibility has been validated. It
 * reads the static rebatePrograms list that LowIncomeFragment fills from the
 * ValidateEligibilityMob response. onAttach stores the host activity as the OnSubmitListener, and
 * onCreateView binds the views, shows the optional "Message" argument and writes one dollar line
 * for each recognised program name. The submit button hands control back to the host, and the list
 * is read only once, so it must be filled before this view is created.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sew.scm.eesl.R;

import app.model.RebateProgram;
import uiCallbacks.BaseFragment;

public class LowIncomeEstimatedSavingsFragment extends BaseFragment {
    OnSubmitListener listener;
    Button submitButton;
    TextView liheapDetails;
    TextView careDetails;
    TextView weatherizationDetails;
    TextView lightingDetails;
    TextView peakRebateDetails;
    TextView typicalBillDetails;
    TextView messageView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement OnSubmitListener fails the cast, and the rethrown
            // ClassCastException aborts the attach.
            listener = (OnSubmitListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_low_income_estimeted_savings, container, false);
        try {

            // init and translateViews run before the views are looked up, and a failure anywhere
            // in this block is only logged.
            init();
            getGlobalAccess().translateViews((ViewGroup) v);
            messageView = v.findViewById(R.id.tv_message);
            liheapDetails = v.findViewById(R.id.tv_liheap_details);
            careDetails = v.findViewById(R.id.tv_care_details);
            weatherizationDetails = v.findViewById(R.id.tv_weatherization_details);
            lightingDetails = v.findViewById(R.id.tv_lighting_details);
            peakRebateDetails = v.findViewById(R.id.tv_peak_rebate_saving_details);
            typicalBillDetails = v.findViewById(R.id.tv_typical_bill_details);
            submitButton = v.findViewById(R.id.bt_submit);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle args = getArguments();
            if (args != null) {
                try {
                    // A missing "Message" key yields null, which a TextView displays as empty
                    // text.
                    String message = args.getString("Message");

                    messageView.setText(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each program name is compared, ignoring case, against six fixed names, and a match
            // writes the amount with a "+ $" prefix. For example, RebateAmount "25.00" shows "+
            // $25.00" and an empty amount shows "+ $0.00". When names repeat, the later entry
            // overwrites the earlier one, and lines with no matching program keep their layout
            // text. Any exception, such as a null list or name, ends the loop and leaves the
            // remaining lines untouched.
            for (int i = 0; i < LowIncomeFragment.rebatePrograms.size(); i++) {

                if (((RebateProgram) LowIncomeFragment.rebatePrograms.get(i)).getProgramName().equalsIgnoreCase("liheap")) {
                    String amount = ((RebateProgram) LowIncomeFragment.rebatePrograms.get(i)).getRebateAmount();
                    if (!amount.isEmpty()) {
                        liheapDetails.setText("+ $" + amount);
                    } else {
                        liheapDetails.setText("+ $0.00");
                    }
                }
                if (((RebateProgram) LowIncomeFragment.rebatePrograms.get(i)).getProgramName().equalsIgnoreCase("CARE")) {
                    String amount = ((RebateProgram) LowIncomeFragment.rebatePrograms.get(i)).getRebateAmount();
                    if (!amount.isEmpty()) {
                        careDetails.setText("+ $" + amount);
                    } else {
                        careDetails.setText("+ $0.00");
                    }
                }
                if (((RebateProgram) LowIncomeFragment.rebatePrograms.get(i)).getProgramName().equalsIgnoreCase("Weatherization")) {
                    String amount = ((RebateProgram) LowIncomeFragment.rebatePrograms.get(i)).getRebateAmount();
                    if (!amount.isEmpty()) {
                        weatherizationDetails.setText("+ $" + amount);
                    } else {
                        weatherizationDetails.setText("+ $0.00");
                    }
                }
                if (((RebateProgram) LowIncomeFragment.rebatePrograms.get(i)).getProgramName().equalsIgnoreCase("Lighting")) {
                    String amount = ((RebateProgram) LowIncomeFragment.rebatePrograms.get(i)).getRebateAmount();
                    if (!amount.isEmpty()) {
                        lightingDetails.setText("+ $" + amount);
                    } else {
                        lightingDetails.setText("+ $0.00");
                    }
                }
                if (((RebateProgram) LowIncomeFragment.rebatePrograms.get(i)).getProgramName().equalsIgnoreCase("Peak rebate savings")) {
                    String amount = ((RebateProgram) LowIncomeFragment.rebatePrograms.get(i)).getRebateAmount();
                    if (!amount.isEmpty()) {
                        peakRebateDetails.setText("+ $" + amount);
                    } else {
                        peakRebateDetails.setText("+ $0.00");
                    }
                }
                // The "Other energy savings" program is written into the typical bill line.
                if (((RebateProgram) LowIncomeFragment.rebatePrograms.get(i)).getProgramName().equalsIgnoreCase("Other energy savings")) {
                    String amount = ((RebateProgram) LowIncomeFragment.rebatePrograms.get(i)).getRebateAmount();
                    if (!amount.isEmpty()) {
                        typicalBillDetails.setText("+ $" + amount);
                    } else {
                        typicalBillDetails.setText("+ $0.00");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A click only forwards to the host, and any exception thrown by onSubmit is logged.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    listener.onSubmit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return v;
    }

    /**
     * The host activity must implement this interface, because onAttach casts to it.
     */
    public interface OnSubmitListener {
        public void onSubmit();
    }

}

/*
 * Shows an estimated-savings summary: a message from the "Message" argument and six amount labels
 * filled from the static rebatePrograms list in EnergyLowIncomeFragment. Entries are matched to
 * labels by program name, ignoring case. The submit button forwards to the host through
 * OnSubmitListener, which the attaching activity must implement.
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
import uiCallbacks.BaseFragment;

public class EnergyEstimatedSavingFragment extends BaseFragment{
    Button submitButton;
    EnergyEstimatedSavingFragment.OnSubmitListener listener;
    TextView messageText,liheapText,careText,weatherizationText,lightingText,peakRebateText,typicalBillText;

    public EnergyEstimatedSavingFragment(){

    }

    public interface OnSubmitListener {
        void onSubmit();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement OnSubmitListener makes attach fail with a
            // rethrown ClassCastException.
            listener = (EnergyEstimatedSavingFragment.OnSubmitListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_low_income_estimeted_savings, container, false);
        // Each setup stage has its own try, so a failure is logged and later stages still run.
        try {
            init();
            getGlobalAccess().applyStyle((ViewGroup) v);
            messageText =(TextView)v.findViewById(R.id.tv_message);
            liheapText =(TextView)v.findViewById(R.id.tv_liheap_details);
            careText =(TextView)v.findViewById(R.id.tv_care_details);
            weatherizationText =(TextView)v.findViewById(R.id.tv_weatherization_details);
            lightingText =(TextView)v.findViewById(R.id.tv_lighting_details);
            peakRebateText =(TextView)v.findViewById(R.id.tv_peak_rebate_saving_details);
            typicalBillText =(TextView)v.findViewById(R.id.tv_typical_bill_details);

            submitButton = (Button)v.findViewById(R.id.bt_submit);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle bundle = q();
            if(bundle!=null){
                try {
                // A missing "Message" key gives null, which is then set as the message text.
                String msg = bundle.getString("Message");

                    messageText.setText(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Walks the shared static list once, in order. If two entries share a name, the later
            // one's amount wins. Names matching no label are ignored, and labels with no matching
            // entry keep their layout text.
            for(int i=0;i<EnergyLowIncomeFragment.rebatePrograms.size();i++){

                if( EnergyLowIncomeFragment.rebatePrograms.get(i).getProgramName().equalsIgnoreCase("liheap")) {
                    String liheapValueText=EnergyLowIncomeFragment.rebatePrograms.get(i).getAmount();
                    if( !liheapValueText.isEmpty()) {
                        // The amount string is put in as is, with no number formatting: "12.5"
                        // shows "+ $12.5", and an empty amount shows "+ $0.00".
                        liheapText.setText("+ $"+liheapValueText);
                    }else {
                        liheapText.setText("+ $0.00");
                    }
                }

                if( EnergyLowIncomeFragment.rebatePrograms.get(i).getProgramName().equalsIgnoreCase("CARE")) {
                    String careValueText=EnergyLowIncomeFragment.rebatePrograms.get(i).getAmount();
                    if( !careValueText.isEmpty()) {
                        careText.setText("+ $"+careValueText);
                    }else {
                        careText.setText("+ $0.00");
                    }
                }

                if( EnergyLowIncomeFragment.rebatePrograms.get(i).getProgramName().equalsIgnoreCase("Weatherization")) {
                    String weatherizationValueText=EnergyLowIncomeFragment.rebatePrograms.get(i).getAmount();
                    if( !weatherizationValueText.isEmpty()) {
                        weatherizationText.setText("+ $"+weatherizationValueText);
                    }else {
                        weatherizationText.setText("+ $0.00");
                    }
                }

                if( EnergyLowIncomeFragment.rebatePrograms.get(i).getProgramName().equalsIgnoreCase("Lighting")) {
                    String lightingValueText=EnergyLowIncomeFragment.rebatePrograms.get(i).getAmount();
                    if( !lightingValueText.isEmpty()) {
                        lightingText.setText("+ $"+lightingValueText);
                    }else {
                        lightingText.setText("+ $0.00");
                    }
                }

                if( EnergyLowIncomeFragment.rebatePrograms.get(i).getProgramName().equalsIgnoreCase("Peak rebate savings")) {
                    String peakRebateValueText=EnergyLowIncomeFragment.rebatePrograms.get(i).getAmount();
                    if( !peakRebateValueText.isEmpty()) {
                        peakRebateText.setText("+ $"+peakRebateValueText);
                    }else {
                        peakRebateText.setText("+ $0.00");
                    }
                }

                // Entries named "Other energy savings" fill the typical-bill label.
                if( EnergyLowIncomeFragment.rebatePrograms.get(i).getProgramName().equalsIgnoreCase("Other energy savings")) {
                    String typicalBillValueText=EnergyLowIncomeFragment.rebatePrograms.get(i).getAmount();
                    if( !typicalBillValueText.isEmpty()) {
                        typicalBillText.setText("+ $"+typicalBillValueText);
                    }else {
                        typicalBillText.setText("+ $0.00");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // Any exception from the host's onSubmit is caught and logged, so the click
                    // never crashes this fragment.
                    listener.onSubmit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return v;
    }
}

/*
 * Shows up to three rate cards, for water, power and gas, and passes the user's choice to the
 * hosting activity through UsageRateListener. onAttach binds the listener. onCreateView then reads
 * the language code and meter types from shared preferences, finds the cards, and calls
 * showAvailableRates, which reveals each card whose checks pass and records visibleRateCount and
 * the has flags. When exactly one card is shown, the matching listener method is called at once,
 * without a tap. Otherwise each card's click hides the keyboard and calls its listener method.
 */
package com.solsavo.scm_mobile.sidedrawer.rate.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.List;

public class UsageRateFragment extends Fragment {
    /**
     * Set from the host activity in onAttach; both the automatic open in onCreateView and the card
     * clicks call through it.
     */
    UsageRateListener listener;
    GlobalAccess globalAccess;
    List serviceTypes = null;
    ScmDBHelper dbHelper = null;
    boolean flagUnused = false;
    boolean hasPower = false;
    boolean hasWater = false;
    boolean hasGas = false;
    /**
     * Number of cards made visible by the latest showAvailableRates run; together with the has
     * flags it decides the automatic open in onCreateView.
     */
    int visibleRateCount = 0;
    RelativeLayout waterCard, powerCard, gasCard;
    SharedprefStorage sharedPrefStorage;
    TextView waterDetails, powerDetails, gasDetails;
    String userId;

    public interface UsageRateListener {
        void onWaterRateClick();

        void onTariffClick();

        void onGasRateClick();
    }

    /**
     * A card is shown only when its module flag, its rate flag and its service code ("W", "E" or
     * "G") all pass. Each shown card also gets a localized caption looked up with userId, which
     * holds the stored language code. If a lookup throws partway through, the cards already
     * handled stay shown and the count covers only them.
     */
    private void showAvailableRates() {
        visibleRateCount = 0;
        try {
            if (dbHelper.getFlag("Water") && dbHelper.getFlag("Water.Rate") && (AppConfig.utils.isInList(serviceTypes, "W"))) {
                waterCard.setVisibility(View.VISIBLE);
                visibleRateCount += 1;
                hasWater = true;
                waterDetails.setText(dbHelper.getText(getString(R.string.Rates_ViewWaterConsumption), userId));
            }
            if (dbHelper.getFlag("Power") && dbHelper.getFlag("Power.Rate") && (AppConfig.utils.isInList(serviceTypes, "E"))) {
                powerCard.setVisibility(View.VISIBLE);
                visibleRateCount += 1;
                hasPower = true;
                powerDetails.setText(dbHelper.getText(getString(R.string.Rates_ViewPowerConsumption), userId));
            }
            if (dbHelper.getFlag("Gas") && dbHelper.getFlag("Gas.Rate") && (AppConfig.utils.isInList(serviceTypes, "G"))) {
                gasCard.setVisibility(View.VISIBLE);
                visibleRateCount += 1;
                hasGas = true;
                gasDetails.setText(dbHelper.getText(getString(R.string.Rates_ViewGasConsumption), userId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (UsageRateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    public void hideKeyboard() {
        // Needs the fragment to be attached, since getActivity supplies both the input service and
        // the window token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs in separate try blocks, so a failure in one stage is logged and the next
        // stage still runs. If the preferences or database stage fails, dbHelper stays null,
        // showAvailableRates throws inside its own catch, and no card is shown.
        View view = inflater.inflate(R.layout.fragment_usage_screen, container, false);
        try {
            sharedPrefStorage = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            userId = sharedPrefStorage.getValue(AppConfig.utils.getLanguageCodeKey());
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            serviceTypes = AppConfig.utils.splitCsv(sharedPrefStorage.getValue(AppConfig.utils.getMeterTypeKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            waterCard = (RelativeLayout) view.findViewById(R.id.cv_water);
            powerCard = (RelativeLayout) view.findViewById(R.id.cv_power);
            gasCard = (RelativeLayout) view.findViewById(R.id.cv_gas);
            waterDetails = (TextView) view.findViewById(R.id.tv_water_details);
            powerDetails = (TextView) view.findViewById(R.id.tv_power_details);
            gasDetails = (TextView) view.findViewById(R.id.tv_gas_details);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            showAvailableRates();
            // With a single available rate, open it directly
            if (visibleRateCount == 1) {
                if (hasPower){
                    listener.onTariffClick();
                }
                if (hasWater){
                    listener.onWaterRateClick();
                }
                if (hasGas){
                    listener.onGasRateClick();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            waterCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Each card hides the soft keyboard before handing off to its host
                        // callback; the power card maps to onTariffClick.
                        hideKeyboard();
                        listener.onWaterRateClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            powerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        listener.onTariffClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            gasCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        listener.onGasRateClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        globalAccess.translateViews((ViewGroup) view);
        return view;
    }
}

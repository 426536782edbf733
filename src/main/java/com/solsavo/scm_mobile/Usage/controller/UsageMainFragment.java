/*
 * Shows the usage home screen as a set of cards: energy calculation, water, power, solar, gas and
 * green button. Each card's click asks the hosting UsageMainScreenActivity to show the matching
 * screen. On view creation it reads the selected premise and the enabled-module codes from
 * preferences. configureCards then shows each utility card whose database flag is set and whose
 * module code is enabled, filling its detail text with a label looked up for that premise. Each
 * stage runs in its own try block, so a failure is logged and the next stage still runs.
 */
package com.solsavo.scm_mobile.Usage.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

import java.util.List;

public class UsageMainFragment extends BaseFragment {

    public RelativeLayout energyCalculationCard;



    /**
     * Static, unlike the other cards, so one reference is shared by every instance of this class
     * and is replaced each time a view is created.
     */
    public static RelativeLayout  greenButtonCard;
    public RelativeLayout waterCard;
    public  RelativeLayout powerCard;
    public  RelativeLayout solarCard;
    public RelativeLayout gasCard;
    PreferenceHelper preferenceHelper;
    String selectedPremise;
    private GlobalAccess globalAccess;
    /**
     * Module codes read from preferences. configureCards looks them up for "W", "E", "PV" and "G".
     * The list stays null if reading preferences throws.
     */
    private List<String> enabledModules = null;
    private ScmDBHelper dbHelper = null;

    private TextView waterDetailsText, powerDetailsText, gasDetailsText, solarDetailsText,greenDetailsText;

    boolean hasSolar = false;
    boolean hasPower = false, hasWater = false, hasGas = false;

    /**
     * Reset and counted by configureCards, one for each card it makes visible.
     */
    int visibleCardCount = 0;

    @Override
    public View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_usage_screen, container, false);
        // If this block throws, dbHelper or enabledModules may stay null. configureCards then
        // fails inside its own try block, so it makes no card visible.
        try {
            preferenceHelper = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            selectedPremise = preferenceHelper.getString(AppUtils2.PreferenceKeys.premiseKey());
            globalAccess = (GlobalAccess) w().getApplicationContext();
            String enabledModuleString = preferenceHelper.getString(AppUtils2.PreferenceKeys.enabledModulesKey());
            enabledModules = AppUtils2.PreferenceKeys.toList(enabledModuleString);

        } catch (Exception e)
        {
         e.printStackTrace();
        }



        // Every view must be found before configureCards and the listeners below use it. A missing
        // id leaves a null field, and that makes the later try block stop at its first use.
        try {
            energyCalculationCard = (RelativeLayout) rootView.findViewById(R.id.cv_EnergyCalculation);
            waterCard = (RelativeLayout) rootView.findViewById(R.id.cv_water);
            powerCard = (RelativeLayout) rootView.findViewById(R.id.cv_power);
             solarCard = (RelativeLayout) rootView.findViewById(R.id.cv_solar);
            gasCard = (RelativeLayout) rootView.findViewById(R.id.cv_gas);
            greenButtonCard = (RelativeLayout) rootView.findViewById(R.id.cv_green);

            waterDetailsText = (TextView) rootView.findViewById(R.id.tv_water_details);
            powerDetailsText = (TextView) rootView.findViewById(R.id.tv_power_details);
            gasDetailsText = (TextView) rootView.findViewById(R.id.tv_gas_details);
            solarDetailsText = (TextView) rootView.findViewById(R.id.tv_solar_details);
            greenDetailsText =  rootView.findViewById(R.id.tv_green_details);


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            // Must run after the views above are found, because it sets their visibility and text.
            configureCards();
            // The fixed count keeps the single-card shortcut below from running.
            visibleCardCount = 2;
            if (visibleCardCount == 1) {
                // Priority when exactly one card counts: power, then water, then gas, then solar.
                // The green button has no branch. finish() runs after the chosen screen is
                // requested.
                if (hasPower)
                    openPower();
                else if (hasWater)
                    openWater();
                else if (hasGas)
                    openGas();
                else if (hasSolar)
                    openSolar();
                w().finish();
            }
            // Listeners are attached to every card whatever its visibility. Each one hides the
            // soft keyboard first, then asks the host to switch screens, and logs any exception,
            // such as a host of another type.
            energyCalculationCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        ((UsageMainScreenActivity) w()).showEnergyCalculation(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            waterCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        openWater();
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
                        openPower();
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
                        openGas();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

           solarCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        openSolar();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            greenButtonCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        hideKeyboard();
                        openGreenButton();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


                 // Runs on the whole root view after all cards are set up. It is skipped if any
                 // earlier statement in this try block throws, for example a click listener set on
                 // a null card.
                 globalAccess.applyViewStyle((ViewGroup) rootView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Each opener casts the host to UsageMainScreenActivity. Every caller wraps it in a try block,
     * so a host of another type only logs the ClassCastException.
     */
    private void openGreenButton() {
        ((UsageMainScreenActivity) w()).showGreenButton();
    }

    private void openSolar() {
        ((UsageMainScreenActivity) w()).showSolar();
    }

    private void openGas() {
        ((UsageMainScreenActivity) w()).showGas();
    }

    private void openWater() {
        ((UsageMainScreenActivity) w()).showWater();
    }

    private void openPower() {
        ((UsageMainScreenActivity) w()).showPower();
    }


    /**
     * Resets the count, then checks each card through two gates in turn: a database flag and the
     * presence of a module code in enabledModules. Example: the Water flag is set but
     * enabledModules lacks "W", so the water card is left as it is and the count does not change.
     * With all five flags set and only codes "W" and "E" enabled, water, power and green button
     * are shown and the count ends at 3.
     */
    private void configureCards() {

        visibleCardCount = 0;

        // One exception stops the remaining checks. Cards handled before it keep the visibility
        // and text already set.
        try {

            if (dbHelper.getFlag("Water")) {

                if (AppUtils2.PreferenceKeys.contains(enabledModules, "W")) {
                    waterCard.setVisibility(View.VISIBLE);
                    visibleCardCount = visibleCardCount + 1;
                    hasWater = true;
                    waterDetailsText.setText(dbHelper.getLabel(c(R.string.Usage_ViewWaterConsumption), selectedPremise));
                }
            }
            hasWater = true;
            if (dbHelper.getFlag("Power")) {

                if (AppUtils2.PreferenceKeys.contains(enabledModules, "E")) {
                    powerCard.setVisibility(View.VISIBLE);
                    visibleCardCount = visibleCardCount + 1;
                    hasPower = true;
                    powerDetailsText.setText(dbHelper.getLabel(c(R.string.Usage_ViewPowerConsumption), selectedPremise));
                }

            }

            if (dbHelper.getFlag("Solar")) {

                if (AppUtils2.PreferenceKeys.contains(enabledModules, "PV")) {
                    solarCard.setVisibility(View.VISIBLE);
                    visibleCardCount = visibleCardCount + 1;
                    hasSolar = true;
                    solarDetailsText.setText(dbHelper.getLabel(c(R.string.Usage_ViewSolarConsumption), selectedPremise));
                }

            }

            if (dbHelper.getFlag("Gas")) {

                if (AppUtils2.PreferenceKeys.contains(enabledModules, "G")) {
                    gasCard.setVisibility(View.VISIBLE);
                    visibleCardCount = visibleCardCount + 1;
                    hasGas = true;
                    gasDetailsText.setText(dbHelper.getLabel(c(R.string.Usage_ViewGasConsumption), selectedPremise));
                }

            }

            // The green button needs both the Power and Usage.IsGreenButton flags plus code "E".
            // So whenever it appears, the power card's conditions also hold.
            if (dbHelper.getFlag("Power") && dbHelper.getFlag("Usage.IsGreenButton")) {

                if (AppUtils2.PreferenceKeys.contains(enabledModules, "E")) {
                    greenButtonCard.setVisibility(View.VISIBLE);
                    visibleCardCount = visibleCardCount + 1;
                    hasGas = true;
                    greenDetailsText.setText(dbHelper.getLabel(c(R.string.Usage_GreenButton_Data), selectedPremise));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Hides the soft keyboard using the window token of the host's decor view, with no extra
     * flags. Any exception, such as a null window, is logged instead of thrown.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) w().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(w().getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

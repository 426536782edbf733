/*
 * Presents one tappable tile per utility (water, power, gas) and forwards the user's choice to the
 * host activity through a callback interface. onAttach stores the host as the listener;
 * onCreateView then loads preferences and the database helper, binds the views, decides which
 * tiles to show, and attaches click handlers, in that order. Each tile appears only when two
 * database flags and the account's utility list all allow it. When exactly one tile ends up
 * visible, its callback fires at once, so the host can skip this chooser.
 */
package com.solsavo.scm_mobile.sidedrawer.rate.controller;

import android.app.Activity;
import android.content.Context;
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
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

import java.util.List;

/**
 * Holds state shared between onCreateView and setupRateViews; the enabled flags and visibleCount
 * are written by setupRateViews and read right after it in onCreateView.
 */
public class UsageRate_Fragment extends Fragment {

    OnUsageRateSelectedListener listener;
    GlobalAccess globalAccess;
    List<String> utilityTypes = null;
    RelativeLayout waterLayout,powerLayout,gasLayout;

    TextView waterDetails,powerDetails,gasDetails;

    ScmDBHelper dbHelper = null;
    PreferenceHelper userPrefs;
    String accountNumber;
    boolean isLoaded = false;
    boolean powerEnabled = false;
    boolean waterEnabled = false;
    boolean gasEnabled = false;
    /**
     * Number of tiles made visible by the latest setupRateViews call, from 0 to 3.
     */
    int visibleCount = 0;


    // Container Activity must implement this interface
    public interface OnUsageRateSelectedListener {
         void onPowerSelected();
         void onWaterSelected();
         void onGasSelected();
    }


    /**
     * Runs before onCreateView, so listener is set before any callback can fire; a host that does
     * not implement the interface fails here instead of on the first tap.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            listener = (OnUsageRateSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }





	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usage_screen,
                container, false);

        // A failure here is only logged, leaving the affected fields null; later steps then fail
        // inside their own try blocks.
        try {
            // Get user related information
            userPrefs = PreferenceHelper.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            accountNumber = userPrefs.getPreference(AppUtils2.PreferenceKeys.accountNumberKey());
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            String str = userPrefs.getPreference(AppUtils2.PreferenceKeys.utilityTypesKey());
            utilityTypes = AppUtils2.PreferenceKeys.splitUtilityTypes(str);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try {

            waterLayout = (RelativeLayout) view.findViewById(R.id.cv_water);
            powerLayout = (RelativeLayout) view.findViewById(R.id.cv_power);
            gasLayout = (RelativeLayout) view.findViewById(R.id.cv_gas);
            waterDetails = (TextView) view.findViewById(R.id.tv_water_details);
            powerDetails = (TextView) view.findViewById(R.id.tv_power_details);
            gasDetails = (TextView) view.findViewById(R.id.tv_gas_details);


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // setupRateViews must run before the check below, because it fills visibleCount and the
        // enabled flags.
        try {
            setupRateViews();
            // Open the only available utility directly
            if (visibleCount == 1) {
                // With one tile visible, only that utility's flag was set, so exactly one callback
                // fires; for example, power alone visible calls onPowerSelected.
                if (powerEnabled) listener.onPowerSelected();
                if (waterEnabled) listener.onWaterSelected();
                if (gasEnabled) listener.onGasSelected();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try {


            // All three handlers are attached even to tiles that were never made visible.
            waterLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        hideKeyboard();
                        listener.onWaterSelected();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            powerLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        hideKeyboard();
                        listener.onPowerSelected();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            gasLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        hideKeyboard();
                        listener.onGasSelected();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

            // Runs after the tiles' texts are set, so their label texts are translated along with
            // the static layout text.
            globalAccess.translateViews((ViewGroup) view);

        return view;
    }




    /**
     * Only ever makes tiles visible and never hides one, so a tile that fails its checks keeps the
     * visibility it has in the layout.
     */
    private void setupRateViews()
    {
        // Reset so that repeated calls count from zero instead of adding to an earlier total.
        visibleCount = 0;
        try {
            // A tile needs its module flag, its rate flag and its utility code in utilityTypes.
            // For example, if utilityTypes holds E and G but the Gas.Rate flag is false, only
            // power shows and visibleCount is 1. The detail label comes from the database helper,
            // looked up by the string resource and the account number.
            if (dbHelper.getFlag("Water")&&dbHelper.getFlag("Water.Rate")&&
                    AppUtils2.PreferenceKeys.containsUtility(utilityTypes, "W")) {
                waterLayout.setVisibility(View.VISIBLE);
                visibleCount++;
                waterEnabled = true;
                waterDetails.setText(dbHelper.getLabelText(getString(R.string.Rates_ViewWaterConsumption), accountNumber));
            }
            if (dbHelper.getFlag("Power")&&dbHelper.getFlag("Power.Rate")&&
                    AppUtils2.PreferenceKeys.containsUtility( utilityTypes, "E")) {
                powerLayout.setVisibility(View.VISIBLE);
                visibleCount++;
                powerEnabled = true;
                powerDetails.setText(dbHelper.getLabelText(getString(R.string.Rates_ViewPowerConsumption), accountNumber));
            }
            if (dbHelper.getFlag("Gas")&&dbHelper.getFlag("Gas.Rate")&&
                    AppUtils2.PreferenceKeys.containsUtility( utilityTypes, "G")) {
                gasLayout.setVisibility(View.VISIBLE);
                visibleCount++;
                gasEnabled = true;
                gasDetails.setText(dbHelper.getLabelText(getString(R.string.Rates_ViewGasConsumption), accountNumber));
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Uses the decor view's window token, so it works whatever view has focus; it needs the
     * fragment attached, because getActivity() is dereferenced.
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)  getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

    }
}

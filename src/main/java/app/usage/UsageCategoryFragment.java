/*
 * Builds the usage menu screen: one card per utility type that is both switched on in the local
 * database and present in the stored meter-type list. It also shows an energy calculator card and
 * a green-button card. onCreateView first reads preferences, the database helper, the language
 * code and the meter types. It then looks up the views, decides which cards to show and fills
 * their localized captions, and only then attaches click listeners and translates the view tree.
 * Each stage sits in its own try block, so a failure is printed and the later stages still run
 * with whatever fields were set. Every card click hides the keyboard and hands navigation to the
 * host, which must be a UsageMainScreenActivity for the casts to succeed.
 */
package app.usage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Usage.controller.UsageMainScreenActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.binding.UsageBinding2;

import uiCallbacks.BaseFragment;

import java.util.List;

public class UsageCategoryFragment extends BaseFragment {

    private SharedprefStorage storage;
    private ScmDBHelper dbHelper = null;
    private GlobalAccess globalAccess;
    String languageCode;
    /**
     * Meter-type codes split from the stored comma-separated value and matched against "W", "E",
     * "PV" and "G"; stays null if reading preferences fails.
     */
    private List utilityTypes = null;
    /**
     * Static, so all instances share one reference, which holds the view from whichever
     * onCreateView ran last.
     */
    public static RelativeLayout greenCard;
    private TextView waterDetails;
    private TextView powerDetails;
    private TextView gasDetails;
    private TextView solarDetails;

    private TextView greenDetails;

    public RelativeLayout energyCalculationCard;
    public RelativeLayout waterCard;
    public RelativeLayout powerCard;
    public RelativeLayout solarCard;
    public RelativeLayout gasCard;
    private UsageBinding2 binding;

    boolean solarShown = false;
    boolean powerShown = false;
    boolean waterShown = false;
    boolean gasShown = false;
    int visibleCardCount = 0;

    /**
     * Cards are only ever made VISIBLE here; a card whose check fails keeps the visibility it has
     * in the layout. Each caption is looked up in the database by string resource and language
     * code. The green-button card needs the Power flag, the "Usage.IsGreenButton" flag and an "E"
     * meter, so whenever it is shown the power card's conditions also hold. If dbHelper is null or
     * a view was not found, the exception skips the remaining checks and is printed.
     */
    private void showAvailableCards() {
        visibleCardCount = 0;
        try
        {
            if (dbHelper.getFlag("Water") && AppConfig.utils.isInList(utilityTypes, "W")) {
                waterCard.setVisibility(View.VISIBLE);
                visibleCardCount++;
                waterShown = true;
                waterDetails.setText(dbHelper.getText(getString(R.string.Usage_ViewWaterConsumption),languageCode));
            } waterShown = true;
            if (dbHelper.getFlag( "Power") && AppConfig.utils.isInList(utilityTypes, "E"))
            {
                powerCard.setVisibility(View.VISIBLE);
                visibleCardCount++;
                powerShown = true;
                powerDetails.setText(dbHelper.getText(getString(R.string.Usage_ViewPowerConsumption),languageCode));
            }
            if (dbHelper.getFlag( "Solar") && AppConfig.utils.isInList(utilityTypes, "PV")) {
                solarCard.setVisibility(View.VISIBLE);
                visibleCardCount++;
                solarShown = true;
                solarDetails.setText(dbHelper.getText(getString(R.string.Usage_ViewSolarConsumption),languageCode));
            }
            if (dbHelper.getFlag( "Gas") && AppConfig.utils.isInList(utilityTypes, "G")) {
                gasCard.setVisibility(View.VISIBLE);
                visibleCardCount++;
                gasShown = true;
                gasDetails.setText(dbHelper.getText(getString(R.string.Usage_ViewGasConsumption),languageCode));
            }
            if (dbHelper.getFlag( "Power") && dbHelper.getFlag("Usage" +
                    ".IsGreenButton") && AppConfig.utils.isInList(utilityTypes, "E")) {
               greenCard.setVisibility(View.VISIBLE);
                visibleCardCount++;
                gasShown = true;
                greenDetails.setText(dbHelper.getText(getString(R.string.Usage_GreenButton_Data),languageCode));
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each open method casts the host activity, so it throws if the fragment is detached or hosted
     * elsewhere; the click handlers catch that.
     */
    private void openGas()
    {
        ((UsageMainScreenActivity) getActivity()).openGasGraph();
    }

    private void openGreenButton()
    {
        ((UsageMainScreenActivity)getActivity()).openGreenButtonMeter();
    }

    private void openPower()
    {
        ((UsageMainScreenActivity)getActivity()).openModernUsage();
    }

    private void openSolar()
    {
        ((UsageMainScreenActivity)getActivity()).openSolarGraph();
    }

    private void openWater()
    {
        ((UsageMainScreenActivity)getActivity()).openWaterGraph();
    }

    /**
     * Uses the decor view's window token, so no focused view has to be known; any failure, such as
     * a missing activity, is printed and ignored.
     */
    public void hideKeyboard(){
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding supplies only the root layout; the child views are then found by id rather
        // than through binding fields.
        binding = UsageBinding2.inflate(inflater, container, false);
        LinearLayout rootView = binding.getRootView();

        try {
            storage = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            languageCode = storage.getString(AppConfig.utils.getLanguageCodeKey());
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            // The meter-type value is read from shared preferences and split on commas into the
            // list that showAvailableCards checks.
            utilityTypes = AppConfig.utils.splitCsv(storage.getString(AppConfig.utils.getMeterTypeKey()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            energyCalculationCard = rootView.findViewById(R.id.cv_EnergyCalculation);
            waterCard = rootView.findViewById(R.id.cv_water);
            powerCard = rootView.findViewById(R.id.cv_power);
            solarCard = rootView.findViewById(R.id.cv_solar);
            gasCard = rootView.findViewById(R.id.cv_gas);
            greenCard = rootView.findViewById(R.id.cv_green);

            waterDetails = rootView.findViewById(R.id.tv_water_details);
            powerDetails = rootView.findViewById(R.id.tv_power_details);
            gasDetails = rootView.findViewById(R.id.tv_gas_details);
            solarDetails = rootView.findViewById(R.id.tv_solar_details);
            greenDetails = rootView.findViewById(R.id.tv_green_details);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try
        {
            // Must run after the view lookups above, since it writes to the card and caption
            // views.
            showAvailableCards();
            visibleCardCount = 2;

            // The calculator card has no visibility check; a click opens the calculator with
            // argument 0.
            energyCalculationCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        ((UsageMainScreenActivity) getActivity()).showEnergyCalculator(0);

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
            greenCard.setOnClickListener(new View.OnClickListener() {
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
            globalAccess.translateViews(rootView);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is gone; the card and caption fields still reference the
        // old views until the next onCreateView.
        binding = null;
    }

}

/*
 * Binds a usage menu screen whose root is a LinearLayout to 30 final, typed child views: six
 * groups of five (energy calculation, gas, green, power, solar, water). Each group has a
 * container, an outer row, an icon and two text views. inflate creates the view tree and passes
 * its root to bind. bind looks up the ids one kind at a time across all six groups and either
 * returns a complete instance or throws a NullPointerException naming the first absent id. No
 * field is optional, so a layout variant that lacks any one of these views cannot be bound by this
 * class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class UsageBinding2 {
    /**
     * Returned by getRootView; it is the same view given to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * The six cv fields are all RelativeLayout and are looked up first, in the order energy
     * calculation, gas, green, power, solar, water. That order repeats for each later kind of
     * view.
     */
    public final RelativeLayout cvEnergyCalculation;

    public final RelativeLayout cvGas;

    public final RelativeLayout cvGreen;

    public final RelativeLayout cvPower;

    public final RelativeLayout cvSolar;

    public final RelativeLayout cvWater;

    /**
     * Icons use the TextAwesome type rather than ImageView. Code that sets images on them must go
     * through that type's own API, not an ImageView method.
     */
    public final TextAwesome ivEnergyCalculation;

    public final TextAwesome ivGas;

    public final TextAwesome ivGreenBtn;

    public final TextAwesome ivPower;

    public final TextAwesome ivSolar;

    public final TextAwesome ivWater;

    /**
     * Despite the ll prefix, these six fields are RelativeLayout, not LinearLayout. Casting them
     * to LinearLayout or using LinearLayout-specific layout params would fail at run time.
     */
    public final RelativeLayout llEnergyCalculation;

    public final RelativeLayout llGas;

    public final RelativeLayout llGreenBtn;

    public final RelativeLayout llPower;

    public final RelativeLayout llSolar;

    public final RelativeLayout llWater;

    /**
     * Text views come in pairs per group: a title and a second line. For energy calculation the
     * second view is a subheading, and for the other five it is a details view. That gives 12 text
     * fields.
     */
    public final CustomTextView tvEnergyCalculation;

    public final CustomTextView tvEnergyCalculationSubheading;

    public final CustomTextView tvGas;

    public final CustomTextView tvGasDetails;

    public final CustomTextView tvGreenBtn;

    public final CustomTextView tvGreenDetails;

    public final CustomTextView tvPower;

    public final CustomTextView tvPowerDetails;

    public final CustomTextView tvSolar;

    public final CustomTextView tvSolarDetails;

    public final CustomTextView tvWater;

    public final CustomTextView tvWaterDetails;

    private UsageBinding2(LinearLayout rootView, RelativeLayout cvEnergyCalculation,
            RelativeLayout cvGas, RelativeLayout cvGreen, RelativeLayout cvPower,
            RelativeLayout cvSolar, RelativeLayout cvWater, TextAwesome ivEnergyCalculation,
            TextAwesome ivGas, TextAwesome ivGreenBtn, TextAwesome ivPower, TextAwesome ivSolar,
            TextAwesome ivWater, RelativeLayout llEnergyCalculation, RelativeLayout llGas,
            RelativeLayout llGreenBtn, RelativeLayout llPower, RelativeLayout llSolar,
            RelativeLayout llWater, CustomTextView tvEnergyCalculation,
            CustomTextView tvEnergyCalculationSubheading, CustomTextView tvGas,
            CustomTextView tvGasDetails, CustomTextView tvGreenBtn, CustomTextView tvGreenDetails,
            CustomTextView tvPower, CustomTextView tvPowerDetails, CustomTextView tvSolar,
            CustomTextView tvSolarDetails, CustomTextView tvWater, CustomTextView tvWaterDetails) {
        this.rootView = rootView;
        this.cvEnergyCalculation = cvEnergyCalculation;
        this.cvGas = cvGas;
        this.cvGreen = cvGreen;
        this.cvPower = cvPower;
        this.cvSolar = cvSolar;
        this.cvWater = cvWater;
        this.ivEnergyCalculation = ivEnergyCalculation;
        this.ivGas = ivGas;
        this.ivGreenBtn = ivGreenBtn;
        this.ivPower = ivPower;
        this.ivSolar = ivSolar;
        this.ivWater = ivWater;
        this.llEnergyCalculation = llEnergyCalculation;
        this.llGas = llGas;
        this.llGreenBtn = llGreenBtn;
        this.llPower = llPower;
        this.llSolar = llSolar;
        this.llWater = llWater;
        this.tvEnergyCalculation = tvEnergyCalculation;
        this.tvEnergyCalculationSubheading = tvEnergyCalculationSubheading;
        this.tvGas = tvGas;
        this.tvGasDetails = tvGasDetails;
        this.tvGreenBtn = tvGreenBtn;
        this.tvGreenDetails = tvGreenDetails;
        this.tvPower = tvPower;
        this.tvPowerDetails = tvPowerDetails;
        this.tvSolar = tvSolar;
        this.tvSolarDetails = tvSolarDetails;
        this.tvWater = tvWater;
        this.tvWaterDetails = tvWaterDetails;
    }

    /**
     * Gives the root passed to bind, never one of the RelativeLayout rows or containers.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    public static UsageBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here. addView runs only when attachToParent is true, and
        // parent must then be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_usage_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UsageBinding2 bind(View rootView) {
        int id;
        // Each step sets id before its search, so when a null result breaks out of this block, id
        // holds exactly that view's id. For example, a missing iv_gas stops the search after the
        // six cv lookups and the iv_EnergyCalculation lookup, and the message names iv_gas.
        missingId: {
            id = R.id.cv_EnergyCalculation;
            RelativeLayout cvEnergyCalculation = ViewBindings.findChildViewById(rootView, id);
            if (cvEnergyCalculation == null) {
                break missingId;
            }
            id = R.id.cv_gas;
            RelativeLayout cvGas = ViewBindings.findChildViewById(rootView, id);
            if (cvGas == null) {
                break missingId;
            }
            id = R.id.cv_green;
            RelativeLayout cvGreen = ViewBindings.findChildViewById(rootView, id);
            if (cvGreen == null) {
                break missingId;
            }
            id = R.id.cv_power;
            RelativeLayout cvPower = ViewBindings.findChildViewById(rootView, id);
            if (cvPower == null) {
                break missingId;
            }
            id = R.id.cv_solar;
            RelativeLayout cvSolar = ViewBindings.findChildViewById(rootView, id);
            if (cvSolar == null) {
                break missingId;
            }
            id = R.id.cv_water;
            RelativeLayout cvWater = ViewBindings.findChildViewById(rootView, id);
            if (cvWater == null) {
                break missingId;
            }
            id = R.id.iv_EnergyCalculation;
            TextAwesome ivEnergyCalculation = ViewBindings.findChildViewById(rootView, id);
            if (ivEnergyCalculation == null) {
                break missingId;
            }
            id = R.id.iv_gas;
            TextAwesome ivGas = ViewBindings.findChildViewById(rootView, id);
            if (ivGas == null) {
                break missingId;
            }
            id = R.id.iv_green_btn;
            TextAwesome ivGreenBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivGreenBtn == null) {
                break missingId;
            }
            id = R.id.iv_power;
            TextAwesome ivPower = ViewBindings.findChildViewById(rootView, id);
            if (ivPower == null) {
                break missingId;
            }
            id = R.id.iv_solar;
            TextAwesome ivSolar = ViewBindings.findChildViewById(rootView, id);
            if (ivSolar == null) {
                break missingId;
            }
            id = R.id.iv_water;
            TextAwesome ivWater = ViewBindings.findChildViewById(rootView, id);
            if (ivWater == null) {
                break missingId;
            }
            // The outer rows are checked only after all six containers and all six icons have been
            // found. A missing row is therefore reported only when those twelve views are present.
            id = R.id.ll_EnergyCalculation;
            RelativeLayout llEnergyCalculation = ViewBindings.findChildViewById(rootView, id);
            if (llEnergyCalculation == null) {
                break missingId;
            }
            id = R.id.ll_gas;
            RelativeLayout llGas = ViewBindings.findChildViewById(rootView, id);
            if (llGas == null) {
                break missingId;
            }
            id = R.id.ll_green_btn;
            RelativeLayout llGreenBtn = ViewBindings.findChildViewById(rootView, id);
            if (llGreenBtn == null) {
                break missingId;
            }
            id = R.id.ll_power;
            RelativeLayout llPower = ViewBindings.findChildViewById(rootView, id);
            if (llPower == null) {
                break missingId;
            }
            id = R.id.ll_solar;
            RelativeLayout llSolar = ViewBindings.findChildViewById(rootView, id);
            if (llSolar == null) {
                break missingId;
            }
            id = R.id.ll_water;
            RelativeLayout llWater = ViewBindings.findChildViewById(rootView, id);
            if (llWater == null) {
                break missingId;
            }
            id = R.id.tv_EnergyCalculation;
            CustomTextView tvEnergyCalculation = ViewBindings.findChildViewById(rootView, id);
            if (tvEnergyCalculation == null) {
                break missingId;
            }
            // The subheading id keeps the mixed-case EnergyCalculation segment used by the other
            // energy calculation ids. Any rename must be made on both the layout id and this
            // lookup.
            id = R.id.tv_EnergyCalculation_subheading;
            CustomTextView tvEnergyCalculationSubheading = ViewBindings.findChildViewById(rootView, id);
            if (tvEnergyCalculationSubheading == null) {
                break missingId;
            }
            id = R.id.tv_gas;
            CustomTextView tvGas = ViewBindings.findChildViewById(rootView, id);
            if (tvGas == null) {
                break missingId;
            }
            id = R.id.tv_gas_details;
            CustomTextView tvGasDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvGasDetails == null) {
                break missingId;
            }
            id = R.id.tv_green_btn;
            CustomTextView tvGreenBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvGreenBtn == null) {
                break missingId;
            }
            id = R.id.tv_green_details;
            CustomTextView tvGreenDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvGreenDetails == null) {
                break missingId;
            }
            id = R.id.tv_power;
            CustomTextView tvPower = ViewBindings.findChildViewById(rootView, id);
            if (tvPower == null) {
                break missingId;
            }
            id = R.id.tv_power_details;
            CustomTextView tvPowerDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvPowerDetails == null) {
                break missingId;
            }
            id = R.id.tv_solar;
            CustomTextView tvSolar = ViewBindings.findChildViewById(rootView, id);
            if (tvSolar == null) {
                break missingId;
            }
            id = R.id.tv_solar_details;
            CustomTextView tvSolarDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvSolarDetails == null) {
                break missingId;
            }
            id = R.id.tv_water;
            CustomTextView tvWater = ViewBindings.findChildViewById(rootView, id);
            if (tvWater == null) {
                break missingId;
            }
            // Last lookup: the water details view. Reaching the constructor below requires all 30
            // lookups to have returned a view.
            id = R.id.tv_water_details;
            CustomTextView tvWaterDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvWaterDetails == null) {
                break missingId;
            }
            // Arguments follow the constructor's parameter order, which groups views by kind
            // rather than by energy type. Swapping two same-typed arguments, such as tvGas and
            // tvGasDetails, would still compile but would bind the wrong view to a field. The cast
            // throws ClassCastException when rootView is not a LinearLayout.
            return new UsageBinding2((LinearLayout) rootView, cvEnergyCalculation, cvGas, cvGreen, cvPower, cvSolar, cvWater, ivEnergyCalculation, ivGas, ivGreenBtn, ivPower, ivSolar, ivWater, llEnergyCalculation, llGas, llGreenBtn, llPower, llSolar, llWater, tvEnergyCalculation, tvEnergyCalculationSubheading, tvGas, tvGasDetails, tvGreenBtn, tvGreenDetails, tvPower, tvPowerDetails, tvSolar, tvSolarDetails, tvWater, tvWaterDetails);
        }
        // Only reached through a break, so id is the first id whose lookup returned null.
        // getResourceName renders it as package:type/entry for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

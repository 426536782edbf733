/*
 * Wraps the inflated demand response pie chart layout so callers reach its containers, tab strip
 * and text views through typed final fields. inflate builds the tree from the layout resource,
 * optionally adds it to a parent, and passes the root to bind. bind looks each required child up
 * by id in a fixed order and either returns a complete instance or throws a NullPointerException
 * naming the first id it could not find. The instance holds only references and changes nothing
 * after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * The private constructor leaves bind as the only way to obtain an instance, so every public field
 * has been checked non-null first.
 */
public final class DemandResponsePiChartBinding {
    public final LinearLayout drawChartLayout;

    public final LinearLayout incentiveValueLayout;

    /**
     * Looked up by R.id.txt_insentive_earned, so searching the layout for the field name will not
     * find it.
     */
    public final CustomTextView incentiveEarnedText;

    public final CustomTextView incentiveText;

    public final CustomTextView incentiveUnitText;

    /**
     * Private, though declared among the public fields, and reached through getRootView. Holds the
     * view given to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    public final CustomTextView savingKwhValuesText;

    /**
     * savingLevelDollarText comes from R.id.txt_saving_level_doller and savingLevelKwhText from
     * R.id.txt_saving_lever_kwh; the ids are spelled as shown, not as the field names.
     */
    public final CustomTextView savingLevelDollarText;

    public final CustomTextView savingLevelKwhText;

    public final CustomTextView savingValuesText;

    /**
     * A TabLayout from the Material Components library, found under R.id.tab_layout. It is the
     * only field here that is neither a LinearLayout nor a CustomTextView.
     */
    public final TabLayout tabLayout;

    public final CustomTextView totalValueText;

    public final CustomTextView unitKwhText;

    public final CustomTextView unitText;

    public final LinearLayout valueLayout;

    /**
     * valueLayout, incentiveValueLayout and valueLayoutKwh come from R.id.llValueLayout,
     * R.id.llValueLayout_incentive and R.id.llValueLayoutkwh. The ids are similar enough that they
     * are easy to cross.
     */
    public final LinearLayout valueLayoutKwh;

    public final LinearLayout pieChartValueLayout;

    public final LinearLayout topLayout;

    public final LinearLayout topBarLayout;

    /**
     * Parameters run root, the seven LinearLayouts, tabLayout, then the ten CustomTextViews, an
     * order that differs from field declaration. bind passes them by position, and with so many
     * slots of the same type a swap still compiles but binds fields to the wrong views.
     */
    private DemandResponsePiChartBinding(LinearLayout rootView,  LinearLayout drawChartLayout,
       LinearLayout pieChartValueLayout, LinearLayout topLayout, LinearLayout topBarLayout,
       LinearLayout valueLayout,LinearLayout incentiveValueLayout,LinearLayout valueLayoutKwh, TabLayout tabLayout, CustomTextView incentiveText, CustomTextView incentiveUnitText,
         CustomTextView savingKwhValuesText, CustomTextView savingValuesText, CustomTextView incentiveEarnedText,
         CustomTextView savingLevelDollarText, CustomTextView savingLevelKwhText, CustomTextView totalValueText,
         CustomTextView unitText, CustomTextView unitKwhText) {
        this.rootView = rootView;
        this.drawChartLayout = drawChartLayout;
        this.pieChartValueLayout = pieChartValueLayout;
        this.topLayout = topLayout;
        this.topBarLayout = topBarLayout;
        this.valueLayout = valueLayout;
        this.incentiveValueLayout = incentiveValueLayout;
        this.valueLayoutKwh = valueLayoutKwh;
        this.tabLayout = tabLayout;
        this.incentiveText = incentiveText;
        this.incentiveUnitText = incentiveUnitText;
        this.savingKwhValuesText = savingKwhValuesText;
        this.savingValuesText = savingValuesText;
        this.incentiveEarnedText = incentiveEarnedText;
        this.savingLevelDollarText = savingLevelDollarText;
        this.savingLevelKwhText = savingLevelKwhText;
        this.totalValueText = totalValueText;
        this.unitText = unitText;
        this.unitKwhText = unitKwhText;
    }

    /**
     * Returns the view bind received, the top of the inflated tree under which every field's view
     * was found.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Each nested if guards one lookup and updates id first, so when a lookup returns null control
     * falls out of the nesting with id naming that view. The constructor runs only in the
     * innermost block, after all lookups succeed. findChildViewById searches the descendants of
     * view, never view itself.
     */
    public static DemandResponsePiChartBinding bind(View view) {
        // Set before the first lookup so that even its failure is reported by name. The next line
        // uses the constant directly, which is the same value.
        int id = R.id.ll_drawChartlayout;
                LinearLayout drawChartLayout = ViewBindings.findChildViewById(view, R.id.ll_drawChartlayout);
                if (drawChartLayout != null) {
                         id = R.id.ll_pichartvalue;
                        LinearLayout pieChartValueLayout = ViewBindings.findChildViewById(view, id);
                        if (pieChartValueLayout != null) {
                            id = R.id.ll_top;
                            LinearLayout topLayout = ViewBindings.findChildViewById(view, id);
                            if (topLayout != null) {
                                id = R.id.ll_top_bar;
                                LinearLayout topBarLayout = ViewBindings.findChildViewById(view, id);
                                if (topBarLayout != null) {
                                    id = R.id.llValueLayout;
                                    LinearLayout valueLayout = ViewBindings.findChildViewById(view, id);
                                    if (valueLayout != null) {
                                        id = R.id.llValueLayout_incentive;
                                        LinearLayout incentiveValueLayout = ViewBindings.findChildViewById(view, id);
                                        if (incentiveValueLayout != null) {
                                            id = R.id.llValueLayoutkwh;
                                            LinearLayout valueLayoutKwh = ViewBindings.findChildViewById(view, id);
                                            if (valueLayoutKwh != null) {
                                                id = R.id.tab_layout;
                                                // The generic lookup returns whatever type the
                                                // assignment expects. If the view under
                                                // R.id.tab_layout is not a TabLayout, the implicit
                                                // cast throws ClassCastException rather than the
                                                // missing-view error.
                                                TabLayout tabLayout = ViewBindings.findChildViewById(view, id);
                                                if (tabLayout != null) {
                                                    id = R.id.tv_incentive;
                                                    CustomTextView incentiveText = ViewBindings.findChildViewById(view, id);
                                                    if (incentiveText != null) {
                                                        id = R.id.tv_incentive_unit;
                                                        CustomTextView incentiveUnitText = ViewBindings.findChildViewById(view, id);
                                                        if (incentiveUnitText != null) {
                                                            id = R.id.tv_saving_kwh_values;
                                                            CustomTextView savingKwhValuesText = ViewBindings.findChildViewById(view, id);
                                                            if (savingKwhValuesText != null) {
                                                                id = R.id.tv_saving_values;
                                                                CustomTextView savingValuesText = ViewBindings.findChildViewById(view, id);
                                                                if (savingValuesText != null) {
                                                                    id = R.id.txt_insentive_earned;
                                                                    CustomTextView incentiveEarnedText = ViewBindings.findChildViewById(view, id);
                                                                    if (incentiveEarnedText != null) {
                                                                        id = R.id.txt_saving_level_doller;
                                                                        CustomTextView savingLevelDollarText = ViewBindings.findChildViewById(view, id);
                                                                        if (savingLevelDollarText != null) {
                                                                            id = R.id.txt_saving_lever_kwh;
                                                                            CustomTextView savingLevelKwhText = ViewBindings.findChildViewById(view, id);
                                                                            if (savingLevelKwhText != null) {
                                                                                id = R.id.txt_total_value;
                                                                                CustomTextView totalValueText = ViewBindings.findChildViewById(view, id);
                                                                                if (totalValueText != null) {
                                                                                    id = R.id.txtUnit;
                                                                                    CustomTextView unitText = ViewBindings.findChildViewById(view, id);
                                                                                    if (unitText != null) {
                                                                                        id = R.id.txtUnitkwh;
                                                                                        CustomTextView unitKwhText = ViewBindings.findChildViewById(view, id);
                                                                                        if (unitKwhText != null) {
                                                                                            // The cast requires the view passed to bind to be a
                                                                                            // LinearLayout. Any other root type throws
                                                                                            // ClassCastException here, after all lookups have
                                                                                            // already succeeded.
                                                                                            return new DemandResponsePiChartBinding((LinearLayout) view,
                                                                                                    drawChartLayout, pieChartValueLayout, topLayout, topBarLayout, valueLayout, incentiveValueLayout,valueLayoutKwh, tabLayout, incentiveText, incentiveUnitText, savingKwhValuesText, savingValuesText, incentiveEarnedText, savingLevelDollarText, savingLevelKwhText, totalValueText, unitText, unitKwhText);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                }

        // id holds the failed lookup's id. For example, a layout lacking only R.id.txtUnitkwh
        // passes every earlier check and fails the last one, and getResourceName returns its full
        // package:type/entry name ending in id/txtUnitkwh.
        String missingId = view.getResources().getResourceName(id);
        // Reported as an unchecked exception, so bind either returns a complete binding or throws;
        // it never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The only inflate overload in this class. parent must be non-null whenever attachToParent is
     * true, since addView is called on it.
     */
    public static DemandResponsePiChartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and attaching by hand makes inflate return the layout root rather than
        // parent, which bind needs, while parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.demandresponse_pichart_fragment, parent, false);
        // Attachment precedes bind, so a bind failure leaves root already in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds a chart-comparison screen whose root is a RelativeLayout to final, typed fields: 20 plain
 * child views plus 7 included sub-layouts wrapped in their own bindings. inflate creates the view
 * tree and hands its root to bind. bind searches the tree for 27 ids in one fixed order, stops at
 * the first one that is absent, and throws with that id's resource name. Four included views (all,
 * me, utility, zip) are wrapped as IndicatorTimeBinding and three (unit1, unit2, unit3) as
 * UsageUnitTabLayoutBinding. Each wrapper is built as soon as its view is found, so lookup order
 * also decides the order in which those nested binds run.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.VerticalTextView;

public final class FragmentUsageCompareBinding {
    /**
     * Exposed through getRootView rather than getRoot; it is the view passed to bind, cast to
     * RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * This field and meBinding, utilityBinding and zipBinding share one binding type. Each comes
     * from a different included view found by id (all, me, utility, zip), so they are separate
     * objects over separate subtrees.
     */
    public final IndicatorTimeBinding allBinding;

    public final HorizontalScrollView hsv;

    public final HorizontalScrollView hsvUnit;

    public final TextAwesome leftArrow;

    public final LinearLayout llCompareType;

    public final LinearLayout llDrawChartLayout;

    public final LinearLayout llLayout;

    public final LinearLayout llLegendLayout;

    public final LinearLayout llPeriodDetail;

    public final LinearLayout llUnitType;

    public final IndicatorTimeBinding meBinding;

    public final TextAwesome rightArrow;

    public final RelativeLayout rlBottomDisclaimerLayout;

    public final RelativeLayout rlDisclaimerLayout;

    public final RelativeLayout rlMonthlyMaxDemandLayout;

    public final RecyclerView rvMonthlyMaxDemand;

    public final TextAwesome tvCalenderIcon;

    public final CustomTextView tvDisclaimer;

    public final CustomTextView tvDisclaimerDetails;

    public final CustomTextView tvDisclaimerHyphen;

    public final VerticalTextView tvYAxisTitle;

    public final CustomTextView txtPeriodDetail;

    /**
     * The three unit tab bindings wrap the views with ids unit1, unit2 and unit3 in that order.
     * The field number matches the id number, which keeps any index-based handling in callers
     * aligned.
     */
    public final UsageUnitTabLayoutBinding unit1Binding;

    public final UsageUnitTabLayoutBinding unit2Binding;

    public final UsageUnitTabLayoutBinding unit3Binding;

    public final IndicatorTimeBinding utilityBinding;

    public final IndicatorTimeBinding zipBinding;

    private FragmentUsageCompareBinding(RelativeLayout rootView, IndicatorTimeBinding allBinding,
            HorizontalScrollView hsv, HorizontalScrollView hsvUnit, TextAwesome leftArrow,
            LinearLayout llCompareType, LinearLayout llDrawChartLayout, LinearLayout llLayout,
            LinearLayout llLegendLayout, LinearLayout llPeriodDetail, LinearLayout llUnitType,
            IndicatorTimeBinding meBinding, TextAwesome rightArrow,
            RelativeLayout rlBottomDisclaimerLayout, RelativeLayout rlDisclaimerLayout,
            RelativeLayout rlMonthlyMaxDemandLayout, RecyclerView rvMonthlyMaxDemand,
            TextAwesome tvCalenderIcon, CustomTextView tvDisclaimer,
            CustomTextView tvDisclaimerDetails, CustomTextView tvDisclaimerHyphen,
            VerticalTextView tvYAxisTitle, CustomTextView txtPeriodDetail,
            UsageUnitTabLayoutBinding unit1Binding, UsageUnitTabLayoutBinding unit2Binding,
            UsageUnitTabLayoutBinding unit3Binding, IndicatorTimeBinding utilityBinding,
            IndicatorTimeBinding zipBinding) {
        this.rootView = rootView;
        this.allBinding = allBinding;
        this.hsv = hsv;
        this.hsvUnit = hsvUnit;
        this.leftArrow = leftArrow;
        this.llCompareType = llCompareType;
        this.llDrawChartLayout = llDrawChartLayout;
        this.llLayout = llLayout;
        this.llLegendLayout = llLegendLayout;
        this.llPeriodDetail = llPeriodDetail;
        this.llUnitType = llUnitType;
        this.meBinding = meBinding;
        this.rightArrow = rightArrow;
        this.rlBottomDisclaimerLayout = rlBottomDisclaimerLayout;
        this.rlDisclaimerLayout = rlDisclaimerLayout;
        this.rlMonthlyMaxDemandLayout = rlMonthlyMaxDemandLayout;
        this.rvMonthlyMaxDemand = rvMonthlyMaxDemand;
        this.tvCalenderIcon = tvCalenderIcon;
        this.tvDisclaimer = tvDisclaimer;
        this.tvDisclaimerDetails = tvDisclaimerDetails;
        this.tvDisclaimerHyphen = tvDisclaimerHyphen;
        this.tvYAxisTitle = tvYAxisTitle;
        this.txtPeriodDetail = txtPeriodDetail;
        this.unit1Binding = unit1Binding;
        this.unit2Binding = unit2Binding;
        this.unit3Binding = unit3Binding;
        this.utilityBinding = utilityBinding;
        this.zipBinding = zipBinding;
    }

    /**
     * Gives the same root that bind received, not a copy and not a child such as llLayout.
     */
    public RelativeLayout getRootView() {
        return rootView;
    }

    public static FragmentUsageCompareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView separately means parent may
        // be null only when attachToParent is false. With attachToParent true and a null parent,
        // addView throws a NullPointerException before bind runs.
        View root = inflater.inflate(R.layout.fragment_pager_compare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUsageCompareBinding bind(View rootView) {
        int id;
        // Every lookup writes its id into id before searching, so when any check breaks out of
        // this block id still names the view that was not found. Views checked later in the
        // sequence are then never looked up.
        missingId: {
            View all;
            id = R.id.all;
            all = ViewBindings.findChildViewById(rootView, id);
            if (all == null) {
                break missingId;
            }
            // Built right after the all view is found and before the hsv lookup. If this nested
            // bind throws, the outer method stops here and no later id is checked.
            IndicatorTimeBinding allBinding = IndicatorTimeBinding.bind(all);
            id = R.id.hsv;
            HorizontalScrollView hsv = ViewBindings.findChildViewById(rootView, id);
            if (hsv == null) {
                break missingId;
            }
            id = R.id.hsv_unit;
            HorizontalScrollView hsvUnit = ViewBindings.findChildViewById(rootView, id);
            if (hsvUnit == null) {
                break missingId;
            }
            id = R.id.leftArrow;
            TextAwesome leftArrow = ViewBindings.findChildViewById(rootView, id);
            if (leftArrow == null) {
                break missingId;
            }
            id = R.id.ll_compare_type;
            LinearLayout llCompareType = ViewBindings.findChildViewById(rootView, id);
            if (llCompareType == null) {
                break missingId;
            }
            id = R.id.ll_drawChartlayout;
            LinearLayout llDrawChartLayout = ViewBindings.findChildViewById(rootView, id);
            if (llDrawChartLayout == null) {
                break missingId;
            }
            id = R.id.llLayout;
            LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
            if (llLayout == null) {
                break missingId;
            }
            id = R.id.ll_LegendLayout;
            LinearLayout llLegendLayout = ViewBindings.findChildViewById(rootView, id);
            if (llLegendLayout == null) {
                break missingId;
            }
            id = R.id.ll_periodDetail;
            LinearLayout llPeriodDetail = ViewBindings.findChildViewById(rootView, id);
            if (llPeriodDetail == null) {
                break missingId;
            }
            id = R.id.ll_unit_type;
            LinearLayout llUnitType = ViewBindings.findChildViewById(rootView, id);
            if (llUnitType == null) {
                break missingId;
            }
            id = R.id.me;
            // Unlike the typed lookups, included views are fetched as plain View because only
            // their subtree is needed, and it is handed to the nested binding's bind.
            View me = ViewBindings.findChildViewById(rootView, id);
            if (me == null) {
                break missingId;
            }
            IndicatorTimeBinding meBinding = IndicatorTimeBinding.bind(me);
            id = R.id.rightArrow;
            TextAwesome rightArrow = ViewBindings.findChildViewById(rootView, id);
            if (rightArrow == null) {
                break missingId;
            }
            id = R.id.rlBottomDisclaimerLayout;
            RelativeLayout rlBottomDisclaimerLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlBottomDisclaimerLayout == null) {
                break missingId;
            }
            id = R.id.rlDisclaimerLayout;
            RelativeLayout rlDisclaimerLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlDisclaimerLayout == null) {
                break missingId;
            }
            id = R.id.rlMonthlyMaxDemandLayout;
            RelativeLayout rlMonthlyMaxDemandLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlMonthlyMaxDemandLayout == null) {
                break missingId;
            }
            id = R.id.rvMonthlyMaxDemand;
            RecyclerView rvMonthlyMaxDemand = ViewBindings.findChildViewById(rootView, id);
            if (rvMonthlyMaxDemand == null) {
                break missingId;
            }
            id = R.id.tvCalenderIcon;
            TextAwesome tvCalenderIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvCalenderIcon == null) {
                break missingId;
            }
            id = R.id.tv_disclaimer;
            CustomTextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (tvDisclaimer == null) {
                break missingId;
            }
            id = R.id.tv_disclaimer_details;
            CustomTextView tvDisclaimerDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvDisclaimerDetails == null) {
                break missingId;
            }
            id = R.id.tv_disclaimerHyphen;
            CustomTextView tvDisclaimerHyphen = ViewBindings.findChildViewById(rootView, id);
            if (tvDisclaimerHyphen == null) {
                break missingId;
            }
            // The id entry is tv_YAxisTital while the field is tvYAxisTitle. Searching code or
            // layouts for the field name will not find this id.
            id = R.id.tv_YAxisTital;
            VerticalTextView tvYAxisTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvYAxisTitle == null) {
                break missingId;
            }
            id = R.id.txtPeriodDetail;
            CustomTextView txtPeriodDetail = ViewBindings.findChildViewById(rootView, id);
            if (txtPeriodDetail == null) {
                break missingId;
            }
            // Unit tabs are looked up in the order unit1, unit2, unit3. For example, if unit2 is
            // missing, unit1Binding has already been built, id holds the unit2 id, and the unit3,
            // utility and zip lookups are skipped.
            id = R.id.unit1;
            View unit1 = ViewBindings.findChildViewById(rootView, id);
            if (unit1 == null) {
                break missingId;
            }
            UsageUnitTabLayoutBinding unit1Binding = UsageUnitTabLayoutBinding.bind(unit1);
            id = R.id.unit2;
            View unit2 = ViewBindings.findChildViewById(rootView, id);
            if (unit2 == null) {
                break missingId;
            }
            UsageUnitTabLayoutBinding unit2Binding = UsageUnitTabLayoutBinding.bind(unit2);
            id = R.id.unit3;
            View unit3 = ViewBindings.findChildViewById(rootView, id);
            if (unit3 == null) {
                break missingId;
            }
            UsageUnitTabLayoutBinding unit3Binding = UsageUnitTabLayoutBinding.bind(unit3);
            id = R.id.utility;
            View utility = ViewBindings.findChildViewById(rootView, id);
            if (utility == null) {
                break missingId;
            }
            IndicatorTimeBinding utilityBinding = IndicatorTimeBinding.bind(utility);
            id = R.id.zip;
            View zip = ViewBindings.findChildViewById(rootView, id);
            if (zip == null) {
                break missingId;
            }
            IndicatorTimeBinding zipBinding = IndicatorTimeBinding.bind(zip);
            // Reached only when all 27 lookups found their view. The argument order must match the
            // private constructor's parameter list exactly, since several neighbouring parameters
            // share a type and a swap would still compile. The cast throws ClassCastException if
            // rootView is not a RelativeLayout.
            return new FragmentUsageCompareBinding((RelativeLayout) rootView, allBinding, hsv, hsvUnit, leftArrow, llCompareType, llDrawChartLayout, llLayout, llLegendLayout, llPeriodDetail, llUnitType, meBinding, rightArrow, rlBottomDisclaimerLayout, rlDisclaimerLayout, rlMonthlyMaxDemandLayout, rvMonthlyMaxDemand, tvCalenderIcon, tvDisclaimer, tvDisclaimerDetails, tvDisclaimerHyphen, tvYAxisTitle, txtPeriodDetail, unit1Binding, unit2Binding, unit3Binding, utilityBinding, zipBinding);
        }
        // Only runs after a break, so id is always the first id whose lookup returned null.
        // getResourceName turns it into package:type/entry text for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

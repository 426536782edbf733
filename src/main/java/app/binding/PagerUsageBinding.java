/*
 * Gives typed access to the views of the fragment_pager_usage layout: arrows, tab layouts, a
 * switch, a RecyclerView, disclaimer texts and three included divider layouts. inflate builds the
 * tree detached, attaches it to the parent if asked, then calls bind. bind searches for every
 * required child in a fixed order inside one labelled block, and the first failed search jumps out
 * to build the error. Only when every search succeeds does bind call the private constructor, so
 * each instance holds a full set of non-null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.VerticalTextView;

public final class PagerUsageBinding {

    /**
     * greenDataLine, netUsageLine and selectMeterLine each hold the binding object that
     * DividerLayoutBinding.bind makes from an included view, not the view itself.
     */
    public final DividerLayoutBinding greenDataLine;

    public final TextAwesome ivGreenBtn;

    public final TextAwesome leftArrow;

    public final LinearLayout drawChartLayout;

    public final RelativeLayout greenDataLayout;

    public final RelativeLayout greenDataInnerLayout;

    public final LinearLayout contentLayout;

    public final LinearLayout periodDetailLayout;

    public final RelativeLayout selectMeterLayout;

    public final RelativeLayout usageLayout;

    public final VerticalTextView maxDemandTitle;

    public final DividerLayoutBinding netUsageLine;

    public final TextAwesome rightArrow;

    public final TextAwesome rightArrowIcon;

    public final RelativeLayout bottomDisclaimerLayout;

    public final RelativeLayout disclaimerLayout;

    public final RelativeLayout monthlyMaxDemandLayout;

    public final RecyclerView monthlyMaxDemandList;

    public final DividerLayoutBinding selectMeterLine;

    public final CustomSwitchButton netUsageSwitch;

    public final TabLayout timingTabLayout;

    public final TextAwesome calendarIcon;

    public final CustomTextView disclaimerText;

    public final CustomTextView disclaimerDetails;

    public final CustomTextView disclaimerHyphen;

    public final CustomTextView greenDataText;

    public final CustomTextView netUsageText;

    public final CustomTextView selectedMeterText;

    public final CustomTextView selectMeterNumber;

    public final VerticalTextView yAxisTitle;

    public final TextAwesome infoIcon;

    public final CustomTextView periodDetailText;

    public final TabLayout unitTabLayout;

    /**
     * Holds the view passed to bind, cast to RelativeLayout; it is reachable only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so instances come only from bind, which passes every argument only after a non-null
     * check on each lookup.
     */
    private PagerUsageBinding(@NonNull RelativeLayout rootView,
            @NonNull DividerLayoutBinding greenDataLine, @NonNull TextAwesome ivGreenBtn,
            @NonNull TextAwesome leftArrow, @NonNull LinearLayout drawChartLayout,
            @NonNull RelativeLayout greenDataLayout, @NonNull RelativeLayout greenDataInnerLayout,
            @NonNull LinearLayout contentLayout, @NonNull LinearLayout periodDetailLayout,
            @NonNull RelativeLayout selectMeterLayout, @NonNull RelativeLayout usageLayout,
            @NonNull VerticalTextView maxDemandTitle, @NonNull DividerLayoutBinding netUsageLine,
            @NonNull TextAwesome rightArrow, @NonNull TextAwesome rightArrowIcon,
            @NonNull RelativeLayout bottomDisclaimerLayout,
            @NonNull RelativeLayout disclaimerLayout,
            @NonNull RelativeLayout monthlyMaxDemandLayout,
            @NonNull RecyclerView monthlyMaxDemandList,
            @NonNull DividerLayoutBinding selectMeterLine,
            @NonNull CustomSwitchButton netUsageSwitch, @NonNull TabLayout timingTabLayout,
            @NonNull TextAwesome calendarIcon, @NonNull CustomTextView disclaimerText,
            @NonNull CustomTextView disclaimerDetails, @NonNull CustomTextView disclaimerHyphen,
            @NonNull CustomTextView greenDataText, @NonNull CustomTextView netUsageText,
            @NonNull CustomTextView selectedMeterText, @NonNull CustomTextView selectMeterNumber,
            @NonNull VerticalTextView yAxisTitle, @NonNull TextAwesome infoIcon,
            @NonNull CustomTextView periodDetailText, @NonNull TabLayout unitTabLayout) {
        // Each line only copies an argument into its field; nothing is validated here, because
        // bind has already done the checks.
        this.rootView = rootView;
        this.greenDataLine = greenDataLine;
        this.ivGreenBtn = ivGreenBtn;
        this.leftArrow = leftArrow;
        this.drawChartLayout = drawChartLayout;
        this.greenDataLayout = greenDataLayout;
        this.greenDataInnerLayout = greenDataInnerLayout;
        this.contentLayout = contentLayout;
        this.periodDetailLayout = periodDetailLayout;
        this.selectMeterLayout = selectMeterLayout;
        this.usageLayout = usageLayout;
        this.maxDemandTitle = maxDemandTitle;
        this.netUsageLine = netUsageLine;
        this.rightArrow = rightArrow;
        this.rightArrowIcon = rightArrowIcon;
        this.bottomDisclaimerLayout = bottomDisclaimerLayout;
        this.disclaimerLayout = disclaimerLayout;
        this.monthlyMaxDemandLayout = monthlyMaxDemandLayout;
        this.monthlyMaxDemandList = monthlyMaxDemandList;
        this.selectMeterLine = selectMeterLine;
        this.netUsageSwitch = netUsageSwitch;
        this.timingTabLayout = timingTabLayout;
        this.calendarIcon = calendarIcon;
        this.disclaimerText = disclaimerText;
        this.disclaimerDetails = disclaimerDetails;
        this.disclaimerHyphen = disclaimerHyphen;
        this.greenDataText = greenDataText;
        this.netUsageText = netUsageText;
        this.selectedMeterText = selectedMeterText;
        this.selectMeterNumber = selectMeterNumber;
        this.yAxisTitle = yAxisTitle;
        this.infoIcon = infoIcon;
        this.periodDetailText = periodDetailText;
        this.unitTabLayout = unitTabLayout;
    }

    @NonNull
    public static PagerUsageBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so its value survives the break and can be turned
        // into a name for the message.
        int id;
        missingId: {
            // The searches run top to bottom, and the first one that returns null ends the block.
            // If several views are absent, only the first in this order is reported. Example: with
            // ll_usage and rvMonthlyMaxDemand both missing, the message names ll_usage.
            id = R.id.greenDataLine;
            // Typed as a plain View because the included layout's root is wrapped by
            // DividerLayoutBinding.bind below rather than stored directly.
            View greenDataLine = ViewBindings.findChildViewById(rootView, id);
            if (greenDataLine == null) {
                break missingId;
            }
            // The wrap runs only after the null check, so the nested bind never gets null. If the
            // nested bind fails, the failure comes from that bind, not from this method's message.
            DividerLayoutBinding binding_greenDataLine = DividerLayoutBinding.bind(greenDataLine);

            id = R.id.iv_green_btn;
            // findChildViewById is generic, so the result is cast to the declared type on
            // assignment. A view with this id but of a different class throws ClassCastException
            // here instead of taking the missing-view path.
            TextAwesome ivGreenBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivGreenBtn == null) {
                break missingId;
            }

            id = R.id.leftArrow;
            TextAwesome leftArrow = ViewBindings.findChildViewById(rootView, id);
            if (leftArrow == null) {
                break missingId;
            }

            id = R.id.ll_drawChartlayout;
            LinearLayout drawChartLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawChartLayout == null) {
                break missingId;
            }

            id = R.id.ll_greendata;
            RelativeLayout greenDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (greenDataLayout == null) {
                break missingId;
            }

            id = R.id.ll_greendataInner;
            RelativeLayout greenDataInnerLayout = ViewBindings.findChildViewById(rootView, id);
            if (greenDataInnerLayout == null) {
                break missingId;
            }

            // The id llLayout feeds the contentLayout field. Several ids and field names differ
            // like this, for example maxDemandTital, rightArrow_iv and tvCalenderIcon. Renaming a
            // layout id means editing the matching R.id reference, not the field.
            id = R.id.llLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.ll_periodDetail;
            LinearLayout periodDetailLayout = ViewBindings.findChildViewById(rootView, id);
            if (periodDetailLayout == null) {
                break missingId;
            }

            id = R.id.ll_selectmeter;
            RelativeLayout selectMeterLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectMeterLayout == null) {
                break missingId;
            }

            id = R.id.ll_usage;
            RelativeLayout usageLayout = ViewBindings.findChildViewById(rootView, id);
            if (usageLayout == null) {
                break missingId;
            }

            // The id is spelled maxDemandTital in the resources, while the field is
            // maxDemandTitle.
            id = R.id.maxDemandTital;
            VerticalTextView maxDemandTitle = ViewBindings.findChildViewById(rootView, id);
            if (maxDemandTitle == null) {
                break missingId;
            }

            id = R.id.netUsageLine;
            // This is the second of three includes handled the same way: null check first, then a
            // nested bind.
            View netUsageLine = ViewBindings.findChildViewById(rootView, id);
            if (netUsageLine == null) {
                break missingId;
            }
            DividerLayoutBinding binding_netUsageLine = DividerLayoutBinding.bind(netUsageLine);

            id = R.id.rightArrow;
            TextAwesome rightArrow = ViewBindings.findChildViewById(rootView, id);
            if (rightArrow == null) {
                break missingId;
            }

            id = R.id.rightArrow_iv;
            TextAwesome rightArrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightArrowIcon == null) {
                break missingId;
            }

            id = R.id.rlBottomDisclaimerLayout;
            RelativeLayout bottomDisclaimerLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomDisclaimerLayout == null) {
                break missingId;
            }

            id = R.id.rlDisclaimerLayout;
            RelativeLayout disclaimerLayout = ViewBindings.findChildViewById(rootView, id);
            if (disclaimerLayout == null) {
                break missingId;
            }

            id = R.id.rlMonthlyMaxDemandLayout;
            RelativeLayout monthlyMaxDemandLayout = ViewBindings.findChildViewById(rootView, id);
            if (monthlyMaxDemandLayout == null) {
                break missingId;
            }

            id = R.id.rvMonthlyMaxDemand;
            // Only the RecyclerView itself is bound here; nothing in this class gives it an
            // adapter or a layout manager.
            RecyclerView monthlyMaxDemandList = ViewBindings.findChildViewById(rootView, id);
            if (monthlyMaxDemandList == null) {
                break missingId;
            }

            id = R.id.selectMeterLine;
            View selectMeterLine = ViewBindings.findChildViewById(rootView, id);
            if (selectMeterLine == null) {
                break missingId;
            }
            DividerLayoutBinding binding_selectMeterLine = DividerLayoutBinding.bind(selectMeterLine);

            // The switch is typed as CustomSwitchButton, so the view with id sw_netusage must be
            // an instance of that class, or the assignment cast fails.
            id = R.id.sw_netusage;
            CustomSwitchButton netUsageSwitch = ViewBindings.findChildViewById(rootView, id);
            if (netUsageSwitch == null) {
                break missingId;
            }

            // timingTabLayout and unitTabLayout are both TabLayout, so they are told apart only by
            // their ids.
            id = R.id.timingTabLayout;
            TabLayout timingTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (timingTabLayout == null) {
                break missingId;
            }

            id = R.id.tvCalenderIcon;
            TextAwesome calendarIcon = ViewBindings.findChildViewById(rootView, id);
            if (calendarIcon == null) {
                break missingId;
            }

            id = R.id.tv_disclaimer;
            CustomTextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
            if (disclaimerText == null) {
                break missingId;
            }

            id = R.id.tv_disclaimer_details;
            CustomTextView disclaimerDetails = ViewBindings.findChildViewById(rootView, id);
            if (disclaimerDetails == null) {
                break missingId;
            }

            id = R.id.tv_disclaimerHyphen;
            CustomTextView disclaimerHyphen = ViewBindings.findChildViewById(rootView, id);
            if (disclaimerHyphen == null) {
                break missingId;
            }

            id = R.id.tv_greendata;
            CustomTextView greenDataText = ViewBindings.findChildViewById(rootView, id);
            if (greenDataText == null) {
                break missingId;
            }

            id = R.id.tv_netUsage;
            CustomTextView netUsageText = ViewBindings.findChildViewById(rootView, id);
            if (netUsageText == null) {
                break missingId;
            }

            id = R.id.tv_selectedmeter;
            CustomTextView selectedMeterText = ViewBindings.findChildViewById(rootView, id);
            if (selectedMeterText == null) {
                break missingId;
            }

            id = R.id.tv_selectmeternumber;
            CustomTextView selectMeterNumber = ViewBindings.findChildViewById(rootView, id);
            if (selectMeterNumber == null) {
                break missingId;
            }

            id = R.id.tv_YAxisTital;
            VerticalTextView yAxisTitle = ViewBindings.findChildViewById(rootView, id);
            if (yAxisTitle == null) {
                break missingId;
            }

            id = R.id.txtInfoIcon;
            TextAwesome infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = R.id.txtPeriodDetail;
            CustomTextView periodDetailText = ViewBindings.findChildViewById(rootView, id);
            if (periodDetailText == null) {
                break missingId;
            }

            id = R.id.unitTabLayout;
            TabLayout unitTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (unitTabLayout == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter list exactly. Eight
            // parameters are CustomTextView, seven RelativeLayout, six TextAwesome and three
            // DividerLayoutBinding, so swapping two of one type still compiles and silently wires
            // the wrong view to a field.
            return new PagerUsageBinding((RelativeLayout) rootView, binding_greenDataLine,
                    ivGreenBtn, leftArrow, drawChartLayout, greenDataLayout, greenDataInnerLayout,
                    contentLayout, periodDetailLayout, selectMeterLayout, usageLayout,
                    maxDemandTitle, binding_netUsageLine, rightArrow, rightArrowIcon,
                    bottomDisclaimerLayout, disclaimerLayout, monthlyMaxDemandLayout,
                    monthlyMaxDemandList, binding_selectMeterLine, netUsageSwitch, timingTabLayout,
                    calendarIcon, disclaimerText, disclaimerDetails, disclaimerHyphen,
                    greenDataText, netUsageText, selectedMeterText, selectMeterNumber, yAxisTitle,
                    infoIcon, periodDetailText, unitTabLayout);
        }
        // Reached only through a break. getResourceName turns the id into its "package:type/entry"
        // name. For a missing ll_usage, for example, the message ends in ":id/ll_usage" after the
        // package.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as a NullPointerException, so callers must catch that type to
        // handle a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PagerUsageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets a non-null parent supply layout params without attaching; the attach
        // happens in the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_pager_usage, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so if a required view is missing, the root stays in the
        // parent even though the exception propagates.
        return bind(root);
    }

    /**
     * Returns the same object that bind received, typed as RelativeLayout.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}

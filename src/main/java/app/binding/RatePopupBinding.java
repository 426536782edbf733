/*
 * Gives typed access to the views of the activity_popup layout. The views cover a close icon, a
 * RecyclerView list, header and title text views, and the layouts that hold them. The inflate
 * method creates the view tree and passes it to bind. Bind looks up ten children by id in a fixed
 * order. A successful bind yields an immutable set of references through the private constructor.
 * A missing child ends the bind with an exception that names the id. Callers reach the top
 * RelativeLayout through getRoot.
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

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class RatePopupBinding {
    /**
     * Exposed through getRoot; bind casts the view it receives to RelativeLayout, so the layout's
     * top element has to be one.
     */
    private final RelativeLayout rootView;

    public final TextAwesome crossIcon;

    /**
     * Only the RecyclerView reference is held here; setting up its adapter and layout manager is
     * left to the caller.
     */
    public final RecyclerView rateList;

    public final RelativeLayout formulaLayout;

    public final LinearLayout rateHeaderLayout;

    public final RelativeLayout rateListLayout;

    public final CustomTextView header;

    public final CustomTextView rangeTitle;

    public final CustomTextView rateFormula;

    public final CustomTextView rateTitle;

    public final CustomTextView tierTitle;

    /**
     * Private so that every instance comes from bind, after each of the ten views has been found.
     */
    private RatePopupBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextAwesome crossIcon,
            @NonNull RecyclerView rateList,
            @NonNull RelativeLayout formulaLayout,
            @NonNull LinearLayout rateHeaderLayout,
            @NonNull RelativeLayout rateListLayout,
            @NonNull CustomTextView header,
            @NonNull CustomTextView rangeTitle,
            @NonNull CustomTextView rateFormula,
            @NonNull CustomTextView rateTitle,
            @NonNull CustomTextView tierTitle) {
        this.rootView = rootView;
        this.crossIcon = crossIcon;
        this.rateList = rateList;
        this.formulaLayout = formulaLayout;
        this.rateHeaderLayout = rateHeaderLayout;
        this.rateListLayout = rateListLayout;
        this.header = header;
        this.rangeTitle = rangeTitle;
        this.rateFormula = rateFormula;
        this.rateTitle = rateTitle;
        this.tierTitle = tierTitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RatePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflater does not attach the view, because false is passed, but it takes layout
        // parameters from root when root is given. If attachToRoot is true, the view is added
        // below, which needs a non-null root.
        View view = inflater.inflate(R.layout.activity_popup, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RatePopupBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before the lookup, so whichever check fails first leaves its id in
        // place. For example, with iv_crossicon and lv_ratelist present but rel_formula absent,
        // the block exits with id equal to R.id.rel_formula. The seven later lookups are skipped.
        missingId: {
            id = R.id.iv_crossicon;
            TextAwesome crossIcon = ViewBindings.findChildViewById(rootView, id);
            if (crossIcon == null) {
                break missingId;
            }

            id = R.id.lv_ratelist;
            RecyclerView rateList = ViewBindings.findChildViewById(rootView, id);
            if (rateList == null) {
                break missingId;
            }

            id = R.id.rel_formula;
            RelativeLayout formulaLayout = ViewBindings.findChildViewById(rootView, id);
            if (formulaLayout == null) {
                break missingId;
            }

            id = R.id.rel_rate_header;
            LinearLayout rateHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (rateHeaderLayout == null) {
                break missingId;
            }

            id = R.id.rel_rate_list;
            RelativeLayout rateListLayout = ViewBindings.findChildViewById(rootView, id);
            if (rateListLayout == null) {
                break missingId;
            }

            id = R.id.tv_header;
            CustomTextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.tv_range_title;
            CustomTextView rangeTitle = ViewBindings.findChildViewById(rootView, id);
            if (rangeTitle == null) {
                break missingId;
            }

            id = R.id.tv_rate_formula;
            CustomTextView rateFormula = ViewBindings.findChildViewById(rootView, id);
            if (rateFormula == null) {
                break missingId;
            }

            id = R.id.tv_rate_title;
            CustomTextView rateTitle = ViewBindings.findChildViewById(rootView, id);
            if (rateTitle == null) {
                break missingId;
            }

            id = R.id.tv_tier_title;
            CustomTextView tierTitle = ViewBindings.findChildViewById(rootView, id);
            if (tierTitle == null) {
                break missingId;
            }

            // Reached only when all ten lookups return a view. The cast then throws
            // ClassCastException if the bound root is not a RelativeLayout.
            return new RatePopupBinding((RelativeLayout) rootView, crossIcon, rateList, formulaLayout,
                    rateHeaderLayout, rateListLayout, header, rangeTitle, rateFormula, rateTitle,
                    tierTitle);
        }
        // getResourceName gives the full package:type/entry name of the id left from the failed
        // step, and that name is added to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

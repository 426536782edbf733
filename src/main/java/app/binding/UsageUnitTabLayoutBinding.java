/*
 * Wraps the inflated usage unit tab view, exposing an indicator view and a unit label as final
 * fields. inflate builds and optionally attaches the tree, then bind checks both children and
 * returns the binding or throws naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class UsageUnitTabLayoutBinding {

    public final View indicatorView;

    private final LinearLayout rootView;

    public final CustomTextView unitText;

    private UsageUnitTabLayoutBinding(LinearLayout rootView, View indicatorView,
            CustomTextView unitText) {
        this.rootView = rootView;
        this.indicatorView = indicatorView;
        this.unitText = unitText;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Looks up R.id.indicatorView, then R.id.tvUnitText, setting id before each. If the label is
     * absent, id is R.id.tvUnitText when the throw below runs, so its resource name appears in the
     * message.
     */
    public static UsageUnitTabLayoutBinding bind(View view) {
        int id = R.id.indicatorView;
                View indicatorView = ViewBindings.findChildViewById(view, R.id.indicatorView);
                if (indicatorView != null) {
                         id = R.id.tvUnitText;
                        CustomTextView unitText = ViewBindings.findChildViewById(view, id);
                        if (unitText != null) {
                            // Casts the root to LinearLayout; a root of any other type throws
                            // ClassCastException here.
                            return new UsageUnitTabLayoutBinding((LinearLayout) view, indicatorView,
                                    unitText);
                        }

                }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static UsageUnitTabLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, /* parent= */ null, /* attachToParent= */ false);
    }

    /**
     * parent may be null only when attachToParent is false, as addView is called on it otherwise.
     */
    public static UsageUnitTabLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.new_usage_unit_tab_layout_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Holds typed references to the four child views of an inflated prelogin_grid_child layout, whose
 * root is a RelativeLayout. Both inflate overloads create the view without letting the inflater
 * attach it, optionally add it to a parent, and pass it to bind, which finds each child in a fixed
 * order and throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Layout binding for prelogin grid child item.
 */
public final class GridItemBinding {
    private final RelativeLayout rootView;

    /**
     * Resolved from R.id.iv_module_image and typed TextAwesome, so that view must be of that class
     * or bind throws ClassCastException.
     */
    public final TextAwesome icon;

    public final LinearLayout container;

    public final CustomTextView nameText;

    public final CustomTextView outageCountText;

    private GridItemBinding(
            final RelativeLayout rootView,
            final TextAwesome icon,
            final LinearLayout container,
            final CustomTextView nameText,
            final CustomTextView outageCountText) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.nameText = nameText;
        this.outageCountText = outageCountText;
    }

    /**
     * Checks iv_module_image, ll_griditemcontainer_home, tv_module_name and txtOutageCount in that
     * order; id is updated before each lookup, so the throw below reports the first one missing.
     */
    public static GridItemBinding bind(final View view) {
        int id = R.id.iv_module_image;
        final TextAwesome icon = ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.ll_griditemcontainer_home;
            final LinearLayout container = ViewBindings.findChildViewById(view, id);
            if (container != null) {
                id = R.id.tv_module_name;
                final CustomTextView nameText = ViewBindings.findChildViewById(view, id);
                if (nameText != null) {
                    id = R.id.txtOutageCount;
                    final CustomTextView outageCountText = ViewBindings.findChildViewById(view, id);
                    if (outageCountText != null) {
                        return new GridItemBinding((RelativeLayout) view, icon, container, nameText, outageCountText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static GridItemBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is added to parent before bind runs, so on a missing child it stays attached when
     * the exception leaves; a true flag needs a non-null parent.
     */
    public static GridItemBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent) {
        final View view = inflater.inflate(R.layout.prelogin_grid_child, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}

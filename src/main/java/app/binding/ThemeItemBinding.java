/*
 * Wraps one inflated listview_changetheme row, whose root is a CheckableRelativeLayout, and
 * exposes its radio button and details text. inflate creates the row and optionally attaches it,
 * then bind looks up rb_themes and tv_themes_details in that order and throws naming the first id
 * it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CheckableRelativeLayout;
import com.solsavo.scm_mobile.utilities.CustomRadioButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Layout binding for single change-theme radio item row.
 */
public final class ThemeItemBinding {
    /**
     * Kept private and exposed only through getRoot(). It is the same object that bind()
     * received, cast to CheckableRelativeLayout.
     */
    private final CheckableRelativeLayout rootView;

    /**
     * Resolved from R.id.rb_themes, the first id bind checks.
     */
    public final CustomRadioButton themeRadioButton;

    public final CustomTextView detailsText;

    private ThemeItemBinding(
            final CheckableRelativeLayout rootView,
            final CustomRadioButton themeRadioButton,
            final CustomTextView detailsText) {
        this.rootView = rootView;
        this.themeRadioButton = themeRadioButton;
        this.detailsText = detailsText;
    }

    /**
     * id moves from rb_themes to tv_themes_details only after the radio button is found, so the
     * message names whichever is missing first; the root cast runs only after both are found.
     */
    public static ThemeItemBinding bind(final View view) {
        int id = R.id.rb_themes;
        final CustomRadioButton radioButton = ViewBindings.findChildViewById(view, id);
        if (radioButton != null) {
            id = R.id.tv_themes_details;
            final CustomTextView details = ViewBindings.findChildViewById(view, id);
            if (details != null) {
                return new ThemeItemBinding((CheckableRelativeLayout) view, radioButton, details);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * Inflates with no parent, so the row gets no parent layout params.
     */
    public static ThemeItemBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThemeItemBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent) {
        final View view = inflater.inflate(R.layout.listview_changetheme, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public CheckableRelativeLayout getRoot() {
        return rootView;
    }
}

/*
 * Binds a list row made of a checkbox and a text view from listview_text_checkbox_dynamic. inflate
 * delegates with no parent; inflateWithParent inflates the layout, optionally attaches it by hand
 * and calls bind. bind resolves cb_check and then tv_textview_dynamic, and throws naming the first
 * one that finds no view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomCheckBox;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class TextCheckboxDynamicBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final CustomCheckBox checkBox;

    @NonNull
    public final CustomTextView dynamicText;

    private TextCheckboxDynamicBinding(@NonNull final RelativeLayout rootView,
                                      @NonNull final CustomCheckBox checkBox,
                                      @NonNull final CustomTextView dynamicText) {
        this.rootLayout = rootView;
        this.checkBox = checkBox;
        this.dynamicText = dynamicText;
    }

    /**
     * Returns the RelativeLayout that bind received, which is the row's top view.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TextCheckboxDynamicBinding inflate(@NonNull final LayoutInflater inflater) {
        // A null parent means the inflated row gets no layout params from a container.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static TextCheckboxDynamicBinding inflateWithParent(@NonNull final LayoutInflater inflater,
                                                        @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot false keeps the returned view as the row itself. A non-null parent still
        // supplies its layout params.
        final View root = inflater.inflate(R.layout.listview_text_checkbox_dynamic, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextCheckboxDynamicBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            id = R.id.cb_check;
            final CustomCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox != null) {
                id = R.id.tv_textview_dynamic;
                final CustomTextView dynamicText = ViewBindings.findChildViewById(rootView, id);
                if (dynamicText != null) {
                    // Reached only when both lookups succeed. The root must be a RelativeLayout
                    // for the cast to pass.
                    return new TextCheckboxDynamicBinding((RelativeLayout) rootView, checkBox, dynamicText);
                }
            }
            break missingId;
        }
        // id holds cb_check if the checkbox was missing, or tv_textview_dynamic if only the text
        // was missing.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

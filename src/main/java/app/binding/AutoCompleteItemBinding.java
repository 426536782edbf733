/*
 * Binds one form row with three views: a DelayAutoCompleteTextView, a CustomProgressBar and a
 * label. The row either comes from a fresh inflation of smart_form_auto_complete_item or is passed
 * in already built. inflate delegates to inflateWithParent, which inflates the layout, optionally
 * attaches it by hand and then calls bind. bind looks up the three children in a fixed order and
 * throws naming the first id that matches nothing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomProgressBar;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.DelayAutoCompleteTextView;

public final class AutoCompleteItemBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final DelayAutoCompleteTextView autoCompleteView;

    @NonNull
    public final CustomProgressBar progressBar;

    @NonNull
    public final CustomTextView label;

    private AutoCompleteItemBinding(@NonNull final LinearLayout rootView,
                                    @NonNull final DelayAutoCompleteTextView autoCompleteView,
                                    @NonNull final CustomProgressBar progressBar,
                                    @NonNull final CustomTextView label) {
        this.rootLayout = rootView;
        this.autoCompleteView = autoCompleteView;
        this.progressBar = progressBar;
        this.label = label;
    }

    /**
     * Returns the LinearLayout that bind received, which is the top view of the inflated row.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AutoCompleteItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // With a null parent and no attach, the inflated root gets no layout params from any
        // parent.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static AutoCompleteItemBinding inflateWithParent(@NonNull final LayoutInflater inflater,
                                                @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params for
        // the root. Attaching is then done by hand below, so the view passed to bind is the
        // layout's own root and not the parent.
        final View root = inflater.inflate(R.layout.smart_form_auto_complete_item, parent, false);
        if (attachToParent) {
            // Passing attachToParent true with a null parent makes this call throw
            // NullPointerException, so the two arguments must be given together.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoCompleteItemBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            id = R.id.autocomplete_view;
            final DelayAutoCompleteTextView autoCompleteView = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteView != null) {
                id = R.id.progressBar;
                final CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = R.id.tv_label;
                    final CustomTextView label = ViewBindings.findChildViewById(rootView, id);
                    if (label != null) {
                        // The cast requires the layout's top element to be a LinearLayout.
                        // Otherwise a ClassCastException replaces the binding.
                        return new AutoCompleteItemBinding((LinearLayout) rootView, autoCompleteView, progressBar, label);
                    }
                }
            }
            break missingId;
        }
        // Here id still holds the value from the lookup that failed, so the message names the
        // first missing view.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the LinearLayout root of the alert_item layout. Both inflate overloads build the view and
 * then pass it to bind, which checks the root and casts it, so every instance holds a checked
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sew.scm.eesl.R;

/**
 * Layout binding for alert_item.xml (an included layout with no views looked up by id).
 */
public final class AlertItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private AlertItemBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params, and
        // attaching is left to the step below. A true attachToParent therefore needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.alert_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException unless the view is a LinearLayout.
        return new AlertItemBinding((LinearLayout) rootView);
    }
}

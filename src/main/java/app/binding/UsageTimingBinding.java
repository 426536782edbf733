/*
 * Binds a LinearLayout row that holds an indicator ImageView and a custom text view, and exposes
 * the root a second time as container. inflate, with or without a parent, builds the row from one
 * layout resource, optionally attaches it, and hands it to bind. bind throws a
 * NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class UsageTimingBinding {
    private final LinearLayout root;
    public final LinearLayout container;
    public final ImageView ivIndicator;
    public final CustomTextView tvTime;

    /**
     * Parameter order differs from field order: container comes third, and bind passes the same
     * root view for both root and container.
     */
    private UsageTimingBinding(LinearLayout root, ImageView ivIndicator, LinearLayout container, CustomTextView tvTime) {
        this.root = root;
        this.ivIndicator = ivIndicator;
        this.container = container;
        this.tvTime = tvTime;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    public static UsageTimingBinding bind(View view) {
        int id = R.id.ivIndicator;
        ImageView ivIndicator = ViewBindings.findChildViewById(view, id);
        if (ivIndicator != null) {
            // The root layout also serves as the container.
            LinearLayout container = (LinearLayout) view;
            // A separate variable keeps id naming ivIndicator until this lookup actually fails.
            int tvTimeId = R.id.tvTime;
            CustomTextView tvTime = ViewBindings.findChildViewById(view, tvTimeId);
            if (tvTime != null) {
                return new UsageTimingBinding(container, ivIndicator, container, tvTime);
            }
            id = tvTimeId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UsageTimingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UsageTimingBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.usage_timing_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds the listitem_highusage layout. Besides a TextView under tv_meterNo, it finds two views
 * under dailyAlert and monthlyAlert and wraps each in its own AlertItemBinding, so callers reach
 * their inner views through nested binding objects. inflate inflates the layout and hands the root
 * to bind, which checks the three ids in order and throws a NullPointerException naming the first
 * one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sew.scm.eesl.R;

import androidx.viewbinding.ViewBindings;

public final class HighUsageItemBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Built by AlertItemBinding.bind on the view found under R.id.dailyAlert. That call happens
     * right after the lookup, before monthlyAlert is searched.
     */
    @NonNull
    public final AlertItemBinding dailyAlert;

    /**
     * Same pattern as dailyAlert but from R.id.monthlyAlert; the two nested bindings are separate
     * objects over separate views.
     */
    @NonNull
    public final AlertItemBinding monthlyAlert;

    @NonNull
    public final TextView tvMeterNo;

    private HighUsageItemBinding(@NonNull LinearLayout rootView,
            @NonNull AlertItemBinding dailyAlert, @NonNull AlertItemBinding monthlyAlert,
            @NonNull TextView tvMeterNo) {
        this.rootView = rootView;
        this.dailyAlert = dailyAlert;
        this.monthlyAlert = monthlyAlert;
        this.tvMeterNo = tvMeterNo;
    }

    @NonNull
    public static HighUsageItemBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            View dailyAlert;
            if ((dailyAlert = ViewBindings.findChildViewById(rootView, R.id.dailyAlert)) != null) {
                // The nested bind is run on the found child view, not on rootView, so its own
                // lookups are confined to that child's subtree.
                AlertItemBinding dailyAlertBinding = AlertItemBinding.bind(dailyAlert);
                View monthlyAlert;
                if ((monthlyAlert = ViewBindings.findChildViewById(rootView, R.id.monthlyAlert)) != null) {
                    AlertItemBinding monthlyAlertBinding = AlertItemBinding.bind(monthlyAlert);
                    TextView tvMeterNo;
                    if ((tvMeterNo = ViewBindings.findChildViewById(rootView, R.id.tv_meterNo)) != null) {
                        // rootView is cast to LinearLayout only once all three lookups succeed.
                        return new HighUsageItemBinding((LinearLayout) rootView, dailyAlertBinding, monthlyAlertBinding, tvMeterNo);
                    } else {
                        id = R.id.tv_meterNo;
                    }
                } else {
                    id = R.id.monthlyAlert;
                }
            } else {
                id = R.id.dailyAlert;
            }
            break missingId;
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static HighUsageItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.listitem_highusage, parent, false);
        // With attachToParent true, parent must be non-null because addView is called on it.
        // Attaching also happens before bind validates the children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}

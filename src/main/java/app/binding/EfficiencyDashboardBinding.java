/*
 * Inflates the fragment_energy_efficiency_intro_screen layout and keeps its LinearLayout root.
 * Unlike the other bindings it has no bind method and no overload without a parent, so the
 * three-argument inflate is the only way to get one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sew.scm.eesl.R;

/**
 * Holds the root of fragment_energy_efficiency_intro_screen, the efficiency dashboard of tiles.
 */
public final class EfficiencyDashboardBinding {
    @NonNull
    private final LinearLayout rootLayout;

    private EfficiencyDashboardBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EfficiencyDashboardBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_energy_efficiency_intro_screen, parent, false);
        // If attachToParent is true, parent must be non-null for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is built directly here, with no bind step, so the root must be a
        // LinearLayout or the cast throws ClassCastException.
        return new EfficiencyDashboardBinding((LinearLayout) root);
    }
}

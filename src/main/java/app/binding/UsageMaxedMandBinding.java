/*
 * Binds the activity_usage_maxedmand layout to an app bar, a toolbar, its title view and a nested
 * bottom-bar binding. bind searches for the four children in order and wraps the included bottom
 * bar in its own binding. The first view it cannot find raises an exception that names its id. The
 * inflate overloads build the tree, optionally attach it, and then pass it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextViewForHeader;

public final class UsageMaxedMandBinding {
    @NonNull
    public final AppBarLayout appBar;

    /**
     * Holds the binding created from the included view, not the view itself.
     */
    @NonNull
    public final BottomBarBinding bottomBarInclude;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CustomTextViewForHeader toolbarTitle;

    private UsageMaxedMandBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull BottomBarBinding bottomBarInclude, @NonNull Toolbar toolbar,
            @NonNull CustomTextViewForHeader toolbarTitle) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bottomBarInclude = bottomBarInclude;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static UsageMaxedMandBinding bind(@NonNull View rootView) {
        // Keeps the id being searched, so the error path below can report it.
        int id;
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.bottombarinclude;
            // Typed as a plain View because it is only handed on to BottomBarBinding.bind after
            // the null check.
            View bottombarinclude = ViewBindings.findChildViewById(rootView, id);
            if (bottombarinclude == null) {
                break missingId;
            }
            // Runs only for a non-null include, so a missing bottombarinclude is reported by this
            // method. Any failure inside the nested bind comes from that bind instead.
            BottomBarBinding bottomBarInclude = BottomBarBinding.bind(bottombarinclude);

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            CustomTextViewForHeader toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new UsageMaxedMandBinding((LinearLayout) rootView, appBar, bottomBarInclude,
                    toolbar, toolbarTitle);
        }
        // Example: if toolbar_title is absent, the message ends in ":id/toolbar_title" after the
        // package name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UsageMaxedMandBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the caller must add the returned root to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UsageMaxedMandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_usage_maxedmand, parent, false);
        // With attachToParent true, parent must be non-null. The attach runs before bind, so the
        // root stays attached even if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

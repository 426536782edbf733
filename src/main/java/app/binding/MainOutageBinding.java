/*
 * Gives typed access to the views of the fragment_main_outage layout, so callers use fields
 * instead of repeated lookups. The inflate method builds the view tree and passes it to bind. Bind
 * finds seven child views by id, stops at the first one that is absent, and passes all of them
 * with the root to the private constructor. The fields are final, so a binding keeps the same
 * views for as long as it exists. Callers put the top view on screen through getRoot.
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
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class MainOutageBinding {
    /**
     * Exposed only through getRoot; bind casts the bound view to LinearLayout, so the layout's top
     * element has to be one.
     */
    private final LinearLayout rootView;

    public final SCMButtonAwesome currentLocationButton;

    public final TextAwesome mapTypeIcon;

    public final SCMButtonAwesome refreshButton;

    public final LinearLayout tabBarLayout;

    public final CustomTextView currentTab;

    public final CustomTextView plannedTab;

    public final CustomTextView reportTab;

    /**
     * Private so that instances come only from bind, which has already checked each argument for
     * null.
     */
    private MainOutageBinding(
            @NonNull LinearLayout rootView,
            @NonNull SCMButtonAwesome currentLocationButton,
            @NonNull TextAwesome mapTypeIcon,
            @NonNull SCMButtonAwesome refreshButton,
            @NonNull LinearLayout tabBarLayout,
            @NonNull CustomTextView currentTab,
            @NonNull CustomTextView plannedTab,
            @NonNull CustomTextView reportTab) {
        this.rootView = rootView;
        this.currentLocationButton = currentLocationButton;
        this.mapTypeIcon = mapTypeIcon;
        this.refreshButton = refreshButton;
        this.tabBarLayout = tabBarLayout;
        this.currentTab = currentTab;
        this.plannedTab = plannedTab;
        this.reportTab = reportTab;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainOutageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The inflater uses root only for layout parameters and does not attach the view, because
        // false is passed here; any attaching is done on the next line. When attachToRoot is true,
        // root has to be non-null, since addView is then called on it.
        View view = inflater.inflate(R.layout.fragment_main_outage, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MainOutageBinding bind(@NonNull View rootView) {
        int id;
        // Id is set before each search, so after a break it holds the first missing id. For
        // example, if iv_currentlocation is found but iv_map_type is not, the block exits with id
        // equal to R.id.iv_map_type, and no later lookups run.
        missingId: {
            id = R.id.iv_currentlocation;
            SCMButtonAwesome currentLocationButton = ViewBindings.findChildViewById(rootView, id);
            if (currentLocationButton == null) {
                break missingId;
            }

            id = R.id.iv_map_type;
            TextAwesome mapTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (mapTypeIcon == null) {
                break missingId;
            }

            id = R.id.iv_refresh;
            SCMButtonAwesome refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            id = R.id.tabbarlayout;
            LinearLayout tabBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabBarLayout == null) {
                break missingId;
            }

            id = R.id.tv_current;
            CustomTextView currentTab = ViewBindings.findChildViewById(rootView, id);
            if (currentTab == null) {
                break missingId;
            }

            id = R.id.tv_planned;
            CustomTextView plannedTab = ViewBindings.findChildViewById(rootView, id);
            if (plannedTab == null) {
                break missingId;
            }

            id = R.id.tv_report;
            CustomTextView reportTab = ViewBindings.findChildViewById(rootView, id);
            if (reportTab == null) {
                break missingId;
            }

            // The cast runs only after all seven views are found, so a root that is not a
            // LinearLayout fails with a ClassCastException instead of the missing-view error.
            return new MainOutageBinding((LinearLayout) rootView, currentLocationButton, mapTypeIcon,
                    refreshButton, tabBarLayout, currentTab, plannedTab, reportTab);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the exception
        // message names the view that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

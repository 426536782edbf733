/*
 * Gives typed access to the views of fragment_efficiency_list_commmon: a RecyclerView inside a
 * SwipeRefreshLayout, an add-tips button and its container, a filter icon and a text view. inflate
 * inflates the layout, optionally attaches it by hand and passes the root to bind. bind resolves
 * six child ids in order and takes listLayout to be the root itself. It then either builds the
 * binding or throws naming the first id that found nothing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomButton;

public final class EfficiencyListBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final CustomButton addTipsButton;

    /**
     * Bound from R.id.iv_filter and typed as TextAwesome, so the view at that id must be of that
     * class.
     */
    @NonNull
    public final TextAwesome filterIcon;

    @NonNull
    public final LinearLayout addTipsLayout;

    /**
     * This is the root view itself, not a looked-up child, so it is the same object that getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout listLayout;

    /**
     * Bound from R.id.recyMyApplication. The id and the field name differ, so search for the id
     * when tracing layout changes.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Bound from R.id.txtNoDataAvailable as a plain TextView.
     */
    @NonNull
    public final TextView noDataText;

    private EfficiencyListBinding(@NonNull final LinearLayout rootView,
                                  @NonNull final CustomButton addTipsButton,
                                  @NonNull final TextAwesome filterIcon,
                                  @NonNull final LinearLayout addTipsLayout,
                                  @NonNull final LinearLayout listLayout,
                                  @NonNull final RecyclerView recyclerView,
                                  @NonNull final SwipeRefreshLayout swipeRefresh,
                                  @NonNull final TextView noDataText) {
        this.rootLayout = rootView;
        this.addTipsButton = addTipsButton;
        this.filterIcon = filterIcon;
        this.addTipsLayout = addTipsLayout;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.noDataText = noDataText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EfficiencyListBinding inflate(@NonNull final LayoutInflater inflater,
                                                @Nullable final ViewGroup parent, final boolean attachToParent) {
        // A non-null parent only supplies layout params here, because attachToRoot is false. Any
        // attaching happens on the next lines.
        final View root = inflater.inflate(R.layout.fragment_efficiency_list_commmon, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EfficiencyListBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            id = R.id.bt_addtips;
            final CustomButton addTipsButton = ViewBindings.findChildViewById(rootView, id);
            if (addTipsButton != null) {
                id = R.id.iv_filter;
                final TextAwesome filterIcon = ViewBindings.findChildViewById(rootView, id);
                if (filterIcon != null) {
                    id = R.id.ll_addtipbutton;
                    final LinearLayout addTipsLayout = ViewBindings.findChildViewById(rootView, id);
                    if (addTipsLayout != null) {
                        // No lookup happens here: the root is cast directly, so this step never
                        // produces the missing-view error, and id keeps the ll_addtipbutton value.
                        // A root that is not a LinearLayout throws ClassCastException at this
                        // point, before the last three lookups.
                        final LinearLayout listLayout = (LinearLayout) rootView;
                        id = R.id.recyMyApplication;
                        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.swipe_refresh_layout;
                            final SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
                            if (swipeRefresh != null) {
                                id = R.id.txtNoDataAvailable;
                                final TextView noDataText = ViewBindings.findChildViewById(rootView, id);
                                if (noDataText != null) {
                                    // The same root object is passed twice, once as the root and
                                    // once as listLayout.
                                    return new EfficiencyListBinding((LinearLayout) rootView, addTipsButton, filterIcon, addTipsLayout, listLayout, recyclerView, swipeRefresh, noDataText);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // id holds the value from the lookup that failed, so a missing swipe_refresh_layout, for
        // example, is reported by that name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

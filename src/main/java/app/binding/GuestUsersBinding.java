/*
 * Wraps the inflated guest users layout, exposing its RecyclerView and two text views as final
 * fields. inflate builds the tree and hands the root to bind, which either returns a full binding
 * or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class GuestUsersBinding {
    public final RecyclerView guestRecyclerView;

    public final CustomTextView guestTitleText;

    public final CustomTextView noDataFoundText;

    /**
     * Holds the view passed to bind, cast to RelativeLayout, and is reached through getRootView.
     */
    private final RelativeLayout rootView;

    private GuestUsersBinding(RelativeLayout rootView, RecyclerView guestRecyclerView,
                              CustomTextView guestTitleText, CustomTextView noDataFoundText) {
        this.rootView = rootView;
        this.guestRecyclerView = guestRecyclerView;
        this.guestTitleText = guestTitleText;
        this.noDataFoundText = noDataFoundText;
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Checks R.id.guest_recycler_view, R.id.tv_gu_title and R.id.tv_nodatafound in that order,
     * updating id before each. The first null ends the search and reaches the throw below with id
     * naming that view.
     */
    public static GuestUsersBinding bind(View view) {
        int id = R.id.guest_recycler_view;
                RecyclerView guestRecyclerView = ViewBindings.findChildViewById(view, R.id.guest_recycler_view);
                if (guestRecyclerView != null) {
                         id = R.id.tv_gu_title;
                        CustomTextView guestTitleText = ViewBindings.findChildViewById(view, id);
                        if (guestTitleText != null) {
                            id = R.id.tv_nodatafound;
                            CustomTextView noDataFoundText = ViewBindings.findChildViewById(view, id);
                            if (noDataFoundText != null) {
                                // The root passed in must be a RelativeLayout, or this cast throws
                                // ClassCastException.
                                return new GuestUsersBinding((RelativeLayout) view, guestRecyclerView,
                                        guestTitleText, noDataFoundText);
                            }
                        }

                }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent must be non-null when attachToParent is true. Inflating with false and adding by hand
     * keeps the returned view the layout root that bind expects.
     */
    public static GuestUsersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_guestusers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

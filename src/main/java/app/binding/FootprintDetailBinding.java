/*
 * Holds typed references to the views of one inflated layout whose root is a LinearLayout with
 * seven required child views, so callers can skip repeated id lookups. inflate builds the view
 * tree and passes its root to bind. bind looks up each child by id in a fixed order and either
 * returns a fully populated instance or throws a NullPointerException naming the first id it could
 * not find. All fields are final and set once in the private constructor, so an instance always
 * refers to a single view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class FootprintDetailBinding {
    /**
     * Returned by getRoot; it is the same view given to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    public final ImageView ivMarkerIcon;

    public final LinearLayout llFootprintDetail;

    public final TextAwesome tvCross;

    public final CustomTextView tvFootprintAddressDetail;

    public final CustomTextView tvFootprintDistance;

    public final CustomTextView tvFootprintSubaddressDetail;

    public final CustomTextView tvFootprintTitle;

    private FootprintDetailBinding(LinearLayout rootView, ImageView ivMarkerIcon,
            LinearLayout llFootprintDetail, TextAwesome tvCross,
            CustomTextView tvFootprintAddressDetail, CustomTextView tvFootprintDistance,
            CustomTextView tvFootprintSubaddressDetail, CustomTextView tvFootprintTitle) {
        this.rootView = rootView;
        this.ivMarkerIcon = ivMarkerIcon;
        this.llFootprintDetail = llFootprintDetail;
        this.tvCross = tvCross;
        this.tvFootprintAddressDetail = tvFootprintAddressDetail;
        this.tvFootprintDistance = tvFootprintDistance;
        this.tvFootprintSubaddressDetail = tvFootprintSubaddressDetail;
        this.tvFootprintTitle = tvFootprintTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FootprintDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told never to attach, and attaching happens below only when asked. A
        // null parent therefore works when attachToParent is false, but parent.addView throws a
        // NullPointerException when it is true.
        View root = inflater.inflate(R.layout.listview_footprint_deatil, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FootprintDetailBinding bind(View rootView) {
        int id;
        // Each step stores its id in id before searching, so a break leaves id naming the first
        // missing view. For example, if tv_cross is absent the block exits there, the message
        // below reports that id's resource name, and the last four ids are never checked.
        missingId: {
            id = R.id.iv_markericon;
            ImageView ivMarkerIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivMarkerIcon == null) {
                break missingId;
            }
            id = R.id.ll_footprintdetail;
            LinearLayout llFootprintDetail = ViewBindings.findChildViewById(rootView, id);
            if (llFootprintDetail == null) {
                break missingId;
            }
            id = R.id.tv_cross;
            TextAwesome tvCross = ViewBindings.findChildViewById(rootView, id);
            if (tvCross == null) {
                break missingId;
            }
            id = R.id.tv_footprint_address_detail;
            CustomTextView tvFootprintAddressDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvFootprintAddressDetail == null) {
                break missingId;
            }
            id = R.id.tv_footprint_distance;
            CustomTextView tvFootprintDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvFootprintDistance == null) {
                break missingId;
            }
            id = R.id.tv_footprint_subaddress_detail;
            CustomTextView tvFootprintSubaddressDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvFootprintSubaddressDetail == null) {
                break missingId;
            }
            id = R.id.tv_footprint_title;
            CustomTextView tvFootprintTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFootprintTitle == null) {
                break missingId;
            }
            // Reached only when all seven lookups found a view; the cast throws ClassCastException
            // if rootView is not a LinearLayout.
            return new FootprintDetailBinding((LinearLayout) rootView, ivMarkerIcon, llFootprintDetail, tvCross, tvFootprintAddressDetail, tvFootprintDistance, tvFootprintSubaddressDetail, tvFootprintTitle);
        }
        // getResourceName returns the package:type/entry form of the id, so the message names the
        // missing view by its entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

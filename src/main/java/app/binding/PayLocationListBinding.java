/*
 * Binds the pay-location list layout: a LinearLayout root holding a ProgressBar, a RelativeLayout,
 * four LinearLayouts, a ListView, a SearchView and two custom text views. inflate builds the
 * layout without attaching it, optionally adds it to parent, and passes it to bind. bind checks
 * each required child in turn and builds the instance only when all are found; otherwise it throws
 * a NullPointerException naming the first absent id. The instance only holds view references and
 * keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * Each public field is final and set once by the private constructor, so a binding never changes
 * which views it points to; re-inflating needs a new binding.
 */
public final class PayLocationListBinding {
    private final LinearLayout root;
    public final ProgressBar progressBar;
    public final RelativeLayout cvLoginDetails;
    public final LinearLayout liListview;
    public final LinearLayout liMapview;
    public final ListView lvPaylocationDetail;
    public final LinearLayout searchLayout;
    public final SearchView svMessage;
    public final LinearLayout tabBarLayout;
    public final CustomTextView tvListView;
    public final CustomTextView tvMapView;

    private PayLocationListBinding(LinearLayout root, ProgressBar progressBar, RelativeLayout cvLoginDetails, LinearLayout liListview, LinearLayout liMapview, ListView lvPaylocationDetail, LinearLayout searchLayout, SearchView svMessage, LinearLayout tabBarLayout, CustomTextView tvListView, CustomTextView tvMapView) {
        this.root = root;
        this.progressBar = progressBar;
        this.cvLoginDetails = cvLoginDetails;
        this.liListview = liListview;
        this.liMapview = liMapview;
        this.lvPaylocationDetail = lvPaylocationDetail;
        this.searchLayout = searchLayout;
        this.svMessage = svMessage;
        this.tabBarLayout = tabBarLayout;
        this.tvListView = tvListView;
        this.tvMapView = tvMapView;
    }

    /**
     * Returns the view that was passed to bind, cast to LinearLayout. For inflate this is the
     * freshly inflated layout, not parent.
     */
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Checks the ten required children in declaration order and throws on the first one that is
     * absent. id tracks the id last looked up so the message names that view, e.g.
     * "<package>:id/sv_message" when sv_message is missing.
     */
    public static PayLocationListBinding bind(View view) {
        int id = R.id.ProgressBar;
        // findChildViewById searches the children of view and their descendants, so each of these
        // ids must sit below the root, not on the root itself.
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            id = R.id.cv_logindetails;
            RelativeLayout cvLoginDetails = ViewBindings.findChildViewById(view, id);
            if (cvLoginDetails != null) {
                id = R.id.li_listview;
                LinearLayout liListview = ViewBindings.findChildViewById(view, id);
                if (liListview != null) {
                    id = R.id.li_mapview;
                    LinearLayout liMapview = ViewBindings.findChildViewById(view, id);
                    if (liMapview != null) {
                        id = R.id.lv_paylocation_detail;
                        ListView lvPaylocationDetail = ViewBindings.findChildViewById(view, id);
                        if (lvPaylocationDetail != null) {
                            id = R.id.searchlayout;
                            LinearLayout searchLayout = ViewBindings.findChildViewById(view, id);
                            if (searchLayout != null) {
                                id = R.id.sv_message;
                                SearchView svMessage = ViewBindings.findChildViewById(view, id);
                                if (svMessage != null) {
                                    id = R.id.tabbarlayout;
                                    LinearLayout tabBarLayout = ViewBindings.findChildViewById(view, id);
                                    if (tabBarLayout != null) {
                                        id = R.id.tv_listview;
                                        CustomTextView tvListView = ViewBindings.findChildViewById(view, id);
                                        if (tvListView != null) {
                                            id = R.id.tv_mapview;
                                            CustomTextView tvMapView = ViewBindings.findChildViewById(view, id);
                                            if (tvMapView != null) {
                                                // The root is cast only after all lookups succeed,
                                                // so a root that is not a LinearLayout raises
                                                // ClassCastException, not the missing-view
                                                // exception.
                                                return new PayLocationListBinding((LinearLayout) view, progressBar, cvLoginDetails, liListview, liMapview, lvPaylocationDetail, searchLayout, svMessage, tabBarLayout, tvListView, tvMapView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. getResourceName turns the int id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates detached, adds the view manually, then binds. parent must be non-null when
     * attachToParent is true, and the view is already attached if bind then throws.
     */
    public static PayLocationListBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent, even without attaching, lets the root's layout_ attributes
        // become LayoutParams that suit parent's type. With a null parent they are not applied.
        View root = layoutInflater.inflate(R.layout.fragment_paylocation_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding root, rather than the value inflate returns with attachToRoot true (which would
        // be parent), keeps getRoot pointing at the inflated layout.
        return bind(root);
    }
}

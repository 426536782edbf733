/*
 * Gives typed access to the seven child views of the fragment_footprint_googlemap_list layout,
 * among them a RecyclerView, a SwipeRefreshLayout, a SearchView and three TextAwesome icons. Its
 * one inflate method needs the caller's parent and attach flag, builds the tree, and passes the
 * root to bind. bind resolves the children in a fixed order and throws on the first absent one.
 * The private constructor is reached only when every child is found, so no field of a returned
 * object is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;

public final class FootprintListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextAwesome ivFilter;

  @NonNull
  public final TextAwesome ivRefresh;

  @NonNull
  public final TextAwesome ivSort;

  @NonNull
  public final LinearLayout llSearch;

  /**
   * The view under lv_footprint_dropdown_details must be a RecyclerView or a subclass. Otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView lvFootprintDropdownDetails;

  @NonNull
  public final SwipeRefreshLayout srLayout;

  @NonNull
  public final SearchView svSearchCityZip;

  private FootprintListBinding(@NonNull LinearLayout rootView, @NonNull TextAwesome ivFilter,
      @NonNull TextAwesome ivRefresh, @NonNull TextAwesome ivSort,
      @NonNull LinearLayout llSearch, @NonNull RecyclerView lvFootprintDropdownDetails,
      @NonNull SwipeRefreshLayout srLayout, @NonNull SearchView svSearchCityZip) {
    this.rootView = rootView;
    this.ivFilter = ivFilter;
    this.ivRefresh = ivRefresh;
    this.ivSort = ivSort;
    this.llSearch = llSearch;
    this.lvFootprintDropdownDetails = lvFootprintDropdownDetails;
    this.srLayout = srLayout;
    this.svSearchCityZip = svSearchCityZip;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootprintListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, root is the layout's own top view rather than the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_footprint_googlemap_list, parent, false);
    if (attachToParent) {
      // Asking to attach with a null parent throws here, so callers must pass a parent whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootprintListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any break leaves this block with id set to the failed lookup; a full set of children instead
    // returns from inside it.
    missingId: {
      id = R.id.iv_filter;
      TextAwesome ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      TextAwesome ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      TextAwesome ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.lv_footprint_dropdown_details;
      RecyclerView lvFootprintDropdownDetails = ViewBindings.findChildViewById(rootView, id);
      if (lvFootprintDropdownDetails == null) {
        break missingId;
      }

      id = R.id.sr_layout;
      SwipeRefreshLayout srLayout = ViewBindings.findChildViewById(rootView, id);
      if (srLayout == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all seven children exist with
      // the expected types.
      id = R.id.sv_search_cityZip;
      SearchView svSearchCityZip = ViewBindings.findChildViewById(rootView, id);
      if (svSearchCityZip == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a non-LinearLayout root with all
      // children present fails here with ClassCastException.
      return new FootprintListBinding((LinearLayout) rootView, ivFilter, ivRefresh, ivSort,
          llSearch, lvFootprintDropdownDetails, srLayout, svSearchCityZip);
    }
    // getResourceName gives the id's package:type/name form, so if only sr_layout is absent, the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

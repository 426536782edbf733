/*
 * Binds the seven required controls of the footprint map layout (four icon views, a search layout,
 * a filter layout and a search field) to final fields, and throws if any of them is absent.
 * inflate creates the layout and hands its root to bind. bind checks the ids in a fixed order and
 * stops at the first missing one, so only that id appears in the error message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;

public final class FootprintGoogleMapBinding {
  private final RelativeLayout rootView;

  public final TextAwesome iconCurrentLocation;

  public final TextAwesome iconFilter;

  public final TextAwesome iconMapType;

  public final TextAwesome iconRefresh;

  public final LinearLayout searchLayout;

  public final RelativeLayout filterLayout;

  public final SearchView searchCityZip;

  /**
   * Parameters are stored by position under different names: llSearch becomes searchLayout,
   * rel_filter becomes filterLayout and svSearchCityZip becomes searchCityZip.
   */
  private FootprintGoogleMapBinding(RelativeLayout rootView, TextAwesome iconCurrentLocation,
      TextAwesome iconFilter, TextAwesome iconMapType, TextAwesome iconRefresh,
      LinearLayout llSearch, RelativeLayout rel_filter, SearchView svSearchCityZip) {
    this.rootView = rootView;
    this.iconCurrentLocation = iconCurrentLocation;
    this.iconFilter = iconFilter;
    this.iconMapType = iconMapType;
    this.iconRefresh = iconRefresh;
    this.searchLayout = llSearch;
    this.filterLayout = rel_filter;
    this.searchCityZip = svSearchCityZip;
  }

  public static FootprintGoogleMapBinding bind(View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_currentlocation;
      TextAwesome iconCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconCurrentLocation == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      TextAwesome iconFilter = ViewBindings.findChildViewById(rootView, id);
      if (iconFilter == null) {
        break missingId;
      }

      id = R.id.iv_map_type;
      TextAwesome iconMapType = ViewBindings.findChildViewById(rootView, id);
      if (iconMapType == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      TextAwesome iconRefresh = ViewBindings.findChildViewById(rootView, id);
      if (iconRefresh == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rel_filter;
      RelativeLayout relFilter = ViewBindings.findChildViewById(rootView, id);
      if (relFilter == null) {
        break missingId;
      }

      id = R.id.sv_search_cityZip;
      SearchView svSearchCityZip = ViewBindings.findChildViewById(rootView, id);
      if (svSearchCityZip == null) {
        break missingId;
      }

      return new FootprintGoogleMapBinding((RelativeLayout) rootView, iconCurrentLocation,
          iconFilter, iconMapType, iconRefresh, llSearch, relFilter, svSearchCityZip);
    }
    // getResourceName turns the recorded numeric id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FootprintGoogleMapBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, so bind receives the view that holds the ids while parent still supplies layout
    // parameters; the root is then added by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_footprint_googlemap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public RelativeLayout getRoot() {
    return rootView;
  }
}

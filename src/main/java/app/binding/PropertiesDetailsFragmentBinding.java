/*
 * Binds the properties detail screen, R.layout.fragment_properties_details. It gives typed access
 * to two property rows, an arrow button, several nested LinearLayouts, a SwipeRefreshLayout, a
 * RecyclerView and four text labels. inflate builds the tree with the caller's parent, and bind
 * resolves the thirteen children by id in a fixed order. The first absent id ends the lookups with
 * a NullPointerException carrying its resource name, so a constructed binding always holds
 * thirteen non-null views plus the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class PropertiesDetailsFragmentBinding {
  private final LinearLayout rootView;

  /**
   * The cv_ ids are bound as RelativeLayout here, so the layout must declare cv_property and
   * cv_property_detail on RelativeLayouts or the assignments in bind throw ClassCastException.
   */
  public final RelativeLayout propertyLayout;

  public final RelativeLayout propertyDetailLayout;

  public final SCMButtonAwesome arrowButton;

  public final LinearLayout propertiesLayout;

  /**
   * swipeRefreshContainer (id ll_SwiprRefresh) and swipeRefreshLayout (id swipe_refresh_layout)
   * are two distinct views; the container is a LinearLayout found by its own id.
   */
  public final LinearLayout swipeRefreshContainer;

  public final LinearLayout middleLayout;

  public final RecyclerView recyclerView;

  /**
   * Id rel_add_property_address is bound as a LinearLayout, so the view declared with that id must
   * be a LinearLayout.
   */
  public final LinearLayout addPropertyAddressLayout;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final CustomTextView addPropertyText;

  public final CustomTextView addPropertyDetailText;

  public final CustomTextView mailingAddressText;

  public final CustomTextView propertySelectText;

  private PropertiesDetailsFragmentBinding(LinearLayout rootView,
      RelativeLayout propertyLayout, RelativeLayout propertyDetailLayout,
      SCMButtonAwesome arrowButton, LinearLayout propertiesLayout,
      LinearLayout swipeRefreshContainer, LinearLayout middleLayout,
      RecyclerView recyclerView, LinearLayout addPropertyAddressLayout,
      SwipeRefreshLayout swipeRefreshLayout, CustomTextView addPropertyText,
      CustomTextView addPropertyDetailText, CustomTextView mailingAddressText,
      CustomTextView propertySelectText) {
    this.rootView = rootView;
    this.propertyLayout = propertyLayout;
    this.propertyDetailLayout = propertyDetailLayout;
    this.arrowButton = arrowButton;
    this.propertiesLayout = propertiesLayout;
    this.swipeRefreshContainer = swipeRefreshContainer;
    this.middleLayout = middleLayout;
    this.recyclerView = recyclerView;
    this.addPropertyAddressLayout = addPropertyAddressLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.addPropertyText = addPropertyText;
    this.addPropertyDetailText = addPropertyDetailText;
    this.mailingAddressText = mailingAddressText;
    this.propertySelectText = propertySelectText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists. Attaching with attachToParent true needs a non-null
   * parent, while false returns the root detached, with layout params built for parent when one is
   * given.
   */
  public static PropertiesDetailsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_properties_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast in the return statement requires the layout root to be a LinearLayout; it runs only
   * after all thirteen lookups succeed.
   */
  public static PropertiesDetailsFragmentBinding bind(View rootView) {
    // The first view that is not found ends the block; its id is then reported.
    int id;
    missingId: {
      // Example: with my_recycler_view missing, the first six lookups succeed and id is
      // R.id.my_recycler_view at the break. The six later lookups never run, and the message ends
      // in id/my_recycler_view.
      id = R.id.cv_property;
      RelativeLayout propertyLayout = ViewBindings.findChildViewById(rootView, id);
      if (propertyLayout == null) {
        break missingId;
      }

      id = R.id.cv_property_detail;
      RelativeLayout propertyDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (propertyDetailLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      SCMButtonAwesome arrowButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowButton == null) {
        break missingId;
      }

      id = R.id.ll_properties;
      LinearLayout propertiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (propertiesLayout == null) {
        break missingId;
      }

      id = R.id.ll_SwiprRefresh;
      LinearLayout swipeRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      id = R.id.middlelayout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.my_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rel_add_property_address;
      LinearLayout addPropertyAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPropertyAddressLayout == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_property;
      CustomTextView addPropertyText = ViewBindings.findChildViewById(rootView, id);
      if (addPropertyText == null) {
        break missingId;
      }

      id = R.id.tv_add_property_detail;
      CustomTextView addPropertyDetailText = ViewBindings.findChildViewById(rootView, id);
      if (addPropertyDetailText == null) {
        break missingId;
      }

      id = R.id.tv_mailing_address;
      CustomTextView mailingAddressText = ViewBindings.findChildViewById(rootView, id);
      if (mailingAddressText == null) {
        break missingId;
      }

      id = R.id.tv_property_select;
      CustomTextView propertySelectText = ViewBindings.findChildViewById(rootView, id);
      if (propertySelectText == null) {
        break missingId;
      }

      return new PropertiesDetailsFragmentBinding((LinearLayout) rootView, propertyLayout,
          propertyDetailLayout, arrowButton, propertiesLayout, swipeRefreshContainer, middleLayout,
          recyclerView, addPropertyAddressLayout, swipeRefreshLayout, addPropertyText,
          addPropertyDetailText, mailingAddressText, propertySelectText);
    }
    // Shared tail for every failed lookup: getResourceName converts whichever id was assigned last
    // into a readable name before the throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

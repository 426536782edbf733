/*
 * Binds one location list row, R.layout.list_item_location. The row combines a label and a
 * clearable single-line text field with help and location icons, and a map area holding a frame, a
 * loading spinner and a pin marker with text. inflate builds the tree, and bind looks up the
 * eleven child views in a fixed order, stopping at the first absent one and throwing a
 * NullPointerException with its resource name. The binding only holds references; it sets no
 * listeners or state on the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class LocationListItemBinding {
  private final LinearLayout rootView;

  public final ClearableEditText singleLineEditText;

  public final TextAwesome helpIconButton;

  public final TextAwesome locationIconButton;

  public final ImageView locationPinImage;

  public final LinearLayout locationMarkerLayout;

  public final CustomTextView locationMarkerText;

  /**
   * Bound as a plain FrameLayout; this binding puts no content into it.
   */
  public final FrameLayout mapContainer;

  public final ProgressBar mapProgressBar;

  public final RelativeLayout mapLayout;

  /**
   * Bound from id rl but typed LinearLayout; the layout must declare rl on a LinearLayout or the
   * assignment in bind throws ClassCastException.
   */
  public final LinearLayout contentLayout;

  public final CustomTextView labelText;

  private LocationListItemBinding(LinearLayout rootView,
      ClearableEditText singleLineEditText, TextAwesome helpIconButton,
      TextAwesome locationIconButton, ImageView locationPinImage,
      LinearLayout locationMarkerLayout, CustomTextView locationMarkerText,
      FrameLayout mapContainer, ProgressBar mapProgressBar,
      RelativeLayout mapLayout, LinearLayout contentLayout,
      CustomTextView labelText) {
    this.rootView = rootView;
    this.singleLineEditText = singleLineEditText;
    this.helpIconButton = helpIconButton;
    this.locationIconButton = locationIconButton;
    this.locationPinImage = locationPinImage;
    this.locationMarkerLayout = locationMarkerLayout;
    this.locationMarkerText = locationMarkerText;
    this.mapContainer = mapContainer;
    this.mapProgressBar = mapProgressBar;
    this.mapLayout = mapLayout;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the row gets no parent-derived layout params. To get layout params
   * that match a container, use the three-argument form with that container as parent.
   */
  public static LocationListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the row is added to parent right away. With false, attaching is left
   * to the caller, and parent is used only to build layout params.
   */
  public static LocationListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocationListItemBinding bind(View rootView) {
    // The first view that is not found ends the block; its id is then reported.
    int id;
    // Example: a layout lacking only pb_googlemaploader passes the first seven lookups and breaks
    // with id equal to R.id.pb_googlemaploader, so the message ends in id/pb_googlemaploader;
    // mapLayout, contentLayout and labelText are never looked up.
    missingId: {
      id = R.id.et_single_line;
      ClearableEditText singleLineEditText = ViewBindings.findChildViewById(rootView, id);
      if (singleLineEditText == null) {
        break missingId;
      }

      id = R.id.iv_helpicon;
      TextAwesome helpIconButton = ViewBindings.findChildViewById(rootView, id);
      if (helpIconButton == null) {
        break missingId;
      }

      id = R.id.iv_location;
      TextAwesome locationIconButton = ViewBindings.findChildViewById(rootView, id);
      if (locationIconButton == null) {
        break missingId;
      }

      id = R.id.iv_location_pin;
      ImageView locationPinImage = ViewBindings.findChildViewById(rootView, id);
      if (locationPinImage == null) {
        break missingId;
      }

      id = R.id.locationMarker;
      LinearLayout locationMarkerLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationMarkerLayout == null) {
        break missingId;
      }

      // locationMarkertext and locationMarker are different ids that differ only in their suffix;
      // each is matched exactly, so the two lookups bind separate views.
      id = R.id.locationMarkertext;
      CustomTextView locationMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (locationMarkerText == null) {
        break missingId;
      }

      id = R.id.map;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.pb_googlemaploader;
      ProgressBar mapProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mapProgressBar == null) {
        break missingId;
      }

      id = R.id.rel_mapview;
      RelativeLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.rl;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new LocationListItemBinding((LinearLayout) rootView, singleLineEditText,
          helpIconButton, locationIconButton, locationPinImage, locationMarkerLayout,
          locationMarkerText, mapContainer, mapProgressBar, mapLayout, contentLayout, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

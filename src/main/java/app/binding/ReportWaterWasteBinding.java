/*
 * Binds the activity_reportwaterwaste layout, a RelativeLayout root with a top FrameLayout and two
 * LinearLayouts, so callers get typed references to them through a single bind call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;

public final class ReportWaterWasteBinding {
  private final RelativeLayout rootView;

  public final FrameLayout frTopLayout;

  public final LinearLayout liAttachedImage;

  public final LinearLayout liFragmentLayout;

  private ReportWaterWasteBinding(RelativeLayout rootView, FrameLayout frTopLayout,
      LinearLayout liAttachedImage, LinearLayout liFragmentLayout) {
    this.rootView = rootView;
    this.frTopLayout = frTopLayout;
    this.liAttachedImage = liAttachedImage;
    this.liFragmentLayout = liFragmentLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the tree is inflated on its own and never attached, leaving placement
   * of getRoot to the caller.
   */
  public static ReportWaterWasteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReportWaterWasteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false makes the inflater return the inflated root, not the parent. With the null parent from
    // the short overload, the inflater has no container, so the root's own XML layout parameters
    // are not applied.
    View root = inflater.inflate(R.layout.activity_reportwaterwaste, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReportWaterWasteBinding bind(View rootView) {
    int id;
    missingId: {
      // Each ID is stored before its lookup, so on a break id names the first missing view in this
      // order.
      id = R.id.fr_toplayout;
      FrameLayout frTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (frTopLayout == null) {
        break missingId;
      }

      id = R.id.li_attached_image;
      LinearLayout liAttachedImage = ViewBindings.findChildViewById(rootView, id);
      if (liAttachedImage == null) {
        break missingId;
      }

      id = R.id.li_fragmentlayout;
      LinearLayout liFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (liFragmentLayout == null) {
        break missingId;
      }

      return new ReportWaterWasteBinding((RelativeLayout) rootView, frTopLayout, liAttachedImage,
          liFragmentLayout);
    }
    // The failing ID is turned into its resource name and reported in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one row of the pay-location list. inflate builds the row from
 * R.layout.listview_paylocation_detail, and bind fetches its eight required views by id before the
 * private constructor stores them. Every field of a returned binding is non-null, and the first
 * absent view aborts bind with a NullPointerException naming its id. The row root must be a
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class ListviewPaylocationDetailBinding {
  private final LinearLayout rootView;

  /**
   * The arrow is a TextAwesome rather than an ImageView, so the view at iv_arrowicon must have
   * that class or bind fails with ClassCastException.
   */
  public final TextAwesome arrowIcon;

  public final CustomTextView addressDetails;

  public final CustomTextView cityName;

  public final CustomTextView contact;

  public final CustomTextView email;

  public final CustomTextView locationTitle;

  public final CustomTextView paymentDistance;

  public final CustomTextView zipcode;

  /**
   * Private, so bind is the only way to build an instance. Seven of its parameters are
   * CustomTextView, so the argument order must match the call in bind exactly.
   */
  private ListviewPaylocationDetailBinding(LinearLayout rootView,
      TextAwesome arrowIcon, CustomTextView addressDetails,
      CustomTextView cityName, CustomTextView contact,
      CustomTextView email, CustomTextView locationTitle,
      CustomTextView paymentDistance, CustomTextView zipcode) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.addressDetails = addressDetails;
    this.cityName = cityName;
    this.contact = contact;
    this.email = email;
    this.locationTitle = locationTitle;
    this.paymentDistance = paymentDistance;
    this.zipcode = zipcode;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListviewPaylocationDetailBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the row gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  public static ListviewPaylocationDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the row root and not parent. Attaching is
    // done by hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.listview_paylocation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListviewPaylocationDetailBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    // Every failed lookup breaks out here, skipping the return. id still names the missing view
    // for the message below.
    missingId: {
      id = R.id.iv_arrowicon;
      TextAwesome arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.tv_addressdetails;
      CustomTextView addressDetails = ViewBindings.findChildViewById(rootView, id);
      if (addressDetails == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      CustomTextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      CustomTextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.tv_email;
      CustomTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.tv_locationtitle;
      CustomTextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.tv_payment_distance;
      CustomTextView paymentDistance = ViewBindings.findChildViewById(rootView, id);
      if (paymentDistance == null) {
        break missingId;
      }

      id = R.id.tv_zipcode;
      CustomTextView zipcode = ViewBindings.findChildViewById(rootView, id);
      if (zipcode == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. It casts the root, so a non-LinearLayout
      // root throws ClassCastException.
      return new ListviewPaylocationDetailBinding((LinearLayout) rootView, arrowIcon,
          addressDetails, cityName, contact, email, locationTitle, paymentDistance, zipcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

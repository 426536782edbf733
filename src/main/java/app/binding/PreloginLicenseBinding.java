/*
 * Binds the views of the popup_prelogin_license_agreement layout, whose root is a RelativeLayout,
 * into typed fields. inflate creates the layout, optionally attaches it to parent, and calls bind.
 * bind checks four child ids in order and throws a NullPointerException naming the first one that
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class PreloginLicenseBinding {
  private final RelativeLayout rootView;

  public final CustomButton btnMakePayment;

  /**
   * Holds the same object as rootView, since the root is its own rootLayout, so changes made
   * through either field affect one view.
   */
  public final RelativeLayout rootLayout;

  public final RelativeLayout relHeader;

  public final CustomTextView tvWelcome;

  public final CustomTextView tvWelcomeDetails;

  private PreloginLicenseBinding(RelativeLayout rootView,
      CustomButton btnMakePayment, RelativeLayout rootLayout,
      RelativeLayout relHeader, CustomTextView tvWelcome,
      CustomTextView tvWelcomeDetails) {
    this.rootView = rootView;
    this.btnMakePayment = btnMakePayment;
    this.rootLayout = rootLayout;
    this.relHeader = relHeader;
    this.tvWelcome = tvWelcome;
    this.tvWelcomeDetails = tvWelcomeDetails;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true. When attachToParent is false, parent only
   * shapes the root's layout params.
   */
  public static PreloginLicenseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_prelogin_license_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PreloginLicenseBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_make_payment;
      CustomButton btnMakePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnMakePayment == null) {
        break missingId;
      }

      // Taken by a cast, not a lookup, because findChildViewById searches only below the root and
      // would never find the root's own id. A root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.rel_header;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      CustomTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.tv_welcome_details;
      CustomTextView tvWelcomeDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeDetails == null) {
        break missingId;
      }

      return new PreloginLicenseBinding((RelativeLayout) rootView, btnMakePayment, rootLayout,
          relHeader, tvWelcome, tvWelcomeDetails);
    }
    // Example: if btn_make_payment and rel_header exist but tv_welcome does not, id is
    // R.id.tv_welcome and tv_welcome_details is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

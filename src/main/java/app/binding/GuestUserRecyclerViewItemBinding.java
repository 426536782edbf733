package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * A view binding.
 */
public final class GuestUserRecyclerViewItemBinding {
  /**
   * The root view.
   */
  private final RelativeLayout root;

  /**
   * The root view, exposed as a {@link RelativeLayout}.
   */
  public final RelativeLayout mainLayout;

  /**
   * The {@link CustomTextView} with ID {@code guest_name}.
   */
  public final CustomTextView guestName;

  /**
   * The {@link CustomTextView} with ID {@code guestrole}.
   */
  public final CustomTextView guestRole;

  /**
   * The {@link TextAwesome} with ID {@code iv_propertiesarrow}.
   */
  public final TextAwesome ivPropertiesArrow;

  /**
   * The {@link RelativeLayout} with ID {@code ll_mailing_address}.
   */
  public final RelativeLayout llMailingAddress;

  /**
   * The {@link CustomTextView} with ID {@code status}.
   */
  public final CustomTextView status;

  /**
   * The {@link CustomTextView} with ID {@code tvResendInvitation}.
   */
  public final CustomTextView tvResendInvitation;

  /**
   * The {@link View} with ID {@code view_div}.
   */
  public final View viewDiv;

  /**
   * Only bind() calls this constructor, and it passes the same object as both root and mainLayout.
   * The two CustomTextView-heavy parameter runs must stay in step with the call in bind().
   */
  private GuestUserRecyclerViewItemBinding(RelativeLayout root,
      RelativeLayout mainLayout, CustomTextView guestName,
      CustomTextView guestRole, TextAwesome ivPropertiesArrow,
      RelativeLayout llMailingAddress, CustomTextView status,
      CustomTextView tvResendInvitation, View viewDiv) {
    this.root = root;
    this.mainLayout = mainLayout;
    this.guestName = guestName;
    this.guestRole = guestRole;
    this.ivPropertiesArrow = ivPropertiesArrow;
    this.llMailingAddress = llMailingAddress;
    this.status = status;
    this.tvResendInvitation = tvResendInvitation;
    this.viewDiv = viewDiv;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static GuestUserRecyclerViewItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params for the root. The view is added below
    // instead, so that bind() always receives the item's own root.
    View root = inflater.inflate(R.layout.guest_user_recycler_view_item, parent, false);
    if (attachToParent) {
      // addView throws a NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static GuestUserRecyclerViewItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // mainLayout is the root itself rather than a looked-up child, so it can never be missing.
      // Because this cast comes before any lookup, a root that is not a RelativeLayout fails here
      // with a ClassCastException ahead of any child check.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.guest_name;
      CustomTextView guestName = ViewBindings.findChildViewById(rootView, id);
      if (guestName == null) {
        break missingId;
      }

      id = R.id.guestrole;
      CustomTextView guestRole = ViewBindings.findChildViewById(rootView, id);
      if (guestRole == null) {
        break missingId;
      }

      id = R.id.iv_propertiesarrow;
      TextAwesome ivPropertiesArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPropertiesArrow == null) {
        break missingId;
      }

      id = R.id.ll_mailing_address;
      RelativeLayout llMailingAddress = ViewBindings.findChildViewById(rootView, id);
      if (llMailingAddress == null) {
        break missingId;
      }

      id = R.id.status;
      CustomTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvResendInvitation;
      CustomTextView tvResendInvitation = ViewBindings.findChildViewById(rootView, id);
      if (tvResendInvitation == null) {
        break missingId;
      }

      id = R.id.view_div;
      // No cast is applied, so any View class is accepted for this ID. Only its absence is an
      // error.
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      return new GuestUserRecyclerViewItemBinding((RelativeLayout) rootView, mainLayout, guestName,
          guestRole, ivPropertiesArrow, llMailingAddress, status, tvResendInvitation, viewDiv);
    }
    // The name reported belongs to the first absent child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Typed handle over a payment layout with ten required children: two RelativeLayouts, three
 * LinearLayouts, an ImageView, a TextAwesome, a RecyclerView and two CustomTextViews. inflate
 * builds the tree and passes it to bind. bind looks up every child by id in declaration order and
 * builds the binding only when all are found; the first absent id ends bind with a
 * NullPointerException that names it. The root must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class PaymentCreditCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cvListView;

  @NonNull
  public final RelativeLayout cvPaymentMethod;

  @NonNull
  public final TextAwesome ivArrow;

  @NonNull
  public final ImageView ivPaymentMethod;

  @NonNull
  public final LinearLayout llPaymentMethodListLabel;

  @NonNull
  public final LinearLayout llPaymentMethod;

  /**
   * The view under id lv_payment_detail must be a RecyclerView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView lvPaymentDetail;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final CustomTextView tvAddPropertyDetail;

  @NonNull
  public final CustomTextView tvPaymentMethods;

  /**
   * bind passes arguments by position. The two RelativeLayouts, the three LinearLayouts and the
   * two CustomTextViews share types, so a reordered call still compiles yet fills the wrong
   * fields.
   */
  private PaymentCreditCardBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cvListView, @NonNull RelativeLayout cvPaymentMethod,
      @NonNull TextAwesome ivArrow, @NonNull ImageView ivPaymentMethod,
      @NonNull LinearLayout llPaymentMethodListLabel, @NonNull LinearLayout llPaymentMethod,
      @NonNull RecyclerView lvPaymentDetail, @NonNull LinearLayout middleLayout,
      @NonNull CustomTextView tvAddPropertyDetail, @NonNull CustomTextView tvPaymentMethods) {
    this.rootView = rootView;
    this.cvListView = cvListView;
    this.cvPaymentMethod = cvPaymentMethod;
    this.ivArrow = ivArrow;
    this.ivPaymentMethod = ivPaymentMethod;
    this.llPaymentMethodListLabel = llPaymentMethodListLabel;
    this.llPaymentMethod = llPaymentMethod;
    this.lvPaymentDetail = lvPaymentDetail;
    this.middleLayout = middleLayout;
    this.tvAddPropertyDetail = tvAddPropertyDetail;
    this.tvPaymentMethods = tvPaymentMethods;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. The view is added afterwards, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_payment_creditandcard_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCreditCardBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves this labeled block with id set to the id that failed.
    missingId: {
      id = R.id.cv_listview;
      RelativeLayout cvListView = ViewBindings.findChildViewById(rootView, id);
      if (cvListView == null) {
        break missingId;
      }

      id = R.id.cv_paymentmethod;
      RelativeLayout cvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (cvPaymentMethod == null) {
        break missingId;
      }

      // R.id.iv_arrow is also resolved as a TextAwesome by DynamicTextSpinnerBinding. The id is
      // app-wide, but each lookup only searches the tree given to that bind call.
      id = R.id.iv_arrow;
      TextAwesome ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_payment_method;
      ImageView ivPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethod == null) {
        break missingId;
      }

      id = R.id.ll_payment_method_list_label;
      LinearLayout llPaymentMethodListLabel = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMethodListLabel == null) {
        break missingId;
      }

      // This id is separate from ll_payment_method_list_label checked above. Both fields are
      // LinearLayouts, so mixing up the two ids would still compile.
      id = R.id.ll_paymentmethod;
      LinearLayout llPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMethod == null) {
        break missingId;
      }

      id = R.id.lv_payment_detail;
      RecyclerView lvPaymentDetail = ViewBindings.findChildViewById(rootView, id);
      if (lvPaymentDetail == null) {
        break missingId;
      }

      id = R.id.middlelayout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_property_detail;
      CustomTextView tvAddPropertyDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPropertyDetail == null) {
        break missingId;
      }

      id = R.id.tv_payment_methods;
      CustomTextView tvPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethods == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so all ten children must be present before a wrong root
      // type can surface.
      return new PaymentCreditCardBinding((LinearLayout) rootView, cvListView, cvPaymentMethod,
          ivArrow, ivPaymentMethod, llPaymentMethodListLabel, llPaymentMethod, lvPaymentDetail,
          middleLayout, tvAddPropertyDetail, tvPaymentMethods);
    }
    // Example: a layout lacking middlelayout gives a message ending in id/middlelayout, since the
    // seven earlier lookups succeeded and id was last set there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Looks up four required child views of the billing progress dialog layout, in an existing view
 * tree through bind or in a newly inflated one through inflate, and keeps them as final public
 * fields. Both inflate overloads end in bind, so a layout lacking any of the four ids fails with
 * the same NullPointerException, which names the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomProgressBar;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class BillingProgressDialogBinding {
  private final RelativeLayout rootView;

  public final TextView middleText1;

  public final TextView middleText2;

  public final CustomProgressBar progressBar;

  public final CustomTextView topText;

  private BillingProgressDialogBinding(RelativeLayout rootView, TextView middleText1,
      TextView middleText2, CustomProgressBar progressBar, CustomTextView topText) {
    this.rootView = rootView;
    this.middleText1 = middleText1;
    this.middleText2 = middleText2;
    this.progressBar = progressBar;
    this.topText = topText;
  }

  public static BillingProgressDialogBinding bind(View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Every failed lookup breaks out of this labelled block and skips the return, so control
    // reaches the throw with id still holding the id tried last; for example, if middle_text2 is
    // absent the message names middle_text2 and top_text is never checked.
    missingId: {
      id = R.id.middle_text1;
      TextView middleText1 = ViewBindings.findChildViewById(rootView, id);
      if (middleText1 == null) {
        break missingId;
      }

      id = R.id.middle_text2;
      TextView middleText2 = ViewBindings.findChildViewById(rootView, id);
      if (middleText2 == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.top_text;
      CustomTextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout.
      return new BillingProgressDialogBinding((RelativeLayout) rootView, middleText1, middleText2,
          progressBar, topText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static BillingProgressDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BillingProgressDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_billing_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public RelativeLayout getRoot() {
    return rootView;
  }
}

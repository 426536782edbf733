/*
 * Holds typed references to the three text views of a registration dialog layout whose root is a
 * RelativeLayout: two plain TextViews and one CustomTextView. inflate builds the view tree and
 * hands its root to bind. bind finds each text view by id and throws, naming the first one not
 * found, so every field is non-null in any instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class FbRegistrationDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView middleText1;

  @NonNull
  public final TextView middleText2;

  @NonNull
  public final CustomTextView topText;

  private FbRegistrationDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView middleText1, @NonNull TextView middleText2,
      @NonNull CustomTextView topText) {
    this.rootView = rootView;
    this.middleText1 = middleText1;
    this.middleText2 = middleText2;
    this.topText = topText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FbRegistrationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FbRegistrationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never forwarded here; the parent only lends layout params. The manual
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fb_registration_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbRegistrationDialogBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order middle_text1, middle_text2, top_text. If both middle_text2
    // and top_text are missing, the exception names middle_text2, because the first break ends the
    // search.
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

      id = R.id.top_text;
      CustomTextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      return new FbRegistrationDialogBinding((RelativeLayout) rootView, middleText1, middleText2,
          topText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

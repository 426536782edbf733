/*
 * Binds the login screen layout: two CustomEditText inputs, a CustomTextView and a CustomButton
 * under a RelativeLayout root. A caller inflates through one of the two overloads, or passes an
 * existing tree to bind. bind checks the four ids in alphabetical order and either returns a
 * complete binding or throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * View binding for R.layout.activity_wink_login.
 */
public final class WinkLoginBinding {
  /**
   * bind casts the given view to RelativeLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomEditText edtEmailAddress;

  @NonNull
  public final CustomEditText edtPassword;

  @NonNull
  public final CustomTextView txtLoginType;

  /**
   * Typed CustomButton despite the txt prefix, and bind requires the view under txtSignIn to be
   * one.
   */
  @NonNull
  public final CustomButton txtSignIn;

  /**
   * Private; only bind constructs, after all four lookups succeed.
   */
  private WinkLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomEditText edtEmailAddress, @NonNull CustomEditText edtPassword,
      @NonNull CustomTextView txtLoginType, @NonNull CustomButton txtSignIn) {
    this.rootView = rootView;
    this.edtEmailAddress = edtEmailAddress;
    this.edtPassword = edtPassword;
    this.txtLoginType = txtLoginType;
    this.txtSignIn = txtSignIn;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static WinkLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WinkLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing the flag to false keeps the return value the inflated root; a true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_wink_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WinkLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out with id set to that id. For example, if edtEmailAddress is present
    // but edtPassword is not, the message names edtPassword.
    missingId: {
      id = R.id.edtEmailAddress;
      CustomEditText edtEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtEmailAddress == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      CustomEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.txtLoginType;
      CustomTextView txtLoginType = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginType == null) {
        break missingId;
      }

      id = R.id.txtSignIn;
      CustomButton txtSignIn = ViewBindings.findChildViewById(rootView, id);
      if (txtSignIn == null) {
        break missingId;
      }

      return new WinkLoginBinding((RelativeLayout) rootView, edtEmailAddress, edtPassword,
          txtLoginType, txtSignIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

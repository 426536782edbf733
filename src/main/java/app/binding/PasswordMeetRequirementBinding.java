/*
 * Binds an already inflated password-requirement view, resolving a NonScrollListView and a
 * CustomTextView by id under the given root. Only bind is provided, so the caller must inflate the
 * layout itself. The root is cast to RelativeLayout only after both lookups succeed, and a missing
 * child makes bind throw instead of returning.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.customviews.NonScrollListView;

public final class PasswordMeetRequirementBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NonScrollListView optionList;

  @NonNull
  public final CustomTextView passwordRequirementText;

  private PasswordMeetRequirementBinding(@NonNull RelativeLayout rootView,
      @NonNull NonScrollListView optionList,
      @NonNull CustomTextView passwordRequirementText) {
    this.rootView = rootView;
    this.optionList = optionList;
    this.passwordRequirementText = passwordRequirementText;
  }

  @NonNull
  public static PasswordMeetRequirementBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.nonScrollListView;
      NonScrollListView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.txtPasswordMeetRequirement;
      CustomTextView passwordRequirementText = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementText == null) {
        break missingId;
      }

      // A root of another type fails with ClassCastException here, even though both children were
      // found.
      return new PasswordMeetRequirementBinding((RelativeLayout) rootView, optionList,
          passwordRequirementText);
    }
    // id holds whichever lookup failed. If both children are absent, it is nonScrollListView,
    // because that one is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

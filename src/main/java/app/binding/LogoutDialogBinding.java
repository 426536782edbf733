/*
 * Wraps an inflated dialog_logout layout in an object whose final fields hold its four required
 * child views, so callers get typed references without repeated lookups. Callers either go through
 * inflate, which always ends in bind, or call bind on a view that was already inflated. bind fails
 * fast with a NullPointerException that names the first required ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LogoutDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout usageStatsCard;

  @NonNull
  public final CustomTextView areYouSureText;

  @NonNull
  public final CustomTextView noText;

  @NonNull
  public final CustomTextView yesText;

  /**
   * Private, so an instance only ever comes out of bind, after every required view has been found.
   */
  private LogoutDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout usageStatsCard, @NonNull CustomTextView areYouSureText,
      @NonNull CustomTextView noText, @NonNull CustomTextView yesText) {
    this.rootView = rootView;
    this.usageStatsCard = usageStatsCard;
    this.areYouSureText = areYouSureText;
    this.noText = noText;
    this.yesText = yesText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand lets the root take the parent's layout params while
    // attachment is decided separately; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and a miss leaves id at the failed lookup before breaking out,
    // so if both tv_no and tv_yes are absent the message names tv_no only.
    missingId: {
      id = R.id.cv_usagestats;
      RelativeLayout usageStatsCard = ViewBindings.findChildViewById(rootView, id);
      if (usageStatsCard == null) {
        break missingId;
      }

      id = R.id.tv_are_you_sure;
      CustomTextView areYouSureText = ViewBindings.findChildViewById(rootView, id);
      if (areYouSureText == null) {
        break missingId;
      }

      id = R.id.tv_no;
      CustomTextView noText = ViewBindings.findChildViewById(rootView, id);
      if (noText == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      CustomTextView yesText = ViewBindings.findChildViewById(rootView, id);
      if (yesText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new LogoutDialogBinding((RelativeLayout) rootView, usageStatsCard, areYouSureText,
          noText, yesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

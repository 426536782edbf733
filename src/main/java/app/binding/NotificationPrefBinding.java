/*
 * Binds the notification_pref_dynamic layout, a screen with a title area, a RecyclerView list,
 * disclaimer and read-more text, and a submit button, to typed fields. Unlike the other bindings
 * in this package, it offers only the three-argument inflate, so callers must state parent and
 * attachment explicitly. bind looks up all eight children in a fixed order and either returns a
 * complete binding or throws a NullPointerException that names the first missing ID. Views are
 * found once, so callers should keep the binding rather than bind the same tree again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class NotificationPrefBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton submitButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here, so the caller
   * must supply both before any rows appear.
   */
  @NonNull
  public final RecyclerView recycleList;

  @NonNull
  public final CustomTextView disclaimerText;

  @NonNull
  public final CustomTextView titleText;

  /**
   * Typed as a plain TextView, unlike its CustomTextView siblings, so only the TextView API is
   * available on it; the same ID is bound in RecurringBillBinding.
   */
  @NonNull
  public final TextView readMoreText;

  /**
   * Bound from the ID tv_text, not from a name matching the field.
   */
  @NonNull
  public final CustomTextView bodyText;

  private NotificationPrefBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton submitButton, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout titleLayout, @NonNull RecyclerView recycleList,
      @NonNull CustomTextView disclaimerText, @NonNull CustomTextView titleText,
      @NonNull TextView readMoreText, @NonNull CustomTextView bodyText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.bottomLayout = bottomLayout;
    this.titleLayout = titleLayout;
    this.recycleList = recycleList;
    this.disclaimerText = disclaimerText;
    this.titleText = titleText;
    this.readMoreText = readMoreText;
    this.bodyText = bodyText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the
    // view; the explicit addView below does that only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_pref_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPrefBinding bind(@NonNull View rootView) {
    int id;
    // The block runs the eight lookups in sequence and reaches the constructor only if none breaks
    // out; if, say, tv_disclaimer and tv_text are both absent, the exception names tv_disclaimer
    // because it is tried first.
    missingId: {
      id = R.id.bt_submit;
      CustomButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.ll_n_pref_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_n_pref_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rv_n_pref_recycle_list;
      RecyclerView recycleList = ViewBindings.findChildViewById(rootView, id);
      if (recycleList == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer;
      CustomTextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.tv_n_pref_title;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_read_more;
      TextView readMoreText = ViewBindings.findChildViewById(rootView, id);
      if (readMoreText == null) {
        break missingId;
      }

      id = R.id.tv_text;
      CustomTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; constructor arguments must stay in parameter order, since
      // several share the CustomTextView type and a swap would still compile.
      return new NotificationPrefBinding((RelativeLayout) rootView, submitButton, bottomLayout,
          titleLayout, recycleList, disclaimerText, titleText, readMoreText, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

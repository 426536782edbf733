/*
 * Inflates listview_text_edittext_dynamic and binds it to a holder rooted at a RelativeLayout,
 * exposing a ClearableEditText, a TextAwesome and a CustomTextView found by id. The one-argument
 * inflate forwards to the three-argument form with no parent, which inflates the tree and calls
 * bind. bind also works on a tree inflated elsewhere, as long as the root is a RelativeLayout
 * holding all three ids.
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
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class DynamicTextEditBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearableEditText etEditTextDynamic;

  @NonNull
  public final TextAwesome ivHelpIcon;

  @NonNull
  public final CustomTextView tvTextViewDynamic;

  private DynamicTextEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearableEditText etEditTextDynamic, @NonNull TextAwesome ivHelpIcon,
      @NonNull CustomTextView tvTextViewDynamic) {
    this.rootView = rootView;
    this.etEditTextDynamic = etEditTextDynamic;
    this.ivHelpIcon = ivHelpIcon;
    this.tvTextViewDynamic = tvTextViewDynamic;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays unattached, so the
    // caller must add it where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root, which bind expects, instead of
    // the parent. Attaching is done by addView below, and attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.listview_text_edittext_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicTextEditBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The edit text is checked first, so a tree lacking all three ids reports
      // et_edittext_dynamic.
      id = R.id.et_edittext_dynamic;
      ClearableEditText etEditTextDynamic = ViewBindings.findChildViewById(rootView, id);
      if (etEditTextDynamic == null) {
        break missingId;
      }

      id = R.id.iv_helpicon;
      TextAwesome ivHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpIcon == null) {
        break missingId;
      }

      id = R.id.tv_textview_dynamic;
      CustomTextView tvTextViewDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tvTextViewDynamic == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root class throws
      // ClassCastException here, even after all three children were found.
      return new DynamicTextEditBinding((RelativeLayout) rootView, etEditTextDynamic, ivHelpIcon,
          tvTextViewDynamic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

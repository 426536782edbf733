/*
 * Holds typed references to the five required children of a LinearLayout item layout: a
 * ClearableEditText, two TextAwesome icons, an inner LinearLayout and a CustomTextView label. Each
 * inflate call produces a fresh view tree with its own binding. bind can also wrap an item root
 * that was inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class SingleEdittextItemBinding {
  private final LinearLayout rootView;

  public final ClearableEditText editText;

  public final TextAwesome helpIcon;

  public final TextAwesome locationIcon;

  /**
   * Looked up under the id rl but typed as LinearLayout; the declared type follows the layout, not
   * the id.
   */
  public final LinearLayout rowLayout;

  public final CustomTextView labelText;

  private SingleEdittextItemBinding(LinearLayout rootView, ClearableEditText editText,
      TextAwesome helpIcon, TextAwesome locationIcon, LinearLayout rowLayout,
      CustomTextView labelText) {
    this.rootView = rootView;
    this.editText = editText;
    this.helpIcon = helpIcon;
    this.locationIcon = locationIcon;
    this.rowLayout = rowLayout;
    this.labelText = labelText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * All five children are mandatory, so an item that does not need the location or help icon must
   * still contain it, or bind throws naming that id.
   */
  public static SingleEdittextItemBinding bind(View rootView) {
    // Breaking out of the block leaves the id of the missing view in id.
    int id;
    missingId: {
      id = R.id.et_single_line;
      ClearableEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_helpicon;
      TextAwesome helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.iv_location;
      TextAwesome locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.rl;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after the five lookups succeed, so a root of another
      // type fails with ClassCastException rather than the missing-view error.
      return new SingleEdittextItemBinding((LinearLayout) rootView, editText, helpIcon,
          locationIcon, rowLayout, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SingleEdittextItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SingleEdittextItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With a parent and attachToParent false, the parent supplies layout params but the item stays
    // detached until the addView below or until the caller attaches it.
    View root = inflater.inflate(R.layout.list_item_single_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

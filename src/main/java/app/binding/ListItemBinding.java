/*
 * Binds a list row layout to typed references for its checked text view and its title text. It can
 * start from an existing row view, or inflate the list_item layout first and then bind it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemBinding {
  private final LinearLayout rootView;

  public final CheckedTextView titleCheckBox;

  public final CustomTextView titleText;

  private ListItemBinding(LinearLayout rootView, CheckedTextView titleCheckBox,
      CustomTextView titleText) {
    this.rootView = rootView;
    this.titleCheckBox = titleCheckBox;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up cv_title and then tv_title. The first one missing stops the search and is named in
   * the NullPointerException thrown after the labeled block.
   */
  public static ListItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cv_title;
      CheckedTextView titleCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (titleCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The row root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ListItemBinding((LinearLayout) rootView, titleCheckBox, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without attaching, so the returned view is the row root itself. It then adds the row
   * by hand when attachToParent is true, so parent must be non-null in that case.
   */
  public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds one notification preference row, R.layout.notification_pref_adapter. Its root is a
 * RelativeLayout holding an info button, a check box, an edit text, an inner RelativeLayout and a
 * label. inflate builds the row, and bind finds the five children by id, throwing a
 * NullPointerException that names the first missing one. A binding is returned only when all five
 * exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomCheckBox;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class NotificationPrefItemBinding {
  /**
   * The root is a RelativeLayout, so bind casts to that type, and a layout with any other root
   * type throws ClassCastException.
   */
  private final RelativeLayout rootView;

  public final TextAwesome infoButton;

  public final CustomCheckBox nPrefCheckBox;

  public final CustomEditText nPrefEditText;

  /**
   * Found by id rl_n_pref among the root's children, so it is a view separate from rootView.
   */
  public final RelativeLayout nPrefLayout;

  public final CustomTextView nPrefText;

  private NotificationPrefItemBinding(RelativeLayout rootView,
      TextAwesome infoButton, CustomCheckBox nPrefCheckBox,
      CustomEditText nPrefEditText, RelativeLayout nPrefLayout,
      CustomTextView nPrefText) {
    this.rootView = rootView;
    this.infoButton = infoButton;
    this.nPrefCheckBox = nPrefCheckBox;
    this.nPrefEditText = nPrefEditText;
    this.nPrefLayout = nPrefLayout;
    this.nPrefText = nPrefText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form is offered, so a parent is always passed. With attachToParent
   * false the row is returned detached; with true it is added to parent at once.
   */
  public static NotificationPrefItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_pref_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationPrefItemBinding bind(View rootView) {
    // The first view that is not found ends the block; its id is then reported.
    int id;
    // Example: if et_n_pref is absent, btn_info and cb_n_pref are found and id becomes
    // R.id.et_n_pref. The break then skips rl_n_pref and tv_n_pref, and the message ends in
    // id/et_n_pref.
    missingId: {
      id = R.id.btn_info;
      TextAwesome infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.cb_n_pref;
      CustomCheckBox nPrefCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (nPrefCheckBox == null) {
        break missingId;
      }

      id = R.id.et_n_pref;
      CustomEditText nPrefEditText = ViewBindings.findChildViewById(rootView, id);
      if (nPrefEditText == null) {
        break missingId;
      }

      id = R.id.rl_n_pref;
      RelativeLayout nPrefLayout = ViewBindings.findChildViewById(rootView, id);
      if (nPrefLayout == null) {
        break missingId;
      }

      id = R.id.tv_n_pref;
      CustomTextView nPrefText = ViewBindings.findChildViewById(rootView, id);
      if (nPrefText == null) {
        break missingId;
      }

      return new NotificationPrefItemBinding((RelativeLayout) rootView, infoButton, nPrefCheckBox,
          nPrefEditText, nPrefLayout, nPrefText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

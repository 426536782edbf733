/*
 * Holds typed references to the progressdialog layout: a RelativeLayout root holding a custom
 * progress bar, a Space and a text view. inflate builds the tree, optionally adds it to a parent,
 * and calls bind. bind resolves the three children in that order and throws with the resource name
 * of the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomProgressBar;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class ProgressDialogBinding {
  private final RelativeLayout rootView;

  public final CustomProgressBar progressBar;

  /**
   * A Space is still required by bind, so removing it from the layout makes binding throw even
   * though it draws nothing.
   */
  public final Space spaceView;

  public final CustomTextView progressText;

  private ProgressDialogBinding(RelativeLayout rootView, CustomProgressBar progressBar,
      Space spaceView, CustomTextView progressText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.spaceView = spaceView;
    this.progressText = progressText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ProgressDialogBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.progressBar1;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.space;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.textView_progress;
      CustomTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new ProgressDialogBinding((RelativeLayout) rootView, progressBar, spaceView,
          progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProgressDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is inflated with attachToRoot
   * false, added explicitly, and then passed to bind.
   */
  public static ProgressDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.progressdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

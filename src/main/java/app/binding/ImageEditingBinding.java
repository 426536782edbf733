/*
 * Binds the image editing screen: five CustomButton controls (cancel, redo, reset, save, undo) and
 * two LinearLayout containers under a RelativeLayout root. Callers create the tree with one of the
 * two inflate overloads, or pass an existing root to bind. Both inflate overloads end in bind,
 * which checks all seven ids in alphabetical order and either returns a complete binding or throws
 * for the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;

/**
 * View binding for R.layout.activity_image_editing.
 */
public final class ImageEditingBinding {
  /**
   * bind casts the given root to RelativeLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton btnCancel;

  @NonNull
  public final CustomButton btnRedo;

  @NonNull
  public final CustomButton btnReset;

  @NonNull
  public final CustomButton btnSave;

  @NonNull
  public final CustomButton btnUndo;

  @NonNull
  public final LinearLayout layoutImage;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Private; only bind constructs, and only after all seven lookups succeed.
   */
  private ImageEditingBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton btnCancel,
      @NonNull CustomButton btnRedo, @NonNull CustomButton btnReset, @NonNull CustomButton btnSave,
      @NonNull CustomButton btnUndo, @NonNull LinearLayout layoutImage,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRedo = btnRedo;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.btnUndo = btnUndo;
    this.layoutImage = layoutImage;
    this.linearLayout = linearLayout;
  }

  /**
   * Named getRootView rather than getRoot; it returns the stored root and has no tie to View's
   * method of the same name.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Passing no parent means the root's layout params are not resolved against any container, and
   * the view is not attached.
   */
  @NonNull
  public static ImageEditingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here so the inflated root, not the parent, reaches bind;
    // attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_image_editing, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEditingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // On the first null lookup, id still holds that id. For example, with btnCancel and btnRedo
    // present but btnReset absent, the exception names btnReset, and later ids are never checked.
    missingId: {
      id = R.id.btnCancel;
      CustomButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnRedo;
      CustomButton btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btnReset;
      CustomButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSave;
      CustomButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      CustomButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      LinearLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      return new ImageEditingBinding((RelativeLayout) rootView, btnCancel, btnRedo, btnReset,
          btnSave, btnUndo, layoutImage, linearLayout);
    }
    // Runs only after a failed lookup, turning the int id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

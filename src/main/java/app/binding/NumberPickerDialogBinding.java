/*
 * Binds the dialog_numberpicker layout. inflate builds the tree, and bind looks up the
 * NumberPicker and its RelativeLayout container by ID. If either is absent, bind fails with that
 * view's resource name before any instance exists. The LinearLayout root is returned by
 * getRootView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;

public final class NumberPickerDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final RelativeLayout pickerContainer;

  private NumberPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker numberPicker, @NonNull RelativeLayout pickerContainer) {
    this.rootView = rootView;
    this.numberPicker = numberPicker;
    this.pickerContainer = pickerContainer;
  }

  @NonNull
  public static NumberPickerDialogBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, report its resource name.
    int id;
    // Lookups run in field order with numberpicker first, so if both IDs are absent the error
    // names numberpicker.
    missingId: {
      id = R.id.numberpicker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.rel_numberpickr;
      RelativeLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise this cast throws even when both children
      // were found.
      return new NumberPickerDialogBinding((LinearLayout) rootView, numberPicker, pickerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is bound but left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given it only supplies layout params here. Attaching happens in the next
    // step, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_numberpicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Typed handle over a row layout that holds two ClearableEditText inputs, two CustomTextView
 * labels, a TextAwesome view and a RelativeLayout. inflate builds the tree, and bind fills one
 * public field per child, checking the ids in a fixed order. The first absent id ends bind with a
 * NullPointerException that names it. The root must be a LinearLayout and is returned by getRoot.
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
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class DynamicTextSpinnerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText etAnswerLine;

  @NonNull
  public final ClearableEditText etSingleLine;

  @NonNull
  public final TextAwesome ivArrow;

  @NonNull
  public final RelativeLayout relDynamic;

  @NonNull
  public final CustomTextView tvAnswerTextviewDynamic;

  @NonNull
  public final CustomTextView tvTextviewDynamic;

  /**
   * Argument order mirrors the fields. etAnswerLine and etSingleLine share a type, as do the two
   * CustomTextViews, so bind must keep them in this order or the fields swap with no compile
   * error.
   */
  private DynamicTextSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText etAnswerLine, @NonNull ClearableEditText etSingleLine,
      @NonNull TextAwesome ivArrow, @NonNull RelativeLayout relDynamic,
      @NonNull CustomTextView tvAnswerTextviewDynamic, @NonNull CustomTextView tvTextviewDynamic) {
    this.rootView = rootView;
    this.etAnswerLine = etAnswerLine;
    this.etSingleLine = etSingleLine;
    this.ivArrow = ivArrow;
    this.relDynamic = relDynamic;
    this.tvAnswerTextviewDynamic = tvAnswerTextviewDynamic;
    this.tvTextviewDynamic = tvTextviewDynamic;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicTextSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is created detached and its root has no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicTextSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching is done separately below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.listview_text_spinner_edittext_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicTextSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the id that failed.
    missingId: {
      id = R.id.et_answer_line;
      ClearableEditText etAnswerLine = ViewBindings.findChildViewById(rootView, id);
      if (etAnswerLine == null) {
        break missingId;
      }

      id = R.id.et_single_line;
      ClearableEditText etSingleLine = ViewBindings.findChildViewById(rootView, id);
      if (etSingleLine == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      TextAwesome ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.rel_dynamic;
      RelativeLayout relDynamic = ViewBindings.findChildViewById(rootView, id);
      if (relDynamic == null) {
        break missingId;
      }

      id = R.id.tv_answer_textview_dynamic;
      CustomTextView tvAnswerTextviewDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerTextviewDynamic == null) {
        break missingId;
      }

      id = R.id.tv_textview_dynamic;
      CustomTextView tvTextviewDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tvTextviewDynamic == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all six lookups succeed, so an absent child is
      // reported before a wrong root type.
      return new DynamicTextSpinnerBinding((LinearLayout) rootView, etAnswerLine, etSingleLine,
          ivArrow, relDynamic, tvAnswerTextviewDynamic, tvTextviewDynamic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

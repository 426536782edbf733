/*
 * Binds the views of the fragment_setting_budgetlimit layout to typed final fields. Callers get
 * the submit button, the check boxes and labels named for fifty, seventy-five and ninety percent,
 * the "others" text entry with its label, and the title without repeated lookups. inflate builds
 * the view tree and passes it to bind. bind looks up each child by ID in a fixed order and either
 * builds an instance or throws, naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomCheckBox;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class BudgetLimitBinding {
  /**
   * Top view of the inflated layout, reached only through getRoot. bind casts it to
   * RelativeLayout, so a different root element fails with ClassCastException, but only after
   * every child lookup has succeeded.
   */
  private final RelativeLayout rootView;

  public final CustomButton submitButton;

  public final CustomCheckBox fiftyPercentCheckBox;

  public final CustomEditText othersEditText;

  public final CustomTextView fiftyPercentLabel;

  public final CustomCheckBox ninetyPercentCheckBox;

  public final CustomTextView ninetyPercentLabel;

  public final CustomCheckBox seventyFivePercentCheckBox;

  public final CustomTextView othersLabel;

  public final CustomTextView seventyFivePercentLabel;

  public final CustomTextView titleText;

  /**
   * Arguments are positional and several share a type. A swapped pair of check boxes or text views
   * in the call inside bind would still compile and wire fields to the wrong views, so keep that
   * call matched to this list.
   */
  private BudgetLimitBinding(RelativeLayout rootView, CustomButton submitButton,
      CustomCheckBox fiftyPercentCheckBox, CustomCheckBox ninetyPercentCheckBox,
      CustomCheckBox seventyFivePercentCheckBox, CustomEditText othersEditText,
      CustomTextView fiftyPercentLabel, CustomTextView ninetyPercentLabel,
      CustomTextView othersLabel, CustomTextView seventyFivePercentLabel,
      CustomTextView titleText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.fiftyPercentCheckBox = fiftyPercentCheckBox;
    this.ninetyPercentCheckBox = ninetyPercentCheckBox;
    this.seventyFivePercentCheckBox = seventyFivePercentCheckBox;
    this.othersEditText = othersEditText;
    this.fiftyPercentLabel = fiftyPercentLabel;
    this.ninetyPercentLabel = ninetyPercentLabel;
    this.othersLabel = othersLabel;
    this.seventyFivePercentLabel = seventyFivePercentLabel;
    this.titleText = titleText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BudgetLimitBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false and then calling addView makes inflate return the inflated root rather than
    // the parent, which is what bind must receive. The parent is still used to build the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_setting_budgetlimit, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here, before any
      // binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  public static BudgetLimitBinding bind(View rootView) {
    int id;
    missingId: {
      // Each step stores the ID before its lookup, so after a break out of the labeled block, id
      // still holds the ID that was not found. Of several missing views, only the first in this
      // order is reported.
      id = R.id.bt_submit;
      CustomButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.cb_fiftypercent;
      CustomCheckBox fiftyPercentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (fiftyPercentCheckBox == null) {
        break missingId;
      }

      id = R.id.cb_ninetypercent;
      CustomCheckBox ninetyPercentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ninetyPercentCheckBox == null) {
        break missingId;
      }

      id = R.id.cb_seventyfivepercent;
      CustomCheckBox seventyFivePercentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (seventyFivePercentCheckBox == null) {
        break missingId;
      }

      id = R.id.et_others;
      CustomEditText othersEditText = ViewBindings.findChildViewById(rootView, id);
      if (othersEditText == null) {
        break missingId;
      }

      id = R.id.tv_fiftypercent;
      CustomTextView fiftyPercentLabel = ViewBindings.findChildViewById(rootView, id);
      if (fiftyPercentLabel == null) {
        break missingId;
      }

      id = R.id.tv_ninetypercent;
      CustomTextView ninetyPercentLabel = ViewBindings.findChildViewById(rootView, id);
      if (ninetyPercentLabel == null) {
        break missingId;
      }

      id = R.id.tv_others;
      CustomTextView othersLabel = ViewBindings.findChildViewById(rootView, id);
      if (othersLabel == null) {
        break missingId;
      }

      id = R.id.tv_seventyfivepercent;
      CustomTextView seventyFivePercentLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventyFivePercentLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new BudgetLimitBinding((RelativeLayout) rootView, submitButton, fiftyPercentCheckBox,
          ninetyPercentCheckBox, seventyFivePercentCheckBox, othersEditText, fiftyPercentLabel,
          ninetyPercentLabel, othersLabel, seventyFivePercentLabel, titleText);
    }
    // Reached only through a break. For example, if bt_submit is found but cb_fiftypercent is not,
    // id is R.id.cb_fiftypercent and the message ends with its name in package:id/cb_fiftypercent
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

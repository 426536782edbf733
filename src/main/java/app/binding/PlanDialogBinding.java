/*
 * Binds a dialog layout with four plan sections (electric vehicle, gas, power and water), a title
 * bar with a close icon, and a scroll view. Each plan supplies a text view, a detail view, a
 * short-id LinearLayout (evp, gp, pp or wp) and an ll_ container, twenty children in all. bind
 * requires every one of them, and a single absent id aborts the binding with a
 * NullPointerException naming it. A layout that hides a section must therefore keep that section's
 * views and change their visibility rather than remove them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class PlanDialogBinding {
  private final LinearLayout rootView;

  public final CustomTextView electricPlanDetail;

  public final CustomTextView electricPlanText;

  /**
   * Looked up by the short id evp, separate from electricPlanContainer (ll_electricvichel_plan);
   * both are required.
   */
  public final LinearLayout electricPlanLayout;

  public final CustomTextView gasPlanDetail;

  public final CustomTextView gasPlanText;

  /**
   * Uses the short id gp, distinct from gasPlanContainer under ll_gas_plan.
   */
  public final LinearLayout gasPlanLayout;

  /**
   * Read from iv_cross as a TextAwesome; RegistrationOtpDialogBinding reads the same id with the
   * same type, so both layouts must declare it that way.
   */
  public final TextAwesome crossIcon;

  public final LinearLayout electricPlanContainer;

  public final LinearLayout gasPlanContainer;

  public final LinearLayout powerPlanContainer;

  public final LinearLayout waterPlanContainer;

  public final CustomTextView powerPlanDetail;

  public final CustomTextView powerPlanText;

  /**
   * Uses the short id pp, distinct from powerPlanContainer under ll_powerplan.
   */
  public final LinearLayout powerPlanLayout;

  /**
   * Read from sc_billing_form; the OTP dialog binding also resolves that id to a ScrollView.
   */
  public final ScrollView scrollView;

  /**
   * A RelativeLayout under the id title, separate from dialogTitle, which is the text view inside
   * it.
   */
  public final RelativeLayout titleLayout;

  public final CustomTextView dialogTitle;

  public final CustomTextView waterPlanDetail;

  public final CustomTextView waterPlanText;

  /**
   * Uses the short id wp, distinct from waterPlanContainer under ll_waterplan.
   */
  public final LinearLayout waterPlanLayout;

  /**
   * Parameters follow bind's lookup order and are passed positionally. Many share a type, so two
   * swapped same-typed arguments would compile and silently cross-wire fields.
   */
  private PlanDialogBinding(LinearLayout rootView, CustomTextView electricPlanDetail,
      CustomTextView electricPlanText, LinearLayout electricPlanLayout,
      CustomTextView gasPlanDetail, CustomTextView gasPlanText, LinearLayout gasPlanLayout,
      TextAwesome crossIcon, LinearLayout electricPlanContainer, LinearLayout gasPlanContainer,
      LinearLayout powerPlanContainer, LinearLayout waterPlanContainer,
      CustomTextView powerPlanDetail, CustomTextView powerPlanText, LinearLayout powerPlanLayout,
      ScrollView scrollView, RelativeLayout titleLayout, CustomTextView dialogTitle,
      CustomTextView waterPlanDetail, CustomTextView waterPlanText, LinearLayout waterPlanLayout) {
    this.rootView = rootView;
    this.electricPlanDetail = electricPlanDetail;
    this.electricPlanText = electricPlanText;
    this.electricPlanLayout = electricPlanLayout;
    this.gasPlanDetail = gasPlanDetail;
    this.gasPlanText = gasPlanText;
    this.gasPlanLayout = gasPlanLayout;
    this.crossIcon = crossIcon;
    this.electricPlanContainer = electricPlanContainer;
    this.gasPlanContainer = gasPlanContainer;
    this.powerPlanContainer = powerPlanContainer;
    this.waterPlanContainer = waterPlanContainer;
    this.powerPlanDetail = powerPlanDetail;
    this.powerPlanText = powerPlanText;
    this.powerPlanLayout = powerPlanLayout;
    this.scrollView = scrollView;
    this.titleLayout = titleLayout;
    this.dialogTitle = dialogTitle;
    this.waterPlanDetail = waterPlanDetail;
    this.waterPlanText = waterPlanText;
    this.waterPlanLayout = waterPlanLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Twenty lookups run in field order. For example, a layout missing only wp passes all nineteen
   * earlier lookups and then reports wp.
   */
  public static PlanDialogBinding bind(View rootView) {
    // Breaking out of the block leaves the id of the missing view in id.
    int id;
    missingId: {
      id = R.id.electricvichel_plan_detail;
      CustomTextView electricPlanDetail = ViewBindings.findChildViewById(rootView, id);
      if (electricPlanDetail == null) {
        break missingId;
      }

      id = R.id.electricvichel_plan_text;
      CustomTextView electricPlanText = ViewBindings.findChildViewById(rootView, id);
      if (electricPlanText == null) {
        break missingId;
      }

      id = R.id.evp;
      LinearLayout electricPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (electricPlanLayout == null) {
        break missingId;
      }

      id = R.id.gas_plan_detail;
      CustomTextView gasPlanDetail = ViewBindings.findChildViewById(rootView, id);
      if (gasPlanDetail == null) {
        break missingId;
      }

      id = R.id.gas_plan_text;
      CustomTextView gasPlanText = ViewBindings.findChildViewById(rootView, id);
      if (gasPlanText == null) {
        break missingId;
      }

      id = R.id.gp;
      LinearLayout gasPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (gasPlanLayout == null) {
        break missingId;
      }

      id = R.id.iv_cross;
      TextAwesome crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.ll_electricvichel_plan;
      LinearLayout electricPlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (electricPlanContainer == null) {
        break missingId;
      }

      id = R.id.ll_gas_plan;
      LinearLayout gasPlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (gasPlanContainer == null) {
        break missingId;
      }

      id = R.id.ll_powerplan;
      LinearLayout powerPlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (powerPlanContainer == null) {
        break missingId;
      }

      id = R.id.ll_waterplan;
      LinearLayout waterPlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (waterPlanContainer == null) {
        break missingId;
      }

      id = R.id.power_plan_detail;
      CustomTextView powerPlanDetail = ViewBindings.findChildViewById(rootView, id);
      if (powerPlanDetail == null) {
        break missingId;
      }

      id = R.id.power_plan_text;
      CustomTextView powerPlanText = ViewBindings.findChildViewById(rootView, id);
      if (powerPlanText == null) {
        break missingId;
      }

      id = R.id.pp;
      LinearLayout powerPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (powerPlanLayout == null) {
        break missingId;
      }

      id = R.id.sc_billing_form;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      CustomTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.water_plan_detail;
      CustomTextView waterPlanDetail = ViewBindings.findChildViewById(rootView, id);
      if (waterPlanDetail == null) {
        break missingId;
      }

      id = R.id.water_plan_text;
      CustomTextView waterPlanText = ViewBindings.findChildViewById(rootView, id);
      if (waterPlanText == null) {
        break missingId;
      }

      id = R.id.wp;
      LinearLayout waterPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (waterPlanLayout == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds, so a root that is not a
      // LinearLayout but has all its children fails with ClassCastException instead.
      return new PlanDialogBinding((LinearLayout) rootView, electricPlanDetail, electricPlanText,
          electricPlanLayout, gasPlanDetail, gasPlanText, gasPlanLayout, crossIcon,
          electricPlanContainer, gasPlanContainer, powerPlanContainer, waterPlanContainer,
          powerPlanDetail, powerPlanText, powerPlanLayout, scrollView, titleLayout, dialogTitle,
          waterPlanDetail, waterPlanText, waterPlanLayout);
    }
    // getResourceName turns the int id into its package:type/entry form for the message, and only
    // on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PlanDialogBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  public static PlanDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent without attaching, so layout params come from parent when one is
    // given, while bind still receives the inflated root.
    View root = inflater.inflate(R.layout.plandialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

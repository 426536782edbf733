/*
 * Binds the views of the fragment_honey_well_thermostate layout to typed final fields, so callers
 * reach each thermostat widget directly instead of looking it up by id each time. inflate builds
 * the view tree from the layout and passes its root to bind. bind resolves every required child by
 * resource id in a fixed order, and only when all of them are found does it call the private
 * constructor, which just stores the references. The root is kept privately and handed out through
 * getRoot. If any child is absent, bind throws a NullPointerException naming the first missing id,
 * so a half-filled binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class HoneyWellThermostateBinding {
  /**
   * Holds the same object that was passed to bind, cast to RelativeLayout. It is the only field
   * that is not public; callers read it through getRoot.
   */
  private final RelativeLayout rootView;

  /**
   * Resolved from R.id.bt_submit. Like every public view field here, it is non-null once the
   * binding exists, because bind refuses to construct one with a missing view.
   */
  public final CustomButton submitButton;

  public final CustomButton auto1Button;

  public final CustomButton auto2Button;

  public final CustomButton circulateButton;

  public final CustomButton coolButton;

  public final CustomButton fanOnButton;

  public final CustomButton heatButton;

  public final CustomButton offButton;

  /**
   * Resolved from R.id.cv_submit. The layout must declare a RelativeLayout or a subclass there,
   * because bind stores it under this type.
   */
  public final RelativeLayout submitCardView;

  public final LinearLayout fanLayout;

  /**
   * Resolved from R.id.iv_arrow. It is typed as SCMButtonAwesome, not ImageView, so the layout
   * element behind that id must be that class.
   */
  public final SCMButtonAwesome arrowIcon;

  public final SCMButtonAwesome arrow2Icon;

  public final ImageView coolIcon;

  public final ImageView heatIcon;

  public final ImageView modeIcon;

  public final LinearLayout currentTempLayout;

  public final LinearLayout heatCoolTempLayout;

  public final LinearLayout tempButtonsLayout;

  public final LinearLayout thermostateLayout;

  /**
   * Resolved from R.id.np_cool_temperature. The binding only holds the picker; its range and
   * values are set outside this class.
   */
  public final NumberPicker coolTemperaturePicker;

  public final NumberPicker heatTemperaturePicker;

  public final RelativeLayout coolTempLayout;

  public final RelativeLayout ecobeeThermostateLayout;

  public final RelativeLayout heatTempLayout;

  public final RelativeLayout holdHoursLayout;

  public final RelativeLayout thermostateRelativeLayout;

  public final ScrollView topScrollView;

  public final CustomTextView coolLabel;

  public final CustomTextView coolMaxLabel;

  public final CustomTextView coolMinLabel;

  public final CustomTextView currentTempLabel;

  public final CustomTextView currentTempDetailLabel;

  public final CustomTextView ecobeeThermostateLabel;

  public final CustomTextView fanSettingsLabel;

  public final CustomTextView heatLabel;

  public final CustomTextView heatMaxLabel;

  public final CustomTextView heatMinLabel;

  public final CustomTextView holdLabel;

  public final CustomTextView runFanTextLabel;

  public final CustomTextView systemSettingsLabel;

  public final CustomTextView tempTypeLabel;

  public final CustomTextView tempUnitLabel;

  /**
   * Resolved from R.id.txtDone.
   */
  public final CustomTextView doneLabel;

  /**
   * Resolved from R.id.view1 and typed as plain View, so any widget class under that id satisfies
   * the binding. secondDivider below follows the same rule for R.id.view2.
   */
  public final View firstDivider;

  public final View secondDivider;

  /**
   * Receives every view already resolved by bind. Because it is private, bind is the only path to
   * an instance, which is what guarantees that no argument is null.
   */
  private HoneyWellThermostateBinding(RelativeLayout rootView, CustomButton submitButton,
      CustomButton auto1Button, CustomButton auto2Button, CustomButton circulateButton,
      CustomButton coolButton, CustomButton fanOnButton, CustomButton heatButton,
      CustomButton offButton, RelativeLayout submitCardView, LinearLayout fanLayout,
      SCMButtonAwesome arrowIcon, SCMButtonAwesome arrow2Icon, ImageView coolIcon,
      ImageView heatIcon, ImageView modeIcon, LinearLayout currentTempLayout,
      LinearLayout heatCoolTempLayout, LinearLayout tempButtonsLayout,
      LinearLayout thermostateLayout, NumberPicker coolTemperaturePicker,
      NumberPicker heatTemperaturePicker, RelativeLayout coolTempLayout,
      RelativeLayout ecobeeThermostateLayout, RelativeLayout heatTempLayout,
      RelativeLayout holdHoursLayout, RelativeLayout thermostateRelativeLayout,
      ScrollView topScrollView, CustomTextView coolLabel, CustomTextView coolMaxLabel,
      CustomTextView coolMinLabel, CustomTextView currentTempLabel,
      CustomTextView currentTempDetailLabel, CustomTextView ecobeeThermostateLabel,
      CustomTextView fanSettingsLabel, CustomTextView heatLabel, CustomTextView heatMaxLabel,
      CustomTextView heatMinLabel, CustomTextView holdLabel, CustomTextView runFanTextLabel,
      CustomTextView systemSettingsLabel, CustomTextView tempTypeLabel,
      CustomTextView tempUnitLabel, CustomTextView doneLabel, View firstDivider,
      View secondDivider) {
    // Assignments only store the references; no checking or copying happens here, so the fields
    // point at the live views inside the inflated tree.
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.auto1Button = auto1Button;
    this.auto2Button = auto2Button;
    this.circulateButton = circulateButton;
    this.coolButton = coolButton;
    this.fanOnButton = fanOnButton;
    this.heatButton = heatButton;
    this.offButton = offButton;
    this.submitCardView = submitCardView;
    this.fanLayout = fanLayout;
    this.arrowIcon = arrowIcon;
    this.arrow2Icon = arrow2Icon;
    this.coolIcon = coolIcon;
    this.heatIcon = heatIcon;
    this.modeIcon = modeIcon;
    this.currentTempLayout = currentTempLayout;
    this.heatCoolTempLayout = heatCoolTempLayout;
    this.tempButtonsLayout = tempButtonsLayout;
    this.thermostateLayout = thermostateLayout;
    this.coolTemperaturePicker = coolTemperaturePicker;
    this.heatTemperaturePicker = heatTemperaturePicker;
    this.coolTempLayout = coolTempLayout;
    this.ecobeeThermostateLayout = ecobeeThermostateLayout;
    this.heatTempLayout = heatTempLayout;
    this.holdHoursLayout = holdHoursLayout;
    this.thermostateRelativeLayout = thermostateRelativeLayout;
    this.topScrollView = topScrollView;
    this.coolLabel = coolLabel;
    this.coolMaxLabel = coolMaxLabel;
    this.coolMinLabel = coolMinLabel;
    this.currentTempLabel = currentTempLabel;
    this.currentTempDetailLabel = currentTempDetailLabel;
    this.ecobeeThermostateLabel = ecobeeThermostateLabel;
    this.fanSettingsLabel = fanSettingsLabel;
    this.heatLabel = heatLabel;
    this.heatMaxLabel = heatMaxLabel;
    this.heatMinLabel = heatMinLabel;
    this.holdLabel = holdLabel;
    this.runFanTextLabel = runFanTextLabel;
    this.systemSettingsLabel = systemSettingsLabel;
    this.tempTypeLabel = tempTypeLabel;
    this.tempUnitLabel = tempUnitLabel;
    this.doneLabel = doneLabel;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  /**
   * Returns the same view that bind received, so it is the top of the inflated layout and the
   * parent of every field above.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws a NullPointerException.
   */
  public static HoneyWellThermostateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot fixed at false so that the returned view is the layout's own
    // root. With true, LayoutInflater would return parent instead, and bind would then search and
    // cast the wrong view. Attaching is therefore done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_honey_well_thermostate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, addView has already run before the lookups. A layout missing a required
    // child therefore throws from bind while root is already inside parent.
    return bind(root);
  }

  /**
   * Resolves each child of rootView in declaration order and stops at the first one not found. The
   * caller must pass the root of this layout, because the final cast requires a RelativeLayout.
   */
  public static HoneyWellThermostateBinding bind(View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Labeled block: any break skips the return at the end and falls through to the error path
    // with id still set. For example, if bt_submit is found but btn_auto1 is not, id equals
    // R.id.btn_auto1 when the break fires, and the exception names that resource.
    missingId: {
      id = R.id.bt_submit;
      // findChildViewById searches beneath rootView for the id and returns null when nothing
      // matches. Its generic result is assigned to the local's declared type, so a view with the
      // right id but an unrelated class fails with a ClassCastException, not the missing-view
      // path.
      CustomButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.btn_auto1;
      CustomButton auto1Button = ViewBindings.findChildViewById(rootView, id);
      if (auto1Button == null) {
        break missingId;
      }

      id = R.id.btn_auto2;
      CustomButton auto2Button = ViewBindings.findChildViewById(rootView, id);
      if (auto2Button == null) {
        break missingId;
      }

      id = R.id.btn_circulate;
      CustomButton circulateButton = ViewBindings.findChildViewById(rootView, id);
      if (circulateButton == null) {
        break missingId;
      }

      id = R.id.btn_cool;
      CustomButton coolButton = ViewBindings.findChildViewById(rootView, id);
      if (coolButton == null) {
        break missingId;
      }

      id = R.id.btn_fanon;
      CustomButton fanOnButton = ViewBindings.findChildViewById(rootView, id);
      if (fanOnButton == null) {
        break missingId;
      }

      id = R.id.btn_heat;
      CustomButton heatButton = ViewBindings.findChildViewById(rootView, id);
      if (heatButton == null) {
        break missingId;
      }

      id = R.id.btn_off;
      CustomButton offButton = ViewBindings.findChildViewById(rootView, id);
      if (offButton == null) {
        break missingId;
      }

      // The submit container is looked up as a RelativeLayout, so the layout element under
      // cv_submit must be one.
      id = R.id.cv_submit;
      RelativeLayout submitCardView = ViewBindings.findChildViewById(rootView, id);
      if (submitCardView == null) {
        break missingId;
      }

      id = R.id.fan_layout;
      LinearLayout fanLayout = ViewBindings.findChildViewById(rootView, id);
      if (fanLayout == null) {
        break missingId;
      }

      // The two arrow views are SCMButtonAwesome instances, even though their ids use the iv_
      // prefix like the ImageView lookups that follow.
      id = R.id.iv_arrow;
      SCMButtonAwesome arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.iv_arrow2;
      SCMButtonAwesome arrow2Icon = ViewBindings.findChildViewById(rootView, id);
      if (arrow2Icon == null) {
        break missingId;
      }

      id = R.id.iv_coolicon;
      ImageView coolIcon = ViewBindings.findChildViewById(rootView, id);
      if (coolIcon == null) {
        break missingId;
      }

      id = R.id.iv_heaticon;
      ImageView heatIcon = ViewBindings.findChildViewById(rootView, id);
      if (heatIcon == null) {
        break missingId;
      }

      id = R.id.iv_modeicon;
      ImageView modeIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeIcon == null) {
        break missingId;
      }

      id = R.id.ll_currenttmp;
      LinearLayout currentTempLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentTempLayout == null) {
        break missingId;
      }

      id = R.id.ll_heatcool_temp;
      LinearLayout heatCoolTempLayout = ViewBindings.findChildViewById(rootView, id);
      if (heatCoolTempLayout == null) {
        break missingId;
      }

      id = R.id.ll_tempbuttons;
      LinearLayout tempButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tempButtonsLayout == null) {
        break missingId;
      }

      id = R.id.ll_thermostate;
      LinearLayout thermostateLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostateLayout == null) {
        break missingId;
      }

      // The number pickers are required like every other view; a layout variant without them
      // cannot be bound.
      id = R.id.np_cool_temperature;
      NumberPicker coolTemperaturePicker = ViewBindings.findChildViewById(rootView, id);
      if (coolTemperaturePicker == null) {
        break missingId;
      }

      id = R.id.np_heat_temperature;
      NumberPicker heatTemperaturePicker = ViewBindings.findChildViewById(rootView, id);
      if (heatTemperaturePicker == null) {
        break missingId;
      }

      id = R.id.rel_cool_temp;
      RelativeLayout coolTempLayout = ViewBindings.findChildViewById(rootView, id);
      if (coolTempLayout == null) {
        break missingId;
      }

      id = R.id.rel_ecobeethemostate;
      RelativeLayout ecobeeThermostateLayout = ViewBindings.findChildViewById(rootView, id);
      if (ecobeeThermostateLayout == null) {
        break missingId;
      }

      id = R.id.rel_heat_temp;
      RelativeLayout heatTempLayout = ViewBindings.findChildViewById(rootView, id);
      if (heatTempLayout == null) {
        break missingId;
      }

      id = R.id.rel_holdhours;
      RelativeLayout holdHoursLayout = ViewBindings.findChildViewById(rootView, id);
      if (holdHoursLayout == null) {
        break missingId;
      }

      id = R.id.rel_thermostate;
      RelativeLayout thermostateRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostateRelativeLayout == null) {
        break missingId;
      }

      id = R.id.top_scroll_view;
      ScrollView topScrollView = ViewBindings.findChildViewById(rootView, id);
      if (topScrollView == null) {
        break missingId;
      }

      id = R.id.tv_cool;
      CustomTextView coolLabel = ViewBindings.findChildViewById(rootView, id);
      if (coolLabel == null) {
        break missingId;
      }

      id = R.id.tv_coolmax;
      CustomTextView coolMaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (coolMaxLabel == null) {
        break missingId;
      }

      id = R.id.tv_coolmin;
      CustomTextView coolMinLabel = ViewBindings.findChildViewById(rootView, id);
      if (coolMinLabel == null) {
        break missingId;
      }

      id = R.id.tv_currenttmp;
      CustomTextView currentTempLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentTempLabel == null) {
        break missingId;
      }

      id = R.id.tv_currenttmp_detail;
      CustomTextView currentTempDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentTempDetailLabel == null) {
        break missingId;
      }

      id = R.id.tv_ecobeethemostate;
      CustomTextView ecobeeThermostateLabel = ViewBindings.findChildViewById(rootView, id);
      if (ecobeeThermostateLabel == null) {
        break missingId;
      }

      id = R.id.tv_fan_settings;
      CustomTextView fanSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (fanSettingsLabel == null) {
        break missingId;
      }

      id = R.id.tv_heat;
      CustomTextView heatLabel = ViewBindings.findChildViewById(rootView, id);
      if (heatLabel == null) {
        break missingId;
      }

      id = R.id.tv_heatmax;
      CustomTextView heatMaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (heatMaxLabel == null) {
        break missingId;
      }

      id = R.id.tv_heatmin;
      CustomTextView heatMinLabel = ViewBindings.findChildViewById(rootView, id);
      if (heatMinLabel == null) {
        break missingId;
      }

      id = R.id.tv_hold;
      CustomTextView holdLabel = ViewBindings.findChildViewById(rootView, id);
      if (holdLabel == null) {
        break missingId;
      }

      id = R.id.tv_run_fan_text;
      CustomTextView runFanTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (runFanTextLabel == null) {
        break missingId;
      }

      id = R.id.tv_system_settings;
      CustomTextView systemSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (systemSettingsLabel == null) {
        break missingId;
      }

      id = R.id.tv_temptype;
      CustomTextView tempTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tempTypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_tempunit;
      CustomTextView tempUnitLabel = ViewBindings.findChildViewById(rootView, id);
      if (tempUnitLabel == null) {
        break missingId;
      }

      id = R.id.txtDone;
      CustomTextView doneLabel = ViewBindings.findChildViewById(rootView, id);
      if (doneLabel == null) {
        break missingId;
      }

      // The divider lookups only require View, so they fail only when the id is absent, never
      // because of a class mismatch.
      id = R.id.view1;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.view2;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // Reached only after all forty-five child lookups succeed. rootView is cast to
      // RelativeLayout only at this point, so a root of another type throws a ClassCastException
      // here and not the NullPointerException below.
      return new HoneyWellThermostateBinding((RelativeLayout) rootView, submitButton, auto1Button,
          auto2Button, circulateButton, coolButton, fanOnButton, heatButton, offButton,
          submitCardView, fanLayout, arrowIcon, arrow2Icon, coolIcon, heatIcon, modeIcon,
          currentTempLayout, heatCoolTempLayout, tempButtonsLayout, thermostateLayout,
          coolTemperaturePicker, heatTemperaturePicker, coolTempLayout, ecobeeThermostateLayout,
          heatTempLayout, holdHoursLayout, thermostateRelativeLayout, topScrollView, coolLabel,
          coolMaxLabel, coolMinLabel, currentTempLabel, currentTempDetailLabel,
          ecobeeThermostateLabel, fanSettingsLabel, heatLabel, heatMaxLabel, heatMinLabel,
          holdLabel, runFanTextLabel, systemSettingsLabel, tempTypeLabel, tempUnitLabel, doneLabel,
          firstDivider, secondDivider);
    }
    // Reached only through a break, so id is the first one that did not resolve. getResourceName
    // turns the integer into its full package:type/entry name to make the message readable, and
    // the rootView resources must know the id, otherwise Resources.NotFoundException is thrown
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means every caller of bind or inflate
    // either gets a fully populated binding or none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

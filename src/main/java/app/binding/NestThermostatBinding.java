/*
 * Holds typed references to the views of the fragment_nest_thermostate layout: mode and submit
 * buttons, two number pickers for cool and heat temperatures, icons, labels, min and max texts,
 * grouping layouts and three separators. The inflate method creates the view tree without
 * attaching it, optionally adds it to the given parent, and passes the root to bind. bind looks up
 * the children by ID in ID order. It builds the object only when none is absent, so callers get a
 * fully populated instance or an exception. Nothing here sets values, listeners or ranges on the
 * views; this class only collects them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class NestThermostatBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.bt_submit.
   */
  @NonNull
  public final CustomButton submitButton;

  /**
   * auto1Button and auto2Button come from R.id.btn_auto1 and R.id.btn_auto2.
   */
  @NonNull
  public final CustomButton auto1Button;

  @NonNull
  public final CustomButton auto2Button;

  /**
   * coolButton, fanOnButton, heatButton and offButton come from R.id.btn_cool, R.id.btn_fanon,
   * R.id.btn_heat and R.id.btn_off.
   */
  @NonNull
  public final CustomButton coolButton;

  @NonNull
  public final CustomButton fanOnButton;

  @NonNull
  public final CustomButton heatButton;

  @NonNull
  public final CustomButton offButton;

  /**
   * Found under R.id.cv_submit and bound as a RelativeLayout, so the layout must declare that
   * class or a subclass under this ID.
   */
  @NonNull
  public final RelativeLayout submitCard;

  @NonNull
  public final LinearLayout fanLayout;

  /**
   * arrowIcon and arrowIcon2 are SCMButtonAwesome views from R.id.iv_arrow and R.id.iv_arrow2.
   */
  @NonNull
  public final SCMButtonAwesome arrowIcon;

  @NonNull
  public final SCMButtonAwesome arrowIcon2;

  /**
   * coolIcon, heatIcon and modeIcon come from R.id.iv_coolicon, R.id.iv_heaticon and
   * R.id.iv_modeicon.
   */
  @NonNull
  public final ImageView coolIcon;

  @NonNull
  public final ImageView heatIcon;

  @NonNull
  public final ImageView modeIcon;

  /**
   * Found under R.id.ll_currenttmp. The next three fields come from R.id.ll_heatcool_temp,
   * R.id.ll_tempbuttons and R.id.ll_thermostate.
   */
  @NonNull
  public final LinearLayout currentTempLayout;

  @NonNull
  public final LinearLayout heatCoolTempLayout;

  @NonNull
  public final LinearLayout tempButtonsLayout;

  @NonNull
  public final LinearLayout thermostatLayout;

  /**
   * coolTempPicker and heatTempPicker are NumberPicker widgets from R.id.np_cool_temperature and
   * R.id.np_heat_temperature. This class only holds them; their minimum, maximum and value are
   * left as the layout defines them.
   */
  @NonNull
  public final NumberPicker coolTempPicker;

  @NonNull
  public final NumberPicker heatTempPicker;

  /**
   * Found under R.id.rel_cool_temp, and heatTempLayout comes from R.id.rel_heat_temp.
   */
  @NonNull
  public final RelativeLayout coolTempLayout;

  /**
   * Found under R.id.rel_ecobeethemostate.
   */
  @NonNull
  public final RelativeLayout ecobeeModeLayout;

  @NonNull
  public final RelativeLayout heatTempLayout;

  /**
   * holdHoursLayout and thermostatRow come from R.id.rel_holdhours and R.id.rel_thermostate.
   */
  @NonNull
  public final RelativeLayout holdHoursLayout;

  @NonNull
  public final RelativeLayout thermostatRow;

  /**
   * coolLabel and heatLabel come from the text IDs R.id.tv_cool and R.id.tv_heat, not from the
   * button IDs btn_cool and btn_heat.
   */
  @NonNull
  public final CustomTextView coolLabel;

  /**
   * coolMaxText and coolMinText come from R.id.tv_coolmax and R.id.tv_coolmin. heatMaxText and
   * heatMinText map to R.id.tv_heatmax and R.id.tv_heatmin in the same way.
   */
  @NonNull
  public final CustomTextView coolMaxText;

  @NonNull
  public final CustomTextView coolMinText;

  /**
   * currentTempText and currentTempDetailText come from R.id.tv_currenttmp and
   * R.id.tv_currenttmp_detail.
   */
  @NonNull
  public final CustomTextView currentTempText;

  @NonNull
  public final CustomTextView currentTempDetailText;

  /**
   * Found under R.id.tv_ecobeethemostate.
   */
  @NonNull
  public final CustomTextView ecobeeModeText;

  @NonNull
  public final CustomTextView fanSettingsText;

  @NonNull
  public final CustomTextView heatLabel;

  @NonNull
  public final CustomTextView heatMaxText;

  @NonNull
  public final CustomTextView heatMinText;

  /**
   * Found under R.id.tv_hold. runFanText, systemSettingsText, tempTypeText and tempUnitText come
   * from R.id.tv_run_fan_text, R.id.tv_system_settings, R.id.tv_temptype and R.id.tv_tempunit.
   */
  @NonNull
  public final CustomTextView holdText;

  @NonNull
  public final CustomTextView runFanText;

  @NonNull
  public final CustomTextView systemSettingsText;

  @NonNull
  public final CustomTextView tempTypeText;

  @NonNull
  public final CustomTextView tempUnitText;

  /**
   * Typed as a plain TextView and found under R.id.txtDone, the only camel-case ID in this layout.
   */
  @NonNull
  public final TextView doneText;

  /**
   * separatorOne, separatorTwo and separatorThree are plain Views from R.id.view1, R.id.view2 and
   * R.id.view3.
   */
  @NonNull
  public final View separatorOne;

  @NonNull
  public final View separatorTwo;

  @NonNull
  public final View separatorThree;

  /**
   * Private, so instances come only from bind. Many parameters share a type; for example, seven
   * are CustomButton and fifteen are CustomTextView. An argument list out of order would still
   * compile but wire fields to the wrong views, so bind must keep exactly this order.
   */
  private NestThermostatBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton submitButton,
      @NonNull CustomButton auto1Button, @NonNull CustomButton auto2Button,
      @NonNull CustomButton coolButton, @NonNull CustomButton fanOnButton,
      @NonNull CustomButton heatButton, @NonNull CustomButton offButton,
      @NonNull RelativeLayout submitCard, @NonNull LinearLayout fanLayout,
      @NonNull SCMButtonAwesome arrowIcon, @NonNull SCMButtonAwesome arrowIcon2,
      @NonNull ImageView coolIcon, @NonNull ImageView heatIcon, @NonNull ImageView modeIcon,
      @NonNull LinearLayout currentTempLayout, @NonNull LinearLayout heatCoolTempLayout,
      @NonNull LinearLayout tempButtonsLayout, @NonNull LinearLayout thermostatLayout,
      @NonNull NumberPicker coolTempPicker, @NonNull NumberPicker heatTempPicker,
      @NonNull RelativeLayout coolTempLayout, @NonNull RelativeLayout ecobeeModeLayout,
      @NonNull RelativeLayout heatTempLayout, @NonNull RelativeLayout holdHoursLayout,
      @NonNull RelativeLayout thermostatRow, @NonNull CustomTextView coolLabel,
      @NonNull CustomTextView coolMaxText, @NonNull CustomTextView coolMinText,
      @NonNull CustomTextView currentTempText, @NonNull CustomTextView currentTempDetailText,
      @NonNull CustomTextView ecobeeModeText, @NonNull CustomTextView fanSettingsText,
      @NonNull CustomTextView heatLabel, @NonNull CustomTextView heatMaxText,
      @NonNull CustomTextView heatMinText, @NonNull CustomTextView holdText,
      @NonNull CustomTextView runFanText, @NonNull CustomTextView systemSettingsText,
      @NonNull CustomTextView tempTypeText, @NonNull CustomTextView tempUnitText,
      @NonNull TextView doneText, @NonNull View separatorOne, @NonNull View separatorTwo,
      @NonNull View separatorThree) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.auto1Button = auto1Button;
    this.auto2Button = auto2Button;
    this.coolButton = coolButton;
    this.fanOnButton = fanOnButton;
    this.heatButton = heatButton;
    this.offButton = offButton;
    this.submitCard = submitCard;
    this.fanLayout = fanLayout;
    this.arrowIcon = arrowIcon;
    this.arrowIcon2 = arrowIcon2;
    this.coolIcon = coolIcon;
    this.heatIcon = heatIcon;
    this.modeIcon = modeIcon;
    this.currentTempLayout = currentTempLayout;
    this.heatCoolTempLayout = heatCoolTempLayout;
    this.tempButtonsLayout = tempButtonsLayout;
    this.thermostatLayout = thermostatLayout;
    this.coolTempPicker = coolTempPicker;
    this.heatTempPicker = heatTempPicker;
    this.coolTempLayout = coolTempLayout;
    this.ecobeeModeLayout = ecobeeModeLayout;
    this.heatTempLayout = heatTempLayout;
    this.holdHoursLayout = holdHoursLayout;
    this.thermostatRow = thermostatRow;
    this.coolLabel = coolLabel;
    this.coolMaxText = coolMaxText;
    this.coolMinText = coolMinText;
    this.currentTempText = currentTempText;
    this.currentTempDetailText = currentTempDetailText;
    this.ecobeeModeText = ecobeeModeText;
    this.fanSettingsText = fanSettingsText;
    this.heatLabel = heatLabel;
    this.heatMaxText = heatMaxText;
    this.heatMinText = heatMinText;
    this.holdText = holdText;
    this.runFanText = runFanText;
    this.systemSettingsText = systemSettingsText;
    this.tempTypeText = tempTypeText;
    this.tempUnitText = tempUnitText;
    this.doneText = doneText;
    this.separatorOne = separatorOne;
    this.separatorTwo = separatorTwo;
    this.separatorThree = separatorThree;
  }

  /**
   * Returns the same view that bind received, typed as the RelativeLayout it was cast to.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NestThermostatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's own root rather than parent, which
    // bind needs as its starting point.
    View root = inflater.inflate(R.layout.fragment_nest_thermostate, parent, false);
    // The root is attached only after inflation. If attachToParent is true and parent is null,
    // addView throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestThermostatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Leaving this block through break skips the constructor call. id then still holds the ID of
    // the lookup that returned null, and the code after the block uses it for the message.
    missingId: {
      id = R.id.bt_submit;
      CustomButton btSubmit;
      // The result type is inferred from the variable. A view carrying this ID but of an unrelated
      // class throws ClassCastException here instead of reaching the missing-view message.
      btSubmit = ViewBindings.findChildViewById(rootView, R.id.bt_submit);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.btn_auto1;
      CustomButton btnAuto1;
      btnAuto1 = ViewBindings.findChildViewById(rootView, R.id.btn_auto1);
      if (btnAuto1 == null) {
        break missingId;
      }

      id = R.id.btn_auto2;
      CustomButton btnAuto2;
      btnAuto2 = ViewBindings.findChildViewById(rootView, R.id.btn_auto2);
      if (btnAuto2 == null) {
        break missingId;
      }

      // Worked case: if the layout lacks btn_cool, the three earlier lookups succeed, id is set to
      // R.id.btn_cool, the null check breaks out, and the found buttons are discarded.
      id = R.id.btn_cool;
      CustomButton btnCool;
      btnCool = ViewBindings.findChildViewById(rootView, R.id.btn_cool);
      if (btnCool == null) {
        break missingId;
      }

      id = R.id.btn_fanon;
      CustomButton btnFanon;
      btnFanon = ViewBindings.findChildViewById(rootView, R.id.btn_fanon);
      if (btnFanon == null) {
        break missingId;
      }

      id = R.id.btn_heat;
      CustomButton btnHeat;
      btnHeat = ViewBindings.findChildViewById(rootView, R.id.btn_heat);
      if (btnHeat == null) {
        break missingId;
      }

      id = R.id.btn_off;
      CustomButton btnOff;
      btnOff = ViewBindings.findChildViewById(rootView, R.id.btn_off);
      if (btnOff == null) {
        break missingId;
      }

      id = R.id.cv_submit;
      RelativeLayout cvSubmit;
      cvSubmit = ViewBindings.findChildViewById(rootView, R.id.cv_submit);
      if (cvSubmit == null) {
        break missingId;
      }

      id = R.id.fan_layout;
      LinearLayout fanLayout;
      fanLayout = ViewBindings.findChildViewById(rootView, R.id.fan_layout);
      if (fanLayout == null) {
        break missingId;
      }

      // Order matters only for which absent ID is reported. In a layout missing both iv_arrow and
      // tv_hold, the message names iv_arrow because it comes earlier in ID order.
      id = R.id.iv_arrow;
      SCMButtonAwesome ivArrow;
      ivArrow = ViewBindings.findChildViewById(rootView, R.id.iv_arrow);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow2;
      SCMButtonAwesome ivArrow2;
      ivArrow2 = ViewBindings.findChildViewById(rootView, R.id.iv_arrow2);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.iv_coolicon;
      ImageView ivCoolicon;
      ivCoolicon = ViewBindings.findChildViewById(rootView, R.id.iv_coolicon);
      if (ivCoolicon == null) {
        break missingId;
      }

      id = R.id.iv_heaticon;
      ImageView ivHeaticon;
      ivHeaticon = ViewBindings.findChildViewById(rootView, R.id.iv_heaticon);
      if (ivHeaticon == null) {
        break missingId;
      }

      id = R.id.iv_modeicon;
      ImageView ivModeicon;
      ivModeicon = ViewBindings.findChildViewById(rootView, R.id.iv_modeicon);
      if (ivModeicon == null) {
        break missingId;
      }

      id = R.id.ll_currenttmp;
      LinearLayout llCurrenttmp;
      llCurrenttmp = ViewBindings.findChildViewById(rootView, R.id.ll_currenttmp);
      if (llCurrenttmp == null) {
        break missingId;
      }

      id = R.id.ll_heatcool_temp;
      LinearLayout llHeatcoolTemp;
      llHeatcoolTemp = ViewBindings.findChildViewById(rootView, R.id.ll_heatcool_temp);
      if (llHeatcoolTemp == null) {
        break missingId;
      }

      id = R.id.ll_tempbuttons;
      LinearLayout llTempbuttons;
      llTempbuttons = ViewBindings.findChildViewById(rootView, R.id.ll_tempbuttons);
      if (llTempbuttons == null) {
        break missingId;
      }

      id = R.id.ll_thermostate;
      LinearLayout llThermostate;
      llThermostate = ViewBindings.findChildViewById(rootView, R.id.ll_thermostate);
      if (llThermostate == null) {
        break missingId;
      }

      // The pickers are fetched like any other view. A view under this ID that is not a
      // NumberPicker fails with ClassCastException.
      id = R.id.np_cool_temperature;
      NumberPicker npCoolTemperature;
      npCoolTemperature = ViewBindings.findChildViewById(rootView, R.id.np_cool_temperature);
      if (npCoolTemperature == null) {
        break missingId;
      }

      id = R.id.np_heat_temperature;
      NumberPicker npHeatTemperature;
      npHeatTemperature = ViewBindings.findChildViewById(rootView, R.id.np_heat_temperature);
      if (npHeatTemperature == null) {
        break missingId;
      }

      id = R.id.rel_cool_temp;
      RelativeLayout relCoolTemp;
      relCoolTemp = ViewBindings.findChildViewById(rootView, R.id.rel_cool_temp);
      if (relCoolTemp == null) {
        break missingId;
      }

      id = R.id.rel_ecobeethemostate;
      RelativeLayout relEcobeethemostate;
      relEcobeethemostate = ViewBindings.findChildViewById(rootView, R.id.rel_ecobeethemostate);
      if (relEcobeethemostate == null) {
        break missingId;
      }

      id = R.id.rel_heat_temp;
      RelativeLayout relHeatTemp;
      relHeatTemp = ViewBindings.findChildViewById(rootView, R.id.rel_heat_temp);
      if (relHeatTemp == null) {
        break missingId;
      }

      id = R.id.rel_holdhours;
      RelativeLayout relHoldhours;
      relHoldhours = ViewBindings.findChildViewById(rootView, R.id.rel_holdhours);
      if (relHoldhours == null) {
        break missingId;
      }

      id = R.id.rel_thermostate;
      RelativeLayout relThermostate;
      relThermostate = ViewBindings.findChildViewById(rootView, R.id.rel_thermostate);
      if (relThermostate == null) {
        break missingId;
      }

      id = R.id.tv_cool;
      CustomTextView tvCool;
      tvCool = ViewBindings.findChildViewById(rootView, R.id.tv_cool);
      if (tvCool == null) {
        break missingId;
      }

      id = R.id.tv_coolmax;
      CustomTextView tvCoolmax;
      tvCoolmax = ViewBindings.findChildViewById(rootView, R.id.tv_coolmax);
      if (tvCoolmax == null) {
        break missingId;
      }

      id = R.id.tv_coolmin;
      CustomTextView tvCoolmin;
      tvCoolmin = ViewBindings.findChildViewById(rootView, R.id.tv_coolmin);
      if (tvCoolmin == null) {
        break missingId;
      }

      id = R.id.tv_currenttmp;
      CustomTextView tvCurrenttmp;
      tvCurrenttmp = ViewBindings.findChildViewById(rootView, R.id.tv_currenttmp);
      if (tvCurrenttmp == null) {
        break missingId;
      }

      id = R.id.tv_currenttmp_detail;
      CustomTextView tvCurrenttmpDetail;
      tvCurrenttmpDetail = ViewBindings.findChildViewById(rootView, R.id.tv_currenttmp_detail);
      if (tvCurrenttmpDetail == null) {
        break missingId;
      }

      id = R.id.tv_ecobeethemostate;
      CustomTextView tvEcobeethemostate;
      tvEcobeethemostate = ViewBindings.findChildViewById(rootView, R.id.tv_ecobeethemostate);
      if (tvEcobeethemostate == null) {
        break missingId;
      }

      id = R.id.tv_fan_settings;
      CustomTextView tvFanSettings;
      tvFanSettings = ViewBindings.findChildViewById(rootView, R.id.tv_fan_settings);
      if (tvFanSettings == null) {
        break missingId;
      }

      id = R.id.tv_heat;
      CustomTextView tvHeat;
      tvHeat = ViewBindings.findChildViewById(rootView, R.id.tv_heat);
      if (tvHeat == null) {
        break missingId;
      }

      id = R.id.tv_heatmax;
      CustomTextView tvHeatmax;
      tvHeatmax = ViewBindings.findChildViewById(rootView, R.id.tv_heatmax);
      if (tvHeatmax == null) {
        break missingId;
      }

      id = R.id.tv_heatmin;
      CustomTextView tvHeatmin;
      tvHeatmin = ViewBindings.findChildViewById(rootView, R.id.tv_heatmin);
      if (tvHeatmin == null) {
        break missingId;
      }

      id = R.id.tv_hold;
      CustomTextView tvHold;
      tvHold = ViewBindings.findChildViewById(rootView, R.id.tv_hold);
      if (tvHold == null) {
        break missingId;
      }

      id = R.id.tv_run_fan_text;
      CustomTextView tvRunFanText;
      tvRunFanText = ViewBindings.findChildViewById(rootView, R.id.tv_run_fan_text);
      if (tvRunFanText == null) {
        break missingId;
      }

      id = R.id.tv_system_settings;
      CustomTextView tvSystemSettings;
      tvSystemSettings = ViewBindings.findChildViewById(rootView, R.id.tv_system_settings);
      if (tvSystemSettings == null) {
        break missingId;
      }

      id = R.id.tv_temptype;
      CustomTextView tvTemptype;
      tvTemptype = ViewBindings.findChildViewById(rootView, R.id.tv_temptype);
      if (tvTemptype == null) {
        break missingId;
      }

      id = R.id.tv_tempunit;
      CustomTextView tvTempunit;
      tvTempunit = ViewBindings.findChildViewById(rootView, R.id.tv_tempunit);
      if (tvTempunit == null) {
        break missingId;
      }

      // The only lookup typed as plain TextView, so any TextView subclass under txtDone is
      // accepted.
      id = R.id.txtDone;
      TextView txtDone;
      txtDone = ViewBindings.findChildViewById(rootView, R.id.txtDone);
      if (txtDone == null) {
        break missingId;
      }

      // The separators are checked last, so a layout missing only these still runs every earlier
      // lookup before failing.
      id = R.id.view1;
      View view1;
      view1 = ViewBindings.findChildViewById(rootView, R.id.view1);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2;
      view2 = ViewBindings.findChildViewById(rootView, R.id.view2);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3;
      view3 = ViewBindings.findChildViewById(rootView, R.id.view3);
      if (view3 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup has passed. A root of
      // another class throws ClassCastException rather than the missing-view message.
      return new NestThermostatBinding((RelativeLayout) rootView, btSubmit, btnAuto1, btnAuto2,
          btnCool, btnFanon, btnHeat, btnOff, cvSubmit, fanLayout, ivArrow, ivArrow2, ivCoolicon,
          ivHeaticon, ivModeicon, llCurrenttmp, llHeatcoolTemp, llTempbuttons, llThermostate,
          npCoolTemperature, npHeatTemperature, relCoolTemp, relEcobeethemostate, relHeatTemp,
          relHoldhours, relThermostate, tvCool, tvCoolmax, tvCoolmin, tvCurrenttmp,
          tvCurrenttmpDetail, tvEcobeethemostate, tvFanSettings, tvHeat, tvHeatmax, tvHeatmin,
          tvHold, tvRunFanText, tvSystemSettings, tvTemptype, tvTempunit, txtDone, view1, view2,
          view3);
    }
    // getResourceName gives the full name in the form package:id/entry. In the btn_cool case, the
    // message ends with id/btn_cool.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

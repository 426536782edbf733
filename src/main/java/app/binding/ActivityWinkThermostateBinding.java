/*
 * Binds the thermostat screen's layout to typed fields. inflate builds the view tree from
 * R.layout.activity_wink_thermostate and hands it to bind, which looks up all 30 required children
 * by id in a fixed order and only then calls the private constructor. The constructor is private
 * and bind returns only after every lookup succeeds, so each public field of an instance is
 * non-null. A missing view stops bind at the first gap and raises a NullPointerException naming
 * that id, so callers never receive a partly filled binding. The root must be a LinearLayout,
 * because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class ActivityWinkThermostateBinding {
  /**
   * Root of the inflated tree, exposed through getRoot. The cast in bind guarantees it is a
   * LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * Wraps the included bottom bar. Only the include's root is looked up by this class, and its
   * children are left to BottomComponentBinding.bind.
   */
  public final BottomComponentBinding bottomBar;

  public final ImageView imgFanAuto;

  public final ImageView imgHumidity;

  public final ImageView coolIcon;

  public final ImageView heatIcon;

  public final LinearLayout coolLayout;

  public final LinearLayout coolAutoLayout;

  public final LinearLayout fanLayout;

  public final LinearLayout heatLayout;

  public final LinearLayout homeAwayLayout;

  public final TextView autoText;

  public final TextView awayText;

  /**
   * Declared as TextAwesome, so the view at txtCoalDown must be that class. Otherwise the
   * assignment in bind fails with ClassCastException, because findChildViewById's result is cast
   * to the local's type.
   */
  public final TextAwesome coalDownIcon;

  public final TextView coalTempText;

  public final TextAwesome coalUpIcon;

  public final TextView coolText;

  /**
   * The only CustomTextView field in this binding, so the layout must use that class for txtDone.
   */
  public final CustomTextView doneText;

  public final TextView fanAutoText;

  public final TextView fanOnText;

  public final TextView heatText;

  public final TextAwesome heatDownIcon;

  public final TextView heatTempText;

  public final TextAwesome heatUpIcon;

  public final TextView homeText;

  public final TextAwesome offIcon;

  public final TextView tempTypeText;

  public final TextAwesome tempratureIcon;

  public final TextView thermoHomeText;

  public final TextView thermoNameText;

  public final TextView thermoOfflineText;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the call
   * at the end of bind exactly: many neighbouring parameters share a type, so swapping two of
   * them, such as heatText and homeText, would still compile but bind the wrong views.
   */
  private ActivityWinkThermostateBinding(LinearLayout rootView,
      BottomComponentBinding bottomBar, ImageView imgFanAuto,
      ImageView imgHumidity, ImageView coolIcon, ImageView heatIcon,
      LinearLayout coolLayout, LinearLayout coolAutoLayout,
      LinearLayout fanLayout, LinearLayout heatLayout,
      LinearLayout homeAwayLayout, TextView autoText,
      TextView awayText, TextAwesome coalDownIcon,
      TextView coalTempText, TextAwesome coalUpIcon, TextView coolText,
      CustomTextView doneText, TextView fanAutoText,
      TextView fanOnText, TextView heatText,
      TextAwesome heatDownIcon, TextView heatTempText,
      TextAwesome heatUpIcon, TextView homeText, TextAwesome offIcon,
      TextView tempTypeText, TextAwesome tempratureIcon,
      TextView thermoHomeText, TextView thermoNameText,
      TextView thermoOfflineText) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.imgFanAuto = imgFanAuto;
    this.imgHumidity = imgHumidity;
    this.coolIcon = coolIcon;
    this.heatIcon = heatIcon;
    this.coolLayout = coolLayout;
    this.coolAutoLayout = coolAutoLayout;
    this.fanLayout = fanLayout;
    this.heatLayout = heatLayout;
    this.homeAwayLayout = homeAwayLayout;
    this.autoText = autoText;
    this.awayText = awayText;
    this.coalDownIcon = coalDownIcon;
    this.coalTempText = coalTempText;
    this.coalUpIcon = coalUpIcon;
    this.coolText = coolText;
    this.doneText = doneText;
    this.fanAutoText = fanAutoText;
    this.fanOnText = fanOnText;
    this.heatText = heatText;
    this.heatDownIcon = heatDownIcon;
    this.heatTempText = heatTempText;
    this.heatUpIcon = heatUpIcon;
    this.homeText = homeText;
    this.offIcon = offIcon;
    this.tempTypeText = tempTypeText;
    this.tempratureIcon = tempratureIcon;
    this.thermoHomeText = thermoHomeText;
    this.thermoNameText = thermoNameText;
    this.thermoOfflineText = thermoOfflineText;
  }

  /**
   * Returns the same root on every call. When inflate ran with attachToParent true, this view is
   * already a child of that parent.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityWinkThermostateBinding inflate(LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  public static ActivityWinkThermostateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater derive layout
    // params from it, and the view returned is the layout's own root rather than parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.activity_wink_thermostate, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws. The
      // one-argument inflate avoids this by passing null together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWinkThermostateBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    // Each break leaves this labelled block and skips the return. Control lands on the throw
    // below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.bottombarinclude;
      View bottombarinclude = ViewBindings.findChildViewById(rootView, id);
      if (bottombarinclude == null) {
        break missingId;
      }
      // Binding the include happens as soon as it is found, before the remaining lookups of this
      // layout run.
      BottomComponentBinding bottomBar = BottomComponentBinding.bind(bottombarinclude);

      id = R.id.imgFanAuto;
      ImageView imgFanAuto = ViewBindings.findChildViewById(rootView, id);
      if (imgFanAuto == null) {
        break missingId;
      }

      id = R.id.imgHumidity;
      ImageView imgHumidity = ViewBindings.findChildViewById(rootView, id);
      if (imgHumidity == null) {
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

      id = R.id.layCool;
      LinearLayout coolLayout = ViewBindings.findChildViewById(rootView, id);
      if (coolLayout == null) {
        break missingId;
      }

      id = R.id.layCoolAuto;
      LinearLayout coolAutoLayout = ViewBindings.findChildViewById(rootView, id);
      if (coolAutoLayout == null) {
        break missingId;
      }

      id = R.id.layFan;
      LinearLayout fanLayout = ViewBindings.findChildViewById(rootView, id);
      if (fanLayout == null) {
        break missingId;
      }

      id = R.id.layHeat;
      LinearLayout heatLayout = ViewBindings.findChildViewById(rootView, id);
      if (heatLayout == null) {
        break missingId;
      }

      id = R.id.layHomeAway;
      LinearLayout homeAwayLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeAwayLayout == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first gap. For example, if both txtAuto
      // and txtAway were absent, the exception would name txtAuto, and txtAway would never be
      // checked.
      id = R.id.txtAuto;
      TextView autoText = ViewBindings.findChildViewById(rootView, id);
      if (autoText == null) {
        break missingId;
      }

      id = R.id.txtAway;
      TextView awayText = ViewBindings.findChildViewById(rootView, id);
      if (awayText == null) {
        break missingId;
      }

      id = R.id.txtCoalDown;
      TextAwesome coalDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (coalDownIcon == null) {
        break missingId;
      }

      id = R.id.txtCoalTemp;
      TextView coalTempText = ViewBindings.findChildViewById(rootView, id);
      if (coalTempText == null) {
        break missingId;
      }

      id = R.id.txtCoalUp;
      TextAwesome coalUpIcon = ViewBindings.findChildViewById(rootView, id);
      if (coalUpIcon == null) {
        break missingId;
      }

      id = R.id.txtCool;
      TextView coolText = ViewBindings.findChildViewById(rootView, id);
      if (coolText == null) {
        break missingId;
      }

      id = R.id.txtDone;
      CustomTextView doneText = ViewBindings.findChildViewById(rootView, id);
      if (doneText == null) {
        break missingId;
      }

      id = R.id.txtFanAuto;
      TextView fanAutoText = ViewBindings.findChildViewById(rootView, id);
      if (fanAutoText == null) {
        break missingId;
      }

      id = R.id.txtFanOn;
      TextView fanOnText = ViewBindings.findChildViewById(rootView, id);
      if (fanOnText == null) {
        break missingId;
      }

      id = R.id.txtHeat;
      TextView heatText = ViewBindings.findChildViewById(rootView, id);
      if (heatText == null) {
        break missingId;
      }

      id = R.id.txtHeatDown;
      TextAwesome heatDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (heatDownIcon == null) {
        break missingId;
      }

      id = R.id.txtHeatTemp;
      TextView heatTempText = ViewBindings.findChildViewById(rootView, id);
      if (heatTempText == null) {
        break missingId;
      }

      id = R.id.txtHeatUp;
      TextAwesome heatUpIcon = ViewBindings.findChildViewById(rootView, id);
      if (heatUpIcon == null) {
        break missingId;
      }

      id = R.id.txtHome;
      TextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.txtOff;
      TextAwesome offIcon = ViewBindings.findChildViewById(rootView, id);
      if (offIcon == null) {
        break missingId;
      }

      id = R.id.txtTempType;
      TextView tempTypeText = ViewBindings.findChildViewById(rootView, id);
      if (tempTypeText == null) {
        break missingId;
      }

      id = R.id.txtTemprature;
      TextAwesome tempratureIcon = ViewBindings.findChildViewById(rootView, id);
      if (tempratureIcon == null) {
        break missingId;
      }

      id = R.id.txtThermoHome;
      TextView thermoHomeText = ViewBindings.findChildViewById(rootView, id);
      if (thermoHomeText == null) {
        break missingId;
      }

      id = R.id.txtThermoName;
      TextView thermoNameText = ViewBindings.findChildViewById(rootView, id);
      if (thermoNameText == null) {
        break missingId;
      }

      id = R.id.txtThermoOffline;
      TextView thermoOfflineText = ViewBindings.findChildViewById(rootView, id);
      if (thermoOfflineText == null) {
        break missingId;
      }

      // Reached only when all 30 lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityWinkThermostateBinding((LinearLayout) rootView, bottomBar, imgFanAuto,
          imgHumidity, coolIcon, heatIcon, coolLayout, coolAutoLayout, fanLayout, heatLayout,
          homeAwayLayout, autoText, awayText, coalDownIcon, coalTempText, coalUpIcon, coolText,
          doneText, fanAutoText, fanOnText, heatText, heatDownIcon, heatTempText, heatUpIcon,
          homeText, offIcon, tempTypeText, tempratureIcon, thermoHomeText, thermoNameText,
          thermoOfflineText);
    }
    // getResourceName returns package:type/entry, so the message ends with a name such as
    // …:id/txtAuto for the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

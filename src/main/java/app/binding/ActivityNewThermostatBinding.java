/*
 * Gives the thermostat screen's view tree a typed handle with one public field per required child
 * view, plus the LinearLayout root returned by getRoot. inflate creates the tree from its layout
 * resource and passes it to bind. bind looks up the 25 children in a fixed order and then hands
 * them all to the private constructor. A single absent child makes bind throw a
 * NullPointerException naming that id, so no binding is ever built with a null field. The field
 * types are checked only when bind assigns each lookup result, so the layout's view classes must
 * match them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class ActivityNewThermostatBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgFanAuto;

  @NonNull
  public final ImageView ivCoolIcon;

  @NonNull
  public final ImageView ivHeatIcon;

  @NonNull
  public final LinearLayout layCool;

  @NonNull
  public final LinearLayout layCoolAuto;

  @NonNull
  public final LinearLayout layFan;

  @NonNull
  public final LinearLayout layHeat;

  @NonNull
  public final LinearLayout layHomeAway;

  @NonNull
  public final TextView txtAuto;

  @NonNull
  public final TextView txtAway;

  /**
   * Typed as TextAwesome rather than TextView, so the view under id txtCoalDown must be that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextAwesome txtCoalDown;

  @NonNull
  public final TextView txtCoalTemp;

  @NonNull
  public final TextAwesome txtCoalUp;

  @NonNull
  public final TextView txtCool;

  /**
   * This is the only CustomTextView in this binding; bind needs the view with id txtDone to be of
   * that class.
   */
  @NonNull
  public final CustomTextView txtDone;

  @NonNull
  public final TextView txtFanAuto;

  @NonNull
  public final TextView txtFanOn;

  @NonNull
  public final TextView txtHeat;

  @NonNull
  public final TextAwesome txtHeatDown;

  @NonNull
  public final TextView txtHeatTemp;

  @NonNull
  public final TextAwesome txtHeatUp;

  @NonNull
  public final TextView txtHome;

  @NonNull
  public final TextAwesome txtOff;

  @NonNull
  public final TextView txtThermoHome;

  @NonNull
  public final TextView txtThermoName;

  /**
   * Parameters follow the field order, and bind passes them by position. Neighbours of the same
   * type, such as ivCoolIcon and ivHeatIcon, would be swapped silently if the call and this list
   * drifted apart, since the compiler cannot tell them apart.
   */
  private ActivityNewThermostatBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgFanAuto, @NonNull ImageView ivCoolIcon, @NonNull ImageView ivHeatIcon,
      @NonNull LinearLayout layCool, @NonNull LinearLayout layCoolAuto,
      @NonNull LinearLayout layFan, @NonNull LinearLayout layHeat,
      @NonNull LinearLayout layHomeAway, @NonNull TextView txtAuto, @NonNull TextView txtAway,
      @NonNull TextAwesome txtCoalDown, @NonNull TextView txtCoalTemp,
      @NonNull TextAwesome txtCoalUp, @NonNull TextView txtCool, @NonNull CustomTextView txtDone,
      @NonNull TextView txtFanAuto, @NonNull TextView txtFanOn, @NonNull TextView txtHeat,
      @NonNull TextAwesome txtHeatDown, @NonNull TextView txtHeatTemp,
      @NonNull TextAwesome txtHeatUp, @NonNull TextView txtHome, @NonNull TextAwesome txtOff,
      @NonNull TextView txtThermoHome, @NonNull TextView txtThermoName) {
    this.rootView = rootView;
    this.imgFanAuto = imgFanAuto;
    this.ivCoolIcon = ivCoolIcon;
    this.ivHeatIcon = ivHeatIcon;
    this.layCool = layCool;
    this.layCoolAuto = layCoolAuto;
    this.layFan = layFan;
    this.layHeat = layHeat;
    this.layHomeAway = layHomeAway;
    this.txtAuto = txtAuto;
    this.txtAway = txtAway;
    this.txtCoalDown = txtCoalDown;
    this.txtCoalTemp = txtCoalTemp;
    this.txtCoalUp = txtCoalUp;
    this.txtCool = txtCool;
    this.txtDone = txtDone;
    this.txtFanAuto = txtFanAuto;
    this.txtFanOn = txtFanOn;
    this.txtHeat = txtHeat;
    this.txtHeatDown = txtHeatDown;
    this.txtHeatTemp = txtHeatTemp;
    this.txtHeatUp = txtHeatUp;
    this.txtHome = txtHome;
    this.txtOff = txtOff;
    this.txtThermoHome = txtThermoHome;
    this.txtThermoName = txtThermoName;
  }

  /**
   * Returns the same LinearLayout that bind received and cast, so callers add or show this object
   * rather than a separate view.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewThermostatBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root is created detached and without layout params
    // based on a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewThermostatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The view is added by hand below, and
    // doing so with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_new_thermostate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewThermostatBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a failed lookup the error can name it.
    int id;
    // Each lookup that returns null breaks out of this labeled block, skipping the constructor
    // call and reaching the throw below.
    missingId: {
      id = R.id.imgFanAuto;
      // ViewBindings.findChildViewById searches below rootView, and its generic result is cast to
      // the declared type at this assignment.
      ImageView imgFanAuto = ViewBindings.findChildViewById(rootView, id);
      if (imgFanAuto == null) {
        break missingId;
      }

      // The resource id is spelled iv_coolicon while the field is ivCoolIcon. Renaming either one
      // does not rename the other.
      id = R.id.iv_coolicon;
      ImageView ivCoolIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoolIcon == null) {
        break missingId;
      }

      id = R.id.iv_heaticon;
      ImageView ivHeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeatIcon == null) {
        break missingId;
      }

      id = R.id.layCool;
      LinearLayout layCool = ViewBindings.findChildViewById(rootView, id);
      if (layCool == null) {
        break missingId;
      }

      id = R.id.layCoolAuto;
      LinearLayout layCoolAuto = ViewBindings.findChildViewById(rootView, id);
      if (layCoolAuto == null) {
        break missingId;
      }

      id = R.id.layFan;
      LinearLayout layFan = ViewBindings.findChildViewById(rootView, id);
      if (layFan == null) {
        break missingId;
      }

      id = R.id.layHeat;
      LinearLayout layHeat = ViewBindings.findChildViewById(rootView, id);
      if (layHeat == null) {
        break missingId;
      }

      id = R.id.layHomeAway;
      LinearLayout layHomeAway = ViewBindings.findChildViewById(rootView, id);
      if (layHomeAway == null) {
        break missingId;
      }

      id = R.id.txtAuto;
      TextView txtAuto = ViewBindings.findChildViewById(rootView, id);
      if (txtAuto == null) {
        break missingId;
      }

      id = R.id.txtAway;
      TextView txtAway = ViewBindings.findChildViewById(rootView, id);
      if (txtAway == null) {
        break missingId;
      }

      // The Coal and Heat groups each use three ids (Down, Temp, Up), checked in this order. If
      // txtCoalUp and txtHeatUp were both absent, only txtCoalUp would be named, because the first
      // miss ends bind.
      id = R.id.txtCoalDown;
      TextAwesome txtCoalDown = ViewBindings.findChildViewById(rootView, id);
      if (txtCoalDown == null) {
        break missingId;
      }

      id = R.id.txtCoalTemp;
      TextView txtCoalTemp = ViewBindings.findChildViewById(rootView, id);
      if (txtCoalTemp == null) {
        break missingId;
      }

      id = R.id.txtCoalUp;
      TextAwesome txtCoalUp = ViewBindings.findChildViewById(rootView, id);
      if (txtCoalUp == null) {
        break missingId;
      }

      id = R.id.txtCool;
      TextView txtCool = ViewBindings.findChildViewById(rootView, id);
      if (txtCool == null) {
        break missingId;
      }

      id = R.id.txtDone;
      CustomTextView txtDone = ViewBindings.findChildViewById(rootView, id);
      if (txtDone == null) {
        break missingId;
      }

      id = R.id.txtFanAuto;
      TextView txtFanAuto = ViewBindings.findChildViewById(rootView, id);
      if (txtFanAuto == null) {
        break missingId;
      }

      id = R.id.txtFanOn;
      TextView txtFanOn = ViewBindings.findChildViewById(rootView, id);
      if (txtFanOn == null) {
        break missingId;
      }

      id = R.id.txtHeat;
      TextView txtHeat = ViewBindings.findChildViewById(rootView, id);
      if (txtHeat == null) {
        break missingId;
      }

      id = R.id.txtHeatDown;
      TextAwesome txtHeatDown = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatDown == null) {
        break missingId;
      }

      id = R.id.txtHeatTemp;
      TextView txtHeatTemp = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatTemp == null) {
        break missingId;
      }

      id = R.id.txtHeatUp;
      TextAwesome txtHeatUp = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatUp == null) {
        break missingId;
      }

      id = R.id.txtHome;
      TextView txtHome = ViewBindings.findChildViewById(rootView, id);
      if (txtHome == null) {
        break missingId;
      }

      // txtOff is another TextAwesome among the TextViews, so its view in the layout must be that
      // class.
      id = R.id.txtOff;
      TextAwesome txtOff = ViewBindings.findChildViewById(rootView, id);
      if (txtOff == null) {
        break missingId;
      }

      id = R.id.txtThermoHome;
      TextView txtThermoHome = ViewBindings.findChildViewById(rootView, id);
      if (txtThermoHome == null) {
        break missingId;
      }

      id = R.id.txtThermoName;
      TextView txtThermoName = ViewBindings.findChildViewById(rootView, id);
      if (txtThermoName == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A layout with an absent child therefore
      // reports that id even if its root is not a LinearLayout.
      return new ActivityNewThermostatBinding((LinearLayout) rootView, imgFanAuto, ivCoolIcon,
          ivHeatIcon, layCool, layCoolAuto, layFan, layHeat, layHomeAway, txtAuto, txtAway,
          txtCoalDown, txtCoalTemp, txtCoalUp, txtCool, txtDone, txtFanAuto, txtFanOn, txtHeat,
          txtHeatDown, txtHeatTemp, txtHeatUp, txtHome, txtOff, txtThermoHome, txtThermoName);
    }
    // getResourceName turns the numeric id back into a package:type/entry name. For example, an
    // absent txtThermoName yields a message ending in id/txtThermoName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to fragment_usage_green_button: a LinearLayout root with an included
 * bottom bar, an export button, two date icons with their text fields, a meter container and
 * labels. inflate builds the tree and passes it to bind. bind finds each child by id in a fixed
 * order, wraps the bottom bar include in a nested BottomBarBinding, and throws naming the first id
 * absent. After a successful bind, every field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class UsageGreenButtonBinding {
  private final LinearLayout rootView;

  public final BottomBarBinding bottomBar;

  public final CustomButton exportButton;

  /**
   * Bound from ca1_to_date, while fromDateIcon comes from cal_fromdate. The two ids are spelled
   * differently, so use each exactly as written when editing bind or the layout.
   */
  public final TextAwesome toDateIcon;

  public final TextAwesome fromDateIcon;

  public final LinearLayout meterLayout;

  public final CustomTextView communicationProperties;

  public final CustomTextView fromDateText;

  public final CustomTextView toDateText;

  /**
   * Bound from id txtMeterTital; search the layout by that id, not by the field name.
   */
  public final CustomTextView meterTitle;

  /**
   * Argument order mirrors the constructor call in bind. The three CustomTextView date and label
   * parameters share a type, so a swap would compile but mislabel the views.
   */
  private UsageGreenButtonBinding(LinearLayout rootView, BottomBarBinding bottomBar,
      CustomButton exportButton, TextAwesome toDateIcon, TextAwesome fromDateIcon,
      LinearLayout meterLayout, CustomTextView communicationProperties, CustomTextView fromDateText,
      CustomTextView toDateText, CustomTextView meterTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.exportButton = exportButton;
    this.toDateIcon = toDateIcon;
    this.fromDateIcon = fromDateIcon;
    this.meterLayout = meterLayout;
    this.communicationProperties = communicationProperties;
    this.fromDateText = fromDateText;
    this.toDateText = toDateText;
    this.meterTitle = meterTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static UsageGreenButtonBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.bottombarinclude;
      View bottombarinclude = ViewBindings.findChildViewById(rootView, id);
      if (bottombarinclude == null) {
        break missingId;
      }
      // Runs only after the include was found non-null. Any exception from the nested bind leaves
      // the remaining lookups unrun.
      BottomBarBinding bottomBar = BottomBarBinding.bind(bottombarinclude);

      id = R.id.bt_export;
      CustomButton exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.ca1_to_date;
      TextAwesome toDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (toDateIcon == null) {
        break missingId;
      }

      id = R.id.cal_fromdate;
      TextAwesome fromDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (fromDateIcon == null) {
        break missingId;
      }

      id = R.id.ll_meterLayout;
      LinearLayout meterLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterLayout == null) {
        break missingId;
      }

      id = R.id.tv_communication_properties;
      CustomTextView communicationProperties = ViewBindings.findChildViewById(rootView, id);
      if (communicationProperties == null) {
        break missingId;
      }

      id = R.id.tv_from_date;
      CustomTextView fromDateText = ViewBindings.findChildViewById(rootView, id);
      if (fromDateText == null) {
        break missingId;
      }

      id = R.id.tv_to_date;
      CustomTextView toDateText = ViewBindings.findChildViewById(rootView, id);
      if (toDateText == null) {
        break missingId;
      }

      // Last lookup, so its absence is reported only when every earlier view exists.
      id = R.id.txtMeterTital;
      CustomTextView meterTitle = ViewBindings.findChildViewById(rootView, id);
      if (meterTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new UsageGreenButtonBinding((LinearLayout) rootView, bottomBar, exportButton,
          toDateIcon, fromDateIcon, meterLayout, communicationProperties, fromDateText, toDateText,
          meterTitle);
    }
    // Example: if tv_to_date is missing but the earlier views exist, the message ends with
    // id/tv_to_date, and txtMeterTital is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent, the root is neither attached nor given parent-derived layout parameters.
   */
  public static UsageGreenButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UsageGreenButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the root returned is the layout's own view. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_usage_green_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the listview_footprint_dropdown_details layout: a LinearLayout root holding an icon
 * TextAwesome, a CustomSwitchButton and two CustomTextViews. Both inflate overloads route through
 * bind. bind checks the four child ids in order and stops at the first absent one, throwing
 * NullPointerException with that id's resource name. A successful bind yields a binding whose
 * every view field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class FootprintDropdownBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextAwesome iconText;

  @NonNull
  public final CustomSwitchButton footprintSwitch;

  @NonNull
  public final CustomTextView footprintText;

  @NonNull
  public final CustomTextView footprintDetailsText;

  private FootprintDropdownBinding(@NonNull LinearLayout rootView, @NonNull TextAwesome iconText,
      @NonNull CustomSwitchButton footprintSwitch, @NonNull CustomTextView footprintText,
      @NonNull CustomTextView footprintDetailsText) {
    this.rootView = rootView;
    this.iconText = iconText;
    this.footprintSwitch = footprintSwitch;
    this.footprintText = footprintText;
    this.footprintDetailsText = footprintDetailsText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootprintDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootprintDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_footprint_dropdown_details, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root whose tree holds the four ids. Each found view is cast to its field's type
   * through the generic return, so a view of another class under the same id fails with
   * ClassCastException.
   */
  @NonNull
  public static FootprintDropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      TextAwesome iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.sw_footprint;
      CustomSwitchButton footprintSwitch = ViewBindings.findChildViewById(rootView, id);
      if (footprintSwitch == null) {
        break missingId;
      }

      id = R.id.tv_footprint;
      CustomTextView footprintText = ViewBindings.findChildViewById(rootView, id);
      if (footprintText == null) {
        break missingId;
      }

      id = R.id.tv_footprint_details;
      CustomTextView footprintDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (footprintDetailsText == null) {
        break missingId;
      }

      return new FootprintDropdownBinding((LinearLayout) rootView, iconText, footprintSwitch,
          footprintText, footprintDetailsText);
    }
    // Example: if sw_footprint is absent, iv_icon has already been found, id equals
    // R.id.sw_footprint, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

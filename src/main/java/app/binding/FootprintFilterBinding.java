/*
 * Typed handle over a layout whose LinearLayout root holds a CustomButton and a ListView. inflate
 * builds the tree, and bind looks up both children, throwing a NullPointerException that names the
 * first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;

public final class FootprintFilterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton btSubmit;

  @NonNull
  public final ListView lvFootprintDropdownDetails;

  private FootprintFilterBinding(@NonNull LinearLayout rootView, @NonNull CustomButton btSubmit,
      @NonNull ListView lvFootprintDropdownDetails) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.lvFootprintDropdownDetails = lvFootprintDropdownDetails;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootprintFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not left to the inflater: the parent, if any, only supplies layout params, and
    // it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_footprint_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootprintFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bt_submit is checked before lv_footprint_dropdown_details, so if both are absent the error
      // names bt_submit.
      id = R.id.bt_submit;
      CustomButton btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.lv_footprint_dropdown_details;
      ListView lvFootprintDropdownDetails = ViewBindings.findChildViewById(rootView, id);
      if (lvFootprintDropdownDetails == null) {
        break missingId;
      }

      return new FootprintFilterBinding((LinearLayout) rootView, btSubmit,
          lvFootprintDropdownDetails);
    }
    // id still holds the id whose lookup returned null; it is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

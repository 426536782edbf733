/*
 * Binds a popup row layout rooted in a RelativeLayout, exposing a LinearLayout container and three
 * CustomTextViews for tier, range and rate values. The one-argument inflate delegates with no
 * parent. The three-argument form inflates without attaching, optionally adds the root to the
 * parent and hands it to bind. bind either returns an instance with every field set or throws
 * naming the first missing id.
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
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class PopupListViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named with a rel prefix but typed and looked up as a LinearLayout, and the lookup result is
   * cast to that type on assignment.
   */
  @NonNull
  public final LinearLayout relRateDetails;

  @NonNull
  public final CustomTextView tvRangeValue;

  @NonNull
  public final CustomTextView tvRateValue;

  @NonNull
  public final CustomTextView tvTierValue;

  private PopupListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout relRateDetails, @NonNull CustomTextView tvRangeValue,
      @NonNull CustomTextView tvRateValue, @NonNull CustomTextView tvTierValue) {
    this.rootView = rootView;
    this.relRateDetails = relRateDetails;
    this.tvRangeValue = tvRangeValue;
    this.tvRateValue = tvRateValue;
    this.tvTierValue = tvTierValue;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popuplistview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rel_rate_details;
      LinearLayout relRateDetails = ViewBindings.findChildViewById(rootView, id);
      if (relRateDetails == null) {
        break missingId;
      }

      id = R.id.tv_range_value;
      CustomTextView tvRangeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeValue == null) {
        break missingId;
      }

      id = R.id.tv_rate_value;
      CustomTextView tvRateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRateValue == null) {
        break missingId;
      }

      id = R.id.tv_tier_value;
      CustomTextView tvTierValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTierValue == null) {
        break missingId;
      }

      // Arguments follow the lookup order; the root cast requires the layout root to be a
      // RelativeLayout.
      return new PopupListViewBinding((RelativeLayout) rootView, relRateDetails, tvRangeValue,
          tvRateValue, tvTierValue);
    }
    // Example: if only tv_rate_value is absent, the first two lookups pass, id is left at
    // R.id.tv_rate_value, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

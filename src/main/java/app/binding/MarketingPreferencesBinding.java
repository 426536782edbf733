/*
 * Binds one marketing-preferences row: a CustomSwitchButton and two CustomTextView children under
 * a LinearLayout root. inflate creates the row and passes it to bind. bind looks up the three ids
 * in alphabetical order and either returns a complete binding or throws, naming the first missing
 * id.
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
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * View binding for R.layout.listview_marketing_preferences.
 */
public final class MarketingPreferencesBinding {
  /**
   * bind casts the passed view to LinearLayout, so the row root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomSwitchButton marketingListSwitch;

  @NonNull
  public final CustomTextView marketingDetailsText;

  @NonNull
  public final CustomTextView marketingListText;

  /**
   * Private; only bind calls it, after all three lookups succeed.
   */
  private MarketingPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSwitchButton marketingListSwitch, @NonNull CustomTextView marketingDetailsText,
      @NonNull CustomTextView marketingListText) {
    this.rootView = rootView;
    this.marketingListSwitch = marketingListSwitch;
    this.marketingDetailsText = marketingDetailsText;
    this.marketingListText = marketingListText;
  }

  /**
   * Field names are not derived from ids: sw_marketing_list fills marketingListSwitch,
   * tv_marketing_details fills marketingDetailsText, and tv_marketing_list fills
   * marketingListText.
   */
  @NonNull
  public static MarketingPreferencesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null result breaks out with id set to the failed id. For example, if sw_marketing_list
    // exists but tv_marketing_details does not, the message names tv_marketing_details.
    missingId: {
      id = R.id.sw_marketing_list;
      CustomSwitchButton marketingListSwitch = ViewBindings.findChildViewById(rootView, id);
      if (marketingListSwitch == null) {
        break missingId;
      }

      id = R.id.tv_marketing_details;
      CustomTextView marketingDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (marketingDetailsText == null) {
        break missingId;
      }

      id = R.id.tv_marketing_list;
      CustomTextView marketingListText = ViewBindings.findChildViewById(rootView, id);
      if (marketingListText == null) {
        break missingId;
      }

      return new MarketingPreferencesBinding((LinearLayout) rootView, marketingListSwitch,
          marketingDetailsText, marketingListText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MarketingPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the flag false returns the row itself; when attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.listview_marketing_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the stored row root; the method is this class's own and has no tie to View's method of
   * the same name.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }
}

/*
 * Inflates activity_nest_thermostat_screen and binds its views into one holder rooted at a
 * LinearLayout, including two nested bindings for included bars. bind looks up eleven ids in
 * order. For rel_bottombar and rel_topbar it passes the found view to BottomComponentBinding.bind
 * and ToolbarHeaderBinding.bind, so the nested holders are built from sub-trees of the same root.
 * A holder is returned only after every lookup, both nested binds and the final root cast have
 * completed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class ThermostatScreenBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout liFragmentLayout;

  @NonNull
  public final LinearLayout liPreferences;

  @NonNull
  public final LinearLayout liSmartPlugs;

  @NonNull
  public final LinearLayout liSystemDetails;

  @NonNull
  public final RelativeLayout relAddDevice;

  /**
   * A nested binding for the view with id rel_bottombar, not a View itself; that bar's views are
   * reached through its own fields.
   */
  @NonNull
  public final BottomComponentBinding bottomBar;

  /**
   * A nested ToolbarHeaderBinding for the rel_topbar view. That class has no getRoot, so the bar's
   * root view is reached as topBar.topBarContainer.
   */
  @NonNull
  public final ToolbarHeaderBinding topBar;

  @NonNull
  public final CustomTextView tvPreference;

  @NonNull
  public final CustomTextView tvSmartPlugs;

  @NonNull
  public final CustomTextView tvSystemDetails;

  @NonNull
  public final ViewPager viewPager;

  private ThermostatScreenBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout liFragmentLayout, @NonNull LinearLayout liPreferences,
      @NonNull LinearLayout liSmartPlugs, @NonNull LinearLayout liSystemDetails,
      @NonNull RelativeLayout relAddDevice, @NonNull BottomComponentBinding bottomBar,
      @NonNull ToolbarHeaderBinding topBar, @NonNull CustomTextView tvPreference,
      @NonNull CustomTextView tvSmartPlugs, @NonNull CustomTextView tvSystemDetails,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.liFragmentLayout = liFragmentLayout;
    this.liPreferences = liPreferences;
    this.liSmartPlugs = liSmartPlugs;
    this.liSystemDetails = liSystemDetails;
    this.relAddDevice = relAddDevice;
    this.bottomBar = bottomBar;
    this.topBar = topBar;
    this.tvPreference = tvPreference;
    this.tvSmartPlugs = tvSmartPlugs;
    this.tvSystemDetails = tvSystemDetails;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThermostatScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's root for bind rather than the parent. attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_nest_thermostat_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThermostatScreenBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.li_fragmentlayout;
      FrameLayout liFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (liFragmentLayout == null) {
        break missingId;
      }

      id = R.id.li_preferences;
      LinearLayout liPreferences = ViewBindings.findChildViewById(rootView, id);
      if (liPreferences == null) {
        break missingId;
      }

      id = R.id.li_smartplugs;
      LinearLayout liSmartPlugs = ViewBindings.findChildViewById(rootView, id);
      if (liSmartPlugs == null) {
        break missingId;
      }

      id = R.id.li_systemdetails;
      LinearLayout liSystemDetails = ViewBindings.findChildViewById(rootView, id);
      if (liSystemDetails == null) {
        break missingId;
      }

      id = R.id.rel_add_device;
      RelativeLayout relAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (relAddDevice == null) {
        break missingId;
      }

      id = R.id.rel_bottombar;
      // Kept as a plain View because it is only handed to the nested bind, not stored in this
      // holder.
      View relBottombar = ViewBindings.findChildViewById(rootView, id);
      if (relBottombar == null) {
        break missingId;
      }
      BottomComponentBinding bottomBar = BottomComponentBinding.bind(relBottombar);

      id = R.id.rel_topbar;
      // ToolbarHeaderBinding.bind casts this view to RelativeLayout and searches only beneath it,
      // so all twelve toolbar ids must lie inside rel_topbar.
      View relTopbar = ViewBindings.findChildViewById(rootView, id);
      if (relTopbar == null) {
        break missingId;
      }
      // If a toolbar child is missing, ToolbarHeaderBinding.bind throws its own
      // NullPointerException, which leaves this method directly rather than through the break. The
      // message then names the toolbar id, for example tv_modulename, and the lookups from
      // tv_preference to vpPager never run.
      ToolbarHeaderBinding topBar = ToolbarHeaderBinding.bind(relTopbar);

      id = R.id.tv_preference;
      CustomTextView tvPreference = ViewBindings.findChildViewById(rootView, id);
      if (tvPreference == null) {
        break missingId;
      }

      id = R.id.tv_smartplugs;
      CustomTextView tvSmartPlugs = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartPlugs == null) {
        break missingId;
      }

      id = R.id.tv_systemdetails;
      CustomTextView tvSystemDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemDetails == null) {
        break missingId;
      }

      id = R.id.vpPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after every
      // lookup and both nested binds have run.
      return new ThermostatScreenBinding((LinearLayout) rootView, liFragmentLayout, liPreferences,
          liSmartPlugs, liSystemDetails, relAddDevice, bottomBar, topBar, tvPreference,
          tvSmartPlugs, tvSystemDetails, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an existing view tree so that its bottom-bar children can be reached through typed final
 * fields instead of repeated ID searches. bind looks up seven child IDs in a fixed order. It casts
 * the root to RelativeLayout and wraps one child as a nested ViewRootBinding. If any ID is not
 * found, bind throws NullPointerException naming that ID, so a returned instance never holds a
 * null field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;

public final class BottomComponentBinding {
  private final RelativeLayout root;

  public final RelativeLayout bottomComponentLayout;

  /**
   * Holds a nested binding, not a View: bind passes the view found under R.id.bottomLineDivider to
   * ViewRootBinding.bind, so the divider's own children are reached through this object.
   */
  public final ViewRootBinding bottomLineDivider;

  public final RelativeLayout bottomModuleLayout;

  public final TextAwesome homeIcon;

  public final TextAwesome microphoneIcon;

  public final TextAwesome settingIcon;

  public final LinearLayout bottomLayout;

  private BottomComponentBinding(RelativeLayout root, RelativeLayout bottomComponentLayout,
      ViewRootBinding bottomLineDivider, RelativeLayout bottomModuleLayout, TextAwesome homeIcon,
      TextAwesome microphoneIcon, TextAwesome settingIcon, LinearLayout bottomLayout) {
    this.root = root;
    this.bottomComponentLayout = bottomComponentLayout;
    this.bottomLineDivider = bottomLineDivider;
    this.bottomModuleLayout = bottomModuleLayout;
    this.homeIcon = homeIcon;
    this.microphoneIcon = microphoneIcon;
    this.settingIcon = settingIcon;
    this.bottomLayout = bottomLayout;
  }

  /**
   * The view tree must already exist; bind only searches it and stores references, and never
   * inflates or changes any view.
   */
  public static BottomComponentBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the ID just tried, so the
    // code after the block reports the first absent view in lookup order. For example, if both
    // iv_home and iv_setting are absent, the error names iv_home.
    missingId: {
      id = R.id.bottomComponentLayout;
      RelativeLayout bottomComponentLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomComponentLayout == null) {
        break missingId;
      }

      id = R.id.bottomLineDivider;
      View bottomLineDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineDivider == null) {
        break missingId;
      }
      ViewRootBinding bindingBottomLineDivider = ViewRootBinding.bind(bottomLineDivider);

      id = R.id.bottomModuleLayout;
      RelativeLayout bottomModuleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomModuleLayout == null) {
        break missingId;
      }

      id = R.id.iv_home;
      TextAwesome homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.iv_microphone;
      TextAwesome microphoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (microphoneIcon == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      TextAwesome settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.llBottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // rootView itself must be a RelativeLayout; any other type throws ClassCastException here,
      // even after every child was found.
      return new BottomComponentBinding((RelativeLayout) rootView, bottomComponentLayout,
          bindingBottomLineDivider, bottomModuleLayout, homeIcon, microphoneIcon, settingIcon,
          bottomLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed, final references to the views of the activity_high_usage layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout and end in bind; bind can also be
 * called on a root that was inflated elsewhere. bind looks up six child views and one included
 * layout in a fixed order. It returns a binding only when all of them exist, and otherwise throws
 * on the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.fontawesome.TextAwesomeForHeader;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextViewForHeader;

public final class ActivityHighUsageBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding that BottomBarBinding.bind builds from the view found under the
   * bottombarinclude id.
   */
  @NonNull
  public final BottomBarBinding bottomBar;

  @NonNull
  public final CustomButton submitButton;

  @NonNull
  public final TextAwesome themePopMenuButton;

  @NonNull
  public final RecyclerView huRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextViewForHeader toolbarTitle;

  @NonNull
  public final TextAwesomeForHeader greenButtonText;

  private ActivityHighUsageBinding(@NonNull LinearLayout rootView,
      @NonNull BottomBarBinding bottomBar, @NonNull CustomButton submitButton,
      @NonNull TextAwesome themePopMenuButton, @NonNull RecyclerView huRecyclerView,
      @NonNull Toolbar toolbar, @NonNull CustomTextViewForHeader toolbarTitle,
      @NonNull TextAwesomeForHeader greenButtonText) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.submitButton = submitButton;
    this.themePopMenuButton = themePopMenuButton;
    this.huRecyclerView = huRecyclerView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.greenButtonText = greenButtonText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHighUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and attachToParent false, so the root
    // gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHighUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent still lets the inflater build layout
    // params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_high_usage, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHighUsageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break at the first lookup that returns null. id still holds
    // that lookup's id, which the code after the block turns into the error message.
    missingId: {
      id = R.id.bottombarinclude;
      View bottombarinclude = ViewBindings.findChildViewById(rootView, id);
      if (bottombarinclude == null) {
        break missingId;
      }
      // Only the presence of the included root is checked here; lookups inside it are left to
      // BottomBarBinding.bind.
      BottomBarBinding bottomBar = BottomBarBinding.bind(bottombarinclude);

      id = R.id.bt_submit;
      CustomButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.btnModernThemePopMenu;
      TextAwesome themePopMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (themePopMenuButton == null) {
        break missingId;
      }

      id = R.id.rv_hu;
      RecyclerView huRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (huRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      CustomTextViewForHeader toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_greenButton;
      TextAwesomeForHeader greenButtonText = ViewBindings.findChildViewById(rootView, id);
      if (greenButtonText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child id was found.
      return new ActivityHighUsageBinding((LinearLayout) rootView, bottomBar, submitButton,
          themePopMenuButton, huRecyclerView, toolbar, toolbarTitle, greenButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

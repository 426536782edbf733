/*
 * Binds a toolbar view tree whose root must be a RelativeLayout to typed fields for its
 * TextAwesome, TextAwesomeForHeader and CustomTextViewForHeader widgets and two LinearLayout
 * groups. There is no inflate or getRoot: ThermostatScreenBinding, for one, passes its rel_topbar
 * view to bind, and the root is exposed as topBarContainer. bind checks twelve child ids in order
 * and throws on the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.fontawesome.TextAwesomeForHeader;
import com.solsavo.scm_mobile.utilities.CustomTextViewForHeader;

public final class ToolbarHeaderBinding {
  /**
   * Private with no getter; the same object is public as topBarContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextAwesome btnModernThemePopMenu;

  @NonNull
  public final TextAwesomeForHeader btnPlus;

  @NonNull
  public final TextAwesomeForHeader ivEcart;

  @NonNull
  public final TextAwesomeForHeader ivListView;

  @NonNull
  public final TextAwesomeForHeader ivSearchIcon;

  @NonNull
  public final LinearLayout relSearchIconEdit;

  @NonNull
  public final LinearLayout relTopRightIcons;

  /**
   * The public way to reach the toolbar root, since rootView is private. It is the root view
   * itself, not a child found by id.
   */
  @NonNull
  public final RelativeLayout topBarContainer;

  /**
   * R.id.tv_back is also bound by InviteUserDropdownBinding, where the view is a TextAwesome. Each
   * bind searches only its own root, so the two layouts can use different widget classes for the
   * same id.
   */
  @NonNull
  public final TextAwesomeForHeader tvBack;

  @NonNull
  public final TextAwesomeForHeader tvEditMode;

  @NonNull
  public final CustomTextViewForHeader tvModuleName;

  @NonNull
  public final CustomTextViewForHeader tvRemove;

  @NonNull
  public final TextAwesomeForHeader tvSearchMp;

  private ToolbarHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextAwesome btnModernThemePopMenu, @NonNull TextAwesomeForHeader btnPlus,
      @NonNull TextAwesomeForHeader ivEcart, @NonNull TextAwesomeForHeader ivListView,
      @NonNull TextAwesomeForHeader ivSearchIcon, @NonNull LinearLayout relSearchIconEdit,
      @NonNull LinearLayout relTopRightIcons, @NonNull RelativeLayout topBarContainer,
      @NonNull TextAwesomeForHeader tvBack, @NonNull TextAwesomeForHeader tvEditMode,
      @NonNull CustomTextViewForHeader tvModuleName, @NonNull CustomTextViewForHeader tvRemove,
      @NonNull TextAwesomeForHeader tvSearchMp) {
    this.rootView = rootView;
    this.btnModernThemePopMenu = btnModernThemePopMenu;
    this.btnPlus = btnPlus;
    this.ivEcart = ivEcart;
    this.ivListView = ivListView;
    this.ivSearchIcon = ivSearchIcon;
    this.relSearchIconEdit = relSearchIconEdit;
    this.relTopRightIcons = relTopRightIcons;
    this.topBarContainer = topBarContainer;
    this.tvBack = tvBack;
    this.tvEditMode = tvEditMode;
    this.tvModuleName = tvModuleName;
    this.tvRemove = tvRemove;
    this.tvSearchMp = tvSearchMp;
  }

  @NonNull
  public static ToolbarHeaderBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups search only beneath rootView, so these ids must sit inside the toolbar root. A
      // tree missing all of them reports btnModernThemePopMenu.
      id = R.id.btnModernThemePopMenu;
      TextAwesome btnModernThemePopMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnModernThemePopMenu == null) {
        break missingId;
      }

      id = R.id.btn_Plus;
      TextAwesomeForHeader btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.iv_ecart;
      TextAwesomeForHeader ivEcart = ViewBindings.findChildViewById(rootView, id);
      if (ivEcart == null) {
        break missingId;
      }

      id = R.id.iv_listview;
      TextAwesomeForHeader ivListView = ViewBindings.findChildViewById(rootView, id);
      if (ivListView == null) {
        break missingId;
      }

      id = R.id.iv_searchicon;
      TextAwesomeForHeader ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.rel_searchicon_edit;
      LinearLayout relSearchIconEdit = ViewBindings.findChildViewById(rootView, id);
      if (relSearchIconEdit == null) {
        break missingId;
      }

      id = R.id.rel_top_right_icons;
      LinearLayout relTopRightIcons = ViewBindings.findChildViewById(rootView, id);
      if (relTopRightIcons == null) {
        break missingId;
      }

      // No lookup here: the root itself is the container. The cast runs mid-sequence, so a root
      // that is not a RelativeLayout throws ClassCastException at this point, before tv_back is
      // checked.
      RelativeLayout topBarContainer = (RelativeLayout) rootView;

      id = R.id.tv_back;
      TextAwesomeForHeader tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_editmode;
      TextAwesomeForHeader tvEditMode = ViewBindings.findChildViewById(rootView, id);
      if (tvEditMode == null) {
        break missingId;
      }

      id = R.id.tv_modulename;
      CustomTextViewForHeader tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      CustomTextViewForHeader tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tv_search_mp;
      TextAwesomeForHeader tvSearchMp = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchMp == null) {
        break missingId;
      }

      // The earlier cast already checked this one, so after all twelve lookups the constructor
      // call cannot fail on the root's type.
      return new ToolbarHeaderBinding((RelativeLayout) rootView, btnModernThemePopMenu, btnPlus,
          ivEcart, ivListView, ivSearchIcon, relSearchIconEdit, relTopRightIcons, topBarContainer,
          tvBack, tvEditMode, tvModuleName, tvRemove, tvSearchMp);
    }
    // The message carries the resource name of the id held when the break fired. For example, a
    // missing tv_remove, with everything before it present, gives a name ending in id/tv_remove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

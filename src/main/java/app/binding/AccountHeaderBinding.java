/*
 * Builds a typed holder for the eight child views of an account header layout, looking each one up
 * by resource id under a view that is already inflated. The static bind method is the only way to
 * create an instance. It checks the ids in a fixed order and stops at the first one it cannot
 * find, throwing an exception that names that id. Once bind returns, every public field is final
 * and non-null, so callers can use the views without null checks.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.CustomTextViewForHeader;

import androidx.viewbinding.ViewBindings;

/**
 * Instances never change after construction, and because the constructor is private, each one
 * comes from bind after all eight lookups succeeded.
 */
public final class AccountHeaderBinding {
  /**
   * Holds the view passed to bind, cast to RelativeLayout. The caller must pass a RelativeLayout,
   * or the cast at the return throws ClassCastException.
   */
  private final RelativeLayout rootView;

  public final TextAwesome popupMenuButton;

  public final RelativeLayout accountDataLayout;

  public final RelativeLayout notificationLayout;

  public final CustomTextViewForHeader accountText;

  public final TextAwesome dropDownIcon;

  public final TextAwesome notificationIcon;

  public final CustomTextView notificationCountLabel;

  public final CustomTextViewForHeader selectedAccountText;

  private AccountHeaderBinding(RelativeLayout rootView, TextAwesome popupMenuButton,
      RelativeLayout accountDataLayout, RelativeLayout notificationLayout,
      CustomTextViewForHeader accountText, TextAwesome dropDownIcon, TextAwesome notificationIcon,
      CustomTextView notificationCountLabel, CustomTextViewForHeader selectedAccountText) {
    this.rootView = rootView;
    this.popupMenuButton = popupMenuButton;
    this.accountDataLayout = accountDataLayout;
    this.notificationLayout = notificationLayout;
    this.accountText = accountText;
    this.dropDownIcon = dropDownIcon;
    this.notificationIcon = notificationIcon;
    this.notificationCountLabel = notificationCountLabel;
    this.selectedAccountText = selectedAccountText;
  }

  /**
   * Precondition: rootView is the header layout's own root, not its parent, because
   * findChildViewById searches the views below the given one.
   */
  public static AccountHeaderBinding bind(View rootView) {
    // Holds the id being looked up, so after a break the throw below can report which view was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skips the return and falls through to
    // the throw. A run where every lookup succeeds returns from inside the block.
    missingId: {
      id = R.id.btn_popup_menu;
      TextAwesome popupMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuButton == null) {
        break missingId;
      }

      id = R.id.rlHeaderAccountData;
      RelativeLayout accountDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDataLayout == null) {
        break missingId;
      }

      id = R.id.rlNotificationLayout;
      RelativeLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.txtAccount;
      CustomTextViewForHeader accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.txtDropDown;
      TextAwesome dropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropDownIcon == null) {
        break missingId;
      }

      id = R.id.txtNotification;
      TextAwesome notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.txtNotificationCount;
      CustomTextView notificationCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationCountLabel == null) {
        break missingId;
      }

      id = R.id.txtSelectedUserAccount;
      CustomTextViewForHeader selectedAccountText = ViewBindings.findChildViewById(rootView, id);
      if (selectedAccountText == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new AccountHeaderBinding((RelativeLayout) rootView, popupMenuButton, accountDataLayout,
          notificationLayout, accountText, dropDownIcon, notificationIcon, notificationCountLabel,
          selectedAccountText);
    }
    // getResourceName turns the int id into its readable resource name. For example, if
    // btn_popup_menu is found but rlHeaderAccountData is not, id still holds
    // R.id.rlHeaderAccountData and the message ends with id/rlHeaderAccountData.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

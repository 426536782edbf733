/*
 * Holds typed references to the fifteen named children of the marketing-preference screen and to
 * its RelativeLayout root, so callers reach views through fields instead of repeated lookups.
 * inflate builds the view tree from fragment_marketingpref and passes it to bind. bind resolves
 * every child by ID in a fixed order and constructs an instance only when all of them are found;
 * otherwise it throws, naming the first absent ID. The private constructor sets every field once
 * and all are final, so an instance always refers to one inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class MarketingPrefBinding {
  /**
   * Root of the bound tree. It is private and exposed only through getRoot, and it is typed as
   * RelativeLayout because bind casts the view it receives to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton saveButton;

  @NonNull
  public final CustomButton submitButton;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final RelativeLayout prefLayout;

  @NonNull
  public final RelativeLayout primaryInfoLayout;

  @NonNull
  public final CustomTextView emptyText;

  @NonNull
  public final LinearLayout marketingPrefLayout;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final RecyclerView marketPrefList;

  @NonNull
  public final LinearLayout prefContainer;

  @NonNull
  public final LinearLayout tabBarLayout;

  @NonNull
  public final CustomTextView marketingMsgHeader;

  @NonNull
  public final CustomTextView marketingPrefTitle;

  @NonNull
  public final CustomTextView marketPrefText;

  @NonNull
  public final CustomTextView profileText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private MarketingPrefBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton saveButton,
      @NonNull CustomButton submitButton, @NonNull RelativeLayout buttonLayout,
      @NonNull RelativeLayout prefLayout, @NonNull RelativeLayout primaryInfoLayout,
      @NonNull CustomTextView emptyText, @NonNull LinearLayout marketingPrefLayout,
      @NonNull LinearLayout profileLayout, @NonNull RecyclerView marketPrefList,
      @NonNull LinearLayout prefContainer, @NonNull LinearLayout tabBarLayout,
      @NonNull CustomTextView marketingMsgHeader, @NonNull CustomTextView marketingPrefTitle,
      @NonNull CustomTextView marketPrefText, @NonNull CustomTextView profileText) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.submitButton = submitButton;
    this.buttonLayout = buttonLayout;
    this.prefLayout = prefLayout;
    this.primaryInfoLayout = primaryInfoLayout;
    this.emptyText = emptyText;
    this.marketingPrefLayout = marketingPrefLayout;
    this.profileLayout = profileLayout;
    this.marketPrefList = marketPrefList;
    this.prefContainer = prefContainer;
    this.tabBarLayout = tabBarLayout;
    this.marketingMsgHeader = marketingMsgHeader;
    this.marketingPrefTitle = marketingPrefTitle;
    this.marketPrefText = marketPrefText;
    this.profileText = profileText;
  }

  @NonNull
  public static MarketingPrefBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, report its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with break. id is
    // declared outside the block so the value set just before the failing lookup survives the
    // jump. For example, if bt_save and bt_submit resolve but cv_buttonlayout does not, id still
    // holds R.id.cv_buttonlayout when control reaches the message.
    missingId: {
      id = R.id.bt_save;
      // findChildViewById searches the views below rootView and returns null when none has this
      // ID. Each result is checked before the next ID is assigned.
      CustomButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      CustomButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.cv_buttonlayout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cv_preflayout;
      RelativeLayout prefLayout = ViewBindings.findChildViewById(rootView, id);
      if (prefLayout == null) {
        break missingId;
      }

      id = R.id.cv_primaryinfo;
      RelativeLayout primaryInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryInfoLayout == null) {
        break missingId;
      }

      id = R.id.empty;
      CustomTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.li_marketing_pref;
      LinearLayout marketingPrefLayout = ViewBindings.findChildViewById(rootView, id);
      if (marketingPrefLayout == null) {
        break missingId;
      }

      id = R.id.li_profile;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.lv_marketprefdetail;
      RecyclerView marketPrefList = ViewBindings.findChildViewById(rootView, id);
      if (marketPrefList == null) {
        break missingId;
      }

      id = R.id.preflayout;
      LinearLayout prefContainer = ViewBindings.findChildViewById(rootView, id);
      if (prefContainer == null) {
        break missingId;
      }

      id = R.id.tabbarlayout;
      LinearLayout tabBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_Marketing_Msg_Text_header;
      CustomTextView marketingMsgHeader = ViewBindings.findChildViewById(rootView, id);
      if (marketingMsgHeader == null) {
        break missingId;
      }

      id = R.id.tv_marketing_pref;
      CustomTextView marketingPrefTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketingPrefTitle == null) {
        break missingId;
      }

      id = R.id.tv_markpreftext;
      CustomTextView marketPrefText = ViewBindings.findChildViewById(rootView, id);
      if (marketPrefText == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      CustomTextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast throws ClassCastException if the
      // passed root is not a RelativeLayout, even when all its children are present.
      return new MarketingPrefBinding((RelativeLayout) rootView, saveButton, submitButton,
          buttonLayout, prefLayout, primaryInfoLayout, emptyText, marketingPrefLayout,
          profileLayout, marketPrefList, prefContainer, tabBarLayout, marketingMsgHeader,
          marketingPrefTitle, marketPrefText, profileText);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. The
    // exception thrown is a NullPointerException, although the actual cause is an absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketingPrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false, so parent only supplies layout params, then
    // adds the root by hand when requested. Passing attachToParent as true therefore requires a
    // non-null parent for addView. The tree is bound in both cases.
    View root = inflater.inflate(R.layout.fragment_marketingpref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

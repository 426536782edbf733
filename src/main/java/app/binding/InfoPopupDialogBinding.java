/*
 * Binds the info popup layout, R.layout.dialog_info_popup: a top bar holding a module-name label
 * and a close button, plus a WebView for the content. inflate builds the tree, and bind finds the
 * four child views by id and throws a NullPointerException naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class InfoPopupDialogBinding {
  private final LinearLayout rootView;

  public final SCMButtonAwesome closeButton;

  /**
   * Not a child view: bind sets it to the root itself, so rootContainer and getRoot() return the
   * same LinearLayout.
   */
  public final LinearLayout rootContainer;

  public final RelativeLayout topBarLayout;

  public final WebView contentWebView;

  public final CustomTextView moduleNameText;

  private InfoPopupDialogBinding(LinearLayout rootView,
      SCMButtonAwesome closeButton, LinearLayout rootContainer,
      RelativeLayout topBarLayout, WebView contentWebView,
      CustomTextView moduleNameText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.rootContainer = rootContainer;
    this.topBarLayout = topBarLayout;
    this.contentWebView = contentWebView;
    this.moduleNameText = moduleNameText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static InfoPopupDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InfoPopupDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_info_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InfoPopupDialogBinding bind(View rootView) {
    // The first view that is not found ends the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.iv_cross;
      SCMButtonAwesome closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root is already in hand. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout, before the remaining
      // lookups run.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.rel_topbar;
      RelativeLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      // The id tv_content is bound as a WebView, so the layout must declare that id on a WebView
      // or the assignment throws ClassCastException.
      id = R.id.tv_content;
      WebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.tv_modulename;
      CustomTextView moduleNameText = ViewBindings.findChildViewById(rootView, id);
      if (moduleNameText == null) {
        break missingId;
      }

      return new InfoPopupDialogBinding((LinearLayout) rootView, closeButton, rootContainer,
          topBarLayout, contentWebView, moduleNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

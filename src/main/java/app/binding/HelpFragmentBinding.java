/*
 * Binds the help screen layout, R.layout.fragment_help, exposing its single WebView. inflate
 * builds the tree and passes it to bind, which throws a NullPointerException naming
 * viewhelpwebview if that view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;

public final class HelpFragmentBinding {
  private final LinearLayout rootView;

  public final WebView helpWebView;

  private HelpFragmentBinding(LinearLayout rootView, WebView helpWebView) {
    this.rootView = rootView;
    this.helpWebView = helpWebView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parentless overload exists here, so callers always supply parent and attachToParent; a null
   * parent works only with attachToParent false.
   */
  public static HelpFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HelpFragmentBinding bind(View rootView) {
    // The first view that is not found ends the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.viewhelpwebview;
      WebView helpWebView = ViewBindings.findChildViewById(rootView, id);
      if (helpWebView == null) {
        break missingId;
      }

      return new HelpFragmentBinding((LinearLayout) rootView, helpWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

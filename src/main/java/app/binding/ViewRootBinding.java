/*
 * Wraps a single view, rejecting null with a NullPointerException whose message is rootView, and
 * looks up no child views.
 */
package app.binding;

import android.view.View;

public final class ViewRootBinding {
  private final View rootView;

  private ViewRootBinding(View rootView) {
    this.rootView = rootView;
  }

  public static ViewRootBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewRootBinding(rootView);
  }
}

/*
 * Holds any root view without looking up children. bind rejects only a null view, throwing
 * NullPointerException with message rootView.
 */
package app.binding;

import android.view.View;

public final class RootViewBinding {
  private final View rootView;

  private RootViewBinding(View rootView) {
    this.rootView = rootView;
  }

  public static RootViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootViewBinding(rootView);
  }
}

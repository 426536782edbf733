/*
 * Wraps a bottom bar view that already exists and exposes only its root. It never inflates
 * anything, so bind is the only way to create one.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holder for an included bottom_bar layout. Built only by bind on a view that already exists;
 * the bar's own views are looked up by the activity.
 */
public final class BottomBarBinding {
  @NonNull
  private final View rootView;

  private BottomBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBarBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so the explicit check makes a null argument fail
    // here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new BottomBarBinding(rootView);
  }
}

/*
 * Typed holder for the profile layout's RelativeLayout root. There is no bind method here, so
 * inflate is the only way to get one, and it calls the constructor directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sew.scm.eesl.R;

/**
 * Root of fragment_profile, a RelativeLayout; the profile screen looks its views up by id.
 */
public final class ProfileFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ProfileFragmentBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Cast at inflation time: a layout whose root is not a RelativeLayout fails here with
    // ClassCastException before any binding exists.
    RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ProfileFragmentBinding(root);
  }
}

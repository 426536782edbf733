/*
 * Binds activity_prelogin_comman: a LinearLayout root holding a fragment container and a bottom
 * bar whose own children are bound by BottomComponentBinding. bind resolves both views by ID and
 * hands the bottom-bar view to BottomComponentBinding.bind. It then builds the instance from the
 * results. getRoot and getRootView return the same root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;

public final class PreloginLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentLayout;

  @NonNull
  public final BottomComponentBinding bottomBar;

  private PreloginLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentLayout, @NonNull BottomComponentBinding bottomBar) {
    this.rootView = rootView;
    this.fragmentLayout = fragmentLayout;
    this.bottomBar = bottomBar;
  }

  @NonNull
  public static PreloginLayoutBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, report its resource name.
    int id;
    missingId: {
      id = R.id.li_fragmentlayout;
      LinearLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = R.id.rel_bottombar;
      // Typed as a plain View because the view itself is not kept; only the nested binding built
      // from it is stored.
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // Runs only after the bottom bar is known to exist. Any exception thrown inside the nested
      // bind propagates from here, not through this method's missingId path.
      BottomComponentBinding bindingBottomBar = BottomComponentBinding.bind(bottomBar);

      return new PreloginLayoutBinding((LinearLayout) rootView, fragmentLayout, bindingBottomBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PreloginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreloginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the layout is inflated detached and added to parent only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_prelogin_comman, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

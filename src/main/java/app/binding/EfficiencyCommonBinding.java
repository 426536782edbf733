/*
 * Gives typed access to a LinearLayout screen root that holds a FrameLayout container and a nested
 * bottom bar, whose own binding is built from the view found under rel_bottombar. Inflation always
 * ends in bind, which resolves the ids in order and throws an error naming the first one that is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;

public final class EfficiencyCommonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentLayout;

  @NonNull
  public final BottomBarBinding relBottombar;

  private EfficiencyCommonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentLayout, @NonNull BottomBarBinding relBottombar) {
    this.rootView = rootView;
    this.fragmentLayout = fragmentLayout;
    this.relBottombar = relBottombar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EfficiencyCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfficiencyCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root that bind expects.
    // Attaching happens afterwards, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_efficiency_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfficiencyCommonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.li_fragmentlayout;
      FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = R.id.rel_bottombar;
      // This is typed only as View because it is handed whole to BottomBarBinding.bind rather than
      // stored directly.
      View relBottombar = ViewBindings.findChildViewById(rootView, id);
      if (relBottombar == null) {
        break missingId;
      }
      // This runs only after the null check, so the nested bind never receives null. Anything it
      // throws propagates out of this bind unchanged.
      BottomBarBinding binding_relBottombar = BottomBarBinding.bind(relBottombar);

      return new EfficiencyCommonBinding((LinearLayout) rootView, fragmentLayout,
          binding_relBottombar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

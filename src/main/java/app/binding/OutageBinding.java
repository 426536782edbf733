/*
 * Binds the outage screen's root LinearLayout to its two required children: an included bottom
 * bar, exposed as its own nested binding, and a FrameLayout. inflate builds the view tree and
 * passes its root to bind. bind checks each child by id in turn and throws on the first one that
 * is absent.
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

public final class OutageBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a view but a binding wrapped around the included layout found under bottombarinclude.
   */
  @NonNull
  public final BottomBarBinding bottomBar;

  @NonNull
  public final FrameLayout fragmentLayout;

  private OutageBinding(@NonNull LinearLayout rootView, @NonNull BottomBarBinding bottomBar,
      @NonNull FrameLayout fragmentLayout) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.fragmentLayout = fragmentLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_outage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottombarinclude;
      // Fetched as a plain View because it is only handed on to BottomBarBinding.bind, not stored
      // itself.
      View bottombarinclude = ViewBindings.findChildViewById(rootView, R.id.bottombarinclude);
      if (bottombarinclude == null) {
        break missingId;
      }
      BottomBarBinding binding_bottombarinclude = BottomBarBinding.bind(bottombarinclude);

      id = R.id.li_fragmentlayout;
      FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, R.id.li_fragmentlayout);
      if (fragmentLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, and it runs only after both children are
      // found.
      return new OutageBinding((LinearLayout) rootView, binding_bottombarinclude, fragmentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

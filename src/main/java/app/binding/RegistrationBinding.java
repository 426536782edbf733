/*
 * Binds a RelativeLayout root containing a microphone button, a LinearLayout fragment host and a
 * bottom RelativeLayout. bind resolves the three children by id and throws, naming the first one
 * absent; both inflate overloads end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;

public final class RegistrationBinding {
  private final RelativeLayout rootView;

  public final SCMButtonAwesome microphoneButton;

  public final LinearLayout fragmentLayout;

  public final RelativeLayout bottomLayout;

  /**
   * Not a separate child: bind sets it to the root itself, so container and getRoot return the
   * same object.
   */
  public final RelativeLayout container;

  private RegistrationBinding(RelativeLayout rootView, SCMButtonAwesome microphoneButton,
      LinearLayout fragmentLayout, RelativeLayout bottomLayout, RelativeLayout container) {
    this.rootView = rootView;
    this.microphoneButton = microphoneButton;
    this.fragmentLayout = fragmentLayout;
    this.bottomLayout = bottomLayout;
    this.container = container;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RegistrationBinding bind(View rootView) {
    // Breaking out of the block leaves the id of the missing view in id.
    int id;
    missingId: {
      id = R.id.iv_microphone;
      SCMButtonAwesome microphoneButton = ViewBindings.findChildViewById(rootView, id);
      if (microphoneButton == null) {
        break missingId;
      }

      id = R.id.li_fragmentlayout;
      // li_fragmentlayout is a LinearLayout in this layout but a FrameLayout in
      // AddThermostatBinding, so the declared type must match each layout file.
      LinearLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = R.id.rel_bottom;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Casting here, after the lookups, means a root of the wrong type passes the missing-view
      // checks and then fails with ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      return new RegistrationBinding((RelativeLayout) rootView, microphoneButton, fragmentLayout,
          bottomLayout, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RegistrationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegistrationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is kept out of the inflater call so that bind always receives the inflated root,
    // not the parent it may be added to.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

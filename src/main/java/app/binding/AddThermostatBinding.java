/*
 * Gives typed access to a LinearLayout root holding a bottom-bar include and a FrameLayout
 * fragment host. inflate builds the layout and hands it to bind, which checks both children and
 * throws, naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;

public final class AddThermostatBinding {
  private final LinearLayout rootView;

  public final BottomComponentBinding bottomBar;

  public final FrameLayout fragmentLayout;

  private AddThermostatBinding(LinearLayout rootView, BottomComponentBinding bottomBar,
      FrameLayout fragmentLayout) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.fragmentLayout = fragmentLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AddThermostatBinding bind(View rootView) {
    // Breaking out of the block leaves the id of the missing view in id.
    int id;
    missingId: {
      id = R.id.bottombarinclude;
      View bottombarinclude = ViewBindings.findChildViewById(rootView, id);
      if (bottombarinclude == null) {
        break missingId;
      }
      // The bottom-bar include gets its own binding, created only after its root view is confirmed
      // non-null.
      BottomComponentBinding bottomBar = BottomComponentBinding.bind(bottombarinclude);

      // li_fragmentlayout is read as a FrameLayout here, but RegistrationBinding reads the same id
      // as a LinearLayout, so each layout file must give it the type its binding expects.
      id = R.id.li_fragmentlayout;
      FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      return new AddThermostatBinding((LinearLayout) rootView, bottomBar, fragmentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AddThermostatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddThermostatBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_thermostate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

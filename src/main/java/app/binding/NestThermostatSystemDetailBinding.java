/*
 * Inflates activity_nest_thermostat_systemdetail_screen and binds four required child views under
 * a LinearLayout root into final fields. Only a three-argument inflate is offered; it inflates
 * detached, optionally adds the root to parent, then calls bind. bind throws NullPointerException
 * naming the first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class NestThermostatSystemDetailBinding {
  private final LinearLayout root;

  public final LinearLayout listLayout;

  public final ListView listView;

  public final RelativeLayout summaryLayout;

  public final CustomTextView titleText;

  private NestThermostatSystemDetailBinding(LinearLayout root, LinearLayout listLayout,
      ListView listView, RelativeLayout summaryLayout, CustomTextView titleText) {
    this.root = root;
    this.listLayout = listLayout;
    this.listView = listView;
    this.summaryLayout = summaryLayout;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static NestThermostatSystemDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind casts.
    // parent may be null only when attachToParent is false; otherwise addView on a null parent
    // throws.
    View root = inflater.inflate(R.layout.activity_nest_thermostat_systemdetail_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NestThermostatSystemDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ll_listview;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // listLayout and listView are both searched from rootView rather than from each other, so
      // their placement in the tree does not matter, only that each ID exists below the root.
      id = R.id.lv_common;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.summarylayout;
      RelativeLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other top element type makes this cast throw
      // ClassCastException.
      return new NestThermostatSystemDetailBinding((LinearLayout) rootView, listLayout, listView,
          summaryLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

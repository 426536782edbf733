/*
 * Gives typed access to three children under a LinearLayout root: a list container, a ListView and
 * a search layout. Only the three-argument inflate exists, so callers must always supply the
 * parent and the attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;

public final class CarListDetailsBinding {
  private final LinearLayout rootView;

  public final LinearLayout listLayout;

  public final ListView listView;

  public final LinearLayout searchLayout;

  private CarListDetailsBinding(LinearLayout rootView, LinearLayout listLayout, ListView listView,
      LinearLayout searchLayout) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.listView = listView;
    this.searchLayout = searchLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order and the first missing id stops the rest, so a layout lacking both
   * lv_common and searchlayout reports only lv_common.
   */
  public static CarListDetailsBinding bind(View rootView) {
    // Breaking out of the block leaves the id of the missing view in id.
    int id;
    missingId: {
      id = R.id.ll_listview;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.lv_common;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.searchlayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups succeed, so a root of
      // another type fails with ClassCastException instead of the missing-view error.
      return new CarListDetailsBinding((LinearLayout) rootView, listLayout, listView,
          searchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CarListDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_seeting_carlistdetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

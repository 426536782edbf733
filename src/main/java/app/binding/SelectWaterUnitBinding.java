/*
 * Binds the setting_selectwaterunit layout, a LinearLayout root containing a list container, a
 * ListView, a search container, a title CustomTextView and a plain View. The three-argument
 * inflate inflates the layout, attaches it only when asked, and calls bind. bind looks up the five
 * ids in order and either returns a fully populated binding or throws NullPointerException naming
 * the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class SelectWaterUnitBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final ListView commonListView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final CustomTextView titleText;

  /**
   * Typed as plain View, so whatever view class is placed under view5 passes the lookup.
   */
  @NonNull
  public final View dividerView;

  private SelectWaterUnitBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout listLayout,
      @NonNull ListView commonListView, @NonNull LinearLayout searchLayout,
      @NonNull CustomTextView titleText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.commonListView = commonListView;
    this.searchLayout = searchLayout;
    this.titleText = titleText;
    this.dividerView = dividerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectWaterUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; a non-null parent only supplies the root's layout params, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.setting_selectwaterunit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectWaterUnitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_listview;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // ListView found under lv_common; bind sets no adapter on it.
      id = R.id.lv_common;
      ListView commonListView = ViewBindings.findChildViewById(rootView, id);
      if (commonListView == null) {
        break missingId;
      }

      id = R.id.searchlayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view5;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new SelectWaterUnitBinding((LinearLayout) rootView, listLayout, commonListView,
          searchLayout, titleText, dividerView);
    }
    // Example: if searchlayout is absent, ll_listview and lv_common have been found, id is
    // R.id.searchlayout, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

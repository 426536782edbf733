/*
 * Binds a language-list settings layout rooted in a LinearLayout, holding a list container, a
 * ListView, a search layout and a view with id view5. Only the three-argument inflate exists, so
 * callers must pass a parent (or null) and an attach flag. It inflates the layout and delegates to
 * bind, which either returns an instance with all four fields set or throws naming the missing id.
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

public final class LanguageListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llListview;

  @NonNull
  public final ListView lvCommon;

  @NonNull
  public final LinearLayout searchlayout;

  @NonNull
  public final View view5;

  private LanguageListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llListview,
      @NonNull ListView lvCommon, @NonNull LinearLayout searchlayout, @NonNull View view5) {
    this.rootView = rootView;
    this.llListview = llListview;
    this.lvCommon = lvCommon;
    this.searchlayout = searchlayout;
    this.view5 = view5;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only sets the root's layout params. Attaching happens separately, so
    // bind gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_setting_languagelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_listview;
      LinearLayout llListview = ViewBindings.findChildViewById(rootView, id);
      if (llListview == null) {
        break missingId;
      }

      id = R.id.lv_common;
      ListView lvCommon = ViewBindings.findChildViewById(rootView, id);
      if (lvCommon == null) {
        break missingId;
      }

      id = R.id.searchlayout;
      LinearLayout searchlayout = ViewBindings.findChildViewById(rootView, id);
      if (searchlayout == null) {
        break missingId;
      }

      id = R.id.view5;
      // Typed as a plain View, so any widget carrying id view5 passes this check.
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      return new LanguageListBinding((LinearLayout) rootView, llListview, lvCommon, searchlayout,
          view5);
    }
    // id holds whichever lookup failed first; getResourceName turns it into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

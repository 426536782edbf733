/*
 * Binds the fragment_option_list layout: a RelativeLayout root holding a submit button and a
 * RecyclerView. Inflate builds the tree and passes it to bind. Bind returns a binding only when
 * both children are found, and otherwise throws naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;

public final class OptionListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton btnSubmit;

  @NonNull
  public final RecyclerView rvOptionList;

  private OptionListBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton btnSubmit,
      @NonNull RecyclerView rvOptionList) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.rvOptionList = rvOptionList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then adds the root to parent only when asked, so parent must be
   * non-null in that case.
   */
  @NonNull
  public static OptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_option_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btn_submit first, then rv_option_list. If both are missing, the error names
   * btn_submit, because the first failed lookup stops the walk.
   */
  @NonNull
  public static OptionListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_submit;
      CustomButton btnSubmit = ViewBindings.findChildViewById(rootView, R.id.btn_submit);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.rv_option_list;
      RecyclerView rvOptionList = ViewBindings.findChildViewById(rootView, R.id.rv_option_list);
      if (rvOptionList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new OptionListBinding((RelativeLayout) rootView, btnSubmit, rvOptionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

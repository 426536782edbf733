/*
 * Wraps a view tree from billing_tab_layout in a holder with typed references to its LinearLayout
 * root and one text view. inflate builds the tree and passes it to bind, which looks up the child
 * by id and throws a NullPointerException naming it if it is absent.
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
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class BillingTabBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final CustomTextView tvBillingTab;

  private BillingTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabContainer,
      @NonNull CustomTextView tvBillingTab) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.tvBillingTab = tvBillingTab;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and inflate returns the
    // layout's own root. Attaching happens below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.billing_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingTabBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another class throws ClassCastException
      // before tv_billing_tab is checked.
      LinearLayout tabContainer = (LinearLayout) rootView;

      id = R.id.tv_billing_tab;
      CustomTextView tvBillingTab = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingTab == null) {
        break missingId;
      }

      return new BillingTabBinding((LinearLayout) rootView, tabContainer, tvBillingTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

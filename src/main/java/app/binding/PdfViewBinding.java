/*
 * Binds the activity_pdfview layout: a nested toolbar binding for the included top bar and the
 * RelativeLayout that holds the pager. bind finds the top bar's view, wraps it with
 * ToolbarHeaderBinding.bind, then finds the pager layout; a missing ID in this layout throws a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sew.scm.eesl.R;

import androidx.viewbinding.ViewBindings;

public final class PdfViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a view, so toolbar children are reached through its fields.
   */
  @NonNull
  public final ToolbarHeaderBinding topBar;

  @NonNull
  public final RelativeLayout pdfPagerLayout;

  private PdfViewBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarHeaderBinding topBar,
      @NonNull RelativeLayout pdfPagerLayout) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.pdfPagerLayout = pdfPagerLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pdfview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rel_topbar;
      // Kept as a plain View because it is only passed on to ToolbarHeaderBinding.bind, which does
      // its own typing.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Runs before rlPDFPagerLayout is looked up, so anything thrown while binding the toolbar
      // surfaces before a missing pager layout would be reported.
      ToolbarHeaderBinding binding_topBar = ToolbarHeaderBinding.bind(topBar);

      id = R.id.rlPDFPagerLayout;
      RelativeLayout pdfPagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdfPagerLayout == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new PdfViewBinding((RelativeLayout) rootView, binding_topBar, pdfPagerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

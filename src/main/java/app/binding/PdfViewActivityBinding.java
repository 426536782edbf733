/*
 * Binds the PDF screen layout, R.layout.activity_pdf_view_main, exposing its PDFView from the
 * barteksc pdfviewer library. inflate builds the tree, and bind requires the pdfView child,
 * throwing a NullPointerException with its name if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.sew.scm.eesl.R;

public final class PdfViewActivityBinding {
  private final LinearLayout rootView;

  public final PDFView pdfViewer;

  private PdfViewActivityBinding(LinearLayout rootView, PDFView pdfViewer) {
    this.rootView = rootView;
    this.pdfViewer = pdfViewer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the tree with no parent and leaves it unattached; the caller attaches getRoot()
   * itself, for example as an activity's content view.
   */
  public static PdfViewActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PdfViewActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pdf_view_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PdfViewActivityBinding bind(View rootView) {
    // The first view that is not found ends the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.pdfView;
      PDFView pdfViewer = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewer == null) {
        break missingId;
      }

      return new PdfViewActivityBinding((LinearLayout) rootView, pdfViewer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

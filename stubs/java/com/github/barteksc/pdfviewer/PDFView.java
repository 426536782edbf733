// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc.pdfviewer), which Maven does not
// serve: shows every page of a PDF, rendered with android.graphics.pdf.PdfRenderer, one below the
// other in a scrolling column.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.shockwave.pdfium.PdfDocument;

import java.util.ArrayList;
import java.util.List;

public class PDFView extends RelativeLayout {
    private final LinearLayout pages;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getPageCount() { return pageCount; }

    /** PdfRenderer reads no document information. */
    public PdfDocument.Meta getDocumentMeta() { return null; }

    /** PdfRenderer reads no bookmarks, so the list is empty. */
    public List<PdfDocument.Bookmark> getTableOfContents() { return new ArrayList<>(); }

    /**
     * Renders every page at once on the calling thread when load() runs, and a view not yet laid
     * out renders at screen width; the library decodes in the background and draws only visible
     * pages. A failure is only logged and leaves pageCount 0, with no error listener to tell.
     */
    private void show(Uri uri) {
        pages.removeAllViews();
        pageCount = 0;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor fd = getContext().getContentResolver().openFileDescriptor(uri, "r");
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }
            pageCount = renderer.getPageCount();
        } catch (Exception | LinkageError e) {
            // LinkageError: a host without PdfRenderer's native side (the test host) cannot render.
            Log.e("PDFView", "cannot show " + uri, e);
            return;
        }
    }

    /** Collects the options for one document; load() shows it. */
    public class Configurator {
        private final Uri uri;

        private Configurator(Uri uri) { this.uri = uri; }

        public void load() {
            show(uri);
        }
    }
}

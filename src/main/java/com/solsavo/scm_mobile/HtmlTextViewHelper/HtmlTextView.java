package com.solsavo.scm_mobile.HtmlTextViewHelper;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import htmltext.HtmlBaseTextView;
import htmltext.HtmlImageGetter;
import htmltext.HtmlTagHandler;

/**
 * Text view that renders HTML content and, when {@link #overrideTouchResult} is set,
 * only consumes touches that hit a link.
 */

public class HtmlTextView extends HtmlBaseTextView {

    /**
     * Marker type with no methods. setHtmlText only renders when given a NullImageGetter instance.
     */
    public interface ImageGetter {

    }

    public static class NullImageGetter implements ImageGetter {

    }

    boolean overrideTouchResult = true;

    /**
     * Set true when a link is clicked in {@link ClickableLinkMovementMethod}
     */
    boolean linkClicked;

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Renders only when imageGetter is a NullImageGetter. Any other value, including null, leaves
     * the current text unchanged and logs an error.
     */
    public void setHtmlText(String source, ImageGetter imageGetter) {
        if (imageGetter instanceof NullImageGetter) {
            //noinspection deprecation
            setText(Html.fromHtml(source, new HtmlImageGetter(getContext()), new HtmlTagHandler()));
            // This movement method is what sets linkClicked. Without it, onTouchEvent would always
            // return false while overrideTouchResult is true.
            setMovementMethod(ClickableLinkMovementMethod.sharedInstance());
        } else {
            Log.e("HtmlTextView", "Wrong imageGetter!");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Reset before dispatch so a link hit from an earlier event cannot carry over into this
        // one.
        linkClicked = false;
        boolean superResult = super.onTouchEvent(event);

        // Returning false when no link was hit lets the touch fall through to parent views.
        if (overrideTouchResult) {
            return linkClicked;
        } else {
            return superResult;
        }
    }
}

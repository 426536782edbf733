/*
 * Routes touches on a text view's spannable text so that a press on a clickable span selects it
 * and a release fires its click. Touches that miss a span fall through to plain scroll handling.
 * One lazily created instance is shared. When the widget is an HtmlTextView, a hit also sets that
 * view's linkClicked flag, so the view can report whether the touch landed on a link.
 */
package com.solsavo.scm_mobile.HtmlTextViewHelper;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {

    static ClickableLinkMovementMethod instance;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ClickableLinkMovementMethod sharedInstance() {
        if (instance == null) {
            instance = new ClickableLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {

        int action = event.getAction();

        // Only down and up are hit-tested; move, cancel and other actions go straight to Touch at
        // the end.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll. For example, a touch at x=50 with 10 px left padding and scrollX 0 maps to
            // layout x 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range returns every span covering that offset; when spans overlap,
            // only the first is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                if (widget instanceof HtmlTextView) {
                    ((HtmlTextView)widget).linkClicked = true;
                }
                return true;
            } else {
                // A miss clears any selection left by an earlier press and still lets Touch
                // scroll, but reports the event as not handled.
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }
}

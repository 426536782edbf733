/*
 * Makes measuring survive an IndexOutOfBoundsException from styled text by falling back to the
 * unstyled characters; the three constructors only pass through to the superclass.
 */
package htmltext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Base of HtmlTextView: a TextView that shows spanned text. A measure that fails on a span
 * (seen on some platform versions) is retried on the plain text.
 */
public class HtmlBaseTextView extends AppCompatTextView {

    public HtmlBaseTextView(Context context) {
        super(context);
    }

    public HtmlBaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlBaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            // toString() drops all spans, so the styling is lost for good, and an exception from
            // this second measure is not caught.
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

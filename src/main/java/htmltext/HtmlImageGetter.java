/*
 * The framework's Html parser calls getDrawable once for each image source, looks the name up
 * among the app's drawables, and sizes the result to its own intrinsic dimensions.
 */
package htmltext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.core.content.ContextCompat;

/**
 * Resolves an &lt;img src="name"&gt; to the app's drawable of that name; any other source shows
 * no image.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final Context context;

    public HtmlImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        if (source == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, such as a URL, so that image is
        // left out.
        if (id == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, id);
        if (drawable != null) {
            // A new Drawable has empty bounds, so without this step the image span would draw
            // nothing.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}

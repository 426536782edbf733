/*
 * Holds the base of the app's font handling. setFont chooses the regular or bold asset from the
 * view's current typeface and takes it from a shared cache, loading it on first use. The other
 * custom buttons, fields and headers call setFont too, so every one of them shares the same two
 * Typeface objects.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    /**
     * Shared by the app's custom text views, so each font asset is read once per process.
     */
    private static final LruCache<String, Typeface> typefaceCache = new LruCache<>(8);

    public CustomTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        setFont(this);
        // Recolor only when the current color is one ThemeUtils treats as a theme color.
        if (ThemeUtils.isThemeColor(getCurrentTextColor())) {
            ThemeUtils.setTextViewColor(context, this);
        }
    }

    /**
     * Myriad Pro from assets/fonts, the bold face where the layout asks for bold text.
     */
    static void setFont(TextView view) {
        Typeface current = view.getTypeface();
        // A null typeface, as on a view with no style set, counts as regular.
        String name = current != null && current.isBold() ? "fonts/Myriad_Pro_Bold.ttf" : "fonts/Myriad_Pro_Regular.ttf";
        Typeface typeface = typefaceCache.get(name);
        // Only two asset names ever reach the cache, so with 8 slots nothing is evicted and each
        // asset loads once.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), name);
            typefaceCache.put(name, typeface);
        }
        view.setTypeface(typeface);
    }
}

/*
 * Text view inflated from layout XML that only swaps in the scmfonts.ttf asset typeface; unlike
 * the other two views it leaves its text color untouched.
 */
package com.solsavo.fontawesome;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;

import androidx.appcompat.widget.AppCompatTextView;

public class TextAwesomeForHeader extends AppCompatTextView {

  private static LruCache typefaceCache = new LruCache(18);

  public TextAwesomeForHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyFont(context);
  }


  public void applyFont(Context context) {
    Typeface typeface = (Typeface) typefaceCache.get("scmfonts");
    // On a cache miss the font is read from assets and stored under scmfonts for the next header
    // view.
    if(typeface==null){
      typeface=Typeface.createFromAsset(getContext().getAssets(), "scmfonts.ttf");
      typefaceCache.put("scmfonts", typeface);
    }
    setTypeface(typeface);

  }
}

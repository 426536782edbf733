package com.solsavo.fontawesome;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Same font as TextAwesome but never recolored, so a header keeps the text color from its layout
 * or style.
 */
public class TextAwesomeForHeader extends AppCompatTextView {

  private static LruCache typefaceCache = new LruCache(18);

  public TextAwesomeForHeader(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    applyFont(paramContext);
  }


  public void applyFont(Context paramContext) {
    // Only the "scmfonts" entry is ever stored; a miss reloads the asset.
    Typeface _typeface = (Typeface) typefaceCache.get("scmfonts");
    if(_typeface==null){
      _typeface=Typeface.createFromAsset(getContext().getAssets(), "scmfonts.ttf");
      typefaceCache.put("scmfonts", _typeface);
    }
    setTypeface(_typeface);

  }
}

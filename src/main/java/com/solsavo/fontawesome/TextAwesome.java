/*
 * Text view, creatable from code or from layout XML, that draws in the scmfonts.ttf asset typeface
 * and lets ThemeUtils recolor it when its text color is the theme color.
 */
package com.solsavo.fontawesome;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;

import androidx.appcompat.widget.AppCompatTextView;

import com.solsavo.scm_mobile.utilities.ThemeUtils;

public class TextAwesome extends AppCompatTextView {

  /**
   * This class's own cache, separate from the button's, so the font is read from assets once here
   * even if the button class has already loaded it.
   */
  private static LruCache typefaceCache = new LruCache(18);

  public TextAwesome(Context context) {
    super(context);
    applyFont(context);
  }

  public TextAwesome(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyFont(context);
  }

     public void applyFont(Context context) {
    Typeface typeface = (Typeface) typefaceCache.get("scmfonts");
    if(typeface==null){
      typeface=Typeface.createFromAsset(getContext().getAssets(), "scmfonts.ttf");
      typefaceCache.put("scmfonts", typeface);
    }
    setTypeface(typeface);
    if (ThemeUtils.isThemeColor(getCurrentTextColor())) {
      ThemeUtils.setTextViewColor(context, this);
    }
  }
}

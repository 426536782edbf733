/*
 * Button that draws its text in the scmfonts.ttf asset typeface and, if its text color is the
 * theme color, hands itself to ThemeUtils for recoloring.
 */
package com.solsavo.fontawesome;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;

import androidx.appcompat.widget.AppCompatButton;

import com.solsavo.scm_mobile.utilities.ThemeUtils;

public class SCMButtonAwesome extends AppCompatButton {

  /**
   * Shared by all buttons of this class and holding only the key scmfonts, so after the first
   * button the font is taken from here instead of being read from assets again.
   */
  private static LruCache typefaceCache = new LruCache(18);

  public SCMButtonAwesome(Context context, AttributeSet attrs) {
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

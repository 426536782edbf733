/*
 * Sets one typeface on the tab labels of a TabLayout. It goes through the layout's first child,
 * which holds the tab views, and changes each TextView found directly inside a tab.
 */
package com.solsavo.scm_mobile.utilities;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public abstract class TabFontUtils {

    /**
     * This function used to set Tab font.
     */
    public static void applyTypeface(TabLayout tabLayout, Typeface typeface) {
        // Both casts require the first child and each of its children to be ViewGroups. TextViews
        // nested deeper inside a tab are not reached.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
    }
}

package com.solsavo.scm_mobile.utilities;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider below every visible child, including the last, across the parent's padded
 * width. It reserves no space, so the divider overlaps whatever lies below the child's bottom
 * margin.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft(); // Left padding
        int right = parent.getWidth() - parent.getPaddingRight(); // Right edge inside the padding
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin; // Below the item's bottom margin
            // The drawable needs a positive intrinsic height; getIntrinsicHeight returns -1 when
            // it has none.
            int bottom = top + divider.getIntrinsicHeight(); // Height of the divider

            // Set the divider drawable bounds and draw it
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

}

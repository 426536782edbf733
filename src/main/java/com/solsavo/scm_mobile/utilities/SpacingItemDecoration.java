/*
 * Gives every RecyclerView item the same spacing on its left, right and bottom, while the top
 * offset stays 0. With spacing 16, each item gets 16 at each side and consecutive items are 16
 * apart.
 */
package com.solsavo.scm_mobile.utilities;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

    }
}

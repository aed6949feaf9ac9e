/*
 * Gives every grid cell the same inset on all four sides. Neighbouring cells end up a full spacing
 * apart, and the outer edge gets half a spacing.
 */
package com.ixlalor.desaingapura;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the grid's cells by R.dimen.grid_spacing, half of it on each side of a cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context) {
        // Integer division: a 7 px spacing gives 3 px per side, so neighbours sit 6 px apart.
        halfSpacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}

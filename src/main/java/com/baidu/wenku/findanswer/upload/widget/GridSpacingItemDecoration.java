/*
 * Spaces a fixed-column grid evenly: each cell's left and right offsets sum to
 * spacing*(spanCount-1)/spanCount, and every row after the first gets spacing above it.
 */
package com.baidu.wenku.findanswer.upload.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private int itemSpacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.itemSpacing = spacing * (spanCount - 1) / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 4 columns and spacing 12, itemSpacing is 9, so left/right run 0/9, 3/6, 6/3, 9/0
        // and every gap totals 12.
        outRect.left = (position % spanCount) * (spacing - itemSpacing);
        outRect.right = itemSpacing - outRect.left;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}

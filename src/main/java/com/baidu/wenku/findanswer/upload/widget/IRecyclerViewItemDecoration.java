/*
 * Offsets a list in which the first two positions get no spacing and the rest form a three-column
 * grid. The spanCount argument is not used, and the last two positions lose their horizontal
 * offsets.
 */
package com.baidu.wenku.findanswer.upload.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class IRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int itemSpacing;

    public IRecyclerViewItemDecoration(int spanCount, int spacing) {
        this.spacing = spacing;
        // Two thirds of spacing per cell keeps three columns even: spacing 12 gives left/right of
        // 0/8, 4/4, 8/0.
        this.itemSpacing = spacing * 2 / 3;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter.getItemCount();
        int position = parent.getChildAdapterPosition(view);
        if (position < 2) {
            return;
        }
        // the first two items are skipped; the rest form a three-column grid
        int index = position - 2;
        outRect.left = (index % 3) * (spacing - itemSpacing);
        outRect.right = itemSpacing - outRect.left;
        // Integer rounding can make this negative: spacing 10 gives itemSpacing 6 and a
        // third-column right of 6 - 8 = -2, so it is clamped to zero.
        if (outRect.right < 0) {
            outRect.right = 0;
        }
        if (index >= 3) {
            outRect.top = spacing;
        }
        if (position >= (itemCount - 2)) {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}

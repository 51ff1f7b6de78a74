/*
 * Spaces grid items in a RecyclerView by layout position across spanCount columns, with rowSpacing
 * above each row and firstRowTopOffset above the first row.
 */
package com.baidu.wenku.mt.main.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int firstRowTopOffset;
    public int rowSpacing;
    public int columnSpacing;

    public SpaceItemDecoration(int spanCount, int firstRowTopOffset, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.firstRowTopOffset = firstRowTopOffset;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = rowSpacing;
        outRect.left = columnSpacing;

        // RecyclerView zeroes outRect before this call. With spanCount 3, position 0 gets left 0,
        // right columnSpacing and top firstRowTopOffset. Position 4 gets left columnSpacing, right
        // 0 and top rowSpacing, since 4 % 3 = 1 and 4 / 3 = 1.
        if (parent.getChildLayoutPosition(view) % spanCount == 0) {
            outRect.left = 0;
            outRect.right = columnSpacing;
        }

        if (parent.getChildLayoutPosition(view) / spanCount == 0) {
            outRect.top = firstRowTopOffset;
        }
    }
}

/*
 * An item decoration for a grid that spreads horizontal spacing evenly across columns and adds a
 * gap above every row after the first. The item count is fixed when the decoration is built.
 */
package com.baidu.wenku.mt.main.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridExamSettingLeftRightDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int rowSpacing;
    public int spanCount;
    public int itemCount;

    public GridExamSettingLeftRightDecoration(int spanCount, int spacing, int rowSpacing, int itemCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.rowSpacing = rowSpacing;
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item gets no horizontal offsets
        if (parent.getChildAdapterPosition(view) != itemCount - 1) {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left 0, 10, 20 and
            // right 20, 10, 0, so each column gives up 20 in total.
            int column = parent.getChildAdapterPosition(view) % spanCount;
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        // Positions below spanCount form the first row, which gets no top gap.
        if (parent.getChildAdapterPosition(view) >= spanCount) {
            outRect.top = rowSpacing;
        }
    }
}

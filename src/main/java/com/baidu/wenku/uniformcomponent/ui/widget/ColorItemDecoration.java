/*
 * Draws a solid-colour horizontal divider above every RecyclerView item except adapter position 0.
 * getItemOffsets reserves mDividerHeight pixels above each such item, and onDraw fills exactly
 * that gap with mPaint. The bar is inset by the parent's left and right padding plus
 * dividerPadding on each side.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ColorItemDecoration extends RecyclerView.ItemDecoration {
    public Paint mPaint;
    public int dividerPadding;
    public int mDividerHeight;

    /**
     * The inset dividerPadding is applied on both left and right.
     */
    public ColorItemDecoration(int color, int dividerHeight, int dividerPadding) {
        Paint paint = new Paint();
        this.mPaint = paint;
        paint.setAntiAlias(true);
        this.mPaint.setColor(color);
        this.mDividerHeight = dividerHeight;
        this.dividerPadding = dividerPadding;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Position 0 gets no offset, so no divider appears above the first item. A view whose
        // position is NO_POSITION (-1) still gets one.
        if (recyclerView.getChildAdapterPosition(view) != 0) {
            rect.top = this.mDividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            if (recyclerView.getChildAdapterPosition(childAt) != 0) {
                // Example: width 1080, no padding, dividerPadding 32, height 2 and child top 200
                // draw a rect from (32,198) to (1048,200), filling the gap reserved in
                // getItemOffsets.
                canvas.drawRect(recyclerView.getPaddingLeft() + this.dividerPadding, childAt.getTop() - this.mDividerHeight, (recyclerView.getWidth() - recyclerView.getPaddingRight()) - this.dividerPadding, childAt.getTop(), this.mPaint);
            }
        }
    }
}

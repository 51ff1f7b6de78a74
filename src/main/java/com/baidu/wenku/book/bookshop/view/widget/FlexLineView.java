/*
 * Vertical list that stacks an optional header, one view per adapter item and an optional footer,
 * each at full width. setHeaderView and setFooterView must be called before setAdapter, since only
 * setAdapter adds them as children. onMeasure and onLayout compute the height and positions
 * themselves, adding mVerticalSpacing only after children from a threshold index onward, which
 * depends on the adapter's item count and whether a header was set.
 */
package com.baidu.wenku.book.bookshop.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.wenku.book.bookshop.view.adapter.AbstractShopAdapter;

public class FlexLineView extends LinearLayout {

    public int mVerticalSpacing = 0;
    /**
     * These flags stay true once set, even if a null view is passed later; measuring and layout
     * read hasHeader, while setAdapter checks the header and footer views themselves.
     */
    public boolean hasHeader = false;
    public boolean hasFooter = false;
    public View mHeaderView;
    public View footerView;
    public AbstractShopAdapter adapter;

    public FlexLineView(Context context) {
        super(context);
    }

    public FlexLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setVerticalSpacing(int mVerticalSpacing) {
        this.mVerticalSpacing = mVerticalSpacing;
    }

    public void setHeaderView(View headerView) {
        hasHeader = true;
        this.mHeaderView = headerView;
    }

    public void setFooterView(View footerView) {
        hasFooter = true;
        this.footerView = footerView;
    }

    public void setAdapter(AbstractShopAdapter adapter) {

        this.adapter = adapter;

        // A null or empty adapter returns before removing children, so the previous children stay
        // while the stored adapter changes.
        if (null == adapter || adapter.getItemCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();

        // remove all
        this.removeAllViews();
        if (mHeaderView != null) {
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // addViewInLayout adds the child without calling requestLayout, so these additions
            // request no layout pass by themselves.
            FlexLineView.this.addViewInLayout(mHeaderView, -1, contentParams);
        }
        for (int i = 0; i < count; i++) {
            FlexLineView.this.addViewInLayout(adapter.getItemView(this, i), -1, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (footerView != null) {
            LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            FlexLineView.this.addViewInLayout(footerView, -1, footerParams);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A null adapter keeps the size LinearLayout computed here; otherwise that size is
        // replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null == adapter) {
            return;
        }
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);
        // measure them
        final int childCount = getChildCount();
        // With no header, 3 items and a footer, children are items at 0..2 and the footer at 3;
        // index is 2, so spacing follows the last item and the footer.
        int index = 0;
        if (hasHeader) {
            index = adapter.getItemCount();

        } else {
            index = adapter.getItemCount() - 1;
        }

        int myHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // Each child is measured at this view's full width with an unspecified height, so it
            // reports its natural height.
            view.measure(childWidthSpec, childHeightSpec);
            // Negative measured heights count as 0, so they cannot shrink the total.
            int height1 = Math.max(0, view.getMeasuredHeight());
            if (i >= index) {
                myHeight += height1;
                myHeight += mVerticalSpacing;
            } else {
                myHeight += height1;
            }
        }

        // measure myself
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int myHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An EXACTLY height replaces the computed sum; otherwise padding is added to it.
        if (myHeightMode != MeasureSpec.EXACTLY) {
            myHeight = myHeight + getPaddingTop() + getPaddingBottom();
        } else {
            myHeight = heightSize;
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), myHeight);

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (null == adapter) {
            return;
        }
        final int childCount = getChildCount();

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int index = 0;
        if (hasHeader) {
            // Matches the threshold used in onMeasure, so the positions here add up to the
            // measured height.
            index = adapter.getItemCount();

        } else {
            // Here spacing follows children at or after this index. With a header and 3 items,
            // those are the last item and the footer.
            index = adapter.getItemCount() - 1;
        }
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            // Each child starts at the left padding, spans this view's full width and sits
            // directly below the previous child plus any spacing.
            childView.layout(left, top, left + getWidth(), top + childView.getMeasuredHeight());

            int height = Math.max(0, childView.getMeasuredHeight());
            // Asks each child to redraw at its new position.
            childView.invalidate();
            left = getPaddingLeft();
            if (i >= index) {
                top += height;
                top += mVerticalSpacing;
            } else {
                top += height;
            }
        }
    }

}

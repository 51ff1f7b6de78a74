/*
 * Grid layout that places an adapter's item views in a fixed number of columns, wrapping each item
 * in a GridContainView. Column count and spacings come from the FullGridView attributes at
 * construction, and setAdapter registers an observer so that each data change rebuilds all
 * children through populateViews. onMeasure adds the tallest child of each row plus vertical
 * spacing to get its height, and onLayout places children left to right, starting a new row after
 * every columns-th child. Rows can differ in height, since each row advances by its own tallest
 * child.
 */
package com.baidu.wenku.book.bookshop.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookshop.view.adapter.AbstractShopAdapter;

public class FlexGridView extends RelativeLayout {

    /**
     * Stays 3 unless the numColumns attribute is set; it divides widths and is used with %, so it
     * must not be zero.
     */
    public int columns = 3;
    public int mHorizontalSpacing = 0;
    public int mVerticalSpacing = 0;

    public AbstractShopAdapter adapter;

    // adapter changed
    public static void refreshViews(FlexGridView fullGridView) {
        fullGridView.populateViews();
    }

    public int mWidth;
    public int itemWidth;
    public Context mContext;

    public FlexGridView(Context context) {
        this(context, null);
    }

    public FlexGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.FullGridView, defStyle, 0);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);

            if (attr == R.styleable.FullGridView_numColumns) {
                columns = ta.getInteger(attr, 1);
            } else if (attr == R.styleable.FullGridView_horizontalSpacing) {
                mHorizontalSpacing = ta.getDimensionPixelOffset(attr, 0);
            } else if (attr == R.styleable.FullGridView_verticalSpacing) {
                mVerticalSpacing = ta.getDimensionPixelOffset(attr, 0);
            }
        }
        ta.recycle();

        // mWidth is still 0 at construction, so this value is provisional; onLayout recomputes
        // itemWidth from the real width.
        itemWidth = (mWidth - getPaddingRight() - getPaddingLeft() - (columns - 1) * mHorizontalSpacing) / columns;
    }

    public int getColumns() {
        return columns;
    }

    public int getHorizontalSpacing() {
        return mHorizontalSpacing;
    }

    public int getVerticalSpacing() {
        return mVerticalSpacing;
    }

    public void setAdapter(final AbstractShopAdapter adapter) {
        // A null adapter is ignored, leaving the previous adapter and children in place.
        if (adapter == null) {
            return;
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                FlexGridView.refreshViews(FlexGridView.this);
            }
        });

        populateViews();
    }

    private void populateViews() {
        // remove all
        removeAllViews();
        if (null == adapter || adapter.getItemCount() == 0) {
            return;
        }
        int itemCount = adapter.getItemCount();

        for (int i = 0; i < itemCount; i++) {
            GridContainView gcv = new GridContainView(mContext);
            View view = adapter.getItemView(this, i);
            gcv.addView(view);
            // Index -1 appends, so child order matches adapter position, which onMeasure and
            // onLayout use to derive row and column.
            addView(gcv, -1);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);
        // measure them
        final int childCount = getChildCount();

        // E.g. width 300, 3 columns, spacing 15 gives (300 - 30) / 3 = 90 per item.
        int measureWidth = (MeasureSpec.getSize(widthMeasureSpec) - (columns - 1) * mHorizontalSpacing) / columns;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            LayoutParams layoutParams = new LayoutParams(measureWidth, LayoutParams.WRAP_CONTENT);
            layoutParams.width = measureWidth;
            view.setLayoutParams(layoutParams);
            // Children are measured against the full width spec with an unspecified height, so
            // each reports its natural height.
            view.measure(childWidthSpec, childHeightSpec);
        }

        // RelativeLayout measures as usual here, but its measured size is replaced by
        // setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // measure myself
        int myHeight = 0;
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int myHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int maxChildHeight = 0;
        // E.g. 5 children in 3 columns: at i = 2 the tallest of 0..2 plus spacing is added; i = 4
        // is last, so the tallest of 3..4 is added with no trailing spacing.
        for (int i = 0; i < childCount; i++) {
            // in the same line, get max height, for next y axis
            maxChildHeight = Math.max(maxChildHeight, getChildAt(i).getMeasuredHeight());
            // next line
            if (i == (childCount - 1)) {
                myHeight += maxChildHeight;
            } else if (i % columns == (columns - 1)) {
                myHeight += maxChildHeight;
                myHeight += mVerticalSpacing;
                maxChildHeight = 0;
            }
        }
        // With an EXACTLY height the computed sum is discarded in favour of the given size;
        // otherwise padding is added to it.
        if (myHeightMode != MeasureSpec.EXACTLY) {
            myHeight = myHeight + getPaddingTop() + getPaddingBottom();
        } else {
            myHeight = heightSize;
        }

        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), myHeight);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int childCount = getChildCount();

        mWidth = getWidth();
        // E.g. width 330, padding 15 each side, 3 columns, spacing 15: (330 - 30 - 30) / 3 = 90.
        itemWidth = (mWidth - getPaddingRight() - getPaddingLeft() - (columns - 1) * mHorizontalSpacing) / columns;
        int maxChildHeight = 0;
        int startLeft = getPaddingLeft();
        int startTop = getPaddingTop();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Each child gets itemWidth and its own measured height, so children in a row align at
            // the top.
            child.layout(startLeft, startTop, startLeft
                    + itemWidth, startTop + child.getMeasuredHeight());
            // in the same line, get max height, for next y axis
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
            // next line
            if (i % columns == (columns - 1)) {
                // After the last column of a row, x returns to the left padding and y moves below
                // the row's tallest child plus the spacing.
                startLeft = getPaddingLeft();
                startTop = startTop + maxChildHeight + mVerticalSpacing;
                maxChildHeight = 0;
                continue;
            }
            startLeft += itemWidth;
            startLeft += mHorizontalSpacing;
        }
    }
}

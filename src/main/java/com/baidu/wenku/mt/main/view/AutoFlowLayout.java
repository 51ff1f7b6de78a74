package com.baidu.wenku.mt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子 View 从左到右排列，放不下时换行。setAllViews 设置的 View 最多排 MAX_LINES 行，
 * 放不下的不再添加，hasMoreData 返回 true；addView 添加的不限行数。点击子 View 回调 OnItemClickListener。
 */
public class AutoFlowLayout extends ViewGroup {
    /**
     * setAllViews 展示的最大行数
     */
    private static final int MAX_LINES = 2;

    private OnItemClickListener mListener;
    /**
     * 为 true 时最后一行排在最上面
     */
    private boolean mReverseLayout;
    private final List<View> mAllViews = new ArrayList<>();
    private boolean mLimitLines;
    private boolean mHasMoreData;

    public AutoFlowLayout(Context context) {
        super(context);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setReverseLayout(boolean reverseLayout) {
        mReverseLayout = reverseLayout;
        requestLayout();
    }

    public void clearViews() {
        mAllViews.clear();
        mLimitLines = false;
        mHasMoreData = false;
        removeAllViews();
    }

    /**
     * 替换全部子 View，超出最大行数的部分在测量时移除
     */
    public void setAllViews(List<View> views) {
        removeAllViews();
        mAllViews.clear();
        mAllViews.addAll(views);
        mLimitLines = true;
        mHasMoreData = false;
        for (View view : views) {
            addView(view);
        }
    }

    /**
     * setAllViews 的 View 是否有未能展示的
     */
    public boolean hasMoreData() {
        return mHasMoreData;
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v);
                }
            }
        });
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxLineWidth = width - getPaddingLeft() - getPaddingRight();
        List<List<View>> lines = measureLines(widthMeasureSpec, heightMeasureSpec, maxLineWidth);
        if (mLimitLines && lines.size() > MAX_LINES) {
            // 超出的行中 setAllViews 的 View 从布局中移除，保留在 mAllViews 中
            boolean removed = false;
            for (int i = MAX_LINES; i < lines.size(); i++) {
                for (View view : lines.get(i)) {
                    if (mAllViews.contains(view)) {
                        removeViewInLayout(view);
                        removed = true;
                    }
                }
            }
            if (removed) {
                mHasMoreData = true;
                lines = measureLines(widthMeasureSpec, heightMeasureSpec, maxLineWidth);
            }
        }
        int height = getPaddingTop() + getPaddingBottom();
        int usedWidth = 0;
        for (List<View> line : lines) {
            height += lineHeight(line);
            usedWidth = Math.max(usedWidth, lineWidth(line));
        }
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? usedWidth + getPaddingLeft() + getPaddingRight() : width;
        setMeasuredDimension(measuredWidth, resolveSize(height, heightMeasureSpec));
    }

    private List<List<View>> measureLines(int widthMeasureSpec, int heightMeasureSpec, int maxLineWidth) {
        List<List<View>> lines = new ArrayList<>();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int childWidth = childWidth(child);
            if (!line.isEmpty() && !unbounded && lineWidth + childWidth > maxLineWidth) {
                lines.add(line);
                line = new ArrayList<>();
                lineWidth = 0;
            }
            line.add(child);
            lineWidth += childWidth;
        }
        if (!line.isEmpty()) {
            lines.add(line);
        }
        return lines;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        List<List<View>> lines = new ArrayList<>();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = childWidth(child);
            if (!line.isEmpty() && lineWidth + childWidth > maxLineWidth) {
                lines.add(line);
                line = new ArrayList<>();
                lineWidth = 0;
            }
            line.add(child);
            lineWidth += childWidth;
        }
        if (!line.isEmpty()) {
            lines.add(line);
        }
        int top = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            List<View> current = lines.get(mReverseLayout ? lines.size() - 1 - i : i);
            int left = getPaddingLeft();
            for (View child : current) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += childWidth(child);
            }
            top += lineHeight(current);
        }
    }

    private static int childWidth(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private static int lineWidth(List<View> line) {
        int width = 0;
        for (View child : line) {
            width += childWidth(child);
        }
        return width;
    }

    private static int lineHeight(List<View> line) {
        int height = 0;
        for (View child : line) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        return height;
    }

    /**
     * 子 View 点击
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}

/*
 * Wraps its children left to right into rows with settable horizontal and vertical gaps, and can
 * collapse to two rows ending in an expand icon. The collapse is decided in onMeasure: while
 * isOpen is false, children that would overflow the second row are set GONE through
 * hideChildrenFrom, which also reveals the icon that addOpenView appends as the last child.
 * onLayout then places only the still-visible children using the same wrap test. Tapping the icon
 * removes it, sets isOpen and makes every child visible again.
 */
package com.baidu.wenku.h5module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class HistoryFlowLayout extends ViewGroup {
    private int collapsedSpacing;   //当收起的时候，收起图标占得位置
    private boolean isOpen = false;     //收起展开的标志
    private View openView;

    public HistoryFlowLayout(Context context) {
        super(context);
        init();
    }

    private int mHorizontalSpacing;//每个item横纵向间距
    private int mVerticalSpacing;

    public void setHorizontalSpacing(int mHorizontalSpacing) {
        this.mHorizontalSpacing = mHorizontalSpacing;
    }

    public void setVerticalSpacing(int mVerticalSpacing) {
        this.mVerticalSpacing = mVerticalSpacing;
    }

    public HistoryFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        collapsedSpacing = DeviceInfoUtils.dp2px(getContext(), 30);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout's own width is resolved from the width spec against a desired size of zero;
        // every wrap test below compares against it.
        int sizeWidth = resolveSize(0, widthMeasureSpec);
        int width = sizeWidth;
        int height = 0;//自己测量的高度
        int row = 1;//第几行
        int lineWidth = 0;//行宽
        int lineHeight = 0;//行高

        int pL = getPaddingLeft();
        int pT = getPaddingTop();
        int pR = getPaddingRight();
        int pB = getPaddingBottom();
        //获得子view的个数
        int cCount = getChildCount();
        lineWidth = pL;

        //测量子View的宽和高
        //因为子view的个数不确定,所以我们这里需要知道每一行的宽和高,
        //然后通过计算所有行的高来获得FlowLayout的高
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            // The first child, and every child once expanded, may take the spec width minus two
            // gaps; in collapsed mode the others also give up collapsedSpacing and a third gap, so
            // a long item leaves room for the icon.
            if (isOpen || i == 0) {
                int mode = MeasureSpec.getMode(widthMeasureSpec);
                measureChild(child, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - mHorizontalSpacing * 2, mode), heightMeasureSpec);
            } else {
                int mode = MeasureSpec.getMode(widthMeasureSpec);
                measureChild(child, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - collapsedSpacing - mHorizontalSpacing * 3, mode), heightMeasureSpec);
            }
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            lineHeight = Math.max(cHeight, lineHeight);
            // row counts wrapped lines; collapsed mode allows only the first wrap, which moves row
            // to 2, so later children go through the icon-aware checks below instead of wrapping
            // again.
            if (!isOpen) {
                if (row < 2) {
                    if (lineWidth + pR + cWidth >= width) {
                        height += lineHeight + mVerticalSpacing;
                        lineWidth = pL + cWidth + mHorizontalSpacing;
                        row++;
                        lineHeight = cHeight;
                        continue;
                    } else {
                        lineWidth = lineWidth + cWidth + mHorizontalSpacing;
                    }
                } else {
                    // On the second row the usable width ends collapsedSpacing plus one gap before
                    // the right edge. Example: width 1000, no padding, gaps 20, collapsedSpacing
                    // 90 gives a limit of 890; at lineWidth 600 a 300-wide child reaches 900, so
                    // it and the rest are hidden and the icon shown, unless it is second-to-last
                    // and 900 still fits in 1000, where the loop stops and keeps it.
                    if (lineWidth + pR > width - collapsedSpacing - mHorizontalSpacing && i != cCount - 1) {
                        hideChildrenFrom(i);
                        break;
                    } else if (lineWidth + pR == width - collapsedSpacing - mHorizontalSpacing && i != cCount - 1) {
                        hideChildrenFrom(i);
                        break;
                    } else if (lineWidth + cWidth + pR >= width - collapsedSpacing - mHorizontalSpacing && i != cCount - 1) {
                        if (lineWidth + cWidth + pR <= width && i == cCount - 2)
                            break;
                        hideChildrenFrom(i);
                        break;
                    } else {
                        lineWidth = lineWidth + cWidth + mHorizontalSpacing;
                    }
                }
            } else {
                if (lineWidth + pR + cWidth >= width) {
                    height += lineHeight + mVerticalSpacing;
                    lineWidth = pL + cWidth + mHorizontalSpacing;
                    lineHeight = cHeight;
                    continue;
                } else {
                    lineWidth = lineWidth + cWidth + mHorizontalSpacing;
                }
            }
        }
        // Only wraps add line heights inside the loop, so the last line is added here; with no
        // visible children the height is just the padding.
        height += lineHeight;
        height += pT + pB;
        setMeasuredDimension(width,
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int lineWidth = 0;//行宽
        int lineLeft;
        int lineTop = 0;//这一行上的top
        int heightHang = 0;//行高
        int pL = getPaddingLeft();
        int pT = getPaddingTop();
        int pR = getPaddingRight();
        int cCount = getChildCount();
        lineLeft = pL;
        lineTop = pT;
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            heightHang = Math.max(cHeight, heightHang);
            // Layout uses the same wrap test as measuring (>=) and places only the children that
            // measuring left visible; GONE ones take no space.
            if (lineLeft + lineWidth + cWidth + pR >= width) {
                lineLeft = pL;
                lineTop += heightHang + mVerticalSpacing;
                lineWidth = 0;
                heightHang = cHeight;
            }
            child.layout(lineLeft + lineWidth, lineTop, lineLeft + lineWidth + cWidth, lineTop + cHeight);
            lineWidth += cWidth + mHorizontalSpacing;
        }
    }

    private void hideChildrenFrom(int startIndex) {
        // Stops before the last child, where addOpenView puts the icon, so the icon is never
        // hidden here; children hidden here stay GONE until showAllChildren runs.
        for (int i = startIndex; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            child.setVisibility(View.GONE);
        }
        if (null != openView)
            openView.setVisibility(View.VISIBLE);
    }

    /**
     * 添加展开图标
     */
    public void addOpenView() {
        // The icon is 30dp by 27dp and is appended last, which the last-child checks in onMeasure
        // and hideChildrenFrom rely on; while collapsed it starts GONE and appears only once
        // something overflows.
        openView = LayoutInflater.from(getContext()).inflate(R.layout.open_history_view, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                DeviceInfoUtils.dp2px(getContext(), 30), DeviceInfoUtils.dp2px(getContext(), 27));
        addView(openView, layoutParams);
        openView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the icon before showing all children keeps it from reappearing, and
                // isOpen makes later measures wrap with no row limit.
                removeView(openView);
                isOpen = true;
                showAllChildren();
            }
        });
        if (!isOpen)
            openView.setVisibility(View.GONE);
    }

    private void showAllChildren() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setVisibility(View.VISIBLE);
        }
    }

    public void resetOpen() {
        isOpen = false;
    }
}

/*
 * A blank view that sizes itself as one cell of a three-column grid. onMeasure ignores the
 * parent's measure specs and reports a width taken from the screen width and a height derived from
 * that width. Both values are kept in the public fields after they are first computed.
 */
package com.baidu.wenku.findanswer.upload.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import component.toolkit.utils.ScreenUtils;

public class UploadItemInflateView extends View {
    public int mItemHeight;
    public int mItemWidth;

    public UploadItemInflateView(Context context) {
        this(context, null);
    }

    public UploadItemInflateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadItemInflateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mItemWidth = calculateItemWidth(getContext());
        setMeasuredDimension(mItemWidth, getmItemHeight());
    }

    // Three items per row, minus the outer margins and the gaps between items
    private int calculateItemWidth(Context context) {
        // Once the width is nonzero it is returned as cached, so a later change in screen width is
        // not picked up unless the field is reset to 0.
        if (mItemWidth != 0) {
            return mItemWidth;
        }
        // For example, with a 1080px screen where 13.5dp is 40px and 15dp is 45px, the width is
        // (1080 - 80 - 90) / 3 = 303.
        return (ScreenUtils.getScreenWidth() - DeviceInfoUtils.dp2px(context, 13.5f) * 2 - DeviceInfoUtils.dp2px(context, 15.0f) * 2) / 3;
    }

    private int getmItemHeight() {
        if (mItemHeight != 0) {
            return mItemHeight;
        }
        if (mItemWidth == 0) {
            mItemWidth = calculateItemWidth(getContext());
        }
        // Width and height keep a 212:256 ratio, so a width of 212 gives a height of 256. Integer
        // division truncates the result.
        mItemHeight = mItemWidth * 256 / 212;
        return mItemHeight;
    }
}

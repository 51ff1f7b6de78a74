/*
 * Frame layout whose height can be set from the height of its content, with its own top and bottom
 * padding added on.
 */
package com.baidu.searchbox.feed.widget.videocollection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CollapsibleTextViewParentFrameLayout extends FrameLayout implements ViewHeightAdjustable {
    public CollapsibleTextViewParentFrameLayout(Context context) {
        super(context);
    }

    public CollapsibleTextViewParentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleTextViewParentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override // com.baidu.searchbox.feed.widget.videocollection.ViewHeightAdjustable
    public void setViewHeight(int height) {
        // Needs layout params to be set already; for example, a height of 100 with 8 top and 8
        // bottom padding gives 116.
        getLayoutParams().height = getPaddingTop() + height + getPaddingBottom();
        requestLayout();
    }
}

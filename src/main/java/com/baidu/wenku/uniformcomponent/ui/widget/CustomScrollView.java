/*
 * A NestedScrollView that passes each scroll change to an optional ScrollListener with only the
 * current vertical offset. Horizontal and previous positions are not forwarded.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CustomScrollView extends NestedScrollView {

    public ScrollListener mScrollListener;

    public void setScrollListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The offset comes from getScrollY after the superclass has handled the change. While no
        // listener is set, changes go unreported.
        int scrollY = getScrollY();
        ScrollListener scrollListener = this.mScrollListener;
        if (scrollListener != null) {
            scrollListener.onScrollChanged(scrollY);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int scrollY);
    }
}

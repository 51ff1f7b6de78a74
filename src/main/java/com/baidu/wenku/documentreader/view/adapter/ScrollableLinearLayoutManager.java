/*
 * A LinearLayoutManager whose scrolling can be switched off at runtime through setScrollEnabled.
 * Both scroll checks return false while the flag is false and otherwise defer to the parent, so
 * the orientation still decides which axis scrolls.
 */
package com.baidu.wenku.documentreader.view.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可禁止滚动的LayoutManager
 */
public class ScrollableLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts true, so the manager scrolls normally until disabled.
     */
    private boolean scrollEnabled = true;

    public ScrollableLinearLayoutManager(Context context) {
        super(context);
    }

    public ScrollableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScrollableLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

}

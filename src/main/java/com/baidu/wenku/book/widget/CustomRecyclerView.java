package com.baidu.wenku.book.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that adds up its vertical scroll and reports the distance from the top to one
 * listener.
 */
public class CustomRecyclerView extends RecyclerView {

    public ScrollListener mScrollListener;
    public int mScrollY;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    /**
     * Starts counting again from the top, for when the items above the visible ones change size.
     */
    public void resetScroll() {
        mScrollY = 0;
        if (mScrollListener != null) {
            mScrollListener.onScrollDistance(mScrollY);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        mScrollY = Math.max(mScrollY + dy, 0);
        if (mScrollListener != null) {
            mScrollListener.onScrollDistance(mScrollY);
        }
    }

    public interface ScrollListener {
        void onScrollDistance(int scrollY);
    }
}

/*
 * Wraps a NestedScrollLayout, inflated from a layout resource, in the pull-to-refresh base as a
 * vertical view. Only a pull from the start can begin, and only when the layout reports isHeadTop.
 * Pull from the end is never ready. Each scroll change of this wrapper passes its top offset to an
 * optional listener.
 */
package com.baidu.wenku.h5module.hades.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.find.ui.NestedScrollLayout;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.PullToRefreshBase;

public class PullToRefreshNestedView extends PullToRefreshBase<NestedScrollLayout> {
    public OnScrollChangedListener scrollChangedListener;
    public PullToRefreshNestedView(Context context) {
        super(context);
    }

    public PullToRefreshNestedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshNestedView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshNestedView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }



    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public NestedScrollLayout createRefreshableView(Context context, AttributeSet attrs) {
        // The layout is inflated with no parent, and only the child with id scrollableLayout is
        // returned. The cast fails if that child is not a NestedScrollLayout.
        View view = View.inflate(context, R.layout.find_doc_nested_scroll_layout, null);
        return (NestedScrollLayout) view.findViewById(R.id.scrollableLayout);
    }

    @Override
    public boolean isReadyForPullEnd() {
        // Always false, so pulling from the bottom never starts a refresh.
        return false;
    }


    @Override
    public boolean isFlingerReset() {
        return true;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    @Override
    public boolean isReadyForPullStart() {
        // mRefreshableView is the layout returned by createRefreshableView, so a pull may start
        // only while it reports its head at the top.
        return mRefreshableView.isHeadTop();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            // Only the vertical offset t is passed on, widened to float; l and the old values are
            // dropped.
            scrollChangedListener.changed(t);
        }
    }

    /**
     * Receives the wrapper's new vertical scroll offset in pixels after each scroll change.
     */
    public interface OnScrollChangedListener {
        void changed(float scrolledY);
    }
}

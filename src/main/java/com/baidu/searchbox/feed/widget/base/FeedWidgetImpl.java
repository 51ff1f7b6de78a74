package com.baidu.searchbox.feed.widget.base;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 默认的加载控件：一个转圈的进度条，停止时隐藏
 */
public class FeedWidgetImpl implements FeedWidget {

    private ProgressBar mProgressBar;

    @Override
    public View createView(Context context) {
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.GONE);
        return mProgressBar;
    }

    @Override
    public void startAnimation() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopAnimation() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }
}

package com.baidu.searchbox.feed.widget.base;

import android.content.Context;
import android.view.View;

/**
 * 信息流加载中的占位控件
 */
public interface FeedWidget {

    View createView(Context context);

    void startAnimation();

    void stopAnimation();
}

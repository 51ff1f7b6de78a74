package com.baidu.searchbox.feed.tab.interaction;

import android.os.Bundle;

/**
 * 频道页与Tab容器的交互：页面实体在界面就绪时回调（以 "callback_uiready" 注册）
 */
public interface FeedTabInteraction {

    void onFeedUIReady(Bundle bundle);
}

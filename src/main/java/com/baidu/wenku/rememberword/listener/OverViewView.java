/*
 * Callbacks for the overview list: a loaded page, a failure, and the more-pages flag.
 */
package com.baidu.wenku.rememberword.listener;

import com.baidu.wenku.rememberword.entity.OverViewEntity;

public interface OverViewView {
    void onSuccess(OverViewEntity entity,boolean isTopPage);
    void onLoadFail();
    void handleLoadMore(boolean hasMore);
}

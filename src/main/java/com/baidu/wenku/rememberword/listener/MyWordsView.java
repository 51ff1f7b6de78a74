/*
 * Callbacks a word-list screen receives: a loaded page, an empty or failed load, and whether more
 * pages remain.
 */
package com.baidu.wenku.rememberword.listener;

import com.baidu.wenku.rememberword.entity.MyWordsEntity;

public interface MyWordsView {
    void onSuccess(MyWordsEntity entity, boolean isTopPageOverView);

    void onLoadEmpty();

    void onLoadFail();

    void handleLoadMore(boolean hasMore);
}

/*
 * Callback contract through which a news list load reports its status and entities.
 */
package com.baidu.wenku.newscentermodule.listener;

import com.baidu.wenku.newscentermodule.model.entity.NewsEntity;

import java.util.List;

public interface NewsListListener {
    void onNewsLoaded(int status, List<NewsEntity> newsList);
}

package com.baidu.wenku.newscentermodule.view.callback;

import com.baidu.wenku.newscentermodule.model.entity.NewsEntity;

import java.util.List;

/**
 * Two callbacks receiving NewsEntity lists, named for an initial load and for loading more.
 */
public interface NewsMsgView {
    void initLoadMsg(List<NewsEntity> dataList);

    void loadMoreMsg(List<NewsEntity> dataList);
}

package com.baidu.wenku.newscentermodule.view.callback;

import com.baidu.wenku.newscentermodule.model.entity.PushNewsEntity;

import java.util.List;

/**
 * Two callbacks receiving PushNewsEntity lists, named for an initial load and for loading more.
 */
public interface PushNewsMsgView {
    void initLoadMsg(List<PushNewsEntity> dataList);

    void loadMoreMsg(List<PushNewsEntity> dataList);
}

/*
 * Callback through which a push news list load hands back a status and the loaded entries.
 */
package com.baidu.wenku.newscentermodule.listener;

import com.baidu.wenku.newscentermodule.model.entity.PushNewsEntity;

import java.util.List;

public interface PushNewsListListener {
    void onPushNewsLoaded(int status, List<PushNewsEntity> newsList);
}

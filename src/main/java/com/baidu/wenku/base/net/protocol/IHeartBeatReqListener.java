/*
 * Callback pair that reports a heartbeat request's outcome, with its data on success.
 */
package com.baidu.wenku.base.net.protocol;

import com.baidu.wenku.base.model.HeartBeatData;

public interface IHeartBeatReqListener {
    void onHeartBeatSuccess(HeartBeatData data);

    void onHeartBeatFailed();
}

package com.baidu.ubc;

import com.baidu.pyramid.runtime.service.ServiceReference;

/**
 * 打点服务，经 ServiceManager 以 SERVICE_REFERENCE 取得
 */
public interface UBCManager {

    ServiceReference SERVICE_REFERENCE = new ServiceReference("ubc", "UBC");

    /**
     * 打一个事件点
     *
     * @param ubcId   事件 id
     * @param content 事件内容（JSON 文本）
     */
    void onEvent(String ubcId, String content);

    /**
     * 云端为该事件配置的上传类型，没有配置时为 null
     */
    String getUploadType(String ubcId);
}

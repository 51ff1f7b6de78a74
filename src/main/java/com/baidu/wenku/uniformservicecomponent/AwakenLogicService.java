package com.baidu.wenku.uniformservicecomponent;

import java.util.Map;

/**
 * What the app keeps of the task link that woke it: H5 data requests of the invite, sign-in, task
 * reward and blind-box pages carry it as query parameters.
 */
public interface AwakenLogicService {
    /**
     * A new map of the query parameters to add; empty when no task link woke the app.
     */
    Map<String, String> getHtjQueryMap();
}

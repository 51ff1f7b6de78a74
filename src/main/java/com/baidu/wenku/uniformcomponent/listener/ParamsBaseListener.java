/*
 * ResultCallback subclass adding a setParams hook for request parameters; the default
 * implementation ignores the given map.
 */
package com.baidu.wenku.uniformcomponent.listener;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.util.Map;

public abstract class ParamsBaseListener extends ResultCallback{
    /**
     * 设置请求参数
     */
    public void setParams(Map<String, Object> param) {

    }
}

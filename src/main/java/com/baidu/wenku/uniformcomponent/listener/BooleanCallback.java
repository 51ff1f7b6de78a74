package com.baidu.wenku.uniformcomponent.listener;

/**
 * 获取布尔值
 *
 */

public interface BooleanCallback {
    /**
     * @param value 返回当前状态值
     */
    void callBack(boolean value);
}

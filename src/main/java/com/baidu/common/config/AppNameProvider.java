package com.baidu.common.config;

/**
 * 主项目提供的App信息
 */
public interface AppNameProvider {

    /**
     * 获取App名称
     *
     * @return App名称
     */
    String getAppName();
}

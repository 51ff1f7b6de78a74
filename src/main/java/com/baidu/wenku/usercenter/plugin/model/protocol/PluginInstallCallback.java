package com.baidu.wenku.usercenter.plugin.model.protocol;

import com.baidu.wenku.usercenter.plugin.model.PluginInfo;

/**
 * 插件安装回调
 */
public interface PluginInstallCallback {
    /**
     * 通知插件安装成功回调
     *
     * @param type 插件类型 {@link PluginInfo.PluginType}
     */
    void notifyPluginInstallSuccess(PluginInfo.PluginType type);
}

package com.baidu.searchbox.aps.invoker.process;

/**
 * The binder the plugin service hands to its clients.
 */
class PluginServiceBinder extends IPluginService.Stub {

    private final PluginService service;

    PluginServiceBinder(PluginService service) {
        this.service = service;
    }
}

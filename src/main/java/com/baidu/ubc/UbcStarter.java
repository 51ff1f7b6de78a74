package com.baidu.ubc;

import com.baidu.pyramid.runtime.service.ServiceManager;

/**
 * 启动打点服务：把 UBCManager 的实现登记到 ServiceManager
 */
public class UbcStarter {

    private UbcStarter() {
    }

    public static void start() {
        if (ServiceManager.getService(UBCManager.SERVICE_REFERENCE) == null) {
            ServiceManager.registerService(UBCManager.SERVICE_REFERENCE, new UBCServiceImpl());
        }
    }
}

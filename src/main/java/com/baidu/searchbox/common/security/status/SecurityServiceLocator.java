/*
 * Returns the status provider from SecurityStatusProviderFactory; DeviceIdManager checks it before
 * reading the MAC address.
 */
package com.baidu.searchbox.common.security.status;

import com.baidu.wenku.ubcservice.SecurityStatusProviderFactory;

/**
 * 获取状态提供者
 */

public class SecurityServiceLocator {

    /**
     * 获取状态接口实现类
     */
    public static SecurityStatusProvider getService() {
        return SecurityStatusProviderFactory.getSecurityStatusProvider();
    }
}

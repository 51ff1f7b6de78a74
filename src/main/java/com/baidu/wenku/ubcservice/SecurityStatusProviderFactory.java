package com.baidu.wenku.ubcservice;

import com.baidu.searchbox.common.security.status.SecurityStatusProvider;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * The app's answer to the security module: reading the MAC is on once the privacy policy is
 * agreed, and foreground is the app process being the foreground one.
 */
public class SecurityStatusProviderFactory {

    private static final SecurityStatusProvider PROVIDER = new SecurityStatusProvider() {
        @Override
        public boolean isAvailable() {
            return WKConfig.agreePrivacy;
        }

        @Override
        public boolean isForeground() {
            return !SystemUtil.isBackground(ServiceLocator.getInstance().getAppService().getAppContext());
        }
    };

    public static SecurityStatusProvider getSecurityStatusProvider() {
        return PROVIDER;
    }
}

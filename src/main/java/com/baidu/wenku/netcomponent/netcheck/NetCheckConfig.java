/*
 * Holds three network-check switches, read from shared preferences once when the singleton is
 * first created; each defaults to false when unset. The instance does not see later changes to the
 * stored values. markRequestStart and markRequestEnd are empty hooks, and ResponseDispatcher calls
 * markRequestEnd as each request finishes.
 */
package com.baidu.wenku.netcomponent.netcheck;

import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class NetCheckConfig {
    public boolean netCheckEnabled;
    public boolean webNetCheckEnabled;
    public boolean webSslNetCheckEnabled;

    public static NetCheckConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    private NetCheckConfig() {
        // Each switch is read with its own SharedPreferenceCache lookup through the service
        // locator's app context.
        this.netCheckEnabled = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("net_check_switch", false);
        this.webNetCheckEnabled = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("web_net_check_switch", false);
        this.webSslNetCheckEnabled = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("web_ssl_net_check_switch", false);
    }

    public boolean isNetCheckEnabled() {
        return this.netCheckEnabled;
    }

    public boolean isWebSslNetCheckEnabled() {
        return this.webSslNetCheckEnabled;
    }

    public void markRequestStart() {
    }

    public void markRequestEnd() {
    }

    // Lazily created singleton holder
    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, which is on the first getInstance call; JVM
         * class initialization makes this thread-safe without locking.
         */
        public static NetCheckConfig instance = new NetCheckConfig();

        public static NetCheckConfig getInstance() {
            return instance;
        }
    }
}

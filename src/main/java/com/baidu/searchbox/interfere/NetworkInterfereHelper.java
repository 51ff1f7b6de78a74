/*
 * Static entry points to the NetworkInterfereManager singleton. Peak-time and delay queries are
 * answered by the main process. Other processes ask it through IpcDelegate with a method name and
 * read the reply bundle under a matching key. If the call throws, they fall back to their own
 * process's manager. The list, duration and service-content getters skip IPC and always read the
 * calling process's manager. allowRemit builds on getServiceContent by reading one flag from the
 * "common_config" section.
 */
package com.baidu.searchbox.interfere;

import android.text.TextUtils;

import com.baidu.searchbox.NoProGuard;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.interfere.model.InterfereItem;
import com.baidu.searchbox.process.ipc.delegate.IpcDelegate;
import com.baidu.searchbox.process.ipc.util.ProcessUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络干预服务封装类
 */
public class NetworkInterfereHelper implements NoProGuard {
    public static boolean DEBUG = AppConfig.isDebug();

    public NetworkInterfereHelper() {
    }

    /**
     * 是否处于高峰期，非主进程通过IPC查询
     */
    public static boolean isPeakTime() {
        // In the main process the manager is already the authoritative one, so it is read
        // directly.
        if (ProcessUtils.isMainProcess()) {
            return NetworkInterfereManager.getInstance().isPeakTime();
        } else {
            try {
                // The sent method name and the key read from mResult pair up: "method_isPeakTime"
                // is sent and the answer is read from "key_isPeakTime".
                return IpcDelegate.callOnMainProcess(AppRuntime.getAppContext(), IpcInterfereProxy.class,
                        IpcMethodParams.forMethod("method_isPeakTime")).mResult.getBoolean("key_isPeakTime");
            } catch (Exception e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
                // Any failure, including an IPC error or a missing result, falls back to this
                // process's own manager instance.
                return NetworkInterfereManager.getInstance().isPeakTime();
            }
        }
    }

    /**
     * 获取延迟时间，非主进程通过IPC查询
     */
    public static int getDelayTime() {
        if (ProcessUtils.isMainProcess()) {
            return NetworkInterfereManager.getInstance().getDelayTime();
        } else {
            try {
                // Same scheme as isPeakTime: "method_getDelayTime" is sent and an int is read back
                // under "key_getDelayTime".
                return IpcDelegate.callOnMainProcess(AppRuntime.getAppContext(), IpcInterfereProxy.class,
                        IpcMethodParams.forMethod("method_getDelayTime")).mResult.getInt("key_getDelayTime");
            } catch (Exception e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
                // Fallback reads this process's own manager, as in isPeakTime.
                return NetworkInterfereManager.getInstance().getDelayTime();
            }
        }
    }

    /**
     * 是否允许remit，读取common_config中的allow_remit
     */
    public static boolean allowRemit() {
        // Worked case: content {"allow_remit":1} gives true; a missing key, any other value, empty
        // content or malformed JSON gives false.
        String serviceContent = NetworkInterfereHelper.getServiceContent("common_config");
        if (!TextUtils.isEmpty(serviceContent)) {
            try {
                JSONObject data = new JSONObject(serviceContent);
                if (data.optInt("allow_remit", 0) == 1) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 应用启动黑名单获取
     */
    public static List<InterfereItem> getLaunchBlackList() {
        // No IPC here: outside the main process this reads that process's own manager.
        return NetworkInterfereManager.getInstance().getLaunchBlackList();
    }

    /**
     * 应用运行时黑名单获取
     */
    public static List<InterfereItem> getRuntimeBlackList() {
        return NetworkInterfereManager.getInstance().getRuntimeBlackList();
    }

    /**
     * 获取启动时限
     */
    public static long getLaunchDuration() {
        return NetworkInterfereManager.getInstance().getLaunchDuration();
    }

    /**
     * 获取https启动白名单
     */
    public static List<InterfereItem> getHttpsLaunchWhiteList() {
        return NetworkInterfereManager.getInstance().getHttpsLaunchWhiteList();
    }

    /**
     * 获取https运行时黑名单
     */
    public static List<InterfereItem> getHttpsRuntimeBlackList() {
        return NetworkInterfereManager.getInstance().getHttpsRuntimeBlackList();
    }

    /**
     * 获取指定配置项的对应配置项JSON对象
     * @param key 配置项的key
     */
    public static String getServiceContent(String key) {
        // Returns the raw JSON text of the named section; allowRemit parses the "common_config"
        // section returned here.
        return NetworkInterfereManager.getInstance().getServiceContent(key);
    }

    /**
     * 获取更新延迟时间
     */
    public static float getUpdateDelayTime() {
        return NetworkInterfereManager.getInstance().getUpdateDelayTime();
    }
}

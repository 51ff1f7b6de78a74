/*
 * Decides whether document reading is limited, using two flags: intercepting, which the readers
 * follow now, and interceptSetting, the latest answer from the server. An abnormal account in the
 * app config forces both toward true. An update copies the setting into intercepting and then
 * sends a request. Its reply passes through FetchInterceptCallback and ApplyFetchedTask, which
 * store and persist the new setting for the next update or start.
 */
package com.baidu.wenku.bdreader.book;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.base.params.ViewLimitRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.model.AbnormalAccountInfo;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * 文档阅读限制管理器
 *
 */
public class DocReadInterceptManager {
    /**
     * Starts from the abnormal-account check or from the stored preference.
     */
    public boolean intercepting;
    public boolean interceptSetting;

    /**
     * Runs once, on the first getInstance call. An abnormal account starts intercepting without
     * reading the preference, which defaults to false when unset.
     */
    private DocReadInterceptManager() {
        if (WKConfig.getInstance().abnormalAccountInfo != null && WKConfig.getInstance
                ().abnormalAccountInfo.isAbnormalAccount == 1) {
            intercepting = true;
        } else {
            intercepting = SharedPreferenceCache.getDefaultInstance().getBoolean("key_bgk_doc_read_intercept", false);
        }
        interceptSetting = intercepting;
    }

    public static DocReadInterceptManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 文档是否需要开启拦截模式
     */
    public boolean isReadRestricted(WenkuBook book) {

        AbnormalAccountInfo abnormalAccountInfo = WKConfig.getInstance().abnormalAccountInfo;
        if (abnormalAccountInfo != null && WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount == 1) {
            return true;
        }

        // Example: a VIP gets false for any book, while a non-VIP gets true only for a non-null
        // book that reports itself as limit-read.
        if (!WKConfig.getInstance().isVip()) {
            if (book == null || !book.isLimitReadDoc()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 是否正在拦截模式
     */
    public boolean isIntercepting() {

        if (WKConfig.getInstance().abnormalAccountInfo != null && WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount == 1) {
            return true;
        }

        return intercepting;
    }

    /**
     * 应用新的拦截模式
     */
    public void updateIntercept(boolean newStatus) {

        if (WKConfig.getInstance().abnormalAccountInfo != null && WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount == 1) {
            intercepting = true;
        } else {
            // intercepting takes the setting saved by the previous refresh; newStatus only reaches
            // the request sent below.
            intercepting = interceptSetting;
        }

        BookReaderManager.getInstance().setInteractionLocked(!intercepting);
        com.baidu.wenku.lwreader.BookReaderManager.getInstance().setPageFolded(!intercepting);

        // On the main thread the refresh is handed to the executor as an ApplySettingTask; on any
        // other thread it runs directly on the caller.
        if (TaskExecutor2.isMainThread()) {
            TaskExecutor2.executeTask(new ApplySettingTask(this, newStatus));
        } else {
            refreshInterceptSetting(newStatus);
        }
    }

    /**
     * 应用新的拦截设置
     */
    public static void applyInterceptSetting(DocReadInterceptManager srvc, boolean newStatus) {
        srvc.refreshInterceptSetting(newStatus);
    }

    private void refreshInterceptSetting(boolean newIntercept) {

        // With an abnormal account no request is made: the setting is forced to true and committed
        // at once.
        if (WKConfig.getInstance().abnormalAccountInfo != null && WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount == 1) {
            interceptSetting = true;
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("key_bgk_doc_read_intercept", interceptSetting);

        } else {
            // The request carries the requested status, and its reply is handled by
            // FetchInterceptCallback.
            ViewLimitRequest req = new ViewLimitRequest(newIntercept);
            HttpRequestManager.getInstance().getAsync(
                    req.buildRequestUrl(),
                    req.buildFullParamsMap(),
                    (LoadCallback) new FetchInterceptCallback(this)
            );
        }
    }

    public static boolean getInterceptSetting(DocReadInterceptManager target) {
        return target.interceptSetting;
    }

    public static boolean setInterceptSetting(DocReadInterceptManager target, boolean newSetting) {
        return (target.interceptSetting = newSetting);
    }

    /**
     * The holder class is initialized on first access, so the JVM builds the single instance
     * lazily and only once.
     */
    private static class InstanceHolder {
        public static final DocReadInterceptManager INSTANCE = new DocReadInterceptManager();

        public static DocReadInterceptManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}

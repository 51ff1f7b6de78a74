/*
 * A process-wide facade for fetching answer content: it picks a data source for an answer item's
 * detail, then passes the item to a cache manager for preparation, and reads or stores download
 * progress through a progress manager. Both helpers are built once, with the application context,
 * when the lazy singleton is first requested. All download and query calls go to these two shared
 * instances, so they share state across callers.
 */
package com.baidu.wenku.findanswer.detail.model.info.manager;

import android.text.TextUtils;

import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.detail.model.info.callback.AnswerDownloadCallback;
import com.baidu.wenku.findanswer.detail.model.info.manager.cache.AnswerCacheManager;
import com.baidu.wenku.findanswer.detail.model.progress.facade.AnswerProgressManager;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;
import com.baidu.wenku.onlineclass.base.data.repository.OnlineClassRepository;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * 预览答案下载管理类
 */

public class AnswerInfoManager {

    /**
     * Handles answer preparation, cancelling and detail or data queries; it is created once and
     * shared by every caller of the singleton.
     */
    public AnswerCacheManager infoManager;
    /**
     * Keeps per-item progress, read back as a percent string by the progress methods below.
     */
    public AnswerProgressManager downloadModel;

    /**
     * Private so that instances come only from Holder; the application context is taken rather
     * than an activity context, because the instance lives as long as the process.
     */
    private AnswerInfoManager() {
        infoManager = new AnswerCacheManager(ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext());
        downloadModel = new AnswerProgressManager(ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext());
    }

    /**
     * The first call loads Holder, whose static initialiser builds the instance once; the JVM's
     * class-initialisation locking makes this safe across threads without explicit
     * synchronisation.
     */
    public static AnswerInfoManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * 下载答案
     *
     * @param answerItem 答案条目
     * @param callback   下载回调
     * @param source     来源，"wangke" 时走网课数据
     */
    public void downloadAnswer(final AnswerItemEntity answerItem, String key, final AnswerDownloadCallback callback, String source) {
        // A null item returns at once, and the callback is never invoked.
        if (answerItem != null) {

            // Only the exact string "wangke" selects the online-class repository; null or any
            // other source uses the answer repository.
            if ("wangke".equals(source)) {
                OnlineClassRepository.getInstance().fetchAnswerInfo(answerItem, key, new AnswerInfoCallback() {

                    @Override
                    public void onSuccess(int statusCode, Object data) {
                        // The item is handed to the cache manager before it is saved in the
                        // repository, and the callback travels with it, so success is reported
                        // from there and not here.
                        infoManager.prepareAnswer(answerItem, callback);
                        AnswerRepository.getInstance().saveAnswerItem(answerItem);
                    }

                    @Override
                    public void onFailture(int statusCode, Object errorMsg) {
                        // Every failure is reported to the caller as code 4 with a fixed message;
                        // the repository's status code and error object are dropped.
                        if (callback != null) {
                            callback.onError(4, "下载失败");
                        }
                    }
                });
            } else {
                AnswerRepository.getInstance().loadAnswerDetail(answerItem, key, new AnswerInfoCallback() {

                    @Override
                    public void onSuccess(int statusCode, Object data) {
                        infoManager.prepareAnswer(answerItem, callback);
                        AnswerRepository.getInstance().saveAnswerItem(answerItem);
                    }

                    @Override
                    public void onFailture(int statusCode, Object errorMsg) {
                        if (callback != null) {
                            callback.onError(4, "下载失败");
                        }
                    }
                });
            }
        }
    }

    /**
     * Cancels through the cache manager; this method does not change the progress stored in
     * downloadModel.
     */
    public void cancel() {
        infoManager.cancelDownloads();
    }

    /**
     * 获取答案数据
     *
     * @param answerItem 答案条目
     * @param callback   结果返回回调
     */
    public void queryInfo(AnswerItemEntity answerItem, ResultCallback callback) {
        if (answerItem != null) {
            infoManager.downloadAnswer(answerItem, callback);
        }
    }

    /**
     * 查询答案信息
     *
     * @param answerItem 答案条目
     * @param callback   结果返回回调
     */
    public void queryStatus(AnswerItemEntity answerItem, ResultCallback callback) {
        // Unlike queryInfo, this has no null guard, so a null item is passed on to the cache
        // manager.
        infoManager.loadAnswerDetail(answerItem, callback);
    }

    /**
     * 获取缓存的百分比进度
     */
    public String getProgressValue(String itemId) {
        return downloadModel.getPercent(itemId);
    }

    /**
     * 获取缓存的百分比进度（带百分符号）
     */
    public String getProgressPercent(String itemId) {
        // Example: a stored value of "42.6" becomes "43%". A non-numeric value makes
        // Float.parseFloat throw NumberFormatException, which this method does not catch.
        String strValue = getProgressValue(itemId);
        if (!TextUtils.isEmpty(strValue)) {
            float floatPercent = Float.parseFloat(strValue);
            return String.format("%.0f", floatPercent) + "%";
        }
        // An empty string, not "0%", means no progress was recorded for the item.
        return "";
    }

    /**
     * 更新（下载）百分比进度
     */
    public void updateProgress(AnswerItemEntity itemEntity) {
        downloadModel.saveProgress(itemEntity);
    }

    /**
     * 实现静态内部类的单例模式，且解决多线程不同步的问题
     */
    private static class Holder {
        /**
         * Built when Holder is first loaded, which happens on the first getInstance call.
         */
        public static AnswerInfoManager instance = new AnswerInfoManager();

        public static AnswerInfoManager getInstance() {
            return instance;
        }
    }
}

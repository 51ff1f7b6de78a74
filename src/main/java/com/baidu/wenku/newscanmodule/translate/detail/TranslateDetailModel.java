/*
 * Sends image and text translation requests over HTTP and passes each result to a ResultCallback.
 * Text requests are retried on failure. Both kinds fail at once with error code -1 when no network
 * is available. Both are posted under the same tag, so cancelTranslate stops them together. Text
 * retries share retryCount and requestGeneration: each attempt captures the generation when it is
 * sent, and cancelTranslate bumps it so that callbacks and scheduled retries from earlier calls
 * are dropped.
 */
package com.baidu.wenku.newscanmodule.translate.detail;

import android.graphics.Bitmap;

import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;
import com.baidu.wenku.newscanmodule.translate.detail.request.TranslateImageRequest;
import com.baidu.wenku.newscanmodule.translate.detail.request.TranslateTextsRequest;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;

/**
 * @ClassName: TranslateDetailModel
 * @Package: com.baidu.wenku.newscanmodule.translate.detail
 * @Description: 翻译详情model
 */
public class TranslateDetailModel {

    /**
     * Counts the retries scheduled since the last success, give-up, offline call or cancel. It is
     * shared by every translateTexts chain on this instance.
     */
    private int retryCount = 0;

    /**
     * Incremented by cancelTranslate. An attempt whose captured value no longer matches is stale.
     * The field is volatile so that callbacks and delayed retries running on other threads see the
     * new value.
     */
    private volatile int requestGeneration = 0;

    /**
     * 翻译图片
     *
     * @param bitmap   原图
     * @param callback 监听器
     */
    public void translateBitmap(final Bitmap bitmap, int type, final ResultCallback callback) {
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            // No request will consume the bitmap here, so it is recycled directly. On the online
            // path the request recycles it while encoding, so callers must not reuse the bitmap
            // after either path.
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (callback != null) {
                callback.onError(-1, "网络异常，请稍后尝试");
            }
            return;
        }
        TranslateImageRequest request = new TranslateImageRequest(bitmap, type);
        // Image requests are neither retried nor checked against requestGeneration, so any failure
        // goes straight to callback.onError.
        HttpRequestManager.getInstance().postFormAsyncTagged("TranslateDetailModel", request.buildRequestUrl(),
                request.buildFullParamsMap(), new CodedCallback() {

                    @Override
                    public void onFailure(int errorCode, String errorInfo) {
                        super.onFailure(errorCode, errorInfo);
                        if (callback != null) {
                            // An exception thrown by the callback is caught and printed so that it
                            // does not escape into the network layer's callback thread.
                            try {
                                callback.onError(errorCode, errorInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        if (callback != null) {
                            try {
                                callback.onSuccess(statusCode, content);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, true);
    }

    /**
     * 翻译文本
     *
     * @param list      文本集合
     * @param callback  监听器
     */
    public void translateTexts(final ArrayList<String> list, final ResultCallback callback) {
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            // Resetting here ends a retry chain that loses the network partway through, so the
            // next call starts again with the full number of retries.
            retryCount = 0;
            if (callback != null) {
                callback.onError(-1, "网络异常，请稍后尝试");
            }
            return;
        }
        TranslateTextsRequest request = new TranslateTextsRequest(list);
        // Captured so that this attempt's callbacks and its delayed retry can tell whether
        // cancelTranslate ran after it was sent.
        final int generation = requestGeneration;
        HttpRequestManager.getInstance().postFormAsyncTagged("TranslateDetailModel", request.buildRequestUrl(),
                request.buildFullParamsMap(), new CodedCallback() {

                    @Override
                    public void onFailure(int errorCode, String errorInfo) {
                        super.onFailure(errorCode, errorInfo);
                        // A failure from a request sent before the last cancelTranslate is
                        // ignored, so it neither retries nor reports.
                        if (generation != requestGeneration) {
                            return;
                        }
                        // 最多重试15次，每次间隔500ms
                        if (retryCount >= 15) {
                            retryCount = 0;
                            if (callback != null) {
                                try {
                                    callback.onError(errorCode, errorInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // The count is incremented before scheduling, so the retry sees the
                            // new value when it fails.
                            retryCount++;
                            ThreadHelper.executeDelayed(500L, new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because cancelTranslate may run during the 500
                                    // ms delay.
                                    if (generation != requestGeneration) {
                                        return;
                                    }
                                    translateTexts(list, callback);
                                }
                            });
                        }

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        if (callback != null) {
                            try {
                                retryCount = 0;
                                callback.onSuccess(statusCode, content);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the callback throws while handling the content, the attempt
                                // is treated as a failure and goes through the retry logic above.
                                // Because retryCount was just set to 0, the count starts over.
                                onFailure(statusCode, "");
                            }
                        }
                    }
                }, true);

    }

    /**
     * 取消翻译
     */
    public void cancelTranslate() {
        // Makes every earlier text attempt stale and resets the counter, then cancels HTTP calls
        // with the shared tag. That covers image requests too.
        requestGeneration++;
        retryCount = 0;
        HttpRequestManager.getInstance().cancel("TranslateDetailModel");
    }

}

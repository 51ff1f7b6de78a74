/*
 * Sends scan images and text to remote recognition and word-segmentation endpoints and reports
 * each outcome through a ParamsBaseListener. Each public call first checks connectivity, then has
 * a request object build the URL and form parameters, and posts them asynchronously under the
 * shared "NewScanModel" tag. Because both kinds of request share that tag, cancelRequests drops
 * every pending call of either kind at once. Error code 100 means there is no network and 101
 * means the post failed; on success the callback's code and body are passed through unchanged.
 */
package com.baidu.wenku.newscanmodule.main.recognition;

import android.graphics.Bitmap;

import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.newscanmodule.main.recognition.request.ImageRecognitionRequest;
import com.baidu.wenku.newscanmodule.main.recognition.request.WordSegmentRequest;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class ScanRecognitionApi {
    /**
     * Takes ownership of the bitmap: it is recycled here when offline, or by the request while
     * building parameters, so callers must not draw it after this call. The int is the recognition
     * type sent as ar_type.
     */
    public void recognizeImage(final Bitmap bitmap, final int i, final ParamsBaseListener paramsBaseListener) {
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (paramsBaseListener != null) {
                paramsBaseListener.onError(100, "网络异常，请稍后尝试");
                return;
            }
            return;
        }
        ImageRecognitionRequest imageRecognitionRequest = new ImageRecognitionRequest(bitmap, i);
        HttpRequestManager.getInstance().postFormAsyncTagged("NewScanModel", imageRecognitionRequest.buildRequestUrl(), imageRecognitionRequest.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int i, String str) {
                if (paramsBaseListener != null) {
                    // Exceptions thrown by the listener are caught and printed so they do not
                    // escape into the HTTP library's callback.
                    try {
                        paramsBaseListener.onSuccess(i, str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, String str) {
                super.onFailure(i, str);
                if (paramsBaseListener != null) {
                    try {
                        // The library's own failure code is replaced by the fixed 101, so
                        // listeners can tell failures apart only by the message.
                        paramsBaseListener.onError(101, str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true);
    }

    public void segmentText(String str, final ParamsBaseListener paramsBaseListener) {
        // Offline handling matches recognizeImage, except that there is no bitmap to release.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (paramsBaseListener != null) {
                paramsBaseListener.onError(100, "网络异常，请稍后尝试");
                return;
            }
            return;
        }
        WordSegmentRequest wordSegmentRequest = new WordSegmentRequest(str);
        HttpRequestManager.getInstance().postFormAsyncTagged("NewScanModel", wordSegmentRequest.buildRequestUrl(), wordSegmentRequest.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int i, String str) {
                if (paramsBaseListener != null) {
                    try {
                        paramsBaseListener.onSuccess(i, str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, String str) {
                super.onFailure(i, str);
                if (paramsBaseListener != null) {
                    try {
                        paramsBaseListener.onError(101, str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true);
    }

    public void cancelRequests() {
        HttpRequestManager.getInstance().cancel("NewScanModel");
    }
}

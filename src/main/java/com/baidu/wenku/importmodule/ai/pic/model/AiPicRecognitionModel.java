/*
 * Sends an image for recognition and reports the result through AiPicRecognitionCallback.
 * recognize queues a task that builds an ImageRecognitionRequest and posts its form to the
 * recognition URL under the tag image_recognition. A successful reply is parsed into
 * AiPicDivideBean in a second queued task and wrapped in AiPicBean. The result then reaches the
 * callback through runTaskOnUiThread. Transport failures skip parsing and reach the callback
 * straight from onFailure.
 */
package com.baidu.wenku.importmodule.ai.pic.model;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

/**
 * AI拍照
 */
public class AiPicRecognitionModel {

    /**
     * callback may be null; the request is still sent, but its outcome is dropped.
     */
    public void recognize(String imageUrl, AiPicRecognitionCallback callback) {

        // Building the request reads and Base64-encodes the whole image file, so this work is done
        // inside a task given to executeTask rather than inline in recognize.
        TaskExecutor2.executeTask(new Runnable() {

            @Override
            public void run() {
                ImageRecognitionRequest request = new ImageRecognitionRequest(imageUrl);
                HttpRequestManager.getInstance().postFormAsyncTagged(
                        "image_recognition",
                        request.buildRequestUrl(),
                        request.buildFullParamsMap(),
                        new CodedCallback() {
                            @Override
                            public void onSuccess(int code, String res) {
                                if (callback == null) {
                                    return;
                                }
                                // JSON parsing runs in its own executeTask task, and only the
                                // final callback calls go through runTaskOnUiThread.
                                TaskExecutor2.executeTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            AiPicDivideBean recognitionBean = JSON.parseObject(res, AiPicDivideBean.class);
                                            // A null parse result is reported as error code -1
                                            // with message 0, the same pair used when parsing
                                            // throws.
                                            if (recognitionBean == null) {
                                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        callback.onError(-1, 0);
                                                    }
                                                });
                                                return;
                                            }
                                            final AiPicBean aiPicBean = new AiPicBean(recognitionBean);
                                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Success needs at least one entry in mWordsResult.
                                                    // A reply that parses but has a null or empty list
                                                    // goes to onError with the bean's own mErrorCode and
                                                    // mErrorMsg.
                                                    if (aiPicBean.mWordsResult != null && aiPicBean.mWordsResult.size() > 0) {
                                                        callback.onSuccess(aiPicBean);
                                                    } else {
                                                        callback.onError(aiPicBean.mErrorCode, aiPicBean.mErrorMsg);
                                                    }
                                                }
                                            });
                                        } catch (Exception ignored) {
                                            // Any exception from parsing or from building
                                            // AiPicBean ends here and is reported as -1 with
                                            // message 0.
                                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callback.onError(-1, 0);
                                                }
                                            });
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                // The superclass handling runs first. Then onError gets the
                                // transport's code and message directly, without going through
                                // runTaskOnUiThread.
                                super.onFailure(errorCode, errorMessage);
                                if (callback != null) {

                                    callback.onError(errorCode, errorMessage);
                                }
                            }
                        },
                        true);
            }
        });
    }

    public interface AiPicRecognitionCallback {
        void onSuccess(AiPicBean recognitionBean);

        /**
         * errorMessage is typed Object because it receives a String on transport failure and the
         * int 0 when parsing fails.
         */
        void onError(int errorCode, Object errorMessage);
    }
}

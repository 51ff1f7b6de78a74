/*
 * Downloads the study word list for a key, caches it and delivers it to a StudyCompleteView, and
 * separately submits study progress and delivers the returned share-screen details to the same
 * view. loadWords accepts a reply only when status.code is 0. It then records the check time for
 * the key, turns the data object into a StudyWordEntity, queues delivery on the UI thread and
 * hands the raw data text to ReciteWordManger for an asynchronous write under the same key.
 * loadProgress posts a fresh StudyProgressEntity and parses data.screenInfo into a
 * ShareCompleteEntity. Listener calls happen inside Runnables given to
 * TaskExecutor2.runTaskOnUiThread, with the null check made when each Runnable runs.
 */
package com.baidu.wenku.rememberword.loader;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.rememberword.entity.ShareCompleteEntity;
import com.baidu.wenku.rememberword.entity.StudyProgressEntity;
import com.baidu.wenku.rememberword.entity.StudyWordEntity;
import com.baidu.wenku.rememberword.listener.StudyCompleteView;
import com.baidu.wenku.rememberword.manger.ReciteWordManger;
import com.baidu.wenku.rememberword.manger.WordCacheStore;
import com.baidu.wenku.rememberword.request.StudyWordListRequest;
import com.baidu.wenku.rememberword.request.SubmitProgressRequest;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class StudyWordLoader {
    private StudyCompleteView listener;
    private Handler mHandler;

    public StudyWordLoader(StudyCompleteView completeView) {
        listener = completeView;
        // new Handler() binds to the Looper of the constructing thread, so the loader must be
        // created on a thread that has one, such as the main thread.
        mHandler = new Handler();
    }

    public void loadWords(final String key) {
        StudyWordListRequest request = new StudyWordListRequest(key);
        HttpRequestManager.getInstance()
                .getAsync(request.buildUrl(), request.getParams(), new CodedCallback() {
                    @Override
                    public void onSuccess(int responseCode, String body) {
                        try {
                            if (!TextUtils.isEmpty(body)) {
                                JSONObject object = JSON.parseObject(body);
                                // A missing status object throws and is caught, and any nonzero
                                // code drops the reply without telling the listener.
                                int code = object.getJSONObject("status").getIntValue("code");
                                if (code == 0) {
                                    // The check time is saved before parsing, so it stays recorded
                                    // even if building the entity below throws.
                                    WordCacheStore.saveCheckTime(key);
                                    JSONObject data = object.getJSONObject("data");
                                    // data is turned back into text once so the same string feeds
                                    // both the entity parse and the cache write.
                                    String content = data.toString();
                                    StudyWordEntity entity = JSON.parseObject(content, StudyWordEntity.class);
                                    forwardWords(entity);
                                    ReciteWordManger.getInstance().writeContentAsync(content, key);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    public void loadProgress() {
        final SubmitProgressRequest submitProgressRequest = new SubmitProgressRequest(StudyProgressEntity.newInstance());
        HttpRequestManager.getInstance().postFormAsync(submitProgressRequest.buildUrl(), submitProgressRequest.getParams(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject object = JSON.parseObject(response);
                                JSONObject data = object.getJSONObject("data");
                                String content = data.getString("screenInfo");
                                ShareCompleteEntity entity = JSON.parseObject(content, ShareCompleteEntity.class);
                                forwardShareResult(entity);
                            }
                        } catch (Exception e) {
                            // Errors are logged through LogUtils2 and the listener is not called.
                            LogUtils2.e(e.getMessage());
                        }
                    }
                });
    }


    private void forwardShareResult(final ShareCompleteEntity entity) {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCommitSuccess(entity);
                }
            }
        });
    }

    private void forwardWords(final StudyWordEntity entity) {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The manager stores the entity only when a listener exists, just before the
                    // view receives that same object.
                    ReciteWordManger.getInstance().setStudyWordEntity(entity);
                    listener.onFetchSuccess(entity);
                }
            }
        });
    }
}

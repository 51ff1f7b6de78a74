/*
 * Submits the learner's progress to the server and passes the returned share-screen details to a
 * WordBeanView. It also gives that view review words taken from ReciteWordManger, with no network
 * call. loadProgress posts a form built from a fresh StudyProgressEntity, reads data.screenInfo
 * from the reply and forwards the parsed ShareCompleteEntity through forwardShareResult. Both
 * results reach the listener inside a Runnable given to TaskExecutor2.runTaskOnUiThread, and the
 * listener is checked for null when that Runnable runs, not when the work starts.
 */
package com.baidu.wenku.rememberword.loader;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.rememberword.entity.ShareCompleteEntity;
import com.baidu.wenku.rememberword.entity.StudyProgressEntity;
import com.baidu.wenku.rememberword.listener.WordBeanView;
import com.baidu.wenku.rememberword.manger.ReciteWordManger;
import com.baidu.wenku.rememberword.request.SubmitProgressRequest;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class StudyProgressLoader {
    private WordBeanView listener;

    public StudyProgressLoader(WordBeanView wordBeanView) {
        listener = wordBeanView;
    }

    /**
     * 提交学习进度
     */
    public void loadProgress() {
        SubmitProgressRequest request = new SubmitProgressRequest(StudyProgressEntity.newInstance());
        HttpRequestManager.getInstance().postFormAsync(request.buildUrl(), request.getParams(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        // Any failure while parsing, such as a reply without a data object, is
                        // only printed, and the listener hears nothing.
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject object = JSON.parseObject(response);
                                JSONObject data = object.getJSONObject("data");
                                // screenInfo is read as text and then parsed a second time into
                                // ShareCompleteEntity.
                                String content = data.getString("screenInfo");
                                ShareCompleteEntity entity = JSON.parseObject(content, ShareCompleteEntity.class);
                                forwardShareResult(entity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void loadWords(final String date) {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    ReciteWordManger manger = ReciteWordManger.getInstance();
                    // The date string goes unchanged to getRandomReviewWordExcept, and whatever
                    // that returns, even an empty result, is delivered as a fetch success.
                    listener.onFetchSuccess(manger.getRandomReviewWordExcept(date));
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


}

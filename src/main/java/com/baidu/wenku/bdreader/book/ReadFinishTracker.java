/*
 * Starts a ten-second timer when a document opened from the knowledge list is shown, and cancels
 * it on request. When the timer fires, it reports the document to the server's day-learning
 * endpoint, and a completed result shows a toast and sends event 91. The timer is a runnable
 * posted to the activity's decor view, and it runs the task only while its token is still a key in
 * the static pendingTasks map. Because of that, start, cancelTask and the runnable coordinate only
 * through that map and the static startTime token.
 */
package com.baidu.wenku.bdreader.book;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.bdreader.entity.DayLearnSubmitModel;
import com.baidu.wenku.bdreader.ui.FinishReadOneArticleToastView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * 阅读完成跟踪器，在阅读知识文件10s后，向server请求阅读培养，如果阅读培养完成，则显示Toast
 */

public class ReadFinishTracker {

    /**
     * Holds the token of the most recent start call, and cancelTask removes the task by this
     * value.
     */
    public static long startTime;    // 打开文件设置定时器 开始时间

    /**
     * getDelay is read once, when the task is scheduled, and onTimeout receives the token the task
     * was stored under.
     */
    public interface DelayedTask {
        void onTimeout(Object token);

        long getDelay();
    }

    /**
     * Maps each token to its task, and removing an entry cancels the task because the posted
     * runnable checks for its token before running.
     */
    public static HashMap<Object, DelayedTask> pendingTasks = new HashMap<Object, DelayedTask>();

    @SuppressWarnings("rawtypes")
    public static HashMap getPendingTasks() {
        return pendingTasks;
    }

    /**
     * 中止阅读打点
     */
    public static void cancelTask() {
        if (pendingTasks == null) {
            return;
        }

        // 此处removed参数与添加task时的token参数为同一个，而非task对象。
        if (pendingTasks.containsKey(startTime)) {
            pendingTasks.remove(startTime);
        }
    }

    /**
     * 添加定时的动作
     */
    public static void start(final Activity activity, final String docId) {
        // Only documents whose cached from_type is knowledgeList are tracked, and any other value,
        // including null, schedules nothing.
        if (!"knowledgeList".equals(BusinessServiceHub.getInstance().getReaderBookService().getCacheValue("from_type"))) {
            return;
        }

        // Clearing drops earlier tokens, so a runnable still queued from a previous start finds no
        // entry and does nothing.
        pendingTasks.clear();

        // One timestamp serves both as the map key and as startTime, which is what lets cancelTask
        // find the task later.
        final Object token = startTime = System.currentTimeMillis();

        ReadFinishTracker.schedule(activity, token, new ReadFinishTracker.DelayedTask() {

            @Override
            public long getDelay() {
                return 10000L;
            }

            @Override
            public void onTimeout(Object token) {
                // The activity is checked again here because it may have been finished during the
                // ten-second wait.
                if (activity != null && !activity.isFinishing() && activity.getWindow() != null
                        && activity.getWindow().getDecorView() != null) {
                    SubmitRequest submitRequest = new SubmitRequest();

                    HttpRequestManager.getInstance().getAsync(submitRequest.buildRequestUrl(),
                            submitRequest.buildParams(docId), (LoadCallback) new CodedCallback() {

                                @Override
                                public void onSuccess(int code, String content) {
                                    try {
                                        DayLearnSubmitModel dayLearnSubmitModel = JSON
                                                .parseObject(content, DayLearnSubmitModel.class);
                                        if (dayLearnSubmitModel == null) {
                                            return;
                                        }

                                        if (dayLearnSubmitModel.mData == null) {
                                            return;
                                        }

                                        // Shows the toast only when the server reports the task
                                        // finished and the learn count has not passed the needed
                                        // count, so learnTimes 3 with needTimes 5 shows it and 6
                                        // with 5 does not.
                                        if (dayLearnSubmitModel.mData.finishStatus == 1
                                                && dayLearnSubmitModel.mData.learnTimes <= dayLearnSubmitModel.mData.needTimes) {
                                            // 阅读完成，提示
                                            FinishReadOneArticleToastView.checkIfShowFinishReadArticleToast(activity,
                                                    true, dayLearnSubmitModel.mData.learnTimes,
                                                    dayLearnSubmitModel.mData.needTimes, dayLearnSubmitModel.mData.msg);

                                            // The parsed model is serialised back to JSON so
                                            // receivers of event 91 get the same fields.
                                            String dataJson = JSON.toJSONString(dayLearnSubmitModel);
                                            EventDispatcher.getInstance()
                                                    .sendEvent(new Event(91, dataJson));

                                        }

                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                // A failed request is ignored and never retried.
                                @Override
                                public void onFailure(int code, String content) {
                                }
                            });

                    return;
                }
            }
        });
    }

    /**
     * 增加阅读打点定时器
     */
    public static void schedule(final Activity activity, final Object token, final ReadFinishTracker.DelayedTask task) {
        // A null task or a finishing activity leaves the map unchanged and posts nothing.
        if (task == null || activity.isFinishing()) {
            return;
        }

        // 先检查是否处于有效状态
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        long delay = task.getDelay();

        // The entry must be stored before posting so the runnable can find it, and the same token
        // replaces any earlier task.
        pendingTasks.put(token, task);

        // The runnable goes to the view's message queue, so onTimeout runs on the UI thread after
        // the delay in milliseconds.
        decorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ReadFinishTracker.getPendingTasks() == null || activity == null) {
                        return;
                    }

                    // A missing token means cancelTask or a later start removed it, so the task is
                    // skipped.
                    if (!ReadFinishTracker.getPendingTasks().containsKey(token)) {
                        return;
                    }

                    DelayedTask t = (DelayedTask) ReadFinishTracker.getPendingTasks().get(token);
                    if (t != null) {
                        t.onTimeout(token); // 直接执行，并不会开启后台线程
                    }

                    // Removing the token after running means each token can fire at most once.
                    ReadFinishTracker.getPendingTasks().remove(token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delay);
    }

    public static class SubmitRequest {
        public String buildRequestUrl() {
            String requestUrl = ApiUrls.Urls.SERVER + ApiUrls.Urls.dayLearningPath;

            return requestUrl;
        }

        public Map<String, String> buildParams(String docId) {
            // Starts from the app's common request parameters and adds the document id under
            // docId.
            Map<String, String> params = ServiceLocator.getInstance().getAppService().buildCommonParamsMap(false);
            params.put("docId", docId);

            return params;
        }
    }
}

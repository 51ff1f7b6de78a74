/*
 * Holds the app's task-hand state. init configures the task SDK with this package's adapters,
 * starts Fresco and registers the manager as the awaken-logic service. handleUri keeps a link's
 * taskInfo, registers it with the SDK, then compares a text snapshot of the SDK's task state with
 * the last one, returning true and updating actionId only when it changed. TaskStatusListener
 * clears that snapshot on finish or error, so an identical state counts as new again.
 */
package com.baidu.taskcomponent.taskhand;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.bdtask.SdkConfig;
import com.baidu.bdtask.TaskManager;
import com.baidu.bdtask.TaskState;
import com.baidu.bdtask.model.info.TaskInfo;
import com.baidu.bdtask.ui.components.factory.ViewFactory;
import com.baidu.searchbox.feed.template.FeedDraweeView;
import com.baidu.wenku.uniformservicecomponent.AwakenLogicService;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

import java.util.HashMap;
import java.util.Map;

public class TaskHandManager implements AwakenLogicService {

    /**
     * Created lazily by getInstance under the class lock.
     */
    public static TaskHandManager instance;

    /**
     * Starts at "250" and takes the current task's action id whenever processTaskInfo sees a
     * changed snapshot.
     */
    public String actionId;

    /**
     * Ids passed to findTaskState; only init sets them.
     */
    public String[] taskIds;
    public static Context mContext;
    /**
     * Last snapshot from buildInfoString; an empty string means none has been recorded, so the
     * next non-empty snapshot counts as new.
     */
    public String lastTaskInfo;
    // The taskInfo parameter of the last task link that woke the app.
    public String awakenTaskInfo;

    public TaskHandManager() {
        actionId = "250";
    }

    /**
     * Static entry point so the package's listeners can reach the private log method.
     */
    public static void logFrom(TaskHandManager manager, String title, String content) {
        manager.log(title, content);
    }

    public static TaskHandManager getInstance() {
        synchronized (TaskHandManager.class) {
            if (instance == null) {
                instance = new TaskHandManager();
            }
            return instance;
        }
    }

    /**
     * Must run before handleUri: it sets taskIds, lastTaskInfo and the static context
     * TaskStatusListener reads, and initializes the TaskManager that processTaskInfo queries.
     */
    public void init(Context context, boolean debugMode) {
        synchronized (TaskHandManager.this) {
            this.mContext = context;
            SdkConfig config = new SdkConfig.SdkConfigBuilder(context)
                .withDebugMode(debugMode)
                .withStatsReporter(ViewFactory.defaultToast())
                .withUploadStrategy(ViewFactory.defaultDialog())
                .withEventRecorder(new UriLauncher(TaskHandManager.this, context))
                .withHttpClient(new FrescoImageLoader(TaskHandManager.this))
                .withStorage(new ZidParamsProvider(TaskHandManager.this))
                .build();
            // The image pipeline's fetches carry the feed images' User-Agent, the one header that
            // Fresco hands on.
            Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                    .setNetworkFetcher(new HttpUrlConnectionNetworkFetcher(FeedDraweeView.USER_AGENT,
                            HttpUrlConnectionNetworkFetcher.HTTP_DEFAULT_TIMEOUT))
                    .build());
            TaskManager.INSTANCE.init(config);
            this.taskIds = new String[] { "434", "435", "580", "581" };
            this.lastTaskInfo = "";
            // Registration exposes getHtjQueryMap to other components through the service locator.
            ServiceLocator.getInstance().register(TaskHandManager.this);
        }
    }

    public void clearTaskInfo() {
        this.lastTaskInfo = "";
    }

    /**
     * getQueryParameter throws for non-hierarchical URIs such as mailto:, and the catch leaves the
     * string empty so the method returns false. A link without taskInfo keeps the previous
     * awakenTaskInfo.
     */
    public boolean handleUri(Uri uri) {
        String taskInfoStr = "";
        try {
            taskInfoStr = uri.getQueryParameter("taskInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(taskInfoStr)) {
            this.awakenTaskInfo = taskInfoStr;
        }
        return processTaskInfo(taskInfoStr);
    }

    @Override
    public Map<String, String> getHtjQueryMap() {
        // Returns an empty map until some link has carried a non-empty taskInfo.
        Map<String, String> query = new HashMap<>();
        if (!TextUtils.isEmpty(this.awakenTaskInfo)) {
            query.put("taskInfo", this.awakenTaskInfo);
        }
        return query;
    }

    private boolean processTaskInfo(String taskInfoStr) {
        // Registers the link's task, then reads the SDK's state for the configured taskIds.
        if (!TextUtils.isEmpty(taskInfoStr)) {
            registerTask(taskInfoStr);
            TaskState state = TaskManager.INSTANCE.findTaskState(this.taskIds);
            if (state == null) {
                return false;
            }
            TaskInfo taskInfo = state.getTaskInfo();
            String infoStr = buildInfoString(taskInfo);
            // Example: two links yielding the same id, actionId, type, token, rule, guide and
            // meter give equal snapshots, so the second returns false and actionId stays; after
            // TaskStatusListener clears lastTaskInfo, the same snapshot returns true again.
            if (!infoStr.equals(this.lastTaskInfo)) {
                this.actionId = taskInfo.getActionId();
                this.lastTaskInfo = infoStr;
                return true;
            }
        }

        return false;
    }

    private void registerTask(String taskInfoStr) {
        TaskManager.INSTANCE.registerTask(taskInfoStr, new TaskStatusListener(TaskHandManager.this, taskInfoStr));
    }

    /**
     * Builds a newline-separated snapshot used only for change detection, such as
     * "id:7\nactionId:250\ntype:1\ntoken:t\n", followed by taskRule, taskGuide and taskMeter
     * blocks only when each is non-empty. A null task gives "", which equals a cleared
     * lastTaskInfo.
     */
    private String buildInfoString(TaskInfo taskInfo) {
        if (taskInfo == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("id:").append(taskInfo.getId()).append("\n");
        sb.append("actionId:").append(taskInfo.getActionId()).append("\n");
        sb.append("type:").append(taskInfo.getType()).append("\n");
        sb.append("token:").append(taskInfo.getToken()).append("\n");

        if (!taskInfo.getTaskRule().isEmpty()) {
            sb.append("taskRule:").append("\n");
            sb.append("TaskRuleData(");
            sb.append("versionLimit:").append(taskInfo.getTaskRule().getVersionLimit()).append(",");
            sb.append("url:").append(taskInfo.getTaskRule().getUrl()).append(",");
            sb.append("repeat:").append(taskInfo.getTaskRule().getRepeat()).append(",");
            sb.append("uniq:").append(taskInfo.getTaskRule().getUniq()).append(",");
            sb.append("persist:").append(taskInfo.getTaskRule().getPersist()).append(",");
            sb.append("auto:").append(taskInfo.getTaskRule().getAuto());
            sb.append(")");
            sb.append("\n");
        }

        if (!taskInfo.getTaskGuide().isEmpty()) {
            sb.append("taskGuide:").append("\n");
            sb.append(taskInfo.getTaskGuide()).append("\n");
        }

        if (!taskInfo.getTaskMeter().isEmpty()) {
            sb.append("taskMeter:").append("\n");
            sb.append(taskInfo.getTaskMeter()).append("\n");
        }

        return sb.toString();
    }


    private void log(String title, String content) {
        // Logging is disabled.
    }
}

package com.baidu.wenku.uniformbusinesscomponent.model.taskentity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Answer to a task progress report: the progress of the reported tasks.
 */
public class ReportTaskEntity implements Serializable {

    @JSONField(name = "status")
    public Status mStatus;

    @JSONField(name = "data")
    public Data mData;

    public static class Status implements Serializable {
        public int code;
        public String msg;
    }

    public static class Data implements Serializable {
        @JSONField(name = "tasks")
        public List<Task> mTasks;
    }

    /**
     * Progress values arrive as decimal strings.
     */
    public static class Task implements Serializable {
        public String currentProcess;
        public String totalProcess;
        public String dayComplete;
    }
}

package com.baidu.wenku.uniformbusinesscomponent.model.taskentity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Answer to a task registration; data status 1 means the task is registered.
 */
public class RegisterTaskEntity implements Serializable {

    @JSONField(name = "status")
    public Status mStatus;

    @JSONField(name = "data")
    public Data mData;

    public static class Status implements Serializable {
        public int code;
        public String msg;
    }

    public static class Data implements Serializable {
        public int status;
    }
}

/*
 * Maps the response to a task-completion check: a status block, and a data block with the result
 * flag, the reward texts and an icon to show.
 */
package com.baidu.wenku.uniformcomponent.model.taskcenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 是否完成任务
 */
public class TaskDoneModel implements Serializable {
    public static final long serialVersionUID = 1202044759801999269L;

    public static class StatusEntity implements Serializable{
        public static final long serialVersionUID = -7997285264899680585L;
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class DataEntity implements Serializable {
        public static final long serialVersionUID = 3234106487278631460L;
        @JSONField(name = "res")
        public int isSuccess;

        /**
         * Field names here differ from the JSON keys: title reads rewardInfo, des reads
         * rewardDeadline and img reads icon, so search by key, not by field name.
         */
        @JSONField(name = "rewardInfo")
        public String title;

        @JSONField(name = "highLight")
        public String highLight;

        @JSONField(name = "rewardDeadline")
        public String des;

        @JSONField(name = "icon")
        public String img;

    }

    @JSONField(name = "status")
    public StatusEntity status;

    @JSONField(name = "data")
    public DataEntity data;
}

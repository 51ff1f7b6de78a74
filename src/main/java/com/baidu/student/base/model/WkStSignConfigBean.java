/*
 * Describes, through fastjson names, the wkst config response. status carries code and message,
 * data wraps form_data, and task_info carries a single invite gift-pack router string. No class
 * here declares a serialVersionUID, so Java computes one from the class structure, and any field
 * change alters it.
 */
package com.baidu.student.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 新对接的wkst配置
 * from_data:
 * --<task_info>
 * --invite_giftpack_router
 */
public class WkStSignConfigBean implements Serializable {

    @JSONField(name = "status")
    public StatusEntity mStatus;
    @JSONField(name = "data")
    public DataEntity mData;

    /**
     * 状态实体
     */
    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    /**
     * 数据实体
     */
    public static class DataEntity implements Serializable {
        @JSONField(name = "form_data")
        public FromData mFromData;
    }

    /**
     * 数据实体
     */
    public static class FromData implements Serializable {
        @JSONField(name = "task_info")
        public TaskInfo mTaskInfo;
    }

    /**
     * 任务信息
     */
    public static class TaskInfo implements Serializable {
        @JSONField(name = "invite_giftpack_router")
        public String mInviteGiftPackRouter;
    }

}

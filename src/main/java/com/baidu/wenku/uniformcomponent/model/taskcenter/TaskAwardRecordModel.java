/*
 * Maps the reward-history response: a status block plus a list of award records, each with a date,
 * title, award type and integer status.
 */
package com.baidu.wenku.uniformcomponent.model.taskcenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 任务记录
 */
public class TaskAwardRecordModel implements Serializable {
    public static final long serialVersionUID = -8848154468119763351L;

    public static class StatusEntity implements Serializable {
        public static final long serialVersionUID = -554191869872584759L;
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class AwardRecord implements Serializable {
        public static final long serialVersionUID = -7442256306418786588L;

        @JSONField(name = "date")
        public String date;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "awardType")
        public String awardType;

        @JSONField(name = "status")
        public int status;

    }

    @JSONField(name = "status")
    public StatusEntity status;

    /**
     * The JSON key is data, read as an array of records. The field name differs from the key, so
     * only the annotation decides what binds here.
     */
    @JSONField(name = "data")
    public List<AwardRecord> list;
}

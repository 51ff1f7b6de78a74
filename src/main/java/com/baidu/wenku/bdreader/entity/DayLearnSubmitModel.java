/*
 * Fastjson-mapped response for a daily learning submission, with a status block holding a code and
 * message and a data block holding finish status, learned count, needed count and a message.
 */
package com.baidu.wenku.bdreader.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DayLearnSubmitModel implements Serializable {
    //请求返回结果
    @JSONField(name = "status")
    public StatusEntity mStatus;
    //数据源
    @JSONField(name = "data")
    public DataEntity mData;

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        //接口返回结果描述信息
        @JSONField(name = "msg")
        public String mMsg;
    }

    /**
     * Each field binds to the JSON key named in its annotation, here identical to the field name.
     */
    public static class DataEntity implements Serializable {
        @JSONField(name = "finishStatus")
        public int finishStatus;
        @JSONField(name = "learnTimes")
        public int learnTimes;
        @JSONField(name = "needTimes")
        public int needTimes;
        @JSONField(name = "msg")
        public String msg ;
    }
}

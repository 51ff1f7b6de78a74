/*
 * Maps a JSON response shaped as {"status":{"code","msg"},"data":{"window","router_msg","type"}}
 * onto public fields through fastjson's @JSONField names, so the Java field names need not match
 * the JSON keys.
 */
package com.baidu.student.commondialog.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 通用请求实体
 */
public class CommonRequestEntity implements Serializable {

    public static final long serialVersionUID = -6885213654745275644L;

    @JSONField(name = "status")
    public StatusEntity mStatus;
    @JSONField(name = "data")
    public DataEntity mData;

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class DataEntity implements Serializable {
        @JSONField(name = "window")
        public Object mWidow;
        @JSONField(name = "router_msg")
        public String mRouterMsg;
        @JSONField(name = "type")
        public int mType;
    }
}

/*
 * Maps an init-config JSON reply through fastjson into a status object with code and message, and
 * a data object whose forbidInfo entry becomes an AbnormalAccountInfo.
 */
package com.baidu.wenku.uniformcomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InitConfigModel implements Serializable {
    public static final long serialVersionUID = 833244924241335903L;

    /**
     * The annotation's name is the JSON key fastjson binds, so the Java field name can differ from
     * it.
     */
    @JSONField(name = "status")
    public StatusEntity mStatus;

    @JSONField(name = "data")
    public DataEntity mData;

    public static class StatusEntity implements Serializable {
        public static final long serialVersionUID = -3336271916435939076L;

        @JSONField(name = "code")
        public int mCode;

        @JSONField(name = "msg")
        public String mMsg;

    }

    public static class DataEntity implements Serializable {
        public static final long serialVersionUID = -3399076364640517608L;

        @JSONField(name = "forbidInfo")
        public AbnormalAccountInfo abnormalAccountInfo;
    }

}

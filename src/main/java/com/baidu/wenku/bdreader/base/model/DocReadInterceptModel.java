/*
 * Response bean that fastjson fills from a "data" object holding an integer limit and a "status"
 * object holding a code and a message. The JSONField names map those keys onto these fields.
 */
package com.baidu.wenku.bdreader.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DocReadInterceptModel implements Serializable {

    public static final long serialVersionUID = 8841267021087150647L;

    @JSONField(name = "data")
    public DataEntity mData;

    @JSONField(name = "status")
    public StatusEntity mStatus;

    public static class DataEntity implements Serializable {
        @JSONField(name = "limit")
        public int limit;
    }

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }
}

/*
 * Maps the response to an exchange request: a status block with code and message, and a data block
 * holding only the integer res result.
 */
package com.baidu.wenku.uniformcomponent.model.taskcenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 兑换
 */
public class TaskExchangeModel implements Serializable {
    public static final long serialVersionUID = 6212239982836355941L;

    public static class StatusEntity implements Serializable{
        public static final long serialVersionUID = -2116213673222989518L;

        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class DataEntity implements Serializable {

        public static final long serialVersionUID = -1618205516260814830L;

        /**
         * If the res key is absent this stays 0; if data is absent the whole block is null.
         */
        @JSONField(name = "res")
        public int isSuccess;
    }

    @JSONField(name = "status")
    public StatusEntity status;

    @JSONField(name = "data")
    public DataEntity data;
}

/*
 * Maps the sign-in response: a status block, and a data block with the res result, a
 * consecutive-days count and a failure message.
 */
package com.baidu.wenku.uniformcomponent.model.taskcenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 签到
 */
public class TaskSignModel implements Serializable {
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
         * Key and field are both keepdays here, unlike TaskCenterModel.SignInfo, where the same
         * key maps to keepDays.
         */
        @JSONField(name = "keepdays")
        public int keepdays;

        @JSONField(name = "failMsg")
        public String failMsg;
    }

    @JSONField(name = "status")
    public StatusEntity status;

    @JSONField(name = "data")
    public DataEntity data;
}

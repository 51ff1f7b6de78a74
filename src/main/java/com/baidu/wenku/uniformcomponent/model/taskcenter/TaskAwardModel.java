/*
 * Holds the fastjson-mapped response for claiming a reward: a status block with a code and
 * message, and a data block with the outcome, the award granted and the button and texts to show.
 * Each field takes the JSON key named in its annotation, so a key absent from the response leaves
 * the field at its default, 0 or null.
 */
package com.baidu.wenku.uniformcomponent.model.taskcenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 领取奖励
 */
public class TaskAwardModel implements Serializable {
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
         * 按钮跳转地址
         */
        @JSONField(name = "btnRouter")
        public String btnRouter;

        /**
         * 按钮文案
         */
        @JSONField(name = "btnTitle")
        public String btnTitle;

        /**
         * The amount is kept as a String, so it holds whatever text the server sends and is not
         * parsed here.
         */
        @JSONField(name = "awardNumber")
        public String awardNumber;

        @JSONField(name = "awardType")
        public String awardType;

        @JSONField(name = "tip")
        public String tip;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "headImg")
        public String headImg;

        @JSONField(name = "failMsg")
        public String failMsg;

    }

    @JSONField(name = "status")
    public StatusEntity status;

    @JSONField(name = "data")
    public DataEntity data;
}

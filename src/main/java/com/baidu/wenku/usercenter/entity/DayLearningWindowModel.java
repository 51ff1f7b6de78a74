/*
 * Holds the parsed result of a fastjson response that has a "data" object and a "status" object.
 * Each public field is bound to the JSON key named in its JSONField annotation, so Java names like
 * mData need not match the keys. All three classes implement Serializable, so a parsed instance
 * can be written with Java serialization.
 */
package com.baidu.wenku.usercenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DayLearningWindowModel implements Serializable {
    @JSONField(
        name = "data"
    )
    public DayLearningWindowModel.DataEntity mData;
    @JSONField(
        name = "status"
    )
    public DayLearningWindowModel.StatusEntity mStatus;

    public DayLearningWindowModel() {
    }

    public static class DataEntity implements Serializable {
        @JSONField(
            name = "day"
        )
        public String day;
        @JSONField(
            name = "bean"
        )
        public String bean;
        /**
         * Declared int, unlike its sibling text fields, so a missing key leaves 0 rather than
         * null.
         */
        @JSONField(
            name = "totalBean"
        )
        public int totalBean;
        @JSONField(
            name = "month"
        )
        public String month;
        @JSONField(
            name = "beanIcon"
        )
        public String beanIcon;
        @JSONField(
            name = "otherGift"
        )
        public String otherGift;
        @JSONField(
            name = "otherGiftIcon"
        )
        public String otherGiftIcon;

        public DataEntity() {
        }
    }

    public static class StatusEntity implements Serializable {
        @JSONField(
            name = "code"
        )
        public int mCode;
        @JSONField(
            name = "msg"
        )
        public String mMsg;

        public StatusEntity() {
        }
    }
}

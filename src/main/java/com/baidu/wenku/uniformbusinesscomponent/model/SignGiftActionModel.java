package com.baidu.wenku.uniformbusinesscomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

/**
 * Answer to the sign-in gift request: the gift that was granted, and the spam check data when the
 * request was held for a check.
 */
public class SignGiftActionModel implements Serializable {

    @JSONField(name = "status")
    public Status mStatus;

    public Data data;

    public static class Status implements Serializable {
        @JSONField(name = "code")
        public int mCode;
    }

    public static class Data implements Serializable {
        /**
         * 1 or 2 when the gift was granted.
         */
        public int res;
        public String num;
        public String name;
        public ExchangeRatio exchangeRatio;
        public Map<String, Object> spamData;

        /**
         * How many of the gift (bean) buy how many download tickets.
         */
        public static class ExchangeRatio implements Serializable {
            public String bean;
            public String ticket;
        }
    }
}

package com.baidu.wenku.uniformbusinesscomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

/**
 * Answer to the bean reward request.
 */
public class BeanGetActionModel implements Serializable {

    @JSONField(name = "status")
    public Status mStatus;

    public Data data;

    public static class Status implements Serializable {
        @JSONField(name = "code")
        public int mCode;
    }

    public static class Data implements Serializable {
        /**
         * False when no reward was granted.
         */
        public boolean status;
        public int beanNum;
        public int ticketNum;
        public Map<String, Object> spamData;
    }
}

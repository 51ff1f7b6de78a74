/*
 * Describes the JSON reply of the token request that ExtraUploader parses. It holds a status code
 * and a message, plus a data object carrying only a trade id.
 */
package com.baidu.wenku.h5module.model.extra;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ExtraUpload implements Serializable {
    @JSONField(name = "status")
    public StatusBean mStatus;
    @JSONField(name = "data")
    public DataBean dataBean;

    public static class StatusBean implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class DataBean implements Serializable {
        @JSONField(name = "trade_id")
        public String tradeId;
    }
}

/*
 * Describes the JSON reply that ExtraInfoLoader parses with fastjson. It holds a status block with
 * a code and a message, plus a list of entries with a trade id, a link, a token, a title and some
 * description lines.
 */
package com.baidu.wenku.h5module.model.extra;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ExtraInfo implements Serializable {
    @JSONField(name = "status")
    public StatusBean mStatus;
    @JSONField(name = "data")
    public List<DataBean> mData;

    public static class StatusBean implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class DataBean implements Serializable {
        @JSONField(name = "trade_id")
        public String tradeId;
        @JSONField(name = "use_url")
        public String useUrl;
        @JSONField(name = "token")
        public String token;
        @JSONField(name = "title")
        public String title;
        /**
         * The description is a JSON array of separate lines, not one block of text.
         */
        @JSONField(name = "desc")
        public List<String> desc;
    }
}

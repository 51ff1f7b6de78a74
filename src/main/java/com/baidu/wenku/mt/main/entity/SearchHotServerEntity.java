/*
 * fastjson maps a hot-words server response onto these nested holders through JSONField names. The
 * status gets code and msg, and the data gets the list stored under "words". Each word item reads
 * the keys word, tab, label and router into fields whose Java names differ from those keys.
 */
package com.baidu.wenku.mt.main.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端热词实体类
 */

public class SearchHotServerEntity implements Serializable {
    @JSONField(name = "status")
    public Status mStatus;
    @JSONField(name = "data")
    public Data mData;

    public static class Status implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class Data implements Serializable {
        @JSONField(name = "words")
        public List<SearchHotKeyWords> mSearchHotKeyWordsItems;
    }

    public static class SearchHotKeyWords implements Serializable {
        @JSONField(name = "word")
        public String mKeyWord;
        @JSONField(name = "tab")
        public int mKeyWordType;
        @JSONField(name = "label")
        public String mKeyWordLabel;
        @JSONField(name = "router")
        public String mRouter;

        /**
         * Prints mKeyWordType in quotes even though it is an int, for example mKeyWordType='2',
         * and leaves mRouter out.
         */
        @Override
        public String toString() {
            return "SearchHotKeyWords{" +
                    "mKeyWord='" + mKeyWord + '\'' +
                    ", mKeyWordType='" + mKeyWordType + '\'' +
                    ", mKeyWordLabel='" + mKeyWordLabel + '\'' +
                    '}';
        }
    }
}

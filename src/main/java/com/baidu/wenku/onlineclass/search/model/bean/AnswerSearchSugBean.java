/*
 * Holds a suggestion response read by fastjson: the query string under key q and a list of
 * suggestion entries under key g, each with its text, type and sa value.
 */
package com.baidu.wenku.onlineclass.search.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AnswerSearchSugBean implements Serializable {
    @JSONField(name = "q")
    public String query;

    @JSONField(name = "g")
    public List<SugItem> sugItems;

    public static class SugItem implements Serializable {
        @JSONField(name = "q")
        public String sugStr;

        @JSONField(name = "type")
        public String type;

        @JSONField(name = "sa")
        public String sugPos;
    }
}

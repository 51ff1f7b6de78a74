/*
 * Maps a suggestion response through fastjson: the short JSON keys q and g fill the query and its
 * list of items, each item read from q, sa and type.
 */
package com.baidu.wenku.findanswer.search.model.bean;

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
        @JSONField(name = "sa")
        public String sugPos;
        @JSONField(name = "type")
        public String type;
    }
}

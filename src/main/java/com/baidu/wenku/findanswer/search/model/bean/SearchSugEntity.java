/*
 * Has the same JSON shape as AnswerSearchSugBean, with fastjson reading keys q, g, sa and type,
 * and adds a per-item view type.
 */
package com.baidu.wenku.findanswer.search.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SearchSugEntity implements Serializable {
    @JSONField(name = "q")
    public String query;
    @JSONField(name = "g")
    public List<SugItem> sugItems;

    public static class SugItem implements Serializable {
        @JSONField(name = "q")
        public String sugWord;
        @JSONField(name = "sa")
        public String sugPos;
        @JSONField(name = "type")
        public String type;
        /**
         * viewType has no JSON name annotation; it defaults to 1 unless the second constructor
         * sets another value.
         */
        public int viewType = 1;

        public SugItem() {

        }

        public SugItem(int viewType) {
            this.viewType = viewType;
        }
    }
}

/*
 * fastjson fills query from key "q" and the suggestion list from "g". Each suggestion reads its
 * word from "q", sugPos from "sa", and type.
 */
package com.baidu.wenku.mt.main.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索联想响应数据类
 */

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
         * Has no JSONField name and defaults to 1; items built in code can take another value
         * through the int constructor.
         */
        public int viewType = 1;

        public SugItem() {
        }

        public SugItem(int viewType) {
            this.viewType = viewType;
        }
    }
}

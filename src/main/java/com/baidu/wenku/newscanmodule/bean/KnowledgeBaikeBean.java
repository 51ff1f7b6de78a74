package com.baidu.wenku.newscanmodule.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Baike card of an entity word: its abstract, shown as the header of the detail list.
 */
public class KnowledgeBaikeBean extends KnowledgeBaseBean {
    @JSONField(name = "data")
    public DataBean mData;

    public static class DataBean implements Serializable {
        @JSONField(name = "abstract")
        public String mAbstractX;
        /**
         * 摘要是否展开
         */
        @JSONField(serialize = false, deserialize = false)
        public boolean textExpand;
    }
}

package com.baidu.wenku.newscanmodule.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Documents about an entity word, one page of the list.
 */
public class KnowledgeDocBean implements Serializable {
    @JSONField(name = "data")
    public DataBean mData;

    public static class DataBean implements Serializable {
        @JSONField(name = "doc_list")
        public List<DocListBean> mDocList;

        public static class DocListBean extends KnowledgeBaseBean {
            @JSONField(name = "doc_id")
            public String mDocId;
            @JSONField(name = "title")
            public String mTitle;
            @JSONField(name = "type")
            public String mType;
            @JSONField(name = "view_count")
            public int mViewCount;
            @JSONField(name = "score")
            public float mScore;
            @JSONField(name = "down_ticket")
            public int mDocTicket;
            @JSONField(name = "is_sale")
            public int mIsSale;
            /**
             * 价格，单位分
             */
            @JSONField(name = "price")
            public int mPrice;
            @JSONField(name = "vip_free")
            public int mVipFree;
        }
    }
}

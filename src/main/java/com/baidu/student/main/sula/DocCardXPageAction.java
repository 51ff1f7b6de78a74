/*
 * Nested fastjson models for a response of the form status {code, msg} plus data.form_data.cards,
 * where each card lists document ids with a title, description and query string. The outer class
 * only groups them. Each @JSONField name, not the Java field name, decides which JSON key fills a
 * field.
 */
package com.baidu.student.main.sula;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 苏拉X页面Action
 *
 */
public class DocCardXPageAction {
    /**
     * 苏拉响应数据
     */
    public static class DocCardXPageEntity implements Serializable{
        /**
         * Fixed so that serialized copies stay readable after field changes; altering it makes
         * instances serialized earlier fail to load.
         */
        public static final long serialVersionUID = -6173622870571036728L;

        /**
         * 状态数据
         */
        @JSONField(name = "status")
        public StatusEntity mStatus;

        /**
         * 数据
         */
        @JSONField(name = "data")
        public DataEntity mData;

        /**
         * 状态数据
         */
        public static class StatusEntity implements Serializable{
            public static final long serialVersionUID = 5288575828044231037L;
            /**
             * Primitive, so a missing code reads as 0.
             */
            @JSONField(name = "code")
            public int mCode; //code 响应状态码
            @JSONField(name = "msg")
            public String mMsg; //msg 错误信息描述
        }

        /**
         * 数据实体
         */
        public static class DataEntity implements Serializable{
            public static final long serialVersionUID = -1570147861107338777L;

            /**
             * 表格数据
             */
            @JSONField(name = "form_data")
            public FromData mFromData;
        }

        /**
         * 表格数据
         */
        public static class FromData implements Serializable {
            public static final long serialVersionUID = -5993852477475064472L;
            /**
             * Left null when the cards key is absent, so readers must check it before iterating.
             */
            @JSONField(name = "cards")
            public List<DocCard> mCards;
        }

        /**
         * 文档卡片
         */
        public static class DocCard implements Serializable{
            public static final long serialVersionUID = -8740996201171023916L;

            /**
             * 卡片ID数组
             */
            @JSONField(name = "ids")
            public List<String> mIds;

            /**
             * 卡片标题
             */
            @JSONField(name = "title")
            public String mTitle;

            /**
             * 卡片描述
             */
            @JSONField(name = "desc")
            public String mDesc;

            /**
             * 卡片所要跳转的文档查询词
             */
            @JSONField(name = "querys")
            public String mQueryWords;
        }
    }
}

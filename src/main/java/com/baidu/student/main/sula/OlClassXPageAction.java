/*
 * Nested fastjson models for a response of the form status {code, msg} plus data.form_data.cards,
 * where each card carries an id, router string, description, query string and tag list. The outer
 * class only groups them. Each @JSONField name decides which JSON key fills a field, and every
 * object field stays null when its key is missing.
 */
package com.baidu.student.main.sula;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 苏拉X页面Action
 *
 */
public class OlClassXPageAction {
    /**
     * 苏拉响应数据
     */
    public static class OlClassXPageEntity implements Serializable{
        /**
         * Fixed so that serialized copies stay readable after field changes; altering it breaks
         * loading of instances serialized earlier.
         */
        public static final long serialVersionUID = 5256641294860244933L;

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
            public static final long serialVersionUID = -5434815787252884789L;
            /**
             * Primitive, so an absent code deserializes as 0.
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
            public static final long serialVersionUID = 1122534008157792479L;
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
            public static final long serialVersionUID = 903012895193314104L;
            /**
             * The element type is OlClassCard, so each array entry maps onto the class below.
             */
            @JSONField(name = "cards")
            public List<OlClassCard> mCards;
        }

        /**
         * 网课实体
         */
        public static class OlClassCard implements Serializable{
            public static final long serialVersionUID = 3274584062189762248L;

            /**
             * 组件ID
             */
            @JSONField(name = "id")
            public String mId;

            /**
             * Kept as the raw string from the response; nothing here parses it.
             */
            @JSONField(name = "router")
            public String mRouter;

            /**
             * 卡片描述
             */
            @JSONField(name = "desc")
            public String mDesc;

            /**
             * 文档的检索词
             */
            @JSONField(name = "querys")
            public String mQueryWords;

            /**
             * 文档的标签数组
             */
            @JSONField(name = "tags")
            public List<String> mTags;

        }

    }
}

/*
 * Nested fastjson models for a response of the form status {code, msg} plus data.form_data.cards.
 * Each card describes a themed card: its type, its title with two colors, document ids, a query
 * string, an expiry time, a background color or image, and a button with its text, color and
 * target. The outer class only groups them. Each @JSONField name decides which JSON key fills a
 * field.
 */
package com.baidu.student.main.sula;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 苏拉X页面Action
 *
 */
public class SpecialCardXPageAction {
    /**
     * 苏拉响应数据
     */
    public static class SpecialCardXPageEntity implements Serializable{
        /**
         * Fixed so that serialized copies stay readable after field changes; altering it breaks
         * loading of instances serialized earlier.
         */
        public static final long serialVersionUID = -845160338386506152L;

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
            public static final long serialVersionUID = 2681757686119069985L;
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
            public static final long serialVersionUID = 4056003556884568241L;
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
            public static final long serialVersionUID = -1938750440827125853L;
            /**
             * Left null when the cards key is absent.
             */
            @JSONField(name = "cards")
            public List<SpecialCard> mCards;
        }

        /**
         * 专题活动信息
         */
        public static class SpecialCard implements Serializable{
            /**
             * In this card, mType is primitive, so a missing type reads as 0. fastjson converts
             * etime into the Date field. The colors, image and button target stay raw strings that
             * nothing here parses.
             */
            public static final long serialVersionUID = 9104339485539701681L;

            /**
             * 类型
             */
            @JSONField(name = "type")
            public int mType;

            /**
             *卡片标题
             */
            @JSONField(name = "title")
            public String mTitle;

            /**
             * 卡片标题选中态字体配色
             */
            @JSONField(name = "titleSelectedColor")
            public String mTitleSelectedColor;

            /**
             * 卡片标题默认态字体配色
             */
            @JSONField(name = "titleColor")
            public String mTitleColor;

            /**
             * 文档id列表
             */
            @JSONField(name = "ids")
            public List<String> mIds;

            /**
             * 文档的检索词
             */
            @JSONField(name = "querys")
            public String mQueryWords;

            /**
             * 有限期时间点
             */
            @JSONField(name = "etime")
            public Date mEndTime;

            /**
             * 背景色
             */
            @JSONField(name = "backgroundColor")
            public String mBgColor;

            /**
             * 背景图
             */
            @JSONField(name = "img")
            public String mCardBgUrl;

            /**
             * 按钮字体色
             */
            @JSONField(name = "btnColor")
            public String mBtnColor;

            /**
             * 按钮文字
             */
            @JSONField(name = "btnName")
            public String mBtnName;

            /**
             * 按钮跳转地址
             */
            @JSONField(name = "btnOperation")
            public String mRouteUrl;

        }

    }
}

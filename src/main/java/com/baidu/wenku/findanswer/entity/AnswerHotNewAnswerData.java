/*
 * Maps one page of the hot or newest answers reply. Data carries the total count, the titles and
 * the list of AnswerSearchItemEntity records, and status carries the code and message.
 */
package com.baidu.wenku.findanswer.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class AnswerHotNewAnswerData implements Serializable {
    public static class AnswerHotNewAnswerEntity implements Serializable {
        @JSONField(name = "total")
        public int mTotal;//热门、最新答案总数

        @JSONField(name = "title")
        public String mTitle;

        @JSONField(name = "sub_title")
        public String mSubTitle;
        @JSONField(name = "answers")
        public ArrayList<AnswerSearchItemEntity> mHotNewAnswerList;//  一页热门、最新答案列表
    }


    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;

        /**
         * Declared as Object, so the msg value keeps whatever JSON type arrives.
         */
        @JSONField(name = "msg")
        public Object mMsg;
    }

    @JSONField(name = "data")
    public AnswerHotNewAnswerEntity mData;

    /**
     * Typed with AnswerClasifyData.StatusEntity, whose msg is a String, not with the nested
     * StatusEntity declared above.
     */
    @JSONField(name = "status")
    public AnswerClasifyData.StatusEntity mStatus;
}

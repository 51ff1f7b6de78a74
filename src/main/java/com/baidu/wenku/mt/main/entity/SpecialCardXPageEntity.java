/*
 * Binds the same status, data, form_data and cards layout as the other page entities, but each
 * card carries display settings: title, background image, colors, button label and route, an end
 * time, an id list and query words. None of these types declares a serialVersionUID, so Java
 * serialization computes one that changes when fields change.
 */
package com.baidu.wenku.mt.main.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SpecialCardXPageEntity implements Serializable {

    @JSONField(name = "status")
    public StatusEntity mStatus;

    @JSONField(name = "data")
    public DataEntity mData;

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class DataEntity implements Serializable {

        @JSONField(name = "form_data")
        public FromData mFromData;
    }

    public static class FromData implements Serializable {

        @JSONField(name = "cards")
        public List<SpecialCard> mCards;
    }

    public static class SpecialCard implements Serializable {
        @JSONField(name = "title")
        public String mTitle;
        @JSONField(name = "img")
        public String mCardBgUrl;
        @JSONField(name = "type")
        public int mType;
        @JSONField(name = "titleColor")
        public String mTitleColor;
        @JSONField(name = "titleSelectedColor")
        public String mTitleSelectedColor;
        @JSONField(name = "backgroundColor")
        public String mBgColor;
        @JSONField(name = "btnColor")
        public String mBtnColor;
        @JSONField(name = "btnName")
        public String mBtnName;
        @JSONField(name = "btnOperation")
        public String mRouteUrl;
        @JSONField(name = "etime")
        public Date mEndTime;
        @JSONField(name = "ids")
        public List<String> mIds;
        @JSONField(name = "querys")
        public String mQueryWords;
    }

}

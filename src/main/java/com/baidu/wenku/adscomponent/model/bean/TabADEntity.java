/*
 * Describes a tab-style ad; FloatADView reads its type, image, jump URL, md5, name and log fields
 * to show, route and log it.
 */
package com.baidu.wenku.adscomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TabADEntity implements Serializable {
    /**
     * FloatADView compares adType against the literal strings "ball" and "bar" rather than these
     * constants, so the values must stay equal.
     */
    public static final String TYPE_BALL = "ball";
    public static final String TYPE_BAR = "bar";
    public static final String TYPE_CARD = "card";
    public static final String TYPE_TAB = "tab";
    @JSONField(name = "button")
    public String adButton;
    @JSONField(name = "content")
    public String adContent;
    @JSONField(name = "image")
    public String adPic;
    @JSONField(name = "source")
    public String adSubTitle;
    @JSONField(name = "tag")
    public String adTip;
    @JSONField(name = "title")
    public String adTitle;
    @JSONField(name = "type")
    public String adType;
    @JSONField(name = "jumpUrl")
    public String jumpUrl;
    /**
     * These carry no annotation, so fastjson binds them by field name; FloatADView copies all
     * three into every show and click statistic.
     */
    public String logDocId;
    public String logPosition;
    public String logQuery;

    /**
     * FloatADView builds its per-day close key from this value, so ads with the same md5 share
     * dismissal state.
     */
    @JSONField(name = "md5")
    public String md5;

    @JSONField(name = "name")
    public String name;

    public TabADEntity() {
    }
}

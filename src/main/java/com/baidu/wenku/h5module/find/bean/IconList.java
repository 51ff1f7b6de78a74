/*
 * One icon entry from an icon_list, mapped field by field from JSON by fastjson; every value,
 * including the version bounds and date, stays a raw string that users of the bean must interpret.
 */
package com.baidu.wenku.h5module.find.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class IconList implements Serializable {

    /**
     * Android起始版本
     */
    @JSONField(name = "androidBeginVersion")
    public String mBeginVersion;

    /**
     * Kept as given in the JSON; no format is enforced here.
     */
    @JSONField(name = "date")
    public String mDate;

    /**
     * Android结束版本
     */
    @JSONField(name = "androidEndVersion")
    public String mEndVersion;

    /**
     * 角标展示
     */
    @JSONField(name = "badgeDisplay")
    public String mBadgeDisplay;

    /**
     * 角标展示的URL链接
     */
    @JSONField(name = "badgeUrl")
    public String mBadgeUrl;

    /**
     * icon图片链接
     */
    @JSONField(name = "imgUrl")
    public String mIconUrl;

    /**
     * icon标题
     */
    @JSONField(name = "title")
    public String mIconTitle;

    /**
     * icon路由
     */
    @JSONField(name = "router")
    public String mIconRouter;
}

/*
 * Holds one reader menu entry filled from JSON by fastjson, where each JSONField annotation maps a
 * JSON key onto a differently named field, such as id onto key and order onto mPosition.
 */
package com.baidu.wenku.bdreader.menu;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MenuBean implements Serializable {
    /**
     * 序列号
     */
    public static final long serialVersionUID = 6465585400275591290L;

    /**
     * Defaults to true for every new instance; it, localDefImg, clickable and mode carry no
     * JSONField name.
     */
    public boolean enabled = true;

    @JSONField(name = "platform")
    public int platform;

    /**
     * 功能id
     */
    @JSONField(name = "id")
    public int key;

    /**
     * 功能名称
     */
    @JSONField(name = "name")
    public String name;

    /**
     * 是否默认显示
     */
    @JSONField(name = "show")
    public boolean defaultShow;

    /**
     * 排序
     */
    @JSONField(name = "order")
    public int mPosition;

    /**
     * 路由
     */
    @JSONField(name = "router")
    public String router;

    // 图标 日间模式
    @JSONField(name = "img_day")
    public String mImgDay;
    // 图标 夜间模式
    @JSONField(name = "img_night")
    public String mImgNight;

    public int localDefImg;

    // 开始版本
    @JSONField(name = "beginVersion")
    public String mBeginVersion;

    // 结束版本
    @JSONField(name = "endVersion")
    public String mEndVersion;

    // 是否可点击
    public boolean clickable;

    public int mode;


}

/*
 * Holds one tool entry's name, images, route and version, with keys bound by fastjson through the
 * @JSONField names, plus int constants for the unadded, selected and added states.
 */
package com.baidu.wenku.aicollectmodule.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AiPageConfigEntity implements Serializable {

    //是否未添加
    public static final int UN_ADD = 0;
    //是否被选中
    public static final int SELECTED = 1;
    //是否已添加
    public static final int ADDED = 2;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "image_url")
    public String imageUrl;

    @JSONField(name = "table_image_url")
    public String tableImageUrl;

    @JSONField(name = "route_url")
    public String routeUrl;

    // 版本号
    @JSONField(name = "version")
    public String version;

    @JSONField(name = "ai_id")
    public String aiId;

    @JSONField(name = "is_show_red_point")
    public boolean isShowRedPoint;

    // 是否有快捷指令
    public int isHasShortCut = 0;

    /**
     * Sets the red-point flag to false and the shortcut value to 0, so these defaults stay in
     * place when the JSON leaves them out.
     */
    public AiPageConfigEntity() {
        isShowRedPoint = false;
        isHasShortCut = 0;
    }
}

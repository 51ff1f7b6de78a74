/*
 * Holds one ad record as parsed by fastjson; only mIsInnerLinkUrl takes a different JSON key, and
 * tpl_data nests the Android payload.
 */
package com.baidu.wenku.adscomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AdEntity implements Serializable {
    public String adPid;
    public String ad_id;
    public int end_time;
    public String from;
    public int height;

    /**
     * The JSON key open_inner_link is bound to this int field under a different name.
     */
    @JSONField(name = "open_inner_link")
    public int mIsInnerLinkUrl;
    public String pic;
    public String reportUrl;
    public String router_link_url;
    public int showAdCooperationText;
    public String text;
    public TplDataEntity tpl_data;
    public String tpl_id;
    public String url;
    public int width;

    public AdEntity() {
    }
}

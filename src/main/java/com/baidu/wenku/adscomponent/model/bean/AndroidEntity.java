/*
 * Carries the Android part of an ad: text, images, link and deep-link data, package download
 * details and arrays of tracking URLs. fastjson binds three fields to JSON keys with other names.
 */
package com.baidu.wenku.adscomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AndroidEntity implements Serializable {
    public String H5Url;
    public String apk_md5;
    public int apk_size;
    public String apk_url;
    /**
     * The click, exposure and loaded trackers are arrays, so each event can list several URLs.
     */
    public String[] clickUrl;
    public String description;
    public String[] exposureUrl;
    public String icon;
    public String imageUrl;

    @JSONField(name = "impr_url")
    public String imprUrl;
    public String installed_callback;
    public int installed_count;
    public int isClickable;
    public int jumpType;
    public String linkUrl;
    public String[] loadedUrl;

    /**
     * Bound from deeplink, while its flag comes from support_deeplink.
     */
    @JSONField(name = "deeplink")
    public String mDeepLinkUrl;

    @JSONField(name = "support_deeplink")
    public boolean mSupportDeepLink;
    public String package_name;
    public int template_type;
    public String title;
    public int type;

    public AndroidEntity() {
    }
}

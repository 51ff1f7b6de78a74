/*
 * Holds the share detail page URL, built once from the API host plus a fixed path.
 */
package com.baidu.wenku.shareservicecomponent.share;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.io.File;

/**
 * 分享URL
 */

public class ShareUrls {

    public final static String shareDetailUrl = ApiUrls.Urls.ydHost + File.separator + "prohome/share/detail?wksource=wkna";

}

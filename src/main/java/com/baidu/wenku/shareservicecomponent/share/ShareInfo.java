/*
 * Mutable holder for one share request's text, link, image, file and type fields, read directly by
 * executors; imageUrl starts with a default icon URL.
 */
package com.baidu.wenku.shareservicecomponent.share;

import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;

import java.io.File;

public class ShareInfo {

    public String title;
    public String fileExtension;
    public String summary;
    public String targetUrl;
    public String imageUrl = "https://images.example/share_icon.png";
    public String imageLocalPath;
    public String extraText;
	public int shareFlag;
	public int shareType;
    public int shareSource;

    public final static String inviteSharePath = ReaderSettings.wenkuStDir + File.separator + "invite_share.png";
}

/*
 * Download constants: the root folder name, read from app resources through ServiceLocator when
 * the class loads, and a jump URL ending in "docId=" that waits for an id.
 */
package com.baidu.wenku.uniformcomponent.configuration;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class DownloadConfig {
    public static final String folderRootName = ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.folder_root_name);
    public static final String jumpDownloadUrl = ApiUrls.Urls.tanbiHost + "/h5stbusiness/browse/jumpdownload?fromKey=wkst223_readview&docId=";
}

package com.baidu.wenku.officepoimodule.plugin;

import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.officepoimodule.file.PathManager;

import java.io.File;

/**
 * apk downloader
 * 插件下载管理类
 */
public final class ApkDownloader {


    /**
     * The apk plugin's name, without the postfix '.apk'
     */
    public String apkName;

    /**
     * Constructor
     *
     * @param apkName The apk plugin's name, without the postfix '.apk'
     */
    public ApkDownloader(String apkName) {
        this.apkName = apkName;
    }

    /**
     * 下载plugin; an existing file for this apk name is deleted first.
     */
    public boolean download() {
        File pluginFile = new File(PathManager.getCacheFilePath("OfficePoiPluginModule-release-201801271549") + apkName + ".apk");
        if (pluginFile.exists()) {
            pluginFile.delete();
        }
        String pluginUrl = "https://static.example/v1/android/solomon-plugin/OfficePoiPluginModule-release-201801271549-1526371629299.apk";
        String savePath = PathManager.getCacheFilePath("OfficePoiPluginModule-release-201801271549");
        return HttpRequestManager.getInstance().downloadFileSync(pluginUrl, savePath, apkName + ".apk");
    }
}

/*
 * Office plugin installer with a fixed download URL and file name, saving into the plugin
 * directory that PluginPathResolver supplies. One shared instance is reached through getInstance.
 * Android O and later get a channel-based notification, older versions a compatible one. On
 * success the path is logged and installListener, if set, is told that the OFFICE plugin was
 * installed.
 */
package com.baidu.wenku.usercenter.plugin.model.implementation;

import android.content.Context;
import android.os.Build;

import com.baidu.wenku.base.view.widget.notification.ChannelNotification;
import com.baidu.wenku.base.view.widget.notification.CompatNotification;
import com.baidu.wenku.officepoimodule.manager.OfficePoiPluginManager;
import com.baidu.wenku.officepoimodule.plugin.PluginPathResolver;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.usercenter.plugin.model.PluginInfo;
import com.baidu.wenku.usercenter.plugin.model.protocol.PluginInstallCallback;

import java.io.File;

public class OfficePluginInstaller extends BasePluginInstaller {

    /**
     * Stays null until setInstallListener is called. While it is null, a finished install is only
     * logged.
     */
    public PluginInstallCallback installListener = null;

    public OfficePluginInstaller() {
        downloadUrl = "https://plugins.example/v1/android/solomon-plugin/OfficePoiPluginModule-release-201801271549-1526371629299.apk";
        mFileName = "OfficePoiPluginModule-release-201801271549.apk";
        mFilePath = PluginPathResolver.getPluginDirPath();
    }

    public void setInstallListener(PluginInstallCallback listener) {
        this.installListener = listener;
    }

    @Override
    public void performDownload() {
        download(downloadUrl, mFileName, mFilePath);
    }

    public static OfficePluginInstaller getInstance() {
        // The holder class is initialised by the JVM on its first use, so the instance is built
        // lazily on the first call.
        return SingletonHolder.getInstance();
    }

    private static class SingletonHolder {
        public static OfficePluginInstaller INSTANCE = new OfficePluginInstaller();

        public static OfficePluginInstaller getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void createProgressBar() {
        // Android O and later need a notification channel, so the channel-based notification is
        // chosen there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotifyProgressBar = new ChannelNotification();
        } else {
            mNotifyProgressBar = new CompatNotification();
        }
    }

    @Override
    public void onInstallSuccess(String localUrl) {
        LogUtils2.d("hello:" + localUrl);
        if (installListener != null)
            installListener.notifyPluginInstallSuccess(PluginInfo.PluginType.OFFICE);
    }


    public boolean isInstalled() {
        // Reads the flag kept by the Office module's manager, not the presence of the downloaded
        // file.
        return OfficePoiPluginManager.installed;
    }

    public void deleteDownloadedFile(Context context) {
        // The path is built from the same directory and file name that performDownload passes to
        // download.
        File file = new File(mFilePath + File.separator + mFileName);
        if (file.exists()) {
            file.delete();
        }
    }
}

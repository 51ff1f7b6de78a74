/*
 * Gives screens one entry point for installing and removing the PDF and second plugins, forwarding
 * each call to the managers held by a model it creates. For the PDF plugin, setOpenBookPath must
 * run before the install completes, because the manager reads the saved path once extraction
 * succeeds.
 */
package com.baidu.wenku.usercenter.plugin.presenter;

import android.content.Context;

import com.baidu.wenku.usercenter.plugin.model.implementation.OfficePluginInstaller;
import com.baidu.wenku.usercenter.plugin.model.implementation.PdfPluginManager;
import com.baidu.wenku.usercenter.plugin.model.implementation.PluginModelImpl;
import com.baidu.wenku.usercenter.plugin.model.protocol.PluginDataSource;

/**
 * Model层数据处理器
 */
public class PluginPresenter {
    public PluginDataSource dataSource;

    public PluginPresenter() {
        dataSource = new PluginModelImpl();
    }

    /**
     * 清除pdf插件文件
     *
     * @param context 上下文
     */
    public void clearPdfPlugin(Context context) {
        getPdfManager().deleteInstalledFiles(context);
    }

    /**
     * 清除第二套插件文件
     *
     * @param context 上下文
     */
    public void clearSecondPlugin(Context context) {
        getSecondManager().deleteDownloadedFile(context);
    }

    /**
     * 设置下载完成打开书籍路径
     *
     * @param openBookPath 文件路径
     */
    public void setOpenBookPath(String openBookPath) {
        getPdfManager().savePendingOpenPath(openBookPath);
    }

    /**
     * 安装pdf插件
     */
    public void installPdfPlugin() {
        getPdfManager().beginInstall();
    }

    /**
     * 安装第二套插件
     */
    public void installSecondPlugin() {
        getSecondManager().beginInstall();
    }

    /**
     * Fetched from the data source on every call rather than cached in a field.
     */
    private PdfPluginManager getPdfManager() {
        return dataSource.getPdfManager();
    }

    private OfficePluginInstaller getSecondManager() {
        return dataSource.getSecondManager();
    }
}

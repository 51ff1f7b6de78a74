package com.baidu.wenku.usercenter.plugin.model.protocol;

import com.baidu.wenku.usercenter.plugin.model.PluginItem;
import com.baidu.wenku.usercenter.plugin.model.implementation.OfficePluginInstaller;
import com.baidu.wenku.usercenter.plugin.model.implementation.PdfPluginManager;

import java.util.List;

/**
 * 插件数据获取
 */

public interface PluginDataSource {

    /**
     * 获取pdf插件管理者
     *
     * @return {@link PdfPluginManager}
     */
    PdfPluginManager getPdfManager();

    /**
     * 获取第二套插件管理者
     *
     * @return {@link OfficePluginInstaller}
     */
    OfficePluginInstaller getSecondManager();

    /**
     * 获取列表数据
     *
     * @return {@link PluginItem}
     */
    List<PluginItem> getData();
}

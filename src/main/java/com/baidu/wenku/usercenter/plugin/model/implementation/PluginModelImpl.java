/*
 * Builds the list of plugins shown to the user. It walks every PluginType value in declaration
 * order and fills one PluginItem for each. The installed state comes from the Office installer and
 * the PDF manager each time getData is called. It also gives access to the shared PDF manager and
 * Office installer.
 */
package com.baidu.wenku.usercenter.plugin.model.implementation;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.plugin.model.PluginInfo;
import com.baidu.wenku.usercenter.plugin.model.PluginItem;
import com.baidu.wenku.usercenter.plugin.model.protocol.PluginDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the list of available plugins.
 */

public class PluginModelImpl implements PluginDataSource {
    @Override
    public List<PluginItem> getData() {
        List<PluginItem> list = new ArrayList<>();
        // Adds one item per enum value. A value other than OFFICE or PDF still adds an item whose
        // fields are left unset.
        for (PluginInfo.PluginType type : PluginInfo.PluginType.values()) {
            PluginItem item = new PluginItem();
            switch (type) {
                case OFFICE:
                    item.type = PluginInfo.PluginType.OFFICE;
                    item.iconRes = R.drawable.icon;
                    item.name = "Office格式安装";
                    // Checked on each call, so calling getData again reflects installs made since
                    // the last call.
                    item.installed = OfficePluginInstaller.getInstance().isInstalled();
                    item.description = "安装本产品的Office插件后，即可阅读本地的Office格式文档";
                    item.size = PluginInfo.PluginSize.OFFICE.getSize();
                    break;
                case PDF:
                    item.type = PluginInfo.PluginType.PDF;
                    item.iconRes = R.drawable.ic_plugin_pdf;
                    // PDF text comes from string resources through the app context, while the
                    // Office name and description are written inline.
                    item.name = ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.plugin_pdf_title);
                    item.installed = PdfPluginManager.getInstance().isPluginInstalled();
                    item.description = ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.plugin_pdf_description);
                    item.size = PluginInfo.PluginSize.PDF.getSize();
                    break;
                default:
                    break;
            }
            list.add(item);
        }
        return list;
    }

    @Override
    public PdfPluginManager getPdfManager() {
        return PdfPluginManager.getInstance();
    }

    @Override
    public OfficePluginInstaller getSecondManager() {
        return OfficePluginInstaller.getInstance();
    }
}

/*
 * Connects the plugin list view to a model it creates itself. loadData fetches the rows and hands
 * them to the view, and markPluginInstalled flags rows when an install callback reports a type.
 * addInstallCallback registers one callback on both the PDF and the second plugin manager, so the
 * same handler hears about either install.
 */
package com.baidu.wenku.usercenter.plugin.presenter;

import com.baidu.common.adapter.CommonAdapter;
import com.baidu.wenku.usercenter.plugin.model.PluginInfo;
import com.baidu.wenku.usercenter.plugin.model.PluginItem;
import com.baidu.wenku.usercenter.plugin.model.implementation.PluginModelImpl;
import com.baidu.wenku.usercenter.plugin.model.protocol.PluginDataSource;
import com.baidu.wenku.usercenter.plugin.model.protocol.PluginInstallCallback;
import com.baidu.wenku.usercenter.plugin.view.populate.PluginDataView;

import java.util.List;

/**
 * 插件列表处理
 */

public class PluginListPresenter {
    public PluginDataView view;
    public PluginDataSource dataSource;

    public PluginListPresenter(PluginDataView view) {
        this.view = view;
        dataSource = new PluginModelImpl();
    }

    /**
     * 添加插件安装回调
     *
     * @param callback 回调
     */
    public void addInstallCallback(PluginInstallCallback callback) {
        dataSource.getPdfManager().setInstallCallback(callback);
        dataSource.getSecondManager().setInstallListener(callback);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        List<PluginItem> list = dataSource.getData();
        view.fillData(list);
    }

    /**
     * 标记已安装插件
     *
     * @param adapter 数据源
     * @param type    插件类型
     */
    public void markPluginInstalled(CommonAdapter<PluginItem> adapter, PluginInfo.PluginType type) {
        // Every row of the matching type is flagged, and the adapter refreshes once per match;
        // with no match nothing is redrawn.
        for (PluginItem item : adapter.getData()) {
            if (item.type == type) {
                item.installed = true;
                adapter.notifyDataSetChanged();
            }
        }
    }
}

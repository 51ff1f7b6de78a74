/*
 * Callback through which a view receives a list of plugin items to display.
 */
package com.baidu.wenku.usercenter.plugin.view.populate;

import java.util.List;

import com.baidu.wenku.usercenter.plugin.model.PluginItem;

public interface PluginDataView {
    void fillData(List<PluginItem> pages);
}

/*
 * Plain mutable holder for one plugin list row, read and set directly through its public fields.
 */
package com.baidu.wenku.usercenter.plugin.model;

/**
 * 插件文档类型Model
 */
public class PluginItem {
    public int iconRes;
    public String name;
    public String size;
    public String description;
    public PluginInfo.PluginType type;
    public boolean installed;
}

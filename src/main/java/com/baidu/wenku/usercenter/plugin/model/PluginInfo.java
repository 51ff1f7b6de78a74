package com.baidu.wenku.usercenter.plugin.model;

/**
 * 插件信息：插件类型及安装包大小
 */
public class PluginInfo {

    /**
     * 插件类型，列表按此顺序展示
     */
    public enum PluginType {
        OFFICE,
        PDF
    }

    /**
     * 插件安装包大小，用于安装提示和列表展示
     */
    public enum PluginSize {
        OFFICE("9.6M"),
        PDF("5.2M");

        private final String size;

        PluginSize(String size) {
            this.size = size;
        }

        public String getSize() {
            return size;
        }
    }
}

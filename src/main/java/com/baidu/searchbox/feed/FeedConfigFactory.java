package com.baidu.searchbox.feed;

/**
 * 宿主提供的信息流配置：未设置时 FeedConfig 使用各配置的默认值
 */
public interface FeedConfigFactory {

    FeedConfig.TabData createTabData();

    FeedConfig.Module createModule();

    FeedConfig.Tab createTab();

    FeedConfig.WidgetConfig createWidgetConfig();
}

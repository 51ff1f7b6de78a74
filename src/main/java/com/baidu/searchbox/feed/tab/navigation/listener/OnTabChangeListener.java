package com.baidu.searchbox.feed.tab.navigation.listener;

/**
 * 导航栏tab切换的回调接口
 */
public interface OnTabChangeListener {


}

package com.baidu.searchbox.feed.event;

/**
 * 外部对信息流的操作事件，id 2 为刷新当前可见频道
 */
public class FeedActionEvent {

    public int id;
}

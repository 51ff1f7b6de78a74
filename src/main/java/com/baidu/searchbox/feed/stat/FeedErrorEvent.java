package com.baidu.searchbox.feed.stat;

/**
 * 信息流的一个异常事件：类型、描述与附加信息
 */
public class FeedErrorEvent {
    public int type;
    public String description;
    public String message;
}

package com.baidu.searchbox.feed.model;

/**
 * 信息流列表中的一条数据
 */
public class FeedItem {

    /** 数据 id */
    public String id;

    /** 所属频道 */
    public ChannelInfo channelInfo = new ChannelInfo();

    public static class ChannelInfo {
        /** 频道 id */
        public String channelId;
    }
}

package com.baidu.searchbox.feed.model;

/**
 * 信息流列表中的一条数据
 */
public class FeedItem {

    /** 数据 id */
    public String id;

    /** 模板名 */
    public String layout;

    /** 条目内容 */
    public FeedItemData data;

    /** 模板附加数据 */
    public FeedTemplateData templateData;

    /** 点击时执行的动作 */
    public FeedActionData actionData;

    /** 列表中的位置与已读状态 */
    public ReadInfo readInfo;

    /** 所属频道 */
    public ChannelInfo channelInfo = new ChannelInfo();

    public static class ChannelInfo {
        /** 频道 id */
        public String channelId;
    }

    public static class ReadInfo {
        /** 列表中的位置 */
        public int position;
        /** 是否已读 */
        public boolean isRead;
    }
}

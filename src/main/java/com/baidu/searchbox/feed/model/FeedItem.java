package com.baidu.searchbox.feed.model;

import android.text.TextUtils;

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

    /** 条目的来源、频道与所在刷新批次 */
    public BaseItemData baseItemData = new BaseItemData();

    /** 阅读后请求插入数据的延时（秒），为空则不请求 */
    public String insertDelay;

    /** 列表中的运行状态：已读、已展示、频道与刷新批次、是否来自缓存 */
    public FeedItemState runtimeStatus = new FeedItemState();

    /** 去重信息 */
    public FeedItemExtra dup;

    /** 不感兴趣的反馈理由 */
    public FeedFeedbackInfo feedback;

    /** 时间戳 */
    public String ts;

    /** 数据签名 */
    public String dataSign;

    /** 是否可朗读、正文是否可朗读 */
    public String isTts;
    public String isTtsBody;

    /** 扩展字段（JSON 文本） */
    private String ext;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * 检查条目能否展示：要有 id、模板名与内容
     */
    public static Validation validate(FeedItem item) {
        return new Validation(item != null && !TextUtils.isEmpty(item.id) && !TextUtils.isEmpty(item.layout)
                && item.data != null);
    }

    public static class Validation {
        private final boolean ok;

        Validation(boolean ok) {
            this.ok = ok;
        }

        public boolean isOk() {
            return ok;
        }
    }

    public static class BaseItemData {
        /** 来源，如阅读后插入为 read_insert */
        public String source;
        /** 频道 id */
        public String channelId;
        /** 刷新批次 */
        public String refreshIndex = "0";
    }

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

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

    /** 列表页为展示它而记下的信息：位置、视图类型、展示与已读标记 */
    public FeedItemInfo info = new FeedItemInfo();

    /** 阅读后插入数据的标记，插入后清空 */
    public String insertFlag;

    /** 因阅读了哪条而被插入，非插入的条目为空 */
    public String insertInfo;

    /** 服务端下发的附加信息 */
    public FeedItemExtra extra;

    /** 条目的内容地址（落地页、预取与视频） */
    private FeedContent content;

    /** 条目的朗读模型 */
    private FeedTtsModel ttsModel;

    /** 扩展字段（JSON 文本） */
    private String ext;

    /** 展示用的数据 */
    public FeedItemData getDisplayData() {
        return data;
    }

    public synchronized FeedContent getContent() {
        if (content == null) {
            content = new FeedContent();
        }
        return content;
    }

    public synchronized FeedTtsModel getTtsModel() {
        if (ttsModel == null) {
            ttsModel = new FeedTtsModel(id);
        }
        return ttsModel;
    }

    /** 曝光状态：展示过且未删除才有效，读过即已消费 */
    public ExposureState getExposureState() {
        return new ExposureState(info);
    }

    /** 条目的有效期状态 */
    public static ItemState getState(FeedItem item) {
        return new ItemState(item);
    }

    public static class ExposureState {
        private final FeedItemInfo info;

        ExposureState(FeedItemInfo info) {
            this.info = info;
        }

        public boolean hasShown() {
            return info.hasShown;
        }

        public boolean isValid() {
            return info.hasShown && !info.isDeleted;
        }

        public boolean isConsumed() {
            return info.isRead;
        }
    }

    public static class ItemState {
        private final FeedItem item;

        ItemState(FeedItem item) {
            this.item = item;
        }

        /** 有有效期且过期时间（秒）已到 */
        public boolean isExpired() {
            FeedItemData data = item.data;
            return data != null && data.validTime > 0 && data.mExpireTime > 0
                    && data.mExpireTime <= System.currentTimeMillis() / 1000;
        }
    }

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

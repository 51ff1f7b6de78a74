package com.baidu.searchbox.danmakulib.event;

import android.text.TextUtils;

import java.util.Set;

/**
 * Posted on the EventBus with the danmakus praised under one topic.
 */
public class DanmakuPraiseEvent {

    public final int type;
    public String topicId;
    public Set<PraiseInfo> danmakuInfoSet;

    public DanmakuPraiseEvent(int type) {
        this.type = type;
    }

    public DanmakuPraiseEvent setTopicId(String topicId) {
        this.topicId = topicId;
        return this;
    }

    public DanmakuPraiseEvent setDanmakuInfoSet(Set<PraiseInfo> danmakuInfoSet) {
        this.danmakuInfoSet = danmakuInfoSet;
        return this;
    }

    /**
     * One praised danmaku; a mocked one was made locally and has no server copy. Equal by id and
     * mocked flag, so a set holds each praise once.
     */
    public static class PraiseInfo {
        public final String danmakuId;
        public final boolean isMocked;

        public PraiseInfo(String danmakuId, boolean isMocked) {
            this.danmakuId = danmakuId;
            this.isMocked = isMocked;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PraiseInfo)) {
                return false;
            }
            PraiseInfo other = (PraiseInfo) o;
            return isMocked == other.isMocked && TextUtils.equals(danmakuId, other.danmakuId);
        }

        @Override
        public int hashCode() {
            return (danmakuId == null ? 0 : danmakuId.hashCode()) * 31 + (isMocked ? 1 : 0);
        }
    }
}

/*
 * Maps a reply-list response with fastjson. "status" fills status, and "data" fills a DataBean.
 * Its "list" holds ReplyBean entries and its "hasMore" is read as an int.
 */
package com.baidu.student.passnote.main.detail.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 回复那一块的描述
 */
public class PassNoteDetailReplyEntity implements Serializable {

    @JSONField(name = "status")
    public StatusBean status;
    @JSONField(name = "data")
    public DataBean data;

    public static class DataBean implements Serializable {
        @JSONField(name = "list")
        public List<ReplyBean> replyList;

        @JSONField(name = "hasMore")
        public int hasMore;

        /**
         * A newly built DataBean starts with an empty ArrayList. If "list" is never assigned,
         * replyList is empty rather than null.
         */
        public DataBean() {
            replyList = new ArrayList<>();
        }

    }

    public static class ReplyBean implements Serializable {

        @JSONField(name = "replyId")
        public String replyId;
        /**
         * As in the question entity, the JSON key "headimg" is read into avatar.
         */
        @JSONField(name = "headimg")
        public String avatar;
        @JSONField(name = "uname")
        public String uname;
        @JSONField(name = "isVip")
        public int isVip;
        @JSONField(name = "createDate")
        public String createDate;
        @JSONField(name = "content")
        public String content;
        @JSONField(name = "isSelf")
        public int isSelf;
        @JSONField(name = "isLike")
        public int isLike;
        /**
         * likeCount and notLikeCount are longs, while isLike and isNotLike are ints.
         */
        @JSONField(name = "likeCount")
        public long likeCount;
        @JSONField(name = "pic")
        public String pic;
        @JSONField(name = "isNotLike")
        public int isNotLike;
        @JSONField(name = "status")
        public int status;
        @JSONField(name = "notLikeCount")
        public long notLikeCount;
    }
}

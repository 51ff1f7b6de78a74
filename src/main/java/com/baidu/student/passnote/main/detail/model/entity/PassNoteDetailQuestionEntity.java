/*
 * Maps a note-question response with fastjson. The JSON "status" object fills status, and "data"
 * fills mQuestion, a QuestionBean.
 */
package com.baidu.student.passnote.main.detail.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 问题那一块描述
 */

public class PassNoteDetailQuestionEntity implements Serializable {

    @JSONField(name = "status")
    public StatusBean status;
    @JSONField(name = "data")
    public QuestionBean mQuestion;

    public static class QuestionBean implements Serializable {

        @JSONField(name = "noteId")
        public String noteId;
        /**
         * The JSON key "headimg" is read into avatar, so this field's name differs from the name
         * used in the response.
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
        @JSONField(name = "picSize")
        public String picSize;
        @JSONField(name = "isSelf")
        public int isSelf;
        /**
         * replyCount is a long, so counts beyond the int range parse without overflow, while
         * isVip, isSelf and status stay ints.
         */
        @JSONField(name = "replyCount")
        public long replyCount;
        @JSONField(name = "status")
        public int status;
        @JSONField(name = "pic")
        public String pic;
    }
}

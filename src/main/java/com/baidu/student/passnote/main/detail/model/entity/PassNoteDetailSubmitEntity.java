/*
 * Maps a submit response with fastjson. "status" fills status, and "data" fills mData, whose only
 * field is the returned noteId.
 */
package com.baidu.student.passnote.main.detail.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * submit 的返回结果
 */

public class PassNoteDetailSubmitEntity implements Serializable {

    @JSONField(name = "status")
    public StatusBean status;
    @JSONField(name = "data")
    public DataBean mData;

    public static class DataBean implements Serializable {
        @JSONField(name = "noteId")
        public String noteId;
    }
}

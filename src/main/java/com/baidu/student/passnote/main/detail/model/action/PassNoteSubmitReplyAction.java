package com.baidu.student.passnote.main.detail.model.action;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.student.passnote.main.detail.model.action.base.ActionRequest;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.io.Serializable;
import java.util.Map;

/**
 * 提交笔记回复：文字回复带 content，图片回复带上传得到的图片 key 和签名
 */
public class PassNoteSubmitReplyAction extends ActionRequest {
    public String content;
    public String picId;
    public String sign;
    public String noteId;

    public PassNoteSubmitReplyAction(String content, String picId, String sign, String noteId) {
        this.content = content;
        this.picId = picId;
        this.sign = sign;
        this.noteId = noteId;
    }

    @Override
    public void fillParams(Map<String, String> map) {
        map.put("noteId", noteId);
        // Empty values are left out, so a text reply sends no picture keys and a picture reply no
        // content.
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        if (!TextUtils.isEmpty(picId)) {
            map.put("picId", picId);
        }
        if (!TextUtils.isEmpty(sign)) {
            map.put("sign", sign);
        }
    }

    @Override
    public String buildRequestUrl() {
        return URL + ApiUrls.Urls.stNoteReplyAddPath;
    }

    /**
     * 回复接口返回
     */
    public static class Response implements Serializable {
        @JSONField(name = "status")
        public Status status;

        public Status getStatus() {
            return status;
        }

        public void setStatus(Status status) {
            this.status = status;
        }
    }

    public static class Status implements Serializable {
        @JSONField(name = "code")
        public int code;
        @JSONField(name = "msg")
        public String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}

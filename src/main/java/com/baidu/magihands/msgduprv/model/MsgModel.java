package com.baidu.magihands.msgduprv.model;

import org.json.JSONObject;

import java.util.Date;

/**
 * 去重用的推送消息：消息id、标题、内容和过期时间（毫秒）
 */
public class MsgModel {

    private String id;
    private String msgid;
    private String title;
    private String content;
    private long expiretime;

    /**
     * 读取推送消息体中的msg_id、title、content、expire_time（秒）
     */
    public void parseJson(JSONObject json) {
        msgid = json.optString("msg_id");
        title = json.optString("title");
        content = json.optString("content");
        expiretime = json.optLong("expire_time") * 1000;
    }

    /**
     * 没有过期时间的消息不算过期
     */
    public boolean isOvertime() {
        return expiretime > 0 && expiretime < System.currentTimeMillis();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getExpireTime() {
        return new Date(expiretime);
    }

    public void setExpiretime(long expiretime) {
        this.expiretime = expiretime;
    }
}

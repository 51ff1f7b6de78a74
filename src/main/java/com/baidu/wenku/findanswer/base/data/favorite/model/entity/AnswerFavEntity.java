/*
 * Holds a JSON response mapped by fastjson: a status object with a message and a numeric code,
 * plus an untyped data payload.
 */
package com.baidu.wenku.findanswer.base.data.favorite.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AnswerFavEntity implements Serializable {

    @JSONField(name = "status")
    public StatusBean status;

    @JSONField(name = "data")
    public Object data;

    public static class StatusBean {
        @JSONField(name = "msg")
        public String msg;

        @JSONField(name = "code")
        public int code;
    }
}

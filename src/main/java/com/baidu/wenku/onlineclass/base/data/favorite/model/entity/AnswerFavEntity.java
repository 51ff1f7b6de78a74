/*
 * Holds a favorite-answer response deserialized by fastjson: a status object plus an untyped data
 * payload.
 */
package com.baidu.wenku.onlineclass.base.data.favorite.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AnswerFavEntity implements Serializable {

    @JSONField(name = "status")
    public Status status;

    @JSONField(name = "data")
    public Object data;

    public static class Status {
    }
}

/*
 * Push list response holding a total count and PushNewsEntity items; the list key is camelCase
 * messageList, unlike snake_case keys elsewhere.
 */
package com.baidu.wenku.newscentermodule.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PushNewsListEntity implements Serializable {
    @JSONField(name = "total")
    public int total;
    @JSONField(name = "messageList")
    public List<PushNewsEntity> msgList;
}

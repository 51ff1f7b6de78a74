/*
 * One push message with its text, router URL, title and id, each read from the JSON key named in
 * its annotation.
 */
package com.baidu.wenku.newscentermodule.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PushNewsEntity implements Serializable {

    @JSONField(name = "message")
    public String message;
    @JSONField(name = "router_url")
    public String routerUrl;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "id")
    public String id;
}

/*
 * Each field is bound by its annotation to a snake_case JSON key in a message-center entry, so
 * field and key names can differ, as with deviceType read from device_status and endTime from
 * msg_end_time.
 */
package com.baidu.wenku.newscentermodule.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class NewsEntity implements Serializable {
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "msg_title")
    public String msgTitle;
    @JSONField(name = "msg_content")
    public String msgContent;
    @JSONField(name = "send_time")
    public long sendTime;
    @JSONField(name = "app_ver_scope")
    public String appVerScope;
    @JSONField(name = "device_status")
    public int deviceType;
    @JSONField(name = "msg_id")
    public String msgId;
    @JSONField(name = "msg_type")
    public int msgType;
    @JSONField(name = "route_type")
    public int routeType;
    @JSONField(name = "is_avail")
    public boolean isAvail;
    @JSONField(name = "is_broadcast")
    public boolean isBroadcast;
    @JSONField(name = "is_login")
    public boolean isLogin;
    @JSONField(name = "route_url")
    public String routeUrl;
    @JSONField(name = "msg_end_time")
    public long endTime;
    /**
     * isRead and isStatistics carry no key annotation, unlike the fields above; isStatistics
     * starts false.
     */
    public boolean isRead;
    public boolean isStatistics = false;
}

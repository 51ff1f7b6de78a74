/*
 * Serializable response wrapper that fastjson fills from "status" (code and message) and "data".
 * The payload stays an untyped JSONObject for later reading.
 */
package com.baidu.wenku.base.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class XReaderTtfDataEntity implements Serializable {

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int code;

        @JSONField(name = "msg")
        public String msg;
    }

    @JSONField(name = "status")
    public StatusEntity status;

    @JSONField(name = "data")
    public JSONObject data;
}

/*
 * Adds the "ttf" field to XReaderEntity, kept as raw JSON.
 */
package com.baidu.wenku.base.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

public class XReaderTtfEntity extends XReaderEntity {
    @JSONField(name = "ttf")
    public JSONObject ttf;
}

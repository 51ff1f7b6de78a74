package com.baidu.wenku.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Answer of the xreader page request when its ttf value is a font map.
 */
public class XReaderDataEntity implements Serializable {
    @JSONField(name = "data")
    public XReaderTtfEntity data;
}

package com.baidu.wenku.base.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Pages of an xreader document whose ttf value is not a font map (so no font is saved).
 */
public class XReaderExceptionEntity extends XReaderEntity {
    @JSONField(name = "ttf")
    public Object ttf;
}

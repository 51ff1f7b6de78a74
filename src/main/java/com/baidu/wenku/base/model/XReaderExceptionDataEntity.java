package com.baidu.wenku.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Answer of the xreader page request when its ttf value is not a font map.
 */
public class XReaderExceptionDataEntity implements Serializable {
    @JSONField(name = "data")
    public XReaderExceptionEntity data;
}

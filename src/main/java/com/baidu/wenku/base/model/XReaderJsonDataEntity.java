package com.baidu.wenku.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Answer of the xreader page request as the reader reads it: pages, and the font file url with
 * its offset.
 */
public class XReaderJsonDataEntity implements Serializable {
    @JSONField(name = "data")
    public DataEntity data;

    public static class DataEntity extends XReaderEntity {
        @JSONField(name = "ttf")
        public String ttf;

        @JSONField(name = "ttfOffset")
        public String ttfOffset;
    }
}

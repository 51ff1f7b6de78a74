package com.baidu.wenku.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Pages of an xreader document: the urls of the json page batches and the page images.
 */
public class XReaderEntity implements Serializable {
    @JSONField(name = "json")
    public List<String> json;

    @JSONField(name = "png")
    public List<PngEntity> png;

    public static class PngEntity implements Serializable {
        @JSONField(name = "pageIndex")
        public int pageIndex;

        @JSONField(name = "pageLoadUrl")
        public String pageLoadUrl;
    }
}

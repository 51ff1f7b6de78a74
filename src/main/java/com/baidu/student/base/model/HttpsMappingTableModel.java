package com.baidu.student.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * urlMap 服务返回的 http 到 https 映射表，键为所请求的服务名
 */
public class HttpsMappingTableModel implements Serializable {

    @JSONField(name = "urlMap")
    public UrlMapEntity mUrlMap;

    public static class UrlMapEntity implements Serializable {

        @JSONField(name = "data")
        public List<DataEntity> mData;

        public static class DataEntity implements Serializable {

            @JSONField(name = "http")
            public String mHttpPattern;

            @JSONField(name = "https")
            public String mHttpsPattern;
        }
    }
}

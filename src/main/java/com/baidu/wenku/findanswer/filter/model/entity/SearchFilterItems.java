/*
 * Maps the filter endpoint's JSON response for fastjson. It has a status block with a numeric code
 * and a message, and a data block with class entries and version entries. JSONField names bind
 * each wire key to its Java field.
 */
package com.baidu.wenku.findanswer.filter.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选数据解析类
 */
public class SearchFilterItems implements Serializable  {

    @JSONField(name = "data")
    public DataBean mData;
    @JSONField(name = "status")
    public StatusBean mStatus;

    public static class DataBean implements Serializable {
        /**
         * The wire key "class" is a Java keyword, so it needs an explicit name to bind to a field.
         */
        @JSONField(name = "class")
        public List<ClassItem> classesInfo;
        /**
         * Entries under the wire key "versionPr" are read into volumeInfo.
         */
        @JSONField(name = "versionPr")
        public List<VolumeItem> volumeInfo;

        public static class VolumeItem implements Serializable {
            @JSONField(name = "id")
            public String id;
            @JSONField(name = "name")
            public String name;
            @JSONField(name = "sort")
            public String sort;
        }

        public static class ClassItem implements Serializable {
            @JSONField(name = "id")
            public String id;
            /**
             * The wire key "cname" is read into name; level, sort and parent stay as strings, not
             * numbers.
             */
            @JSONField(name = "cname")
            public String name;
            @JSONField(name = "level")
            public String level;
            @JSONField(name = "sort")
            public String sort;
            @JSONField(name = "parent")
            public String parent;
        }
    }

    public static class StatusBean implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public Object mMsg;
    }
}

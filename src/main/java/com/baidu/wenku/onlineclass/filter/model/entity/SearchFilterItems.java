/*
 * Maps the JSON reply of the filter request through fastjson's @JSONField names. It holds a status
 * block with a code and message, and a data block. The data block holds three lists, one each for
 * platform, class and volume entries. Every id, name, sort and level field is a String regardless
 * of the JSON value type.
 */
package com.baidu.wenku.onlineclass.filter.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SearchFilterItems implements Serializable {

    @JSONField(name = "status")
    public StatusBean mStatus;
    @JSONField(name = "data")
    public DataBean mData;

    public static class StatusBean implements Serializable {
        /**
         * Typed as Object so any JSON value shape for msg is accepted.
         */
        @JSONField(name = "msg")
        public Object mMsg;
        @JSONField(name = "code")
        public int mCode;
    }

    public static class DataBean implements Serializable {
        @JSONField(name = "platform")
        public List<PlatformItem> platformInfo;
        /**
         * The JSON key is "class", which is a Java keyword, so the field needs the annotation to
         * bind.
         */
        @JSONField(name = "class")
        public List<ClassItem> classesInfo;
        @JSONField(name = "volume")
        public List<VolumeItem> volumeInfo;

        public static class PlatformItem implements Serializable {
            @JSONField(name = "id")
            public String id;
            @JSONField(name = "name")
            public String name;
            @JSONField(name = "sort")
            public String sort;
        }

        public static class VolumeItem implements Serializable {

            @JSONField(name = "id")
            public String id;
            @JSONField(name = "name")
            public String name;
            @JSONField(name = "status")
            public String status;
            @JSONField(name = "type")
            public String type;
        }

        public static class ClassItem implements Serializable {

            @JSONField(name = "id")
            public String id;
            /**
             * Reads the JSON key "cname" into the field name.
             */
            @JSONField(name = "cname")
            public String name;
            @JSONField(name = "level")
            public String level;
            /**
             * Holds the parent entry's id as a string, linking class items into a hierarchy by
             * level.
             */
            @JSONField(name = "parent")
            public String parent;
            @JSONField(name = "sort")
            public String sort;
        }
    }
}

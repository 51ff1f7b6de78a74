/*
 * Models the init config response for fastjson, whose JSONField annotations map the keys status,
 * data, configList, code, msg and bgkAppIcon onto public fields. The nested static classes mirror
 * the JSON nesting, so the icon is read as mData.configList.bgkAppIcon.
 */
package com.baidu.student.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * init config response model
 */
public class InitConfigModel implements Serializable{

    /**
     * The fixed serialVersionUID keeps Java serialization compatible across builds; each nested
     * class declares its own.
     */
    private static final long serialVersionUID = 833244924241335903L;

    /**
     * response status
     */
    @JSONField(name = "status")
    public StatusEntity mStatus;

    /**
     * response data
     */
    @JSONField(name = "data")
    public DataEntity mData;

    /**
     * data model
     */
    public static class DataEntity implements Serializable {

        private static final long serialVersionUID = -3399076364640517608L;
        /**
         * config list
         */
        @JSONField(name = "configList")
        public ConfigList configList;

    }

    /**
     * status model
     */
    public static class StatusEntity implements Serializable {

        private static final long serialVersionUID = -3336271916435939076L;

        /**
         * status mCode
         */
        @JSONField(name = "code")
        public int mCode;

        /**
         * status mMsg
         */
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class ConfigList implements Serializable{

        private static final long serialVersionUID = -8022234022521627094L;

        /**
         * The annotation pins the JSON key, so renaming the field does not change which key is
         * parsed.
         */
        @JSONField(name = "bgkAppIcon")
        public String bgkAppIcon;
    }
}

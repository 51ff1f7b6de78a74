/*
 * Fastjson-mapped response for the find tab's operative slot: status plus data.form_data, which
 * holds a single operative entry, a list of them, or both. Each OperativeData carries display,
 * link and validity fields as raw strings, so callers must parse version and time bounds
 * themselves.
 */
package com.baidu.wenku.h5module.find.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * find操作位返回值
 */

public class FindOperativeDataBean implements Serializable {
    public static final long serialVersionUID = -7415501530038188521L;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    @JSONField(name = "data")
    public DataEntity mData;

    public static class DataEntity implements Serializable {

        @JSONField(name = "form_data")
        public FromData mFromData;
    }

    public static class FromData implements Serializable {

        @JSONField(name = "operative")
        public OperativeData mOperativeData;

        /**
         * Any key absent from the JSON leaves its field null after parsing, so callers check both
         * operative and operativeList.
         */
        @JSONField(name = "operativeList")
        public List<OperativeData> mOperativeDataList;
    }

    public static class OperativeData implements Serializable {

        /**
         * 名称
         */
        public String name;

        /**
         * 链接地址
         */
        public String link_url;

        /**
         * Android结束版本
         */
        @JSONField(name = "androidEndVersion")
        public String mEndVersion;

        /**
         * Android起始版本
         */
        @JSONField(name = "androidBeginVersion")
        public String mBeginVersion;

        /**
         * 生效截止时间
         */
        public String end_time;

        /**
         * 生效起始时间
         */
        public String start_time;

        public String time_legal;

        /**
         * 是否每次都提示
         */
        public String show_always;

        /**
         * 图片地址
         */
        public String img_url;

        /**
         * 打开链接方式
         */
        public String open_type;

        /**
         * 应用版本
         */
        public String app_ver;

        /**
         * 链接类型
         */
        public String link_type;
    }
}

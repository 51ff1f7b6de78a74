/*
 * Fastjson-mapped response for the find tab icons: status plus data.form_data, which holds two
 * icon groups, findTopIcon and classifyIcon, each parsed into the same ClassifyIcon wrapper around
 * an icon_list of IconList entries.
 */
package com.baidu.wenku.h5module.find.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * find tab的顶部图标及分类图标数据类
 */
public class FindTopDataBean implements Serializable {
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

        /**
         * The top icons reuse ClassifyIcon, so both groups share one JSON shape.
         */
        @JSONField(name = "findTopIcon")
        public ClassifyIcon mTopThreeIcon;

        @JSONField(name = "classifyIcon")
        public ClassifyIcon mClassifyIcon;
    }

    public static class ClassifyIcon implements Serializable {

        @JSONField(name = "icon_list")
        public ArrayList<IconList> mIconList;
    }
}

package com.baidu.wenku.h5module.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;

import java.util.List;

/**
 * 板块分类数据。data 可能是数组也可能是单个对象，由调用方转成 PlateBean
 */
public class ClassifyPlateBean extends BasicErrorModel {
    @JSONField(name = "data")
    public Object mData;

    public static class PlateBean {
        @JSONField(name = "title")
        public String mTitle;
        @JSONField(name = "tags")
        public List<PlateItem> mTags;
    }

    /**
     * 板块下的一个分类标签
     */
    public static class PlateItem {
        @JSONField(name = "cid")
        public String mCid;
        @JSONField(name = "sid")
        public String mSid;
        @JSONField(name = "title")
        public String mTitle;
        @JSONField(name = "display_type")
        public String mDisplayType;
    }
}

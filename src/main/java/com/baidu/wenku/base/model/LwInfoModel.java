package com.baidu.wenku.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Info of a document in the lw (paper) format.
 */
public class LwInfoModel implements Serializable {
    @JSONField(name = "data")
    public DataEntity mData;

    public static class DataEntity implements Serializable {
        @JSONField(name = "page")
        public int mPage;
    }
}

package com.baidu.wenku.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Answer of the rtcs info request: where the page batch is, and the keys and url prefixes that
 * its images and formulas are fetched with.
 */
public class RtcsDataEntity implements Serializable {
    @JSONField(name = "data")
    public DataEntity data;

    public static class DataEntity implements Serializable {
        @JSONField(name = "bucketNum")
        public int bucketNum;

        /**
         * The file key.
         */
        @JSONField(name = "l")
        public String l;

        @JSONField(name = "md5sum")
        public String md5sum;

        @JSONField(name = "sign")
        public String sign;

        @JSONField(name = "imgUrl")
        public String imgUrl;

        @JSONField(name = "mathUrl")
        public String mathUrl;

        /**
         * Url of the page batch.
         */
        @JSONField(name = "url")
        public String url;
    }
}

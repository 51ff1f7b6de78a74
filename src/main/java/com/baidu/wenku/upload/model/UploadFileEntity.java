package com.baidu.wenku.upload.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 本地文档上传结果
 */
public class UploadFileEntity implements Serializable {
    @JSONField(name = "data")
    public DataEntity mData;

    public static class DataEntity implements Serializable {
        // 上传后服务端的文档id
        @JSONField(name = "doc_id")
        public String mDocId;
    }
}

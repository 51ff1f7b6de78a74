/*
 * Maps the JSON reply of the paper download request, which fastjson binds into a status part (code
 * and message) and a data part (copy document id and file URL).
 */
package com.baidu.student.lunwen.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SourceLwDownloadEntity implements Serializable {
    @JSONField(name = "data")
    public DataEntity data;
    @JSONField(name = "status")
    public StatusEntity status;

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int code;
        @JSONField(name = "msg")
        public String msg;
    }

    public static class DataEntity implements Serializable {
        @JSONField(name = "copy_doc_id")
        public String copyDocId;
        /**
         * The share_url key is bound to downloadUrl, which the downloader passes on as the file
         * URL to fetch.
         */
        @JSONField(name = "share_url")
        public String downloadUrl;
    }
}

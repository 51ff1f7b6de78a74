/*
 * Holds the server's reply to a link import, which fastjson fills from the JSON keys "data" and
 * "status"; the model reads only data.submitStatus to decide the outcome.
 */
package com.baidu.wenku.importmodule.ai.link.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LinkImportBean implements Serializable {

    @JSONField(name ="data")
    public Data data;
    @JSONField(name ="status")
    public Status status;

    public static class Status implements Serializable {

        @JSONField(name ="code")
        public int code;
        @JSONField(name ="msg")
        public String msg;

    }

    public static class Data implements Serializable {

        /**
         * If this is false, or the data object is absent, the model reports error -2.
         */
        @JSONField(name ="submit_status")
        public boolean submitStatus;
        @JSONField(name ="msg")
        public String msg;

    }
}

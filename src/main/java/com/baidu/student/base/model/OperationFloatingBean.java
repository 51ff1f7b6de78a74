package com.baidu.student.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 运营悬浮球配置（bgk/config/floatball 的返回）
 */
public class OperationFloatingBean implements Serializable {

    @JSONField(name = "data")
    public DataEntity mData;

    public static class DataEntity implements Serializable {

        @JSONField(name = "imgUrl")
        public String imgUrl;

        @JSONField(name = "holdUrl")
        public String holdUrl;

        @JSONField(name = "router")
        public String router;
    }
}

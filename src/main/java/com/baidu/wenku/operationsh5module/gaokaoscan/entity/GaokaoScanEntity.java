/*
 * Holds scan-page routing config parsed by fastjson: a URL prefix plus items that each map one
 * query parameter value to a router string, with JSONField naming the snake_case keys.
 */
package com.baidu.wenku.operationsh5module.gaokaoscan.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 高考扫码页实体
 */
public class GaokaoScanEntity implements Serializable {

    @JSONField(name = "config_url_pre")
    public String urlPre;

    @JSONField(name = "config_list")
    public List<ConfigItem> list;

    /**
     * One rule, checked against a single query parameter of the URL.
     */
    public static class ConfigItem implements Serializable {
        @JSONField(name = "config_id")
        public String configId;

        @JSONField(name = "config_param_name")
        public String paramName;

        @JSONField(name = "config_param_value")
        public String paramValue;

        @JSONField(name = "config_router")
        public String router;
    }
}

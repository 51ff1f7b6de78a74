package com.baidu.wenku.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A batch of rtcs pages, one JSON text per page.
 */
public class RtcsEntity implements Serializable {
    @JSONField(name = "document")
    public List<String> document;
}

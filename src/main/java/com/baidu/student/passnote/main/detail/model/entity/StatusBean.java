/*
 * Holds the int code and string msg from a response's "status" JSON object; each shown entity
 * class reuses it.
 */
package com.baidu.student.passnote.main.detail.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 接口返回的状态：code 与 msg
 */

public class StatusBean implements Serializable {

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
}

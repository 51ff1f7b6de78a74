/*
 * Status block shared by the find beans, mapping the JSON code and msg keys to an int and a
 * string.
 */
package com.baidu.wenku.h5module.find.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 请求状态信息类
 */

public class StatusEntity implements Serializable {

    public static final long serialVersionUID = 770997008995987905L;

    @JSONField(name = "code")
    public int mCode;

    @JSONField(name = "msg")
    public String mMsg;
}

/*
 * Maps a response that carries only a "status" object, read into mStatus as a StatusBean.
 */
package com.baidu.student.passnote.main.detail.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 仅仅有状态的实体
 */
public class StatusEntity implements Serializable {

    @JSONField(name = "status")
    public StatusBean mStatus;
}

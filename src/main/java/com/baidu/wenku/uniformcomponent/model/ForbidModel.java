package com.baidu.wenku.uniformcomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 账户状态接口返回: 状态和异常账户信息.
 */
public class ForbidModel implements Serializable {
    @JSONField(name = "status")
    public BasicErrorModel.StatusEntity mStatus;

    @JSONField(name = "data")
    public AbnormalAccountInfo abnormalAccountInfo;
}

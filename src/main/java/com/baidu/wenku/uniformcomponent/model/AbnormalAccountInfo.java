package com.baidu.wenku.uniformcomponent.model;

import java.io.Serializable;

/**
 * 异常账户信息: isAbnormalAccount 为 1 时账户异常, abnormalTip 为提示文案.
 */
public class AbnormalAccountInfo implements Serializable {
    public int isAbnormalAccount;
    public String abnormalTip;
}

/*
 * Holds a plan-creation record as fastjson maps it, each field filled from the JSON key named in
 * its annotation.
 */
package com.baidu.wenku.rememberword.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MakePlanEntity implements Serializable{
    @JSONField(name = "myPlanId")
    public String myPlanId;

    @JSONField(name = "planId")
    public String planId;

    /**
     * The JSON key differs from the field name, so fastjson fills dailyReedCnt from darilyReedCnt.
     */
    @JSONField(name = "darilyReedCnt")
    public String dailyReedCnt;

    @JSONField(name = "atype")
    public String type;

    @JSONField(name = "sort")
    public String sort;
}

/*
 * Unplanned list item; unlike the planned type, its totalWordCnt is a string rather than an int.
 */
package com.baidu.wenku.rememberword.entity;

/**
 * 未制定计划
 */
public class MyUnPlanEntity extends MyPlanEntity {
    public String planId;
    public String subtitle;
    public String title;
    public String totalParticipantCntStr; //盟友 多少人一起学习
    public String desc; //描述
    public String totalWordCnt;
}

package com.baidu.wenku.rememberword.entity;

/**
 * Plan the user has made; counts are ints here, while MyUnPlanEntity keeps totalWordCnt as a
 * String.
 */
public class MyPlanedEntity extends MyPlanEntity {
    public String tips;
    public String myplanId;
    public String planId;
    public double doneProcess; //进度
    public String totalParticipantCntStr; //盟友 多少人一起学习
    public String title; //标题
    public String desc; //描述
    public String finishCntStr; //已经记住多少
    public int status; //是否开始学习
    public int totalWordCnt; //总共多少个单词
    public int doneWordCnt; //整个计划
    public int reviewWordCnt;
    public String dailyRanking; //排名
    public int dailyStatus; //每日学习判定  是否完成了
    public int wordSort; //顺排序
    public int dailyWordCnt; //每日背诵多少个单词
    public int newWordCnt;
    public int wordSpeed; //单词速度
}

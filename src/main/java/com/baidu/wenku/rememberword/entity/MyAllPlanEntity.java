/*
 * A plan-list item subtype that adds only one extra string field.
 */
package com.baidu.wenku.rememberword.entity;

/**
 * 简单处理便于显示“全部”
 */
public class MyAllPlanEntity extends MyPlanEntity {
    public String showAllPlanEntity;
}

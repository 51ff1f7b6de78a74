/*
 * Empty serializable base type that lets planned, unplanned and "all" items share one list.
 */
package com.baidu.wenku.rememberword.entity;

import java.io.Serializable;

public class MyPlanEntity implements Serializable {
}

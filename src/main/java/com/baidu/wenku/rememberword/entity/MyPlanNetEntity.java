/*
 * Mirrors a response holding two lists: made plans under myplan and unmade plans under plan, each
 * inside its own wrapper bean.
 */
package com.baidu.wenku.rememberword.entity;

import java.io.Serializable;
import java.util.List;

public class MyPlanNetEntity implements Serializable {

    public MyplanBean myplan;
    public static class MyplanBean implements Serializable{
        public List<MyPlanedEntity> list;
    }

    public PlanBean plan;
    public static class PlanBean implements Serializable{
        public List<MyUnPlanEntity> list;
    }
}

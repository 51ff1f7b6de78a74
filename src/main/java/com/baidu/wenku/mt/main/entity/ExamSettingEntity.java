/*
 * Plain serializable holder for an exam-setting response: a status with code and msg, and a data
 * part with text, target, signDay and planTime values plus a list of targets. Each target carries
 * its own list of plan times. Fields are public and set directly, and each nested bean has a
 * no-argument constructor.
 */
package com.baidu.wenku.mt.main.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamSettingEntity implements Serializable {

    public DataBean data;
    public StatusBean status;

    public ExamSettingEntity() {
    }

    public static class DataBean implements Serializable {

        public String text;
        public String target;
        public int signDay;
        public String planTime;
        public long t;
        public ArrayList<ListBean> list;

        public DataBean() {
        }

    }

    public static class ListBean implements Serializable {

        public String target;
        /**
         * Starts false, so a target or plan time is unselected until code sets it.
         */
        public Boolean isChecked = false;
        public ArrayList<PlanTimesBean> planTimes;

        public ListBean() {
        }

    }

    public static class PlanTimesBean implements Serializable {

        public String date;
        public long t;
        public Boolean isChecked = false;

        public PlanTimesBean() {
        }

    }

    public static class StatusBean implements Serializable {

        public int code;
        public String msg;

        public StatusBean() {
        }

    }
}

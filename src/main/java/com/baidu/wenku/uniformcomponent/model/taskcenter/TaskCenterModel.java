/*
 * Maps the task-centre page response into nested fastjson beans: status carries a code and
 * message, and data groups the task list, the sign-in info with its gift list, the user's award
 * counts and the horselamp tips. The nested classes are static, so fastjson can build each one on
 * its own with no outer instance. Any key missing from the JSON leaves its field null or 0, so
 * lists and nested objects need null checks before use.
 */
package com.baidu.wenku.uniformcomponent.model.taskcenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 任务中心
 */
public class TaskCenterModel implements Serializable {
    public static final long serialVersionUID = 5977333898719169848L;


    public static class StatusEntity implements Serializable{
        public static final long serialVersionUID = 529887979639239499L;
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class DataEntity implements Serializable {
        public static final long serialVersionUID = -3698596471072957999L;

        /**
         * The JSON keys are all lower case (tasklist, signinfo, myaward, horselamp) while the
         * fields are camel case, and the annotations bridge the two.
         */
        @JSONField(name = "tasklist")
        public List<TaskItem> taskList;

        @JSONField(name = "signinfo")
        public SignInfo signInfo;

        @JSONField(name = "myaward")
        public MyAward myAward;

        @JSONField(name = "horselamp")
        public List<HorseLampItem> horseLamp;

        public static class TaskItem  implements Serializable {
            public static final long serialVersionUID = 8698344786411350366L;

            /**
             * This explicit no-arg constructor is what fastjson uses to create each item before it
             * fills the fields.
             */
            public TaskItem() {
            }

            @JSONField(name = "id")
            public int id;

            @JSONField(name = "name")
            public String name;

            @JSONField(name = "img")
            public String img;

            @JSONField(name = "award")
            public String award;

            @JSONField(name = "desc")
            public String desc;

            @JSONField(name = "status")
            public int status;

            @JSONField(name = "router")
            public String router;

            @JSONField(name = "type")
            public int type;

            /**
             * Progress is a String, not a number, so it is passed on as the server sends it.
             */
            @JSONField(name = "progress")
            public String progress;
        }

        public static class SignInfo implements Serializable {
            public static final long serialVersionUID = -8946041499220959294L;

            /**
             * 今天是否签到
             */
            @JSONField(name = "todaysign")
            public int todaySign;

            /**
             * 连续签到天数
             */
            @JSONField(name = "keepdays")
            public int keepDays;

            /**
             * 签到周期
             */
            @JSONField(name = "signcycle")
            public String signCycle;


            /**
             * Nothing here ties the list length to signCycle or keepDays; each entry just pairs a
             * day number with an icon string.
             */
            @JSONField(name = "giftlist")
            public List<GiftList> giftList;


            public static class GiftList implements Serializable {
                public static final long serialVersionUID = -845084278271627519L;
                @JSONField(name = "day")
                public int day;
                @JSONField(name = "icon")
                public String icon;
            }
        }

        public static class MyAward  implements Serializable {
            public static final long serialVersionUID = 8335610053835162781L;

            /**
             * These counts are read from freeque and freevip. Both are ints, so a missing key
             * reads as 0.
             */
            @JSONField(name = "freeque")
            public int freeQue;

            @JSONField(name = "freevip")
            public int freeVip;
        }



        public static class HorseLampItem implements Serializable {
            public static final long serialVersionUID = -838554298682768177L;

            @JSONField(name = "img")
            public String img;

            @JSONField(name = "tips")
            public String tips;
        }

    }

    @JSONField(name = "status")
    public StatusEntity status;

    @JSONField(name = "data")
    public DataEntity data;
}

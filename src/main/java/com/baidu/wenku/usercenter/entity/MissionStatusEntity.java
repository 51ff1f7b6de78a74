/*
 * Describes a task-status response as fastjson binds it. "data" holds three task groups (daily,
 * timed, newbie), each a TaskListBean with a type name and a list of TaskIdBean entries, plus
 * ticket counts and an error string, while "status" holds a code and message. Nested static
 * classes mirror the JSON nesting, and every field is public and bound by its JSONField key, so a
 * renamed key needs only the annotation changed. None of these classes implements Serializable.
 */
package com.baidu.wenku.usercenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MissionStatusEntity {
    @JSONField(
        name = "data"
    )
    public DataBean data;
    @JSONField(
        name = "status"
    )
    public StatusBean status;

    public MissionStatusEntity() {
    }

    public static class DataBean {
        @JSONField(
            name = "user_daily_task"
        )
        public MissionStatusEntity.DataBean.TaskListBean userDailyTask;
        /**
         * Text from the "errstr" key sits inside data, apart from the status message.
         */
        @JSONField(
            name = "errstr"
        )
        public String errstr;
        @JSONField(
            name = "user_timed_task"
        )
        public MissionStatusEntity.DataBean.TaskListBean userTimedTask;
        @JSONField(
            name = "user_newbie_task"
        )
        public MissionStatusEntity.DataBean.TaskListBean userNewbieTask;
        @JSONField(
            name = "user_ticket"
        )
        public int userTicket;
        /**
         * Explicitly starts at 0, so a response without this key reads as no unclaimed tickets.
         */
        @JSONField(
            name = "unclaimed_ticket"
        )
        public int unclaimedTicket = 0;

        public DataBean() {
        }

        public static class TaskIdBean {
            @JSONField(
                name = "icon_status"
            )
            public int iconStatus = 0;
            @JSONField(
                name = "icon_url"
            )
            public String iconUrl;
            /**
             * Day counts here and below are kept as strings exactly as sent, unlike the int ticket
             * fields, so numeric use needs parsing.
             */
            @JSONField(
                name = "continue_days"
            )
            public String continueDays;
            @JSONField(
                name = "task_uticket"
            )
            public int taskUticket;
            @JSONField(
                name = "app_ver_scope"
            )
            public String appVerScope;
            @JSONField(
                name = "task_name"
            )
            public String taskName;
            /**
             * Despite the key name, this binds to a single IconListBean object whose only field is
             * a sign-in status.
             */
            @JSONField(
                name = "icon_list"
            )
            public MissionStatusEntity.DataBean.TaskIdBean.IconListBean iconList;
            @JSONField(
                name = "continuous_signin_days"
            )
            public String continuousSigninDays;
            @JSONField(
                name = "task_id"
            )
            public String taskId;
            @JSONField(
                name = "task_content"
            )
            public String taskContent;
            @JSONField(
                name = "collect_ticket"
            )
            public int collectTicket = 0;
            @JSONField(
                name = "today_upload_status"
            )
            public int todayUploadStatus;

            public TaskIdBean() {
            }

            public static class IconListBean {
                @JSONField(
                    name = "signin_status"
                )
                public int signinStatus;

                public IconListBean() {
                }
            }
        }

        public static class TaskListBean {
            @JSONField(
                name = "task_id_list"
            )
            public List<MissionStatusEntity.DataBean.TaskIdBean> taskIdList;
            @JSONField(
                name = "task_type_name"
            )
            public String taskTypeName;

            public TaskListBean() {
            }
        }
    }

    public static class StatusBean {
        @JSONField(
            name = "code"
        )
        public int code;
        @JSONField(
            name = "msg"
        )
        public String msg;

        public StatusBean() {
        }
    }
}

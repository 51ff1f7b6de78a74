package com.baidu.wenku.book.bookshoptask.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 任务实体
 */

public class TaskEntity implements Serializable {
    /**
     * 签到天数
     */
    @JSONField(name = "checkin_days")
    public int checkInDay;

    /**
     * 是否显示任务
     */
    @JSONField(name = "show")
    public boolean show;
}

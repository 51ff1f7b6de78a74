package com.baidu.wenku.book.bookshoptask.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 签到任务实体
 */

public class SignTaskEntity implements Serializable {
    /**
     * 签到天数
     */
    @JSONField(name = "check_days")
    public int signDays;

    /**
     * 是否显示任务
     */
    @JSONField(name = "show")
    public boolean show;

    /**
     * 时间
     */
    @JSONField(name = "t")
    public long time;
}

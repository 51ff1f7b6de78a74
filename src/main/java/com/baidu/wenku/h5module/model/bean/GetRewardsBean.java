package com.baidu.wenku.h5module.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Response of the task verification: whether the reward was given and how many tickets it holds.
 */
public class GetRewardsBean implements Serializable {
    @JSONField(name = "data")
    public DataBean data;

    public static class DataBean implements Serializable {
        @JSONField(name = "status")
        public boolean status;
        @JSONField(name = "ticket_num")
        public String ticketNum;
    }
}

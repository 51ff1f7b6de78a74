package com.baidu.wenku.h5module.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;

/**
 * 关注、取消关注作者的返回
 */
public class FollowEntity extends BasicErrorModel {
    @JSONField(name = "data")
    public DataEntity mData;

    public static class DataEntity {
        /**
         * 完成的操作："1" 关注，"2" 取消关注
         */
        @JSONField(name = "action")
        public String action;
    }
}

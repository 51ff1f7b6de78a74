package com.baidu.wenku.h5module.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Answer of the vip mutex check (naapi/user/navipmutex): whether the user may open vip by
 * exchange.
 */
public class NaviMutexInfo {
    @JSONField(name = "data")
    public DataEntity data;

    public static class DataEntity {
        @JSONField(name = "canOpenVip")
        public boolean canOpenVip;
    }

    public boolean openFlag() {
        return data != null && data.canOpenVip;
    }
}

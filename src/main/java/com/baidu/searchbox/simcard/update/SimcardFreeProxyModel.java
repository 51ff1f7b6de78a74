package com.baidu.searchbox.simcard.update;

/**
 * 云控 simcard_free_proxy 命令下发的数据
 */
public class SimcardFreeProxyModel {
    /** 免流代理开关，"1" 为开 */
    public String auth;

    @Override
    public String toString() {
        return "{auth=" + auth + "}";
    }
}

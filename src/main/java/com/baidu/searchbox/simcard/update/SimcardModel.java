package com.baidu.searchbox.simcard.update;

/**
 * 云控 simcard 命令下发的数据
 */
public class SimcardModel {
    /** 免流鉴权开关，"1" 为开 */
    public String auth;

    @Override
    public String toString() {
        return "{auth=" + auth + "}";
    }
}

package com.baidu.searchbox.simcard.update;

/**
 * 云控 simcard_bind 命令下发的数据
 */
public class SimcardBindModel {
    /** 卡的绑定状态 */
    public String bind_status;

    @Override
    public String toString() {
        return "{bind_status=" + bind_status + "}";
    }
}

/*
 * Names the four push channels in mixed case, unlike the lowercase values in ModelConfig.PushType.
 */
package com.baidu.magihands.common;

public class PushType {
    public final static String XIAO_MI = "XIAOMI";

    public final static String HUA_WEI = "HuaWei";

    public final static String GET_UI = "Getui";

    public final static String BD_CLOUD = "BDCloud";

}

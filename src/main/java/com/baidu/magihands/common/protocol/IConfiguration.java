package com.baidu.magihands.common.protocol;

import android.content.Context;

/**
 * 推送配置协议，由MagiHandsConfiguration实现
 */
public interface IConfiguration {

    String getXiaomiAppkey();

    String getXiaomiAppId();

    String getBaiduAppkey();

    boolean isHuaweiEnable();

    boolean isGetuiEnable();

    boolean getDebugState();

    Context getContext();

    String getProductLineTpl();

    String getProductLineAppId();

    String getProductLineAppSignKey();

    String getCuid();
}

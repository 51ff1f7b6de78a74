/*
 * Callbacks SpeedChecker uses to show network type, speeds and completion.
 */
package com.baidu.wenku.usercenter.netspeed.view.protocol;

public interface SpeedCheckView {
    void onFinish();

    void showAvrSpeed(String speed);

    void showCurSpeed(String speed);

    void showNetType(String netType);
}

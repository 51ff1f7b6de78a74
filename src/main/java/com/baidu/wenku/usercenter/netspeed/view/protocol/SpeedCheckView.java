package com.baidu.wenku.usercenter.netspeed.view.protocol;

/**
 * SpeedChecker posts the speed and finish calls through the UI-thread executor.
 */
public interface SpeedCheckView {
    void onFinish();

    void showAvrSpeed(String str);

    void showCurSpeed(String str);

    void showNetType(String str);
}

package com.baidu.magihands.push;

import android.content.Context;

/**
 * 推送工作对象：先设置各厂商通道的开关和参数，startWork时生效
 *
 * @param <T> 具体的推送工作对象，便于链式调用
 */
public interface PushMode<T> {

    T enableHWProxy(boolean b);

    T enableXMProxy(boolean b);

    T enableMZProxy(boolean b);

    T enableOPProxy(boolean b);

    T enableViProxy(boolean b);

    T enableHonorProxy(boolean b);

    T setHWParam(String appId, String appKey);

    T setXMParam(String appId, String appKey);

    T setMZParam(String appId, String appKey);

    T setOPParam(String appKey, String appSecret);

    T setViParam(String appId, String appKey);

    T setApiKey(String apiKey);

    void startWork(Context context);

    void stopWork(Context context);
}

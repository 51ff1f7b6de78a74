package com.baidu.wenku.h5module;

/**
 * 操作完成回调，如关闭自动续费后通知页面
 */
public interface ActionCallback {
    void onComplete();
}

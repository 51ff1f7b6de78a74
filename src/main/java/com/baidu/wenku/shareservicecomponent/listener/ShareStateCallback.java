/*
 * Reports how a share ended: success carries an int destination code, marked with a source-only
 * annotation that is dropped at compile time, and failure carries no detail.
 */
package com.baidu.wenku.shareservicecomponent.listener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享结果回调
 */
public interface ShareStateCallback {

    @Retention(RetentionPolicy.SOURCE)
    @interface ShareDestination {
    }

    /**
     * 分享成功
     *
     * @param location 分享去向
     */
    void onShareSuccess(@ShareDestination int location);

    void onFail();
}

/*
 * Shared contract of the callbacks ResponseDispatcher delivers to: failure and progress
 * notifications.
 */
package com.baidu.wenku.netcomponent.callback;

public interface LoadCallback {
    void onFailure(int code, String message);

    void onProgress(long current, long total);
}

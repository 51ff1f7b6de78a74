/*
 * Callback that receives a single string result.
 */
package com.baidu.wenku.qrcodeservicecomponent.listener;

public interface ResultCallback {
    void onResult(String result);
}

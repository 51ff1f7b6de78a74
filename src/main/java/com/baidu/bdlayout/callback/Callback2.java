/*
 * Callback with success and error outcomes, each given an int type and an untyped payload.
 */
package com.baidu.bdlayout.callback;

public interface Callback2 {
    void onSuccess(int type, Object any);

    void onError(int type, Object any);
}

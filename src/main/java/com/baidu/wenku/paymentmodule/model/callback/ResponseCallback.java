/*
 * Reports success or failure with an int type tag and an untyped payload.
 */
package com.baidu.wenku.paymentmodule.model.callback;

public interface ResponseCallback {

    void onSuccess(int type, Object success);

    void onFailture(int type, Object error);

}

// Stand-in for Tencent's QQ connect SDK (com.tencent.tauth): QQ is not reachable, so every share
// answers an error to its listener.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}

/*
 * Single-method callback that receives an int and an object, and is passed to
 * ReaderViewListener.scrollToPosition.
 */
package com.baidu.wenku.lwreader.callback;

public interface ResultCallback {
    void onSuccess(int i, Object obj);
}

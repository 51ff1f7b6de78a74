package com.baidu.bdlayout.api.ui.listener;

/**
 * 排版失败回调
 */
public interface OnLayoutFailureListener {
    void onError();
}

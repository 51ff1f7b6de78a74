/*
 * Callbacks a presenter uses to toggle loading and deliver a result path.
 */
package com.baidu.wenku.digitalfax.view;

/**
 * function:数据加载状态及结果回调
 */
public interface DataView {
    void showLoadingView();

    void hideLoadingView();

    void onDataReturn(String compressedPath);
}

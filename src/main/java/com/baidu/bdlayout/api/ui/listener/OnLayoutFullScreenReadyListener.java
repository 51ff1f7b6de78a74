package com.baidu.bdlayout.api.ui.listener;

/**
 * 全屏排版就绪回调；任一方向为 0 时重新绘制，否则按排版失败处理
 */
public interface OnLayoutFullScreenReadyListener {
    void onError(int firstOrientation, int secondOrientation);
}

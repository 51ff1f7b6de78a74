package com.baidu.wenku.findanswer.scan.listener;

/**
 * 扫码未找到答案弹窗的按钮回调
 */
public interface AnswerScanNotFindListener {
    /**
     * 点击按钮
     */
    void onClick();

    /**
     * 关闭弹窗
     */
    void onDismiss();
}

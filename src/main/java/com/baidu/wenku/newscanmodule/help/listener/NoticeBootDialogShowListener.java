package com.baidu.wenku.newscanmodule.help.listener;

/**
 * 扫一扫引导弹窗的按钮回调
 */
public interface NoticeBootDialogShowListener {
    /**
     * 点击底部按钮
     */
    void onClick();

    /**
     * 点击关闭
     */
    void onDismiss();
}

package com.baidu.wenku.bdreader.ui.dialog;

/**
 * 对话框窗口动画类型；value 为 BaseDialog.animationStyles 的下标
 */
public enum AnimationType {
    DIALOG_FLY_IN_FLY_OUT(5),
    TOAST_FLY_IN_FLY_OUT(6);

    private final int value;

    AnimationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

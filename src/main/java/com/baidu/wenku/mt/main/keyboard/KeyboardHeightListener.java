package com.baidu.wenku.mt.main.keyboard;

/**
 * 软键盘监听接口
 */
public interface KeyboardHeightListener {

    /**
     * 键盘高度改变
     *
     * @param keyboardHeight    键盘高度
     * @param screenOrientation 屏幕方向
     */
    void onKeyboardHeightChanged(int keyboardHeight, int screenOrientation);
}

package com.baidu.wenku.keke.util.keyboard;

/**
 * 软键盘高度变化回调，高度为0表示键盘收起
 */
public interface KeyboardHeightListener {
    void onKeyboardHeightChanged(int height, int orientation);
}

package com.baidu.wenku.base.listener;

/**
 * A page that handles the back key itself before its activity does.
 */
public interface OnBackEventListener {
    /**
     * Returns true when the back key was consumed.
     */
    boolean onBackPressEvent();
}

package com.baidu.bdreader.ui.listener;

/**
 * Told when the reader menu is shown (true) or hidden (false).
 */
public interface IYueduListener {
    void bdreaderMenuShowOrHide(boolean isMenuShow);
}

package com.baidu.searchbox.ui.indicatormenu;

/**
 * Listener interface for the indicator menu.
 */
public interface OnIndicatorMenuListener extends OnIndicatorMenuItemClickListener {
}

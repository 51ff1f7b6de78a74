package com.baidu.wenku.newscentermodule.view.callback;

/**
 * Callback that lets another object choose which tab index is shown.
 */
public interface DefaultItemSetter {
    void setDefaultItem(int index);
}

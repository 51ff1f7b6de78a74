/*
 * Callback for list items, reporting a click on a view or a change of state.
 */
package com.baidu.wenku.usercenter.focus.listener;

import android.view.View;

public interface OnItemStateChangeListener<T> {
    void onItemClick(View view, int i, T t);

    void onItemStateChanged(int i, T t);
}

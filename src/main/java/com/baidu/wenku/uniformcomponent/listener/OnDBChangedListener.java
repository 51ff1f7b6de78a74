/*
 * Reports a data change, tagged with an integer view type and an untyped Object payload.
 */
package com.baidu.wenku.uniformcomponent.listener;

public interface OnDBChangedListener {
    void onDataChanged(int viewType, Object data);
}

/*
 * Callback with one no-argument method, onReset, taking no data.
 */
package com.baidu.wenku.onlineclass.filter.listener;

public interface FilterResetListener {

    void onReset();
}

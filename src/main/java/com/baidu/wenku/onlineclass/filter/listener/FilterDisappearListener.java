/*
 * Callback with one no-argument method, onDisappear, taking no data.
 */
package com.baidu.wenku.onlineclass.filter.listener;

public interface FilterDisappearListener {

    void onDisappear();
}

/*
 * Declares starting a timer for an Activity, reading elapsed time as a long, and loading data,
 * refreshed or not, with results going to a ParamsBaseListener.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;

import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public interface SyncTimer {
    void startTimer(Activity activity);
    long getElapsedTime();
    void loadData(boolean refresh, ParamsBaseListener listener);
}

/*
 * Receives refresh events from the reader: touch moves with a vertical delta and a distance from
 * the bottom, typed data with a parameter table, percent progress, and the refresh start. It also
 * answers whether a refresh result is allowed, and handles toggling pull refresh, reloading
 * document info and the reminder's visibility.
 */
package com.baidu.bdlayout.api.ui.listener;

import android.app.Activity;
import android.view.MotionEvent;

import com.baidu.bdlayout.api.ui.UiMarker;

import java.util.Hashtable;

public interface OnUIRefreshViewListener extends UiMarker {

     void onRefreshTouch(final MotionEvent event, final float deltaY, final float bottomDist);

     /**
      * Hashtable throws on null keys or values, so callers cannot put null entries into paramList.
      */
     void onRefreshData(String type, Hashtable<Object, Object> paramList);

     void onRefreshProgress(int percent);

    /**
     * true 设置刷新成功 false 设置刷新失败
     */
     boolean isRefreshAllowed(boolean result, Activity activity);

     void onRefreshStarted();

     void setRefreshEnabled(boolean pullRefreshEnabled);

     void refreshDocInfo();

     void setReaderReminderVisibility();

}

/*
 * Extends ActivityHooks with lifecycle calls (resume, pause, stop, finish), tab selection by name
 * and index, toast and message display, share data and several ways to open pages. Every method
 * declared in this interface takes the Activity it acts on and returns nothing.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public interface PageNavigator extends ActivityHooks {

    void openWithBundle(Activity activity, Bundle bundle);

    /**
     * Names the target by a class name string and passes a ParamsBaseListener, the same listener
     * type that SyncTimer.loadData and WenkuRouter.setCallback take.
     */
    void openWithCallback(Activity activity, String className, ParamsBaseListener listener);

    void openWithFlag(Activity activity, String className, boolean isFromCollege);

    void resumePage(Activity activity);

    void pausePage(Activity activity);

    void stopPage(Activity activity);

    void sendShareData(Activity activity, String shareUrl, String shareProgram, String sharePic);

    void finishPage(Activity activity);

    /**
     * showTab and selectTab share the same signature, a tab name plus an index, so the same pair
     * can be passed to either one.
     */
    void showTab(Activity activity, String tabName, int index);

    void selectTab(Activity activity, String tabName, int index);

    void setPosition(Activity activity, int index);

    void showToast(Activity activity, String message);

    void showDialog(Activity activity, String className);

    void showMessage(Activity activity, String message);
}

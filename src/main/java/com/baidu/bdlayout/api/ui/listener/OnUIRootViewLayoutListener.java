/*
 * Lets an implementer fill the reader's root view once it is created and hear each layout pass. It
 * also registers the OperationInterceptListener that receives intercept flags and reports the
 * screen width and height as an int array.
 */
package com.baidu.bdlayout.api.ui.listener;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.bdlayout.api.ui.UiMarker;

public interface OnUIRootViewLayoutListener extends UiMarker {
     void onRootViewCreated(Context context, ViewGroup rootView);

     void setOperationInterceptListener(OperationInterceptListener operationInterceptListener);

     void onRootViewLayout();

    /**
     * 屏幕宽高度
     */
     int[] getScreenSize(Context context);
}

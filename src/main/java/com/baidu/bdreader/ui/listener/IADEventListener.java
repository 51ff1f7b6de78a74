/*
 * Callbacks the reader uses to drive ads. They cover the ad type and bottom-ad interval, whether a
 * bottom ad shows at an index, preloading a bottom ad and showing it, hiding and releasing ads
 * inside a RelativeLayout, night mode, and a map of resource views.
 */
package com.baidu.bdreader.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.util.Hashtable;

public interface IADEventListener {
    int getADType();

    int getBottomAdInterval();

    void hideAD(Context context, RelativeLayout relativeLayout);

    boolean isShowBottomAD(int index, boolean value);

    void preloadingBottomAD(Context context, String id, String info, ResultCallback listener);

    void putResourceViewMap(Hashtable<String, View> viewMap);

    void releaseAd(RelativeLayout relativeLayout, int i);

    void setAdNightMode(boolean nightMode);

    boolean showBottomADPreloaded(Context context, RelativeLayout relativeLayout);
}

package com.baidu.wenku.uniformservicecomponent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Requests, shows and reports ads.
 */
public interface AdsService {
    void requestAd(Context context, String position);

    void handleWelcomeAd(Activity activity, String data, IAdsListener listener);

    void showAdWithListener(Context context, int type, String position, String extra, ResultCallback callback);

    void bindAdView(View view);

    void resumeAds();

    boolean attachAdToGroup(ViewGroup viewGroup, View.OnClickListener onClickListener);

    void reportAdEvent(String event);
}

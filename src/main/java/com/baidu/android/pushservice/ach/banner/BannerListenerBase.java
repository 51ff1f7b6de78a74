package com.baidu.android.pushservice.ach.banner;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * A banner that the loader binds to its info and adds to the window.
 */
public interface BannerListenerBase {

    void bind(BannerInfo bannerInfo);

    int getHeight(Context context, BannerInfo bannerInfo);

    WindowManager.LayoutParams getLayoutParams();

    View getView();

    boolean isShown();

    void setListener(BannerListener bannerListener);
}

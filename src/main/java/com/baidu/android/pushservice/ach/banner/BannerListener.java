package com.baidu.android.pushservice.ach.banner;

import android.view.View;

/**
 * Told of clicks on a shown banner.
 */
public interface BannerListener {

    void onClick(View view);
}

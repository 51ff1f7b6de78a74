package com.baidu.android.pushservice.ach.banner;

import android.view.View;

/**
 * Told of clicks on a shown banner: onClick for the banner body, onAction for its action button.
 */
public interface BannerListener {

    void onClick(View view);

    void onAction(View view);
}

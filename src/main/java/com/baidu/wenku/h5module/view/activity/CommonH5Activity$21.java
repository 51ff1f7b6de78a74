/*
 * Lets page script report the banner's vertical bounds in dp, which the touch listener in
 * CommonH5Activity$20 scales to pixels.
 */
package com.baidu.wenku.h5module.view.activity;

import android.webkit.JavascriptInterface;

public class CommonH5Activity$21 {
    public final CommonH5Activity activity;

    public CommonH5Activity$21(CommonH5Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onlineBannerPosition(float x, float y) {
        // The first argument is stored as the top and the second as the bottom.
        CommonH5Activity.setBannerTop(this.activity, x);
        CommonH5Activity.setBannerBottom(this.activity, y);
    }
}

/*
 * Decides whether a touch gesture is a horizontal swipe over the page's banner and records the
 * answer in the activity's banner-scrolling flag. On each event it reports user interaction, then
 * measures the distance from the last ACTION_DOWN point, which the activity stores. The banner
 * bounds come from the page script through CommonH5Activity$21 and are scaled here by screen
 * density. Every path returns false, so the view still gets each event.
 */
package com.baidu.wenku.h5module.view.activity;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class CommonH5Activity$20 implements View.OnTouchListener {
    public final CommonH5Activity activity;

    public CommonH5Activity$20(CommonH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommonH5Activity.handleUserInteraction(this.activity);
        float curX = event.getX();
        float curY = event.getY();
        // Distances are measured from the previous down point. On ACTION_DOWN they are computed
        // before that point is replaced, and they are not used.
        int xMove = (int) Math.abs(curX - CommonH5Activity.getTouchDownX(this.activity));
        int yMove = (int) Math.abs(curY - CommonH5Activity.getTouchDownY(this.activity));
        float cacheY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CommonH5Activity.setBannerScrolling(this.activity, false);
                CommonH5Activity.setTouchDownX(this.activity, curX);
                CommonH5Activity.setTouchDownY(this.activity, curY);
                break;
            case MotionEvent.ACTION_UP:
                // Both down and up clear the flag, so each new gesture starts undecided.
                CommonH5Activity.setBannerScrolling(this.activity, false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (CommonH5Activity.isBannerScrolling(this.activity)) {
                    return false;
                }
                // A mostly horizontal move inside the banner's vertical range (dp converted to px) marks the banner as scrolling
                if (xMove > yMove || CommonH5Activity.isBannerScrolling(this.activity)) {
                    DisplayMetrics metrics = DeviceInfoUtils.getDisplayMetrics3(this.activity);
                    float bannerBottom = CommonH5Activity.getBannerBottom(this.activity);
                    float bannerTop = CommonH5Activity.getBannerTop(this.activity);
                    // Example: at density 3.0, with banner bounds 100 and 200, the pixel range is
                    // 300 to 600. A move at y 450 sets the flag; a move at y 600 does not, because
                    // both bounds are exclusive.
                    float bottomPx = (int) (bannerBottom * metrics.density);
                    if (cacheY > (int) (bannerTop * metrics.density) && cacheY < bottomPx
                            || CommonH5Activity.isBannerScrolling(this.activity)) {
                        CommonH5Activity.setBannerScrolling(this.activity, true);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}

/*
 * Last step of the rotated-image path, run through TaskExecutor.runTaskOnUiThread. It sizes the
 * view for the bitmap when no rotation or mode was given, then sets the bitmap. The width it
 * receives is already capped at screen width minus 46dp by BitmapRotateTask.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class LayoutUpdateTask implements Runnable {
    public final Bitmap bitmap;
    public final int height;
    public final BitmapRotateTask owner;
    public final int screenHeight;
    public final int screenWidth;
    public final int width;

    public LayoutUpdateTask(BitmapRotateTask bitmapRotateTask, Bitmap bitmap, int width, int height, int screenWidth, int screenHeight) {
        this.owner = bitmapRotateTask;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public void run() {
        if (RotatedImageTarget.getSourceView(this.owner.owner) != null && this.bitmap != null) {
            // When rotation or mode is set, the existing layout is kept and only the bitmap
            // changes.
            if (this.owner.owner.rotation == 0.0f && TextUtils.isEmpty(this.owner.owner.mode)) {
                int dp2px = this.screenWidth - DeviceInfoUtils.dp2px(46.0f);
                int i = (this.height * dp2px) / this.width;
                ViewGroup.LayoutParams layoutParams = ((ImageView) RotatedImageTarget.getLayoutView(this.owner.owner)).getLayoutParams();
                // Example with a 1080x1920 screen and dp2px(46) = 138, giving a wide side of 942.
                // A 942x400 bitmap is over 720, so it gets 400*942/942 = 400 tall and 942 wide. A
                // 300x500 bitmap stays 300 wide and gets min(500, 960) = 500 tall.
                if (this.width > ((this.screenWidth * 2) / 3)) {
                    layoutParams.height = Math.min(i, this.screenHeight / 2);
                    layoutParams.width = dp2px;
                } else {
                    layoutParams.height = Math.min(this.height, this.screenHeight / 2);
                    layoutParams.width = this.width;
                }
                ((ImageView) RotatedImageTarget.getLayoutTargetView(this.owner.owner)).setLayoutParams(layoutParams);
            }
            ((ImageView) RotatedImageTarget.getBitmapView(this.owner.owner)).setImageBitmap(this.bitmap);
        }
    }
}

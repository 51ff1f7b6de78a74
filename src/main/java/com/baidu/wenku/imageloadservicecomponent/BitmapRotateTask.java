/*
 * Middle step between RotatedImageTarget and LayoutUpdateTask. It takes the decoded bitmap and
 * rotates it if needed, then posts the result and sizing figures through
 * TaskExecutor.runTaskOnUiThread. The owner's rotation and mode decide the rotation here, and
 * LayoutUpdateTask reads them again to decide whether to resize the view.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.App;

public class BitmapRotateTask implements Runnable {
    public final Bitmap bitmap;
    public final RotatedImageTarget owner;

    public BitmapRotateTask(RotatedImageTarget rotatedImageTarget, Bitmap bitmap) {
        this.owner = rotatedImageTarget;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
                // Screen size is read once here and passed to LayoutUpdateTask, so both steps use
                // the same figures.
                int screenWidth = DeviceInfoUtils.getScreenWidth(App.getInstance().app);
                int screenHeight = DeviceInfoUtils.getScreenHeight(App.getInstance().app);
                try {
                    int width = this.bitmap.getWidth();
                    int height = this.bitmap.getHeight();
                    Bitmap bitmap = this.bitmap;
                    // An explicit rotation wins, and auto-rotation applies only when rotation is 0
                    // and mode is empty. On a 1080-wide screen the limit is 1080*7/11 = 687, so a
                    // 400x1000 bitmap (1000 > 800, 400 < 687) becomes 1000x400.
                    if (this.owner.rotation != 0.0f) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(this.owner.rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                    } else if (TextUtils.isEmpty(this.owner.mode) && height > width * 2 && width < (screenWidth * 7) / 11) {
                        // Tall, narrow images are turned to landscape
                        Matrix matrix2 = new Matrix();
                        matrix2.postRotate(-90.0f);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix2, true);
                    }
                    LogUtils2.d("setResource:...." + this.owner.url);
                    TaskExecutor.runTaskOnUiThread(new LayoutUpdateTask(this, bitmap, Math.min(bitmap.getWidth(), screenWidth - DeviceInfoUtils.dp2px(46.0f)), bitmap.getHeight(), screenWidth, screenHeight));
                } catch (Exception e) {
                }
    }
}

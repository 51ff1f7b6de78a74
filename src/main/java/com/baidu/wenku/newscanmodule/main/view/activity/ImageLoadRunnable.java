/*
 * Runnable that asks the activity whether to skip loading. If not, it loads a size-limited bitmap
 * from the activity's image path and hands it to the scan view. If loading is skipped, it notifies
 * the activity instead.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.wenku.newscanmodule.image.BitmapUtils;

public class ImageLoadRunnable implements Runnable {
    public final NewScanActivity activity;

    public ImageLoadRunnable(NewScanActivity startScanActivity) {
        this.activity = startScanActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!NewScanActivity.shouldSkipImageLoad(this.activity)) {
            if (!TextUtils.isEmpty(NewScanActivity.getImagePath(this.activity))) {
                Bitmap inSampleSize = BitmapUtils.loadBitmapLimited(NewScanActivity.getImagePath(this.activity));
                // An empty path, a null or recycled bitmap, or a missing scan view each end the
                // run without showing anything and without the skip notification.
                if (inSampleSize != null && !inSampleSize.isRecycled() && NewScanActivity.getScanView(this.activity) != null) {
                    NewScanActivity.getScanView(this.activity).showBitmap(inSampleSize);
                    return;
                }
                return;
            }
            return;
        }
        NewScanActivity.onImageLoadSkipped(this.activity);
    }
}

/*
 * Shows a loaded bitmap in the view and passes the load outcome to the callback of the task that
 * created this target.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * Shows the loaded bitmap and reports the result to the task's callback.
 */
public class BitmapLoadCallbackTarget extends ScaledBitmapImageViewTarget {
    public final BitmapLoadCallbackTask task;

    public BitmapLoadCallbackTarget(BitmapLoadCallbackTask task, ImageView view) {
        super(view);
        this.task = task;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (task.callback != null) {
            // Failure and success both pass 0 and null, so the callback can tell them apart only
            // by which method is called.
            task.callback.onError(0, null);
        }
    }

    @Override
    public void setResource(Bitmap bitmap) {
        LogUtils2.d("setResource:....");
        if (view != null && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
        if (task.callback != null) {
            // Success is still reported when the view or bitmap was null and nothing was drawn.
            task.callback.onSuccess(0, null);
        }
    }
}

/*
 * Glide target that does no drawing itself. setResource hands the bitmap to BitmapRotateTask
 * through TaskExecutor.executeTask, which rotates it and posts LayoutUpdateTask to size the view
 * and show it. Those tasks read the rotation, mode and url fields.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class RotatedImageTarget extends ScaledBitmapImageViewTarget {
    public final GlideImageLoader this$0;
    /**
     * An empty or null mode, together with zero rotation, turns on auto-rotation of tall images
     * and automatic view sizing.
     */
    public final String mode;
    public final float rotation;
    public final String url;

    public RotatedImageTarget(GlideImageLoader glideImageLoader, ImageView imageView, float rotation, String mode, String url) {
        super(imageView);
        this.this$0 = glideImageLoader;
        this.rotation = rotation;
        this.mode = mode;
        this.url = url;
    }

    /**
     * All four static accessors return the same inherited view, and the tasks use them to reach
     * it.
     */
    public static View getSourceView(RotatedImageTarget rotatedImageTarget) {
        return rotatedImageTarget.view;
    }

    public static View getLayoutView(RotatedImageTarget rotatedImageTarget) {
        return rotatedImageTarget.view;
    }

    public static View getLayoutTargetView(RotatedImageTarget rotatedImageTarget) {
        return rotatedImageTarget.view;
    }

    public static View getBitmapView(RotatedImageTarget rotatedImageTarget) {
        return rotatedImageTarget.view;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        LogUtils2.d("setResource:....");
        TaskExecutor.executeTask(new BitmapRotateTask(this, bitmap));
    }
}

/*
 * Loads a local file at a requested width and height into a caller-supplied BitmapImageViewTarget.
 * The request is built through this$0.createSizedFileRequest each time run is called.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

public class LoadFileSizedIntoTargetTask implements Runnable {
    public final Context context;
    public final File file;
    public final int height;
    public final Drawable placeholder;
    public final BitmapImageViewTarget target;
    /**
     * Passed unchanged to createSizedFileRequest together with height; this class checks no range.
     */
    public final int width;
    public final GlideImageLoader this$0;

    public LoadFileSizedIntoTargetTask(GlideImageLoader this$0, Context context, File file, Drawable placeholder, int width, int height, BitmapImageViewTarget target) {
        this.this$0 = this$0;
        this.context = context;
        this.file = file;
        this.placeholder = placeholder;
        this.width = width;
        this.height = height;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // The caller's target receives the result, so how the bitmap is shown is up to that
            // target rather than this task.
            this.this$0.createSizedFileRequest(this.context, this.file, this.placeholder, this.width, this.height).into(this.target);
        } catch (Throwable e) {
            // Failures are only printed; nothing reaches the caller.
            e.printStackTrace();
        }
    }
}

/*
 * Loads a URL into an ImageView through the request this$0.createNoCacheRequest builds, wrapping
 * the view in a plain ScaledBitmapImageViewTarget.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class LoadUrlIntoViewFallbackTask implements Runnable {
    public final Context context;
    public final Drawable placeholder;
    public final String url;
    public final ImageView view;
    public final GlideImageLoader this$0;

    public LoadUrlIntoViewFallbackTask(GlideImageLoader this$0, Context context, String url, Drawable placeholder, ImageView view) {
        this.this$0 = this$0;
        this.context = context;
        this.url = url;
        this.placeholder = placeholder;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // The parent ScaledBitmapImageViewTarget is used directly, so its own setResource
            // handles the bitmap instead of the null-skipping override in BitmapViewTarget.
            this.this$0.createNoCacheRequest(this.context, this.url, this.placeholder).into(new ScaledBitmapImageViewTarget(this.view));
        } catch (Throwable e) {
            // A failure is only printed; the view keeps whatever it showed.
            e.printStackTrace();
        }
    }
}

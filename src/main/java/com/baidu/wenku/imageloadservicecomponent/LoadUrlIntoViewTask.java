/*
 * Loads a URL into an ImageView. run builds the request with this$0.createRequest and delivers it
 * to a BitmapViewTarget that holds this task and the view.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class LoadUrlIntoViewTask implements Runnable {
    public final Context context;
    public final Drawable placeholder;
    public final String url;
    public final ImageView view;
    public final GlideImageLoader this$0;

    public LoadUrlIntoViewTask(GlideImageLoader this$0, Context context, String url, Drawable placeholder, ImageView view) {
        this.this$0 = this$0;
        this.context = context;
        this.url = url;
        this.placeholder = placeholder;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // BitmapViewTarget sets a non-null bitmap straight on the view, bypassing the parent's
            // setResource.
            this.this$0.createRequest(this.context, this.url, this.placeholder).into(new BitmapViewTarget(this, this.view));
        } catch (Throwable e) {
            // Exceptions are printed and dropped, so callers get no failure signal.
            e.printStackTrace();
        }
    }
}

/*
 * Fetches a URL as a full-size bitmap with a CircleBorderTransformation applied and hands it to a
 * ResultCallback. It blocks the running thread until the load ends.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;

public class LoadTransformedBitmapTask implements Runnable {
    public final ResultCallback callback;
    /**
     * Given only to the transformation; the load itself is tied to the application context from
     * ServiceLocator.
     */
    public final Context context;
    public final String url;
    public final GlideImageLoader this$0;

    public LoadTransformedBitmapTask(GlideImageLoader this$0, String url, Context context, ResultCallback callback) {
        this.this$0 = this$0;
        this.url = url;
        this.context = context;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // Integer.MIN_VALUE requests the bitmap at its original size
            Bitmap result = (Bitmap) Glide.with(ServiceLocator.getInstance().getAppService().getAppContext()).asBitmap().load(this.url).transform(new CircleBorderTransformation(this.context)).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            // Both outcomes carry code 0. A null bitmap is an error, and a null callback means
            // nothing is reported.
            if (result != null) {
                if (this.callback != null) {
                    this.callback.onSuccess(0, result);
                }
            } else if (this.callback != null) {
                this.callback.onError(0, null);
            }
        } catch (Throwable e) {
            // Every Throwable, including one raised by the transformation, is reported as
            // onError(0, null).
            if (this.callback != null) {
                this.callback.onError(0, null);
            }
        }
    }
}

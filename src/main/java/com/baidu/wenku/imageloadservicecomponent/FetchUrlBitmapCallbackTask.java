/*
 * Fetches the image at a URL string as a full-size bitmap and reports it through a ResultCallback.
 * It blocks the thread that runs it until the load ends.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;

public class FetchUrlBitmapCallbackTask implements Runnable {
    public final ResultCallback callback;
    public final String url;
    public final GlideImageLoader this$0;

    public FetchUrlBitmapCallbackTask(GlideImageLoader this$0, String url, ResultCallback callback) {
        this.this$0 = this$0;
        this.url = url;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // Integer.MIN_VALUE requests the bitmap at its original size
            Bitmap result = (Bitmap) Glide.with(ServiceLocator.getInstance().getAppService().getAppContext()).asBitmap().load(this.url).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            // Success and failure both carry code 0. A null bitmap counts as failure, and a null
            // callback drops the outcome.
            if (result != null) {
                if (this.callback != null) {
                    this.callback.onSuccess(0, result);
                }
            } else if (this.callback != null) {
                this.callback.onError(0, null);
            }
        } catch (Throwable e) {
            // Catching Throwable turns every failure, errors included, into onError with no
            // detail.
            if (this.callback != null) {
                this.callback.onError(0, null);
            }
        }
    }
}

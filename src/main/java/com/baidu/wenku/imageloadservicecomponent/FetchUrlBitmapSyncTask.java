/*
 * Fetches a full-size bitmap for a GlideUrl, which unlike a plain string can carry request headers
 * such as a UrlHeaders. It reports the result through a ResultCallback, blocking its own thread
 * meanwhile.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.graphics.Bitmap;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

public class FetchUrlBitmapSyncTask implements Runnable {
    public final ResultCallback callback;
    public final GlideUrl url;
    public final GlideImageLoader this$0;

    public FetchUrlBitmapSyncTask(GlideImageLoader this$0, GlideUrl url, ResultCallback callback) {
        this.this$0 = this$0;
        this.url = url;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // Integer.MIN_VALUE requests the bitmap at its original size
            Bitmap result = (Bitmap) Glide.with(ServiceLocator.getInstance().getAppService().getAppContext()).asBitmap().load(this.url).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            // Both outcomes use code 0. A null bitmap is reported as an error, and with a null
            // callback nothing is reported.
            if (result != null) {
                if (this.callback != null) {
                    this.callback.onSuccess(0, result);
                }
            } else if (this.callback != null) {
                this.callback.onError(0, null);
            }
        } catch (Throwable e) {
            // Any Throwable becomes onError(0, null), so callers learn only that the load failed,
            // not why.
            if (this.callback != null) {
                this.callback.onError(0, null);
            }
        }
    }
}

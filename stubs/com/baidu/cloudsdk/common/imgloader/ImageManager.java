// Stand-in for the maker's cloud SDK image manager (com.baidu.cloudsdk.common.imgloader): decodes
// a content or file URI off the main thread, scaled down to a pixel limit, and hands the bitmap
// back on the main thread.
package com.baidu.cloudsdk.common.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public class ImageManager {
    private static ImageManager sInstance;

    private int mMaxNumOfPixels = -1;

    public static synchronized ImageManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImageManager();
        }
        return sInstance;
    }

    /** Drops the shared instance and its settings. */
    public static synchronized void clean() {
        sInstance = null;
    }

    public void setMaxNumOfPixels(int maxNumOfPixels) {
        mMaxNumOfPixels = maxNumOfPixels;
    }

    public void loadImage(Context context, final Uri uri, final AsyncImageLoader.IAsyncImageLoaderListener listener) {
        final Context appContext = context.getApplicationContext();
        final int maxPixels = mMaxNumOfPixels;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(appContext, uri, maxPixels);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onComplete(bitmap);
                        }
                    }
                });
            }
        }, "ImageManager").start();
    }

    static Bitmap decode(Context context, Uri uri, int maxPixels) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            if (maxPixels > 0) {
                while ((long) (bounds.outWidth / sample) * (bounds.outHeight / sample) > maxPixels) {
                    sample *= 2;
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException | OutOfMemoryError e) {
            return null;
        }
    }
}

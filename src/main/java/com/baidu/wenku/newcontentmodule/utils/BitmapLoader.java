/*
 * Loads remote images as Glide bitmaps, either asynchronously into a caller's target or by
 * blocking until the bitmap is ready. The asynchronous path sends a User-Agent header and applies
 * centre crop and resizing only for positive dimensions; the blocking path loads the plain URL
 * with a 300 by 300 fallback.
 */
package com.baidu.wenku.newcontentmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.concurrent.ExecutionException;

public class BitmapLoader {
    public static void loadBitmapInto(Context context, String url, int width, int height, final SimpleTarget<Bitmap> target) {
        // With a null context or URL nothing is requested and the target is never called.
        if ((context != null) && (url != null)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("User-Agent", MiscUtils.getUserAgent())
                    .build());

            RequestOptions requestOptions = new RequestOptions().centerCrop();
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(glideUrl);

            // Centre crop and the override are applied together, so a zero or negative dimension
            // (for example the -1 from loadBitmapIntoDefaultSize) leaves both off.
            if (width > 0 && height > 0) {
                requestOptions.override(width, height);
                builder.apply(requestOptions);
            }
            // The wrapper forwards only successful loads, and a null target simply drops the
            // bitmap.
            builder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (target != null) {
                        target.onResourceReady(resource, transition);
                    }
                }
            });
        }
    }

    public static void loadBitmapIntoDefaultSize(Context context, String url, SimpleTarget<Bitmap> target) {
        loadBitmapInto(context, url, -1, -1, target);
    }

    public static Bitmap loadBitmapSync(Context context, String url, int width, int height) {
        Bitmap bitmap = null;
        try {
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().apply(requestOptions).load(url);
            // Width 0 and height 200 take the else branch and request 300 by 300. get() blocks the
            // calling thread, and interruption or a failed load returns null.
            if (width > 0 && height > 0) {
                requestOptions.override(width, height);
                bitmap = builder.apply(requestOptions).into(width, height).get();
            } else {
                bitmap = builder.into(300, 300).get();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}

/*
 * Loads images into reader views through Glide, and each load method starts its request on the
 * main thread: a call from any other thread is posted to a Handler bound to the main looper.
 * displayImage picks a placeholder drawable by type. With no context or url it shows only that
 * placeholder; otherwise it loads an ImageRequest2 carrying the url, the view's size and the type.
 * loadBitmap goes through buildRequest, which sends http and https urls through
 * BookReaderManager's GlideUrl builder and passes other strings to Glide as they are. clear
 * empties Glide's memory cache.
 */
package com.baidu.wenku.bdreader.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.reader.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ImageLoader2 {

    /**
     * The holder class is initialised on the first getInstance call, so the single instance and
     * its Handler are created then, once, under the JVM's class initialisation lock.
     */
    private static class SingletonHolder {
        public static ImageLoader2 instance = new ImageLoader2();

        public static ImageLoader2 getInstance() {
            return instance;
        }
    }

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread, where Glide
     * requests are started.
     */
    public Handler mHandler = null;

    private ImageLoader2() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static ImageLoader2 getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Keyed images are entries of the open book's own file (as an epub's pictures are), so the url
     * under which a key is loaded is the book's local path; null without a key or an open book.
     */
    public String getImageUrlByKey(String key) {
        if (TextUtils.isEmpty(key) || ReaderController2.mWkBook == null) {
            return null;
        }
        return ReaderController2.mWkBook.mLocalPath;
    }

    public void loadGif(final Context context, final String url, final ImageView imageView) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            try {
                // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded result on
                // disk.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context)
                        .asGif()
                        .load(url)
                        .apply(options)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

                    Glide.with(context)
                            .asGif()
                            .load(url)
                            .apply(options)
                            .into(imageView);
                }
            });

        }
    }


    public void loadBitmap(final Context context, final String url, final BitmapImageViewTarget target) {
        // Type 0 maps to a null placeholder, so bitmap loads show neither a placeholder nor an
        // error drawable.
        final Drawable placeholder = getPlaceholder(context, 0);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            try {
                // A null target skips the load entirely rather than starting a request with
                // nothing to deliver to.
                if (target != null) {
                    buildRequest(context, url, placeholder).into(target);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (target != null) {
                            buildRequest(context, url, placeholder).into(target);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }


    public void displayImage(final Context context, final String url, final int type, final ImageView imageView) {
        // The application context is only a fallback for resolving the placeholder drawable; the
        // Glide load below still requires the caller's context.
        final Context placeholderContext = context != null ? context : ReaderGlobals.mApplicationContext;
        // If both contexts are null there is no placeholder, and the early branch below then
        // leaves the view unchanged.
        final Drawable placeholder = placeholderContext == null ? null : getPlaceholder(placeholderContext, type);
        // With no context or an empty url, no request is made; the view just shows the type's
        // placeholder, either directly or via a post when off the main thread.
        if (context == null || TextUtils.isEmpty(url)) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                if (placeholder != null && imageView != null) {
                    imageView.setImageDrawable(placeholder);
                }
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (placeholder != null && imageView != null) {
                            imageView.setImageDrawable(placeholder);
                        }
                    }
                });
            }
            return;
        }

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // RESOURCE caches only the decoded, transformed result, written as PNG; the same
            // placeholder is reused as the error drawable.
            RequestOptions options = new RequestOptions().encodeFormat(Bitmap.CompressFormat.PNG).placeholder(placeholder)
                    .error(placeholder).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            // The view's width and height are read when the request is built, so a view not yet
            // laid out passes 0 and 0.
            Glide.with(context).as(Bitmap.class).apply(options).load(new ImageRequest2(url, imageView.getWidth(), imageView.getHeight(), type)).into(imageView);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    RequestOptions options = new RequestOptions().encodeFormat(Bitmap.CompressFormat.PNG).placeholder(placeholder)
                            .error(placeholder).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    // The size is read here when the posted runnable runs on the main thread, not
                    // when displayImage was called.
                    Glide.with(context).as(Bitmap.class).apply(options).load(new ImageRequest2(url, imageView.getWidth(), imageView.getHeight(), type)).into(imageView);
                }
            });
        }
    }

    /**
     * Shared by loadBitmap; returns null for an empty url, so callers must not rely on a builder
     * being returned.
     */
    private RequestBuilder buildRequest(Context context, String url, Drawable placeholder) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // A null context falls back to the application context, which ties the request to the
        // application's lifetime rather than to a screen.
        if (context == null) {
            context = ReaderGlobals.mApplicationContext;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Only urls with an explicit http or https scheme are wrapped by
        // BookReaderManager.buildImageUrl; local paths and other strings go to Glide unchanged.
        if (url.startsWith("http://") || url.startsWith("https://")){
            GlideUrl glideUrl = BookReaderManager.getInstance().buildImageUrl(url);

            return Glide
                    .with(context)
                    .asBitmap()
                    .load(glideUrl)
                    .apply(options);
        }else {
            return Glide
                    .with(context)
                    .asBitmap()
                    .load(url)
                    .apply(options);
        }
    }

    /**
     * Maps the display type to a placeholder: 0 gives null, 2 gives the epub cover, and 1 or any
     * other value, for example 5, gives the default reader background.
     */
    private Drawable getPlaceholder(Context context, int position) {
        Drawable placeholder;
        switch (position) {
            case 0:
                placeholder = null;
                break;
            case 2:
                placeholder = context.getResources().getDrawable(R.drawable.reader_epub_cover);
                break;
            case 1:
            default:
                placeholder = context.getResources().getDrawable(R.drawable.reader_default_bg);
                break;
        }
        return placeholder;
    }

    /**
     * Frees only Glide's memory cache; the disk cache is left intact. Glide requires this call on
     * the main thread, and unlike the load methods it is not posted.
     */
    public void clear(Context context){
        Glide.get(context).clearMemory();
    }


    /**
     * Passed to Glide as the load model in displayImage, bundling the url with the view size at
     * call time and the placeholder type.
     */
    class ImageRequest2 {

        public int width;
        public int height;
        public String path;
        public int type;

        public ImageRequest2(String path, int width, int height, int type) {
            this.width = width;
            this.height = height;
            this.path = path;
            this.type = type;
        }
    }
}

/*
 * Loads network and local images into ImageViews, Glide targets or callbacks through Glide, and
 * exposes the request builders that the helper task classes use. Many public methods only pick a
 * placeholder and hand a task object, which receives this loader, to TaskExecutor2; the rest build
 * a Glide request in place and swallow any Throwable from it. Most String URLs pass through
 * HttpRequestManager.applyUrlMapping before loading, and a null Context falls back to the
 * application context from ServiceLocator. The only state is the lazily created singleton; the
 * per-call inputs are held by the task objects.
 */
package com.baidu.wenku.imageloadservicecomponent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.ObjectKey;

import component.toolkit.utils.App;

import java.io.File;
import java.util.Map;

/**
 * Callers get the single instance through getInstance; the private constructor blocks any other
 * construction.
 */
public class GlideImageLoader {
    /**
     * Created on the first getInstance call and kept afterwards; the field is public, so code that
     * assigns it replaces the instance later calls return.
     */
    public static GlideImageLoader instance;

    /**
     * 获取加载器实例
     */
    public static GlideImageLoader getInstance() {
        // Lazy creation with no locking: the first call builds the loader and every later call
        // returns that same object.
        if (instance == null) instance = new GlideImageLoader();
        return instance;
    }

    private GlideImageLoader() {
    }

    public void loadGif(Context context, String url, ImageView view) {
        // ALL keeps both the downloaded data and the decoded result on disk, so a second load of
        // the same GIF URL can skip the network.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .asGif()
                .load(url)
                .apply(options)
                .into(view);
    }

    /**
     * Placeholder flag 1 resolves to default_bg. The flag allowMainThread only picks the route:
     * true wraps the load in a task for runTaskOnUiThread, and false builds and starts the request
     * on the calling thread.
     */
    public void loadImage(Context context, String url, ImageView view, boolean allowMainThread) {
        final Drawable placeholder = getPlaceholderDrawable(context, 1);

        if (allowMainThread) {
            TaskExecutor2.runTaskOnUiThread(new LoadUrlIntoViewTask(this, context, url, placeholder, view));
        } else {
            // Errors from building or starting the request, such as a bad Context, are printed and
            // dropped, so the view keeps whatever it showed before.
            try {
                RequestBuilder<Bitmap> srcRequest = createRequest(context, url, placeholder);
                srcRequest.into(new ViewBitmapTarget(this, view));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The File version of loadImage: the same two routes, but it builds its request with
     * createFileRequest, which skips URL mapping because a local path needs none.
     */
    public void loadImage(Context context, File url, ImageView view, boolean allowMainThread) {
        final Drawable placeholder = getPlaceholderDrawable(context, 1);

        if (allowMainThread) {
            TaskExecutor2.runTaskOnUiThread(new LoadFileIntoViewTask(this, context, url, placeholder, view));
        } else {
            try {
                RequestBuilder<Bitmap> srcRequest = createFileRequest(context, url, placeholder);
                srcRequest.into(new ImageTarget(this, view));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The resource id is passed as a placeholder flag to getPlaceholderDrawable, not as a drawable
     * id; unknown values fall back to default_bg.
     */
    public void loadImageWithResPlaceholder(Context context, String url, int resourceId, ImageView view) {
        final Drawable placeholder = getPlaceholderDrawable(context, resourceId);

        TaskExecutor2.runTaskOnUiThread(new GlideLoadRunnable(this,context, url, placeholder, view));
    }

    /**
     * Runs on the calling thread with no task wrapper; the rotation, text and original URL go to
     * RotatedImageTarget, while textView is never used here.
     */
    public void loadImageWithTextOverlay(Context context, String url, int resourceId,
                                         ImageView view, float rotation, TextView textView, String string) {
        final Drawable placeholder = getPlaceholderDrawable(context, resourceId);

        try {
            RequestBuilder<Bitmap> srcRequest = createRequest(context, url, placeholder);
            // The unmapped url is passed to the target even though the request itself loads the
            // mapped address.
            srcRequest.into(new RotatedImageTarget(this,view, rotation, string, url));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback is handed to BitmapLoadCallbackTask with the view, so how and when it fires is
     * decided there.
     */
    public void loadImageWithCallback(Context context, String url, int resourceId,
                                      ImageView view, ResultCallback callback) {
        final Drawable placeholder = getPlaceholderDrawable(context, resourceId);

        TaskExecutor2.runTaskOnUiThread(new BitmapLoadCallbackTask(this,context, url, placeholder, view, callback));
    }

    /**
     * A null view returns at once, so callers may pass views that were never set up.
     */
    public void recycleView(View view) {
        if (view == null) return;

        try {
            // Clearing through the application-context RequestManager cancels any pending load for
            // the view and releases the resource it held.
            Glide.with(App.getInstance().app).clear(view);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide.with(activity) ties the request to that activity's lifecycle, so it stops when the
     * activity is destroyed.
     */
    public void loadImageInActivity(Activity activity, String url, ImageView imageView) {
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_bg)
                    .error(R.drawable.default_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(activity)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片，带有回调
     */
    public void loadImageInActivityWithCallback(Activity activity, String url, final ImageView imageView, final ResultCallback callBack) {
        // dontAnimate turns off the crossfade, so the image replaces the placeholder at once; a
        // failed load shows ic_loading_fail instead of default_bg.
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_bg)
                    .error(R.drawable.ic_loading_fail)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();
            // The DrawableLoadListener wraps the caller's callback and sees both success and
            // failure before Glide updates the view.
            Glide
                    .with(activity)
                    .load(url)
                    .apply(options)
                    .listener(new DrawableLoadListener(this,callBack))
                    .into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片，使用目标
     */
    public void loadBitmapIntoTarget(Activity activity, String url, BitmapImageViewTarget target) {
        // A null target makes the whole call a no-op, with no callback or error.
        try {
            if (target != null) {
                // optionalCenterInside scales the bitmap down to fit inside the target's size and
                // leaves it unchanged when it already fits.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .optionalCenterInside();

                Glide.with(activity)
                        .asBitmap()
                        .load(url)
                        .apply(options)
                        .into(target);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片，使用异步目标
     */
    public void loadBitmapIntoTarget(Context context, String url, SimpleTarget<Bitmap> target) {
        // Unlike the Activity overload, this one keeps only the original downloaded bytes on disk
        // (DATA), not the decoded bitmap.
        try {
            if (target != null) {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);

                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .apply(options)
                        .into(target);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载缩略图，返回为 Bitmap
     */
    public void loadThumbnailIntoTarget(Context context, String url, SimpleTarget<Bitmap> target) {
        try {
            if (target != null) {
                // Both sides are computed from the application context from ServiceLocator, not
                // the context passed in, so the pixel size is the same whichever context the
                // caller uses.
                int thumbWidth = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 36.0f);
                int thumbHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 45.0f);

                // centerCrop fills the 36 by 45 dp box and trims the overflow, and override makes
                // Glide decode to that size whatever the target reports.
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .centerCrop()
                        .override(thumbWidth, thumbHeight)
                        .into(target);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same placeholder flag rules as loadImageWithResPlaceholder; the real request is built by
     * CreatedBitmapLoadTask.
     */
    public void loadDrawableImage(Context context, String url, int placeholderResId, ImageView imageview) {
        final Drawable placeholder = getPlaceholderDrawable(context, placeholderResId);

        TaskExecutor2.runTaskOnUiThread(new CreatedBitmapLoadTask(this,context, url, placeholder, imageview));
    }

    /**
     * The caller supplies the placeholder drawable directly, so no flag lookup happens and a null
     * placeholder means none.
     */
    public void loadImageWithDrawable(Context context, String url, Drawable placeholder, ImageView view) {
        TaskExecutor2.runTaskOnUiThread(new BitmapLoadRunnable(this,context, url, placeholder, view));
    }

    // 加载图片（有缓存）
    public void loadCachedImage(Context context, String url, int resourceId, ImageView view) {
        // 校正url
        String sourceUrl = HttpRequestManager.getInstance().applyUrlMapping(url);

        // 加载图片
        if (context == null) context = ServiceLocator.getInstance().getAppService().getAppContext();

        try {
            // The load is skipped silently while an Activity context is finishing; application and
            // other contexts always go ahead.
            if (!((context instanceof Activity) && ((Activity)context).isFinishing())) {
                RequestOptions options = new RequestOptions()
                        .placeholder(resourceId)
                        .error(resourceId)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                // asBitmap with a raw resource id for placeholder and error; the transition uses
                // the none animation resource where loadCachedImageFade uses fade_in.
                Glide.with(context)
                        .asBitmap()
                        .load(sourceUrl)
                        .apply(options)
                        .transition(GenericTransitionOptions.with(R.anim.none))
                        .into(view);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadCachedImage but with no placeholder or error image, so the view keeps its
     * old contents until the bitmap arrives.
     */
    public void loadCachedImageFade(Context context, String url, ImageView imageview) {
        // 校正url
        String sourceUrl = HttpRequestManager.getInstance().applyUrlMapping(url);

        // 加载图片
        if (context == null) context = ServiceLocator.getInstance().getAppService().getAppContext();

        try {
            if (!((context instanceof Activity) && ((Activity)context).isFinishing())) {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(context)
                        .asBitmap()
                        .load(sourceUrl)
                        .apply(options)
                        .transition(GenericTransitionOptions.with(R.anim.fade_in))
                        .into(imageview);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载本地图片
     */
    public void loadFileImage(Context context, File localUrl, int placeholder, ImageView imageview) {
        // Local file version of the fade loader: no URL mapping, and placeholder is a drawable
        // resource id used for both placeholder and error.
        if (context == null) context = ServiceLocator.getInstance().getAppService().getAppContext();

        try {
            if (!((context instanceof Activity) && ((Activity)context).isFinishing())) {
                RequestOptions options = new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(context)
                        .asBitmap()
                        .load(localUrl)
                        .apply(options)
                        .transition(GenericTransitionOptions.with(R.anim.fade_in))
                        .into(imageview);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Two different inputs: resourceId picks the placeholder drawable through
     * getPlaceholderDrawable, while placeholderIndex is only passed on to RadiusBitmapLoadTask.
     */
    public void loadPlaceholderImage(Context context, String url, int resourceId,
                                     ImageView view, int placeholderIndex) {
        final Drawable placeholder = getPlaceholderDrawable(context, resourceId);

        TaskExecutor2.runTaskOnUiThread(new RadiusBitmapLoadTask(this,context, url, placeholder, placeholderIndex, view));
    }

    /**
     * 加载图片（网络图）
     */
    public void loadDrawableImage(Context context, String url, Drawable placeholder, ImageView view) {
        TaskExecutor2.runTaskOnUiThread(new DefaultCornerBitmapLoadTask(this,context, url, placeholder, view));
    }

    /**
     * 加载图片（网络图）
     */
    public void loadDrawableImageWithIndex(Context context, String url, Drawable placeholder, ImageView view, int placeholderIndex) {
        TaskExecutor2.runTaskOnUiThread(new CornerBitmapLoadTask(this,context, url, placeholder, placeholderIndex, view));
    }

    /**
     * The width and height go to UrlLoadTask unchanged; this method itself neither checks nor
     * scales them.
     */
    public void loadSizedImage(Context context, String url, Drawable placeholder, ImageView view, int placeholderIndex, int width, int height) {
        TaskExecutor2.runTaskOnUiThread(new UrlLoadTask(this,url, placeholder, context, placeholderIndex, width, height, view));
    }

    public void loadFileImageWithDrawable(Context context, File url, Drawable placeholder, ImageView view, int placeholderIndex) {
        TaskExecutor2.runTaskOnUiThread(new FileLoadTask(this,context, url, placeholder, placeholderIndex, view));
    }

    /**
     * 加载图片（网络图）
     */
    public void loadImageWithScale(Context context, String url, int resourceId,
                                   ImageView view, int placeholderIndex, float scale) {
        final Drawable placeholder = getPlaceholderDrawable(context, resourceId);

        // The scale factor is only stored in TransformLoadTask, which decides how it shapes the
        // request.
        TaskExecutor2.runTaskOnUiThread(new TransformLoadTask(this,context, url, placeholder, scale, placeholderIndex, view));
    }

    /**
     * 加载图片（保证能在主线程返回结果）
     *
     * @param context 上下文
     * @param url 图片的url
     * @param target 回调处理
     */
    public void loadBitmapIntoTargetWithDefault(Context context, String url, BitmapImageViewTarget target) {
        // Flag 0 returns null, so this load runs without a placeholder or error image.
        final Drawable placeholder = getPlaceholderDrawable(context, 0);

        // A null target drops the request without running any task.
        if (target != null)
            TaskExecutor2.runTaskOnUiThread(new TargetLoadTask(this,context, url, placeholder, target));
    }

    /**
     * Route choice matches loadImage: true defers to LoadSizedIntoTargetTask, and false runs
     * createSizedRequest now; in both cases a null target skips everything.
     */
    public void loadBitmapIntoTargetSized(Context context, String url, BitmapImageViewTarget target, int width, int height,
                                          boolean allowMainThread) {
        final Drawable placeholder = getPlaceholderDrawable(context, 0);

        if (target != null) {
            if (allowMainThread) {
                TaskExecutor2.runTaskOnUiThread(new LoadSizedIntoTargetTask(this, context, url, placeholder, width, height, target));
            } else {
                try {
                    RequestBuilder<Bitmap> srcRequest = createSizedRequest(context, url, placeholder, width, height);
                    srcRequest.into(target);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * File twin of loadBitmapIntoTargetSized, built with createSizedFileRequest so the path is not
     * URL mapped.
     */
    public void loadFileBitmapIntoTargetSized(Context context, File url, BitmapImageViewTarget target, int width, int height,
                                              boolean allowMainThread) {
        final Drawable placeholder = getPlaceholderDrawable(context, 0);

        if (target != null) {
            if (allowMainThread) {
                TaskExecutor2.runTaskOnUiThread(new LoadFileSizedIntoTargetTask(this, context, url, placeholder, width, height, target));
            } else {
                try {
                    RequestBuilder<Bitmap> srcRequest = createSizedFileRequest(context, url, placeholder, width, height);
                    srcRequest.into(target);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载图片（保证能在主线程返回结果）
     *
     * @param context 上下文
     * @param url 图片的url
     * @param imageView 图片显示容器
     */
    public void loadImageIntoView(Context context, String url, ImageView imageView) {
        // Uses no placeholder (flag 0) and does nothing when imageView is null.
        final Drawable placeholder = getPlaceholderDrawable(context, 0);

        if (imageView != null)
            TaskExecutor2.runTaskOnUiThread(new LoadUrlIntoViewFallbackTask(this,context, url, placeholder, imageView));
    }

    /**
     * Like loadBitmapIntoTargetWithDefault but with a caller-given placeholder drawable, which may
     * be null.
     */
    public void loadBitmapWithPlaceholder(Context context, String url, Drawable placeholder, BitmapImageViewTarget target) {
        if (target != null)
            TaskExecutor2.runTaskOnUiThread(new LoadUrlIntoTargetTask(this, context, url, placeholder, target));
    }

    /**
     * Returns a raw RequestBuilder that callers store as RequestBuilder<Bitmap>; the request has
     * not started until the caller calls into.
     */
    public RequestBuilder createRequest(Context context, String url, Drawable placeholder) {
        // 校正url
        String sourceUrl = HttpRequestManager.getInstance().applyUrlMapping(url);

        // 加载图片
        if (context == null) context = ServiceLocator.getInstance().getAppService().getAppContext();

        // The same drawable serves as placeholder and error image, so a failed load looks the same
        // as a pending one.
        RequestOptions options = new RequestOptions().placeholder(placeholder)
                .error(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL);

        return Glide.with(context)
                .asBitmap()
                .load(sourceUrl)
                .apply(options)
                .transition(GenericTransitionOptions.with(R.anim.fade_in));
    }

    /**
     * Takes a File, so there is no URL mapping step; otherwise it matches createRequest.
     */
    public RequestBuilder createFileRequest(Context context, File localUrl, Drawable placeholder) {
        // 加载图片
        if (context == null)context = ServiceLocator.getInstance().getAppService().getAppContext();

        RequestOptions options = new RequestOptions().placeholder(placeholder)
                .error(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL);

        return Glide.with(context)
                .asBitmap()
                .load(localUrl)
                .apply(options)
                .transition(GenericTransitionOptions.with(R.anim.fade_in));

    }

    /**
     * The transformation is applied through RequestOptions.transform, and because the cache
     * strategy is ALL the transformed result is also written to disk.
     */
    public RequestBuilder createTransformedRequest(Context context, String url, Drawable placeholder, Transformation transformation) {
        // 校正url
        String sourceUrl = HttpRequestManager.getInstance().applyUrlMapping(url);

        // 加载图片
        if (context == null) context = ServiceLocator.getInstance().getAppService().getAppContext();

        RequestOptions options = new RequestOptions().placeholder(placeholder)
                .error(placeholder).transform(transformation)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        return Glide.with(context)
                .asBitmap()
                .load(sourceUrl)
                .apply(options)
                .transition(GenericTransitionOptions.with(R.anim.fade_in));
    }

    /**
     * File version of createTransformedRequest, with the same placeholder, transform and cache
     * settings.
     */
    public RequestBuilder createTransformedFileRequest(Context context, File localUrl, Drawable placeholder, Transformation transformation) {
        // 加载图片
        if (context == null) context = ServiceLocator.getInstance().getAppService().getAppContext();

        RequestOptions options = new RequestOptions().placeholder(placeholder)
                .error(placeholder).transform(transformation)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        return Glide.with(context)
                .asBitmap()
                .load(localUrl)
                .apply(options)
                .transition(GenericTransitionOptions.with(R.anim.fade_in));
    }

    public RequestBuilder createSizedRequest(Context context, String url, Drawable placeholder, int w, int h) {
        // 校正url
        String sourceUrl = HttpRequestManager.getInstance().applyUrlMapping(url);

        // 加载图片
        if (context == null) context = ServiceLocator.getInstance().getAppService().getAppContext();

        // override makes Glide decode to w by h pixels rather than the target's measured size; the
        // caller must pass sizes Glide accepts.
        RequestOptions options = new RequestOptions().placeholder(placeholder)
                .error(placeholder).override(w, h).diskCacheStrategy(DiskCacheStrategy.ALL);

        return Glide.with(context)
                .asBitmap()
                .load(sourceUrl)
                .apply(options)
                .transition(GenericTransitionOptions.with(R.anim.fade_in));
    }

    public RequestBuilder createSizedFileRequest(Context context, File localUrl, Drawable placeholder, int w, int h) {
        if (context == null) context = ServiceLocator.getInstance().getAppService().getAppContext();

        RequestOptions options = new RequestOptions().placeholder(placeholder)
                .error(placeholder).override(w, h).diskCacheStrategy(DiskCacheStrategy.ALL);

        return Glide.with(context)
                .asBitmap()
                .load(localUrl)
                .apply(options)
                .transition(GenericTransitionOptions.with(R.anim.fade_in));
    }

    /**
     * Bypasses both caches: NONE keeps nothing on disk, and the signature changes on every call,
     * so the memory-cache key never matches an earlier load of the same URL.
     */
    public RequestBuilder createNoCacheRequest(Context context, String url, Drawable placeholder) {

        // 校正url
        String sourceUrl = HttpRequestManager.getInstance().applyUrlMapping(url);

        // 加载图片
        if (context == null) context = ServiceLocator.getInstance().getAppService().getAppContext();

        // The signature is the current time in milliseconds as a string, so two calls in different
        // milliseconds always produce different cache keys.
        RequestOptions options = new RequestOptions().placeholder(placeholder)
                .error(placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())));

        return Glide.with(context)
                .asBitmap()
                .load(sourceUrl)
                .apply(options);
    }

    /**
     * Same no-cache rules as createNoCacheRequest; fitCenter is set first and the given
     * transformation is applied after it.
     */
    public RequestBuilder createNoCacheTransformedRequest(Context context, String url, Drawable placeholder, BitmapTransformation transformation) {
        // 校正url
        String sourceUrl = HttpRequestManager.getInstance().applyUrlMapping(url);

        // 加载图片
        if (context == null) context = ServiceLocator.getInstance().getAppService().getAppContext();

        RequestOptions options = new RequestOptions().placeholder(placeholder)
                .error(placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter().transform(transformation)
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())));

        return Glide.with(context)
                .asBitmap()
                .load(sourceUrl)
                .apply(options);
    }

    public void clear() {
        // Glide requires clearMemory to run on the main thread; it drops the in-memory caches of
        // the application-wide Glide instance, while disk caches stay.
        Glide.get(ServiceLocator.getInstance().getAppService().getAppContext()).clearMemory();
    }

    /**
     * 获取 Drawable，类型为 0 时没有占位图
     */
    private Drawable getPlaceholderDrawable(Context context, int placeholderFlag) {
        // default_bg is the starting id, so any flag without a case, for example 3, still loads
        // default_bg.
        int id = R.drawable.default_bg;
        // Flag 0 returns before context is touched, so only non-zero flags need a non-null
        // context.
        switch (placeholderFlag) {
            case 0:
                return null;
            case 1:
                id = R.drawable.default_bg;
                break;
            case 5:
                id = R.drawable.bg_person_sign_default;
                break;
            case 4:
                id = R.drawable.comment_user_img;
                break;
            case 2:
                id = R.drawable.epub_cover;
                break;
            case 6:
                id = R.drawable.my_online_class_img_default;
                break;
        }

        // The drawable is read through Resources.getDrawable(int), the form with no theme
        // argument.
        return context.getResources().getDrawable(id);
    }

    /**
     * With null or empty headers no GlideUrl is made and the call falls through to loadUrl;
     * otherwise the headers are wrapped in UrlHeaders. This path does not apply URL mapping.
     */
    public void loadUrlWithHeaders(String url, Map<String, String> headers, ResultCallback callback) {
        GlideUrl glideUrl = null;

        if (headers != null && headers.size() > 0) {
            glideUrl = new GlideUrl(url,
                    new UrlHeaders(this,headers));
        }

        // glideUrl is non-null only when headers were given, so this branch matches the header
        // check above.
        if (glideUrl != null) {
            loadGlideUrl(glideUrl, callback);
        } else {
            loadUrl(url, callback);
        }
    }

    public void loadGlideUrl(GlideUrl glideUrl, ResultCallback callback) {
        // A null GlideUrl or one whose string form is empty reports onError(0, null) instead of
        // starting a task; a null callback is skipped.
        if (glideUrl != null && !TextUtils.isEmpty(glideUrl.toStringUrl()))
            TaskExecutor2.executeTask(new FetchUrlBitmapSyncTask(this,glideUrl, callback));
        else if (callback != null) callback.onError(0, null);
    }

    /**
     * An empty or null url calls onError(0, null) at once without running a task; otherwise
     * FetchUrlBitmapCallbackTask runs through TaskExecutor2.executeTask.
     */
    public void loadUrl(String url, ResultCallback callback) {

        if (TextUtils.isEmpty(url)) {
            if (callback != null) callback.onError(0, null);
        } else {
            TaskExecutor2.executeTask(new FetchUrlBitmapCallbackTask(this,url, callback));
        }
    }

    /**
     * Same empty-url check as loadUrl; the context is passed to LoadTransformedBitmapTask and is
     * not replaced here when null.
     */
    public void loadUrlWithContext(Context context, String url, ResultCallback callback) {

        if (TextUtils.isEmpty(url)) {
            if (callback != null) callback.onError(0, null);
        } else {
            TaskExecutor2.executeTask(new LoadTransformedBitmapTask(this,url, context, callback));
        }
    }

    /**
     * Unlike createRequest, the context fallback runs before URL mapping; the order does not
     * change the result, since the two steps are independent.
     */
    public void loadUrlWithHeadersIntoView(Context context, String url, Map<String, String> headers,
                                           int placeholderResource, Drawable placeholder,
                                           ImageView imageView, int width, int height) {
        // 加载图片
        if (context == null) context = ServiceLocator.getInstance().getAppService().getAppContext();

        // 校正url
        String sourceUrl = HttpRequestManager.getInstance().applyUrlMapping(url);
        //add header to  GlideUrl
        GlideUrl glideUrl;
        // Headers go in a RequestHeaders wrapper, not the UrlHeaders used by loadUrlWithHeaders;
        // with no headers a plain GlideUrl of the mapped address is used.
        if (headers != null && headers.size() > 0) {
            glideUrl = new GlideUrl(sourceUrl, new RequestHeaders(this,headers));
        } else {
            glideUrl = new GlideUrl(sourceUrl);
        }

        // Both placeholderResource and the placeholder drawable are passed on, and GlideLoadTask
        // chooses between them, along with the size and the view.
        TaskExecutor2.runTaskOnUiThread(new GlideLoadTask(this,placeholder, context, glideUrl, width, height, imageView, placeholderResource));
    }

}

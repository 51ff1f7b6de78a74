/*
 * Carries image-load settings from a fluent builder to the ImageLoader singleton. ConfigBuilder
 * gathers options in public fields, and its into method wraps them in a CustomConfig. The
 * CustomConfig constructor copies each value through static accessor methods, then hands itself
 * and a Glide Target to ImageLoader.getInstance().load. Creating a builder writes its Context into
 * the static ImageLoader.context, which CustomConfig.getContext falls back to later. Static
 * helpers also prefix relative URLs with ImageLoader.baseUrl and flag requests that would retry
 * with nothing to load.
 */
package component.imageload.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import component.imageload.ImageLoader;

import java.io.File;

/**
 * Builder values are copied once, at construction. Later changes to builder fields don't reach an
 * existing config. Referenced objects such as the View, File, Animation and listener are shared,
 * not duplicated.
 */
public class CustomConfig {

    public String url;
    public float thumbnail;
    public int resId;
    public String filePath;
    public File file;
    /**
     * Stays 0 unless sourceType is 1 when the config is built.
     */
    public int sourceValue;
    public int priority;
    public View target;
    public int width;
    public int height;
    public boolean imageTransform;
    public boolean fitCenter;
    public boolean skipMemoryCache;
    public boolean isCircle;
    public boolean gif;
    public boolean preload;
    public int transformType;
    public String rawPath;
    public String placeholderPath;
    public String errorPath;
    public int retries;
    public int loadingResId;
    public boolean cacheEnabled;
    public float sizeMultiplier;
    public int bitmapFormat;
    public int sourceType;
    public int scaleMode;
    public int cacheMode;
    public int placeholderResId;
    public int errorResId;
    public DiskCacheStrategy diskCacheStrategy;
    public Animation animation;
    public ViewPropertyTransition.Animator animator;
    /**
     * Never set by the constructor. It stays null until getContext fills it or a caller assigns
     * it.
     */
    public Context context;
    public BitmapListener listener;
    /**
     * Copied from the builder's own retryCount field. isEmptyRequest reads the separate retries
     * value instead.
     */
    public int retryCount;

    public CustomConfig(ConfigBuilder builder) {
        this.url = ConfigBuilder.urlOf(builder);
        this.thumbnail = ConfigBuilder.thumbnailOf(builder);
        this.filePath = ConfigBuilder.filePathOf(builder);
        this.file = ConfigBuilder.fileOf(builder);
        this.resId = ConfigBuilder.resIdOf(builder);
        this.rawPath = ConfigBuilder.rawPathOf(builder);
        this.placeholderPath = ConfigBuilder.placeholderPathOf(builder);
        this.errorPath = ConfigBuilder.errorPathOf(builder);
        this.cacheEnabled = ConfigBuilder.cacheEnabledOf(builder);
        this.target = ConfigBuilder.targetOf(builder);
        this.width = ConfigBuilder.widthOf(builder);
        this.height = ConfigBuilder.heightOf(builder);
        this.bitmapFormat = ConfigBuilder.bitmapFormatOf(builder);
        this.cacheMode = ConfigBuilder.cacheModeOf(builder);
        this.sourceType = ConfigBuilder.sourceTypeOf(builder);
        // sourceValue is copied only for sourceType 1. For example, sourceType 2 with a builder
        // sourceValue of 5 leaves this field at 0.
        if (this.sourceType == 1) {
            this.sourceValue = ConfigBuilder.sourceValueOf(builder);
        }
        this.scaleMode = ConfigBuilder.scaleModeOf(builder);
        this.diskCacheStrategy = ConfigBuilder.diskCacheStrategyOf(builder);
        // These four read the builder fields directly instead of through the static accessors,
        // with the same result.
        this.placeholderResId = builder.placeholderResId;
        this.errorResId = builder.errorResId;
        this.animator = builder.animator;
        this.animation = builder.animation;
        this.priority = ConfigBuilder.priorityOf(builder);
        this.imageTransform = ConfigBuilder.transformOf(builder);
        this.fitCenter = ConfigBuilder.fitCenterOf(builder);
        this.sizeMultiplier = ConfigBuilder.sizeMultiplierOf(builder);
        this.transformType = ConfigBuilder.transformTypeOf(builder);
        this.skipMemoryCache = ConfigBuilder.skipMemoryCacheOf(builder);
        this.isCircle = ConfigBuilder.circleOf(builder);
        this.retries = ConfigBuilder.retriesOf(builder);
        this.preload = ConfigBuilder.preloadOf(builder);
        this.listener = ConfigBuilder.listenerOf(builder);
        this.gif = ConfigBuilder.gifOf(builder);
        this.retryCount = ConfigBuilder.retryCountOf(builder);
        this.loadingResId = ConfigBuilder.loadingResIdOf(builder);
    }

    /**
     * Takes a raw Target and passes it to into(Target<Bitmap>). This is an unchecked conversion,
     * so the bitmap type is not checked at compile time.
     */
    public static void loadInto(CustomConfig customConfig, Target target) {
        customConfig.into(target);
    }

    // Prefixes relative paths with the loader's base URL, if one is set.
    public static String addBaseUrl(String url) {
        // A null or empty url comes back unchanged, so null stays null rather than becoming the
        // base URL alone.
        if (TextUtils.isEmpty(url)) {
            return url;
        } else {
            // The scheme test matches the substring anywhere, not just as a prefix. No separator
            // is inserted, so baseUrl "base/" plus "img/a.png" gives "base/img/a.png", while
            // baseUrl "base" would give "baseimg/a.png".
            boolean status = url.contains("http:") || url.contains("https:");
            if (!status && !TextUtils.isEmpty(ImageLoader.baseUrl)) {
                url = ImageLoader.baseUrl + url;
            }
            return url;
        }
    }

    public String getUrl() { return this.url; }

    public float getThumbnail() { return this.thumbnail; }

    public String getFilePath() { return this.filePath; }

    public File getFile() { return this.file; }

    public int getResId() { return this.resId; }

    public int getSourceValue() { return this.sourceValue; }

    public String getRawPath() { return this.rawPath; }

    public String getPlaceholderPath() { return this.placeholderPath; }

    public String getErrorPath() { return this.errorPath; }

    public View getTarget() { return this.target; }

    public boolean isFitCenter() { return this.fitCenter; }

    public int getBitmapFormat() { return this.bitmapFormat; }

    public int getCacheMode() { return this.cacheMode; }

    public int getSourceType() { return this.sourceType; }

    public int getScaleMode() { return this.scaleMode; }

    public float getSizeMultiplier() { return this.sizeMultiplier; }

    public int getPlaceholderResId() { return this.placeholderResId; }

    public int getErrorResId() { return this.errorResId; }

    public DiskCacheStrategy getDiskCacheStrategy() { return this.diskCacheStrategy; }

    public ViewPropertyTransition.Animator getAnimator() { return this.animator; }

    public Animation getAnimation() { return this.animation; }

    /**
     * Caches the loader's static context on first call and never refreshes it, even if a later
     * builder replaces ImageLoader.context. It returns null if neither has been set.
     */
    public Context getContext() {
        if (this.context == null) {
            this.context = ImageLoader.context;
        }
        return this.context;
    }

    public int getPriority() { return this.priority; }

    public boolean isTransform() { return this.imageTransform; }

    public boolean isCircle() { return this.isCircle; }

    public boolean isGif() { return this.gif; }

    public boolean isSkipMemoryCache() { return this.skipMemoryCache; }

    public boolean isPreload() { return this.preload; }

    public int getTransformType() { return this.transformType; }

    public int getRetries() { return this.retries; }

    public int getLoadingResId() { return this.loadingResId; }

    public int getRetryCount() {return this.retryCount;}

    // True when retries are enabled but there is no resource, file or usable URL to load.
    public static boolean isEmptyRequest(CustomConfig config) {
        // With retries at 0 or below, the request never counts as empty, whatever its sources are.
        if (config.getRetries() <= 0) {
            return false;
        }
        boolean status = false;
        // All three checks must fail to mark it empty. The file and rawPath fields are not looked
        // at, so a request with only a File set still counts as empty. Example: retries 3, resId
        // 0, filePath "", and a url that isValidUrl rejects gives true.
        if (config.getResId() <= 0
                && TextUtils.isEmpty(config.getFilePath())
                && !ImageLoader.getInstance().isValidUrl(config.getUrl())) {
            status = true;
        }
        return status;
    }

    /**
     * Final, so subclasses cannot change how a config reaches the loader. Each call starts a load
     * with this same config.
     */
    public final void into(Target<Bitmap> target) {
        ImageLoader.getInstance().load(this,target);
    }

    /**
     * Only url and enablePreload are fluent setters. Other options are set by writing the public
     * fields directly before calling into. Unset numbers default to 0 and references to null.
     */
    public static class ConfigBuilder {

        public String filePath;
        public String rawPath;
        public String placeholderPath;
        public String errorPath;
        public int errorResId;
        public int placeholderResId;
        public float sizeMultiplier;
        public int width;
        public int height;
        public float thumbnail;
        public String url;
        public int resId;
        public int sourceType;
        public int sourceValue;
        public int priority;
        public int transformType;
        public int scaleMode;
        public int bitmapFormat;
        public int retries;
        public int loadingResId;
        public int cacheMode;
        public int retryCount;
        public ViewPropertyTransition.Animator animator;
        public Animation animation;
        public DiskCacheStrategy diskCacheStrategy;
        public BitmapListener listener;
        public boolean preload;
        public File file;
        public boolean gif = false;
        public View target;
        public boolean fitCenter = false;
        /**
         * Read from the static ImageLoader.cacheEnabled when the builder is created. Changing that
         * static later doesn't affect builders that already exist.
         */
        public boolean cacheEnabled = ImageLoader.cacheEnabled;
        public boolean transform = false;
        public boolean skipMemoryCache = false;
        public boolean circle = false;

        /**
         * The Context is not kept in the builder. It overwrites the shared static
         * ImageLoader.context, so the newest builder's context is used by every config that has
         * not yet cached one.
         */
        public ConfigBuilder(Context context) { ImageLoader.context = context;}

        public ConfigBuilder url(String url) {
            // A null or empty url is ignored. Any earlier url and the gif flag stay as they were.
            if (TextUtils.isEmpty(url)) {
                return this;
            } else {
                this.url = url;
                // Case-sensitive substring test anywhere in the url. "a.GIF" is not flagged,
                // "gifts/a.png" is flagged, and a later url call never clears the flag.
                if (url.contains("gif")) {
                    this.gif = true;
                }
                return this;
            }
        }

        public ConfigBuilder enablePreload() {
            this.preload = true;
            return this;
        }

        /**
         * Builds a new CustomConfig on every call, so one builder can start several loads with the
         * same settings.
         */
        public void into(Target<Bitmap> target) {
            CustomConfig.loadInto(new CustomConfig(this), target);
        }

        /**
         * These static accessors exist for the CustomConfig constructor. Each returns its field
         * exactly as stored, with no defaulting or validation.
         */
        public static String urlOf(ConfigBuilder builder) {
            return builder.url;
        }

        public static float thumbnailOf(ConfigBuilder builder) {
            return builder.thumbnail;
        }

        public static String filePathOf(ConfigBuilder builder) {
            return builder.filePath;
        }

        public static File fileOf(ConfigBuilder builder) {
            return builder.file;
        }

        public static int resIdOf(ConfigBuilder builder) {
            return builder.resId;
        }

        public static String rawPathOf(ConfigBuilder builder) {
            return builder.rawPath;
        }

        public static String placeholderPathOf(ConfigBuilder builder) {
            return builder.placeholderPath;
        }

        public static String errorPathOf(ConfigBuilder builder) {
            return builder.errorPath;
        }

        public static boolean cacheEnabledOf(ConfigBuilder builder) {
            return builder.cacheEnabled;
        }

        public static View targetOf(ConfigBuilder builder) {
            return builder.target;
        }

        public static int widthOf(ConfigBuilder builder) {
            return builder.width;
        }

        public static int heightOf(ConfigBuilder builder) {
            return builder.height;
        }

        public static int bitmapFormatOf(ConfigBuilder builder) {
            return builder.bitmapFormat;
        }

        public static int cacheModeOf(ConfigBuilder builder) {
            return builder.cacheMode;
        }

        public static int sourceTypeOf(ConfigBuilder builder) {
            return builder.sourceType;
        }

        public static int sourceValueOf(ConfigBuilder builder) {
            return builder.sourceValue;
        }

        public static int loadingResIdOf(ConfigBuilder builder) {
            return builder.loadingResId;
        }

        public static int scaleModeOf(ConfigBuilder builder) {
            return builder.scaleMode;
        }

        public static DiskCacheStrategy diskCacheStrategyOf(ConfigBuilder builder) {
            return builder.diskCacheStrategy;
        }

        public static int priorityOf(ConfigBuilder builder) {
            return builder.priority;
        }

        public static boolean fitCenterOf(ConfigBuilder builder) {
            return builder.fitCenter;
        }

        public static boolean transformOf(ConfigBuilder builder) {
            return builder.transform;
        }

        public static int retriesOf(ConfigBuilder builder) {
            return builder.retries;
        }

        public static BitmapListener listenerOf(ConfigBuilder builder) {
            return builder.listener;
        }

        public static boolean gifOf(ConfigBuilder builder) {
            return builder.gif;
        }

        public static float sizeMultiplierOf(ConfigBuilder builder) {
            return builder.sizeMultiplier;
        }

        public static int transformTypeOf(ConfigBuilder builder) {
            return builder.transformType;
        }

        public static boolean skipMemoryCacheOf(ConfigBuilder builder) {
            return builder.skipMemoryCache;
        }

        public static boolean circleOf(ConfigBuilder builder) {
            return builder.circle;
        }

        public static boolean preloadOf(ConfigBuilder builder) {
            return builder.preload;
        }

        public static int retryCountOf(ConfigBuilder builder) {
            return builder.retryCount;
        }
    }

    /**
     * Declares no methods. The builder's listener is only carried into the config, so nothing here
     * calls back through it.
     */
    public interface BitmapListener {
    }
}

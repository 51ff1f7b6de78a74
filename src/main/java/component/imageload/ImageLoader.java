package component.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import component.imageload.config.CustomConfig;

import java.io.File;

/**
 * 按 CustomConfig 加载图片（Glide）
 */
public class ImageLoader {

    /**
     * 相对地址前拼接的基础地址，可设置
     */
    public static String baseUrl;
    /**
     * 最近一个 ConfigBuilder 的 context，config 没有自己的 context 时使用
     */
    public static Context context;
    public static boolean cacheEnabled = true;

    private static volatile ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private ImageLoader() {
    }

    public boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public void load(CustomConfig config, Target<Bitmap> target) {
        Context ctx = config.getContext();
        if (ctx == null || target == null) {
            return;
        }
        // 来源优先级：资源 id、文件、文件路径、url（相对地址拼 baseUrl）
        Object source;
        if (config.getResId() > 0) {
            source = config.getResId();
        } else if (config.getFile() != null) {
            source = config.getFile();
        } else if (!TextUtils.isEmpty(config.getFilePath())) {
            source = new File(config.getFilePath());
        } else {
            source = CustomConfig.addBaseUrl(config.getUrl());
        }

        RequestOptions options = new RequestOptions()
                .skipMemoryCache(config.isSkipMemoryCache() || !config.cacheEnabled);
        if (config.getDiskCacheStrategy() != null) {
            options = options.diskCacheStrategy(config.getDiskCacheStrategy());
        }
        if (config.getPlaceholderResId() > 0) {
            options = options.placeholder(config.getPlaceholderResId());
        }
        if (config.getErrorResId() > 0) {
            options = options.error(config.getErrorResId());
        }
        if (config.width > 0 && config.height > 0) {
            options = options.override(config.width, config.height);
        }
        if (config.isCircle()) {
            options = options.circleCrop();
        } else if (config.isFitCenter()) {
            options = options.fitCenter();
        }

        RequestBuilder<Bitmap> request = Glide.with(ctx).asBitmap().load(source).apply(options);
        if (config.getThumbnail() > 0f && config.getThumbnail() < 1f) {
            request = request.thumbnail(config.getThumbnail());
        }
        request.into(target);
    }
}

package service.web.cache.judger;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 判断资源是否可缓存: decides by MIME type which resources the web cache keeps, and for which
 * file extensions the text encoding is detected.
 */
public class Judger {
    private static final Judger INSTANCE = new Judger();

    /** Text resources whose encoding the cache detects when the page gives none. */
    private static final Set<String> ENCODING_EXTENSIONS = new HashSet<>();

    static {
        ENCODING_EXTENSIONS.add("html");
        ENCODING_EXTENSIONS.add("htm");
        ENCODING_EXTENSIONS.add("js");
        ENCODING_EXTENSIONS.add("css");
        ENCODING_EXTENSIONS.add("txt");
        ENCODING_EXTENSIONS.add("json");
        ENCODING_EXTENSIONS.add("xml");
    }

    private final Set<String> cacheMimeSet = new HashSet<>();

    private Judger() {
    }

    public static Judger getInstance() {
        return INSTANCE;
    }

    /** Replaces the MIME types that may be cached. */
    public synchronized void configCacheMimeSet(Set<String> stringSet) {
        cacheMimeSet.clear();
        if (stringSet != null) {
            cacheMimeSet.addAll(stringSet);
        }
    }

    /** A resource is cached when its MIME type is one of the configured ones. */
    public synchronized boolean canCache(String mimeType, String url) {
        if (TextUtils.isEmpty(mimeType) || TextUtils.isEmpty(url)) {
            return false;
        }
        return cacheMimeSet.contains(mimeType);
    }

    public boolean isCanGetEncoding(String extension) {
        return !TextUtils.isEmpty(extension) && ENCODING_EXTENSIONS.contains(extension.toLowerCase());
    }
}

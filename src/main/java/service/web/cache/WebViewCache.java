/*
 * Serves WebView resource requests from a two-level cache and falls back to an HTTP GET. The
 * memory tier is an LruCache and the disk tier is a DiskLruCache, and both are keyed by
 * getKey(url). openCache must run before getWebResourceResponse, because it opens the disk tier
 * and builds the memory tier that the lookup and request paths read. getWebResourceResponse
 * filters by flag, strategy and MIME type, then tries getCacheInputStream under CACHE or calls
 * httpRequest. It then picks a character encoding and wraps the stream in a WebResourceResponse.
 * release closes the disk tier and empties the memory tier.
 */
package service.web.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import service.web.cache.disklru.DiskLruCache;
import service.web.cache.encode.BytesEncodingDetect;
import service.web.cache.entity.MemoryCacheEntity;
import service.web.cache.judger.Judger;
import service.web.cache.listener.CacheClientListener;
import service.web.cache.utils.AppUtils;
import service.web.cache.utils.InputStreamUtils;
import service.web.cache.utils.JsonWrapper;
import service.web.cache.utils.MD5Utils;
import service.web.cache.utils.MimeTypeMapUtils;

public class WebViewCache {
    /**
     * Opened by openCache with three value slots per entry; readers check isClosed before using
     * it.
     */
    public DiskLruCache mDiskLruCache;
    /**
     * Entries are keyed by getKey(url), and capacity is counted in the units returned by sizeOf,
     * not in entry count.
     */
    public LruCache<String, MemoryCacheEntity> mLruCache;
    /**
     * Volatile because ensureInitEncodingDetect creates it lazily with double-checked locking.
     */
    public volatile BytesEncodingDetect mEncodingDetect;
    public Context mContext;
    public long memoryCacheSize;

    /**
     * 缓存WebView请求策略
     */
    public CacheStrategy cacheStrategy;

    /**
     * 缓存WebView配置策略
     */
    public CacheConfig cacheConfig;

    public WebViewCache(CacheStrategy cacheStrategy, CacheConfig cacheConfig) {
        // One eighth of the heap limit: a 256 MB max heap gives 32 MB. It is read only when
        // mLruCache is first built, so later changes have no effect.
        memoryCacheSize = Runtime.getRuntime().maxMemory() / 8;
        this.cacheStrategy = cacheStrategy;
        this.cacheConfig = cacheConfig;
    }

    /**
     * 配置目前可缓存文件的MIME类型
     *
     * @param stringSet 指定文件的MIME类型
     */
    public void setCacheMimeConfig(Set<String> stringSet) {
        // Delegates to Judger.getInstance(), whose canCache check later decides which requests
        // getWebResourceResponse intercepts.
        Judger.getInstance().configCacheMimeSet(stringSet);
    }

    /**
     * 打开缓存
     *
     * @param context 上下文
     * @return WebViewCache对象
     * @throws java.io.IOException
     */
    public WebViewCache openCache(Context context) throws IOException {
        // Fails fast, because the disk path and size limit below both come from cacheConfig.
        if (cacheConfig == null) {
            throw new NullPointerException("WebViewCache needs CacheConfig");
        }

        mContext = context;
        // Reopens only if absent or closed, so openCache after release rebuilds the disk tier,
        // while an open one is reused.
        if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
            // The app version code is passed as the cache version, and 3 is the number of values
            // per entry that CacheIndexType ordinals index into.
            mDiskLruCache =
                    DiskLruCache.open(new File(cacheConfig.getCacheFilePath()),
                            AppUtils.getVersionCode(mContext),
                            3,
                            cacheConfig.getDiskMaxSize());
        }
        ensureLruCache();
        return this;
    }

    private void ensureLruCache() {
        if (mLruCache == null) {
            // Locks on the class, so all instances share one creation lock.
            synchronized (WebViewCache.class) {
                if (mLruCache == null) {
                    // maxSize is the int-cast heap eighth; sizeOf charges each entry its input
                    // stream size against that budget.
                    mLruCache = new LruCache<String, MemoryCacheEntity>((int) memoryCacheSize) {
                        @Override
                        public int sizeOf(String key, MemoryCacheEntity value) {
                            return value.getInputStreamSize();
                        }
                    };
                }
            }
        }
    }

    /**
     * 截取请求
     *
     * @param url                       url
     * @param encoding                  url资源编码，默认UTF-8
     * @param cacheStrategy             WebViewCache 请求缓存策略
     * @param isCacheSportRangeResource 为false时不截取请求
     * @return WebResourceResponse
     */
    public WebResourceResponse getWebResourceResponse
    (CacheClientListener listener, String url, String encoding, int
            cacheStrategy, boolean isCacheSportRangeResource) {
        // Returning null leaves the request to the WebView's own loading.
        if (!isCacheSportRangeResource) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The int parameter shadows the field of the same name. The parameter selects the mode,
        // while the field only has to be non-null. NO_CACHE or an unopened or closed disk tier
        // also skips interception.
        if (cacheStrategy != CacheStrategy.NO_CACHE) {
            if (this.cacheStrategy == null || mDiskLruCache == null || mDiskLruCache.isClosed()) {
                return null;
            }
        } else {
            return null;
        }
        // The MIME type is derived from the URL's file extension and feeds both the canCache
        // filter and the response.
        String extension = MimeTypeMapUtils.getFileExtensionFromUrl(url);
        String mimeType = MimeTypeMapUtils.getMimeTypeFromExtension(extension);

        if (!Judger.getInstance().canCache(mimeType, url)) {
            return null;
        }

        //得到请求的输入流
        InputStream result = null;

        // Only CACHE reads the cache tiers first; any other value that passed the check above goes
        // straight to the network.
        if (cacheStrategy == CacheStrategy.CACHE) {
            result = getCacheInputStream(url);
        }

        /**
         * 如果result为空
         * 从网络重新获取得到相应的InputStream
         */
        if (result == null) {
            // Also reached on a cache miss. It yields null when the request fails or the status is
            // neither 200 nor 304.
            result = httpRequest(listener, url);
        }
        InputStream resultEncode = null;

        String encode;
        // An explicit encoding wins and skips detection. Otherwise the detector is created and
        // UTF-8 stays the fallback when detection does not run.
        if (!TextUtils.isEmpty(encoding)) {
            encode = encoding;
        } else {
            ensureInitEncodingDetect();
            encode = "UTF-8";
        }
        // A ResourseInputStream becomes a response with its headers, and a cached stream is served
        // as is. Null after a failed request returns null and the WebView loads the URL itself.
        if (result instanceof ResourseInputStream) {
            ResourseInputStream resourseInputStream = (ResourseInputStream) result;
            // Detection runs only for extensions Judger allows and only when no encoding was
            // given. The inner stream is swapped for the returned copy, so the body is served from
            // that copy.
            if (Judger.getInstance().isCanGetEncoding(extension)
                    && TextUtils.isEmpty(encoding)) {
                if (mEncodingDetect != null) {
                    InputStreamUtils inputStreamUtils =
                            new InputStreamUtils(resourseInputStream.getInnerInputStream());
                    //设置编码检测最大字节
                    inputStreamUtils.setEncodeBufferSize(cacheConfig.getEncodeBufferSize());
                    resultEncode = inputStreamUtils.copy(mEncodingDetect);
                    //读取输入流失败 返回null
                    if (resultEncode != null) {
                        resourseInputStream.setInnerInputStream(resultEncode);
                        encode = inputStreamUtils.getEncoding();
                    } else {
                        // A failed copy drops interception of this request entirely.
                        return null;
                    }
                }
            }

            // The stream keeps the chosen encoding as well as the response.
            resourseInputStream.setEncode(encode);

            final WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, encode, result);
            // setResponseHeaders exists only from API 21. Older devices get the body without the
            // original headers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webResourceResponse.setResponseHeaders(resourseInputStream.getHttpCache().getResponseHeader());
            }
            return webResourceResponse;
        }
        if (result != null) {
            // A stream from either cache tier, including a 304 cache hit, is served without
            // headers.
            return new WebResourceResponse(mimeType, encode, result);
        }
        return null;
    }

    private void ensureInitEncodingDetect() {
        if (mEncodingDetect == null) {
            synchronized (WebViewCache.class) {
                if (mEncodingDetect == null) {
                    mEncodingDetect = new BytesEncodingDetect();
                }
            }
        }
    }

    /**
     * Returns a ResourseInputStream on 200, a cached stream or a ResourseInputStream on 304, and
     * null in every other case.
     */
    public InputStream httpRequest(CacheClientListener listener, String url) {
        HttpURLConnection urlConnection = null;
        InputStream result = null;

        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("GET");
            //禁止缓存
            urlConnection.setUseCaches(false);

            // 30 seconds each for connect and read; a timeout surfaces as an exception and yields
            // null.
            urlConnection.setConnectTimeout(30 * 1000);
            urlConnection.setReadTimeout(30 * 1000);

            //设置头部信息
            Map<String, String> headers = listener.getHeader(url);
            if (headers != null) {
                for (Map.Entry<String, String> head : headers.entrySet()) {
                    urlConnection.setRequestProperty(head.getKey(), head.getValue());
                }
            }

            // These are set after the listener headers, so they replace any same-named entries
            // from getHeader.
            urlConnection.setRequestProperty("Origin", listener.getOriginUrl());
            urlConnection.setRequestProperty("Referer", listener.getRefererUrl());
            urlConnection.setRequestProperty("User-Agent", listener.getUserAgent());

            urlConnection.connect();
            //接收httpheader
            HttpCache httpCache = new HttpCache(urlConnection);
            int code = urlConnection.getResponseCode();
            // On 200 the connection stays open because the returned stream reads from it. The
            // stream is paired with this URL's disk editor, which may be null. The content length
            // is -1 when the server does not send it.
            if (code == HttpURLConnection.HTTP_OK) {
                //得到请求的输入流
                return new ResourseInputStream(url, urlConnection.getInputStream(),
                        getEditor(getKey(url)), httpCache, mLruCache, urlConnection.getContentLength());
            } else if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                // A 304 means the local copy is still valid, so the cache tiers are tried first.
                // Only if both miss is the connection's own stream wrapped.
                InputStream nextInputStream = getCacheInputStream(url);
                if (nextInputStream == null) {
                    nextInputStream = new ResourseInputStream(url, urlConnection.getInputStream(),
                            getEditor(getKey(url)), httpCache, mLruCache, urlConnection.getContentLength());
                }
                return nextInputStream;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only on failure or another status code. Successful paths return above without
        // disconnecting, because their stream is still in use.
        if (urlConnection != null) {
            urlConnection.disconnect();
        }

        return result;
    }

    /**
     * 根据源得到编码过的Key
     *
     * @param urlSource url
     * @return 编码过的urlKey
     */
    public static String getKey(String urlSource) {
        // URL-encodes and then hashes, giving one key form that both the memory and the disk tier
        // use, so they agree on entries.
        return MD5Utils.getMD5(URLEncoder.encode(urlSource), false);
    }

    /**
     * Returns null when the disk tier is closed or edit throws, and that null is handed on to
     * ResourseInputStream.
     */
    private DiskLruCache.Editor getEditor(String source) {
        try {
            if (mDiskLruCache.isClosed()) {
                return null;
            }
            return mDiskLruCache.edit(source);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks memory first, then parses the disk entry's ALL_PROPERTY slot as JSON into a map.
     * Returns null when neither tier has the entry or reading fails.
     */
    private HashMap getAllHttpHeaders(String url) {
        HashMap headerMap = getRamAllHttpHeaders(url);
        if (headerMap != null) {
            return headerMap;
        }
        try {
            if (!mDiskLruCache.isClosed()) {
                DiskLruCache.Snapshot snapshot = mDiskLruCache.get(getKey(url));
                if (snapshot != null) {
                    InputStream headerInput = snapshot.getInputStream(CacheIndexType.ALL_PROPERTY.ordinal());
                    String headerStr = InputStreamUtils.inputStream2Str(headerInput);
                    headerMap = JsonWrapper.str2Map(headerStr);
                    return headerMap;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private HashMap getRamAllHttpHeaders(String url) {
        MemoryCacheEntity memoryCacheEntity = mLruCache.get(getKey(url));
        if (memoryCacheEntity != null) {
            return memoryCacheEntity.getHeaderMap();
        }
        return null;
    }

    /**
     * 获取缓存中的InputStream
     *
     * @param url 链接
     * @return 输入流
     */
    private InputStream getCacheInputStream(String url) {
        InputStream snapshotInput;

        //先从内存中取，如果没有，再从硬盘中取
        snapshotInput = getRamCache(url);
        if (snapshotInput != null) {
            return snapshotInput;
        }

        try {
            if (mDiskLruCache.isClosed()) {
                return null;
            }
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(getKey(url));
            if (snapshot != null) {
                // A disk hit returns only the CONTENT slot of the snapshot, without headers.
                snapshotInput = snapshot.getInputStream(CacheIndexType.CONTENT.ordinal());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return snapshotInput;
    }

    /**
     * 获取内存缓存
     *
     * @param url
     * @return
     */
    private InputStream getRamCache(String url) {
        InputStream snapshotInput = null;
        MemoryCacheEntity memoryCacheEntity = mLruCache.get(getKey(url));
        if (memoryCacheEntity != null) {
            snapshotInput = memoryCacheEntity.getStream();
            if (snapshotInput != null) {
                try {
                    // Rewinds the shared in-memory stream so each hit serves from the first byte.
                    // A failed reset is logged and the stream is still returned.
                    snapshotInput.reset();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return snapshotInput;
    }

    public DiskLruCache getDiskLruCache() {
        return mDiskLruCache;
    }

    public void setDiskLruCache(DiskLruCache mDiskLruCache) {
        this.mDiskLruCache = mDiskLruCache;
    }

    public CacheStrategy getCacheStrategy() {
        return cacheStrategy;
    }

    public void setCacheStrategy(CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    /**
     * 释放资源
     */
    public void release() {
        // After close, isClosed makes getWebResourceResponse return null until openCache reopens
        // the disk tier. The emptied memory cache object is kept and reused.
        if (mDiskLruCache != null) {
            try {
                mDiskLruCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mLruCache != null) {
            mLruCache.evictAll();
        }
    }
}

/*
 * Central HTTP entry point: a lazily created singleton wraps one OkHttpClient whose cookie jar
 * merges server cookies per host and injects cookies set through setCookie. Each request method
 * first rewrites the URL through the proxy prefix map in getRealCall. It then picks a deliverer
 * from the dispatcher's isLocal flag and reports start, success or progress, complete, fail or
 * cancel through it. Bodies become a stream, a string or a JSON-bound object, depending on the
 * requested type. Downloads write to a name with a .downloading suffix and rename it only after
 * the body is fully read; one variant resumes the partial file through a Range header.
 */
package component.net.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.IOUtils;
import com.baidu.wenku.base.config.WKConfig;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import component.net.callback.DownloadFileCallback;
import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;
import component.net.deliver.IDeliver;
import component.net.deliver.MainThreadDeliver;
import component.net.deliver.NativeDeliver;
import component.net.dispatcher.CommonDispatcher;
import component.net.dispatcher.DownLoadDispatcher;
import component.net.dispatcher.IDispatcher;
import component.net.exception.NetWorkException;
import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求工具类，平台之上的业务系统需要发送网络请求的，请通过该类。 此Util类为网络请求的公共入口
 */

public class OkHttpUtil implements HttpEvent {

    /**
     * 网络连接超时时间
     */
    public static final int BDUSS_CONNECT_TIMEOUT = 15;

    /**
     * 下载时，正在下载过程中是否后缀，下载完毕后去掉后缀。
     */
    public static final String DOWNLOADING_FILE_SUFFIX = ".downloading";

    /**
     * Cookies per host name, as saved from responses and rewritten on each request load; the
     * cookie jar reads and writes it under cookieLock.
     */
    public HashMap<String, List<Cookie>> cookieStore;

    /**
     * Changed only through setBaseHost, which ignores empty input; starts as an empty string.
     */
    public String baseHost;

    /**
     * Cookie name to value pairs from setCookie; on every request they replace the stored cookies
     * of the same name for that host.
     */
    public HashMap<String, String> cookieMap;

    /**
     * Guards cookieStore and cookieMap in the cookie jar callbacks, which run on network threads,
     * and in setCookie.
     */
    private final Object cookieLock = new Object();

    /**
     * 网络请求的重要类OkHttpClient，定义为一个全局变量，不必每次单独去创建。
     */
    public OkHttpClient client;

    /**
     * Deliverer used when the dispatcher is not local; it is built with a Handler on the main
     * looper.
     */
    public MainThreadDeliver mMainThreadDeliver;

    public NativeDeliver mNativeDeliver;

    /**
     * 是否为Debug模式
     */
    public static boolean IS_DEBUG;

    /**
     * Prefix-to-replacement map read by getProxy; empty until setProxy supplies a non-null map.
     */
    public Map<String, String> proxyMap;


    /**
     * 获取该类的唯一实例
     *
     * @return OkHttpUtil
     */
    public static OkHttpUtil getInstance() {
        // The instance is built on the first call, when Holder is initialised. IS_DEBUG must be
        // set before that first call for the debug interceptor to be added.
        return Holder.INSTANCE;
    }

    private OkHttpUtil() {
        cookieStore = new HashMap<>();
        baseHost = "";
        cookieMap = new HashMap<>();
        // Async calls run on the shared executor from ThreadManager instead of OkHttp's own pool.
        Dispatcher dispatcher = new Dispatcher(ThreadManager.getInstance().getExecutor());

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Cookies from the response replace stored ones with the same name, domain
                        // and path. Other stored cookies for the host are kept.
                        synchronized (cookieLock) {
                            // Building a fresh list instead of editing the stored one leaves a
                            // list returned by an earlier loadForRequest untouched.
                            List<Cookie> merged = new ArrayList<>();
                            List<Cookie> stored = cookieStore.get(url.host());
                            if (stored != null) {
                                for (Cookie old : stored) {
                                    // Example: a stored "sid" for domain d and path "/" is dropped
                                    // when the response also sets "sid" for d and "/". A stored
                                    // "sid" for path "/a" is kept alongside it.
                                    if (!containsSameCookie(cookies, old)) {
                                        merged.add(old);
                                    }
                                }
                            }
                            merged.addAll(cookies);
                            cookieStore.put(url.host(), merged);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        synchronized (cookieLock) {
                            List<Cookie> cookies = cookieStore.get(url.host());
                            // The copy means the removals and additions below never touch the
                            // stored list in place.
                            List<Cookie> temp = (cookies == null) ? new ArrayList<Cookie>()
                                    : new ArrayList<>(cookies);

                            // With no injected cookies, the stored cookies go out unchanged and
                            // the store is not rewritten.
                            if (cookieMap.size() == 0) {
                                return temp;
                            }

                            // Stored cookies whose name matches an injected key are dropped
                            // whatever their domain or path, so only the injected value is sent
                            // under that name.
                            Iterator<Cookie> localIterator = temp.iterator();
                            while (localIterator.hasNext()) {
                                String key = localIterator.next().name();
                                if (cookieMap.containsKey(key)) {
                                    localIterator.remove();
                                }
                            }
                            for (Map.Entry<String, String> item : cookieMap.entrySet()) {
                                String key = item.getKey();
                                String value = item.getValue();
                                // BDUSS is added only for hosts inside the listed domains. For any
                                // other host the loop above has already removed it, and it is not
                                // added back.
                                if ("BDUSS".equals(key)) {
                                    // isHostInDomain accepts the domain itself or any subdomain:
                                    // "a.portal.example" matches and "xportal.example" does not.
                                    if (isHostInDomain(url.host(), "portal.example")) {
                                        temp.add(new Cookie.Builder()
                                                .name("BDUSS")
                                                .value(value)
                                                .domain("portal.example")
                                                .httpOnly()
                                                .build());
                                    }

                                    // The second domain applies only while
                                    // WKConfig.internalDomainEnabled is true.
                                    if (WKConfig.internalDomainEnabled && isHostInDomain(url.host(), "portal-int.example")) {
                                        temp.add(new Cookie.Builder()
                                                .name("BDUSS")
                                                .value(value)
                                                .domain("portal-int.example")
                                                .httpOnly()
                                                .build());
                                    }
                                } else {
                                    // Other keys become cookies scoped to this request's URL
                                    // through Cookie.parse, so they follow whichever host is being
                                    // requested.
                                    temp.add(Cookie.parse(url, key + "=" + value));
                                }

                            }
                            // The result is written back, so injected values also sit in the store
                            // and survive when a later response merges in new cookies.
                            cookieStore.put(url.host(), temp);
                            return temp;
                        }
                    }
                })
                .dns(HttpDns.getInstance(App.getInstance().app))
                .connectTimeout(BDUSS_CONNECT_TIMEOUT, TimeUnit.SECONDS) // 15S超时
                .readTimeout(BDUSS_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(BDUSS_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .dispatcher(dispatcher);

        // Android调试插件
        if (IS_DEBUG) {
            // The Stetho network interceptor is added only if IS_DEBUG was true at construction.
            // Changing the flag afterwards does not affect this client.
            builder.addNetworkInterceptor(new StethoInterceptor());
        }
        client = builder.build();
        mMainThreadDeliver = new MainThreadDeliver(new Handler(Looper.getMainLooper()));
        mNativeDeliver = new NativeDeliver();

        proxyMap = new HashMap<>();
    }

    /**
     * 获取OkHttpClient实例
     *
     * @return OkHttpClient
     */
    public OkHttpClient getClient() {
        // Returns the current client, which setClient, addInterceptor and addNetworkInterceptor
        // may have replaced; calls created earlier keep the client they were built with.
        return client;
    }

    @Override
    public void setCookie(String key, String value) {
        // Empty or null keys are ignored. A null value is stored as an empty string, so the cookie
        // is still sent, only with no value.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (value == null) {
            value = "";
        }

        synchronized (cookieLock) {
            // Takes effect the next time cookies are loaded for a request; requests whose cookies
            // were already loaded keep the old value.
            cookieMap.put(key, value);
        }
    }

    /**
     * 内部使用的call
     *
     * @param dispatcher 请求的dispatcher封装
     * @param callback   回调
     */
    @Override
    public <T> void enqueue(CommonDispatcher dispatcher, final NetWorkCallback<T> callback) {
        // The URL passes through the proxy map before the call is created.
        Call call = getRealCall(dispatcher.request);
        final IDeliver deliver = getDeliver(dispatcher);
        if (callback != null) {
            // Start is handed to the deliverer before the call is queued, ahead of any other event
            // for this request.
            deliver.deliverStart(callback); // 通知callback 开始运行
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Timeouts and unknown hosts clear the connection pool first. A canceled call then
                // reports cancel, and any other I/O failure reports fail.
                handleException(e);
                if (call.isCanceled()) {
                    if (callback != null) {
                        deliver.deliverCancel(callback);
                    }
                } else {
                    if (callback != null) {
                        deliver.deliverFail(callback, e);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Every path except a stream result ends by closing the response in finally. A parse error is delivered
                // as a fail, and complete is delivered only after a success.
                try {
                    if (response.isSuccessful()) {
                        if (callback != null) {
                            // parseContent takes the result type from the callback's generic
                            // superclass.
                            T result = parseContent(response, callback);
                            if (result instanceof InputStream) {
                                // The callback owns the stream and closes it.
                                response = null;
                            }
                            deliver.deliverSuccess(callback, result);
                            deliver.deliverComplete(callback);
                        }
                    } else {
                        // 响应完成，但是响应码非2xx
                        if (callback != null) {
                            // A non-2xx code is reported as a NetWorkException carrying the status
                            // code and message; complete is not delivered.
                            deliver.deliverFail(callback,
                                    new NetWorkException(response.code(), response.message()));
                        }
                    }
                } catch (Exception e) {
                    handleException(e);
                    if (callback != null) {
                        deliver.deliverFail(callback, e);
                    }
                } catch (Throwable e) {
                    // Throwables that are not Exceptions are only printed, and the callback gets
                    // no end event.
                    e.printStackTrace();
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * 内部使用的call
     *
     * @param dispatcher 请求的dispatcher封装
     * @param cls        要解析的类型
     * @throws Exception 请求失败或cls类型解析失败
     */
    @Override
    public <T> T execute(CommonDispatcher dispatcher, Class<T> cls) throws Exception {
        Call call = getRealCall(dispatcher.request);
        Response response = null;
        try {
            response = call.execute();
            if (response.isSuccessful()) {
                // isAssignableFrom is true for InputStream and for its supertypes, so a cls of
                // Object also gets the raw stream.
                if (cls.isAssignableFrom(InputStream.class)) {
                    // The caller owns the stream and closes it.
                    InputStream stream = response.body().byteStream();
                    response = null;
                    return (T) stream;
                }
                // string() reads the whole body into memory before it is parsed.
                String result = response.body().string();
                if (cls.isAssignableFrom(String.class)) {
                    return (T) result;
                } else {
                    // The body is parsed as a JSON object, re-serialised and then bound to cls. It
                    // must therefore be an object at the top level; a top-level array fails here
                    // and is rethrown.
                    return JSON.parseObject(
                            JSONObject.parseObject(result).toJSONString(), cls);
                }
            }
        } catch (Exception e) {
            handleException(e);
            // Every failure, parse errors included, is wrapped in a new Exception with the
            // original as its cause.
            throw new Exception(e);
        } catch (Throwable e) {
            // Only Errors reach here; they are printed and the method falls through to return
            // null.
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
        }

        // Reached for non-2xx responses and after a printed Throwable, so null means there was no
        // usable body.
        return null;
    }

    /**
     * 内部使用的call
     *
     * @param dispatcher 请求的dispatcher封装
     * @param callback   回调
     */
    @Override
    public <T> void execute(CommonDispatcher dispatcher, final NetWorkCallback<T> callback) {
        // Same event sequence as enqueue, but the call runs on the caller's thread. The method
        // returns only after every event has been handed to the deliverer.
        Call call = getRealCall(dispatcher.request);
        final IDeliver deliver = getDeliver(dispatcher);
        if (callback != null) {
            deliver.deliverStart(callback);
        }
        Response response = null;
        try {
            response = call.execute();
            if (response.isSuccessful()) {
                if (callback != null) {
                    T result = parseContent(response, callback);
                    if (result instanceof InputStream) {
                        // The callback owns the stream and closes it.
                        response = null;
                    }
                    deliver.deliverSuccess(callback, result);
                    deliver.deliverComplete(callback);
                }
            } else {
                // 响应完成，但是响应码非2xx
                if (callback != null) {
                    deliver.deliverFail(callback,
                            new NetWorkException(response.code(), response.message()));
                }
            }
        } catch (Exception e) {
            handleException(e);
            if (callback != null) {
                deliver.deliverFail(callback, e);
            }
        } catch (Throwable e) {
            e.printStackTrace();// 仅日志处理
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * 内部使用的call
     *
     * @param dispatcher 请求的dispatcher封装
     * @param callback   回调
     */
    @Override
    public void downloadFile(final DownLoadDispatcher dispatcher, final DownloadFileCallback callback) {
        // The file is prepared before the call is queued; if that step throws, the request is
        // never sent.
        Call call = getRealCall(dispatcher.request);
        final IDeliver deliver = getDeliver(dispatcher);
        if (callback != null) {
            deliver.deliverStart(callback);
        }
        // 下载前先创建下载文件,若已存在，则先删除原文件，后创建新文件。
        try {
            File dirFile = new File(dispatcher.dir);
            if (!dirFile.exists()) {
                if (!dirFile.mkdirs()) {
                    // If mkdirs returns false, the download ends with a fail event instead of
                    // writing into a missing directory.
                    throw new NetWorkException("文件夹创建失败，请检查路径和权限");
                }
            }
            File downloadFile = new File(dirFile,
                    dispatcher.fileName + DOWNLOADING_FILE_SUFFIX);
            // Any leftover partial file is removed, so this download always starts from byte zero.
            if (downloadFile.exists()) {
                downloadFile.delete();
            }
            downloadFile.createNewFile();
        } catch (Exception e) {
            if (callback != null) {
                deliver.deliverFail(callback, e);
            }
            return;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleException(e);
                if (call.isCanceled()) {
                    if (callback != null) {
                        deliver.deliverCancel(callback);
                    }
                } else {
                    if (callback != null) {
                        deliver.deliverFail(callback, e);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                FileOutputStream fos = null;
                // count holds the bytes written so far, for progress. total is the body length, or
                // -1 when the server sends none.
                long count = 0, total = 0;
                try {
                    if (response.isSuccessful()) {
                        long startTime = 0, nowTime;
                        int percent = 0;
                        Long totalLen = response.body().contentLength();
                        // contentLength() is -1 when unknown, and a zero length is treated the
                        // same way.
                        if (totalLen > 0) {
                            total += totalLen;
                        } else {
                            total = -1;
                        }

                        File dirFile = new File(dispatcher.dir);
                        File downloadingFile = new File(dirFile,
                                dispatcher.fileName + DOWNLOADING_FILE_SUFFIX);
                        byte[] buf = new byte[2048];

                        int len;
                        is = response.body().byteStream();
                        // Opening without append truncates the file created before the call was
                        // queued.
                        fos = new FileOutputStream(downloadingFile);
                        long sum;
                        startTime = System.currentTimeMillis();
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            // 下载通知
                            if (callback != null && callback instanceof DownloadProgressCallback) {
                                sum = len != -1 ? len : 0;
                                count += sum;
                                nowTime = System.currentTimeMillis();
                                // With an unknown total, percent rises by one for each report more
                                // than a second apart. It is held at 99 so that only the final
                                // report says 100; after some 120 such reports it still reads 99.
                                if (total == -1) {
                                    // 总长度未知的情况下，每秒更新一次
                                    if (nowTime - startTime > 1000) {
                                        ++percent;
                                        if (percent == 100) {
                                            // 保证100% 延后
                                            percent = 99;
                                        }
                                        deliver.deliverProgress((DownloadProgressCallback) callback,
                                                count, total, percent);
                                        startTime = nowTime;
                                    }
                                } else {
                                    // With a known total, reports are throttled to one per 300 ms.
                                    // For example, 512 of 2048 bytes gives 25 through
                                    // handleProgress.
                                    if (nowTime - startTime > 300) {
                                        handleProgress(count, total, deliver,
                                                (DownloadProgressCallback) callback);
                                        startTime = nowTime;
                                    }
                                }
                            }
                            // Each chunk is flushed, so the partial file on disk tracks what has
                            // been received.
                            fos.flush();
                        }
                        // 下载成功后名字变更
                        downloadingFile.renameTo(new File(dirFile, dispatcher.fileName));
                        if (callback != null) {
                            if (callback instanceof DownloadProgressCallback) {
                                // Progress callbacks always get a final 100, even when the total
                                // was unknown (-1).
                                deliver.deliverProgress((DownloadProgressCallback) callback,
                                        count, total, 100);
                            }
                            deliver.deliverComplete(callback); // 下载完毕
                        }
                    } else {// 响应完成，但是响应码非2xx
                        if (callback != null) {
                            deliver.deliverFail(callback,
                                    new NetWorkException(response.code(), response.message()));
                        }
                    }
                } catch (Exception e) {
                    handleException(e);
                    if (callback != null) {
                        // A SocketException is reported as a cancel rather than a fail. Progress
                        // callbacks first receive the byte count reached so far.
                        if (e instanceof SocketException) {
                            //主动取消,
                            if (callback instanceof DownloadProgressCallback) {
                                handleProgress(count, total, deliver, (DownloadProgressCallback) callback);
                            }
                            deliver.deliverCancel(callback);
                        } else {
                            deliver.deliverFail(callback, e);
                        }

                    }
                } catch (Throwable e1) {
                    e1.printStackTrace();
                } finally {
                    // Both streams and the response are closed on every path, including after a
                    // cancel.
                    IOUtils.close(fos);
                    IOUtils.close(is);
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * 内部使用的call
     *
     * @param dispatcher 请求的dispatcher封装
     * @param callback   回调
     */
    @Override
    public void downloadFileWithMemory(DownLoadDispatcher dispatcher, final DownloadFileCallback callback) {
        // Unlike downloadFile, an existing partial file is kept and the download resumes from it.
        Call call = getRealCall(dispatcher.request);
        final IDeliver deliver = getDeliver(dispatcher);
        if (callback != null) {
            deliver.deliverStart(callback);
        }

        //确定已经下载的文件大小
        try {
            File dirFile = new File(dispatcher.dir);
            if (!dirFile.exists()) {
                if (!dirFile.mkdirs()) {
                    throw new NetWorkException("文件夹创建失败，请检查路径和权限");
                }
            }
            File downloadFile = new File(dirFile,
                    dispatcher.fileName + DOWNLOADING_FILE_SUFFIX);
            long startIndex = 0;
            if (downloadFile.exists()) {
                // The resume point is one byte before the current length, so the last stored byte
                // is requested again and overwritten. For example, 1000 bytes on disk gives Range
                // bytes=999-, and an empty file gives bytes=0-.
                startIndex = downloadFile.length() > 0 ?
                        downloadFile.length() - 1 : downloadFile.length();
            } else {
                downloadFile.createNewFile();
            }
            // realDownload builds its own call from this call's request, so the call created above
            // is never executed itself.
            realDownload(call, startIndex, callback, deliver, dispatcher);
        } catch (Exception e) {
            if (callback != null) {
                deliver.deliverFail(callback, e);
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    private void realDownload(Call call, final long startIndex,
                              final DownloadFileCallback callback,
                              final IDeliver deliver, final DownLoadDispatcher dispatcher) {
        // 断点续传：从已下载位置开始请求
        Request request = call.request()
                .newBuilder()
                .header("Range", "bytes=" + startIndex + "-")
                .build();
        // The Range request uses getClient() directly and skips getProxy; its URL was already
        // rewritten when the first call was made.
        call = getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleException(e);
                if (call.isCanceled()) {
                    if (callback != null) {
                        deliver.deliverCancel(callback);
                    }
                } else {
                    if (callback != null) {
                        deliver.deliverFail(callback, e);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                RandomAccessFile fos = null;
                // Counting starts at the resumed offset, so progress covers the whole file and not just
                // this request's bytes.
                long count = startIndex, total = -1;
                try {
                    if (response.isSuccessful()) {
                        long sum;
                        long startTime = 0, nowTime;
                        // A full response instead of a partial one restarts the file from zero.
                        long startSize = response.code() == HttpURLConnection.HTTP_PARTIAL ? startIndex : 0;
                        count = startSize;
                        int percent = 0;
                        Long totalLen = response.body().contentLength();
                        if (totalLen > 0) {
                            // The total spans the whole file: a resume offset of 999 plus a
                            // 1001-byte partial body gives 2000.
                            total = totalLen + startSize;
                        } else {
                            total = -1;
                        }

                        File dirFile = new File(dispatcher.dir);
                        File downloadingFile = new File(dirFile,
                                dispatcher.fileName + DOWNLOADING_FILE_SUFFIX);
                        byte[] buf = new byte[2048];

                        int len;
                        is = response.body().byteStream();
                        // "rwd" mode writes file content through to storage on each write, so the
                        // loop has no flush.
                        fos = new RandomAccessFile(downloadingFile, "rwd");
                        // New bytes land right after the resumed offset. Bytes before that offset
                        // stay as they were on disk.
                        if (startSize == 0) {
                            // A full 200 response writes from zero, so stale bytes past the new
                            // body's end are cut off first.
                            fos.setLength(0);
                        }
                        fos.seek(startSize);
                        startTime = System.currentTimeMillis();
                        // The progress throttling matches downloadFile, but count starts at the
                        // resume offset, so percent reflects the whole file.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            // 下载通知
                            if (callback != null && callback instanceof DownloadProgressCallback) {
                                sum = len != -1 ? len : 0;
                                count += sum;
                                nowTime = System.currentTimeMillis();
                                if (total == -1) {
                                    // 总长度未知的情况下，每秒更新一次
                                    if (nowTime - startTime > 1000) {
                                        ++percent;
                                        if (percent == 100) {
                                            // 保证100% 延后
                                            percent = 99;
                                        }
                                        deliver.deliverProgress((DownloadProgressCallback) callback,
                                                count, total, percent);
                                        startTime = nowTime;
                                    }
                                } else {
                                    if (nowTime - startTime > 300) {
                                        handleProgress(count, total, deliver,
                                                (DownloadProgressCallback) callback);
                                        startTime = nowTime;
                                    }
                                }
                            }
                        }
                        // 下载成功后名字变更
                        downloadingFile.renameTo(new File(dirFile, dispatcher.fileName));
                        if (callback != null) {
                            if (callback instanceof DownloadProgressCallback) {
                                deliver.deliverProgress((DownloadProgressCallback) callback,
                                        count, total, 100);
                            }
                            deliver.deliverComplete(callback); // 下载完毕
                        }
                    } else {// 响应完成，但是响应码非2xx
                        if (callback != null) {
                            deliver.deliverFail(callback,
                                    new NetWorkException(response.code(), response.message()));
                        }
                    }
                } catch (Exception e) {
                    handleException(e);
                    if (callback != null) {
                        // Cancel handling matches downloadFile. The partial file is kept, so a
                        // later call resumes from it.
                        if (e instanceof SocketException) {
                            //主动取消,
                            if (callback instanceof DownloadProgressCallback) {
                                handleProgress(count, total, deliver, (DownloadProgressCallback) callback);
                            }
                            deliver.deliverCancel(callback);
                        } else {
                            deliver.deliverFail(callback, e);
                        }

                    }
                } catch (Throwable e1) {
                    e1.printStackTrace();
                } finally {
                    IOUtils.close(fos);
                    IOUtils.close(is);
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * 内部使用的call
     *
     * @param tag 请求的tag
     */
    @Override
    public void cancel(Object tag) {
        // Only calls on the current client's dispatcher are found. Clients rebuilt by
        // addInterceptor share it, because newBuilder keeps the dispatcher.
        Dispatcher dispatcher = OkHttpUtil.getInstance().getClient().dispatcher();
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                // Calls are matched by equals on their request tag; queued calls are canceled
                // before running ones.
                if (call.request().tag().equals(tag)) {
                    call.cancel();
                }
            }
            for (Call call : dispatcher.runningCalls()) {
                if (call.request().tag().equals(tag)) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * 在Builder模式之下，返回构造器自身。
     *
     * @param host 主域名
     * @return OkHttpUtil
     */
    public OkHttpUtil setBaseHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            // An empty or null host leaves the previous value.
            baseHost = host;
        }
        return this;
    }

    /**
     * 在Builder模式之下，返回构造器自身。
     *
     * @param proxyMap 代理列表
     * @return OkHttpUtil
     */
    public OkHttpUtil setProxy(Map<String, String> proxyMap) {
        if (proxyMap != null) {
            // A null map is ignored. A non-null map is stored by reference, so later changes to it
            // affect getProxy.
            this.proxyMap = proxyMap;
        }
        return this;
    }

    /**
     * 通过域名拿到代理域名
     *
     * @param baseUrl 原始域名
     * @return 代理域名
     */
    private String getProxy(String baseUrl) {
        /* 替换首次匹配的域名，只能替换一个域名，避免再次替换错误 */
        for (Map.Entry<String, String> entry : proxyMap.entrySet()) {
            // Only the first matching prefix in the map's iteration order is replaced; with a
            // HashMap, which of two overlapping prefixes wins is not fixed. Example: key "K" with
            // value "V" turns "K/path" into "V/path".
            if (baseUrl.startsWith(entry.getKey())) {
                baseUrl = entry.getValue() + baseUrl.substring(entry.getKey().length());
                break;
            }
        }
        return baseUrl;
    }


    /**
     * 通过Request获得Call
     *
     * @param request Request
     * @return Call
     */
    public Call getRealCall(Request request) {
        String url = getProxy(request.url().toString().trim());
        // newBuilder carries over method, headers, body and tag; only the URL changes.
        return getClient().newCall(request.newBuilder().url(url).build());
    }

    /**
     * 在Builder模式之下，返回构造器自身。
     *
     * @param client 自定义的OkHttpClient。
     * @return OkHttpUtil
     */
    public OkHttpUtil setClient(OkHttpClient client) {
        if (client != null) {
            // Replaces the whole client, including the cookie jar, DNS, timeouts and dispatcher
            // set up in the constructor.
            this.client = client;
        }
        return this;
    }

    /**
     * 此方法可以增加OKHttp的拦截器（比如统计类等）。
     *
     * @param interceptor 拦截器
     * @return OkHttpUtil
     */
    public OkHttpUtil addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            // newBuilder keeps the current configuration; only calls created after this point pass
            // through the new interceptor.
            client = client.newBuilder().addInterceptor(interceptor).build();
        }
        return this;
    }

    /**
     * 此方法可以增加OKHttp的网络层级别拦截器（比如统计类等）。
     *
     * @param interceptor 指定拦截器
     * @return OkHttpUtil
     */
    public OkHttpUtil addNetworkInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            client = client.newBuilder().addNetworkInterceptor(interceptor).build();
        }
        return this;
    }

    /**
     * 根据响应结果返回相应的解析结果
     *
     * @param response Response
     * @param callback NetWorkCallback
     * @param <T>      解析结果的类型
     * @return T
     * @throws Exception 解析异常
     */
    final <T> T parseContent(Response response, NetWorkCallback<T> callback) throws Exception {

        // Precondition: the callback's class must directly extend a parameterized type, for
        // example an anonymous new NetWorkCallback<String>(){...}, and its first type argument
        // must be a plain class, because it is cast to Class.
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        Class<T> cls = (Class<T>) type;
        if (cls.isAssignableFrom(InputStream.class)) {
            // The stream is returned while the response is still open; callers detect an
            // InputStream result and skip closing the response.
            return (T) response.body().byteStream();
        }
        String result = response.body().string();
        if (cls.isAssignableFrom(String.class)) {
            return (T) result;
        } else {
            // The body must be a JSON object at the top level; it is re-serialised and bound to
            // cls.
            return JSON.parseObject(JSONObject.parseObject(result).toJSONString(), cls);
        }
    }

    /**
     * 此方法用来处理由具体异常原因导致的不同操作，比如清空连接池等
     *
     * @param e 具体的异常
     */
    final void handleException(Exception e) {
        if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            // Evicting every pooled connection makes the next request connect afresh instead of
            // reusing a connection from before the failure.
            client.connectionPool().evictAll();
        }
    }

    /**
     * 下载的进度条，这里统一封装
     */
    private long deliverProgress(long total, long sum, long startTime,
                                 int percent, IDeliver deliver, DownloadProgressCallback callback) {
        long nowTime;

        nowTime = System.currentTimeMillis();
        if (total == -1) {
            // 总长度未知的情况下，每秒更新一次
            if (nowTime - startTime > 1000) {
                deliver.deliverProgress(callback, sum, total, percent == 100 ? 99 : percent);
                startTime = nowTime;
            }
        } else {
            if (nowTime - startTime > 300) {
                handleProgress(sum, total, deliver, callback);
                startTime = nowTime;
            }
        }
        return startTime;
    }


    final void handleProgress(long sum, long total, IDeliver deliver, DownloadProgressCallback callback) {
        // Percent is 100 * sum / total in integer arithmetic, or 0 when total is not positive; for
        // example, sum 1500 and total 2000 give 75.
        deliver.deliverProgress(callback, sum, total, total > 0 ? (int) (100 * sum / total) : 0); // 下载通知
    }


    private IDeliver getDeliver(IDispatcher dispatcher) {
        // Dispatchers that report isLocal get the native deliverer, and all others get the
        // main-thread one.
        return dispatcher.isLocal() ? mNativeDeliver : mMainThreadDeliver;
    }

    /**
     * Two cookies count as the same when their name, domain and path all match; value and expiry
     * are ignored.
     */
    public static boolean containsSameCookie(List<Cookie> cookies, Cookie cookie) {
        for (Cookie c : cookies) {
            if (c.name().equals(cookie.name()) && c.domain().equals(cookie.domain())
                    && c.path().equals(cookie.path())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isHostInDomain(String host, String domain) {
        // The leading dot stops look-alike hosts that merely end with the same letters from
        // matching.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private static class Holder {
        /**
         * Class initialisation makes creation lazy and runs it once, even when several threads
         * make the first call at the same time.
         */
        public static final OkHttpUtil INSTANCE = new OkHttpUtil();
    }
}

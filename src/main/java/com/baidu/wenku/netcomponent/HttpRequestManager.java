/*
 * Process-wide singleton that builds OkHttp requests for GET, form and JSON POST, multipart upload
 * and file download, and sends them through the one client set up in initClients. Each URL first
 * passes through applyUrlMapping and isValidUrl, and most builders replace User-Agent with the
 * device string. Async results reach callbacks through ResponseDispatcher or FileDownloadCallback
 * on mainHandler, while the sync methods call their callback on the calling thread. The per-host
 * cookieStore and the bduss and signTimestamp strings are shared with the cookie jars through the
 * static accessors. Many paths bracket a call with NetCheckConfig markRequestStart and
 * markRequestEnd.
 */
package com.baidu.wenku.netcomponent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.FileDownloadCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.netcomponent.callback.ResponseDispatcher;
import com.baidu.wenku.netcomponent.ssl.SslHttpClientFactory;
import com.baidu.wenku.netcomponent.netcheck.NetCheckConfig;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.net.util.HttpDns;
import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequestManager {
    /**
     * Session value that the cookie jars attach as a BDUSS cookie on matching hosts.
     * SignedCookieJar turns a null or empty value into "" when it loads cookies for such a host.
     */
    public String bduss;
    /**
     * Shared client from initClients. headerClient, secondaryClient, plainClient and
     * downloadClient hold this same instance, and uploadClient receives it on first upload.
     */
    public OkHttpClient client;
    /**
     * Keyed by host name. Each save from a response replaces the stored cookies with the same
     * name, domain and path, and keeps the host's others.
     */
    public ConcurrentHashMap<String, List<Cookie>> cookieStore;
    /**
     * Base for the per-call download clients. OkHttpClient.newBuilder shares this client's
     * dispatcher and connection pool, so download calls show up in this dispatcher's queues.
     */
    public OkHttpClient downloadClient;
    public OkHttpClient headerClient;
    /**
     * Bound to the main looper. ResponseDispatcher, FileDownloadCallback and upload progress
     * updates post through it.
     */
    public Handler mainHandler;
    public OkHttpClient plainClient;
    public OkHttpClient secondaryClient;
    /**
     * Sent as a signtimestamp cookie by SignedCookieJar, and only when it is non-empty.
     */
    public String signTimestamp;
    /**
     * Null until setUrlMapping is called. Its keys are substrings of URLs that get replaced by the
     * mapped value.
     */
    public Map<String, String> urlMapping;
    /**
     * Null until the first upload calls ensureUploadClient.
     */
    public OkHttpClient uploadClient;

    // Accessors used by the cookie jars.
    public static String assignBduss(HttpRequestManager manager, String bduss) {
        // Returns the value it stored.
        manager.bduss = bduss;
        return bduss;
    }

    public static ArrayList<Cookie> copyCookies(HttpRequestManager manager, List<Cookie> list) {
        return manager.copyCookieList(list);
    }

    public static ConcurrentHashMap<String, List<Cookie>> getCookieStore(HttpRequestManager manager) {
        return manager.cookieStore;
    }

    public static String getBduss(HttpRequestManager manager) {
        return manager.bduss;
    }

    /**
     * Runs encodeCookies, which always returns a new list, never null.
     */
    public static ArrayList<Cookie> filterCookies(HttpRequestManager manager, List<Cookie> list) {
        return manager.encodeCookies(list);
    }

    public static String getSignTimestamp(HttpRequestManager manager) {
        return manager.signTimestamp;
    }

    /**
     * The only instance comes from SingletonHolder, so initClients runs once, on the first
     * getInstance.
     */
    private HttpRequestManager() {
        this.urlMapping = null;
        this.cookieStore = new ConcurrentHashMap();
        initClients();
    }

    /**
     * The JVM initializes this holder class once, on first access and thread-safely, so the
     * manager is created lazily on the first getInstance.
     */
    private static class SingletonHolder {
        public static HttpRequestManager instance = new HttpRequestManager();

        public static HttpRequestManager getInstance() {
            return instance;
        }
    }

    public static HttpRequestManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private void initClients() {
        // The default cookie jar is SignedCookieJar; only downloadFileCore with withBdussCookie
        // swaps in BdussCookieJar.
        OkHttpClient build = SslHttpClientFactory.getDefaultBuilder(App.getInstance().app).cookieJar(new SignedCookieJar(this)).dns(HttpDns.getInstance(App.getInstance().app)).connectTimeout(150, TimeUnit.SECONDS).readTimeout(150, TimeUnit.SECONDS).writeTimeout(150, TimeUnit.SECONDS).dispatcher(new Dispatcher(ThreadManager.getInstance().getExecutor())).build();
        // Each role field gets the same instance, so the SignedCookieJar, the HttpDns resolver,
        // the 150-second timeouts and the ThreadManager executor apply to all of them.
        this.client = build;
        this.headerClient = build;
        this.secondaryClient = build;
        this.plainClient = build;
        this.downloadClient = build;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A null list becomes an empty one. Otherwise this makes a shallow copy that callers can add
     * to without touching the stored list.
     */
    private ArrayList<Cookie> copyCookieList(List<Cookie> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list);
    }

    private void ensureUploadClient() {
        // Assigned on first use and afterwards refers to client.
        if (this.uploadClient == null) {
            this.uploadClient = this.client;
        }
    }

    /**
     * Null is allowed; SignedCookieJar replaces a null or empty value with "" on its next load for
     * a matching host.
     */
    public void setBduss(String bduss) {
        this.bduss = bduss;
    }

    public void setUrlMapping(Map<String, String> map) {
        // Stores the map itself, not a copy, so later changes to it affect applyUrlMapping.
        this.urlMapping = map;
    }

    /**
     * Null or empty input always yields "", with or without a mapping; otherwise the url is
     * returned unchanged or rewritten by one mapping entry.
     */
    public String applyUrlMapping(String url) {
        if (this.urlMapping == null) {
            return TextUtils.isEmpty(url) ? "" : url;
        } else if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            Iterator<String> it = this.urlMapping.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String next = it.next();
                if (url.contains(next)) {
                    url = url.replace(next, this.urlMapping.get(next));
                    break;
                }
            }
            return url;
        }
    }

    /**
     * Untagged GET on the main client.
     */
    public void getAsync(String url, Map<String, String> params, LoadCallback loadCallback) {
        getAsyncTagged(null, url, params, loadCallback, true);
    }

    public void getAsyncTagged(Object tag, String url, Map<String, String> params, LoadCallback loadCallback, boolean useMainClient) {
        Request request = null;
        if (params != null && params.size() > 0) {
            int i = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                int i2 = i + 1;
                if (i == 0) {
                    if (!url.contains("?")) {
                        url = url + "?" + entry.getKey() + "=" + entry.getValue();
                    } else if (url.endsWith("?")) {
                        url = url + entry.getKey() + "=" + entry.getValue();
                    } else {
                        url = url + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                } else {
                    url = url + "&" + entry.getKey() + "=" + entry.getValue();
                }
                i = i2;
            }
        }
        // Mapping runs after the parameters are appended, so a mapping key can also match text
        // that came from a parameter.
        String applyUrlMapping = applyUrlMapping(url);
        if (tag == null) {
            // A URL that fails isValidUrl leaves request null, so nothing is sent and the callback
            // is never called.
            if (isValidUrl(applyUrlMapping)) {
                // The builder starts empty, so removeHeader followed by addHeader leaves exactly
                // one User-Agent, the device string.
                request = new Request.Builder().url(applyUrlMapping).removeHeader("User-Agent").addHeader("User-Agent", DeviceInfoUtils.getUserAgentInfo(ServiceLocator.getInstance().getAppService().getAppContext())).build();
            }
        } else if (isValidUrl(applyUrlMapping)) {
            request = new Request.Builder().url(applyUrlMapping).tag(tag).removeHeader("User-Agent").addHeader("User-Agent", DeviceInfoUtils.getUserAgentInfo(ServiceLocator.getInstance().getAppService().getAppContext())).build();
        }
        if (request != null) {
            // Marked only when a request is actually enqueued.
            NetCheckConfig.getInstance().markRequestStart();
            // useMainClient picks client, else secondaryClient. Both are the same instance, so the
            // choice does not change behaviour today.
            if (useMainClient) {
                this.client.newCall(request).enqueue(new ResponseDispatcher(this.mainHandler, loadCallback));
            } else {
                this.secondaryClient.newCall(request).enqueue(new ResponseDispatcher(this.mainHandler, loadCallback));
            }
        }
    }

    /**
     * Unlike getAsyncTagged, this skips applyUrlMapping, the User-Agent override and
     * markRequestStart, and always uses plainClient.
     */
    public void getAsyncPlain(Object tag, String url, Map<String, String> params, LoadCallback loadCallback) {
        Request request = null;
        if (params != null && params.size() > 0) {
            int i = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                int i2 = i + 1;
                if (i == 0) {
                    if (!url.contains("?")) {
                        url = url + "?" + entry.getKey() + "=" + entry.getValue();
                    } else if (url.endsWith("?")) {
                        url = url + entry.getKey() + "=" + entry.getValue();
                    } else {
                        url = url + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                } else {
                    url = url + "&" + entry.getKey() + "=" + entry.getValue();
                }
                i = i2;
            }
        }
        if (tag == null) {
            if (isValidUrl(url)) {
                request = new Request.Builder().url(url).build();
            }
        } else if (isValidUrl(url)) {
            request = new Request.Builder().url(url).tag(tag).build();
        }
        if (request != null) {
            this.plainClient.newCall(request).enqueue(new ResponseDispatcher(this.mainHandler, loadCallback));
        }
    }

    public void getSync(String url, Map<String, String> params, LoadCallback loadCallback) throws IOException {
        getSyncTagged(null, url, params, loadCallback, true);
    }

    /**
     * Blocks the calling thread, and the callback runs on that same thread, not on mainHandler.
     */
    public void getSyncTagged(Object tag, String url, Map<String, String> params, LoadCallback loadCallback, boolean useMainClient) throws IOException {
        Request request;
        Response response = null;
        if (params != null && params.size() > 0) {
            int i = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                int i2 = i + 1;
                if (i == 0) {
                    if (!url.contains("?")) {
                        url = url + "?" + entry.getKey() + "=" + entry.getValue();
                    } else if (url.endsWith("?")) {
                        url = url + entry.getKey() + "=" + entry.getValue();
                    } else {
                        url = url + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                } else {
                    url = url + "&" + entry.getKey() + "=" + entry.getValue();
                }
                i = i2;
            }
        }
        String applyUrlMapping = applyUrlMapping(url);
        if (tag == null) {
            if (isValidUrl(applyUrlMapping)) {
                request = new Request.Builder().url(applyUrlMapping).removeHeader("User-Agent").addHeader("User-Agent", DeviceInfoUtils.getUserAgentInfo(ServiceLocator.getInstance().getAppService().getAppContext())).build();
            } else {
                request = null;
            }
        } else if (isValidUrl(applyUrlMapping)) {
            request = new Request.Builder().url(applyUrlMapping).tag(tag).removeHeader("User-Agent").addHeader("User-Agent", DeviceInfoUtils.getUserAgentInfo(ServiceLocator.getInstance().getAppService().getAppContext())).build();
        } else {
            request = null;
        }
        if (request != null) {
            NetCheckConfig.getInstance().markRequestStart();
            if (useMainClient) {
                // An IOException from execute propagates to the caller, and the callback is not
                // called.
                response = this.client.newCall(request).execute();
            } else {
                response = this.secondaryClient.newCall(request).execute();
            }
        }
        if (response != null) {
            NetCheckConfig.getInstance().markRequestEnd();
            if (response.isSuccessful()) {
                // Only a CodedCallback hears about success, receiving the status code and the
                // whole body read by string(); any other LoadCallback gets no call when the
                // response succeeds.
                if (loadCallback instanceof CodedCallback) {
                    ((CodedCallback) loadCallback).onSuccess(response.code(), response.body().string());
                }
            } else {
                // The failure code is always 0 here; the message is Response.toString, which
                // carries the status code and URL.
                loadCallback.onFailure(0, response.toString());
            }
            // Releases the response in both the success and the failure branch.
            response.close();
        }
    }

    public void postFormAsync(String url, Map<String, String> params, LoadCallback loadCallback) {
        postFormAsyncTagged(null, url, params, loadCallback, true);
    }

    /**
     * Entries with a null key or value are skipped. An empty or null params map still sends a POST
     * with an empty form body.
     */
    public void postFormAsyncTagged(Object tag, String url, Map<String, String> params, LoadCallback loadCallback, boolean useMainClient) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!(key == null || value == null)) {
                    builder.add(key, value);
                }
            }
        }
        // Only the url is mapped; form fields are left unchanged.
        String applyUrlMapping = applyUrlMapping(url);
        Request request = null;
        if (tag == null) {
            if (isValidUrl(applyUrlMapping)) {
                request = new Request.Builder().url(applyUrlMapping).post(builder.build()).removeHeader("User-Agent").addHeader("User-Agent", DeviceInfoUtils.getUserAgentInfo(ServiceLocator.getInstance().getAppService().getAppContext())).build();
            }
        } else if (isValidUrl(applyUrlMapping)) {
            request = new Request.Builder().url(applyUrlMapping).post(builder.build()).tag(tag).removeHeader("User-Agent").addHeader("User-Agent", DeviceInfoUtils.getUserAgentInfo(ServiceLocator.getInstance().getAppService().getAppContext())).build();
        }
        if (request != null) {
            NetCheckConfig.getInstance().markRequestStart();
            if (useMainClient) {
                this.client.newCall(request).enqueue(new ResponseDispatcher(this.mainHandler, loadCallback));
            } else {
                this.secondaryClient.newCall(request).enqueue(new ResponseDispatcher(this.mainHandler, loadCallback));
            }
        }
    }

    /**
     * Untagged JSON POST on the main client.
     */
    public void postJsonAsync(String url, String json, LoadCallback loadCallback) {
        postJsonAsyncTagged(null, url, json, loadCallback, true);
    }

    public void postJsonAsyncTagged(Object tag, String url, String json, LoadCallback loadCallback, boolean useMainClient) {
        // A null or empty json sends nothing and never calls the callback. This path also does not
        // call markRequestStart.
        if (!TextUtils.isEmpty(json)) {
            // The body is sent as application/json with charset utf-8.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            String applyUrlMapping = applyUrlMapping(url);
            Request request = null;
            if (tag == null) {
                if (isValidUrl(applyUrlMapping)) {
                    request = new Request.Builder().url(applyUrlMapping).post(body).removeHeader("User-Agent").addHeader("User-Agent", DeviceInfoUtils.getUserAgentInfo(ServiceLocator.getInstance().getAppService().getAppContext())).build();
                }
            } else if (isValidUrl(applyUrlMapping)) {
                request = new Request.Builder().url(applyUrlMapping).post(body).tag(tag).removeHeader("User-Agent").addHeader("User-Agent", DeviceInfoUtils.getUserAgentInfo(ServiceLocator.getInstance().getAppService().getAppContext())).build();
            }
            if (request != null) {
                if (useMainClient) {
                    this.client.newCall(request).enqueue(new ResponseDispatcher(this.mainHandler, loadCallback));
                } else {
                    this.secondaryClient.newCall(request).enqueue(new ResponseDispatcher(this.mainHandler, loadCallback));
                }
            }
        }
    }

    /**
     * Async multipart upload without a tag. File values become file parts whose progress reaches
     * loadCallback through mainHandler, other non-null values are sent as their toString text, and
     * null values are skipped.
     */
    public void uploadMultipartAsync(String url, Map<String, Object> params, LoadCallback loadCallback) {
        String applyUrlMapping = applyUrlMapping(url);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    File file = (File) value;
                    builder.addFormDataPart(entry.getKey(), file.getName(), createProgressBody(this.mainHandler, MediaType.parse("application/octet-stream"), file, loadCallback));
                } else if (value != null) {
                    builder.addFormDataPart(entry.getKey(), value.toString());
                }
            }
        }
        if (isValidUrl(applyUrlMapping)) {
            // MultipartBody.Builder.build throws IllegalStateException when no part was added, for
            // example when params is null or every value is null, and nothing here catches it.
            Request request = new Request.Builder().url(applyUrlMapping).post(builder.build()).removeHeader("User-Agent").addHeader("User-Agent", DeviceInfoUtils.getUserAgentInfo(ServiceLocator.getInstance().getAppService().getAppContext())).build();
            // Must run before uploadClient is used, since the field starts null.
            ensureUploadClient();
            this.uploadClient.newCall(request).enqueue(new ResponseDispatcher(this.mainHandler, loadCallback));
        }
    }

    /**
     * Blocks the calling thread and calls codedCallback on it. File parts still report progress
     * through mainHandler. An invalid URL returns without any callback.
     */
    public void uploadMultipartSync(String url, Map<String, Object> params, CodedCallback codedCallback) {
        String applyUrlMapping = applyUrlMapping(url);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value != null) {
                    if (value instanceof File) {
                        File file = (File) value;
                        builder.addFormDataPart(entry.getKey(), file.getName(), createProgressBody(this.mainHandler, MediaType.parse("application/octet-stream"), file, codedCallback));
                    } else {
                        builder.addFormDataPart(entry.getKey(), value.toString());
                    }
                }
            }
        }
        if (isValidUrl(applyUrlMapping)) {
            try {
                Request request = new Request.Builder().url(applyUrlMapping).post(builder.build()).removeHeader("User-Agent").addHeader("User-Agent", DeviceInfoUtils.getUserAgentInfo(ServiceLocator.getInstance().getAppService().getAppContext())).build();
                ensureUploadClient();
                Response response = this.uploadClient.newCall(request).execute();
                // Not null: 'else if' reports onSuccess with the status code and the body text,
                // which string() reads and closes.
                if (response == null) {
                    codedCallback.onFailure(0, "null error");
                } else if (response.isSuccessful()) {
                    codedCallback.onSuccess(response.code(), response.body().string());
                } else {
                    // The response is closed before onFailure, so it is released even if the
                    // callback throws.
                    response.close();
                    codedCallback.onFailure(response.code(), response.toString());
                }
            } catch (IOException e) {
                // The code -1 marks an I/O exception, as opposed to an HTTP status code from the
                // branch above.
                e.printStackTrace();
                codedCallback.onFailure(-1, e.toString());
            }
        }
    }

    /**
     * Static factory, so both upload methods build file parts the same way; progress is posted to
     * the given handler.
     */
    public static RequestBody createProgressBody(Handler handler, MediaType mediaType, File file, LoadCallback loadCallback) {
        return new ProgressRequestBody(mediaType, file, handler, loadCallback);
    }

    /**
     * Untagged form of downloadFileAsyncTagged.
     */
    public void downloadFileAsync(String url, String savePath, String fileName, boolean useCache, BaseStringCallback baseStringCallback) {
        downloadFileAsyncTagged(null, url, savePath, fileName, useCache, baseStringCallback);
    }

    /**
     * The result is delivered by FileDownloadCallback on the main thread, with directory savePath,
     * file name fileName and flag useCache.
     */
    public void downloadFileAsyncTagged(Object tag, String url, String savePath, String fileName, boolean useCache, BaseStringCallback baseStringCallback) {
        Request request;
        // Request.Builder.url throws IllegalArgumentException for a string it cannot parse, such
        // as "" or a url with no scheme, which the catch below turns into a failure callback.
        String applyUrlMapping = applyUrlMapping(url);
        try {
            if (tag == null) {
                if (isValidUrl(applyUrlMapping)) {
                    request = new Request.Builder().url(applyUrlMapping).removeHeader("User-Agent").addHeader("User-Agent", DeviceInfoUtils.getUserAgentInfo(ServiceLocator.getInstance().getAppService().getAppContext())).build();
                } else {
                    request = null;
                }
            } else if (isValidUrl(applyUrlMapping)) {
                request = new Request.Builder().url(applyUrlMapping).tag(tag).removeHeader("User-Agent").addHeader("User-Agent", DeviceInfoUtils.getUserAgentInfo(ServiceLocator.getInstance().getAppService().getAppContext())).build();
            } else {
                request = null;
            }
        } catch (IllegalArgumentException e) {
            // Reported with code 0 and the fixed message "IllegalArgumentException"; nothing is
            // enqueued.
            e.printStackTrace();
            baseStringCallback.onFailure(0, "IllegalArgumentException");
            return;
        }
        // A null request, from a url rejected by isValidUrl, sends nothing and calls no callback.
        if (request != null) {
            NetCheckConfig.getInstance().markRequestStart();
            // Each call gets a client copied from downloadClient with CallbackDownloadInterceptor
            // added as a network interceptor. The copy shares the dispatcher, so cancel and
            // cancelDownloads can reach this call.
            this.downloadClient.newBuilder().addNetworkInterceptor(new CallbackDownloadInterceptor(this, baseStringCallback, savePath, fileName)).connectTimeout(150, TimeUnit.SECONDS).readTimeout(150, TimeUnit.SECONDS).writeTimeout(150, TimeUnit.SECONDS).build().newCall(request).enqueue(new FileDownloadCallback(this.mainHandler, baseStringCallback, savePath, fileName, useCache));
        }
    }

    /**
     * Returns true only after the whole body is written to savePath/fileName. It sets no tag and no
     * User-Agent override. Once markRequestStart has run, every path calls markRequestEnd.
     */
    public boolean downloadFileSync(String url, String savePath, String fileName) {
        Request request;
        String applyUrlMapping = applyUrlMapping(url);
        if (isValidUrl(applyUrlMapping)) {
            request = new Request.Builder().url(applyUrlMapping).build();
        } else {
            request = null;
        }
        if (request == null) {
            return false;
        }
        try {
            NetCheckConfig.getInstance().markRequestStart();
            // execute blocks until the response headers arrive; the body is read below on this
            // thread.
            Response response = this.downloadClient.newBuilder().addNetworkInterceptor(new FileDownloadInterceptor(this, savePath, fileName)).connectTimeout(150, TimeUnit.SECONDS).readTimeout(150, TimeUnit.SECONDS).writeTimeout(150, TimeUnit.SECONDS).build().newCall(request).execute();
            if (response.isSuccessful()) {
                // Copies the body in reads of up to 2048 bytes; for example, a 5000-byte body
                // could arrive as 2048, 2048 and 904 bytes, then -1.
                byte[] bArr = new byte[2048];
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = response.body().byteStream();
                    File file = new File(savePath);
                    // Creates savePath and any missing parents; the result is not checked.
                    if (!file.exists()) {
                        // Creates the directory tree if needed; the result of mkdirs is not
                        // checked.
                        file.mkdirs();
                    }
                    // Any existing file is deleted and an empty one created, so bytes from an
                    // older download are never mixed with the new body.
                    File file2 = new File(file, fileName);
                    if (file2.exists()) {
                        file2.delete();
                    }
                    file2.createNewFile();
                    fileOutputStream = new FileOutputStream(file2);
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                    // Flushed before success is reported.
                    fileOutputStream.flush();
                    NetCheckConfig.getInstance().markRequestEnd();
                    return true;
                } catch (Exception e) {
                    // Any exception while creating or writing the file, such as
                    // FileNotFoundException when the directory could not be made, ends with false.
                    e.printStackTrace();
                    NetCheckConfig.getInstance().markRequestEnd();
                    return false;
                } finally {
                    // Closes both streams on every path; closing the body stream also releases the
                    // response.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            }
            // Only a non-successful response reaches here: it is closed and the method returns
            // false.
            response.close();
            NetCheckConfig.getInstance().markRequestEnd();
        } catch (IOException e) {
            // An IOException from execute, such as a timeout after 150 seconds, also ends with
            // false.
            e.printStackTrace();
            NetCheckConfig.getInstance().markRequestEnd();
        }
        return false;
    }

    /**
     * Same as downloadFileCore without the BDUSS cookie jar, so the default SignedCookieJar
     * applies.
     */
    public void downloadFileTagged(Object tag, String url, String savePath, String fileName, BaseStringCallback baseStringCallback) {
        downloadFileCore(tag, url, savePath, fileName, baseStringCallback, false);
    }

    /**
     * Synchronous. withBdussCookie makes the call use BdussCookieJar and CookieDownloadInterceptor;
     * otherwise it uses DownloadInterceptor with the default SignedCookieJar. onResponseReceived
     * runs before the body is read. Every failure calls both onFailure overloads, and the second
     * one also receives the target path savePath + "/" + fileName.
     */
    public void downloadFileCore(Object tag, String url, String savePath, String fileName, BaseStringCallback baseStringCallback, boolean withBdussCookie) {
        Request request;
        String applyUrlMapping = applyUrlMapping(url);
        if (isValidUrl(applyUrlMapping)) {
            // The tag may be null; Request.Builder accepts a null tag.
            request = new Request.Builder().url(applyUrlMapping).tag(tag).removeHeader("User-Agent").addHeader("User-Agent", DeviceInfoUtils.getUserAgentInfo(ServiceLocator.getInstance().getAppService().getAppContext())).build();
        } else {
            request = null;
        }
        if (request != null) {
            try {
                NetCheckConfig.getInstance().markRequestStart();
                Response response;
                if (withBdussCookie) {
                    // The cookie jar is replaced only on this per-call copy; downloadClient itself
                    // keeps its SignedCookieJar.
                    response = this.downloadClient.newBuilder().addNetworkInterceptor(new CookieDownloadInterceptor(this, baseStringCallback, savePath, fileName)).cookieJar(new BdussCookieJar(this)).connectTimeout(150, TimeUnit.SECONDS).readTimeout(150, TimeUnit.SECONDS).writeTimeout(150, TimeUnit.SECONDS).build().newCall(request).execute();
                } else {
                    response = this.downloadClient.newBuilder().addNetworkInterceptor(new DownloadInterceptor(this, baseStringCallback, savePath, fileName)).connectTimeout(150, TimeUnit.SECONDS).readTimeout(150, TimeUnit.SECONDS).writeTimeout(150, TimeUnit.SECONDS).build().newCall(request).execute();
                }
                if (response.isSuccessful()) {
                    // Called before any byte of the body is read, so the callback can inspect
                    // status and headers first.
                    baseStringCallback.onResponseReceived(response);
                    byte[] bArr = new byte[2048];
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        inputStream = response.body().byteStream();
                        File file = new File(savePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The file is created as a child of savePath; for example, savePath
                        // "/sd/dl" and fileName "a.pdf" give "/sd/dl/a.pdf", the path reported to
                        // onSuccess.
                        File file2 = new File(file, fileName);
                        if (file2.exists()) {
                            file2.delete();
                        }
                        file2.createNewFile();
                        fileOutputStream = new FileOutputStream(file2);
                        while (true) {
                            int read = inputStream.read(bArr);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(bArr, 0, read);
                        }
                        fileOutputStream.flush();
                        NetCheckConfig.getInstance().markRequestEnd();
                        baseStringCallback.onSuccess(file2.getAbsolutePath());
                    } catch (Exception e) {
                        // Here the reported code is the successful HTTP status, for example 200,
                        // even though writing the file failed.
                        e.printStackTrace();
                        NetCheckConfig.getInstance().markRequestEnd();
                        baseStringCallback.onFailure(response.code(), response.toString());
                        baseStringCallback.onFailure(response.code(), response.toString(), savePath + "/" + fileName);
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                } else {
                    // A non-successful status is reported with the response's own code after the
                    // response is closed.
                    NetCheckConfig.getInstance().markRequestEnd();
                    response.close();
                    baseStringCallback.onFailure(response.code(), response.toString());
                    baseStringCallback.onFailure(response.code(), response.toString(), savePath + "/" + fileName);
                }
            } catch (Throwable th) {
                // Any Throwable from building the client or executing the call, or thrown by a
                // callback, is reported with code 0 and the throwable's text.
                th.printStackTrace();
                NetCheckConfig.getInstance().markRequestEnd();
                baseStringCallback.onFailure(0, th.toString());
                baseStringCallback.onFailure(0, th.toString(), savePath + "/" + fileName);
            }
        }
    }

    /**
     * initClients gives client, secondaryClient and plainClient the same instance, and the
     * per-call download clients share its dispatcher. So this scan also cancels downloads, and
     * cancelling one call more than once has no further effect.
     */
    public void cancelAll() {
        try {
            if (this.client != null) {
                // Dispatcher.queuedCalls and runningCalls return snapshot lists, so cancelling
                // while iterating does not disturb the loop.
                for (Call call : this.client.dispatcher().queuedCalls()) {
                    if (call != null) {
                        call.cancel();
                    }
                }
                for (Call call : this.client.dispatcher().runningCalls()) {
                    if (call != null) {
                        call.cancel();
                    }
                }
            }
            if (this.secondaryClient != null) {
                for (Call call : this.secondaryClient.dispatcher().queuedCalls()) {
                    if (call != null) {
                        call.cancel();
                    }
                }
                for (Call call : this.secondaryClient.dispatcher().runningCalls()) {
                    if (call != null) {
                        call.cancel();
                    }
                }
            }
            if (this.plainClient != null) {
                for (Call call : this.plainClient.dispatcher().queuedCalls()) {
                    if (call != null) {
                        call.cancel();
                    }
                }
                for (Call call : this.plainClient.dispatcher().runningCalls()) {
                    if (call != null) {
                        call.cancel();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * downloadClient shares its dispatcher with client, so this also cancels ordinary requests,
     * not only downloads.
     */
    public void cancelDownloads() {
        try {
            if (this.downloadClient != null) {
                for (Call call : this.downloadClient.dispatcher().queuedCalls()) {
                    if (call != null) {
                        call.cancel();
                    }
                }
                for (Call call : this.downloadClient.dispatcher().runningCalls()) {
                    if (call != null) {
                        call.cancel();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches with tag().equals(tag). An exception from any call stops the scan, so the calls
     * after it stay live.
     */
    public void cancelByTag(Object tag) {
        // Pass an object equal to the one given to a *Tagged method; a null tag never matches,
        // because equals(null) is false.
        try {
            if (this.client != null) {
                for (Call call : this.client.dispatcher().queuedCalls()) {
                    if (call != null && call.request().tag().equals(tag)) {
                        call.cancel();
                    }
                }
                for (Call call : this.client.dispatcher().runningCalls()) {
                    if (call != null && call.request().tag().equals(tag)) {
                        call.cancel();
                    }
                }
            }
            if (this.secondaryClient != null) {
                for (Call call : this.secondaryClient.dispatcher().queuedCalls()) {
                    if (call != null && call.request().tag().equals(tag)) {
                        call.cancel();
                    }
                }
                for (Call call : this.secondaryClient.dispatcher().runningCalls()) {
                    if (call != null && call.request().tag().equals(tag)) {
                        call.cancel();
                    }
                }
            }
            if (this.plainClient != null) {
                for (Call call : this.plainClient.dispatcher().queuedCalls()) {
                    if (call != null && call.request().tag().equals(tag)) {
                        call.cancel();
                    }
                }
                for (Call call : this.plainClient.dispatcher().runningCalls()) {
                    if (call != null && call.request().tag().equals(tag)) {
                        call.cancel();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans only downloadClient's dispatcher, which is the same one that client uses.
     */
    public void cancel(Object tag) {
        try {
            if (this.downloadClient != null) {
                for (Call call : this.downloadClient.dispatcher().queuedCalls()) {
                    if (call != null && call.request().tag().equals(tag)) {
                        call.cancel();
                    }
                }
                for (Call call : this.downloadClient.dispatcher().runningCalls()) {
                    if (call != null && call.request().tag().equals(tag)) {
                        call.cancel();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Percent-encodes, then strips, cookie names and values that contain characters OkHttp rejects.
    private ArrayList<Cookie> encodeCookies(List<Cookie> list) {
        // Always returns a new list. Null or empty input gives an empty list, null entries are
        // skipped, and a cookie with an empty value is dropped.
        ArrayList<Cookie> arrayList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Cookie cookie = list.get(i);
                if (cookie != null) {
                    String value = cookie.value();
                    String name = cookie.name();
                    if (!TextUtils.isEmpty(value)) {
                        // When both name and value are printable, the original cookie object is
                        // kept unchanged.
                        if (isAsciiPrintable(value) && isAsciiPrintable(name)) {
                            arrayList.add(cookie);
                        } else {
                            try {
                                // Only the failing part is encoded; for example, a value "é"
                                // becomes "%C3%A9" while its printable name stays as it is.
                                if (!isAsciiPrintable(value)) {
                                    value = URLEncoder.encode(value, "UTF-8");
                                }
                                if (!isAsciiPrintable(name)) {
                                    name = URLEncoder.encode(name, "UTF-8");
                                }
                                // Stripping is a second step for text that is still not printable
                                // after encoding.
                                if (!isAsciiPrintable(value)) {
                                    value = stripNonAscii(value);
                                }
                                if (!isAsciiPrintable(name)) {
                                    name = stripNonAscii(name);
                                }
                                // The rebuilt cookie keeps the path, expiry, host-only or domain
                                // scope, httpOnly and secure flags of the original.
                                Cookie.Builder builder = new Cookie.Builder().name(name).value(value).path(cookie.path()).expiresAt(cookie.expiresAt());
                                if (cookie.hostOnly()) {
                                    builder.hostOnlyDomain(cookie.domain());
                                } else {
                                    builder.domain(cookie.domain());
                                }
                                if (cookie.httpOnly()) {
                                    builder.httpOnly();
                                }
                                if (cookie.secure()) {
                                    builder.secure();
                                }
                                arrayList.add(builder.build());
                            } catch (Throwable th) {
                                // If the builder rejects the new name or value, the original
                                // cookie is kept instead.
                                th.printStackTrace();
                                arrayList.add(cookie);
                            }
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Null or empty text counts as printable. Tab is allowed, while other characters below 32 and
     * any at or above 127 are not; for example, "a\tb" passes and "a\nb" fails.
     */
    private boolean isAsciiPrintable(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if ((charAt <= 31 && charAt != '\t') || charAt >= 127) {
                return false;
            }
        }
        return true;
    }

    private String stripNonAscii(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuffer stringBuffer = new StringBuffer();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if ((charAt > 31 || charAt == '\t') && charAt < 127) {
                stringBuffer.append(charAt);
            }
        }
        return stringBuffer.toString();
    }

    // Rejects strings that contain unpaired surrogates.
    private boolean isValidUrl(String url) {
        // Null or empty input passes. An empty url then reaches Request.Builder.url, which throws
        // IllegalArgumentException for it.
        try {
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            int codePointAt;
            for (int i = 0; i < url.length(); i += Character.charCount(codePointAt)) {
                codePointAt = url.codePointAt(i);
                if (codePointAt < 65536) {
                    if (codePointAt >= 55296 && codePointAt <= 57343) {
                        return false;
                    }
                } else if (codePointAt > 1114111) {
                    return false;
                }
            }
            return true;
        } catch (Throwable th) {
            // Any exception during the scan counts as valid.
            return true;
        }
    }

    /**
     * Fire and forget: no callback is given. An empty userAgent keeps OkHttp's default User-Agent.
     */
    public void getWithUserAgent(String url, String userAgent) {
        Request request;
        String applyUrlMapping = applyUrlMapping(url);
        if (!isValidUrl(applyUrlMapping)) {
            request = null;
        } else if (!TextUtils.isEmpty(userAgent)) {
            request = new Request.Builder().url(applyUrlMapping).removeHeader("User-Agent").addHeader("User-Agent", userAgent).build();
        } else {
            request = new Request.Builder().url(applyUrlMapping).build();
        }
        if (request != null) {
            NetCheckConfig.getInstance().markRequestStart();
            // Uses headerClient and gives ResponseDispatcher a null callback; markRequestStart
            // runs only when a request is sent.
            this.headerClient.newCall(request).enqueue(new ResponseDispatcher(this.mainHandler, null));
        }
    }

    /**
     * A null or empty timestamp means SignedCookieJar adds no signtimestamp cookie.
     */
    public void setSignTimestamp(String timestamp) {
        this.signTimestamp = timestamp;
    }

    /**
     * Returns the value of the first BAIDUID cookie found, scanning hosts in the store's iteration
     * order, which ConcurrentHashMap does not fix; returns "" when there is none.
     */
    public String getBaiduId() {
        if (this.cookieStore != null) {
            for (Map.Entry<String, List<Cookie>> entry : this.cookieStore.entrySet()) {
                for (Cookie cookie : entry.getValue()) {
                    if (cookie.name().equals("BAIDUID")) {
                        return cookie.value();
                    }
                }
            }
        }
        return "";
    }
}

/*
 * Provides the IBaseApi service. Common request parameters, cookies and login status are read from
 * ServiceLocator services, and WebView resource requests are answered from local storage where
 * possible. Both shouldInterceptRequest overloads lead to interceptLogic, which picks a source by
 * host suffix, WebView tag or URI scheme: files of an unpacked hybrid package, images downloaded
 * into H5_DATA_CACHE_FOLDER, or theme fonts from FontManager. Each public method first offers its
 * call to the static interceptor $ic and uses its result when it is non-null.
 */
package com.baidu.student.service;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.common.fonts.FontManager;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import service.web.cache.utils.MimeTypeMapUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import component.toolkit.utils.encrypt.MD5;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import service.interfaces.IBaseApi;

public class BaseApiImpl implements IBaseApi {
    /**
     * A request with scheme FONT_SCHEME and authority FONT_AUTHORITY is answered with a theme
     * font, and the two path constants pick the normal or the bold file.
     */
    public static final String FONT_AUTHORITY = "themeFont";
    public static final String FONT_SCHEME = "fontwkst";
    public static final String FONT_WENKU_BOLD = "/bold";
    public static final String FONT_WENKU_NORMAL = "/normal";
    /**
     * Folder for downloaded page images, each saved under the MD5 of its URI path. It is set once,
     * in the static initializer.
     */
    public static final String H5_DATA_CACHE_FOLDER;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Application context from the app service, used to find the hybrid cache under its files
     * directory.
     */
    public Context context;

    static {
        // If the class-init interceptor returns a result, that result's interceptor becomes $ic.
        // When flag bit 1 is set, post-init also runs and H5_DATA_CACHE_FOLDER stays null.
        boolean skipInit = false;
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(1568842926, "Lcom/baidu/student/service/BaseApiImpl;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(1568842926, "Lcom/baidu/student/service/BaseApiImpl;");
                    skipInit = true;
                }
            }
        }
        // For example, a wenkuStDir of /sdcard/st gives /sdcard/st/img when the separator is "/".
        H5_DATA_CACHE_FOLDER = skipInit ? null : ReaderSettings.wenkuStDir + File.separator + "img";
    }

    public BaseApiImpl() {
        // When the interceptor takes over the init body, the constructor returns early and context
        // is left null.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        this.context = ServiceLocator.getInstance().getAppService().getAppContext();
    }

    @Override // service.interfaces.IBaseApi
    public Map<String, String> getCommonCookiesMap() {
        InterceptResult invokeV;
        // This method and the next two return the interceptor's value when it gives one, and
        // otherwise delegate straight to the app service.
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) ? ServiceLocator.getInstance().getAppService().getBdussParamsMap() : (Map) invokeV.objValue;
    }

    @Override // service.interfaces.IBaseApi
    public String getCommonParamsJsonString(boolean encode) {
        InterceptResult invokeZ;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeZ = interceptable.invokeZ(1048578, this, encode)) == null) ? ServiceLocator.getInstance().getAppService().getCommonParamsJson(encode) : (String) invokeZ.objValue;
    }

    @Override // service.interfaces.IBaseApi
    public Map<String, String> getCommonParamsMap() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048579, this)) == null) ? ServiceLocator.getInstance().getAppService().getCommonParamsMap() : (Map) invokeV.objValue;
    }

    @Override // service.interfaces.IBaseApi
    public String getLoginStatusJsonString() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048581, this)) != null) {
            return (String) invokeV.objValue;
        }
        int loginStatus;
        String uid;
        // A logged-out user gives {"loginStatus":0,"uid":""}, while a logged-in user gives
        // loginStatus 1 with the account uid.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            loginStatus = 1;
            uid = ServiceLocator.getInstance().getAccountService().getUid();
        } else {
            loginStatus = 0;
            uid = "";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("loginStatus", Integer.valueOf(loginStatus));
        jsonObject.put("uid", uid);
        return jsonObject.toJSONString();
    }

    @Override // service.interfaces.IBaseApi
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048586, this, webView, webResourceRequest)) != null) {
            return (WebResourceResponse) invokeLL.objValue;
        }
        // Any Throwable, including one from reading the request URL, is logged and turned into
        // null, which leaves the request unanswered here.
        try {
            return interceptLogic(webView, webResourceRequest.getUrl(), webResourceRequest);
        } catch (Throwable th) {
            if (!TextUtils.isEmpty(th.getMessage())) {
                LogUtils2.d(th.getMessage());
            }
            th.printStackTrace();
            return null;
        }
    }

    @Override // service.interfaces.IBaseApi
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048587, this, webView, url)) != null) {
            return (WebResourceResponse) invokeLL.objValue;
        }
        try {
            // Only below API 21 does this overload do the work. It has no request object, so the
            // image branch never sees an Accept header from here. From API 21 on, it returns null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return interceptLogic(webView, Uri.parse(url), null);
            }
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    @Override // service.interfaces.IBaseApi
    public String getAppFullParamsJsonString() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Without an interceptor result, this method and the next three return null.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) ? null : (String) invokeV.objValue;
    }

    @Override // service.interfaces.IBaseApi
    public String getDeviceParamsJsonString() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048580, this)) == null) ? null : (String) invokeV.objValue;
    }

    @Override // service.interfaces.IBaseApi
    public String getSignCuidJsonString() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048582, this)) != null) {
            return (String) invokeV.objValue;
        }
        return null;
    }

    @Override // service.interfaces.IBaseApi
    public String parseRequestParams(Map<String, String> map) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048584, this, map)) == null) ? null : (String) invokeL.objValue;
    }

    @Override // service.interfaces.IBaseApi
    public void setSignature(String url, Map map) {
        // On its own this changes nothing; only an interceptor can act on the url and map.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLL(1048585, this, url, map);
        }
    }

    /**
     * Returns a response built from a local file, or null when no branch applies, the file is
     * absent or anything throws. The hybrid branch is tried first, by host suffix. The image
     * branch comes next, by WebView tag. The font scheme is tried only if neither of those
     * matches.
     */
    private WebResourceResponse interceptLogic(WebView webView, final Uri uri, final WebResourceRequest webResourceRequest) {
        String str;
        InterceptResult invokeLLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLL = interceptable.invokeLLL(65539, this, webView, uri, webResourceRequest)) != null) {
            return (WebResourceResponse) invokeLLL.objValue;
        }
        try {
            LogUtils2.d(uri.toString());
            String host = uri.getHost();
            LogUtils2.d("shouldInceptRequest", Thread.currentThread() + "---当前线程----------------------uri:" + uri);
            // For example, host math.edu.hybrid.example maps to files/hybrid_cache/math. That
            // module directory must exist, be a directory, and resolve inside hybrid_cache.
            if (!TextUtils.isEmpty(host) && host.endsWith(".edu.hybrid.example")) {
                // Hybrid pages are served from the offline package unpacked under files/hybrid_cache/<module>
                File hybridRoot = new File(this.context.getFilesDir(), "hybrid_cache");
                File cacheDir = new File(hybridRoot, host.replace(".edu.hybrid.example", ""));
                if (cacheDir.exists() && cacheDir.isDirectory() && isInsideDir(hybridRoot, cacheDir)) {
                    String path = uri.getPath();
                    if (TextUtils.isEmpty(path)) {
                        return null;
                    }
                    String substring = path.substring(path.lastIndexOf(".") + 1);
                    String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(substring);
                    // The URI path is resolved under the module directory, so /js/app.js becomes
                    // math/js/app.js. It must still resolve inside that directory and be a regular
                    // file, or the method falls through to null.
                    File cacheFile = new File(cacheDir, path);
                    if (isInsideDir(cacheDir, cacheFile) && cacheFile.exists() && !cacheFile.isDirectory()) {
                        FileInputStream fileInputStream = new FileInputStream(cacheFile);
                        // MimeTypeMap does not know every extension, so MimeTypeMapUtils is the fallback
                        // lookup.
                        if (TextUtils.isEmpty(mimeTypeFromExtension)) {
                            str = MimeTypeMapUtils.getMimeTypeFromExtension(substring);
                        } else {
                            str = mimeTypeFromExtension;
                        }
                        LogUtils2.d(cacheFile.getAbsolutePath());
                        return new WebResourceResponse(str, "UTF-8", fileInputStream);
                    }
                }
            } else if (!TextUtils.isEmpty(host) && (ApiUrls.Urls.homeRecommendPath.equals(webView.getTag()) || ApiUrls.Urls.vipContentV2Path.equals(webView.getTag()) || ApiUrls.Urls.vipWelfarePath.equals(webView.getTag()))) {
                // Only the WebResourceRequest overload supplies headers. Requests whose Accept
                // header does not contain image/ are left to load normally.
                if (webResourceRequest != null) {
                    str = webResourceRequest.getRequestHeaders().get("Accept");
                } else {
                    str = null;
                }
                if (!TextUtils.isEmpty(str) && str.contains("image/")) {
                    // The cache key ignores host and query, so two URLs with the same path share
                    // one cached file.
                    final String md5 = MD5.md5(uri.getPath());
                    LogUtils2.d("shouldInceptRequest", "----请求线上图片---图片uri地址:" + uri);
                    // Download the image in the background so later requests can be served from the cache
                    TaskExecutor2.executeTask(new Runnable() {
                        public static Interceptable $ic;
                        public transient FieldHolder $fh;

                        {
                            Interceptable interceptable = $ic;
                            if (interceptable != null) {
                                InitContext initContext = TitanRuntime.newInitContext();
                                // The interceptor receives the outer instance, uri and md5 as its
                                // init arguments.
                                Object[] initArgs = new Object[3];
                                initContext.initArgs = initArgs;
                                initArgs[0] = BaseApiImpl.this;
                                initArgs[1] = uri;
                                initArgs[2] = md5;
                                interceptable.invokeUnInit(65536, initContext);
                                int flag = initContext.flag;
                                if ((flag & 1) != 0) {
                                    int i = flag & 2;
                                    initContext.thisArg = this;
                                    interceptable.invokeInitBody(65536, initContext);
                                }
                            }
                        }

                        @Override // java.lang.Runnable
                        public void run() {
                            Interceptable interceptable = $ic;
                            if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                                final Runnable downloadTask = this;
                                // Downloads the URL into H5_DATA_CACHE_FOLDER under the md5 file
                                // name.
                                HttpRequestManager.getInstance().downloadFileAsync(uri.toString(), BaseApiImpl.H5_DATA_CACHE_FOLDER, md5, false, new BaseStringCallback() {
                                    public static Interceptable $ic;
                                    public transient FieldHolder $fh;

                                    {
                                        Interceptable interceptable = $ic;
                                        if (interceptable != null) {
                                            InitContext initContext = TitanRuntime.newInitContext();
                                            Object[] initArgs = new Object[1];
                                            initContext.initArgs = initArgs;
                                            // The enclosing task is passed as the only init
                                            // argument for the interceptor.
                                            initArgs[0] = downloadTask;
                                            interceptable.invokeUnInit(65536, initContext);
                                            int flag = initContext.flag;
                                            if ((flag & 1) != 0) {
                                                int i = flag & 2;
                                                initContext.thisArg = this;
                                                interceptable.invokeInitBody(65536, initContext);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String str) {
                                        Interceptable interceptable = $ic;
                                        if (interceptable == null || interceptable.invokeL(1048576, this, str) == null) {
                                            LogUtils2.d("shouldInceptRequest", "-----图片下载成功-uri:" + String.valueOf(uri));
                                        }
                                    }
                                });
                            }
                        }
                    });
                    File imageFile = new File(H5_DATA_CACHE_FOLDER + File.separator + md5);
                    if (imageFile.exists()) {
                        // Here the extension comes from the whole URI string, so any query after
                        // the last dot becomes part of it. An unknown extension falls back to
                        // MimeTypeMapUtils.
                        String extension = uri.toString().substring(uri.toString().lastIndexOf(".") + 1);
                        String imageMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        if (!imageFile.isDirectory()) {
                            FileInputStream imageInputStream = new FileInputStream(imageFile);
                            if (TextUtils.isEmpty(imageMimeType)) {
                                imageMimeType = MimeTypeMapUtils.getMimeTypeFromExtension(extension);
                            }
                            LogUtils2.d("shouldInceptRequest", "-----走缓存图片:----------------------uri:" + uri + "----path:" + imageFile.getAbsolutePath());
                            return new WebResourceResponse(imageMimeType, "UTF-8", imageInputStream);
                        }
                        // A directory at the cache path is skipped, and the request loads
                        // normally.
                        LogUtils2.d("shouldInceptRequest", "-----不走缓存图片:-------1---------------uri:" + uri + "----path:" + imageFile.getAbsolutePath());
                    } else {
                        LogUtils2.d("shouldInceptRequest", "-----不走缓存图片:----------2------------uri:" + uri + "----path:" + imageFile.getAbsolutePath());
                    }
                }
            } else if (FONT_SCHEME.equals(uri.getScheme()) && FONT_AUTHORITY.equals(uri.getAuthority())) {
                return onFontResourceIntercept(uri);
            }
        } catch (Throwable th) {
            // Failures are printed and end in null, so the request is not answered here.
            if (!TextUtils.isEmpty(th.getMessage())) {
                LogUtils2.d(th.getMessage());
            }
            th.printStackTrace();
        }
        return null;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // The trailing separator stops prefix matches on sibling names. With dir /a/hybrid_cache,
        // /a/hybrid_cache2/x is rejected while /a/hybrid_cache/x passes. Canonical paths resolve
        // .. segments and symlinks before the comparison.
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Maps /normal and /bold to FontManager's font path and streams that file with an open CORS
     * header and no-cache. Any other path, an empty font path or a failure to open gives null. The
     * six-argument WebResourceResponse constructor used here needs API 21.
     */
    public WebResourceResponse onFontResourceIntercept(Uri uri) {
        String fontPath;
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048583, this, uri)) != null) {
            return (WebResourceResponse) invokeL.objValue;
        }
        if ("/normal".equals(uri.getPath())) {
            fontPath = FontManager.getInstance().getNormalFontPath();
        } else if ("/bold".equals(uri.getPath())) {
            fontPath = FontManager.getInstance().getBoldFontPath();
        } else {
            fontPath = null;
        }
        if (TextUtils.isEmpty(fontPath)) {
            return null;
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(fontPath);
            HashMap hashMap = new HashMap();
            hashMap.put("Access-Control-Allow-Origin", "*");
            hashMap.put("Cache-control", "no-cache");
            return new WebResourceResponse("application/x-font-ttf", "UTF-8", 200, "OK", hashMap, fileInputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

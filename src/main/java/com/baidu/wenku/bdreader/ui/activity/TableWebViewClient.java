/*
 * Acts as TableWebView's WebViewClient: it passes the WebView to the listener's onLoadJS when a
 * page finishes loading, and it answers table-scheme requests with the contents of local files.
 * Android calls the WebResourceRequest overload on Lollipop and later and the String overload on
 * older releases, so the two overloads share the work. The String overload checks the SDK level so
 * that a file is not looked up twice.
 */
package com.baidu.wenku.bdreader.ui.activity;

import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class TableWebViewClient extends WebViewClient {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * May be null, in which case finished page loads are not reported.
     */
    public TableWebView.LoadJSListener listener;

    public TableWebViewClient(TableWebView.LoadJSListener loadJSListener) {
        this.listener = loadJSListener;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, view, url) == null) {
            // The superclass runs first, and then the listener receives the WebView whose page
            // just finished.
            super.onPageFinished(view, url);
            if (this.listener != null) {
                this.listener.onLoadJS(view);
            }
        }
    }

    // "table:" URLs are served from the local file at the URL's path as a PNG image
    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048577, this, view, request)) != null) {
            return (WebResourceResponse) invokeLL.objValue;
        }
        // For table:/data/t1.png the path is /data/t1.png. The opened stream is handed to the
        // WebView as the response body. If the file is missing, the exception is printed and the
        // request falls through to the default handling.
        Uri url = request.getUrl();
        if (url != null && "table".equals(url.getScheme())) {
            String path = url.getPath();
            try {
                return new WebResourceResponse("image/png", "UTF-8", new FileInputStream(path));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048578, this, view, url)) != null) {
            return (WebResourceResponse) invokeLL.objValue;
        }
        Uri parse = Uri.parse(url);
        // On Lollipop and later, the default request overload delegates to this one, so the SDK
        // check keeps a failed lookup from being repeated there.
        if (parse != null && "table".equals(parse.getScheme()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            String path = parse.getPath();
            try {
                return new WebResourceResponse("image/png", "UTF-8", new FileInputStream(path));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return super.shouldInterceptRequest(view, url);
    }
}

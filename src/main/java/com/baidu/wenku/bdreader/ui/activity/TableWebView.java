/*
 * Shows table content in a WebView and reports three events to one LoadJSListener: a finished page
 * load (through TableWebViewClient), a single tap, and table data that page script hands back
 * through a JavaScript prompt. Every constructor calls setup, which stores the listener, builds
 * the WebViewClient with that same listener, installs a chrome client that parses prompt messages,
 * and enables JavaScript and zoom. Touch events reach a GestureDetector first, so taps are
 * reported while the WebView still scrolls and zooms. Each method first asks the static $ic
 * interceptor, and a non-null result from it replaces the method's own work.
 */
package com.baidu.wenku.bdreader.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.util.HashMap;
import java.util.Map;

public class TableWebView extends WebView {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The tap and prompt callbacks read this field when each event happens, so reassigning it
     * changes their target, but TableWebViewClient keeps only the value passed to it during setup.
     */
    public LoadJSListener listener;
    public WebChromeClient chromeClient;
    public TableWebViewClient webViewClient;
    /**
     * Only single taps are handled: each one is forwarded as onWebClick, and then the superclass
     * result is returned unchanged.
     */
    public GestureDetector gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
        public static Interceptable $ic;

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public boolean onSingleTapUp(MotionEvent e) {
            InterceptResult invokeL;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, e)) != null) {
                return invokeL.booleanValue;
            }
            if (TableWebView.this.listener != null) {
                TableWebView.this.listener.onWebClick();
            }
            return super.onSingleTapUp(e);
        }
    });

    public TableWebView(Context context, LoadJSListener loadJSListener) {
        super(context);
        setup(context, loadJSListener);
    }

    /**
     * The inflation constructors pass no listener, so no callbacks fire until listener is
     * assigned, and the client's own copy stays null.
     */
    public TableWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setup(context, null);
    }

    public TableWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setup(context, null);
    }

    private void setup(Context context, LoadJSListener loadJSListener) {
        Interceptable interceptable = $ic;
        // The body runs only when no interceptor is installed or the interceptor returns null.
        if (interceptable == null || interceptable.invokeLL(65540, this, context, loadJSListener) == null) {
            this.listener = loadJSListener;
            // The client must be built after listener is stored, because the listener is handed to
            // it at this point.
            this.webViewClient = new TableWebViewClient(this.listener);
            this.chromeClient = new WebChromeClient() {
                public static Interceptable $ic;

                // Pages hand table data back through prompt("wenku://table?key=value...")
                @Override // android.webkit.WebChromeClient
                public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
                    InterceptResult invokeLLLLL;
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null && (invokeLLLLL = interceptable2.invokeLLLLL(1048576, this, webView, url, message, defaultValue, result)) != null) {
                        return invokeLLLLL.booleanValue;
                    }
                    Uri parse = Uri.parse(message);
                    if ("wenku".equals(parse.getScheme())) {
                        if ("table".equals(parse.getAuthority())) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            for (String str : parse.getQueryParameterNames()) {
                                hashMap.put(str, parse.getQueryParameter(str));
                            }
                            if (TableWebView.this.listener != null) {
                                TableWebView.this.listener.onTableDataReturn(hashMap);
                            }
                            result.confirm();
                        }
                        // Any wenku message counts as handled, so the WebView shows no prompt
                        // dialog for it. Messages with any other scheme get the default prompt
                        // handling.
                        return true;
                    }
                    return super.onJsPrompt(webView, url, message, defaultValue, result);
                }
            };
            setWebViewClient(this.webViewClient);
            setWebChromeClient(this.chromeClient);
            setVerticalScrollBarEnabled(false);
            setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, event)) != null) {
            return invokeL.booleanValue;
        }
        // The detector's result is ignored and the event always reaches the WebView, so taps are
        // observed without blocking scrolling or zooming.
        this.gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public interface LoadJSListener {
        void onLoadJS(WebView webView);

        void onTableDataReturn(Map<String, String> map);

        void onWebClick();
    }
}

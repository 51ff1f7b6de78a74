/*
 * Chrome client for hybrid pages that hides the loading layout once page progress passes a
 * threshold, grants storage quota requests by doubling them, and uses JavaScript prompts as a
 * channel from the page to native code. A prompt whose JSON carries the permission node adds
 * plugin names to permissionList and is answered with the matching injected scripts from
 * WKHPluginManager. Any other JSON prompt is dispatched on a background task to callNativeFun.
 * Progress values are also forwarded to an optional WebChromeClientListener, and every overridden
 * method first offers its call to the static $ic interceptor.
 */
package com.baidu.wenku.h5servicecomponent.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.jsbridgecomponent.bridge.WKHProData;
import com.baidu.wenku.jsbridgecomponent.plugin.WKHPluginManager;
import com.baidu.wenku.jsbridgecomponent.tools.WKHConstants;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WKHWebChromeClient extends WebChromeClient {
    public static Interceptable $ic;
    /**
     * Progress at which loading is hidden for in-app pages; it is static, so setInnerProgress
     * changes it for every instance, including ones already created.
     */
    public static int innerProgress = 80;
    public Context mContext;
    public boolean isOutLink; // 外链
    public ViewGroup loadingLayout; // 加载页
    public View mEmptyView; // 错误页
    /**
     * Plugin names collected from permission prompts; the list is cleared only when injectJSCode
     * finds it non-empty and the script map non-null.
     */
    public List<String> permissionList = new ArrayList<String>();

    public WebChromeClientListener mListener;

    /**
     * With this constructor, loadingLayout and mEmptyView stay null and isOutLink stays false, so
     * progress that reaches innerProgress passes nulls to dismissLoading.
     */
    public WKHWebChromeClient(Context context) {
        this.mContext = context;
    }

    public static void setInnerProgress(int innerProgress) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(65541, null, innerProgress) == null) {
            WKHWebChromeClient.innerProgress = innerProgress;
        }
    }

    public WKHWebChromeClient(Context context, ViewGroup loadingLayout, View view, boolean outLink) {
        this.mContext = context;
        this.loadingLayout = loadingLayout;
        this.mEmptyView = view;
        this.isOutLink = outLink;
    }

    public void setListener(WebChromeClientListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, listener) == null) {
            mListener = listener;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048578, this, view, newProgress) == null) {
            super.onProgressChanged(view, newProgress);

            if (mListener != null) {
                mListener.onProgressChanged(newProgress);
            }

            // External links hide loading at 55 percent and in-app pages at innerProgress (80 by
            // default); the call repeats on every later progress value above the threshold, so
            // dismissLoading runs several times per load.
            if (isOutLink && newProgress >= 55) {
                hideLoading();
            } else if (!isOutLink && newProgress >= innerProgress) {
                hideLoading();
            }
        }
    }

    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048579, this, new Object[]{Long.valueOf(spaceNeeded), Long.valueOf(totalUsedQuota), quotaUpdater}) == null) {
            // Grants twice the requested space, so 5 MB needed yields a 10 MB quota; the total
            // already in use is ignored.
            quotaUpdater.updateQuota(2 * spaceNeeded);
        }
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                        long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{url, databaseIdentifier, Long.valueOf(currentQuota), Long.valueOf(estimatedSize), Long.valueOf(totalUsedQuota), quotaUpdater}) == null) {
            // Doubles the request in the same way, but based on the page's estimated size rather
            // than the current quota.
            quotaUpdater.updateQuota(2 * estimatedSize);
        }
    }

    // JS to Java
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLLLLL = interceptable.invokeLLLLL(1048577, this, view, url, message, defaultValue, result);
            if (invokeLLLLL != null) {
                return invokeLLLLL.booleanValue;
            }
        }
        try {
            // Judge the parameter is json or not
            String jsonMessage = new JSONObject(message).optString(WKHConstants.PERMISION_JSON_NODE, "");
            if (!TextUtils.isEmpty(jsonMessage)) {
                //H5第一次传参
                String[] mJson = jsonMessage.split(",");
                if (mJson != null && mJson.length > 0) {
                    for (String str : mJson) {
                        permissionList.add(str);
                    }
                    result.confirm(injectJSCode(view, permissionList));
                }
            } else {
                //H5第二次传参
                final WebView webView = view;
                // The message is parsed again here; its callback, method, action id and args
                // fields are read later, on the worker thread.
                final JSONObject object = new JSONObject(message);
                //H5调用 异步执行
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                            String callback = object.optString(WKHConstants.FUNCTION_JSON_NODE_CALLBACK, "");
                            String methodName = object.optString(WKHConstants.FUNCTION_JSON_NODE_METHOD, "");
                            String callbackId = object.optString(WKHConstants.FUNCTION_JSON_NODE_ACTIONID, "");
                            JSONArray mArgs = object.optJSONArray(WKHConstants.FUNCTION_JSON_NODE_ARGS);

                            WKHPluginManager.getInstance().getWKHProtocols()
                                    .callNativeFun(webView, methodName, mArgs, callback, callbackId);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whether parsing succeeds or fails, the prompt is confirmed and true is returned, so the
        // WebView never shows its own prompt dialog for these messages.
        result.confirm();
        return true;
    }

    // 加载成功，隐藏加载状态
    private void hideLoading() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65539, this) == null) {
            H5Tools.getInstance().dismissLoading(loadingLayout, mEmptyView);
        }
    }

    /**
     * 注入Js文件
     */
    private String injectJSCode(WebView webView, List<String> permissionList) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65540, this, webView, permissionList);
            if (invokeLL != null) {
                return (String) invokeLL.objValue;
            }
        }
        JSONObject mResult = new JSONObject();
        // The result is "{}" when there are no names or no script map; otherwise each name found
        // in the map adds an entry whose key is its inject class and whose value is its script,
        // unknown names are skipped, and a repeated class key keeps the later script.
        if (permissionList != null && permissionList.size() > 0 && WKHPluginManager.getInstance().getScriptMap() != null) {
            try {
                for (int i = 0; i < permissionList.size(); i++) {
                    WKHProData proData = WKHPluginManager.getInstance().getScriptMap().get(permissionList.get(i));
                    if (proData != null) {
                        mResult.put(proData.getInjectJSClass(), proData.getInjectJSCode());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The list is cleared even when a JSONException stopped the loop partway, so these
            // names are not sent again by a later prompt.
            permissionList.clear();
        }
        return mResult.toString();
    }

    /**
     * Receives every raw progress value before the loading threshold is checked.
     */
    public interface WebChromeClientListener {
        void onProgressChanged(int newProgress);
    }
}

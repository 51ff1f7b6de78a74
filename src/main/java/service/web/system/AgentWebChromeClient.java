/*
 * Routes JavaScript bridge calls that a page sends through prompt() to native handlers, and
 * forwards page load progress to a WebFlow. Each prompt message is read as a JSON array of call
 * objects. The "handler" field of each call selects a static reflective Method from a map shared
 * by every instance, and names not in the map fall back to the BasisView. The WebFlow and
 * BasisView are set after construction; without a BasisView, calls for unregistered handlers end
 * in the catch and answer null.
 */
package service.web.system;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import component.toolkit.utils.logger.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;
import service.web.system.bridge.CommonBridge;
import service.web.system.bridge.CommonUIBridge;
import service.web.system.bridge.CoreBridge;
import service.web.system.bridge.DebugBridge;
import service.web.system.bridge.FetchBridge;
import service.web.system.bridge.StorageBridge;

/**
 * 替换WebChromeClient扩展
 */
public class AgentWebChromeClient extends WebChromeClient {

    public WebFlow mWebFlow;
    public BasisView mBasisView;

    /**
     * Static, so handlers registered here or through setJsHandlers apply to every client in the
     * process; the keys match the "handler" field of a bridge call.
     */
    public static final Map<String, Method> jsHandlers = new HashMap<>();

    /**
     * Merges with putAll, so a passed entry whose key matches a built-in one such as "Common"
     * replaces that handler for all clients.
     */
    public static void setJsHandlers(Map<String, Method> jsHandlers){
        AgentWebChromeClient.jsHandlers.putAll(jsHandlers);
    }

    static {
        // 通用操作功能
        jsHandlers.put("Common", CommonBridge.HANDLE_METHOD);
        // UI操作处理
        jsHandlers.put("CommonUI", CommonUIBridge.HANDLE_METHOD);
        // 核心操作处理
        jsHandlers.put("Core", CoreBridge.HANDLE_METHOD);
        //调试
        jsHandlers.put("Debug", DebugBridge.HANDLE_METHOD);
        //获取Http下载信息
        jsHandlers.put("Fetch", FetchBridge.HANDLE_METHOD);
        // 本地存储
        jsHandlers.put("Storage", StorageBridge.HANDLE_METHOD);
    }
    /**
     * 设置工作流，负责网页基础流程处理
     *
     * @param workFlow
     */
    public void setWorkFlow(WebFlow workFlow) {
        mWebFlow = workFlow;
    }

    public void setBasisView(BasisView basisView) {
        mBasisView = basisView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress updates are dropped until a WebFlow has been set.
        if (null != mWebFlow) {
            mWebFlow.onProgressChanged(newProgress,view.getUrl());
        }
    }

    /**
     * Always returns true, so the prompt is handled here and no dialog shows; the string given to
     * result.confirm becomes the page's prompt() return value.
     */
    @SuppressWarnings("uncheck")
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Logger.json("Web","url=" + url, message);
        try {
            JSONArray jsonArray = JSON.parseArray(message);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String handler = jsonObject.getString("handler");
                String action = jsonObject.getString("action");
                LogUtils2.d("onJsPrompt", "action:" + action);
                JSONObject params = null;
                // If reading "params" as an object throws, the call goes ahead with null params.
                try {
                    params = jsonObject.getJSONObject("params");
                } catch (Exception ignore) {
                }
                String callbackId = jsonObject.getString("callbackId");
                String callbackFunction = jsonObject.getString("callbackFunction");
                String msgType = jsonObject.getString("msgType");
                String returnValue = null;
                Method s = jsHandlers.get(handler);
                if(s != null){
                    // Invoked with a null receiver, so a registered Method must be static, take
                    // (action, sync flag, callbackId, callbackFunction, params, BasisView) and
                    // return a String; msgType "sync" sets the flag, while any other or missing
                    // value clears it.
                    returnValue = (String) s.invoke(null,action, "sync".equals(msgType), callbackId,callbackFunction, params, mBasisView);
                }else{
                    returnValue = mBasisView.onExtraBridge(handler, action, "sync".equals(msgType), callbackId, callbackFunction, params);
                }
                result.confirm(returnValue);
            }
        } catch (Exception e) {
            // A malformed message, a reflection failure or a missing BasisView all land here and
            // answer the page with null.
            Log.e("onJsPrompt", "bridge call failed: " + message, e);
            result.confirm(null);
        }
        return true;
    }

}

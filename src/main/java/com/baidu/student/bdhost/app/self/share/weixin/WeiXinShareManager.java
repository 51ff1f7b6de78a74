/*
 * Holds the single WeChat API instance and a process-wide table of share listeners keyed by
 * string. regToWx creates and registers the API, and handlers later fetch it via getApi.
 * registerListener stores a callback that unregistListener can take back once.
 */
package com.baidu.student.bdhost.app.self.share.weixin;

import android.content.Context;

import com.baidu.student.bdhost.app.self.share.ShareListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WeiXinShareManager {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Volatile with the double-checked lock in getInstance, so other threads see only a fully
     * built instance.
     */
    public static volatile WeiXinShareManager mInstance;
    public static Map<String, ShareListener> sShareListenerMap = new HashMap<>();
    public IWXAPI mApi;

    private WeiXinShareManager() {
    }

    public static WeiXinShareManager getInstance() {
        if (mInstance == null) {
            synchronized (WeiXinShareManager.class) {
                if (mInstance == null) {
                    mInstance = new WeiXinShareManager();
                }
            }
        }
        return mInstance;
    }

    public void regToWx(Context context) {
        // The third argument asks the SDK to check the app signature, and each call replaces any
        // earlier API object.
        this.mApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        this.mApi.registerApp(WX_APP_ID);
    }

    public IWXAPI getApi() {
        return this.mApi;
    }

    public void registerListener(String key, ShareListener shareListener) {
        sShareListenerMap.put(key, shareListener);
    }

    /**
     * Removes the entry as it returns it, so a second call with the same key returns null. A
     * missing key also returns null.
     */
    public ShareListener unregistListener(String key) {
        ShareListener shareListener = sShareListenerMap.get(key);
        if (shareListener != null) {
            sShareListenerMap.remove(key);
            return shareListener;
        }
        return null;
    }
}

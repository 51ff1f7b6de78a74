/*
 * Fetches a single card-style ad from the server, preloads it into one view held by the singleton,
 * then attaches that view to a container, slides it out when closed, or opens its link; it also
 * fires tracking GET requests. loadAd builds the request on a background task and, when the status
 * code is zero, hands the parsed AdEntity to preloadAdOnUiThread. That method creates or reuses
 * adView on the UI thread and reports the outcome through the ResultCallback. showAdView only
 * works after a successful preload, because it returns false while adView is null, and clearAdView
 * drops the held view so the next preload builds a new one.
 */
package com.baidu.wenku.adscomponent.ydpro;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.adscomponent.model.bean.AdEntity;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import com.baidu.wenku.uniformcomponent.utils.HashUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 小卡片广告
 */

public class BottomAdManager {
    /**
     * Created lazily on the first getInstance call and never reset by this class, so every caller
     * shares the same adView.
     */
    public static BottomAdManager instance;
    /**
     * Shared preloaded ad view: preloadAdOnUiThread creates it only when null, so later loads
     * reuse it, and clearAdView sets it back to null.
     */
    public CustomBottomAdBaseView adView;
    private BottomAdManager() {

    }

    public static BottomAdManager getInstance() {
        if (instance == null) {
            instance = new BottomAdManager();
        }
        return instance;
    }

    /**
     * Sends one GET to the tracking url with the common params, the mac value and the URL-encoded
     * WebView user agent, and ignores the response. It returns silently on an empty url or when
     * there is no network, and it prints exceptions instead of rethrowing them.
     */
    public void sendTrackingRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            try {
                String wu = DeviceInfoUtils.getWebViewUserAgent(ServiceLocator.getInstance().getAppService().getAppContext());
                String MacAddress = DeviceInfoUtils.getDeviceMacAddress(ServiceLocator.getInstance().getAppService().getAppContext());
                Map<String, String> mapParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
                mapParams.put("mac", MacAddress);
                if (!TextUtils.isEmpty(wu)) {
                    mapParams.put("User-Agent", FilePathUtils.urlEncode(wu));
                }
                HttpRequestManager.getInstance().getAsync(url, mapParams, (LoadCallback) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends the same request as sendTrackingRequest for each url. The network is checked once
     * before the loop, and a null or empty array does nothing.
     */
    public void sendTrackingUrls(String[] urls) {
        if(null != urls && urls.length > 0){
            if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                for (String url : urls) {
                    // Fills the timestamp placeholder with the current millisecond count, e.g.
                    // "a?t=$TS" becomes "a?t=" followed by System.currentTimeMillis(); a url
                    // without "=$TS" is sent unchanged.
                    if(url.contains("=$TS")){
                        url = url.replace("=$TS","="+System.currentTimeMillis());
                    }
                    // Each url has its own try block, so one failing request does not stop the
                    // remaining urls.
                    try {
                        String wu = DeviceInfoUtils.getWebViewUserAgent(ServiceLocator.getInstance().getAppService().getAppContext());
                        String MacAddress = DeviceInfoUtils.getDeviceMacAddress(ServiceLocator.getInstance().getAppService().getAppContext());
                        Map<String, String> mapParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
                        mapParams.put("mac", MacAddress);
                        if (!TextUtils.isEmpty(wu)) {
                            mapParams.put("User-Agent", FilePathUtils.urlEncode(wu));
                        }
                        HttpRequestManager.getInstance().getAsync(url, mapParams, (LoadCallback) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 获取广告信息预加载
     *
     * @param context
     */
    public void loadAd(final Context context, final int adPid, final String docId, final String tag, final ResultCallback callback) {
        // Parameter building and the request run off the caller's thread, so results only ever
        // arrive later through callback, never as a return value.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> mapParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
                    if (!TextUtils.isEmpty(docId)) {
                        mapParams.put("docId", docId);
                    }
                    String wu = DeviceInfoUtils.getWebViewUserAgent(ServiceLocator.getInstance().getAppService().getAppContext());
                    if (!TextUtils.isEmpty(wu)) {
                        mapParams.put("webviewUA", FilePathUtils.urlEncode(wu));
                    }

                    // The raw cuid is never put in the params; only its SHA-1 is sent as o1, and
                    // only when both the cuid and the hash are non-empty.
                    String cuid = ServiceLocator.getInstance().getCuidService().getCuid(ServiceLocator.getInstance().getAppService().getAppContext());
                    if (!TextUtils.isEmpty(cuid)) {
                        String o1 = HashUtils.sha1(cuid);
                        if (!TextUtils.isEmpty(o1)) {
                            mapParams.put("o1", o1);
                        }
                    }
                    mapParams.put("adPid", "" + adPid);
                    mapParams.put("vendor", Build.MANUFACTURER);
                    mapParams.put("operator_id", "" + DeviceInfoUtils.getStubStringWithContext(ServiceLocator.getInstance().getAppService().getAppContext()));
                    mapParams.put("android_id", DeviceInfoUtils.getAndroidId(ServiceLocator.getInstance().getAppService().getAppContext()));
                    mapParams.put("api_level", "" + Build.VERSION.SDK_INT);
                    mapParams.put("phone_model",  Uri.encode(Build.MODEL));
                    mapParams.put("density", "" + DeviceInfoUtils.getDisplayDensityDpi(ServiceLocator.getInstance().getAppService().getAppContext()));

                    String url = ApiUrls.Urls.SERVER + "xpage/interface/wknovelad?";

                    HttpRequestManager.getInstance().getAsync(url, mapParams, (LoadCallback) new CodedCallback() {
                        @Override
                        public void onSuccess(int i, String s) {
                            try {
                                //处理jsonStr
                                JSONObject jsonObject = JSON.parseObject(s);
                                AdEntity adEntity = jsonObject.getObject("data", AdEntity.class);
                                JSONObject statusJson = jsonObject.getJSONObject("status");
                                // The default of 2 makes a response without a status object count
                                // as a failure, so only an explicit code 0 goes on to preload.
                                int coede = 2;
                                if(statusJson != null){
                                    coede = statusJson.getIntValue("code");
                                }
                                if(coede == 0){
                                    // Code 0 can still come with a null data object;
                                    // preloadAdOnUiThread reports that case as an error.
                                    preloadAdOnUiThread(context, adEntity, docId, tag, callback);
                                }else{
                                    if(callback != null){
                                        callback.onError(-1,null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if(callback != null){
                                    callback.onError(-1,null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            if(callback != null){
                                callback.onError(-1,null);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(-1,null);
                }

            }

        });
    }

    /**
     * 移除广告
     * @param adWarpView
     */
    public void destroyAdView(View adWarpView){
        // Only AbsWarpAdView wrappers get onDestroy; null and other view types are ignored.
        if(null != adWarpView && adWarpView instanceof AbsWarpAdView){
            ((AbsWarpAdView) adWarpView).onDestroy();
        }
    }

    /**
     * 清除持有的AdView
     */
    public void clearAdView(){
        // Only drops the reference; the view stays inside whatever group it was added to until
        // that group removes it.
        adView = null;
    }

    /**
     * 显示小卡
     * @param group
     * @param listener
     * @return
     */
    public boolean showAdView(final ViewGroup group, final View.OnClickListener listener) {
        // Returns false when nothing is preloaded or group is null, so the caller can fall back to
        // something else.
        if (adView != null && group != null) {
            group.setVisibility(View.VISIBLE);
            // A view can have only one parent, so adView is detached from its previous container
            // before being added as the first child (index 0) of this group; adding it while it
            // still has a parent would throw.
            if (group.indexOfChild(adView) < 0) {
                ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(adView);
                }
                group.addView(adView, 0);
            }
            adView.updateAd();
            // The close listener is replaced on every show, so it always uses the latest group and
            // listener. On close it first passes adView to the click listener, then animates the
            // group out.
            adView.setOnAdCloseListener(new CustomBottomAdBaseView.OnAdCloseListener() {
                @Override
                public void onClose() {
                    if(listener != null){
                        listener.onClick(adView);
                    }
                    hideAdView(group);
                }
            });
            return true;
        }
        return false;
    }

    public void hideAdView(final ViewGroup group) {
        if (group != null) {
            // The tag false marks the group as hidden; nothing in this class reads it back.
            group.setTag(false);
            // The toY value of 1.0 relative to self slides the group down by its own full height
            // over 400 ms. The group stays laid out during the slide and becomes GONE only when
            // the animation ends.
            TranslateAnimation ta = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            ta.setDuration(400);
            ta.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    group.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            group.startAnimation(ta);
        }
    }

    /**
     * 小卡广告预加载
     */

    private void preloadAdOnUiThread(final Context context, final AdEntity adEntity , final String docId, final String tag, final ResultCallback callback) {
        // The view is created and filled on the UI thread because it is an Android view.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adEntity == null) {
                    if (callback != null) {
                        callback.onError(-1," ad entity request fail");
                    }
                    return;
                }

                // tpl_id must be present and numeric, because Integer.valueOf below parses it.
                if(TextUtils.isEmpty(adEntity.tpl_id)){
                    if (callback != null) {
                        callback.onError(-1," adEntity param illegal");
                    }
                    return;
                }

                int tpl_id = Integer.valueOf(adEntity.tpl_id);
                // Templates "12" and "16" both build a CustomBottomAdInsertView; any other value,
                // e.g. "7", ends in onError(-1, null).
                if(tpl_id == 12||tpl_id == 16){
                    if (adView == null) {
                        // An existing adView is reused, so it keeps the context it was first
                        // created with.
                        adView = new CustomBottomAdInsertView(context);
                    }
                    adView.setOnPreLoadedAd(adEntity, docId, tag, new LoadListener() {
                        @Override
                        public void onLoadSuccess() {
                            callback.onSuccess(0,null);
                        }

                        @Override
                        public void onLoadFail() {
                            callback.onError(-1,null);
                        }
                    });
                } else if (callback != null) {
                    callback.onError(-1, null);
                }

            }
        });
    }

    /**
     * 插页广告或者小卡显示
     */
    public void showAd(Context mContext, AdEntity adEntity) {
        // Dispatches on the template: 12 is the insert ad and 16 is the small card, and both open
        // router_link_url. Any other number does nothing, and a non-numeric tpl_id makes
        // Integer.valueOf throw here.
        int tpl_id = Integer.valueOf(adEntity.tpl_id);
       switch (tpl_id){
           case 12://插屏
               openInsertAdLink(mContext, adEntity);
               break;
           case 16://小卡
               openBottomAdLink(mContext, adEntity);
               break;
       }
    }

    /**
     * 跳转链接,详细页
     */
    private void openCustomerDeepLink(Context mContext, String insertAdLink) {
        // Routing needs an Activity; with any other Context, such as an application context, the
        // link is not opened.
        if (mContext instanceof Activity) {
            ServiceLocator.getInstance().getAppService().route((Activity) mContext, insertAdLink);
        }
    }

    /**
     * 打开底部小卡片广告
     * @param mContext
     * @param adEntity
     */
    private void openBottomAdLink(Context mContext, AdEntity adEntity){
        // Exceptions thrown while routing are printed and swallowed, so a failed open leaves the
        // caller unaffected.
        try {
            openCustomerDeepLink(mContext, adEntity.router_link_url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 打开插屏广告
     * @param mContext
     * @param adEntity
     */
    private void openInsertAdLink(Context mContext, AdEntity adEntity){
        // Same handling as openBottomAdLink; the insert ad opens the same router_link_url field.
        try {
            openCustomerDeepLink(mContext, adEntity.router_link_url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Bridges a data request from an H5 page to a native HTTP call and returns the results to page
 * JavaScript through BasisView. initParams must run first: it parses the request, builds the
 * shared parameter map mCommonParams (common params, page data, optional extra query map and
 * sign), and derives mOfflineUrlKey. executeData then may replay a cached response, checks
 * connectivity, and dispatches through httpRequest to a GET, form POST or JSON POST. Every result,
 * cached or fresh, goes through callbackJs, whose call counter decides which JavaScript function
 * receives it.
 */
package service.web.system.offline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.net.NetHelper;
import component.net.callback.NetWorkCallback;
import component.net.request.IRequestBuild;
import component.toolkit.utils.App;

import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import component.toolkit.utils.encrypt.MD5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.web.cache.utils.MD5Utils;
import service.web.panel.BasisView;

public class H5DataOfflineManager {
    /**
     * Prefix joined with mOfflineUrlKey to form the SharedPreferenceCache key that executeData
     * reads and httpGet writes.
     */
    public static final String H5_DATA_CACHE_FOLDER = "h5_data_cache_folder_key";
    public String jsonBody;
    public String mDataUrl, mAction;
    public BasisView mBasisView;
    public String mJsFunction, mCallBackFunction, mCallBackId;
    /**
     * 0 hashes the full url plus the page data into the cache key; any other value hashes only the
     * url without its query string.
     */
    public int cacheKeyType;
    public boolean ifReadCacheData;
    public boolean ifNeedCacheData;
    /**
     * Number of callbackJs calls so far; only the first one is routed to mCallBackId and
     * mCallBackFunction.
     */
    public int callbackJsCount;
    public Map<String, Object> data;
    public Map<String, String> headers;
    /**
     * Cache key derived in getAddH5CommonParams; stays null if cacheKeyType is non-zero and the
     * url is empty.
     */
    public String mOfflineUrlKey;
    public Map mCommonParams;

    /**
     * Each optional field is read in its own try so a bad value leaves the field at its default; a
     * null cacheKeyType fails on unboxing and stays 0. The three booleans and maps share one try,
     * so a failure there skips the fields after it.
     */
    public H5DataOfflineManager initParams(JSONObject param) {
        mDataUrl = param.getString("url");
        try {
            mJsFunction = param.getString("callback");
        } catch (Exception e) {
        }
        try {
            cacheKeyType = param.getInteger("cacheKeyType");
        } catch (Exception e) {
        }
        try {
            ifReadCacheData = param.getBooleanValue("ifReadCacheData");
            ifNeedCacheData = param.getBooleanValue("ifNeedCacheData");
            JSONObject jsonObject = param.getJSONObject("data");
            if (null != jsonObject) {
                data = JSONObject.toJavaObject(jsonObject, Map.class);
            }
            JSONObject jsonObject1 = param.getJSONObject("header");
            if (null != jsonObject1) {
                headers = JSONObject.toJavaObject(jsonObject1, Map.class);
            }
            jsonBody = param.getString("json");
        } catch (Exception e) {
        }

        // Must follow the parsing above, because the cache key and merged params depend on data,
        // cacheKeyType and mDataUrl.
        mCommonParams = getAddH5CommonParams();

        // The extra query map is added before setSignParam so that its entries are covered by the
        // sign.
        if(isNeedHtj()){
            mCommonParams.putAll(ServiceLocator.getInstance().getAwakenLogicService().getHtjQueryMap());
        }

        setSignParam();
        return this;
    }

    /**
     * Matches by substring, so any url containing one of the htjUrls paths qualifies, including
     * ones with a query string.
     */
    private boolean isNeedHtj() {

        if(!TextUtils.isEmpty(mDataUrl)){
            for (int i = 0; i < htjUrls.length; i++) {
                if(mDataUrl.contains(htjUrls[i])){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds sorted key=value pairs joined by "&", appends the salt, URL-decodes the string,
     * strips CR and LF, and stores the MD5 as "sign". Example: params {b=2, a=1} with salt S hash
     * the string "a=1&b=2&S". A non-String value or a null url throws and is only printed, leaving
     * no sign.
     */
    private void setSignParam() {
        if(null == mCommonParams) return ;
        try {
            for (int i = 0; i < signUrls.length; i++) {
                if (mDataUrl.contains(signUrls[i][0])) {
                    String wk_ie = null ;
                    // wk_ie is taken out so that it is left out of the signed string, then put
                    // back after the sign is added.
                    if(mCommonParams.containsKey("wk_ie")) {
                        wk_ie = (String) mCommonParams.remove("wk_ie");
                    }
                    List<String> keysList = new ArrayList<String>(mCommonParams.keySet());
                    Collections.sort(keysList);
                    Iterator<String> it = keysList.iterator();
                    StringBuilder sb = new StringBuilder();
                    while (it.hasNext()) {
                        String keyName = it.next();
                        String value = (String) mCommonParams.get(keyName);
                        sb.append(keyName);
                        sb.append("=");
                        sb.append(value);
                        sb.append("&");
					}
                    sb.append(signUrls[i][1]);
                    String decodeParam = Uri.decode(sb.toString());
                    String sign = MD5.md5(decodeParam.replaceAll("\r|\n", ""));
                    mCommonParams.put("sign",sign);
                    if(!TextUtils.isEmpty(wk_ie)) {
                        mCommonParams.put("wk_ie",wk_ie);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Urls containing any of these paths are always sent as form POST, whatever action the page
     * asked for.
     */
    public static String[] postRequestUrls = new String[]{
            "bgk/answer/answersearch",//问一问接口
            "bgk/doc/quedocsearch",//文库问一问搜索结果
            "naapi/stlunwen/search",//论文
    };

    /**
     * Pairs of url path and the salt appended to the signed string for that path.
     */
    public static String[][] signUrls = new String[][]{
            {"naapi/stsign/activity", "YOUR_ACTIVITY_SIGN_SALT"},//签到活动
            {"naapi/stsign/reward", "YOUR_REWARD_SIGN_SALT"},//签到领奖
    };

    public static String[] htjUrls = new String[]{
            "naapi/invite/bind",//邀请绑定
            "naapi/stsign/activity", //签到
            "naapi/stsign/taskreward",
            "naapi/activity/blindbox", //盲盒
    };

    public H5DataOfflineManager setAction(String action) {
        mAction = action;
        return this;
    }

    public H5DataOfflineManager setBaseView(BasisView basisView) {
        mBasisView = basisView;
        return this;
    }


    public H5DataOfflineManager setCallBackFunction(String callBackFunction) {
        mCallBackFunction = callBackFunction;
        return this;
    }

    public H5DataOfflineManager setCallBackId(String id) {
        this.mCallBackId = id;
        return this;
    }

    /**
     * Writes the page data straight into the map returned by getCommonParamsMap and also computes
     * mOfflineUrlKey as a side effect.
     */
    public Map<String, String> getAddH5CommonParams() {
        Map commonParamsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        StringBuilder h5Params = new StringBuilder();
        if (data != null) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                // Only non-empty Strings, Booleans, Integers and Longs are copied; other types
                // such as doubles or nested objects are dropped from both the params and the key.
                if (entry.getValue() instanceof String) {
                    String tempValues = (String) entry.getValue();
                    if (!TextUtils.isEmpty(tempValues)) {
                        commonParamsMap.put(entry.getKey(), tempValues);
                        // Key and value are concatenated with no separator, in map iteration
                        // order. Example: data {page:2} gives "page2", so the key is MD5(url +
                        // "page2").
                        h5Params.append(entry.getKey()).append(tempValues);
                    }
                } else if (entry.getValue() instanceof Boolean) {
                    commonParamsMap.put(entry.getKey(), entry.getValue().toString());
                    h5Params.append(entry.getKey()).append(entry.getValue().toString());

                } else if (entry.getValue() instanceof Integer) {
                    commonParamsMap.put(entry.getKey(), entry.getValue().toString());
                    h5Params.append(entry.getKey()).append(entry.getValue().toString());

                } else if (entry.getValue() instanceof Long) {
                    commonParamsMap.put(entry.getKey(), entry.getValue().toString());
                    h5Params.append(entry.getKey()).append(entry.getValue().toString());

                }

            }
        }
        LogUtils2.d("HANDLE_NAME", "---h5Params:" + h5Params);
        if (cacheKeyType == 0) {
            //全部求MD5
            mOfflineUrlKey = MD5Utils.getMD5(mDataUrl + h5Params.toString());

        } else if (!TextUtils.isEmpty(mDataUrl)) {
            //去除参数
            if (mDataUrl.contains("?")) {
                //有参数，将参数去掉，只截取基础url
                String favicon = mDataUrl.substring(0, mDataUrl.indexOf("?"));

                mOfflineUrlKey = MD5Utils.getMD5(favicon);
            } else {
                mOfflineUrlKey = MD5Utils.getMD5(mDataUrl);
            }
        }
        LogUtils2.d("HANDLE_NAME", "--h5Params-mOfflineUrlKey:" + mOfflineUrlKey + "mDataUrl:" + mDataUrl);

        return commonParamsMap;
    }


    /**
     * Copies each common cookie into NetHelper before a request is sent.
     */
    public void setHttpCookies() {
        Map<String, String> commonCookies = ServiceTransfer.$().getBaseApi().getCommonCookiesMap();
        if (commonCookies != null && commonCookies.size() > 0) {
            for (Map.Entry<String, String> entry :
                    commonCookies.entrySet()) {
                NetHelper.getInstance().setCookie(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * When a cached result is replayed, the cache reaches the first callback and the network
     * result reaches the second, which prefers mJsFunction with an empty id when the page supplied
     * "callback".
     */
    public void callbackJs(String result) {
        callbackJsCount++;
        if (callbackJsCount == 1) {
            //第一次是callBackId、mCallBackFunction
            mBasisView.onJsCallback(mCallBackId, mCallBackFunction, result);
            LogUtils2.d("首页离线缓存callbackJs顺序", "mDataUrl:" + mDataUrl + "  -------callbackId:" + mCallBackId + "  -------mCallBackFunction:" + mCallBackFunction + "  -----第1次调用:" + callbackJsCount + "result:" + result);

        } else {
            LogUtils2.d("首页离线缓存callbackJs顺序", "mDataUrl:" + mDataUrl + "  -------mJsFunction:"+ mJsFunction + "-----第2次调用:" + callbackJsCount +"result:"+ result);

            //第二次以后优先使用mJsFunction
            if(!TextUtils.isEmpty(mJsFunction)){
                mBasisView.onJsCallback("", mJsFunction, result);
            }else{
                mBasisView.onJsCallback(mCallBackId, mCallBackFunction, result);
            }

        }
    }

    /**
     * Returns with no callback at all when the url is empty.
     */
    public void executeData() {
        if(TextUtils.isEmpty(mDataUrl)) return;
        setHttpCookies();
        //如果需要读取缓存数据，先读取缓存回调，之后仍会请求server
        if (ifReadCacheData) {
            String cache = null;
            cache = SharedPreferenceCache.getInstance(App.getInstance().app.getApplicationContext()).
                    getString(H5_DATA_CACHE_FOLDER + mOfflineUrlKey, "");
            if (!TextUtils.isEmpty(cache)) {

                callbackJs(cache);
                LogUtils2.d("首页离线缓存", "mDataUrl:" + mDataUrl + "-走缓存--有数据------------------key：" + H5_DATA_CACHE_FOLDER + mOfflineUrlKey);
            } else {
                LogUtils2.d("首页离线缓存", "mDataUrl:" + mDataUrl + "-走缓存--无数据----继续请求server----");

            }

        } else {
            LogUtils2.d("首页离线缓存", "mDataUrl:" + mDataUrl + "-不走缓存-----------直接请求server-------");

        }

        Context applicationContext = App.getInstance().app.getApplicationContext();
        // Offline, the page always gets a network fail payload, after the cached data if a cache
        // hit was replayed.
        if (NetworkUtils2.isNetworkAvailable(applicationContext)) {
            //如果联网，直接call server 调用接口进行数据获取
            LogUtils2.d("首页离线缓存", "mDataUrl:" + mDataUrl + "-联网请求-----------直接请求server-----");
            httpRequest();
        } else {
            //不连网，当且仅当ifReadCacheData为true才有数据返回
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("network", "fail");
            callbackJs(jsonObject.toJSONString());
            LogUtils2.d("首页离线缓存", "mDataUrl:" + mDataUrl + "-不联网-----------直接请求server--------");

        }


    }

    /**
     * setSignature receives mCommonParams before dispatch, so the chosen request is sent with the
     * params map passed to it.
     */
    public void httpRequest(){
        ServiceTransfer.$().getBaseApi().setSignature(mDataUrl,mCommonParams);
        for (String postUrl : postRequestUrls) {
            if(!TextUtils.isEmpty(mDataUrl)){
                // Substring match on postRequestUrls overrides mAction with form POST.
                if (mDataUrl.contains(postUrl)) {
                    mAction = "httpPost";
                    break;
                }
            }
        }
        // Any other action value sends no request and produces no callback.
        if ("httpGet".equals(mAction)) {
            httpGet();
        } else if ("httpPost".equals(mAction)) {
            httpPost();
        }else if ("httpJsonPost".equals(mAction)) {
            httpJsonPost();
        }

    }

    /**
     * Headers from the page are applied one by one before the request is queued.
     */
    public void httpGet() {
        IRequestBuild requestBuild = NetHelper.getInstance().doGet().url(mDataUrl).params(mCommonParams);
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuild.header(entry.getKey(), entry.getValue());
            }
        }
        requestBuild.buildEvent().backOnMain(true).enqueue(new NetWorkCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Without a callback id the response is dropped and nothing is cached.
                if (mCallBackId != null) {
                    LogUtils2.d("hadesLog", mDataUrl + "  HANDLE_NAME" + ":Fetch==端上调用js方法onJsCallback---result:" + result);
                    callbackJs(result);
                    try {
                        LogUtils2.d("首页离线缓存1", "-网络请求成功-----------缓存数据-----key：" + H5_DATA_CACHE_FOLDER + mOfflineUrlKey);

                        // Only a successful GET is written to the cache; POST results are never
                        // stored, so ifReadCacheData finds data only for GET urls.
                        SharedPreferenceCache.getInstance(App.getInstance().app.getApplicationContext()).applyString(H5_DATA_CACHE_FOLDER + mOfflineUrlKey, result);
                    } catch (Throwable e) {
                        LogUtils2.d("首页离线缓存1", "-网络请求成功-----------缓存数据异常--------key：" + H5_DATA_CACHE_FOLDER + mOfflineUrlKey);
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFail(Exception e) {
                // The failure is reported as the same {"network":"fail"} payload that executeData
                // sends when offline.
                if (mCallBackId != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("network", "fail");
                    callbackJs(jsonObject.toJSONString());
                }
            }
        });
    }

    /**
     * Same flow as httpGet but with a form POST and no cache write on success.
     */
    public void httpPost() {
        IRequestBuild requestBuild1 = NetHelper.getInstance().doPost().url(mDataUrl)
                .params(mCommonParams);
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuild1.header(entry.getKey(), entry.getValue());
            }
        }
        requestBuild1.buildEvent().backOnMain(true).enqueue(new NetWorkCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (mCallBackId != null) {
                    callbackJs(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (mCallBackId != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("network", "fail");
                    callbackJs(jsonObject.toJSONString());
                }
            }
        });

    }

    public void httpJsonPost() {
        // An empty JSON body ends the call silently, so the page gets no callback for this
        // request.
        if(TextUtils.isEmpty(jsonBody)) return ;
        // The common params travel alongside the JSON body.
        IRequestBuild requestBuild1 = NetHelper.getInstance().doJsonPost().url(mDataUrl)
                .json(jsonBody).params(mCommonParams);
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuild1.header(entry.getKey(), entry.getValue());
            }
        }
        requestBuild1.buildEvent().backOnMain(true).enqueue(new NetWorkCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (mCallBackId != null) {
                    callbackJs(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (mCallBackId != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("network", "fail");
                    callbackJs(jsonObject.toJSONString());
                }
            }
        });
    }
}

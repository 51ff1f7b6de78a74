/*
 * Turns app deep-link strings into a RouterModel and then acts on it: opening a page, starting a
 * login, or calling one of many RouterUtils handlers chosen by the model's numeric type. Each
 * public route method follows the same path: reject an empty string, build the model with
 * parseRoute, then run it with doRoute, returning the model's routerId or whether a handler ran.
 * doRoute stores every model it receives in currentModel before checking the activity or the login
 * state, so doPendingRoute can run that model again later with an activity. Only links with scheme
 * bdwkst and host student get a type and parameters; other links keep whatever RouterModel sets by
 * default. A shared instance comes from getInstance, and a small long-keyed object cache is
 * exposed through putValue and getValue.
 */
package com.baidu.student.manage;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.collection.LongSparseArray;

import com.alibaba.fastjson.JSON;
import com.baidu.common.account.LoginHelper;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.student.base.helper.RouterUtils;
import com.baidu.student.base.model.RouterModel;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.student.util.HtmlUtils;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.h5module.hades.view.activity.CommonHadesH5Activity;
import com.baidu.wenku.pushservicecomponent.model.PushModel;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ToastUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import kotlin.Pair;

/**
 * Holds the last routed model and a long-keyed cache. Callers share one instance through
 * getInstance, although the constructor is public.
 */
public class RouterManager {
    /**
     * Generic store read and written only through putValue and getValue in this class. A second
     * put with the same key replaces the earlier value.
     */
    public LongSparseArray<Object> routeCache;
    /**
     * Most recent model handed to doRoute, set even when routing stopped early for a missing
     * activity or a login. doRoute does not clear it afterwards.
     */
    public RouterModel currentModel;

    public RouterManager() {
        routeCache = new LongSparseArray<>();
    }

    public static RouterManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void putValue(long key, Object value) {
        routeCache.put(key, value);
    }

    public Object getValue(long key) {
        return routeCache.get(key);
    }

    /**
     * Parses the link only to read its showAd flag. Parsing repeats its side effects, such as
     * logging and the tfr tracking event, and assigns a new routerId that is thrown away. An empty
     * path or any throwable during parsing falls through to true.
     */
    public boolean shouldShowAd(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                RouterModel routerModel = parseRoute(path);
                return routerModel.showAd;
            } catch (Throwable ignore) {

            }
        }
        return true;
    }

    /**
     * Same as routeUrl, but when the parsed parameters carry a "from" key it also records a
     * push-click statistic with that value. The statistic is sent after the route runs, whether or
     * not a handler matched. It returns 0 for an empty path, otherwise the routerId.
     */
    public long routeAndTrackPush(Activity activity, String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        RouterModel routerModel = parseRoute(path);
        doRoute(activity, routerModel);
        if (routerModel.params != null && routerModel.params.containsKey("from")) {
            // The action name, key and numeric id are passed through as given, together with the
            // from value taken from the link.
            ServiceLocator.getInstance().getStatisticsService().addAct("st_push_click", "act_id",
                    50091, "from", routerModel.params.get("from"));
        }
        return routerModel.routerId;
    }

    /**
     * Parses and runs the link, ignoring doRoute's result. The returned routerId is 0 only for an
     * empty path, so a nonzero id does not mean a handler ran.
     */
    public long routeUrl(Activity activity, String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        RouterModel routerModel = parseRoute(path);
        doRoute(activity, routerModel);
        return routerModel.routerId;
    }

    /**
     * Identical in behaviour to routeUrl: it returns 0 for an empty path, otherwise the routerId
     * of the parsed model.
     */
    public long routeFromPage(Activity activity, String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        RouterModel routerModel = parseRoute(path);
        doRoute(activity, routerModel);
        return routerModel.routerId;
    }

    /**
     * Adds a default fromtype parameter before routing, unless the link already has one in
     * "&fromtype=" form.
     */
    public long routeWithDefaultFrom(Activity activity, String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        if (!path.contains("&fromtype=")) {
            path = path + "&fromtype=115";
        }
        RouterModel routerModel = parseRoute(path);
        doRoute(activity, routerModel);
        return routerModel.routerId;
    }

    /**
     * Returns doRoute's verdict: false for an empty path, a null activity or a type with no case.
     * It returns true when a login was started or a handler was called.
     */
    public boolean tryRoute(Activity activity, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        RouterModel routerModel = parseRoute(path);
        return doRoute(activity, routerModel);
    }

    /**
     * Builds a model from a raw link in three stages: type-specific pre-decoding of the raw
     * string, HTML unescaping, then Uri parsing of scheme, host, path and query.
     */
    private RouterModel parseRoute(String path) {
        LogUtils2.d("路由", "------执行路由地址:" + path);
        RouterModel routerModel = new RouterModel();
        // An empty path returns a bare model whose routerId is never assigned here.
        if (TextUtils.isEmpty(path)) {
            return routerModel;
        }
        String originUrl = "";
        try {
            // Type 160 links carry an encoded cid that must be decoded before Uri parsing. Links
            // that already carry routerPushNAParams skip this step.
            if (path.contains("type=160&") && !path.contains("routerPushNAParams")) {
                String mark = "&cid=";
                // Takes everything from the first "&cid=" to the end of the string. If the mark is
                // absent, indexOf gives -1, substring throws, and the catch below leaves the path
                // unchanged.
                String content = path.substring(path.indexOf(mark));
                content = URLDecoder.decode(content, "utf-8");
                LogUtils2.d("RouterManager", "routerFromWAP:content:" + path);
                // 用已解码的cid替换待解码的cid
                path = path.replace(path.substring(path.indexOf(mark)), content);
                LogUtils2.d("RouterManager", "routerFromWAP:replaceContent:" + path);
            } else if (path.contains("type=164&") && path.contains("&wkna_applink=")) {
                // 传入需要解码的字符串
                path = Uri.decode(path);
                // Keeps the text after the first "&wkna_applink=" up to any second occurrence. It
                // is added to params later, but only for /operation links.
                originUrl = path.split("&wkna_applink=")[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The id is assigned for every non-empty path, including links that match no scheme below.
        // Route methods return it to their callers.
        routerModel.routerId = RouterUtils.currentTimeMillis();
        LogUtils2.d("RouterManager", "routerFromWAP:content:" + path);
        // Entities such as &amp; are unescaped so that Uri splits query parameters on real
        // ampersands.
        String content = HtmlUtils.unescapeHtml(path);
        LogUtils2.d("RouterManager", "routerFromWAP:content:" + content);
        Uri uri = Uri.parse(content);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String navigationTitle = uri.getPath();
        LogUtils2.d("RouterManager", "routerFromWAP:scheme:" + scheme + ":host:" + host + ":path:" + navigationTitle);
        if ("bdwkst".equals(scheme)) {
            if ("student".equals(host)) {
                // Download links map to type 108. doc_id is stored even when it is null, while
                // show_dialog_type and fromtype are stored only when non-empty.
                if ("/download".equals(navigationTitle)) {
                    String docId = uri.getQueryParameter("doc_id");
                    String showDialogType = uri.getQueryParameter("show_dialog_type");
                    String fromType = uri.getQueryParameter("fromtype");
                    routerModel.mType = 108;
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("doc_id", docId);
                    if (!TextUtils.isEmpty(showDialogType)) {
                        paramsMap.put("show_dialog_type", showDialogType);
                    }
                    if (!TextUtils.isEmpty(fromType)) {
                        paramsMap.put("fromtype", fromType);
                    }
                    routerModel.params = paramsMap;
                } else if ("/operation".equals(navigationTitle)) {
                    LogUtils2.d("RouterManager", "routerFromWAP:query:" + uri.getQuery());
                    Set<String> queryList = uri.getQueryParameterNames();
                    LogUtils2.d("RouterManager", "routerFromWAP:queryList:" + queryList);
                    // Stays -1 when "type" is missing or not a number: parseInt(null) throws
                    // NumberFormatException, which is caught. Since no case matches -1, doRoute
                    // then returns false.
                    int mType = -1;
                    try {
                        mType = Integer.parseInt(uri.getQueryParameter("type"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    routerModel.mType = mType;
                    // 是否需要登录
                    boolean isNeedLogin = false;
                    // Boolean.parseBoolean returns true only for "true" in any letter case; null
                    // and every other value give false.
                    try {
                        isNeedLogin = Boolean.parseBoolean(uri.getQueryParameter("is_need_login"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    routerModel.needLogin = isNeedLogin;

                    // 是否强制登录
                    boolean isForceLogin = false;
                    try {
                        isForceLogin = Boolean.parseBoolean(uri.getQueryParameter("is_force_login"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    routerModel.forceLogin = isForceLogin;

                    // show_ad must be exactly the integer 1 to enable ads. For example, "1" gives
                    // true, while "true", "0", a missing value or an unparsable value give false.
                    int showAdInteger = 0;
                    try {
                        if (uri.getQueryParameter("show_ad") != null) {
                            showAdInteger = Integer.parseInt(uri.getQueryParameter("show_ad"));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    routerModel.showAd = showAdInteger == 1;

                    // Declared raw so that the entries of the parsed JSON object can be merged in
                    // next to the plain string parameters.
                    HashMap paramsMap = new HashMap<>();
                    routerModel.params = paramsMap;
                    // Plain query parameters and the keys inside routerPushNAParams share one map.
                    // Any later write to a same-named key replaces the earlier value, and a bad
                    // JSON value is skipped.
                    for (String key : queryList) {
                        routerModel.params = paramsMap;
                        LogUtils2.d("RouterManager", "routerFromWAP:key:" + key + ":value:" + uri.getQueryParameter(key));
                        if ("routerPushNAParams".equals(key)) {
                            try {
                                paramsMap.putAll(JSON.parseObject(uri.getQueryParameter(key)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            paramsMap.put(key, uri.getQueryParameter(key));
                        }
                    }
                    // A nested URL in the query (a second "?") is cut at its own "&" by
                    // getQueryParameter, so RouterUtils extracts the full url value from the raw
                    // query instead.
                    if (!TextUtils.isEmpty(uri.getQuery())) {
                        if (uri.getQuery().contains("?")) {
                            String url = RouterUtils.extractUrlValue(uri.getQuery());
                            if (!TextUtils.isEmpty(url)) {
                                routerModel.params.put("url", url);
                            }
                            LogUtils2.d("RouterManager", "routerAnalysis:" + url);
                        }
                    }
                    // Uri puts anything after "#" into the fragment rather than the query. A url
                    // value carrying a fragment is therefore extracted again from the whole
                    // string, replacing the earlier value.
                    String mUrl = uri.toString();
                    if (!TextUtils.isEmpty(mUrl) && mUrl.contains("#")) {
                        String url = RouterUtils.extractUrlValue(mUrl);
                        if (!TextUtils.isEmpty(url)) {
                            routerModel.params.put("url", url);
                        }
                    }
                    // Passes the app-link target found during pre-decoding on to the handler.
                    if (!TextUtils.isEmpty(originUrl)) {
                        routerModel.params.put("wkna_applink", originUrl);
                    }
                    if (content.contains("source=")) {
                        String sourceString = uri.getQueryParameter("source");
                        reportSource(sourceString);
                    }

                    // A non-empty tfr parameter fires a tracking event. Because parseRoute also
                    // runs inside shouldShowAd, the event can fire on that path too.
                    if (paramsMap.containsKey("tfr")) {
                        String tfr = (String) paramsMap.get("tfr");
                        if (!TextUtils.isEmpty(tfr)) {
                            EventTracker.instance.createEvent(null, "event", tfr)
                                    .setSource("thirdFrom")
                                    .addExtras(new Pair<>("isNew", "0"))
                                    .onEvent("6213");
                        }
                    }
                }
            }
        }
        return routerModel;
    }

    /**
     * Re-runs the stored model. Both operands of the single & are always evaluated, and nothing
     * happens unless both are non-null.
     */
    public void doPendingRoute(Activity activity) {
        if ((currentModel != null) & (activity != null)) {
            doRoute(activity, currentModel);
        }
    }

    /**
     * Runs a parsed model in fixed order: login gates first, then web-login sync, optional closing
     * of the current page, dispatch on mType, and finally optional finishing. It returns true when
     * a login was started or a case ran, and false for a null model, a null activity or an unknown
     * type.
     */
    private boolean doRoute(Activity activity, RouterModel routerModel) {
        if (routerModel == null) {
            return false;
        }
        // Saved before the activity check, so a model routed without an activity is still kept for
        // doPendingRoute.
        currentModel = routerModel;
        if (activity == null) {
            return false;
        }

        // Forced login logs out and starts a login without navigating. The model stays in
        // currentModel.
        if (routerModel.forceLogin) {
            SapiAccountManager.getInstance().logout();
            // The flag is cleared on the shared model, so replaying it through doPendingRoute
            // navigates instead of logging out again.
            routerModel.forceLogin = false;
            LoginHelper.loginForResult(activity, 13);
            return true;
        }

        // 处理登录事件
        if (routerModel.needLogin && !ServiceLocator.getInstance().getAccountService().isLogin()) {
            // Login is requested with code 52 from the H5 page and with 13 from any other
            // activity. Either way routing stops here.
            if (activity instanceof CommonHadesH5Activity) {
                LoginHelper.loginForResult(activity, 52);
            } else {
                LoginHelper.loginForResult(activity, 13);
            }
            return true;
        }
        // 当前页面针对特定类型需要登录
        if (routerModel.mType == 159 && !ServiceLocator.getInstance().getAccountService().isLogin()) {
            // Type 159 requires a login even when the link does not ask for one.
            LoginHelper.loginForResult(activity, 13);
            return true;
        }

        // Reached only when already logged in, so a link that needs login first syncs the web
        // login state before navigating.
        if (routerModel.needLogin) {
            ServiceLocator.getInstance().getAccountService().syncWebLogin(activity);
        }

        // activityValue is the activity that handlers launch from; it may be replaced below when
        // the current page is closed first.
        Activity activityValue = activity;
        String removeValue = "0";
        boolean preCloseValue = false;

        // Both closing flags are read only when removeCurrentVC is present, so removeBeforeJump
        // alone has no effect.
        if (routerModel.params != null && routerModel.params.containsKey("removeCurrentVC")) {
            removeValue = routerModel.params.get("removeCurrentVC");
            preCloseValue = routerModel.params.containsKey("removeBeforeJump")
                    && "1".equals(routerModel.params.get("removeBeforeJump"));
        }
        // Closing before the jump also needs a top activity in the stack and a current page other
        // than MainFragmentActivity. Otherwise preCloseValue is reset so the finish step at the
        // end can still apply.
        if (preCloseValue && ActivityStack.getInstance().getTopActivity() != null && !(activity instanceof MainFragmentActivity)) {
            activityValue.finish();
            activityValue = ActivityStack.getInstance().getTopActivity();
        } else {
            preCloseValue = false;
        }

        LogUtils2.d("RouterManager", "doRouter:type:" + routerModel.mType);
        // Each known type maps to one RouterUtils call. Handlers receive activityValue and, in
        // most cases, the params map, which may be null for links that were not /operation or
        // /download.
        switch (routerModel.mType) {
            // Opens the url parameter only when params exist.
            case 1:
                if (routerModel.params != null) {
                    RouterUtils.openViewUrl(activityValue, routerModel.params.get("url"));
                }
                break;
            case 2:
            // Types 2 and 5 open a web URL. The URL comes from url or else openurl, and openType
            // comes from params or else from the URL's own query.
            case 5: {
                String openType = "";
                String url = "";
                try {
                    // If params is null this lookup throws, the catch keeps url as "", and the
                    // validity check below skips opening.
                    url = routerModel.params.get("url");
                    if (TextUtils.isEmpty(url)) {
                        url = routerModel.params.get("openurl");
                    }
                    if (routerModel.params.containsKey("openType")) {
                        openType = routerModel.params.get("openType");
                    } else if (url != null && url.contains("openType")) {
                        Uri uri = Uri.parse(url);
                        for (String key : uri.getQueryParameterNames()) {
                            if ("openType".equals(key)) {
                                openType = uri.getQueryParameter(key);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only strings that Patterns.WEB_URL fully matches are opened. Anything else is
                // silently ignored, and the case still counts as routed.
                if (url != null && !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches()) {
                    // 按配置的开关校验域名：1 为黑名单命中拦截，2 为白名单未命中拦截
                    boolean blocked = false;
                    try {
                        // A URL without a scheme has no host when parsed, so it is parsed again
                        // with an http prefix. For example, "abc/x" yields host "abc".
                        String urlHost = Uri.parse(url).getHost();
                        if (urlHost == null) {
                            urlHost = Uri.parse("http://" + url).getHost();
                        }
                        // Switch 1 blocks hosts in the blacklist, and switch 2 blocks hosts
                        // missing from the whitelist. Any other value applies no host check.
                        int urlJumpSwitch = WKConfig.getInstance().urlJumpSwitch;
                        if (urlJumpSwitch == 1) {
                            if (WKConfig.getInstance().blackList != null
                                    && !WKConfig.getInstance().blackList.isEmpty()) {
                                for (Object item : WKConfig.getInstance().blackList) {
                                    if (hostMatches(urlHost, item)) {
                                        blocked = true;
                                        break;
                                    }
                                }
                            }
                        } else if (urlJumpSwitch == 2) {
                            // Whitelist mode starts blocked, so an empty or null whitelist blocks
                            // every URL.
                            blocked = true;
                            if (WKConfig.getInstance().whiteList != null
                                    && !WKConfig.getInstance().whiteList.isEmpty()) {
                                for (Object item : WKConfig.getInstance().whiteList) {
                                    if (hostMatches(urlHost, item)) {
                                        blocked = false;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If the host check itself throws, blocked keeps its value at that point and
                    // routing proceeds accordingly.
                    if (!blocked) {
                        // openType "3" routes externally, "1" uses the default route and "4" uses
                        // the web route. "0", "2", an empty value or any other value fall back to
                        // routeUrlWithDefault.
                        if ("3".equals(openType)) {
                            RouterUtils.routeExternalUrl(activityValue, routerModel.params);
                        } else if (!"2".equals(openType) && !"0".equals(openType)) {
                            if ("1".equals(openType)) {
                                RouterUtils.routeDefault(activityValue, routerModel.params);
                            } else if ("4".equals(openType)) {
                                RouterUtils.routeWebUrl(activityValue, routerModel.params);
                            } else {
                                RouterUtils.routeUrlWithDefault(activityValue, routerModel.params);
                            }
                        } else {
                            RouterUtils.routeUrlWithDefault(activityValue, routerModel.params);
                        }
                    } else {
                        // A blocked URL shows a failure toast instead of opening.
                        ToastUtils.showToast("打开失败");
                    }
                }
                break;
            }
            case 3:
                RouterUtils.routeType3(activityValue, routerModel.params);
                break;
            case 4:
                RouterUtils.routeType4(activityValue, routerModel.params);
                break;
            case 7:
                RouterUtils.routeType7(activityValue, routerModel.params);
                break;
            case 8:
                RouterUtils.routeRunUiTaskD(activityValue, routerModel.params);
                break;
            case 11:
                RouterUtils.routeType11(activityValue, routerModel.params);
                break;
            case 100:
                RouterUtils.routeMainTab(activityValue, routerModel.params);
                break;
            case 101:
                RouterUtils.routeType101(activityValue, routerModel.params);
                break;
            case 102:
                RouterUtils.routeType102(activityValue, routerModel.params);
                break;
            case 103:
                RouterUtils.routeAskIntentSecond(activityValue, routerModel.params);
                break;
            case 104:
                RouterUtils.routeType104(activityValue, routerModel.params);
                break;
            case 105:
                RouterUtils.routeType105(activityValue, routerModel.params);
                break;
            case 106:
                RouterUtils.routeType106(activityValue, routerModel.params);
                break;
            case 107:
                RouterUtils.routeType107(activityValue, routerModel.params);
                break;
            case 108:
                RouterUtils.routeOpenBook(activityValue, routerModel.params);
                break;
            case 109:
                RouterUtils.routeType109(activityValue, routerModel.params);
                break;
            case 111:
                RouterUtils.onNotificationEnabled();
                break;
            case 112:
                RouterUtils.routeNoOpA(activityValue);
                break;
            case 113:
                RouterUtils.routeMarketPage(activityValue, routerModel.params.get("url"));
                break;
            case 114:
                RouterUtils.showToastFromMap(routerModel.params);
                break;
            case 115:
                RouterUtils.registerLocalNotify(routerModel.params);
                break;
            case 116:
                RouterUtils.routeType116(activityValue, routerModel.params);
                break;
            case 117:
                RouterUtils.routeType117(activityValue, routerModel.params);
                break;
            case 118:
                RouterUtils.routeType118(activityValue);
                break;
            case 119:
                RouterUtils.routeType119(activityValue, routerModel.params);
                break;
            case 120:
                RouterUtils.routeType120(activityValue, routerModel.params);
                break;
            case 121:
                RouterUtils.routeType121(activityValue, routerModel.params);
                break;
            case 122:
                RouterUtils.routeType122(activityValue, routerModel.params);
                break;
            case 123:
                RouterUtils.routeType123(activityValue, routerModel.params);
                break;
            case 124:
                RouterUtils.routeType124(activityValue, routerModel.params);
                break;
            case 125:
                RouterUtils.routeType125(activityValue, routerModel.params);
                break;
            case 126:
                RouterUtils.routeType126(activityValue, routerModel.params);
                break;
            case 127:
                RouterUtils.routeType127(activityValue, routerModel.params);
                break;
            case 128:
                RouterUtils.routeType128(activityValue, routerModel.params);
                break;
            case 132:
                RouterUtils.routeType132(activityValue, routerModel.params);
                break;
            // Types 133 and 155 share one handler.
            case 133:
            case 155:
                RouterUtils.routeType133(activityValue, routerModel.params);
                break;
            case 136:
                RouterUtils.routeRunUiTaskE(activityValue, routerModel.params);
                break;
            case 137:
                RouterUtils.routeType137(activityValue, routerModel.params);
                break;
            case 138:
                RouterUtils.routeType138(activityValue, routerModel.params);
                break;
            case 140:
                RouterUtils.routeType140(activityValue, routerModel.params);
                break;
            case 141:
                RouterUtils.routeType141(activityValue, routerModel.params);
                break;
            case 142:
                RouterUtils.routeType142(activityValue, routerModel.params);
                break;
            case 143:
                RouterUtils.routeType143(activityValue, routerModel.params);
                break;
            case 151:
                RouterUtils.routeType151(activityValue, routerModel.params);
                break;
            case 152:
                RouterUtils.routeNotificationPage(activityValue, routerModel.params);
                break;
            case 153:
                RouterUtils.routeHelpPage(activityValue);
                break;
            case 156:
                RouterUtils.routeUiTaskF(activityValue);
                break;
            case 157:
                RouterUtils.routeType157(activityValue);
                break;
            case 158:
                RouterUtils.routeCameraActivity(activityValue, routerModel.params);
                break;
            case 159:
                RouterUtils.routeType159(activityValue, routerModel.params);
                break;
            case 160:
                RouterUtils.routeCourseParams(activityValue, routerModel.params);
                break;
            case 161:
                RouterUtils.routeType161(activityValue, routerModel.params);
                break;
            case 162:
                RouterUtils.routeType162(activityValue);
                break;
            case 163:
                RouterUtils.routeType163(activityValue, routerModel.params);
                break;
            case 164:
                RouterUtils.routeAppLink(activityValue, routerModel.params);
                break;
            case 165:
                RouterUtils.routeType165(activityValue, routerModel.params);
                break;
            case 166:
                RouterUtils.routeType166(activityValue, routerModel.params);
                break;
            case 167:
                RouterUtils.routeType167(activityValue);
                break;
            case 168:
                RouterUtils.routeType168(activityValue);
                break;
            case 169:
                RouterUtils.routeType169(activityValue, routerModel.params);
                break;
            case 170:
                RouterUtils.routeType170(activityValue);
                break;
            case 172:
                RouterUtils.routeType172(activityValue, routerModel.params);
                break;
            case 175:
                RouterUtils.routeAnswerType(activityValue, routerModel.params);
                break;
            case 176:
                RouterUtils.routeNewStyle(activityValue, routerModel.params);
                break;
            case 177:
                RouterUtils.routeType177(activityValue);
                break;
            case 178:
                RouterUtils.routeType178(activityValue, routerModel.params);
                break;
            case 179:
                RouterUtils.routeType179(activityValue, routerModel.params);
                break;
            case 180:
                RouterUtils.routeType180(activityValue);
                break;
            case 181:
                RouterUtils.routeType181(activityValue);
                break;
            case 182:
                RouterUtils.routeUiTaskJ(activityValue, routerModel.params);
                break;
            case 183:
                RouterUtils.routeType183(activityValue);
                break;
            case 184:
                RouterUtils.routeSearchType(activityValue, routerModel.params);
                break;
            case 185:
                RouterUtils.routeType185(activityValue);
                break;
            case 186:
                RouterUtils.routeType186(activityValue, routerModel.params);
                break;
            case 187:
                RouterUtils.routeType187(activityValue, routerModel.params);
                break;
            case 188:
                RouterUtils.routeType188(activityValue, routerModel.params);
                break;
            case 189:
                RouterUtils.routeType189(activityValue);
                break;
            case 190:
                RouterUtils.routeType190(activityValue);
                break;
            case 191:
                RouterUtils.routeUiTaskP(activityValue, routerModel.params);
                break;
            case 192:
                RouterUtils.routeType192(activityValue);
                break;
            case 200:
                RouterUtils.routeType200(activityValue);
                break;
            case 201:
                RouterUtils.routeType201(activityValue);
                break;
            case 202:
                RouterUtils.routeType202(activityValue, routerModel.params);
                break;
            case 203:
                RouterUtils.routeType203(activityValue);
                break;
            case 204:
                RouterUtils.routeType204(activityValue);
                break;
            case 205:
                RouterUtils.routeType205(activityValue);
                break;
            case 206:
                RouterUtils.routeType206(activityValue);
                break;
            case 212:
                RouterUtils.routeType212(activityValue);
                break;
            case 213:
                RouterUtils.routeType213(activityValue);
                break;
            case 214:
                RouterUtils.routeUiTaskU(activityValue, routerModel.params);
                break;
            case 215:
                RouterUtils.routeUiTaskV(activityValue, routerModel.params);
                break;
            case 216:
                RouterUtils.routeType216(activityValue, routerModel.params);
                break;
            // Unknown types return false here, so the finish step below is also skipped.
            default:
                return false;
        }
        // Finishes the page after the jump when removeCurrentVC is "1" and it was not already
        // closed. For example, removeCurrentVC=1 without removeBeforeJump routes from the current
        // page and then finishes it, unless it is MainFragmentActivity.
        if (!preCloseValue && "1".equals(removeValue) && !(activityValue instanceof MainFragmentActivity)) {
            activityValue.finish();
        }
        return true;
    }

    /**
     * Reports the push message id as read. A null model is ignored.
     */
    public void markPushRead(PushModel model) {
        if (model == null) {
            return;
        } else {
            BusinessServiceHub.getInstance().getWenkuServiceApi().reportPushMessage(model.msg_id);
        }
    }

    private void reportSource(String sourceString) {
    }

    /**
     * Compares a host with one configured domain entry, ignoring case and the entry's surrounding
     * spaces. A null host, a non-String entry or an empty entry never matches.
     */
    private static boolean hostMatches(String host, Object item) {
        if (host == null || !(item instanceof String)) {
            return false;
        }
        String domain = ((String) item).trim().toLowerCase(Locale.ROOT);
        if (domain.isEmpty()) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.ROOT);
        // An entry with a leading dot matches subdomains only. For example, ".abc" matches "m.abc"
        // but not "abc".
        if (domain.startsWith(".")) {
            return lowerHost.endsWith(domain);
        }
        // A bare entry matches itself or any subdomain on a dot boundary. For example, "abc"
        // matches "abc" and "m.abc" but not "xabc".
        return lowerHost.equals(domain) || lowerHost.endsWith("." + domain);
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which happens on the first
     * getInstance call. JVM class initialization makes that creation run once, even across
     * threads.
     */
    private static class SingletonHolder {
        public static final RouterManager INSTANCE = new RouterManager();

        public static RouterManager getInstance() {
            return INSTANCE;
        }
    }
}

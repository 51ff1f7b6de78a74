/*
 * Opens a scanned string by working out what kind of target it is and reporting the outcome
 * through a ResultCallback. Strings starting with docapp go straight to the business manager's
 * permission check. Web URLs are tried as a QR login, then against the permission checker, and
 * then filtered by the configured black or white host list. After that, hosts under the docs
 * domain are rewritten into a docapp operation link, and anything else goes to the system as a
 * VIEW intent. Valid EAN-13 codes go to the page navigator, and strings carrying an invite code
 * are sent out as an event before the activity is finished.
 */
package com.baidu.wenku.newscanmodule.main.wordmatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformcomponent.tools.Ean13Validator;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.utils.InviteCodeUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ToastUtils;

import java.util.Iterator;

public class UrlOpener {
    /**
     * Created lazily in getInstance under the class lock; the class holds no other state.
     */
    public static UrlOpener instance;

    public UrlOpener() {
    }

    public static UrlOpener getInstance() {
        UrlOpener urlOpener;
        synchronized (UrlOpener.class) {
            if (instance == null) {
                instance = new UrlOpener();
            }
            urlOpener = instance;
        }
        return urlOpener;
    }

    /**
     * A null or empty url does nothing, and the listener is not called.
     */
    public void openUrl(Activity activity, String url, ResultCallback listener) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("docapp")) {
                // The callback follows the return value: success when checkDocPermission returns
                // true, error otherwise.
                boolean isOpened = BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity, url);
                if (isOpened) {
                    if (listener != null) {
                        listener.onSuccess(0, null);
                        return;
                    }
                    return;
                } else if (listener != null) {
                    listener.onError(0, null);
                    return;
                } else {
                    return;
                }
            } else if (Patterns.WEB_URL.matcher(url).matches()) {
                // A URL taken as a QR login ends handling with success, and no host filtering is
                // applied to it.
                boolean isKgView = ServiceLocator.getInstance().getAccountService().handleQrLogin(activity, url);
                if (isKgView) {
                    if (listener != null) {
                        listener.onSuccess(0, null);
                        return;
                    }
                    return;
                } else if (BusinessServiceHub.getInstance().getPermissionChecker().checkPermission(activity, url)) {
                    if (listener != null) {
                        listener.onSuccess(0, null);
                        return;
                    }
                    return;
                } else {
                    Uri uri = null;
                    // If parsing throws, the listener gets an error and uri stays null, so nothing
                    // below runs.
                    try {
                        uri = Uri.parse(url);
                    } catch (Throwable th) {
                        if (listener != null) {
                            listener.onError(0, null);
                        }
                    }
                    if (uri != null) {
                        String scheme = uri.getScheme();
                        String host = uri.getHost();
                        int port = uri.getPort();
                        String path = uri.getPath();
                        String query = uri.getQuery();
                        String fragment = uri.getFragment();
                        LogUtils2.d("scheme:" + scheme + " host:" + host + " port:" + port + " path:" + path + " query:" + query + " fragment:" + fragment);
                        if (host == null) {
                            // links without a scheme have no host
                            host = "";
                        }
                        // Value 1 applies the blacklist and value 2 the whitelist. Any other
                        // value, or a null or empty list, skips filtering.
                        switch (WKConfig.getInstance().urlJumpSwitch) {
                            case 1:
                                // block hosts that contain a blacklisted key
                                if (WKConfig.getInstance().blackList != null && !WKConfig.getInstance().blackList.isEmpty()) {
                                    Iterator<String> it = WKConfig.getInstance().blackList.iterator();
                                    while (it.hasNext()) {
                                        // This is a substring match, so a key matches anywhere in
                                        // the host.
                                        if (host.contains(it.next())) {
                                            ToastUtils.showToast("打开失败");
                                            if (listener != null) {
                                                listener.onError(0, null);
                                                return;
                                            }
                                            return;
                                        }
                                    }
                                    break;
                                }
                                break;
                            case 2:
                                // block hosts that contain none of the whitelisted keys
                                if (WKConfig.getInstance().whiteList != null && !WKConfig.getInstance().whiteList.isEmpty()) {
                                    Iterator<String> it2 = WKConfig.getInstance().whiteList.iterator();
                                    // Set to true only when the iterator runs out without any key
                                    // matching, and that is what triggers the block.
                                    boolean containsWokenKey = false;
                                    while (true) {
                                        if (it2.hasNext()) {
                                            String key = it2.next();
                                            // A host that contains a key falls through with the
                                            // flag still false and breaks out, so the link is
                                            // allowed.
                                            if (!host.contains(key)) {
                                                continue;
                                            }
                                        } else {
                                            containsWokenKey = true;
                                        }
                                        if (containsWokenKey) {
                                            ToastUtils.showToast("打开失败");
                                            if (listener != null) {
                                                listener.onError(0, null);
                                                return;
                                            }
                                            return;
                                        }
                                        break;
                                    }
                                }
                                break;
                        }
                        // Links on the docs domain are not opened directly. They are rewritten
                        // into a docapp operation link with a type code and one parameter, which
                        // defaults to type 2 with the whole original URL encoded as url.
                        if (host.endsWith(".docs.example")) {
                            int type = 2;
                            String openapp_value2 = "url=" + Uri.encode(uri.toString());
                            // The statistic is recorded for this page even when there is no docId
                            // parameter. Only a non-empty docId switches the link to type 108 with
                            // doc_id.
                            if ("scholar.docs.example".equals(host) && "/usercenter/papercheck/activity/wisebgkapp".equals(path)) {
                                String docid = uri.getQueryParameter("docId");
                                if (!TextUtils.isEmpty(docid)) {
                                    type = 108;
                                    openapp_value2 = "doc_id=" + docid;
                                }
                                ServiceLocator.getInstance().getStatisticsService().addAct("50296", "act_id", "50296", "doc_id", docid);
                            } else if ("m.docs.example".equals(host) && path.startsWith("/toapp")) {
                                String docid2 = uri.getQueryParameter("d");
                                if (!TextUtils.isEmpty(docid2)) {
                                    type = 108;
                                    openapp_value2 = "doc_id=" + docid2;
                                }
                            } else if ("m.docs.example".equals(host) && "/topic/nadownload".equals(path)) {
                                String docid3 = uri.getQueryParameter("docid");
                                if (!TextUtils.isEmpty(docid3)) {
                                    type = 108;
                                    openapp_value2 = "doc_id=" + docid3;
                                }
                            } else if ("m.docs.example".equals(host) && "/topic/app".equals(path) && "channel=pcqiandao".equals(query)) {
                                // The query must be exactly this string, so any extra parameter
                                // keeps the default.
                                type = 109;
                                openapp_value2 = "is_need_login=true";
                            } else if (path.startsWith("/view/") && (host.equals("www.docs.example") || host.equals("m.docs.example") || host.equals("wap.docs.example"))) {
                                // Example: "/view/abc123.html" splits into "", "view" and
                                // "abc123.html", so segs[2] becomes "abc123" after cutting at the
                                // first dot. "/view/" splits into only two parts because trailing
                                // empty strings are dropped, so it keeps the url form.
                                String[] segs = path.split("/");
                                if (segs.length < 3) {
                                    openapp_value2 = "url=" + Uri.encode(uri.toString());
                                } else {
                                    String docId = segs[2];
                                    if (docId.indexOf(".") != -1) {
                                        docId = docId.substring(0, docId.indexOf("."));
                                    }
                                    openapp_value2 = "doc_id=" + docId;
                                    type = 108;
                                }
                            } else if (path.startsWith("/tikuwap/") && host.equals("quiz.docs.example")) {
                                // These quiz pages move to the study host with the same path and
                                // query; other quiz paths keep the original URL.
                                if (path.contains("/paperlist/") || path.contains("/paperdetail/") || path.contains("/singledetail/")) {
                                    String openapp_value3 = "https://study.docs.example" + path;
                                    openapp_value2 = "url=" + Uri.encode(TextUtils.isEmpty(query) ? openapp_value3 : openapp_value3 + "?" + query);
                                } else {
                                    openapp_value2 = "url=" + Uri.encode(uri.toString());
                                }
                            } else if (path.startsWith("/web/kpview/") && host.equals("quiz.docs.example")) {
                                // kpview pages map to the study host, with every "/web/" in the
                                // path replaced by "/tikuwap/".
                                String openapp_value4 = "https://study.docs.example" + path.replace("/web/", "/tikuwap/");
                                openapp_value2 = "url=" + Uri.encode(TextUtils.isEmpty(query) ? openapp_value4 : openapp_value4 + "?" + query);
                            } else if (path.startsWith("/video/course/v/")) {
                                String openapp_value5 = "https://study.docs.example" + path;
                                openapp_value2 = "url=" + Uri.encode(TextUtils.isEmpty(query) ? openapp_value5 : openapp_value5 + "?" + query);
                            } else if (path.startsWith("/kgview/")) {
                                // The id comes from the second path segment, the same way as for
                                // /view/, and is placed into a study-host link. entUuid is encoded
                                // once inside that link, and the whole link is encoded again as
                                // the url value.
                                String[] segs2 = path.split("/");
                                if (segs2.length >= 3) {
                                    String entUuid = segs2[2];
                                    if (entUuid.indexOf(".") != -1) {
                                        entUuid = entUuid.substring(0, entUuid.indexOf("."));
                                    }
                                    openapp_value2 = "url=" + Uri.encode("https://study.docs.example/home/doc_by_knowledge?entUuid=" + Uri.encode(entUuid));
                                } else {
                                    openapp_value2 = "url=" + Uri.encode(uri.toString());
                                }
                            }
                            LogUtils2.d("分析后的地址：docapp://student/operation?type=" + type + "&" + openapp_value2);
                            // fromtype=111 is appended to every rewritten link, and the result of
                            // checkDocPermission decides between success and error.
                            boolean isOpenWKOfficial = BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity, "docapp://student/operation?type=" + type + "&" + openapp_value2 + "&fromtype=111");
                            if (isOpenWKOfficial) {
                                if (listener != null) {
                                    listener.onSuccess(0, null);
                                    return;
                                }
                                return;
                            } else if (listener != null) {
                                listener.onError(0, null);
                                return;
                            } else {
                                return;
                            }
                        }
                        // Links outside the docs domain are opened from the raw url rather than
                        // the parsed uri. If no activity can handle the intent, or startActivity
                        // throws for another reason, the exception is caught and reported as an
                        // error.
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            activity.startActivity(intent);
                            if (listener != null) {
                                listener.onSuccess(0, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onError(0, null);
                            }
                        }
                    }
                }
            } else if (Ean13Validator.isValidEan13(url)) {
                // The listener is cast to ParamsBaseListener and passed on, so the navigator
                // reports the result instead of this method.
                BusinessServiceHub.getInstance().getPageNavigator().openWithCallback(activity, url, (ParamsBaseListener) listener);
            } else {
                // Reached only for strings that are not docapp links, web URLs or valid EAN-13
                // codes.
                String invitationCode = InviteCodeUtils.parseInviteCode(url);
                if (!TextUtils.isEmpty(invitationCode)) {
                    // For an invite code, the event carries the code and the activity is closed;
                    // the listener is not called in this case.
                    EventDispatcher.getInstance().sendEvent(new Event(129, invitationCode));
                    activity.finish();
                } else {
                    // Anything not recognized reports an error.
                    if (listener != null) {
                        listener.onError(0, null);
                    }
                    LogUtils2.d("二维码不符合url标准");
                }
            }
        }
    }
}

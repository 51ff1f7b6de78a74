/*
 * Keeps the manager's per-host cookie store up to date from responses. On load it may append the
 * manager's BDUSS value as httpOnly cookies for baidu.com, and also for baidu-int.com when
 * WKConfig.internalDomainEnabled is set. Each list it returns comes from the manager's
 * filterCookies or is an empty list.
 */
package com.baidu.wenku.netcomponent;

import android.text.TextUtils;

import com.baidu.wenku.base.config.WKConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Jar used only by downloadFileCore when withBdussCookie is set. Unlike SignedCookieJar, it adds
 * BDUSS only when the value is non-empty and never adds signtimestamp.
 */
public class BdussCookieJar implements CookieJar {
    /**
     * Shared manager whose cookieStore and bduss this jar reads, and whose store it writes on
     * save.
     */
    public final HttpRequestManager manager;

    public BdussCookieJar(HttpRequestManager httpRequestManager) {
        this.manager = httpRequestManager;
    }

    @Override // okhttp3.CookieJar
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        SignedCookieJar.saveCookies(this.manager, httpUrl, list);
    }

    @Override // okhttp3.CookieJar
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        List<Cookie> stored = HttpRequestManager.getCookieStore(this.manager).get(httpUrl.host());
        // Both conditions are needed: a non-empty BDUSS, and a host that is baidu.com,
        // baidu-int.com, a subdomain of either, or the service host. For example,
        // "wenku.baidu.com" with BDUSS "x" takes this branch.
        if (!TextUtils.isEmpty(HttpRequestManager.getBduss(this.manager)) && (isDomainOrSubdomain(httpUrl.host(), "baidu.com") || isDomainOrSubdomain(httpUrl.host(), "baidu-int.com") || SignedCookieJar.isServiceHost(httpUrl.host()))) {
            // Copies the stored list so the added cookies never enter the shared store.
            List<Cookie> cookies = stored == null ? new ArrayList<>() : new ArrayList<>(stored);
            // If a Cookie build throws, the cookies added before it stay in the list, which is
            // still filtered and returned.
            try {
                cookies.add(new Cookie.Builder().name("BDUSS").value(HttpRequestManager.getBduss(this.manager)).domain("baidu.com").httpOnly().build());
                if (WKConfig.internalDomainEnabled) {
                    cookies.add(new Cookie.Builder().name("BDUSS").value(HttpRequestManager.getBduss(this.manager)).domain("baidu-int.com").httpOnly().build());
                }
                cookies = HttpRequestManager.copyCookies(this.manager, cookies);
            } catch (Throwable th) {
            }
            return HttpRequestManager.filterCookies(this.manager, cookies);
        }
        // Other hosts, or an empty BDUSS, get only the stored cookies; a host with no entry gets
        // an empty list.
        List<Cookie> copyCookies = HttpRequestManager.copyCookies(this.manager, stored);
        List<Cookie> filterCookies = HttpRequestManager.filterCookies(this.manager, copyCookies);
        return filterCookies == null ? new ArrayList() : filterCookies;
    }

    /**
     * Case-insensitive suffix match on a dot boundary: "M.Baidu.com" matches "baidu.com", but
     * "xbaidu.com" does not.
     */
    private static boolean isDomainOrSubdomain(String host, String domain) {
        if (host == null) {
            return false;
        }
        String lower = host.toLowerCase(java.util.Locale.US);
        return lower.equals(domain) || lower.endsWith("." + domain);
    }
}

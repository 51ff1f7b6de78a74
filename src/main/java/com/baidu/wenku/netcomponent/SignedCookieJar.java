/*
 * Loads and saves cookies for the shared client against the manager's per-host cookieStore. On
 * load for a matching host, it copies the stored list and appends a BDUSS cookie, possibly with an
 * empty value, for baidu.com. When the timestamp is set it also adds a signtimestamp cookie, and
 * with WKConfig.internalDomainEnabled it repeats both for baidu-int.com. The result then passes
 * through filterCookies. BdussCookieJar reuses saveCookies and isServiceHost.
 */
package com.baidu.wenku.netcomponent;

import android.text.TextUtils;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import component.net.util.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Default cookie jar for every client built in initClients. It stores cookies per host and, for
 * baidu.com and baidu-int.com hosts and the host of the service address (ApiUrls SERVER), adds
 * session cookies taken from the manager.
 */
public class SignedCookieJar implements CookieJar {
    public final HttpRequestManager manager;

    public SignedCookieJar(HttpRequestManager httpRequestManager) {
        this.manager = httpRequestManager;
    }

    @Override // okhttp3.CookieJar
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        saveCookies(this.manager, httpUrl, list);
    }

    /**
     * Cookies of a response replace the stored ones with the same name, domain and path; the
     * host's other stored cookies are kept.
     */
    static void saveCookies(HttpRequestManager manager, HttpUrl httpUrl, List<Cookie> list) {
        // ConcurrentHashMap.compute runs atomically for one key, so concurrent saves for the same
        // host do not lose each other's cookies. For example, stored [A=1, B=2] plus response
        // [A=3] gives [B=2, A=3].
        HttpRequestManager.getCookieStore(manager).compute(httpUrl.host(), (host, stored) -> {
            List<Cookie> merged = new ArrayList<>();
            if (stored != null) {
                for (Cookie old : stored) {
                    if (!OkHttpUtil.containsSameCookie(list, old)) {
                        merged.add(old);
                    }
                }
            }
            // New cookies go after the kept ones; an empty response list leaves the stored cookies
            // as they were.
            merged.addAll(list);
            return merged;
        });
    }

    @Override // okhttp3.CookieJar
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        List list = HttpRequestManager.getCookieStore(this.manager).get(httpUrl.host());
        if (list == null) {
            list = new ArrayList();
        }
        if (isDomainOrSubdomain(httpUrl.host(), "baidu.com") || isDomainOrSubdomain(httpUrl.host(), "baidu-int.com") || isServiceHost(httpUrl.host())) {
            // A null or empty BDUSS is set to "", so the cookie below is built with an empty
            // value. encodeCookies then drops it, and the request carries no BDUSS cookie.
            if (TextUtils.isEmpty(HttpRequestManager.getBduss(this.manager))) {
                HttpRequestManager.assignBduss(this.manager, "");
            }
            if (list == null) {
                list = new ArrayList();
            } else {
                // The stored list is copied, so the cookies added below never enter the shared
                // store.
                list = new ArrayList(list);
            }
            // If a Cookie build throws, the cookies added before it remain and the list is still
            // filtered and returned.
            try {
                list.add(new Cookie.Builder().name("BDUSS").value(HttpRequestManager.getBduss(this.manager)).domain("baidu.com").httpOnly().build());
                if (!TextUtils.isEmpty(HttpRequestManager.getSignTimestamp(this.manager))) {
                    list.add(new Cookie.Builder().name("signtimestamp").value(HttpRequestManager.getSignTimestamp(this.manager)).domain("baidu.com").httpOnly().build());
                }
                if (WKConfig.internalDomainEnabled) {
                    list.add(new Cookie.Builder().name("BDUSS").value(HttpRequestManager.getBduss(this.manager)).domain("baidu-int.com").httpOnly().build());
                    if (!TextUtils.isEmpty(HttpRequestManager.getSignTimestamp(this.manager))) {
                        list.add(new Cookie.Builder().name("signtimestamp").value(HttpRequestManager.getSignTimestamp(this.manager)).domain("baidu-int.com").httpOnly().build());
                    }
                }
                list = HttpRequestManager.copyCookies(this.manager, list);
            } catch (Throwable th) {
            }
            return HttpRequestManager.filterCookies(this.manager, list);
        }
        // Hosts outside the matching set get only their stored cookies, or an empty list when
        // there are none.
        List<Cookie> copyCookies = HttpRequestManager.copyCookies(this.manager, list);
        List<Cookie> filterCookies = HttpRequestManager.filterCookies(this.manager, copyCookies);
        return filterCookies == null ? new ArrayList() : filterCookies;
    }

    /** Whether host is the host of the service address the app is pointed at (ApiUrls SERVER). */
    static boolean isServiceHost(String host) {
        // Parsed on every call; a SERVER value HttpUrl cannot parse makes this return false.
        HttpUrl server = HttpUrl.parse(ApiUrls.Urls.SERVER);
        return server != null && server.host().equalsIgnoreCase(host);
    }

    /**
     * Case-insensitive suffix match on a dot boundary: "m.baidu.com" matches "baidu.com", but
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

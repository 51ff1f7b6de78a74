// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
package com.baidu.sapi2.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.HashMap;
import java.util.Map;

public class SapiUtils {
    public static final String COOKIE_URL = "https://passport.baidu.com";

    /** A QR login schema is a URI that carries a "sign" parameter. */
    public static boolean isQrLoginSchema(String schema) {
        return parseQrLoginSchema(schema).containsKey("sign");
    }

    /** The schema's query parameters. */
    public static Map<String, String> parseQrLoginSchema(String schema) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(schema)) {
            return params;
        }
        Uri uri = Uri.parse(schema);
        if (!uri.isHierarchical()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /** The BDUSS cookie of the web view, or null. */
    public static String getCookieBduss() {
        String cookies = CookieManager.getInstance().getCookie(COOKIE_URL);
        if (TextUtils.isEmpty(cookies)) {
            return null;
        }
        for (String part : cookies.split(";")) {
            String item = part.trim();
            if (item.startsWith("BDUSS=")) {
                return item.substring("BDUSS=".length());
            }
        }
        return null;
    }
}

package component.toolkit.utils;

import android.text.TextUtils;

/**
 * 数字转换与 URL 参数的增删改.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * 解析失败时为 defValue.
     */
    public static int string2Int(String value, int defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * url 的查询串里有名为 key 的参数.
     */
    public static boolean isParamExist(String url, String key) {
        return findParam(url, key) >= 0;
    }

    /**
     * 把参数 key 的值换成 value (value 原样放入, 不再编码); 没有该参数时原样返回.
     */
    public static String changeParamForKey(String url, String key, String value) {
        int start = findParam(url, key);
        if (start < 0) {
            return url;
        }
        int end = paramEnd(url, start);
        return url.substring(0, start) + key + "=" + value + url.substring(end);
    }

    /**
     * 去掉参数 key 连同它的分隔符; 没有该参数时原样返回.
     */
    public static String removeParam(String url, String key) {
        int start = findParam(url, key);
        if (start < 0) {
            return url;
        }
        int end = paramEnd(url, start);
        if (end < url.length() && url.charAt(end) == '&') {
            // "?a=1&b=2" 去掉 a: 连同后面的 "&"
            return url.substring(0, start) + url.substring(end + 1);
        }
        // 最后一个参数: 连同前面的 "?" 或 "&"
        return url.substring(0, start - 1) + url.substring(end);
    }

    /**
     * 参数名在 url 中的起点, 没有时为 -1. 只看 "?" 之后、"#" 之前的部分.
     */
    private static int findParam(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return -1;
        }
        int query = url.indexOf('?');
        if (query < 0) {
            return -1;
        }
        int hash = url.indexOf('#', query);
        int limit = hash < 0 ? url.length() : hash;
        int pos = query + 1;
        while (pos < limit) {
            int end = paramEnd(url, pos);
            int eq = url.indexOf('=', pos);
            String name = url.substring(pos, eq >= 0 && eq < end ? eq : end);
            if (key.equals(name)) {
                return pos;
            }
            pos = end + 1;
        }
        return -1;
    }

    private static int paramEnd(String url, int start) {
        int end = start;
        while (end < url.length() && url.charAt(end) != '&' && url.charAt(end) != '#') {
            end++;
        }
        return end;
    }
}

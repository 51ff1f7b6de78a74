package com.baidu.searchbox.unitedscheme.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.searchbox.unitedscheme.UnitedSchemeCallback;
import com.baidu.searchbox.unitedscheme.UnitedSchemeRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Parsing of scheme Uris and the results of their dispatch.
 */
public class SchemeUtils {

    /**
     * A Uri without host ("scheme:///a/b") keeps its whole key in the path.
     */
    public static boolean isPathBased(Uri uri) {
        return uri != null && TextUtils.isEmpty(uri.getHost());
    }

    /**
     * The dispatch paths: host (unless path based) and the path segments, e.g.
     * "app://swanAPI/utils/showModal" gives [swanAPI, utils, showModal].
     */
    public static String[] splitPaths(Uri uri) {
        if (uri == null) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        if (!isPathBased(uri)) {
            paths.add(uri.getHost());
        }
        List<String> segments = uri.getPathSegments();
        if (segments != null) {
            for (String segment : segments) {
                if (!TextUtils.isEmpty(segment)) {
                    paths.add(segment);
                }
            }
        }
        return paths.toArray(new String[0]);
    }

    /**
     * The query params of a Uri string, decoded; a later repeat of a key wins.
     */
    public static HashMap<String, String> parseParams(String uri) {
        HashMap<String, String> params = new HashMap<>();
        if (uri == null) {
            return params;
        }
        int start = uri.indexOf('?');
        if (start < 0) {
            return params;
        }
        int end = uri.indexOf('#', start);
        String query = end < 0 ? uri.substring(start + 1) : uri.substring(start + 1, end);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(Uri.decode(key), Uri.decode(value));
        }
        return params;
    }

    public static JSONObject createResult(int status) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Hands the result of a request to the dispatch callback, if there is one.
     */
    public static void handleResult(UnitedSchemeCallback callback, UnitedSchemeRequest request, JSONObject result) {
        if (callback != null) {
            callback.onResult(request, result);
        }
    }
}

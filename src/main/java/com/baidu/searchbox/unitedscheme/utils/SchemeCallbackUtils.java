package com.baidu.searchbox.unitedscheme.utils;

import android.text.TextUtils;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the result JSON of a scheme action and hands it to the JS callback the request names in
 * its "callback" param.
 */
public class SchemeCallbackUtils {
    public static final String KEY_CALLBACK = "callback";

    public static void callCallback(CallbackHandler handler, UnitedSchemeRequest request, JSONObject result) {
        if (handler == null || request == null || result == null) {
            return;
        }
        String callback = request.getParam(KEY_CALLBACK);
        if (!TextUtils.isEmpty(callback)) {
            handler.handleSchemeDispatchCallback(callback, result.toString());
        }
    }

    /**
     * {"status": status, "data": data}
     */
    public static JSONObject wrapResult(JSONObject data, int status) {
        JSONObject result = SchemeUtils.createResult(status);
        try {
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject wrapErrorCode(int status) {
        return SchemeUtils.createResult(status);
    }

    /**
     * {"status": status, "message": message}
     */
    public static JSONObject wrapErrorMessage(int status, String message) {
        JSONObject result = SchemeUtils.createResult(status);
        try {
            result.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}

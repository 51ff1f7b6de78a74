/*
 * Decides whether an HTTP response counts as success: status 200, a JSON status object whose code
 * is 0, and a data key present. isSuccessJson parses a raw body and delegates to isSuccess, and
 * parseStatusCode pulls status.code out of a body. All three lock the class monitor, and the
 * nested call from isSuccessJson reenters that lock.
 */
package com.baidu.wenku.base.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.net.HttpURLConnection;

/**
 * 网络请求响应码解析工具
 **/

public class ResponseUtils {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static boolean isSuccess(int statusCode, JSONObject response) {
        InterceptResult invokeIL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeIL = interceptable.invokeIL(65536, null, statusCode, response)) != null) {
            return invokeIL.booleanValue;
        }
        synchronized (ResponseUtils.class) {
            if (statusCode == HttpURLConnection.HTTP_OK && response != null) {
                JSONObject status = response.getJSONObject("status");
                if (status != null) {
                    Integer code = status.getInteger("code");
                    // A code that is absent or anything other than 0 fails; for example
                    // {"status":{"code":1}} gives false.
                    if (code == null || code.intValue() != 0) {
                        return false;
                    }
                    // Only the key's presence matters: {"status":{"code":0},"data":null} with 200
                    // is a success, while {"status":{"code":0}} is not.
                    if (!response.containsKey("data")) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    public static boolean isSuccessJson(int statusCode, String body) {
        InterceptResult invokeIL;
        boolean isSuccess;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeIL = interceptable.invokeIL(65538, null, statusCode, body)) != null) {
            return invokeIL.booleanValue;
        }
        synchronized (ResponseUtils.class) {
            if (TextUtils.isEmpty(body)) {
                return false;
            }
            try {
                // Malformed JSON throws inside parsing, is caught below, and is reported as false.
                isSuccess = isSuccess(statusCode, JSONObject.parseObject(body));
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }
            return isSuccess;
        }
    }

    public static int parseStatusCode(String body) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65537, null, body)) != null) {
            return invokeL.intValue;
        }
        synchronized (ResponseUtils.class) {
            int code = -1;
            if (TextUtils.isEmpty(body)) {
                return -1;
            }
            try {
                // A missing status object throws and leaves code at -1. A status without a code
                // gives 0 through getIntValue, unlike isSuccess, which rejects a missing code.
                code = JSONObject.parseObject(body).getJSONObject("status").getIntValue("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return code;
        }
    }
}

/*
 * Lazily created singleton that turns up to four string parameters into a fastjson object keyed
 * ctj_common_param_1 to ctj_common_param_4. Empty parameters are skipped and long ones are
 * shortened through truncateParam. Any exception while building the object is printed and
 * swallowed.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class ErrorLogger {
    public static ErrorLogger getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which gives one shared
     * instance without explicit locking.
     */
    private static class SingletonHolder {
        public static ErrorLogger instance = new ErrorLogger();

        public static ErrorLogger getInstance() {
            return instance;
        }
    }

    private ErrorLogger() {
    }

    public void reportCommonParams(String... params) {
        try {
            // A null array throws here and lands in the catch. Each index is checked against the
            // count before use, so passing fewer than four arguments, or none, just leaves the
            // later keys out. Arguments past the fourth are ignored.
            int paramCount = params.length;

            JSONObject extInfo = new JSONObject();
            if (paramCount > 0 && !TextUtils.isEmpty(params[0])) {
                extInfo.put("ctj_common_param_1", truncateParam(params[0]));
            }
            if (paramCount > 1 && !TextUtils.isEmpty(params[1])) {
                extInfo.put("ctj_common_param_2", truncateParam(params[1]));
            }
            if (paramCount > 2 && !TextUtils.isEmpty(params[2])) {
                extInfo.put("ctj_common_param_3", truncateParam(params[2]));
            }
            if (paramCount > 3 && !TextUtils.isEmpty(params[3])) {
                extInfo.put("ctj_common_param_4", truncateParam(params[3]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Empty input becomes "", longer input is cut to 190 characters.
    private String truncateParam(String param) {
        if (!TextUtils.isEmpty(param)) {
            if (param.length() > 190) {
                param = param.substring(0, 190);
            }
        } else {
            param = "";
        }
        return param;
    }

}

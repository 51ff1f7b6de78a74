package com.baidu.searchbox.interfere;

import android.os.Bundle;

/**
 * 跨进程查询网络干预配置的参数
 */
public class IpcMethodParams {
    public static final String KEY_METHOD = "key_method";

    public static Bundle forMethod(String method) {
        Bundle params = new Bundle();
        params.putString(KEY_METHOD, method);
        return params;
    }
}

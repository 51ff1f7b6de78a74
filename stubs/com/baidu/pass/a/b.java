// Stand-in for a helper of the passport SDK (com.baidu.pass): Base64 of image bytes.
package com.baidu.pass.a;

import android.util.Base64;

public class b {
    public static String R(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}

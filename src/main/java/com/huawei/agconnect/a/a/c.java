/*
 * Keeps one instance per non-empty key in a static map guarded by a shared lock object, and each
 * instance wraps the a_2 cached for the same key. ff prefers the application context, stores its
 * package name in the static field c, then delegates to aC.
 */
package com.huawei.agconnect.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.a.a_2;

import java.util.HashMap;
import java.util.Map;

public class c extends com.huawei.agconnect.c {

    public static final Map<String, com.huawei.agconnect.c> a;

    public static final Object b;

    public static String c;

    public a_2 fLm;

    private c(Context context, String str) {
        this.fLm = a_2.aB(context, str);
    }

    // One cached instance per package name
    public static com.huawei.agconnect.c aC(Context context, String str) {
        com.huawei.agconnect.c instance;
        // TextUtils.isEmpty is true for null as well as "", so both are rejected before the lock
        // is taken, and the map never holds such a key.
        if (!TextUtils.isEmpty(str)) {
            // Lookup and insert share one lock, so concurrent callers with the same key get the
            // same instance.
            synchronized (b) {
                instance = a.get(str);
                if (instance == null) {
                    instance = new c(context, str);
                    a.put(str, instance);
                }
            }
            return instance;
        }
        throw new IllegalArgumentException("packageName can not be empty");
    }

    public static com.huawei.agconnect.c ff(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        c = context.getPackageName();
        return aC(context, c);
    }

    static {
        a = new HashMap();
        b = new Object();
    }
}

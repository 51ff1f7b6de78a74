/*
 * Caches instances of the concrete subclass com.huawei.agconnect.a.a.e in a static map keyed by
 * package name, under a shared lock; fd resolves the application context and its package name
 * before delegating to aB.
 */
package com.huawei.agconnect.a;

import android.content.Context;

import com.huawei.agconnect.e;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public abstract class a_2 implements e {

    public static final Map<String, a_2> INSTANCES;

    public static final Object fLj;

    // One cached instance per package name
    public static a_2 aB(Context context, String str) {
        a_2 instance;
        synchronized (fLj) {
            instance = INSTANCES.get(str);
            if (instance == null) {
                instance = new com.huawei.agconnect.a.a.e(context, str);
                INSTANCES.put(str, instance);
            }
        }
        return instance;
    }

    public static a_2 fd(Context context) {
        Context applicationContext = context.getApplicationContext();
        // getApplicationContext can return null, and in that case the passed context itself is
        // used.
        if (applicationContext != null) {
            context = applicationContext;
        }
        return aB(context, context.getPackageName());
    }

    static {
        INSTANCES = new HashMap();
        fLj = new Object();
    }
}

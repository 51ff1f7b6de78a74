package com.baidu.searchbox.unitedscheme.interceptor;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.UnitedSchemeCallback;
import com.baidu.searchbox.unitedscheme.UnitedSchemeRequest;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The interceptors in the order they were added; the first that intercepts ends the chain.
 */
public class InterceptorChain {
    private final CopyOnWriteArrayList<SchemeInterceptor> interceptors = new CopyOnWriteArrayList<>();

    public void addInterceptor(SchemeInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    public boolean isEmpty() {
        return interceptors.isEmpty();
    }

    public boolean shouldInterceptDispatch(Context context, UnitedSchemeRequest request, UnitedSchemeCallback callback) {
        for (SchemeInterceptor interceptor : interceptors) {
            if (interceptor.shouldInterceptDispatch(context, request, callback)) {
                return true;
            }
        }
        return false;
    }
}

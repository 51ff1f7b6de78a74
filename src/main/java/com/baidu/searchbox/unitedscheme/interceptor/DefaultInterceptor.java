package com.baidu.searchbox.unitedscheme.interceptor;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.UnitedSchemeCallback;
import com.baidu.searchbox.unitedscheme.UnitedSchemeRequest;

/**
 * The interceptor registered by default: lets every request through.
 */
public class DefaultInterceptor implements SchemeInterceptor {

    @Override
    public boolean shouldInterceptDispatch(Context context, UnitedSchemeRequest request, UnitedSchemeCallback callback) {
        return false;
    }
}

package com.baidu.searchbox.unitedscheme.interceptor;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.UnitedSchemeCallback;
import com.baidu.searchbox.unitedscheme.UnitedSchemeRequest;

/**
 * Runs before dispatch; returning true takes the request over (its result in request.result).
 */
public interface SchemeInterceptor {

    boolean shouldInterceptDispatch(Context context, UnitedSchemeRequest request, UnitedSchemeCallback callback);
}

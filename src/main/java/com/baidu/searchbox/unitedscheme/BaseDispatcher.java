package com.baidu.searchbox.unitedscheme;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.utils.SchemeUtils;

import java.util.HashMap;

/**
 * A dispatcher of one level of scheme paths: the request's next path names a sub dispatcher,
 * which dispatches the rest; without one, this dispatcher invokes the request itself.
 * Result status 301: the named sub dispatcher could not be made; 401: permission refused.
 */
public abstract class BaseDispatcher extends SubDispatcher {

    public abstract String getDispatcherName();

    /**
     * @return class of the sub dispatcher for this path, or null when this dispatcher handles it.
     */
    public abstract Class<? extends SubDispatcher> getSubDispatcher(String name);

    /**
     * Adds this dispatcher's redirects (old scheme key to new one) to the table.
     */
    public void addRedirectScheme(HashMap<String, String> redirectSchemes) {
    }

    public boolean dispatch(Context context, UnitedSchemeRequest request) {
        return dispatch(context, request, null);
    }

    public boolean dispatch(Context context, UnitedSchemeRequest request, UnitedSchemeCallback callback) {
        String path = request.nextPath(true);
        Class<? extends SubDispatcher> subClass = path == null ? null : getSubDispatcher(path);
        if (subClass == null) {
            return invokeChecked(this, context, request, callback);
        }
        SubDispatcher sub;
        try {
            sub = subClass.newInstance();
        } catch (Exception e) {
            request.result = SchemeUtils.createResult(301);
            return false;
        }
        if (sub instanceof BaseDispatcher) {
            return ((BaseDispatcher) sub).dispatch(context, request, callback);
        }
        return invokeChecked(sub, context, request, callback);
    }

    private static boolean invokeChecked(SubDispatcher sub, Context context, UnitedSchemeRequest request,
                                         UnitedSchemeCallback callback) {
        if (!sub.checkPermission(context, request)) {
            request.result = SchemeUtils.createResult(401);
            return false;
        }
        return sub.invoke(context, request, callback);
    }
}

package com.baidu.searchbox.unitedscheme;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.utils.SchemeUtils;

/**
 * The dispatcher registered by default: it names no sub dispatcher and handles no action, so a
 * request routed to it ends in status 302 (not supported).
 */
public class DefaultDispatcher extends BaseDispatcher {

    @Override
    public String getDispatcherName() {
        return "default";
    }

    @Override
    public Class<? extends SubDispatcher> getSubDispatcher(String name) {
        return null;
    }

    @Override
    public boolean invoke(Context context, UnitedSchemeRequest request, UnitedSchemeCallback callback) {
        request.result = SchemeUtils.createResult(302);
        return false;
    }
}

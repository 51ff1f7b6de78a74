package com.baidu.searchbox.unitedscheme;

import android.content.Context;

/**
 * Handles the action a scheme request names once dispatch has reached it.
 */
public abstract class SubDispatcher {

    /**
     * @return true if the request has been handled; the result goes in request.result.
     */
    public abstract boolean invoke(Context context, UnitedSchemeRequest request, UnitedSchemeCallback callback);

    /**
     * @return true if the request may run here.
     */
    public boolean checkPermission(Context context, UnitedSchemeRequest request) {
        return true;
    }
}

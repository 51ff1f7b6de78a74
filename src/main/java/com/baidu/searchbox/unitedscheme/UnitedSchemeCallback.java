package com.baidu.searchbox.unitedscheme;

import org.json.JSONObject;

/**
 * Callback of one dispatch: gets the result of the request once it has been handled.
 */
public interface UnitedSchemeCallback {
    void onResult(UnitedSchemeRequest request, JSONObject result);
}

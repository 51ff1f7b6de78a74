package com.baidu.searchbox.unitedscheme;

/**
 * The page side of a scheme call: receives the result for the JS callback the request names.
 */
public interface CallbackHandler {
    /**
     * @param callback name of the JS callback function
     * @param result   result JSON text
     */
    void handleSchemeDispatchCallback(String callback, String result);
}

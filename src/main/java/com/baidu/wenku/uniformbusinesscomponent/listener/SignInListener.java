package com.baidu.wenku.uniformbusinesscomponent.listener;

/**
 * Receives the result of a sign-in, as the JSON text that is handed on to the page.
 */
public interface SignInListener {
    void onSignInResult(String result);
}

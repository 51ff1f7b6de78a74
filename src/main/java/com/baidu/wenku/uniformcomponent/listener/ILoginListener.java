package com.baidu.wenku.uniformcomponent.listener;

/**
 * Listener for login and logout events.
 */
public interface ILoginListener {
    default void onLoginStart() {
    }
    void onLoginFailed();
    /**
     * loginResultCode is passed through as given; no range is enforced here.
     */
    void onLoginSuccess(int loginResultCode);
    void onLogoutSuccess();
}

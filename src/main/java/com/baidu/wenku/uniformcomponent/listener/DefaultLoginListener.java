/*
 * Concrete ILoginListener whose failure, success and logout callbacks do nothing; onLoginStart
 * forwards to ILoginListenerDefaults.defaultOnLoginStart, whose body is also empty.
 */
package com.baidu.wenku.uniformcomponent.listener;

public class DefaultLoginListener implements ILoginListener {
    public DefaultLoginListener() {}
    @Override
    public void onLoginStart() {
        // Passes this listener to the static helper rather than relying on the interface's default
        // method.
        ILoginListenerDefaults.defaultOnLoginStart(this);
    }
    @Override
    public void onLoginFailed() {}
    @Override
    public void onLoginSuccess(int loginResultCode) {}
    @Override
    public void onLogoutSuccess() {}
}

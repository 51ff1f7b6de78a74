/*
 * Declares only an empty marker interface for login status change listeners.
 */
package com.baidu.searchbox.login;

public final class LoginManager {
    public static interface LoginStatusChangedListener {

    }
}

/*
 * Listens for login results after the fragment's login() registers it. Only a success carrying the
 * fragment's own request code triggers a refresh, so logins started elsewhere are ignored. The
 * failure, logout and start events do nothing.
 */
package com.baidu.student.passnote.main.fragment;

import com.baidu.wenku.uniformcomponent.listener.ILoginListener;

class LoginListener implements ILoginListener {
    private final PassNoteListFragment fragment;

    LoginListener(PassNoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess(int requestCode) {
        // 70 为本页面发起登录时使用的请求码
        if (requestCode == 70) {
            fragment.refreshData();
        }
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onLoginStart() {
    }
}

/*
 * Adapts a PassportManager quick-login callback for YoungUserCenterFragment: the listener keeps
 * the fragment it was built with and passes it, with each QuickLoginInfo it receives, to a static
 * method on that fragment.
 */
package com.baidu.wenku.usercenter.main.view.activity;

import service.passport.utils.PassportManager;

/* Forwards quick-login info to the fragment. */
public final class YoungUserCenterFragmentQuickLoginListener1 implements PassportManager.QuickLoginInfoListener {
    public final YoungUserCenterFragment fragment;

    public YoungUserCenterFragmentQuickLoginListener1(YoungUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void quickLoginInfo(PassportManager.QuickLoginInfo info) {
        YoungUserCenterFragment._lambda$hAqYuG2YGuPGA_704qOF7agc25o(this.fragment, info);
    }
}

/*
 * Adapts a PassportManager quick-login callback for YoungUserCenterFragment; it differs from the
 * first listener only in which static fragment method receives the stored fragment and each
 * QuickLoginInfo.
 */
package com.baidu.wenku.usercenter.main.view.activity;

import service.passport.utils.PassportManager;

/* Forwards quick-login info to the fragment. */
public final class YoungUserCenterFragmentQuickLoginListener2 implements PassportManager.QuickLoginInfoListener {
    public final YoungUserCenterFragment fragment;

    public YoungUserCenterFragmentQuickLoginListener2(YoungUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void quickLoginInfo(PassportManager.QuickLoginInfo info) {
        YoungUserCenterFragment._lambda$kFc_fBiDCPGMN_Ta_BGYpG_i5_0(this.fragment, info);
    }
}

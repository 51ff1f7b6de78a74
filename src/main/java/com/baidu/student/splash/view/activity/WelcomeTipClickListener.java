/*
 * Bridges TipStartDialog's click callback to WelcomeActivity by holding the activity and passing
 * it to a static WelcomeActivity method when clicked.
 */
package com.baidu.student.splash.view.activity;

import com.baidu.student.splash.view.dialog.TipStartDialog;

public final class WelcomeTipClickListener implements TipStartDialog.OnGetClickListener {
    public final WelcomeActivity welcomeActivity;

    public WelcomeTipClickListener(WelcomeActivity welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public final void onGetClick() {
        WelcomeActivity._lambda$IDXYdrAkU3rgdwzGa65sKLFL1IA(this.welcomeActivity);
    }
}

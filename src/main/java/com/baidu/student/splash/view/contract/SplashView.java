/*
 * Contract for a splash screen: exposes its host Activity, resets a jump timer, and shows a
 * first-launch logo drawable.
 */
package com.baidu.student.splash.view.contract;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public interface SplashView {
    Activity getActivity();

    void resetJumpTimer(int seconds);

    void showFirstTimeLogo(Drawable drawable);
}

/*
 * Login callback that MyPlanClickListener passes to the login flow, so that a user who logs in
 * lands on the word list screen.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.DefaultLoginListener;

public class LoginSuccessListener extends DefaultLoginListener {

    public final MyPlanClickListener parentListener;

    public LoginSuccessListener(MyPlanClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onLoginSuccess(int method) {
        // The login method argument is ignored, and the card's context must be an Activity or this
        // cast throws.
        BusinessServiceHub.getInstance().getReaderLauncher().startWordsListMain((Activity) parentListener.planView.getContext());
    }
}

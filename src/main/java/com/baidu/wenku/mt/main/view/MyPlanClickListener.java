/*
 * Click handler for the "all words" link of MainWordPlanView in list mode. It opens the word list
 * screen directly for a logged-in user; otherwise it starts login, and LoginSuccessListener opens
 * the screen after a successful login.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;
import android.view.View;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class MyPlanClickListener implements View.OnClickListener {

    public final MainWordPlanView planView;

    public MyPlanClickListener(MainWordPlanView wordPlanView) {
        planView = wordPlanView;
    }

    @Override
    public void onClick(View v) {
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().loginWithListener((Activity) planView.getContext(), new LoginSuccessListener(this));
        } else {
            BusinessServiceHub.getInstance().getReaderLauncher().startWordsListMain((Activity) planView.getContext());
        }

        // The action is recorded on every click, right after login is requested, whether or not
        // that login succeeds.
        CtjManager.getInstance().addAct("50455");
    }
}

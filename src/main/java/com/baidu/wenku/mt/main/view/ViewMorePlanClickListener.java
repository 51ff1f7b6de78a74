/*
 * Click handler for the "view more" link of MainWordPlanView in plan mode. It opens the
 * remember-word main screen from the card's context, which must be an Activity, and adds action
 * 50457 through CtjManager.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;
import android.view.View;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class ViewMorePlanClickListener implements View.OnClickListener {
    public final MainWordPlanView planView;

    public ViewMorePlanClickListener(MainWordPlanView wordPlanedView) {
        planView = wordPlanedView;
    }

    @Override
    public void onClick(View v) {
        BusinessServiceHub.getInstance().getReaderLauncher().startRememberMain((Activity) planView.getContext());
        CtjManager.getInstance().addAct("50457");
    }
}

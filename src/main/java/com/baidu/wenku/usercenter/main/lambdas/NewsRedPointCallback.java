/*
 * Turns the result of the news red point query started by UserCenterPresenter.loadNewsRedPoint
 * into the view's red point state, and skips the update when the presenter has no view.
 */
package com.baidu.wenku.usercenter.main.lambdas;

import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class NewsRedPointCallback extends ParamsBaseListener {
    private final UserCenterPresenter presenter;

    public NewsRedPointCallback(UserCenterPresenter userCenterPresenter) {
        this.presenter = userCenterPresenter;
    }

    @Override
    public void onSuccess(int statusCode, Object object) {
        if (presenter.getView() != null) {
            // Status code 1 shows the red point; every other code hides it, and so does any error.
            presenter.getView().changeNewsCenterRedPoint(statusCode == 1);
        }
    }

    @Override
    public void onError(int statusCode, Object object) {
        if (presenter.getView() != null) {
            presenter.getView().changeNewsCenterRedPoint(false);
        }
    }
}

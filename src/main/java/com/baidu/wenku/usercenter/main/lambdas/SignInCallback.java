/*
 * Reacts to the result of a sign-in request that UserCenterPresenter.signIn makes through
 * SignInManager. For sign type 1, the status code picks the outcome: some codes record today's
 * sign-in, refresh user info and show the sign dialog, while 1 and 1000 show failure toasts. For
 * sign type 0, every result goes straight to the view's sign dialog. The view is read from the
 * presenter on each use and skipped when null, and onError only shows a toast.
 */
package com.baidu.wenku.usercenter.main.lambdas;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.SignInModel;
import com.baidu.wenku.usercenter.signin.action.SignInManager;

import component.toolkit.utils.toast.WenkuToast;

public class SignInCallback extends ParamsBaseListener {

    private final UserCenterPresenter presenter;
    /**
     * Picks the branch in onSuccess; any value other than 0 or 1 makes onSuccess do nothing.
     */
    private final int signType;
    /**
     * Passed unchanged to every showSignDialog call.
     */
    private final String source;

    public SignInCallback(UserCenterPresenter presenter, int signType, String source) {
        this.presenter = presenter;
        this.signType = signType;
        this.source = source;
    }

    @Override
    public void onSuccess(int statusCode, Object object) {
        if (1 == signType) {
            // Any status code without a case below is ignored.
            switch (statusCode) {
                // Given a SignInModel.DataEntity, code 0 is the only case that sends event 34.
                // Codes 0 and 2000 both record the sign-in under the key "is_signin_today". Code
                // 212361 refreshes and shows the dialog without recording it.
                case 0:
                    if (object != null && object instanceof SignInModel.DataEntity) {
                        Event event = new Event(34, null);
                        EventDispatcher.getInstance().sendEvent(event);
                        SignInManager.getInstance().markSignedToday("is_signin_today");
                        if (presenter.getView() != null) {
                            presenter.getView().refreshUserInfo(false);
                            presenter.getView().showSignDialog(statusCode, object, source);
                        }
                    }
                    break;
                case 1:
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext()
                            .getString(R.string.sign_in_failed));
                    break;
                case 1000:
                    if (presenter.getView() != null) {
                        // The view is told first; the toast shows even when there is no view.
                        presenter.getView().signInFailedNotLogin();
                    }
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext()
                            .getString(R.string.sign_in_failed_not_login));
                    break;
                case 2000:
                    if (object != null && object instanceof SignInModel.DataEntity) {
                        SignInManager.getInstance().markSignedToday("is_signin_today");
                        if (presenter.getView() != null) {
                            presenter.getView().refreshUserInfo(false);
                            presenter.getView().showSignDialog(statusCode, object, source);
                        }
                    }
                    break;
                case 3000:
                    // Code 3000 only shows the dialog, with no user info refresh and no record of
                    // today's sign-in.
                    if (presenter.getView() != null && object != null && object instanceof SignInModel.DataEntity) {
                        presenter.getView().showSignDialog(statusCode, object, source);
                    }
                    break;
                case 212361:
                    if (object != null && object instanceof SignInModel.DataEntity) {
                        if (presenter.getView() != null) {
                            presenter.getView().refreshUserInfo(false);
                            presenter.getView().showSignDialog(statusCode, object, source);
                        }
                    }
                    break;
            }
        } else if (0 == signType) {
            if (presenter.getView() != null) {
                presenter.getView().showSignDialog(statusCode, object, source);
            }
        }
    }

    @Override
    public void onError(int i, Object object) {
        // An error shows the generic sign-in failure toast whatever its code, and leaves the view
        // unchanged.
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext()
                .getString(R.string.sign_in_failed));
    }
}

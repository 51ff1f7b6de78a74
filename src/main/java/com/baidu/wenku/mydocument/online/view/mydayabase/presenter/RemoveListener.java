/*
 * Passes the result of BuyDataPresenter's viewed-audio delete back to it.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.presenter;

import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class RemoveListener extends ParamsBaseListener {
    private final BuyDataPresenter presenter;
    private final int position;

    public RemoveListener(BuyDataPresenter buyDataPresenter, int pos) {
        presenter = buyDataPresenter;
        position = pos;
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        presenter.onDeleteSucceed(position);
    }

    @Override
    public void onError(int code, Object response) {
        presenter.onDeleteFailed();
    }
}

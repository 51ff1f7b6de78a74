/*
 * Receives the top-card result requested by loadToolsBanner and passes it to the view only when it
 * is an AnswerClasifyData.FromData.
 */
package com.baidu.wenku.findanswer.main.data;

import com.baidu.wenku.findanswer.entity.AnswerClasifyData;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class ToolsBannerCallback extends ResultCallback {

    private final AnswerMainPresenter presenter;

    public ToolsBannerCallback(AnswerMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int operationType, Object result) {
        LogUtils2.d("addAnswer", "------------------请求学习工具运营bannser接口成功------------");
        // A released view, a null result or any other result type ends here without calling the
        // view.
        if (presenter.view == null || result == null || !(result instanceof AnswerClasifyData.FromData)) {
            return;
        }
        AnswerClasifyData.FromData fromData = (AnswerClasifyData.FromData) result;
        presenter.view.updateToolsBannerData(fromData);
    }

    @Override
    public void onError(int operationType, Object result) {
    }
}

/*
 * Forwards the result of the my-answers search started by loadMyAnswers to the view, or null on
 * failure. Nothing is delivered once release has cleared the view.
 */
package com.baidu.wenku.findanswer.main.data;

import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.List;

public class MyAnswerCallback extends AnswerSearchCallback {

    private final AnswerMainPresenter presenter;

    public MyAnswerCallback(AnswerMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int totalSize, int queryType, int total, List<AnswerSearchItemEntity> data, AnswerTopCardEntity cardEntity) {
        LogUtils2.d("addAnswer", "------------------请求我的答案接口成功------------");
        if (presenter.view != null) {
            // The data is passed as received. buildMyAnswerList can trim it, and it returns null
            // for a null input.
            presenter.view.getMyAnswer(data);
        }
    }

    @Override
    public void onFailture(int operationType, Object result) {
        if (presenter.view != null) {
            presenter.view.getMyAnswer(null);
        }
    }
}

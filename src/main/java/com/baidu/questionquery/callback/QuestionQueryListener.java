/*
 * Receives the results the presenter relays. A detail success may carry a null list, which the
 * presenter uses to report that there is no result.
 */
package com.baidu.questionquery.callback;

import com.baidu.questionquery.model.bean.QuestionDetailBean;

import java.util.List;

public interface QuestionQueryListener {

    public void onImageCoverWordSuccess(String query, String image_cover);

    public void onImageCoverWordFail(Exception e);

    public void onDetailSuccess(List<QuestionDetailBean.DataBean.QueinfoBean> queinfoBean);

    public void onDetailError();
}

/*
 * Callbacks through which loading an answer list reports new data, appended pages, all items, no
 * further data, failure or a logged-out state.
 */
package com.baidu.wenku.findanswer.myanswer.view.protocol;

import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;

import java.util.List;

public interface AnswerListView {
    void onNoMoreData();

    void onLoadFail();

    void notifyData(List<AnswerSearchItemEntity> list);

    void loadMore(List<AnswerSearchItemEntity> mList);

    void onLoadNoLoginData();

    void getAllMyAnswer(List<AnswerSearchItemEntity> mList);
}

/*
 * Callbacks through which AnswerSearchPresenter delivers search pages, end-of-results, collection
 * outcome and network state.
 */
package com.baidu.wenku.onlineclass.search.presenter;

import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;

import java.util.List;

/**
 * 搜索结果界面
 */

public interface AnswerSearchView {

    void searchStart(List<AnswerSearchItemEntity> list, AnswerTopCardEntity topCard);

    /**
     * Receives null when a next-page request fails.
     */
    void loadMore(List<AnswerSearchItemEntity> list);

    void onNoMoreData();

    void addAnswerToMyList(boolean isSuccess, AnswerSearchItemEntity entity);

    void showNoNetView(boolean show);

}

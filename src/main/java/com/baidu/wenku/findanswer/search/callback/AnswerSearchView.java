/*
 * Callbacks a search screen implements to get results: the first page with its top card, later
 * pages, an end-of-data signal, adding an answer to the user's list, and a no-network state.
 */
package com.baidu.wenku.findanswer.search.callback;

import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;

import java.util.List;

public interface AnswerSearchView {
    /**
     * 加载更多的数据
     */
    void loadMore(List<AnswerSearchItemEntity> answerSearchItemEntityList);

    /**
     * 搜索开始
     */
    void searchStart(List<AnswerSearchItemEntity> answerSearchItemEntityList, AnswerTopCardEntity answerTopCardEntity);

    void onNoMoreData();

    void addAnswerToMyList(boolean isClipBoard, AnswerSearchItemEntity answerEntity);

    void showNoNetView(boolean isFinishApp);
}

/*
 * Interface through which a view receives the first and later pages of answers, load failures, and
 * whether an answer was added to its list.
 */
package com.baidu.wenku.findanswer.hotnewanswer.view;

import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;

import java.util.List;

public interface HotNewAnswerView {

    void loadFirstAnswer(List<AnswerSearchItemEntity> list);

    void onLoadFail();

    void addAnswerToMyList(boolean success, AnswerSearchItemEntity entity);

    void loadMore(List<AnswerSearchItemEntity> searchResult);
}

/*
 * Callbacks a detail screen receives: the result of adding or removing an answer from the user's
 * list, a load failure, catalog entries with an index, and answer info.
 */
package com.baidu.wenku.findanswer.detail.view.protocol;

import com.baidu.wenku.findanswer.entity.AnswerItemEntity;

import java.util.List;

public interface AnswerDetailView {
    void addAnswerToMyList(boolean success);

    void onLoadingFail();

    void removeAnswerToMyList(boolean success);

    void updateAnswerCatalog(List<AnswerItemEntity.CatalogItem> list, int index);

    void updateAnswerInfo(AnswerItemEntity answerItemEntity);
}

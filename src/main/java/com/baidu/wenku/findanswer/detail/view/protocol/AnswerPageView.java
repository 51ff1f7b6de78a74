/*
 * Callbacks for a page-based answer view. It receives list add and remove results, usefulness
 * data, the page data list, a load failure and cover info. It also receives the start and end of a
 * download, where downloadEnd adds an int code to the same entity type.
 */
package com.baidu.wenku.findanswer.detail.view.protocol;

import com.baidu.wenku.findanswer.detail.model.entity.PhotoPageData;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerUsefulData;

import java.util.List;

public interface AnswerPageView {
    void addAnswerToMyList(boolean success);

    void answerUseFul(AnswerUsefulData answerUsefulData);

    void downloadEnd(int code, AnswerItemEntity answerItemEntity);

    void downloadStart(AnswerItemEntity answerItemEntity);

    void getAnswerData(List<PhotoPageData> list);

    void onLoadingFail();

    void removeAnswerToMyList(boolean success);

    void setAnswerCoverInfo(AnswerItemEntity answerItemEntity);
}

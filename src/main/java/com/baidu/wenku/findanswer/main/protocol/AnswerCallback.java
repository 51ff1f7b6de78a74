/*
 * Callback contract through which answer data is delivered: own, hot and others' search results,
 * grade-save and tool-banner updates, and the outcome of adding an answer to the user's list.
 */
package com.baidu.wenku.findanswer.main.protocol;

import com.baidu.wenku.findanswer.entity.AnswerClasifyData;
import com.baidu.wenku.findanswer.entity.AnswerOthersSearchEntity;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;

import java.util.List;

public interface AnswerCallback {

    void getMyAnswer(List<AnswerSearchItemEntity> answerData);

    void getHotAnswer(List<AnswerSearchItemEntity> answerData, boolean isLoadMore);

    void getOthersSearch(List<AnswerOthersSearchEntity> answerData);

    void updateSaveGrade();

    void updateToolsBannerData(AnswerClasifyData.FromData response);

    void addAnswerToMyList(boolean success, AnswerSearchItemEntity data);
}

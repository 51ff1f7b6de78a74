/*
 * Callbacks delivering one fetched word bean and the share-complete result returned after a
 * commit.
 */
package com.baidu.wenku.rememberword.listener;

import com.baidu.wenku.rememberword.entity.ShareCompleteEntity;
import com.baidu.wenku.rememberword.entity.StudyWordEntity;

public interface WordBeanView {
    void onFetchSuccess(StudyWordEntity.WordBean result);

    void onCommitSuccess(ShareCompleteEntity result);
}

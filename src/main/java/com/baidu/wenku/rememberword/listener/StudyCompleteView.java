/*
 * Callbacks for study data: the fetched study entity, and the share result returned after a
 * commit.
 */
package com.baidu.wenku.rememberword.listener;

import com.baidu.wenku.rememberword.entity.ShareCompleteEntity;
import com.baidu.wenku.rememberword.entity.StudyWordEntity;

public interface StudyCompleteView {
    void onFetchSuccess(StudyWordEntity entity);

    void onCommitSuccess(ShareCompleteEntity result);
}

/*
 * Wraps AnswerProgressDao. Saving first recomputes the entity's percent from its current and total
 * page, then upserts it. Reads pass the book id straight through and get an empty string when
 * nothing is stored.
 */
package com.baidu.wenku.findanswer.detail.model.progress.facade;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wenku.findanswer.detail.model.progress.dao.AnswerProgressDao;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;

public class AnswerProgressManager {
    public Context context;
    public AnswerProgressDao progressDao;

    public AnswerProgressManager(Context context) {
        this.context = context;
        this.progressDao = new AnswerProgressDao(context);
    }

    public void saveProgress(AnswerItemEntity entity) {
        // Null entities and empty book ids are dropped here, before the percent is recomputed.
        if (entity != null && !TextUtils.isEmpty(entity.bookId)) {
            entity.setPercent(entity.currentPage, entity.totalPage);
            this.progressDao.upsertProgress(entity);
        }
    }

    public String getPercent(String bookId) {
        return this.progressDao.queryPercent(bookId);
    }
}

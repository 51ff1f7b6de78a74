/*
 * Turns the result of a keyword search into a page jump or an error report. A non-empty result
 * list passes its first item's answerId to NavigateToAnswerTask. A null or empty list goes through
 * onFailture, which posts SearchFailureTask instead. Both tasks are posted with runTaskOnUiThread
 * and read the activity and listener held in this object.
 */
package com.baidu.wenku.findanswer;

import android.app.Activity;

import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.List;

/**
 * Callback for searching answers
 */
class SearchAnswerCallback extends AnswerSearchCallback {
    final FindAnswerNavigator navigator;
    final Activity activity;
    final ParamsBaseListener callback;

    public SearchAnswerCallback(FindAnswerNavigator navigator,
                                 Activity activity,
                                 ParamsBaseListener callback) {
        this.navigator = navigator;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int flag, int count, int time, List<AnswerSearchItemEntity> entities, AnswerTopCardEntity entity) {
        // A null list and an empty list are both treated as failure, so an empty search never
        // opens a page.
        if (entities != null && entities.size() > 0) {
            String answerId = entities.get(0).answerId;
            // Open the first answer after search succeeds
            TaskExecutor2.runTaskOnUiThread(new NavigateToAnswerTask(this, answerId));
        } else {
            onFailture(flag, null);
        }
    }

    @Override
    public void onFailture(int flag, Object result) {
        TaskExecutor2.runTaskOnUiThread(new SearchFailureTask(this));
    }
}

/*
 * Second step of the download chain: takes the answer info from AnswerInfoManager.queryInfo and
 * schedules DownloadSizeTask on TaskExecutor2 with its onlineSize; a non-entity result or an error
 * ends the download at the view with code 4.
 */
package com.baidu.wenku.findanswer.detail.action;

import android.app.Activity;

import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class DownloadInfoCallback extends ResultCallback
{
    /**
     * DownloadSizeTask, WifiWarningTask and WifiWarningListener read these three fields through
     * their chain of references.
     */
    public final Activity activity;
    public final AnswerItemEntity answer;
    public final AnswerDetailActions actions;

    public DownloadInfoCallback(AnswerDetailActions actions, AnswerItemEntity answer, Activity activity) {
        this.actions = actions;
        this.answer = answer;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object msg)
    {
        if (msg != null && msg instanceof AnswerItemEntity)
        {
            AnswerItemEntity answerItemEntity = (AnswerItemEntity)msg;
            // Only onlineSize is taken from the returned entity; the download itself later uses
            // the original answer.
            double onlineSize = answerItemEntity.onlineSize;
            TaskExecutor2.executeTask(new DownloadSizeTask(this, onlineSize));
        }
        else
        {
            if (actions.getView() != null)
            {
                actions.getView().downloadEnd(4,answer);
            }
        }
    }

    @Override
    public void onError(int msg, Object extra)
    {
        if (actions.getView() != null)
        {
            actions.getView().downloadEnd(4,answer);
        }
    }

}

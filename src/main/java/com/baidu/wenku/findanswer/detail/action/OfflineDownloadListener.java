/*
 * Receives download events from AnswerInfoManager.downloadAnswer and mirrors them to the view:
 * start marks the answer added and notifies the repository, finish reports code 0, and an error
 * forwards its own result code.
 */
package com.baidu.wenku.findanswer.detail.action;

import android.app.Activity;

import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.detail.model.info.callback.AnswerDownloadCallback;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.toast.WenkuToast;

public class OfflineDownloadListener implements AnswerDownloadCallback
{
    public final AnswerDetailActions actions;
    public final Activity activity;
    public final AnswerItemEntity answer;

    public OfflineDownloadListener(AnswerDetailActions actions, Activity activity, AnswerItemEntity answer) {
        this.actions = actions;
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public void onProgress(AnswerItemEntity item, long completed, long total)
    {
        // Progress is only logged; the view gets no progress updates.
        LogUtils2.d("hello:"+completed+"--"+total);
    }

    @Override
    public void onStart()
    {
        WenkuToast.showShort(activity,"开始离线");
        // The flag is set before the repository is notified, so its listeners see the added state;
        // answer must not be null here.
        answer.isAdd = true;
        AnswerRepository.getInstance().notifyBookChanged(answer);
        if (actions.getView() != null)
        {
            actions.getView().downloadStart(answer);
        }
    }

    @Override
    public void onFinish(AnswerItemEntity item)
    {
        if (actions.getView() != null)
        {
            // Finish reports the entity the manager supplies, while errors report the stored
            // answer.
            actions.getView().downloadEnd(0,item);
        }
    }

    @Override
    public void onError(int result, String msg)
    {
        if (actions.getView() != null)
        {
            actions.getView().downloadEnd(result,answer);
        }
    }

}

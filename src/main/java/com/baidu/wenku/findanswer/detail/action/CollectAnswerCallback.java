/*
 * Handles the result of collectAnswer: on success it flags the answer as added, tells the view,
 * passes the answer to AnswerRepository.notifyBookChanged and lets the business manager decide on
 * a dialog; on failure it only tells the view.
 */
package com.baidu.wenku.findanswer.detail.action;

import android.app.Activity;

import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class CollectAnswerCallback extends AnswerInfoCallback
{
    public final AnswerDetailActions actions;
    public final AnswerItemEntity answer;
    public final Activity activity;

    public CollectAnswerCallback(AnswerDetailActions actions, AnswerItemEntity answer, Activity activity) {
        this.actions = actions;
        this.answer = answer;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object msg)
    {
        if (answer != null)
        {
            // The flag is set on the entity that collectAnswer received, so later reads of that
            // entity see it collected.
            answer.isAdd = true;
        }

        if(actions.getView()!=null){
            actions.getView().addAnswerToMyList(true);
        }

        // Runs even when answer is null.
        AnswerRepository.getInstance().notifyBookChanged(answer);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().tryToShowDialogOnCollectTextBook(activity);
    }

    @Override
    public void onFailture(int msg, Object extra)
    {
        if (actions.getView() != null)
        {
            actions.getView().addAnswerToMyList(false);
        }
    }

}

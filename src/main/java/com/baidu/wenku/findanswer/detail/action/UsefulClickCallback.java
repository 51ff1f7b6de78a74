/*
 * Forwards the useful-vote result from onUsefulClick to view.answerUseFul: the AnswerUsefulData on
 * success, or null when the call fails or returns anything else.
 */
package com.baidu.wenku.findanswer.detail.action;

import com.baidu.wenku.findanswer.entity.AnswerUsefulData;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class UsefulClickCallback extends ResultCallback
{
    public final AnswerDetailActions actions;

    public UsefulClickCallback(AnswerDetailActions actions) {
        this.actions = actions;
    }

    @Override
    public void onSuccess(int status, Object msg)
    {

        if (msg != null && msg instanceof AnswerUsefulData)
        {
            final AnswerUsefulData data = (AnswerUsefulData)msg;
            if (actions.getView() != null)
            {
                actions.getView().answerUseFul(data);
            }
        }
        else
        {
            // Sending the bad-result case through onError gives the view the same null signal for
            // both kinds of failure.
            onError(0,null);
        }
    }

    @Override
    public void onError(int msg, Object extra)
    {
        if (actions.getView() != null)
        {
            actions.getView().answerUseFul(null);
        }
    }

}

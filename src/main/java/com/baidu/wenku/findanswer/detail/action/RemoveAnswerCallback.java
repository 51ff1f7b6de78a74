/*
 * Handles the result of removeAnswer: on success it calls AnswerInfoManager.cancel, clears the
 * answer's added flag and status, tells the view, and reports every removed bookId to
 * AnswerRepository; on failure it only tells the view.
 */
package com.baidu.wenku.findanswer.detail.action;

import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;

import java.util.ArrayList;
import java.util.List;

public class RemoveAnswerCallback extends AnswerInfoCallback
{
    public final AnswerDetailActions actions;
    public final AnswerItemEntity answer;
    /**
     * A raw list; every element must be an AnswerItemEntity or the cast below throws
     * ClassCastException.
     */
    public final List answers;

    public RemoveAnswerCallback(AnswerDetailActions actions, AnswerItemEntity answer, List answers) {
        this.actions = actions;
        this.answer = answer;
        this.answers = answers;
    }

    @Override
    public void onSuccess(int status, Object msg)
    {
        actions.getAnswerManager().cancel();

        if (answer != null){
            answer.isAdd = false;
            answer.status = 0;
        }

        if(actions.getView()!=null){
            actions.getView().removeAnswerToMyList(true);
        }

        // removeAnswer passes a one-item list, so this sends a single bookId.
        List<String> bookIds = new ArrayList<>();
        for (int index = 0; index < answers.size(); index++)
        {
            final AnswerItemEntity item = (AnswerItemEntity) answers.get(index);
            bookIds.add(item.bookId);
        }
        AnswerRepository.getInstance().notifyAnswersRemoved(bookIds);
    }

    @Override
    public void onFailture(int msg, Object extra)
    {
        if (actions.getView() != null)
        {
            actions.getView().removeAnswerToMyList(false);
        }
    }

}

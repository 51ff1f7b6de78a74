/*
 * Middle step of loadReadProgress: fills the fetched AnswerItemEntity's current page and read flag
 * from the progress AnswerInfoManager holds for the bookId, then queries the answer's status with
 * AnswerDetailLoadCallback, which shows the pages.
 */
package com.baidu.wenku.findanswer.detail.action;

import android.text.TextUtils;

import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class ReadProgressCallback extends ResultCallback
{
    public final AnswerDetailActions actions;
    public final String bookId;
    public final String answerId;

    public ReadProgressCallback(AnswerDetailActions actions, String bookId, String answerId) {
        this.actions = actions;
        this.bookId = bookId;
        this.answerId = answerId;
    }

    @Override
    public void onSuccess(int status, Object msg)
    {
        // A null or wrong-typed result stops the chain silently; only onError reports a loading
        // failure.
        if(msg == null || !(msg instanceof AnswerItemEntity)) {
            return;
        }
        AnswerItemEntity info = (AnswerItemEntity)msg;
        // deleteAnswer deletes nothing: it keeps the answer's local record and touches this user's
        // favorite of it (answerId holds the uid); progress is read from the info manager afterwards.
        AnswerRepository.getInstance().deleteAnswer(bookId, answerId);
        // A null or empty value means no stored progress, so isHasRead is false and currentPage
        // stays as fetched.
        String result = actions.getAnswerManager().getProgressValue(bookId);
        if (!TextUtils.isEmpty(result)) {
            // The value is a percentage: totalPage 40 and "25.5" give 40 * 25.5 / 100 = 10.2, cut
            // to page 10; a non-numeric value makes parseFloat throw NumberFormatException.
            float progress = Float.parseFloat(result);
            info.currentPage = (int)(info.totalPage * progress / 100);
            info.isHasRead = true;
        } else {
            info.isHasRead = false;
        }

        actions.getAnswerManager().queryStatus(info,new AnswerDetailLoadCallback(this, info));
    }

    @Override
    public void onError(int msg, Object extra)
    {
        if (actions.getView() != null)
        {
            actions.getView().onLoadingFail();
        }
    }

}

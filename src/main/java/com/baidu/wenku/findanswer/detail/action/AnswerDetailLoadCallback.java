/*
 * Final step of the read-progress chain: takes the answer detail from
 * AnswerInfoManager.queryStatus, shows the cover info of the progress-updated answer, then gives
 * the built photo pages to the view.
 */
package com.baidu.wenku.findanswer.detail.action;

import com.baidu.wenku.findanswer.detail.model.entity.AnswerDetailEntity;
import com.baidu.wenku.findanswer.detail.model.entity.PhotoPageData;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.util.List;

public class AnswerDetailLoadCallback extends ResultCallback
{
    /**
     * Gives access to the AnswerDetailActions instance through its actions field.
     */
    public final ReadProgressCallback readProgress;
    public final AnswerItemEntity answer;

    public AnswerDetailLoadCallback(ReadProgressCallback readProgress, AnswerItemEntity answer) {
        this.readProgress = readProgress;
        this.answer = answer;
    }

    @Override
    public void onSuccess(int status, Object msg)
    {
        // Null or any type other than AnswerDetailEntity is dropped without telling the view,
        // unlike onError.
        if(msg == null || !(msg instanceof AnswerDetailEntity)) {
            return;
        }

        AnswerDetailEntity entity = (AnswerDetailEntity) msg;
        if(readProgress.actions.getView()!=null){
            readProgress.actions.getView().setAnswerCoverInfo(answer);
        }

        // Pages are built even when the view is null; an entity without a list yields an empty
        // page list.
        List<PhotoPageData> result = AnswerDetailActions.buildPhotoPages(readProgress.actions,answer, entity);
        if (readProgress.actions.getView() != null)
        {
            readProgress.actions.getView().getAnswerData(result);
        }
    }

    @Override
    public void onError(int msg, Object extra)
    {
        if (readProgress.actions.getView() != null)
        {
            readProgress.actions.getView().onLoadingFail();
        }
    }

}

package com.baidu.student.passnote.main.detail.facade;

import com.baidu.student.passnote.main.detail.model.PassNoteDetailModel;
import com.baidu.student.passnote.main.detail.model.callback.Callback2;
import com.baidu.student.passnote.main.detail.model.entity.PassNoteDetailQuestionEntity;
import com.baidu.student.passnote.main.detail.model.entity.PassNoteDetailReplyEntity;
import com.baidu.student.passnote.main.detail.model.entity.StatusEntity;

/**
 * 详情页接口，转发给 {@link PassNoteDetailModel}
 */
public class PassNoteDetailApi {


    /**
     * 点赞详情
     *
     * @param questionId 问题id
     */
    public void likeDetail(final String questionId, final Callback2<StatusEntity> callback) {
        // Every call goes through the process-wide model singleton, so all instances of this class
        // share one repository.
        PassNoteDetailModel.getInstance().likeDetail(questionId, callback);
    }


    /**
     * 取消点赞详情
     *
     * @param questionId 问题id
     * @param callback 回调
     */
    public void cancelLikeDetail(final String questionId, final Callback2<StatusEntity> callback) {
        PassNoteDetailModel.getInstance().cancelLikeDetail(questionId, callback);
    }

    /**
     * 详情页面问题列表
     *
     * @param questionId 问题id
     * @param callback 回调
     */
    public void loadQuestionDetail(final String questionId, final Callback2<PassNoteDetailQuestionEntity> callback) {
        PassNoteDetailModel.getInstance().loadQuestionDetail(questionId, callback);
    }

    /**
     * 获取详情页答案列表
     *
     * @param questionId 问题id
     * @param isUp 是否刷新
     * @param callback 回调
     */
    public void loadReplyList(final String questionId, boolean isUp, final Callback2<PassNoteDetailReplyEntity> callback) {
        // isUp is passed through unchanged; this class gives it no meaning of its own.
        PassNoteDetailModel.getInstance().loadReplyList(questionId, isUp, callback);
    }
}

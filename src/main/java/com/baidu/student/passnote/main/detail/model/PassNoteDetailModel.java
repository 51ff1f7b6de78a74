/*
 * Singleton entry point for the detail page's data operations: each public method passes its
 * arguments unchanged to one shared PassNoteDetailModel2 repository and returns nothing, so any
 * result has to arrive through the supplied Callback2. The instance is created lazily through a
 * nested holder class, so the repository is built once, on the first getInstance call. Callers
 * such as PassNoteDetailApi can only reach it through getInstance, because the constructor is
 * private.
 */
package com.baidu.student.passnote.main.detail.model;

import com.baidu.student.passnote.main.detail.model.callback.Callback2;
import com.baidu.student.passnote.main.detail.model.entity.PassNoteDetailQuestionEntity;
import com.baidu.student.passnote.main.detail.model.entity.PassNoteDetailReplyEntity;
import com.baidu.student.passnote.main.detail.model.entity.PassNoteDetailSubmitEntity;
import com.baidu.student.passnote.main.detail.model.entity.StatusEntity;

/**
 * 问题详情数据管理中心。
 */
public class PassNoteDetailModel {

    /**
     * Shared by every delegating method below; assigned once in the private constructor.
     */
    public PassNoteDetailModel2 repository;

    /**
     * Private so that the holder's INSTANCE is the only object ever built from this class.
     */
    private PassNoteDetailModel() {
        this.repository = new PassNoteDetailModel2();
    }

    /**
     * The JVM initializes this nested class only when getInstance first touches it, and class
     * initialization runs once under the JVM's own lock, so no explicit locking is needed.
     */
    private static class PassNoteDetailModelHolder {
        public static final PassNoteDetailModel INSTANCE = new PassNoteDetailModel();

        public static PassNoteDetailModel getInstance() {
            return INSTANCE;
        }
    }

    public static PassNoteDetailModel getInstance() {
        return PassNoteDetailModelHolder.getInstance();
    }

    public void submitAnswer(final String questionId, final int peopleCount, final String imagePath,
                             final Callback2<PassNoteDetailSubmitEntity> callback) {
        repository.submitAnswer(questionId, peopleCount, imagePath, callback);
    }


    /**
     * 点赞详情
     *
     * @param questionId 问题id
     */
    public void likeDetail(final String questionId, final Callback2<StatusEntity> callback) {
        // Question-level like goes to fetchStatus, while cancelLikeDetail below goes to
        // checkStatus; the callback is handed on as is.
        repository.fetchStatus(questionId, callback);
    }


    /**
     * 点赞
     *
     * @param answerId 回答id
     */
    public void praiseReply(final String answerId, int position, final Callback2<StatusEntity> callback) {
        // The list position travels with the answer id, unlike the question-level methods, which
        // pass only an id.
        repository.updateStatus(answerId, position, callback);
    }


    /**
     * 取消点赞
     *
     * @param answerId 回答id
     */
    public void cancelPraiseReply(final String answerId, int position, final Callback2<StatusEntity> callback) {
        repository.removeStatus(answerId, position, callback);
    }


    /**
     * 取消点赞详情
     *
     * @param questionId 问题id
     */
    public void cancelLikeDetail(final String questionId, final Callback2<StatusEntity> callback) {
        repository.checkStatus(questionId, callback);
    }

    /**
     * 详情页面问题列表
     *
     * @param questionId 问题id
     */
    public void loadQuestionDetail(final String questionId, final Callback2<PassNoteDetailQuestionEntity> callback) {
        repository.fetchQuestion(questionId, callback);
    }


    /**
     * 获取详情页答案列表
     *
     * @param questionId 问题id
     */
    public void loadReplyList(final String questionId, boolean isUp, final Callback2<PassNoteDetailReplyEntity> callback) {
        // isUp is passed through untouched; how it changes the fetch is up to the repository.
        repository.fetchReplies(questionId, isUp, callback);
    }
}

/*
 * Receives the result of the question-detail request started by
 * QuestionQueryRepository.loadDetail. A successful body is handed to QuestionDetailParseTask
 * through TaskExecutor2.executeTask, and that task reaches back through the repository and
 * callback fields. A failure reports onDetailFail(-1, 0) at once.
 */
package com.baidu.questionquery.model;

import com.baidu.questionquery.callback.QueryDataSource;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

class QuestionDetailCallback extends CodedCallback {

    final QuestionQueryRepository repository;
    final QueryDataSource.DetailCallback callback;

    QuestionDetailCallback(QuestionQueryRepository repository, QueryDataSource.DetailCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        TaskExecutor2.executeTask(new QuestionDetailParseTask(this, response));
    }

    @Override
    public void onFailure(int statusCode, String error) {
        super.onFailure(statusCode, error);
        // No null check is needed here, because loadDetail returns before creating this object
        // when its callback is null.
        callback.onDetailFail(-1, 0);
    }
}

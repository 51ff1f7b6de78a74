/*
 * Callback for the request sent by loadDetailWithExtras. A success only writes a log line, and a
 * failure defers to CodedCallback.onFailure, so no result is passed back to the code that made the
 * call.
 */
package com.baidu.questionquery.model;

import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

class WordQueryCallback extends CodedCallback {

    private final QuestionQueryRepository repository;

    WordQueryCallback(QuestionQueryRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        LogUtils2.d("---onWordQuerySuccess");
    }

    @Override
    public void onFailure(int statusCode, String error) {
        super.onFailure(statusCode, error);
    }

}

/*
 * Connects the publish screen to the network request. The screen fills the inherited fields.
 * submitRequest copies them into a PublishHelpRequest and maps its result onto the PublishCallback
 * given at construction.
 */
package com.baidu.wenku.findanswer.pubhelp;

import com.baidu.wenku.findanswer.pubhelp.params.BaseRequestParams;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class PublishPresenter extends BaseRequestParams {

    public PublishHelpRequest request;

    public PublishCallback view;

    public PublishPresenter(PublishCallback view) {
        this.view = view;
        request = new PublishHelpRequest();
    }

    public void submitRequest() {
        // Each call copies the current values, so the setters must run before submitRequest.
        request.setIsbn(mIsbn)
                .setAnswerName(answerName)
                .setGrade(grade)
                .setCourse(course)
                .setVersion(mVersion)
                .setImage(mImage);
        request.sendHelpRequest(new ResultCallback() {

            @Override
            public void onSuccess(int statusCode, Object content) {
                view.loadSuccess();
            }

            @Override
            public void onError(int errorNo, Object msg) {
                view.loadFail(errorNo);
            }
        });
    }
}

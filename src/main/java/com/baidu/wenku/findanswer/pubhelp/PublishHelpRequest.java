/*
 * Sends a help request and turns the server reply into a ResultCallback outcome. Callers set the
 * fields inherited from BaseRequestParams first. sendHelpRequest copies them into a
 * PubHelpRequest, which supplies the URL and form parameters for an asynchronous POST. The reply's
 * status.code decides the outcome: zero is success and any other code is passed on as the error
 * number. A transport failure or an unreadable reply is reported as -1.
 */
package com.baidu.wenku.findanswer.pubhelp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.findanswer.pubhelp.params.BaseRequestParams;
import com.baidu.wenku.findanswer.pubhelp.params.PubHelpRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class PublishHelpRequest extends BaseRequestParams {
    public void sendHelpRequest(final ResultCallback callback) {
        PubHelpRequest request = new PubHelpRequest();
        // Values are copied at call time, so changing the fields afterwards does not affect this
        // request.
        request.setIsbn(mIsbn)
                .setAnswerName(answerName)
                .setGrade(grade)
                .setCourse(course)
                .setVersion(mVersion)
                .setImage(mImage);

        HttpRequestManager.getInstance()
                .postFormAsync(request.buildRequestUrl(), request.buildFullParamsMap(),
                        new CodedCallback() {
                            @Override
                            public void onSuccess(int statusCode, String content) {
                                LogUtils2.d("--发布求助--------------------成功");
                                try {
                                    JSONObject jsonObject = JSON.parseObject(content);
                                    // Example: a reply of {"status":{"code":995}} gives errno 995
                                    // and onError(995, null). A reply without a status object
                                    // throws here and ends in the catch below.
                                    int errno = jsonObject.getJSONObject("status").getIntValue("code");

                                    if (errno == 0) {
                                        callback.onSuccess(0, null);

                                    } else {
                                        callback.onError(errno, null);
                                    }
                                } catch (Exception e) {
                                    callback.onError(-1, null);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String content) {
                                // The caller gets the same -1 as for an unreadable reply, so the
                                // two cases cannot be told apart.
                                super.onFailure(statusCode, content);
                                callback.onError(-1, null);
                            }
                        });
    }

}

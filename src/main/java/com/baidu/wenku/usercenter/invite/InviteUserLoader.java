/*
 * Fetches the user's invitation data. InviteRequest supplies the URL and the common parameter map,
 * and HttpRequestManager sends the request asynchronously. On success, the response text is parsed
 * into an InviteUserBean in a background task, and the bean is handed to the listener on the UI
 * thread. A parse failure is reported through onFailed instead. The listener may be null, and
 * results are then dropped.
 */
package com.baidu.wenku.usercenter.invite;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.usercenter.entity.InviteUserBean;
import com.baidu.wenku.usercenter.request.InviteRequest;

public class InviteUserLoader {
    public void load(final IBasicDataLoadListener<InviteUserBean, String> listener) {
        InviteRequest request = new InviteRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (LoadCallback) new CodedCallback() {
            public void onSuccess(final int code, final String response) {
                // Parse off the UI thread, then deliver the result on the UI thread
                TaskExecutor2.executeTask(new Runnable() {
                    public void run() {
                        try {
                            // Any exception from parsing, such as malformed JSON, is caught below,
                            // so the listener gets onFailed instead of the exception reaching the
                            // network callback.
                            final InviteUserBean bean = (InviteUserBean) JSON.parseObject(response, InviteUserBean.class);

                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                public void run() {
                                    if (listener != null) {
                                        listener.onSuccess(bean);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();

                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                public void run() {
                                    if (listener != null) {
                                        // The code from the successful response is passed on with
                                        // an empty message, so a parse error reaches the listener
                                        // carrying a success code.
                                        listener.onFailed(code, "");
                                    }
                                }
                            });
                        }
                    }
                });
            }

            public void onFailure(int code, String error) {
                if (listener != null) {
                    // Network failures go to the listener directly inside this callback, without
                    // the TaskExecutor2 steps used on the success path.
                    listener.onFailed(code, error);
                }
            }
        });
    }
}

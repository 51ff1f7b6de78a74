/*
 * Requests an author's follow state through an async GET built by AuthorActionRequest from the
 * author id and action. It delivers either the parsed FollowEntity or a failure to the caller's
 * listener.
 */
package com.baidu.wenku.h5module.model;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.h5module.model.bean.FollowEntity;
import com.baidu.wenku.h5module.model.request.AuthorActionRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;

public class FollowModel {

    /**
     * Each call creates its own request and callback. The listener may be null, in which case the
     * result is dropped.
     */
    public void loadFollowState(String authorId, String action, final IBasicDataLoadListener<FollowEntity, String> listener){
        final AuthorActionRequest authorActionRequest = new AuthorActionRequest(authorId, action);
        HttpRequestManager.getInstance().getAsync(authorActionRequest.buildRequestUrl(), authorActionRequest.buildFullParamsMap(),
                (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String jsonStr) {
                        // If parsing or onSuccess throws, the error is logged and the listener gets onFailed.
                        try {
                            // The parsed entity is passed on without any check of its fields.
                            FollowEntity followEntity = JSON.parseObject(jsonStr, FollowEntity.class);
                            if (listener != null) {
                                listener.onSuccess(followEntity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onFailed(statusCode, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorString) {
                        if (listener != null) {
                            listener.onFailed(statusCode, errorString);
                        }
                    }
                });
    }

}

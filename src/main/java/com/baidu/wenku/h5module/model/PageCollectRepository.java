/*
 * Sends a collect or cancel-collect GET request for a document through HttpRequestManager and
 * hands the reply to a callback that reports to a ResultCallback. The collect flag picks the path.
 * True sends FeedCollectRequest with the document id and the page collect id, and uses
 * PageCollectCallback. False sends FeedCancelCollectRequest with the document id alone, and uses
 * CollectedPagesCallback. The repository keeps no state, so calls are independent and return
 * before any reply arrives.
 */
package com.baidu.wenku.h5module.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.model.request.FeedCancelCollectRequest;
import com.baidu.wenku.h5module.model.request.FeedCollectRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

/**
 * 文档收藏管理类
 */
public class PageCollectRepository {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public PageCollectRepository() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /* 收藏文档
     * @param docId 文档id
     * @param collectId 单页收藏id
     * @param callback 回调接口
     * @param collect 是否需要收藏
     */
    public void fetchCollectStatus(String docId, String collectId, ResultCallback callback, boolean collect) {
        Interceptable interceptable = $ic;
        // The request below is sent only when no interceptor is set or the intercepted call
        // returns null.
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{docId, collectId, callback, Boolean.valueOf(collect)}) == null) {
            if (collect) {
                FeedCollectRequest request = new FeedCollectRequest(docId, collectId);
                HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (LoadCallback) new PageCollectCallback(this, callback));
            } else {
                // collectId is not used on this path; only docId goes into the cancel request.
                FeedCancelCollectRequest request2 = new FeedCancelCollectRequest(docId);
                HttpRequestManager.getInstance().getAsync(request2.buildRequestUrl(), request2.buildFullParamsMap(), (LoadCallback) new CollectedPagesCallback(this, callback));
            }
        }
    }
}

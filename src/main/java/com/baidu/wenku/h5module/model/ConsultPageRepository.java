/*
 * Implements the consult page model by sending GET requests through HttpRequestManager and leaving
 * each reply to its own callback. checkConsultAvailable sends a FeedCollectRequest for one id and
 * answers through SinglePageCollectCallback. checkConsultAuth sends a FeedCancelCollectRequest for
 * any number of ids and answers through CollectedPagesQueryCallback. loadConsultPageInfo sends a
 * FeedInfoRequest and answers through PageInfoCallback. Each method returns at once and keeps no
 * state between calls, so results reach the listener only through the callbacks.
 */
package com.baidu.wenku.h5module.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.contract.ConsultH5Contract;
import com.baidu.wenku.h5module.model.bean.ConsultPageInfoBean;
import com.baidu.wenku.h5module.model.request.FeedCancelCollectRequest;
import com.baidu.wenku.h5module.model.request.FeedCollectRequest;
import com.baidu.wenku.h5module.model.request.FeedInfoRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.LoadCallback;

public class ConsultPageRepository implements ConsultH5Contract.ConsultH5Model {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public ConsultPageRepository() {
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

    @Override
    public void checkConsultAvailable(String id, ConsultH5Contract.OnConsultReqListener<Boolean, String> listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, id, listener) == null) {
            FeedCollectRequest request = new FeedCollectRequest(id, "0");
            HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (LoadCallback) new SinglePageCollectCallback(this, listener));
        }
    }

    @Override
    public void checkConsultAuth(ConsultH5Contract.OnConsultReqListener<Boolean, String> listener, String... collectIds) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, listener, collectIds) == null) {
            FeedCancelCollectRequest request = new FeedCancelCollectRequest(collectIds);
            HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (LoadCallback) new CollectedPagesQueryCallback(this, listener));
        }
    }

    @Override
    public void loadConsultPageInfo(String uid, String pageId, ConsultH5Contract.OnConsultReqListener<ConsultPageInfoBean.ConsultPageInfo, String> listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048578, this, uid, pageId, listener) == null) {
            FeedInfoRequest request = new FeedInfoRequest(uid, pageId);
            HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (LoadCallback) new PageInfoCallback(this, listener));
        }
    }
}

/*
 * Parses the page info reply for ConsultPageRepository.loadConsultPageInfo and passes either the
 * page info object or an error to an OnConsultReqListener. Unlike the collect callbacks, a
 * rejected or unparsable body is reported through onError, not as a negative success.
 */
package com.baidu.wenku.h5module.model;

import com.alibaba.fastjson.JSON;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.contract.ConsultH5Contract;
import com.baidu.wenku.h5module.model.bean.ConsultPageInfoBean;
import com.baidu.wenku.netcomponent.callback.CodedCallback;

public class PageInfoCallback extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ConsultPageRepository repository;
    /**
     * Must be non-null; every path calls it without a check.
     */
    public ConsultH5Contract.OnConsultReqListener listener;

    public PageInfoCallback(ConsultPageRepository consultPageRepository, ConsultH5Contract.OnConsultReqListener onConsultReqListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            context.initArgs = initArgs;
            initArgs[0] = consultPageRepository;
            initArgs[1] = onConsultReqListener;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.repository = consultPageRepository;
        this.listener = onConsultReqListener;
    }

    @Override
    public void onSuccess(int statusCode, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, str) == null) {
            try {
                ConsultPageInfoBean consultPageInfo = JSON.parseObject(str, ConsultPageInfoBean.class);
                // Any one of four conditions routes to onError: no parsed body, no status, a
                // nonzero status code, or no page info. Example: status code 0 with page info
                // present succeeds, while code 0 with page info missing is an error.
                if (consultPageInfo == null || consultPageInfo.mStatus == null || consultPageInfo.mStatus.mCode != 0 || consultPageInfo.mPageInfo == null) {
                    this.listener.onError(0, "");
                } else {
                    this.listener.onSuccess(consultPageInfo.mPageInfo);
                }
            } catch (Exception e) {
                // Parse errors also go to onError, with 0 and an empty message.
                e.printStackTrace();
                this.listener.onError(0, "");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, str) == null) {
            // Unlike the error path in onSuccess, this passes the raw failure body on as the
            // message, while the code is replaced by 0.
            this.listener.onError(0, str);
        }
    }
}

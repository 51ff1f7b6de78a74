/*
 * Turns the response of ConsultPageRepository.checkConsultAuth into a yes-or-no answer for an
 * OnConsultReqListener. The listener hears true only when the body parses with status code 0 and
 * data status 1. Any other parsed or unparsable body gives false, and a failed request gives
 * onError with 0 and an empty string.
 */
package com.baidu.wenku.h5module.model;

import com.alibaba.fastjson.JSON;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.contract.ConsultH5Contract;
import com.baidu.wenku.h5module.model.bean.ConsultPageCollectResBean;
import com.baidu.wenku.netcomponent.callback.CodedCallback;

public class CollectedPagesQueryCallback extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ConsultPageRepository repository;
    /**
     * Must be non-null: no path checks it before calling it.
     */
    public ConsultH5Contract.OnConsultReqListener listener;

    public CollectedPagesQueryCallback(ConsultPageRepository consultPageRepository, ConsultH5Contract.OnConsultReqListener onConsultReqListener) {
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
                ConsultPageCollectResBean consultPageCollectResBean = JSON.parseObject(str, ConsultPageCollectResBean.class);
                // Example: status code 0 with data status 1 yields true. Code 0 with data status 0
                // yields false, and so does a reply with no data part.
                if (consultPageCollectResBean != null && consultPageCollectResBean.mStatus != null && consultPageCollectResBean.mStatus.mCode == 0
                        && consultPageCollectResBean.mData != null && consultPageCollectResBean.mData.status == 1) {
                    this.listener.onSuccess(true);
                    // The return keeps the false answer below from following the true one.
                    return;
                }
            } catch (Exception e) {
                // Parse errors are logged and then treated like a rejected reply, not like a
                // failed request.
                e.printStackTrace();
            }
            this.listener.onSuccess(false);
        }
    }

    @Override
    public void onFailure(int statusCode, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, str) == null) {
            // The network status code and body are not passed on.
            this.listener.onError(0, "");
        }
    }
}

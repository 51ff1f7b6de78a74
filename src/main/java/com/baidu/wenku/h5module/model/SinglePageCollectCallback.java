/*
 * Answers ConsultPageRepository.checkConsultAvailable with a boolean for an OnConsultReqListener.
 * A body parsed into ConsultPageCollectResBean with status code 0 and data status 1 gives true.
 * Any other body, including one that fails to parse, gives false. A failed request gives onError
 * with 0 and an empty string. Its handling is the same as CollectedPagesQueryCallback's, for a
 * different request.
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

public class SinglePageCollectCallback extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ConsultPageRepository repository;
    /**
     * Called on every path without a null check, so it must be set.
     */
    public ConsultH5Contract.OnConsultReqListener listener;

    public SinglePageCollectCallback(ConsultPageRepository consultPageRepository, ConsultH5Contract.OnConsultReqListener onConsultReqListener) {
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
                // Example: status code 0 with data status 1 gives true. Code 0 with data status 0
                // gives false, and so does a body with no data part.
                if (consultPageCollectResBean != null && consultPageCollectResBean.mStatus != null && consultPageCollectResBean.mStatus.mCode == 0
                        && consultPageCollectResBean.mData != null && consultPageCollectResBean.mData.status == 1) {
                    this.listener.onSuccess(true);
                    // The return stops the false answer below from also being delivered.
                    return;
                }
            } catch (Exception e) {
                // A parse error is logged and then answered as false, not as an error.
                e.printStackTrace();
            }
            this.listener.onSuccess(false);
        }
    }

    @Override
    public void onFailure(int statusCode, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, str) == null) {
            // The network code and body are discarded.
            this.listener.onError(0, "");
        }
    }
}

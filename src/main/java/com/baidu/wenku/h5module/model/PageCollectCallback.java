/*
 * Handles the response of the collect request that PageCollectRepository.fetchCollectStatus sends
 * when collect is true, and reports to a ResultCallback. Only a body that parses into
 * ConsultPageCollectResBean with status code 0 and data status 1 yields onSuccess with the data
 * object. A rejected or unparsable body yields onSuccess with 0 and an empty string, and a failed
 * request yields onError with 0 and an empty string. Its logic matches CollectedPagesCallback,
 * which handles the cancel request.
 */
package com.baidu.wenku.h5module.model;

import com.alibaba.fastjson.JSON;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.model.bean.ConsultPageCollectResBean;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class PageCollectCallback extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public PageCollectRepository repository;
    /**
     * Optional; each call site checks it for null first.
     */
    public ResultCallback callback;

    public PageCollectCallback(PageCollectRepository collectRepository, ResultCallback callback2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            context.initArgs = initArgs;
            initArgs[0] = collectRepository;
            initArgs[1] = callback2;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.repository = collectRepository;
        this.callback = callback2;
    }

    @Override
    public void onSuccess(int statusCode, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, str) == null) {
            try {
                ConsultPageCollectResBean consultPageCollectResBean = JSON.parseObject(str, ConsultPageCollectResBean.class);
                // The short-circuit order lets a reply without a status or data part fall to the
                // fallback below without a NullPointerException. Example: status code 0 with data
                // status 1 succeeds, while data status 2 does not.
                if (consultPageCollectResBean != null && consultPageCollectResBean.mStatus != null && consultPageCollectResBean.mStatus.mCode == 0
                        && consultPageCollectResBean.mData != null && consultPageCollectResBean.mData.status == 1) {
                    if (this.callback != null) {
                        this.callback.onSuccess(consultPageCollectResBean.mStatus.mCode, consultPageCollectResBean.mData);
                    }
                    // The return prevents the fallback reply from also being sent.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A shared fallback for a rejected reply and for a caught exception. It is marked by
            // the empty-string payload in place of the data object.
            ResultCallback resultCallback = this.callback;
            if (resultCallback != null) {
                resultCallback.onSuccess(0, "");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, str) == null) {
            ResultCallback resultCallback = this.callback;
            if (resultCallback != null) {
                // The failure code and body from the network layer are dropped.
                resultCallback.onError(0, "");
            }
        }
    }
}

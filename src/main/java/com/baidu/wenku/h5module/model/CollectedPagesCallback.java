/*
 * Handles the response of the cancel-collect request that PageCollectRepository.fetchCollectStatus
 * sends when collect is false. A reply counts as confirmed only when it parses into
 * ConsultPageCollectResBean with status code 0 and data status 1; the ResultCallback then gets
 * onSuccess with that code and the data object. Any other reply, including unparsable text, still
 * calls onSuccess, but with 0 and an empty string. A transport failure calls onError with 0 and an
 * empty string.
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

public class CollectedPagesCallback extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public PageCollectRepository repository;
    /**
     * May be null; every path checks it before calling.
     */
    public ResultCallback callback;

    public CollectedPagesCallback(PageCollectRepository collectRepository, ResultCallback callback2) {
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
                // The checks run left to right, so a reply missing its status or data part falls
                // through to the generic reply instead of throwing. Example: status code 0 with
                // data status 1 passes, while data status 0 or status code 1 does not.
                if (consultPageCollectResBean != null && consultPageCollectResBean.mStatus != null && consultPageCollectResBean.mStatus.mCode == 0
                        && consultPageCollectResBean.mData != null && consultPageCollectResBean.mData.status == 1) {
                    if (this.callback != null) {
                        // The code passed on is the parsed status code, which is always 0 on this
                        // path.
                        this.callback.onSuccess(consultPageCollectResBean.mStatus.mCode, consultPageCollectResBean.mData);
                    }
                    // Returning here keeps the generic reply below from firing a second time.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached both for a rejected reply and after an exception. The code is 0 in both
            // cases, so only the payload type tells the two results apart: the data object versus
            // an empty string.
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
                // The status code and body from the network layer are dropped; only 0 and an empty
                // message are passed on.
                resultCallback.onError(0, "");
            }
        }
    }
}

/*
 * Fetches the business ad configuration and hands the parsed BusinessAdEntity to a caller-supplied
 * listener. loadAds builds the URL and parameters with AdRequestBuilder and issues an asynchronous
 * request through HttpRequestManager.getAsync. In the callback it parses the response body with
 * fastjson. Parse errors become a failure with code -1, and failures reported to onFailure pass
 * their code and message straight to listener.onFailed.
 */
package com.baidu.wenku.adscomponent.business.model;

import com.alibaba.fastjson.JSON;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.adscomponent.business.request.AdRequestBuilder;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class AdsRepository {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public AdsRepository() {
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

    /**
     * Returns at once; the listener is called later from the HTTP callback. A null listener is
     * allowed, in which case the response is only logged.
     */
    public void loadAds(final IBasicDataLoadListener<BusinessAdEntity, String> listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, listener) == null) {
            // Built anew for every call, so nothing about the request is shared between loads.
            AdRequestBuilder builder = new AdRequestBuilder();
            HttpRequestManager.getInstance().getAsync(builder.buildRequestUrl(), builder.buildFullParamsMap(),
                    (LoadCallback) new CodedCallback() {
                        public static Interceptable $ic;
                        public transient FieldHolder $fh;

                        @Override
                        public void onSuccess(int code, String message) {
                            Interceptable interceptable2 = $ic;
                            if (interceptable2 == null ||
                                    interceptable2.invokeIL(1048577, this, code, message) == null) {
                                LogUtils2.d("onSuccess:" + message);
                                // The try also covers listener.onSuccess, so an exception thrown
                                // by the listener is reported back to it as onFailed with code -1
                                // after onSuccess has already run.
                                try {
                                    BusinessAdEntity adsEntity = JSON.parseObject(message, BusinessAdEntity.class);
                                    if (listener != null) {
                                        listener.onSuccess(adsEntity);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Routed through onFailure so the failure is logged and
                                    // forwarded the same way as a network failure; e.getMessage()
                                    // can be null.
                                    onFailure(-1, e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            Interceptable interceptable2 = $ic;
                            if (interceptable2 == null ||
                                    interceptable2.invokeIL(1048576, this, code, message) == null) {
                                LogUtils2.d("onFailure:" + message);
                                if (listener != null) {
                                    listener.onFailed(code, message);
                                }
                            }
                        }
                    });
        }
    }
}

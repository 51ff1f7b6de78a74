/*
 * Fetches the extra-buy goods info for one goods id and type and delivers it as an ExtraBuyInfo.
 * loadExtraBuyInfo builds a UnionVipGoodsInfoRequest and sends it through the shared
 * HttpRequestManager's asynchronous GET. An anonymous CodedCallback then parses the body and
 * reports to the caller's ResultCallback. Every failure path, including an unparseable body, ends
 * in that callback's onError.
 */
package com.baidu.wenku.paywizardservicecomponent.strict.model;

import com.alibaba.fastjson.JSON;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class ExtraBuyInfoModel {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public ExtraBuyInfoModel() {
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

    public void loadExtraBuyInfo(String goodsId, String goodsType, final ResultCallback callback) {
        Interceptable interceptable = $ic;
        // A non-null result from the interceptor replaces the whole load, and no request is sent.
        if (interceptable == null || interceptable.invokeLLL(1048576, this, goodsId, goodsType, callback) == null) {
            UnionVipGoodsInfoRequest request = new UnionVipGoodsInfoRequest(goodsId, goodsType);
            HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), new CodedCallback() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, responseBody) == null) {
                        ExtraBuyInfo response;
                        try {
                            // Parse errors are caught as Throwable so no exception escapes into
                            // the network callback. For example, statusCode 200 with a body that
                            // is not valid JSON ends as callback.onError(200, "").
                            response = JSON.parseObject(responseBody, ExtraBuyInfo.class);
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                            onFailure(statusCode, "");
                            return;
                        }
                        // A null parse result is treated like a failure. The status object inside
                        // the body is not examined, so any parsed response reaches onSuccess
                        // whatever its code.
                        if (response != null) {
                            // With a null callback the request still runs, and its result is
                            // dropped.
                            if (callback != null) {
                                callback.onSuccess(statusCode, response);
                            }
                        } else {
                            onFailure(statusCode, "");
                        }
                    }
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048576, this, errCode, msg) == null) {
                        if (callback != null) {
                            callback.onError(errCode, msg);
                        }
                    }
                }
            });
        }
    }
}

/*
 * Sends the two invite-code requests through HttpRequestManager.getAsync and turns each raw reply
 * into calls on an IBasicDataLoadListener. requestInvite targets the code-info path and parses any
 * non-empty body straight into InviteEntity. requestAssist targets the bind path and first checks
 * the status.code field, treating any non-zero value as a failure that carries status.msg. Both
 * build the URL and parameters through InviteRequest2 from the server base, the path and the code,
 * and map parse exceptions and transport failures onto listener.onFailed.
 */
package com.baidu.wenku.newscanmodule.invite;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class InviteRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Same interceptor hand-off as the other constructors here: with flag bit 1 set, init is
     * delegated to invokeInitBody; otherwise nothing else runs.
     */
    public InviteRequest() {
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
     * Looks up the given code; the listener may be null, in which case results are only logged.
     */
    public void requestInvite(String code, final IBasicDataLoadListener<InviteEntity, String> listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, code, listener) == null) {
            String url = ApiUrls.Urls.SERVER + ApiUrls.Urls.getInfoByCodePath;
            // InviteRequest2 combines the endpoint URL with the code, and its built URL and full
            // parameter map are what getAsync sends.
            InviteRequest2 request = new InviteRequest2(url, code);
            HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (LoadCallback) new CodedCallback() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onSuccess(int statusCode, String response) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, response) == null) {
                        LogUtils2.d("邀请码", "请求成功数据:onSuccess:" + response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // fastjson maps the JSON body onto InviteEntity; a malformed body
                                // throws and is reported as onFailed(-1, "").
                                InviteEntity entity = JSON.parseObject(response, InviteEntity.class);
                                if (listener != null) {
                                    listener.onSuccess(entity);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (listener != null) {
                                    listener.onFailed(-1, "");
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {
                    // The base CodedCallback handling runs first; then the failure is logged and
                    // passed on with the same status code and message.
                    super.onFailure(statusCode, errorMsg);
                    LogUtils2.d("邀请码", "请求失败errorMsg:" + errorMsg);
                    if (listener != null) {
                        listener.onFailed(statusCode, errorMsg);
                    }
                }
            });
        }
    }

    /**
     * Submits the code for binding. Unlike requestInvite, success depends on the status.code field
     * inside the body, not only on the HTTP outcome.
     */
    public void requestAssist(String code, final IBasicDataLoadListener<InviteEntity, String> listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, code, listener) == null) {
            String url = ApiUrls.Urls.SERVER + ApiUrls.Urls.inviteBindPath;
            InviteRequest2 request = new InviteRequest2(url, code);
            HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (LoadCallback) new CodedCallback() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onSuccess(int statusCode, String response) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, response) == null) {
                        LogUtils2.d("邀请码", "助力接口请求成功:onSuccess:" + response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // Reads status.code and status.msg from the body. A body without a
                                // status object makes getJSONObject return null and the next call
                                // throw, which the catch below turns into the fixed error message.
                                JSONObject object = JSON.parseObject(response);
                                int resultCode = object.getJSONObject("status").getIntValue("code");
                                String message = object.getJSONObject("status").getString("msg");
                                // Example: {"status":{"code":0}} is parsed again as InviteEntity
                                // and delivered to onSuccess, while
                                // {"status":{"code":2,"msg":"m"}} becomes onFailed(-1, "m").
                                if (resultCode != 0) {
                                    listener.onFailed(-1, message);
                                } else {
                                    InviteEntity entity = JSON.parseObject(response, InviteEntity.class);
                                    if (listener != null) {
                                        listener.onSuccess(entity);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (listener != null) {
                                    // Any parse or field error yields statusCode -1 and a fixed
                                    // user-facing message, which checkAssist shows as a toast.
                                    listener.onFailed(-1, "邀请码错误，请检查后重试");
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, errorMsg) == null) {
                        // Transport or HTTP failures keep their own status code and message when
                        // passed to the listener.
                        super.onFailure(statusCode, errorMsg);
                        LogUtils2.d("邀请码", "助力接口返回失败errorMsg:" + errorMsg);
                        if (listener != null) {
                            listener.onFailed(statusCode, errorMsg);
                        }

                    }
                }
            });
        }
    }
}

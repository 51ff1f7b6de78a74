/*
 * Wraps three asynchronous GET calls whose results are reported to a ParamsBaseListener:
 * refreshing an image verification code, claiming a task reward, and a spam check for a document.
 * Each method builds its URL and parameters from a request object and hands them to the shared
 * HttpRequestManager with an anonymous CodedCallback. The callback parses the response with
 * fastjson and maps it onto listener.onSuccess, listener.onError or listener.setParams. Every
 * failure path that does not carry a server code reports onError(-1, -1). Each method and callback
 * first consults the static $ic hook, and runs its own body only when that hook is null or returns
 * null.
 */
package com.baidu.wenku.h5module.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.h5module.model.bean.GetRewardsBean;
import com.baidu.wenku.h5module.model.bean.VCodeRefreshBean;
import com.baidu.wenku.h5module.model.request.ReadTaskGoodsRequest;
import com.baidu.wenku.h5module.model.request.TaskVerifyRequest;
import com.baidu.wenku.h5module.model.request.VCodeRefreshRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public class H5ApiModel {
    /**
     * Consulted at the start of every method. When it is set and its invoke call returns a
     * non-null result, the method's own body is skipped entirely.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Sends the refresh request and reports a two-element String array to the listener on success.
     * It reports onError(-1, -1) on any failure.
     */
    public void refreshVCode(final ParamsBaseListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, listener) == null) {
            VCodeRefreshRequest request = new VCodeRefreshRequest();
            HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(),
                    request.buildVCodeRefreshParams(), (LoadCallback) new CodedCallback() {
                        public static Interceptable $ic;

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            Interceptable interceptable = $ic;
                            if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, response) == null) {
                                // The request is still sent when no listener is given, but the
                                // outcome is then discarded.
                                if (listener == null) {
                                    return;
                                }
                                try {
                                    VCodeRefreshBean mVCodeRefreshBean = JSON.parseObject(response, VCodeRefreshBean.class);
                                    // Only a parsed body whose data block is present with errNo 0
                                    // counts as success. A body with errNo 3, for example, goes to
                                    // onError(-1, -1) just like a missing data block.
                                    if (mVCodeRefreshBean == null || mVCodeRefreshBean.data == null || mVCodeRefreshBean.data.errNo != 0) {
                                        listener.onError(-1, -1);
                                        return;
                                    }
                                    // The listener receives the image URL at index 0 and the code
                                    // string at index 1, so readers must index the array in that
                                    // order.
                                    String[] vcode = new String[]{mVCodeRefreshBean.data.imgUrl, mVCodeRefreshBean.data.vcodeStr};
                                    listener.onSuccess(mVCodeRefreshBean.data.errNo, vcode);
                                } catch (Exception e) {
                                    // Malformed JSON or a type mismatch from parsing ends here
                                    // rather than escaping the network callback.
                                    listener.onError(-1, -1);
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String response) {
                            Interceptable interceptable = $ic;
                            if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, response) == null) {
                                if (listener == null) {
                                    return;
                                }
                                listener.onError(-1, -1);
                            }
                        }
                    });
        }
    }

    /**
     * Asks the server to verify a completed task for the given sid, document, goods id and sign
     * token. When the server reports a granted reward, the listener receives the ticket count.
     */
    public void getRewards(String sid, String docId, String goodId, String signtoken, final ParamsBaseListener
            listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLLL(1048576, this, sid, docId, goodId, signtoken,
                listener) == null) {
            TaskVerifyRequest mTaskVerifyRequest = new TaskVerifyRequest();
            HttpRequestManager.getInstance().getAsync(mTaskVerifyRequest.buildRequestUrl(),
                    mTaskVerifyRequest.buildTaskVerifyParams(sid, docId, goodId, signtoken),
                    (LoadCallback) new CodedCallback() {
                        public static Interceptable $ic;

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            Interceptable interceptable = $ic;
                            if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode,
                                    response) == null) {
                                if (listener == null) {
                                    return;
                                }
                                try {
                                    LogUtils2.d(response);
                                    GetRewardsBean bean = JSON.parseObject(response, GetRewardsBean.class);
                                    // A response with status true and ticketNum "5" becomes
                                    // onSuccess(0, 5). A null bean or data block, or a non-numeric
                                    // ticketNum, throws and is reported through the catch below.
                                    if (bean.data.status) {
                                        listener.onSuccess(0, Integer.parseInt(bean.data.ticketNum));
                                    } else {
                                        listener.onError(-1, -1);
                                    }
                                } catch (Exception e) {
                                    listener.onError(-1, -1);
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String response) {
                            Interceptable interceptable = $ic;
                            if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode,
                                    response) == null) {
                                if (listener == null) {
                                    return;
                                }
                                listener.onError(-1, -1);
                            }
                        }
                    });
        }
    }

    /**
     * Runs the anti-spam verification for a document and source. Status code 0 becomes
     * onSuccess(0, 0). Code 212361 passes the server's spam_data map, or null, to setParams, and
     * other codes go to onError with the code.
     */
    public void checkSpam(String docId, String src, HashMap<String, String> map, final ParamsBaseListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(1048577, this, docId, src, map, listener) == null) {
            if (map != null && map.containsKey("source")) {
                String source = map.get("source");
            }
            ReadTaskGoodsRequest readTaskGoodsRequest = new ReadTaskGoodsRequest();
            HttpRequestManager.getInstance().getAsync(readTaskGoodsRequest.buildRequestUrl(),
                    readTaskGoodsRequest.buildVerifyParams(docId, src), (LoadCallback) new CodedCallback() {
                        public static Interceptable $ic;

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            Interceptable interceptable = $ic;
                            if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode,
                                    response) == null) {
                                if (listener == null) {
                                    return;
                                }
                                try {
                                    JSONObject data = JSON.parseObject(response);
                                    JSONObject status = data.getJSONObject("status");
                                    if (status != null) {
                                        int code = status.getIntValue("code");
                                        // A JSON status object without a code field reads as 0
                                        // through getIntValue, so it is treated as a pass.
                                        if (code == 0) {
                                            listener.onSuccess(0, 0);
                                        } else if (code == 212361) {
                                            // A data value that is neither an array nor an object,
                                            // such as a plain string, fails this cast. It then
                                            // ends in onError(-1, -1), not in setParams.
                                            JSON dataString = (JSON) data.get("data");
                                            if (dataString instanceof JSONArray) {
                                                throw new JSONException("数据格式不正确");
                                            } else if (dataString instanceof JSONObject) {
                                                JSONObject mapData = (JSONObject) dataString;
                                                // spam_data is serialised and re-parsed into a plain
                                                // Map for the listener. A missing spam_data key
                                                // throws a non-JSON exception, which skips the
                                                // fallback below and reports onError(-1, -1).
                                                Map<String, Object> outerMap = JSON.parseObject(mapData.getJSONObject
                                                        ("spam_data").toJSONString(), Map.class);
                                                // 防刷处理逻辑
                                                listener.setParams(outerMap);
                                            } else {
                                                throw new JSONException("数据缺失");
                                            }
                                        } else {
                                            // The server code is passed through as the second
                                            // argument; code 500, for example, yields onError(-1,
                                            // 500).
                                            listener.onError(-1, code);
                                        }
                                    } else {
                                        listener.onError(-1, -1);
                                    }
                                } catch (Exception e) {
                                    // For JSON errors, including the two thrown above, the
                                    // response is parsed again. If it still carries code 212361,
                                    // the listener is told to run its spam handling with no
                                    // parameters instead of receiving an error.
                                    boolean e1 = e instanceof JSONException;
                                    if (e1) {
                                        try {
                                            JSONObject data = JSONObject.parseObject(response);
                                            JSONObject status = (JSONObject) data.get("status");
                                            if (status != null) {
                                                int code = status.getIntValue("code");
                                                if (code == 212361) {
                                                    listener.setParams(null);
                                                    return;
                                                }
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    // Reached for non-JSON exceptions, for JSON errors whose
                                    // status is not 212361, and when the second parse also fails.
                                    listener.onError(-1, -1);
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String response) {
                            Interceptable interceptable = $ic;
                            if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode,
                                    response) == null) {
                                if (listener == null) {
                                    return;
                                }
                                listener.onError(-1, -1);
                            }
                        }
                    });
        }
    }
}

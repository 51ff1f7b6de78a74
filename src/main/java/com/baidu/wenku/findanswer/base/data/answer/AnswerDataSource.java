/*
 * Fetches answer data from the server asynchronously and hands the parsed result to a
 * ResultCallback. fetchAnswerItem builds an AnswerDetailRequest from the item's bookId and parses
 * the response's data object into a new AnswerItemEntity. It then uses fillMissingFields to set
 * the page count and fill local paths on that entity before delivering it. fetchAnswerUsefulData
 * builds an AnswerTypeRequest and parses the whole response into AnswerUsefulData. Network
 * failures and parse errors both end in onError, and every path checks the callback for null
 * first.
 */
package com.baidu.wenku.findanswer.base.data.answer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.base.data.answer.detail.AnswerDetailRequest;
import com.baidu.wenku.findanswer.base.data.answer.detail.AnswerTypeRequest;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerUsefulData;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class AnswerDataSource {
    /**
     * Shared by all instances; while it is null, no call is intercepted and each method runs the
     * code written here.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public AnswerDataSource() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may replace the constructor body
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
    }

    /**
     * Requires a non-null answerItemEntity, since its bookId is read before any request is made;
     * the callback may be null. The entity delivered on success is the one parsed from the server,
     * not the one passed in.
     */
    public void fetchAnswerItem(final AnswerItemEntity answerItemEntity, final ResultCallback resultCallback) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, answerItemEntity, resultCallback) == null) {
            AnswerDetailRequest answerDetailRequest = new AnswerDetailRequest(answerItemEntity.bookId);
            HttpRequestManager.getInstance().getAsync(answerDetailRequest.buildUrl(), answerDetailRequest.buildMap(), (LoadCallback) new CodedCallback() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onSuccess(int statusCode, final String response) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, response) == null) {
                        try {
                            // Only the data member of the JSON body is mapped to AnswerItemEntity;
                            // if it is absent, getJSONObject gives null and toString throws, which
                            // the catch below turns into onError.
                            AnswerItemEntity detailEntity = (AnswerItemEntity) JSON.parseObject(JSON.parseObject(response).getJSONObject("data").toString(), AnswerItemEntity.class);
                            // Runs inside the try so that a non-numeric pages value, which makes
                            // parseInt throw, is also reported through onError instead of reaching
                            // onSuccess.
                            AnswerDataSource.this.fillMissingFields(answerItemEntity, detailEntity);
                            if (resultCallback != null) {
                                resultCallback.onSuccess(statusCode, detailEntity);
                            }
                        } catch (Throwable throwable) {
                            // Any Throwable, whether from parsing or from the callback's own
                            // onSuccess, is caught here and reported with the same status code and
                            // a fixed message.
                            throwable.printStackTrace();
                            if (resultCallback != null) {
                                resultCallback.onError(statusCode, "错误");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String response) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, response) == null) {
                        ResultCallback callback = resultCallback;
                        if (callback != null) {
                            // The server's status code and raw response text are passed through
                            // unchanged.
                            callback.onError(statusCode, response);
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing if either entity is null. Otherwise it derives totalPage from the pages string,
     * e.g. pages "36" gives totalPage 36, and fills only the local paths that the response left
     * null or empty.
     */
    private void fillMissingFields(AnswerItemEntity answerItemEntity, AnswerItemEntity detailEntity) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeLL(65538, this, answerItemEntity, detailEntity) == null) && detailEntity != null && answerItemEntity != null) {
            // parseInt throws on a null or non-numeric pages string; the caller relies on its
            // catch block for that case.
            detailEntity.totalPage = Integer.parseInt(detailEntity.pages);
            // Keep the locally known paths when the response lacks them
            if (TextUtils.isEmpty(detailEntity.localPath)) {
                detailEntity.localPath = answerItemEntity.localPath;
            }
            if (TextUtils.isEmpty(detailEntity.localCoverPath)) {
                detailEntity.localCoverPath = answerItemEntity.localCoverPath;
            }
        }
    }

    public void fetchAnswerUsefulData(String answerId, String type, final ResultCallback resultCallback) {
        Interceptable interceptable = $ic;
        // type is stored through setType before the URL and map are built, so that buildMap
        // includes it.
        if (interceptable == null || interceptable.invokeLLL(1048577, this, answerId, type, resultCallback) == null) {
            AnswerTypeRequest answerTypeRequest = new AnswerTypeRequest(answerId);
            answerTypeRequest.setType(type);
            HttpRequestManager.getInstance().getAsync(answerTypeRequest.buildUrl(), answerTypeRequest.buildMap(), (LoadCallback) new CodedCallback() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onSuccess(int statusCode, String response) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, response) == null) {
                        try {
                            // Unlike fetchAnswerItem, the whole response body, not its data
                            // member, is mapped onto AnswerUsefulData.
                            AnswerUsefulData answerUsefulData = (AnswerUsefulData) JSON.parseObject(response, AnswerUsefulData.class);
                            if (resultCallback != null) {
                                resultCallback.onSuccess(statusCode, answerUsefulData);
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            if (resultCallback != null) {
                                resultCallback.onError(statusCode, "错误");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String response) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, response) == null) {
                        ResultCallback callback = resultCallback;
                        if (callback != null) {
                            callback.onError(statusCode, response);
                        }
                    }
                }
            });
        }
    }
}

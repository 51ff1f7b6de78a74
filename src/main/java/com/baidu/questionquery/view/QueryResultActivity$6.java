/*
 * Handles the response to queryCount, which asks the server for the remaining searches when a
 * logged-in user has used up the local daily allowance. The JSON body is parsed with fastjson, and
 * the search goes ahead only when the status code is 0 and data.currentSearchTimes is positive. In
 * that case the same ActionRequest is reused to report a consume action. Other response shapes,
 * exceptions and transport failures open the VIP limit dialog, except a body lacking a status
 * object or code key, which returns silently. Calls are first offered to the static Interceptable
 * $ic.
 */
package com.baidu.questionquery.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.questionquery.model.ActionRequest;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;

public class QueryResultActivity$6 extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity this$0;
    /**
     * This is the request that asked for the count; onSuccess changes its action and posts it
     * again.
     */
    public final ActionRequest val$request;

    public QueryResultActivity$6(QueryResultActivity queryResultActivity, ActionRequest actionRequest) {
        this.this$0 = queryResultActivity;
        this.val$request = actionRequest;
        if ($ic != null) {
            InitContext initContextNewInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[2];
            initContextNewInitContext.initArgs = objArr;
            objArr[0] = queryResultActivity;
            objArr[1] = actionRequest;
            InitContext initContext = initContextNewInitContext;
            $ic.invokeUnInit(65536, initContext);
            int i = initContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                initContext.thisArg = this;
                $ic.invokeInitBody(65536, initContext);
            }
        }
    }

    @Override
    public void onSuccess(int i, String str) {
        if ($ic == null || $ic.invokeIL(1048577, this, i, str) == null) {
            try {
                JSONObject response = JSON.parseObject(str);
                if (response != null) {
                    JSONObject status = response.getJSONObject("status");
                    // A missing status object or code key ends handling with no dialog and no
                    // search, leaving the screen as it was.
                    if (status == null || !status.containsKey("code")) {
                        return;
                    }
                    // A code key whose value is null makes intValue throw, and the catch below
                    // turns that into the dialog.
                    if (status.getInteger("code").intValue() == 0) {
                        JSONObject data = response.getJSONObject("data");
                        if (data == null || !data.containsKey("currentSearchTimes")) {
                            QueryResultActivity.openVipLimitDialog(this.this$0);
                            return;
                        }
                        // Zero or fewer remaining searches counts as exhausted. For example,
                        // currentSearchTimes 1 lets this query run, while 0 opens the dialog.
                        if (data.getInteger("currentSearchTimes").intValue() <= 0) {
                            QueryResultActivity.openVipLimitDialog(this.this$0);
                            return;
                        }
                        // The search, the local count increment and persistence all happen before
                        // the consume request is posted. The local counter therefore moves
                        // whatever that request's outcome is.
                        QueryResultActivity.getQueryPresenter(this.this$0).searchWord(QueryResultActivity.getImagePath(this.this$0));
                        QueryResultActivity.incrementQueryCount(this.this$0);
                        this.this$0.saveQuerySetting();
                        this.val$request.setAction("consume");
                        // The request is posted without a tag or callback, so its result is not
                        // observed here.
                        HttpRequestManager.getInstance().postFormAsyncTagged(null, this.val$request.buildRequestUrl(), this.val$request.buildFullParamsMap(), null, true);
                        return;
                    }
                    QueryResultActivity.openVipLimitDialog(this.this$0);
                    return;
                }
                QueryResultActivity.openVipLimitDialog(this.this$0);
            } catch (Exception e) {
                QueryResultActivity.openVipLimitDialog(this.this$0);
            }
        }
    }

    @Override
    public void onFailure(int i, String str) {
        if ($ic == null || $ic.invokeIL(1048576, this, i, str) == null) {
            // The base handler runs first, and then the dialog is shown for any failure code.
            super.onFailure(i, str);
            QueryResultActivity.openVipLimitDialog(this.this$0);
        }
    }
}

/*
 * Handles the asynchronous reply to the link-map request. It keeps the model, the request action
 * and the context passed at construction, extracts the scene's data from the response and hands it
 * to the model for storage. When the static hook returns a result, construction or handling is
 * skipped.
 */
package com.baidu.wenku.uniformbusinesscomponent.config;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class LinkMapConfigModel$1 extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LinkMapConfigModel this$0;
    public LinkMapConfigReqAction val$action;
    public Context val$context;

    public LinkMapConfigModel$1(LinkMapConfigModel model, LinkMapConfigReqAction action, Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[3];
            initContext.initArgs = args;
            args[0] = model;
            args[1] = action;
            args[2] = context;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = model;
        this.val$action = action;
        this.val$context = context;
    }

    /**
     * The action's scene id selects which part of the response is extracted, so it matches the
     * scene used to build the request body. An empty extraction returns early, which leaves any
     * previously stored config in place instead of overwriting it with nothing.
     */
    @Override
    public void onSuccess(int code, String response) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, code, response) == null) {
            String parseSearchItemData = SearchResultParser.parseSearchItemData(response, this.val$action.getSceneId());
            if (TextUtils.isEmpty(parseSearchItemData)) {
                return;
            }
            this.this$0.putConfigString(this.val$context, parseSearchItemData);
        }
    }
}

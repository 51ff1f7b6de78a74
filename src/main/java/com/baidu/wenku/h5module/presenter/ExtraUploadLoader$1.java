/*
 * Callback that turns the uploader's response into a call on the presenter's ExtraBuyCallback. A
 * status-zero response with a data bean passes its trade id on as success. Any other ExtraUpload,
 * and any reported error, ends in getExtraUploadFail, because onSuccess hands rejected responses
 * to onError.
 */
package com.baidu.wenku.h5module.presenter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.model.extra.ExtraUpload;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class ExtraUploadLoader$1 extends ResultCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ExtraUploadLoader loader;

    public ExtraUploadLoader$1(ExtraUploadLoader extraUploadLoader) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hot-fix hook: a patch may take over the constructor body
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = extraUploadLoader;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.loader = extraUploadLoader;
    }

    @Override // com.baidu.wenku.uniformservicecomponent.ResultCallback
    public void onSuccess(int i, Object obj) {
        Interceptable interceptable = $ic;
        // A null or non-ExtraUpload result returns without calling either view method.
        if ((interceptable == null || interceptable.invokeIL(1048577, this, i, obj) == null) && obj != null && (obj instanceof ExtraUpload)) {
            ExtraUpload extraUpload = (ExtraUpload) obj;
            // For example, mCode 1, a null mStatus or a null dataBean each fall through to
            // onError(-1, "").
            if (extraUpload.mStatus != null && extraUpload.mStatus.mCode == 0 && extraUpload.dataBean != null) {
                if (ExtraUploadLoader.getView(this.loader) != null) {
                    ExtraUploadLoader.getView(this.loader).getExtraUploadSuccess(extraUpload.dataBean.tradeId);
                    return;
                }
                // A success that arrives with no view is dropped rather than treated as a failure.
                return;
            }
            // Routing through onError means the interceptor check and the null-view check apply
            // just as they do for a transport error.
            onError(-1, "");
        }
    }

    @Override // com.baidu.wenku.uniformservicecomponent.ResultCallback
    public void onError(int i, Object obj) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeIL(1048576, this, i, obj) == null) && ExtraUploadLoader.getView(this.loader) != null) {
            ExtraUploadLoader.getView(this.loader).getExtraUploadFail();
        }
    }
}

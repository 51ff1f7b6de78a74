/*
 * Callback that turns the model's answer to an extra-info request into a call on the presenter's
 * view. A status-zero response with at least one data entry delivers its first entry as success,
 * and a reported error becomes a failure call. The view is read through the presenter's static
 * getView each time a result arrives.
 */
package com.baidu.wenku.h5module.presenter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.model.extra.ExtraInfo;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class ExtraInfoLoader$1 extends ResultCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Presenter that created this callback; its view is the only state this callback reads.
     */
    public ExtraInfoLoader loader;

    public ExtraInfoLoader$1(ExtraInfoLoader extraInfoLoader) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hot-fix hook: a patch may take over the constructor body
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = extraInfoLoader;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // With bit 1 of the flag set, invokeInitBody runs instead, and the loader assignment
            // below is skipped.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.loader = extraInfoLoader;
    }

    @Override // com.baidu.wenku.uniformservicecomponent.ResultCallback
    public void onSuccess(int i, Object obj) {
        Interceptable interceptable = $ic;
        // The body runs only if there is no interceptor or it returns null, and only if the result
        // is an ExtraInfo. A null or any other object is dropped without calling onError.
        if ((interceptable == null || interceptable.invokeIL(1048577, this, i, obj) == null) && obj != null && (obj instanceof ExtraInfo)) {
            ExtraInfo extraInfo = (ExtraInfo) obj;
            // All five checks must pass. For example, mCode 0 with an empty mData list notifies
            // neither success nor failure, and only entry 0 is passed on even when more exist.
            if (extraInfo.mStatus != null && extraInfo.mStatus.mCode == 0 && extraInfo.mData != null && extraInfo.mData.size() > 0 && ExtraInfoLoader.getView(this.loader) != null) {
                ExtraInfoLoader.getView(this.loader).getExtraInfoSuccess(extraInfo.mData.get(0));
            }
        }
    }

    @Override // com.baidu.wenku.uniformservicecomponent.ResultCallback
    public void onError(int i, Object obj) {
        Interceptable interceptable = $ic;
        // Failure is reported only when the view is non-null, and neither the code nor the payload
        // is passed on.
        if ((interceptable == null || interceptable.invokeIL(1048576, this, i, obj) == null) && ExtraInfoLoader.getView(this.loader) != null) {
            ExtraInfoLoader.getView(this.loader).getExtraInfoFail();
        }
    }
}

/*
 * Handles the response of the cancel-status form post started by
 * CancelStatusChecker.checkCancelStatus and turns it into one of two listener notices. A reply
 * counts as cancelled only when its top-level status code is 0 and data.cancel_status is true;
 * then a CancelSuccessRunnable, which reads this callback's listener, is posted to the UI thread.
 * Every other outcome, including parse errors and transport failures, goes back through
 * CancelStatusChecker.notifyCancelFailed, which posts a CancelFailureRunnable to the UI thread.
 */
package com.baidu.wenku.h5module.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class CancelStatusCallback extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Used to post failure notices and must be non-null, because notifyCancelFailed calls a method
     * on it.
     */
    public CancelStatusChecker checker;
    /**
     * Read directly by CancelSuccessRunnable when it runs. It may be null, since both runnables
     * check it before calling.
     */
    public CancelStatusChecker.CancelStatusListener listener;

    /**
     * Stores the checker and listener unless an active interceptor builds the object instead.
     */
    public CancelStatusCallback(CancelStatusChecker cancelStatusChecker, CancelStatusChecker.CancelStatusListener cancelStatusListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            context.initArgs = initArgs;
            initArgs[0] = cancelStatusChecker;
            initArgs[1] = cancelStatusListener;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.checker = cancelStatusChecker;
        this.listener = cancelStatusListener;
    }

    @Override
    public void onSuccess(int statusCode, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, str) == null) {
            try {
                // The body is parsed twice: once into BasicErrorModel for the status code, and
                // once as a raw JSONObject to reach data. If data is absent or the status part is
                // missing, the lines below throw and the catch reports a failure.
                BasicErrorModel basicErrorModel = JSON.parseObject(str, BasicErrorModel.class);
                JSONObject dataObject = JSON.parseObject(str).getJSONObject("data");
                boolean cancelStatus = false;
                // cancel_status defaults to false when the key is absent. If the key is present
                // but null, unboxing throws and the catch reports a failure.
                if (dataObject.containsKey("cancel_status")) {
                    cancelStatus = dataObject.getBoolean("cancel_status").booleanValue();
                }
                // Example: status code 0 with cancel_status true posts the success runnable. Code
                // 0 with cancel_status false, or any nonzero code, reports a failure.
                if (basicErrorModel.mStatus.mCode == 0 && cancelStatus) {
                    TaskExecutor2.runTaskOnUiThread(new CancelSuccessRunnable(this));
                } else {
                    CancelStatusChecker.notifyCancelFailed(this.checker, this.listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CancelStatusChecker.notifyCancelFailed(this.checker, this.listener);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String str) {
        Interceptable interceptable = $ic;
        // The base class failure handling runs first; then the failure is posted to the listener
        // on the UI thread.
        if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, str) == null) {
            super.onFailure(statusCode, str);
            CancelStatusChecker.notifyCancelFailed(this.checker, this.listener);
        }
    }
}

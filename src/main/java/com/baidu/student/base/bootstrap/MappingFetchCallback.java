/*
 * Receives the result of the mapping request started by
 * HttpsMappingManager.fetchMappingFromServer. On success it schedules a MappingSaveTask with the
 * response body; on failure it defers to CodedCallback.
 */
package com.baidu.student.base.bootstrap;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class MappingFetchCallback extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The manager whose fetch created this callback; MappingSaveTask reaches it through this
     * field.
     */
    public HttpsMappingManager manager;

    public MappingFetchCallback(HttpsMappingManager httpsMappingManager) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            context.initArgs = initArgs;
            initArgs[0] = httpsMappingManager;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.manager = httpsMappingManager;
    }

    @Override
    public void onFailure(int code, String message) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, code, message) == null) {
            // Nothing here retries the request or touches the saved file, so the previously saved
            // table stays in use.
            super.onFailure(code, message);
        }
    }

    @Override
    public void onSuccess(int code, String response) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, code, response) == null) {
            // The code is not checked: any body that reaches onSuccess is saved as the new table.
            // The save runs in a task handed to TaskExecutor2, not inside this callback.
            TaskExecutor2.executeTask(new MappingSaveTask(this, response));
        }
    }
}

/*
 * Saves a fetched mapping response and then applies it. It runs as a Runnable submitted by
 * MappingFetchCallback.
 */
package com.baidu.student.base.bootstrap;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class MappingSaveTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public MappingFetchCallback callback;
    /**
     * The raw response body, written to the file unchanged.
     */
    public String response;

    public MappingSaveTask(MappingFetchCallback mappingFetchCallback, String response) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            context.initArgs = initArgs;
            initArgs[0] = mappingFetchCallback;
            initArgs[1] = response;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Both fields stay unset when the interceptor takes over construction.
        this.callback = mappingFetchCallback;
        this.response = response;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The write must come first. applyMappingTable rereads the file, so swapping these two
            // calls would push the previous table instead of this response.
            this.callback.manager.writeMappingFile(this.response);
            HttpsMappingManager.applyMappingTable(this.callback.manager);
        }
    }
}

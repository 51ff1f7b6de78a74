/*
 * Holds the outcome of an upload as a success flag and an optional message, which callers read
 * back through isSuccess and getMessage. Every constructor and accessor first checks the static
 * interceptor $ic. When $ic is set, it may take over construction or supply the return value. The
 * plain field logic runs only when $ic is null or declines.
 */
package com.baidu.searchbox.aperf.bosuploader.result;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class UploadResult {
    /**
     * Shared by all instances; while it is null, every constructor and accessor runs its own body
     * directly.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Defaults to true, so a result built with no arguments reports success.
     */
    public boolean mSuccess;
    public String message;

    public UploadResult() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When bit 1 of the flag set by invokeUnInit is on, invokeInitBody builds the object
            // and the constructor returns early. The field defaults below are then skipped, so
            // mSuccess stays at the JVM default false unless the interceptor sets it.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mSuccess = true;
        this.message = null;
    }

    public UploadResult(boolean isSuccess) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = isSuccess;
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        // Defaults are applied first and then overwritten, so new UploadResult(false) ends with
        // mSuccess false and message null.
        this.mSuccess = true;
        this.message = null;
        this.mSuccess = isSuccess;
    }

    public UploadResult(boolean isSuccess, String message) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[2];
            context.initArgs = os;
            os[0] = isSuccess;
            os[1] = message;
            interceptable.invokeUnInit(65538, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65538, context);
                return;
            }
        }
        this.mSuccess = true;
        this.message = null;
        this.mSuccess = isSuccess;
        // A null message is accepted and matches the default used by the other constructors.
        this.message = message;
    }

    public boolean isSuccess() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            // A null result means the interceptor declined, so the stored field is returned
            // instead.
            if (result != null) {
                return result.booleanValue;
            }
        }
        return this.mSuccess;
    }

    public String getMessage() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return this.message;
    }
}

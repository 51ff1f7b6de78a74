/*
 * Keeps one selection flag for a list item, read through isChecked and written through setChecked.
 * Each method first offers the call to the static interceptor $ic and runs its own body only when
 * $ic is null or returns null. The constructor skips its body only when the interceptor's flag has
 * bit 1 set.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.model.bean;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CheckableBean {
    /**
     * While null, every member below runs its own body; once set, each call is offered to it
     * first.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public boolean checked;

    public CheckableBean() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Bit 1 of the flag means the interceptor runs the constructor body itself, so the
            // default below is not applied here.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Every item starts unselected; selection is changed only through setChecked.
        this.checked = false;
    }

    public boolean isChecked() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return this.checked;
    }

    public void setChecked(boolean checked2) {
        Interceptable interceptable = $ic;
        // A non-null result from invokeZ means the interceptor handled the call, so the field is
        // not written here.
        if (interceptable == null || interceptable.invokeZ(1048577, this, checked2) == null) {
            this.checked = checked2;
        }
    }
}

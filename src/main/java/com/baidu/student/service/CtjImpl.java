/*
 * Forwards each ICtj action-logging call to the CtjManager singleton and, on refresh, pushes the
 * current passport uid into it. Every method first checks the static $ic interceptor. When $ic is
 * set and its invoke call returns a non-null result, that result replaces the method and the
 * forwarding is skipped.
 */
package com.baidu.student.service;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.ctjservicecomponent.CtjManager;

import java.util.HashMap;

import service.interfaces.ICtj;
import service.passport.utils.PassportManager;

public class CtjImpl implements ICtj {
    /**
     * Static interceptor shared by all instances; while it is null, every method runs its own
     * body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * With $ic set, the interceptor runs its pre-init step, and if bit 1 of the returned flag is
     * set it also runs its init body with this instance as thisArg.
     */
    public CtjImpl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
            }
        }
    }

    @Override // service.interfaces.ICtj
    public void addAct(String type) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, type) == null) {
            CtjManager.getInstance().addAct(type);
        }
    }

    @Override // service.interfaces.ICtj
    public void addAct(String type, Object... data) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, type, data) == null) {
            CtjManager.getInstance().addAct(type, data);
        }
    }

    @Override // service.interfaces.ICtj
    public void addAct(Object... data) {
        Interceptable interceptable = $ic;
        // This varargs-only overload passes an empty string as the type, so the data is logged
        // under a blank type.
        if (interceptable == null || interceptable.invokeL(1048578, this, data) == null) {
            CtjManager.getInstance().addAct("", data);
        }
    }

    @Override // service.interfaces.ICtj
    public HashMap<String, String> getActParams(String type) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Without an interceptor result this yields null; otherwise the result's objValue is cast
        // to HashMap unchecked.
        if (interceptable == null || (invokeL = interceptable.invokeL(1048579, this, type)) == null) {
            return null;
        }
        return (HashMap) invokeL.objValue;
    }

    @Override // service.interfaces.ICtj
    public void refreshUidForCtj() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            // The uid is read at the moment of the call, so later logs carry whatever uid
            // PassportManager held then.
            CtjManager.getInstance().logUpdate("uid", PassportManager.getInstance().getUid());
        }
    }
}

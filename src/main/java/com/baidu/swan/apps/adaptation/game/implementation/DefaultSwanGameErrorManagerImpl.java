/*
 * Provides a default game error recorder whose methods record nothing unless the Titan interceptor
 * in $ic is installed. Each record method hands its arguments to the interceptor and returns
 * whatever it replies, so no error is stored in this object. getErrorReportList reads no local
 * state either: it returns the interceptor's JSONObject, or null when there is no interceptor or
 * no result. The order of calls therefore changes nothing here.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.searchbox.unitedscheme.BindingVariables;
import com.baidu.swan.apps.adaptation.game.interfaces.ISwanGameErrorManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import org.json.JSONObject;

public class DefaultSwanGameErrorManagerImpl implements ISwanGameErrorManager {
    // Titan hotfix hook; when set, it may take over any method of this class.
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Construction follows the same two steps as the other defaults: invokeUnInit fills in the
     * flag, and only when bit 0 is set does invokeInitBody run and the constructor end early.
     */
    public DefaultSwanGameErrorManagerImpl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override
    public void recordJsError(String stack) {
        Interceptable interceptable = $ic;
        // The stack text is neither parsed nor kept; without an interceptor it is discarded.
        if (interceptable == null || interceptable.invokeL(1048581, this, stack) == null) {
            return;
        }
    }

    @Override
    public void recordRequestError(String url, int resCode, String errMsg, boolean requestStarted) {
        Interceptable interceptable = $ic;
        // invokeCommon takes the four arguments packed into an Object array, so resCode and
        // requestStarted are autoboxed to Integer and Boolean before the call.
        if (interceptable == null || interceptable.invokeCommon(1048583, this, new Object[]{url, resCode, errMsg, requestStarted}) == null) {
            return;
        }
    }

    @Override
    public void recordFileError(String fileErrMsg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, fileErrMsg) == null) {
            return;
        }
    }

    @Override
    public void recordLoginError(BindingVariables bindingVariables, String errMsg) {
        Interceptable interceptable = $ic;
        // The binding variables and the message are passed on together. The login, session-check,
        // authorize and user-info recorders all work this way, each with its own constant.
        if (interceptable == null || interceptable.invokeLL(1048582, this, bindingVariables, errMsg) == null) {
            return;
        }
    }

    @Override
    public void recordCheckSessionError(BindingVariables bindingVariables, String errMsg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, bindingVariables, errMsg) == null) {
            return;
        }
    }

    @Override
    public void recordAuthorizeError(BindingVariables authorVariable, String errMsg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, authorVariable, errMsg) == null) {
            return;
        }
    }

    @Override
    public void recordGetUserInfoError(BindingVariables userInfoVariable, String errMsg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048580, this, userInfoVariable, errMsg) == null) {
            return;
        }
    }

    @Override
    public JSONObject getErrorReportList() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                // The cast requires objValue to hold a JSONObject or null.
                return (JSONObject) result.objValue;
            }
        }
        return null;
    }

}

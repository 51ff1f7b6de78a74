/*
 * Reports a failure to the scheme caller when the dialog is canceled. The constructor captures the
 * dispatcher, the callback binding and the request. onCancel sends code 201 with the message
 * "showActionSheet:fail cancel" through SchemeCallbackUtils. Unlike the cancel listeners that
 * return {"type":"cancel"} with status 0, it builds no JSON result. While the static $ic
 * interceptor is set, both methods first offer the call to it.
 */
package com.baidu.swan.facade.scheme;

import android.content.DialogInterface;

import com.baidu.searchbox.unitedscheme.BindingVariables;
import com.baidu.searchbox.unitedscheme.utils.SchemeCallbackUtils;
import com.baidu.searchbox.unitedscheme.UnitedSchemeRequest;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppUnitedSchemeUtilsDispatcher$8 implements DialogInterface.OnCancelListener {
    /**
     * Static and shared by all instances; null leaves both methods on their own bodies.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public SwanAppUnitedSchemeUtilsDispatcher this$0;
    public BindingVariables val$handler;
    public UnitedSchemeRequest val$entity;

    public SwanAppUnitedSchemeUtilsDispatcher$8(SwanAppUnitedSchemeUtilsDispatcher swanAppUnitedSchemeUtilsDispatcher, BindingVariables bindingVariables, UnitedSchemeRequest unitedSchemeRequest) {
        Interceptable interceptable = $ic;
        // Titan hotfix hook: a patch may take over the constructor body
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[3];
            newInitContext.initArgs = initArgs;
            initArgs[0] = swanAppUnitedSchemeUtilsDispatcher;
            initArgs[1] = bindingVariables;
            initArgs[2] = unitedSchemeRequest;
            // If the flag set here has bit 1, the interceptor builds the object through
            // invokeInitBody and the assignments below are skipped.
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int superInitFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // Only the handler and the entity are used later, as the callback target in onCancel.
        this.this$0 = swanAppUnitedSchemeUtilsDispatcher;
        this.val$handler = bindingVariables;
        this.val$entity = unitedSchemeRequest;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        Interceptable interceptable = $ic;
        // A non-null result from invokeL means the interceptor handled the cancel and no failure
        // is sent.
        if (interceptable == null || interceptable.invokeL(1048576, this, dialogInterface) == null) {
            // No JSON object is built, so unlike the listeners that put "type", this path has no
            // exception branch and always sends this one error message.
            SchemeCallbackUtils.callCallback(this.val$handler, this.val$entity, SchemeCallbackUtils.wrapErrorMessage(201, "showActionSheet:fail cancel"));
        }
    }
}

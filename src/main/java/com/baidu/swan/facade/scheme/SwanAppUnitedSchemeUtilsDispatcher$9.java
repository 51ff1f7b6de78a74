/*
 * Reports a failure to the scheme caller when a dialog button bound to this listener is pressed.
 * The constructor captures the dispatcher, the callback binding and the request. onClick sends
 * code 201 with the message "showActionSheet:fail cancel" through SchemeCallbackUtils, the same
 * message the dialog-cancel listener in this group sends, so a button press and a cancel look
 * alike to the caller. While the static $ic interceptor is set, both methods first offer the call
 * to it.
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

public class SwanAppUnitedSchemeUtilsDispatcher$9 implements DialogInterface.OnClickListener {
    /**
     * Shared across instances; when null, no method is redirected.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public SwanAppUnitedSchemeUtilsDispatcher this$0;
    public BindingVariables val$handler;
    public UnitedSchemeRequest val$entity;

    public SwanAppUnitedSchemeUtilsDispatcher$9(SwanAppUnitedSchemeUtilsDispatcher swanAppUnitedSchemeUtilsDispatcher, BindingVariables bindingVariables, UnitedSchemeRequest unitedSchemeRequest) {
        Interceptable interceptable = $ic;
        // Titan hotfix hook: a patch may take over the constructor body
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[3];
            newInitContext.initArgs = initArgs;
            initArgs[0] = swanAppUnitedSchemeUtilsDispatcher;
            initArgs[1] = bindingVariables;
            initArgs[2] = unitedSchemeRequest;
            // Bit 1 of the resulting flag makes the interceptor run the constructor body, and the
            // fields below then stay unset.
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int superInitFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // onClick reads the handler and the entity as the callback target; this$0 is kept but not
        // read.
        this.this$0 = swanAppUnitedSchemeUtilsDispatcher;
        this.val$handler = bindingVariables;
        this.val$entity = unitedSchemeRequest;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        Interceptable interceptable = $ic;
        // A non-null return from invokeLI means the interceptor took the click; the which index is
        // not checked, so every button wired here reports the failure.
        if (interceptable == null || interceptable.invokeLI(1048576, this, dialogInterface, which) == null) {
            // This is a single call with no JSON to build, so there is no exception path, and each
            // click unhandled by the interceptor sends exactly this error.
            SchemeCallbackUtils.callCallback(this.val$handler, this.val$entity, SchemeCallbackUtils.wrapErrorMessage(201, "showActionSheet:fail cancel"));
        }
    }
}

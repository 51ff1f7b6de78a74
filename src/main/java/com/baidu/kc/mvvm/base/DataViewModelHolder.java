/*
 * Wraps a view model through the parent holder and adds one untyped data value, written by setData
 * and read back by getData2; each member first lets the hotfix interceptor in $ic handle the call.
 */
package com.baidu.kc.mvvm.base;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class DataViewModelHolder<VM extends BaseViewModel> extends ViewModelHolder<VM> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    private Object data;

    public DataViewModelHolder(VM model) {
        // startInit has to run inside the this(...) argument list, because Java allows work before
        // the superclass constructor call only there.
        this(model, startInit(model));
    }

    // A non-null context means the hotfix runtime takes over the constructor body and its super arguments
    @SuppressWarnings("unchecked")
    private DataViewModelHolder(VM model, InitContext context) {
        super(context != null ? (VM) context.callArgs[0] : model);
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65536, context);
        }
    }

    /**
     * Returns a context only when $ic is set and the runtime raises bit 1 of the flag; otherwise
     * it returns null and the plain constructor path runs.
     */
    private static InitContext startInit(Object model) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{model};
            interceptable.invokeUnInit(65536, context);
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    public Object getData2() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null interceptor result replaces the stored value; a null result falls through
            // to the field.
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return result.objValue;
            }
        }
        return data;
    }

    public void setData(Object data) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, data) == null) {
            this.data = data;
        }
    }

}

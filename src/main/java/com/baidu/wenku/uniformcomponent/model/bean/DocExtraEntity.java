/*
 * Declares an entity with no data fields of its own. Its constructor only checks the static $ic
 * interceptor, which, when set and the low bit of the context flag is on, runs the construction
 * body on this instance.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class DocExtraEntity {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public DocExtraEntity() {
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
}

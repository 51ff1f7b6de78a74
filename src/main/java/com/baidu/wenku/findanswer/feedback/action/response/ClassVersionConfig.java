/*
 * Holds an integer id and a string name, which fastjson binds to the JSON keys "id" and "name"
 * through the JSONField annotations. Each accessor first offers the call to the static interceptor
 * $ic. When $ic is set and returns a non-null result, a getter returns that result and a setter
 * leaves the field untouched. Otherwise the plain field is read or written. The constructor
 * returns early after the interceptor's init body when bit 1 of its init flag is set.
 */
package com.baidu.wenku.findanswer.feedback.action.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ClassVersionConfig {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The explicit JSON name keeps the key "id" even if the Java field is renamed.
     */
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "name")
    public String name;

    public ClassVersionConfig() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int maskedFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    public String getName() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A null from invokeV falls through to the field, so the interceptor decides the value
        // only when it answers.
        if (!(interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null)) {
            return (String) invokeV.objValue;
        }
        return this.name;
    }

    public void setName(String name) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, name) == null) {
            this.name = name;
        }
    }

    public int getId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null)) {
            return invokeV.intValue;
        }
        return this.id;
    }

    public void setId(int id) {
        Interceptable interceptable = $ic;
        // A non-null result from invokeI means the call was handled, and id keeps its previous
        // value.
        if (interceptable == null || interceptable.invokeI(1048578, this, id) == null) {
            this.id = id;
        }
    }
}

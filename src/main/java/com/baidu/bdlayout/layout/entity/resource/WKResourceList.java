/*
 * Groups resource entries under an int index and keeps them in an ArrayList in the order they are
 * added. The constructor sets the index and creates the empty list. addWKResourceStruct appends to
 * that list, and getResourceMetaDataList returns it. Each call is first offered to the $ic hook.
 */
package com.baidu.bdlayout.layout.entity.resource;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;
import java.util.List;

public class WKResourceList {
    // Titan hotfix hook; when set, calls may be redirected to patched code
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public int index;
    public List<WKResourceMetaStruct> metaStruct;

    public WKResourceList(int index) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[1];
            context.initArgs = args;
            args[0] = index;
            interceptable.invokeUnInit(65536, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // The list is created only on the default path. When the hook takes over construction
        // through bit 0 of the flag, this line does not run.
        metaStruct = new ArrayList<WKResourceMetaStruct>();
        this.index = index;
    }

    public int getIndex() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return index;
    }

    @SuppressWarnings("unchecked")
    public List<WKResourceMetaStruct> getResourceMetaDataList() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return (List<WKResourceMetaStruct>) result.objValue;
            }
        }
        // The live list is returned, not a copy, so callers that add or remove items change this
        // object's contents.
        return metaStruct;
    }

    public void addWKResourceStruct(WKResourceMetaStruct wkResourceMetaStruct) {
        Interceptable interceptable = $ic;
        // With no hook the element is added directly; with a hook it is added only when invokeL
        // returns null. Null and duplicate entries are accepted, as ArrayList allows both.
        if (interceptable == null || interceptable.invokeL(1048576, this, wkResourceMetaStruct) == null) {
            metaStruct.add(wkResourceMetaStruct);
        }
    }
}

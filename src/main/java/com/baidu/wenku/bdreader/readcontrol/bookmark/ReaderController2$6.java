/*
 * Callback that merges the integer-keyed parameter entities loaded by ChapterPageLoader into the
 * controller's shared BCS parameter map. Each load adds to the map rather than replacing it.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.model.ChapterPageLoader;
import com.baidu.wenku.uniformcomponent.model.bean.BcsParamEntity;

import java.util.Map;

public class ReaderController2$6 implements ChapterPageLoader.BcsParamsCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController2 controller;

    public ReaderController2$6(ReaderController2 controller) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{controller};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.controller = controller;
    }

    @Override // com.baidu.wenku.bdreader.base.model.ChapterPageLoader.BcsParamsCallback
    public void onParamsLoaded(Map<Integer, BcsParamEntity> map) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, map) == null) {
            // putAll adds new keys and overwrites existing ones, so the latest entity wins for a
            // repeated key, and keys missing from this load are kept. A null map throws
            // NullPointerException.
            ReaderController2.getBcsParamMap(this.controller).putAll(map);
        }
    }
}

/*
 * Runnable that delivers a loaded SourceDocInfoEntity by calling onSourceLoaded on the callback
 * held by its enclosing WenkuActions$4. Because the call is wrapped in a Runnable, whoever holds
 * it decides when, and on which thread, the delivery runs.
 */
package com.baidu.student.bridge;

import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class WenkuActions$4$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public SourceDocInfoEntity val$entity;
    public WenkuActions$4 this$1;

    public WenkuActions$4$1(WenkuActions$4 wenkuActions$4, SourceDocInfoEntity sourceDocInfoEntity) {
        // Titan hotfix hook: an installed patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[2];
            initContext.initArgs = objArr;
            objArr[0] = wenkuActions$4;
            objArr[1] = sourceDocInfoEntity;
            interceptable.invokeUnInit(65536, initContext);
            int i = initContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$1 = wenkuActions$4;
        this.val$entity = sourceDocInfoEntity;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The callback is read from this$1 when run is called, not at construction, so it is
            // whatever that field holds then. The entity was fixed at construction.
            this.this$1.callback.onSourceLoaded(this.val$entity);
        }
    }
}

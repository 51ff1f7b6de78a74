/*
 * Runnable that, when run, calls startPreviousLayout on the owning LayoutManager, so that call can
 * be posted to a Handler or thread. An installed interceptor that handles run replaces the call.
 */
package com.baidu.bdlayout.layout.manager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * 调用 LayoutManager#refreshRetrieval 的任务
 *
 */
public class RefreshTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /** 所属的排版管理器 */
    public LayoutManager layoutManager;

    public RefreshTask(LayoutManager layoutManager) {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[] { layoutManager };
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.layoutManager = layoutManager;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        // layoutManager is set by the constructor unless an interceptor took over construction, in
        // which case this field is whatever that interceptor left.
        layoutManager.startPreviousLayout();
    }

}

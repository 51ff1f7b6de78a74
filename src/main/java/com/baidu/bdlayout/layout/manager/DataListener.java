/*
 * Receives data events and routes them to the owning LayoutManager by trigger code. One code is
 * saved as a retrieval result, one is saved asynchronously as layout, and one is forwarded
 * unchanged through sendEvent. Events with null data are dropped, and any other code is ignored.
 * When an installed runtime interceptor handles the call, none of this routing runs.
 */
package com.baidu.bdlayout.layout.manager;

import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.Hashtable;

/**
 * 数据事件回调
 *
 */
public class DataListener implements EventHandler2 {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /** 所属的排版管理器 */
    public LayoutManager layoutManager;

    /**
     * When the installed interceptor sets bit 1 of the init flag, it runs its own constructor
     * body, and layoutManager is not assigned here.
     */
    public DataListener(LayoutManager layoutManager) {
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
    public void onEvent(int trigger, Object data) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeIL(1048576, this, trigger, data) != null) {
            return;
        }
        if (data == null) {
            return;
        }
        // Non-null data must be a Hashtable, because the cast runs before the trigger is checked,
        // even for codes that are then ignored.
        @SuppressWarnings("unchecked")
        Hashtable<Object, Object> tableData = (Hashtable<Object, Object>) data;
        if (10140 == trigger) {
            layoutManager.saveRetrievalResult(trigger, tableData);
        } else if (10010 == trigger) {
            layoutManager.saveLayoutAsync(trigger, tableData);
        } else if (10131 == trigger) {
            layoutManager.sendEvent(trigger, data, true);
        }
    }
}

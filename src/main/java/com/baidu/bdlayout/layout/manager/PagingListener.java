/*
 * Receives events from the native layout engine for one PagingEngine and routes them: per-file
 * results go to onLayoutResult, event 10142 sets the mPendingRefresh flag, and event 10122 is
 * passed straight to the engine's own handlers.
 */
package com.baidu.bdlayout.layout.manager;

import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.Hashtable;

public class PagingListener implements EventHandler2 {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public PagingEngine paging;

    public PagingListener(PagingEngine pagingEngine) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            newInitContext.initArgs = initArgs;
            initArgs[0] = pagingEngine;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int mode = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.paging = pagingEngine;
    }

    @Override
    public void onEvent(int eventType, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, eventType, obj) == null) {
            // The cast comes before the type check, so every event delivered here must carry a
            // Hashtable.
            Hashtable hashtable = (Hashtable) obj;
            if (10140 == eventType) {
                this.paging.onLayoutResult(eventType, hashtable);
            } else if (10142 == eventType) {
                // Only a continuous run whose offset is before the last file gets the flag; with 5
                // paths, offset 3 sets it and offset 4 does not.
                if (PagingEngine.isContinuous(this.paging) && PagingEngine.getFileOffset(this.paging) >= 0 && PagingEngine.getFileOffset(this.paging) < PagingEngine.getFilePaths(this.paging).length - 1) {
                    this.paging.mPendingRefresh = true;
                }
            } else if (10122 == eventType) {
                this.paging.dispatchEvent(eventType, obj);
            }
        }
    }
}

/*
 * Page-cache callback that keeps a cached flag for each key in the app's SharedPreferenceCache.
 * Reads and writes use the same key string, so a flag written by setPageCached is what
 * isPageCached later returns for that key. The static $ic interceptor can answer either call
 * first.
 */
package com.baidu.bdreader.controller;

import com.baidu.bdreader.ui.PageCacheCallback;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class ReaderController$5$1 implements PageCacheCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController$5 parent;

    public ReaderController$5$1(ReaderController$5 readerController5) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over construction
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initContext.initArgs = initArgs;
            initArgs[0] = readerController5;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Kept only when no interceptor took over construction.
        this.parent = readerController5;
    }

    @Override // com.baidu.bdreader.ui.PageCacheCallback
    public boolean isPageCached(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, str)) != null) {
            return invokeL.booleanValue;
        }
        // A key that was never written reads as false, so each page counts as uncached until it is
        // marked.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean(str, false);
    }

    @Override // com.baidu.bdreader.ui.PageCacheCallback
    public void setPageCached(String str, boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLZ(1048577, this, str, z) == null) {
            // The flag is written under the caller's key with commitBoolean; passing false turns a
            // key back to uncached.
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean(str, z);
        }
    }
}

package com.baidu.bdreader.controller;

import com.baidu.bdlayout.core.callback.ResultCallback;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import com.baidu.wenku.readermodule.R;

/**
 * Result handler for a chapter request made by ReaderController$7. It reads jsonParts, chapterId,
 * chapterIndex and loadingList from that parent.
 */
public class ReaderController$7$1 implements ResultCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController$7 parent;

    public ReaderController$7$1(ReaderController$7 readerController$7) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over construction
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initContext.initArgs = initArgs;
            initArgs[0] = readerController$7;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.parent = readerController$7;
    }

    @Override // com.baidu.bdlayout.core.callback.ResultCallback
    public void onSuccess(int i, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, obj) == null) {
            // A successful result must be a String, because obj is cast directly before the
            // chapter JSON is copied.
            ReaderController.copyChapterJsonOf(this.parent.controller, this.parent.jsonParts, this.parent.chapterId, (String) obj);
        }
    }

    @Override // com.baidu.bdlayout.core.callback.ResultCallback
    public void onError(int i, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, i, obj) == null) {
            // Integer.valueOf makes this remove(Object), so the entry is matched by value. The
            // request is dropped from loadingList before the error toast is shown.
            this.parent.loadingList.remove(Integer.valueOf(this.parent.chapterIndex));
            ReaderController.showToastOf(this.parent.controller, ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.resource_error));
        }
    }
}

/*
 * Listener that stores the controller's history model once a request finishes: success sets
 * mCloudSync to 1 and an error sets it to 0. In both cases the model is passed to
 * HistoryStore.insertHistory, not to updateHistory as in ReaderController2$4$1. The what and
 * params arguments are not read.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark.controller;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class ReaderController2$4$2 extends ParamsBaseListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController2$4 this$1;

    public ReaderController2$4$2(ReaderController2$4 readerController2$4) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {readerController2$4};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // If the interceptor sets bit 1, it runs the constructor body and this$1 is not
            // stored.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$1 = readerController2$4;
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener
    public void onSuccess(int what, Object params) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeIL(1048577, this, what, params) == null)) {
            return;
        }
        ReaderController2.getHistoryModel(this.this$1.controller).mCloudSync = 1;
        // insertHistory receives the model after mCloudSync is set, so the stored entry carries 1.
        // No wkId or path is passed separately.
        HistoryStore.getInstance().insertHistory(ReaderController2.getHistoryModel(this.this$1.controller));
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener
    public void onError(int what, Object params) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, what, params) == null) {
            ReaderController2.getHistoryModel(this.this$1.controller).mCloudSync = 0;
            // A failure still inserts the model, this time with mCloudSync set to 0.
            HistoryStore.getInstance().insertHistory(ReaderController2.getHistoryModel(this.this$1.controller));
        }
    }
}

/*
 * Load callback that hands a book's loaded source document info to
 * SourceDocView.analyzeSourceDocData with the "DOWNLOAD" tag. It reports to the listener only when
 * that call returns false. A load error becomes onError(0, 0). A null listener drops both
 * outcomes.
 */
package com.baidu.student.bridge;

import android.app.Activity;
import android.content.Context;

import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.student.onlinewenku.view.widget.SourceDocView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public class WenkuActions$2 implements WenkuActions.DocLoadCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public WenkuBook val$book;
    public Context val$context;
    public ParamsBaseListener val$listener;
    public WenkuActions this$0;

    public WenkuActions$2(WenkuActions wenkuActions, Context context, WenkuBook wenkuBook, ParamsBaseListener paramsBaseListener) {
        // Titan hotfix hook: an installed patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[4];
            initContext.initArgs = objArr;
            objArr[0] = wenkuActions;
            objArr[1] = context;
            objArr[2] = wenkuBook;
            objArr[3] = paramsBaseListener;
            interceptable.invokeUnInit(65536, initContext);
            int i = initContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = wenkuActions;
        this.val$context = context;
        this.val$book = wenkuBook;
        this.val$listener = paramsBaseListener;
    }

    @Override // com.baidu.student.bridge.WenkuActions.DocLoadCallback
    public void onSourceLoaded(SourceDocInfoEntity sourceDocInfoEntity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, sourceDocInfoEntity) == null) {
            // The stored Context is cast to Activity, so a callback built with any other context
            // throws ClassCastException here. If analyzeSourceDocData returns true, the listener
            // hears nothing. If it returns false, the entity is passed on with code 0.
            if (!SourceDocView.analyzeSourceDocData((Activity) this.val$context, this.val$book, sourceDocInfoEntity, "DOWNLOAD") && this.val$listener != null) {
                this.val$listener.onSuccess(0, sourceDocInfoEntity);
            }
        }
    }

    @Override // com.baidu.student.bridge.WenkuActions.DocLoadCallback
    public void onLoadError(int i, Exception exc) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, exc) == null) {
            if (this.val$listener != null) {
                // The error code and exception received are not forwarded. The listener gets 0 and
                // 0 for every load error.
                this.val$listener.onError(0, 0);
            }
        }
    }
}
